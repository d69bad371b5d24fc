/*
 * A one-seat tornado vehicle entity that keeps a synced headlight flag and, on the server, places
 * a level-15 light block ahead of itself while that flag is set. It turns back into its item when
 * a player hits it. tick runs the parent tick and then tickHeadlights, which moves the light only
 * when the target block changes and clears it through removeLight. remove also calls removeLight,
 * so the tracked light is cleared when the entity goes. The deploy and scanner hooks are stubs,
 * and the headlight flag is saved and loaded under the "Headlights" NBT key.
 */
package net.lansario.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

/**
 * Scout vehicle — single-seat vehicle without deploy or scanner.
 * Headlights: placeable light block 10 blocks ahead, moved only when the target block changes.
 */
public class ScoutEntity extends BaseTornadoVehicleEntity {

    public static final int STATE_UNDEPLOYED = 0;

    private static final float SCOUT_MAX_SPEED = 2.47f; // 0.988 * 2.5

    private static final float SCOUT_TURN_MULTIPLIER = 2.0f;

    // Wind rating: 110 mph
    public static final int WIND_THRESHOLD_MPH = 110;

    // === Headlights (server-synced) ===
    private static final EntityDataAccessor<Boolean> DATA_HEADLIGHTS =
            SynchedEntityData.defineId(ScoutEntity.class, EntityDataSerializers.BOOLEAN);

    // Position of the currently placed light block
    private BlockPos currentLightPos = null;

    public ScoutEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public VehicleSpec getSpec() {
        return VehicleSpec.SCOUT;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Registered as false, so a new scout starts with headlights off until a toggle or saved
        // data sets them.
        builder.define(DATA_HEADLIGHTS, false);
    }

    @Override
    public boolean areHeadlightsOn() {
        return this.entityData.get(DATA_HEADLIGHTS);
    }

    /**
     * Writes the synced value that areHeadlightsOn reads; tickHeadlights acts on it only on the
     * server.
     */
    public void setHeadlightsOn(boolean on) {
        this.entityData.set(DATA_HEADLIGHTS, on);
    }

    public void toggleHeadlights() {
        setHeadlightsOn(!areHeadlightsOn());
    }

    /**
     * Seats the single rider 0.3 above the vehicle origin. localX and localZ are both zero, so the
     * rotation terms cancel and the seat stays centred at any yaw. The rider's body yaw is set to
     * the vehicle's yaw.
     */
    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        // Entities that are not riding this vehicle are left unpositioned.
        if (!this.hasPassenger(passenger)) return;

        double yaw = Math.toRadians(this.getYRot());
        double localX = 0.0, localZ = 0.0;
        double worldX = this.getX() + (localX * Math.cos(yaw) - localZ * Math.sin(yaw));
        double worldZ = this.getZ() + (localX * Math.sin(yaw) + localZ * Math.cos(yaw));
        double worldY = this.getY() + 0.3;
        callback.accept(passenger, worldX, worldY, worldZ);

        if (passenger instanceof LivingEntity living) {
            living.yBodyRot = this.getYRot();
        }
    }

    // === Deploy stubs ===
    // Scout has no deploy.

    @Override public boolean isDeployed() { return false; }
    /**
     * Both deploy queries return false, so any caller sees the scout as permanently undeployed.
     */
    @Override public boolean isFullyDeployed() { return false; }
    @Override public void toggleDeploy() {
        // Scout has no deploy mechanism
    }

    /**
     * Only sends an action-bar message (overlay flag true); no tornado is searched for.
     */
    @Override
    public void triggerRocketScan(Player player) {
        player.displayClientMessage(
            Component.literal("§7Scout has no scanner."), true);
    }

    @Override
    protected void tickDeployAnimation() {
        // With no deploy states, the animation counter simply rises every tick.
        animationTick++;
    }

    // === Physics ===

    @Override
    protected void tickDriving() {
        tickPhysicsDriving();
    }

    /**
     * The result depends only on the EF ordinal: 3 or higher returns true, so an ordinal of 2
     * returns false whatever the centre or suction.
     */
    @Override
    public boolean handleTornadoForce(EFScale ef, Vec3 tornadoCenter, double suctionForce) {
        // Affected on EF3+
        return ef.ordinal() >= 3;
    }

    @Override
    public boolean handleTornadoForceByWindSpeed(int windSpeedMph, double distanceToCenter) {
        // The comparison is strict, so 110 mph returns false and 111 returns true; the distance
        // argument is unused.
        return windSpeedMph > WIND_THRESHOLD_MPH;
    }

    // === Lifecycle ===

    @Override
    public void tick() {
        super.tick();
        tickHeadlights();
    }

    // --- Headlights: placeable light block 10 blocks ahead, updated when the target block changes ---

    private void tickHeadlights() {
        // Blocks are placed only on the server, and clients see the light through normal block
        // updates.
        if (level().isClientSide()) return;

        if (areHeadlightsOn()) {
            // The target is 10 blocks along the facing, with x offset sin(yaw) and z offset
            // -cos(yaw), raised 1.2 and floored. Yaw 0 gives z-10, and yaw 90 gives x+10.
            double yaw = Math.toRadians(getYRot());
            double forwardDistance = 10.0;
            int lightX = Mth.floor(getX() + Math.sin(yaw) * forwardDistance);
            int lightY = Mth.floor(getY() + 1.2);
            int lightZ = Mth.floor(getZ() - Math.cos(yaw) * forwardDistance);

            BlockPos targetPos = new BlockPos(lightX, lightY, lightZ);

            // Only update if the target block changed
            if (currentLightPos == null || !currentLightPos.equals(targetPos)) {
                // The old light is cleared before the new one is placed, so at most one light is
                // tracked. If the new spot is blocked, currentLightPos stays null and placement is
                // retried next tick.
                removeLight();
                BlockState targetState = level().getBlockState(targetPos);
                // Only air or an existing light block is replaced, so solid terrain ahead is left
                // as it is.
                if (targetState.isAir() || targetState.is(Blocks.LIGHT)) {
                    level().setBlockAndUpdate(targetPos,
                        Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 15));
                    currentLightPos = targetPos;
                }
            }
        } else {
            removeLight();
        }
    }

    /**
     * Sets the tracked spot back to air only if it still holds a light block, so anything built
     * there since is kept. The position is forgotten either way.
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
        if (!level().isClientSide()) {
            removeLight();
        }
        super.remove(reason);
    }

    // === Break/destroy ===

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Fire, lightning, explosion, fall, drowning and freezing damage are ignored entirely.
        if (source.is(DamageTypeTags.IS_FIRE) ||
            source.is(DamageTypeTags.IS_LIGHTNING) ||
            source.is(DamageTypeTags.IS_EXPLOSION) ||
            source.is(DamageTypeTags.IS_FALL) ||
            source.is(DamageTypeTags.IS_DROWNING) ||
            source.is(DamageTypeTags.IS_FREEZING)) {
            return false;
        }

        // A hit whose source entity is a player breaks the vehicle on the server: riders are
        // ejected, the entity is discarded and the scout item is dropped. The isRemoved check
        // stops an already removed vehicle from dropping again.
        if (source.getEntity() instanceof Player && !level().isClientSide() && !this.isRemoved()) {
            this.ejectPassengers();
            this.discard();
            this.spawnAtLocation(ModItems.SCOUT_ITEM.get());
            return true;
        }
        return false;
    }

    // === NBT persistence ===

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without the key reads as false, so the scout loads with headlights off.
        setHeadlightsOn(tag.getBoolean("Headlights"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Headlights", areHeadlightsOn());
    }
}
