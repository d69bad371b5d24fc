// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final int FLAG_ONFIRE = 0;
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_SPRINTING = 3;
    private static final int FLAG_INVISIBLE = 5;
    protected static final int FLAG_FALL_FLYING = 7;
    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    protected static final EntityDataAccessor<Pose> DATA_POSE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.POSE);

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;

    public int tickCount;
    public double xo, yo, zo;
    public double xOld, yOld, zOld;
    public float yRotO, xRotO;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = new BlockPos(0, 0, 0);
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public boolean noPhysics;
    public boolean blocksBuilding;
    public boolean hurtMarked;
    public boolean hasImpulse;
    public float fallDistance;
    public boolean firstTick = true;
    public int invulnerableTime;
    private boolean invulnerable;
    private int remainingFireTicks;
    private Entity vehicle;
    private List<Entity> passengers = List.of();
    protected int boardingCooldown;
    @Nullable private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.uuid = new UUID(random.nextLong() & 0xFFFFFFFFFFFF0FFFL | 0x4000L, random.nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L);
        this.setPos(0.0, 0.0, 0.0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        builder.define(DATA_SHARED_FLAGS_ID, (byte) 0);
        builder.define(DATA_SILENT, false);
        builder.define(DATA_NO_GRAVITY, false);
        builder.define(DATA_POSE, Pose.STANDING);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.eyeHeight = this.dimensions.eyeHeight();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    public SynchedEntityData getEntityData() { return entityData; }
    public DamageSources damageSources() { return level.damageSources(); }
    /**
     * Gives the type's short id as literal text, while the host uses a custom name when one is set
     * and otherwise the type's translatable description; getDisplayName adds no team styling or
     * hover here either.
     */
    public Component getName() { return Component.literal(type.toShortString()); }
    public Component getDisplayName() { return getName(); }

    @Override public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}
    @Override public void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {}

    // ---- ticking ----
    public void tick() { baseTick(); }

    /**
     * Runs none of the host's water, lava, portal or freezing updates, and burning only counts
     * down, while the host also deals on-fire damage every 20 ticks outside lava to entities that
     * are not fire immune.
     */
    public void baseTick() {
        if (isPassenger() && getVehicle().isRemoved()) stopRiding();
        if (boardingCooldown > 0) boardingCooldown--;
        this.xRotO = getXRot();
        this.yRotO = getYRot();
        if (remainingFireTicks > 0) {
            if (fireImmune()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else remainingFireTicks--;
        }
        if (!level.isClientSide()) setSharedFlag(FLAG_ONFIRE, remainingFireTicks > 0);
        if (getY() < level.getMinBuildHeight() - 64) onBelowWorld();
        this.firstTick = false;
    }

    protected void onBelowWorld() { discard(); }

    /** One host tick of this entity with its passengers, as the level runs it. */
    public void standInTickWithPassengers() {
        setOldPosAndRot();
        tickCount++;
        tick();
        for (Entity p : getPassengers()) p.standInTickPassenger(this);
    }

    private void standInTickPassenger(Entity vehicle) {
        if (!isRemoved() && getVehicle() == vehicle) {
            setOldPosAndRot();
            tickCount++;
            rideTick();
            for (Entity p : getPassengers()) p.standInTickPassenger(this);
        }
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (isPassenger()) getVehicle().positionRider(this);
    }

    public void setOldPosAndRot() {
        double x = getX(), y = getY(), z = getZ();
        this.xo = x; this.yo = y; this.zo = z;
        this.xOld = x; this.yOld = y; this.zOld = z;
        this.yRotO = getYRot();
        this.xRotO = getXRot();
    }

    // ---- position ----
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public int getBlockX() { return blockPosition.getX(); }
    public int getBlockY() { return blockPosition.getY(); }
    public int getBlockZ() { return blockPosition.getZ(); }
    public double getEyeY() { return position.y + eyeHeight; }
    public float getEyeHeight() { return eyeHeight; }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partialTick) {
        double x = Mth.lerp(partialTick, xo, getX());
        double y = Mth.lerp(partialTick, yo, getY()) + eyeHeight;
        double z = Mth.lerp(partialTick, zo, getZ());
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        setBoundingBox(makeBoundingBox());
    }

    public final void setPosRaw(double x, double y, double z) {
        if (position.x != x || position.y != y || position.z != z) {
            this.position = new Vec3(x, y, z);
            this.blockPosition = BlockPos.containing(x, y, z);
        }
    }

    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }
    public final AABB getBoundingBox() { return bb; }
    public final void setBoundingBox(AABB bb) { this.bb = bb; }
    public AABB getBoundingBoxForCulling() { return getBoundingBox(); }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    public void refreshDimensions() {
        this.dimensions = getDimensions(getPose());
        this.eyeHeight = dimensions.eyeHeight();
        setBoundingBox(makeBoundingBox());
    }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public Pose getPose() { return entityData.get(DATA_POSE); }
    public void setPose(Pose pose) { entityData.set(DATA_POSE, pose); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPosRaw(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
        setBoundingBox(makeBoundingBox());
    }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, getYRot(), getXRot()); }
    public void absMoveTo(double x, double y, double z, float yRot, float xRot) {
        absMoveTo(x, y, z);
        setYRot(yRot % 360.0F);
        setXRot(Mth.clamp(xRot, -90.0F, 90.0F) % 360.0F);
        this.yRotO = getYRot();
        this.xRotO = getXRot();
    }
    public void absMoveTo(double x, double y, double z) {
        double cx = Mth.clamp(x, -3.0E7, 3.0E7);
        double cz = Mth.clamp(z, -3.0E7, 3.0E7);
        this.xo = cx; this.yo = y; this.zo = cz;
        setPos(cx, y, cz);
    }
    /**
     * Moves on the client as well and places only direct riders with setPos, while the host acts
     * only in a server level and moves every nested rider with moveTo.
     */
    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
        for (Entity p : getPassengers()) positionRider(p);
    }
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        setPos(x, y, z);
        setRot(yRot, xRot);
    }

    // ---- rotation ----
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) {
        // Throws on a non-finite angle, while the host logs the value and keeps the old rotation;
        // setXRot below does the same.
        if (!Float.isFinite(yRot)) throw new IllegalStateException("Invalid entity rotation: " + yRot + ", discarding.");
        this.yRot = yRot;
    }
    public void setXRot(float xRot) {
        if (!Float.isFinite(xRot)) throw new IllegalStateException("Invalid entity rotation: " + xRot + ", discarding.");
        this.xRot = xRot;
    }
    protected void setRot(float yRot, float xRot) {
        setYRot(yRot % 360.0F);
        setXRot(xRot % 360.0F);
    }
    public float getYHeadRot() { return 0.0F; }
    public void setYHeadRot(float rot) {}
    public void setYBodyRot(float rot) {}
    public float getViewYRot(float partialTick) { return partialTick == 1.0F ? getYRot() : Mth.lerp(partialTick, yRotO, getYRot()); }
    public float getViewXRot(float partialTick) { return partialTick == 1.0F ? getXRot() : Mth.lerp(partialTick, xRotO, getXRot()); }
    public Direction getDirection() { return Direction.fromYRot(getYRot()); }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick)); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * (float) (Math.PI / 180.0);
        float f1 = -yRot * (float) (Math.PI / 180.0);
        float f2 = Mth.cos(f1);
        float f3 = Mth.sin(f1);
        float f4 = Mth.cos(f);
        float f5 = Mth.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    // ---- motion ----
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void push(double x, double y, double z) {
        setDeltaMovement(getDeltaMovement().add(x, y, z));
        this.hasImpulse = true;
    }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public float maxUpStep() { return 0.0F; }
    public boolean isNoGravity() { return entityData.get(DATA_NO_GRAVITY); }
    public void setNoGravity(boolean noGravity) { entityData.set(DATA_NO_GRAVITY, noGravity); }
    public void resetFallDistance() { this.fallDistance = 0.0F; }
    public void markHurt() { this.hurtMarked = true; }

    /**
     * Moves by the given amount. No full collision: the new position is clamped to the ground,
     * the top of the highest non-air block under the entity (a step up of maxUpStep() included),
     * and each horizontal axis stops where the box would enter a block above that step.
     */
    public void move(MoverType type, Vec3 movement) {
        if (noPhysics) {
            setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
            return;
        }
        AABB lifted = getBoundingBox().move(0.0, Math.max(0.0, movement.y), 0.0);
        double mx = movement.x != 0.0 && hitsWall(lifted, lifted.move(movement.x, 0.0, 0.0)) ? 0.0 : movement.x;
        double mz = movement.z != 0.0 && hitsWall(lifted, lifted.move(mx, 0.0, movement.z)) ? 0.0 : movement.z;
        double nx = getX() + mx;
        double ny = getY() + movement.y;
        double nz = getZ() + mz;
        double top = groundTopBelow(nx, Math.max(getY(), ny) + maxUpStep(), nz, ny);
        boolean clamped = ny < top;
        if (clamped) ny = top;
        boolean landed = clamped || (movement.y <= 0.0 && Math.abs(ny - top) < 1.0E-7);
        this.verticalCollision = clamped && movement.y != 0.0 || landed && movement.y < 0.0;
        this.horizontalCollision = mx != movement.x || mz != movement.z;
        if (horizontalCollision) setDeltaMovement(mx == 0.0 ? 0.0 : getDeltaMovement().x, getDeltaMovement().y, mz == 0.0 ? 0.0 : getDeltaMovement().z);
        setPos(nx, ny, nz);
        boolean wasOnGround = this.onGround;
        this.onGround = landed && movement.y <= 0.0;
        if (onGround) {
            if (!wasOnGround && fallDistance > 0.0F) checkFallDamage(fallDistance);
            resetFallDistance();
        } else if (movement.y < 0.0) {
            this.fallDistance -= (float) movement.y;
        }
        if (verticalCollision && movement.y < 0.0) {
            Vec3 d = getDeltaMovement();
            setDeltaMovement(d.x, 0.0, d.z);
        }
    }

    /**
     * Has no match in the host, whose checkFallDamage takes the move's y, the ground flag, the
     * block state and position and runs on every move; here it gets only the fall distance, once
     * on landing, and does nothing by default.
     */
    protected void checkFallDamage(float distance) {}

    /** Whether a block with collision, not already inside {@code from}, reaches into the box above the step the entity can climb. */
    private boolean hitsWall(AABB from, AABB box) {
        double stepTop = box.minY + maxUpStep() + 1.0E-7;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX - 1.0E-7); x++) {
            for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ - 1.0E-7); z++) {
                for (int y = Mth.floor(stepTop); y <= Mth.floor(box.maxY - 1.0E-7); y++) {
                    var shape = level.getBlockState(p.set(x, y, z)).getCollisionShape(level, p);
                    if (!shape.isEmpty() && y + shape.max(Direction.Axis.Y) > stepTop
                            && !from.intersects(new AABB(x, y, z, x + 1, y + shape.max(Direction.Axis.Y), z + 1))) return true;
                }
            }
        }
        return false;
    }

    /** Top of the highest non-air block whose top lies between {@code floor} and {@code from}; -inf if none. */
    private double groundTopBelow(double x, double from, double z, double floor) {
        int bx = Mth.floor(x), bz = Mth.floor(z);
        int minY = level.getMinBuildHeight();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = Mth.floor(from); y >= minY && y + 1 >= floor - 1.0E-7; y--) {
            p.set(bx, y, bz);
            BlockState s = level.getBlockState(p);
            // Any non-air block, fluids included, counts as a full-height floor, so an entity
            // rests on water and on top of a bottom slab's whole cell, unlike the host's
            // shape-based collision.
            if (!s.isAir()) return y + 1.0;
        }
        return Double.NEGATIVE_INFINITY;
    }

    // ---- distance ----
    public float distanceTo(Entity e) {
        float dx = (float) (getX() - e.getX()), dy = (float) (getY() - e.getY()), dz = (float) (getZ() - e.getZ());
        return Mth.sqrt(dx * dx + dy * dy + dz * dz);
    }
    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public boolean shouldRenderAtSqrDistance(double distSq) {
        AABB b = getBoundingBox();
        double d = (b.maxX - b.minX + b.maxY - b.minY + b.maxZ - b.minZ) / 3.0;
        if (Double.isNaN(d)) d = 1.0;
        d *= 64.0;
        return distSq < d * d;
    }

    // ---- flags ----
    protected boolean getSharedFlag(int flag) { return (entityData.get(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0; }
    protected void setSharedFlag(int flag, boolean set) {
        byte b = entityData.get(DATA_SHARED_FLAGS_ID);
        entityData.set(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }
    public boolean isShiftKeyDown() { return getSharedFlag(FLAG_SHIFT_KEY_DOWN); }
    public void setShiftKeyDown(boolean down) { setSharedFlag(FLAG_SHIFT_KEY_DOWN, down); }
    public boolean isSprinting() { return getSharedFlag(FLAG_SPRINTING); }
    public void setSprinting(boolean s) { setSharedFlag(FLAG_SPRINTING, s); }
    public boolean isInvisible() { return getSharedFlag(FLAG_INVISIBLE); }
    public boolean isSpectator() { return false; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public boolean fireImmune() { return type.fireImmune(); }

    // ---- interaction / damage ----
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean canCollideWith(Entity other) { return other.canBeCollidedWith() && !isPassengerOfSameVehicle(other); }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isEffectiveAi() { return !level.isClientSide(); }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean isInvulnerableTo(DamageSource source) {
        // Only generic_kill gets past the invulnerable flag here, while the host tests the
        // bypasses_invulnerability tag; the host's fall-damage immunity for some entity types is
        // not checked either.
        return isRemoved() || invulnerable && !source.is(DamageTypes.GENERIC_KILL) && !source.isCreativePlayer()
            || source.is(net.minecraft.tags.DamageTypeTags.IS_FIRE) && fireImmune();
    }
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        markHurt();
        return false;
    }

    @Nullable public ItemEntity spawnAtLocation(ItemLike item) { return spawnAtLocation(item, 0); }
    @Nullable public ItemEntity spawnAtLocation(ItemLike item, int yOffset) { return spawnAtLocation(new ItemStack(item), (float) yOffset); }
    @Nullable public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide()) return null;
        ItemEntity e = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
        e.setDefaultPickUpDelay();
        level.addFreshEntity(e);
        return e;
    }

    // ---- removal ----
    public final boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public final void discard() { remove(RemovalReason.DISCARDED); }
    protected void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (removalReason.shouldDestroy()) stopRiding();
        getPassengers().forEach(Entity::stopRiding);
        onRemovedFromLevel();
    }
    public void onRemovedFromLevel() {}
    public void onClientRemoval() {}
    public void onAddedToLevel() {}
    public boolean shouldBeSaved() {
        return (removalReason == null || removalReason.shouldSave()) && !isPassenger() && (!isVehicle() || !hasExactlyOnePlayerPassenger());
    }

    // ---- passengers ----
    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }

    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle) return false;
        if (!vehicle.couldAcceptPassenger()) return false;
        for (Entity e = vehicle; e.vehicle != null; e = e.vehicle) if (e.vehicle == this) return false;
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true)).isCanceled()) return false;
        if (!force && (!canRide(vehicle) || !vehicle.canAddPassenger(this))) return false;
        if (isPassenger()) stopRiding();
        setPose(Pose.STANDING);
        this.vehicle = vehicle;
        this.vehicle.addPassenger(this);
        return true;
    }

    protected boolean canRide(Entity vehicle) { return !isShiftKeyDown() && boardingCooldown <= 0; }
    protected boolean couldAcceptPassenger() { return true; }

    public void removeVehicle() {
        if (vehicle != null) {
            Entity old = vehicle;
            if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, old, level, false)).isCanceled()) return;
            this.vehicle = null;
            old.removePassenger(this);
        }
    }

    public void stopRiding() { removeVehicle(); }

    protected void addPassenger(Entity passenger) {
        if (passenger.getVehicle() != this) throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        List<Entity> l = new ArrayList<>(passengers);
        if (!level.isClientSide() && passenger instanceof Player && !(getFirstPassenger() instanceof Player)) l.add(0, passenger);
        else l.add(passenger);
        this.passengers = List.copyOf(l);
    }

    protected void removePassenger(Entity passenger) {
        if (passenger.getVehicle() == this) throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        List<Entity> l = new ArrayList<>(passengers);
        l.remove(passenger);
        this.passengers = List.copyOf(l);
        passenger.boardingCooldown = 60;
    }

    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }

    public void ejectPassengers() {
        for (int i = passengers.size() - 1; i >= 0; i--) passengers.get(i).stopRiding();
    }

    public List<Entity> getPassengers() { return passengers; }
    @Nullable public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    @Nullable public Entity getVehicle() { return vehicle; }
    public Entity getRootVehicle() { Entity e = this; while (e.isPassenger()) e = e.getVehicle(); return e; }
    public boolean isPassengerOfSameVehicle(Entity e) { return getRootVehicle() == e.getRootVehicle(); }
    public Stream<Entity> getSelfAndPassengers() { return Stream.concat(Stream.of(this), getIndirectPassengersStream()); }
    private Stream<Entity> getIndirectPassengersStream() { return passengers.stream().flatMap(Entity::getSelfAndPassengers); }
    private boolean hasExactlyOnePlayerPassenger() { return getIndirectPassengersStream().filter(e -> e instanceof Player).count() == 1; }

    @Nullable public LivingEntity getControllingPassenger() { return null; }
    public boolean isControlledByLocalInstance() {
        LivingEntity p = getControllingPassenger();
        return p instanceof Player player ? player.isLocalPlayer() : isEffectiveAi();
    }

    public final void positionRider(Entity passenger) {
        if (hasPassenger(passenger)) positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction callback) {
        Vec3 v = getPassengerRidingPosition(passenger);
        Vec3 a = passenger.getVehicleAttachmentPoint(this);
        callback.accept(passenger, v.x - a.x, v.y - a.y, v.z - a.z);
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return position().add(getPassengerAttachmentPoint(passenger, dimensions, 1.0F));
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        // Always the top centre of the box, while the host reads the type's passenger attachment
        // points, which can place each passenger differently by index and by the vehicle's
        // rotation.
        return new Vec3(0.0, dimensions.height(), 0.0);
    }

    public Vec3 getVehicleAttachmentPoint(Entity vehicle) { return Vec3.ZERO; }

    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) { return new Vec3(getX(), getBoundingBox().maxY, getZ()); }

    public void dismountTo(double x, double y, double z) { teleportTo(x, y, z); }

    // ---- NeoForge multipart ----
    public boolean isMultipartEntity() { return false; }
    @Nullable public PartEntity<?>[] getParts() { return null; }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), type.toShortString(), id, getX(), getY(), getZ());
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);
        private final boolean destroy, save;
        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}
