/*
 * Defines the anchor spike as a vehicle component with a horizontal FACING set opposite the
 * placer's look and kept through rotation and mirroring. Its block model is left out of the chunk
 * mesh, so the block entity renderer alone shows it, and each spike gets a SpikeBlockEntity that
 * holds its key.
 */
package net.lansario.builder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * The anchor spike: deployed on its bound key to hold the build in a storm. Drawn by its block
 * entity renderer, turned to FACING. Backed by a {@link SpikeBlockEntity}.
 */
public class SpikeBlock extends VehicleComponentBlock implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public SpikeBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override public ComponentType getComponentType() { return ComponentType.SPIKE; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Opposite the player's look: a player looking east places a spike facing WEST, toward
        // them.
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Structure rotation carries the facing along; COUNTERCLOCKWISE_90 turns NORTH into WEST.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A mirror across the facing's axis flips it by CLOCKWISE_180, so LEFT_RIGHT turns NORTH
        // into SOUTH; other facings stay as they are.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // the spike model is drawn by SpikeBlockEntityRenderer
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SpikeBlockEntity(pos, state);
    }
}
