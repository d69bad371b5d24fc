package net.lansario.client;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModSounds;
import net.lansario.weather.TornadoTracker;

/**
 * Handles all tornado ambient sounds:
 * - Wind rush (volume based on rain, storms and tornado distance)
 * - Rain (driven by storm cloud rain intensity at the player, with a heavier layer)
 * - Close-range thunder near mature storm clouds
 */
@OnlyIn(Dist.CLIENT)
public class TornadoSoundManager {

    // Wind tracking
    private static LoopingTornadoSound windSound     = null;
    private static LoopingTornadoSound nearSound     = null; // close-range rush
    private static LoopingTornadoSound insideSound   = null; // player inside funnel
    private static LoopingTornadoSound rainSound     = null;
    private static LoopingTornadoSound rainHeavySound = null;
    private static float windTargetVolume  = 0f;
    private static float nearTargetVolume  = 0f;
    private static float insideTargetVolume = 0f;
    private static float rainTargetVolume  = 0f;
    private static float rainHeavyTargetVolume = 0f;

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        // With no level or player every loop is stopped and targets reset, so nothing keeps
        // playing across a world exit.
        if (mc.level == null || mc.player == null) { stopAll(); return; }

        // Server-spawned funnels + client-side storm data.
        List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(mc.level, mc.player);
        List<TornadoTracker.StormData> storms = TornadoTracker.getClientStorms();
        boolean hasStorms = !tornadoes.isEmpty() || !storms.isEmpty();
        boolean isRaining = mc.level.isRaining();
        float rainNow = computeRainIntensity(mc);

        // ── Wind ──────────────────────────────────────────────────────────
        float baseWindVol = isRaining ? 0.12f : 0f;
        // Modest bump with local rain intensity.
        baseWindVol = Math.max(baseWindVol, rainNow * 0.20f);
        // Any active storm or funnel anywhere keeps at least a 0.20 wind bed, regardless of
        // distance.
        if (hasStorms) baseWindVol = Math.max(baseWindVol, 0.20f);
        windTargetVolume = baseWindVol;

        // Find nearest tornado across server-spawned funnels and non-derecho storm data.
        double nearestDist = Double.MAX_VALUE;
        // Default radius only matters when nothing is found; nearestDist then stays at MAX_VALUE
        // and both range checks fail.
        float  nearestRadius = 10f;

        for (TornadoEntity t : tornadoes) {
            double dist = mc.player.distanceTo(t);
            if (dist < nearestDist) { nearestDist = dist; nearestRadius = t.getEFScale().getRadius(); }
        }

        double px = mc.player.getX(), pz = mc.player.getZ();
        for (TornadoTracker.StormData s : storms) {
            // Derecho storms are skipped, so they never drive near or inside rush volume.
            if (s.isDerecho) continue;
            double dx = s.x - px, dz = s.z - pz;
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Storm data carries no EF scale, so a fixed 15-block radius is assumed.
            if (dist < nearestDist) { nearestDist = dist; nearestRadius = 15f; }
        }

        // ── Close-range wind rush (extends to 150 blocks) ─────
        // 50 m → full rush; 150 m → silence; linear ramp between.
        if (nearestDist < 150.0) {
            if (nearestDist <= 50.0) {
                nearTargetVolume = 0.50f;
            } else {
                // Example: 100 blocks gives t = 0.5, volume 0.05 + 0.225 = 0.275; this meets 0.50
                // at 50 blocks.
                float t = (float)((150.0 - nearestDist) / 100.0);
                nearTargetVolume = 0.05f + t * 0.45f;
            }
        } else {
            nearTargetVolume = 0f;
        }

        // Inside tornado — loud, muffled rush when player is within 2x radius.
        if (nearestDist < nearestRadius * 2.0f) {
            // Inside radius = full volume; outside = fade to 0 at 2x radius
            if (nearestDist <= nearestRadius) {
                insideTargetVolume = 1.0f;
            } else {
                // Linear fade from 1 at one radius to 0 at two radii; radius 10 at 15 blocks gives
                // 0.5.
                float t = (float)((nearestRadius * 2.0f - nearestDist) / nearestRadius);
                insideTargetVolume = Math.max(0f, Math.min(1f, t));
            }
        } else {
            insideTargetVolume = 0f;
        }

        // Dampen the ambient wind when the player is deep inside a funnel.
        if (insideTargetVolume > 0.5f) {
            // Applies only above 0.5 inside volume; at full inside volume both layers go to zero,
            // so only the inside rush remains.
            windTargetVolume *= (1f - insideTargetVolume) * 0.5f;
            nearTargetVolume *= (1f - insideTargetVolume) * 0.3f;
        }

        // Drive rain volumes from actual cloud coverage at the player's horizontal position.
        rainTargetVolume = 0.52f * rainNow;
        // The heavy layer starts at rain 0.45 and reaches full 0.46 at 0.90; rain 0.675 gives
        // 0.23.
        rainHeavyTargetVolume = 0.46f * Math.max(0f, Math.min(1f, (rainNow - 0.45f) / 0.45f));

        // Update sounds
        windSound   = updateSound(windSound,   ModSounds.WIND_LOOP.get(),     SoundSource.AMBIENT, windTargetVolume,   0.05f, 1.0f);
        nearSound   = updateSound(nearSound,   ModSounds.WIND_LOOP.get(),     SoundSource.AMBIENT, nearTargetVolume,   0.05f, 0.82f);
        insideSound = updateSound(insideSound, ModSounds.WIND_LOOP.get(),     SoundSource.AMBIENT, insideTargetVolume, 0.08f, 0.62f);
        rainSound       = updateSound(rainSound,       ModSounds.RAIN_LOOP.get(), SoundSource.WEATHER, rainTargetVolume,       0.06f, 1.0f);
        rainHeavySound  = updateSound(rainHeavySound,  ModSounds.RAIN_LOOP.get(), SoundSource.WEATHER, rainHeavyTargetVolume,  0.05f, 0.8f);
        // Thunder runs after volume updates and uses its own cooldown, independent of the looping
        // sounds.
        tickCloseThunder(mc);
    }

    /**
     * Close-range thunder: when the player is within 620 m of a mature storm
     * cloud, periodically fire a one-shot thunder crack from a random direction
     * via playLocalSound. Volume scales with distance.
     */
    private static int closeThunderCooldown = 200;
    private static void tickCloseThunder(Minecraft mc) {
        // The cooldown counts ticks, so the first crack can come no sooner than 200 ticks after
        // load.
        if (closeThunderCooldown > 0) { closeThunderCooldown--; return; }
        double px = mc.player.getX(), pz = mc.player.getZ();
        double bestD = Double.MAX_VALUE;
        int n = ClientStormClouds.count();
        for (int i = 0; i < n; i++) {
            if (ClientStormClouds.isDissipating(i)) continue;
            int model = ClientStormClouds.modelId(i);
            int age = ClientStormClouds.age(i, 0f);
            // Model 5 stays silent; model 3 thunders from age 1800, others from age 2400.
            if (model == 5) continue;
            // Only clouds old enough count; dissipating clouds are skipped before age is read.
            if (model == 3) { if (age < 1800) continue; } else { if (age < 2400) continue; }
            double dx = ClientStormClouds.x(i, 0f) - px;
            double dz = ClientStormClouds.z(i, 0f) - pz;
            bestD = Math.min(bestD, Math.sqrt(dx * dx + dz * dz));
        }
        // Out of range: check again in 100 ticks
        if (bestD > 620.0) { closeThunderCooldown = 100; return; }
        Random r = new Random();
        // Example: 310 blocks gives 1.15 - 0.5 = 0.65; clamped to [0.25, 1], then ×1.6 at play
        // time.
        float vol = (float)Math.max(0.25, Math.min(1.0, 1.15 - bestD / 620.0));
        // Play the sound at a random horizontal offset, 60 blocks above the player.
        double ang = r.nextDouble() * Math.PI * 2.0;
        // Offset of 40 to 200 blocks, so the crack never comes from directly overhead.
        double dist = 40.0 + r.nextDouble() * 160.0;
        double ox = px + Math.cos(ang) * dist;
        double oz = pz + Math.sin(ang) * dist;
        mc.level.playLocalSound(ox, mc.player.getY() + 60.0, oz, ModSounds.THUNDER_CLOSE.get(),
                SoundSource.WEATHER, vol * 1.6f, 0.92f + r.nextFloat() * 0.16f, false);
        closeThunderCooldown = 260 + r.nextInt(520); // ~13-39 s until next crack
    }

    private static float computeRainIntensity(Minecraft mc) {
        return ClientStormClouds.rainIntensityAt(mc.player.getX(), mc.player.getZ());
    }

    private static LoopingTornadoSound updateSound(LoopingTornadoSound current,
            net.minecraft.sounds.SoundEvent event, SoundSource source,
            float targetVol, float lerpSpeed, float pitch) {
        Minecraft mc = Minecraft.getInstance();

        // Start sound if needed and volume is above threshold
        if (targetVol > 0.01f) {
            // A loop stopped by the engine is replaced with a new instance starting at the target
            // volume.
            if (current == null || !mc.getSoundManager().isActive(current)) {
                current = new LoopingTornadoSound(event, source, targetVol, pitch);
                mc.getSoundManager().play(current);
            }
            // Exponential approach: each tick closes this fraction of the remaining gap, e.g.
            // speed 0.05 covers 5%.
            current.lerpVolume(targetVol, lerpSpeed);
        } else if (current != null && mc.getSoundManager().isActive(current)) {
            current.lerpVolume(0, lerpSpeed);
            // Below the start threshold the sound is only removed once faded under 0.005, avoiding
            // a cut-off click.
            if (current.currentVolume < 0.005f) {
                mc.getSoundManager().stop(current);
                current = null;
            }
        }
        return current;
    }

    public static void stopAll() {
        Minecraft mc = Minecraft.getInstance();
        if (windSound      != null) { mc.getSoundManager().stop(windSound);     windSound      = null; }
        if (nearSound      != null) { mc.getSoundManager().stop(nearSound);     nearSound      = null; }
        if (insideSound    != null) { mc.getSoundManager().stop(insideSound);   insideSound    = null; }
        if (rainSound      != null) { mc.getSoundManager().stop(rainSound);     rainSound      = null; }
        if (rainHeavySound != null) { mc.getSoundManager().stop(rainHeavySound); rainHeavySound = null; }
        windTargetVolume  = 0f;
        nearTargetVolume  = 0f;
        insideTargetVolume= 0f;
        rainTargetVolume  = 0f;
        rainHeavyTargetVolume = 0f;
    }

    @OnlyIn(Dist.CLIENT)
    private static class LoopingTornadoSound extends AbstractTickableSoundInstance {
        float currentVolume;

        protected LoopingTornadoSound(net.minecraft.sounds.SoundEvent event,
                SoundSource source, float initialVolume, float pitch) {
            super(event, source, SoundInstance.createUnseededRandom());
            // Relative with no set position, so the loops play at the listener regardless of where
            // tornadoes are.
            this.looping  = true;
            this.delay    = 0;
            this.volume   = initialVolume;
            this.currentVolume = initialVolume;
            this.pitch    = pitch;
            this.relative = true;
        }

        @Override
        public void tick() {
            // The engine may read volume each tick, so it is kept in step with the lerped value.
            this.volume = currentVolume;
        }

        public void lerpVolume(float target, float speed) {
            currentVolume += (target - currentVolume) * speed;
            // Snaps tiny residues to zero so fade-out reaches the stop threshold.
            if (currentVolume < 0.001f) currentVolume = 0f;
            this.volume = currentVolume;
        }
    }
}
