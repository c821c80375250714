// Stand-in for Minecraft 26.1's ClientLevel: present while in a game.
package net.minecraft.client.multiplayer;

public final class ClientLevel {
}
