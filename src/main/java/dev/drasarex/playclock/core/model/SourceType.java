package dev.drasarex.playclock.core.model;

/**
 * Kind of game source a {@link TrackedTarget} belongs to.
 */
public enum SourceType {
    /**
     * Reordering constants changes their ordinal() values.
     */
    SAVED,
    DIRECT,
    LAN
}
