/*
 * Adds a time-varying yaw, pitch and roll offset to the local player's camera whenever camera
 * angles are computed near a touched-down tornado. It picks the nearest cached tornado by
 * straight-line distance to the player and gives up unless that tornado is at TOUCHDOWN or
 * NEAR_GROUND and within a range that grows with its EF radius. Intensity then falls off with
 * distance, rises with EF rank and is cut for contraption riders. VR, spectators, flying or
 * gliding players and sheltered players get no shake.
 */
package net.lansario.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOM1Entity;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.entity.TornadoWranglerEntity;
import net.lansario.util.TornadoPhysics;

@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class TornadoProximityShakeHandler {

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // No camera shake in VR.
        if (VRCompat.vr()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (mc.player.isSpectator() || mc.player.getAbilities().flying || mc.player.isFallFlying()) return;

        // Wrangler riders get their own milder shake from TornadoWranglerCameraShakeHandler, so
        // skipping them here keeps the two offsets from stacking.
        Entity veh = mc.player.getVehicle();
        if (veh instanceof DOM1Entity || veh instanceof TornadoWranglerEntity) {
            // No proximity shake while riding a DOM-1 or Wrangler
            return;
        }

        // Creative players are shaken only while riding a tornado vehicle or a contraption
        // vehicle.
        if (mc.player.isCreative() && !(veh instanceof BaseTornadoVehicleEntity) && !(veh instanceof ContraptionVehicleEntity)) return;

        List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(mc.player.level(), mc.player);
        if (tornadoes.isEmpty()) return;

        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            double dist = t.distanceTo(mc.player);
            if (dist < minDist) {
                minDist = dist;
                nearest = t;
            }
        }

        if (nearest == null) return;
        // Only the single nearest tornado counts, so a farther touched-down funnel gives no shake
        // if a nearer one is still aloft.
        TornadoEntity.TornadoStage stage = nearest.getTornadoStage();
        if (stage != TornadoEntity.TornadoStage.TOUCHDOWN && stage != TornadoEntity.TornadoStage.NEAR_GROUND) return;

        EFScale ef = nearest.getEFScale();
        // Shake range grows with the EF radius
        double maxRange = 35.0 + ef.getRadius() * 2.5;
        if (minDist > maxRange) return;

        // Sheltered players get no shake
        if (TornadoPhysics.isSheltered(mc.player, nearest.position())) return;

        // Distance falloff shaped with an exponent of 1.3
        float distanceFactor = (float) (1.0 - (minDist / maxRange));
        // For example, EF radius 10 gives maxRange 60, and at 30 blocks the linear factor 0.5
        // becomes about 0.41.
        distanceFactor = (float) Math.pow(distanceFactor, 1.3D);

        // Scale severity with EF rating
        float efFactor = 0.65F + (ef.ordinal() * 0.18F);
        // Continuing the example at EF ordinal 3, efFactor is 1.19 and intensity is about 5.5 ×
        // 0.41 × 1.19 ≈ 2.7 degrees.
        float intensity = 5.5F * distanceFactor * efFactor;
        // Shake is reduced by 75% while riding a contraption vehicle.
        if (veh instanceof ContraptionVehicleEntity) {
            intensity *= 0.25F;
        }

        // Subtle high-frequency shaking using sine curves based on system time
        long time = System.nanoTime();
        // Each offset stays within plus or minus intensity and is driven by wall-clock
        // nanoseconds, so the wobble does not depend on frame or tick rate.
        float shakeYaw   = (float) (Math.sin(time * 0.000000023) * Math.cos(time * 0.000000031)) * intensity;
        float shakePitch = (float) (Math.cos(time * 0.000000019) * Math.sin(time * 0.000000029)) * intensity;
        float shakeRoll  = (float) (Math.sin(time * 0.000000027)) * intensity * 0.6F; // subtler roll component

        event.setYaw(event.getYaw() + shakeYaw);
        event.setPitch(event.getPitch() + shakePitch);
        event.setRoll(event.getRoll() + shakeRoll);
    }
}
