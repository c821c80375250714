// Stand-in for Minecraft 26.1's NativeImage: ARGB pixels held in a BufferedImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;

public final class NativeImage {
    private final BufferedImage image;

    public NativeImage(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void setPixel(int x, int y, int argb) {
        image.setRGB(x, y, argb);
    }

    public BufferedImage image() {
        return image;
    }
}
