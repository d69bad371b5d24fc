/*
 * Runs a three-seat tornado vehicle on top of the shared base class. It adds a deploy cycle,
 * headlights that place a light block, and an IMAX viewing state. The deploy state goes from
 * undeployed to deploying to deployed to undeploying and back. toggleDeploy starts each
 * transition, and tickDeployAnimation finishes it after a fixed tick count. Full deployment raises
 * the tornado-force and wind-speed thresholds. Each server tick places at most one tracked light
 * ahead of the vehicle and recomputes the synched IMAX flag, which positionRider reads so the
 * local viewer's camera sits at the perch instead of a seat.
 */
package net.lansario.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModItems;
import net.lansario.init.ModSounds;
import net.lansario.util.ClientAccess;

/**
 * Tornado Intercept Vehicle Mark 2 — physics-driven vehicle with a deployable
 * mode, headlights and an IMAX viewing seat. Seats: 0=driver, 1=second seat, 2=IMAX.
 */
public class TIV2Entity extends BaseTornadoVehicleEntity {

    // ── Deploy animation states ──────────────────────────────────────────────
    public static final int STATE_UNDEPLOYED  = 0;
    public static final int STATE_DEPLOYING   = 1;
    public static final int STATE_DEPLOYED    = 2;
    public static final int STATE_UNDEPLOYING = 3;

    /**
     * Number of ticks each transition runs; tickDeployAnimation counts animationTick up from 0 to
     * this value before the server switches to the end state.
     */
    private static final int DEPLOYING_TICKS   = 160;
    private static final int UNDEPLOYING_TICKS = 160;
    /**
     * Compared with strict greater-than, so a 250 mph wind does not affect a fully deployed
     * vehicle but 251 does; every state other than fully deployed, deploying included, uses 130.
     */
    public static final int DEPLOYED_WIND_THRESHOLD_MPH = 250;
    public static final int UNDEPLOYED_WIND_THRESHOLD_MPH = 130;

    // IMAX seat index in MC passenger list — driver is seat 0
    private static final int IMAX_SEAT_INDEX = 2;

    // ── Synched data ─────────────────────────────────────────────────────────
    private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS =
            SynchedEntityData.defineId(TIV2Entity.class, EntityDataSerializers.BOOLEAN);
    /**
     * True while the IMAX seat is filled or the driver has switched on IMAX view; only the server
     * writes it in tick, and clients read it through isImaxActive.
     */
    private static final EntityDataAccessor<Boolean> DATA_IMAX_ACTIVE =
            SynchedEntityData.defineId(TIV2Entity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Position of the light block this entity last placed, or null when none is tracked; it lets
     * the old light be cleared before a new one is placed or when the vehicle is removed.
     */
    private BlockPos currentLightPos = null;

    /** Lets the driver use the IMAX view while the IMAX seat is empty. */
    public boolean driverImaxView = false;

    // ── Seat pivot data ──────────────────────────────────────────────────────
    // [pivotX, pivotY, pivotZ] in model units (16 = 1 block)
    private static final float[][] SEAT_PIVOTS = {
        {  6.1f, 12.702f, -0.4679f },  // driver
        { -9.9f, 12.702f, -0.4679f },  // second seat
        { -1.9f,  3.702f, 23.5321f },  // IMAX seat
    };

    // IMAX perch in model units
    private static final float IMAX_X =  0.0141f;
    private static final float IMAX_Y = -14.6897f;
    private static final float IMAX_Z =  25.2591f;

    // Constant riding offset applied to all seats
    private static final double SIT_OFFSET = 0.4;

    public TIV2Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    // ── BaseTornadoVehicleEntity overrides ───────────────────────────────────

    @Override
    public VehicleSpec getSpec() { return VehicleSpec.TIV2; }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Base entries are defined first; both flags start false, so a new vehicle has headlights
        // off and IMAX inactive until tick or saved data changes them.
        super.defineSynchedData(builder);
        builder.define(DATA_HEADLIGHTS, false);
        builder.define(DATA_IMAX_ACTIVE, false);
    }

    public boolean isImaxActive() {
        return entityData.get(DATA_IMAX_ACTIVE);
    }

    public boolean isImaxSeatOccupied() {
        // Index 2 exists only when at least three passengers ride: with two riders, size 2 is not
        // above 2 and the seat counts as free.
        return getPassengers().size() > IMAX_SEAT_INDEX;
    }

    public void toggleDriverImaxView() {
        // The toggle does nothing while the IMAX seat is taken; tick also clears it then, so the
        // driver's view cannot stay on under an occupant.
        if (!isImaxSeatOccupied()) driverImaxView = !driverImaxView;
    }

    @Override
    public boolean isImaxViewer(Entity passenger) {
        // indexOf gives -1 for a non-passenger, so such entities are never IMAX viewers.
        int idx = getPassengers().indexOf(passenger);
        if (idx == IMAX_SEAT_INDEX) return true;
        // The driver qualifies through the synched flag, not the server-only driverImaxView field,
        // so clients get the same answer; with the seat empty the flag equals the server's
        // driverImaxView.
        return idx == 0 && isImaxActive() && !isImaxSeatOccupied();
    }

    @Override
    public int getMaxPassengers() { return 3; }

    @Override
    public boolean showSeatedRiders() {
        return true;
    }

    @Override
    public boolean areHeadlightsOn() { return entityData.get(DATA_HEADLIGHTS); }

    public void setHeadlightsOn(boolean on) { entityData.set(DATA_HEADLIGHTS, on); }

    public void toggleHeadlights() {
        setHeadlightsOn(!areHeadlightsOn());
    }

    // ── Deploy state helpers ─────────────────────────────────────────────────

    @Override
    public boolean isDeployed() {
        int state = getDeployState();
        // DEPLOYING already counts here, for example for the scan check, while force thresholds
        // use isFullyDeployed and wait for DEPLOYED.
        return state == STATE_DEPLOYED || state == STATE_DEPLOYING;
    }

    @Override
    public boolean isFullyDeployed() {
        return getDeployState() == STATE_DEPLOYED;
    }

    @Override
    public void toggleDeploy() {
        int state = getDeployState();
        if (state == STATE_UNDEPLOYED) {
            // animationTick restarts the transition count, and currentSpeed is zeroed so the
            // vehicle stops as deployment begins.
            setDeployState(STATE_DEPLOYING);
            animationTick = 0;
            currentSpeed = 0.0f;
            playDeploySound(true);
        } else if (state == STATE_DEPLOYED) {
            setDeployState(STATE_UNDEPLOYING);
            animationTick = 0;
            playDeploySound(false);
        }
        // Ignore toggle during transitions
    }

    private void playDeploySound(boolean deploying) {
        // Played only on the server with a null player, so nearby clients hear it, the toggling
        // player included.
        if (!level().isClientSide()) {
            level().playSound(null, getX(), getY(), getZ(),
                    deploying ? ModSounds.TIV2_DEPLOY.get() : ModSounds.TIV2_UNDEPLOY.get(),
                    SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
    }

    @Override
    public void triggerRocketScan(Player player) {
        if (!isDeployed()) {
            player.displayClientMessage(Component.literal("§cTIV2 must be deployed to scan!"), true);
            return;
        }
        // Searches a box grown 300 blocks on each side of the vehicle's bounds, then keeps the
        // smallest squared distance, which orders tornadoes the same as true distance.
        List<TornadoEntity> tornadoes = level().getEntitiesOfClass(
                TornadoEntity.class, getBoundingBox().inflate(300.0));
        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            double dist = t.distanceToSqr(this);
            if (dist < minDist) {
                minDist = dist;
                nearest = t;
            }
        }
        // With no tornado in range nothing is marked and no message is sent.
        if (nearest != null) {
            nearest.setScanned(true);
            EFScale ef = nearest.getEFScale();
            int wind = nearest.getCurrentWindSpeedKmh();
            // Truncating conversion: 200 km/h gives 124.27, reported as 124 mph.
            int mph = (int) (wind * 0.621371);
            player.sendSystemMessage(Component.literal("§8[§bTIV2§8]-Tornado: §e" + ef.getDisplayName() + " §8| §fWind: §c" + wind + " km/h (" + mph + " mph)"));
        }
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    protected void tickDeployAnimation() {
        int state = getDeployState();
        if (state == STATE_DEPLOYING) {
            // Counts up to 160 and holds there; on the next tick the server switches to DEPLOYED,
            // while the client only holds the count at 160.
            if (animationTick < DEPLOYING_TICKS) {
                animationTick++;
            } else {
                if (!level().isClientSide()) setDeployState(STATE_DEPLOYED);
            }
        } else if (state == STATE_UNDEPLOYING) {
            if (animationTick < UNDEPLOYING_TICKS) {
                animationTick++;
            } else {
                if (!level().isClientSide()) setDeployState(STATE_UNDEPLOYED);
            }
        } else {
            // UNDEPLOYED or DEPLOYED: idle animation
            animationTick++;
        }
    }

    @Override
    protected void tickDriving() {
        tickPhysicsDriving();
    }

    @Override
    public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
        // Undeployed: affected from EF3 (index 3). Deployed: only from EF5 (index 5).
        int efOrdinal = ef.ordinal();
        // Deploying counts as not fully deployed here, so it still uses the EF3 threshold.
        if (isFullyDeployed()) {
            return efOrdinal >= 5;
        }
        return efOrdinal >= 3;
    }

    @Override
    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        if (isFullyDeployed()) {
            return windSpeedMph > DEPLOYED_WIND_THRESHOLD_MPH;
        }
        return windSpeedMph > UNDEPLOYED_WIND_THRESHOLD_MPH;
    }

    @Override
    public int getWindRatingMph() {
        return isFullyDeployed() ? DEPLOYED_WIND_THRESHOLD_MPH : UNDEPLOYED_WIND_THRESHOLD_MPH;
    }

    // ── positionRider override (IMAX riding offset) ──────────────────────────

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (!hasPassenger(passenger)) return;
        double yawRad = Math.toRadians(getYRot());

        // ─ IMAX view: only the local client places its own camera at the perch ─
        if (level().isClientSide() && ClientAccess.isLocalPlayer(passenger) && isImaxViewer(passenger)) {
            // IMAX perch converted to blocks
            double ibx = IMAX_X / 16.0;
            double iby = IMAX_Y / 16.0;
            double ibz = IMAX_Z / 16.0;

            // Same rotation as the seats: at yaw 0, camX is x minus 0.0141/16 and camZ is z plus
            // 25.2591/16, about 1.58 blocks along +Z.
            double camX = getX() - ibx * Math.cos(yawRad) - ibz * Math.sin(yawRad);
            double camZ = getZ() - ibx * Math.sin(yawRad) + ibz * Math.cos(yawRad);
            // IMAX_Y is negative, so this is about y + 1.5 + 0.918 minus eye height, which puts
            // the eyes rather than the feet at the perch.
            double camY = (getY() + 1.5) - iby - passenger.getEyeHeight();

            callback.accept(passenger, camX, camY, camZ);
            if (passenger instanceof LivingEntity living) {
                living.yBodyRot = getYRot() + 180.0f;
            }
            // Skips normal seat placement for this rider on this client only; the server and other
            // clients still place the same passenger on its seat.
            return;
        }

        // ── Normal seat positioning ─────────────────────────────────────────
        int idx = getPassengers().indexOf(passenger);
        // An index outside the pivot table falls back to the driver pivot.
        if (idx < 0 || idx >= SEAT_PIVOTS.length) idx = 0;

        float[] pivot = SEAT_PIVOTS[idx];

        // Pivot in blocks
        double bx = pivot[0] / 16.0;
        double by = pivot[1] / 16.0;
        double bz = pivot[2] / 16.0;

        // Rotate the pivot by the vehicle yaw and offset it from the entity position
        double worldX = getX() - bx * Math.cos(yawRad) - bz * Math.sin(yawRad);
        double worldZ = getZ() - bx * Math.sin(yawRad) + bz * Math.cos(yawRad);
        // Driver at yaw 0: bx = 0.38125, bz ≈ -0.0292 and by ≈ 0.7939, giving x - 0.381, z - 0.029
        // and y + 1.5 - 0.794 - 0.4 ≈ y + 0.306.
        double worldY = (getY() + 1.5) - by - SIT_OFFSET;

        callback.accept(passenger, worldX, worldY, worldZ);

        if (passenger instanceof LivingEntity living) {
            // The body faces opposite the vehicle yaw, the same as in the IMAX branch.
            living.yBodyRot = getYRot() + 180.0f;
        }
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    public void tick() {
        super.tick();
        tickHeadlights();
        // Rebuilt every tick so the box follows whatever makeBoundingBox returns for the current
        // state.
        setBoundingBox(makeBoundingBox());
        if (!level().isClientSide()) {
            boolean occupied = isImaxSeatOccupied();
            // A rider in the IMAX seat overrides and resets the driver's toggle.
            if (occupied) driverImaxView = false;
            boolean active = occupied || driverImaxView;
            // Writes the synched flag only when its value changes.
            if (active != isImaxActive()) {
                entityData.set(DATA_IMAX_ACTIVE, active);
            }
        }
    }

    private void tickHeadlights() {
        if (level().isClientSide()) return;

        if (areHeadlightsOn()) {
            // Calculate a spot ~5 blocks in front
            double yaw = Math.toRadians(getYRot());
            double forwardDistance = 5.0;

            int lightX = Mth.floor(getX() + Math.sin(yaw) * forwardDistance);
            int lightY = Mth.floor(getY() + 1.2);
            int lightZ = Mth.floor(getZ() - Math.cos(yaw) * forwardDistance);

            BlockPos targetPos = new BlockPos(lightX, lightY, lightZ);

            // Work happens only when the target block changes; the old light is removed first, so
            // at most one tracked light exists.
            if (currentLightPos == null || !currentLightPos.equals(targetPos)) {
                removeLight();
                BlockState targetState = level().getBlockState(targetPos);
                // Places only into air or an existing light block; otherwise currentLightPos stays
                // null and the next tick tries the same spot again.
                if (targetState.isAir() || targetState.is(Blocks.LIGHT)) {
                    level().setBlockAndUpdate(targetPos, Blocks.LIGHT.defaultBlockState()
                            .setValue(LightBlock.LEVEL, 15));
                    currentLightPos = targetPos;
                }
            }
        } else {
            removeLight();
        }
    }

    private void removeLight() {
        if (currentLightPos != null) {
            // Clears the block only if it is still a light block, so a block placed there since is
            // left alone; the tracked position is dropped either way.
            if (level().getBlockState(currentLightPos).is(Blocks.LIGHT)) {
                level().setBlockAndUpdate(currentLightPos, Blocks.AIR.defaultBlockState());
            }
            currentLightPos = null;
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Server-side cleanup runs before removal so the light block does not outlive the vehicle.
        if (!level().isClientSide()) removeLight();
        super.remove(reason);
    }

    // ── Damage and NBT ───────────────────────────────────────────────────────

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Immune to environmental damage sources
        if (source.is(DamageTypeTags.IS_FIRE) || 
            source.is(DamageTypeTags.IS_LIGHTNING) ||
            source.is(DamageTypeTags.IS_EXPLOSION) ||
            source.is(DamageTypeTags.IS_FALL) ||
            source.is(DamageTypeTags.IS_DROWNING) ||
            source.is(DamageTypeTags.IS_FREEZING)) {
            // Returning false ignores fire, lightning, explosion, fall, drowning and freezing
            // damage entirely.
            return false;
        }

        // Instant break for players
        if (source.getEntity() instanceof Player && !level().isClientSide() && !isRemoved()) {
            // Passengers are ejected before discard, then the item drops at the vehicle's
            // position; the isRemoved check stops a second hit in the same tick from dropping
            // another item.
            ejectPassengers();
            discard();
            spawnAtLocation(ModItems.TIV2_ITEM.get());
            return true;
        }

        // Any other non-player damage is ignored too, so only a player can break the vehicle.
        return false;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Only the headlight flag is saved and restored, and a missing key reads as false; the
        // IMAX flag is recomputed each server tick and the light position is not stored.
        setHeadlightsOn(tag.getBoolean("Headlights"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Headlights", areHeadlightsOn());
    }
}
