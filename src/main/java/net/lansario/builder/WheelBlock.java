package net.lansario.builder;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A plain wheel (small, medium or large); a build needs four or more. */
public class WheelBlock extends VehicleComponentBlock {
    public WheelBlock(BlockBehaviour.Properties props) { super(props); }

    /**
     * WheelMountBlock reports the same type, so both count as wheels.
     */
    @Override public ComponentType getComponentType() { return ComponentType.WHEEL; }
}
