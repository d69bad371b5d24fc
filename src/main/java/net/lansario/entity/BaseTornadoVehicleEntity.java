package net.lansario.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.PartEntity;
import net.lansario.config.ServerConfig;
import net.lansario.util.ClientAccess;

/**
 * Base for tornado-chasing vehicles. Speed, deploy state, carry flag, condition and animation
 * angles are synched. Driving runs on the client of the local driver, and on the server only while
 * nobody is driving.
 */
public abstract class BaseTornadoVehicleEntity extends Entity {

    protected static final EntityDataAccessor<Integer> DATA_DEPLOY_STATE =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.INT);
    protected static final EntityDataAccessor<Float> DATA_SPEED =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.FLOAT);
    protected static final EntityDataAccessor<Boolean> DATA_TORNADO_CARRIED =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.BOOLEAN);
    protected static final EntityDataAccessor<Float> DATA_HEALTH =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.FLOAT);

    protected static final EntityDataAccessor<Float> DATA_ANIM_STEER =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.FLOAT);
    protected static final EntityDataAccessor<Float> DATA_ANIM_WINDROLL =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.FLOAT);
    protected static final EntityDataAccessor<Float> DATA_ANIM_TUMBLE_X =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.FLOAT);
    protected static final EntityDataAccessor<Float> DATA_ANIM_TUMBLE_Y =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.FLOAT);
    protected static final EntityDataAccessor<Float> DATA_ANIM_TUMBLE_Z =
            SynchedEntityData.defineId(BaseTornadoVehicleEntity.class, EntityDataSerializers.FLOAT);

    // -----------------------------------------------------------------------
    // Physics / drive constants (per-vehicle specs supply mass, width, etc.)
    // -----------------------------------------------------------------------
    protected static final float MAX_SPEED = 2.36f;
    protected static final float ACCELERATION = 0.04f;
    protected static final float DECELERATION = 0.02f;
    protected static final float TURN_SPEED = 4.0f;

    // -----------------------------------------------------------------------
    // Vehicle physics state used by VehiclePhysics.
    // -----------------------------------------------------------------------
    public float currentSpeed = 0.0f;
    public float lateralSpeed = 0.0f;
    public float steerAngle = 0.0f;
    public float yawRate = 0.0f;
    public float slipAngleDeg = 0.0f;
    public float renderSteerAngle = 0.0f;
    public float prevSteerAngle = 0.0f;
    public float wheelRotation = 0.0f;
    public float prevWheelRotation = 0.0f;
    public float bodyRoll = 0.0f;
    public float prevBodyRoll = 0.0f;
    public float bodyPitch = 0.0f;
    public float prevBodyPitch = 0.0f;
    public float rollVelocity = 0.0f;
    public float pitchVelocity = 0.0f;
    public float prevPhysicsSpeed = 0.0f;
    public float lastAccelG = 0.0f;
    public boolean climbingStep = false;
    VehiclePhysics.GroundSample cachedGround = null;
    int cachedGroundTick = -1;

    // -----------------------------------------------------------------------
    // Input state
    // -----------------------------------------------------------------------
    public float steeringInput = 0.0f;
    public float throttleInput = 0.0f;
    public boolean brakingInput = false;

    public int animationTick = 0;

    // Tornado animation
    public float tornadoRotation = 0.0f;
    public float tornadoRotationX = 0.0f;
    public float tornadoRotationY = 0.0f;

    // -----------------------------------------------------------------------
    // Structural damage accounting (server-side, driven by crash impacts).
    // -----------------------------------------------------------------------
    public int crashCooldown = 0;
    private double prevTravelHoriz = 0.0;
    private double prevDescent = 0.0;
    private boolean wasOnGround = true;
    private int crashGrace = 0;

    // -----------------------------------------------------------------------
    // Tornado interaction
    // -----------------------------------------------------------------------
    public Vec3 tornadoForce = Vec3.ZERO;
    private int tornadoCarryRefresh = 0;

    private int carryPhase = 0;
    private int bumpsRemaining = 0;
    private int bumpTimer = 0;
    private int phaseTimer = 0;

    private Vec3 tornadoCarryPos = Vec3.ZERO;
    private double tornadoCarryForce = 0.0;

    private int carryWindMph = 0;

    private int carryTicks = 0;

    private Vec3 ambientWind = Vec3.ZERO;
    private int ambientWindMph = 0;
    private int ambientWindRefresh = 0;

    public float windRollDeg = 0.0f;

    // -----------------------------------------------------------------------
    // Dismount cooldown (ticks) during which incoming lerps are ignored
    // -----------------------------------------------------------------------
    protected int dismountLockTicks = 0;

    // -----------------------------------------------------------------------
    // Custom client-side position interpolation
    // -----------------------------------------------------------------------
    protected int customLerpSteps;
    protected double customLerpX;
    protected double customLerpY;
    protected double customLerpZ;
    protected double customLerpYRot;
    protected double customLerpXRot;

    // -----------------------------------------------------------------------
    // Player input interpolation (smooth body rotation)
    // -----------------------------------------------------------------------
    protected float targetYaw = 0f;
    private static final float STEERING_LERP_SPEED = 0.62f;

    // -----------------------------------------------------------------------
    // Multipart collision (NeoForge PartEntity). A single upright box can't
    // follow a rotated vehicle, so each vehicle keeps an array of invisible
    // child parts laid out as footprint tiles in its local frame.
    // -----------------------------------------------------------------------
    private final VehiclePartEntity[] hullParts;

    public BaseTornadoVehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = false;
        this.setNoGravity(false);
        this.hullParts = buildHullParts();
    }

    /** Build the collision-part tiles for this vehicle from its {@link VehicleSpec}. */
    private VehiclePartEntity[] buildHullParts() {
        VehicleSpec spec = getSpec();
        // getSpec() runs during super-construction paths in subclasses, so a null spec is
        // tolerated here.
        if (spec == null) return new VehiclePartEntity[0];
        // Tiles along the length (2..6, sized from the width), two tiles across at each step.
        int alongCount = Mth.clamp((int) Math.ceil(spec.halfLength * 2.0 / (spec.halfWidth * 1.05)), 2, 6);
        int total = alongCount * 2;
        VehiclePartEntity[] parts = new VehiclePartEntity[total];
        for (int i = 0; i < total; i++) parts[i] = new VehiclePartEntity(this);
        return parts;
    }

    /** True when this vehicle has collision parts. */
    @Override
    public boolean isMultipartEntity() {
        return hullParts != null && hullParts.length > 0;
    }

    /** The invisible collision parts. */
    @Override
    public PartEntity<?>[] getParts() {
        return hullParts;
    }

    /** Give the parts consecutive ids following the root's id. */
    @Override
    public void setId(int id) {
        super.setId(id);
        if (hullParts != null) {
            for (int i = 0; i < hullParts.length; i++) hullParts[i].setId(id + i + 1);
        }
    }

    /** Resolve a targeted/collided entity to its vehicle — the vehicle itself, or a part's parent. */
    @Nullable
    public static BaseTornadoVehicleEntity fromHit(@Nullable Entity hit) {
        if (hit instanceof BaseTornadoVehicleEntity v) return v;
        if (hit instanceof VehiclePartEntity part) return part.getParent();
        return null;
    }

    /** The vehicle never collides with its own hull parts. */
    @Override
    public boolean canCollideWith(Entity entity) {
        if (entity instanceof VehiclePartEntity part && part.getParent() == this) return false;
        return super.canCollideWith(entity);
    }

    /**
     * Reposition the hull parts to fit the current pose: pairs of tiles spread
     * along the body length, one on each side of the centre line.
     */
    private void updateHullParts() {
        // The spec is not null-checked here. Vehicles with parts were built from a non-null spec.
        if (hullParts == null || hullParts.length == 0) return;
        VehicleSpec spec = getSpec();
        double yawRad = Math.toRadians(getYRot());
        // Forward here is (sin, -cos) of yaw. tickTornadoCarry uses (-sin, cos) for forward, the
        // opposite sign convention.
        double fx = Math.sin(yawRad), fz = -Math.cos(yawRad); // forward in world XZ
        double rx = -fz, rz = fx;                              // sideways axis
        int alongCount = hullParts.length / 2;
        double tileHalf = Math.max(0.55, spec.halfWidth * 0.58);
        // Tiles are inset so their outer faces line up with the spec's half width. The 0.55
        // minimum can push the inset negative on very narrow specs.
        double sideOffset = spec.halfWidth - tileHalf;
        // Tiles start 0.10 below the feet and reach 1.35× box height, so they are taller than the
        // root AABB.
        double tileBottom = getY() - 0.10;
        double tileHeight = spec.boxHeight * 1.35 + 0.10;
        for (int i = 0; i < alongCount; i++) {
            // Maps index 0..n-1 onto -1..1, so the end tiles sit at the nose and tail. Example:
            // n=4 gives -1, -1/3, 1/3, 1.
            double t = alongCount == 1 ? 0 : (double) i / (alongCount - 1) * 2 - 1; // -1..1
            double along = t * Math.max(0, spec.halfLength - tileHalf);
            for (int side = 0; side < 2; side++) {
                double lateral = side == 0 ? -sideOffset : sideOffset;
                double px = getX() + fx * along + rx * lateral;
                double pz = getZ() + fz * along + rz * lateral;
                hullParts[i * 2 + side].setBox(px, tileBottom, pz, tileHalf, tileHeight, tileHalf);
            }
        }
    }

    /** Step height the vehicle can climb. */
    public float maxUpStep() { return 0.35f; }

    // -----------------------------------------------------------------------
    // VehicleSpec — override per vehicle; DOM1 is the default.
    // -----------------------------------------------------------------------

    /** Tuning + collision footprint + damage constants. Override per vehicle. */
    public VehicleSpec getSpec() {
        return VehicleSpec.DOM1;
    }

    /** Whether this vehicle's headlights are on. */
    public boolean areHeadlightsOn() {
        return false;
    }

    @Override
    protected AABB makeBoundingBox() {
        VehicleSpec spec = getSpec();
        if (spec == null) return super.makeBoundingBox();
        double half = spec.halfWidth;
        return new AABB(
                getX() - half, getY(), getZ() - half,
                getX() + half, getY() + spec.boxHeight, getZ() + half);
    }

    /**
     * The drive tick: run the rigid-body model ({@link VehiclePhysics#drive})
     * when we own the driving, then recompute the body's roll/pitch
     * ({@link VehiclePhysics#tickBody}) on the client.
     */
    protected final void tickPhysicsDriving() {
        VehicleSpec spec = getSpec();
        LivingEntity driver = getControllingPassenger();
        // Without a driver, or while deployed, the vehicle is not driven.
        if (driver == null || isDeployed()) {
            currentSpeed = 0.0f;
            lateralSpeed = 0.0f;
            yawRate = 0.0f;
            slipAngleDeg = 0.0f;
            steerAngle *= 0.7f;
            entityData.set(DATA_SPEED, 0.0f);
            anchorWhileDeployed();
            tickBodyIfClient(spec);
            return;
        }
        // Only the local driver's client integrates drive physics and publishes the speed. Other
        // clients just read the synched speed.
        if (isControlledByLocalInstance()) {
            VehiclePhysics.drive(this, spec);
            entityData.set(DATA_SPEED, currentSpeed);
        } else if (level().isClientSide()) {
            currentSpeed = getSpeed();
        }
        tickBodyIfClient(spec);
    }

    /**
     * A deployed vehicle must not coast on a shove: unless a tornado is acting
     * on it, kill any horizontal velocity — it can still fall.
     */
    private void anchorWhileDeployed() {
        if (!isDeployed() || isTornadoCarried() || tornadoForce.lengthSqr() > 0.0) return;
        Vec3 motion = getDeltaMovement();
        if (motion.x != 0.0 || motion.z != 0.0) {
            setDeltaMovement(0.0, motion.y, 0.0);
        }
    }

    /** Body roll/pitch animation is only computed client-side. */
    private void tickBodyIfClient(VehicleSpec spec) {
        if (level().isClientSide()) VehiclePhysics.tickBody(this, spec);
    }

    // -----------------------------------------------------------------------
    // The vehicle ignores vanilla damage and fire; its condition is tracked
    // separately (see damageVehicle).
    // -----------------------------------------------------------------------

    /** Immune to fire. */
    @Override
    public boolean fireImmune() { return true; }

    /** Vanilla damage is ignored. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /** Invulnerable to every damage source. */
    public boolean isInvulnerableTo(DamageSource source) {
        return true;
    }

    /** Never catch fire. */
    @Override
    public void setRemainingFireTicks(int ticks) {
        super.setRemainingFireTicks(0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_DEPLOY_STATE, 0);
        builder.define(DATA_SPEED, 0.0f);
        builder.define(DATA_TORNADO_CARRIED, false);
        // Negative means never set. getVehicleHealth reads it as full, so max health can come from
        // the spec and need not be baked into the default.
        builder.define(DATA_HEALTH, -1.0f); // -1 = uninitialized → full health
        builder.define(DATA_ANIM_STEER, 0.0f);
        builder.define(DATA_ANIM_WINDROLL, 0.0f);
        builder.define(DATA_ANIM_TUMBLE_X, 0.0f);
        builder.define(DATA_ANIM_TUMBLE_Y, 0.0f);
        builder.define(DATA_ANIM_TUMBLE_Z, 0.0f);
        // Seed the steering target with the current yaw.
        this.targetYaw = this.getYRot();
    }

    // -----------------------------------------------------------------------
    // Damage / durability. Condition is synched; damage is gated by
    // ServerConfig.VEHICLE_DAMAGE.
    // -----------------------------------------------------------------------
    public float getMaxVehicleHealth() {
        return VehicleDamage.maxHealth(getSpec());
    }

    /** Current durability (0..MAX). Uninitialized synced data reads as full. */
    public float getVehicleHealth() {
        float stored = entityData.get(DATA_HEALTH);
        // Any negative stored value reads as full health, not just -1.
        return stored < 0.0f ? getMaxVehicleHealth() : stored;
    }

    public void setVehicleHealth(float health) {
        // Clamped to 0..max, so over-repair is capped and negative health can't be stored.
        entityData.set(DATA_HEALTH, Mth.clamp(health, 0.0f, getMaxVehicleHealth()));
    }

    public boolean isDamaged() {
        // A 0.01 tolerance keeps float rounding from marking a full-health vehicle as damaged.
        return getVehicleHealth() < getMaxVehicleHealth() - 0.01f;
    }

    /**
     * Server-side: apply {@code amount} of damage (ignored when the feature is
     * disabled, or on the client). Returns true if it destroyed the vehicle.
     */
    public boolean damageVehicle(float amount) {
        // Zero or negative amounts, client calls and dead vehicles are rejected before the config
        // check. Nothing changes in those cases.
        if (amount <= 0.0f || level().isClientSide() || !isAlive()) return false;
        if (!ServerConfig.VEHICLE_DAMAGE.get()) return false;
        float left = getVehicleHealth() - amount;
        // Lethal damage pins health to 0 before destroy, so the synched condition reads empty.
        if (left <= 0.0f) {
            setVehicleHealth(0.0f);
            VehicleDamage.destroy(this);
            return true;
        }
        setVehicleHealth(left);
        // Only hits over 4 play the sound. Volume rises 0.02 per point from 0.25 and caps at 1.0,
        // so a hit of 37.5 or more plays at full volume.
        if (amount > 4.0f) {
            level().playSound(null, getX(), getY(), getZ(),
                    SoundEvents.ANVIL_LAND, SoundSource.NEUTRAL,
                    Math.min(1.0f, 0.25f + amount * 0.02f), 0.6f + level().random.nextFloat() * 0.2f);
        }
        return false;
    }

    public void repairVehicle(float amount) {
        setVehicleHealth(getVehicleHealth() + amount);
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        if (DATA_DEPLOY_STATE.equals(key)) {
            // Resets on every client and the server when the synched state changes, so the deploy
            // progress restarts in step.
            animationTick = 0; // restart the deploy animation on state change
        }
    }

    public int getDeployState() {
        return entityData.get(DATA_DEPLOY_STATE);
    }

    public void setDeployState(int state) {
        entityData.set(DATA_DEPLOY_STATE, state);
    }

    /** Deploy duration (ticks). Default 30; subclasses may override. */
    public int deployAnimTicks() { return 30; }

    /** Undeploy duration (ticks). Default 40. */
    public int undeployAnimTicks() { return 40; }

    /** 0 = stowed, 1 = fully deployed. */
    public float getDeployProgress(float partialTick) {
        float t = animationTick + partialTick;
        return switch (getDeployState()) {
            case 1 -> Mth.clamp(t / Math.max(1, deployAnimTicks()), 0.0f, 1.0f);
            case 2 -> 1.0f;
            case 3 -> 1.0f - Mth.clamp(t / Math.max(1, undeployAnimTicks()), 0.0f, 1.0f);
            default -> 0.0f;
        };
    }

    public float getSpeed() {
        return entityData.get(DATA_SPEED);
    }

    public int getAnimationTick() {
        return animationTick;
    }

    // Tornado rotation getters/setters
    public float getTornadoRotation() { return tornadoRotation; }
    public float getTornadoRotationX() { return tornadoRotationX; }
    public float getTornadoRotationY() { return tornadoRotationY; }
    public void addTornadoRotation(float rot) { this.tornadoRotation += rot; }
    public void addTornadoRotationX(float rot) { this.tornadoRotationX += rot; }
    public void addTornadoRotationY(float rot) { this.tornadoRotationY += rot; }

    public boolean isTornadoCarried() {
        return entityData.get(DATA_TORNADO_CARRIED);
    }

    /**
     * Carrying must be re-asserted at least every 5 ticks, or tick() drops it.
     */
    public void setTornadoCarried(boolean carried) {
        entityData.set(DATA_TORNADO_CARRIED, carried);
        if (carried) {
            tornadoCarryRefresh = 5;
        } else {
            // Clearing carryTicks makes the grip ramp start over on the next carry.
            carryPhase = 0;
            carryTicks = 0;
        }
    }

    public void setTornadoCarryParams(Vec3 tornadoPos, double force, int windMph) {
        this.tornadoCarryPos = tornadoPos;
        this.tornadoCarryForce = force;
        this.carryWindMph = windMph;
    }

    public int getWindRatingMph() {
        // Wind must exceed 160 mph when fully deployed, or 110 mph otherwise, before the tornado
        // acts on the vehicle.
        return isFullyDeployed() ? 160 : 110;
    }

    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        if (windSpeedMph > getWindRatingMph()) {
            return true;
        }
        return false;
    }

    // -----------------------------------------------------------------------
    // State queries — subclasses provide the vehicle-specific meaning.
    // -----------------------------------------------------------------------
    public abstract boolean isDeployed();

    public abstract boolean isFullyDeployed();

    // -----------------------------------------------------------------------
    // Interaction — right-click (not sneaking) to board the vehicle.
    // -----------------------------------------------------------------------

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Boarding happens only on the server with the main hand while not sneaking. Sneak-use
        // falls through.
        if (!level().isClientSide() && hand == InteractionHand.MAIN_HAND
                && !player.isSecondaryUseActive()) {
            boardPlayer(player);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.sidedSuccess(level().isClientSide());
    }

    /** Mount a player. No-op if full or already riding this vehicle. */
    public boolean boardPlayer(Player player) {
        // The force flag in startRiding skips the usual riding checks. The seat-count check here
        // still applies.
        if (player.getVehicle() == this || getPassengers().size() >= getMaxPassengers()) {
            return false;
        }
        return player.startRiding(this, true);
    }

    /** One seat by default; override for vehicles with more seats. */
    public int getMaxPassengers() { return 1; }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Only players can ride.
        return getPassengers().size() < getMaxPassengers() && passenger instanceof Player;
    }

    /** The driver is the first passenger. */
    public boolean isDriver(Entity entity) {
        // The seat order decides the driver. Only a Player in seat 0 is the controlling passenger.
        return !getPassengers().isEmpty() && getPassengers().get(0) == entity;
    }

    /** Override to render seated riders. */
    public boolean showSeatedRiders() { return false; }

    /** Does this passenger get the IMAX view? */
    public boolean isImaxViewer(Entity passenger) { return false; }

    /** Per-vehicle model height offset and render scale. */
    public float modelTranslateY() { return 1.5f; }
    public float modelScale() { return 1.0f; }

    @Override
    public boolean isPickable() { return true; }

    @Override
    public boolean isPushable() { return false; }

    @Nullable
    public LivingEntity getControllingPassenger() {
        Entity first = getFirstPassenger();
        return first instanceof Player p ? p : null;
    }

    /** Seats the rider slightly above the vehicle's origin. */
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (this.hasPassenger(passenger)) {
            double yOff = 0.3D;
            callback.accept(passenger, this.getX(), this.getY() + yOff, this.getZ());
        }
    }

    /** True on the client when the local player is the controlling passenger. */
    public boolean isControlledByLocalInstance() {
        // On the server this is always false. Server-side ownership is decided separately in
        // tick().
        if (level().isClientSide) {
            return ClientAccess.isLocalPlayer(getControllingPassenger());
        }
        return false;
    }

    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        return super.getDismountLocationForPassenger(passenger);
    }

    // -----------------------------------------------------------------------
    // Abstract vehicle-specific hooks
    // -----------------------------------------------------------------------
    public abstract void toggleDeploy();

    public abstract void triggerRocketScan(Player player);

    // -----------------------------------------------------------------------
    // Driving input setters.
    // -----------------------------------------------------------------------

    public void setSteeringInput(float steering) {
        this.steeringInput = steering;
    }

    public void setThrottleInput(float throttle) {
        this.throttleInput = throttle;
    }

    public void setBrakingInput(boolean braking) {
        this.brakingInput = braking;
    }

    // -----------------------------------------------------------------------
    // lerpTo — stop server updates from overriding the driver's own motion.
    // -----------------------------------------------------------------------
    
    @Override
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        // Ignore all lerps for a short while after the rider dismounted.
        if (dismountLockTicks > 0) {
            this.customLerpSteps = 0;
            return;
        }
        // While the local player is driving, the client owns this entity's motion;
        // applying the server's lerp target would drag the vehicle back toward a
        // stale position.
        if (this.level().isClientSide && isControlledByLocalInstance()) {
            this.customLerpSteps = 0;
            return;
        }
        this.customLerpX = x;
        this.customLerpY = y;
        this.customLerpZ = z;
        this.customLerpYRot = yRot;
        this.customLerpXRot = xRot;
        // The client glides to the target over 3 ticks, each covering 1/remaining of the gap.
        this.customLerpSteps = 3;
    }

    // -----------------------------------------------------------------------
    // Main tick
    // -----------------------------------------------------------------------
    @Override
    public void tick() {
        super.tick();

        if (dismountLockTicks > 0) dismountLockTicks--;
        if (crashCooldown > 0) crashCooldown--;

        if (isTornadoCarried()) {
            // The carry timeout counts down where motion is owned, on the server or the driver's
            // client. Other clients wait for the synched flag.
            if (!this.level().isClientSide() || isControlledByLocalInstance()) {
                tornadoCarryRefresh--;
                if (tornadoCarryRefresh <= 0) {
                    setTornadoCarried(false);
                }
            }
        }

        // Gravity is applied by hand, before driving or carry logic can read or cancel it.
        // tickTornadoCarry adds VehiclePhysics.GRAVITY back before setting its climb rate.
        if (!this.isNoGravity()) this.setDeltaMovement(this.getDeltaMovement().add(0, -VehiclePhysics.GRAVITY, 0));
        tickDeployAnimation();

        // Physics ownership: on the client that's the local controlling player;
        // on the server it's only while nobody is driving.
        boolean ownsMotion   = this.level().isClientSide() ? isControlledByLocalInstance()
                                                           : this.getControllingPassenger() == null;
        boolean ownsCarry    = isTornadoCarried() && ownsMotion;

        if (ownsMotion) {
            tickCrosswind();
        } else if (this.level().isClientSide()) {
            readAnimationState();
        }

        if (ownsCarry) {
            tickTornadoCarry();
        } else {
            // Ease the locally controlled vehicle's yaw toward its steering target.
            if (isControlledByLocalInstance()) {
                float currentYaw = getYRot();
                // Wrapping takes the short way round. Example: target 170, current -170 gives a
                // delta of -20, not 340, and each tick covers 62% of it.
                float delta = (float) Mth.wrapDegrees((double) (targetYaw - currentYaw));
                float smoothYaw = currentYaw + delta * STEERING_LERP_SPEED;
                setYRot(smoothYaw);
                // Setting yRotO too avoids render interpolation across the eased step.
                yRotO = smoothYaw;
            }
            tickDriving();
        }

        // Server republishes visual state for vehicles without a driver.
        if (!this.level().isClientSide() && this.getControllingPassenger() == null) {
            publishAnimationState(steerAngle, windRollDeg,
                    tornadoRotationX, tornadoRotationY, tornadoRotation);
        }

        // Apply any decaying tornado knockback.
        if (tornadoForce.lengthSqr() > 0) {
            this.setDeltaMovement(this.getDeltaMovement().add(tornadoForce));
            // Knockback decays 20% per tick and is cleared once its length drops under 0.01, about
            // 0.0001 squared.
            tornadoForce = tornadoForce.scale(0.80);
            if (tornadoForce.lengthSqr() < 0.0001) tornadoForce = Vec3.ZERO;
        }

        // Stop climbing once the height cap is reached.
        {
            Vec3 vel = this.getDeltaMovement();
            // The climb cap and the later clamp keep the vehicle at Y ≤ 276. A falling vehicle is
            // never stopped by them.
            if (this.getY() >= 276.0 && vel.y > 0) {
                this.setDeltaMovement(vel.x, 0.0, vel.z);
            }
        }


        // Rebuild bbox so the collision sweep uses the current spec dimensions.
        this.setBoundingBox(this.makeBoundingBox());

        // Move with collision; a horizontal hit triggers the wall-impact response.
        this.move(MoverType.SELF, this.getDeltaMovement());
        if (this.horizontalCollision) {
            VehiclePhysics.onWallImpact(this, getSpec());
        }
        // Runs after the move so a vehicle that ended inside blocks is lifted out this same tick.
        pushOutOfTerrain();

        // Hard height cap after moving.
        if (this.getY() > 276.0) this.setPos(this.getX(), 276.0, this.getZ());

        // Client-only position interpolation toward the last server target. The
        // locally driven vehicle owns its motion and skips it.
        if (this.level().isClientSide) {
            // The driver's client discards pending lerps, so any queued server target can't pull
            // the vehicle back.
            if (isControlledByLocalInstance()) {
                this.customLerpSteps = 0;
            } else if (customLerpSteps > 0) {
                double lerpX = this.getX() + (customLerpX - this.getX()) / customLerpSteps;
                double lerpY = this.getY() + (customLerpY - this.getY()) / customLerpSteps;
                double lerpZ = this.getZ() + (customLerpZ - this.getZ()) / customLerpSteps;
                // The yaw delta is wrapped, so lerping across ±180 turns the short way.
                double lerpYawDelta = Mth.wrapDegrees(customLerpYRot - this.getYRot());
                this.setYRot(this.getYRot() + (float) lerpYawDelta / customLerpSteps);
                this.setXRot(this.getXRot() + (float) (customLerpXRot - this.getXRot()) / customLerpSteps);
                customLerpSteps--;
                this.setPos(lerpX, lerpY, lerpZ);
                this.setRot(this.getYRot(), this.getXRot());
            }
        }

        // Drag.
        Vec3 motion = this.getDeltaMovement();
        boolean driven = this.getControllingPassenger() != null;
        if (this.onGround()) {
            // Only undriven vehicles get ground friction. Friction also zeroes vertical motion on
            // the ground, and a driver's speed is left to VehiclePhysics.
            if (!driven) {
                this.setDeltaMovement(motion.x * 0.6, 0, motion.z * 0.6);
                currentSpeed *= 0.6f;
                lateralSpeed *= 0.6f;
            }
            // The tumble angles wrap into -180..180 and shrink by 20% per grounded tick, so a
            // landed vehicle settles upright.
            tornadoRotation  = (float) Mth.wrapDegrees((double) tornadoRotation)  * 0.8f;
            tornadoRotationX = (float) Mth.wrapDegrees((double) tornadoRotationX) * 0.8f;
            tornadoRotationY = (float) Mth.wrapDegrees((double) tornadoRotationY) * 0.8f;
        } else if (!driven) {
            this.setDeltaMovement(motion.x * 0.98, motion.y * 0.98, motion.z * 0.98);
        }

        // Client-only effects: tyre dust (not while carried), tyre marks and damage smoke.
        if (this.level().isClientSide()) {
            if (!isTornadoCarried()) {
                VehiclePhysics.spawnTyreDust(this, getSpec());
            }
            VehiclePhysics.spawnTyreMarks(this, getSpec());
            VehicleDamage.spawnDamageSmoke(this);
        }

        // Server: crash/landing impacts damage the structure.
        tickStructuralDamage();

        updateHullParts();
    }

    /**
     * Server-side structural damage model: a sudden drop in horizontal travel
     * between ticks → impact damage; touching down after a descent → landing damage.
     */
    private void tickStructuralDamage() {
        if (this.level().isClientSide() || !isAlive()) return;

        double dx = this.getX() - this.xo;
        double dz = this.getZ() - this.zo;
        double travelled = Math.sqrt(dx * dx + dz * dz);

        double lost = prevTravelHoriz - travelled;
        // Impact counts only if last tick moved more than 0.3 and at least 0.12 of it was lost.
        // Example: 0.8 then 0.5 loses 0.3, which counts. An 8-tick grace then stops one crash
        // counting repeatedly.
        if (prevTravelHoriz > 0.3 && lost > 0.12 && crashGrace <= 0) {
            // Returns at once on destruction so no further state is written for a removed entity.
            if (damageVehicle(VehicleDamage.impactDamage(lost))) return; // destroyed
            crashGrace = 8;
        }
        prevTravelHoriz = travelled;
        if (crashGrace > 0) crashGrace--;

        boolean grounded = this.onGround();
        // Landing damage needs more than 0.4 downward speed on the tick before touchdown.
        if (grounded && !wasOnGround && prevDescent > 0.4) {
            if (damageVehicle(VehicleDamage.landingDamage(prevDescent))) return;
        }
        wasOnGround = grounded;
        // Descent is sampled after move and drag, so it is the speed carried into the next tick.
        prevDescent = grounded ? 0.0 : Math.max(0.0, -this.getDeltaMovement().y);
    }

    /**
     * If the box is stuck in terrain, lift it by the smallest step (up to 1.3
     * blocks) that frees it; deeper overlaps are left alone.
     */
    private void pushOutOfTerrain() {
        if (isTornadoCarried() || noPhysics) return;
        AABB box = this.getBoundingBox().deflate(0.03);
        if (this.level().noBlockCollision(this, box)) return;

        // Up to 10 steps of 0.12, reaching 1.20. The 1.30 bound is never hit exactly. Deflating by
        // 0.03 ignores grazing contact.
        for (double lift = 0.12; lift <= 1.30; lift += 0.12) {
            if (this.level().noBlockCollision(this, box.move(0.0, lift, 0.0))) {
                this.setPos(this.getX(), this.getY() + lift, this.getZ());
                Vec3 dm = this.getDeltaMovement();
                // Only downward velocity is cancelled, so a lifted vehicle doesn't sink straight
                // back.
                if (dm.y < 0.0) this.setDeltaMovement(dm.x, 0.0, dm.z);
                return;
            }
        }
    }

    // -----------------------------------------------------------------------
    // Tornado carry — lift, orbit and tumble.
    // -----------------------------------------------------------------------
    public void tickTornadoCarry() {
        currentSpeed *= 0.92f;
        this.entityData.set(DATA_SPEED, currentSpeed);

        Vec3 vel = this.getDeltaMovement();
        VehicleSpec spec = getSpec();

        // Wind speed in m/s from the carrying tornado's mph.
        double windMs = Math.max(carryWindMph, 1) * VehicleSpec.MPH_TO_MS;
        Vec3 flow = VehicleAero.flowAt(position(), tornadoCarryPos, windMs, 24.0);
        // Grip builds up over 80 ticks of being carried and adds an updraft.
        carryTicks++;
        // Grip rises linearly to 1 over 80 ticks. At full grip the updraft adds 85% of wind speed,
        // so 67 m/s adds about 57 m/s.
        double grip = Mth.clamp(carryTicks / 80.0, 0.0, 1.0);
        flow = new Vec3(flow.x, flow.y + windMs * 0.85 * grip, flow.z);
        VehicleAero.Load load = VehicleAero.compute(spec, getYRot(), flow, isFullyDeployed());

        // Vertical: move toward a target climb rate set by lift/weight.
        double lw = load.liftToWeight(spec.massKg);
        // Lift/weight of 1 hovers. Each unit above adds 0.85 blocks/tick of target climb, clamped
        // to -0.30..0.75. Velocity closes 40% of the gap per tick.
        double targetVy = Mth.clamp((lw - 1.0) * 0.85, -0.30, 0.75);
        double vyNoGrav = isNoGravity() ? vel.y : vel.y + VehiclePhysics.GRAVITY;
        double ny = vyNoGrav + (targetVy - vyNoGrav) * 0.4;

        // Horizontal: aerodynamic push in the vehicle frame, plus an inward pull
        // and tangential swirl around the tornado scaled by lift/weight.
        double yaw = Math.toRadians(getYRot());
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);   // vehicle forward
        double rx = Math.cos(yaw),  rz = Math.sin(yaw);   // vehicle right
        // The mass is floored at 500 kg so light specs don't get extreme accelerations.
        double invMass = 1.0 / Math.max(500.0, spec.massKg);
        double aX = (load.axialN()   * fx + load.lateralN() * rx) * invMass;
        double aZ = (load.axialN()   * fz + load.lateralN() * rz) * invMass;
        double dvx = Mth.clamp(VehicleAero.accelToBpt(aX), -0.30, 0.30);
        double dvz = Mth.clamp(VehicleAero.accelToBpt(aZ), -0.30, 0.30);

        // Orbit strength follows lift/weight up to 1. A vehicle that isn't lifting gets no inward
        // pull or swirl, only its aero push.
        double orbit = Mth.clamp(lw, 0.0, 1.0);
        double dx = tornadoCarryPos.x - getX(), dz = tornadoCarryPos.z - getZ();
        double hdist = Math.sqrt(dx * dx + dz * dz);
        // Near the core (within 0.01) the direction is zeroed to avoid dividing by almost zero.
        double nx = hdist > 0.01 ? dx / hdist : 0, nz = hdist > 0.01 ? dz / hdist : 0;
        // The tangent is the inward direction turned 90°, so every carried vehicle swirls the same
        // way.
        double targetVx = (0.10 * nx + 0.16 * -nz) * orbit;   // pull inward + swirl tangent
        double targetVz = (0.10 * nz + 0.16 * nx) * orbit;

        this.setDeltaMovement(
                vel.x + (targetVx - vel.x) * 0.12 * orbit + dvx * (1.0 - orbit * 0.5),
                ny,
                vel.z + (targetVz - vel.z) * 0.12 * orbit + dvz * (1.0 - orbit * 0.5));

        // Tumble driven by the aerodynamic moments, amplified with altitude.
        float heightFactor = Math.min(3.0F, 1.0F + (float) Math.max(0.0, getY() - 70.0) * 0.012F);
        float rollRate  = (float) Mth.clamp((load.rollRatio()  - 0.55) * 7.0, 0.0, 11.0);
        float pitchRate = (float) Mth.clamp((load.pitchRatio() - 0.55) * 7.0, 0.0, 7.0);
        float spin      = (float) Mth.clamp(load.yawNm() * invMass * 0.06, -7.0, 7.0);
        tornadoRotationX += rollRate
                * Math.signum(load.lateralN() == 0 ? 1.0 : load.lateralN());
        tornadoRotationY += pitchRate;
        tornadoRotation  += (2.0F + spin) * heightFactor * (0.35F + 0.65F * (float) orbit);

        resetFallDistance();
        // Forces a motion update to clients every carry tick.
        this.hurtMarked = true;
    }

    /**
     * Grounded crosswind. While ambient wind is fresh and the vehicle isn't
     * carried, lateral force beyond what the tyres can hold pushes the body
     * sideways, and the wind load sets a visual lean. Otherwise the lean decays.
     */
    protected void tickCrosswind() {
        // The wind expires 6 ticks after the last setAmbientWind. The lean then decays 10% per
        // tick and snaps to 0 below 0.05°.
        if (ambientWindRefresh <= 0 || isTornadoCarried()) {
            windRollDeg *= 0.9f;
            if (Math.abs(windRollDeg) < 0.05f) windRollDeg = 0.0f;
            return;
        }
        --ambientWindRefresh;
        VehicleSpec spec = getSpec();
        VehicleAero.Load load = VehicleAero.compute(spec, getYRot(), ambientWind, isFullyDeployed());
        double invMass = 1.0 / Math.max(500.0, spec.massKg);

        // Tires hold part of the lateral load; the remainder pushes the body sideways.
        double slipN = Math.max(0.0, Math.abs(load.lateralN()) - spec.tractionN * 0.55);
        if (slipN > 1.0) {
            double yaw = Math.toRadians(getYRot());
            double push = Mth.clamp(VehicleAero.accelToBpt(slipN * invMass), 0.0, 0.06)
                    * Math.signum(load.lateralN());
            Vec3 v = getDeltaMovement();
            setDeltaMovement(
                    v.x + Math.cos(yaw) * push,
                    v.y,
                    v.z + Math.sin(yaw) * push);
            this.hurtMarked = true;
        }
        // Lean proportional to the roll load, capped at 1.3× the spec's max roll.
        float lean = (float) Mth.clamp(load.rollRatio() * spec.maxRollDeg, 0.0, spec.maxRollDeg * 1.3);
        windRollDeg = (float) Math.signum(load.lateralN()) * lean;
    }

    public void setAmbientWind(Vec3 flowMs, int windMph) {
        ambientWind = flowMs;
        ambientWindMph = windMph;
        ambientWindRefresh = 6;
    }

    /**
     * Stale wind reports 0 mph.
     */
    public int getAmbientWindMph() { return ambientWindRefresh > 0 ? ambientWindMph : 0; }

    /** Deploy animation. Called every tick before driving logic. */
    protected abstract void tickDeployAnimation();

    /**
     * Write the animation state into the synched floats, only when a value
     * has moved past its deadband.
     */
    private void publishAnimationState(float steer, float windRoll,
                                       float tumbleX, float tumbleY, float tumbleZ) {
        setAnimIfChanged(DATA_ANIM_STEER,       steer,            0.2f);
        setAnimIfChanged(DATA_ANIM_WINDROLL,    windRoll,         0.15f);
        setAnimIfChanged(DATA_ANIM_TUMBLE_X,    Mth.wrapDegrees(tumbleX), 0.5f);
        setAnimIfChanged(DATA_ANIM_TUMBLE_Y,    Mth.wrapDegrees(tumbleY), 0.5f);
        setAnimIfChanged(DATA_ANIM_TUMBLE_Z,    Mth.wrapDegrees(tumbleZ), 0.5f);
    }

    /**
     * Adopt animation state reported for the driver and republish it to the
     * synched data.
     */
    public void applyDriverAnimationState(float steer, float windRoll,
                                          float tumbleX, float tumbleY, float tumbleZ) {
        this.steerAngle     = steer;
        this.windRollDeg    = windRoll;
        this.tornadoRotationX = tumbleX;
        this.tornadoRotationY = tumbleY;
        this.tornadoRotation  = tumbleZ;
        publishAnimationState(steer, windRoll, tumbleX, tumbleY, tumbleZ);
    }

    private void setAnimIfChanged(EntityDataAccessor<Float> key, float value, float deadband) {
        // The deadband compares against the last published value, so slow drift is sent once it
        // adds up past the deadband.
        if (Math.abs(entityData.get(key) - value) >= deadband) {
            entityData.set(key, value);
        }
    }

    /** Read the synched animation state. Tumble takes the short way around
     *  so accumulated rotations don't snap when the wrapped value crosses 180°. */
    private void readAnimationState() {
        steerAngle      = entityData.get(DATA_ANIM_STEER);
        windRollDeg     = entityData.get(DATA_ANIM_WINDROLL);
        tornadoRotationX = unwrapToward(tornadoRotationX, entityData.get(DATA_ANIM_TUMBLE_X));
        tornadoRotationY = unwrapToward(tornadoRotationY, entityData.get(DATA_ANIM_TUMBLE_Y));
        tornadoRotation  = unwrapToward(tornadoRotation,  entityData.get(DATA_ANIM_TUMBLE_Z));
    }

    /**
     * Example: current 710, wrapped target -20 gives 710 + wrap(-730) = 710 - 10 = 700. Continuity
     * is kept across the wrap.
     */
    private static float unwrapToward(float current, float wrappedTarget) {
        return current + (float) Mth.wrapDegrees((double) (wrappedTarget - current));
    }

    /** Per-tick driving logic, implemented per vehicle. */
    protected abstract void tickDriving();

    /** A tornado acts on the vehicle. */
    public abstract boolean handleTornadoForce(EFScale scale, Vec3 tornadoPos, double distanceToCenter);

    public void logExtreme(String eventContext) {
        // Default no-op; subclasses can override.
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        setDeployState(tag.getInt("DeployState"));
        // Old saves without Condition keep -1 and load at full health.
        if (tag.contains("Condition")) entityData.set(DATA_HEALTH, tag.getFloat("Condition"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("DeployState", getDeployState());
        // Saves the effective health, so a never-set value is stored as max.
        tag.putFloat("Condition", getVehicleHealth());
    }

    /** On boarding: steer from the heading the vehicle was placed with. */
    @Override
    protected void addPassenger(Entity passenger) {
        super.addPassenger(passenger);
        targetYaw = getYRot();
    }

    /**
     * On dismount: start the lerp lock, clear all driving state, stop the
     * vehicle, and on the server force a teleport sync of its position.
     */
    @Override
    protected void removePassenger(Entity passenger) {
        // For 40 ticks, lerps are ignored so stale driver-era positions don't yank the parked
        // vehicle.
        dismountLockTicks = 40;
        customLerpSteps = 0;
        steeringInput = 0.0f;
        throttleInput = 0.0f;
        brakingInput = false;
        currentSpeed = 0.0f;
        lateralSpeed = 0.0f;
        steerAngle = 0.0f;
        renderSteerAngle = 0.0f;
        yawRate = 0.0f;
        slipAngleDeg = 0.0f;
        climbingStep = false;
        targetYaw = getYRot();
        // Stop the vehicle outright.
        setDeltaMovement(Vec3.ZERO);
        setTornadoCarried(false);
        prevTravelHoriz = 0.0;
        prevDescent = 0.0;
        wasOnGround = true;
        // 10 ticks of grace stop the sudden stop from counting as a crash impact.
        crashGrace = 10;
        if (!this.level().isClientSide() && this.level() instanceof ServerLevel sl) {
            // Force a fresh position sync to clients.
            this.hasImpulse = true;
            this.hurtMarked = true;
            sl.getChunkSource().broadcast(this, new ClientboundTeleportEntityPacket(this));
        }
        // State is cleared before super removes the passenger, so the old driver sees the vehicle
        // already stopped.
        super.removePassenger(passenger);
    }

}
