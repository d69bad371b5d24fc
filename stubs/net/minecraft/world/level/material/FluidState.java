// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid fluid;
    private final boolean source;

    FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public boolean isEmpty() { return fluid.isEmpty(); }
    public boolean isSource() { return source; }
    public boolean is(Fluid f) { return fluid == f; }
    public BlockState createLegacyBlock() { return fluid.legacyBlock(); }

    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
