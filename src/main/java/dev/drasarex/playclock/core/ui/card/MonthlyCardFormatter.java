package dev.drasarex.playclock.core.ui.card;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.ui.TimeFormatters;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the monthly card on the weekly card model, with one bar per day over the last
 * {@value #PERIOD_DAYS} days. Top target, active days and streak are shown as on the weekly card;
 * the labels switch to the month variants.
 */
public final class MonthlyCardFormatter {

    private static final int PERIOD_DAYS = 30;

    private MonthlyCardFormatter() {
    }

    /**
     * Returns the weekly card model so both recap cards share one shape. Only the labels, the bar
     * count, the empty day letters and the active-days denominator differ from the weekly card.
     */
    public static WeeklyCardModel create(
            Map<String, PlaytimeStats> stats,
            Map<String, TrackedTarget> targets,
            LocalDate today,
            PlayClockConfig config,
            String minecraftLanguage,
            CardTextResolver text,
            String playerName
    ) {
        PeriodDigest digest = PeriodDigest.compute(stats, targets, today, PERIOD_DAYS);

        // Bars are scaled to the busiest day so the daily shape is always legible, matching the
        // weekly card.
        long maxSeconds = 0L;
        for (PeriodDigest.DayBucket bucket : digest.days()) {
            maxSeconds = Math.max(maxSeconds, bucket.seconds());
        }
        List<WeeklyCardModel.Bar> bars = new ArrayList<>(PERIOD_DAYS);
        for (PeriodDigest.DayBucket bucket : digest.days()) {
            // When nothing was played in the period, maxSeconds is 0 and every bar gets 0.0
            // instead of a division by zero.
            double fraction = maxSeconds > 0 ? (double) bucket.seconds() / maxSeconds : 0.0;
            // No day-of-week letters on the monthly card.
            bars.add(new WeeklyCardModel.Bar("", fraction, bucket.date().equals(today)));
        }

        // A trend needs play in the prior 30 days to divide by. Without it, the label stays empty
        // and trendUp keeps its default of true.
        boolean hasTrend = digest.previousPeriodSeconds() > 0;
        boolean trendUp = true;
        String trendLabel = "";
        if (hasTrend) {
            long delta = digest.periodSeconds() - digest.previousPeriodSeconds();
            // For example, 36000s now against 24000s before gives a delta of 12000 and "+50%". A
            // change that rounds to 0 prints "0%" and counts as up.
            long percent = Math.round(delta * 100.0 / digest.previousPeriodSeconds());
            trendUp = percent >= 0;
            trendLabel = (percent > 0 ? "+" : "") + percent + "%";
        }

        List<SummaryCardModel.Metric> rows = new ArrayList<>(3);
        // The row is skipped when no target had any seconds in the window, since the digest then
        // has no top target.
        if (digest.topTargetDisplay() != null) {
            rows.add(new SummaryCardModel.Metric(
                    text.resolve("playclock.card.week.top") + " · " + digest.topTargetDisplay(),
                    TimeFormatters.formatDuration(digest.topTargetSeconds(), config, minecraftLanguage)
            ));
        }
        rows.add(new SummaryCardModel.Metric(
                text.resolve("playclock.card.week.streak"),
                Long.toString(digest.streakDays())
        ));
        rows.add(new SummaryCardModel.Metric(
                text.resolve("playclock.card.week.active"),
                digest.activeDays() + "/" + PERIOD_DAYS
        ));

        return new WeeklyCardModel(
                SummaryCardFormatter.CARD_SIZE, SummaryCardFormatter.CARD_SIZE,
                "PlayClock",
                text.resolve("playclock.card.month.period"),
                text.resolve("playclock.card.month.this_month"),
                TimeFormatters.formatDuration(digest.periodSeconds(), config, minecraftLanguage),
                trendLabel, trendUp, hasTrend, bars, rows,
                text.resolve("playclock.card.watermark"),
                SummaryCardPalette.dark(config.cardAccentColor()),
                playerName
        );
    }
}
