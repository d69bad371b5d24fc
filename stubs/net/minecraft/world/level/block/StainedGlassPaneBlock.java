// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StainedGlassPaneBlock extends Block {
    public static final MapCodec<StainedGlassPaneBlock> CODEC = simpleCodec(StainedGlassPaneBlock::new);
    private static final VoxelShape POST = Block.box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0);

    public StainedGlassPaneBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected MapCodec<StainedGlassPaneBlock> codec() { return CODEC; }

    /**
     * Always the centre post; Minecraft widens it toward connected neighbours.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return POST; }
}
