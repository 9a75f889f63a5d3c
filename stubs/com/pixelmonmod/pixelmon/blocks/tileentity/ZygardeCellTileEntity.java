// Stand-in for Pixelmon's ZygardeCellTileEntity: the block entity of a Zygarde cell or core, placed by the host.
package com.pixelmonmod.pixelmon.blocks.tileentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ZygardeCellTileEntity extends BlockEntity {

    public ZygardeCellTileEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
