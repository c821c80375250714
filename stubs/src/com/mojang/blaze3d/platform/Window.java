// Stand-in for Minecraft 26.1's Window: a fixed size and GUI scale.
package com.mojang.blaze3d.platform;

public record Window(int width, int height, int guiScale) {
    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        // Floors here; the game rounds a partial scaled pixel up.
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
