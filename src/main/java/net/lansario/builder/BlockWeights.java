package net.lansario.builder;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Weight derived straight from the game's own block data: a block's
 * explosion resistance serves as its weight, so any block registered by any
 * mod is weighed without a per-block table.
 */
public final class BlockWeights {

    private BlockWeights() {
    }

    /**
     * Block weight = explosion resistance, clamped to 1..1200; air weighs
     * nothing.
     */
    public static double weightOf(BlockState state) {
        // Air is exactly zero, so empty cells add no mass.
        if (state.isAir()) {
            return 0.0;
        }
        double resistance = state.getBlock().getExplosionResistance();
        // A resistance of 0.5 weighs 1, and any resistance above 1200 weighs 1200.
        return Math.max(1.0, Math.min(resistance, 1200.0));
    }
}
