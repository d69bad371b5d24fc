/*
 * Runs a four-seat tornado cannon with 60-tick deploy and undeploy cycles, a scan that reports the
 * nearest tornado to the player who asked, and wind checks plus a wind rating that follow the
 * deploy state. toggleDeploy resets animationTick and starts a transition that tickDeployAnimation
 * completes on the server. isDeployed gates scanning, while isFullyDeployed selects the higher
 * thresholds. Each tick runs the base tick, then headlight placement on the server, then a
 * bounding-box rebuild. Riders sit at four yaw-rotated pivots chosen by their index in the
 * passenger list.
 */
package net.lansario.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * DOM3 – 4-seater mobile tornado cannon.
 *
 * Adds to BaseTornadoVehicleEntity:
 *   • Headlight SynchedEntityData accessor.
 *   • 4-seat positioning at per-seat pivots.
 *   • Deploying/undeploying timings (60 ticks each).
 *   • Tornado-response thresholds by EF scale and wind speed.
 *   • Tick hook for headlight light-placement.
 */
public class DOM3Entity extends BaseTornadoVehicleEntity {

    /** Deploy-animation state constants. */
    public static final int STATE_UNDEPLOYED  = 0;
    /**
     * isDeployed accepts DEPLOYED and DEPLOYING, but isFullyDeployed accepts DEPLOYED only.
     */
    public static final int STATE_DEPLOYING   = 1;
    public static final int STATE_DEPLOYED    = 2;
    public static final int STATE_UNDEPLOYING = 3;

    /** Deployment animation duration in ticks (60 = 3 seconds at 20 TPS). */
    private static final int DEPLOYING_TICKS   = 60;
    /**
     * After 60 counted ticks the server flips the state on the next tick, so 61 server ticks pass
     * from the toggle to the new state.
     */
    private static final int UNDEPLOYING_TICKS = 60;

    /** Wind speed (MPH) above which a tornado affects the vehicle while fully deployed. */
    public static final int DEPLOYED_WIND_THRESHOLD_MPH   = 240;
    /** Wind speed (MPH) above which a tornado affects the vehicle while not fully deployed. */
    public static final int UNDEPLOYED_WIND_THRESHOLD_MPH = 130;

    /** SynchedEntityData accessor for the headlight flag. */
    private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS =
            SynchedEntityData.defineId(DOM3Entity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Per-seat pivot offsets in model units (1/16 block).
     */
    private static final float[][] SEAT_PIVOTS = {
            {  6.7f, 11.202f, -4.4679f },  // seat 0
            { -9.5f, 11.202f, -4.4679f },  // seat 1
            {  6.7f, 11.202f, 18.5321f },  // seat 2
            { -9.5f, 11.202f, 18.5321f },  // seat 3
    };

    /** Vertical offset subtracted from the seat height. */
    private static final double SIT_OFFSET = 0.4;
    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    /** Track the light block position so we can remove it when headlights go out. */
    private BlockPos currentLightPos = null;

    /**
     * The headlight flag is registered in defineSynchedData, and currentLightPos starts null, so
     * no light block is tracked until the server places one.
     */
    public DOM3Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public VehicleSpec getSpec() {
        return VehicleSpec.DOM3;
    }

    // -------------------------------------------------------------------------
    // Synched data
    // -------------------------------------------------------------------------

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HEADLIGHTS, false);
    }

    /**
     * Four seats match the four SEAT_PIVOTS rows, and positionRider maps any index outside 0..3 to
     * seat 0.
     */
    @Override
    public int getMaxPassengers() {
        return 4;
    }

    @Override
    public boolean showSeatedRiders() {
        return true;
    }

    /** @return true if forward headlights are currently enabled. */
    @Override
    public boolean areHeadlightsOn() {
        return this.entityData.get(DATA_HEADLIGHTS);
    }

    /** Set the headlights on or off. */
    public void setHeadlightsOn(boolean on) {
        this.entityData.set(DATA_HEADLIGHTS, on);
    }

    /**
     * Flips the synced flag, and tickHeadlights places or removes the light on the next server
     * tick.
     */
    public void toggleHeadlights() {
        setHeadlightsOn(!areHeadlightsOn());
    }

    // -------------------------------------------------------------------------
    // Deploy state machine
    // -------------------------------------------------------------------------

    @Override
    public boolean isDeployed() {
        int s = getDeployState();
        // DEPLOYING already counts, so a scan can start during the deploy animation but not while
        // packing up.
        return s == STATE_DEPLOYED || s == STATE_DEPLOYING;
    }

    @Override
    public boolean isFullyDeployed() {
        return getDeployState() == STATE_DEPLOYED;
    }

    /**
     * A press during either transition is ignored. Starting to deploy also stops the vehicle by
     * zeroing currentSpeed; undeploying leaves speed as it is.
     */
    @Override
    public void toggleDeploy() {
        int state = getDeployState();
        if (state == STATE_UNDEPLOYED) {
            setDeployState(STATE_DEPLOYING);
            // Required because the counter keeps rising in DEPLOYED and UNDEPLOYED, and a stale
            // value at or above 60 would end the new transition on the next server tick.
            animationTick = 0;
            currentSpeed = 0f;
            playDeploySound(true);
        } else if (state == STATE_DEPLOYED) {
            setDeployState(STATE_UNDEPLOYING);
            animationTick = 0;
            playDeploySound(false);
        }
    }

    /**
     * Picks the deploy or undeploy sound and plays it only on the server, with no excluded player,
     * so every nearby client hears it.
     */
    private void playDeploySound(boolean deploying) {
        if (!this.level().isClientSide()) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    (deploying ? net.lansario.init.ModSounds.DOM3_DEPLOY : net.lansario.init.ModSounds.DOM3_UNDEPLOY).get(),
                    net.minecraft.sounds.SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    /**
     * The result goes only to the requesting player, as a chat message.
     */
    @Override
    public void triggerRocketScan(Player player) {
        if (!isDeployed()) {
            player.displayClientMessage(Component.literal("\u00a7cDOM3 must be deployed to scan!"), true);
            return;
        }

        // The search area is the bounding box grown by 300 blocks on each side, which is a box and
        // not a sphere.
        List<TornadoEntity> tornadoes = this.level().getEntitiesOfClass(TornadoEntity.class, this.getBoundingBox().inflate(300));
        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        // If the list is empty, nearest stays null and the player gets no message. On equal
        // squared distances the first tornado found wins.
        for (TornadoEntity t : tornadoes) {
            double dist = t.distanceToSqr(this);
            if (dist < minDist) {
                minDist = dist;
                nearest = t;
            }
        }
        if (nearest != null) {
            nearest.setScanned(true);
            EFScale ef = nearest.getEFScale();
            int wind = nearest.getCurrentWindSpeedKmh();
            // The conversion truncates: 320 km/h × 0.621371 = 198.84, shown as 198 mph.
            int mph = (int)(wind * 0.621371);
            player.sendSystemMessage(Component.literal("§8[§bDOM3§8]-Tornado: §e" + ef.getDisplayName() + " §8| §fWind: §c" + wind + " km/h (" + mph + " mph)"));
        }
    }

    /**
     * Only the server ends a transition, so a client's counter stops at 60 until the state
     * changes. Outside a transition the counter keeps rising, which is why toggleDeploy resets it.
     */
    @Override
    protected void tickDeployAnimation() {
        int state = getDeployState();
        if (state == STATE_DEPLOYING) {
            if (animationTick < DEPLOYING_TICKS) {
                animationTick++;
            } else if (!this.level().isClientSide()) {
                setDeployState(STATE_DEPLOYED);
            }
        } else if (state == STATE_UNDEPLOYING) {
            if (animationTick < UNDEPLOYING_TICKS) {
                animationTick++;
            } else if (!this.level().isClientSide()) {
                setDeployState(STATE_UNDEPLOYED);
            }
        } else {
            animationTick++;
        }
    }

    // -------------------------------------------------------------------------
    // Driving
    // -------------------------------------------------------------------------

    /**
     * Uses the shared physics driving from BaseTornadoVehicleEntity.
     */
    @Override
    protected void tickDriving() {
        tickPhysicsDriving();
    }

    // -------------------------------------------------------------------------
    // Tornado response
    // -------------------------------------------------------------------------

    @Override
    public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
        // The cutoffs use the enum ordinal, so reordering EFScale changes them. The lower cutoff
        // also applies during both transitions, and tornadoCenter and suctionForce are ignored.
        int efOrdinal = ef.ordinal();
        if (isFullyDeployed()) {
            // Deployed: affected from ordinal 5 up
            return efOrdinal >= 5;
        } else {
            // Undeployed: affected from ordinal 3 up
            return efOrdinal >= 3;
        }
    }

    @Override
    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        // The comparison is strict: when fully deployed, 240 mph returns false and 241 true.
        // Otherwise 131 is the first true value.
        if (isFullyDeployed()) {
            return windSpeedMph > DEPLOYED_WIND_THRESHOLD_MPH;
        }
        return windSpeedMph > UNDEPLOYED_WIND_THRESHOLD_MPH;
    }

    @Override
    public int getWindRatingMph() {
        // Returns the same number handleTornadoForceByWindSpeed compares against, so the rating
        // and the check switch together when deployment finishes or undeploying starts.
        return isFullyDeployed() ? DEPLOYED_WIND_THRESHOLD_MPH : UNDEPLOYED_WIND_THRESHOLD_MPH;
    }

    // -------------------------------------------------------------------------
    // Seat positioning (four independent seats with unique pivots)
    // -------------------------------------------------------------------------

    @Override
    protected void positionRider(Entity passenger, MoveFunction callback) {
        // Places each rider at its seat pivot, rotated by the vehicle's yaw, and turns the rider's
        // body to face the opposite way.
        if (!hasPassenger(passenger)) return;
        // The seat follows the rider's position in the passenger list, so when an earlier rider
        // leaves, later riders move up a seat.
        int idx = getPassengers().indexOf(passenger);
        if (idx < 0 || idx >= SEAT_PIVOTS.length) idx = 0;
        // Rotate the seat pivot (model units -> blocks) by the vehicle's yaw.
        float[] p = SEAT_PIVOTS[idx];
        double yawRad = Math.toRadians(this.getYRot());
        // Pivots are in sixteenths of a block, so seat 0 becomes (0.41875, 0.700125, −0.27924)
        // blocks.
        double bx = p[0] / 16.0;
        double by = p[1] / 16.0;
        double bz = p[2] / 16.0;
        // X and Z enter with these signs: at yaw 0 seat 0 is at (x − 0.419, z − 0.279), and at yaw
        // 90 it is at (x + 0.279, z − 0.419).
        double worldX = this.getX() - bx * Math.cos(yawRad) - bz * Math.sin(yawRad);
        double worldZ = this.getZ() - bx * Math.sin(yawRad) + bz * Math.cos(yawRad);
        // Height counts down from 1.5 blocks above the vehicle. With every pivot at 11.202 units,
        // all four seats end up about 0.4 blocks above the vehicle's Y.
        double worldY = this.getY() + 1.5 - by - SIT_OFFSET;
        callback.accept(passenger, worldX, worldY, worldZ);
        if (passenger instanceof LivingEntity le) {
            le.yBodyRot = this.getYRot() + 180.0f;
        }
    }

    // -------------------------------------------------------------------------
    // Tick - headlights and bounding box
    // -------------------------------------------------------------------------

    @Override
    public void tick() {
        // The bounding box is rebuilt from makeBoundingBox only after the base tick and the
        // headlights, so it reflects the position that tick left.
        super.tick();
        tickHeadlights();
        // Refresh the bounding box every tick
        this.setBoundingBox(makeBoundingBox());
    }

    private void tickHeadlights() {
        // Block changes happen only on the server.
        if (this.level().isClientSide()) return;

        if (areHeadlightsOn()) {
            double yaw = Math.toRadians(this.getYRot());
            // The light sits 5 blocks along (sin yaw, −cos yaw) and 1.2 up, floored. At yaw 90
            // from (0.5, 70, 0.5) that is block (5, 71, 0).
            double forwardDistance = 5.0;
            int lightX = net.minecraft.util.Mth.floor(this.getX() + Math.sin(yaw) * forwardDistance);
            int lightY = net.minecraft.util.Mth.floor(this.getY() + 1.2);
            int lightZ = net.minecraft.util.Mth.floor(this.getZ() - Math.cos(yaw) * forwardDistance);
            BlockPos targetPos = new BlockPos(lightX, lightY, lightZ);

            // The world changes only when the target block moves. A blocked target leaves
            // currentLightPos null, so placement is tried again every tick.
            if (currentLightPos == null || !currentLightPos.equals(targetPos)) {
                removeLight();
                BlockState targetState = this.level().getBlockState(targetPos);
                // Only air or an existing light block is replaced; the old light was already
                // removed, so at most one light block is tracked.
                if (targetState.isAir() || targetState.is(net.minecraft.world.level.block.Blocks.LIGHT)) {
                    this.level().setBlockAndUpdate(targetPos, net.minecraft.world.level.block.Blocks.LIGHT.defaultBlockState().setValue(net.minecraft.world.level.block.LightBlock.LEVEL, 15));
                    currentLightPos = targetPos;
                }
            }
        } else {
            removeLight();
        }
    }

    /**
     * Clears the tracked position only while it still holds a light block, so a block placed there
     * since stays. The field is always reset.
     */
    private void removeLight() {
        if (currentLightPos != null) {
            if (this.level().getBlockState(currentLightPos).is(net.minecraft.world.level.block.Blocks.LIGHT)) {
                this.level().setBlockAndUpdate(currentLightPos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState());
            }
            currentLightPos = null;
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Runs for every removal reason, so the light block does not outlive the vehicle.
        if (!this.level().isClientSide()) removeLight();
        super.remove(reason);
    }

    /**
     * The listed environmental damage is ignored. Damage caused by a player breaks the vehicle on
     * the server in one hit, whatever the amount, and everything else returns false.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_LIGHTNING)
                || source.is(DamageTypeTags.IS_EXPLOSION) || source.is(DamageTypeTags.IS_FALL)
                || source.is(DamageTypeTags.IS_DROWNING) || source.is(DamageTypeTags.IS_FREEZING)) {
            return false;
        }
        if (source.getEntity() instanceof Player && !this.level().isClientSide() && !this.isRemoved()) {
            // Riders are dismounted before the entity is discarded and its item dropped. The
            // isRemoved check prevents a second drop.
            this.ejectPassengers();
            this.discard();
            this.spawnAtLocation(net.lansario.init.ModItems.DOM3_ITEM.get());
            return true;
        }
        return false;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as false, so the lights load switched off.
        setHeadlightsOn(tag.getBoolean("Headlights"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Headlights", areHeadlightsOn());
    }
}
