// Stand-in for Minecraft's BuiltInRegistries: the block registry, filled by the host; an unregistered block is air, as in the game.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedRegistry<>() {
        private final ResourceLocation air = ResourceLocation.fromNamespaceAndPath("minecraft", "air");
        private final Map<Block, ResourceLocation> ids = new HashMap<>();

        @Override
        public ResourceLocation getKey(Block block) {
            return ids.getOrDefault(block, air);
        }

        @Override
        public void register(ResourceLocation id, Block block) {
            // Accepts a block at any time, a later id replacing the earlier one; the game freezes
            // its registry once loading ends.
            ids.put(block, id);
        }
    };
}
