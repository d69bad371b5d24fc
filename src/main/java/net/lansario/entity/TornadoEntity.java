/*
 * Runs one tornado as a Minecraft entity. The server moves it through a fixed chain of stages:
 * rain, hail and calm build-up, then descent, near-ground, touchdown and dissipation. Along the
 * way it steers the tornado, pulls entities and vehicles, and destroys or alters blocks, while the
 * client reads synced values and spawns particles. Values clients see (EF scale, shape, stage,
 * funnel progress, lean, wind, size, heading) live in synced entity data written by the server,
 * and plain fields hold server-only timers. Each server tick resets a block-edit budget and a
 * power-flash budget before any destruction runs, and every block-changing helper spends from
 * them. Strong touchdowns may spawn satellite tornadoes of this same class that follow their
 * parent until they dissipate.
 */
package net.lansario.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.lansario.api.event.TornadoDissipateEvent;
import net.lansario.api.event.TornadoSpawnEvent;
import net.lansario.config.ClientConfig;
import net.lansario.init.ModEntities;
import net.lansario.util.TornadoPhysics;
import net.lansario.weather.StormCloudManager;

public class TornadoEntity extends Entity {

    /**
     * Synced entity-data keys, defined in defineSynchedData. Enum values are stored as ordinals
     * and read back through byOrdinal, so the declaration order of the enums is part of what
     * server, client and saved data must agree on.
     */
    private static final EntityDataAccessor<Integer> DATA_EF_ORDINAL =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_SHAPE_ORDINAL =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_STAGE_ORDINAL  =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float>   DATA_FUNNEL_PROGRESS =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float>   DATA_GROUND_Y        =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> DATA_DECAYING        =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_SCANNED =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_SUPERCELL =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_WIND_SPEED =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DATA_VISUAL_SIZE_MULTIPLIER =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Shape being blended away from. Together with DATA_SHAPE_TRANSITION, which is 0 right after a
     * change and climbs to 1, it lets readers blend the old shape into the new one.
     */
    private static final EntityDataAccessor<Integer> DATA_PREV_SHAPE =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float>   DATA_SHAPE_TRANSITION =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Runs 0 to 1 across the three forming stages: rain covers 0–0.5, hail 0.5–0.85 and calm
     * 0.85–1. Every later stage holds it at 1, and the server rewrites it each tick.
     */
    private static final EntityDataAccessor<Float> DATA_FORMING_PROGRESS =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_HEADING =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_WATER_BLEND =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Growth of the funnel after formation: 0.12–0.30 while descending, 0.30–0.55 near the ground,
     * 0.55–1.0 during touchdown, and at least 0.15 while dissipating.
     */
    private static final EntityDataAccessor<Float> DATA_MATURITY =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Horizontal offset, in blocks, of the funnel axis at full lean height, which is 120 blocks
     * above ground. axisXAt and axisZAt scale it down for lower heights.
     */
    private static final EntityDataAccessor<Float> DATA_LEAN_X =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_LEAN_Z =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Set to 8 on each lightning strike and lowered by one per server tick, so it counts the ticks
     * left in the flash.
     */
    private static final EntityDataAccessor<Integer> DATA_LIGHTNING_FLASH =
            SynchedEntityData.defineId(TornadoEntity.class, EntityDataSerializers.INT);
    /**
     * Guards the one-time random choice of heading and descent seed on the first server tick.
     * Loading from NBT sets it, so a restored heading is not replaced.
     */
    private boolean headingInitialized = false;

    /**
     * When true, the periodic shape mutation during touchdown and near-ground is skipped.
     * debugFormInstantly sets it and it is saved.
     */
    private boolean shapeLocked = false;


    private static final int RAIN_DURATION_NORMAL    = 300;
    private static final int RAIN_DURATION_SUPERCELL = 800;
    private static final int HAIL_DURATION = 160;
    private static final int CALM_DURATION = 80;
    /**
     * Server tick count kept apart from tickCount because it is saved and restored. Lifetime, the
     * spawn event on tick 1 and the periodic schedules therefore resume where they stopped after a
     * reload instead of starting over.
     */
    private int ageTicks   = 0;
    /**
     * Ticks spent in the current stage. setTornadoStage zeroes it and tick adds one before the
     * stage logic runs, so the first tick of a stage sees 1.
     */
    private int stageTimer = 0;
    /**
     * Random phase offset for the descent wobble, so separate tornadoes do not wobble in step.
     */
    private double descentSeed = 0.0;
    /**
     * Consecutive descending ticks with funnel progress at or above 0.985. Forty in a row move the
     * stage to NEAR_GROUND, and any dip below resets it to 0.
     */
    private int descentHoldTimer = 0;
    /**
     * Direction of the lean in radians. It is picked at random once, then drifts randomly and
     * slowly follows the heading.
     */
    private double leanDir = 0.0;
    private boolean leanDirInit = false;

    /**
     * Supercell cycle state: phase 0 idle, 1 swell, 2 contract, 3 recover. mesoCycleMul scales
     * baseVisualSize, which is captured on the first cycle tick; a negative value means not yet
     * captured.
     */
    private int mesoCyclePhase = 0;
    private int mesoCycleTimer = 0;
    private float mesoCycleMul = 1.0F;
    private float baseVisualSize = -1.0F;

    /**
     * Chosen once on the first dissipating tick. When true, the funnel shrinks to nothing within
     * 130 ticks and the entity is removed at 170, instead of the longer rope-out.
     */
    private boolean stompDeath = false;

    /**
     * Spin and sway are recomputed locally on each side every tick from ageTicks and the synced EF
     * scale. They are not synced.
     */
    private float rotationAngle = 0f;
    /**
     * Fades in while the shape is MULTI_VORTEX and fades out afterwards. Each side computes it
     * from the synced shape.
     */
    public float multiVortexLinger = 0f;
    private float swayX = 0f, swayZ = 0f;
    
    /**
     * Server-side heading in radians. Every assignment is mirrored into DATA_HEADING, so clients
     * read the same direction through getMoveAngle.
     */
    private double moveAngle = 0;
    /**
     * Blocks per tick before the EF speed multiplier in wander and pilotDrive.
     */
    private static final double BASE_MOVE_SPEED = 0.15;

    /**
     * Region ticket that keeps chunks around the tornado loaded. It expires after 300 ticks unless
     * renewed, and tickServerLogic re-adds it every 20 ticks at the current chunk, so chunks left
     * behind unload once their ticket times out.
     */
    private static final TicketType<ChunkPos> TORNADO_TICKET =
            TicketType.create("tornado7_storm", Comparator.comparingLong(ChunkPos::toLong), 300);

    /**
     * Satellite state, set only on tornadoes made by spawnSatellite or loaded with a saved parent.
     * It holds the parent's UUID, whether the satellite roams wide (detached) or circles close,
     * its remaining life, a growth counter and its orbit angle.
     */
    private java.util.UUID satelliteParentId = null;
    private boolean satelliteDetached = false;
    private int satelliteLife = 0, satelliteGrow = 0;
    private double satelliteOrbit = 0;
    /**
     * Ticks until a producing parent spawns its next satellite. It starts at 1600 and is re-rolled
     * to 1600–2799 after each spawn.
     */
    private int satelliteCooldown = 1600;
    /**
     * -1 until decided, then 1 (20% chance) or 0. It is decided once and saved, so a tornado
     * either produces satellites for its whole life or never does.
     */
    private int satelliteProducer = -1;

    /**
     * Animated debris this tornado has spawned. Removed entries are pruned each server tick, the
     * rest are given the current center, and all are discarded with the tornado. Its size is
     * checked against MAX_FLYING_BLOCKS before more are spawned.
     */
    private final List<FlyingBlockEntity> flyingBlocks = new ArrayList<>();
    /**
     * Copy-on-write lists. pathHistory gains the position every 40 ticks, and plannedPath is
     * rebuilt at the same moment. An iterator over either keeps its own snapshot while they are
     * cleared or extended.
     */
    private final List<Vec3> pathHistory = new CopyOnWriteArrayList<>();
    private final List<Vec3> plannedPath = new CopyOnWriteArrayList<>();
    /**
     * waterTicks counts water checks (one per 10 touchdown ticks) made over water. Off water it
     * goes negative while a boost is held. waterBoostLevel is the number of EF steps gained from
     * water, at most 2.
     */
    private int waterTicks = 0;
    private int waterBoostLevel = 0;
    /**
     * Touchdown and near-ground ticks since the last shape mutation.
     */
    private int shapeChangeTimer = 0;
    /**
     * Set by setWindSpeed. While true, the 20-tick random wind roll is skipped and the saved wind
     * speed is restored on load.
     */
    private boolean customWindSpeedSet = false;
    /**
     * False until setEFScale first picks a shape. After that, EF changes keep the current shape
     * unless the new EF falls outside the shape's range.
     */
    private boolean shapeAutoSelected = false;
    /**
     * Optional steering target for wander. It is cleared once the tornado is within 10 blocks of
     * it.
     */
    private BlockPos targetPos = null;

    /**
     * Horizontal distance from the axis within which a vulnerable vehicle is carried rather than
     * only pushed or released.
     */
    private static final double VEHICLE_LIFT_RADIUS = 50.0;
    
    /**
     * Per-tick budgets reset at the start of each server tick. The first counts block edits, from
     * TornadoLoadGovernor and DESTRUCTION_BUDGET; the second counts power-flash entities, 3 per
     * tick. Every block-changing helper here checks blockOpsLeft before spending from it.
     */
    private int blockOpsLeft = 0;
    private int powerFlashesLeft = 0;

    /**
     * With noPhysics and no gravity, move() shifts the tornado without colliding with terrain or
     * falling. Its Y stays where it was placed, and the ground level is tracked separately in
     * DATA_GROUND_Y.
     */
    public TornadoEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    /**
     * Defaults for a new tornado: an EF0 cone in the rain stage. The size multiplier starts at
     * exactly 1.0, which setEFScale treats as not yet randomized, and a transition of 1.0 means no
     * shape blend is running.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_EF_ORDINAL,       EFScale.EF0.ordinal());
        builder.define(DATA_SHAPE_ORDINAL,    TornadoShape.CONE.ordinal());
        builder.define(DATA_STAGE_ORDINAL,    TornadoStage.FORMING_RAIN.ordinal());

        builder.define(DATA_FUNNEL_PROGRESS,  0.0f);
        builder.define(DATA_GROUND_Y,         64.0f);
        builder.define(DATA_WIND_SPEED, 105);
        builder.define(DATA_IS_SCANNED, false);
        builder.define(DATA_DECAYING,         false);
        builder.define(DATA_VISUAL_SIZE_MULTIPLIER, 1.0f);
        builder.define(DATA_IS_SUPERCELL, false);
        builder.define(DATA_PREV_SHAPE, TornadoShape.CONE.ordinal());
        builder.define(DATA_SHAPE_TRANSITION, 1.0f);
        builder.define(DATA_FORMING_PROGRESS, 0.0f);
        builder.define(DATA_HEADING, 0.0f);
        builder.define(DATA_MATURITY, 0.0f);
        builder.define(DATA_WATER_BLEND, 0.0f);
        builder.define(DATA_LEAN_X, 0.0f);
        builder.define(DATA_LEAN_Z, 0.0f);
        builder.define(DATA_LIGHTNING_FLASH, 0);
    }

    public float getLeanX() { return this.entityData.get(DATA_LEAN_X); }
    public float getLeanZ() { return this.entityData.get(DATA_LEAN_Z); }

    // Fraction of the lean applied at height y; grows with height and saturates 120 blocks above ground.
    private static double leanProfile(double y, double groundY) {
        // Worked value: 60 blocks above ground gives h = 0.5 and 0.5 × (0.58 + 0.21) = 0.395. At
        // or below the ground the result is 0, and from 120 blocks up it is 1, so the base sits on
        // the entity position and the top carries the full lean.
        double h = Math.max(0.0, Math.min(1.0, (y - groundY) / 120.0));
        return h * (0.58 + 0.42 * h);
    }

    /**
     * Funnel axis at height y: the entity position plus the synced lean, scaled by leanProfile.
     * Suction aims at this point, so entities higher up are pulled toward the leaned part of the
     * funnel rather than the base.
     */
    public double axisXAt(double y) { return this.getX() + getLeanX() * leanProfile(y, getGroundY()); }
    public double axisZAt(double y) { return this.getZ() + getLeanZ() * leanProfile(y, getGroundY()); }

    public float getWaterBlend() { return this.entityData.get(DATA_WATER_BLEND); }

    public float getMaturity() { return this.entityData.get(DATA_MATURITY); }

    public float getFormingProgress() { return this.entityData.get(DATA_FORMING_PROGRESS); }

    public float getHeading() { return this.entityData.get(DATA_HEADING); }


    public EFScale getEFScale() { return EFScale.byOrdinal(this.entityData.get(DATA_EF_ORDINAL)); }
    /**
     * Changing the EF can also re-randomize the size and the shape. The size is drawn from the new
     * EF's range only while the multiplier is still exactly 1.0; any other value is kept. The
     * first call picks a shape for the EF. Later calls keep the current shape when the new ordinal
     * lies within its min/max EF, and pick a fresh one otherwise.
     */
    public void setEFScale(EFScale s) { 
        this.entityData.set(DATA_EF_ORDINAL, s.ordinal()); 
        
        if (this.entityData.get(DATA_VISUAL_SIZE_MULTIPLIER) == 1.0f) {
            this.entityData.set(DATA_VISUAL_SIZE_MULTIPLIER, randomizeVisualSize(s));
        }

        if (!shapeAutoSelected) {
            setTornadoShape(TornadoShape.pickForEF(s, this.random));
            shapeAutoSelected = true;
        } else {
            TornadoShape cur = getTornadoShape();
            if (s.ordinal() < cur.getMinEF() || s.ordinal() > cur.getMaxEF()) {
                setTornadoShape(TornadoShape.pickForEF(s, this.random));
            }
        }
    }

    public boolean isSupercell() { return this.entityData.get(DATA_IS_SUPERCELL); }
    public void setSupercell(boolean supercell) { this.entityData.set(DATA_IS_SUPERCELL, supercell); }

    /**
     * -1 means no storm cell. getParentCell looks the id up in StormCloudManager, and the id is
     * not written to NBT here.
     */
    private long parentCellId = -1L;

    public void setParentCellId(long id) { this.parentCellId = id; }

    public long getParentCellId() { return this.parentCellId; }

    public StormCloudManager.Cell getParentCell() {
        return StormCloudManager.INSTANCE.cellById(this.parentCellId);
    }

    /**
     * Length of FORMING_RAIN in ticks: 600 for a supercell, 200 otherwise. Both forming progress
     * and the stage change read it.
     */
    private int getRainDuration() {
        return isSupercell() ? 600 : 200;
    }

    public boolean isScanned() { return this.entityData.get(DATA_IS_SCANNED); }
    public void setScanned(boolean scanned) { this.entityData.set(DATA_IS_SCANNED, scanned); }

    public TornadoShape getTornadoShape() { return TornadoShape.byOrdinal(this.entityData.get(DATA_SHAPE_ORDINAL)); }
    /**
     * A real change records the old shape and resets the transition to 0. tick raises it by 0.006
     * per tick, so a blend takes about 167 ticks. Setting the same shape again leaves a running
     * blend alone.
     */
    public void setTornadoShape(TornadoShape s) {
        TornadoShape current = getTornadoShape();
        if (current != s) {
            this.entityData.set(DATA_PREV_SHAPE, current.ordinal());
            this.entityData.set(DATA_SHAPE_TRANSITION, 0.0f);
        }
        this.entityData.set(DATA_SHAPE_ORDINAL, s.ordinal());
    }

    /**
     * Skips formation. It sets the shape with no blend, jumps to TOUCHDOWN with a full funnel, and
     * locks the shape so mutation cannot change it afterwards.
     */
    public void debugFormInstantly(TornadoShape shape) {
        setTornadoShape(shape);
        this.entityData.set(DATA_SHAPE_TRANSITION, 1.0f);
        setTornadoStage(TornadoStage.TOUCHDOWN);
        setFunnelProgress(1.0f);
        shapeLocked = true;
    }

    public TornadoShape getPreviousShape() { return TornadoShape.byOrdinal(this.entityData.get(DATA_PREV_SHAPE)); }
    public float getShapeTransition() { return this.entityData.get(DATA_SHAPE_TRANSITION); }

    public TornadoStage getTornadoStage() { return TornadoStage.byOrdinal(this.entityData.get(DATA_STAGE_ORDINAL)); }
    /**
     * Every stage change restarts stageTimer, which drives all stage durations. The loader writes
     * the ordinal directly instead, so the saved timer survives.
     */
    private void setTornadoStage(TornadoStage s) { this.entityData.set(DATA_STAGE_ORDINAL, s.ordinal()); stageTimer = 0; }

    public float getFunnelProgress() { return this.entityData.get(DATA_FUNNEL_PROGRESS); }
    /**
     * Clamped to 0–1. Dissipation formulas that would fall below 0 therefore stop at 0.
     */
    private void setFunnelProgress(float p) { this.entityData.set(DATA_FUNNEL_PROGRESS, Math.max(0f, Math.min(1f, p))); }

    public float getGroundY() { return this.entityData.get(DATA_GROUND_Y); }


    public int getCurrentWindSpeedKmh() { 
        return this.entityData.get(DATA_WIND_SPEED); 
    }

    /**
     * EF ordinal 4 and above get a calm core in getWindSpeedAtPosition.
     */
    public boolean hasCalmEye() {
        return getEFScale().ordinal() >= 4;
    }

    /**
     * Returns the horizontal wind in km/h at pos, derived from the synced center speed. Beyond
     * maxRange it is 0. Inside the wall radius, a calm-eye tornado has a weak core that ramps up
     * to full speed at the wall; others run from 85% at the axis to 100% at the wall. Outside the
     * wall, speed falls with the cube of the remaining distance, from full down to 18% at
     * maxRange. Points behind the direction of travel gain up to 30%, except inside the eye.
     */
    public int getWindSpeedAtPosition(Vec3 pos) {
        double dx = pos.x - this.getX();
        double dz = pos.z - this.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);

        int centerWind = getCurrentWindSpeedKmh();
        EFScale ef = getEFScale();
        // Example for an EF radius of 40 and multiplier 1.0: maxRange = min(160, 200) = 160 and
        // wall = max(6, 22) = 22, which is under the cap of 0.6 × 160 = 96.
        double maxRange = Math.min(ef.getRadius() * 4.0, 200.0);
        if (distance > maxRange) return 0;

        double wall = Math.max(6.0, ef.getRadius() * getVisualSizeMultiplier() * 0.55);
        if (wall > maxRange * 0.6) wall = maxRange * 0.6;

        // eyeRadius grows by 6% of the wall per EF ordinal above 4, for at most three steps. It is
        // read only when hasCalmEye holds, so the ordinal minus 4 is never negative where it
        // matters.
        double v, eyeRadius = wall * (0.26 + 0.06 * Math.min(3, ef.ordinal() - 4));
        boolean inEye = false;
        if (distance < wall) {
            if (hasCalmEye()) {
                // Eye wind is 15% of the center speed, capped at 97 km/h. A center of 400 gives 60
                // inside the eye, then a 1.5-power ramp up to 400 at the wall.
                double eyeWind = Math.min(97.0, centerWind * 0.15);
                if (distance <= eyeRadius) {
                    v = eyeWind;
                    inEye = true;
                } else {
                    double wt = (distance - eyeRadius) / (wall - eyeRadius);
                    v = eyeWind + (centerWind - eyeWind) * Math.pow(wt, 1.5);
                }
            } else {
                v = centerWind * (0.85 + 0.15 * (distance / wall));
            }
        } else {
            // Continuing the radius-40 example at distance 91: t = 69 / 138 = 0.5 and f³ = 0.125,
            // so v = center × (0.18 + 0.1025), about 28% of center.
            double t = (distance - wall) / (maxRange - wall);
            double f = 1.0 - t;
            v = centerWind * (0.18 + 0.82 * (f * f * f));
        }
        // Winds behind the direction of travel are stronger.
        if (!inEye && distance > 0.5) {
            double ma = getMoveAngle();
            // backness is minus the cosine between the travel direction and the offset to pos,
            // floored at 0. A point directly behind gets ×1.3; points beside or ahead get ×1.0.
            // The distance > 0.5 guard keeps the division away from zero.
            double backness = Math.max(0.0, -((dx * Math.cos(ma) + dz * Math.sin(ma)) / distance));
            v *= 1.0 + 0.3 * backness;
        }
        return Math.max(0, (int) v);
    }

    public float getVisualSizeMultiplier() {
        return this.entityData.get(DATA_VISUAL_SIZE_MULTIPLIER);
    }

    /**
     * Floored at 0.1, so the multiplier never reaches 0.
     */
    public void setVisualSizeMultiplier(float multiplier) {
        this.entityData.set(DATA_VISUAL_SIZE_MULTIPLIER, Math.max(0.1f, multiplier));
    }

    /**
     * The EF radius counts only 78% of its excess above 25 blocks, then is scaled by 0.88 and the
     * size multiplier. A radius of 45 gives 25 + 15.6 = 40.6, times 0.88 = 35.7 blocks at
     * multiplier 1.
     */
    public float getVisualBaseRadius() {
        float efR = getEFScale().getRadius();
        float compR = efR <= 25f ? efR : 25f + (efR - 25f) * 0.78f;
        return compR * 0.88f * getVisualSizeMultiplier();
    }

    /**
     * Clamped to 50–1200 km/h. It also stops the periodic random roll, because customWindSpeedSet
     * becomes true.
     */
    public void setWindSpeed(int windSpeedKmh) {
        this.entityData.set(DATA_WIND_SPEED, Math.max(50, Math.min(1200, windSpeedKmh)));
        this.customWindSpeedSet = true;
    }

    /**
     * Uniform draw from a range that depends on the EF. EF0–EF1 vary most (0.75–1.45), and any
     * constant not listed, which per the exhaustive switches elsewhere means EF6 and EFM, varies
     * least (1.00–1.15).
     */
    private float randomizeVisualSize(EFScale ef) {
        float min, max;
        switch (ef) {
            case EF0: case EF1: min = 0.75f; max = 1.45f; break;
            case EF2: case EF3: min = 0.85f; max = 1.20f; break;
            case EF4: case EF5: min = 0.95f; max = 1.20f; break;
            default:            min = 1.00f; max = 1.15f;
        }
        return min + random.nextFloat() * (max - min);
    }

    public float getRotationAngle() { return rotationAngle; }
    public float getSwayX() { return swayX; }
    public float getSwayZ() { return swayZ; }
    
    /**
     * Clients do not run the movement code, so they read the synced heading. The server reads its
     * own field, which every assignment also copies into DATA_HEADING.
     */
    public double getMoveAngle() {
        return this.level().isClientSide()
            ? this.getHeading()
            : moveAngle;
    }

    public List<Vec3> getPathHistory() { return pathHistory; }
    public List<Vec3> getPlannedPath() { return plannedPath; }
    public int getLightningFlashTimer() { return this.entityData.get(DATA_LIGHTNING_FLASH); }

    public boolean isFormingPhase() {
        TornadoStage s = getTornadoStage();
        return s == TornadoStage.FORMING_RAIN || s == TornadoStage.FORMING_HAIL || s == TornadoStage.FORMING_CALM;
    }

    /**
     * Runs on both sides. Age, stage timer, spin, sway, the shape blend and the multi-vortex fade
     * advance first on each side. Then the server runs the simulation, while the client runs
     * ClientAccess.tickTornadoClient and the two particle spawners.
     */
    @Override
    public void tick() {
        super.tick();
        ageTicks++;
        stageTimer++;
        // Only the server counts the lightning flash down, so clients see the synced value fall by
        // one per tick.
        if (!level().isClientSide() && getLightningFlashTimer() > 0) this.entityData.set(DATA_LIGHTNING_FLASH, getLightningFlashTimer() - 1);

        EFScale ef = getEFScale();
        // Spin is 3 degrees per tick plus 2 per EF ordinal; EF3 turns 9 degrees per tick. Once the
        // angle passes 360 it is wrapped back by 360.
        rotationAngle += 3.0f + ef.ordinal() * 2.0f;
        if (rotationAngle > 360)
            rotationAngle -= 360;

        float swaySpeed = 0.02f;
        float swayAmount = 2.0f + ef.ordinal() * 0.5f;
        // Sway amplitude is 2 blocks plus 0.5 per EF ordinal. The X and Z sines run at different
        // rates (periods of about 314 and 449 ticks), so the offset traces a slow Lissajous path
        // rather than a circle.
        swayX = (float) (Math.sin(ageTicks * swaySpeed) * swayAmount);
        swayZ = (float) (Math.cos(ageTicks * swaySpeed * 0.7) * swayAmount);

        // Advances a running shape blend by 0.006 per tick until it reaches 1.
        float transition = getShapeTransition();
        if (transition < 1.0f) {
            float newT = Math.min(1.0f, transition + 0.006f);
            this.entityData.set(DATA_SHAPE_TRANSITION, newT);
        }

        // Reaches 1 about 286 ticks into MULTI_VORTEX and drains over about 400 ticks after the
        // shape changes.
        if (getTornadoShape() == TornadoShape.MULTI_VORTEX) {
            multiVortexLinger = Math.min(1.0f, multiVortexLinger + 0.0035f);
        } else if (multiVortexLinger > 0f) {
            multiVortexLinger = Math.max(0f, multiVortexLinger - 0.0025f);
        }

        if (!level().isClientSide()) {
            tickServerLogic();
        } else {
            net.lansario.util.ClientAccess.tickTornadoClient(this);
            spawnClientDebrisParticles();
            spawnGroundSuctionParticles();
        }
    }

    /**
     * Client-side counterpart of the vehicle branch of applySuction, for one vehicle. It uses the
     * same 3 × EF radius, force scaling and wind lookup, but measures from the entity position
     * rather than the leaned axis and has no driver or damage check. A vulnerable vehicle outside
     * the lift zone is pushed with an inward pull plus a sideways spin, not just released.
     */
    public void applyClientVehicleSuction(net.lansario.entity.BaseTornadoVehicleEntity vehicle) {
        EFScale ef = getEFScale();
        double radius = ef.getRadius() * 3.0;
        double suctionForce = ef.getSuctionForce()
                * net.lansario.config.ServerConfig.SUCTION_MULTIPLIER.get();
        // Per-EF scaling with the same table as efPower in applySuction; EF0 keeps only 5% of its
        // force.
        suctionForce *= switch (ef) {
            case EF0 -> 0.05; case EF1 -> 0.25; case EF2 -> 0.5; case EF3 -> 0.75;
            case EF4 -> 1.0; case EF5 -> 1.2; case EF6 -> 1.75; case EFM -> 2.0;
        };

        double dx = getX() - vehicle.getX();
        double dz = getZ() - vehicle.getZ();
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        if (horizontalDist > radius || horizontalDist < 0.3) return;

        // Converts km/h to mph. The 0.44704 factor below then turns mph into m/s for the flow
        // model, whose core radius is 45% of the suction radius.
        int windSpeedAtVehicleMph = (int) (getWindSpeedAtPosition(vehicle.position()) * 0.621371);

        vehicle.setAmbientWind(VehicleAero.flowAt(vehicle.position(), this.position(),
                windSpeedAtVehicleMph * 0.44704,
                radius * 0.45
        ), windSpeedAtVehicleMph);

        boolean vulnerable = vehicle.handleTornadoForceByWindSpeed(windSpeedAtVehicleMph, horizontalDist);
        boolean insideLiftZone = horizontalDist <= VEHICLE_LIFT_RADIUS;

        if (!vulnerable) {
            vehicle.setTornadoCarried(false);
            return;
        }

        if (insideLiftZone) {
            vehicle.setTornadoCarried(true);
            vehicle.setTornadoCarryParams(this.position(), suctionForce, windSpeedAtVehicleMph);
        } else {
            vehicle.setTornadoCarried(false);
            // The pull points at the axis and grows as the vehicle gets closer. At 90% of the
            // radius, pullFactor is 0.1, so the pull term is forceMult × 0.10 × 0.20. The spin is
            // the pull direction turned 90 degrees at half the weight.
            double nx = dx / horizontalDist, nz = dz / horizontalDist;
            double distFraction = horizontalDist / radius;
            double forceMult = suctionForce * 0.6;
            double pullFactor = 1.0 - distFraction;
            double pullX = nx * forceMult * 0.10 * (0.10 + pullFactor);
            double pullZ = nz * forceMult * 0.10 * (0.10 + pullFactor);
            double spinX = -nz * forceMult * 0.05 * (0.05 + pullFactor);
            double spinZ = nx * forceMult * 0.05 * (0.05 + pullFactor);
            vehicle.tornadoForce = vehicle.tornadoForce.add(pullX + spinX, 0, pullZ + spinZ);
        }
    }

    /**
     * The order of steps matters. Budgets are reset before any destruction call. Forming progress,
     * maturity and lean are then written from the stage read at the top, periodic jobs run on
     * ageTicks multiples, and the stage switch runs last, so a stage change made this tick only
     * affects derived values from the next tick on.
     */
    private void tickServerLogic() {
        // The first server tick of its life, whoever spawned it.
        if (ageTicks == 1) NeoForge.EVENT_BUS.post(new TornadoSpawnEvent(this));
        // Fresh budget each tick from the governor, given the configured destruction budget. Every
        // block edit below spends from it.
        blockOpsLeft = net.lansario.util.TornadoLoadGovernor
                .blockBudget(this, net.lansario.config.ServerConfig.DESTRUCTION_BUDGET.get());
        powerFlashesLeft = 3;
        TornadoStage stage = getTornadoStage();
        // Heading and descent seed are picked once. After a load the saved heading is kept, and
        // only the seed is re-rolled.
        if (!headingInitialized) {
            moveAngle = random.nextDouble() * Math.PI * 2;
            this.entityData.set(DATA_HEADING, (float) moveAngle);
            descentSeed = random.nextDouble() * 6.2831853;
            headingInitialized = true;
        }

        if (level() instanceof net.minecraft.server.level.ServerLevel sl0) {
            // Renews the chunk ticket every 20 ticks at the current chunk, well inside its
            // 300-tick timeout. The radius comes from the governor.
            if (tickCount % 20 == 0) {
                net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(blockPosition());
                sl0.getChunkSource().addRegionTicket(
                        TORNADO_TICKET, cp, net.lansario.util.TornadoLoadGovernor.ticketRadius(this), cp);
            }
            // Only tornadoes that are not satellites, at EF ordinal 5 or more and in touchdown,
            // can produce satellites. The producer roll happens on the first such tick. A producer
            // then counts its cooldown down, first from 1600, and spawns one satellite each time
            // it reaches zero.
            if (satelliteParentId == null && getEFScale().ordinal() >= 5 && stage == TornadoStage.TOUCHDOWN) {
                if (satelliteProducer < 0) satelliteProducer = (random.nextInt(10) < 2) ? 1 : 0;
                if (satelliteProducer == 1 && --satelliteCooldown <= 0) {
                    satelliteCooldown = 1600 + random.nextInt(1200);
                    spawnSatellite(sl0);
                }
            }
            if (satelliteParentId != null) tickSatellite(sl0, stage);
        }

        float fp;
        // Example: a non-supercell rain stage at stageTimer 100 gives 0.5 × 100/200 = 0.25. Hail
        // and calm continue from 0.5 and 0.85 so the value never jumps back.
        switch (stage) {
            case FORMING_RAIN: fp = 0.50f * Math.min(1f, (float) stageTimer / getRainDuration()); break;
            case FORMING_HAIL: fp = 0.50f + 0.35f * Math.min(1f, stageTimer / (float) HAIL_DURATION); break;
            case FORMING_CALM: fp = 0.85f + 0.15f * Math.min(1f, stageTimer / (float) CALM_DURATION); break;
            case DESCENDING:
            case NEAR_GROUND:
            case TOUCHDOWN:
            case DISSIPATING:  fp = 1f; break;
            default: fp = 0f;
        }
        this.entityData.set(DATA_FORMING_PROGRESS, fp);

        float maturity;
        // DESCENDING follows funnel progress from 0.12 to 0.30. NEAR_GROUND ramps 0.30 to 0.55
        // over 140 ticks, and TOUCHDOWN ramps 0.55 to 1.0 over 380 ticks. DISSIPATING follows the
        // funnel but stays at or above 0.15, and the forming stages read 0.
        switch (stage) {
            case DESCENDING:   maturity = 0.12f + 0.18f * getFunnelProgress(); break;
            case NEAR_GROUND:  maturity = 0.30f + 0.25f * Math.min(1f, stageTimer / 140f); break;
            case TOUCHDOWN:    maturity = Math.min(1f, 0.55f + 0.45f * (stageTimer / 380f)); break;
            case DISSIPATING:  maturity = Math.max(0.15f, getFunnelProgress()); break;
            default:           maturity = 0f;
        }
        this.entityData.set(DATA_MATURITY, maturity);

        // Lean direction drifts randomly and slowly follows the heading.
        if (!leanDirInit) { leanDir = random.nextDouble() * Math.PI * 2; leanDirInit = true; }
        leanDir += (random.nextDouble() - 0.5) * 0.006;
        // Shortest signed angle from leanDir to the heading, in [-π, π], taken through atan2 of
        // its sine and cosine. The 0.15% pull per tick therefore never turns the long way round.
        double dirDelta = Math.atan2(Math.sin(moveAngle - leanDir), Math.cos(moveAngle - leanDir));
        leanDir += dirDelta * 0.0015;
        int efoLean = getEFScale().ordinal();
        float targetFrac;
        // Lean target as a fraction of the 120-block lean height. EF2 descending gets 0.34 − 0.06
        // = 0.28, about 33.6 blocks; EF5 in touchdown hits the 0.11 floor, about 13.2 blocks;
        // stages without a funnel use 0.05. Ordinals above 5 lean like EF5.
        switch (stage) {
            case DESCENDING:   targetFrac = 0.34f - 0.03f * Math.min(efoLean, 5); break;
            case NEAR_GROUND:
            case TOUCHDOWN:    targetFrac = Math.max(0.11f, 0.26f - 0.03f * Math.min(efoLean, 5)); break;
            case DISSIPATING:  targetFrac = 0.38f; break;
            default:           targetFrac = 0.05f;
        }
        float leanTx = (float) (Math.cos(leanDir) * targetFrac * 120.0);
        float leanTz = (float) (Math.sin(leanDir) * targetFrac * 120.0);
        // Exponential approach: each tick closes 1% of the gap while descending and 0.4%
        // otherwise. The gap halves in about 69 or 173 ticks.
        float leanK = stage == TornadoStage.DESCENDING ? 0.010f : 0.004f;
        float lx = getLeanX(), lz = getLeanZ();
        lx += (leanTx - lx) * leanK;
        lz += (leanTz - lz) * leanK;
        this.entityData.set(DATA_LEAN_X, lx);
        this.entityData.set(DATA_LEAN_Z, lz);
        // Lifetime counts from the first tick, forming stages included, and is tripled for
        // supercells. TOUCHDOWN ends once ageTicks reaches it, unless a pilot is set.
        int lifetime = net.lansario.config.ServerConfig.TORNADO_LIFETIME.get();
        if (isSupercell()) lifetime *= 3;

        // The ground level is resampled every 5 ticks. Wind, lean, destruction and particles all
        // read it between samples.
        if (ageTicks % 5 == 0) updateGroundY();

        // Records the trail and re-plans the path every 40 ticks, except while dissipating.
        if (ageTicks % 40 == 0 && stage != TornadoStage.DISSIPATING) {
            pathHistory.add(position());
            updatePlannedPath();
        }

        // The water check runs every 10 ticks and only in touchdown, so its counters count checks,
        // not ticks.
        if (ageTicks % 10 == 0 && stage == TornadoStage.TOUCHDOWN) tickWaterStrengthening();

        if (ageTicks % 60 == 0 && (stage == TornadoStage.TOUCHDOWN
                || stage == TornadoStage.NEAR_GROUND || stage == TornadoStage.DESCENDING)) {
            // Villagers within 260 blocks horizontally, and from 64 below to 96 above, get the
            // memory a rung bell gives them, refreshed every 60 ticks while a funnel is descending
            // or down.
            double hideR = 260.0;
            for (net.minecraft.world.entity.npc.Villager v : level().getEntitiesOfClass(
                    net.minecraft.world.entity.npc.Villager.class,
                    new net.minecraft.world.phys.AABB(getX() - hideR, getY() - 64, getZ() - hideR,
                            getX() + hideR, getY() + 96, getZ() + hideR))) {
                v.getBrain().setMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.HEARD_BELL_TIME,
                        level().getGameTime());
            }
        }

        // Every 20 ticks, unless a custom speed is set, rolls a speed in [min, max − 1] km/h for
        // the EF. The max(1, …) keeps nextInt valid when min equals max. The result is scaled by
        // the supercell cycle factor, which is 1 outside the cycle.
        if (ageTicks % 20 == 0 && !customWindSpeedSet) {
            EFScale ef2 = getEFScale();
            int speed = ef2.getMinWindSpeedKmh() + random.nextInt(Math.max(1, ef2.getMaxWindSpeedKmh() - ef2.getMinWindSpeedKmh()));
            speed = (int) (speed * mesoWindFactor());
            this.entityData.set(DATA_WIND_SPEED, speed);
        }

        // Every 1200 ticks a supercell has a 40% chance to step its EF up or down by one, with
        // equal odds. A step up at EF5 or down at EF0 is dropped, so this path keeps it within
        // EF0–EF5.
        if (isSupercell() && ageTicks > 0 && ageTicks % 1200 == 0) {
            EFScale currentEF = getEFScale();
            int currentOrd = currentEF.ordinal();
            if (random.nextFloat() < 0.4f) {
                boolean increase = random.nextBoolean();
                if (increase && currentOrd < EFScale.EF5.ordinal()) {
                    setEFScale(EFScale.byOrdinal(currentOrd + 1));
                } else if (!increase && currentOrd > 0) {
                    setEFScale(EFScale.byOrdinal(currentOrd - 1));
                }
            }
        }

        // Storm lightning for the funnel stages. The rain and hail stages call it from their own
        // cases below.
        if (stage == TornadoStage.TOUCHDOWN || stage == TornadoStage.NEAR_GROUND
                || stage == TornadoStage.DESCENDING) {
            tickLightning();
        }

        // nextChange is re-rolled every tick in 300–799, so from timer t ≥ 300 the chance of a
        // mutation on a given tick is (t − 299)/500: 20% at t = 399 and certain by 799.
        // pickMutationTarget may return null, in which case the shape stays and the timer still
        // resets.
        if (!shapeLocked && (stage == TornadoStage.TOUCHDOWN || stage == TornadoStage.NEAR_GROUND)) {
            shapeChangeTimer++;
            int nextChange = 300 + random.nextInt(500);
            if (shapeChangeTimer >= nextChange) {
                shapeChangeTimer = 0;
                TornadoShape newShape = TornadoShape.pickMutationTarget(getTornadoShape(), getEFScale(), random);
                if (newShape != null) setTornadoShape(newShape);
            }
        }

        // Drops debris entities that were removed elsewhere before updating the survivors' center.
        flyingBlocks.removeIf(Entity::isRemoved);
        for (FlyingBlockEntity fb : flyingBlocks) fb.updateTornadoCenter(position());

        switch (stage) {

            // The funnel stays a stub (0.02, then 0.03, then 0.04) through the three forming
            // stages while rain, hail and lightning play. Each stage moves on when stageTimer
            // reaches its duration.
            case FORMING_RAIN -> {
                setFunnelProgress(0.02f);
                tickLightning();
                if (stageTimer >= getRainDuration()) {
                    setTornadoStage(TornadoStage.FORMING_HAIL);
                }
            }

            case FORMING_HAIL -> {
                setFunnelProgress(0.03f);
                if (level() instanceof net.minecraft.server.level.ServerLevel hailLevel) {
                    net.lansario.weather.HailManager.tickHail(this, hailLevel, true);
                }
                tickLightning();
                if (stageTimer >= HAIL_DURATION) {
                    setTornadoStage(TornadoStage.FORMING_CALM);
                }
            }

            case FORMING_CALM -> {
                setFunnelProgress(0.04f);
                if (stageTimer >= CALM_DURATION) {
                    setTornadoStage(TornadoStage.DESCENDING);
                }
            }

            case DESCENDING -> {
                // Descent is a linear ramp over DESCENDING_DURATION ticks plus a two-sine wobble.
                // The wobble is largest for weak tornadoes (0.34 at EF0, floored at 0.06 from EF6)
                // and damped as the ramp proceeds.
                int descDuration = net.lansario.config.ServerConfig.DESCENDING_DURATION.get();
                int efOrd = getEFScale().ordinal();
                float wobAmp = Math.max(0.06f, 0.34f - 0.05f * efOrd);
                // Example with a duration of 400 at stageTimer 200: lin = 0.5, so the damping
                // factor is 1 − 0.425 = 0.575. EF2's amplitude is 0.24, so a wobble of −1 gives
                // 0.5 − 0.138 = 0.362, above the floor of 0.2.
                float lin = stageTimer / (float) descDuration;
                double ph = stageTimer * 0.045 + descentSeed;
                float wob = (float) (Math.sin(ph) * 0.6 + Math.sin(ph * 0.57 + 1.3) * 0.4);
                float progress = lin + wob * wobAmp * Math.max(0f, 1f - lin * 0.85f);
                // The floor keeps progress within 0.30 of the linear ramp, so the wobble cannot
                // hold the funnel up for long. 0.02 is the lowest value and 1 the highest.
                float floor = lin - 0.30f;
                if (progress < floor) progress = floor;
                if (progress < 0.02f) progress = 0.02f;
                if (progress > 1f) progress = 1f;
                setFunnelProgress(progress);

                if (level() instanceof net.minecraft.server.level.ServerLevel descLevel) {
                    net.lansario.weather.HailManager.tickHail(this, descLevel, false);
                }

                // reach is 0 at progress 0.55 and 1 at full descent. Suction runs every 8 − 5 ×
                // reach ticks, at least every 3; progress 0.775 gives reach 0.5 and every 6 ticks.
                // Weak-block clearing starts past reach 0.45 at half that rate.
                float reach = (progress - 0.55f) / 0.45f;
                if (reach > 0f) {
                    int every = 8 - (int)(reach * 5f);
                    if (every < 3) every = 3;

                    if (net.lansario.config.ServerConfig.ENABLE_ENTITY_SUCTION.get()) {
                        if (ageTicks % every == 0) applySuction();
                    }
                    if (net.lansario.config.ServerConfig.ENABLE_BLOCK_DESTRUCTION.get()) {
                        if (reach > 0.45f && ageTicks % (every * 2) == 0) destroyWeakBlocksWideArea();
                    }
                }

                // The stage moves on only after 40 consecutive ticks near the bottom, since the
                // wobble can push progress above 0.985 briefly.
                descentHoldTimer = progress >= 0.985f ? descentHoldTimer + 1 : 0;
                if (descentHoldTimer >= 40) {
                    setTornadoStage(TornadoStage.NEAR_GROUND);
                }
            }

            case NEAR_GROUND -> {
                setFunnelProgress(1.00f);

                if (level() instanceof net.minecraft.server.level.ServerLevel ngLevel) {
                    net.lansario.weather.HailManager.tickHail(this, ngLevel, false);
                }

                // The interval drops from 4 ticks to 2 over the stage's 140 ticks. Column
                // destruction runs at double the interval (every 8, then every 4).
                float ramp = Math.min(1f, stageTimer / 140f);
                int every = 4 - (int)(ramp * 2f);
                if (every < 2) every = 2;

                if (net.lansario.config.ServerConfig.ENABLE_ENTITY_SUCTION.get()) {
                    if (ageTicks % every == 0) applySuction();
                }
                if (net.lansario.config.ServerConfig.ENABLE_BLOCK_DESTRUCTION.get()) {
                    if (ageTicks % (every * 2) == 0) destroyBlocksFullColumn();
                    if (ageTicks % 8 == 0) destroyWeakBlocksWideArea(); 
                }

                if (stageTimer >= 140) {
                    setTornadoStage(TornadoStage.TOUCHDOWN);
                }
            }

            case TOUCHDOWN -> {
                // The supercell size and wind cycle only runs during touchdown.
                setFunnelProgress(1.00f);
                if (isSupercell()) tickMesoCycle();

                if (net.lansario.config.ServerConfig.ENABLE_ENTITY_SUCTION.get()) {
                    // Suction runs every 2 × governor-multiplier ticks. applySuction multiplies
                    // its force by the same factor, so fewer calls carry proportionally more
                    // force.
                    if (ageTicks % (2 * net.lansario.util.TornadoLoadGovernor
                            .suctionIntervalMultiplier(this)) == 0) {
                        applySuction();
                    }
                }
                if (net.lansario.config.ServerConfig.ENABLE_BLOCK_DESTRUCTION.get()) {
                    // Full-column sampling runs every 2 ticks, trail clearing every 3, and
                    // wide-area weak blocks every 4. The weak-tornado tree stripping is called
                    // every tick but throttles itself to every 5.
                    if (ageTicks % 2 == 0) destroyBlocksFullColumn();
                    if (ageTicks % 3 == 0) destroyTrail();
                    stripTreesForWeakTornadoes();
                    if (ageTicks % 4 == 0) destroyWeakBlocksWideArea();
                }
                if (level() instanceof net.minecraft.server.level.ServerLevel landHailLevel) {
                    net.lansario.weather.HailManager.tickHail(this, landHailLevel, false);
                }
                
                // Satellites are moved by tickSatellite instead. A piloted tornado is driven
                // through wander's pilot branch and never dissipates on age.
                if (satelliteParentId == null) wander();
                if (pilot == null && ageTicks >= lifetime) {
                    setTornadoStage(TornadoStage.DISSIPATING);
                }
            }

            case DISSIPATING -> {
                // stageTimer is 1 on the first dissipating tick, because it is incremented before
                // this switch. The event, the stomp roll and the rope-out shape happen exactly
                // once, and a stomp is possible only from EF2.
                if (stageTimer == 1) {
                    NeoForge.EVENT_BUS.post(new TornadoDissipateEvent(this, ageTicks));
                    stompDeath = getEFScale().ordinal() >= 2 && random.nextFloat() < 0.22f;
                    if (!stompDeath) {
                        TornadoShape[] ropeOut = { TornadoShape.ROPE, TornadoShape.WIRE, TornadoShape.NEEDLE, TornadoShape.LOOP };
                        setTornadoShape(ropeOut[random.nextInt(ropeOut.length)]);
                    }
                }
                if (stompDeath) {
                    setFunnelProgress(Math.max(0f, 1.0f - (stageTimer / 130.0f)));
                    if (stageTimer >= 170) {
                        flyingBlocks.forEach(Entity::discard);
                        flyingBlocks.clear();
                        discard();
                    }
                    break;
                }
                // EF0 and EF1 keep moving, pulling and destroying for their first 500 dissipating
                // ticks. Stronger tornadoes stop moving and destroying as soon as dissipation
                // starts.
                boolean weakRopeOut = getEFScale().ordinal() <= 1 && stageTimer <= 500;
                if (weakRopeOut) {
                    wander();
                    if (net.lansario.config.ServerConfig.ENABLE_ENTITY_SUCTION.get()
                            && ageTicks % (2 * net.lansario.util.TornadoLoadGovernor
                                    .suctionIntervalMultiplier(this)) == 0) {
                        applySuction();
                    }
                    if (net.lansario.config.ServerConfig.ENABLE_BLOCK_DESTRUCTION.get()
                            && ageTicks % 3 == 0) {
                        destroyBlocksFullColumn();
                        destroyTrail();
                    }
                    if (level() instanceof net.minecraft.server.level.ServerLevel ropeHailLevel) {
                        net.lansario.weather.HailManager.tickHail(this, ropeHailLevel, false);
                    }
                }
                // Funnel schedule. A strong tornado holds 1.0 until tick 300, eases down toward
                // 0.4 by tick 600, then falls quadratically from 0.4 to 0 at tick 800. A weak
                // rope-out instead shrinks as 1 − t/700, held at 0.35 or above, for its first 500
                // ticks.
                if (stageTimer <= (weakRopeOut ? 500 : 300)) {
                        setFunnelProgress(weakRopeOut ? Math.max(0.35f, 1.0f - (stageTimer / 700.0f)) : 1.0f);
                } else if (stageTimer <= 600) {
                    float t = (stageTimer - 300) / 300.0f;
                    float ease = 1.0f - (1.0f - t) * (1.0f - t);
                    float fade = 1.0f - (ease * 0.60f);
                    setFunnelProgress(Math.max(0.10f, fade));
                } else {
                    float t = (stageTimer - 600) / 200.0f;
                    float fade = 0.4f * (1.0f - (t * t));
                    setFunnelProgress(Math.max(0.00f, fade));
                }

                if (stageTimer > 300) {
                    // tick already added the full spin, so adding speed × slowdown − speed leaves
                    // a net spin of speed × slowdown. That factor falls from 1 at tick 300 to 0.3
                    // at tick 800.
                    float slowdown = 1.0f - (Math.min(1.0f, (stageTimer - 300) / 500.0f) * 0.7f);
                    rotationAngle += (3.0f + getEFScale().ordinal() * 2.0f) * slowdown - (3.0f + getEFScale().ordinal() * 2.0f);
                }

                // Removal at tick 800, together with any debris still flying, matches the funnel
                // reaching 0.
                if (stageTimer >= 800) {
                    flyingBlocks.forEach(Entity::discard);
                    flyingBlocks.clear();
                    discard();
                }
            }
        }
    }

    /**
     * Samples the surface 8 blocks ahead along the heading, ignoring leaves, rather than under the
     * center. The ground level the funnel and destruction use therefore leads slightly in the
     * direction of travel.
     */
    private void updateGroundY() {
        double lookAhead = 8.0;
        double aheadX = getX() + Math.cos(moveAngle) * lookAhead;
        double aheadZ = getZ() + Math.sin(moveAngle) * lookAhead;
        net.minecraft.core.BlockPos aheadPos =
                new net.minecraft.core.BlockPos((int) Math.floor(aheadX), (int) getY(), (int) Math.floor(aheadZ));
        net.minecraft.core.BlockPos surfacePos =
                level().getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, aheadPos);
        float groundY = surfacePos.getY();
        this.entityData.set(DATA_GROUND_Y, groundY);
    }

    /**
     * Each call may strike at a random point within 2 EF radii of the center, on the highest
     * motion-blocking surface there. A strike sets the flash timer, plays thunder at the tornado,
     * damages any player in a small box at the strike point, and awards the lightning advancement.
     */
    private void tickLightning() {
        if (!(level() instanceof net.minecraft.server.level.ServerLevel sl)) return;
        EFScale ef = getEFScale();
        // Strike chance per call is 0.5% plus 0.4% per EF ordinal; EF5 gets 0.005 + 0.02, or 2.5%.
        float chance = 0.005f + ef.ordinal() * 0.004f;
        if (random.nextFloat() > chance) return;

        double radius = ef.getRadius() * 2.0;
        double lx = getX() + (random.nextDouble() - 0.5) * radius * 2;
        double lz = getZ() + (random.nextDouble() - 0.5) * radius * 2;
        
        net.minecraft.core.BlockPos strikeBase = new net.minecraft.core.BlockPos(
                (int) Math.floor(lx), level().getMaxBuildHeight(), (int) Math.floor(lz));
        net.minecraft.core.BlockPos groundPos = level().getHeightmapPos(
                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, strikeBase);

        this.entityData.set(DATA_LIGHTNING_FLASH, 8);
        sl.playSound(null, getX(), getY(), getZ(),
            net.minecraft.sounds.SoundEvents.LIGHTNING_BOLT_THUNDER, net.minecraft.sounds.SoundSource.WEATHER,10000.0F, 0.8f + random.nextFloat() * 0.2f);

        // A box 5 blocks wide and 5 tall around the strike column, from one block below the
        // surface.
        net.minecraft.world.phys.AABB strikeArea = new net.minecraft.world.phys.AABB(groundPos.getX() - 2, groundPos.getY() - 1, groundPos.getZ() - 2,groundPos.getX() + 3, groundPos.getY() + 4, groundPos.getZ() + 3);
        for (net.minecraft.server.level.ServerPlayer p : sl.getEntitiesOfClass(net.minecraft.server.level.ServerPlayer.class, strikeArea)) {
            p.hurt(sl.damageSources().lightningBolt(), Float.MAX_VALUE);
            grantLightningAdvancement(p);
        }
    }

    /**
     * Awards every remaining criterion of the mod's lightning advancement. It does nothing if the
     * server or the advancement cannot be found, or the advancement is already done.
     */
    private void grantLightningAdvancement(net.minecraft.server.level.ServerPlayer p) {
        if (p.getServer() == null) return;
        net.minecraft.advancements.AdvancementHolder adv = p.getServer().getAdvancements()
            .get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("lansario", "lightning_strike"));
        if (adv != null) {
            net.minecraft.advancements.AdvancementProgress progress = p.getAdvancements().getOrStartProgress(adv);
            if (!progress.isDone()) {
                for (String c : progress.getRemainingCriteria()) {
                    p.getAdvancements().award(adv, c);
                }
            }
        }
    }

    /**
     * Only EF0 and EF1 do this, every 5 ticks, over a disk of half the EF radius from 2 below to
     * 30 above the entity. Each leaf block is removed with 40% chance and each log stripped with
     * 20% chance, all within the block budget.
     */
    private void stripTreesForWeakTornadoes() {
        EFScale ef = getEFScale();
        if (ef.ordinal() > 1) return;

        if (ageTicks % 5 != 0) return;
        int radius = ef.getRadius() / 2;

        net.minecraft.core.BlockPos base = blockPosition();
        net.minecraft.core.BlockPos.MutableBlockPos cursor =
            new net.minecraft.core.BlockPos.MutableBlockPos();
        net.minecraft.world.entity.player.Player near = level().getNearestPlayer(this, 160);

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (blockOpsLeft <= 0) return;
                if (x * x + z * z > radius * radius) continue;

                for (int y = -2; y <= 30; y++) {
                    cursor.set(base.getX() + x, base.getY() + y, base.getZ() + z);
                    net.minecraft.world.level.block.state.BlockState state = level().getBlockState(cursor);
                    if (state.is(net.minecraft.tags.BlockTags.LEAVES)) {
                        if (random.nextFloat() < 0.4f) {
                            budgetedDestroy(cursor.immutable(), near);
                        }
                        continue;
                    }
                    if (!state.is(net.minecraft.tags.BlockTags.LOGS)) continue;
                    if (random.nextFloat() >= 0.20f) continue;

                    net.minecraft.world.level.block.state.BlockState stripped = getStrippedVariant(state);
                    if (stripped != null) budgetedSwap(cursor.immutable(), stripped);
                }
            }
        }
    }

    /**
     * Scatters random samples over a ring from the ground destruction radius to twice that, at
     * random heights up to 100 above ground. Glass always breaks. Other blocks break with 35%
     * chance when the EF can destroy them; otherwise logs may be stripped. Anything under an
     * immune block is left alone.
     */
    private void destroyWeakBlocksWideArea() {
        EFScale ef = getEFScale();
        int r1 = getDestructionGroundRadius();
        int r2 = r1 * 2;

        net.minecraft.core.BlockPos base = blockPosition();
        int groundY = (int) getGroundY();
        int maxY = Math.min(level().getMaxBuildHeight(), groundY + 100);

        // Sample count grows by 60 per EF ordinal from 140, then is scaled by config intensity and
        // the governor. EF3 at both factors 1 gives 320 samples per call.
        int samples = (int) ((140 + ef.ordinal() * 60)
            * net.lansario.config.ServerConfig.DESTRUCTION_INTENSITY.get()
            * net.lansario.util.TornadoLoadGovernor.sampleScale(this));
        int structClear = 20 + ef.ordinal() * 4;
        net.minecraft.world.entity.player.Player near = level().getNearestPlayer(this, 160);
        net.minecraft.core.BlockPos.MutableBlockPos cursor = new net.minecraft.core.BlockPos.MutableBlockPos();
        for (int i = 0; i < samples && blockOpsLeft > 0; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            double dist = r1 + random.nextDouble() * (r2 - r1);

            int rx = (int)(Math.cos(angle) * dist);
            int rz = (int)(Math.sin(angle) * dist);
            int wxw = base.getX() + rx;
            int wzw = base.getZ() + rz;

            // Skip columns that rise far above the ground (tall structures).
            int colTop = level().getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, wxw, wzw) - 1;
            // structClear is 20 plus 4 per EF ordinal. Columns whose top rises more than that
            // above the ground are skipped entirely by this pass.
            if (colTop - groundY > structClear) continue;
            // ry is uniform from groundY + 1 to maxY. The max(1, …) keeps nextInt valid when maxY
            // is at or below the ground.
            int ry = groundY + 1 + random.nextInt(Math.max(1, maxY - groundY));
            cursor.set(wxw, ry, wzw);
            net.minecraft.world.level.block.state.BlockState state = level().getBlockState(cursor);
            if (state.isAir()) continue;

            if (!isGlass(state)) {
                if (!canEFDestroy(ef, state, cursor)) {
                    net.minecraft.world.level.block.state.BlockState stripped = getStrippedVariant(state);
                    if (stripped != null && random.nextFloat() < 0.35f) {
                        if (isShelteredFromAbove(cursor, wxw, ry, wzw, colTop)) continue;
                        budgetedSwap(cursor.immutable(), stripped);
                    }
                    continue;
                }
                if (random.nextFloat() > 0.35f) continue;
            }
            net.minecraft.core.BlockPos bp = cursor.immutable();
            // The sheltered check moves cursor, so bp is copied beforehand. A break is animated as
            // debris when possible; otherwise it is a plain budgeted removal.
            if (!isShelteredFromAbove(cursor, wxw, ry, wzw, colTop) && !tryAnimateBlockBreak(bp, state, near)) {
                budgetedDestroy(bp, near);
            }
        }
    }

    /**
     * Maps the eight listed vanilla log types to their stripped form, keeping the axis. Any other
     * block, including stripped logs, returns null, and callers then leave the block as it is.
     */
    private net.minecraft.world.level.block.state.BlockState getStrippedVariant(net.minecraft.world.level.block.state.BlockState logState) {
        if (logState.is(net.minecraft.world.level.block.Blocks.OAK_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_OAK_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        if (logState.is(net.minecraft.world.level.block.Blocks.BIRCH_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_BIRCH_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        if (logState.is(net.minecraft.world.level.block.Blocks.SPRUCE_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_SPRUCE_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        if (logState.is(net.minecraft.world.level.block.Blocks.JUNGLE_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_JUNGLE_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        if (logState.is(net.minecraft.world.level.block.Blocks.ACACIA_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_ACACIA_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        if (logState.is(net.minecraft.world.level.block.Blocks.DARK_OAK_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_DARK_OAK_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        if (logState.is(net.minecraft.world.level.block.Blocks.MANGROVE_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_MANGROVE_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        if (logState.is(net.minecraft.world.level.block.Blocks.CHERRY_LOG))
            return net.minecraft.world.level.block.Blocks.STRIPPED_CHERRY_LOG.defaultBlockState()
                .setValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS,
                logState.getValue(net.minecraft.world.level.block.RotatedPillarBlock.AXIS));
        return null;
    }

    public void setTargetPos(net.minecraft.core.BlockPos pos) { this.targetPos = pos; }

    private java.util.UUID pilot = null;
    private float ctrlFwd = 0, ctrlStrafe = 0;
    private boolean ctrlBoost = false;

    public boolean isPiloted() { return pilot != null; }
    public java.util.UUID getPilot() { return pilot; }
    public void setPilot(java.util.UUID id) { this.pilot = id; }

    /**
     * Jumps straight to touchdown with a full funnel. stageTimer restarts, so touchdown maturity
     * ramps from 0.55 again.
     */
    public void forceTouchdown() {
        setTornadoStage(TornadoStage.TOUCHDOWN);
        setFunnelProgress(1f);
    }

    /**
     * Guarded, so repeated calls do not keep restarting the dissipation timer.
     */
    public void forceDissipate() {
        if (getTornadoStage() != TornadoStage.DISSIPATING) {
            setTornadoStage(TornadoStage.DISSIPATING);
        }
    }

    /**
     * Stored input is read by pilotDrive during touchdown and weak rope-out. fwd drives world X
     * and strafe drives world Z.
     */
    public void setPilotInput(float fwd, float strafe, boolean boost) {
        ctrlFwd    = fwd;
        ctrlStrafe = strafe;
        ctrlBoost  = boost;
    }

    /**
     * Input below 0.05 in length is ignored. Otherwise the input is normalised, so diagonal input
     * is no faster. The heading is set from it and the tornado moves at base speed × (1 + EF mph /
     * 300), tripled while boosting.
     */
    private void pilotDrive() {
        double len = Math.sqrt(ctrlFwd * ctrlFwd + ctrlStrafe * ctrlStrafe);
        if (len < 0.05) return;
        EFScale ef = getEFScale();
        double speedMultiplier = 1.0 + (ef.getWindSpeedMph() / 300.0);
        double moveSpeed = BASE_MOVE_SPEED * speedMultiplier * (ctrlBoost ? 3.0 : 1.0);
        double dirX = ctrlFwd / len;
        double dirZ = ctrlStrafe / len;
        moveAngle = Math.atan2(dirZ, dirX);
        this.entityData.set(DATA_HEADING, (float) moveAngle);
        move(MoverType.SELF, new Vec3(dirX * moveSpeed, 0, dirZ * moveSpeed));
    }

    /**
     * A set pilot takes over movement entirely. Otherwise the tornado heads straight for targetPos
     * if one is set, or follows the deterministic turn rate, at the same EF-scaled speed
     * pilotDrive uses without boost.
     */
    private void wander() {
        if (pilot != null) {
            pilotDrive();
            return;
        }

        EFScale ef = getEFScale();
        double speedMultiplier = 1.0 + (ef.getWindSpeedMph() / 300.0);
        double moveSpeed = BASE_MOVE_SPEED * speedMultiplier;

        if (targetPos != null) {
            double dxTarget = targetPos.getX() - getX();
            double dzTarget = targetPos.getZ() - getZ();
            double distSq = dxTarget * dxTarget + dzTarget * dzTarget;
            if (distSq < 100) {
                targetPos = null;
            } else {
                moveAngle = Math.atan2(dzTarget, dxTarget);
            }
        } else {
            moveAngle += pathTurnRate();
        }

        this.entityData.set(DATA_HEADING, (float) moveAngle);
        double dx = Math.cos(moveAngle) * moveSpeed;
        double dz = Math.sin(moveAngle) * moveSpeed;
        move(MoverType.SELF, new Vec3(dx, 0, dz));
    }

    // Deterministic per-entity turning: a gentle wobble plus a few seeded bell-shaped turns.
    private double pathTurnRate() {
        int efo = getEFScale().ordinal();
        if (efo <= 0) return 0.0;
        // Seed from the UUID, forced odd with | 1, so every tornado gets its own fixed path. Turns
        // depend on tickCount, so the same tornado takes the same path shape over time.
        long s = getUUID().getLeastSignificantBits() | 1L;
        double t = tickCount;
        double wob = (Math.sin(t * 0.011 + (s & 0xFF)) + 0.6 * Math.sin(t * 0.027 + ((s >> 8) & 0xFF)))
                * 0.0045 * (efo / 7.0);
        // The number of scheduled turns grows with EF: one at EF1–2, two at EF3–4, three at EF5–6
        // and four from ordinal 7. EF0 returns 0 above and moves straight.
        int turns = Math.min(4, (efo + 1) / 2);
        double rate = wob;
        for (int k = 0; k < turns; k++) {
            double tc = 1000 + 2600 * pathHash(s, k);
            double dur = 300 + 260 * pathHash(s, k + 17);
            double amt = (pathHash(s, k + 31) - 0.5) * 2.0
                    * (0.9 + 1.3 * efo / 7.0);
            // From ordinal 7 the second turn is forced to a full loop of ±2π.
            if (efo >= 7 && k == 1) amt = (pathHash(s, 99) > 0.5 ? 1.0 : -1.0) * Math.PI * 2;
            double u = (t - tc) / dur;
            // Each turn is a cos² bell over a window of dur ticks centred on tick tc (1000–3600).
            // The bell integrates to 0.5, so amt/dur × 2 × 0.5 × dur adds up to exactly amt
            // radians over the window.
            if (u > -0.5 && u < 0.5) rate += (amt / dur) * Math.cos(u * Math.PI) * Math.cos(u * Math.PI) * 2.0;
        }
        return rate;
    }

    // 64-bit mixing hash of (s, k), mapped to [0, 1].
    private static double pathHash(long s, int k) {
        // Mixes the seed and index, then maps the low 24 bits onto [0, 1] by dividing by 2^24 − 1.
        long h = s + k * 0x9E3779B97F4A7C15L;
        h ^= h >>> 33; h *= 0xFF51AFD7ED558CCDL; h ^= h >>> 33;
        return (h & 0xFFFFFFL) / 16777215.0;
    }

    /**
     * Creates an EF0 or EF1 satellite at a random angle, 2.5 EF radii + 40 blocks from the parent,
     * already descending. 10% of satellites are detached, or 20% when the parent is at EF ordinal
     * 6 or more. Detached ones effectively never expire; others live 600–1099 ticks.
     */
    private void spawnSatellite(net.minecraft.server.level.ServerLevel sl) {
        TornadoEntity s = ModEntities.TORNADO.get().create(sl);
        if (s == null) return;
        double a = random.nextDouble() * Math.PI * 2;
        double r = getEFScale().getRadius() * 2.5 + 40;
        s.setPos(getX() + Math.cos(a) * r, getY(), getZ() + Math.sin(a) * r);
        s.setEFScale(random.nextBoolean() ? EFScale.EF1 : EFScale.EF0);
        s.satelliteParentId = this.getUUID();
        s.satelliteOrbit = a;
        int efo = getEFScale().ordinal();
        int detachIn10 = efo >= 6 ? 2 : 1;
        s.satelliteDetached = random.nextInt(10) < detachIn10;
        s.satelliteLife = s.satelliteDetached ? Integer.MAX_VALUE / 2 : 600 + random.nextInt(500);
        s.setTornadoStage(TornadoStage.DESCENDING);
        sl.addFreshEntity(s);
    }

    /**
     * Runs each server tick for a satellite. It dissipates when the parent is missing or dead, or
     * when an attached satellite's life runs out. Every 500 ticks it has a one-in-three chance to
     * gain an EF level, up to EF3. Then it steers toward a point on its orbit around the parent.
     */
    private void tickSatellite(net.minecraft.server.level.ServerLevel sl, TornadoStage stage) {
        net.minecraft.world.entity.Entity pe = sl.getEntity(satelliteParentId);
        if (!(pe instanceof TornadoEntity parent) || !pe.isAlive()) {
            if (stage != TornadoStage.DISSIPATING) setTornadoStage(TornadoStage.DISSIPATING);
            return;
        }
        if (!satelliteDetached && --satelliteLife <= 0 && stage != TornadoStage.DISSIPATING) {
            setTornadoStage(TornadoStage.DISSIPATING);
            return;
        }
        if (++satelliteGrow > 500) {
            satelliteGrow = 0;
            if (getEFScale().ordinal() < EFScale.EF3.ordinal() && random.nextInt(3) == 0)
                setEFScale(EFScale.byOrdinal(getEFScale().ordinal() + 1));
        }
        // Detached satellites circle at 200–320 blocks, with the radius breathing slowly over
        // time; attached ones keep the spawn distance, which follows the parent's current EF
        // radius.
        double r = satelliteDetached ? 260 + 60 * Math.sin(tickCount * 0.004) : parent.getEFScale().getRadius() * 2.5 + 40;
        satelliteOrbit += satelliteDetached ? 0.0018 : 0.006;
        double tx = parent.getX() + Math.cos(satelliteOrbit) * r;
        double tz = parent.getZ() + Math.sin(satelliteOrbit) * r;
        double dx = tx - getX(), dz = tz - getZ();
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d > 0.5) {
            // Speed is 5% of the gap per tick, capped at 0.6 blocks. The satellite slows on
            // approach once within 12 blocks, and the 0.5-block dead zone avoids dividing by a
            // near-zero distance.
            double sp = Math.min(0.6, d * 0.05);
            moveAngle = Math.atan2(dz, dx);
            this.entityData.set(DATA_HEADING, (float) moveAngle);
            move(MoverType.SELF, new Vec3(dx / d * sp, 0, dz / d * sp));
        }
    }

    public boolean isSatelliteTornado() { return satelliteParentId != null; }

    /**
     * Projects 10 points ahead, 6 blocks apart (base speed × 40 ticks), bending the angle randomly
     * by up to ±0.04 radians per step. It ignores the EF speed multiplier, target and turn
     * schedule, so it is only an estimate.
     */
    private void updatePlannedPath() {
        plannedPath.clear();
        double px = getX(), pz = getZ(), angle = moveAngle;
        for (int i = 1; i <= 10; i++) {
            angle += (random.nextDouble() - 0.5) * 0.08;
            double step = BASE_MOVE_SPEED * 40.0;
            px += Math.cos(angle) * step;
            pz += Math.sin(angle) * step;
            plannedPath.add(new Vec3(px, getY(), pz));
        }
    }

    // Supercell cycle: idle, swell, contract (may intensify), then recover to base size.
    private void tickMesoCycle() {
        // The size before the cycle is captured once, on the first supercell touchdown tick.
        if (baseVisualSize < 0f) baseVisualSize = this.entityData.get(DATA_VISUAL_SIZE_MULTIPLIER);
        mesoCycleTimer++;
        switch (mesoCyclePhase) {
            case 0:
                // After at least 1400 idle ticks, each tick has a 0.12% chance to start a cycle.
                if (mesoCycleTimer > 1400 && random.nextFloat() < 0.0012f) { mesoCyclePhase = 1; mesoCycleTimer = 0; }
                break;
            case 1: {
                float f = Math.min(1f, mesoCycleTimer / 240f);
                mesoCycleMul = 1.0f + 0.35f * f;
                if (mesoCycleTimer >= 240) { mesoCyclePhase = 2; mesoCycleTimer = 0; }
                break;
            }
            case 2: {
                if (mesoCycleTimer == 1 && random.nextFloat() < 0.35f) {
                    int cur = getEFScale().ordinal();
                    // An intensifying step may change the synced multiplier, since setEFScale
                    // re-randomizes a value of exactly 1.0. Dividing the current multiplier by the
                    // 1.35 swell factor recovers the base, so the contraction continues from the
                    // new size.
                    if (cur < EFScale.EF5.ordinal()) { setEFScale(EFScale.byOrdinal(cur + 1)); baseVisualSize = this.entityData.get(DATA_VISUAL_SIZE_MULTIPLIER) / mesoCycleMul; }
                }
                float f = Math.min(1f, mesoCycleTimer / 110f);
                mesoCycleMul = 1.35f - 0.63f * f;
                if (mesoCycleTimer >= 110) { mesoCyclePhase = 3; mesoCycleTimer = 0; }
                break;
            }
            default: {
                float f = Math.min(1f, mesoCycleTimer / 460f);
                // Recovery grows from 0.72 back to 1.0 over 460 ticks. Then the phase resets to
                // idle, and the synced multiplier, last written at base × 1.0, stays at the base
                // size.
                mesoCycleMul = 0.72f + 0.28f * f;
                if (mesoCycleTimer >= 460) { mesoCyclePhase = 0; mesoCycleTimer = 0; mesoCycleMul = 1.0f; }
                break;
            }
        }
        if (mesoCyclePhase != 0 && baseVisualSize > 0f)
            this.entityData.set(DATA_VISUAL_SIZE_MULTIPLIER, baseVisualSize * mesoCycleMul);
    }

    /**
     * Wind factor for the periodic wind roll. It dips to 0.88 while the funnel swells, rises to
     * 1.35 while it contracts, and returns to 1 during recovery.
     */
    private float mesoWindFactor() {
        if (mesoCyclePhase == 1) return 0.88f;
        if (mesoCyclePhase == 2) return 1.0f + 0.35f * Math.min(1f, mesoCycleTimer / 110f);
        if (mesoCyclePhase == 3) return 1.35f - 0.35f * Math.min(1f, mesoCycleTimer / 460f);
        return 1f;
    }


    /**
     * Finds entities within 3 EF radii horizontally and 100 blocks vertically of the bounding box,
     * and treats each kind differently. Players are only knocked off mounts in strong wind.
     * Vehicles get wind, damage and a carry decision. Everything else is pulled toward the leaned
     * axis by TornadoPhysics. Strong touchdowns also push entities along a strip beside the
     * funnel.
     */
    private void applySuction() {
        EFScale ef = getEFScale();
        double radius = ef.getRadius() * 3.0;
        double suctionForce = ef.getSuctionForce() 
                            * net.lansario.config.ServerConfig.SUCTION_MULTIPLIER.get();
        
        suctionForce *= net.lansario.util.TornadoLoadGovernor.suctionIntervalMultiplier(this);
        double efPower = switch (ef) {
            case EF0 -> 0.05;
            case EF1 -> 0.25;
            case EF2 -> 0.50;
            case EF3 -> 0.75;
            case EF4 -> 1.00;
            case EF5 -> 1.20;
            case EF6 -> 1.75;
            case EFM -> 2.00;
        };
        suctionForce *= efPower;
        
        // The box is inflated from the tall bounding box, so it covers from well below ground to
        // high above the funnel top.
        net.minecraft.world.phys.AABB area = getBoundingBox().inflate(radius, 100.0, radius);
        
        // Spectators, creative players, tornadoes, debris, probes and contraption vehicles are
        // excluded before any force is applied.
        List<Entity> entities = level().getEntities(this, area, e -> {
            if (e instanceof net.minecraft.world.entity.player.Player p && (p.isSpectator() || p.isCreative())) return false;
            return !(
                e instanceof TornadoEntity ||
                e instanceof FlyingBlockEntity ||
                e instanceof WeatherProbeEntity ||
                e instanceof net.lansario.builder.ContraptionVehicleEntity
            );
        });
        
        for (Entity entity : entities) {
            // Riders of tornado vehicles or contraptions are skipped; the vehicle branch handles
            // the vehicle itself.
            if (entity.getVehicle() instanceof BaseTornadoVehicleEntity) continue;
            if (entity.getVehicle() instanceof net.lansario.builder.ContraptionVehicleEntity) continue;
            if (entity instanceof net.minecraft.world.entity.player.Player) {
                int pWind = (int) (getWindSpeedAtPosition(entity.position()) * 0.621371);
                // At 68 mph or more, a player riding anything else is dismounted. Players get no
                // suction here; only the rear-flank push below moves them.
                if (pWind >= 68 && entity.isPassenger()) entity.stopRiding();
                continue;
            }

            if (entity instanceof BaseTornadoVehicleEntity vehicle) {
                double dx = axisXAt(entity.getY()) - entity.getX(), dz = axisZAt(entity.getY()) - entity.getZ();
                double horizontalDist = Math.sqrt(dx * dx + dz * dz);
                // Vehicles are measured from the leaned axis at their own height, and those under
                // 0.3 blocks from it are skipped.
                if (horizontalDist > radius || horizontalDist < 0.3) continue;

                boolean hasDriver = vehicle.getControllingPassenger() != null;
                // A driven vehicle is never carried; it is released and left to its driver.
                if (hasDriver) { vehicle.setTornadoCarried(false); continue; }

                int windSpeedAtVehicleMph = (int) (getWindSpeedAtPosition(vehicle.position()) * 0.621371);

                vehicle.setAmbientWind(VehicleAero.flowAt(vehicle.position(), this.position(),
                        windSpeedAtVehicleMph * 0.44704,
                        radius * 0.45), windSpeedAtVehicleMph);

                boolean vulnerable = vehicle.handleTornadoForceByWindSpeed(windSpeedAtVehicleMph,horizontalDist);
                // If damageVehicle returns true, wind damage was enough for it to report a result,
                // and carry handling is skipped for this pass.
                if (vehicle.damageVehicle(VehicleDamage.windStressDamage(windSpeedAtVehicleMph,
                        vehicle.getWindRatingMph()))) continue;
                boolean insideLiftZone = horizontalDist <= VEHICLE_LIFT_RADIUS;

                if (!hasDriver && vehicle.getPassengers().isEmpty()) {
                    if (insideLiftZone && vulnerable) {
                        vehicle.setTornadoCarryParams(this.position(), suctionForce, windSpeedAtVehicleMph);
                        vehicle.setTornadoCarried(true);
                    } else {
                        vehicle.setTornadoCarried(false);
                    }
                    continue;
                }

                if (!vulnerable) {
                    vehicle.setTornadoCarried(false);
                } else if (insideLiftZone) {
                    vehicle.setTornadoCarryParams(this.position(), suctionForce, windSpeedAtVehicleMph);
                    vehicle.setTornadoCarried(true);
                } else {
                    vehicle.setTornadoCarried(false);
                }
                continue;
            }
            
            int windMphHere = (int) (getWindSpeedAtPosition(entity.position()) * 0.621371);

            // The pull centre is the leaned axis at the entity's height, with the tornado's own Y
            // as the base height.
            TornadoPhysics.applySuctionForce(entity, new Vec3(axisXAt(entity.getY()), this.getY(), axisZAt(entity.getY())),
                    suctionForce, radius, this.getY(), windMphHere);
        }

        // Strong tornadoes push low entities along a rear-flank strip beside the funnel.
        if (ef.ordinal() >= 3 && getTornadoStage() == TornadoStage.TOUCHDOWN) {
            double mv = getMoveAngle();
            double alongX = Math.cos(mv), alongZ = Math.sin(mv);
            // The strip is centred 90 degrees to the left of the heading, 0.55 suction radii + 10
            // blocks out, and runs 1.5 radii each way along the heading and 0.55 radii to each
            // side. Only entities within 26 blocks of the ground are pushed, with a boost of 0.10
            // at EF3 plus 0.05 per ordinal above.
            double rcx = getX() + Math.cos(mv + Math.PI / 2) * (radius * 0.55 + 10);
            double rcz = getZ() + Math.sin(mv + Math.PI / 2) * (radius * 0.55 + 10);
            double boost = 0.10 + 0.05 * (ef.ordinal() - 3);
            for (Entity entity : entities) {
                double ex = entity.getX() - rcx, ez = entity.getZ() - rcz;
                double along = ex * alongX + ez * alongZ;
                double across = -ex * alongZ + ez * alongX;
                if (Math.abs(along) > radius * 1.5 || Math.abs(across) > radius * 0.55
                        || entity.getY() - getGroundY() > 26) continue;
                if (entity instanceof net.minecraft.world.entity.player.Player p) {
                    // Players get half the boost through push, and hurtMarked so the server sends
                    // the new velocity to the client.
                    p.push(alongX * boost * 0.5, 0.05, alongZ * boost * 0.5);
                    p.hurtMarked = true;
                } else if (!(entity instanceof BaseTornadoVehicleEntity) && entity.getVehicle() == null) {
                    entity.setDeltaMovement(entity.getDeltaMovement().add(
                            alongX * boost, 0.10 + 0.06 * random.nextDouble(), alongZ * boost));
                }
            }
        }
    }

    /**
     * Applies pull, spin and lift to one entity, with pull weight (1 − distance/radius)² so it
     * falls off sharply with distance. Lift becomes a flat 0.15 × forceMult inside a quarter of
     * the radius and is 0 from Y 200 up. Vehicles get the force through tornadoForce and a tumble
     * that grows with height; the tumble decays when they fall low.
     */
    private void applyFullVehicleSuction(Entity entity, double dx, double dz, double horizontalDist, double radius, double suctionForce) {
        double nx = dx / horizontalDist, nz = dz / horizontalDist;
        double distFraction = horizontalDist / radius;
        double forceMult = suctionForce * 0.8;

        double pullFactor = 1.0 - distFraction;
        pullFactor *= pullFactor;
        boolean isVehicle = entity instanceof BaseTornadoVehicleEntity;
        BaseTornadoVehicleEntity vehicle = isVehicle ? (BaseTornadoVehicleEntity) entity : null;
        double pullX = nx * forceMult * 0.12 * (0.10 + pullFactor);
        double pullZ = nz * forceMult * 0.12 * (0.10 + pullFactor);

        double spinX = -nz * forceMult * 0.08 * (0.05 + pullFactor);
        double spinZ = nx * forceMult * 0.08 * (0.05 + pullFactor);

        double liftForce = 0;
        if (entity.getY() < 200) {
            liftForce = forceMult * 0.06 * (0.05 + pullFactor);
            if (distFraction < 0.25) {
                liftForce = forceMult * 0.15;
            }
        }

        Vec3 currentVel = entity.getDeltaMovement();
        if (vehicle != null) {
            vehicle.tornadoForce = vehicle.tornadoForce.add(pullX + spinX, liftForce, pullZ + spinZ);
        } else {
            entity.setDeltaMovement(
                currentVel.x + pullX + spinX,
                currentVel.y + liftForce,
                currentVel.z + pullZ + spinZ
            );
        }

        entity.resetFallDistance();
        entity.hurtMarked = true;

        if (isVehicle) {
            // Height above ground is found by scanning down from the block under the entity to the
            // first non-air block. It defaults to the height above the world bottom when nothing
            // is found.
            double heightAboveGround = entity.getY() - vehicle.level().getMinBuildHeight();
            BlockPos groundCheck = new BlockPos((int)entity.getX(), (int)entity.getY() - 1, (int)entity.getZ());
            while (groundCheck.getY() > entity.level().getMinBuildHeight()) {
                if (!entity.level().getBlockState(groundCheck).isAir()) {
                    heightAboveGround = entity.getY() - groundCheck.getY();
                    break;
                }
                groundCheck = groundCheck.below();
            }

            int ticks = entity.tickCount;
            if (heightAboveGround > 10.0 && !entity.onGround()) {
                // Tumble grows 1.5% per block above 10 and caps at 3×, which is reached at about
                // 143 blocks above ground.
                float heightFactor = Math.min(3.0f, 1.0f + (float)(heightAboveGround - 10.0) * 0.015f);
                float baseTumble = 2.5f * heightFactor;
                float rollSpeed = baseTumble * (1f + 0.4f * (float)Math.sin(ticks*0.07));
                vehicle.addTornadoRotation(rollSpeed);

                float pitchSpeed = baseTumble * 0.7f * (float)Math.sin(ticks*0.11 + 1.3);
                vehicle.addTornadoRotationX(pitchSpeed);

                float yawSpeed = baseTumble * 0.4f * (float)Math.sin(ticks*0.05 + 2.7);
                vehicle.addTornadoRotationY(yawSpeed);
            } else if (heightAboveGround < 15.0 && !entity.onGround() && entity.getDeltaMovement().y < 0) {
                vehicle.tornadoRotation *= 0.88f;
                vehicle.tornadoRotationX *= 0.88f;
                vehicle.tornadoRotationY *= 0.88f;
            }
        }
    }

    /**
     * Blends the water look in and out, and strengthens the EF over water. Each call is 10 ticks
     * apart. Blend rises 0.05 per call, fully in after 200 ticks, and falls 0.033 per call. 200
     * calls over water (2000 ticks) add one EF step, up to two steps. While boosted, 400 calls off
     * water (4000 ticks) remove one.
     */
    private void tickWaterStrengthening() {
        net.minecraft.core.BlockPos below = new net.minecraft.core.BlockPos(
            (int) Math.floor(getX()), (int) getGroundY() - 1, (int) Math.floor(getZ())
        );
        net.minecraft.world.level.block.state.BlockState belowState = level().getBlockState(below);
        boolean overWater = belowState.is(net.minecraft.world.level.block.Blocks.WATER);
        float blend = getWaterBlend();
        float target  = overWater ? Math.min(1f, blend + 0.050f) : Math.max(0f, blend - 0.033f);
        if (target != blend) this.entityData.set(DATA_WATER_BLEND, target);
        if (overWater) {
            waterTicks++;
            if (waterTicks >= 200 && waterBoostLevel < 2) {
                waterTicks = 0;
                waterBoostLevel++;
                EFScale current = getEFScale(); setEFScale(EFScale.byOrdinal(current.ordinal() + 1));
            }
        } else if (waterBoostLevel > 0) {
            waterTicks--;
            if (waterTicks <= -400) {
                waterTicks = 0;
                waterBoostLevel--;
                EFScale current = getEFScale(); setEFScale(EFScale.byOrdinal(current.ordinal() - 1));
            }
        } else {
            // Over land without a boost the counter is cleared, so only continuous time over water
            // builds a boost.
            waterTicks = 0;
        }
    }


    // Tiered check: each EF level can destroy the block groups of all levels below it.
    private boolean canEFDestroy(EFScale ef, net.minecraft.world.level.block.state.BlockState state, net.minecraft.core.BlockPos pos) {
        // Each if with an empty body and an else that returns true is a membership test: a block
        // in a tier's list is destroyable once the EF ordinal reaches that tier, and a lower
        // ordinal returns false before the next tier is tested. Unbreakable technical blocks and
        // unplaced natural terrain are refused at every level; ordinal 7 and up destroys
        // everything else.
        int lvl = ef.ordinal();
        if (state.is(net.minecraft.world.level.block.Blocks.BEDROCK) ||
            state.is(net.minecraft.world.level.block.Blocks.BARRIER) ||
            state.is(net.minecraft.world.level.block.Blocks.END_PORTAL) ||
            state.is(net.minecraft.world.level.block.Blocks.END_PORTAL_FRAME) ||
            state.is(net.minecraft.world.level.block.Blocks.END_GATEWAY) ||
            state.is(net.minecraft.world.level.block.Blocks.COMMAND_BLOCK) ||
            state.is(net.minecraft.world.level.block.Blocks.CHAIN_COMMAND_BLOCK) ||
            state.is(net.minecraft.world.level.block.Blocks.REPEATING_COMMAND_BLOCK) ||
            state.is(net.minecraft.world.level.block.Blocks.STRUCTURE_BLOCK) ||
            state.is(net.minecraft.world.level.block.Blocks.JIGSAW) ||
            state.is(net.minecraft.world.level.block.Blocks.STRUCTURE_VOID)) return false;
        // Natural terrain counts as protected unless PlacedBlockStore has it recorded as placed.
        // Off the server it is always protected.
        if (isProtectedTerrain(state, pos)) return false;

        var blk = state.getBlock();

        if (lvl >= 7) {
            return true;
        }

        // Tier 0, open to every EF: plants, leaves, snow layers, torches, lanterns, signs,
        // banners, carpets, buttons, plates, flower pots and similar small or decorative blocks.
        if (!state.is(net.minecraft.tags.BlockTags.LEAVES) &&
            !state.is(net.minecraft.tags.BlockTags.FLOWERS) &&
            !state.is(net.minecraft.tags.BlockTags.SMALL_FLOWERS) &&
            !state.is(net.minecraft.tags.BlockTags.TALL_FLOWERS) &&
            !state.is(net.minecraft.tags.BlockTags.CROPS) &&
            !state.is(net.minecraft.tags.BlockTags.SAPLINGS) &&
            !state.is(net.minecraft.tags.BlockTags.CANDLES) &&
            !state.is(net.minecraft.tags.BlockTags.BANNERS) &&
            !state.is(net.minecraft.tags.BlockTags.WOOL_CARPETS) &&
            !state.is(net.minecraft.tags.BlockTags.BUTTONS) &&
            !state.is(net.minecraft.tags.BlockTags.PRESSURE_PLATES) &&
            !state.is(net.minecraft.tags.BlockTags.SIGNS) &&
            !state.is(net.minecraft.world.level.block.Blocks.SHORT_GRASS) &&
            !state.is(net.minecraft.world.level.block.Blocks.TALL_GRASS) &&
            !state.is(net.minecraft.world.level.block.Blocks.FERN) &&
            !state.is(net.minecraft.world.level.block.Blocks.LARGE_FERN) &&
            !state.is(net.minecraft.world.level.block.Blocks.DEAD_BUSH) &&
            !state.is(net.minecraft.world.level.block.Blocks.VINE) &&
            !state.is(net.minecraft.world.level.block.Blocks.GLOW_LICHEN) &&
            !state.is(net.minecraft.world.level.block.Blocks.LEVER) &&
            !state.is(net.minecraft.world.level.block.Blocks.TORCH) &&
            !state.is(net.minecraft.world.level.block.Blocks.WALL_TORCH) &&
            !state.is(net.minecraft.world.level.block.Blocks.SOUL_TORCH) &&
            !state.is(net.minecraft.world.level.block.Blocks.SOUL_WALL_TORCH) &&
            !state.is(net.minecraft.world.level.block.Blocks.LANTERN) &&
            !state.is(net.minecraft.world.level.block.Blocks.SOUL_LANTERN) &&
            !state.is(net.minecraft.world.level.block.Blocks.COBWEB) &&
            !state.is(net.minecraft.world.level.block.Blocks.LILY_PAD) &&
            !state.is(net.minecraft.world.level.block.Blocks.SUGAR_CANE) &&
            !state.is(net.minecraft.world.level.block.Blocks.BAMBOO) &&
            !state.is(net.minecraft.world.level.block.Blocks.BAMBOO_SAPLING) &&
            !state.is(net.minecraft.world.level.block.Blocks.SWEET_BERRY_BUSH) &&
            !state.is(net.minecraft.world.level.block.Blocks.KELP) &&
            !state.is(net.minecraft.world.level.block.Blocks.KELP_PLANT) &&
            !state.is(net.minecraft.world.level.block.Blocks.SEA_PICKLE) &&
            !state.is(net.minecraft.world.level.block.Blocks.SNOW) &&
            !state.is(net.minecraft.world.level.block.Blocks.BROWN_MUSHROOM) &&
            !state.is(net.minecraft.world.level.block.Blocks.RED_MUSHROOM) &&
            !state.is(net.minecraft.world.level.block.Blocks.CAKE) &&
            !state.is(net.minecraft.world.level.block.Blocks.CAMPFIRE) &&
            !state.is(net.minecraft.world.level.block.Blocks.SOUL_CAMPFIRE) &&
            !(blk instanceof net.minecraft.world.level.block.FlowerPotBlock)) {
        } else { return true; }

        if (lvl < 1) return false;
        // Tier 1: wool, beds, glass, soft or light blocks, and any block whose destroy speed is
        // between 0 and 0.3. A negative destroy speed marks an unbreakable block and never matches
        // this test.
        if (!state.is(net.minecraft.tags.BlockTags.WOOL) &&
            !state.is(net.minecraft.tags.BlockTags.BEDS) &&
            !state.is(net.minecraft.tags.BlockTags.WOODEN_TRAPDOORS) &&
            !isGlass(state) &&
            !state.is(net.minecraft.world.level.block.Blocks.GLASS) &&
            !state.is(net.minecraft.world.level.block.Blocks.TINTED_GLASS) &&
            !state.is(net.minecraft.world.level.block.Blocks.LADDER) &&
            !state.is(net.minecraft.world.level.block.Blocks.SCAFFOLDING) &&
            !state.is(net.minecraft.world.level.block.Blocks.SLIME_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.HONEY_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.HAY_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.SPONGE) &&
            !state.is(net.minecraft.world.level.block.Blocks.WET_SPONGE) &&
            !state.is(net.minecraft.world.level.block.Blocks.GLOWSTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.CACTUS) &&
            !state.is(net.minecraft.world.level.block.Blocks.SNOW_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.MUSHROOM_STEM) &&
            !state.is(net.minecraft.world.level.block.Blocks.RED_MUSHROOM_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.BROWN_MUSHROOM_BLOCK) &&
            !(blk instanceof net.minecraft.world.level.block.ConcretePowderBlock) &&
            !(state.getDestroySpeed(level(), pos) >= 0f && state.getDestroySpeed(level(), pos) <= 0.3f)) {
        } else { return true; }

        if (lvl < 2) return false;
        // Tier 2: wooden building blocks, storage and the wooden workstations, plus pumpkins,
        // melons and mangrove roots.
        if (!state.is(net.minecraft.tags.BlockTags.PLANKS) &&
            !state.is(net.minecraft.tags.BlockTags.WOODEN_STAIRS) &&
            !state.is(net.minecraft.tags.BlockTags.WOODEN_SLABS) &&
            !state.is(net.minecraft.tags.BlockTags.WOODEN_DOORS) &&
            !state.is(net.minecraft.tags.BlockTags.WOODEN_FENCES) &&
            !state.is(net.minecraft.tags.BlockTags.FENCE_GATES) &&
            !state.is(net.minecraft.world.level.block.Blocks.CRAFTING_TABLE) &&
            !state.is(net.minecraft.world.level.block.Blocks.CHEST) &&
            !state.is(net.minecraft.world.level.block.Blocks.TRAPPED_CHEST) &&
            !state.is(net.minecraft.world.level.block.Blocks.BARREL) &&
            !state.is(net.minecraft.world.level.block.Blocks.BOOKSHELF) &&
            !state.is(net.minecraft.world.level.block.Blocks.LECTERN) &&
            !state.is(net.minecraft.world.level.block.Blocks.COMPOSTER) &&
            !state.is(net.minecraft.world.level.block.Blocks.BEEHIVE) &&
            !state.is(net.minecraft.world.level.block.Blocks.BEE_NEST) &&
            !state.is(net.minecraft.world.level.block.Blocks.NOTE_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.JUKEBOX) &&
            !state.is(net.minecraft.world.level.block.Blocks.LOOM) &&
            !state.is(net.minecraft.world.level.block.Blocks.CARTOGRAPHY_TABLE) &&
            !state.is(net.minecraft.world.level.block.Blocks.FLETCHING_TABLE) &&
            !state.is(net.minecraft.world.level.block.Blocks.SMITHING_TABLE) &&
            !state.is(net.minecraft.world.level.block.Blocks.DAYLIGHT_DETECTOR) &&
            !state.is(net.minecraft.world.level.block.Blocks.PUMPKIN) &&
            !state.is(net.minecraft.world.level.block.Blocks.CARVED_PUMPKIN) &&
            !state.is(net.minecraft.world.level.block.Blocks.JACK_O_LANTERN) &&
            !state.is(net.minecraft.world.level.block.Blocks.MELON) &&
            !state.is(net.minecraft.world.level.block.Blocks.MANGROVE_ROOTS) &&
            !state.is(net.minecraft.world.level.block.Blocks.MUDDY_MANGROVE_ROOTS)) {
        } else { return true; }

        if (lvl < 3) return false;
        // Tier 3: logs, terracotta, ice, clay, soft stone types, bone and wart blocks, and sculk.
        if (!state.is(net.minecraft.tags.BlockTags.LOGS) &&
            !state.is(net.minecraft.tags.BlockTags.TERRACOTTA) &&
            !(blk instanceof net.minecraft.world.level.block.GlazedTerracottaBlock) &&
            !state.is(net.minecraft.world.level.block.Blocks.NETHERRACK) &&
            !state.is(net.minecraft.world.level.block.Blocks.MAGMA_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.ICE) &&
            !state.is(net.minecraft.world.level.block.Blocks.PACKED_ICE) &&
            !state.is(net.minecraft.world.level.block.Blocks.FROSTED_ICE) &&
            !state.is(net.minecraft.world.level.block.Blocks.CLAY) &&
            !state.is(net.minecraft.world.level.block.Blocks.HONEYCOMB_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.CALCITE) &&
            !state.is(net.minecraft.world.level.block.Blocks.TUFF) &&
            !state.is(net.minecraft.world.level.block.Blocks.DRIPSTONE_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.POINTED_DRIPSTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.BONE_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.NETHER_WART_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.WARPED_WART_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.SHROOMLIGHT) &&
            !state.is(net.minecraft.world.level.block.Blocks.SCULK) &&
            !state.is(net.minecraft.world.level.block.Blocks.SCULK_VEIN) &&
            !state.is(net.minecraft.world.level.block.Blocks.SCULK_SENSOR) &&
            !state.is(net.minecraft.world.level.block.Blocks.SCULK_CATALYST) &&
            !state.is(net.minecraft.world.level.block.Blocks.SCULK_SHRIEKER)) {
        } else { return true; }

        if (lvl < 4) return false;
        // Tier 4: ores (by tag), the common stone, brick, deepslate, quartz, prismarine, purpur,
        // blackstone and nether brick blocks, iron and copper fixtures, anvils and furnaces.
        if (!state.is(Tags.Blocks.ORES) &&
            !state.is(net.minecraft.world.level.block.Blocks.STONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.SMOOTH_STONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.COBBLESTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.MOSSY_COBBLESTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.COBBLESTONE_WALL) &&
            !state.is(net.minecraft.world.level.block.Blocks.COBBLESTONE_SLAB) &&
            !state.is(net.minecraft.world.level.block.Blocks.COBBLESTONE_STAIRS) &&
            !state.is(net.minecraft.world.level.block.Blocks.MOSSY_COBBLESTONE_WALL) &&
            !state.is(net.minecraft.world.level.block.Blocks.GRANITE) &&
            !state.is(net.minecraft.world.level.block.Blocks.DIORITE) &&
            !state.is(net.minecraft.world.level.block.Blocks.ANDESITE) &&
            !state.is(net.minecraft.world.level.block.Blocks.POLISHED_GRANITE) &&
            !state.is(net.minecraft.world.level.block.Blocks.POLISHED_DIORITE) &&
            !state.is(net.minecraft.world.level.block.Blocks.POLISHED_ANDESITE) &&
            !state.is(net.minecraft.world.level.block.Blocks.STONE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.MOSSY_STONE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.CRACKED_STONE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.CHISELED_STONE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.STONE_BRICK_WALL) &&
            !state.is(net.minecraft.world.level.block.Blocks.STONE_BRICK_SLAB) &&
            !state.is(net.minecraft.world.level.block.Blocks.STONE_BRICK_STAIRS) &&
            !state.is(net.minecraft.world.level.block.Blocks.DEEPSLATE) &&
            !state.is(net.minecraft.world.level.block.Blocks.COBBLED_DEEPSLATE) &&
            !state.is(net.minecraft.world.level.block.Blocks.POLISHED_DEEPSLATE) &&
            !state.is(net.minecraft.world.level.block.Blocks.DEEPSLATE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.DEEPSLATE_TILES) &&
            !state.is(net.minecraft.world.level.block.Blocks.CRACKED_DEEPSLATE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.CRACKED_DEEPSLATE_TILES) &&
            !state.is(net.minecraft.world.level.block.Blocks.CHISELED_DEEPSLATE) &&
            !state.is(net.minecraft.world.level.block.Blocks.BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.BRICK_WALL) &&
            !state.is(net.minecraft.world.level.block.Blocks.QUARTZ_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.SMOOTH_QUARTZ) &&
            !state.is(net.minecraft.world.level.block.Blocks.CHISELED_QUARTZ_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.QUARTZ_PILLAR) &&
            !state.is(net.minecraft.world.level.block.Blocks.QUARTZ_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.PRISMARINE) &&
            !state.is(net.minecraft.world.level.block.Blocks.PRISMARINE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.DARK_PRISMARINE) &&
            !state.is(net.minecraft.world.level.block.Blocks.SEA_LANTERN) &&
            !state.is(net.minecraft.world.level.block.Blocks.PURPUR_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.PURPUR_PILLAR) &&
            !state.is(net.minecraft.world.level.block.Blocks.BLACKSTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.POLISHED_BLACKSTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.POLISHED_BLACKSTONE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.GILDED_BLACKSTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.NETHER_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.RED_NETHER_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.NETHER_BRICK_FENCE) &&
            !state.is(net.minecraft.world.level.block.Blocks.END_STONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.END_STONE_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.IRON_BARS) &&
            !state.is(net.minecraft.world.level.block.Blocks.IRON_DOOR) &&
            !state.is(net.minecraft.world.level.block.Blocks.IRON_TRAPDOOR) &&
            !state.is(net.minecraft.world.level.block.Blocks.CHAIN) &&
            !state.is(net.minecraft.world.level.block.Blocks.COPPER_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.CUT_COPPER) &&
            !state.is(net.minecraft.world.level.block.Blocks.EXPOSED_COPPER) &&
            !state.is(net.minecraft.world.level.block.Blocks.WEATHERED_COPPER) &&
            !state.is(net.minecraft.world.level.block.Blocks.OXIDIZED_COPPER) &&
            !state.is(net.minecraft.world.level.block.Blocks.LIGHTNING_ROD) &&
            !state.is(net.minecraft.world.level.block.Blocks.BELL) &&
            !state.is(net.minecraft.world.level.block.Blocks.ANVIL) &&
            !state.is(net.minecraft.world.level.block.Blocks.CHIPPED_ANVIL) &&
            !state.is(net.minecraft.world.level.block.Blocks.DAMAGED_ANVIL) &&
            !state.is(net.minecraft.world.level.block.Blocks.GRINDSTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.CAULDRON) &&
            !state.is(net.minecraft.world.level.block.Blocks.BLUE_ICE) &&
            !state.is(net.minecraft.world.level.block.Blocks.AMETHYST_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.BUDDING_AMETHYST) &&
            !state.is(net.minecraft.world.level.block.Blocks.BASALT) &&
            !state.is(net.minecraft.world.level.block.Blocks.POLISHED_BASALT) &&
            !state.is(net.minecraft.world.level.block.Blocks.SMOOTH_BASALT) &&
            !state.is(net.minecraft.world.level.block.Blocks.MUD_BRICKS) &&
            !state.is(net.minecraft.world.level.block.Blocks.FURNACE) &&
            !state.is(net.minecraft.world.level.block.Blocks.BLAST_FURNACE) &&
            !state.is(net.minecraft.world.level.block.Blocks.SMOKER) &&
            !state.is(net.minecraft.world.level.block.Blocks.STONECUTTER)) {
        } else { return true; }

        if (lvl < 5) return false;
        // Tier 5: mineral storage blocks and beacon-type blocks.
        if (!state.is(net.minecraft.world.level.block.Blocks.IRON_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.GOLD_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.REDSTONE_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.LAPIS_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.COAL_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.RAW_IRON_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.RAW_GOLD_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.RAW_COPPER_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.DIAMOND_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.EMERALD_BLOCK) &&
            !state.is(net.minecraft.world.level.block.Blocks.LODESTONE) &&
            !state.is(net.minecraft.world.level.block.Blocks.BEACON) &&
            !state.is(net.minecraft.world.level.block.Blocks.CONDUIT) &&
            !state.is(net.minecraft.world.level.block.Blocks.RESPAWN_ANCHOR)) {
        } else { return true; }

        // Tier 6 adds netherite, ancient debris, enchanting tables and ender chests. Anything not
        // in any list survives below ordinal 7.
        if (lvl >= 6) {
            if (state.is(net.minecraft.world.level.block.Blocks.NETHERITE_BLOCK) ||
                state.is(net.minecraft.world.level.block.Blocks.ANCIENT_DEBRIS) ||
                state.is(net.minecraft.world.level.block.Blocks.ENCHANTING_TABLE) ||
                state.is(net.minecraft.world.level.block.Blocks.ENDER_CHEST)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Blocks the destruction passes will not flatten and which shelter what lies under them: air,
     * fluids, natural ground, and the unbreakable technical blocks including reinforced deepslate.
     */
    private boolean isFlattenImmune(net.minecraft.world.level.block.state.BlockState state) {
        return state.isAir()
            || state.is(net.minecraft.world.level.block.Blocks.WATER)
            || state.is(net.minecraft.world.level.block.Blocks.LAVA)
            || isNaturalGround(state)
            || state.is(net.minecraft.world.level.block.Blocks.BEDROCK)
            || state.is(net.minecraft.world.level.block.Blocks.BARRIER)
            || state.is(net.minecraft.world.level.block.Blocks.END_PORTAL)
            || state.is(net.minecraft.world.level.block.Blocks.END_PORTAL_FRAME)
            || state.is(net.minecraft.world.level.block.Blocks.END_GATEWAY)
            || state.is(net.minecraft.world.level.block.Blocks.COMMAND_BLOCK)
            || state.is(net.minecraft.world.level.block.Blocks.CHAIN_COMMAND_BLOCK)
            || state.is(net.minecraft.world.level.block.Blocks.REPEATING_COMMAND_BLOCK)
            || state.is(net.minecraft.world.level.block.Blocks.STRUCTURE_BLOCK)
            || state.is(net.minecraft.world.level.block.Blocks.JIGSAW)
            || state.is(net.minecraft.world.level.block.Blocks.STRUCTURE_VOID)
            || state.is(net.minecraft.world.level.block.Blocks.REINFORCED_DEEPSLATE);
    }

    // Natural terrain is protected unless it was recorded as player-placed.
    private boolean isProtectedTerrain(net.minecraft.world.level.block.state.BlockState state,
                                       net.minecraft.core.BlockPos pos) {
        // Only blocks PlacedBlockStore classes as natural terrain can be protected. Everything
        // else returns false and is left to the EF tiers.
        if (!isNaturalGround(state)) return false;
        if (level() instanceof net.minecraft.server.level.ServerLevel sl)
            return !net.lansario.weather.PlacedBlockStore.get(sl).isPlaced(pos);
        return true;
    }

    /**
     * Forgets a placed-block record once that block is destroyed, so a natural block placed later
     * in the same spot is protected again.
     */
    private void clearPlaced(net.minecraft.core.BlockPos pos) {
        if (level() instanceof net.minecraft.server.level.ServerLevel sl)
            net.lansario.weather.PlacedBlockStore.get(sl).remove(pos);
    }

    /**
     * True when any non-air immune block, such as natural ground or water, lies above y up to
     * yMax. That covers blocks under overhangs, cave roofs or water. It reuses the caller's cursor
     * and leaves it at the last height it checked.
     */
    private boolean isShelteredFromAbove(net.minecraft.core.BlockPos.MutableBlockPos cursor,
                                         int x, int y, int z, int yMax) {
        for (int yy = y + 1; yy <= yMax; yy++) {
            cursor.set(x, yy, z);
            var above = level().getBlockState(cursor);
            if (!above.isAir() && isFlattenImmune(above)) return true;
        }
        return false;
    }

    private boolean isNaturalGround(net.minecraft.world.level.block.state.BlockState state) {
        return net.lansario.weather.PlacedBlockStore.isNaturalTerrain(state);
    }

    /**
     * Covers blocks extending TransparentBlock, stained glass panes and plain glass panes.
     */
    private boolean isGlass(net.minecraft.world.level.block.state.BlockState state) {
        var blk = state.getBlock();
        return blk instanceof net.minecraft.world.level.block.TransparentBlock
            || blk instanceof net.minecraft.world.level.block.StainedGlassPaneBlock
            || state.is(net.minecraft.world.level.block.Blocks.GLASS_PANE);
    }
    /**
     * Ground footprint from the visual base radius, widened by the shape's radius factor at full
     * height and full progress, then by 15%. Small results are raised to the 6-block minimum.
     */
    private int getDestructionGroundRadius() {
        float groundMult = getTornadoShape().getRadiusAtHeight(1.0f, 1.0f);
        float visBaseR = getVisualBaseRadius();
        float footprint = visBaseR * (0.60f + groundMult * 1.80f);
        return Math.max(6, Math.round(footprint * 1.15f));
    }

    /**
     * Samples random columns in the footprint disk. In each column it removes redstone lying on
     * the surface, then picks one random height in the column and destroys or strips that block if
     * the EF allows. Blocks near the watching player become flying debris while the cap allows.
     * Everything spends from the shared block budget.
     */
    private void destroyBlocksFullColumn() {
        EFScale ef = getEFScale();
        int efRadius = getDestructionGroundRadius();
        double tornadoRadius = ef.getRadius();
        final int maxFlyingBlocks = net.lansario.config.ServerConfig.MAX_FLYING_BLOCKS.get();
        final int animRadiusCfg  = net.lansario.config.ServerConfig.ANIMATED_BLOCK_RADIUS.get();
        final double animatedRadiusSq = animRadiusCfg * animRadiusCfg;
        net.minecraft.world.entity.player.Player nearestPlayer = level().getNearestPlayer(this, 160);
        
        int minY = Math.max(level().getMinBuildHeight(), (int) getGroundY());
        int maxY = Math.min(level().getMaxBuildHeight(), (int) getGroundY() + 110);
        if (maxY <= minY) maxY = minY + 1;

        net.minecraft.core.BlockPos base = blockPosition();
        // Samples grow with footprint area, 0.7 per square block, capped at 800 before the config
        // and governor scaling; a radius of 20 gives 280.
        int samplesPerTick = (int) (Math.min(800, 0.7 * efRadius * efRadius)
                * net.lansario.config.ServerConfig.DESTRUCTION_INTENSITY.get()
                * net.lansario.util.TornadoLoadGovernor.sampleScale(this));
        // EF3+ also samples a strip to the side of the funnel (every fourth sample).
        boolean rotorStrip = ef.ordinal() >= 3;
        int rotorOffX = 0, rotorOffZ = 0, rotorR = 0;
        if (rotorStrip) {
            double mv = getMoveAngle();
            double off = efRadius * 0.55 + 10;
            rotorOffX = (int) Math.round(Math.cos(mv + Math.PI / 2) * off);
            rotorOffZ = (int) Math.round(Math.sin(mv + Math.PI / 2) * off);
            rotorR = Math.max(3, (int) (efRadius * 0.55));
        }
        int structClear = 20 + ef.ordinal() * 4;
        int surfaceScour = 2 + ef.ordinal();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int s = 0; s < samplesPerTick && blockOpsLeft > 0; s++) {
            // Offsets are tested against the disk before the rotor override below, so rotor-strip
            // samples skip whenever the disk sample they replace would have missed.
            int rx = random.nextInt(efRadius * 2 + 1) - efRadius;
            int rz = random.nextInt(efRadius * 2 + 1) - efRadius;
            if ((rx * rx + rz * rz) > efRadius * efRadius) continue;
            // Every fourth sample is moved to a square patch to the left of the heading, offset
            // 0.55 radii + 10 blocks, for EF ordinal 3 and up.
            if (rotorStrip && (s & 3) == 0) {
                rx = rotorOffX + random.nextInt(rotorR * 2 + 1) - rotorR;
                rz = rotorOffZ + random.nextInt(rotorR * 2 + 1) - rotorR;
            }
            int x = base.getX() + rx, z = base.getZ() + rz;

            int colH = level().getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            int colHLeaves = level().getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, x, z);
            // The top of the column counts leaves too, so tree canopies are reachable, but never
            // above the 110-block cap.
            int top = Math.min(maxY, Math.max(colH, colHLeaves) - 1);
            if (blockOpsLeft > 0) {
                // colH is the first non-motion-blocking height, where redstone wire and similar
                // parts rest. One is removed here at the cost of one budget op, after a possible
                // power flash.
                net.minecraft.core.BlockPos rsPos = new net.minecraft.core.BlockPos(x, colH, z);
                var rsSt = level().getBlockState(rsPos);
                if (isRedstoneComponent(rsSt)) { maybePowerFlash(rsPos); blockOpsLeft--; level().destroyBlock(rsPos, false); }
            }
            // Tall columns (structures) are only scoured near their top.
            int floor = (colH - minY > structClear) ? (colH - surfaceScour) : minY;
            if (top < floor) continue;
            int ry = floor + random.nextInt(top - floor + 1);

            cursor.set(x, ry, z);
            net.minecraft.world.level.block.state.BlockState state = level().getBlockState(cursor);
            // Natural ground that PlacedBlockStore records as placed skips the immunity check, so
            // player-built dirt or stone can be removed while natural terrain stays.
            boolean playerPlacedGround = isNaturalGround(state) && !isProtectedTerrain(state, cursor);
            if (isFlattenImmune(state) && !playerPlacedGround) continue;
            if (random.nextFloat() > 0.65f) continue;
            net.minecraft.core.BlockPos bp = cursor.immutable();
            if (isShelteredFromAbove(cursor, x, ry, z, colH - 1)) continue;

            if (!canEFDestroy(ef, state, bp)) {
                net.minecraft.world.level.block.state.BlockState stripped = getStrippedVariant(state);
                if (stripped != null) budgetedSwap(bp, stripped);
                continue;
            }
            // The placed-block record is dropped with the block, so the store does not keep stale
            // entries.
            if (isNaturalGround(state)) clearPlaced(bp);
            if (level() instanceof net.minecraft.server.level.ServerLevel sl) {
                // Flashes the block and the one above it if they carry power, and removes redstone
                // resting on top so it is not left floating.
                maybePowerFlash(bp); maybePowerFlash(bp.above());

                if (isRedstoneComponent(level().getBlockState(bp.above())))
                    level().destroyBlock(bp.above(), false);

                boolean nearPlayer = false;
                if (nearestPlayer != null) {
                    double pdx = bp.getX() + 0.5 - nearestPlayer.getX();
                    double pdy = bp.getY() + 0.5 - nearestPlayer.getY();
                    double pdz = bp.getZ() + 0.5 - nearestPlayer.getZ();
                    nearPlayer = (pdx * pdx + pdy * pdy + pdz * pdz) <= animatedRadiusSq;
                }

                // Within the configured animation radius of the nearest player, and while under
                // the debris cap, the block becomes a flying block. The removal is not animated
                // with drops.
                if (nearPlayer && flyingBlocks.size() < maxFlyingBlocks) {
                    FlyingBlockEntity fb = ModEntities.FLYING_BLOCK.get().create(sl);
                    if (fb != null) {
                        fb.setPos(bp.getX() + 0.5, bp.getY() + 0.5, bp.getZ() + 0.5);
                        fb.setup(state, position(), tornadoRadius, getGroundY());
                        sl.addFreshEntity(fb); flyingBlocks.add(fb);
                        blockOpsLeft--; level().destroyBlock(bp, false);
                        continue;
                    }
                }
                budgetedDestroy(bp, nearestPlayer);
            }
        }
    }

    /**
     * Redstone parts that sit on the surface and are removed directly in destroyBlocksFullColumn.
     */
    private static boolean isRedstoneComponent(net.minecraft.world.level.block.state.BlockState st) {
        return st.is(net.minecraft.world.level.block.Blocks.REDSTONE_WIRE)
            || st.is(net.minecraft.world.level.block.Blocks.REDSTONE_TORCH)
            || st.is(net.minecraft.world.level.block.Blocks.REDSTONE_WALL_TORCH)
            || st.is(net.minecraft.world.level.block.Blocks.REPEATER)
            || st.is(net.minecraft.world.level.block.Blocks.COMPARATOR)
            || st.is(net.minecraft.world.level.block.Blocks.OBSERVER)
            || st.is(net.minecraft.world.level.block.Blocks.REDSTONE_BLOCK)
            || st.is(net.minecraft.world.level.block.Blocks.REDSTONE_LAMP)
            || st.is(net.minecraft.world.level.block.Blocks.DAYLIGHT_DETECTOR)
            || st.is(net.minecraft.world.level.block.Blocks.TARGET)
            || st.is(net.minecraft.world.level.block.Blocks.LEVER)
            || st.is(net.minecraft.world.level.block.Blocks.TRIPWIRE)
            || st.is(net.minecraft.world.level.block.Blocks.TRIPWIRE_HOOK);
    }
    private int cachedWatcherTick = -1;
    private Player cachedWatcher;
    /**
     * Nearest player within 160 blocks, looked up at most once per tick and cached for the rest of
     * that tick.
     */
    private Player watcher() {
        if (cachedWatcherTick != tickCount) {
            cachedWatcherTick = tickCount;
            cachedWatcher = level().getNearestPlayer(this, 160);
        }
        return cachedWatcher;
    }
    // Unwatched changes skip client block updates (flag 18) to save bandwidth.
    private void budgetedSwap(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState newState) {
        // Does nothing once the budget is spent, so callers can keep calling it without checking.
        if (blockOpsLeft <= 0) return;
        blockOpsLeft--;
        int flags = isWatched(pos, watcher(), 96) ? 3 : 18;
        level().setBlock(pos, newState, flags);
    }

    /**
     * With a pilot, distance is measured from the tornado itself rather than from a player. With
     * no pilot and no player nearby, nothing is watched.
     */
    private boolean isWatched(net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player nearPlayer, double radius) {
        double r2 = radius * radius;
        if (pilot != null) {
            double dx = pos.getX() + 0.5 - getX(), dy = pos.getY() + 0.5 - getY(), dz = pos.getZ() + 0.5 - getZ();
            return dx * dx + dy * dy + dz * dz <= r2;
        }
        if (nearPlayer == null) return false;
        return nearPlayer.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= r2;
    }

    /**
     * Spawns a power-flash entity at a block that is a signal source, or a listed redstone part
     * receiving power. It is limited to 3 per tick through powerFlashesLeft, and unpowered parts
     * are skipped.
     */
    private void maybePowerFlash(net.minecraft.core.BlockPos pos) {
        if (!(level() instanceof net.minecraft.server.level.ServerLevel sl)) return;
        if (powerFlashesLeft <= 0) return;
        var st = level().getBlockState(pos);
        boolean live = st.isSignalSource() || st.is(net.minecraft.world.level.block.Blocks.REDSTONE_WIRE)
            || st.is(net.minecraft.world.level.block.Blocks.REPEATER) || st.is(net.minecraft.world.level.block.Blocks.COMPARATOR)
            || st.is(net.minecraft.world.level.block.Blocks.REDSTONE_LAMP) || st.is(net.minecraft.world.level.block.Blocks.PISTON)
            || st.is(net.minecraft.world.level.block.Blocks.STICKY_PISTON) || st.is(net.minecraft.world.level.block.Blocks.DAYLIGHT_DETECTOR)
            || st.is(net.minecraft.world.level.block.Blocks.TARGET);
        if (!live) return;
        if (!st.isSignalSource() && !level().hasNeighborSignal(pos)) return;
        powerFlashesLeft--;
        var fl = ModEntities.POWER_FLASH.get().create(sl);
        if (fl != null) { fl.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); sl.addFreshEntity(fl); }
    }

    /**
     * Watched blocks are broken with the normal break effects (no drops); unwatched ones are
     * replaced with air using flag 18.
     */
    private void budgetedDestroy(net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player nearPlayer) {
        if (blockOpsLeft <= 0) return;

        blockOpsLeft--;
        maybePowerFlash(pos);
        if (isWatched(pos, nearPlayer, 96)) {
            level().destroyBlock(pos, false);
        } else {
            level().setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), 18);
        }
    }

    /**
     * Returns true only when it actually removed the block as flying debris. It returns false
     * without side effects when the budget, cap, animation radius, watcher or entity creation rule
     * it out, and callers then fall back to budgetedDestroy.
     */
    private boolean tryAnimateBlockBreak(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state,
                                          net.minecraft.world.entity.player.Player nearestPlayer) {
        if (blockOpsLeft <= 0) return false;
        if (flyingBlocks.size() >= net.lansario.config.ServerConfig.MAX_FLYING_BLOCKS.get()) return false;
        int animRadius = net.lansario.config.ServerConfig.ANIMATED_BLOCK_RADIUS.get();
        if (animRadius <= 0) return false;

        if (!isWatched(pos, nearestPlayer, animRadius)) return false;
        if (!(level() instanceof net.minecraft.server.level.ServerLevel sl)) return false;
        FlyingBlockEntity fb = ModEntities.FLYING_BLOCK.get().create(sl);
        if (fb == null) return false;
        fb.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        fb.setup(state, position(), getEFScale().getRadius(), getGroundY());
        sl.addFreshEntity(fb);
        flyingBlocks.add(fb);
        blockOpsLeft--;
        sl.destroyBlock(pos, false);
        return true;
    }

    // Clears one quadrant per call, top-down until an immune or indestructible block is hit.
    private void destroyTrail() {
        // Called every 3 ticks in touchdown, so ageTicks % 4 cycles through 0, 3, 2, 1 and all
        // four quadrants are cleared every 12 ticks. The outer 5-block edge uses the EF one step
        // weaker.
        EFScale ef = getEFScale();
        int trailRadius = Math.min(60, getDestructionGroundRadius());
        int edgeExtra = 5;
        int totalRadius = trailRadius + edgeExtra;
        int clearAbove = 10 + ef.ordinal() * 4;
        int groundY = (int) getGroundY();

        int baseX = (int) Math.floor(getX());
        int baseZ = (int) Math.floor(getZ());
        int sliceIndex = ageTicks % 4;
        int structClear = 20 + ef.ordinal() * 4;
        EFScale edgeEF = ef.ordinal() > 0 ? EFScale.byOrdinal(ef.ordinal() - 1) : ef;

        var near = level().getNearestPlayer(this, 160);
        net.minecraft.core.BlockPos.MutableBlockPos cursor = new net.minecraft.core.BlockPos.MutableBlockPos();
        for (int rx = -totalRadius; rx <= totalRadius; rx++) {
            for (int rz = -totalRadius; rz <= totalRadius; rz++) {
                if (blockOpsLeft <= 0) return;

                int dist2 = rx * rx + rz * rz;
                if (dist2 > totalRadius * totalRadius) continue;
                // Quadrant 0 is +X+Z, 1 is −X+Z, 2 is −X−Z and 3 is +X−Z, with zero counted as
                // positive.
                int quarter = rx >= 0 && rz >= 0 ? 0 : rx < 0 && rz >= 0 ? 1 : rx < 0 ? 2 : 3;
                if (quarter != sliceIndex) continue;

                int wxw = baseX + rx;
                int wzw = baseZ + rz;
                int heightCeil = level().getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, wxw, wzw) - 1;
                if (heightCeil - groundY > structClear) continue;
                boolean isInnerZone = dist2 <= trailRadius * trailRadius;

                int topY = level().getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, wxw, wzw) - 1;
                // Clearing starts at the taller of the two heightmaps (leaves included), capped at
                // clearAbove (10 + 4 per EF ordinal) blocks above ground, and works down to one
                // block above ground.
                int topClear = Math.min(Math.max(heightCeil, topY), groundY + clearAbove);
                int botClear = Math.max(level().getMinBuildHeight(), groundY + 1);
                for (int ry = topClear; ry >= botClear; ry--) {
                    cursor.set(wxw, ry, wzw);
                    net.minecraft.world.level.block.state.BlockState st = level().getBlockState(cursor);
                    if (st.isAir()) continue;
                    // An immune block stops the column, so nothing under water, natural ground or
                    // a technical block is touched. A block that can be neither destroyed nor
                    // stripped also stops it.
                    if (isFlattenImmune(st)) break;

                    boolean canDestroy = canEFDestroy(isInnerZone ? ef : edgeEF, st, cursor);
                    if (canDestroy) {
                        net.minecraft.core.BlockPos bp = cursor.immutable();
                        if (!tryAnimateBlockBreak(bp, st, near)) budgetedDestroy(bp, near);
                    } else {
                        net.minecraft.world.level.block.state.BlockState stripped = getStrippedVariant(st);
                        if (stripped == null) break;
                        budgetedSwap(cursor.immutable(), stripped);
                    }
                }

                // Half the inner-zone columns have their surface soil turned to coarse dirt,
                // leaving a scar along the path.
                if (isInnerZone && random.nextFloat() < 0.5f) {
                    cursor.set(wxw, heightCeil, wzw);
                    net.minecraft.world.level.block.state.BlockState surf = level().getBlockState(cursor);
                    if (surf.is(net.minecraft.world.level.block.Blocks.GRASS_BLOCK) ||
                        surf.is(net.minecraft.world.level.block.Blocks.DIRT) ||
                        surf.is(net.minecraft.world.level.block.Blocks.PODZOL) ||
                        surf.is(net.minecraft.world.level.block.Blocks.MYCELIUM) ||
                        surf.is(net.minecraft.world.level.block.Blocks.ROOTED_DIRT) ||
                        surf.is(net.minecraft.world.level.block.Blocks.DIRT_PATH)) {
                        budgetedSwap(cursor.immutable(), net.minecraft.world.level.block.Blocks.COARSE_DIRT.defaultBlockState());
                    }
                }
            }
        }
    }

    /**
     * A 6-block-wide box from 5 below to 90 above the position. applySuction inflates it, and it
     * also sets where the entity counts as being.
     */
    @Override
    protected net.minecraft.world.phys.AABB makeBoundingBox() {
        double r = 3.0;
        return new net.minecraft.world.phys.AABB(
            getX() - r, getY() - 5.0, getZ() - r,
            getX() + r, getY() + 90.0, getZ() + r
        );
    }


    /**
     * Restores saved state. The multiplier is set before setEFScale and shapeAutoSelected is set
     * first, so restoring the EF neither re-rolls a saved size other than 1.0 nor picks a new
     * shape unless the saved one is out of range. The stage ordinal is written directly so the
     * saved stageTimer is kept, and satellite, wind and lock fields are read only when present.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Saved data flagged as a dust devil is not restored; the entity is removed on load.
        if (tag.getBoolean("IsDustDevil")) { discard(); return; }
        if (tag.contains("VisualSizeMult")) this.entityData.set(DATA_VISUAL_SIZE_MULTIPLIER, tag.getFloat("VisualSizeMult"));
        shapeAutoSelected = true;
        setEFScale(EFScale.values()[tag.getInt("EFOrdinal")]);
        int shapeOrd = tag.getInt("ShapeOrdinal");
        if (shapeOrd < TornadoShape.values().length) setTornadoShape(TornadoShape.values()[shapeOrd]);
        this.entityData.set(DATA_STAGE_ORDINAL, tag.getInt("StageOrdinal"));
        ageTicks = tag.getInt("AgeTicks");
        stageTimer = tag.getInt("StageTimer");
        moveAngle = tag.getDouble("MoveAngle");
        this.entityData.set(DATA_HEADING, (float) moveAngle);
        headingInitialized = true;
        if (tag.hasUUID("SatParent")) {
            satelliteParentId = tag.getUUID("SatParent");
            satelliteDetached = tag.getBoolean("SatDetached");
            satelliteLife = tag.getInt("SatLife");
            satelliteOrbit = tag.getDouble("SatOrbit");
        }
        if (tag.contains("IsSupercell")) this.entityData.set(DATA_IS_SUPERCELL, tag.getBoolean("IsSupercell"));
        if (tag.contains("CustomWindSpeed")) {
            customWindSpeedSet = tag.getBoolean("CustomWindSpeed");
            if (customWindSpeedSet && tag.contains("WindSpeed")) {
                this.entityData.set(DATA_WIND_SPEED, tag.getInt("WindSpeed"));
            }
        }
        shapeLocked = tag.getBoolean("ShapeLocked");
        if (tag.contains("SatProducer")) satelliteProducer = tag.getInt("SatProducer");
    }

    /**
     * Writes the state readAdditionalSaveData restores. Wind speed is always written but is read
     * back only when marked custom. The producer flag is written once decided, and satellite
     * fields only for satellites.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("EFOrdinal",       getEFScale().ordinal());
        tag.putInt("ShapeOrdinal",    getTornadoShape().ordinal());
        tag.putInt("StageOrdinal",    getTornadoStage().ordinal());

        tag.putInt("AgeTicks",        ageTicks);
        tag.putInt("StageTimer",      stageTimer);
        tag.putDouble("MoveAngle",    moveAngle);
        if (satelliteParentId != null) {
            tag.putUUID("SatParent", satelliteParentId);
            tag.putBoolean("SatDetached", satelliteDetached);
            tag.putInt("SatLife", satelliteLife);
            tag.putDouble("SatOrbit", satelliteOrbit);
        }
        if (satelliteProducer >= 0) {
            tag.putInt("SatProducer", satelliteProducer);
        }
        tag.putFloat("VisualSizeMult", getVisualSizeMultiplier());
        tag.putBoolean("IsSupercell", isSupercell());
        tag.putBoolean("CustomWindSpeed", customWindSpeedSet);
        tag.putInt("WindSpeed", getCurrentWindSpeedKmh());
        tag.putBoolean("ShapeLocked", shapeLocked);
    }


    /**
     * Players can neither target nor push the tornado.
     */
    @Override public boolean isPickable()  { return false; }
    @Override public boolean isPushable()  { return false; }


    /**
     * Client-only debris cloud. The count is 40 per EF level, scaled by smoke density (50 means
     * unchanged), cut to a third without volumetric smoke, and reduced by particle quality and by
     * distance, with nothing beyond 300 blocks. Particles spin around the swayed centre while
     * drifting inward and rising.
     */
    @net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
    private void spawnClientDebrisParticles() {
        if (!level().isClientSide() || net.minecraft.client.Minecraft.getInstance().player == null) return;

        var mc = net.minecraft.client.Minecraft.getInstance();
        var player = mc.player;
        
        double playerDistance = player.distanceTo(this);
        if (playerDistance > 300) return;
        
        EFScale ef = getEFScale();
        float radius = ef.getRadius() * getVisualSizeMultiplier() * 1.5f;
        
        // Example: EF3 gives 160. Density 50 keeps 160, quality 1 halves it to 80, and a player
        // 150 blocks away halves it again to 40.
        int effectiveParticles = (ef.ordinal() + 1) * 40;
        effectiveParticles = Math.max(1, effectiveParticles * ClientConfig.SMOKE_DENSITY.get() / 50);
        
        if (!ClientConfig.ENABLE_VOLUMETRIC_SMOKE.get()) {
            effectiveParticles /= 3;
        }
        
        int quality = ClientConfig.PARTICLE_QUALITY.get();
        if (quality <= 0) {
            effectiveParticles /= 4;
        } else if (quality == 1) {
            effectiveParticles /= 2;
        } else if (quality == 2) {
            effectiveParticles = effectiveParticles * 3 / 4;
        }
        
        if (playerDistance > 200) effectiveParticles /= 4;
        else if (playerDistance > 100) effectiveParticles /= 2;
        
        // A partly formed funnel scales the count by its progress; the compound assignment
        // truncates back to int.
        if (getFunnelProgress() < 1.0f) effectiveParticles *= getFunnelProgress();
        
        var rand = random;
        double centerX = getX() + swayX;
        double centerY = getGroundY();
        double centerZ = getZ() + swayZ;
        
        for (int i = 0; i < effectiveParticles; i++) {
            float angle = rand.nextFloat() * (float) Math.PI * 2;
            float radiusRandom = rand.nextFloat();
            // Squaring the random fraction packs particles toward the axis, out to 1.8 times the
            // radius.
            float distFromAxis = radiusRandom * radiusRandom * radius * 1.8f;
            
            double px = centerX + Math.cos(angle) * distFromAxis;
            double pz = centerZ + Math.sin(angle) * distFromAxis;
            double py = centerY + rand.nextFloat() * 30;
            
            double speedMultiplier = 1.0 + rand.nextDouble() * 1.5;
            double rotationSpeed = 1.8 * speedMultiplier;
            double inwardPull = 0.5 * speedMultiplier;
            // Velocity is a tangential spin plus an inward pull, both scaled by the same random
            // 1–2.5 factor.
            double vx = -Math.sin(angle) * rotationSpeed - Math.cos(angle) * inwardPull;
            double vz = Math.cos(angle) * rotationSpeed - Math.sin(angle) * inwardPull;
            double vy = 0.8 + rand.nextDouble() * 2.5;
            
            float typeRand = rand.nextFloat();
            if (typeRand < 0.4f) {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.CAMPFIRE_COSY_SMOKE, px, py, pz, vx, vy, vz);
            } else if (typeRand < 0.7f) {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.LARGE_SMOKE, px, py, pz, vx, vy, vz);
            } else if (typeRand < 0.9f) {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.ASH, px, py, pz, vx, vy * 0.5, vz);
            } else if (ef.ordinal() >= 2) {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.POOF, px, py, pz, vx * 1.2, vy * 1.2, vz * 1.2);
            }
        }
    }
    
    /**
     * Client-only dust sucked along the ground toward the center, spawned only when the player is
     * within 120 blocks. 8 + 6 per EF level particles are tried at 30–100% of 2.5 EF radii, inward
     * speed falls with distance, and quality 0 or 1 cuts the count.
     */
    @net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
    private void spawnGroundSuctionParticles() {
        if (!level().isClientSide() || net.minecraft.client.Minecraft.getInstance().player == null) return;
        
        var mc = net.minecraft.client.Minecraft.getInstance();
        var player = mc.player;
        
        double playerDistance = player.distanceTo(this);
        if (playerDistance > 120) return;
        
        EFScale ef = getEFScale();
        float suctionRadius = ef.getRadius() * 2.5f;
        
        int particleCount = 8 + (ef.ordinal() * 6);
        
        int pq = net.lansario.config.ClientConfig.PARTICLE_QUALITY.get();
        if (pq <= 0) {
            particleCount /= 3;
        } else if (pq == 1) {
            particleCount /= 2;
        }

        var rand = random;
        double tcx = getX();
        double tcz = getZ();
        double groundY = getGroundY();
        
        for (int i = 0; i < particleCount; i++) {
            float angle = rand.nextFloat() * (float) Math.PI * 2;
            float distFromCenter = suctionRadius * 0.3f + rand.nextFloat() * suctionRadius * 0.7f;
            
            double px = tcx + Math.cos(angle) * distFromCenter;
            double pz = tcz + Math.sin(angle) * distFromCenter;
            
            double dxp = px - player.getX();
            double dzp = pz - player.getZ();
            // Only particles within 40 blocks horizontally of the player are spawned (1600 = 40²).
            if ((dxp * dxp + dzp * dzp) > 1600.0) continue;

            double py = groundY + rand.nextFloat() * 1.5;
            
            double dx = tcx - px;
            double dz = tcz - pz;
            double dLen = Math.sqrt(dx * dx + dz * dz);
            // Points within a block of the centre are skipped before normalising the inward
            // direction.
            if (dLen < 1.0) continue;
            
            double nx = dx / dLen;
            double nz = dz / dLen;
            
            double speed = 0.3 + (1.0 - distFromCenter / suctionRadius) * 1.5;
            double vx = nx * speed + rand.nextGaussian() * 0.1;
            double vz = nz * speed + rand.nextGaussian() * 0.1;
            double vy = rand.nextFloat() * 0.15;
            
            float typeRand = rand.nextFloat();
            if (typeRand < 0.35f) {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.ASH, 
                    px, py, pz, vx, vy, vz);
            } else if (typeRand < 0.65f) {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.SMOKE, 
                    px, py, pz, vx, vy, vz);
            } else if (typeRand < 0.85f) {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.LARGE_SMOKE, 
                    px, py, pz, vx * 0.6, vy, vz * 0.6);
            } else {
                level().addParticle(net.minecraft.core.particles.ParticleTypes.WHITE_ASH, 
                    px, py, pz, vx, vy, vz);
            }
        }
    }

    /**
     * Lifecycle order used by the stage switch. Its ordinals are synced and saved, so reordering
     * constants would change how existing data reads back.
     */
    public enum TornadoStage {
        FORMING_RAIN, FORMING_HAIL, FORMING_CALM, DESCENDING, NEAR_GROUND, TOUCHDOWN, DISSIPATING;

        private static final TornadoStage[] VALUES = values();

        /**
         * Out-of-range ordinals are clamped to the first or last stage instead of throwing, so bad
         * synced or saved values still map to a stage.
         */
        public static TornadoStage byOrdinal(int o) {
            if (o < 0) o = 0;
            else if (o >= VALUES.length) o = VALUES.length - 1;
            return VALUES[o];
        }
    }
}
