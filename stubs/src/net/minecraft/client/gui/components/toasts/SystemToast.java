// Stand-in for Minecraft 26.1's SystemToast: a toast prints its title and message on one line.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public final class SystemToast {
    private SystemToast() {
    }

    /**
     * Ignores manager and id; Minecraft queues the toast on the manager.
     */
    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        System.out.println("[toast] " + title.getString() + ": " + message.getString());
    }

    public enum SystemToastId {
        PERIODIC_NOTIFICATION
    }
}
