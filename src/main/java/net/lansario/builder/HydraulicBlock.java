package net.lansario.builder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The hydraulic ram: sets the vehicle's ride height. One ram per two wheels
 * gives the full effect. Backed by a {@link HydraulicBlockEntity}.
 */
public class HydraulicBlock extends VehicleComponentBlock implements EntityBlock {
    public HydraulicBlock(BlockBehaviour.Properties p) { super(p); }

    /**
     * This type drives the hydraulic hint in ControllerItem and the ram count shown after
     * assembly.
     */
    @Override public ComponentType getComponentType() { return ComponentType.HYDRAULIC; }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Through EntityBlock, every placed ram gets its own HydraulicBlockEntity.
        return new HydraulicBlockEntity(pos, state);
    }
}
