// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

/** A bolt that lives its few ticks and strikes nearby entities once (no fire, no block changes here). */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (life == 2 && !level().isClientSide() && !visualOnly) {
            // The host calls thunderHit on each entity so some mobs react specially; here every
            // entity just takes plain hurt.
            for (Entity e : level().getEntities(this, getBoundingBox().inflate(3.0, 6.0, 3.0), Entity::isAlive))
                e.hurt(damageSources().lightningBolt(), 5.0F);
        }
        if (--life < 0) discard();
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
