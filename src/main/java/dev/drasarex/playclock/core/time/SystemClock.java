package dev.drasarex.playclock.core.time;

import java.time.Instant;
import java.time.ZoneId;

/** The system's own clock and time zone. */
public final class SystemClock implements Clock {
  @Override
  public Instant now() {
    return Instant.now();
  }

  @Override
  public ZoneId zoneId() {
    return ZoneId.systemDefault();
  }
}
