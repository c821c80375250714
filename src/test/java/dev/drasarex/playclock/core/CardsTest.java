/*
 * Renders the summary, weekly and monthly cards from one world's stats, checks that each decodes
 * to a PNG of the card width, then saves two of them under the same name into a temporary folder.
 * The key-echoing text resolver keeps the formatters off the game's translations.
 */
package dev.drasarex.playclock.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.export.CardExporter;
import dev.drasarex.playclock.core.identity.WorldIdentityResolver;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.time.SystemClock;
import dev.drasarex.playclock.core.ui.card.CardTextResolver;
import dev.drasarex.playclock.core.ui.card.MonthlyCardFormatter;
import dev.drasarex.playclock.core.ui.card.SummaryCardFormatter;
import dev.drasarex.playclock.core.ui.card.SummaryCardRenderer;
import dev.drasarex.playclock.core.ui.card.WeeklyCardFormatter;
import dev.drasarex.playclock.core.ui.card.WeeklyCardRenderer;
import dev.drasarex.playclock.core.ui.card.WeeklyDigest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CardsTest {
    /**
     * Resolves every text key to the key itself and ignores the arguments.
     */
    private static final CardTextResolver TEXT = (key, args) -> key;

    @Test
    void eachCardRendersToAPngAndSavesWithoutOverwriting(@TempDir Path folder) throws Exception {
        LocalDate today = LocalDate.now();
        TrackedTarget world = WorldIdentityResolver.resolve("w", "World: One", null);
        // The total of 5000 equals the two daily entries, 1200 today plus 3800 yesterday, and
        // today's 1200 matches the daily map; 300 is the current session.
        PlaytimeStats stats = new PlaytimeStats(5000, 0, today, 1200, 300, Instant.now(),
                Map.of(today, 1200L, today.minusDays(1), 3800L));
        PlayClockConfig config = PlayClockConfig.defaults();

        byte[] summary = SummaryCardRenderer.renderPng(SummaryCardFormatter.create(
                world, stats, config, "en_us", new SystemClock(), TEXT, 2, "Steve"));
        byte[] weekly = WeeklyCardRenderer.renderPng(WeeklyCardFormatter.create(
                WeeklyDigest.compute(Map.of(world.key(), stats), Map.of(world.key(), world), today),
                today, config, "en_us", TEXT, "Steve"));
        byte[] monthly = WeeklyCardRenderer.renderPng(MonthlyCardFormatter.create(
                Map.of(world.key(), stats), Map.of(world.key(), world), today, config, "en_us", TEXT, "Steve"));
        for (byte[] png : new byte[][] {summary, weekly, monthly}) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
            // Decoding shows the bytes form a readable image, not just a non-empty array.
            assertEquals(SummaryCardFormatter.CARD_SIZE, image.getWidth());
        }
        // copyToClipboard returns false at once in a headless JVM, so this expects the tests to
        // run without a display.
        assertFalse(CardExporter.copyToClipboard(summary));

        // The run of ": " collapses to one underscore, giving World_One_ followed by a timestamp
        // to the second.
        Path first = CardExporter.savePng(summary, folder.resolve("cards"), "World: One");
        Path second = CardExporter.savePng(weekly, folder.resolve("cards"), "World: One");
        // Both saves can land in the same second; savePng then adds a _2 suffix instead of
        // overwriting, so the paths differ either way.
        assertNotEquals(first, second);
        assertFalse(first.getFileName().toString().contains(":"));
        assertArrayEquals(summary, Files.readAllBytes(first));
        assertArrayEquals(weekly, Files.readAllBytes(second));
    }
}
