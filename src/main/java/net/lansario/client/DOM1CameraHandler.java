/*
 * Shakes the camera for a player riding a deployed BaseTornadoVehicleEntity near a cached tornado,
 * and does nothing in VR. It finds the nearest tornado and scales a pitch, yaw and roll jitter by
 * a squared falloff. The falloff reaches zero at three times the tornado's EF radius, or at 40
 * blocks, whichever is larger. Wall-clock milliseconds drive the motion, so it keeps moving while
 * the game is paused.
 */
package net.lansario.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.TornadoEntity;

@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class DOM1CameraHandler {

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (VRCompat.vr()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        
        Entity entity = mc.player.getVehicle();
        if (!(entity instanceof BaseTornadoVehicleEntity vehicle)) return;

        // Требуем, чтобы машина была развёрнута (deployed)
        if (!vehicle.isDeployed()) return;

        List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(mc.level, mc.player);
        if (tornadoes.isEmpty()) return;

        // Находим ближайшую торнадо
        TornadoEntity nearest = tornadoes.get(0);
        // Squared distances are compared so that only one square root is needed, taken after the
        // loop.
        double minDistSqr = nearest.distanceToSqr(vehicle);
        for (int i = 1; i < tornadoes.size(); i++) {
            double dist = tornadoes.get(i).distanceToSqr(vehicle);
            if (dist < minDistSqr) {
                minDistSqr = dist;
                nearest = tornadoes.get(i);
            }
        }

        double distance = Math.sqrt(minDistSqr);
        
        // Радиус дрожания: зависит от силы, но не менее 40 блоков
        double maxShakeDist = nearest.getEFScale().getRadius() * 3.0;
        // For example, an EF radius of 10 gives 30, which is raised to the 40-block floor.
        if (maxShakeDist < 40.0) maxShakeDist = 40.0;

        if (distance < maxShakeDist) {
            // Квадратичное затухание (пик в центре, 0 на краю)
            double intensity = 1.0 - (distance / maxShakeDist);
            // For example, at 20 blocks with a 40-block limit, 1 − 0.5 = 0.5, which squares to
            // 0.25. The peaks are then 0.5° for pitch and yaw and 0.375° for roll.
            intensity = intensity * intensity; // Квадрат для резкости ядра (сильная встряска в эпицентре)

            // Максимальные углы вибрации (в градусах)
            float maxShakePitch = 2.0f;
            float maxShakeYaw = 2.0f;
            float maxShakeRoll = 1.5f;

            // Колебания от системного времени в миллисекундах
            long t = System.currentTimeMillis();
            // Multiplying sines of different frequencies gives an irregular wobble that stays
            // within ±1 before scaling.
            float pShake = (float) (Math.sin(t * 0.05) * Math.cos(t * 0.03)) * maxShakePitch * (float)intensity;
            float yShake = (float) (Math.sin(t * 0.04) * Math.sin(t * 0.06)) * maxShakeYaw * (float)intensity;
            float rShake = (float) (Math.cos(t * 0.045)) * maxShakeRoll * (float)intensity;

            // The offsets are added to the angles already on the event, so adjustments from other
            // listeners are kept.
            event.setPitch(event.getPitch() + pShake);
            event.setYaw(event.getYaw() + yShake);
            event.setRoll(event.getRoll() + rShake);
        }
    }
}
