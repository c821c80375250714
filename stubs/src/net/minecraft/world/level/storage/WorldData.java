// Stand-in for Minecraft 26.1's WorldData: the world's level name.
package net.minecraft.world.level.storage;

public interface WorldData {
    String getLevelName();
}
