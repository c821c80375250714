package dev.drasarex.playclock.core.ui.card;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Renders a {@link SummaryCardModel} to a {@link BufferedImage} and to PNG bytes.
 *
 * <p>A flat card design drawn entirely in immediate mode with the JDK's {@link Graphics2D}, using
 * the logical {@code SansSerif} font so no fonts need to be shipped.
 *
 * <p>The composition: a small brand row with a type chip, a title with an optional player name,
 * a bold hero number with its caption, a row of metric tiles, a divider, a footnote and a
 * centered watermark.
 */
public final class SummaryCardRenderer {

    private static final int PADDING = 84;
    private static final int CORNER = 28;

    private SummaryCardRenderer() {
    }

    /** Renders the card as PNG bytes. */
    public static byte[] renderPng(SummaryCardModel model) {
        return encodePng(render(model));
    }

    /** Encodes an already-rendered card as PNG bytes. */
    public static byte[] encodePng(BufferedImage image) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException exception) {
            // An encoding failure surfaces as unchecked, so callers need no throws clause.
            throw new UncheckedIOException("Failed to encode summary card PNG", exception);
        }
    }

    /** Renders the card to an in-memory ARGB {@link BufferedImage}. */
    public static BufferedImage render(SummaryCardModel model) {
        // TYPE_INT_ARGB matches the palette's 0xAARRGGBB ints. Together with color(argb, true), it
        // keeps alpha intact.
        BufferedImage image = new BufferedImage(model.width(), model.height(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            applyQualityHints(g);
            paint(g, model);
        } finally {
            // Disposing in finally releases the graphics context even when painting throws.
            g.dispose();
        }
        return image;
    }

    private static void paint(Graphics2D g, SummaryCardModel model) {
        SummaryCardPalette p = model.palette();
        // The vertical positions below are absolute pixels laid out for the 1080 square. Width and
        // height only move the right edge, the background and the watermark. At 1080, contentWidth
        // is 912.
        int W = model.width();
        int H = model.height();
        int left = PADDING;
        int right = W - PADDING;
        int contentWidth = right - left;

        // Background.
        g.setColor(color(p.background()));
        g.fillRect(0, 0, W, H);

        Font brand = font(Font.PLAIN, 34);
        Font chip = font(Font.BOLD, 26);
        Font title = font(Font.BOLD, 52);
        Font hero = font(Font.BOLD, 150);
        Font caption = font(Font.PLAIN, 32);
        Font tileLabel = font(Font.PLAIN, 30);
        Font tileValue = font(Font.BOLD, 52);
        Font footnote = font(Font.PLAIN, 32);
        Font watermark = font(Font.PLAIN, 26);

        // --- Brand row: accent dot + brand left, accent type chip right.
        int brandY = 110;
        int dot = 9;
        g.setColor(color(p.accent()));
        // The oval starts dot pixels above brandY and is 2*dot tall, so it is centered on the
        // brand row.
        g.fillOval(left, brandY - dot, dot * 2, dot * 2);
        g.setColor(color(p.textPrimary()));
        g.setFont(brand);
        drawTextVerticallyCentered(g, model.brand(), left + dot * 2 + 14, brandY);
        drawChip(g, chip, model.typeLabel().toUpperCase(), right, brandY, p);

        // --- Title + an optional player-name subtitle.
        int y = 250;
        g.setFont(title);
        g.setColor(color(p.textPrimary()));
        // truncate measures with the current font, so setFont must come before it.
        g.drawString(truncate(g, model.title(), contentWidth), left, y);
        if (!model.playerName().isEmpty()) {
            // The subtitle baseline sits 46px under the title baseline.
            g.setFont(font(Font.PLAIN, 30));
            g.setColor(color(p.textSecondary()));
            g.drawString(truncate(g, model.playerName(), contentWidth), left, y + 46);
        }

        // --- Bold hero number in the accent color + its caption.
        y = 470;
        g.setFont(hero);
        g.setColor(color(p.accent()));
        g.drawString(model.heroValue(), left, y);
        y = 530;
        g.setFont(caption);
        g.setColor(color(p.textMuted()));
        g.drawString(model.heroCaption(), left, y);

        // --- Metric tiles, split evenly across the content width.
        drawMetricTiles(g, model.metrics(), tileLabel, tileValue, left, 600, contentWidth, p);

        // --- Divider.
        y = 858;
        g.setColor(color(p.divider()));
        g.fillRect(left, y, contentWidth, 2);

        // --- Footer: footnote left + low-key centered watermark.
        g.setFont(footnote);
        g.setColor(color(p.textSecondary()));
        g.drawString(truncate(g, model.footnote(), contentWidth), left, y + 56);
        g.setFont(watermark);
        g.setColor(color(p.textMuted()));
        // The baseline is H - PADDING + 12, which is 1008 on the 1080 card.
        drawTextHorizontallyCentered(g, model.watermark(), W / 2, H - PADDING + 12);
    }

    private static void drawChip(Graphics2D g, Font font, String label, int right, int centerY, SummaryCardPalette p) {
        g.setFont(font);
        int padX = 24;
        int chipHeight = 50;
        int textWidth = g.getFontMetrics().stringWidth(label);
        int chipWidth = textWidth + padX * 2;
        int x = right - chipWidth;
        // A chip 50px tall starts 25px above centerY, so text centered on centerY sits in its
        // middle.
        int y = centerY - chipHeight / 2;
        g.setColor(color(p.accentSoft()));
        g.fillRoundRect(x, y, chipWidth, chipHeight, 16, 16);
        g.setColor(color(p.accent()));
        drawTextVerticallyCentered(g, label, x + padX, centerY);
    }

    private static void drawMetricTiles(
            Graphics2D g,
            List<SummaryCardModel.Metric> metrics,
            Font labelFont,
            Font valueFont,
            int left,
            int y,
            int contentWidth,
            SummaryCardPalette p
    ) {
        // An empty list draws nothing and avoids a division by zero columns.
        if (metrics.isEmpty()) {
            return;
        }
        int gap = 24;
        int columns = metrics.size();
        // For 3 tiles: (912 - 2*24) / 3 = 288px each. Integer division can leave a few pixels
        // unused at the right.
        int tileWidth = (contentWidth - gap * (columns - 1)) / columns;
        int height = 158;
        int innerPad = 30;

        for (int i = 0; i < columns; i++) {
            SummaryCardModel.Metric metric = metrics.get(i);
            int x = left + i * (tileWidth + gap);
            g.setColor(color(p.surface()));
            g.fillRoundRect(x, y, tileWidth, height, CORNER, CORNER);
            g.setFont(labelFont);
            g.setColor(color(p.textSecondary()));
            // Label and value are each cut to the tile's inner width, 288 - 60 = 228px for three
            // tiles.
            g.drawString(truncate(g, metric.label(), tileWidth - innerPad * 2), x + innerPad, y + 58);
            g.setFont(valueFont);
            g.setColor(color(p.textPrimary()));
            g.drawString(truncate(g, metric.value(), tileWidth - innerPad * 2), x + innerPad, y + 120);
        }
    }

    /** Vertically centers text on {@code centerY}, using the font metrics. */
    private static void drawTextVerticallyCentered(Graphics2D g, String text, int x, int centerY) {
        // Shifting by half of ascent minus descent puts the middle of the glyph box on centerY
        // rather than the baseline.
        int baseline = centerY + (g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
        g.drawString(text, x, baseline);
    }

    /** Horizontally centers text on {@code centerX}. */
    private static void drawTextHorizontallyCentered(Graphics2D g, String text, int centerX, int baseline) {
        int width = g.getFontMetrics().stringWidth(text);
        g.drawString(text, centerX - width / 2, baseline);
    }

    /** Truncates {@code text} with an ellipsis so it fits {@code maxWidth} at the current font. */
    private static String truncate(Graphics2D g, String text, int maxWidth) {
        if (g.getFontMetrics().stringWidth(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "…";
        int ellipsisWidth = g.getFontMetrics().stringWidth(ellipsis);
        int end = text.length();
        // Characters are dropped from the end until the prefix plus the ellipsis fit. If nothing
        // fits, only the ellipsis remains.
        while (end > 0 && g.getFontMetrics().stringWidth(text.substring(0, end)) > maxWidth - ellipsisWidth) {
            end--;
        }
        return text.substring(0, Math.max(0, end)) + ellipsis;
    }

    private static void applyQualityHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // Fractional metrics change stringWidth, so they also affect truncation, chip width and
        // centering.
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }

    private static Font font(int style, int size) {
        // Logical SansSerif maps to a platform font, so widths and truncation points can differ
        // between hosts.
        return new Font(Font.SANS_SERIF, style, size);
    }

    private static Color color(int argb) {
        // hasalpha=true keeps the alpha byte instead of forcing the color opaque.
        return new Color(argb, true);
    }
}
