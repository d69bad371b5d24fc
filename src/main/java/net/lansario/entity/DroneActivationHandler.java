/*
 * Handles a player right-clicking a drone, on the server only. Each such click is logged. With the
 * controller in hand, the drone is activated for that player if it has no operator yet, and the
 * interaction is canceled.
 */
package net.lansario.entity;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Activates an idle drone when a player right-clicks it while holding the
 * controller.
 */
@EventBusSubscriber(modid = "lansario")
public class DroneActivationHandler {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getTarget() instanceof DroneEntity drone)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        LogUtils.getLogger()
                .info("[Tornado7][DRONE] interact: item={} operatorEmpty={}",
                        event.getItemStack().getItem(), drone.getOperator().isEmpty());

        // Only the controller can activate a drone.
        if (!event.getItemStack().is(net.lansario.init.ModItems.CONTROLLER.get())) return;

        if (drone.getOperator().isEmpty()) {
            LogUtils.getLogger()
                    .info("[Tornado7][DRONE] activate -> {}", player.getName().getString());
            drone.activate(player);
        }
        // Cancels even when the drone already has an operator, so a controller click on a drone is
        // always consumed here.
        event.setCanceled(true);
    }
}
