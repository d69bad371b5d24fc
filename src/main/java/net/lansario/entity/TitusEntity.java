/*
 * A three-seat vehicle that can be deployed and undeployed, with synced headlights, four animated
 * doors, an IMAX camera seat and a winch rope that can be anchored to a block. Player input
 * changes synced data on the server: sneak-clicks for the winch, and the deploy, headlight, door
 * and IMAX toggles. The client reads that data back for seating and animation. Each tick runs the
 * base logic, then places or moves the headlight block, syncs the IMAX flag, steps the door
 * animation and enforces the winch. Deploy state and the winch together decide whether tornado
 * wind affects the vehicle, and a winch that is overloaded or overstretched snaps.
 */
package net.lansario.entity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModItems;
import net.lansario.init.ModSounds;
import net.lansario.util.ClientAccess;

public class TitusEntity extends BaseTornadoVehicleEntity {

    /**
     * The states cycle in one direction, 0 → 1 → 2 → 3 → 0. toggleDeploy only starts a transition
     * from state 0 or 2, and tickDeployAnimation finishes it on the server.
     */
    public static final int STATE_UNDEPLOYED = 0;
    public static final int STATE_DEPLOYING = 1;
    public static final int STATE_DEPLOYED = 2;
    public static final int STATE_UNDEPLOYING = 3;

    /**
     * animationTick counts up to these limits. At 20 ticks per second each transition takes six
     * seconds.
     */
    private static final int DEPLOYING_TICKS = 120;
    private static final int UNDEPLOYING_TICKS = 120;

    // Passenger slot index of the IMAX seat.
    private static final int IMAX_SEAT_INDEX = 2;

    /**
     * These keys get their defaults in defineSynchedData: headlights off, IMAX off, all doors
     * closed and no anchor.
     */
    private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS = SynchedEntityData.defineId(TitusEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IMAX_ACTIVE = SynchedEntityData.defineId(TitusEntity.class, EntityDataSerializers.BOOLEAN);
    // Bitmask of open doors, one bit per door index (0..3).
    private static final EntityDataAccessor<Integer> DATA_DOORS = SynchedEntityData.defineId(TitusEntity.class, EntityDataSerializers.INT);
    // Where the winch rope is anchored, or empty when it's not anchored to a block.
    private static final EntityDataAccessor<Optional<BlockPos>> DATA_WINCH = SynchedEntityData.defineId(TitusEntity.class, EntityDataSerializers.OPTIONAL_BLOCK_POS);
    // Model Z stretch; seat offsets along Z are scaled by it.
    public static final float LENGTH_STRETCH = 1.08f;

    /**
     * tickWinch adds a 0.2 margin, so the pull really starts beyond 6.2 blocks of horizontal
     * distance.
     */
    private static final double WINCH_REST_DIST = 6.0;  // horizontal slack before the rope starts pulling
    /**
     * This limit is measured in 3D from the anchor block's centre; beyond 10 blocks tickWinch
     * snaps the rope.
     */
    private static final double WINCH_BREAK_DIST = 10.0;
    // Max wind the anchored winch holds while fully deployed before snapping.
    public static final int WINCH_DEPLOYED_WIND_MPH = 200;
    /**
     * addAdditionalSaveData does not write this field, and only one UUID is held, so the last
     * player to take the winch replaces any earlier one.
     */
    private UUID pendingWinchPlayer = null;  // player who took the winch; their next tryAttachWinch anchors it

    // Seat pivot per passenger index, in model units.
    private static final float[][] SEAT_PIVOTS = {
            {9.1f, 12.702f, -9.468f},
            {-9.7f, 12.602f, -9.468f},
            {-0.5f, 1.402f, 13.132f}
    };
    // IMAX camera position, in model units.
    private static final float IMAX_X = 0.9f, IMAX_Y = -20.5909f, IMAX_Z = 14.9014f;
    // Position of the light block placed by the headlights, if any.
    private BlockPos currentLightPos = null;
    // The driver's manual switch to the IMAX view; only honoured while the IMAX seat is empty.
    public boolean driverImaxView = false;

    // Animated door open progress (0..1) per door.
    public final float[] doorProgress = new float[4];
    public final float[] prevDoorProgress = new float[4];

    public TitusEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public VehicleSpec getSpec() {
        return VehicleSpec.TITUS;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HEADLIGHTS, false);
        builder.define(DATA_IMAX_ACTIVE, false);
        builder.define(DATA_DOORS, 0);
        builder.define(DATA_WINCH, Optional.empty());
    }

    public Optional<BlockPos> getWinchAnchor() {
        return entityData.get(DATA_WINCH);
    }

    public boolean isWinched() {
        return getWinchAnchor().isPresent();
    }

    /** Detaches the winch if it is anchored; otherwise hands it to the player, who then anchors it to a block. */
    public boolean handleWinchInteract(Player player) {
        // The client changes nothing here. The server clears or hands out the winch, and a new
        // anchor reaches clients through DATA_WINCH.
        if (level().isClientSide()) return true;
        if (isWinched()) {
            entityData.set(DATA_WINCH, Optional.empty());
            pendingWinchPlayer = null;
            player.displayClientMessage(Component.literal("§7Winch detached"), true);
            return true;
        }
        pendingWinchPlayer = player.getUUID();
        player.displayClientMessage(Component.literal("§eWinch taken — right-click a solid block to anchor it"), true);
        return true;
    }

    /** Anchors TITUS to the given solid block if this player took the winch. */
    public boolean tryAttachWinch(Player player, BlockPos pos) {
        // If no winch is pending or a different player clicks, this returns false without a
        // message.
        if (pendingWinchPlayer == null || !pendingWinchPlayer.equals(player.getUUID())) return false;
        // tickWinch repeats this solidity test every tick, so an anchor block that later stops
        // passing it is dropped.
        if (!level().getBlockState(pos).isSolidRender(level(), pos)) {
            player.displayClientMessage(Component.literal("§cThe winch needs a solid block"), true);
            return false;
        }
        // An immutable copy is stored so a mutable position passed in cannot change the anchor
        // afterwards.
        entityData.set(DATA_WINCH, Optional.of(pos.immutable()));
        pendingWinchPlayer = null;
        player.displayClientMessage(Component.literal("§aWinch anchored — deploy the outriggers and it holds to "
                + WINCH_DEPLOYED_WIND_MPH + " mph. Rope reaches " + (int) WINCH_BREAK_DIST + " blocks."), true);
        return true;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Only main-hand sneak clicks reach the winch; off-hand and non-sneaking clicks go to the
        // base class.
        if (player.isShiftKeyDown() && hand == InteractionHand.MAIN_HAND) {
            handleWinchInteract(player);
            return InteractionResult.sidedSuccess(level().isClientSide());
        }
        return super.interact(player, hand);
    }

    /** While the winch is anchored the rating is effectively unlimited; otherwise 170 mph fully deployed, 130 mph not. */
    @Override
    public int getWindRatingMph() {
        // The anchored value ignores deploy state. The real winch limits (200 mph deployed, 130
        // mph otherwise) are applied in handleTornadoForceByWindSpeed.
        if (isWinched()) return 999999;
        return isFullyDeployed() ? 170 : 130;
    }

    @Override
    public int getMaxPassengers() {
        // Matches the three rows of SEAT_PIVOTS; index 2 is the IMAX seat.
        return 3;
    }

    @Override
    public boolean showSeatedRiders() {
        return true;
    }

    @Override
    public boolean areHeadlightsOn() {
        return entityData.get(DATA_HEADLIGHTS);
    }

    public void setHeadlightsOn(boolean on) {
        entityData.set(DATA_HEADLIGHTS, on);
    }

    public void toggleHeadlights() {
        setHeadlightsOn(!areHeadlightsOn());
    }

    /** Synced flag: the IMAX view is on, either because the IMAX seat is occupied or the driver switched it on. */
    public boolean isImaxActive() {
        return entityData.get(DATA_IMAX_ACTIVE);
    }

    public boolean isImaxSeatOccupied() {
        // Occupancy is judged by list size, and indices shift when a rider leaves. With three
        // riders, if the second one leaves, the third moves to index 1 and the IMAX seat counts as
        // empty.
        return getPassengers().size() > IMAX_SEAT_INDEX;
    }

    /** Flips the driver's IMAX view; does nothing while the IMAX seat is occupied. */
    public void toggleDriverImaxView() {
        // driverImaxView is a plain field. Only its server-side value feeds DATA_IMAX_ACTIVE in
        // tick.
        if (!isImaxSeatOccupied()) driverImaxView = !driverImaxView;
    }

    @Override
    public boolean isImaxViewer(Entity passenger) {
        // indexOf returns -1 for a non-passenger, which fails both checks below.
        int idx = getPassengers().indexOf(passenger);
        if (idx == IMAX_SEAT_INDEX) return true;                     // the IMAX seat always views IMAX
        return idx == 0 && isImaxActive() && !isImaxSeatOccupied();  // the driver, when switched on and the IMAX seat is empty
    }

    public boolean isDoorOpen(int index) {
        // Example: a mask of 0b0101 means doors 0 and 2 are open.
        return ((entityData.get(DATA_DOORS) >> index) & 1) != 0;
    }

    public void toggleDoor(int index) {
        if (index < 0 || index > 3) return;
        // XOR flips just this door's bit; toggling index 1 on 0b0101 gives 0b0111. The range check
        // above keeps only bits 0..3 in use.
        int mask = entityData.get(DATA_DOORS) ^ (1 << index);
        entityData.set(DATA_DOORS, mask);
    }

    @Override
    public boolean isDeployed() {
        int state = getDeployState();
        // A deploying vehicle counts as deployed, so scanning is allowed and winch pulling stops
        // as soon as deployment starts. The wind limits wait for isFullyDeployed.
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
            setDeployState(STATE_DEPLOYING);
            // The counter restarts so tickDeployAnimation counts from 0 to 120 for the new
            // transition. Speed is zeroed only when deploying.
            animationTick = 0;
            currentSpeed = 0;
            playDeploySound(true);
        } else if (state == STATE_DEPLOYED) {
            setDeployState(STATE_UNDEPLOYING);
            animationTick = 0;
            playDeploySound(false);
        }
        // Ignore input during transitions.
    }

    private void playDeploySound(boolean deploying) {
        // The sound plays on the server only. The null player argument lets every nearby client
        // hear it.
        if (!level().isClientSide()) {
            level().playSound(null, getX(), getY(), getZ(),
                    (deploying ? ModSounds.TITUS_DEPLOY : ModSounds.TITUS_UNDEPLOY).get(),
                    SoundSource.NEUTRAL, 1.0f, 1.0f);
        }
    }

    @Override
    public void triggerRocketScan(Player player) {
        if (!isDeployed()) {
            player.displayClientMessage(Component.literal("§cTITUS must be deployed to scan!"), true);
            return;
        }
        // inflate gives a box reaching 300 blocks on each side, not a sphere. Squared distances
        // are enough to pick the nearest tornado.
        List<TornadoEntity> tornadoes = level().getEntitiesOfClass(
                TornadoEntity.class, getBoundingBox().inflate(300.0));
        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            double dist = t.distanceToSqr(this);
            if (dist < minDist) { minDist = dist; nearest = t; }
        }
        if (nearest != null) {
            nearest.setScanned(true);
            EFScale ef = nearest.getEFScale();
            int wind = nearest.getCurrentWindSpeedKmh();
            // Truncates the km/h to mph conversion: 100 km/h becomes 62.1371, which prints as 62.
            int mph = (int) (wind * 0.621371);
            player.sendSystemMessage(Component.literal(
                    "§8[§bTITUS§8]-Tornado: §e" + ef.getDisplayName()
                    + " §8| §fWind: §c" + wind + " km/h (" + mph + " mph)"));
        }
    }

    @Override
    protected void tickDeployAnimation() {
        int state = getDeployState();
        // Both sides advance the counter, but only the server commits the next state once the
        // limit is hit. The counter reaches 120 on the 120th tick, and the state switches on the
        // 121st.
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
            // In the steady states the counter keeps rising; toggleDeploy resets it before the
            // next transition.
            animationTick++;
        }
    }

    @Override
    protected void tickDriving() {
        tickPhysicsDriving();
    }

    @Override
    public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
        // TITUS is more resistant when fully deployed
        int efOrdinal = ef.ordinal();
        if (isFullyDeployed()) {
            return efOrdinal >= 4;
        } else {
            return efOrdinal >= 3;
        }
    }

    @Override
    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        // An anchored winch holds up to WINCH_DEPLOYED_WIND_MPH while fully deployed; above that the rope
        // snaps and TITUS is affected like an unanchored one.
        if (isWinched()) {
            // Examples: anchored and fully deployed, 180 mph holds and 210 mph snaps the rope and
            // returns true. Anchored but still deploying, 140 mph snaps it. Unanchored, fully
            // deployed holds at 170 and is affected at 171; otherwise the limit is 130.
            if (isFullyDeployed()) {
                if (windSpeedMph <= WINCH_DEPLOYED_WIND_MPH) return false;
                snapWinch("the wind was stronger than the line");
                return true;
            }
            // Winched but not deployed: the rope alone only holds up to 130 mph.
            if (windSpeedMph > 130) { snapWinch("nothing was deployed to share the load"); return true; }
            return false;
        }
        if (isFullyDeployed()) {
            return windSpeedMph > 170;
        }
        return windSpeedMph > 130;
    }

    private void snapWinch(String reason) {
        // Once the anchor is cleared, repeated calls do nothing, so the sound and messages play
        // once per snap.
        if (level().isClientSide() || !isWinched()) return;
        entityData.set(DATA_WINCH, Optional.empty());
        pendingWinchPlayer = null;
        level().playSound(null, getX(), getY() + 1.5, getZ(),
                SoundEvents.LEASH_KNOT_BREAK, SoundSource.NEUTRAL,
                1.5f, 0.65f);
        for (Entity passenger : getPassengers()) {
            if (passenger instanceof Player player) {
                player.displayClientMessage(Component.literal("§cWinch rope snapped — " + reason), true);
            }
        }
    }

    @Override
    protected void positionRider(Entity passenger, MoveFunction callback) {
        if (!hasPassenger(passenger)) return;
        // Seat offsets are in model units: divide by 16 for blocks, stretch Z by LENGTH_STRETCH,
        // then rotate by yaw. At yaw 0, seat 0 has bx = 0.569 and bz = -0.639, so the rider sits
        // at x - 0.569, z - 0.639.
        double yawRad = Math.toRadians(getYRot());
        // The local player viewing IMAX is placed at the IMAX camera; everyone else sits at their seat pivot.
        if (level().isClientSide() && ClientAccess.isLocalPlayer(passenger) && isImaxViewer(passenger)) {
            double ibx = IMAX_X / 16.0;
            double iby = IMAX_Y / 16.0;
            double ibz = IMAX_Z / 16.0 * LENGTH_STRETCH;
            double camX = getX() - ibx * Math.cos(yawRad) - ibz * Math.sin(yawRad);
            double camZ = getZ() - ibx * Math.sin(yawRad) + ibz * Math.cos(yawRad);
            // Subtracting eye height puts the eye on the camera point. IMAX_Y / 16 is about
            // -1.287, so the eye sits about 2.787 blocks above the vehicle origin.
            double camY = getY() + 1.5 - iby - passenger.getEyeHeight();
            callback.accept(passenger, camX, camY, camZ);
            // Body yaw is the vehicle yaw plus 180°, the same as for the seated riders below.
            if (passenger instanceof LivingEntity le) le.yBodyRot = getYRot() + 180.0f;
            return;
        }
        int idx = getPassengers().indexOf(passenger);
        // Any index outside the pivot table falls back to seat 0.
        if (idx < 0 || idx >= SEAT_PIVOTS.length) idx = 0;
        float[] p = SEAT_PIVOTS[idx];
        double bx = p[0] / 16.0;
        double by = p[1] / 16.0;
        double bz = (p[2] / 16.0) * LENGTH_STRETCH;
        double worldX = getX() - bx * Math.cos(yawRad) - bz * Math.sin(yawRad);
        double worldZ = getZ() - bx * Math.sin(yawRad) + bz * Math.cos(yawRad);
        // Seated riders drop an extra 0.15 blocks compared with the camera placement.
        double worldY = getY() + 1.5 - by - 0.15;
        callback.accept(passenger, worldX, worldY, worldZ);
        if (passenger instanceof LivingEntity le) le.yBodyRot = getYRot() + 180.0f;
    }

    @Override
    public void tick() {
        // The base tick runs first, then lights, IMAX sync, doors and winch. The bounding box is
        // rebuilt last.
        super.tick();
        tickHeadlights();

        // The IMAX view is on when the IMAX seat is occupied or the driver switched it on.
        if (!level().isClientSide()) {
            boolean occupied = isImaxSeatOccupied();
            // An occupied IMAX seat overrides the driver's switch.
            if (occupied) driverImaxView = false;
            boolean active = occupied || driverImaxView;
            // The synced flag is written only when its value changes.
            if (active != isImaxActive()) entityData.set(DATA_IMAX_ACTIVE, active);
        }

        // Move each door's progress toward its open/closed target.
        for (int i = 0; i < 4; i++) {
            // The previous value is kept before stepping so both the old and new progress exist
            // for interpolation.
            prevDoorProgress[i] = doorProgress[i];
            float target = isDoorOpen(i) ? 1.0f : 0.0f;
            // At 0.025 per tick a door takes 40 ticks to swing fully; min and max stop it exactly
            // at the target.
            if (doorProgress[i] < target) doorProgress[i] = Math.min(target, doorProgress[i] + 0.025f);
            else if (doorProgress[i] > target) doorProgress[i] = Math.max(target, doorProgress[i] - 0.025f);
        }
        tickWinch();
        setBoundingBox(makeBoundingBox());
    }

    // Drops the winch if the anchor block is no longer solid, snaps it past the rope length, and while not
    // deployed pulls TITUS back toward the anchor once it is beyond the rest distance.
    private void tickWinch() {
        if (level().isClientSide() || !isWinched()) return;
        BlockPos anchor = getWinchAnchor().get();
        if (!level().getBlockState(anchor).isSolidRender(level(), anchor)) {
            // A dropped anchor is cleared silently, without the snap sound or messages.
            entityData.set(DATA_WINCH, Optional.empty());
            return;
        }
        // Distances are measured to the centre of the anchor block.
        double ax = anchor.getX() + 0.5, ay = anchor.getY() + 0.5, az = anchor.getZ() + 0.5;
        double dx = ax - getX(), dy = ay - getY(), dz = az - getZ();
        // Breaking uses full 3D distance, while pulling below uses only horizontal distance.
        if (Math.sqrt(dx * dx + dy * dy + dz * dz) > WINCH_BREAK_DIST) { snapWinch("it ran out of rope"); return; }
        if (isDeployed()) return;  // no pull while deployed
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist > WINCH_REST_DIST + 0.2) {
            // Examples: at 8 blocks the pull is min(0.06, 2 × 0.02) = 0.04; at 10 blocks 0.08 is
            // capped to 0.06. The pull starts at 0.004 just past 6.2.
            double pull = Math.min(0.06, (dist - WINCH_REST_DIST) * 0.02);
            Vec3 v = getDeltaMovement();
            setDeltaMovement(v.x + (dx / dist) * pull, v.y, v.z + (dz / dist) * pull);
            // Marking the entity makes the server send the new velocity to clients.
            hurtMarked = true;
        }
    }

    private void tickHeadlights() {
        if (!level().isClientSide()) {
            if (areHeadlightsOn()) {
                double yaw = Math.toRadians(getYRot());

                // Project light 5 blocks forward
                double forwardDistance = 5.0;
                // At yaw 0 the light lands 5 blocks toward negative Z.
                int lightX = Mth.floor(getX() + (Math.sin(yaw) * forwardDistance));
                int lightY = Mth.floor(getY() + 1.2);
                int lightZ = Mth.floor(getZ() - (Math.cos(yaw) * forwardDistance));

                BlockPos targetPos = new BlockPos(lightX, lightY, lightZ);

                // The light block only moves when the target cell changes. The old block is
                // removed before a new one is placed.
                if (currentLightPos == null || !currentLightPos.equals(targetPos)) {
                    removeLight();

                    BlockState targetState = level().getBlockState(targetPos);
                    // Only air or an existing light block is replaced. Otherwise no light is
                    // placed, currentLightPos stays null and the next tick tries again.
                    if (targetState.isAir() || targetState.is(Blocks.LIGHT)) {
                        level().setBlockAndUpdate(targetPos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15));
                        currentLightPos = targetPos;
                    }
                }
            } else {
                removeLight();
            }
        }
    }

    private void removeLight() {
        if (currentLightPos != null) {
            // A cell that is no longer a light block is left alone, so blocks placed over the
            // light survive.
            if (level().getBlockState(currentLightPos).is(Blocks.LIGHT)) {
                level().setBlockAndUpdate(currentLightPos, Blocks.AIR.defaultBlockState());
            }
            currentLightPos = null;
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // The light block is cleared on the server before removal, so it does not stay in the
        // world.
        if (!level().isClientSide()) {
            removeLight();
        }
        super.remove(reason);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // These damage types never affect the vehicle.
        if (source.is(DamageTypeTags.IS_FIRE) || source.is(DamageTypeTags.IS_LIGHTNING)
                || source.is(DamageTypeTags.IS_EXPLOSION) || source.is(DamageTypeTags.IS_FALL)
                || source.is(DamageTypeTags.IS_DROWNING) || source.is(DamageTypeTags.IS_FREEZING)) {
            return false;
        }

        Entity attacker = source.getEntity();
        // A single hit from any player on the server breaks the vehicle whatever the amount:
        // riders are ejected, the entity is discarded and its item drops. Other damage returns
        // false.
        if (attacker instanceof Player && !level().isClientSide() && !isRemoved()) {
            ejectPassengers();
            this.discard();
            spawnAtLocation(ModItems.TITUS_ITEM.get());
            return true;
        }

        return false;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing keys read as false or 0, so headlights start off and doors closed. The anchor is
        // restored only when WinchX exists.
        setHeadlightsOn(tag.getBoolean("Headlights"));
        entityData.set(DATA_DOORS, tag.getInt("Doors"));
        if (tag.contains("WinchX")) entityData.set(DATA_WINCH, Optional.of(
                new BlockPos(tag.getInt("WinchX"), tag.getInt("WinchY"), tag.getInt("WinchZ"))));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Headlights", areHeadlightsOn());
        tag.putInt("Doors", entityData.get(DATA_DOORS));
        // The anchor is written as three ints only while one is set.
        getWinchAnchor().ifPresent(p -> {
            tag.putInt("WinchX", p.getX());
            tag.putInt("WinchY", p.getY());
            tag.putInt("WinchZ", p.getZ());
        });
    }
}
