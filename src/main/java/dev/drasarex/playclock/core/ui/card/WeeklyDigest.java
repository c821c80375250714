/*
 * Reduces a seven-day PeriodDigest to this record by copying each day bucket and the period
 * totals. The previous period's total becomes lastWeekSeconds.
 */
package dev.drasarex.playclock.core.ui.card;

import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Compact digest derived from a seven-day {@link PeriodDigest}: the per-day buckets plus the
 * headline totals.
 */
public record WeeklyDigest(
        List<WeeklyDigest.DayBucket> last7Days,
        long thisWeekSeconds,
        long lastWeekSeconds,
        int activeDays,
        int streakDays,
        String topTargetDisplay,
        long topTargetSeconds
) {
    public WeeklyDigest {
        // List.copyOf gives an unmodifiable copy and rejects a null list or null elements.
        last7Days = List.copyOf(last7Days);
    }

    public record DayBucket(LocalDate date, long seconds) {
    }

    public static WeeklyDigest compute(Map<String, PlaytimeStats> stats, Map<String, TrackedTarget> targets, LocalDate today) {
        // The window length of 7 fixes last7Days to the PeriodDigest's days for that window,
        // mapped one-for-one into this record's own bucket type.
        PeriodDigest digest = PeriodDigest.compute(stats, targets, today, 7);
        List<DayBucket> last7 = new ArrayList<>(digest.days().size());
        for (PeriodDigest.DayBucket bucket : digest.days()) {
            last7.add(new DayBucket(bucket.date(), bucket.seconds()));
        }
        return new WeeklyDigest(
                last7,
                digest.periodSeconds(),
                digest.previousPeriodSeconds(),
                digest.activeDays(),
                digest.streakDays(),
                digest.topTargetDisplay(),
                digest.topTargetSeconds()
        );
    }
}
