/*
 * Checks how seconds become text under each time format and language, which metrics each HUD
 * variant shows, where the HUD box lands and how its settings are clamped, and that a stored state
 * with unknown values loads with defaults. The config helper varies only the format, language and
 * variant, so each assertion isolates one setting.
 */
package dev.drasarex.playclock.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.config.PlayClockConfigDraft;
import dev.drasarex.playclock.core.identity.WorldIdentityResolver;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.runtime.PlayClockState;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.storage.JsonPlayClockStore;
import dev.drasarex.playclock.core.ui.HudFormatter;
import dev.drasarex.playclock.core.ui.HudLayout;
import dev.drasarex.playclock.core.ui.HudMetric;
import dev.drasarex.playclock.core.ui.HudSnapshot;
import dev.drasarex.playclock.core.ui.TimeFormatters;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormattingTest {
    private static final TrackedTarget WORLD = WorldIdentityResolver.resolve("w", "World", null);

    /**
     * Copies the colour fields from the defaults and fixes the others, so two configs from this
     * helper differ only in the three arguments.
     */
    private static PlayClockConfig config(String timeFormat, String language, String variant) {
        PlayClockConfig d = PlayClockConfig.defaults();
        return new PlayClockConfig(true, timeFormat, language, variant, true, true, d.colorMode(), d.colorPreset(),
                d.customColors(), d.cardAccentColor(), 1.0, 0, 0);
    }

    @Test
    void durationsFollowTheTimeFormat() {
        PlayClockConfig compact = config("compact", "auto", "compact");
        assertEquals("45s", TimeFormatters.formatDuration(45, compact, "en_us"));
        // 725 seconds is at least a minute and under an hour, so the compact form drops the 5
        // leftover seconds.
        assertEquals("12m", TimeFormatters.formatDuration(12 * 60 + 5, compact, "en_us"));
        assertEquals("3h 7m", TimeFormatters.formatDuration(3 * 3600 + 7 * 60, compact, "en_us"));
        // 11220 seconds reaches an hour, so the clock form shows hours and minutes rather than
        // minutes and seconds.
        assertEquals("03:07", TimeFormatters.formatDuration(3 * 3600 + 7 * 60, config("clock", "auto", "compact"), "en_us"));
        assertEquals("12:05", TimeFormatters.formatClockDuration(12 * 60 + 5));
        // With the language set to auto, the game's ru_ru picks the Russian units.
        assertEquals("3ч 7м", TimeFormatters.formatDuration(11220, config("localized", "auto", "compact"), "ru_ru"));
        // A configured language wins over the game's: uk_ua units appear even though the game runs
        // en_us.
        assertEquals("3г 7хв", TimeFormatters.formatDuration(11220, config("localized", "uk_ua", "compact"), "en_us"));
        // en_us falls to the default branch, so English units appear although the game is ru_ru.
        assertEquals("3h 7m", TimeFormatters.formatDuration(11220, config("localized", "en_us", "compact"), "ru_ru"));
    }

    @Test
    void hudVariantsChooseTheirMetrics() {
        // The today date is yesterday, so the 600 seconds stored as today's are expected to read
        // as 0s; the 65-second session reads as 01:05 in clock form although the config is
        // compact.
        PlaytimeStats stale = new PlaytimeStats(7200, 0, LocalDate.now().minusDays(1), 600, 65, null);
        HudSnapshot stacked = HudFormatter.create(WORLD, stale, config("compact", "auto", "stacked"), "en_us", ZoneId.systemDefault());
        assertEquals("stacked", stacked.variant());
        assertEquals("World", stacked.title());
        assertEquals(java.util.List.of(new HudMetric("playclock.label.total", "2h 0m"),
                new HudMetric("playclock.label.today", "0s"),
                new HudMetric("playclock.label.session", "01:05")), stacked.metrics());
        HudSnapshot minimal = HudFormatter.create(WORLD, stale, config("compact", "auto", "minimal"), "en_us", ZoneId.systemDefault());
        assertEquals(1, minimal.metrics().size());
        // A null target yields no snapshot at all.
        assertNull(HudFormatter.create(null, stale, PlayClockConfig.defaults(), "en_us", ZoneId.systemDefault()));
    }

    @Test
    void layoutAndDraftKeepTheHudOnScreen() {
        // Scaled by 2 the box is 100 by 40, leaving 380 by 230 free; offset 1.0 puts x at 380 and
        // 0.0 puts y at 0.
        assertEquals(new HudLayout(380, 0), HudLayout.positioned(480, 270, 50, 20, 2.0, 1.0, 0.0));
        // Half of the 380 free pixels is 190, and the offset -3.0 is clamped to 0.
        assertEquals(new HudLayout(190, 0), HudLayout.positioned(480, 270, 50, 20, 2.0, 0.5, -3.0));
        // The box is larger than the screen on both axes, so the free space is 0 and the box is
        // pinned to the corner.
        assertEquals(new HudLayout(0, 0), HudLayout.positioned(100, 10, 500, 20, 1.0, 0.7, 0.7));
        PlayClockConfigDraft draft = PlayClockConfigDraft.from(PlayClockConfig.defaults());
        // The draft is expected to clamp scale 9 down to 3.0 and both offsets into 0..1.
        draft.setHudScale(9);
        draft.setHudOffset(-1, 1.5);
        PlayClockConfig saved = draft.toConfig();
        assertEquals(3.0, saved.hudScale());
        assertEquals(0.0, saved.hudOffsetX());
        assertEquals(1.0, saved.hudOffsetY());
    }

    @Test
    void unknownStoredValuesFallBackToDefaults(@TempDir Path folder) throws Exception {
        // An empty folder still loads a state with schema version 1.
        assertEquals(1, new JsonPlayClockStore(folder).load().schemaVersion());
        // The file is written as state.json straight into the store's folder, which is where the
        // next load reads it from.
        Files.writeString(folder.resolve("state.json"), """
                {"schemaVersion":1,"config":{"hudEnabled":true,"timeFormat":"weird","language":"xx_yy",
                 "hudVariant":"huge","colorMode":"custom","colorPreset":"neon","hudScale":0},
                 "targets":{},"stats":{"k":{"totalPlaytimeSeconds":5,"todayDate":"2026-12-01",
                 "dailySeconds":{"2026-12-01":5}}}}""");
        PlayClockState state = new JsonPlayClockStore(folder).load();
        PlayClockConfig config = state.config();
        assertEquals("compact", config.timeFormat());
        assertEquals("auto", config.language());
        assertEquals("compact", config.hudVariant());
        // The custom colour mode with the unknown preset neon is expected to resolve to the
        // vanilla colours.
        assertEquals(PlayClockConfig.preset("vanilla"), config.effectiveColors());
        assertEquals(1.0, config.hudScale());
        // The language fell back to auto, so the game's language passes through unchanged.
        assertEquals("ru_ru", config.effectiveLanguage("ru_ru"));
        // The daily entry survives loading although most stats fields are absent from the JSON.
        assertEquals(5, state.stats().get("k").secondsOn(LocalDate.of(2026, 12, 1)));
    }
}
