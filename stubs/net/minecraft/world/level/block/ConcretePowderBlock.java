// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ConcretePowderBlock extends Block {
    public static final MapCodec<ConcretePowderBlock> CODEC = simpleCodec(ConcretePowderBlock::new);

    /**
     * Unlike Minecraft's, takes no hardened block and never falls.
     */
    public ConcretePowderBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected MapCodec<ConcretePowderBlock> codec() { return CODEC; }
}
