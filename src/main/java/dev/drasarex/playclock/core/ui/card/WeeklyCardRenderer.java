/*
 * Draws a weekly playtime card onto a fixed-layout ARGB image: a brand row, a large hero value
 * with an optional trend chip, a bar chart with one bar per day, labelled metric rows under a
 * divider, and a centred watermark. Most vertical positions are hard-coded pixel offsets, and
 * horizontal positions come from the model width minus PADDING on each side. render allocates the
 * image and paints it in one pass. renderPng hands the result to SummaryCardRenderer.encodePng.
 * Colours come from the model's palette, except for non-today bars.
 */
package dev.drasarex.playclock.core.ui.card;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

public final class WeeklyCardRenderer {
    private static final int PADDING = 84;
    /**
     * Opaque ARGB colour for every bar except today's, which uses the palette accent instead.
     */
    private static final int BAR_NON_TODAY = 0xFF3A5226;
    private static final int CHART_TOP = 446;
    private static final int CHART_HEIGHT = 214;
    /**
     * Baseline that all bars grow up from (446 + 214 = 660); day labels sit 40 px below it.
     */
    private static final int CHART_BOTTOM = CHART_TOP + CHART_HEIGHT;

    private WeeklyCardRenderer() {
    }

    public static byte[] renderPng(WeeklyCardModel model) {
        return SummaryCardRenderer.encodePng(render(model));
    }

    /**
     * The Graphics2D is disposed in finally, so it is released even if painting throws; the image
     * is still returned only on success.
     */
    public static BufferedImage render(WeeklyCardModel model) {
        BufferedImage image = new BufferedImage(model.width(), model.height(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            applyQualityHints(g);
            paint(g, model);
        } finally {
            g.dispose();
        }
        return image;
    }

    private static void paint(Graphics2D g, WeeklyCardModel model) {
        SummaryCardPalette palette = model.palette();
        int width = model.width();
        int height = model.height();
        int left = PADDING;
        int right = width - PADDING;
        // With a 1080 px wide model, left is 84, right is 996 and contentWidth is 912.
        int contentWidth = right - left;

        g.setColor(color(palette.background()));
        g.fillRect(0, 0, width, height);

        int brandRowCenter = 110;
        int dotRadius = 9;
        g.setColor(color(palette.accent()));
        g.fillOval(left, brandRowCenter - dotRadius, dotRadius * 2, dotRadius * 2);
        g.setColor(color(palette.textPrimary()));
        g.setFont(font(Font.PLAIN, 34));
        drawVerticallyCentered(g, model.brand(), left + dotRadius * 2 + 14, brandRowCenter);
        // Without a player name the line at y 158 stays blank; the rest of the layout does not
        // move up.
        if (!model.playerName().isEmpty()) {
            g.setFont(font(Font.PLAIN, 28));
            g.setColor(color(palette.textSecondary()));
            g.drawString(model.playerName(), left, 158);
        }
        g.setFont(font(Font.PLAIN, 28));
        g.setColor(color(palette.textMuted()));
        // The period label is right-aligned by measuring it in the current font and starting it
        // that many pixels left of the right edge.
        int periodWidth = g.getFontMetrics().stringWidth(model.periodLabel());
        drawVerticallyCentered(g, model.periodLabel(), right - periodWidth, brandRowCenter);

        g.setFont(font(Font.PLAIN, 32));
        g.setColor(color(palette.textMuted()));
        g.drawString(model.heroLabel(), left, 250);
        g.setFont(font(Font.BOLD, 120));
        g.setColor(color(palette.accent()));
        g.drawString(model.heroValue(), left, 370);
        // The chip's x is measured from the hero value's rendered width, so it must be taken while
        // the bold 120 pt font is still set.
        int heroWidth = g.getFontMetrics().stringWidth(model.heroValue());
        drawTrendChip(g, model, left + heroWidth + 28, 332, palette);

        drawChart(g, model.bars(), left, contentWidth, palette);

        int dividerY = 730;
        g.setColor(color(palette.divider()));
        g.fillRect(left, dividerY, contentWidth, 2);

        int rowY = dividerY + 52;
        for (SummaryCardModel.Metric row : model.rows()) {
            g.setFont(font(Font.PLAIN, 34));
            g.setColor(color(palette.textSecondary()));
            // The label is cut to leave 220 px for the right-aligned value; with contentWidth 912
            // a label may use up to 692 px.
            g.drawString(truncate(g, row.label(), contentWidth - 220), left, rowY);
            g.setFont(font(Font.BOLD, 34));
            g.setColor(color(palette.textPrimary()));
            int valueWidth = g.getFontMetrics().stringWidth(row.value());
            g.drawString(row.value(), right - valueWidth, rowY);
            // Rows are spaced 58 px apart starting at y 782, and as many rows are drawn as the
            // model supplies.
            rowY += 58;
        }

        g.setFont(font(Font.PLAIN, 26));
        g.setColor(color(palette.textMuted()));
        int watermarkWidth = g.getFontMetrics().stringWidth(model.watermark());
        // The watermark baseline sits 12 px below the bottom padding line, centred horizontally.
        g.drawString(model.watermark(), (width - watermarkWidth) / 2, height - PADDING + 12);
    }

    private static void drawTrendChip(Graphics2D g, WeeklyCardModel model, int x, int centerY, SummaryCardPalette palette) {
        // The chip is drawn whenever the model reports a trend or has a non-empty trend label, and
        // the arrow direction depends only on trendUp.
        if (!model.hasTrend() && model.trendLabel().isEmpty()) {
            return;
        }
        g.setFont(font(Font.BOLD, 30));
        String label = (model.trendUp() ? "▲ " : "▼ ") + model.trendLabel();
        int paddingX = 22;
        int chipHeight = 48;
        int textWidth = g.getFontMetrics().stringWidth(label);
        g.setColor(color(palette.accentSoft()));
        // The chip is sized to the measured label plus 22 px on each side and is vertically
        // centred on centerY.
        g.fillRoundRect(x, centerY - chipHeight / 2, textWidth + paddingX * 2, chipHeight, 16, 16);
        g.setColor(color(palette.accent()));
        drawVerticallyCentered(g, label, x + paddingX, centerY);
    }

    private static void drawChart(Graphics2D g, List<WeeklyCardModel.Bar> bars, int left, int contentWidth, SummaryCardPalette palette) {
        int count = bars.size();
        // Bars are packed tighter when there are more than ten of them. With 7 bars in 912 px, the
        // width is (912 - 6*18)/7 = 114 (integer division), so bar 1 starts at 84 + 132 = 216.
        int gap = count <= 10 ? 18 : 6;
        int barWidth = (contentWidth - gap * (count - 1)) / count;
        for (int i = 0; i < count; i++) {
            WeeklyCardModel.Bar bar = bars.get(i);
            int barX = left + i * (barWidth + gap);
            // The fraction is scaled to the 214 px chart height, so 0.5 gives 107 px and a top of
            // 660 - 107 = 553. A bar that rounds to 0 draws nothing, but its day label is still
            // shown.
            int barHeight = (int) Math.round(bar.fraction() * CHART_HEIGHT);
            if (barHeight > 0) {
                int barY = CHART_BOTTOM - barHeight;
                g.setColor(color(bar.today() ? palette.accent() : BAR_NON_TODAY));
                g.fillRoundRect(barX, barY, barWidth, barHeight, 10, 10);
            }
            g.setFont(font(Font.PLAIN, 26));
            g.setColor(color(bar.today() ? palette.accent() : palette.textMuted()));
            int labelWidth = g.getFontMetrics().stringWidth(bar.dayLabel());
            g.drawString(bar.dayLabel(), barX + (barWidth - labelWidth) / 2, CHART_BOTTOM + 40);
        }
    }

    private static void drawVerticallyCentered(Graphics2D g, String text, int x, int centerY) {
        // The baseline is shifted by half of ascent minus descent so the glyphs' middle lands on
        // centerY; with ascent 30 and descent 8 the baseline is centerY + 11.
        int offset = (g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
        g.drawString(text, x, centerY + offset);
    }

    private static String truncate(Graphics2D g, String text, int maxWidth) {
        if (g.getFontMetrics().stringWidth(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "…";
        int ellipsisWidth = g.getFontMetrics().stringWidth(ellipsis);
        int end = text.length();
        // Characters are dropped from the end until the prefix fits alongside the ellipsis; if
        // even one character is too wide, the result is the ellipsis alone.
        while (end > 0 && g.getFontMetrics().stringWidth(text.substring(0, end)) > maxWidth - ellipsisWidth) {
            end--;
        }
        return text.substring(0, Math.max(0, end)) + ellipsis;
    }

    private static void applyQualityHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }

    private static Font font(int style, int size) {
        return new Font(Font.SANS_SERIF, style, size);
    }

    private static Color color(int argb) {
        // Passing true makes the top byte of the int count as alpha, so palette values carry their
        // own transparency.
        return new Color(argb, true);
    }
}
