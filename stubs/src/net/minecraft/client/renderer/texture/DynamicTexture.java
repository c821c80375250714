// Stand-in for Minecraft 26.1's DynamicTexture: holds its NativeImage pixels for blit.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public final class DynamicTexture {
    private NativeImage pixels;

    public DynamicTexture(Supplier<String> label, int width, int height, boolean clear) {
        this.pixels = new NativeImage(width, height);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void upload() {
    }

    public void close() {
        pixels = null;
    }
}
