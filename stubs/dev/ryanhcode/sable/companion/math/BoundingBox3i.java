// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.companion.math;

/** Inclusive block box. */
public record BoundingBox3i(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) implements BoundingBox3ic {}
