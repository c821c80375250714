/*
 * Turns a WeeklyDigest into a square WeeklyCardModel. The seven day buckets become bars sized
 * against the busiest day, the two weekly totals become a hero duration and a signed percentage
 * trend, and the top target, streak and active-day counts become two or three metric rows. All
 * copy goes through the passed CardTextResolver.
 */
package dev.drasarex.playclock.core.ui.card;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.ui.TimeFormatters;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the weekly card from {@link WeeklyDigest}: a 7-bar trend (scaled to the busiest day so the
 * shape is always legible), a this-week total with a week-over-week trend, and a small metric row
 * (top game, streak, active days). Pure data — no rendering here.
 */
public final class WeeklyCardFormatter {

    private WeeklyCardFormatter() {
    }

    public static WeeklyCardModel create(
            WeeklyDigest digest,
            LocalDate today,
            PlayClockConfig config,
            String minecraftLanguage,
            CardTextResolver text,
            String playerName
    ) {
        Locale locale = locale(config.effectiveLanguage(minecraftLanguage));

        long maxSeconds = 0;
        for (WeeklyDigest.DayBucket bucket : digest.last7Days()) {
            maxSeconds = Math.max(maxSeconds, bucket.seconds());
        }
        List<WeeklyCardModel.Bar> bars = new ArrayList<>(7);
        for (WeeklyDigest.DayBucket bucket : digest.last7Days()) {
            // Each bar is the day's share of the busiest day, so 1800 s against a 3600 s peak
            // gives 0.5; an all-zero week gives 0.0 everywhere instead of dividing by zero.
            double fraction = maxSeconds > 0 ? (double) bucket.seconds() / maxSeconds : 0.0;
            String day = bucket.date().getDayOfWeek().getDisplayName(TextStyle.NARROW, locale);
            bars.add(new WeeklyCardModel.Bar(day, fraction, bucket.date().equals(today)));
        }

        // Without seconds last week there is no baseline, so the trend is hidden and its label
        // stays empty.
        boolean hasTrend = digest.lastWeekSeconds() > 0;
        boolean trendUp = true;
        String trendLabel = "";
        if (hasTrend) {
            long delta = digest.thisWeekSeconds() - digest.lastWeekSeconds();
            // For example, 5400 s against 3600 s gives 50 and "+50%", and 1800 s against 3600 s
            // gives "-50%" because negatives carry their own sign; a flat 0 shows "0%" and still
            // counts as up.
            long percent = Math.round(delta * 100.0 / digest.lastWeekSeconds());
            trendUp = percent >= 0;
            trendLabel = (percent > 0 ? "+" : "") + percent + "%";
        }

        List<SummaryCardModel.Metric> rows = new ArrayList<>(3);
        // With no top target the row is left out.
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
                digest.activeDays() + "/7"
        ));

        // Both values follow ISO week rules, so a late-December day can report week 1 of the next
        // week-based year.
        int week = today.get(WeekFields.ISO.weekOfWeekBasedYear());
        int weekYear = today.get(WeekFields.ISO.weekBasedYear());
        return new WeeklyCardModel(
                SummaryCardFormatter.CARD_SIZE, SummaryCardFormatter.CARD_SIZE,
                "PlayClock",
                text.resolve("playclock.card.week.title", week, weekYear),
                text.resolve("playclock.card.week.this_week"),
                TimeFormatters.formatDuration(digest.thisWeekSeconds(), config, minecraftLanguage),
                trendLabel, trendUp, hasTrend, bars, rows,
                text.resolve("playclock.card.watermark"),
                SummaryCardPalette.dark(config.cardAccentColor()),
                playerName
        );
    }

    /**
     * Only "ru_ru" and "uk_ua" get their own locale for the narrow day letters; any other language
     * falls back to English.
     */
    private static Locale locale(String language) {
        return switch (language) {
            case "ru_ru" -> Locale.of("ru");
            case "uk_ua" -> Locale.of("uk");
            default -> Locale.ENGLISH;
        };
    }
}
