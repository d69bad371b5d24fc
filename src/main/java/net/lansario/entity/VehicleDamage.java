package net.lansario.entity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Centralised damage model for the tornado vehicles.
 *
 * <p>Damage comes from three sources:
 * <ul>
 *   <li><b>Impacts</b> — collisions above a no-damage speed;</li>
 *   <li><b>Landing</b> — descent above a no-damage speed;</li>
 *   <li><b>Wind stress</b> — wind above the vehicle's rated wind speed.</li>
 * </ul>
 */
public final class VehicleDamage {
    // --- tuning ---------------------------------------------------------------
    /** Speed (m/s) below which collisions do no damage. */
    private static final double IMPACT_FREE_MS = 6.0;
    /** Damage per (m/s)² of speed over {@link #IMPACT_FREE_MS}. */
    private static final double IMPACT_SCALE = 0.05;
    /** Descent (m/s) below which landing does no damage. */
    private static final double LANDING_FREE_MS = 8.0;
    /** Damage per (m/s)² of descent over {@link #LANDING_FREE_MS}. */
    private static final double LANDING_SCALE = 0.08;
    /** Damage per mph of wind above the rated wind speed. */
    private static final double OVERSPEED_WIND_SCALE = 0.02;
    /** Explosion power used when the vehicle is destroyed. */
    private static final float BLAST_RADIUS = 3.0f;

    private VehicleDamage() {}

    /** Max health scales gently with mass so chunky vehicles feel tougher. */
    public static float maxHealth(VehicleSpec spec) {
        // For example, 2000 kg gives 100 health.
        return (float) (60.0 + spec.massKg * 0.02);
    }

    /** Damage from striking something at {@code speedBlocksPerTick} (blocks/tick). */
    public static float impactDamage(double speedBlocksPerTick) {
        // Multiplying by 20 ticks per second turns blocks per tick into m/s, taking one block as a
        // metre. For example, 0.5 gives 10 m/s, 4 over the limit, so 0.8 damage.
        double ms = Math.abs(speedBlocksPerTick) * 20.0;
        double over = ms - IMPACT_FREE_MS;
        return over <= 0 ? 0f : (float) (over * over * IMPACT_SCALE);
    }

    /** Damage from landing hard at {@code descentBlocksPerTick} (blocks/tick). */
    public static float landingDamage(double descentBlocksPerTick) {
        // For example, a descent of 0.6 blocks per tick is 12 m/s, 4 over the limit, so 1.28
        // damage.
        double ms = Math.abs(descentBlocksPerTick) * 20.0;
        double over = ms - LANDING_FREE_MS;
        return over <= 0 ? 0f : (float) (over * over * LANDING_SCALE);
    }

    /** Damage for sustained over-speed in wind of {@code windMph} vs {@code ratingMph}. */
    public static float windStressDamage(int windMph, int ratingMph) {
        // Damage per call, not per second. For example, 150 mph against a 100 mph rating gives
        // 1.0.
        int over = windMph - ratingMph;
        return over <= 0 ? 0f : (float) (over * OVERSPEED_WIND_SCALE);
    }

    /**
     * Destroys the vehicle on the server:
     * <ul>
     *   <li>Every passenger is dismounted at the vehicle's position.</li>
     *   <li>Only living passengers take damage.</li>
     *   <li>The vehicle explodes without breaking blocks.</li>
     *   <li>Explosion particles and sound follow the blast.</li>
     * </ul>
     */
    public static void destroy(BaseTornadoVehicleEntity vehicle) {
        Level level = vehicle.level();
        if (level.isClientSide()) return;
        double x = vehicle.getX(), y = vehicle.getY() + 0.6, z = vehicle.getZ();

        // Eject every rider; only living occupants are hurt.
        for (Entity rider : List.copyOf(vehicle.getPassengers())) {
            rider.stopRiding();
            // Riders are placed 1.1 blocks above the vehicle base, above the blast centre.
            rider.setPos(x, y + 0.5, z);
            if (rider instanceof LivingEntity living) {
                hurtOccupant(living, vehicle);
            }
        }

        // Explosion that does not break blocks.
        level.explode(vehicle, x, y, z, BLAST_RADIUS, Level.ExplosionInteraction.NONE);
        level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 3.0f, 0.7f);
        if (level instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.EXPLOSION_EMITTER, x, y, z, 2, 0.6, 0.4, 0.6, 0.0);
            server.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 40, 1.2, 0.8, 1.2, 0.05);
        }
        // The vehicle is discarded last, so it can still act as the explosion source and damage
        // source above.
        vehicle.discard();
    }

    /** Hurts an occupant by its max health, two points less for players, and tosses it upward. */
    private static void hurtOccupant(LivingEntity rider, BaseTornadoVehicleEntity vehicle) {
        // At full health, and with no other reduction, a player keeps 2 health points. Other mobs
        // take their full max health. Every rider takes at least 1.
        float lethalMargin = rider instanceof Player ? 2.0f : 0.0f;
        float damage = Math.max(1.0f, rider.getMaxHealth() - lethalMargin);
        rider.hurt(vehicle.damageSources().explosion(vehicle, null), damage);
        rider.setDeltaMovement(rider.getDeltaMovement().add((rider.getRandom().nextDouble() - 0.5) * 0.5,
                0.55, (rider.getRandom().nextDouble() - 0.5) * 0.5)); // toss upward
        // Marks the rider so the new velocity is sent to the client.
        rider.hurtMarked = true;
    }

    /** Fraction of max health lost, 0..1 (drives visual wear). */
    public static float wear(BaseTornadoVehicleEntity vehicle) {
        float max = vehicle.getMaxVehicleHealth();
        // A max of zero or less yields no wear instead of dividing by zero.
        return max <= 0 ? 0f : Mth.clamp(1f - vehicle.getVehicleHealth() / max, 0f, 1f);
    }

    /**
     * Vehicles past half wear trail smoke, and badly damaged ones occasionally
     * show flames.
     */
    public static void spawnDamageSmoke(BaseTornadoVehicleEntity vehicle) {
        Level level = vehicle.level();
        float wear = wear(vehicle);
        if (wear < 0.5f) return;
        // Intensity rises from 0 at half wear to 1 at full wear. The chance per call is 0.25 +
        // 0.75 × intensity; for example, wear 0.75 gives 62.5%. Large smoke starts at 0.8 wear,
        // and flames start above 0.875 wear with a further 25% chance.
        float intensity = (wear - 0.5f) / 0.5f;
        if (level.random.nextFloat() > 0.25f + intensity * 0.75f) return;
        double x = vehicle.getX() + (level.random.nextDouble() - 0.5) * 1.4;
        double y = vehicle.getY() + 0.9 + level.random.nextDouble() * 0.5;
        double z = vehicle.getZ() + (level.random.nextDouble() - 0.5) * 1.4;
        level.addParticle(intensity > 0.6f ? ParticleTypes.LARGE_SMOKE : ParticleTypes.SMOKE,
                x, y, z, 0.0, 0.04 + 0.05 * intensity, 0.0);
        if (intensity > 0.75f && level.random.nextFloat() < 0.25f) {
            level.addParticle(ParticleTypes.FLAME, x, y, z, 0.0, 0.02, 0.0);
        }
    }
}
