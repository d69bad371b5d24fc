// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.api.physics.mass;

public class MassData {
    private final double mass;

    public MassData(double mass) { this.mass = mass; }

    public double getMass() { return mass; }

    /** No usable mass (empty or broken build). */
    public boolean isInvalid() { return !(mass > 0.0) || Double.isInfinite(mass); }
}
