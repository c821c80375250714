// Stand-in for Minecraft 26.1's Component: literal text, or a key resolved from the loaded mods'
// assets/<namespace>/lang/<language>.json for the game's language, then en_us, then the key itself.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public String getString() {
        if (literal != null) {
            return literal;
        }
        Minecraft client = Minecraft.getInstance();
        String language = client == null ? "en_us" : client.getLanguageManager().getSelected();
        String pattern = strings(language).getOrDefault(key, strings("en_us").getOrDefault(key, key));
        try {
            // Any java.util.Formatter pattern works here, while the game's translations accept
            // only %s and %n$s placeholders.
            return String.format(Locale.ROOT, pattern, args);
        } catch (IllegalFormatException badArguments) {
            return pattern;
        }
    }

    /**
     * Each language is read once and cached, while the game reloads translations on a resource
     * reload.
     */
    private static synchronized Map<String, String> strings(String language) {
        return LANGUAGES.computeIfAbsent(language, code -> {
            Map<String, String> all = new HashMap<>();
            for (String namespace : FabricLoader.getInstance().modIds()) {
                String path = "/assets/" + namespace + "/lang/" + code + ".json";
                try (InputStream in = Component.class.getResourceAsStream(path)) {
                    if (in != null) {
                        all.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                                new TypeToken<Map<String, String>>() { }.getType()));
                    }
                } catch (java.io.IOException unreadable) {
                    // a missing language falls back to en_us
                }
            }
            return all;
        });
    }
}
