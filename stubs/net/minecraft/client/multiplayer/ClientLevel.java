// Stand-in for Minecraft's ClientLevel: the client world's game time, its loaded chunks and the entities that the host adds.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel {
    private final ClientChunkCache chunkSource = new ClientChunkCache();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public ClientChunkCache getChunkSource() {
        return chunkSource;
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    /** Puts the block entity into its chunk, which is loaded from then on. */
    public void setBlockEntity(BlockEntity blockEntity) {
        final ChunkPos chunk = new ChunkPos(blockEntity.getBlockPos());
        chunkSource.load(chunk.x, chunk.z).setBlockEntity(blockEntity);
    }
}
