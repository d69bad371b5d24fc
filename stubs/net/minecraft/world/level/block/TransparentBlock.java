// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft, not a HalfTransparentBlock.
 */
public class TransparentBlock extends Block {
    public static final MapCodec<TransparentBlock> CODEC = simpleCodec(TransparentBlock::new);

    public TransparentBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected MapCodec<? extends TransparentBlock> codec() { return CODEC; }
}
