// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** No colour providers are registered here, so every tint is white (-1), as for an unregistered block. */
public class BlockColors {
    public int getColor(BlockState state, BlockGetter level, BlockPos pos, int tintIndex) { return -1; }
}
