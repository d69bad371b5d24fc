package net.lansario.builder;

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
 * The Vehicle Assembly Maul. Both click types write a corner into the held
 * item's own data components — positions live on the <em>item</em>, never in
 * world NBT.
 *
 * <ul>
 *   <li><b>Right-click</b> — set corner 1, or corner 2 when only corner 1
 *       is set.</li>
 *   <li><b>Mouse scroll</b> — adjust the selection's height.</li>
 *   <li><b>Left-click</b> — assemble with the current corners.</li>
 * </ul>
 */
public class AssemblerToolItem extends Item {

    public AssemblerToolItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        setCorner(context.getItemInHand(), context.getClickedPos(), context.getPlayer());
        // There is no side check, so the corner is written on whichever side runs this.
        return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
    }

    /**
     * Right-click air: count as clicking the block the maul points at, up to
     * 48 blocks away. With no block in that range, the point at the end of
     * the ray is used.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The ray runs 48 blocks from the eye along the look direction.
        double reach = 48.0;
        Vec3 eye = player.getEyePosition(1.0F);
        Vec3 end = eye.add(player.getViewVector(1.0F).scale(reach));
        // OUTLINE with Fluid.NONE means the ray passes through water and lava and stops on block
        // outlines.
        BlockHitResult hit = level.clip(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // If the ray misses, the corner is the block containing the ray's end point, which may be
        // air.
        BlockPos pos = hit.getType() == HitResult.Type.BLOCK
                ? hit.getBlockPos() : BlockPos.containing(end);
        setCorner(stack, pos, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * This returns a copy, or an empty tag when the stack has no custom data. Edits only take
     * effect once written back with stack.set.
     */
    private static CompoundTag tagOf(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag();
    }

    /**
     * Clicks cycle through states: no corners gives corner 1, corner 1 alone gives corner 2, and
     * both set restarts at corner 1 with corner 2 cleared.
     */
    public static void setCorner(ItemStack stack, BlockPos pos, @Nullable Player player) {
        CompoundTag tag = tagOf(stack);
        boolean hasP1 = tag.contains("pos1");
        boolean hasP2 = tag.contains("pos2");
        if (hasP1 && !hasP2) {
            tag.put("pos2", NbtUtils.writeBlockPos(pos));
            msg(player, "§bMaul §7| corner 2 — scroll=height, left-click=assemble");
        } else {
            tag.put("pos1", NbtUtils.writeBlockPos(pos));
            tag.remove("pos2");
            msg(player, "§bMaul §7| corner 1 — scroll to set height");
        }
        // This write-back is required because the tag is a copy.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Only the two corner keys are removed. Any other custom data stays on the stack.
     */
    public static void clearCorners(ItemStack stack) {
        CompoundTag tag = tagOf(stack);
        tag.remove("pos1");
        tag.remove("pos2");
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    @Nullable
    public static BlockPos getPos1(ItemStack stack) {
        // Returns null when the key is absent or unreadable.
        return NbtUtils.readBlockPos(tagOf(stack), "pos1").orElse(null);
    }

    @Nullable
    public static BlockPos getPos2(ItemStack stack) {
        return NbtUtils.readBlockPos(tagOf(stack), "pos2").orElse(null);
    }

    private static void msg(@Nullable Player player, String text) {
        if (player != null) {
            // Passing true shows the text above the hotbar instead of in chat.
            player.displayClientMessage(Component.literal(text), true);
        }
    }
}
