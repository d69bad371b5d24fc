// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;

import org.joml.Vector3d;

/** A physical build: its blocks sit in a plot of the level, placed in the world by its pose. */
public class ServerSubLevel {
    /** World velocity of the body, m/s. */
    public final Vector3d latestLinearVelocity = new Vector3d();
    private final Pose3d pose;
    private final Plot plot;
    private final MassData mass;

    public ServerSubLevel(BoundingBox3ic plotBox, Pose3d pose, MassData mass) {
        this.plot = new Plot(plotBox);
        this.pose = pose;
        this.mass = mass;
    }

    public Pose3dc logicalPose() { return pose; }

    /** One game tick of the stand-in solver: the pose moves by the velocity (plain integration, no collision). */
    public void standInTick() {
        pose.standInTranslate(latestLinearVelocity.x / 20.0, latestLinearVelocity.y / 20.0, latestLinearVelocity.z / 20.0);
    }

    public Plot getPlot() { return plot; }

    public MassData getMassTracker() { return mass; }

    public record Plot(BoundingBox3ic getBoundingBox) {}
}
