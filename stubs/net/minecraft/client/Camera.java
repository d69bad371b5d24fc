// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private Entity entity;
    private boolean detached;
    private float xRot, yRot, roll;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0f, 0f, -1f), up = new Vector3f(0f, 1f, 0f), left = new Vector3f(-1f, 0f, 0f);

    /** Eye position of the camera entity, moved back 4 blocks when detached (third person). */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.entity = entity; this.detached = detached;
        setRotation(entity.getViewYRot(partialTick) + (mirror ? 180f : 0f), entity.getViewXRot(partialTick) * (mirror ? -1f : 1f), 0f);
        Vec3 eye = entity.getEyePosition(partialTick);
        // The level argument is ignored and the camera always steps back a fixed 4 blocks, whereas
        // Minecraft shortens this distance where blocks are in the way and scales it with the
        // entity's size.
        position = detached ? eye.subtract(forwards.x() * 4.0, forwards.y() * 4.0, forwards.z() * 4.0) : eye;
    }

    public void setRotation(float yRot, float xRot, float roll) {
        this.xRot = xRot; this.yRot = yRot; this.roll = roll;
        rotation.rotationYXZ((float) Math.PI - yRot * ((float) Math.PI / 180f), -xRot * ((float) Math.PI / 180f), -roll * ((float) Math.PI / 180f));
        new Vector3f(0f, 0f, -1f).rotate(rotation, forwards);
        new Vector3f(0f, 1f, 0f).rotate(rotation, up);
        new Vector3f(-1f, 0f, 0f).rotate(rotation, left);
    }

    public Vec3 getPosition() { return position; }

    public Entity getEntity() { return entity; }

    public boolean isDetached() { return detached; }

    public float getXRot() { return xRot; }

    public float getYRot() { return yRot; }

    public float getRoll() { return roll; }

    public Quaternionf rotation() { return rotation; }

    public Vector3f getLookVector() { return forwards; }

    public Vector3f getUpVector() { return up; }

    public Vector3f getLeftVector() { return left; }
}
