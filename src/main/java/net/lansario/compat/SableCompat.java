package net.lansario.compat;

import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.api.SubLevelHelper;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.lansario.config.ServerConfig;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.util.EntityScan;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Sable integration: feeds the tornado wind field to Sable's physics and pushes / tears apart
 * physical builds. Only reached through {@link SableBridge#tick} after Sable is confirmed loaded.
 */
public final class SableCompat {
    private SableCompat() {}

    /** Wind field snapshot per dimension, replaced atomically by {@link #tick}: {x, y, z, coreR, vmax, reach}. */
    private static final Map<ResourceKey<Level>, double[][]> snapshot = new ConcurrentHashMap<>();
    /**
     * Refreshed only on the slow beat, so between scans a removed tornado may still be listed;
     * tick skips those with isRemoved.
     */
    private static final Map<ResourceKey<Level>, List<TornadoEntity>> cachedTornadoes = new ConcurrentHashMap<>();
    private static final Vector3dc ZERO = new Vector3d();
    private static final Random RNG = new Random();
    private static boolean loggedFirstPush = false;
    private static boolean loggedFirstChew = false;

    /** Drag strength factor: impulse grows with sail area and the square of the relative wind speed. */
    private static final double PUSH_STRENGTH = 0.008;
    /** Cap on the change in velocity a single impulse may cause (impulse is limited to mass times this). */
    private static final double MAX_DELTA_V = 6.0;
    /** Builds outside the inner ring floating higher than this above the terrain are not pushed by that storm. */
    private static final double FLYING_CLEARANCE = 14.0;

    /** Register the wind provider. Called from SableBridge. */
    public static void init() {
        SubLevelHelper.registerWindProvider(SableCompat::windAt);
    }

    /** Tornado wind field as seen by the physics solver (world m/s). */
    private static Vector3dc windAt(Vector3dc pos, Level level) {
        double[][] snap = snapshot.get(level.dimension());
        // With no tornadoes the shared ZERO vector is returned, and it must never be modified by
        // callers.
        if (snap == null || snap.length == 0) return ZERO;
        Vector3d out = null;
        for (double[] t : snap) {
            double dx = pos.x() - t[0];
            double dz = pos.z() - t[2];
            double dist = Math.sqrt(dx * dx + dz * dz);
            double core = t[3];
            double reach = core * 6.0; // effective wind range is ~6× the core radius
            // The 0.001 floor avoids dividing by zero in the normal below when a point sits on the
            // axis.
            if (dist > reach || dist < 0.001) {
                continue;
            }
            double v = t[4]; // Rankine tangential profile: inside core v ∝ r, outside v ∝ r⁻¹
            // Both branches meet at dist == core, giving vmax there; e.g. core 10, vmax 50: 25 at
            // dist 5, 25 at dist 20.
            v = dist < core ? v * (dist / core) : v * (core / dist);
            // blend to zero at the wind field's edge so ships don't jump when they drift in
            v *= Math.min(1.0, (reach - dist) / (reach * 0.25));
            double nx = dx / dist;
            double nz = dz / dist;
            if (out == null) out = new Vector3d();
            // tangential rotation plus an inward inflow component (0.45 of the tangential speed)
            out.x += (-nz * v + -nx * v * 0.45);
            out.z += (nx * v + -nz * v * 0.45);
            // updraft near the core that fades with altitude — gentle lift, not a launcher
            double hAbove = pos.y() - t[1];
            // Full strength up to 20 blocks above the tornado's ground level, then decays with an
            // 80-block scale (about 0.37 at 100 above).
            double updraft = v * 0.55 * Math.exp(-Math.max(0.0, hAbove - 20.0) / 80.0);
            if (dist < core * 2.0) {
                out.y += updraft;
            }
        }
        return out == null ? ZERO : out;
    }

    /** Called at 10 Hz from SableBridge. Snapshots the tornado field, then pushes ships + tears wood. */
    public static void tick(ServerLevel level, long gameTime) {
        // gameTime is always even here, so this fires every fifth call, i.e. once per 10 game
        // ticks.
        boolean slowBeat = gameTime % 10 == 0; // every 10 ticks: re-scan the tornado list + destruction sweep

        // 1) Rebuild the wind snapshot from this level's tornadoes (what windAt reads).
        if (slowBeat) {
            cachedTornadoes.put(level.dimension(), EntityScan.allTornadoes(level));
        }
        List<TornadoEntity> tornadoes = cachedTornadoes.getOrDefault(level.dimension(), List.of());
        double[][] snap = new double[0][];
        if (!tornadoes.isEmpty()) {
            List<double[]> live = new ArrayList<>(tornadoes.size());
            for (TornadoEntity t : tornadoes) {
                if (t.isRemoved()) continue;
                EFScale ef = t.getEFScale();
                boolean onGround = t.getTornadoStage() == TornadoEntity.TornadoStage.TOUCHDOWN;
                // Tornadoes not touched down stay in the snapshot with zero wind, so windAt gives
                // them no force and the push loop skips them.
                double windMs = onGround ? (t.getCurrentWindSpeedKmh() / 3.6) : 0.0;
                // Core is never below 6, which keeps the reach and the division by core in windAt
                // well-defined.
                double core = Math.max(6.0, ef.getRadius() * t.getVisualSizeMultiplier());
                live.add(new double[]{t.getX(), t.getGroundY(), t.getZ(), core, windMs,
                        core + ef.getWeakDestructionRadiusExtra() + 10.0});
            }
            snap = live.toArray(new double[0][]);
        }
        // Published even when empty so windAt stops applying wind as soon as no tornado is
        // present.
        snapshot.put(level.dimension(), snap);
        if (snap.length == 0) return;

        // 2) Apply forces / chew wood for every physical build in this dimension.
        ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) return;
        List<ServerSubLevel> subs = container.getAllSubLevels();
        if (subs.isEmpty()) return;

        boolean destroyPass = slowBeat && ServerConfig.ENABLE_BLOCK_DESTRUCTION.get();
        double pushMul = ServerConfig.SUCTION_MULTIPLIER.get();

        for (ServerSubLevel sub : subs) {
            Pose3dc pose = sub.logicalPose();
            BoundingBox3ic bb = sub.getPlot().getBoundingBox();
            double sizeX = Math.max(1, bb.maxX() - bb.minX() + 1);
            double sizeY = Math.max(1, bb.maxY() - bb.minY() + 1);
            double sizeZ = Math.max(1, bb.maxZ() - bb.minZ() + 1);
            // The +1 uses the far faces of the inclusive block box, so the centre is the geometric
            // middle in plot space before the pose maps it to world space.
            Vec3 center = pose.transformPosition(new Vec3((bb.minX() + bb.maxX() + 1) * 0.5,
                    (bb.minY() + bb.maxY() + 1) * 0.5, (bb.minZ() + bb.maxZ() + 1) * 0.5));

            // the first tornado in range decides this ship's wind
            for (double[] t : snap) {
                if (t[4] <= 0.0) continue;
                double dx = center.x - t[0];
                double dz = center.z - t[2];
                double dist = Math.sqrt(dx * dx + dz * dz);
                // Same 6× core reach as windAt, so only builds that can feel wind are considered.
                if (dist > t[3] * 6.0) continue;

                // a ship floating high above the storm's outer ring is "in the air" — this storm skips it
                if (dist > t[3] * 2.5) {
                    // The terrain lookup runs only outside 2.5× core; closer builds are always
                    // pushed regardless of altitude.
                    int terrain = level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) center.x, (int) center.z);
                    if (center.y - sizeY * 0.5 - terrain > FLYING_CLEARANCE) continue;
                }

                // Uses the summed field from all tornadoes, though only this first in-range storm
                // gates the push and the wood pass.
                Vector3dc wind = windAt(new Vector3d(center.x, center.y, center.z), level);
                Vector3d rel = new Vector3d(wind).sub(sub.latestLinearVelocity);
                double relLen = rel.length();
                // Below 2 m/s relative speed no impulse is applied, which also keeps the division
                // by relLen away from zero.
                if (relLen > 2.0) {
                    // proxy drag: sail area from the plot box, strength from config
                    double area = Math.min(1500.0,
                            sizeY * (sizeX + sizeZ) * 0.5);
                    // Fallback mass of 50 when Sable's mass data is missing or invalid; reported
                    // mass is floored at 1.
                    double mass = 50.0;
                    MassData md = sub.getMassTracker();
                    if (md != null && !md.isInvalid()) {
                        mass = Math.max(1.0, md.getMass());
                    }
                    // Quadratic in relative speed; e.g. multiplier 1, area 100, relLen 20:
                    // 0.008*100*400*0.1 = 32.
                    double jMag = PUSH_STRENGTH * pushMul * area * relLen * relLen * 0.1;
                    // Caps the resulting velocity change at MAX_DELTA_V for the mass in use, i.e.
                    // jMag ≤ 6 × mass.
                    jMag = Math.min(jMag, mass * MAX_DELTA_V);
                    double inv = jMag / relLen;
                    RigidBodyHandle body = RigidBodyHandle.of(sub);
                    if (body != null) {
                        // Impulse point and direction are converted back into the build's local
                        // frame; the point sits a quarter of the height above centre.
                        Vec3 at = pose.transformPositionInverse(new Vec3(center.x, center.y + sizeY * 0.25 + 0.5, center.z));
                        Vec3 impulse = pose.transformNormalInverse(new Vec3(rel.x * inv, rel.y * inv, rel.z * inv));
                        body.applyImpulseAtPoint(at, impulse);
                        if (!loggedFirstPush) {
                            loggedFirstPush = true;
                            LogUtils.getLogger().info("[Tornado7][SABLE] first push: build mass={} sailArea={} wind={} m/s dist={} blk (impulse chain OK)",
                                    (int) mass, (int) area, (int) relLen, (int) dist);
                        }
                    }
                }

                if (destroyPass) {
                    // ship bounding circle vs wind reach — a rotated build may be scanned a touch wide, never too narrow
                    double shipHalf = 0.5 * Math.sqrt(sizeX * sizeX + sizeZ * sizeZ);
                    if (dist < t[5] + shipHalf) {
                        chewWoodenBlocks(level, pose, bb, t);
                    }
                }
                // Breaks after the first in-range tornado with nonzero wind, even if no impulse
                // was applied.
                break; // one storm dominates a build
            }
        }
    }

    /** Tear a few wooden blocks off this build, more with stronger wind; other blocks stay. */
    private static void chewWoodenBlocks(ServerLevel level, Pose3dc pose, BoundingBox3ic bb, double[] t) {
        // e.g. intensity 1, wind 48 m/s: 4 + 4 = 8 samples, then clamped to 2..24.
        int samples = (int) Math.round((4.0 + t[4] / 12.0) * ServerConfig.DESTRUCTION_INTENSITY.get());
        samples = Math.max(2, Math.min(24, samples));
        double dropChance = ServerConfig.BLOCK_DROP_CHANCE.get();
        int sx = bb.maxX() - bb.minX() + 1;
        int sy = bb.maxY() - bb.minY() + 1;
        int sz = bb.maxZ() - bb.minZ() + 1;
        if (sx <= 0 || sy <= 0 || sz <= 0) return;
        double reach = t[5] + 8.0;
        for (int i = 0; i < samples; i++) {
            // Samples are taken in plot space with replacement, so the same block may be drawn
            // twice and most draws can miss.
            BlockPos bp = new BlockPos(bb.minX() + RNG.nextInt(sx), bb.minY() + RNG.nextInt(sy), bb.minZ() + RNG.nextInt(sz));
            BlockState state = level.getBlockState(bp);
            if (state.isAir() || !isWooden(state)) {
                continue;
            }
            // the sample must actually be inside the wind ring it's being judged by (plot space is far out)
            Vec3 world = pose.transformPosition(new Vec3(bp.getX() + 0.5, bp.getY() + 0.5, bp.getZ() + 0.5));
            double dx = world.x - t[0];
            double dz = world.z - t[2];
            // Compared squared to skip a sqrt; reach is t[5] plus 8 blocks of slack.
            if (dx * dx + dz * dz > reach * reach) {
                continue;
            }
            level.destroyBlock(bp, RNG.nextDouble() < dropChance);
            if (!loggedFirstChew) {
                loggedFirstChew = true;
                LogUtils.getLogger().info("[Tornado7][SABLE] first wooden block torn off a physical build at {} (destruction chain OK)", bp);
            }
        }
    }

    /** The subset of blocks the tornado is allowed to tear off a physical build. */
    private static boolean isWooden(BlockState state) {
        return state.is(BlockTags.PLANKS)
                || state.is(BlockTags.LOGS)
                || state.is(BlockTags.WOODEN_STAIRS)
                || state.is(BlockTags.WOODEN_SLABS)
                || state.is(BlockTags.WOODEN_FENCES)
                || state.is(BlockTags.WOODEN_DOORS)
                || state.is(BlockTags.WOODEN_TRAPDOORS)
                || state.is(BlockTags.WOODEN_PRESSURE_PLATES)
                || state.is(BlockTags.FENCE_GATES)
                || state.is(BlockTags.LEAVES)
                || state.is(BlockTags.WOOL);
    }
}
