// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.world.phys.Vec3;

/** Handle on a sub-level's rigid body; impulses change the body's velocity. */
public class RigidBodyHandle {
    private final ServerSubLevel body;

    private RigidBodyHandle(ServerSubLevel body) { this.body = body; }

    public static RigidBodyHandle of(ServerSubLevel subLevel) {
        return subLevel == null ? null : new RigidBodyHandle(subLevel);
    }

    /** Point and impulse in the body's local (plot) frame; only the linear part is integrated. */
    public void applyImpulseAtPoint(Vec3 point, Vec3 impulse) {
        Vec3 world = body.logicalPose().transformNormal(impulse);
        double mass = body.getMassTracker().isInvalid() ? 1.0 : body.getMassTracker().getMass();
        body.latestLinearVelocity.add(world.x / mass, world.y / mass, world.z / mass);
    }
}
