package net.lansario.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;

/**
 * Caches the wind speed and EF scale for the nearest active tornado, but only while the
 * player sits in a storm-chaser vehicle, so readers don't have to scan for tornadoes every frame.
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class AnemometerCache {

    /**
     * All three fields are touched only from the client tick handler and the two getters; both
     * getters read whatever the last fifth tick left behind.
     */
    private static int cachedWindKmh = 0;
    private static EFScale cachedEF = null;
    private static int tickCounter = 0;

    /**
     * Runs once per client tick; the counter makes the scan happen on every fifth tick, so values
     * can lag by up to four ticks.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Only update every 5 ticks (0.25s) for performance
        if (++tickCounter % 5 != 0) return;

        Minecraft mc = Minecraft.getInstance();
        // Clears the cache when no world is loaded so readers never see a reading left over from a
        // previous session.
        if (mc.player == null || mc.level == null) {
            cachedWindKmh = 0;
            cachedEF = null;
            return;
        }

        // Only scan while the player is in a storm chaser vehicle — never on foot.
        Entity vehicle = mc.player.getVehicle();
        // Riding anything other than a storm-chaser vehicle, or nothing, clears the cache and
        // skips the scan.
        if (!(vehicle instanceof BaseTornadoVehicleEntity)) {
            cachedWindKmh = 0;
            cachedEF = null;
            return;
        }

        // Scan the cached tornado list for the nearest tornado.
        List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(mc.level, mc.player);

        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;

        for (TornadoEntity t : tornadoes) {
            // Squared distance is enough for picking the nearest; it avoids a square root per
            // tornado.
            double dist = t.distanceToSqr(vehicle);
            if (dist < minDist) {
                minDist = dist;
                nearest = t;
            }
        }

        if (nearest != null) {
            TornadoEntity.TornadoStage stage = nearest.getTornadoStage();
            // Only the nearest tornado is tested: if it is in another stage, a farther tornado
            // that is active is not used and the cache reads zero.
            boolean isActive = stage == TornadoEntity.TornadoStage.TOUCHDOWN
                    || stage == TornadoEntity.TornadoStage.NEAR_GROUND
                    || stage == TornadoEntity.TornadoStage.DISSIPATING;

            if (isActive) {
                cachedEF = nearest.getEFScale();
                // Wind is sampled at the vehicle's position, not the player's.
                cachedWindKmh = nearest.getWindSpeedAtPosition(vehicle.position());
                return;
            }
        }

        // No active tornado found
        cachedWindKmh = 0;
        cachedEF = null;
    }

    /** Get the cached wind speed in km/h (0 if no active tornado or not in vehicle). */
    public static int getCachedWindKmh() {
        return cachedWindKmh;
    }

    /** Get the cached EF scale (null if no active tornado or not in vehicle). */
    public static EFScale getCachedEF() {
        return cachedEF;
    }
}
