package dev.drasarex.playclock.core.ui.card;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.model.SourceType;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.time.Clock;
import dev.drasarex.playclock.core.ui.TimeFormatters;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the metric-forward summary card from one target's aggregate {@link PlaytimeStats}: a
 * bold all-time hero, a today/session tile row, and a footnote with the last-played time. A streak
 * of at least two days is appended as a further tile. Pure data — no rendering here.
 */
public final class SummaryCardFormatter {

    /** Square 1:1 canvas keeps the hero metric visually dominant in chat previews. */
    public static final int CARD_SIZE = 1080;

    private SummaryCardFormatter() {
    }

    /**
     * Returns the card model, or {@code null} when the target or its stats are missing.
     */
    public static SummaryCardModel create(
            TrackedTarget target,
            PlaytimeStats stats,
            PlayClockConfig config,
            String minecraftLanguage,
            Clock clock,
            CardTextResolver text,
            int streakDays,
            String playerName
    ) {
        if (target == null || stats == null) {
            return null; // nothing meaningful to share
        }
        ZoneId zoneId = clock.zoneId();
        // Today is taken in the clock's zone, the same zone lastPlayedLabel uses, so both agree on
        // where a day starts.
        LocalDate today = clock.now().atZone(zoneId).toLocalDate();

        List<SummaryCardModel.Metric> metrics = new ArrayList<>(3);
        // Today is aggregate seconds, so it uses the duration format; the session uses the clock format.
        metrics.add(new SummaryCardModel.Metric(
                text.resolve("playclock.label.today"),
                TimeFormatters.formatDuration(todaySeconds(stats, today), config, minecraftLanguage)
        ));
        // The session tile appears only while the session has seconds. The card therefore has one
        // to three tiles, which share the row width equally.
        if (stats.currentSessionSeconds() > 0) {
            metrics.add(new SummaryCardModel.Metric(
                    text.resolve("playclock.label.session"),
                    TimeFormatters.formatClockDuration(stats.currentSessionSeconds())
            ));
        }
        // A one-day streak is left off. The card shows a streak from two days on.
        if (streakDays >= 2) {
            metrics.add(new SummaryCardModel.Metric(text.resolve("playclock.card.week.streak"), Integer.toString(streakDays)));
        }

        String footnote = text.resolve("playclock.label.last_played") + " · "
                + lastPlayedLabel(stats.lastPlayedAt(), today, zoneId, text);

        return new SummaryCardModel(
                CARD_SIZE, CARD_SIZE,
                "PlayClock",
                text.resolve(typeKey(target)),
                target.displayValue(),
                TimeFormatters.formatDuration(stats.totalPlaytimeSeconds(), config, minecraftLanguage),
                text.resolve("playclock.card.total_played"),
                metrics,
                footnote,
                text.resolve("playclock.card.watermark"),
                SummaryCardPalette.dark(config.cardAccentColor()),
                playerName
        );
    }

    /** Today's aggregate-date seconds, or 0 when the persisted totals are stale (a new day). */
    private static long todaySeconds(PlaytimeStats stats, LocalDate today) {
        // The persisted today total belongs to stats.todayDate(). After midnight that date is
        // stale, and the card shows 0 instead of yesterday's figure.
        return today.equals(stats.todayDate()) ? stats.todayPlaytimeSeconds() : 0L;
    }

    /** Localization key for the target-type chip on the card. */
    private static String typeKey(TrackedTarget target) {
        // The check order matters. Singleplayer comes first, then LAN even for a DIRECT source,
        // and only then direct versus server.
        if (!target.multiplayer()) {
            return "playclock.card.type.world";
        }
        if (target.localAddress()) {
            return "playclock.card.type.lan";
        }
        return target.sourceType() == SourceType.DIRECT ? "playclock.card.type.direct" : "playclock.card.type.server";
    }

    /**
     * A short relative phrase for the last-played time in the given zone (today, yesterday, days
     * ago); from a week on, the ISO date is printed instead.
     */
    private static String lastPlayedLabel(Instant lastPlayedAt, LocalDate today, ZoneId zoneId, CardTextResolver text) {
        if (lastPlayedAt == null) {
            return text.resolve("playclock.card.when.never");
        }
        LocalDate lastPlayed = lastPlayedAt.atZone(zoneId).toLocalDate();
        // This counts calendar days in the zone, not 24-hour spans. 23:59 yesterday against today
        // is 1.
        long daysAgo = ChronoUnit.DAYS.between(lastPlayed, today);
        // Timestamps later than today also count as "today", so a skewed clock never yields a
        // negative count.
        if (daysAgo <= 0) {
            return text.resolve("playclock.card.when.today");
        }
        if (daysAgo == 1) {
            return text.resolve("playclock.card.when.yesterday");
        }
        if (daysAgo < 7) {
            // Three days back passes 3 into the placeholder. From 7 days on, the ISO form
            // yyyy-MM-dd is returned untranslated.
            return text.resolve("playclock.card.when.days_ago", daysAgo);
        }
        return lastPlayed.toString();
    }
}
