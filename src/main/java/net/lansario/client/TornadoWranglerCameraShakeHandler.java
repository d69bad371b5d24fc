/*
 * Shakes the camera of a player riding a fully deployed Tornado Wrangler when the nearest cached
 * tornado is within 40 blocks of the wrangler and rated at EF ordinal 2 or above. Distance is
 * measured from the wrangler rather than the player. Falloff is quadratic, and only yaw and pitch
 * are offset, with no roll and no stage check.
 */
package net.lansario.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.entity.TornadoWranglerEntity;

@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class TornadoWranglerCameraShakeHandler {

    /**
     * Hard cutoff distance, also the denominator of the falloff, so the shake reaches zero exactly
     * at this range.
     */
    private static final double SHAKE_RADIUS = 40.0;
    /**
     * Peak multiplier before the EF factor; for ordinals 4 and above efFactor exceeds 1, so the
     * real peak can exceed this.
     */
    private static final float MAX_SHAKE_DEGREES = 3.0F;

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // No camera shake in VR.
        if (VRCompat.vr()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Entity vehicle = mc.player.getVehicle();
        if (!(vehicle instanceof TornadoWranglerEntity wrangler)) return;
        if (!wrangler.isFullyDeployed()) return;

        List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(wrangler.level(), mc.player);
        if (tornadoes.isEmpty()) return;

        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            double dist = t.distanceTo(wrangler);
            if (dist < minDist) {
                minDist = dist;
                nearest = t;
            }
        }

        if (nearest == null || minDist > SHAKE_RADIUS) return;

        EFScale ef = nearest.getEFScale();
        // Ordinals 0 and 1 give no shake at all.
        if (ef.ordinal() < 2) return;

        // For example, at 20 blocks the factor is 0.5² = 0.25, and at ordinal 4 efFactor is 1.1,
        // so intensity is 3 × 0.25 × 1.1 = 0.825 degrees.
        float distanceFactor = (float) (1.0 - (minDist / SHAKE_RADIUS));
        distanceFactor *= distanceFactor;
        float efFactor = 0.5F + (ef.ordinal() * 0.15F);
        float intensity = MAX_SHAKE_DEGREES * distanceFactor * efFactor;

        long time = System.nanoTime();
        float shakeYaw = (float) (Math.sin(time * 0.000000023) * Math.cos(time * 0.000000031)) * intensity;
        float shakePitch = (float) (Math.cos(time * 0.000000019) * Math.sin(time * 0.000000029)) * intensity;

        event.setYaw(event.getYaw() + shakeYaw);
        event.setPitch(event.getPitch() + shakePitch);
    }
}
