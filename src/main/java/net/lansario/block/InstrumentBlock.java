/*
 * Places a facing block whose block entity type comes through a supplier, so that type is looked
 * up only when a block entity is made or a ticker is asked for. The codec and both entity hooks
 * share that one supplier, and only the server ever gets a ticker.
 */
package net.lansario.block;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Thermometer or hygrometer: holds an {@link InstrumentBlockEntity} of its own type and ticks it
 * on the server; the type decides which reading it samples.
 */
public class InstrumentBlock extends HorizontalDirectionalBlock implements EntityBlock {

    /**
     * Read lazily: get() runs only in newBlockEntity and getTicker, never in the constructor.
     */
    private final Supplier<BlockEntityType<InstrumentBlockEntity>> type;
    private final MapCodec<InstrumentBlock> codec;

    public InstrumentBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<InstrumentBlockEntity>> type) {
        super(properties);
        this.type = type;
        // The codec rebuilds the block from its properties alone, so it captures this supplier to
        // carry the entity type that the properties can't hold.
        this.codec = simpleCodec(p -> new InstrumentBlock(p, type));
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // the dial faces the placing player
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The parameter type shadows the field, hence this.type. A ticker comes back only for this
        // block's own type, compared by reference, and never on the client, so the cast below
        // never meets another entity type.
        if (level.isClientSide() || type != this.type.get()) return null;
        return (l, p, s, be) -> InstrumentBlockEntity.serverTick(l, p, s, (InstrumentBlockEntity) be);
    }
}
