package dev.drasarex.playclock.core.ui.card;

import java.util.List;

/**
 * Pure-data description of a metric-forward shareable summary card. The core builds it from stats
 * and config (no fonts or pixels here); {@link SummaryCardRenderer} turns it into a
 * {@link java.awt.image.BufferedImage}.
 */
public record SummaryCardModel(
        int width,
        int height,
        String brand,
        String typeLabel,
        String title,
        String heroValue,
        String heroCaption,
        List<Metric> metrics,
        String footnote,
        String watermark,
        SummaryCardPalette palette,
        String playerName
) {

    public SummaryCardModel {
        // The copy makes the metrics immutable. A null list or null element throws.
        metrics = List.copyOf(metrics);
        // A null name becomes empty, so the renderer's isEmpty check skips the subtitle.
        playerName = playerName == null ? "" : playerName;
    }

    /** One small stat on the card (e.g. "Today" / "4h 12m"). */
    public record Metric(String label, String value) {
    }
}
