// Stand-in for Minecraft's DeltaTracker: the frame timing handed to HUD layers, which the mod does not read.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
