/*
 * A facing block whose right-click toggles a lid kept in its LaptopBlockEntity, which moves the
 * animation on each tick on both client and server. The click only starts an opening or closing
 * and the ticker does the rest, so the block, its entity and the ticker stay tied together through
 * ModBlockEntities.LAPTOP.
 */
package net.lansario.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.phys.BlockHitResult;
import net.lansario.init.ModBlockEntities;
import net.lansario.init.ModSounds;

/** The laptop: a right-click opens or closes its lid, which its block entity animates. */
public class LaptopBlock extends HorizontalDirectionalBlock implements EntityBlock {

    public static final MapCodec<LaptopBlock> CODEC = simpleCodec(LaptopBlock::new);

    public LaptopBlock(BlockBehaviour.Properties properties) {
        super(properties);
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
        // the screen faces the placing player
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Runs on both sides: the lid state is not synced, so each side animates its own copy.
        if (level.getBlockEntity(pos) instanceof LaptopBlockEntity be) {
            // When neither isClosed nor isOpen holds, the lid state is left as it is, yet the
            // sound below still plays.
            if (be.isClosed()) be.startOpening();
            else if (be.isOpen()) be.startClosing();
            // Passing the player makes the server send the sound to nearby players except this
            // one, who hears the copy played by its own client's call.
            level.playSound(player, pos, ModSounds.LAPTOP.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        }
        // SUCCESS on the client swings the arm; CONSUME on the server ends the interaction without
        // a swing.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LaptopBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // There is no client check here: both sides must tick their own lid copy, or the client's
        // lid would never move.
        return type == ModBlockEntities.LAPTOP.get() ? (l, p, s, be) -> ((LaptopBlockEntity) be).tick() : null;
    }
}
