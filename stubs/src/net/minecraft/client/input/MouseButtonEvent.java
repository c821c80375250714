// Stand-in for Minecraft 26.1's MouseButtonEvent: a pointer position in GUI pixels and a button.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
