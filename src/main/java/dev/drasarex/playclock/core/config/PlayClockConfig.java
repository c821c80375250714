/*
 * Holds the user's settings as an immutable record whose compact constructor repairs every field,
 * so any instance, whether built from defaults, a draft or loaded data, carries only listed names,
 * a non-null palette and an in-range scale and offsets. The colour queries resolve the setting in
 * use: the game's language for auto, and the preset or custom palette depending on the colour
 * mode.
 */
package dev.drasarex.playclock.core.config;

import java.util.List;

/**
 * The persisted user settings. Unknown stored values fall back to their defaults, the HUD scale
 * stays within {@link #MIN_HUD_SCALE}..{@link #MAX_HUD_SCALE} and the HUD offsets within 0..1.
 */
public record PlayClockConfig(
        boolean hudEnabled,
        String timeFormat,
        String language,
        String hudVariant,
        boolean showTodayInHud,
        boolean showSessionInHud,
        String colorMode,
        String colorPreset,
        PlayClockColorPalette customColors,
        int cardAccentColor,
        double hudScale,
        double hudOffsetX,
        double hudOffsetY
) {
    /**
     * The first entry of each list is the fallback that known() picks for a null or unlisted
     * value, and the list order is also the order the draft cycles through.
     */
    public static final List<String> TIME_FORMATS = List.of("compact", "clock", "localized");
    public static final List<String> LANGUAGES = List.of("auto", "en_us", "ru_ru", "uk_ua");
    public static final List<String> HUD_VARIANTS = List.of("compact", "stacked", "minimal");
    public static final List<String> COLOR_MODES = List.of("preset", "custom");
    public static final List<String> COLOR_PRESETS = List.of("vanilla", "grass", "sunset", "amethyst", "cyberlime");
    public static final double MIN_HUD_SCALE = 0.5;
    public static final double MAX_HUD_SCALE = 3.0;
    private static final int DEFAULT_CARD_ACCENT = 0xFF7FC04B;

    /**
     * Strings are normalised first because preset() switches on colorPreset, and a switch on a
     * null String throws a NullPointerException.
     */
    public PlayClockConfig {
        timeFormat = known(TIME_FORMATS, timeFormat);
        language = known(LANGUAGES, language);
        hudVariant = known(HUD_VARIANTS, hudVariant);
        colorMode = known(COLOR_MODES, colorMode);
        colorPreset = known(COLOR_PRESETS, colorPreset);
        // A missing custom palette starts as a copy of the chosen preset, so custom mode always
        // has colours to show.
        customColors = customColors == null ? preset(colorPreset) : customColors;
        // Zero counts as unset, so a stored accent of 0 comes back as the default accent.
        cardAccentColor = cardAccentColor == 0 ? DEFAULT_CARD_ACCENT : cardAccentColor;
        // A non-positive scale means unset and becomes 1.0; anything else is clamped, so 0.2
        // becomes 0.5 and 5.0 becomes 3.0.
        hudScale = hudScale <= 0 ? 1.0 : Math.clamp(hudScale, MIN_HUD_SCALE, MAX_HUD_SCALE);
        hudOffsetX = Math.clamp(hudOffsetX, 0.0, 1.0);
        hudOffsetY = Math.clamp(hudOffsetY, 0.0, 1.0);
    }

    /**
     * The null strings and the zero accent go through the constructor's fallbacks, giving compact
     * time, auto language, compact HUD, preset mode, the vanilla preset with a matching custom
     * palette, the default accent, scale 1.0 and the top-left corner.
     */
    public static PlayClockConfig defaults() {
        return new PlayClockConfig(true, null, null, null, true, true, null, null, null, 0, 1.0, 0.0, 0.0);
    }

    /** The chosen language, or the game's own when set to {@code auto}. */
    public String effectiveLanguage(String minecraftLanguage) {
        return "auto".equals(language) ? minecraftLanguage : language;
    }

    /** The colours in use: the preset's, or the custom palette in custom mode. */
    public PlayClockColorPalette effectiveColors() {
        return "custom".equals(colorMode) ? customColors : preset(colorPreset);
    }

    /** The palette of a named colour preset (the vanilla one for an unknown name). */
    public static PlayClockColorPalette preset(String name) {
        // The name must not be null, since the switch would throw; the record's own colorPreset is
        // never null after construction.
        return switch (name) {
            case "grass" -> new PlayClockColorPalette(0xFF9BC46A, 0xFFE6F5D0, 0xFF9BC46A, 0xFFE6F5D0,
                    0xFFB8E08A, 0xFF9BC46A, 0xFFE6F5D0, 0xFF9BC46A, 0xFFE6F5D0);
            case "sunset" -> new PlayClockColorPalette(0xFFF29E5C, 0xFFFFE3C2, 0xFFF29E5C, 0xFFFFE3C2,
                    0xFFFFB870, 0xFFF29E5C, 0xFFFFE3C2, 0xFFF29E5C, 0xFFFFE3C2);
            case "amethyst" -> new PlayClockColorPalette(0xFFB48CE6, 0xFFEDE0FF, 0xFFB48CE6, 0xFFEDE0FF,
                    0xFFC9A6F2, 0xFFB48CE6, 0xFFEDE0FF, 0xFFB48CE6, 0xFFEDE0FF);
            case "cyberlime" -> new PlayClockColorPalette(0xFF3DF5A0, 0xFFD4FF3D, 0xFF3DF5A0, 0xFFD4FF3D,
                    0xFFD4FF3D, 0xFF3DF5A0, 0xFFFFFFFF, 0xFF3DF5A0, 0xFFD4FF3D);
            default -> new PlayClockColorPalette(0xFFAAAAAA, 0xFFFFFFFF, 0xFFAAAAAA, 0xFFFFFFFF,
                    0xFFFFFF55, 0xFFAAAAAA, 0xFFFFFFFF, 0xFFAAAAAA, 0xFFFFFFFF);
        };
    }

    /**
     * A value is kept only when it appears exactly in the list; for example, "Clock" or null both
     * become the list's first entry.
     */
    private static String known(List<String> values, String value) {
        return value != null && values.contains(value) ? value : values.getFirst();
    }
}
