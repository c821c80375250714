// Stand-in for Minecraft 26.1's Minecraft client: the state the mod reads, set by the stand-in game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.server.IntegratedServer;

public final class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Gui gui = new Gui();
    public Screen screen;
    public ClientLevel level;
    private ServerData currentServer;
    private IntegratedServer singleplayerServer;
    private final User user;
    /**
     * Fixed at 1920 by 1080 with GUI scale 2, while the game's window follows the real one.
     */
    private final Window window = new Window(1920, 1080, 2);
    private final ToastManager toastManager = new ToastManager();
    private final TextureManager textureManager = new TextureManager();
    private final LanguageManager languageManager = new LanguageManager();

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Enters a world ({@code singleplayer}) or a server, or leaves the game when both are null. */
    public void play(IntegratedServer singleplayer, ServerData server) {
        this.singleplayerServer = singleplayer;
        this.currentServer = server;
        this.level = singleplayer == null && server == null ? null : new ClientLevel();
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public User getUser() {
        return user;
    }

    public Window getWindow() {
        return window;
    }

    public ToastManager getToastManager() {
        return toastManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    /**
     * Unlike the game, null leaves no screen even with no world loaded, where the game opens its
     * title screen.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }
}
