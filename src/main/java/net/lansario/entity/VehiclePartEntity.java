package net.lansario.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * An invisible, inert {@link PartEntity} child that gives a vehicle a pickable
 * bounding box covering its full body.
 *
 * <p>It is {@code noPhysics} (never blocks or pushes), carries no synced data, and is
 * not persisted. Damage and interaction delegate to the parent so hitting the part
 * behaves exactly like hitting the body.
 */
public class VehiclePartEntity extends PartEntity<BaseTornadoVehicleEntity> {

    /**
     * The box is empty, and the part is not pickable, until the first setBox call.
     */
    private double halfX = 0.0;
    private double sizeY = 0.0;
    private double halfZ = 0.0;
    private boolean active = false;

    public VehiclePartEntity(BaseTornadoVehicleEntity parent) {
        super(parent);
        this.noPhysics = true;     // never blocks or pushes anything
    }

    /** Positions the part and arms its bounding box (centred horizontally on the
     * position, extending {@code sizeY} upward). */
    public void setBox(double x, double y, double z, double halfX, double sizeY, double halfZ) {
        // Sizes are stored before setPos because setPos rebuilds the bounding box from
        // makeBoundingBox.
        this.halfX = halfX;
        this.sizeY = sizeY;
        this.halfZ = halfZ;
        this.active = true;
        setPos(x, y, z);
    }

    @Override
    protected AABB makeBoundingBox() {
        return new AABB(getX() - halfX, getY(), getZ() - halfZ,
                getX() + halfX, getY() + sizeY, getZ() + halfZ);
    }

    /** Not solid: entities pass through it; it is only pickable. */
    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    @Override
    public boolean isPickable() {
        // Pickable only after setBox and while both the part and its parent are alive.
        return this.active && !isRemoved() && !getParent().isRemoved();
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Hitting the part is the same as hitting the body, so a player's hit on the Wrangler's
        // part picks up the Wrangler.
        return getParent().hurt(source, amount);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return getParent().interact(player, hand);
    }

    @Override
    public boolean shouldBeSaved() {
        // Never written to disk. It exists only alongside its parent.
        return false;
    }

    // --- inert: no synced data to define, save or load -----------------------
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}
}
