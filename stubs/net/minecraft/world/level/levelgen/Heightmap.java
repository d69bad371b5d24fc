// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    private static final Predicate<BlockState> NOT_AIR = s -> !s.isAir();
    private static final Predicate<BlockState> MATERIAL_MOTION_BLOCKING = BlockState::blocksMotion;

    public enum Types {
        WORLD_SURFACE_WG(NOT_AIR),
        WORLD_SURFACE(NOT_AIR),
        OCEAN_FLOOR_WG(MATERIAL_MOTION_BLOCKING),
        OCEAN_FLOOR(MATERIAL_MOTION_BLOCKING),
        MOTION_BLOCKING(s -> s.blocksMotion() || !s.getFluidState().isEmpty()),
        /**
         * Leaves are spotted by the leaves block tag in this stub, whereas the game tests whether
         * the block is a leaves block class.
         */
        MOTION_BLOCKING_NO_LEAVES(s -> (s.blocksMotion() || !s.getFluidState().isEmpty()) && !s.is(BlockTags.LEAVES));

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) { this.isOpaque = isOpaque; }

        public Predicate<BlockState> isOpaque() { return isOpaque; }
    }
}
