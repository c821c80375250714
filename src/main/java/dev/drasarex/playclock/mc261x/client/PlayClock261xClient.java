/*
 * Client entrypoint that builds the runtime on a JSON store in the config folder's playclock
 * directory, seeds it from the saves folder, and wires notices, three key mappings, a tick handler
 * and a HUD element to that single runtime. On each end-of-tick it first works out the world or
 * server being played and starts, accounts or stops the session, and then handles any queued key
 * presses. The HUD reads the runtime's latest state and active target every frame, and client
 * shutdown closes the session so its last seconds are saved.
 */
package dev.drasarex.playclock.mc261x.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.identity.WorldIdentityResolver;
import dev.drasarex.playclock.core.importer.RetroImport;
import dev.drasarex.playclock.core.model.SourceType;
import dev.drasarex.playclock.core.model.TrackedTarget;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeService;
import dev.drasarex.playclock.core.runtime.PlayClockRuntimeServiceHolder;
import dev.drasarex.playclock.core.runtime.PlayClockState;
import dev.drasarex.playclock.core.storage.JsonPlayClockStore;
import dev.drasarex.playclock.core.time.SystemClock;
import dev.drasarex.playclock.core.ui.HudFormatter;
import dev.drasarex.playclock.core.ui.HudLayout;
import dev.drasarex.playclock.core.ui.HudSnapshot;
import dev.drasarex.playclock.core.ui.PlayClockTranslationKeys;

import java.time.ZoneId;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.LevelResource;

import org.lwjgl.glfw.GLFW;

/**
 * The client entrypoint: creates the runtime, imports the saves' history, registers the notices,
 * key mappings and HUD, and tracks what is being played on every tick.
 */
public final class PlayClock261xClient implements ClientModInitializer, PlayClockRuntimeServiceHolder {
    /**
     * Assigned in onInitializeClient and null before it; runtimeService() hands out this same
     * instance.
     */
    private PlayClockRuntimeService runtime;
    /**
     * The last server entry seen, compared by identity, so that the server list is read from disk
     * and the target resolved only when the entry object changes, not on every tick.
     */
    private ServerData trackedServer;
    private TrackedTarget serverTarget;

    @Override
    public PlayClockRuntimeService runtimeService() {
        return runtime;
    }

    @Override
    public void onInitializeClient() {
        FabricLoader loader = FabricLoader.getInstance();
        runtime = new PlayClockRuntimeService(
                new JsonPlayClockStore(loader.getConfigDir().resolve("playclock")), new SystemClock());
        // Runs after the runtime exists and before any tick, so historical totals are seeded
        // before a live session can register the same target.
        RetroImport.importFromSaves(loader.getGameDir().resolve("saves"), runtime);
        new PlayClock261xWeeklyNotice(runtime).register();
        new PlayClock261xStreakNotice(runtime).register();

        KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("playclock", "main"));
        KeyMapping toggleHud = key(PlayClockTranslationKeys.KEY_TOGGLE_HUD, GLFW.GLFW_KEY_J, category);
        KeyMapping openSummary = key(PlayClockTranslationKeys.KEY_OPEN_SUMMARY, GLFW.GLFW_KEY_K, category);
        KeyMapping openHudEditor = key(PlayClockTranslationKeys.KEY_OPEN_HUD_EDITOR, GLFW.GLFW_KEY_U, category);
        // Tracking runs before key handling, so a screen opened by a key press already sees this
        // tick's session state.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            track(client);
            // consumeClick drains every press queued since the last tick; each press flips the
            // HUD, so two presses in one tick leave it as it was.
            while (toggleHud.consumeClick()) {
                client.gui.setOverlayMessage(PlayClock261xLocalization.component(runtime.toggleHud()
                        ? PlayClockTranslationKeys.MESSAGE_HUD_ON
                        : PlayClockTranslationKeys.MESSAGE_HUD_OFF), false);
            }
            while (openSummary.consumeClick()) {
                client.setScreen(new PlayClock261xSummaryScreen(client.screen, runtime));
            }
            while (openHudEditor.consumeClick()) {
                client.setScreen(new PlayClock261xHudEditorScreen(client.screen, runtime));
            }
        });
        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS,
                Identifier.fromNamespaceAndPath("playclock", "hud"), (graphics, deltaTracker) -> drawHud(graphics));
        // stopSession accounts the time since the last tick and saves, even when no session is
        // active.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> runtime.stopSession());
    }

    private static KeyMapping key(String name, int defaultKey, KeyMapping.Category category) {
        return KeyMappingHelper.registerKeyMapping(new KeyMapping(name, InputConstants.Type.KEYSYM, defaultKey, category));
    }

    /** Starts, accounts or stops the session for what the client is playing now. */
    private void track(Minecraft client) {
        TrackedTarget target = currentTarget(client);
        TrackedTarget active = runtime.activeTarget();
        // A changed key, for example moving from one world straight to a server, ends the old
        // session before the new one starts, so no time is counted for the wrong target.
        if (active != null && (target == null || !active.key().equals(target.key()))) {
            runtime.stopSession();
            active = null;
        }
        if (target == null) {
            return;
        }
        // A new session starts the accounting clock, and every later tick on the same key adds the
        // elapsed seconds.
        if (active == null) {
            runtime.startSession(target);
        } else {
            runtime.accountPlaytime();
        }
    }

    private TrackedTarget currentTarget(Minecraft client) {
        // No loaded level, as in the menus, means nothing is being played.
        if (client.level == null) {
            return null;
        }
        // The integrated server is checked first, so a singleplayer world is always keyed by its
        // folder.
        IntegratedServer singleplayer = client.getSingleplayerServer();
        if (singleplayer != null) {
            // normalize() drops redundant "." and ".." elements, so the file name is the world
            // folder's own name.
            String folder = singleplayer.getWorldPath(LevelResource.ROOT).normalize().getFileName().toString();
            return WorldIdentityResolver.resolve(folder, singleplayer.getWorldData().getLevelName(), null);
        }
        ServerData server = client.getCurrentServer();
        if (server != null && server != trackedServer) {
            trackedServer = server;
            // The key does not depend on the source type, so DIRECT here only serves to get a key
            // to compare with the saved list.
            String key = WorldIdentityResolver.resolveServer(server.ip, SourceType.DIRECT).key();
            // LAN takes precedence; otherwise the server counts as saved only when an entry in the
            // saved list normalises to the same key.
            SourceType type = server.isLan() ? SourceType.LAN : saved(client, key) ? SourceType.SAVED : SourceType.DIRECT;
            serverTarget = WorldIdentityResolver.resolveServer(server.ip, type);
        }
        // trackedServer is not cleared on leaving, so rejoining through the same entry object
        // reuses the cached target.
        return server == null ? null : serverTarget;
    }

    /** Whether a server of the saved server list has this target key. */
    private static boolean saved(Minecraft client, String key) {
        // Reads the saved server list from disk on every call; this is why currentTarget caches
        // its result.
        ServerList servers = new ServerList(client);
        servers.load();
        for (int i = 0; i < servers.size(); i++) {
            // Both sides are normalised through resolveServer, so an entry "MyHost:25565" matches
            // a connection to "myhost".
            if (WorldIdentityResolver.resolveServer(servers.get(i).ip, SourceType.DIRECT).key().equals(key)) {
                return true;
            }
        }
        return false;
    }

    private void drawHud(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        PlayClockState state = runtime.snapshot();
        PlayClockConfig config = state.config();
        TrackedTarget target = runtime.activeTarget();
        // Drawing stops here when the HUD is off or no session is active; startSession stores
        // stats for a target before making it active.
        if (!config.hudEnabled() || target == null) {
            return;
        }
        // The system zone matches the one SystemClock gives the runtime, so the HUD's "today"
        // agrees with the day the time was accounted to.
        HudSnapshot snapshot = HudFormatter.create(target, state.stats().get(target.key()), config,
                PlayClock261xLocalization.minecraftLanguage(client), ZoneId.systemDefault());
        PlayClock261xHudView.HudRenderModel model = PlayClock261xHudView.build(client.font, snapshot);
        // The layout scales the model's unscaled size, and draw is given the same scale, so the
        // box lands at the offset fraction of the free screen space.
        HudLayout layout = HudLayout.positioned(client.getWindow().getGuiScaledWidth(),
                client.getWindow().getGuiScaledHeight(), model.width(), model.height(),
                config.hudScale(), config.hudOffsetX(), config.hudOffsetY());
        PlayClock261xHudView.draw(graphics, client.font, model, layout.x(), layout.y(), config.hudScale(),
                config.effectiveColors());
    }
}
