// Stand-in for Minecraft's ChunkStatus: the status of a fully loaded chunk.
package net.minecraft.world.level.chunk.status;

public enum ChunkStatus {
    FULL
}
