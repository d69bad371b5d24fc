package net.lansario.weather;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Atmosphere Isolator</b> &mdash; creates and removes simulation regions.
 * <p>
 * <ul>
 *   <li><b>Use</b> inside a region, or while looking at one &rarr; delete it.</li>
 *   <li>Otherwise, <b>use</b> &rarr; create a simulation region from the Atmosphere
 *       Selector's two corners; the player needs a selector in their inventory
 *       carrying a complete selection (both corners set). The selection is cleared
 *       once the region is created.</li>
 * </ul>
 */
public class AtmosphereIsolatorItem extends Item {

    public AtmosphereIsolatorItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The client only reports success so the hand animates; region lookup, creation and
        // removal happen on the server.
        if (level.isClientSide) return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), true);
        ServerLevel serverLevel = (ServerLevel) level;
        SimRegionManager mgr = SimRegionManager.get(serverLevel);

        // 1) Delete the region you're standing in or looking at.
        BlockPos hit = findRegionAlongView(mgr, player);
        // Removal is tried before creation, so using the isolator inside or facing a region never
        // builds an overlapping one there.
        if (hit != null && mgr.removeAt(hit)) {
            player.displayClientMessage(Component.translatable("lansario.isolator.removed"), true);
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), false);
        }

        // 2) Otherwise build one from a completed selection in the inventory.
        BlockPos corner1 = null;
        BlockPos corner2 = null;
        ItemStack selector = null;
        // Only the first selector with both corners set is used; selectors with a half-finished
        // selection are skipped.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof AtmosphereSelectorItem) {
                BlockPos pos1 = AtmosphereSelectorItem.getPos1(stack);
                BlockPos pos2 = AtmosphereSelectorItem.getPos2(stack);
                if (pos1 != null && pos2 != null) {
                    corner1 = pos1;
                    corner2 = pos2;
                    selector = stack;
                    break;
                }
            }
        }
        // Both corners are set together in the loop, so checking one would do; a null here means
        // no complete selection was found.
        if (corner1 != null && corner2 != null) {
            SimRegion region = mgr.create(corner1, corner2);
            // A null region is reported as the limit message with the fixed arguments 256 and 8.
            if (region == null) {
                player.displayClientMessage(Component.translatable("lansario.isolator.limit",
                        SimRegionManager.MAX_EDGE, SimRegionManager.MAX_REGIONS), true);
                return InteractionResultHolder.fail(player.getItemInHand(hand));
            }
            // Clearing happens only after a successful create, so a failed attempt keeps the
            // selection for a retry.
            AtmosphereSelectorItem.clearCorners(selector);
            // Bounds are inclusive, so the size is max minus min plus one; corners 10 and 12 give
            // a width of 3.
            player.displayClientMessage(Component.translatable("lansario.isolator.created",
                    region.maxX - region.minX + 1,
                    region.maxY - region.minY + 1,
                    region.maxZ - region.minZ + 1), false);
            return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), false);
        }

        player.displayClientMessage(Component.translatable("lansario.isolator.noselection"), true);
        return InteractionResultHolder.fail(player.getItemInHand(hand));
    }

    /** A block to test for region membership: the block you stand in, else a ray cast
     *  along your view (up to 64 blocks) so you can point at a region instead of
     *  entering it. Null if nothing along the way is inside a region. */
    private static BlockPos findRegionAlongView(SimRegionManager mgr, Player player) {
        BlockPos feet = player.blockPosition();
        // The standing block is checked first, so a region around the player wins over one further
        // along the view.
        if (mgr.regionAt(feet) != null) return feet;
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0F);
        // Sampling every half block gives 128 points over 64 blocks; a region thinner than the
        // step can be stepped over on a diagonal.
        for (double distance = 0.5; distance <= 64.0; distance += 0.5) {
            BlockPos point = BlockPos.containing(
                    eye.x + look.x * distance, eye.y + look.y * distance, eye.z + look.z * distance);
            if (mgr.regionAt(point) != null) return point;
        }
        return null;
    }
}
