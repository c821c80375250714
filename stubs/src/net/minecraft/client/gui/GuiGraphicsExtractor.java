// Stand-in for Minecraft 26.1's GuiGraphicsExtractor: draws into a BufferedImage at the window's GUI
// scale, applying the pose() matrix, and keeps the texts it drew with their GUI positions.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public final class GuiGraphicsExtractor {
    /** One drawn text at its GUI position. */
    public record DrawnText(int x, int y, String text, int color) {
    }

    private final Graphics2D g;
    private final double guiScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphicsExtractor(BufferedImage target, double guiScale) {
        this.g = target.createGraphics();
        this.guiScale = guiScale;
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        apply();
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void outline(int x, int y, int width, int height, int argb) {
        fill(x, y, x + width, y + 1, argb);
        fill(x, y + height - 1, x + width, y + height, argb);
        fill(x, y, x + 1, y + height, argb);
        fill(x + width - 1, y, x + width, y + height, argb);
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        apply();
        g.setFont(font.awtFont());
        int baseline = y + g.getFontMetrics().getAscent() - 1;
        if (shadow) {
            g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
            g.drawString(text, x + 1, baseline + 1);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, baseline);
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        texts.add(new DrawnText(Math.round(at.x), Math.round(at.y), text, argb));
    }

    public void blit(RenderPipeline pipeline, Identifier id, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        DynamicTexture texture = Minecraft.getInstance().getTextureManager().get(id);
        if (texture == null || texture.getPixels() == null) {
            return;
        }
        apply();
        BufferedImage pixels = texture.getPixels().image();
        g.drawImage(pixels, x, y, x + width, y + height, (int) u, (int) v, (int) u + width, (int) v + height, null);
    }

    private void apply() {
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
        g.setTransform(transform);
    }
}
