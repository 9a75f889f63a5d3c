// Stand-in for Minecraft's ClientChunkCache: the chunks that the client has loaded, by position.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;

public class ClientChunkCache {
    private final Map<List<Integer>, LevelChunk> chunks = new HashMap<>();

    /** Only loaded chunks come back; a client never loads one on request, so the last argument changes nothing. */
    public LevelChunk getChunk(int x, int z, ChunkStatus status, boolean load) {
        // Null when missing; the game returns its empty chunk instead if load is true.
        return chunks.get(List.of(x, z));
    }

    LevelChunk load(int x, int z) {
        return chunks.computeIfAbsent(List.of(x, z), key -> new LevelChunk());
    }
}
