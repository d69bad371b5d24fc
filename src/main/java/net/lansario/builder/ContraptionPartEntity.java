package net.lansario.builder;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * One box of a {@link ContraptionVehicleEntity}'s multipart body.
 *
 * An inactive part (size zero) parks at the vehicle's position so stale boxes
 * never linger in space.
 */
public class ContraptionPartEntity extends PartEntity<ContraptionVehicleEntity> {

    /**
     * X and Z are half extents around the position. Y is a full height measured upward from it.
     */
    private double halfX = 0.0;
    private double sizeY = 0.0;
    private double halfZ = 0.0;
    private boolean active = false;

    public ContraptionPartEntity(ContraptionVehicleEntity parent) {
        super(parent);
    }

    /** Sizes and places the box for this frame. */
    public void setBox(double x, double y, double z, double halfX, double sizeY, double halfZ) {
        this.halfX = halfX;
        this.sizeY = sizeY;
        this.halfZ = halfZ;
        this.active = true;
        // setPos rebuilds the box through makeBoundingBox, so the sizes must be set before it.
        setPos(x, y, z);
    }

    public void deactivate() {
        this.active = false;
        this.halfX = halfZ = sizeY = 0.0;
        // With zero size, the parked box is a point at the parent's position.
        setPos(getParent().getX(), getParent().getY(), getParent().getZ());
    }

    @Override
    protected AABB makeBoundingBox() {
        // For example, at (10, 64, 5) with halfX 1.5, sizeY 2 and halfZ 0.5, the box spans x
        // 8.5–11.5, y 64–66 and z 4.5–5.5.
        return new AABB(getX() - halfX, getY(), getZ() - halfZ,
                getX() + halfX, getY() + sizeY, getZ() + halfZ);
    }

    @Override
    public boolean canBeCollidedWith() {
        // An inactive part neither blocks movement nor can be targeted.
        return active && !isRemoved();
    }

    @Override
    public boolean isPickable() {
        return active && !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Parts take no damage themselves.
        return false;
    }

    /**
     * Interaction with a part is relayed to the vehicle.
     */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Clicking any box behaves exactly like clicking the vehicle.
        return getParent().interact(player, hand);
    }

    @Override
    public boolean shouldBeSaved() {
        // Parts are never written to disk with the world. They carry no synced or saved data of
        // their own.
        return false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
