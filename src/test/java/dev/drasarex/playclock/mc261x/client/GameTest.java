package dev.drasarex.playclock.mc261x.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.model.SourceType;
import dev.drasarex.playclock.core.runtime.PlayClockState;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.storage.JsonPlayClockStore;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInGame;

/** Each job as a player runs it: typed commands to the stand-in game, and what it printed. */
class GameTest {
    /**
     * JUnit gives each test method its own new empty directory here, so no test sees another's
     * saved state.
     */
    @TempDir
    Path game;

    /**
     * Joins the commands with newlines into one script and runs the game to its end, returning
     * everything printed meanwhile.
     */
    private String play(String... commands) throws Exception {
        // System.out is swapped for a buffer only for the run; the finally restores the real
        // console even if the game throws, so later output is not swallowed.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            StandInGame.run(game, new BufferedReader(new StringReader(String.join("\n", commands))));
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    /**
     * Reads back what the game persisted, from the same config/playclock folder it writes, so
     * assertions cover what survives a run rather than in-memory state.
     */
    private PlayClockState state() throws Exception {
        return new JsonPlayClockStore(game.resolve("config/playclock")).load();
    }

    /** Where the HUD drew its title, from a "look". */
    private static int[] hudTitleAt(String printed, String title) {
        // Matches a printed line such as "text (12,34) #ffffffff Home" and returns {12, 34}; the
        // title is quoted, so a dot in it matches only a dot, and the first match wins.
        Matcher m = Pattern.compile("text \\((\\d+),(\\d+)\\) #\\w+ " + Pattern.quote(title) + "\\n").matcher(printed);
        // Fails with the whole output as the message when the title was never drawn.
        assertTrue(m.find(), printed);
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    @Test
    void worldsAndServersAreTrackedAndKeptAcrossRestart() throws Exception {
        // The saved-server list holds the lower-case address, so joining with mixed case and the
        // default port 25565 is expected to fold into server:play.example.net and be classed
        // SAVED.
        Files.writeString(game.resolve("servers.txt"), "play.example.net\n");
        // Each wait 1.2 is expected to let at least one whole second accrue to the target just
        // joined.
        play("world \"New World\" My Base", "wait 1.2", "server Play.Example.NET:25565", "wait 1.2",
                "server 192.168.1.5:25570 lan", "tick 1", "quit");
        PlayClockState saved = state();
        assertTrue(saved.stats().get("world:New World").totalPlaytimeSeconds() >= 1);
        assertTrue(saved.stats().get("server:play.example.net").totalPlaytimeSeconds() >= 1);
        assertEquals(SourceType.SAVED, saved.targets().get("server:play.example.net").sourceType());
        assertEquals(SourceType.LAN, saved.targets().get("server:192.168.1.5:25570").sourceType());

        // A second run over the same folder: after a single tick the white HUD text already ends
        // in 1 to 9 seconds, so the first run's time was loaded.
        String again = play("world \"New World\" My Base", "tick 1", "look");
        assertTrue(again.matches("(?s).*#ffffffff [1-9]s\\n.*"), again);
    }

    @Test
    void hudShowsAndToggles() throws Exception {
        String printed = play("world w", "tick 1", "look", "key key.playclock.toggle_hud", "look", "leave", "look");
        // Each look prints the "Screen: none" marker, so looks[1] is the first look and looks[2]
        // the one after the toggle key.
        String[] looks = printed.split("Screen: none");
        assertTrue(looks[1].contains("Total"));
        assertTrue(printed.contains("[action bar] PlayClock HUD off"));
        assertFalse(looks[2].contains("Total"));
        // The toggle is written to the saved config, not just applied for the session.
        assertFalse(state().config().hudEnabled());
    }

    @Test
    void summaryScreenSwitchesViewAndTargetAndSaves() throws Exception {
        // Two worlds are played so the Target button has a second target to switch to; "View:
        // Card" is clicked by its label and must change to Week.
        String printed = play("world a Alpha", "tick 1", "world b Beta", "tick 1", "key key.playclock.open_summary",
                "look", "click Target", "look", "click View: Card", "look", "click Save", "look");
        assertTrue(printed.contains("Target: Beta"));
        assertTrue(printed.contains("Target: Alpha"));
        assertTrue(printed.contains("View: Week"));
        // Exactly one image is written, 1080 pixels wide, and the message names that same file.
        try (var saved = Files.list(game.resolve("screenshots/playclock"))) {
            List<Path> files = saved.toList();
            assertEquals(1, files.size());
            assertEquals(1080, ImageIO.read(files.getFirst().toFile()).getWidth());
            assertTrue(printed.contains("Saved as " + files.getFirst().getFileName()));
        }
    }

    @Test
    void aCardThatCouldNotBeSavedIsNotReportedSaved() throws Exception {
        // A plain file sits where the screenshots/playclock folder would go, so no card can be
        // written there.
        Files.createDirectories(game.resolve("screenshots"));
        Files.writeString(game.resolve("screenshots/playclock"), "");
        String printed = play("world w", "tick 1", "key key.playclock.open_summary", "click Copy", "look", "click Save", "look");
        // Neither Copy's "saved instead" message nor Save's "Saved as" may appear.
        assertFalse(printed.contains("saved instead") || printed.contains("Saved as"), printed);
    }

    @Test
    void hudEditorPositionIsWhatTheHudUses() throws Exception {
        // Dragging from 5,5 far past the bottom-right corner should clamp both offsets to 1.0;
        // Done must persist them.
        String printed = play("world w Home", "key key.playclock.open_hud_editor", "drag 5 5 2000 2000", "click Done", "look");
        // Only output after the last marker is searched, so the position is the one drawn after
        // editing.
        int[] at = hudTitleAt(printed.substring(printed.lastIndexOf("Screen: none")), "Home");
        PlayClockConfig config = state().config();
        assertEquals(1.0, config.hudOffsetX());
        assertEquals(1.0, config.hudOffsetY());
        assertTrue(at[0] > 700 && at[1] > 490, printed);
    }

    @Test
    void vanillaStatsAreImportedAtStart() throws Exception {
        // A vanilla stats file for "Old World" with play_time 144000 ticks; at 20 ticks a second
        // that is the 7200 seconds asserted below.
        Path stats = Files.createDirectories(game.resolve("saves/Old World/stats"));
        Files.writeString(stats.resolve("p.json"), "{\"stats\":{\"minecraft:custom\":{\"minecraft:play_time\":144000}}}");
        // No world is joined, so the import at start alone must make Old World the summary's
        // target.
        String printed = play("key key.playclock.open_summary", "look");
        assertTrue(printed.contains("Target: Old World"));
        assertEquals(7200, state().stats().get("world:Old World").totalPlaytimeSeconds());
    }

    @Test
    void weeklyAndStreakToastsShowOnce() throws Exception {
        LocalDate today = LocalDate.now();
        // Three consecutive 60-second days ending today, saved before start, form a 3-day streak.
        Map<LocalDate, Long> days = Map.of(today, 60L, today.minusDays(1), 60L, today.minusDays(2), 60L);
        new JsonPlayClockStore(game.resolve("config/playclock")).save(new PlayClockState(1, PlayClockConfig.defaults(),
                Map.of(), Map.of("world:w", new PlaytimeStats(180, 60, today, 60, 0, null, days))));
        String first = play("tick 1200");
        assertTrue(first.contains("[toast] Your PlayClock week"), first);
        assertTrue(first.contains("[toast] PlayClock streak: 3 days in a row!"), first);
        // A second run over the same folder prints no toast at all, so having shown them is
        // remembered on disk.
        assertFalse(play("tick 1200").contains("[toast]"));
    }

    @Test
    void aCelebratedStreakIsNotCelebratedAgainTheNextDay() throws Exception {
        LocalDate today = LocalDate.now();
        Map<LocalDate, Long> days = Map.of(today.minusDays(1), 60L, today.minusDays(2), 60L, today.minusDays(3), 60L);
        new JsonPlayClockStore(game.resolve("config/playclock")).save(new PlayClockState(1, PlayClockConfig.defaults(),
                Map.of(), Map.of("world:w", new PlaytimeStats(180, 60, today.minusDays(1), 60, 0, null, days))));
        // Marks a streak of 3 as already celebrated, as a previous day's run would have.
        Files.writeString(game.resolve("config/playclock/streak-milestone"), "3");
        // Playing world w today extends the run to a fourth day, yet no streak toast may appear
        // anywhere in the run.
        assertFalse(play("tick 1200", "world w", "wait 1.2", "tick 1200").contains("[toast] PlayClock streak"));
    }

    @Test
    void configScreenChangesFollowTheHudAndCards() throws Exception {
        // Cancel must leave the default layout, whose metric line still joins Today with " · ".
        String cancelled = play("world w Home", "tick 1", "modmenu", "click HUD layout", "click Cancel", "look");
        assertTrue(cancelled.contains(" · Today"));

        // HUD layout and Card accent are each clicked once to change them; the editor opens from
        // the config screen, and the two Dones close it and then the config screen.
        String printed = play("world w Home", "tick 1", "modmenu", "click HUD layout", "click Card accent",
                "click Edit HUD position", "drag 5 5 2000 2000", "click Done", "click Done", "look",
                "key key.playclock.open_summary", "click Save");
        String hud = printed.substring(printed.lastIndexOf("Screen: none"));
        // The new layout no longer joins Today with " · ".
        assertTrue(hud.contains("Today") && !hud.contains(" · Today"), hud);
        assertEquals(1.0, state().config().hudOffsetX());
        try (var saved = Files.list(game.resolve("screenshots/playclock"))) {
            BufferedImage card = ImageIO.read(saved.findFirst().orElseThrow().toFile());
            // A pixel of the saved card must now carry the accent colour chosen above.
            assertEquals(0xFFA8E05A, card.getRGB(84 + 9, 110));
        }
    }

    @Test
    void customColourIsAppliedOnlyFromAValidHex() throws Exception {
        String printed = play("world w Home", "tick 1", "modmenu", "click Colours", "click Hex colour", "type zz0000",
                "click Apply", "click Done", "look", "modmenu", "click Hex colour", "type #ff0000", "click Apply",
                "click Done", "look");
        String[] looks = printed.split("Screen: none");
        // The invalid zz0000 is not applied, so Total keeps #ffaaaaaa; #ff0000, with its leading
        // hash, is accepted and drawn opaque as #ffff0000.
        assertTrue(looks[1].contains("#ffaaaaaa Total"), looks[1]);
        assertTrue(looks[2].contains("#ffff0000 Total"), looks[2]);
    }
}
