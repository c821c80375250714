package dev.drasarex.playclock.core.runtime;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;

import java.util.Map;

/**
 * Versioned root document for the persisted state.
 */
public record PlayClockState(
        int schemaVersion,
        PlayClockConfig config,
        Map<String, TrackedTarget> targets,
        Map<String, PlaytimeStats> stats
) {
}
