package net.lansario.builder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A wheel mount: a wheel whose role (drive or steer) and keys are set with the Controller. It
 * counts as a wheel. Backed by a {@link WheelMountBlockEntity}.
 */
public class WheelMountBlock extends VehicleComponentBlock implements EntityBlock {
    public WheelMountBlock(BlockBehaviour.Properties props) { super(props); }

    /**
     * It reports WHEEL like WheelBlock, so it counts toward a build's wheels. Its role and keys
     * live in the block entity.
     */
    @Override public ComponentType getComponentType() { return ComponentType.WHEEL; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WheelMountBlockEntity(pos, state);
    }
}
