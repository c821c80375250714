package dev.drasarex.playclock.core.runtime;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.config.PlayClockConfigDraft;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.stats.PlaytimeStats;
import dev.drasarex.playclock.core.stats.SessionAccountingPolicy;
import dev.drasarex.playclock.core.storage.PlayClockStore;
import dev.drasarex.playclock.core.time.Clock;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the live {@link PlayClockState}: tracks the session of the target being played, accounts
 * its time into the stats and keeps the store up to date.
 */
public final class PlayClockRuntimeService {
    /** The state is saved at most this often while playing. */
    private static final long SAVE_INTERVAL_SECONDS = 5L;

    private final PlayClockStore store;
    private final Clock clock;
    private PlayClockState state;
    private TrackedTarget activeTarget;
    private Instant lastAccountedAt;
    private Instant lastSavedAt;

    public PlayClockRuntimeService(PlayClockStore store, Clock clock) {
        this.store = store;
        this.clock = clock;
        PlayClockState loaded;
        try {
            loaded = store.load();
        } catch (IOException exception) {
            throw new UncheckedIOException("Failed to load the PlayClock state", exception);
        }
        Map<String, PlaytimeStats> stats = new HashMap<>();
        loaded.stats().forEach((key, value) -> stats.put(key, new PlaytimeStats(value.totalPlaytimeSeconds(),
                value.previousDayPlaytimeSeconds(), value.todayDate(), value.todayPlaytimeSeconds(), 0L,
                value.lastPlayedAt(), value.dailySeconds())));
        this.state = new PlayClockState(loaded.schemaVersion(), loaded.config(), Map.copyOf(loaded.targets()), Map.copyOf(stats));
    }

    public synchronized PlayClockState snapshot() {
        return state;
    }

    /** The target being played, or {@code null} outside a game. */
    public synchronized TrackedTarget activeTarget() {
        return activeTarget;
    }

    public synchronized void updateConfig(PlayClockConfig config) {
        state = new PlayClockState(state.schemaVersion(), config, state.targets(), state.stats());
        save();
    }

    /** Turns the HUD on or off and returns whether it is now on. */
    public synchronized boolean toggleHud() {
        PlayClockConfigDraft draft = PlayClockConfigDraft.from(state.config());
        draft.toggleHudEnabled();
        updateConfig(draft.toConfig());
        return state.config().hudEnabled();
    }

    /**
     * Seeds a target that has no stats yet with a historical total; returns {@code false} when the
     * target is already tracked, so its time is never counted twice.
     */
    public synchronized boolean importHistoricalPlaytime(TrackedTarget target, long seconds, Instant lastPlayed) {
        if (state.stats().containsKey(target.key())) {
            return false;
        }
        put(target, new PlaytimeStats(seconds, 0L, today(), 0L, 0L, lastPlayed));
        save();
        return true;
    }

    /** Starts a session for {@code target}, registering it or updating its display name. */
    public synchronized void startSession(TrackedTarget target) {
        PlaytimeStats stats = state.stats().getOrDefault(target.key(), PlaytimeStats.empty(today()));
        put(target, new PlaytimeStats(stats.totalPlaytimeSeconds(), stats.previousDayPlaytimeSeconds(),
                stats.todayDate(), stats.todayPlaytimeSeconds(), 0L, stats.lastPlayedAt(), stats.dailySeconds()));
        activeTarget = target;
        lastAccountedAt = clock.now();
        save();
    }

    /**
     * Adds the whole seconds played since the last accounting to the active target, split at local
     * midnight; a gap longer than the target's {@link SessionAccountingPolicy} is skipped.
     */
    public synchronized void accountPlaytime() {
        if (activeTarget == null) {
            return;
        }
        Instant now = clock.now();
        long elapsed = Duration.between(lastAccountedAt, now).getSeconds();
        SessionAccountingPolicy policy = activeTarget.multiplayer()
                ? SessionAccountingPolicy.DEFAULT
                : SessionAccountingPolicy.SINGLEPLAYER;
        if (elapsed > policy.maxTrackedGapSeconds() || elapsed < 0) {
            lastAccountedAt = now;
            return;
        }
        if (elapsed == 0) {
            return;
        }
        ZoneId zone = clock.zoneId();
        Instant end = lastAccountedAt.plusSeconds(elapsed);
        LocalDate endDate = end.atZone(zone).toLocalDate();
        long forPreviousDay = 0L;
        if (!lastAccountedAt.atZone(zone).toLocalDate().equals(endDate)) {
            forPreviousDay = Duration.between(lastAccountedAt, endDate.atStartOfDay(zone).toInstant()).getSeconds();
        }
        PlaytimeStats stats = state.stats().get(activeTarget.key());
        put(activeTarget, stats.withAccumulatedTime(endDate, forPreviousDay, elapsed - forPreviousDay, elapsed, end));
        lastAccountedAt = end;
        if (lastSavedAt == null || Duration.between(lastSavedAt, now).getSeconds() >= SAVE_INTERVAL_SECONDS) {
            save();
        }
    }

    /** Accounts the time played so far, ends the session and saves. */
    public synchronized void stopSession() {
        accountPlaytime();
        activeTarget = null;
        save();
    }

    private void put(TrackedTarget target, PlaytimeStats stats) {
        Map<String, TrackedTarget> targets = new HashMap<>(state.targets());
        Map<String, PlaytimeStats> allStats = new HashMap<>(state.stats());
        targets.put(target.key(), target);
        allStats.put(target.key(), stats);
        state = new PlayClockState(state.schemaVersion(), state.config(), Map.copyOf(targets), Map.copyOf(allStats));
    }

    private LocalDate today() {
        return clock.now().atZone(clock.zoneId()).toLocalDate();
    }

    private void save() {
        try {
            store.save(state);
            lastSavedAt = clock.now();
        } catch (IOException exception) {
            throw new UncheckedIOException("Failed to save the PlayClock state", exception);
        }
    }
}
