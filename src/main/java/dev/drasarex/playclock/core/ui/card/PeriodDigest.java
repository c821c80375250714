package dev.drasarex.playclock.core.ui.card;

import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An N-day rollup folded from aggregate {@link PlaytimeStats}: per-day totals (oldest→newest)
 * plus the period headline, its prior-period baseline for the trend, the most-played target,
 * and a streak length. Pure data — drives no rendering.
 */
public record PeriodDigest(
        List<DayBucket> days,
        long periodSeconds,
        long previousPeriodSeconds,
        int activeDays,
        int streakDays,
        String topTargetDisplay,
        long topTargetSeconds
) {

    public record DayBucket(LocalDate date, long seconds) {
    }

    public PeriodDigest {
        // List.copyOf makes the buckets immutable after construction. It throws on a null list or
        // on null elements.
        days = List.copyOf(days);
    }

    /**
     * Folds the stats into a {@code periodDays}-day rollup ending {@code today}, plus a prior
     * period of the same length for the trend baseline. Sums across targets per day, so
     * several tracked targets combine into that day's total.
     */
    public static PeriodDigest compute(
            Map<String, PlaytimeStats> stats,
            Map<String, TrackedTarget> targets,
            LocalDate today,
            int periodDays
    ) {
        Map<LocalDate, Long> dailyTotals = new HashMap<>();
        // The same date from several targets is summed into one daily total.
        stats.values().forEach(stat -> stat.dailySeconds().forEach((date, seconds) -> dailyTotals.merge(date, seconds, Long::sum)));

        List<DayBucket> days = new ArrayList<>(periodDays);
        long thisPeriod = 0;
        int activeDays = 0;
        // Counting the offset down keeps the list oldest first with today last. With 30 days it
        // runs from today-29 to today.
        for (int offset = periodDays - 1; offset >= 0; offset--) {
            LocalDate date = today.minusDays(offset);
            long seconds = dailyTotals.getOrDefault(date, 0L);
            days.add(new DayBucket(date, seconds));
            thisPeriod += seconds;
            if (seconds > 0) {
                activeDays++;
            }
        }

        long previousPeriod = 0;
        // The prior window is the same length and does not overlap. With N=30 it covers the days
        // 59 through 30 days ago.
        for (int offset = 2 * periodDays - 1; offset >= periodDays; offset--) {
            previousPeriod += dailyTotals.getOrDefault(today.minusDays(offset), 0L);
        }

        int streak = 0;
        LocalDate cursor = today;
        // The streak walks back from today, and periodDays does not cap it. If today has no play
        // it is 0, even when yesterday had play.
        while (dailyTotals.getOrDefault(cursor, 0L) > 0) {
            streak++;
            cursor = cursor.minusDays(1);
        }

        String topDisplay = null;
        long topSeconds = 0;
        LocalDate start = today.minusDays(periodDays - 1L);
        for (Map.Entry<String, PlaytimeStats> entry : stats.entrySet()) {
            long sum = 0;
            // The window is the same inclusive one as the bars, ending today. It reads each
            // target's own secondsOn rather than the merged totals.
            for (LocalDate date = start; !date.isAfter(today); date = date.plusDays(1)) {
                sum += entry.getValue().secondsOn(date);
            }
            // The strict > keeps the first of tied targets in map iteration order. A target with
            // zero seconds never wins, so topDisplay can stay null.
            if (sum > topSeconds) {
                topSeconds = sum;
                TrackedTarget target = targets.get(entry.getKey());
                // An untracked key falls back to the raw key as the display text.
                topDisplay = target != null ? target.displayValue() : entry.getKey();
            }
        }

        return new PeriodDigest(days, thisPeriod, previousPeriod, activeDays, streak, topDisplay, topSeconds);
    }
}
