package net.lansario.entity;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Routes server-side block right-clicks to nearby Titus entities so they can
 * attach their winch to the clicked position.
 */
@EventBusSubscriber(modid = "lansario")
public class WinchHandler {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // Runs on the server only; attaching is authoritative there, and the client interaction is
        // left alone.
        if (player.level().isClientSide()) return;

        // Check if any Titus nearby was waiting for a winch attach
        List<TitusEntity> titusList = player.level().getEntitiesOfClass(
                TitusEntity.class, player.getBoundingBox().inflate(24));
        for (TitusEntity titus : titusList) {
            // The first Titus that accepts wins, and the others within 24 blocks are not tried.
            // The list order decides which Titus attaches when several are waiting.
            if (titus.tryAttachWinch(player, event.getPos())) {
                // Successfully attached — cancel block interaction so vanilla
                // doesn't open doors/buttons/etc.
                event.setCanceled(true);
                return;
            }
        }
        // No Titus waiting for winch → normal block interaction proceeds
    }
}
