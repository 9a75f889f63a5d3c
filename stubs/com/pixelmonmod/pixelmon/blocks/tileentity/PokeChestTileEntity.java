// Stand-in for Pixelmon's PokeChestTileEntity: the block entity of a Poké chest of any tier, placed by the host.
package com.pixelmonmod.pixelmon.blocks.tileentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PokeChestTileEntity extends BlockEntity {

    public PokeChestTileEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
