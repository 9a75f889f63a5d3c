/*
 * Finds Pixelmon Pokéstops, chests and Zygarde cells or cores in the fully loaded chunks around
 * the player and keeps them as block-centred places. places() first checks the config through
 * anyEnabled, then, at most once per rescan interval, walks each chunk within the capped radius.
 * It maps every block entity to a Kind through kindOf and the static block-path table, and refills
 * one shared static list. The same list object is returned on every call and is cleared and
 * rebuilt in place, so a caller holding it will see it change on a later call.
 */
package com.elletia.pixelgoradar.client.util;

import com.elletia.pixelgoradar.PixelGoRadarClient;
import com.elletia.pixelgoradar.handler.HandlerConfig;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeChestTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeStopTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.ZygardeCellTileEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Scans the tile entities already loaded in the client world for Pixelmon stops, chests and Zygarde
 * sources, rescanning at most every {@value #RESCAN_TICKS} ticks. A tile entity counts when it is a
 * Pokéstop, chest or Zygarde cell tile entity whose block is a {@code pixelmon:} block with a known
 * path.
 */
public final class PlaceTracker {
    /**
     * All state is static, so instances are not needed.
     */
    private PlaceTracker() {}

    /** How often it rescans the loaded chunks, in game ticks. */
    private static final int RESCAN_TICKS = 20;

    /** Caps the horizontal scan radius, in chunks, below the effective render distance. */
    private static final int MAX_CHUNK_RADIUS = 8;

    /**
     * Each constant names the pixelmon block path that kindOf matches exactly, plus its icon, its
     * filter label key and a getter for the config toggle that controls it.
     */
    public enum Kind {
        POKESTOP_COMMON(
                "common_pokestop",
                "textures/item/pokestop/common.png",
                "pixelgo_radar.filter.pokestop.common",
                config -> config.show_pokestop_common),
        POKESTOP_RARE(
                "rare_pokestop",
                "textures/item/pokestop/rare.png",
                "pixelgo_radar.filter.pokestop.rare",
                config -> config.show_pokestop_rare),
        POKESTOP_LEGENDARY(
                "legendary_pokestop",
                "textures/item/pokestop/legendary.png",
                "pixelgo_radar.filter.pokestop.legendary",
                config -> config.show_pokestop_legendary),
        CHEST_POKE(
                "poke_chest",
                "textures/block/poke_chest.png",
                "pixelgo_radar.filter.chest.poke",
                config -> config.show_chest_poke),
        CHEST_ULTRA(
                "ultra_chest",
                "textures/block/ultra_chest.png",
                "pixelgo_radar.filter.chest.ultra",
                config -> config.show_chest_ultra),
        CHEST_MASTER(
                "master_chest",
                "textures/block/master_chest.png",
                "pixelgo_radar.filter.chest.master",
                config -> config.show_chest_master),
        CHEST_BEAST(
                "beast_chest",
                "textures/block/beast_chest.png",
                "pixelgo_radar.filter.chest.beast",
                config -> config.show_chest_beast),
        ZYGARDE_CELL(
                "zygarde_cell",
                "textures/item/block/zygarde_cell.png",
                "pixelgo_radar.filter.zygarde.cell",
                config -> config.show_zygarde_cell),
        ZYGARDE_CORE(
                "zygarde_core",
                "textures/item/block/zygarde_core.png",
                "pixelgo_radar.filter.zygarde.core",
                config -> config.show_zygarde_core);

        /**
         * Registry path under the pixelmon namespace. It must be unique across constants, because
         * the lookup map keeps only the last kind put for a path.
         */
        private final String blockPath;
        private final ResourceLocation icon;
        private final String translationKey;
        /**
         * Stored as a function of the config rather than the value itself, so option() can read
         * the toggle from whichever HandlerConfig is passed in.
         */
        private final Function<HandlerConfig, ModConfigSpec.BooleanValue> option;

        Kind(
                String blockPath,
                String iconPath,
                String translationKey,
                Function<HandlerConfig, ModConfigSpec.BooleanValue> option) {
            this.blockPath = blockPath;
            // Icons resolve in the pixelmon namespace, so the textures come from that mod's
            // assets.
            this.icon = ResourceLocation.fromNamespaceAndPath("pixelmon", iconPath);
            this.translationKey = translationKey;
            this.option = option;
        }

        public ResourceLocation icon() {
            return icon;
        }

        public String translationKey() {
            return translationKey;
        }

        public ModConfigSpec.BooleanValue option(HandlerConfig config) {
            return option.apply(config);
        }

        /**
         * Reads the global client config on each call, so a toggle change shows up on the next
         * places() call.
         */
        public boolean enabled() {
            return option(PixelGoRadarClient.CONFIG).get();
        }
    }

    /** @param y block-center height. */
    public record TrackedPlace(Kind kind, double x, double y, double z) {}

    /**
     * Built once by the static block below from every Kind and used only by kindOf; no entry means
     * the block is not tracked.
     */
    private static final Map<String, Kind> BY_BLOCK_PATH = new HashMap<>();

    static {
        for (Kind kind : Kind.values()) {
            BY_BLOCK_PATH.put(kind.blockPath, kind);
        }
    }

    /**
     * The shared list returned by places(). lastScanTick holds the game time of the last scan, and
     * scanned set to false forces a scan on the next call.
     */
    private static final List<TrackedPlace> CACHE = new ArrayList<>();
    private static long lastScanTick;
    private static boolean scanned;

    /**
     * @return every tracked place in the loaded chunks, refreshed in place. Returns an empty list
     *     without scanning when the whole category is off.
     */
    public static List<TrackedPlace> places(Minecraft client) {
        ClientLevel level = client.level;
        // Clearing here drops places left from a previous world or session. Resetting scanned
        // makes the first call after re-enabling scan at once instead of waiting out the interval.
        if (level == null || client.player == null || !anyEnabled()) {
            CACHE.clear();
            scanned = false;
            return CACHE;
        }

        long now = level.getGameTime();
        // Rescans on the first call, when game time is lower than the recorded tick, or after 20
        // ticks. For example, with lastScanTick 100, a call at tick 119 returns the cache, while a
        // call at 120 rescans.
        if (!scanned || now < lastScanTick || now - lastScanTick >= RESCAN_TICKS) {
            scanned = true;
            lastScanTick = now;
            CACHE.clear();
            ChunkPos center = new ChunkPos(client.player.blockPosition());
            // A render distance of 12 gives a radius of 8, so the loops cover 17 by 17, or 289,
            // chunks around the player's chunk.
            int radius = Math.min(client.options.getEffectiveRenderDistance(), MAX_CHUNK_RADIUS);
            for (int chunkX = center.x - radius; chunkX <= center.x + radius; chunkX++) {
                for (int chunkZ = center.z - radius; chunkZ <= center.z + radius; chunkZ++) {
                    LevelChunk chunk =
                            level.getChunkSource().getChunk(chunkX, chunkZ, ChunkStatus.FULL, false);
                    if (chunk == null) {
                        continue;
                    }
                    for (Map.Entry<BlockPos, BlockEntity> entry :
                            chunk.getBlockEntities().entrySet()) {
                        // Places of disabled kinds are still added, because kindOf does not check
                        // each kind's toggle.
                        Kind kind = kindOf(entry.getValue());
                        if (kind != null) {
                            BlockPos pos = entry.getKey();
                            // Adding 0.5 on each axis moves the point from the block's minimum
                            // corner to its centre.
                            CACHE.add(new TrackedPlace(kind, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
                        }
                    }
                }
            }
        }
        return CACHE;
    }

    private static boolean anyEnabled() {
        for (Kind kind : Kind.values()) {
            if (kind.enabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for anything that is not a Pokéstop, chest or Zygarde cell tile entity, or
     * whose block is outside the pixelmon namespace, or whose path is not in the table. The
     * instanceof test runs first, so other block entities skip the registry lookup.
     */
    private static Kind kindOf(BlockEntity blockEntity) {
        if (!(blockEntity instanceof PokeStopTileEntity)
                && !(blockEntity instanceof PokeChestTileEntity)
                && !(blockEntity instanceof ZygardeCellTileEntity)) {
            return null;
        }
        ResourceLocation block = BuiltInRegistries.BLOCK.getKey(blockEntity.getBlockState().getBlock());
        if (!"pixelmon".equals(block.getNamespace())) {
            return null;
        }
        return BY_BLOCK_PATH.get(block.getPath());
    }
}
