// Stand-in for Pixelmon's PokeStopTileEntity: the block entity of a Pokéstop, placed by the host.
package com.pixelmonmod.pixelmon.blocks.tileentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PokeStopTileEntity extends BlockEntity {

    public PokeStopTileEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
