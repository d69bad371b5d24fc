package net.lansario.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.TornadoEntity;

import org.joml.Matrix4f;

/**
 * DOW6 radar console drawn on the truck panel. Two rules hold here:
 *  1. Only real echoes are drawn - every cell hangs off {@link ClientStormClouds#rainIntensityAt}.
 *  2. The radar is a physics sensor, never an x-ray: rain between the truck and a point weakens
 *     the return exponentially (Beer-Lambert), so heavy shafts shadow everything behind them,
 *     and a near-full occlusion is reported as signal loss, not as an empty sky.
 * The echo grid and the contacts are truck-relative.
 */
@OnlyIn(Dist.CLIENT)
public final class DOW6Scope {

    private DOW6Scope() {}

    // Panel face geometry, in 1/16 block units.
    private static final float FACE_Z = -1.05F;
    private static final float PANEL_X0 = -8.0F, PANEL_X1 = 6.6F, PANEL_Y0 = -5.8F, PANEL_Y1 = 2.8F;
    private static final int CELLS = 25;
    /** Echo data is resampled at this period rather than every frame. */
    private static final long ECHO_REFRESH_MS = 220L;

    // ==== reflectivity colour ramp ====
    // 4 dBZ floor, 4.2 dBZ per step, so an index is computed instead of a map lookup per cell.
    public static final int[] REFL = {
        0xFF9FE8B4, 0xFF5CD46A, 0xFF2ABE33, 0xFF17A31C, 0xFF0E8511, 0xFFB8DC10, 0xFFF5E400,
        0xFFF9C200, 0xFFFB9500, 0xFFF25E00, 0xFFEE1F13, 0xFFC50000, 0xFF8E0000, 0xFFF152D8,
        0xFFA24BE0, 0xFFFFFFFF };
    private static final double REFL_FLOOR = 4.0, REFL_STEP = 4.2;

    /** Shared palette lookup: maps a dBZ value onto the reflectivity ramp, 0 below the floor. */
    public static int dbzColor(double dbz) {
        if (dbz < REFL_FLOOR) return 0;
        // Below the floor the function already returned 0, so the index is at least 0. The clamp
        // caps the top: 70 dBZ gives (70 - 4) / 4.2 = 15.7, which is index 15, the last colour,
        // and anything stronger stays there.
        return REFL[Mth.clamp((int) ((dbz - REFL_FLOOR) / REFL_STEP), 0, REFL.length - 1)];
    }

    private static int echoOwner = Integer.MIN_VALUE;
    private static long echoTime = Long.MIN_VALUE;
    private static final int[] ECHO = new int[CELLS * CELLS];

    // ==== attenuation ====

    /**
     * Beer-Lambert weakening between two ground points: transmission = exp(-k * integral of
     * rain intensity squared ds), discretised along the path. Returns the two-way attenuation.
     */
    public static float attenuation(double ax, double az, double bx, double bz) {
        // Sampling at i = 1..24 skips the truck's own point and includes the target, so the rain
        // in the target cell also weakens its own return.
        final int steps = 24;
        double dx = (bx - ax) / steps, dz = (bz - az) / steps;
        double segLen = Math.sqrt(dx * dx + dz * dz);
        double weighted = 0;
        for (int i = 1; i <= steps; i++) {
            float r = ClientStormClouds.rainIntensityAt(ax + dx * i, az + dz * i);
            weighted += (r * r) * segLen * 0.0016; // k = 0.0016 per 'intensity^2 * m'
        }
        // The exponent is squared because the pulse crosses the same rain going out and coming
        // back. For example, weighted = 0.5 gives a one-way transmission of 0.61 and a two-way of
        // 0.37, so the attenuation is 0.63.
        float oneWay = (float) Math.exp(-weighted); // squared below for the two-way path
        // Zero-length paths and paths with no rain both give exp(0) = 1 and so an attenuation of
        // 0. The clamp only guards against float rounding.
        return Mth.clamp(1F - oneWay * oneWay, 0F, 1F);
    }

    /** Attenuation over the currently locked line, 0 when nothing is locked. */
    public static float lockAttenuation(DOW6Entity dow) {
        if (!dow.hasLock()) return 0F;
        double brg = Math.toRadians(dow.getLockBearing());
        double range = dow.getLockRange();
        // The bearing is clockwise from north here: +sin goes to +X and -cos goes to -Z. The echo
        // grid in refreshEchoes uses cos/sin of the yaw instead, so the two frames are not
        // interchangeable.
        return attenuation(dow.getX(), dow.getZ(),
                dow.getX() + Math.sin(brg) * range, dow.getZ() - Math.cos(brg) * range);
    }

    /** Beam nearly eaten by a storm cell - reported as signal loss instead of painting sky. */
    public static boolean isSignalLost(DOW6Entity dow) {
        // The same 0.8 threshold is repeated in DOW6SpeedometerOverlay. Change both together, or
        // the HUD and the panel will disagree about signal loss.
        return lockAttenuation(dow) > 0.8F;
    }

    // ==== panel scope ====

    public static void drawPanelScope(DOW6Entity dow, PoseStack pc,
                                      MultiBufferSource buf, float pt) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        pc.pushPose();
        pc.scale(1F / 16F, 1F / 16F, 1F / 16F);
        VertexConsumer vc = buf.getBuffer(RenderType.debugQuads());
        var mat = pc.last().pose();
        rect(vc, mat, PANEL_X0, PANEL_Y0, PANEL_X1, PANEL_Y1, FACE_Z, 0xFF06090C); // dark bezel

        float sx = (PANEL_X0 + PANEL_X1) / 2;
        float sy = (PANEL_Y0 + PANEL_Y1) / 2; // display centred on the panel
        float radius = 4.05F;
        float cellPx = radius * 2 / CELLS;
        // This is called every frame but only resamples once the cache has expired or a different
        // truck is drawn. The grid is drawn with the yaw from the last resample, not the
        // interpolated heading.
        refreshEchoes(dow);

        float heading = (float) Math.toRadians(Mth.rotLerp(pt, dow.yRotO, dow.getYRot()));

        // rain echoes from the cached grid
        for (int gz = 0; gz < CELLS; gz++) {
            for (int gx = 0; gx < CELLS; gx++) {
                // Rows map to the panel's Y axis, so gz increases downward on the face. A 0 entry
                // means no echo, and since dbzColor returns 0 below its floor, 0 never doubles as
                // a real colour.
                int c = ECHO[gz * CELLS + gx];
                if (c == 0) continue;
                float x0 = sx - radius + gx * cellPx, z0 = sy - radius + gz * cellPx;
                rect(vc, mat, x0, z0, x0 + cellPx, z0 + cellPx, FACE_Z - 0.01F, c);
            }
        }
        // faint range rings + cross hairs
        for (int i = 1; i <= 3; i++)
            ring(vc, mat, sx, sy, radius * i / 3F, 0.055F, FACE_Z - 0.02F, 0x5528C08A);
        // Each layer sits a further 0.01 toward the viewer (echo, rings, wedge, contacts, TDS
        // ring) so that coplanar quads do not z-fight. Keep this order when adding layers.
        rect(vc, mat, sx - radius, sy - 0.03F, sx + radius, sy + 0.03F, FACE_Z - 0.02F, 0x3328C08A);
        rect(vc, mat, sx - 0.03F, sy - radius, sx + 0.03F, sy + radius, FACE_Z - 0.02F, 0x3328C08A);

        // antenna beam wedge, brighter while transmitting
        float azRad = (float) Math.toRadians(dow.getRadarAzimuth(pt));
        float half = (float) Math.toRadians(12);
        boolean scanning = dow.isScanning();
        wedge(vc, mat, sx, sy, radius, azRad - half, azRad + half, FACE_Z - 0.03F,
                scanning ? 0x6640FF9E : 0x2A5C6B66);

        // tornado contacts within radar range, rotated into the truck frame
        double range = dow.getRadarRange();
        List<TornadoEntity> contacts = ClientWorldEvents.getCachedTornadoes(mc.level, mc.player);
        for (TornadoEntity t : contacts) {
            double dx = t.getX() - dow.getX(), dz = t.getZ() - dow.getZ();
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d > range) continue;
            // The heading is interpolated with the partial tick, so the contacts turn smoothly
            // even between the cached echo refreshes.
            double cos = Math.cos(heading), sin = Math.sin(heading);
            double lx = dx * cos + dz * sin, lz = -dx * sin + dz * cos;
            // The contacts are scaled by the range at draw time, and the echo grid by the range at
            // its last refresh. The two can drift apart briefly after a range change.
            float px = sx + (float) (lx / range * radius), pz = sy + (float) (lz / range * radius);
            boolean locked = t.getId() == dow.getLockedTornadoId();
            int col = locked ? 0xFFFF2E9C : 0xFFFF5555;
            rect(vc, mat, px - 0.5F, pz - 0.09F, px + 0.5F, pz + 0.09F, FACE_Z - 0.04F, col);
            rect(vc, mat, px - 0.09F, pz - 0.5F, px + 0.09F, pz + 0.5F, FACE_Z - 0.04F, col);
            if (locked && dow.hasDebrisSignature())
                ring(vc, mat, px, pz, 0.85F, 0.09F, FACE_Z - 0.05F, 0xFF3AC8FF); // TDS
        }
        // status strip along the panel edge
        int statusCol = !scanning ? 0xFF5A6068 : isSignalLost(dow) ? 0xFFE0A000
                : dow.hasLock() ? 0xFF30E070 : 0xFF1E6E44;
        rect(vc, mat, PANEL_X0 + 0.25F, PANEL_Y1 - 0.55F, PANEL_X1 - 0.25F, PANEL_Y1 - 0.25F, FACE_Z - 0.02F,
                statusCol);
        pc.popPose();
    }

    /** Rebuild the echo grid from the real rain field, at most once per ECHO_REFRESH_MS. */
    private static void refreshEchoes(DOW6Entity dow) {
        long now = System.currentTimeMillis();
        // The cache is keyed by both the entity id and the time. Switching to another truck forces
        // an immediate rebuild even inside the 220 ms window. The starting MIN_VALUE fields make
        // the first call always rebuild.
        if (echoOwner == dow.getId() && now - echoTime < ECHO_REFRESH_MS) return;
        echoOwner = dow.getId();
        echoTime = now;
        double range = dow.getRadarRange();
        // The 25 cells span twice the range. For example, a range of 1000 gives an 80-block cell,
        // and the cell centres run from -960 to +960.
        double step = range * 2 / CELLS;
        float yaw = (float) Math.toRadians(dow.getYRot());
        double fx = Math.cos(yaw), fz = Math.sin(yaw);
        for (int gz = 0; gz < CELLS; gz++) {
            for (int gx = 0; gx < CELLS; gx++) {
                double lx = (gx + 0.5 - CELLS / 2.0) * step;
                double lz = (gz + 0.5 - CELLS / 2.0) * step;
                double wx = dow.getX() + lx * fx - lz * fz;
                double wz = dow.getZ() + lx * fz + lz * fx;
                float rain = ClientStormClouds.rainIntensityAt(wx, wz);
                // Points with trace rain at or below 0.02 skip the costly 24-sample attenuation
                // walk entirely.
                ECHO[gz * CELLS + gx] = rain <= 0.02F ? 0 : echoColor(rain, dow, wx, wz);
            }
        }
    }

    /** An echo is real rain, attenuated by every storm cell between the truck and it. */
    private static int echoColor(float rain, DOW6Entity dow, double wx, double wz) {
        float atten = attenuation(dow.getX(), dow.getZ(), wx, wz);
        // Even full attenuation keeps 10% of the signal, because of the 0.9 factor. Only weak rain
        // is dropped to 0 by the 0.03 cut below.
        float signal = rain * (1F - atten * 0.9F);
        if (signal <= 0.03F) return 0;
        // deterministic speckle per 96-block cell
        long n = (long) Math.floor(wx / 96) * 0x4F9939F508L ^ (long) Math.floor(wz / 96) * 0x1EF1565BD5L;
        n ^= n >>> 13;
        n *= 0x5DEECE66DL;
        n ^= n >>> 17;
        // The noise is at most ±0.05 in signal, which is ±3.5 dBZ after the ×70 scale below, or
        // less than one 4.2 dBZ colour step.
        float noise = (((n & 255) / 255F) - 0.5F) * 0.10F;
        // Signal is mapped to dBZ linearly. For example, a signal of 0.5 gives 35 dBZ, which is
        // index 7 on the ramp.
        return dbzColor((signal + noise) * 70);
    }

    // ==== panel controls ====

    public static void drawPanelControls(DOW6Entity dow, PoseStack pc,
                                         MultiBufferSource buf, float pt) {
        pc.pushPose();
        pc.scale(1F / 16F, 1F / 16F, 1F / 16F);
        VertexConsumer vc = buf.getBuffer(RenderType.debugQuads());
        var mat = pc.last().pose();
        rect(vc, mat, PANEL_X0, PANEL_Y0, PANEL_X1, PANEL_Y1, FACE_Z, 0xFF0A0D11); // dark bezel
        float sx = (PANEL_X0 + PANEL_X1) / 2f;
        float sy = (PANEL_Y0 + PANEL_Y1) / 2f;
        boolean auto = dow.isRadarAuto();
        int idle = 0xFF2E4A5E, hot = 0xFF48D0FF;
        float az = dow.getRadarAzimuth(pt);
        // azimuth arrows, lit while the sweep runs automatically
        arrow(vc, mat, sx - 2.3f, sy, -1, 0, auto ? hot : idle);
        arrow(vc, mat, sx + 2.3f, sy, 1, 0, auto ? hot : idle);
        // elevation arrows, lit by the current tilt direction
        arrow(vc, mat, sx, sy - 1.6f, 0, -1, dow.getRadarElevationRaw() > 0.5f ? hot : idle);
        arrow(vc, mat, sx, sy + 1.6f, 0, 1, dow.getRadarElevationRaw() < -0.5f ? hot : idle);
        // centre key, highlighted while the sweep auto-advances
        rect(vc, mat, sx - 0.85f, sy - 0.55f, sx + 0.85f, sy + 0.55f, FACE_Z - 0.01f,
                auto ? 0xFF20C060 : 0xFF243038);
        // azimuth tape with the current beam bearing
        float ty = 1.8f;
        rect(vc, mat, PANEL_X0 + 0.3f, ty, PANEL_X1 - 0.3f, ty + 0.65f, FACE_Z - 0.01f, 0xFF141C24);
        float tw = 14.0f;
        // The tape spans 14 units for 360°, with -180° at the left edge. wrapDegrees keeps the
        // marker inside the tape for any azimuth.
        float tapeX = PANEL_X0 + 0.3f + tw * (Mth.wrapDegrees(az) + 180f) / 360f;
        rect(vc, mat, tapeX - 0.16f, ty, tapeX + 0.16f, ty + 0.65f, FACE_Z - 0.02f, 0xFF48D0FF); // current bearing
        float midX = PANEL_X0 + 0.3f + tw * 0.5f;
        rect(vc, mat, midX - 0.06f, ty - 0.25f, midX + 0.06f, ty, FACE_Z - 0.02f, 0xFFB0C4D0); // centre mark
        // status lamps: transmitter power and deployment
        rect(vc, mat, PANEL_X1 - 1.2f, PANEL_Y0 + 0.3f, PANEL_X1 - 0.4f, PANEL_Y0 + 0.9f, FACE_Z - 0.01f,
                dow.isScanning() ? 0xFF30E070 : 0xFF803020);
        rect(vc, mat, PANEL_X1 - 2.2f, PANEL_Y0 + 0.3f, PANEL_X1 - 1.4f, PANEL_Y0 + 0.9f, FACE_Z - 0.01f,
                dow.isFullyDeployed() ? 0xFF48D0FF : 0xFF243038);
        pc.popPose();
    }

    // ==== geometry helpers ====

    private static void rect(VertexConsumer vc, Matrix4f mat,
                             float x0, float y0, float x1, float y1, float z, int argb) {
        float a = (argb >>> 24) / 255f, r = ((argb >> 16) & 0xFF) / 255f,
              g = ((argb >> 8) & 0xFF) / 255f, b = (argb & 0xFF) / 255f;
        vc.addVertex(mat, x0, y0, z).setColor(r, g, b, a);
        vc.addVertex(mat, x0, y1, z).setColor(r, g, b, a);
        vc.addVertex(mat, x1, y1, z).setColor(r, g, b, a);
        vc.addVertex(mat, x1, y0, z).setColor(r, g, b, a);
    }

    private static void ring(VertexConsumer vc, Matrix4f mat,
                             float cx, float cy, float r, float w, float z, int argb) {
        int seg = 28;
        for (int i = 0; i < seg; i++) {
            double a0 = Math.PI * 2 * i / seg, a1 = Math.PI * 2 * (i + 1) / seg;
            float x0 = cx + (float) Math.cos(a0) * r, y0 = cy + (float) Math.sin(a0) * r;
            float x1 = cx + (float) Math.cos(a1) * r, y1 = cy + (float) Math.sin(a1) * r;
            quadColor(vc, mat, x0 - w, y0 - w, x0 + w, y0 + w, x1 + w, y1 + w, x1 - w, y1 - w, z, argb);
        }
    }

    private static void wedge(VertexConsumer vc, Matrix4f mat,
                              float cx, float cy, float r, float a0, float a1, float z, int argb) {
        // At least 2 segments, and about one per 0.035 rad. The ±12° wedge is 0.419 rad, which
        // gives 12 segments.
        int seg = Math.max(2, (int) Math.ceil(Math.abs(a1 - a0) / 0.035));
        for (int i = 0; i < seg; i++) {
            float t0 = a0 + (a1 - a0) * i / seg, t1 = a0 + (a1 - a0) * (i + 1) / seg;
            float x0 = cx + Mth.sin(t0) * r, y0 = cy - Mth.cos(t0) * r;
            float x1 = cx + Mth.sin(t1) * r, y1 = cy - Mth.cos(t1) * r;
            // Each segment is a degenerate quad with two vertices at the centre, which draws a
            // triangle fan through the quad render type.
            quadColor(vc, mat, cx, cy, cx, cy, x0, y0, x1, y1, z, argb);
        }
    }

    private static void arrow(VertexConsumer vc, Matrix4f mat,
                              float cx, float cy, int dx, int dz, int argb) {
        float s = 0.75f;
        float tx = cx + dx * s, tz = cy + dz * s;
        float bx = cx - dx * s * 0.6f, bz = cy - dz * s * 0.6f;
        float px = -dz * s * 0.75f, pz = dx * s * 0.75f;
        // The tip is given twice so the quad collapses into a triangle pointing along (dx, dz).
        quadColor(vc, mat, tx, tz, tx, tz, bx + px, bz + pz, bx - px, bz - pz, FACE_Z - 0.01f, argb);
    }

    private static void quadColor(VertexConsumer vc, Matrix4f mat,
                                  float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
                                  float z, int argb) {
        float a = (argb >>> 24) / 255f, r = ((argb >> 16) & 0xFF) / 255f,
              g = ((argb >> 8) & 0xFF) / 255f, b = (argb & 0xFF) / 255f;
        vc.addVertex(mat, x0, y0, z).setColor(r, g, b, a);
        vc.addVertex(mat, x1, y1, z).setColor(r, g, b, a);
        vc.addVertex(mat, x2, y2, z).setColor(r, g, b, a);
        vc.addVertex(mat, x3, y3, z).setColor(r, g, b, a);
    }
}
