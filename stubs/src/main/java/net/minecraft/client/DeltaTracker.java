// Stand-in for Minecraft's frame timing handed to HUD callbacks.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean ignoreFreeze);
}
