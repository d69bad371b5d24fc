package net.lansario.builder;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Base for the component blocks (wheels, hydraulic ram, spike, seats) — each
 * is a real block in the world that plays a role in a vehicle build.
 */
public abstract class VehicleComponentBlock extends Block {
    /**
     * The controller and the assembler recognize components by this type and getComponentType, not
     * by individual blocks.
     */
    public VehicleComponentBlock(BlockBehaviour.Properties props) { super(props); }

    /** The vehicle role this block plays in a build. */
    public abstract ComponentType getComponentType();
}
