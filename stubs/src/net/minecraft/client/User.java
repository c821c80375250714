// Stand-in for Minecraft 26.1's User: the player's name.
package net.minecraft.client;

public record User(String getName) {
}
