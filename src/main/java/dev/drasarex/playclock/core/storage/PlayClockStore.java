/*
 * Loads and saves whole PlayClockState objects and reports failures as IOException; saveDurably
 * just calls save unless an implementation overrides it.
 */
package dev.drasarex.playclock.core.storage;

import dev.drasarex.playclock.core.runtime.PlayClockState;

import java.io.IOException;

public interface PlayClockStore {
  PlayClockState load() throws IOException;

  void save(PlayClockState state) throws IOException;

  default void saveDurably(PlayClockState state) throws IOException {
    this.save(state);
  }
}
