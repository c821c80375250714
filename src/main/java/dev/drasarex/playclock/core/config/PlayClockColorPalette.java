package dev.drasarex.playclock.core.config;

/** The nine HUD / marker / tooltip / header text colors. */
public record PlayClockColorPalette(
        int hudLabelColor,
        int hudValueColor,
        int markerLabelColor,
        int markerValueColor,
        int tooltipTitleColor,
        int tooltipLabelColor,
        int tooltipValueColor,
        int headerLabelColor,
        int headerValueColor
) {
}
