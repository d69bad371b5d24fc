/*
 * On the server, cancels a player's sneak-dismount from a living tornado vehicle unless
 * allowIntentionalDismount is set. Mount events and other entities pass through untouched.
 */
package net.lansario.entity;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

@EventBusSubscriber(modid = "lansario")
public class VehicleMountHandler {

    // When true, sneaking players may dismount from vehicles.
    public static boolean allowIntentionalDismount = false;

    @SubscribeEvent
    public static void onDismount(EntityMountEvent event) {
        // Mount events pass through untouched; the rule is the server's.
        if (!event.isDismounting() || event.getEntityMounting().level().isClientSide()) return;

        if (event.getEntityBeingMounted() instanceof BaseTornadoVehicleEntity
                && event.getEntityMounting() instanceof Player player) {
            // A dismount without sneaking, for example when the vehicle itself ejects riders,
            // still goes through, and so does one from a vehicle that is no longer alive.
            if (player.isShiftKeyDown() && !allowIntentionalDismount
                    && event.getEntityBeingMounted().isAlive()) {
                event.setCanceled(true);
            }
        }
    }
}
