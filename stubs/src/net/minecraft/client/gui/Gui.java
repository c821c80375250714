// Stand-in for Minecraft 26.1's Gui: the action-bar message is printed.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Gui {
    /**
     * animateColor is ignored; Minecraft uses it to cycle the text colour.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        System.out.println("[action bar] " + message.getString());
    }
}
