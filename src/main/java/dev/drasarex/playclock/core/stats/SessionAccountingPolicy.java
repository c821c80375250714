/*
 * Each constant carries a maximum tracked gap in seconds: 10×60 = 600 for DEFAULT and 2×60×60 =
 * 7200 for SINGLEPLAYER.
 */
package dev.drasarex.playclock.core.stats;

public enum SessionAccountingPolicy {
  DEFAULT(10L * 60L),
  SINGLEPLAYER(2L * 60L * 60L);

  private final long maxTrackedGapSeconds;

  SessionAccountingPolicy(long maxTrackedGapSeconds) {
    this.maxTrackedGapSeconds = maxTrackedGapSeconds;
  }

  public long maxTrackedGapSeconds() {
    return this.maxTrackedGapSeconds;
  }
}
