package dev.drasarex.playclock.core.ui.card;

import java.util.List;

/**
 * Pure-data description of a period recap card. Unlike the single-target summary card this one is
 * cross-target, so it carries a daily bar trend instead of a per-target totals block.
 */
public record WeeklyCardModel(
        int width,
        int height,
        String brand,
        String periodLabel,
        String heroLabel,
        String heroValue,
        String trendLabel,
        boolean trendUp,
        boolean hasTrend,
        List<Bar> bars,
        List<SummaryCardModel.Metric> rows,
        String watermark,
        SummaryCardPalette palette,
        String playerName
) {

    public WeeklyCardModel {
        // The copies make both lists immutable. A null list or null element throws.
        bars = List.copyOf(bars);
        rows = List.copyOf(rows);
        // A null name becomes empty, so callers can pass null when no name is shown.
        playerName = playerName == null ? "" : playerName;
    }

    /** One day in the bar trend: a day label (may be empty), height 0..1, and today flag. */
    public record Bar(String dayLabel, double fraction, boolean today) {
    }
}
