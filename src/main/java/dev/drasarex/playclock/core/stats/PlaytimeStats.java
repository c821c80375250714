/*
 * Immutable playtime totals that are advanced by building new instances. withAccumulatedTime adds
 * elapsed seconds split between yesterday and today, rolls the today/previous-day pair when the
 * date moves, and adds to a copied per-day map that secondsOn reads back.
 */
package dev.drasarex.playclock.core.stats;

import java.time.Instant;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public record PlaytimeStats(
    long totalPlaytimeSeconds,
    long previousDayPlaytimeSeconds,
    LocalDate todayDate,
    long todayPlaytimeSeconds,
    long currentSessionSeconds,
    Instant lastPlayedAt,
    Map<LocalDate, Long> dailySeconds
) {
  public PlaytimeStats {
    // A null map becomes empty; otherwise the map is stored as an unmodifiable copy, and
    // Map.copyOf rejects null keys or values.
    dailySeconds = dailySeconds == null ? Map.of() : Map.copyOf(dailySeconds);
  }

  public PlaytimeStats(
      long totalPlaytimeSeconds,
      long previousDayPlaytimeSeconds,
      LocalDate todayDate,
      long todayPlaytimeSeconds,
      long currentSessionSeconds,
      Instant lastPlayedAt
  ) {
    this(totalPlaytimeSeconds, previousDayPlaytimeSeconds, todayDate, todayPlaytimeSeconds, currentSessionSeconds, lastPlayedAt, Map.of());
  }

  public PlaytimeStats withAccumulatedTime(
      LocalDate nextDate,
      long elapsedForPreviousDay,
      long elapsedForNextDay,
      long sessionDelta,
      Instant lastPlayedAt
  ) {
    long newPreviousDayPlaytime = this.previousDayPlaytimeSeconds;
    long newTodayPlaytime = this.todayPlaytimeSeconds;

    if (!nextDate.equals(this.todayDate)) {
      // Example: if todayDate is the 4th and nextDate is the 5th, the old today total plus
      // elapsedForPreviousDay becomes the previous-day total. A jump of two or more days starts
      // that sum from 0 instead.
      newPreviousDayPlaytime = (nextDate.minusDays(1L).equals(this.todayDate) ? this.todayPlaytimeSeconds : 0L) + elapsedForPreviousDay;
      newTodayPlaytime = elapsedForNextDay;
    } else {
      newPreviousDayPlaytime += elapsedForPreviousDay;
      newTodayPlaytime += elapsedForNextDay;
    }

    Map<LocalDate, Long> newDailySeconds = new HashMap<>(this.dailySeconds);
    // Zero or negative amounts are skipped, so no empty day entries are added; merge sums into any
    // existing entry for that day.
    if (elapsedForPreviousDay > 0L) {
      newDailySeconds.merge(nextDate.minusDays(1L), elapsedForPreviousDay, Long::sum);
    }
    if (elapsedForNextDay > 0L) {
      newDailySeconds.merge(nextDate, elapsedForNextDay, Long::sum);
    }

    return new PlaytimeStats(
        this.totalPlaytimeSeconds + elapsedForPreviousDay + elapsedForNextDay,
        newPreviousDayPlaytime,
        nextDate,
        newTodayPlaytime,
        this.currentSessionSeconds + sessionDelta,
        lastPlayedAt,
        newDailySeconds
    );
  }

  /**
   * Seconds logged on the given calendar day. Returns 0 if no data is tracked for that day.
   */
  public long secondsOn(LocalDate date) {
    return this.dailySeconds.getOrDefault(date, 0L);
  }

  /**
   * All counters start at zero, with no last-played instant and no daily entries.
   */
  public static PlaytimeStats empty(LocalDate today) {
    return new PlaytimeStats(0L, 0L, today, 0L, 0L, null, Map.of());
  }
}
