package net.lansario.weather;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Atmosphere Selector</b> &mdash; sets the two corners of an Atmosphere Isolator
 * region.
 * <p>
 * Each <b>use</b> stamps a corner: the first sets corner&nbsp;1, the second sets
 * corner&nbsp;2, and a third starts a fresh selection. Using it on a block takes that
 * block's position; using it in the air ray-casts up to 48 blocks and takes the block
 * hit, or the end point of the ray if nothing is hit.
 * <p>
 * Once both corners are set, the {@link AtmosphereIsolatorItem} creates the region.
 * Corner state is stored on the stack in {@link DataComponents#CUSTOM_DATA}.
 */
public class AtmosphereSelectorItem extends Item {

    public AtmosphereSelectorItem(Item.Properties properties) {
        super(properties);
    }

    /** Right-clicking a block sets the corner to that block's own position. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        setCorner(context.getItemInHand(), context.getClickedPos(), context.getPlayer());
        // The client and server both run setCorner, so each side's stack sees the same corner
        // count.
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }

    /** Right-clicking in the air ray-casts to a block and sets the corner there. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        double reach = 48.0;
        Vec3 eye = player.getEyePosition(1.0F);
        // The ray ends exactly 48 blocks out; when nothing is hit, that end point becomes the
        // corner, even in open air.
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(reach));
        BlockHitResult hit = level.clip(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // OUTLINE with Fluid.NONE means the ray passes through water and lava and stops at block
        // outlines.
        BlockPos pos = hit.getType() == HitResult.Type.BLOCK ? hit.getBlockPos() : BlockPos.containing(end);
        setCorner(stack, pos, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    // --- corner helpers ---

    private static CompoundTag tagOf(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // The tag is a copy, so edits take effect only when written back with stack.set.
        return data == null ? new CompoundTag() : data.copyTag();
    }

    /** Set corner 1 on the first placement, corner 2 on the second, then restart. */
    public static void setCorner(ItemStack stack, BlockPos pos, @Nullable Player player) {
        CompoundTag tag = tagOf(stack);
        boolean hasP1 = tag.contains("pos1");
        boolean hasP2 = tag.contains("pos2");
        // Only "pos1 without pos2" counts as mid-selection; every other state, including a stray
        // pos2 alone, restarts at corner 1.
        if (hasP1 && !hasP2) {
            tag.put("pos2", NbtUtils.writeBlockPos(pos));
            msg(player, "§6Atmosphere Selector §7| corner 2 set — scroll=height, then use the Isolator");
        } else {
            // nothing set yet, or both set -> start a new selection
            tag.put("pos1", NbtUtils.writeBlockPos(pos));
            // Removing pos2 here keeps a fresh corner 1 from pairing with the corner 2 of the
            // previous selection.
            tag.remove("pos2");
            msg(player, "§6Atmosphere Selector §7| corner 1 set — scroll to set height");
        }
        // The component must be replaced rather than edited, because tagOf handed out a copy.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** Moves the newest picked corner (pos2 if present, else pos1) up or down; null when none is set. */
    @Nullable
    public static BlockPos nudgeCorner(ItemStack stack, int dy) {
        CompoundTag tag = tagOf(stack);
        String key = tag.contains("pos2") ? "pos2" : (tag.contains("pos1") ? "pos1" : null);
        if (key == null) return null;
        BlockPos cur = NbtUtils.readBlockPos(tag, key).orElse(null);
        if (cur == null) return null;
        BlockPos p = cur.above(dy);
        tag.put(key, NbtUtils.writeBlockPos(p));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return p;
    }

    /** Clear the selection (done by the Isolator after it builds a region). */
    public static void clearCorners(ItemStack stack) {
        CompoundTag tag = tagOf(stack);
        tag.remove("pos1");
        tag.remove("pos2");
        // Other custom-data keys survive; only the two corner keys are removed.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    @Nullable
    public static BlockPos getPos1(ItemStack stack) {
        // A missing or malformed entry gives null, which the isolator reads as an unset corner.
        return NbtUtils.readBlockPos(tagOf(stack), "pos1").orElse(null);
    }

    @Nullable
    public static BlockPos getPos2(ItemStack stack) {
        return NbtUtils.readBlockPos(tagOf(stack), "pos2").orElse(null);
    }

    private static void msg(@Nullable Player player, String text) {
        if (player != null) {
            player.displayClientMessage(Component.literal(text), true);
        }
    }
}
