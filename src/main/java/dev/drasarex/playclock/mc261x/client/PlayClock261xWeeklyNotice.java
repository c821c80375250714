package dev.drasarex.playclock.mc261x.client;

import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.ui.card.WeeklyNotice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;

/**
 * Weekly-digest notice: on the first client tick, asks {@link WeeklyNotice} whether a new week
 * should be announced and, if so, shows a single periodic-notification toast and records the
 * current week id in a marker file so the toast is not repeated for the same week.
 */
final class PlayClock261xWeeklyNotice {
    private final PlayClockRuntimeService runtimeService;
    private final Path markerFile;
    private boolean checked;

    PlayClock261xWeeklyNotice(PlayClockRuntimeService runtimeService) {
        this.runtimeService = runtimeService;
        this.markerFile = FabricLoader.getInstance().getConfigDir().resolve("playclock").resolve("weekly-notice");
    }

    void register() {
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);
    }

    private void onTick(Minecraft client) {
        if (checked) {
            return;
        }
        // Set before any work, so the check runs once per client session even if it throws.
        checked = true;
        try {
            LocalDate today = LocalDate.now();
            String lastWeek = readMarker();
            if (WeeklyNotice.shouldNotify(lastWeek, today, runtimeService.snapshot().stats())) {
                showToast(client);
                // The marker is written only after the toast has been shown.
                writeMarker(WeeklyNotice.currentWeekId(today));
            }
        } catch (RuntimeException ignored) {
        }
    }

    private void showToast(Minecraft client) {
        SystemToast.add(
                client.getToastManager(),
                SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
                PlayClock261xLocalization.component("playclock.notice.weekly.title"),
                PlayClock261xLocalization.component("playclock.notice.weekly.message"));
    }

    private String readMarker() {
        try {
            // A missing or unreadable marker is passed on as an empty string. trim drops a
            // trailing newline from a hand-edited file.
            return Files.exists(markerFile) ? Files.readString(markerFile).trim() : "";
        } catch (IOException exception) {
            return "";
        }
    }

    private void writeMarker(String weekId) {
        try {
            // The config/playclock directory may not exist yet on first use.
            Files.createDirectories(markerFile.getParent());
            Files.writeString(markerFile, weekId);
        } catch (IOException ignored) {
            // A missing marker only means the notice may be shown again.
        }
    }
}
