/*
 * Adds rain, hail, glass breaking and hail damage around a tornado for the players near it, sorted
 * into rings by horizontal distance from its centre. tickHail is the only entry point: it runs
 * every few ticks, collects server players inside a box, and skips any player without open sky
 * overhead. Inside 100 blocks nothing happens, 100 to 200 gets rain particles, and 200 to 250 gets
 * hail particles, a chance to break one glass block nearby and a chance of damage that also grants
 * an advancement. The class keeps no state: timing comes from the tornado's tick count and every
 * roll comes from level.random.
 */
package net.lansario.weather;

import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModParticles;

public class HailManager {

    /** Radius from tornado center within which nothing falls (blocks) */
    private static final double DRY_ZONE = 100.0;
    /** Outer radius of the rain band; hail begins here */
    private static final double RAIN_ZONE = 200.0;
    /** Outer radius of the hail band */
    private static final double HAIL_ZONE = 250.0;

    /**
     * Worked rates at 20 ticks per second: normal is 20/12 ≈ 1.67 checks/s × 0.30 = 0.5 hits/s ×
     * 1.5 = 0.75 damage/s; intense is 20/6 ≈ 3.33 checks/s × 0.50 ≈ 1.67 hits/s × 3.0 = 5
     * damage/s.
     */
    private static final int CHECK_INTERVAL_NORMAL = 12;  // ticks between hail effect checks
    private static final int CHECK_INTERVAL_INTENSE = 6;
    private static final float HAIL_DAMAGE_NORMAL = 1.5f;
    private static final float HAIL_DAMAGE_INTENSE = 3.0f;
    private static final float HIT_CHANCE_NORMAL = 0.30f;
    private static final float HIT_CHANCE_INTENSE = 0.50f;

    private static final ResourceLocation HAIL_ADVANCEMENT =
            ResourceLocation.fromNamespaceAndPath("lansario", "hail_hit");

    /**
     * Sends rain, hail, and glass-breaking events around the tornado.
     */
    public static void tickHail(TornadoEntity tornado, ServerLevel level, boolean intense) {
        int interval = intense ? CHECK_INTERVAL_INTENSE : CHECK_INTERVAL_NORMAL;
        // Throttles on the tornado's own tick count, so two tornadoes spawned on different ticks
        // usually check on different ticks. Rain, hail and glass effects are all thinned at the
        // same rate.
        if (tornado.tickCount % interval != 0) return;

        Vec3 center = tornado.position();

        // Search area: up to HAIL_ZONE radius, from 10 below to 100 above the tornado
        AABB searchArea = new AABB(
                center.x - HAIL_ZONE, center.y - 10, center.z - HAIL_ZONE,
                center.x + HAIL_ZONE, center.y + 100, center.z + HAIL_ZONE);

        // The box only narrows the search cheaply. Height is limited here alone, since the ring
        // test below uses horizontal distance.
        List<ServerPlayer> players = level.getEntitiesOfClass(ServerPlayer.class, searchArea);

        for (ServerPlayer player : players) {
            double dx = player.getX() - center.x;
            double dz = player.getZ() - center.z;
            // Ignores height, so a player high above the tornado but inside the box is ringed by
            // x/z alone.
            double dist = Math.sqrt(dx * dx + dz * dz);

            // Only affect players with open sky overhead
            if (!level.canSeeSky(player.blockPosition().above())) continue;

            // Players without open sky were already skipped above, so a roofed player gets no
            // rain, hail, glass breaking or damage in any ring.
            if (dist < DRY_ZONE) {
                // Dry zone — no effect
                continue;
            }

            if (dist < RAIN_ZONE) {
                // Rain zone
                spawnRainParticles(level, player, intense);
                continue;
            }

            // The search box is square, so players near its corners are 250 to about 354 blocks
            // away horizontally. They fail every test and get nothing.
            if (dist < HAIL_ZONE) {
                // Hail zone
                spawnHailParticles(level, player, intense);
                // Glass breaking runs before the vehicle check, so riders of the excluded vehicles
                // still cause nearby glass to break.
                smashGlass(level, player, intense);
                // Riders of the mod's vehicles take no hail damage
                if (!(player.getVehicle() instanceof BaseTornadoVehicleEntity)
                        && !(player.getVehicle() instanceof ContraptionVehicleEntity)) {
                    applyHailDamage(level, player, intense);
                }
            }
        }
    }

    private static void spawnRainParticles(ServerLevel level, ServerPlayer player, boolean intense) {
        // Each call covers a 30 by 30 square centred on the player, with drops spawned 10 to 25
        // blocks above their feet.
        int count = intense ? 12 : 5;

        for (int i = 0; i < count; i++) {
            double px = player.getX() + (level.random.nextDouble() - 0.5) * 30;
            double pz = player.getZ() + (level.random.nextDouble() - 0.5) * 30;
            double py = player.getY() + 10 + level.random.nextDouble() * 15;

            level.sendParticles(ParticleTypes.RAIN, px, py, pz, 1, 0, -2, 0, 0.1);
            level.sendParticles(ParticleTypes.SPLASH, px, player.getY() + 0.1, pz,
                    1, 0.3, 0.05, 0.3, 0.00);
        }
    }

    private static void spawnHailParticles(ServerLevel level, ServerPlayer player, boolean intense) {
        // Hail spawns in a slightly tighter 25 by 25 square and higher up, 12 to 30 blocks above
        // the player.
        int count = intense ? 15 : 6;

        for (int i = 0; i < count; i++) {
            double px = player.getX() + (level.random.nextDouble() - 0.5) * 25;
            double pz = player.getZ() + (level.random.nextDouble() - 0.5) * 25;
            double py = player.getY() + 12 + level.random.nextDouble() * 18;

            // Hail straight down; intense storms add a second stone per column.
            level.sendParticles(ModParticles.HAIL.get(), px, py, pz, 1, 0, -2, 0, 0.0);
            if (intense) {
                level.sendParticles(ModParticles.HAIL.get(),
                        px + (level.random.nextDouble() - 0.5) * 4, py + 2,
                        pz + (level.random.nextDouble() - 0.5) * 4, 1, 0, -2, 0, 0.0);
            }
            // Snowflakes and white ash trailing the stones
            level.sendParticles(ParticleTypes.SNOWFLAKE, px + (level.random.nextDouble()-0.5)*2, py - 1, pz + (level.random.nextDouble()-0.5)*2,
                    2, 0.15, -0.8, 0.15, 0.06);
            level.sendParticles(ParticleTypes.WHITE_ASH, px, py - 3, pz,
                    1, 0.3, -1.0, 0.3, 0.02);
        }

        // Intense: impact flecks + a ground ice-shard patter where the stones land.
        if (intense) {
            // Ground flecks land within 9 blocks of the player at their own height, not at the
            // real ground under each point.
            for (int i = 0; i < 4; i++) {
                double gx = player.getX() + (level.random.nextDouble() - 0.5) * 18;
                double gz = player.getZ() + (level.random.nextDouble() - 0.5) * 18;
                level.sendParticles(ParticleTypes.CRIT, gx, player.getY() + 0.3, gz, 4, 0.15, 0.25, 0.15, 0.12);
                level.sendParticles(new BlockParticleOption(
                        ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
                        gx, player.getY() + 0.1, gz, 2, 0.1, 0.05, 0.1, 0.10);
            }
        }
    }

    private static void smashGlass(ServerLevel level, ServerPlayer player, boolean intense) {
        // At most one block per check: 18% normal or 35% intense. Only one random column within 14
        // blocks is tried, and a miss does nothing.
        float chance = intense ? 0.35f : 0.18f;
        if (level.random.nextFloat() >= chance) return;

        double gx = player.getX() + (level.random.nextDouble() - 0.5) * 28;
        double gz = player.getZ() + (level.random.nextDouble() - 0.5) * 28;
        // The y of 0 does not matter, because the heightmap lookup replaces it with the first free
        // position above the column's highest motion-blocking block.
        BlockPos col = new BlockPos((int) Math.floor(gx), 0, (int) Math.floor(gz));
        BlockPos top = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING, col);
        // One below that free position is the topmost blocking block itself, so only glass on the
        // surface can break, never glass under a roof.
        BlockPos target = top.below();
        BlockState state = level.getBlockState(target);
        // Glass: TransparentBlock subclasses, stained glass panes and plain glass panes.
        boolean isGlass = state.getBlock() instanceof TransparentBlock
                || state.getBlock() instanceof StainedGlassPaneBlock
                || state.is(Blocks.GLASS_PANE);
        if (isGlass) {
            // The false argument means no item drops from the broken glass.
            level.destroyBlock(target, false);
        }
    }

    private static void applyHailDamage(ServerLevel level, ServerPlayer player, boolean intense) {
        float hitChance = intense ? HIT_CHANCE_INTENSE : HIT_CHANCE_NORMAL;
        float damage = intense ? HAIL_DAMAGE_INTENSE : HAIL_DAMAGE_NORMAL;

        // One roll per check decides both the damage and the impact particles. The damage is dealt
        // as fall damage.
        if (level.random.nextFloat() < hitChance) {
            player.hurt(level.damageSources().fall(), damage);
            // Ice-stone impact: a shower of packed-ice + snowflake chips at the player.
            level.sendParticles(new BlockParticleOption(
                    ParticleTypes.BLOCK, Blocks.PACKED_ICE.defaultBlockState()),
                    player.getX(), player.getY() + 2.0, player.getZ(), 8, 0.3, 0.3, 0.3, 0.20);
            level.sendParticles(ParticleTypes.SNOWFLAKE, player.getX(), player.getY() + 2.5, player.getZ(),
                    12, 0.6, 0.3, 0.6, 0.04);

            // Advancement
            grantAdvancement(player);
        }
    }

    /**
     * Returns quietly when the server or the advancement cannot be found. It awards every
     * remaining criterion, so the first hit completes the advancement, and the done check keeps
     * later hits from re-awarding it.
     */
    private static void grantAdvancement(ServerPlayer player) {
        if (player.getServer() == null) return;
        AdvancementHolder adv = player.getServer().getAdvancements().get(HAIL_ADVANCEMENT);
        if (adv == null) return;
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(adv);
        if (progress.isDone()) return;
        for (String criterion : progress.getRemainingCriteria()) {
            player.getAdvancements().award(adv, criterion);
        }
    }
}
