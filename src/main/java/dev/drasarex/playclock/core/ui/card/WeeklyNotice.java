package dev.drasarex.playclock.core.ui.card;

import dev.drasarex.playclock.core.stats.PlaytimeStats;

import java.time.LocalDate;
import java.time.temporal.WeekFields;
import java.util.Map;

/**
 * Decides whether a weekly digest notice is due.
 *
 * <p>A notice is eligible only once per ISO week and only when the player had playtime
 * in the current seven-day window.
 */
public final class WeeklyNotice {
    private WeeklyNotice() {
    }

    /** ISO week-based year and week label for {@code date}, formatted as {@code "YYYY-Www"}. */
    public static String currentWeekId(LocalDate date) {
        // The year is the ISO week-based year, not the calendar year, so days around New Year can
        // carry the neighbouring year's number.
        int week = date.get(WeekFields.ISO.weekOfWeekBasedYear());
        int year = date.get(WeekFields.ISO.weekBasedYear());
        return "%d-W%02d".formatted(year, week);
    }

    /**
     * @param lastNotifiedWeekId the most recent week id already surfaced, or {@code null} if none
     * @return {@code true} when a digest should be shown now
     */
    public static boolean shouldNotify(String lastNotifiedWeekId, LocalDate today, Map<String, PlaytimeStats> stats) {
        String current = currentWeekId(today);
        // A null id never equals the current id, so a first-ever check goes on to the playtime
        // test.
        if (current.equals(lastNotifiedWeekId)) {
            return false;
        }
        // Only the period total is read, so no target display data is needed.
        return WeeklyDigest.compute(stats, Map.of(), today).thisWeekSeconds() > 0L;
    }
}
