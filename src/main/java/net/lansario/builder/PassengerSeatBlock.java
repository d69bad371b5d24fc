package net.lansario.builder;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A non-steering seat: counts as a component and rides along. */
public class PassengerSeatBlock extends VehicleComponentBlock {
    public PassengerSeatBlock(BlockBehaviour.Properties props) { super(props); }
    /**
     * SEAT has no configuration screen. The controller only shows a hint for it.
     */
    @Override public ComponentType getComponentType() { return ComponentType.SEAT; }
}
