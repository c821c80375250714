// Stand-in for Fabric Loader: reads fabric.mod.json from the class path, creates each mod's
// entrypoints once and answers getEntrypoints and the game's folders.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final List<String> modIds = new ArrayList<>();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Loads every fabric.mod.json on the class path for a game in {@code gameDir}. */
    public static FabricLoader load(Path gameDir) {
        instance = new FabricLoader(gameDir);
        try {
            Enumeration<URL> mods = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (var reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    instance.modIds.add(mod.get("id").getAsString());
                    // A fabric.mod.json without an entrypoints object fails here, though Fabric
                    // Loader treats entrypoints as optional.
                    for (var entry : mod.getAsJsonObject("entrypoints").entrySet()) {
                        for (JsonElement className : entry.getValue().getAsJsonArray()) {
                            instance.entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>())
                                    .add(Class.forName(className.getAsString()).getConstructor().newInstance());
                        }
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Cannot create an entrypoint", exception);
        }
        return instance;
    }

    /**
     * Gives null until load runs, while Fabric Loader's instance exists from game start.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public List<String> modIds() {
        return modIds;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return entrypoints.getOrDefault(key, List.of()).stream().filter(type::isInstance).map(type::cast).toList();
    }
}
