package dev.drasarex.playclock.core.importer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.drasarex.playclock.core.identity.WorldIdentityResolver;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.stream.Stream;

/**
 * Seeds historical playtime from vanilla statistics: scans {@code saves/} for world folders with
 * stats files and passes each world's recorded play time to the runtime.
 *
 * <ul>
 *   <li>Both {@code <world>/stats/} and {@code <world>/players/stats/} are scanned.
 *   <li>{@code minecraft:play_time} is read first, with {@code minecraft:play_one_minute} as the
 *       fallback; the largest value across a world's stat files is used.
 * </ul>
 *
 * <p>Minecraft stats are recorded in <em>ticks</em> (20 ticks per second); they are converted to
 * seconds before being handed to the runtime. Reads raw JSON via Gson (no Minecraft classes).
 */
public final class RetroImport {

    /** Minecraft stats are stored in 20 ticks per second. */
    private static final long TICKS_PER_SECOND = 20L;

    /** Stat directory candidates relative to a world folder. */
    private static final String[] STATS_DIRECTORIES = {"stats", "players/stats"};

    private RetroImport() {
    }

    /**
     * Imports play time from every world under {@code savesDirectory}.
     *
     * @return number of worlds whose play time the runtime accepted
     */
    public static int importFromSaves(Path savesDirectory, PlayClockRuntimeService runtime) {
        if (savesDirectory == null || !Files.isDirectory(savesDirectory)) {
            return 0;
        }
        int imported = 0;
        // Listing is one level deep; plain files also reach importWorld, but they have no stats
        // subdirectory and return false.
        try (Stream<Path> worlds = Files.list(savesDirectory)) {
            for (Path world : (Iterable<Path>) worlds::iterator) {
                if (importWorld(world, runtime)) {
                    imported++;
                }
            }
        } catch (IOException exception) {
            // Failing to list the saves folder is fatal, unlike a single unreadable world.
            throw new UncheckedIOException("Failed to scan Minecraft saves for retro-import", exception);
        }
        return imported;
    }

    /**
     * Reads one world's stats files and passes the largest play-time total to the runtime for that
     * world. Returns {@code false} when no positive play time was found, otherwise the runtime's
     * result.
     */
    private static boolean importWorld(Path world, PlayClockRuntimeService runtime) {
        // Starting at zero means a world whose totals are all zero or negative is never imported.
        long maxSeconds = 0L;
        Instant lastPlayed = null;
        // The maximum is taken across both directories, not summed, so one player's file found in
        // both is counted once.
        for (String statsSubPath : STATS_DIRECTORIES) {
            Path statsDirectory = world.resolve(statsSubPath);
            if (!Files.isDirectory(statsDirectory)) {
                continue;
            }
            // The catch sits outside the file loop, so one unreadable file abandons the rest of
            // that directory and keeps the maximum found so far.
            try (Stream<Path> statFiles = Files.list(statsDirectory)) {
                for (Path statFile : (Iterable<Path>) statFiles::iterator) {
                    if (!statFile.getFileName().toString().endsWith(".json")) {
                        continue;
                    }
                    long seconds = readPlayTimeSeconds(Files.readString(statFile));
                    if (seconds > maxSeconds) {
                        maxSeconds = seconds;
                    }
                    // Every .json stat file updates lastPlayed, including ones with no play time.
                    Instant modified = Files.getLastModifiedTime(statFile).toInstant();
                    if (lastPlayed == null || modified.isAfter(lastPlayed)) {
                        lastPlayed = modified;
                    }
                }
            } catch (IOException ignored) {
                // unreadable stats dir is skipped, not fatal
            }
        }
        if (maxSeconds <= 0L) {
            return false;
        }
        String folderName = world.getFileName().toString();
        // The folder name serves as both arguments here.
        TrackedTarget target = WorldIdentityResolver.resolve(folderName, folderName, null);
        return runtime.importHistoricalPlaytime(target, maxSeconds, lastPlayed);
    }

    /**
     * Extracts a play-time total in seconds from one vanilla stats document.
     *
     * <p>Both keys live under {@code stats.minecraft:custom}: {@code minecraft:play_time} is read
     * first, and {@code minecraft:play_one_minute} is used when it is absent or zero.
     * Returns 0 for a malformed or stat-less file rather than throwing.
     */
    public static long readPlayTimeSeconds(String statsJson) {
        try {
            JsonObject root = JsonParser.parseString(statsJson).getAsJsonObject();
            JsonObject stats = root.getAsJsonObject("stats");
            if (stats == null) {
                return 0L;
            }
            JsonObject custom = stats.getAsJsonObject("minecraft:custom");
            if (custom == null) {
                return 0L;
            }
            // A zero play_time counts as missing and falls through to the older key.
            long ticks = readTicks(custom, "minecraft:play_time");
            if (ticks == 0L) {
                ticks = readTicks(custom, "minecraft:play_one_minute");
            }
            // Integer division truncates, so 1,219 ticks become 60 seconds.
            return ticks / TICKS_PER_SECOND;
        } catch (RuntimeException malformed) {
            return 0;
        }
    }

    private static long readTicks(JsonObject custom, String key) {
        return custom.has(key) ? custom.get(key).getAsLong() : 0L;
    }
}
