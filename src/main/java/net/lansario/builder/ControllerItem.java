/*
 * Reacts to the Controller being used on a block, branching on what was clicked. Wheel mounts,
 * spikes, hydraulic rams and main seats form the configurable group: a sneak-click opens that
 * block's configuration screen on the client, and a plain click shows a hint overlay. Any other
 * vehicle component gets a one-line role description, sent from the server side only. A click on
 * any other block, or a use with no player, returns PASS so normal handling continues.
 */
package net.lansario.builder;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.lansario.util.ClientAccess;

/**
 * The Controller — one hand-held controller for every vehicle block.
 *
 * <ul>
 *   <li>Wheel mount, spike, hydraulic ram, main seat — Sneak + right-click
 *       opens its configuration screen; a plain right-click shows a hint.
 *   <li>Any other component block — a chat hint for its role.
 * </ul>
 */
public class ControllerItem extends Item {

    public ControllerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Every branch below messages the player or checks sneaking, so a use with no player, such
        // as one made by a machine, is passed on untouched.
        if (context.getPlayer() == null) {
            return InteractionResult.PASS;
        }
        Level level = context.getLevel();
        BlockState state = level.getBlockState(context.getClickedPos());
        boolean configurable = state.getBlock() instanceof WheelMountBlock
                || state.getBlock() instanceof SpikeBlock
                || state.getBlock() instanceof MainSeatBlock
                || state.getBlock() instanceof HydraulicBlock;
        if (configurable) {
            // Configuration takes the sneak-click; a plain click only shows
            // how to get there.
            if (!context.getPlayer().isShiftKeyDown()) {
                context.getPlayer().displayClientMessage(
                        Component.literal("§eController §7| hold §fSneak §7+ right-click to configure"),
                        true);
                // Success here stops the click from falling through to the block's own use action,
                // even though only the hint ran.
                return InteractionResult.sidedSuccess(level.isClientSide());
            }
            // The server still returns success below, so both sides agree the click was consumed.
            if (level.isClientSide()) {
                // Configuration screens open on the client only.
                if (state.getBlock() instanceof WheelMountBlock) {
                    ClientAccess.openWheelMountScreen(context.getClickedPos());
                } else if (state.getBlock() instanceof SpikeBlock) {
                    ClientAccess.openSpikeBindScreen(context.getClickedPos());
                } else if (state.getBlock() instanceof HydraulicBlock) {
                    ClientAccess.openHydraulicBindScreen(context.getClickedPos());
                } else {
                    // Of the four configurable classes, only MainSeatBlock is left in this branch,
                    // so it gets the speed-limit screen.
                    ClientAccess.openSeatSpeedScreen(context.getClickedPos());
                }
            }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        if (state.getBlock() instanceof VehicleComponentBlock comp) {
            if (!level.isClientSide()) {
                // A switch expression must cover every ComponentType constant, so adding a
                // constant to the enum means adding a case here.
                String role = switch (comp.getComponentType()) {
                    case WHEEL -> "wheel";
                    case SPIKE -> "spike — anchors the build, bind a key with Sneak + right-click";
                    case HYDRAULIC -> "hydraulic ram — ride height; bind a key with Sneak + right-click. One ram per two wheels = full effect";
                    case MAIN_SEAT -> "main seat — §fthe way it faces is the way the vehicle drives§7; Sneak + right-click for the speed limit and the forward direction";
                    case SEAT -> "passenger seat";
                };
                context.getPlayer().displayClientMessage(
                        Component.literal("§eController §7| " + role), true);
            }
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
        return InteractionResult.PASS;
    }
}
