package dev.drasarex.playclock.core.ui.card;

import dev.drasarex.playclock.core.stats.PlaytimeStats;

import java.time.LocalDate;
import java.util.Map;

/**
 * Shared streak-milestone math. Pure rules.
 */
public final class StreakMilestones {

    /** Milestone thresholds, ascending. */
    private static final int[] MILESTONES = {3, 7, 14, 30, 60, 100, 180, 365};

    private StreakMilestones() {
    }

    /** Day-streak = consecutive days up to today with any playtime. */
    public static int currentStreak(Map<String, PlaytimeStats> stats, LocalDate today) {
        // Only streakDays is read, so no targets are passed.
        return WeeklyDigest.compute(stats, Map.of(), today).streakDays();
    }

    /**
     * Returns the highest milestone {@code <= streak} that is {@code > lastCelebrated}, or {@code 0}
     * when none is newly reached. Stepping past several milestones at once celebrates only the
     * highest, not each threshold in turn.
     */
    public static int newlyReached(int streak, int lastCelebrated) {
        int reached = 0;
        // The thresholds are ascending and the last match wins, which gives the highest. Streak 15
        // with lastCelebrated 3 returns 14; with lastCelebrated 14 it returns 0.
        for (int milestone : MILESTONES) {
            if (milestone <= streak && milestone > lastCelebrated) {
                reached = milestone;
            }
        }
        return reached;
    }

    /** The highest milestone {@code <= streak}, or {@code 0} when below the first threshold. */
    public static int floorMilestone(int streak) {
        int floor = 0;
        // For example, a streak of 99 gives 60 and a streak of 2 gives 0.
        for (int milestone : MILESTONES) {
            if (milestone <= streak) {
                floor = milestone;
            }
        }
        return floor;
    }
}
