/*
 * Mutable working copy of the settings that screens change one step at a time, by toggles, cycling
 * and clamped setters, and then turn back into a record with toConfig(). The record's constructor
 * runs again on that conversion, so any value the draft holds is repaired once more on its way
 * out. Preview colours are obtained the same way, by building a temporary record.
 */
package dev.drasarex.playclock.core.config;

import java.util.List;

/**
 * Editable copy of a {@link PlayClockConfig} for the config screen and the HUD editor. The scale
 * and the offsets are kept in range as they are set.
 */
public final class PlayClockConfigDraft {
    private boolean hudEnabled;
    private String timeFormat;
    private String language;
    private String hudVariant;
    private boolean showTodayInHud;
    private boolean showSessionInHud;
    private String colorMode;
    private String colorPreset;
    private PlayClockColorPalette customColors;
    private int cardAccentColor;
    private double hudScale;
    private double hudOffsetX;
    private double hudOffsetY;

    /**
     * The copied values are already normalised by the record, so customColors is non-null here and
     * setCustomColor can read it straight away.
     */
    private PlayClockConfigDraft(PlayClockConfig config) {
        hudEnabled = config.hudEnabled();
        timeFormat = config.timeFormat();
        language = config.language();
        hudVariant = config.hudVariant();
        showTodayInHud = config.showTodayInHud();
        showSessionInHud = config.showSessionInHud();
        colorMode = config.colorMode();
        colorPreset = config.colorPreset();
        customColors = config.customColors();
        cardAccentColor = config.cardAccentColor();
        hudScale = config.hudScale();
        hudOffsetX = config.hudOffsetX();
        hudOffsetY = config.hudOffsetY();
    }

    public static PlayClockConfigDraft from(PlayClockConfig config) {
        return new PlayClockConfigDraft(config);
    }

    /**
     * Builds a fresh record every time, applying the same fallbacks and clamps as any other
     * construction.
     */
    public PlayClockConfig toConfig() {
        return new PlayClockConfig(hudEnabled, timeFormat, language, hudVariant, showTodayInHud, showSessionInHud,
                colorMode, colorPreset, customColors, cardAccentColor, hudScale, hudOffsetX, hudOffsetY);
    }

    /**
     * Going through toConfig() keeps the preview in line with the saved result: custom colours
     * show only while colorMode is custom.
     */
    public PlayClockColorPalette effectiveColors() {
        return toConfig().effectiveColors();
    }

    public double hudScale() {
        return hudScale;
    }

    /**
     * Only clamps, so 0 becomes 0.5 here, whereas the record turns a non-positive scale into 1.0.
     */
    public void setHudScale(double scale) {
        hudScale = Math.clamp(scale, PlayClockConfig.MIN_HUD_SCALE, PlayClockConfig.MAX_HUD_SCALE);
    }

    public double hudOffsetX() {
        return hudOffsetX;
    }

    public double hudOffsetY() {
        return hudOffsetY;
    }

    public void setHudOffset(double offsetX, double offsetY) {
        hudOffsetX = Math.clamp(offsetX, 0.0, 1.0);
        hudOffsetY = Math.clamp(offsetY, 0.0, 1.0);
    }

    public void toggleHudEnabled() {
        hudEnabled = !hudEnabled;
    }

    /**
     * Each next* call advances one step and wraps around; for example, "localized" moves to
     * "compact".
     */
    public void nextTimeFormat() {
        timeFormat = next(PlayClockConfig.TIME_FORMATS, timeFormat);
    }

    public void nextLanguage() {
        language = next(PlayClockConfig.LANGUAGES, language);
    }

    public void nextHudVariant() {
        hudVariant = next(PlayClockConfig.HUD_VARIANTS, hudVariant);
    }

    public void toggleShowTodayInHud() {
        showTodayInHud = !showTodayInHud;
    }

    public void toggleShowSessionInHud() {
        showSessionInHud = !showSessionInHud;
    }

    public void nextColorMode() {
        colorMode = next(PlayClockConfig.COLOR_MODES, colorMode);
    }

    public void nextColorPreset() {
        colorPreset = next(PlayClockConfig.COLOR_PRESETS, colorPreset);
    }

    public void nextCardAccent() {
        cardAccentColor = PlayClockCardAccents.next(cardAccentColor);
    }

    /** Sets one slot of the custom palette to an opaque {@code rgb} colour. */
    public void setCustomColor(PlayClockColorSlot slot, int rgb) {
        // The array order must match both the PlayClockColorSlot ordinals and the palette
        // constructor's argument order, because the slot's ordinal is used as the index.
        PlayClockColorPalette p = customColors;
        int[] colors = {p.hudLabelColor(), p.hudValueColor(), p.markerLabelColor(), p.markerValueColor(),
                p.tooltipTitleColor(), p.tooltipLabelColor(), p.tooltipValueColor(), p.headerLabelColor(),
                p.headerValueColor()};
        // ORing in 0xFF000000 sets the alpha byte to full, so 0x123456 is stored as 0xFF123456.
        colors[slot.ordinal()] = 0xFF000000 | rgb;
        customColors = new PlayClockColorPalette(colors[0], colors[1], colors[2], colors[3], colors[4], colors[5],
                colors[6], colors[7], colors[8]);
    }

    /**
     * A current value missing from the list has index -1 and therefore wraps to the first entry,
     * and so does null.
     */
    private static String next(List<String> values, String current) {
        return values.get((values.indexOf(current) + 1) % values.size());
    }
}
