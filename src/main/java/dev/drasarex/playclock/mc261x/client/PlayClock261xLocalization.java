package dev.drasarex.playclock.mc261x.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The game's translations, for the screens, the notices and the card formatters. */
public final class PlayClock261xLocalization {
    private PlayClock261xLocalization() {
    }

    public static Component component(String key, Object... args) {
        return Component.translatable(key, args);
    }

    /** The translated text; a {@code CardTextResolver} for the card formatters. */
    public static String string(String key, Object... args) {
        return component(key, args).getString();
    }

    /** The game's selected language code, such as {@code en_us}. */
    public static String minecraftLanguage(Minecraft minecraft) {
        return minecraft.getLanguageManager().getSelected();
    }
}
