/*
 * Defines the driver's seat as a vehicle component with one horizontal FACING that holds through
 * placement, structure rotation and mirroring. Placement takes the player's look, rotate and
 * mirror turn that direction, and each seat gets a MainSeatBlockEntity.
 */
package net.lansario.builder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * The driver's seat. Its FACING is the build's nose: VehicleAssembler turns the captured build so
 * the seat faces south. Backed by a {@link MainSeatBlockEntity}.
 */
public class MainSeatBlock extends VehicleComponentBlock implements EntityBlock {

    /**
     * This is the shared vanilla horizontal facing property, so code that reads
     * BlockStateProperties.HORIZONTAL_FACING sees the seat's direction.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public MainSeatBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override public ComponentType getComponentType() { return ComponentType.MAIN_SEAT; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /**
     * A player looking east places a seat facing EAST.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // faces the way the placing player looks, so the build drives that way
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        // Turns the facing with the structure: CLOCKWISE_90 makes NORTH into EAST.
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring becomes a rotation: a mirror across the facing's axis gives CLOCKWISE_180, so
        // FRONT_BACK turns EAST into WEST and leaves NORTH as it is.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MainSeatBlockEntity(pos, state);
    }
}
