/*
 * Keeps a timed registry of front-line block positions and draws looping arrows over them each
 * frame. track stores a position's direction, warm/cold flag and an expiry 400 ticks ahead. render
 * walks the registry and drops expired entries and positions that no longer hold a warm or cold
 * front block. It skips blocks more than 96 blocks from the camera and emits flat and vertical
 * quads in camera-relative coordinates through the given consumer. reset empties the registry.
 */
package net.lansario.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.block.ColdFrontBlock;
import net.lansario.block.WarmFrontBlock;

import org.joml.Matrix4f;

/** Animated direction arrows for tracked front-line blocks.
 *  Each tracked WarmFrontBlock / ColdFrontBlock emits N arrows that cycle
 *  outward along the front's travel direction.
 *  Arrows are blue(cold)/orange-red(warm), semi-transparent, and fade in/out.
 */
@OnlyIn(Dist.CLIENT)
public class FrontArrowRenderer {

    /**
     * expire is an absolute game time: a block tracked at tick 1000 is drawn until render sees a
     * time above 1400.
     */
    private record Entry(Direction dir, boolean warm, long expire) {}

    /**
     * Keyed by position, so tracking the same block again replaces its entry and pushes its expiry
     * forward.
     */
    private static final Map<BlockPos, Entry> TRACKED = new ConcurrentHashMap<>();
    private static final int    TTL_TICKS       = 400;    // 20 sec
    private static final double MAX_DIST_SQ     = 96.0 * 96.0;
    private static final int    ARROWS_PER_BLOCK = 3;
    private static final float  TRAVEL           = 2.6f;   // arrow travel distance in blocks

    /* ── public API ────────────────────────────────────────────────────── */

    public static void track(BlockPos pos, Direction dir, boolean warm, long gameTime) {
        // immutable() stops a caller's mutable position from altering the key after insertion.
        TRACKED.put(pos.immutable(), new Entry(dir, warm, gameTime + TTL_TICKS));
    }

    public static void reset() {
        TRACKED.clear();
    }

    /* ── rendering ────────────────────────────────────────────────────── */

    public static void render(PoseStack ps, VertexConsumer vc,
                               Vec3 cam, Level level, double timeSec) {
        if (TRACKED.isEmpty()) return;
        long gameTime = level.getGameTime();

        var it = TRACKED.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            // The strict comparison keeps an entry drawn on its exact expiry tick; removal goes
            // through the iterator so the loop can continue.
            if (e.getValue().expire < gameTime) { it.remove(); continue; }

            // still a front?
            BlockPos pos = e.getKey();
            Block blk = level.getBlockState(pos).getBlock();
            if (!(blk instanceof WarmFrontBlock) && !(blk instanceof ColdFrontBlock)) {
                it.remove(); continue;
            }

            double bx = pos.getX() + 0.5;
            double by = pos.getY() + 0.5;
            double bz = pos.getZ() + 0.5;

            // skip if too far
            double ddx = bx - cam.x, ddy = by - cam.y, ddz = bz - cam.z;
            // Squared distances are compared to avoid a square root; the limit is 96 blocks.
            if (ddx*ddx + ddy*ddy + ddz*ddz > MAX_DIST_SQ) continue;

            Entry en = e.getValue();
            float dx = en.dir.getStepX(), dz = en.dir.getStepZ();
            // (sx, sz) is the travel direction turned 90 degrees horizontally; for a step of (1,
            // 0) it is (0, 1), giving the arrow's width axis.
            float sx = -dz, sz = dx;            // perpendicular
            float r = en.warm ? 1.00f : 0.25f;
            float g = en.warm ? 0.32f : 0.55f;
            float b = en.warm ? 0.10f : 1.00f;

            ps.pushPose();
            // Vertices are then given relative to the block centre, keeping values small near the
            // camera.
            ps.translate(bx - cam.x, by - cam.y, bz - cam.z);
            Matrix4f mat = ps.last().pose();

            // phase offset so different front blocks alternate independently
            float phase0 = ((pos.getX() * 0x146091E8 + pos.getZ() * 0x07EBDCC3
                           + pos.getY() * 31) & 0xFFFF) / 65536f;

            // phase0 is a position hash masked to 16 bits and divided by 65536, so it lies in [0,
            // 1). Adding i/3 spaces the three arrows a third of a cycle apart.
            for (int i = 0; i < ARROWS_PER_BLOCK; ++i) {
                // f sweeps 0 to 1 at 0.45 cycles per second, about once every 2.2 seconds.
                float f    = fract((float)(timeSec * 0.45) + phase0 + i / (float)ARROWS_PER_BLOCK);
                // At f = 0.5 the arrow sits 0.75 + 1.3 = 2.05 blocks out and 0.45 blocks up for
                // warm or down for cold.
                float dist = 0.75f + f * TRAVEL;
                float lift = (en.warm ? 1f : -1f) * f * 0.9f;   // warm rises, cold sinks
                // sin(πf) is 0 at both ends of the cycle, so each arrow fades out before wrapping
                // back to the start; the peak alpha is 0.85 at f = 0.5.
                float alpha = (float)Math.sin(Math.PI * f) * 0.85f;

                float ax = dx * dist, ay = lift, az = dz * dist;
                arrow(vc, mat, ax, ay, az, dx, dz, sx, sz, r, g, b, alpha);
            }

            ps.popPose();
        }
    }

    /* ── private helpers ──────────────────────────────────────────────── */

    /** Draws a centered arrow at (ax, ay, az) pointing in direction (dx, dz). */
    private static void arrow(VertexConsumer vc, Matrix4f m,
                               float ax, float ay, float az,
                               float dx, float dz, float sx, float sz,
                               float r, float g, float b, float a) {
        // Offsets along the travel axis from the anchor: the shaft runs from 0.45 behind to 0.12
        // ahead, and the head from 0.12 to the tip at 0.42. Widths are half-widths along the
        // perpendicular axis.
        final float shaftBack  = 0.45f;
        final float shaftFront = 0.12f;
        final float shaftHalf  = 0.075f;
        final float headHalf   = 0.20f;
        final float tip        = 0.42f;

        // shaft top face
        quad(vc, m,
            ax - dx*shaftBack - sx*shaftHalf, ay, az - dz*shaftBack - sz*shaftHalf,
            ax - dx*shaftBack + sx*shaftHalf, ay, az - dz*shaftBack + sz*shaftHalf,
            ax + dx*shaftFront + sx*shaftHalf, ay, az + dz*shaftFront + sz*shaftHalf,
            ax + dx*shaftFront - sx*shaftHalf, ay, az + dz*shaftFront - sz*shaftHalf,
            r, g, b, a);

        // head triangle top face  (tip collapsed to point = triangle)
        quad(vc, m,
            ax + dx*shaftFront - sx*headHalf, ay, az + dz*shaftFront - sz*headHalf,
            ax + dx*shaftFront + sx*headHalf, ay, az + dz*shaftFront + sz*headHalf,
            ax + dx*tip, ay, az + dz*tip,
            ax + dx*tip, ay, az + dz*tip,
            r, g, b, a);

        // shaft vertical face
        quad(vc, m,
            ax - dx*shaftBack, ay - shaftHalf, az - dz*shaftBack,
            ax - dx*shaftBack, ay + shaftHalf, az - dz*shaftBack,
            ax + dx*shaftFront, ay + shaftHalf, az + dz*shaftFront,
            ax + dx*shaftFront, ay - shaftHalf, az + dz*shaftFront,
            r, g, b, a);
        // head vertical face
        quad(vc, m,
            ax + dx*shaftFront, ay - headHalf, az + dz*shaftFront,
            ax + dx*shaftFront, ay + headHalf, az + dz*shaftFront,
            ax + dx*tip, ay, az + dz*tip,
            ax + dx*tip, ay, az + dz*tip,
            r, g, b, a);
    }

    /**
     * Adds exactly four vertices in the order given, each carrying only a position transformed by
     * m and the same RGBA colour.
     */
    private static void quad(VertexConsumer vc, Matrix4f m,
                              float x1, float y1, float z1,
                              float x2, float y2, float z2,
                              float x3, float y3, float z3,
                              float x4, float y4, float z4,
                              float r, float g, float b, float a) {
        vc.addVertex(m, x1, y1, z1).setColor(r, g, b, a);
        vc.addVertex(m, x2, y2, z2).setColor(r, g, b, a);
        vc.addVertex(m, x3, y3, z3).setColor(r, g, b, a);
        vc.addVertex(m, x4, y4, z4).setColor(r, g, b, a);
    }

    /**
     * Uses floor, so negatives wrap too: −0.25 becomes 0.75.
     */
    private static float fract(float v) { return v - (float)Math.floor(v); }
}
