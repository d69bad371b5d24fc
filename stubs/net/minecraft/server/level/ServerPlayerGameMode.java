// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * What a player does to blocks on the server: breaking (BlockEvent.BreakEvent first) and using an item
 * on a block (RightClickBlock, the block's own use, then the item; blocks the item places are
 * captured and posted as BlockEvent.EntityPlaceEvent, and put back if that is cancelled).
 */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        return true;
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }
    public boolean isCreative() { return gameModeForPlayer.isCreative(); }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (gameModeForPlayer == GameType.SPECTATOR || state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        BlockEntity be = level.getBlockEntity(pos);
        Block block = state.getBlock();
        BlockState destroyed = block.playerWillDestroy(level, pos, state, player);
        // A block that needs the correct tool never drops here, even with that tool, and the held
        // item takes no damage; NeoForge asks the player's tool and calls its mineBlock.
        boolean canHarvest = !isCreative() && !destroyed.requiresCorrectToolForDrops();
        boolean removed = level.setBlock(pos, level.getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
        if (removed) {
            block.destroy(level, pos, destroyed);
            if (canHarvest) Block.dropResources(destroyed, level, pos, be);
        }
        return true;
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        // Only cancellation is read, whereas NeoForge also honours the event's use-block and
        // use-item settings.
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit)).isCanceled()) return InteractionResult.PASS;
        // A spectator gets PASS here even on a block with a menu, while Minecraft opens that menu
        // for a spectator.
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        boolean holding = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
        boolean bypassBlock = player.isSecondaryUseActive() && holding;
        if (!bypassBlock) {
            ItemInteractionResult itemResult = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
            if (itemResult.consumesAction()) return itemResult.result();
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r = state.useWithoutItem(level, player, hit);
                if (r.consumesAction()) return r;
            }
        }
        // No item cooldown is checked here, unlike Minecraft.
        if (stack.isEmpty()) return InteractionResult.PASS;
        UseOnContext context = new UseOnContext(player, hand, hit);
        int count = stack.getCount();
        InteractionResult r = placeItemIntoWorld(level, stack, context);
        if (isCreative()) stack.setCount(count);
        return r;
    }

    /** Uses the item on the block with the level capturing what it places, then posts the place events. */
    private InteractionResult placeItemIntoWorld(Level level, ItemStack stack, UseOnContext context) {
        if (level.isClientSide()) return stack.useOn(context);
        ItemStack before = stack.copy();
        level.captureBlockSnapshots = true;
        InteractionResult r;
        try {
            r = stack.useOn(context);
        } finally {
            level.captureBlockSnapshots = false;
        }
        List<BlockSnapshot> snapshots = new ArrayList<>(level.capturedBlockSnapshots);
        level.capturedBlockSnapshots.clear();
        if (snapshots.isEmpty()) return r;
        boolean cancelled = false;
        // One EntityPlaceEvent is posted per captured block, while NeoForge posts a single
        // EntityMultiPlaceEvent when more than one block was placed.
        if (r.consumesAction()) {
            for (BlockSnapshot snap : snapshots) {
                BlockState against = level.getBlockState(snap.getPos().relative(context.getClickedFace().getOpposite()));
                cancelled |= NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snap, against, player)).isCanceled();
            }
        }
        if (cancelled) {
            for (int i = snapshots.size() - 1; i >= 0; i--) snapshots.get(i).restore();
            stack.setCount(before.getCount());
            return InteractionResult.FAIL;
        }
        for (BlockSnapshot snap : snapshots) {
            BlockState old = snap.getState();
            BlockState now = level.getBlockState(snap.getPos());
            now.onPlace(level, snap.getPos(), old, false);
            level.markAndNotifyBlock(snap.getPos(), null, old, now, Block.UPDATE_ALL, 512);
        }
        return r;
    }
}
