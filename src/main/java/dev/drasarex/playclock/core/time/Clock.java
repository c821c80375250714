/*
 * Reports the current instant and a time zone through one replaceable interface.
 */
package dev.drasarex.playclock.core.time;

import java.time.Instant;
import java.time.ZoneId;

public interface Clock {
  Instant now();

  ZoneId zoneId();
}
