/*
 * Checks the player's play streak about once a minute on the client tick and shows a toast when a
 * new milestone is reached. The last celebrated milestone is kept in a small marker file in the
 * config directory so it survives restarts. When the streak falls below that value, the marker is
 * lowered to the milestone at or below the current streak, so the same milestones can be announced
 * again. register must be called for any checks to run.
 */
package dev.drasarex.playclock.mc261x.client;

import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.ui.card.StreakMilestones;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;

final class PlayClock261xStreakNotice {
    /**
     * Client ticks run at 20 per second, so 1200 ticks is one minute of game time.
     */
    private static final int CHECK_INTERVAL_TICKS = 20 * 60;

    private final PlayClockRuntimeService runtimeService;
    private final Path markerFile;
    private int ticks;

    PlayClock261xStreakNotice(PlayClockRuntimeService runtimeService) {
        this.runtimeService = runtimeService;
        this.markerFile = FabricLoader.getInstance().getConfigDir().resolve("playclock").resolve("streak-milestone");
    }

    void register() {
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
    }

    private void onTick(Minecraft client) {
        if (++ticks < CHECK_INTERVAL_TICKS) {
            return;
        }
        ticks = 0;
        try {
            int streak = StreakMilestones.currentStreak(runtimeService.snapshot().stats(), LocalDate.now());
            int lastCelebrated = readMarker();
            int reached = StreakMilestones.newlyReached(streak, lastCelebrated);
            // The marker is written after the toast, so a failed write can let the same milestone
            // show again on the next check.
            if (reached > 0) {
                showToast(client, reached);
                writeMarker(reached);
            } else if (streak > 0 && streak < lastCelebrated) {
                writeMarker(StreakMilestones.floorMilestone(streak));
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void showToast(Minecraft client, int milestone) {
        SystemToast.add(
                client.getToastManager(),
                SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
                PlayClock261xLocalization.component("playclock.notice.streak.title"),
                PlayClock261xLocalization.component("playclock.notice.streak.message", milestone)
        );
    }

    /**
     * A missing, unreadable or non-numeric marker counts as 0, meaning no milestone has been
     * celebrated.
     */
    private int readMarker() {
        try {
            if (!Files.exists(markerFile)) {
                return 0;
            }
            return Integer.parseInt(Files.readString(markerFile).trim());
        } catch (IOException | NumberFormatException exception) {
            return 0;
        }
    }

    private void writeMarker(int milestone) {
        try {
            // The parent directory is created first because the playclock config folder may not
            // exist yet; write failures are ignored.
            Files.createDirectories(markerFile.getParent());
            Files.writeString(markerFile, Integer.toString(milestone));
        } catch (IOException ignored) {
        }
    }
}
