package dev.drasarex.playclock.core.model;

/**
 * Identity of one tracked source (a singleplayer save or a multiplayer server).
 */
public record TrackedTarget(
        String key,
        String displayValue,
        String normalizedValue,
        SourceType sourceType,
        boolean multiplayer,
        boolean localAddress
) {
}
