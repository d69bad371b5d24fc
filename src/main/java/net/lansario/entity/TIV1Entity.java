/*
 * A four-seat deployable tornado vehicle entity. toggleDeploy starts a timed transition,
 * tickDeployAnimation counts animationTick, and the server switches state after 72 ticks. The
 * deploy state gates the rocket scan and raises the tornado thresholds. tick runs the parent tick
 * and the headlight light-block logic. On the server it then derives the synced IMAX flag from
 * seat occupancy and the driver's choice, and on both sides it eases the rear-door progress toward
 * that flag. positionRider seats riders at scaled model pivots facing backward, or pins a local
 * IMAX viewer's eye in the rear doorway.
 */
package net.lansario.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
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

public class TIV1Entity extends BaseTornadoVehicleEntity {

    // === Deploy states ===
    public static final int STATE_UNDEPLOYED = 0;
    /**
     * The deploy states cycle 0 to 1 through toggleDeploy, 1 to 2 after DEPLOYING_TICKS, 2 to 3
     * through toggleDeploy, and 3 to 0 after UNDEPLOYING_TICKS.
     */
    public static final int STATE_DEPLOYING = 1;
    public static final int STATE_DEPLOYED = 2;
    public static final int STATE_UNDEPLOYING = 3;

    private static final int DEPLOYING_TICKS = 72;   // 3.6s
    private static final int UNDEPLOYING_TICKS = 72; // 3.6s

    private static final float TIV1_MAX_SPEED = 2.36f; // 0.945 * 2.5

    private static final float TIV1_TURN_MULTIPLIER = 1.5f;

    public static final int DEPLOYED_WIND_THRESHOLD_MPH = 185;
    public static final int UNDEPLOYED_WIND_THRESHOLD_MPH = 125;

    private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS =
        SynchedEntityData.defineId(TIV1Entity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Server-side position of the light block this vehicle placed, or null when none is tracked.
     */
    private BlockPos currentLightPos = null;

    // === IMAX state ===
    // Server-synced — true when a passenger sits in seat index 2 OR the driver chose IMAX view.
    private static final EntityDataAccessor<Boolean> DATA_IMAX_ACTIVE =
        SynchedEntityData.defineId(TIV1Entity.class, EntityDataSerializers.BOOLEAN);
    private static final int IMAX_SEAT_INDEX = 2;
    // Driver's IMAX view choice; ignored while the IMAX seat is occupied.
    public boolean driverImaxView = false;
    // Animation progress for the rear-door transparency, computed locally each tick.
    public float doorImaxProgress = 0f;
    /**
     * Copied from doorImaxProgress at the start of each tick, so the two fields hold consecutive
     * tick values.
     */
    public float prevDoorImaxProgress = 0f;

    public static final float MODEL_SCALE = 1.25f;
    public static final float MODEL_TRANSLATE_Y = 1.9f;
    private static final double SIT_OFFSET = 0.85;

    /**
     * Reads the synced flag, which only the server's tick writes.
     */
    public boolean isImaxActive() { return this.entityData.get(DATA_IMAX_ACTIVE); }

    public boolean isImaxSeatOccupied() {
        // A seat index is a position in the passenger list, so more than two riders means index 2
        // is filled: three riders give true and two give false.
        return this.getPassengers().size() > IMAX_SEAT_INDEX;
    }

    public void toggleDriverImaxView() {
        // driverImaxView is a plain unsynced field, and tick reads it only on the server, so a
        // toggle affects the IMAX flag only when called there.
        if (!isImaxSeatOccupied()) {
            driverImaxView = !driverImaxView;
        }
    }

    public TIV1Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public VehicleSpec getSpec() {
        return VehicleSpec.TIV1;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HEADLIGHTS, false);
        // Both flags start false, so a new vehicle has headlights off and IMAX inactive.
        builder.define(DATA_IMAX_ACTIVE, false);
    }

    @Override
    public boolean areHeadlightsOn() {
        return this.entityData.get(DATA_HEADLIGHTS);
    }

    public void setHeadlightsOn(boolean on) {
        this.entityData.set(DATA_HEADLIGHTS, on);
    }

    public void toggleHeadlights() {
        setHeadlightsOn(!areHeadlightsOn());
    }

    @Override
    public int getMaxPassengers() { return 4; }

    @Override
    public boolean showSeatedRiders() { return true; }

    @Override
    public float modelTranslateY() { return MODEL_TRANSLATE_Y; }
    @Override
    public float modelScale() { return MODEL_SCALE; }

    // SEAT_PIVOTS: seat pivot coordinates in model pixels (1/16 block), before model scale.
    // 4 seats: Index 2 = IMAX seat.
    private static final float[][] SEAT_PIVOTS = {
        { 8.5000f, 12.7762f,  5.9356f},   // Seat 1
        {-10.5000f, 12.7762f,  5.9356f},   // Seat 2
        {-0.5000f, 12.7762f, 25.9356f},    // Seat 3 — IMAX seat
        {-1.5000f, 12.7762f, 57.9356f},    // Seat 4
    };

    // True when the given passenger should see the IMAX view in first-person:
    // seat index 2, or the driver (seat 0) while IMAX is active and seat 2 is empty.
    @Override
    public boolean isImaxViewer(net.minecraft.world.entity.Entity p) {
        // indexOf returns -1 for a non-rider, which matches neither case. The driver branch can
        // only be true when IMAX is active with seat 2 empty, which means the driver chose the
        // IMAX view.
        int idx = this.getPassengers().indexOf(p);
        if (idx == IMAX_SEAT_INDEX) return true;
        if (idx == 0 && isImaxActive() && !isImaxSeatOccupied()) return true;
        return false;
    }

    /**
     * Every seat faces backward, 180 degrees from the vehicle yaw. On the client, a local rider
     * who is an IMAX viewer is placed at a fixed doorway point instead of a seat.
     */
    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (!this.hasPassenger(passenger)) return;
        double yawRad = Math.toRadians(this.getYRot());
        // Seat faces backward.
        float bodyYaw = this.getYRot() + 180.0f;

        // === IMAX viewer (local player only): pin the eye to a fixed point in the rear doorway ===
        if (level().isClientSide() && ClientAccess.isLocalPlayer(passenger) && isImaxViewer(passenger)) {
            // Fixed doorway offset in blocks, in the same local frame and sign convention as the
            // scaled seat offsets below.
            double ibx = -0.0078125;
            double iby =  -0.3731015625;
            double ibz =   1.9483984374999999;
            double camX = this.getX() - ibx * Math.cos(yawRad) - ibz * Math.sin(yawRad);
            double camZ = this.getZ() - ibx * Math.sin(yawRad) + ibz * Math.cos(yawRad);
            // Subtracting the eye height puts the eye, not the feet, at the doorway height.
            double camY = this.getY() + MODEL_TRANSLATE_Y - iby - passenger.getEyeHeight();
            callback.accept(passenger, camX, camY, camZ);
            if (passenger instanceof net.minecraft.world.entity.LivingEntity le) {
                le.yBodyRot = bodyYaw;
            }
            // Returning here skips the normal seat placement for this viewer.
            return;
        }

        int idx = this.getPassengers().indexOf(passenger);
        // An unexpected index falls back to seat 0 instead of indexing past the pivot table.
        if (idx < 0 || idx >= SEAT_PIVOTS.length) idx = 0;

        float[] p = SEAT_PIVOTS[idx];
        // Pixels are converted to blocks and then scaled. Seat 1 gives bx = 8.5/16*1.25 ≈ 0.664,
        // by ≈ 0.998 and bz ≈ 0.464.
        double bx = (p[0] / 16.0) * modelScale();
        double by = (p[1] / 16.0) * modelScale();
        double bz = (p[2] / 16.0) * modelScale();

        // At yaw 0 this gives worldX = x - bx and worldZ = z + bz, so seat 1 sits about 0.664
        // toward -x and 0.464 toward +z.
        double worldX = this.getX() - bx * Math.cos(yawRad) - bz * Math.sin(yawRad);
        double worldZ = this.getZ() - bx * Math.sin(yawRad) + bz * Math.cos(yawRad);
        // Seat pivot below the model's Y translation, lowered by 0.85 so the rider sits in the seat.
        double worldY = this.getY() + modelTranslateY() - by - SIT_OFFSET;

        // For seat 1, worldY is about getY() + 1.9 - 0.998 - 0.85 ≈ getY() + 0.052.
        callback.accept(passenger, worldX, worldY, worldZ);

        if (passenger instanceof net.minecraft.world.entity.LivingEntity livingPassenger) {
            livingPassenger.yBodyRot = bodyYaw;
        }
    }

    // === Deploy ===

    @Override
    public boolean isDeployed() {
        // Returns true from the start of deploying, so the scan is allowed mid-animation.
        // isFullyDeployed requires state 2 and is what the tornado checks use.
        int state = getDeployState();
        return state == STATE_DEPLOYED || state == STATE_DEPLOYING;
    }

    @Override
    public boolean isFullyDeployed() {
        return getDeployState() == STATE_DEPLOYED;
    }

    @Override
    public void toggleDeploy() {
        // Calls made during a transition (states 1 and 3) are ignored. Starting to deploy also
        // resets currentSpeed to zero.
        int state = getDeployState();
        if (state == STATE_UNDEPLOYED) {
            setDeployState(STATE_DEPLOYING);
            animationTick = 0;
            currentSpeed = 0.0f;
            playDeploySound(true);
        } else if (state == STATE_DEPLOYED) {
            setDeployState(STATE_UNDEPLOYING);
            animationTick = 0;
            playDeploySound(false);
        }
    }

    private void playDeploySound(boolean deploying) {
        // Played from the server with a null player, so it is sent to every nearby listener.
        if (!level().isClientSide()) {
            SoundEvent sound = deploying ? ModSounds.TIV1_DEPLOY.get() : ModSounds.TIV1_UNDEPLOY.get();
            level().playSound(null, getX(), getY(), getZ(),
                sound, SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
    }

    // === Rocket scan ===

    @Override
    public void triggerRocketScan(Player player) {
        if (!isDeployed()) {
            player.displayClientMessage(
                Component.literal("§cTIV1 must be deployed to scan!"), true);
            return;
        }
        performTornadoScan();
    }

    private void performTornadoScan() {
        // Looks for tornadoes in the bounding box grown by 300 blocks each way and keeps the one
        // with the smallest squared distance. It marks that tornado scanned and sends its EF
        // rating and wind speed to every player in a 20-block box.
        List<TornadoEntity> tornadoes = level().getEntitiesOfClass(
            TornadoEntity.class, this.getBoundingBox().inflate(300.0));

        if (!tornadoes.isEmpty()) {
            TornadoEntity nearest = null;
            double minDist = Double.MAX_VALUE;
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
                List<Player> players = level().getEntitiesOfClass(
                    Player.class, this.getBoundingBox().inflate(20.0));
                for (Player p : players) {
                    // Converts km/h to mph with truncation: 200 km/h becomes 124 mph.
                    int mph = (int)(wind * 0.621371);
                    p.sendSystemMessage(Component.literal(
                        "§8[§bTIV1§8]-Tornado: §e" + ef.getDisplayName()
                        + " §8| §fWind Speed: §c" + wind + " km/h (" + mph + " mph)"));
                }
            }
        }
    }

    // === Deploy animation ===

    @Override
    protected void tickDeployAnimation() {
        // The counter stops at 72 during a transition, and only the server changes the state, so
        // clients hold at 72 until the new state arrives. In steady states the counter keeps
        // rising.
        int state = getDeployState();
        if (state == STATE_DEPLOYING) {
            if (animationTick < DEPLOYING_TICKS) {
                animationTick++;
            } else if (!level().isClientSide()) {
                setDeployState(STATE_DEPLOYED);
            }
        } else if (state == STATE_UNDEPLOYING) {
            if (animationTick < UNDEPLOYING_TICKS) {
                animationTick++;
            } else if (!level().isClientSide()) {
                setDeployState(STATE_UNDEPLOYED);
            }
        } else {
            animationTick++;
        }
    }

    @Override
    protected void tickDriving() {
        tickPhysicsDriving();
    }

    @Override
    public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
        // Fully deployed needs an ordinal of 4 or more, otherwise 3 or more; the deploying state
        // counts as undeployed here.
        boolean deployed = isFullyDeployed();
        if (deployed) {
            // Deployed: affected on EF4+
            return ef.ordinal() >= 4;
        } else {
            // Undeployed: affected on EF3+
            return ef.ordinal() >= 3;
        }
    }

    @Override
    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        boolean deployed = isFullyDeployed();
        // The comparison is strict against 175 when fully deployed and 115 otherwise. For example,
        // 150 mph returns true for an undeployed or deploying vehicle but false for a deployed
        // one; the distance is unused.
        int threshold = deployed ? 175 : 115;
        return windSpeedMph > threshold;
    }

    @Override
    public int getWindRatingMph() {
        // Uses the same two values as the wind-speed check, keyed on full deployment.
        return isFullyDeployed() ? 175 : 115;
    }

    // === Lifecycle ===

    @Override
    public void tick() {
        super.tick();
        tickHeadlights();
        // Refresh the bounding box every tick.
        this.setBoundingBox(this.makeBoundingBox());
        // === IMAX sync (server) ===
        if (!level().isClientSide()) {
            // An occupied IMAX seat clears the driver's choice and forces IMAX on; otherwise the
            // driver's choice decides. The synced value is written only when it differs.
            boolean occupied = isImaxSeatOccupied();
            if (occupied) driverImaxView = false;
            boolean next = occupied || driverImaxView;
            if (next != isImaxActive()) this.entityData.set(DATA_IMAX_ACTIVE, next);
        }
        // === Rear-door transparency animation ===
        prevDoorImaxProgress = doorImaxProgress;
        // Progress moves 0.025 per tick toward 0 or 1, so a full open or close takes 40 ticks. It
        // runs on both sides from the synced flag.
        float target = isImaxActive() ? 1.0f : 0.0f;
        if (doorImaxProgress < target) {
            doorImaxProgress = Math.min(target, doorImaxProgress + 0.025f);
        } else if (doorImaxProgress > target) {
            doorImaxProgress = Math.max(target, doorImaxProgress - 0.025f);
        }
    }

    private void tickHeadlights() {
        if (level().isClientSide()) return;

        if (areHeadlightsOn()) {
            // Same placement as the light logic above but only 4 blocks ahead: yaw 0 gives z-4,
            // and yaw 90 gives x+4.
            double yaw = Math.toRadians(getYRot());
            double forwardDistance = 4.0;
            int lightX = Mth.floor(getX() + Math.sin(yaw) * forwardDistance);
            int lightY = Mth.floor(getY() + 1.2);
            int lightZ = Mth.floor(getZ() - Math.cos(yaw) * forwardDistance);

            BlockPos targetPos = new BlockPos(lightX, lightY, lightZ);

            if (currentLightPos == null || !currentLightPos.equals(targetPos)) {
                // The old light is cleared first; if the target is neither air nor a light block,
                // nothing is tracked and placement is retried next tick.
                removeLight();
                BlockState targetState = level().getBlockState(targetPos);
                if (targetState.isAir() || targetState.is(Blocks.LIGHT)) {
                    level().setBlockAndUpdate(targetPos,
                        Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15));
                    currentLightPos = targetPos;
                }
            }
        } else {
            // With headlights off, the placed light is removed on the next server tick.
            removeLight();
        }
    }

    /**
     * Clears the spot only if it still holds a light block, then forgets the position.
     */
    private void removeLight() {
        if (currentLightPos != null) {
            if (level().getBlockState(currentLightPos).is(Blocks.LIGHT)) {
                level().setBlockAndUpdate(currentLightPos, Blocks.AIR.defaultBlockState());
            }
            currentLightPos = null;
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Light blocks exist only on the server, so cleanup runs only there, before the parent
        // removal.
        if (!level().isClientSide()) {
            removeLight();
        }
        super.remove(reason);
    }

    // === Break/destroy ===

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // These damage categories leave the vehicle untouched.
        if (source.is(DamageTypeTags.IS_FIRE) ||
            source.is(DamageTypeTags.IS_LIGHTNING) ||
            source.is(DamageTypeTags.IS_EXPLOSION) ||
            source.is(DamageTypeTags.IS_FALL) ||
            source.is(DamageTypeTags.IS_DROWNING) ||
            source.is(DamageTypeTags.IS_FREEZING)) {
            return false;
        }

        // A hit whose source entity is a player breaks the vehicle on the server, ejects its
        // riders and drops the TIV1 item; the isRemoved check prevents a second drop.
        if (source.getEntity() instanceof Player && !level().isClientSide() && !this.isRemoved()) {
            this.ejectPassengers();
            this.discard();
            this.spawnAtLocation(ModItems.TIV1_ITEM.get());
            return true;
        }
        return false;
    }

    // === NBT persistence ===

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without the key loads with headlights off; the deploy and IMAX state are not read
        // here.
        setHeadlightsOn(tag.getBoolean("Headlights"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Headlights", areHeadlightsOn());
    }
}
