package net.lansario.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.lansario.util.ClientAccess;

/**
 * Warm front: warms and moistens the sim regions it advances toward (SimRegionManager's front
 * scan). FACING is the way it advances; ColdFrontBlock uses the same property.
 */
public class WarmFrontBlock extends HorizontalDirectionalBlock {

    /**
     * Decodes from block properties alone. FACING is block state and is not part of the codec.
     */
    public static final MapCodec<WarmFrontBlock> CODEC = simpleCodec(WarmFrontBlock::new);

    public WarmFrontBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the default; getStateForPlacement always sets FACING from the placing
        // player.
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // advances the way the placing player looks
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection());
    }

    /**
     * true marks this front as warm; ColdFrontBlock passes false for the same call.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // the client's display tick keeps the front's arrows drawn (FrontArrowRenderer)
        ClientAccess.trackFront(pos, state.getValue(FACING), true, level.getGameTime());
    }
}
