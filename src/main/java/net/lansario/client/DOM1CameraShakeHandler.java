/*
 * Adds yaw and pitch jitter when the nearest cached tornado is within 40 blocks of a fully
 * deployed DOM1Entity and its EF ordinal is 2 or more. The amplitude is the product of a 3-degree
 * base, a squared distance falloff and an EF factor. The motion is driven by System.nanoTime and
 * leaves roll untouched.
 */
package net.lansario.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.lansario.entity.DOM1Entity;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;

/**
 * Applies camera shake when player is inside a fully deployed DOM-1 near a tornado of EF2 or above.
 * Intensity scales with distance to nearest tornado and the tornado's EF rating.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class DOM1CameraShakeHandler {

    private static final double SHAKE_RADIUS = 40.0;  // blocks
    /**
     * This is the base amplitude before the EF factor, so stronger ratings can go past 3 degrees.
     */
    private static final float MAX_SHAKE_DEGREES = 3.0f;

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (VRCompat.vr()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Entity vehicle = mc.player.getVehicle();
        if (!(vehicle instanceof DOM1Entity dom1)) return;
        if (!dom1.isFullyDeployed()) return;

        // Find nearest tornado
        List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(dom1.level(), mc.player);
        if (tornadoes.isEmpty()) return;

        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            double dist = t.distanceTo(dom1);
            if (dist < minDist) {
                minDist = dist;
                nearest = t;
            }
        }

        // Beyond 40 blocks the camera is left as it is.
        if (nearest == null || minDist > SHAKE_RADIUS) return;

        EFScale ef = nearest.getEFScale();
        // This depends on the declaration order of EFScale: the first two constants never shake
        // the camera.
        if (ef.ordinal() < 2) return;
        float distanceFactor = (float)(1.0 - minDist / SHAKE_RADIUS);
        // For example, at 10 blocks the factor is 1 − 0.25 = 0.75, which squares to 0.5625.
        distanceFactor = distanceFactor * distanceFactor;

        // Each ordinal step adds 0.15, so ordinal 2 gives 0.8 and ordinal 3 gives 0.95. With the
        // example above that is 3 × 0.5625 × 0.95 ≈ 1.6 degrees.
        float efFactor = 0.5f + ef.ordinal() * 0.15f;
        float intensity = MAX_SHAKE_DEGREES * distanceFactor * efFactor;

        // Pseudo-random shake using time
        // Use System.nanoTime() for continuous motion
        long time = System.nanoTime();
        // At 2.3e-8 radians per nanosecond a cycle lasts about a quarter second. The arbitrary
        // origin of nanoTime only shifts the phase.
        float shakeYaw = (float)(Math.sin(time * 2.3e-8) * Math.cos(time * 3.1e-8)) * intensity;
        float shakePitch = (float)(Math.cos(time * 1.9e-8) * Math.sin(time * 2.9e-8)) * intensity;

        event.setYaw(event.getYaw() + shakeYaw);
        event.setPitch(event.getPitch() + shakePitch);
    }
}
