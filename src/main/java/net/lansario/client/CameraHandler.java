/*
 * Runs every client tick: riding one of the mod's vehicles forces first person over to third
 * person behind, and the first-person view is restored once the player dismounts. The vehicle
 * types named in freeFirstPerson are exempt and keep whatever view is set. The two static fields
 * carry state between ticks: wasRiding detects the dismount tick, and previousCameraType remembers
 * whether there is a view to restore.
 */
package net.lansario.client;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOM3Entity;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.TIV1Entity;
import net.lansario.entity.TIV2Entity;
import net.lansario.entity.TitusEntity;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class CameraHandler {

    private static CameraType previousCameraType = null;
    private static boolean wasRiding = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        boolean isRidingModVehicle = mc.player.getVehicle() instanceof BaseTornadoVehicleEntity;

        // The TIV1, the Titus, the TIV2, and the DOM3/DOW6 allow first person: no forced third person.
        boolean freeFirstPerson = mc.player.getVehicle() instanceof TIV1Entity
                || mc.player.getVehicle() instanceof TitusEntity
                || mc.player.getVehicle() instanceof TIV2Entity
                || mc.player.getVehicle() instanceof DOM3Entity
                || mc.player.getVehicle() instanceof DOW6Entity;

        if (isRidingModVehicle) {
            // Only first person is overridden, so a player already in a third-person view keeps
            // it.
            if (!freeFirstPerson && mc.options.getCameraType() == CameraType.FIRST_PERSON) {
                // Only remember first person on the first riding tick, so it can be restored on dismount
                if (!wasRiding) {
                    previousCameraType = CameraType.FIRST_PERSON;
                }
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            }
            wasRiding = true;
        } else if (wasRiding) {
            // This is null when the view was never forced, so on dismount the camera stays as the
            // player left it.
            if (previousCameraType != null) {
                mc.options.setCameraType(previousCameraType);
                previousCameraType = null;
            }
            wasRiding = false;
        }
    }
}
