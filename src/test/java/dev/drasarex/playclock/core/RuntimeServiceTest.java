/*
 * Drives PlayClockRuntimeService with a hand-moved UTC clock and a JSON store in a temporary
 * folder. It checks that session time reaches the stats, survives a restart, splits at midnight
 * and skips long gaps, that saves are imported only once, and how server addresses become keys. A
 * restart reuses the folder, so the second service reads what the first saved.
 */
package dev.drasarex.playclock.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.drasarex.playclock.core.identity.WorldIdentityResolver;
import dev.drasarex.playclock.core.importer.RetroImport;
import dev.drasarex.playclock.core.model.SourceType;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.storage.JsonPlayClockStore;
import dev.drasarex.playclock.core.time.Clock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuntimeServiceTest {
    private static final TrackedTarget WORLD = WorldIdentityResolver.resolve("New World", "My World", null);
    /**
     * Trimmed, lower-cased and stripped of the default port, this becomes server:play.example.net.
     */
    private static final TrackedTarget SERVER = WorldIdentityResolver.resolveServer("Play.Example.NET:25565", SourceType.SAVED);

    @TempDir
    Path folder;

    /** A clock that the test moves by hand, in UTC. */
    static final class ManualClock implements Clock {
        /**
         * A fixed start keeps the day arithmetic in every test repeatable.
         */
        Instant now = Instant.parse("2026-12-10T10:00:00Z");

        @Override
        public Instant now() {
            return now;
        }

        @Override
        public ZoneId zoneId() {
            return ZoneOffset.UTC;
        }

        void advance(long seconds) {
            now = now.plusSeconds(seconds);
        }
    }

    @Test
    void sessionIsTrackedIntoStatsAndKeptAcrossRestart() {
        ManualClock clock = new ManualClock();
        PlayClockRuntimeService runtime = new PlayClockRuntimeService(new JsonPlayClockStore(folder), clock);
        runtime.startSession(WORLD);
        // Ninety one-second steps each add one second; accountPlaytime saves only when five
        // seconds have passed since the last save, and stopSession saves the rest.
        for (int i = 0; i < 90; i++) {
            clock.advance(1);
            runtime.accountPlaytime();
        }
        runtime.stopSession();
        PlaytimeStats stats = runtime.snapshot().stats().get(WORLD.key());
        assertEquals(90, stats.totalPlaytimeSeconds());
        assertEquals(90, stats.currentSessionSeconds());

        // The constructor reloads the stats with the current session reset to 0, while the total
        // and the daily history come from the file.
        PlayClockRuntimeService restarted = new PlayClockRuntimeService(new JsonPlayClockStore(folder), clock);
        PlaytimeStats loaded = restarted.snapshot().stats().get(WORLD.key());
        assertEquals(90, loaded.totalPlaytimeSeconds());
        assertEquals(90, loaded.secondsOn(LocalDate.of(2026, 12, 10)));
        assertEquals(0, loaded.currentSessionSeconds());
        assertEquals("My World", restarted.snapshot().targets().get(WORLD.key()).displayValue());

        // Three days on, the stored today date is no longer the previous day, so the earlier 90
        // seconds are not expected to count as the previous day's time.
        clock.advance(3 * 86400);
        restarted.startSession(WORLD);
        clock.advance(10);
        restarted.accountPlaytime();
        assertEquals(0, restarted.snapshot().stats().get(WORLD.key()).previousDayPlaytimeSeconds());
    }

    @Test
    void timeAcrossMidnightIsSplitBetweenTheDays() {
        ManualClock clock = new ManualClock();
        // One minute before midnight; 180 seconds later it is two minutes past.
        clock.now = Instant.parse("2026-12-10T23:59:00Z");
        PlayClockRuntimeService runtime = new PlayClockRuntimeService(new JsonPlayClockStore(folder), clock);
        runtime.startSession(WORLD);
        clock.advance(180);
        runtime.accountPlaytime();
        PlaytimeStats stats = runtime.snapshot().stats().get(WORLD.key());
        // accountPlaytime sees the start and end dates differ and gives the 60 seconds up to
        // midnight to the old day and the other 120 to the new one.
        assertEquals(60, stats.secondsOn(LocalDate.of(2026, 12, 10)));
        assertEquals(120, stats.secondsOn(LocalDate.of(2026, 12, 11)));
        assertEquals(120, stats.todayPlaytimeSeconds());
        assertEquals(180, stats.totalPlaytimeSeconds());
    }

    @Test
    void gapsLongerThanThePolicyAreNotCounted() {
        ManualClock clock = new ManualClock();
        PlayClockRuntimeService runtime = new PlayClockRuntimeService(new JsonPlayClockStore(folder), clock);
        runtime.startSession(SERVER);
        // A server uses the DEFAULT policy, whose gap limit this hour exceeds: the hour is dropped
        // and accounting restarts from now, so only the next 30 seconds count.
        clock.advance(3600);
        runtime.accountPlaytime();
        clock.advance(30);
        runtime.accountPlaytime();
        assertEquals(30, runtime.snapshot().stats().get(SERVER.key()).totalPlaytimeSeconds());

        // Starting a world session switches the active target; the SINGLEPLAYER policy accepts a
        // full hour here.
        runtime.startSession(WORLD);
        clock.advance(3600);
        runtime.accountPlaytime();
        assertEquals(3600, runtime.snapshot().stats().get(WORLD.key()).totalPlaytimeSeconds());
    }

    @Test
    void savesFolderIsImportedOnceOnly() throws Exception {
        Path stats = Files.createDirectories(folder.resolve("saves/New World/stats"));
        // The stat of 72000 is expected to import as 3600 seconds, one twentieth of it.
        Files.writeString(stats.resolve("player.json"),
                "{\"stats\":{\"minecraft:custom\":{\"minecraft:play_time\":72000}}}");
        // A world with no stats file adds nothing, so only one import is counted.
        Files.createDirectories(folder.resolve("saves/Empty/stats"));
        ManualClock clock = new ManualClock();
        PlayClockRuntimeService runtime = new PlayClockRuntimeService(new JsonPlayClockStore(folder.resolve("config")), clock);

        assertEquals(1, RetroImport.importFromSaves(folder.resolve("saves"), runtime));
        assertEquals(3600, runtime.snapshot().stats().get(WORLD.key()).totalPlaytimeSeconds());
        // The second pass finds the key already tracked and imports nothing.
        assertEquals(0, RetroImport.importFromSaves(folder.resolve("saves"), runtime));

        runtime.startSession(WORLD);
        clock.advance(10);
        runtime.stopSession();
        // After 10 played seconds the total is 3610, and a late import of 99 seconds is refused
        // rather than added.
        assertFalse(runtime.importHistoricalPlaytime(WORLD, 99, null));
        assertEquals(3610, runtime.snapshot().stats().get(WORLD.key()).totalPlaytimeSeconds());
    }

    @Test
    void serverTargetsAreNormalizedAndNeverMeetWorlds() {
        assertEquals("play.example.net", SERVER.displayValue());
        assertTrue(SERVER.multiplayer());
        // isLocal looks up no names, so a host name other than localhost is never local.
        assertFalse(SERVER.localAddress());
        // The world resolver prefixes world:, so a folder named like a server key still gets a
        // different key.
        assertFalse(WorldIdentityResolver.resolve("server:play.example.net", "x", null).key().equals(SERVER.key()));
        assertTrue(WorldIdentityResolver.resolveServer("192.168.1.20:25570", SourceType.LAN).localAddress());
        assertTrue(WorldIdentityResolver.resolveServer("localhost", SourceType.DIRECT).localAddress());
        // Keys follow the folder, so a different display name keeps the same key.
        assertEquals(WORLD.key(), WorldIdentityResolver.resolve("New World", "New World", null).key());
    }
}
