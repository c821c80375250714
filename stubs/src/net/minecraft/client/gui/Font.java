// Stand-in for Minecraft 26.1's Font: measures with a java.awt font sized to the 9-pixel line.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class Font {
    public final int lineHeight = 9;
    private final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    private final Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    public int width(String text) {
        return (int) Math.ceil(measure.getFontMetrics(awtFont).getStringBounds(text, measure).getWidth());
    }

    public java.awt.Font awtFont() {
        return awtFont;
    }
}
