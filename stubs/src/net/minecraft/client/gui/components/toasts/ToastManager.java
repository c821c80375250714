// Stand-in for Minecraft 26.1's ToastManager: toasts are printed, so nothing is kept here.
package net.minecraft.client.gui.components.toasts;

public final class ToastManager {
}
