// Stand-in for Minecraft 26.1's DeltaTracker: nothing the mod reads.
package net.minecraft.client;

public interface DeltaTracker {
}
