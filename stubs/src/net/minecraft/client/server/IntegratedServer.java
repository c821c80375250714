// Stand-in for Minecraft 26.1's IntegratedServer: the singleplayer world's folder and data.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;

public record IntegratedServer(Path worldFolder, String levelName) {
    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id());
    }

    public WorldData getWorldData() {
        return () -> levelName;
    }
}
