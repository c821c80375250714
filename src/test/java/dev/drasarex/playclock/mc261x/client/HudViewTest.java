package dev.drasarex.playclock.mc261x.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.storage.JsonPlayClockStore;
import dev.drasarex.playclock.core.time.SystemClock;
import dev.drasarex.playclock.core.ui.HudLayout;
import dev.drasarex.playclock.core.ui.HudMetric;
import dev.drasarex.playclock.core.ui.HudSnapshot;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.Font;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudViewTest {
    /**
     * Total comes before Today, which fixes the order of the expected texts below.
     */
    private static final List<HudMetric> METRICS = List.of(
            new HudMetric("playclock.label.total", "12h 4m"), new HudMetric("playclock.label.today", "45m"));

    /**
     * Concatenates one line's pieces into its plain text for comparison.
     */
    private static String text(List<PlayClock261xHudView.Piece> line) {
        return String.join("", line.stream().map(PlayClock261xHudView.Piece::text).toList());
    }

    @Test
    void eachVariantHasItsLinesAndSize(@TempDir Path gameDir) {
        FabricLoader.load(gameDir);
        new Minecraft(new User("Steve"));
        Font font = new Font();
        String total = PlayClock261xLocalization.string("playclock.label.total");
        String today = PlayClock261xLocalization.string("playclock.label.today");

        var compact = PlayClock261xHudView.build(font, new HudSnapshot("compact", "World", METRICS));
        assertEquals(List.of("World", total + " 12h 4m · " + today + " 45m"), compact.lines().stream().map(HudViewTest::text).toList());
        // Width is the widest line, here the metric line, plus 8.
        assertEquals(font.width(text(compact.lines().get(1))) + 8, compact.width());
        // Two 9-pixel lines, 2 between them and 8 of padding give 28.
        assertEquals(2 * 9 + 2 + 8, compact.height());

        var stacked = PlayClock261xHudView.build(font, new HudSnapshot("stacked", "World", METRICS));
        assertEquals(List.of("World", total + " 12h 4m", today + " 45m"), stacked.lines().stream().map(HudViewTest::text).toList());
        // Three lines with a 2-pixel gap between each pair: 27 + 4 + 8 = 39.
        assertEquals(3 * 9 + 2 * 2 + 8, stacked.height());

        var minimal = PlayClock261xHudView.build(font, new HudSnapshot("minimal", "World", METRICS.subList(0, 1)));
        assertEquals(List.of("World · " + total + " 12h 4m"), minimal.lines().stream().map(HudViewTest::text).toList());
        // Minimal puts title and metric on one line: 9 + 8 = 17.
        assertEquals(9 + 8, minimal.height());
    }

    @Test
    void editorSavesTheDraggedPositionAndScale(@TempDir Path gameDir) {
        FabricLoader.load(gameDir);
        Minecraft minecraft = new Minecraft(new User("Steve"));
        PlayClockRuntimeService runtime = new PlayClockRuntimeService(new JsonPlayClockStore(gameDir), new SystemClock());
        PlayClock261xHudEditorScreen editor = new PlayClock261xHudEditorScreen(null, runtime);
        minecraft.setScreen(editor);

        // Press at 5,5, drag by 2000,300 far past the right edge, then release.
        editor.mouseClicked(new MouseButtonEvent(5, 5, 0), false);
        editor.mouseDragged(new MouseButtonEvent(2005, 305, 0), 2000, 300);
        editor.mouseReleased(new MouseButtonEvent(2005, 305, 0));
        // Two clicks on buttons just above the bottom edge; between them the scale must reach 1.05
        // and the editor must save and close.
        editor.mouseClicked(new MouseButtonEvent(480 - 122 + 5, 540 - 30 + 5, 0), false);
        editor.mouseClicked(new MouseButtonEvent(480 + 10, 540 - 30 + 5, 0), false);

        PlayClockConfig saved = runtime.snapshot().config();
        assertEquals(1.05, saved.hudScale(), 1e-9);
        assertEquals(1.0, saved.hudOffsetX());
        // The vertical offset is the dragged 300 over the height left for a 28-pixel compact HUD,
        // 300 / 512 ≈ 0.586.
        assertEquals(300.0 / (540 - 28), saved.hudOffsetY(), 1e-9);
        assertEquals(null, minecraft.screen);
        var model = PlayClock261xHudView.build(minecraft.font, new HudSnapshot("compact", "example.net", METRICS));
        // Offset X 1.0 puts the scaled HUD flush with the right edge, x = 960 minus round(width ×
        // 1.05).
        assertEquals(960 - Math.round(model.width() * 1.05), HudLayout.positioned(960, 540,
                model.width(), model.height(), saved.hudScale(), saved.hudOffsetX(), saved.hudOffsetY()).x());
    }
}
