/*
 * Turns the active target's stats and the settings into the lines the HUD shows: the total always,
 * and today and the current session unless the minimal variant is chosen or those lines are
 * switched off.
 */
package dev.drasarex.playclock.core.ui;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Builds the HUD's content for the target being played. */
public final class HudFormatter {
    private HudFormatter() {
    }

    /** The HUD snapshot, or {@code null} when the target or its stats are missing. */
    public static HudSnapshot create(
            TrackedTarget target,
            PlaytimeStats stats,
            PlayClockConfig config,
            String minecraftLanguage,
            ZoneId zoneId
    ) {
        if (target == null || stats == null) {
            return null;
        }
        // Holds at most three metrics, total, today and session, in that display order.
        List<HudMetric> metrics = new ArrayList<>(3);
        metrics.add(new HudMetric(PlayClockTranslationKeys.LABEL_TOTAL,
                TimeFormatters.formatDuration(stats.totalPlaytimeSeconds(), config, minecraftLanguage)));
        // The minimal variant ignores both show toggles and shows the total alone.
        boolean minimal = "minimal".equals(config.hudVariant());
        if (!minimal && config.showTodayInHud()) {
            // The stored today count belongs to stats.todayDate, so a count left from an earlier
            // day shows as 0; for example, stats last accounted yesterday show 0 today.
            long today = LocalDate.now(zoneId).equals(stats.todayDate()) ? stats.todayPlaytimeSeconds() : 0L;
            metrics.add(new HudMetric(PlayClockTranslationKeys.LABEL_TODAY,
                    TimeFormatters.formatDuration(today, config, minecraftLanguage)));
        }
        if (!minimal && config.showSessionInHud()) {
            // The session line always uses the clock format, whatever timeFormat is set.
            metrics.add(new HudMetric(PlayClockTranslationKeys.LABEL_SESSION,
                    TimeFormatters.formatClockDuration(stats.currentSessionSeconds())));
        }
        return new HudSnapshot(config.hudVariant(), target.displayValue(), metrics);
    }
}
