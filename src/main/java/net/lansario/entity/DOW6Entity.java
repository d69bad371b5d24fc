package net.lansario.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModItems;
import net.lansario.init.ModSounds;

/**
 * Doppler radar truck. Three seats (driver, co-driver and the radar cabin), a deployable
 * dish on an azimuth/elevation gimbal, headlights, a big rear door and a laptop downlink.
 */
public class DOW6Entity extends BaseTornadoVehicleEntity {

    // ----- Deployment states -----

    public static final int STATE_UNDEPLOYED = 0;
    public static final int STATE_DEPLOYING = 1;
    public static final int STATE_DEPLOYED = 2;
    public static final int STATE_UNDEPLOYING = 3;

    /** Length of the deploy and undeploy animations, in ticks. */
    public static final int DEPLOYING_TICKS = 700;
    public static final int UNDEPLOYING_TICKS = 700;

    // ----- Model placement -----

    public static final float MODEL_SHIFT_X = -10.29f;
    public static final float MODEL_SCALE = 0.78f;
    public static final float MODEL_LIFT = 1.1691712f;

    /** How far the body rises on deploy, in model pixels. */
    public static final float DEPLOY_BODY_RISE_PX = 23.7f;

    /** Open angle of the big rear door, in degrees. */
    public static final float BIG_DOOR_OPEN_DEG = 130f;

    // ----- Ranges -----

    /** Radar range when fully deployed and when stowed, in blocks. */
    public static final double RADAR_RANGE_DEPLOYED = 840f * 1.25f * 2f;   // 2100 m
    public static final double RADAR_RANGE_STOWED = 300f * 1.25f * 2f;     // 750 m

    /** Range of the laptop downlink. */
    public static final double DOWNLINK_RANGE = 512.0;

    /** Dish elevation limits, in degrees. */
    public static final float ELEVATION_MIN = -45f;
    public static final float ELEVATION_MAX = 10f;

    /**
     * The deploy clip: the body rises between ticks 45 and 300, and the dish tips up
     * between ticks 600 and 700. Undeploying runs the same clip backwards.
     */
    private static final float BODY_RISE_START_TICKS = 45f;
    private static final float BODY_RISE_END_TICKS = 300f;

    /**
     * Dish tilt at zero elevation once fully raised; the rendered tilt is this minus the
     * elevation, scaled by how far the dish is raised.
     */
    public static final float OPERATING_TILT_DEG = 54f;

    /** Seat index of the radar cabin. */
    public static final int OPERATOR_SEAT = 2;

    /** Auto sweep rate and manual step of the dish azimuth, in degrees. */
    public static final float AUTO_SWEEP_DEG_PER_TICK = 3.0f;
    public static final float MANUAL_STEP_DEG = 5.0f;

    /** Half-width of the radar beam, in degrees. */
    public static final double BEAM_HALF_DEG = 12.0;

    private static final int LOCK_HOLD_TICKS = 60;

    /** Seat pivots in model pixels, scaled into entity space by {@link #positionRider}. */
    private static final float[][] SEAT_PIVOTS = {
            {21.2f, 6.2f - 14f, -59f},    // driver's seat
            {-0.8f, 6.2f - 14f, -59f},    // co-driver's seat
            {-0.15f, 11f - 14f, -22.5f},  // radar cabin
    };

    /** Downward offsets that seat riders in the cab. */
    private static final double RIDER_HIP_DROP = 0.75;
    private static final double RIDER_SINK = 0.06;

    // ----- Synched data -----

    private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_ANIM_START =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_BIG_DOOR =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Float> DATA_RADAR_AZ =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DATA_RADAR_EL =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> DATA_RADAR_AUTO =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_SCOPE_ON =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<Integer> DATA_LOCK_ID =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_LOCK_WIND =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_LOCK_EF =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> DATA_LOCK_TDS =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_LOCK_RANGE =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_LOCK_BEARING =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);

    /** Entity id of the occupant of each seat, or {@code -1} when the seat is free. */
    private static final EntityDataAccessor<Integer> DATA_SEAT0 =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_SEAT1 =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_SEAT2 =
            SynchedEntityData.defineId(DOW6Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<?>[] SEAT_KEYS = {DATA_SEAT0, DATA_SEAT1, DATA_SEAT2};

    // ----- Client-side easing -----

    /** Eased render angles for the gimbal, so the servos do not stair-step. */
    private float renderAzimuth = 0f, prevRenderAzimuth = 0f;
    private float renderElevation = 0f, prevRenderElevation = 0f;

    /** Eased big-door opening, 0 closed to 1 open. */
    public float bigDoorProgress = 0f, prevBigDoorProgress = 0f;

    /** Eased scan tilt of the dish: 0 flat, 1 raised to the scan angle. */
    private float scanTilt = 0f, prevScanTilt = 0f;

    /** Position of the light block placed by the headlights, if any. */
    private BlockPos currentLightPos = null;

    /**
     * Ticks left before a lock with no fresh return is dropped; the beam is only sampled
     * every 5 ticks, so this keeps the reading steady between samples.
     */
    private int lockHold = 0;

    public DOW6Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override public VehicleSpec getSpec() { return VehicleSpec.DOW6; }
    @Override public float modelScale() { return MODEL_SCALE; }
    @Override public float modelTranslateY() { return MODEL_LIFT; }
    @Override public int deployAnimTicks() { return DEPLOYING_TICKS; }
    @Override public int undeployAnimTicks() { return UNDEPLOYING_TICKS; }

    // ====================================================================
    // Synched data
    // ====================================================================

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HEADLIGHTS, false);
        builder.define(DATA_ANIM_START, 0);
        builder.define(DATA_BIG_DOOR, false);
        builder.define(DATA_RADAR_AZ, 0f);
        builder.define(DATA_RADAR_EL, 0f);
        builder.define(DATA_RADAR_AUTO, false);
        builder.define(DATA_SCOPE_ON, false);
        builder.define(DATA_LOCK_ID, -1);
        builder.define(DATA_LOCK_WIND, 0);
        builder.define(DATA_LOCK_EF, 0);
        builder.define(DATA_LOCK_TDS, false);
        builder.define(DATA_LOCK_RANGE, 0);
        builder.define(DATA_LOCK_BEARING, 0);
        builder.define(DATA_SEAT0, -1);
        builder.define(DATA_SEAT1, -1);
        builder.define(DATA_SEAT2, -1);
    }

    // ====================================================================
    // Crew + seating
    // ====================================================================

    /** Wind the truck withstands; lower while deployed. */
    @Override public int getWindRatingMph() { return isDeployed() ? 110 : 130; }
    @Override public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) { return windSpeedMph > getWindRatingMph(); }
    @Override public boolean handleTornadoForce(EFScale efScale, Vec3 tornadoCenter, double suctionForce) {
        // Deployed trucks give way from EF2 and up, stowed ones only from EF3, matching the lower
        // wind rating while deployed.
        return efScale.ordinal() >= (isDeployed() ? 2 : 3);
    }

    /** Three seats: driver, co-driver and the radar cabin. */
    @Override public int getMaxPassengers() { return 3; }

    /** Riders are drawn in their seats. */
    @Override public boolean showSeatedRiders() { return true; }

    private int seatOccupantId(int seat) {
        return entityData.get((EntityDataAccessor<Integer>) SEAT_KEYS[seat]);
    }

    private void setSeatOccupant(int seat, int entityId) {
        entityData.set((EntityDataAccessor<Integer>) SEAT_KEYS[seat], entityId);
    }

    /** Seat occupied by a passenger, or {@code -1} if they hold no seat in this truck. */
    public int seatOf(Entity passenger) {
        for (int i = 0; i < SEAT_KEYS.length; i++) if (seatOccupantId(i) == passenger.getId()) return i;
        return -1;
    }

    public boolean isSeatFree(int seat) {
        int id = seatOccupantId(seat);
        // A stale claim counts as free: the id may point at an entity that is gone or that has
        // since left this truck.
        return id < 0 || level().getEntity(id) == null || !hasPassenger(level().getEntity(id));
    }

    /** Seat index used to position a passenger: the synched seat if claimed, else the passenger index. */
    private int positionSeat(Entity passenger) {
        int seat = seatOf(passenger);
        if (seat >= 0) return seat;
        int index = getPassengers().indexOf(passenger);
        // An unclaimed rider falls back to their passenger index, clamped so a fourth rider or a
        // missing one still gets a valid pivot.
        return Mth.clamp(index < 0 ? 0 : index, 0, SEAT_PIVOTS.length - 1);
    }

    @Override
    public boolean boardPlayer(Player player) {
        // Boarding is refused when the player already rides this truck or every seat is taken.
        if (player.getVehicle() == this || getPassengers().size() >= getMaxPassengers()) return false;
        if (!player.startRiding(this, true)) return false;
        // Only the server writes seat claims; the synched ids then reach the client, which must
        // not race the server for a seat.
        if (!level().isClientSide()) {
            for (int i = 0; i < SEAT_KEYS.length; i++) {
                if (isSeatFree(i)) { setSeatOccupant(i, player.getId()); break; }
            }
        }
        return true;
    }

    /** Moves the rider between the cab seats and the radar cabin. */
    public void switchSeat(Player player) {
        if (level().isClientSide() || !hasPassenger(player)) return;
        // A rider without a claimed seat is treated as coming from the driver's seat, so they are
        // sent to the radar cabin.
        int from = seatOf(player); if (from < 0) from = 0;
        int to = (from == OPERATOR_SEAT)
                ? (isSeatFree(0) ? 0 : isSeatFree(1) ? 1 : -1)
                : (isSeatFree(OPERATOR_SEAT) ? OPERATOR_SEAT : -1);
        if (to < 0) {
            player.displayClientMessage(Component.literal(
                    from == OPERATOR_SEAT ? "§7[DOW6] The cab is full" : "§7[DOW6] Somebody is already on the console"), true);
            return;
        }
        // The old seat is released before the new one is claimed, so the rider never holds two
        // seats at once.
        setSeatOccupant(from, -1);
        setSeatOccupant(to, player.getId());
        player.displayClientMessage(Component.literal(to == OPERATOR_SEAT
                ? "§b[DOW6] §fRadar cabin — right-click the scope to switch it on"
                : (to == 0 ? "§b[DOW6] §fDriver's seat" : "§b[DOW6] §fCo-driver's seat")), true);
    }

    /** The driver is whoever holds seat 0, or the first passenger while seat 0 is unclaimed. */
    @Override
    public boolean isDriver(Entity entity) {
        if (seatOccupantId(0) == entity.getId()) return true;
        // The first passenger drives only while nobody has claimed seat 0 and they hold no seat
        // themselves; this covers riders placed before any claim was written.
        return seatOf(entity) < 0 && !getPassengers().isEmpty()
                && getPassengers().get(0) == entity && seatOccupantId(0) < 0;
    }

    @Override
    public LivingEntity getControllingPassenger() {
        for (Entity p : getPassengers()) if (p instanceof Player player && isDriver(player)) return player;
        return null;
    }

    @Override
    protected void removePassenger(Entity passenger) {
        // The claim is cleared before the base removal so the seat reads free on the same tick the
        // rider leaves.
        if (!level().isClientSide()) {
            int seat = seatOf(passenger);
            if (seat >= 0) setSeatOccupant(seat, -1);
        }
        super.removePassenger(passenger);
    }

    /**
     * The seat pivot maps to entity space as {@code ((pivot.x + shiftX)/16, pivot.y/16, pivot.z/16)}
     * scaled by the model scale, is raised with the body as it deploys, and is rotated by the
     * entity yaw.
     */
    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (!hasPassenger(passenger)) return;
        float[] pivot = SEAT_PIVOTS[positionSeat(passenger)];
        double rad = Math.toRadians(this.getYRot());
        // Example for the driver's seat: (21.2 - 10.29) / 16 * 0.78 gives dx of about 0.532
        // blocks.
        double dx = ((pivot[0] + MODEL_SHIFT_X) / 16.0) * MODEL_SCALE;
        double dy = (pivot[1] / 16.0) * MODEL_SCALE;
        double dz = (pivot[2] / 16.0) * MODEL_SCALE;
        // Fully deployed, the body rise adds 23.7 / 16 * 0.78, about 1.155 blocks, to every seat
        // height.
        double raised = (DEPLOY_BODY_RISE_PX / 16.0) * MODEL_SCALE * getDeployProgress(1.0f);
        double x = this.getX() - dx * Math.cos(rad) - dz * Math.sin(rad);
        double z = this.getZ() - dx * Math.sin(rad) + dz * Math.cos(rad);
        double y = this.getY() + MODEL_LIFT + raised - dy - RIDER_HIP_DROP - RIDER_SINK;
        callback.accept(passenger, x, y, z);
        if (passenger instanceof LivingEntity living) {
            // Riders face opposite the entity yaw, matching the model's front.
            living.yBodyRot = this.getYRot() + 180.0f;
        }
    }

    // ====================================================================
    // Headlights
    // ====================================================================

    @Override public boolean areHeadlightsOn() { return entityData.get(DATA_HEADLIGHTS); }
    public void setHeadlightsOn(boolean on) { entityData.set(DATA_HEADLIGHTS, on); }
    public void toggleHeadlights() { setHeadlightsOn(!areHeadlightsOn()); }

    // ====================================================================
    // Big rear door
    // ====================================================================

    public boolean isBigDoorOpen() { return entityData.get(DATA_BIG_DOOR); }
    public void toggleBigDoor() {
        entityData.set(DATA_BIG_DOOR, !isBigDoorOpen());
        // The sound is picked after the toggle, so it plays the opening sound when the door has
        // just opened.
        level().playSound(null, getX(), getY() + 1, getZ(),
                isBigDoorOpen() ? SoundEvents.IRON_DOOR_OPEN : SoundEvents.IRON_DOOR_CLOSE,
                SoundSource.NEUTRAL, 0.9f, 0.75f);
    }
    public float getBigDoorProgress(float partialTick) {
        return prevBigDoorProgress + (bigDoorProgress - prevBigDoorProgress) * partialTick;
    }

    // ====================================================================
    // Doppler gimbal
    // ====================================================================

    /** Dish azimuth relative to the truck's facing, in degrees. */
    public float getRadarAzimuthRaw() { return entityData.get(DATA_RADAR_AZ); }
    public float getRadarElevationRaw() { return entityData.get(DATA_RADAR_EL); }
    public boolean isRadarAuto() { return entityData.get(DATA_RADAR_AUTO); }

    /** The radar scans while the scope is on. */
    public boolean isScanning() { return isScopeOn() && !isRemoved(); }

    public double getRadarRange() {
        return isFullyDeployed() ? RADAR_RANGE_DEPLOYED : RADAR_RANGE_STOWED;
    }

    /** Eased azimuth for the renderer; lerp between the two sample points per frame. */
    public float getRadarAzimuth(float partialTick) {
        // The short-way delta keeps the lerp from sweeping through 360° when the azimuth crosses
        // the ±180° wrap.
        return prevRenderAzimuth + Mth.wrapDegrees(renderAzimuth - prevRenderAzimuth) * partialTick;
    }

    public float getRadarElevation(float partialTick) {
        return prevRenderElevation + (renderElevation - prevRenderElevation) * partialTick;
    }

    /** World-space compass heading the beam is pointing along. */
    public float getBeamHeading() {
        return Mth.wrapDegrees(this.getYRot() + getRadarAzimuthRaw());
    }

    /** Compass bearing (0 = north, 90 = east) of an offset in the XZ plane. */
    public static double bearingOf(double dx, double dz) {
        // The +90 turns the atan2 angle of (dz, dx) into a compass bearing. Example: an offset of
        // dz = -1 (north) gives -90 + 90 = 0. The result can be up to 270 and is not wrapped here.
        return Math.toDegrees(Math.atan2(dz, dx)) + 90.0;
    }

    /** Slew the dish. Any manual input drops the array out of auto-track. */
    public void nudgeAzimuth(float degrees) {
        // Auto mode is dropped before the slew so the next radar tick does not keep sweeping on
        // top of the manual step.
        if (isRadarAuto()) entityData.set(DATA_RADAR_AUTO, false);
        entityData.set(DATA_RADAR_AZ, Mth.wrapDegrees(getRadarAzimuthRaw() + degrees));
    }

    public void nudgeElevation(float degrees) {
        entityData.set(DATA_RADAR_EL,
                Mth.clamp(getRadarElevationRaw() + degrees, ELEVATION_MIN, ELEVATION_MAX));
    }

    public void toggleRadarAuto() { entityData.set(DATA_RADAR_AUTO, !isRadarAuto()); }

    /**
     * Point the dish at the nearest tornado in range and leave auto mode. Returns whether
     * there was anything to point at.
     */
    public boolean snapToNearestTarget() {
        TornadoEntity target = nearestTornadoInRange();
        if (target == null) return false;
        entityData.set(DATA_RADAR_AUTO, false);
        double bearing = bearingOf(target.getX() - getX(), target.getZ() - getZ());
        // Azimuth is stored relative to the truck, so the truck's yaw is taken off the world
        // bearing.
        entityData.set(DATA_RADAR_AZ, (float) Mth.wrapDegrees(bearing - this.getYRot()));
        return true;
    }

    private TornadoEntity nearestTornadoInRange() {
        double range = getRadarRange();
        List<TornadoEntity> tornadoes =
                level().getEntitiesOfClass(TornadoEntity.class, this.getBoundingBox().inflate(range));
        TornadoEntity best = null;
        // Starting the best distance at range squared skips tornadoes in the inflated box that lie
        // outside the circular range, such as those near its corners.
        double bestDist = range * range;
        for (TornadoEntity t : tornadoes) {
            double d = t.distanceToSqr(this);
            if (d < bestDist) { bestDist = d; best = t; }
        }
        return best;
    }

    // ----- The reported lock -----

    public int getLockedTornadoId() { return entityData.get(DATA_LOCK_ID); }
    /**
     * The EF value is stored as ordinal + 1, so 0 means no lock.
     */
    public boolean hasLock() { return entityData.get(DATA_LOCK_EF) > 0; }
    public int getLockWindMph() { return entityData.get(DATA_LOCK_WIND); }
    public EFScale getLockEF() {
        int packed = entityData.get(DATA_LOCK_EF);
        return packed <= 0 ? null : EFScale.byOrdinal(packed - 1);
    }
    public boolean hasDebrisSignature() { return entityData.get(DATA_LOCK_TDS); }
    public int getLockRange() { return entityData.get(DATA_LOCK_RANGE); }
    public int getLockBearing() { return entityData.get(DATA_LOCK_BEARING); }

    /** Wind of the locked tornado when it is close, else the ambient wind. */
    public int measuredWindMph() {
        return (hasLock() && getLockRange() < 200) ? getLockWindMph() : getAmbientWindMph();
    }

    /** Server: sweep whatever falls in the beam. */
    private void tickRadar() {
        if (level().isClientSide()) return;
        // Turning the scope off drops any lock at once instead of letting it run out.
        if (!isScanning()) { clearLock(); return; }

        if (isRadarAuto()) {
            // In AUTO the dish sweeps continuously, kept in range via wrapDegrees.
            entityData.set(DATA_RADAR_AZ, Mth.wrapDegrees(getRadarAzimuthRaw() + AUTO_SWEEP_DEG_PER_TICK));
        }
        // The beam is sampled only every 5th tick; between samples the hold countdown still runs,
        // so a lock expires even with no sample.
        if (tickCount % 5 != 0) {
            if (lockHold > 0 && --lockHold == 0) clearLock();
            return;
        }

        TornadoEntity hit = null;
        double hitDist = Double.MAX_VALUE;
        double beam = getBeamHeading();
        double range = getRadarRange();
        for (TornadoEntity t : level().getEntitiesOfClass(TornadoEntity.class,
                this.getBoundingBox().inflate(range))) {
            double dx = t.getX() - getX(), dz = t.getZ() - getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // The entity box query is square; this check cuts it to a circle of the radar range.
            if (dist > range) continue;
            double bearing = bearingOf(dx, dz);
            // The wrapped difference keeps targets near the ±180° seam inside the beam.
            if (Math.abs(Mth.wrapDegrees(bearing - beam)) > BEAM_HALF_DEG) continue;
            if (dist < hitDist) { hitDist = dist; hit = t; }
        }

        if (hit == null) {
            if (lockHold > 0 && --lockHold == 0) clearLock();
            return;
        }
        // 12 ticks of hold outlast two sample intervals of 5 ticks, so a lock survives one missed
        // sample.
        lockHold = 12;   // the reported lock should persist over multiple sweep samples

        // Wind is sampled one block above the tornado's base, the low-level reading shown in the
        // report.
        Vec3 low = new Vec3(hit.getX(), hit.getY() + 1.0, hit.getZ());
        int windKmh = hit.getWindSpeedAtPosition(low);   // wind speed comes in km/h
        // Example: 160 km/h * 0.621371 rounds to 99 mph.
        int windMph = (int) Math.round(windKmh * 0.621371);
        EFScale ef = hit.getEFScale();
        TornadoEntity.TornadoStage stage = hit.getTornadoStage();
        boolean onGround = stage == TornadoEntity.TornadoStage.TOUCHDOWN
                || stage == TornadoEntity.TornadoStage.DISSIPATING;

        entityData.set(DATA_LOCK_ID, hit.getId());
        entityData.set(DATA_LOCK_WIND, windMph);
        entityData.set(DATA_LOCK_EF, ef.ordinal() + 1);
        // A debris signature needs a grounded stage and at least 60 mph.
        entityData.set(DATA_LOCK_TDS, onGround && windMph >= 60);
        entityData.set(DATA_LOCK_RANGE, (int) Math.round(hitDist));
        entityData.set(DATA_LOCK_BEARING,
                (int) Math.round(Mth.wrapDegrees(bearingOf(hit.getX() - getX(), hit.getZ() - getZ()))));
        hit.setScanned(true);
    }

    private void clearLock() {
        lockHold = 0;
        // With no lock there is nothing to reset, which spares six synched writes each idle tick.
        if (entityData.get(DATA_LOCK_EF) == 0) return;
        entityData.set(DATA_LOCK_ID, -1);
        entityData.set(DATA_LOCK_WIND, 0);
        entityData.set(DATA_LOCK_EF, 0);
        entityData.set(DATA_LOCK_TDS, false);
        entityData.set(DATA_LOCK_RANGE, 0);
        entityData.set(DATA_LOCK_BEARING, 0);
    }

    /** Reports the current lock to the player. */
    @Override
    public void triggerRocketScan(Player player) {
        if (!isScanning()) {
            player.displayClientMessage(Component.literal("§c[DOW6] The set is off — switch the radar on at the console"), true);
            return;
        }
        if (!hasLock()) {
            player.displayClientMessage(Component.literal("§7[DOW6] No returns in the beam. Slew the dish, or hit AUTO."), true);
            return;
        }
        EFScale ef = getLockEF();
        int mph = getLockWindMph();
        // Converting back from rounded mph can differ from the sampled km/h by a unit or so.
        int kmh = (int) Math.round(mph / 0.621371);
        player.sendSystemMessage(Component.literal("§8[§bDOW6§8] §fLOW-LEVEL: §c" + mph + " mph §8(" + kmh + " km/h)"
                + " §8| §fEF: §e" + (ef == null ? "?" : ef.getDisplayName())
                + " §8| §fRange: §b" + getLockRange() + "m"
                + " §8| §fBearing: §b" + getLockBearing() + "°"));
        player.sendSystemMessage(Component.literal(hasDebrisSignature()
                ? "§8[§bDOW6§8] §4§lTDS CONFIRMED §8— debris aloft, tornado is on the ground"
                : "§8[§bDOW6§8] §7No debris signature — circulation is not down"));
    }

    // ====================================================================
    // Deployment animation — undeployed → deploying (700 t) → deployed → undeploying (700 t)
    // ====================================================================

    /** Body-rise progress, 0 stowed to 1 raised. */
    @Override
    public float getDeployProgress(float partialTick) {
        int state = getDeployState();
        if (state == STATE_DEPLOYED) return 1.0f;
        if (state == STATE_UNDEPLOYED) return 0f;
        float clipTick = (state == STATE_DEPLOYING)
                ? (animationTick + partialTick)
                : (UNDEPLOYING_TICKS - (animationTick + partialTick));
        // Example: deploying at clip tick 172.5 gives (172.5 - 45) / 255 = 0.5 body rise.
        return Mth.clamp((clipTick - BODY_RISE_START_TICKS)
                / (BODY_RISE_END_TICKS - BODY_RISE_START_TICKS), 0f, 1f);
    }

    /**
     * Dish tilt for the renderer: the larger of the clip tilt and the eased scan tilt,
     * times the operating tilt less the elevation.
     */
    public float getDishTiltDegrees(float partialTick) {
        float raise = Math.max(clipTiltFraction(partialTick),
                prevScanTilt + (scanTilt - prevScanTilt) * partialTick);
        float arm = Mth.clamp(getRadarElevation(partialTick), ELEVATION_MIN, ELEVATION_MAX);
        // Example: raised fully at elevation -45 gives 54 + 45 = 99, the top of the clamp; at +10
        // it gives 44.
        return Mth.clamp(raise * (OPERATING_TILT_DEG - arm), 0f, 99f);
    }

    /** Dish tilt fraction of the deploy clip, rising over clip ticks 600 to 700. */
    private float clipTiltFraction(float partialTick) {
        int state = getDeployState();
        if (state == STATE_DEPLOYED) return 1.0f;
        if (state == STATE_UNDEPLOYED) return 0f;
        float clipTick = (state == STATE_DEPLOYING)
                ? (animationTick + partialTick)
                : (UNDEPLOYING_TICKS - (animationTick + partialTick));
        // Example: clip tick 650 gives a tilt fraction of 0.5.
        return Mth.clamp((clipTick - 600f) / 100f, 0f, 1f);
    }

    // ----- Scope -----

    /** The console's scope switch; the radar only scans while it is on. */
    public boolean isScopeOn() { return entityData.get(DATA_SCOPE_ON); }
    public void toggleScope(Player player) { setScopeOn(!isScopeOn(), player); }
    public void setScopeOn(boolean on, Player player) {
        // Setting the current value again is skipped so no sound or message repeats.
        if (on == isScopeOn()) return;
        entityData.set(DATA_SCOPE_ON, on);
        level().playSound(null, getX(), getY() + 1.0, getZ(),
                SoundEvents.NOTE_BLOCK_HAT.value(), SoundSource.NEUTRAL, 0.5f, on ? 1.7f : 0.9f);
        if (player != null) {
            player.displayClientMessage(Component.literal(on
                    ? "§b[DOW6] §fRadar on — " + (int) getRadarRange() + " m"
                    : "§7[DOW6] Radar off"), true);
        }
    }

    @Override
    public boolean isDeployed() {
        return getDeployState() != STATE_UNDEPLOYED;
    }

    @Override
    public boolean isFullyDeployed() { return getDeployState() == STATE_DEPLOYED; }

    @Override
    public void toggleDeploy() {
        int state = getDeployState();
        if (state == STATE_UNDEPLOYED) {
            beginDeployMove(STATE_DEPLOYING, 0);
            // Deploying stops the truck at once.
            currentSpeed = 0;
            playDeploySound(true);
        } else if (state == STATE_DEPLOYED) {
            // Retract from fully deployed.
            beginDeployMove(STATE_UNDEPLOYING, 0);
            playDeploySound(false);
        } else {
            // Reverse mid-animation: the move continues from where it was,
            // so neither direction ever resets progress to zero.
            if (state == STATE_DEPLOYING) {
                beginDeployMove(STATE_UNDEPLOYING,
                        Math.max(0, UNDEPLOYING_TICKS - Math.min(animationTick, UNDEPLOYING_TICKS)));
                playDeploySound(false);
            } else {
                beginDeployMove(STATE_DEPLOYING,
                        Math.max(0, DEPLOYING_TICKS - Math.min(animationTick, DEPLOYING_TICKS)));
                currentSpeed = 0;
                playDeploySound(true);
            }
        }
    }

    /** Restart the move's clock with its state, in the same synched packet. */
    private void beginDeployMove(int newState, int startTick) {
        // The start tick is written before the state, so a client handling the state change reads
        // the matching start tick.
        entityData.set(DATA_ANIM_START, startTick);
        setDeployState(newState);
        animationTick = startTick;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // Only a state change resyncs the client clock; the start-tick update alone does not move
        // it.
        if (DATA_DEPLOY_STATE.equals(key)) animationTick = entityData.get(DATA_ANIM_START);
    }

    private void playDeploySound(boolean deploying) {
        if (!level().isClientSide()) {
            level().playSound(null, getX(), getY(), getZ(),
                    (deploying ? ModSounds.DOW6_DEPLOY : ModSounds.DOW6_UNDEPLOY).get(),
                    SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
    }

    @Override
    protected void tickDeployAnimation() {
        int state = getDeployState();
        if (state == STATE_DEPLOYING) {
            if (animationTick < DEPLOYING_TICKS) {
                animationTick++;
            } else if (!level().isClientSide()) {
                setDeployState(STATE_DEPLOYED);
                // A null player means the scope turns on with a sound but sends no message.
                setScopeOn(true, null);   // the dish comes up scanning
            }
        } else if (state == STATE_UNDEPLOYING) {
            if (animationTick < UNDEPLOYING_TICKS) animationTick++;
            else if (!level().isClientSide()) setDeployState(STATE_UNDEPLOYED);
        } else {
            // Settled: keep the clock running.
            animationTick++;
        }
    }

    @Override
    protected void tickDriving() {
        tickPhysicsDriving();
    }

    // ====================================================================
    // Interaction — sneak + right-click with the main hand:
    //   - with a laptop → toggle the downlink to this truck;
    //   - otherwise → toggle the big rear door.
    // Everything else goes to the base vehicle.
    // ====================================================================

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isShiftKeyDown() && hand == InteractionHand.MAIN_HAND) {
            // The laptop check comes first, so sneak-using a laptop never also toggles the door.
            if (player.getItemInHand(hand).is(ModItems.LAPTOP_ITEM.get())) {
                if (!level().isClientSide()) toggleLaptopLink(player, player.getItemInHand(hand));
                return InteractionResult.sidedSuccess(level().isClientSide());
            }
            if (!level().isClientSide()) toggleBigDoor();
            return InteractionResult.sidedSuccess(level().isClientSide());
        }
        return super.interact(player, hand);
    }

    /** (Un)bind a laptop's downlink to this truck by writing the link into its CUSTOM_DATA. */
    public void toggleLaptopLink(Player player, ItemStack laptop) {
        CustomData existing = laptop.get(DataComponents.CUSTOM_DATA);
        // The tag is copied and written back whole, so other custom data on the laptop stays as it
        // was.
        CompoundTag tag = existing == null ? new CompoundTag() : existing.copyTag();
        // Using a laptop linked to this truck unlinks it; one linked to another truck is relinked
        // to this one.
        boolean alreadyMine = tag.hasUUID("Dow6Link") && tag.getUUID("Dow6Link").equals(this.getUUID());
        if (alreadyMine) {
            tag.remove("Dow6Link");
            player.displayClientMessage(Component.literal("§7[DOW6] Downlink dropped"), true);
        } else {
            tag.putUUID("Dow6Link", this.getUUID());
            player.displayClientMessage(Component.literal("§b[DOW6] §fDownlink established — the laptop now reads this truck's beam"), true);
        }
        laptop.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        level().playSound(null, getX(), getY() + 1.0, getZ(),
                SoundEvents.NOTE_BLOCK_BIT.value(), SoundSource.NEUTRAL, 0.7f, alreadyMine ? 0.6f : 1.6f);
    }

    // ====================================================================
    // Tick (shared loop) + headlights + door smoothing + gimbal easing
    // ====================================================================

    @Override
    public void tick() {
        super.tick();

        tickHeadlights();
        tickRadar();

        prevBigDoorProgress = bigDoorProgress;
        float doorTarget = isBigDoorOpen() ? 1f : 0f;
        // At 0.018 per tick a full door swing takes about 56 ticks.
        if (bigDoorProgress < doorTarget) bigDoorProgress = Math.min(doorTarget, bigDoorProgress + 0.018f);
        else if (bigDoorProgress > doorTarget) bigDoorProgress = Math.max(doorTarget, bigDoorProgress - 0.018f);

        // Ease the gimbal toward the true values so slews read as servo motion. Azimuth
        // uses the short-way delta so the 360° wrap never spins the dish the long way round.
        prevRenderAzimuth = renderAzimuth;
        prevRenderElevation = renderElevation;
        float azTarget = getRadarAzimuthRaw();
        // Example: 45% of the remaining short-way gap per tick, so a 90° slew is mostly closed
        // within a few ticks.
        renderAzimuth += Mth.wrapDegrees(azTarget - renderAzimuth) * 0.45f;
        renderElevation += (getRadarElevationRaw() - renderElevation) * 0.25f;

        // Ease the scan tilt toward raised while scanning, flat otherwise.
        prevScanTilt = scanTilt;
        float tiltTarget = isScanning() ? 1f : 0f;
        // The scan tilt only approaches its target at 6% per tick and never lands exactly on 0 or
        // 1.
        scanTilt += (tiltTarget - scanTilt) * 0.06f;

        // Refresh the bounding box every tick.
        this.setBoundingBox(makeBoundingBox());
    }

    // ====================================================================
    // Headlights
    // ====================================================================

    private void tickHeadlights() {
        if (level().isClientSide()) return;
        if (!areHeadlightsOn()) { removeLight(); return; }

        // Light block 6.5 blocks out along the truck's facing, 1.4 above its base.
        double yaw = Math.toRadians(this.getYRot());
        double forward = 6.5;
        BlockPos target = BlockPos.containing(
                this.getX() + Math.sin(yaw) * forward, this.getY() + 1.4, this.getZ() - Math.cos(yaw) * forward);
        // The light is moved only when the target block changes, so a parked truck does not
        // rewrite blocks every tick.
        if (currentLightPos != null && currentLightPos.equals(target)) return;
        removeLight();

        BlockState state = level().getBlockState(target);
        // Only air or an existing light block is replaced, so the headlights never overwrite
        // placed blocks.
        if (state.isAir() || state.is(Blocks.LIGHT)) {
            level().setBlockAndUpdate(target, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15));
            currentLightPos = target;
        }
    }

    private void removeLight() {
        if (currentLightPos == null) return;
        // Only a light block is cleared, in case something else has taken that spot since.
        if (level().getBlockState(currentLightPos).is(Blocks.LIGHT)) {
            level().setBlockAndUpdate(currentLightPos, Blocks.AIR.defaultBlockState());
        }
        currentLightPos = null;
    }

    @Override
    public void remove(RemovalReason reason) {
        // The light is removed before the entity goes, or the block would stay lit in the world.
        if (!level().isClientSide()) removeLight();
        super.remove(reason);
    }

    // ====================================================================
    // Damage
    // ====================================================================

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // These damage types are ignored entirely.
        if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_LIGHTNING)
                || source.is(DamageTypeTags.IS_EXPLOSION) || source.is(DamageTypeTags.IS_FALL)
                || source.is(DamageTypeTags.IS_DROWNING) || source.is(DamageTypeTags.IS_FREEZING)) return false;
        // Any player hit picks the truck up as an item: riders are ejected first, then it is
        // discarded and dropped.
        if (source.getEntity() instanceof Player && !level().isClientSide() && !isRemoved()) {
            ejectPassengers();
            discard();
            spawnAtLocation(ModItems.DOW6_ITEM.get());
            return true;
        }
        return false;
    }

    // ====================================================================
    // Save
    // ====================================================================

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        setHeadlightsOn(compound.getBoolean("Headlights"));
        entityData.set(DATA_BIG_DOOR, compound.getBoolean("BigDoor"));
        entityData.set(DATA_RADAR_AZ, compound.getFloat("RadarAz"));
        entityData.set(DATA_RADAR_EL, compound.getFloat("RadarEl"));
        entityData.set(DATA_RADAR_AUTO, compound.getBoolean("RadarAuto"));
        entityData.set(DATA_SCOPE_ON, compound.getBoolean("ScopeOn"));
        // Settle the eased values so a reloaded truck renders where it was left.
        bigDoorProgress = prevBigDoorProgress = isBigDoorOpen() ? 1f : 0f;
        renderAzimuth = prevRenderAzimuth = getRadarAzimuthRaw();
        renderElevation = prevRenderElevation = getRadarElevationRaw();
        scanTilt = prevScanTilt = isScopeOn() ? 1f : 0f;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Headlights", areHeadlightsOn());
        compound.putBoolean("BigDoor", isBigDoorOpen());
        compound.putFloat("RadarAz", getRadarAzimuthRaw());
        compound.putFloat("RadarEl", getRadarElevationRaw());
        compound.putBoolean("RadarAuto", isRadarAuto());
        compound.putBoolean("ScopeOn", isScopeOn());
    }
}
