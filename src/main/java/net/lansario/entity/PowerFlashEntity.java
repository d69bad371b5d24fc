/*
 * A brief flash effect that counts its own ticks and discards itself at age 34. Three curves turn
 * that age plus a partial tick into render values: an arc strength that ends at age 10, overall
 * progress, and an afterglow. Only the age is saved, under "Age".
 */
package net.lansario.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PowerFlashEntity extends Entity {

    public static final int MAX_AGE = 34;

    public int tickAge = 0;
    /**
     * Always equals MAX_AGE.
     */
    public final int maxAge = MAX_AGE;

    public PowerFlashEntity(EntityType<? extends PowerFlashEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        tickAge++;
        if (tickAge >= MAX_AGE) {
            this.discard();
        }
    }

    /** Сила дуги 0..1: короткий удар, затем мерцающее затухание за 10 тиков. */
    public float arcCurrent(float partialTick) {
        float a = tickAge + partialTick;
        if (a >= 10.0f) return 0f;

        float decay = 1.0f - a / 10.0f;
        float strike = a < 2.0f ? 1.0f : 0.55f;
        // The flutter uses the entity id, so simultaneous flashes flicker differently. At age 5
        // the decay is 0.5 and the strike 0.55, giving 0.275 times a flutter between 0.24 and 1.
        float flutter = 0.62f
                + 0.38f * (float) Math.cos(a * 5.9 + this.getId() * 1.7) * (float) Math.cos(a * 2.3 + this.getId());
        return Math.max(0f, decay * strike * flutter);
    }

    /** Доля прожитого времени 0..1. */
    public float progress(float partialTick) {
        return Math.min(1.0f, (tickAge + partialTick) / MAX_AGE);
    }

    /** Послесвечение: быстрое нарастание, затем квадратичное затухание. */
    public float afterglow(float partialTick) {
        float a = tickAge + partialTick;
        if (a >= MAX_AGE) return 0f;
        // Full strength is reached by age 1.5, after which the squared fall takes over: at age 17
        // the value is 0.5² = 0.25.
        float rise = Math.min(1.0f, a / 1.5f);
        float fall = 1.0f - a / MAX_AGE;
        return rise * fall * fall;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        tickAge = tag.getInt("Age");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", tickAge);
    }
}
