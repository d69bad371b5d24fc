package net.lansario.client;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.lansario.entity.TIV1Entity;

/**
 * First-person <-> third-person camera toggle for the TIV1.
 *
 * While riding in first-person mode, the camera is forced back to first
 * person every tick; leaving the vehicle clears the mode.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class TIV1ViewHandler {

    /**
     * Client-only state. It is valid only while the local player rides a TIV1, and the tick
     * handler clears it otherwise.
     */
    private static boolean firstPersonView = false;

    public static boolean isFirstPersonView() {
        return firstPersonView;
    }

    /** No-op if the player isn't in a TIV1 at all. */
    public static void toggle() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (!(mc.player.getVehicle() instanceof TIV1Entity)) return;
        // Flips the mode and applies the matching camera immediately, not on the next tick.
        firstPersonView = !firstPersonView;
        mc.options.setCameraType(firstPersonView ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // A missing player (world not loaded) also clears the mode, so it doesn't carry into the
        // next session.
        if (mc.player == null) {
            firstPersonView = false;
            return;
        }
        Entity vehicle = mc.player.getVehicle();
        if (!(vehicle instanceof TIV1Entity)) {
            firstPersonView = false;
            return;
        }
        // Re-asserted every tick because the regular camera-cycle key can change the camera type
        // while riding. Third-person mode is not enforced.
        if (firstPersonView && mc.options.getCameraType() != CameraType.FIRST_PERSON) {
            mc.options.setCameraType(CameraType.FIRST_PERSON);
        }
    }
}
