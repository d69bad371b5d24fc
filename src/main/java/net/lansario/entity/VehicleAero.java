package net.lansario.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Aerodynamic and structural load model for tornado vehicles (SI units).
 *
 * <p>Bluff-body drag and lift use the standard form {@code 0.5 * rho * C * A * V|V|}.
 */
public final class VehicleAero {
    /**
     * Air density at sea level.
     */
    public static final double RHO = 1.225; // kg/m^3

    // Drag/lift coefficients for a boxy body.
    private static final double CD_NOSE = 0.80;  // axial drag on the frontal area
    private static final double CD_FLANK = 1.20; // sideways drag on the long side face
    private static final double CL_ROOF = 0.30;  // lift on the plan area from horizontal flow
    private static final double CD_FLOOR = 1.10; // lift on the plan area from vertical flow

    /** Centre-of-pressure height as a fraction of the body height. */
    private static final double CP_HEIGHT = 0.58;
    /** Centre of gravity height as a fraction of the body height. */
    private static final double CG_HEIGHT = 0.42;
    /** Centre of pressure offset ahead of the body centre, as a fraction of the length. */
    private static final double CP_AHEAD = 0.16;
    /** Multiplies the restoring weight when the vehicle is anchored. */
    private static final double ANCHOR_FACTOR = 3.2;

    private VehicleAero() {}

    /**
     * Resolved loads: axial, lateral and lift forces (N), roll and pitch
     * overturning ratios, yaw moment (N·m) and exposed area (m²).
     */
    public record Load(double axialN, double lateralN, double liftN,
                       double rollRatio, double pitchRatio, double yawNm,
                       double exposedM2) {
        /** Effective lift fraction of weight: {@code L/(m*g)} — from the computed lift. */
        public double liftToWeight(double massKg) {
            // The floor of 1 N stops a zero or negative mass from dividing by zero.
            return liftN / Math.max(1.0, massKg * 9.81);
        }
    }

    /**
     * Swirling-flow velocity (m/s) at {@code pos}: tangential swirl with a radial
     * inflow plus an updraft strongest near the core radius, driven by the tornado at
     * {@code funnel} with core radius {@code radius} and speed {@code speedMs}.
     */
    public static Vec3 flowAt(Vec3 pos, Vec3 funnel, double speedMs, double radius) {
        // Only horizontal distance counts, so height above the funnel has no effect. Within 0.05
        // of the axis the direction is undefined, so the result is zero.
        double dx = pos.x - funnel.x;
        double dz = pos.z - funnel.z;
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < 0.05 || speedMs <= 0.01) return Vec3.ZERO;
        double outX = dx / d, outZ = dz / d;
        double tangX = -outZ, tangZ = outX;
        double inflow = 0.34; // radial pull inward toward the core
        double r = Math.max(1.0, radius);
        // The updraft peaks at the core radius and fades to zero at the axis and at twice the
        // radius. For example, r = 10 and d = 15 gives 0.55 × 0.5 = 0.275.
        double updraft = 0.55 * Mth.clamp(1.0 - Math.abs(d - r) / r, 0.0, 1.0); // strongest near the core radius
        Vec3 v = new Vec3(tangX - outX * inflow, updraft, tangZ - outZ * inflow);
        double len = v.length();
        // The direction is rescaled so the flow's magnitude always equals speedMs.
        return len < 0.0001 ? Vec3.ZERO : v.scale(speedMs / len);
    }

    /** Converts an acceleration in m/s² to blocks per tick² (one tick is 0.05 s). */
    public static double accelToBpt(double accelMs2) { return accelMs2 * 0.05 * 0.05; }

    // -------------------------------------------------------------------------
    // Computed load (centre-of-pressure + aero moments)
    // -------------------------------------------------------------------------

    /**
     * Computes the loads for a vehicle of the given spec oriented by {@code yawDeg}
     * in wind {@code flowMs}.
     */
    public static Load compute(VehicleSpec spec, float yawDeg, Vec3 flowMs, boolean anchored) {
        return compute(spec.halfLength, spec.halfWidth, spec.boxHeight, spec.trackWidth,
                spec.wheelbase, spec.massKg, yawDeg, flowMs, anchored);
    }

    /**
     * Core load resolution over a boxy body of the given half-dimensions. The wind is
     * split into u along the nose, v along the right and w vertical; u and v drive the
     * nose and flank drag, w and the horizontal flow drive lift. Roll and pitch are
     * ratios of the overturning moment about the centre of pressure to the restoring
     * moment of the held-down weight over half the track or wheelbase.
     */
    public static Load compute(double halfLength, double halfWidth, double boxHeight, double trackWidth, double wheelbase,
                               double massKg, float yawDeg, Vec3 flowMs, boolean anchored) {
        // Forward follows the game's yaw convention, where yaw 0 faces +Z. The second axis is
        // perpendicular to it.
        double yaw = Math.toRadians(yawDeg);
        double fx = -Math.sin(yaw), fz = Math.cos(yaw); // forward
        double rx = Math.cos(yaw), rz = Math.sin(yaw);   // right
        double u = flowMs.x * fx + flowMs.z * fz;        // axial flow component
        double v = flowMs.x * rx + flowMs.z * rz;        // lateral flow component
        double w = flowMs.y;                             // vertical flow (drives lift)

        // Face areas built from the half-sizes. For example, half-length 2, half-width 1 and
        // height 1.5 give nose 3, flank 6 and plan 8 m².
        double aNose = 2.0 * halfWidth * boxHeight;
        double aFlank = 2.0 * halfLength * boxHeight;
        double aPlan = 4.0 * halfWidth * halfLength;

        // Drag (0.5*rho*Cd*A*V|V|) + vertical LIFT.
        double axial = -0.5 * RHO * CD_NOSE * aNose * u * Math.abs(u);
        double lateral = -0.5 * RHO * CD_FLANK * aFlank * v * Math.abs(v);
        double horiz2 = u * u + v * v;
        // The vertical term is signed, so a downdraft presses the body down. The roof term is
        // never negative.
        double lift = 0.5 * RHO * (CD_FLOOR * aPlan * w * Math.abs(w) + CL_ROOF * aPlan * horiz2);

        // Overturning is resisted by the weight left after lift, multiplied when anchored.
        double weight = massKg * 9.81;
        // Once lift reaches the weight, the held-down force is zero and ratio() returns 99.
        // Anchoring multiplies the remaining weight by 3.2.
        double held = Math.max(0.0, weight - lift) * (anchored ? ANCHOR_FACTOR : 1.0);
        double hCp = boxHeight * CP_HEIGHT;
        // A ratio above 1 means the overturning moment exceeds the restoring moment about half the
        // track or half the wheelbase.
        double rollRatio = ratio(Math.abs(lateral) * hCp, held * trackWidth * 0.5);
        double pitchRatio = ratio(Math.abs(axial) * hCp, held * wheelbase * 0.5);
        // Yaw moment about vertical = lateral force times the offset of the CP ahead of centre.
        double yawNm = lateral * (2.0 * halfLength * CP_AHEAD);
        // The projected area facing the wind, averaged by horizontal speed. With purely sideways
        // flow, the result is exactly aFlank. Below 1 m/s the divisor is held at 1, so the value
        // shrinks with speed.
        double exposed = aNose * Math.abs(fx * flowMs.x + fz * flowMs.z) + aFlank * Math.abs(v);
        return new Load(axial, lateral, lift, rollRatio, pitchRatio, yawNm,
                exposed / Math.max(1.0, Math.sqrt(horiz2)));
    }

    private static double ratio(double overturning, double restoring) {
        // Capped at 99. A restoring moment under 1 N·m, including zero, also yields 99, which
        // avoids dividing by zero.
        return restoring < 1.0 ? 99.0 : Math.min(99.0, overturning / restoring);
    }

    /** Centre-of-gravity height for a body of the given height. */
    public static double cgHeight(double boxHeight) { return boxHeight * CG_HEIGHT; }
}
