package dev.drasarex.playclock.core.config;

/**
 * Identifies one of the nine user-configurable text color slots.
 */
public enum PlayClockColorSlot {
    /**
     * Declared in the same order as the PlayClockColorPalette components.
     */
    HUD_LABEL,
    HUD_VALUE,
    MARKER_LABEL,
    MARKER_VALUE,
    TOOLTIP_TITLE,
    TOOLTIP_LABEL,
    TOOLTIP_VALUE,
    HEADER_LABEL,
    HEADER_VALUE
}
