/*
 * Runs a single-seat armored vehicle with a timed deploy cycle, a scan that reports the nearest
 * tornado, wind checks that depend on the deploy state, and a forward light block. toggleDeploy
 * starts a transition and resets animationTick. tickDeployAnimation counts it up, and the server
 * then completes the transition; the scan gate and the tornado thresholds both read the resulting
 * state. The headlight flag is synced entity data saved under "Headlights". On the server, tick
 * uses it to place, move or remove one light block whose position is kept in currentLightPos. A
 * hit from a player breaks the vehicle into its item, while the listed environmental damage is
 * ignored.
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
 * DOM1 - Mobile Tornado Cannon (armored vehicle).
 *
 * Deploy state machine:
 *   UNDEPLOYED (0) -> DEPLOYING (1, 30 ticks) -> DEPLOYED (2) -> UNDEPLOYING (3, 40 ticks) -> UNDEPLOYED (0)
 *
 * Tornado response:
 *   - Fully deployed: affected from EF ordinal 4 or above 185 mph.
 *   - Otherwise: affected from EF ordinal 3 or above 125 mph.
 */
public class DOM1Entity extends BaseTornadoVehicleEntity {

    /** Deploy-animation state constants. */
    public static final int STATE_UNDEPLOYED  = 0;
    /**
     * isDeployed accepts DEPLOYING as well as DEPLOYED, but isFullyDeployed accepts DEPLOYED only.
     */
    public static final int STATE_DEPLOYING   = 1;
    public static final int STATE_DEPLOYED    = 2;
    public static final int STATE_UNDEPLOYING = 3;

    /**
     * These are tick counts for animationTick. At 20 ticks per second they are 1.5 and 2 seconds,
     * plus the one extra server tick that makes the state change.
     */
    private static final int DEPLOYING_TICKS   = 30;
    private static final int UNDEPLOYING_TICKS = 40;
    private static final float DOM1_MAX_SPEED  = 2.36f;
    private static final float DOM1_TURN_MULTIPLIER = 1.5f;

    /** Wind speed (MPH) above which a tornado affects the vehicle while fully deployed. */
    public static final int DEPLOYED_WIND_THRESHOLD_MPH   = 185;
    /** Wind speed (MPH) above which a tornado affects the vehicle while not fully deployed. */
    public static final int UNDEPLOYED_WIND_THRESHOLD_MPH = 125;

    /** SynchedEntityData: headlights on/off. */
    private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS =
            SynchedEntityData.defineId(DOM1Entity.class, EntityDataSerializers.BOOLEAN);

    /** Track the light block position so we can remove it when headlights go out. */
    private BlockPos currentLightPos = null;

    public DOM1Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public VehicleSpec getSpec() {
        return VehicleSpec.DOM1;
    }

    /**
     * Registers the headlight flag, default off, after the base class's entries, so the accessor
     * exists before areHeadlightsOn or save loading reads it.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HEADLIGHTS, false);
    }

    /** @return true if forward headlights are currently enabled. */
    @Override
    public boolean areHeadlightsOn() {
        return this.entityData.get(DATA_HEADLIGHTS);
    }

    /** Set the headlights on or off. */
    public void setHeadlightsOn(boolean on) {
        // Writes the synced value on the calling side, and only a server-side write reaches
        // clients.
        this.entityData.set(DATA_HEADLIGHTS, on);
    }

    /** Toggle headlights. */
    public void toggleHeadlights() {
        setHeadlightsOn(!areHeadlightsOn());
    }

    /**
     * Puts the only rider 0.6 blocks along the vehicle's yaw-rotated local Z axis and 0.30 blocks
     * above its Y, and turns the rider's body to the vehicle's yaw.
     */
    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        // Entities not riding this vehicle return without the callback being called.
        if (!hasPassenger(passenger)) return;
        // Single seat, rotated with the vehicle's yaw.
        double yaw = Math.toRadians(this.getYRot());
        double localX = 0.0;
        double localZ = -0.6;
        // With localX 0 this reduces to x + 0.6·sin(yaw) and z − 0.6·cos(yaw). At yaw 0 the seat
        // is at (x, y + 0.30, z − 0.6), and at yaw 90 it is at (x + 0.6, y + 0.30, z).
        double worldX = this.getX() + (localX * Math.cos(yaw) - localZ * Math.sin(yaw));
        double worldZ = this.getZ() + (localX * Math.sin(yaw) + localZ * Math.cos(yaw));
        double worldY = this.getY() + 0.30;
        callback.accept(passenger, worldX, worldY, worldZ);
        if (passenger instanceof LivingEntity le) {
            // Only living entities have a body rotation to align; any other passenger is only
            // moved.
            le.yBodyRot = this.getYRot();
        }
    }

    // -------------------------------------------------------------------------
    // Deploy state machine
    // -------------------------------------------------------------------------

    @Override
    public boolean isDeployed() {
        // DEPLOYING already counts, so scanning works from the moment deployment starts, while
        // UNDEPLOYING does not.
        int s = getDeployState();
        return s == STATE_DEPLOYED || s == STATE_DEPLOYING;
    }

    @Override
    public boolean isFullyDeployed() {
        // Both tornado-response methods use this stricter check, so the lower undeployed
        // thresholds apply during either transition.
        return getDeployState() == STATE_DEPLOYED;
    }

    /**
     * Toggle deploy: undeployed -> deploying, deployed -> undeploying.
     * While deploying/undeploying, toggles are ignored.
     */
    @Override
    public void toggleDeploy() {
        // DEPLOYING and UNDEPLOYING match neither branch, so a toggle during a transition changes
        // nothing.
        int state = getDeployState();
        if (state == STATE_UNDEPLOYED) {
            setDeployState(STATE_DEPLOYING);
            // The reset is required. In DEPLOYED or UNDEPLOYED the counter keeps rising, so a
            // stale value above DEPLOYING_TICKS would end the new transition on the very next
            // server tick.
            animationTick = 0;
            // Speed is zeroed only when deploying starts, not when packing up.
            currentSpeed = 0f;
            playDeploySound();
        } else if (state == STATE_DEPLOYED) {
            setDeployState(STATE_UNDEPLOYING);
            animationTick = 0;
            playDeploySound();
        }
    }

    private void playDeploySound() {
        // Played only on the server with no excluded player, so the level sends it to nearby
        // clients, including whoever toggled. The same sound is used in both directions.
        if (!this.level().isClientSide()) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    net.lansario.init.ModSounds.DOMINATOR.get(),
                    net.minecraft.sounds.SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    @Override
    public void triggerRocketScan(Player player) {
        // Outside DEPLOYING or DEPLOYED the player gets only an action-bar message, since overlay
        // is true.
        if (!isDeployed()) {
            player.displayClientMessage(Component.literal("\u00a7cDOM1 must be deployed to scan!"), true);
            return;
        }
        performTornadoScan();
    }

    private void performTornadoScan() {
        // The search area is the bounding box grown by 300 blocks per side. It is a box, so
        // tornadoes near its corners can be farther than 300 blocks away.
        List<TornadoEntity> tornadoes = this.level().getEntitiesOfClass(TornadoEntity.class, this.getBoundingBox().inflate(300));
        if (!tornadoes.isEmpty()) {
            TornadoEntity nearest = null;
            double minDist = Double.MAX_VALUE;
            for (TornadoEntity t : tornadoes) {
                // Squared distance ranks candidates without a square root. The strict comparison
                // keeps the first tornado in the list on a tie.
                double dist = t.distanceToSqr(this);
                if (dist < minDist) {
                    minDist = dist;
                    nearest = t;
                }
            }
            if (nearest != null) {
                // Only the chosen nearest tornado is marked as scanned.
                nearest.setScanned(true);
                EFScale ef = nearest.getEFScale();
                int wind = nearest.getCurrentWindSpeedKmh();
                // Send to all nearby players
                List<Player> players = this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(20));
                // Every player within 20 blocks of the vehicle's box gets the report in chat,
                // whether or not they triggered the scan.
                for (Player p : players) {
                    // The conversion truncates: 200 km/h × 0.621371 = 124.27, shown as 124 mph.
                    int mph = (int)(wind * 0.621371);
                    p.sendSystemMessage(Component.literal("§8[§bDOM1§8]-Tornado: §e" + ef.getDisplayName() + " §8| §fWind Speed: §c" + wind + " km/h (" + mph + " mph)"));
                }
            }
        }
    }

    /**
     * Tick the deploy animation counter. When animationTick reaches DEPLOYING_TICKS
     * the state flips DEPLOYING -> DEPLOYED on the server. UNDEPLOYING similarly flips
     * back to UNDEPLOYED after UNDEPLOYING_TICKS.
     */
    @Override
    protected void tickDeployAnimation() {
        // Both sides count, but only the server changes the state, so a client's counter stops at
        // the limit until the state changes. Trace: after toggleDeploy, calls 1 to 30 raise the
        // counter to 30, and call 31 sets DEPLOYED on the server.
        int state = getDeployState();
        if (state == STATE_DEPLOYING) {
            if (animationTick   < DEPLOYING_TICKS) {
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
            // DEPLOYED or UNDEPLOYED: keep advancing the counter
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
        // Uses the EFScale enum's declaration order, so reordering that enum moves these cutoffs.
        // tornadoCenter and suctionForce are not consulted.
        int efOrdinal = ef.ordinal();
        if (isFullyDeployed()) {
            // Deployed: affected from ordinal 4 up
            return efOrdinal >= 4;
        } else {
            // Undeployed: affected from ordinal 3 up
            return efOrdinal >= 3;
        }
    }

    @Override
    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        // The comparison is strict: when fully deployed, 185 mph returns false and 186 true. The
        // undeployed limit works the same way, with 126 as the first true value. distanceToCenter
        // is not consulted.
        if (isFullyDeployed()) {
            return windSpeedMph > DEPLOYED_WIND_THRESHOLD_MPH;
        }
        return windSpeedMph > UNDEPLOYED_WIND_THRESHOLD_MPH;
    }

    // -------------------------------------------------------------------------
    // Tick - headlights
    // -------------------------------------------------------------------------

    @Override
    public void tick() {
        // The base tick runs first, so the light uses the position and yaw as the base tick leaves
        // them.
        super.tick();
        tickHeadlights();
    }

    private void tickHeadlights() {
        // Blocks are changed only on the server, and clients see the light block through normal
        // block updates.
        if (this.level().isClientSide()) return;

        if (areHeadlightsOn()) {
            double yaw = Math.toRadians(this.getYRot());
            // The light sits 4 blocks along (sin yaw, −cos yaw) and 1.2 up, floored to a block. At
            // yaw 0 from (10.5, 64, 10.5) that is block (10, 65, 6).
            double forwardDistance = 4.0;
            int lightX = net.minecraft.util.Mth.floor(this.getX() + Math.sin(yaw) * forwardDistance);
            int lightY = net.minecraft.util.Mth.floor(this.getY() + 1.2);
            int lightZ = net.minecraft.util.Mth.floor(this.getZ() - Math.cos(yaw) * forwardDistance);
            BlockPos targetPos = new BlockPos(lightX, lightY, lightZ);

            // The world is touched only when the target block changes. If the last target was
            // neither air nor light, currentLightPos stayed null, so placement is retried every
            // tick.
            if (currentLightPos == null || !currentLightPos.equals(targetPos)) {
                // Removing the old light first keeps at most one light block per vehicle.
                removeLight();
                BlockState targetState = this.level().getBlockState(targetPos);
                // Solid or other blocks are never overwritten; an existing light block at the
                // target is replaced and adopted.
                if (targetState.isAir() || targetState.is(net.minecraft.world.level.block.Blocks.LIGHT)) {
                    // Level 15 is the highest light level a light block can have.
                    this.level().setBlockAndUpdate(targetPos, net.minecraft.world.level.block.Blocks.LIGHT.defaultBlockState().setValue(net.minecraft.world.level.block.LightBlock.LEVEL, 15));
                    currentLightPos = targetPos;
                }
            }
        } else {
            removeLight();
        }
    }

    /**
     * Clears the tracked position only if it still holds a light block, so anything placed there
     * since is left alone. The field is reset either way.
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
        // Runs for every removal reason, so discarding or unloading the vehicle takes its light
        // block with it.
        if (!this.level().isClientSide()) removeLight();
        super.remove(reason);
    }

    /**
     * The listed environmental tags return false with no effect. Damage whose causing entity is a
     * player, such as a punch or that player's projectile, breaks the vehicle at once on the
     * server, whatever the amount. Any other source also returns false.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Immune to environmental damage
        if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_LIGHTNING)
                || source.is(DamageTypeTags.IS_EXPLOSION) || source.is(DamageTypeTags.IS_FALL)
                || source.is(DamageTypeTags.IS_DROWNING) || source.is(DamageTypeTags.IS_FREEZING)) {
            return false;
        }

        // Allow player to punch to break (drops item)
        if (source.getEntity() instanceof Player && !this.level().isClientSide() && !this.isRemoved()) {
            // Riders are dismounted first, then the entity is discarded and its item dropped. The
            // isRemoved check stops a second item from dropping if another hit lands after
            // removal.
            this.ejectPassengers();
            this.discard();
            this.spawnAtLocation(net.lansario.init.ModItems.DOM1_ITEM.get());
            return true;
        }
        return false;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without the key reads as false, so the lights load switched off.
        setHeadlightsOn(tag.getBoolean("Headlights"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Headlights", areHeadlightsOn());
    }
}
