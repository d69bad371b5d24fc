// Stand-in for the Sable mod's API (not served here): only the members this mod calls.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

/** Read-only pose: maps a sub-level's plot space to world space. */
public interface Pose3dc {
    Vec3 transformPosition(Vec3 local);
    Vec3 transformPositionInverse(Vec3 world);
    Vec3 transformNormal(Vec3 local);
    Vec3 transformNormalInverse(Vec3 world);
}
