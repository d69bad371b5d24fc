package net.lansario.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Kurz (dust devil). Nie niszczy ani nie przesuwa bloków — tylko lekko podrzuca
 * encje i przedmioty w pobliżu (bez graczy).
 * Dwa rozmiary, decydowane w losowaniu: mały znacznie częściej, duży wyjątkowo rzadko.
 */
public class DustDevilEntity extends Entity {

    // 0..1 — sterowanie "wejście/wyjście" efektem (start i koniec znikają gładko).
    private static final EntityDataAccessor<Float> DATA_PROGRESS =
        SynchedEntityData.defineId(DustDevilEntity.class, EntityDataSerializers.FLOAT);
    // false = mały (wariant podstawowy), true = duży (bardzo rzadki).
    private static final EntityDataAccessor<Boolean> DATA_BIG =
        SynchedEntityData.defineId(DustDevilEntity.class, EntityDataSerializers.BOOLEAN);
    // Y powierzchni terenu pod kurzem — żeby wizualnie stał na gruncie.
    private static final EntityDataAccessor<Float> DATA_GROUND_Y =
        SynchedEntityData.defineId(DustDevilEntity.class, EntityDataSerializers.FLOAT);

    private int life = 400;
    private int age = 0;
    private double moveAngle = 0.0;
    private boolean headingInitialized = false;

    /** Kąt rotacji wirowania — tylko render (czysto wizualny). */
    private float rotationAngle = 0.0F;

    public DustDevilEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Nie kolidujemy fizycznie z blokami — tylko lekko poruszamy encje naokoło.
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_PROGRESS, 0.0F);
        builder.define(DATA_BIG, false);
        builder.define(DATA_GROUND_Y, 64.0F);
    }

    /** Losuje rozmiar (mały często / duży rzadko) i długość życia. */
    public void init(RandomSource rand) {
        // nextInt(14) == 0 is a 1-in-14 chance, about 7.1%.
        boolean big = rand.nextInt(14) == 0;   // ok. 7% szans na dużego
        this.entityData.set(DATA_BIG, big);
        // Big dust devils always live 400 ticks; small ones live 200 to 599.
        this.life = big ? 400 : (200 + rand.nextInt(400));
    }

    public boolean isBig() {
        return this.entityData.get(DATA_BIG);
    }

    public float getProgress() {
        return this.entityData.get(DATA_PROGRESS);
    }

    public float getGroundY() {
        return this.entityData.get(DATA_GROUND_Y);
    }

    public float getRotationAngle() {
        return this.rotationAngle;
    }

    public float getVisualRadius() {
        return isBig() ? 14.0F : 4.5F;
    }

    public float getVisualHeight() {
        return isBig() ? 150.0F : 95.0F;
    }

    @Override
    public void tick() {
        super.tick();
        this.age++;
        // Mały kurz wiruje szybciej niż duży.
        this.rotationAngle += isBig() ? 9.0F : 13.0F;
        // A single subtraction is enough because each step adds at most 13 degrees.
        if (this.rotationAngle > 360.0F) this.rotationAngle -= 360.0F;

        if (this.level().isClientSide()) return;

        // --- Losowy początkowy kierunek wędrówki ---
        if (!headingInitialized) {
            moveAngle = this.random.nextDouble() * Math.PI * 2.0;
            headingInitialized = true;
        }

        // --- Przyklej do powierzchni terenu pod nami ---
        if (age % 5 == 0) updateGroundY();
        double gy = getGroundY();
        // Eases 15% of the height gap per tick toward the ground instead of snapping; gaps of 0.05
        // or less are left alone.
        if (Math.abs(gy - this.getY()) > 0.05) {
            this.setPos(this.getX(), this.getY() + (gy - this.getY()) * 0.15, this.getZ());
        }

        // --- Fade-in / fade-out (płynne wejście i wyjście) ---
        float in = Math.min(1.0F, age / 25.0F);
        // Fades in over 25 ticks and out over the last 40; a 200-tick devil is at 0.5 at age 180.
        float out = Math.min(1.0F, Math.max(0.0F, (life - age) / 40.0F));
        // The 0.02 floor keeps the effect faintly visible instead of fully hidden at spawn and
        // just before removal.
        entityData.set(DATA_PROGRESS, Math.max(0.02F, Math.min(in, out)));

        // --- Wędrówka + lekkie porywanie encji w pobliżu ---
        wander();
        if (age % 2 == 0) tossEntities();

        if (age >= life) this.discard();
    }

    /** Losowa wędrówka — kąt kierunku zmienia się o mały losowy ułamek. */
    private void wander() {
        // The heading drifts at most 0.025 radians per tick, so the path bends slowly.
        moveAngle += (this.random.nextDouble() - 0.5) * 0.05;
        double speed = isBig() ? 0.18 : 0.13;
        this.move(MoverType.SELF,
            new Vec3(Math.cos(moveAngle) * speed, 0.0, Math.sin(moveAngle) * speed));
    }

    /** Y powierzchni terenu pod pozycją (heightmapa z pominięciem liści). */
    private void updateGroundY() {
        // The entity's Y is kept so the heightmap lookup only uses X and Z.
        BlockPos here = new BlockPos((int) Math.floor(getX()), (int) getY(), (int) Math.floor(getZ()));
        BlockPos surface = level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, here);
        entityData.set(DATA_GROUND_Y, (float) surface.getY());
    }

    /** Spiralne podniesienie pobliskich encji i przedmiotów (NIE bloków, NIE graczy). */
    private void tossEntities() {
        boolean big = isBig();
        double r = big ? 16.0 : 7.0;
        double gy = getGroundY();
        AABB area = new AABB(getX() - r, gy - 1.0, getZ() - r, getX() + r, gy + (big ? 40.0 : 22.0), getZ() + r);
        List<Entity> targets = level().getEntities(this, area, e ->
            (e instanceof LivingEntity || e instanceof ItemEntity)
                && !(e instanceof Player));
        for (Entity e : targets) {
            double dx = e.getX() - getX();
            double dz = e.getZ() - getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > r) continue;
            // Entities within 0.3 blocks of the axis get no direction, which avoids dividing by a
            // tiny distance; they are only lifted.
            double nx = dist < 0.3 ? 0 : dx / dist;
            double nz = dist < 0.3 ? 0 : dz / dist;
            double strength = 1.0 - dist / r;
            // Obrót (styczna) + lekkie wciągnięcie do osi + podniesienie do góry.
            double swirl = (big ? 0.10 : 0.055) * strength;
            double lift = (big ? 0.09 : 0.05) * strength;
            Vec3 dm = e.getDeltaMovement();
            // Lift stops once upward speed passes 0.45, so entities are not thrown higher and
            // higher.
            if (dm.y > 0.45) lift = 0.0;
            e.setDeltaMovement(dm.add(-nz * swirl - nx * swirl * 0.25, lift, nx * swirl - nz * swirl * 0.25));
            // Both flags make the new motion reach clients, including for mobs the server
            // controls.
            e.hasImpulse = true;
            e.hurtMarked = true;
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.life = tag.getInt("Life");
        this.age = tag.getInt("Age");
        this.moveAngle = tag.getDouble("MoveAngle");
        // A loaded devil keeps its saved heading instead of picking a new random one.
        this.headingInitialized = true;
        this.entityData.set(DATA_BIG, tag.getBoolean("Big"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Life", this.life);
        tag.putInt("Age", this.age);
        tag.putDouble("MoveAngle", this.moveAngle);
        tag.putBoolean("Big", isBig());
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distSq) {
        // Visible up to 350 blocks, because the funnel can be up to 150 blocks tall.
        return distSq < 350.0 * 350.0;
    }
}
