// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike the game's, each fluid here has one fixed state, with no levels.
 */
public class Fluid {
    private final String name;
    private final Supplier<BlockState> legacyBlock;
    private final FluidState defaultState;

    Fluid(String name, boolean source, Supplier<BlockState> legacyBlock) {
        this.name = name;
        this.legacyBlock = legacyBlock;
        this.defaultState = new FluidState(this, source);
    }

    public FluidState defaultFluidState() { return defaultState; }
    protected boolean isEmpty() { return this == Fluids.EMPTY; }
    BlockState legacyBlock() { return legacyBlock.get(); }

    @Override public String toString() { return name; }
}
