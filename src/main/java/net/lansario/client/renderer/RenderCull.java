package net.lansario.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Shared view-cone test for the tornado renderers.
 *
 * <p>The cone is derived from the projection matrix's half-tangents, widened
 * to the screen corner and padded by a fixed overhang, and sphere centres are
 * tested against it, padded for their radius. The cone only needs
 * recomputing when the projection changes. Until a projection has been seen,
 * it is estimated from the FOV option and window aspect.
 */
@OnlyIn(Dist.CLIENT)
public final class RenderCull {

    private static final double FALLBACK_OVERHANG_DEG = 22.0;

    private RenderCull() {
    }

    /** Cone half-angle cos, and the packed projection params it was computed for. */
    private static float coneCos = -1.0F;
    private static long coneKey = Long.MIN_VALUE;

    /**
     * Derive the cone from the real projection.
     * A no-op while the projection is unchanged.
     */
    public static void noteProjection(Matrix4f proj) {
        if (proj == null) {
            return;
        }
        float ua = proj.m00();
        float va = proj.m11();
        // A zero scale term would divide by zero below, so such a matrix is ignored and the
        // previous cone is kept.
        if (ua == 0.0F || va == 0.0F) {
            return;
        }
        // Packs both scales and both off-centre terms into one key; a hash collision would at
        // worst keep a stale cone.
        long key = ((long) Float.floatToIntBits(ua) << 32)
                ^ (Float.floatToIntBits(va) & 0xffffffffL)
                ^ ((long) Float.floatToIntBits(proj.m20()) << 16)
                ^ Float.floatToIntBits(proj.m21());
        if (key == coneKey) {
            return;
        }
        coneKey = key;
        // Tangent of the half-angle to the far screen edge, including any off-centre shift of the
        // projection.
        double u = (Math.abs(proj.m20()) + 1.0) / Math.abs(ua);
        double v = (Math.abs(proj.m21()) + 1.0) / Math.abs(va);
        // Combining both half-tangents gives the angle to the screen corner, the widest direction
        // of view.
        double half = Math.atan(Math.sqrt(u * u + v * v));
        // The cap at 89 degrees keeps the cosine positive, so the cone never widens past a
        // half-space.
        double capped = Math.min(Math.toRadians(89.0), half + Math.toRadians(FALLBACK_OVERHANG_DEG));
        coneCos = (float) Math.cos(capped);
    }

    private static float coneCos() {
        if (coneKey != Long.MIN_VALUE) {
            return coneCos;
        }
        Minecraft mc = Minecraft.getInstance();
        double deg = mc.options.fov().get();
        int fw = mc.getWindow().getWidth();
        int fh = mc.getWindow().getHeight();
        // A zero-height window, such as a minimised one, falls back to a 16:9 aspect.
        double aspect = fh > 0 ? (double) fw / (double) fh : 1.7777;
        double vhalf = Math.toRadians(deg) * 0.5;
        double hhalf = Math.atan(Math.tan(vhalf) * aspect);
        double capped = Math.min(Math.toRadians(89.0), hhalf + Math.toRadians(FALLBACK_OVERHANG_DEG));
        return (float) Math.cos(capped);
    }

    /**
     * Whether a sphere of world radius {@code r} at world point (x, y, z) can be
     * on screen. Sphere-vs-cone, pessimistic in the right direction — a
     * spurious pass costs a draw of an invisible object, a spurious fail
     * removes something the player can see.
     */
    public static boolean sphereInView(Camera camera, double x, double y, double z, double r) {
        Vec3 cp = camera.getPosition();
        double dx = x - cp.x;
        double dy = y - cp.y;
        double dz = z - cp.z;
        double d2 = dx * dx + dy * dy + dz * dz;

        // Close to the centre the camera may be inside the sphere, where the
        // angular bound does not hold; always draw.
        double reach = r + 12.0;
        // Anything within 12 blocks of its surface always passes, covering a camera inside or
        // beside large spheres.
        if (d2 < reach * reach) {
            return true;
        }
        double d = Math.sqrt(d2);
        Vector3f look = camera.getLookVector();
        double cdot = (dx * look.x() + dy * look.y() + dz * look.z()) / d;
        // Subtracting r/d from the cosine widens the test for the sphere's angular size; this is
        // approximate but errs toward drawing.
        double margin = r / d;
        return cdot >= coneCos() - margin;
    }

}
