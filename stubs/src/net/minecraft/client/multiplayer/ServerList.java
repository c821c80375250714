// Stand-in for Minecraft 26.1's ServerList: the saved servers, one address a line in the game
// folder's servers.txt (the real game keeps them in servers.dat).
package net.minecraft.client.multiplayer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public final class ServerList {
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) {
    }

    public void load() {
        servers.clear();
        Path file = FabricLoader.getInstance().getGameDir().resolve("servers.txt");
        try {
            if (Files.exists(file)) {
                Files.readAllLines(file).stream().filter(line -> !line.isBlank())
                        .forEach(line -> servers.add(new ServerData(line.trim(), false)));
            }
        } catch (IOException unreadable) {
            // no saved servers
        }
    }

    public int size() {
        return servers.size();
    }

    public ServerData get(int index) {
        return servers.get(index);
    }
}
