// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/** world = orientation * (local - rotationPoint) + position */
public class Pose3d implements Pose3dc {
    private final Vector3d position;
    private final Quaterniond orientation;
    private final Vector3d rotationPoint;

    public Pose3d(Vector3dc position, Quaterniondc orientation, Vector3dc rotationPoint) {
        this.position = new Vector3d(position);
        this.orientation = new Quaterniond(orientation);
        this.rotationPoint = new Vector3d(rotationPoint);
    }

    /** The stand-in solver's step: the pose moves by a world offset. */
    public void standInTranslate(double x, double y, double z) {
        position.add(x, y, z);
    }

    @Override
    public Vec3 transformPosition(Vec3 local) {
        Vector3d v = orientation.transform(new Vector3d(local.x, local.y, local.z).sub(rotationPoint)).add(position);
        return new Vec3(v.x, v.y, v.z);
    }

    @Override
    public Vec3 transformPositionInverse(Vec3 world) {
        Vector3d v = orientation.transformInverse(new Vector3d(world.x, world.y, world.z).sub(position)).add(rotationPoint);
        return new Vec3(v.x, v.y, v.z);
    }

    @Override
    public Vec3 transformNormal(Vec3 local) {
        Vector3d v = orientation.transform(new Vector3d(local.x, local.y, local.z));
        return new Vec3(v.x, v.y, v.z);
    }

    @Override
    public Vec3 transformNormalInverse(Vec3 world) {
        Vector3d v = orientation.transformInverse(new Vector3d(world.x, world.y, world.z));
        return new Vec3(v.x, v.y, v.z);
    }
}
