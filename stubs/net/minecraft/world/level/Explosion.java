// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** An explosion: hurts and pushes the entities in reach (by how much of them it sees); breaks no blocks unless told to. */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final Explosion.BlockInteraction blockInteraction;
    private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /**
     * The fire flag is ignored, so no fire is placed, unlike vanilla.
     */
    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                     Explosion.BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
        this.damageSource = level.damageSources().explosion(source, getIndirectSourceEntity());
    }

    public void explode() {
        float reach = radius * 2.0F;
        Vec3 center = center();
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity e : level.getEntities(source, box)) {
            double dist = Math.sqrt(e.distanceToSqr(center)) / reach;
            if (dist > 1.0) continue;
            // Vanilla measures primed TNT from its feet and damps knockback by enchantments and a
            // multiplier; here eye height and the full impact are always used.
            double dx = e.getX() - x, dy = e.getEyeY() - y, dz = e.getZ() - z;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (len == 0.0) continue;
            double seen = getSeenPercent(center, e);
            double impact = (1.0 - dist) * seen;
            e.hurt(damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            if (e instanceof Player p && (p.isSpectator() || p.isCreative() && p.getAbilities().flying)) continue;
            e.setDeltaMovement(e.getDeltaMovement().add(dx / len * impact, dy / len * impact, dz / len * impact));
        }
        if (interactsWithBlocks()) {
            // Vanilla finds blocks by casting rays that weaken through resistant blocks; here each
            // non-air, breakable block in the radius sphere with resistance below four times the
            // radius is taken.
            int r = (int) Math.ceil(radius);
            for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(x - r, y - r, z - r), BlockPos.containing(x + r, y + r, z + r))) {
                if (p.distToCenterSqr(x, y, z) > radius * radius) continue;
                var state = level.getBlockState(p);
                if (!state.isAir() && state.getBlock().getExplosionResistance() < radius * 4.0F && state.getDestroySpeed(level, p) >= 0)
                    toBlow.add(p.immutable());
            }
        }
    }

    public void finalizeExplosion(boolean spawnParticles) {
        float pitch = (1.0F + (level.random.nextFloat() - level.random.nextFloat()) * 0.2F) * 0.7F;
        level.playSound(null, x, y, z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4.0F, pitch);
        var particle = radius >= 2.0F && interactsWithBlocks() ? ParticleTypes.EXPLOSION_EMITTER : ParticleTypes.EXPLOSION;
        if (spawnParticles) level.addParticle(particle, x, y, z, 1.0, 0.0, 0.0);
        else if (level instanceof ServerLevel sl) sl.sendParticles(particle, x, y, z, 1, 0.0, 0.0, 0.0, 1.0);
        // TRIGGER_BLOCK destroys blocks here too, unlike vanilla, and DESTROY_WITH_DECAY drops
        // nothing, where vanilla drops with a chance.
        for (BlockPos p : toBlow) level.destroyBlock(p, blockInteraction == BlockInteraction.DESTROY, source);
    }

    public static float getSeenPercent(Vec3 center, Entity entity) {
        AABB b = entity.getBoundingBox();
        double sx = 1.0 / ((b.maxX - b.minX) * 2.0 + 1.0);
        double sy = 1.0 / ((b.maxY - b.minY) * 2.0 + 1.0);
        double sz = 1.0 / ((b.maxZ - b.minZ) * 2.0 + 1.0);
        double ox = (1.0 - Math.floor(1.0 / sx) * sx) / 2.0;
        double oz = (1.0 - Math.floor(1.0 / sz) * sz) / 2.0;
        if (sx < 0.0 || sy < 0.0 || sz < 0.0) return 0.0F;
        int seen = 0, total = 0;
        for (double a = 0.0; a <= 1.0; a += sx) {
            for (double c = 0.0; c <= 1.0; c += sy) {
                for (double d = 0.0; d <= 1.0; d += sz) {
                    Vec3 from = new Vec3(b.minX + a * (b.maxX - b.minX) + ox, b.minY + c * (b.maxY - b.minY), b.minZ + d * (b.maxZ - b.minZ) + oz);
                    if (entity.level().clip(new ClipContext(from, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS)
                        seen++;
                    total++;
                }
            }
        }
        return total == 0 ? 0.0F : (float) seen / total;
    }

    public boolean interactsWithBlocks() { return blockInteraction != BlockInteraction.KEEP; }
    public Vec3 center() { return new Vec3(x, y, z); }

    @Nullable
    public LivingEntity getIndirectSourceEntity() { return source instanceof LivingEntity le ? le : null; }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY,
        TRIGGER_BLOCK
    }
}
