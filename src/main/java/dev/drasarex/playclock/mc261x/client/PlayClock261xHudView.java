package dev.drasarex.playclock.mc261x.client;

import dev.drasarex.playclock.core.config.PlayClockColorPalette;
import dev.drasarex.playclock.core.ui.HudMetric;
import dev.drasarex.playclock.core.ui.HudSnapshot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.joml.Matrix3x2fStack;

/**
 * Lays out a {@link HudSnapshot} as lines of label and value pieces, and draws it scaled. Used by
 * the in-game HUD and the HUD editor's preview.
 */
public final class PlayClock261xHudView {
    private static final int PADDING = 4;
    private static final int LINE_GAP = 2;
    private static final int BACKGROUND = 0x90000000;
    private static final String SEPARATOR = " · ";

    /** One piece of a line: a label or a value. */
    public record Piece(String text, boolean value) {
    }

    /** The lines to draw and their box, in unscaled GUI pixels. */
    public record HudRenderModel(int width, int height, List<List<Piece>> lines) {
    }

    private PlayClock261xHudView() {
    }

    public static HudRenderModel build(Font font, HudSnapshot snapshot) {
        List<List<Piece>> lines = new ArrayList<>();
        List<Piece> title = new ArrayList<>(List.of(new Piece(snapshot.title(), true)));
        lines.add(title);
        switch (snapshot.variant()) {
            case "minimal" -> appendMetrics(title, snapshot.metrics(), SEPARATOR);
            case "stacked" -> snapshot.metrics().forEach(metric -> lines.add(appendMetrics(new ArrayList<>(), List.of(metric), "")));
            default -> lines.add(appendMetrics(new ArrayList<>(), snapshot.metrics(), ""));
        }
        int width = 0;
        for (List<Piece> line : lines) {
            width = Math.max(width, font.width(String.join("", line.stream().map(Piece::text).toList())));
        }
        int height = lines.size() * (font.lineHeight + LINE_GAP) - LINE_GAP;
        return new HudRenderModel(width + PADDING * 2, height + PADDING * 2, List.copyOf(lines));
    }

    public static void draw(GuiGraphicsExtractor graphics, Font font, HudRenderModel model, int x, int y,
            double scale, PlayClockColorPalette colors) {
        Matrix3x2fStack pose = graphics.pose();
        pose.pushMatrix();
        pose.translate(x, y);
        pose.scale((float) scale, (float) scale);
        graphics.fill(0, 0, model.width(), model.height(), BACKGROUND);
        int lineY = PADDING;
        for (List<Piece> line : model.lines()) {
            int pieceX = PADDING;
            for (Piece piece : line) {
                graphics.text(font, piece.text(), pieceX, lineY,
                        piece.value() ? colors.hudValueColor() : colors.hudLabelColor(), true);
                pieceX += font.width(piece.text());
            }
            lineY += font.lineHeight + LINE_GAP;
        }
        pose.popMatrix();
    }

    /** Adds "Label value" for each metric, the first after {@code lead}, the rest after a separator. */
    private static List<Piece> appendMetrics(List<Piece> line, List<HudMetric> metrics, String lead) {
        String before = lead;
        for (HudMetric metric : metrics) {
            line.add(new Piece(before + PlayClock261xLocalization.string(metric.labelKey()) + " ", false));
            line.add(new Piece(metric.value(), true));
            before = SEPARATOR;
        }
        return line;
    }
}
