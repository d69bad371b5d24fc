/*
 * Simulates one block caught in a tornado. On the server it circles a center point along a funnel
 * that narrows with height, climbing a little each tick. When its lifetime or its top height is
 * reached, it is flung outward and falls under drag and gravity until it lands, strays too far or
 * runs out of time. setup reads the entity's current position to derive its starting angle, radius
 * and height, so it has to run after the entity is placed. updateTornadoCenter moves the point the
 * block circles. Only the block state id and spin scale are synced, and the client just eases
 * toward positions handed to lerpTo.
 */
package net.lansario.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FlyingBlockEntity extends Entity {
    /**
     * Holds Block.getId of the carried state; it defaults to 0 until setup runs, and
     * getFlyingBlockState turns it back into a BlockState.
     */
    private static final EntityDataAccessor<Integer> DATA_BLOCK_STATE_ID = SynchedEntityData.defineId(FlyingBlockEntity.class, EntityDataSerializers.INT);
    /**
     * Multiplies the per-tick angle step in tickOrbiting; setup keeps it between 0.35 and 1.
     */
    private static final EntityDataAccessor<Float> DATA_SPIN_SCALE = SynchedEntityData.defineId(FlyingBlockEntity.class, EntityDataSerializers.FLOAT);

    // орбита
    private float orbitAngle = 0.0f;         // текущий угол на орбите, в градусах
    /**
     * Measured above startY, not as an absolute Y; tickOrbiting adds to it every tick and divides
     * it by maxRise.
     */
    private float orbitHeight = 0.0f;        // высота над землёй (startY)
    private float maxRise = 100.0f;          // насколько высоко поднимается
    /**
     * Degrees per tick at full ramp and a spin scale of 1; setup picks a value from 7 up to 14.
     */
    private float orbitSpeed = 8.0f;         // угловая скорость
    private float riseSpeed = 0.40f;         // скорость подъёма в блоках/тик

    // форма воронки
    private double bottomSpread = 30.0;      // размах у основания
    /**
     * The cone radius blends from bottomSpread at height 0 to topSpread at maxRise; setup sets
     * both from the tornado radius, so a radius of 10 gives 24 at the base and 7 at the top.
     */
    private double topSpread = 8.0;          // размах наверху
    private double startY;                    // Y земли под смерчем
    private int lifetime = 0;
    /**
     * Compared with lifetime, which counts every tick from spawn, including the orbit phase; setup
     * picks a value from 220 up to 439.
     */
    private int maxLifetime = 200;           // через сколько вышвырнет

    /**
     * Once set in tickOrbiting it is never cleared, so the block cannot return to orbiting.
     */
    private boolean ejecting = false;
    /**
     * Horizontal distance from the center, eased toward the cone radius rather than set to it, so
     * the funnel shape is reached gradually.
     */
    private float curRadius = 0.0f;
    /**
     * Counts orbit ticks only and drives the 30-tick ramp that scales spin, climb and radius
     * easing.
     */
    private int liftTimer = 0;

    // данные смерча
    private Vec3 tornadoCenter = Vec3.ZERO;
    /**
     * Used for the funnel spreads, the despawn distance in tick, the spin scale and the ejection
     * distance check.
     */
    private double tornadoMaxRadius = 10.0;


    /**
     * With no physics and no gravity, the orbit code alone decides the position through setPos.
     */
    public FlyingBlockEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_BLOCK_STATE_ID, 0);
        builder.define(DATA_SPIN_SCALE, 1.0f);
    }

    public float getSpinScale() {
        return this.entityData.get(DATA_SPIN_SCALE);
    }

    /**
     * Example: a block 3 east and 4 south of the center starts at atan2(4,3) ≈ 53.1 degrees with
     * curRadius 5, so its first orbit target lies close to where it already is.
     */
    public void setup(BlockState state, Vec3 tornadoPos, double tornadoMaxRadius, double groundY) {
        this.entityData.set(DATA_BLOCK_STATE_ID, Block.getId(state));
        this.tornadoCenter = tornadoPos;
        this.tornadoMaxRadius = tornadoMaxRadius;

        // начальный угол на основе позиции блока относительно центра
        double dx = this.getX() - tornadoPos.x;
        double dz = this.getZ() - tornadoPos.z;
        // atan2 returns -180..180 degrees; adding 360 to negatives keeps the angle in 0..360, the
        // range tickOrbiting also maintains.
        this.orbitAngle = (float) Math.toDegrees(Math.atan2(dz, dx));
        if (this.orbitAngle < 0) this.orbitAngle += 360;
        this.curRadius = (float) Math.sqrt(dx * dx + dz * dz);

        // A block that starts below groundY gets an orbit height of 0 instead of a negative value.
        this.startY = groundY;
        // старт орбиты от пола
        this.orbitHeight = (float) Math.max(0, this.getY() - groundY);

        // размах зависит от радиуса смерча
        this.bottomSpread = tornadoMaxRadius * 1.8 + 6.0;
        this.topSpread = tornadoMaxRadius * 0.7;

        // Разброс
        this.maxRise = 90.0f + this.level().random.nextFloat() * 45.0f;
        // Each block gets its own speeds and timings from the level random, so blocks from one
        // tornado spread out instead of moving in lockstep.
        this.orbitSpeed = 7.0f + this.level().random.nextFloat() * 7.0f;
        this.riseSpeed = 0.45f + this.level().random.nextFloat() * 0.5f;
        this.maxLifetime = 220 + this.level().random.nextInt(220);

        // чем шире смерч, тем медленнее вращение
        float spin = (float) Math.min(1.0, Math.max(0.35, 14.0 / tornadoMaxRadius));
        // spin = 14 / radius, clamped to 0.35..1: a radius of 10 gives 1, 20 gives 0.7, and 50
        // gives 0.28, which is raised to 0.35.
        this.entityData.set(DATA_SPIN_SCALE, spin);
    }

    public BlockState getFlyingBlockState() {
        return Block.stateById(this.entityData.get(DATA_BLOCK_STATE_ID));
    }

    /**
     * Replaces the point used for the orbit target, the despawn distance and the ejection
     * distance; without calls here the block keeps circling the old point.
     */
    public void updateTornadoCenter(Vec3 pos) {
        this.tornadoCenter = pos;
    }

    @Override
    public void tick() {
        super.tick();
        // Incremented before the client branch, so lifetime also advances on clients even though
        // only the server acts on it.
        lifetime++;

        if (this.level().isClientSide()) {
            // клиент только плавно ведёт блок к последней известной позиции
            if (clientLerpSteps > 0) {
                // Each tick covers 1/steps of the remaining gap. With 2 steps the first tick moves
                // halfway, and the second divides by 1 and lands exactly on the target.
                double nx = this.getX() + (clientLerpX - this.getX()) / clientLerpSteps;
                double ny = this.getY() + (clientLerpY - this.getY()) / clientLerpSteps;
                double nz = this.getZ() + (clientLerpZ - this.getZ()) / clientLerpSteps;
                clientLerpSteps--;
                this.setPos(nx, ny, nz);
            }
            return;
        }

        // The start-of-tick position lets tickOrbiting report the per-tick displacement as
        // velocity.
        prevPosX = this.getX(); prevPosY = this.getY(); prevPosZ = this.getZ();

        // слишком далеко от центра — убираем
        double ddx = this.getX() - tornadoCenter.x;
        double ddz = this.getZ() - tornadoCenter.z;
        // The limit grows with tornado size; a radius of 10 allows 45 blocks. Squared distances
        // are compared to avoid a square root, and the check runs in both phases.
        double maxD = tornadoMaxRadius * 2.5 + 20.0;
        if (ddx * ddx + ddz * ddz > maxD * maxD) {
            this.discard();
            return;
        }

        if (ejecting) {
            tickEjecting();
        } else {
            tickOrbiting();
        }
    }

    // на клиенте интерполируем картинку
    private double clientLerpX, clientLerpY, clientLerpZ;
    private int clientLerpSteps;

    /**
     * The target is reached over two client ticks, whatever steps says. Rotations are ignored.
     */
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        // A new call overwrites any unfinished target and restarts the two-step count, so the
        // latest position always wins.
        clientLerpX = x; clientLerpY = y; clientLerpZ = z;
        clientLerpSteps = 2;
    }

    // позиция в начале тика
    private double prevPosX, prevPosY, prevPosZ;

    /**
     * Each tick the block turns, climbs, eases its radius toward the cone, computes a point on the
     * circle and moves halfway to it. It switches to ejection when lifetime reaches maxLifetime or
     * the height reaches maxRise.
     */
    private void tickOrbiting() {
        liftTimer++;

        // плавный разгон за первые 30 тиков
        float ramp = Math.min(1.0f, liftTimer / 30.0f);

        // крутим вокруг оси Y; у широких смерчей медленнее
        orbitAngle -= orbitSpeed * ramp * getSpinScale();
        if (orbitAngle < 0) orbitAngle += 360;

        // поднимаемся вверх
        orbitHeight += riseSpeed * (0.3f + 0.7f * ramp);
        // hNorm is clamped at 1. The cone uses (1 - hNorm)^1.9, so at hNorm 0.5 the factor is
        // about 0.27, and a radius-10 tornado gives 7 + 17 × 0.27 ≈ 11.6 blocks.
        float hNorm = Math.min(1.0f, orbitHeight / maxRise);

        // радиус конуса: внизу шире, наверху уже
        double coneRadius = topSpread + (bottomSpread - topSpread) * Math.pow(1.0f - hNorm, 1.9);

        // плавно тянем радиус к конусу
        curRadius += (coneRadius - curRadius) * (0.03 + 0.09 * ramp);

        // целевая позиция на орбите
        float radians = (float) Math.toRadians(orbitAngle);
        // The angle step is at most 14 × 1 × 1 degrees, so the single +360 correction above always
        // brings the angle back into 0..360.
        double targetX = tornadoCenter.x + Math.cos(radians) * curRadius;
        double targetZ = tornadoCenter.z + Math.sin(radians) * curRadius;
        double targetY = startY + orbitHeight;

        // половина до цели
        double newX = this.getX() + (targetX - this.getX()) * 0.5;
        double newY = this.getY() + (targetY - this.getY()) * 0.5;
        double newZ = this.getZ() + (targetZ - this.getZ()) * 0.5;
        // Moving only halfway each tick makes the block trail its target, which smooths sudden
        // jumps when the center moves.
        this.setPos(newX, newY, newZ);
        // скорость = смещение за тик
        this.setDeltaMovement(newX - prevPosX, newY - prevPosY, newZ - prevPosZ);

        // по времени или на максимальной высоте — вышвыриваем
        if (lifetime >= maxLifetime || hNorm >= 1.0f) {
            // From here on tick calls tickEjecting instead.
            ejecting = true;
            // случайное направление относительно угла на орбите
            float ejectAngle = (float) Math.toRadians(orbitAngle - 20.0f - this.level().random.nextFloat() * 80.0f);
            float ejectSpeed = 0.8f + this.level().random.nextFloat() * 2.0f;
            this.setDeltaMovement(Math.cos(ejectAngle) * ejectSpeed, 0.2 + this.level().random.nextFloat() * 0.6, Math.sin(ejectAngle) * ejectSpeed);
            this.noPhysics = false;
        }
    }

    /**
     * The block moves by the velocity from before this tick's damping; horizontal speed keeps 97%
     * per tick and vertical speed loses 0.05. It is removed when it is far out, lands on a block,
     * or lifetime passes maxLifetime + 200.
     */
    private void tickEjecting() {
        // полёт с сопротивлением воздуха и гравитацией
        Vec3 vel = this.getDeltaMovement();
        this.setDeltaMovement(vel.x * 0.97, vel.y - 0.05, vel.z * 0.97);
        this.setPos(this.getX() + vel.x, this.getY() + vel.y, this.getZ() + vel.z);

        // The horizontal distance is taken after the move. Once beyond tornadoMaxRadius, each tick
        // has a 75% chance to remove the block, so the chance of surviving n ticks out there is
        // 0.25^n.
        double distFromCenter = Math.sqrt((this.getX() - tornadoCenter.x) * (this.getX() - tornadoCenter.x)
                + (this.getZ() - tornadoCenter.z) * (this.getZ() - tornadoCenter.z));

        // за пределами maxRadius с шансом 75% исчезаем
        if (!this.level().isClientSide() && distFromCenter > tornadoMaxRadius && this.level().random.nextFloat() < 0.75f) {
            this.discard();
            return;
        }

        // при падении на блок исчезаем
        if (!this.level().isClientSide() && vel.y < 0 && this.getY() > 0) {
            // Probes the block half a unit below the entity, checked only while falling; at Y 64.3
            // it tests Y 63.
            BlockPos below = new BlockPos((int) Math.floor(this.getX()), (int) Math.floor(this.getY() - 0.5), (int) Math.floor(this.getZ()));
            if (!this.level().getBlockState(below).isAir()) {
                this.discard();
                return;
            }
        }

        // ограничение времени полёта после выброса
        if (lifetime > maxLifetime + 200) this.discard();
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double dist) {
        // The argument is a squared distance, so this allows rendering out to 200 blocks.
        return dist < 200 * 200;
    }

    /**
     * Neither picked nor pushed, so the position set by the tick code is left alone.
     */
    @Override
    public boolean isPickable() { return false; }

    @Override
    public boolean isPushable() { return false; }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // The keys must match addAdditionalSaveData. Fields not stored, such as orbitSpeed,
        // riseSpeed, maxLifetime, ejecting, the tornado center and the spin scale, keep their
        // initial values after loading.
        this.entityData.set(DATA_BLOCK_STATE_ID, tag.getInt("BlockStateId"));
        this.orbitAngle = tag.getFloat("OrbitAngle");
        this.orbitHeight = tag.getFloat("OrbitHeight");
        this.maxRise = tag.getFloat("MaxRise");
        this.bottomSpread = tag.getDouble("BottomSpread");
        this.topSpread = tag.getDouble("TopSpread");
        this.startY = tag.getDouble("StartY");
        this.lifetime = tag.getInt("Lifetime");
        this.tornadoMaxRadius = tag.getDouble("MaxRadius");
        this.curRadius = tag.getFloat("CurRadius");
        this.liftTimer = tag.getInt("LiftTimer");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("BlockStateId", this.entityData.get(DATA_BLOCK_STATE_ID));
        tag.putFloat("OrbitAngle", this.orbitAngle);
        tag.putFloat("OrbitHeight", this.orbitHeight);
        tag.putFloat("MaxRise", this.maxRise);
        tag.putDouble("BottomSpread", this.bottomSpread);
        tag.putDouble("TopSpread", this.topSpread);
        tag.putDouble("StartY", this.startY);
        tag.putInt("Lifetime", this.lifetime);
        tag.putDouble("MaxRadius", this.tornadoMaxRadius);
        tag.putFloat("CurRadius", this.curRadius);
        tag.putInt("LiftTimer", this.liftTimer);
    }
}
