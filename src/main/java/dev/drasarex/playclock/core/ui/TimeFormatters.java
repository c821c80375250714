package dev.drasarex.playclock.core.ui;

import dev.drasarex.playclock.core.config.PlayClockConfig;

/** Turns a number of seconds into the text the HUD and the cards show. */
public final class TimeFormatters {
    private TimeFormatters() {
    }

    /** {@code seconds} in the config's time format: compact, clock or localized compact. */
    public static String formatDuration(long seconds, PlayClockConfig config, String minecraftLanguage) {
        return switch (config.timeFormat()) {
            case "clock" -> formatClockDuration(seconds);
            case "localized" -> switch (config.effectiveLanguage(minecraftLanguage)) {
                case "ru_ru" -> compact(seconds, "с", "м", "ч");
                case "uk_ua" -> compact(seconds, "с", "хв", "г");
                default -> compact(seconds, "s", "m", "h");
            };
            default -> compact(seconds, "s", "m", "h");
        };
    }

    /** {@code hh:mm} from an hour on, {@code mm:ss} below. */
    public static String formatClockDuration(long seconds) {
        long s = Math.max(0L, seconds);
        return s >= 3600L
                ? "%02d:%02d".formatted(s / 3600L, s / 60L % 60L)
                : "%02d:%02d".formatted(s / 60L, s % 60L);
    }

    private static String compact(long seconds, String secondUnit, String minuteUnit, String hourUnit) {
        long s = Math.max(0L, seconds);
        if (s < 60L) {
            return s + secondUnit;
        }
        if (s < 3600L) {
            return s / 60L + minuteUnit;
        }
        return s / 3600L + hourUnit + " " + s / 60L % 60L + minuteUnit;
    }
}
