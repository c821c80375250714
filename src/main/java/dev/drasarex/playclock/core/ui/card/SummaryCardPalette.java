package dev.drasarex.playclock.core.ui.card;

/**
 * Resolved colors for a share card, as 0xAARRGGBB ints. Built in the core so the renderer stays
 * free of palette logic; the accent is the configurable theme color used for the hero number,
 * the chip and its soft fill.
 */
public record SummaryCardPalette(
        int background,
        int surface,
        int accent,
        int accentSoft,
        int textPrimary,
        int textSecondary,
        int textMuted,
        int divider
) {

    /** The dark palette with the fixed "Wrapped" accent. */
    public static SummaryCardPalette wrappedDark() {
        // This accent is fixed and ignores config.cardAccentColor().
        return dark(0xFF7FC04B);
    }

    /** A dark-leaning palette with {@code accent} shading the hero, chip, and bars. */
    public static SummaryCardPalette dark(int accent) {
        // The accent's alpha byte is replaced with 0xFF, so a configured color with zero alpha
        // still draws opaque.
        return new SummaryCardPalette(
                0xFF17181B, // background
                0xFF1F2125, // surface tiles
                0xFF000000 | (accent & 0xFFFFFF),
                darken(accent, 0.24), // soft (chip fill — accent toned down far enough for contrast)
                0xFFECECEC, // textPrimary
                0xFF8A8F86, // textSecondary
                0xFF5B5F58, // textMuted / watermark
                0xFF26282C  // divider
        );
    }

    /** Scales the RGB channels of {@code argb} by {@code factor}, with full alpha. */
    private static int darken(int argb, double factor) {
        // The channels are not clamped, so the factor must stay within 0..1. For 0x7FC04B at 0.24:
        // 127→30, 192→46, 75→18, which gives 0xFF1E2E12.
        int r = (int) Math.round(((argb >> 16) & 0xFF) * factor);
        int g = (int) Math.round(((argb >> 8) & 0xFF) * factor);
        int b = (int) Math.round((argb & 0xFF) * factor);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
