package net.lansario.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.lansario.builder.ContraptionVehicleEntity;

/**
 * Shared suction physics. Each pass PULLS the entity toward the vortex core, SPINS it around
 * the core and lifts it, scaled by how far the wind exceeds the pull threshold and how close the
 * entity is to the core. Sheltered entities are left alone.
 */
public class TornadoPhysics {
    /** Absolute Y of the formation cloud deck. */
    public static final double CLOUD_LEVEL_Y = 192;
    /** Wind speed (mph) below which players and mobs are not pulled. */
    public static final double LIFT_THRESHOLD_MPH = 68;

    public static void applySuctionForce(Entity entity, Vec3 tornadoCenter, double force, double maxRadius, double tornadoGroundY, double windMph) {
        if (entity instanceof Player player && (player.isSpectator() || player.isCreative())) return;
        // Below 68 mph nothing is pulled, whatever the force argument.
        if (windMph < LIFT_THRESHOLD_MPH) return;

        // The ceiling is 150 blocks above the tornado's ground but never above Y 256, so a tornado
        // on ground at Y 120 stops pulling at Y 256, not 270.
        double cloudAbsoluteY = Math.min(256.0, tornadoGroundY + 150.0);
        // Above the cloud deck the vortex no longer pulls.
        if (entity.getY() > cloudAbsoluteY) return;

        Vec3 entityPos = entity.position();
        double dx = tornadoCenter.x - entityPos.x;
        double dz = tornadoCenter.z - entityPos.z;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);

        // The 0.3 lower bound keeps the inward unit vector from dividing by a near-zero distance
        // at the core.
        if (horizontalDist > maxRadius || horizontalDist < 0.3) return;

        // Entities under a roof with walls toward the vortex are protected.
        if (isSheltered(entity, tornadoCenter)) return;
        // A contraption's interior shelters its crew like a building.
        for (ContraptionVehicleEntity v : entity.level().getEntitiesOfClass(
                ContraptionVehicleEntity.class, entity.getBoundingBox().inflate(2.0)))
            if (v.shelters(entity)) return;

        // Inward unit vector
        double nx = dx / horizontalDist;
        double nz = dz / horizontalDist;

        double distFraction = Math.min(1.0, horizontalDist / maxRadius);
        // nearBoost is 1 at the core and 0 at maxRadius.
        double nearBoost = 1.0 - distFraction;

        Vec3 currentVel = entity.getDeltaMovement();

        // Intensity above the pull threshold: 0 at the threshold, 1 at 30 mph above it.
        double over = (windMph - LIFT_THRESHOLD_MPH) / 30.0;
        if (over < 0) over = 0;
        // At 98 mph (over = 1) right at the core, lift is 0.78, pull 0.22 and spin 0.24 per pass,
        // before the mob and fling adjustments.
        double lift = (0.38 + 0.40 * over) * (0.6 + 0.4 * nearBoost);
        double pull = (0.10 + 0.12 * over) * (0.4 + 0.6 * nearBoost);
        double spin = (0.10 + 0.14 * over) * (0.4 + 0.6 * nearBoost);

        // Mobs stop pathing so their pathfinder doesn't fight the vortex, and get extra lift and spin.
        boolean isMob = entity instanceof Mob;
        if (isMob) {
            ((Mob) entity).getNavigation().stop();
            lift *= 1.9;
            spin *= 1.4;
        }

        // High above the ground in strong enough wind the body is flung: pull turns outward,
        // spin grows and lift weakens. Mobs are flung at lower wind and height than players.
        double flingWind = isMob ? 78.0 : 136.0;
        double flingHeight = isMob ? 35.0 : 70.0;
        double height = entity.getY() - tornadoGroundY;
        if (windMph >= flingWind && height > flingHeight) {
            // Fling ramps from 0 at the fling height to full 40 blocks above it.
            double fling = Math.min(1.0, (height - flingHeight) / 40.0);
            // At full fling the pull becomes 3.2 times its size and points outward.
            pull = -pull * (1.0 + 2.2 * fling); // outward push
            spin *= 1.0 + 0.9 * fling;
            lift *= 1.0 - 0.75 * fling;
        }

        double pullX = nx * pull;
        double pullZ = nz * pull;

        // Swirl vector (perpendicular to core direction).
        double spinX = -nz * spin;
        double spinZ =  nx * spin;

        double newVy = currentVel.y + lift;
        // The cap rises from 0.5 at the threshold to 1.0 at 30 mph above it.
        double vyCap = 0.5 + 0.5 * over;
        // Cap upward speed at 1.2; mobs always get at least 0.9.
        if (vyCap > 1.2) vyCap = 1.2;
        if (isMob) vyCap = Math.max(vyCap, 0.9);
        if (newVy > vyCap) newVy = vyCap;

        entity.setDeltaMovement(currentVel.x + pullX + spinX, newVy, currentVel.z + pullZ + spinZ);
        // Resetting the fall distance each pass means being lifted builds up no fall damage.
        entity.resetFallDistance();
        // Marking the entity makes the new velocity be sent to the client.
        entity.hurtMarked = true;
    }

    /** True when the sky is blocked above the entity's eyes and rays toward the vortex at three
        heights (below, at and above eye level) all hit a block within six blocks. */
    public static boolean isSheltered(Entity entity, Vec3 tornadoCenter) {
        Level level = entity.level();
        BlockPos head = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        // Open sky above the eyes means no shelter, even with walls all around.
        if (level.canSeeSky(head)) return false;
        double bx = entity.getX(), bz = entity.getZ(), ey = entity.getEyeY();
        double ddx = tornadoCenter.x - bx, ddz = tornadoCenter.z - bz;
        double d = Math.sqrt(ddx * ddx + ddz * ddz);
        // An entity almost at the core has no clear direction to test, so it is treated as
        // exposed.
        if (d < 1e-3) return false;
        double dirX = ddx / d, dirZ = ddz / d;
        double reach = 6.0;
        double[] hs = {-1.2, 0.0, 0.8};
        for (double h : hs) {
            Vec3 from = new Vec3(bx, ey + h, bz);
            Vec3 to = new Vec3(bx + dirX * reach, ey + h, bz + dirZ * reach);
            BlockHitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, entity));
            // A single clear ray out of the three is enough to expose the entity.
            if (hit.getType() == HitResult.Type.MISS) return false;
        }
        return true;
    }

    /** Destroys blocks within a horizontal circle of {@code radius} around center, from 2 below to
        5 above it, whose hardness the destruction level allows. Returns the number destroyed. */
    public static int destroyBlocksInRadius(Level level, BlockPos center, int radius, int destructionLevel,
                                            double dropChance) {
        int destroyed = 0;
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Columns are kept inside the circle; radius 2 covers 13 columns, each 8 blocks
                // tall.
                if (x * x + z * z > radius * radius) continue;
                for (int y = -2; y <= 5; y++) {
                    BlockPos pos = center.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.isAir() || state.is(Blocks.BEDROCK)) continue;

                    float hardness = state.getDestroySpeed(level, pos);
                    // Negative hardness marks blocks that cannot be broken.
                    if (hardness < 0) continue;

                    boolean canBreak = switch (destructionLevel) {
                        case 1 -> hardness <= 0.6f; case 2 -> hardness <= 1.5f;
                        case 3 -> hardness <= 3.0f; case 4 -> hardness <= 5.0f;
                        case 5 -> hardness <= 25.0f; case 6 -> hardness <= 50.0f; case 7 -> true;
                        // Levels outside 1 to 7 break nothing.
                        default -> false;
                    };
                    if (canBreak) {
                        boolean drop = level.random.nextDouble() < dropChance;
                        level.destroyBlock(pos, drop);
                        destroyed++;
                    }
                }
            }
        }
        return destroyed;
    }
}
