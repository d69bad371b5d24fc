package net.lansario.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import org.joml.Matrix4f;

/**
 * Ground tracks. Every wheel that should leave a trace reports here
 * (by a stable key). Moving wheels extend a decal trail; when one stops
 * reporting, its trail fades out on its own.
 *
 * Color, alpha, width and lifetime depend on the ground block's sound type
 * and map color; the report's strength scales the alpha.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class TireMarkRenderer {

    /** A new point is cut every time the wheel has travelled this far. */
    private static final double STEP = 0.35;

    /**
     * A trail that hasn't been extended for this long has let go of the ground:
     * it stops growing and fades out.
     */
    private static final float STALE_SECONDS = 0.35f;
    /**
     * Cap on active plus fading trails, checked in mark().
     */
    private static final int MAX_TRAILS = 96;
    /**
     * When exceeded, the oldest point is dropped, so a long drive keeps only its most recent
     * stretch.
     */
    private static final int MAX_POINTS_PER_TRAIL = 220;
    /** Trails past this distance from the camera are not rendered at all. */
    private static final double MAX_DIST = 128.0;

    private TireMarkRenderer() {}

    private static final class Point {
        double x, y, z;
        double sx, sz;
        float halfWidth;
        float r, g, b, a;
    }

    private static final class Trail {
        final List<Point> points = new ArrayList<>();
        float age;
        /** Seconds after which the trail is removed. */
        float life;
        /**
         * Updated only when a point is cut, so slow creeping still adds up until it passes STEP.
         */
        double lastX, lastZ; // last cut point, for the STEP filter
        /** Seconds since the wheel last reported contact — the staleness clock. */
        float sinceExtended;
    }

    /**
     * Keyed by the caller's per-wheel key. A trail moves from here to FADING once it goes stale.
     */
    private static final Map<Long, Trail> TRAILS = new HashMap<>();
    /** Trails whose wheel stopped reporting; they only fade out. */
    private static final List<Trail> FADING = new ArrayList<>();

    // ------------------------------------------------------------------
    // Cleanup — world/dimension change: level coordinates from the old world
    // must not carry into the new one.
    // ------------------------------------------------------------------

    public static void reset() {
        TRAILS.clear();
        FADING.clear();
        // -1 makes the next render frame use dt = 0, so time spent away does not age new trails.
        lastFrameNanos = -1L;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        reset();
    }

    // ------------------------------------------------------------------
    // Producer: called for every wheel that touches the ground.
    // ------------------------------------------------------------------

    /**
     * @param key        stable per-wheel identity
     * @param dirX       direction of travel on the ground, X component
     * @param dirZ       direction of travel on the ground, Z component
     * @param ground     block the wheel stands on
     * @param strength   0..1; at or below 0.02 no mark is added
     * @param wheelWidth width of the wheel in blocks
     */
    public static void mark(long key, double x, double y, double z,
                            double dirX, double dirZ, BlockState ground,
                            float strength, float wheelWidth) {
        // Weak or no contact neither adds a point nor refreshes sinceExtended. The trail then goes
        // stale and fades.
        if (strength <= 0.02f) return; // airborne/abandoned keys self-clean by age
        // The cap counts fading trails too; existing trails may keep growing.
        if (TRAILS.size() + FADING.size() > MAX_TRAILS && !TRAILS.containsKey(key)) return;

        Trail trail = TRAILS.get(key);
        if (trail == null) {
            trail = new Trail();
            // A new trail records its start position and cuts its first point immediately.
            trail.lastX = x;
            trail.lastZ = z;
            TRAILS.put(key, trail);
        } else {
            double dx = x - trail.lastX, dz = z - trail.lastZ;
            // Squared distance avoids a sqrt. Cutting needs at least 0.35² = 0.1225 blocks² of
            // horizontal movement.
            if (dx * dx + dz * dz < STEP * STEP) {
                // Standing still still counts as "still in contact".
                trail.sinceExtended = 0f;
                return;
            }
        }
        // The position and contact clock are updated before the direction check. A zero-direction
        // report therefore still counts as contact but adds no point.
        trail.lastX = x;
        trail.lastZ = z;
        trail.sinceExtended = 0f;

        double len = Math.sqrt(dirX * dirX + dirZ * dirZ);
        // Without a usable travel direction there is no sideways vector, so the point is skipped.
        if (len < 1.0e-4) return;

        // Per-surface tint, alpha, spread and fade life from the ground BlockState.
        Surface surf = Surface.of(ground);

        Point p = new Point();
        p.x = x;
        // Lifted slightly above the block surface to keep the decal from z-fighting with it.
        p.y = y + 0.02;
        p.z = z;
        // Sideways unit direction (perpendicular to travel).
        p.sx = -dirZ / len;
        p.sz = dirX / len;
        // Example: a 1-block wheel on sand (spread 1.55) gives a half-width of 0.775.
        p.halfWidth = wheelWidth * 0.5f * surf.spread;
        p.r = surf.r;
        p.g = surf.g;
        p.b = surf.b;
        // strength drives alpha.
        p.a = surf.alpha * (0.35f + 0.65f * Math.min(1f, strength));
        trail.points.add(p);
        // Life only grows. A trail crossing several surfaces lasts as long as its longest-lived
        // surface.
        trail.life = Math.max(trail.life, surf.life);

        if (trail.points.size() > MAX_POINTS_PER_TRAIL) {
            trail.points.remove(0);
        }
    }

    /** Per-material appearance (ground surface type). */
    private record Surface(float r, float g, float b, float alpha, float spread, float life) {
        /**
         * The first matching sound-type group wins. The map color is read before the checks, but
         * only some branches use it.
         */
        static Surface of(BlockState state) {
            // The block's map color, used as the base tint for most surfaces.
            int mapColor = state.getMapColor(null, null).col;
            // Unpacks the 0xRRGGBB map color into 0..1 channels.
            float mr = ((mapColor >> 16) & 0xFF) / 255f;
            float mg = ((mapColor >> 8) & 0xFF) / 255f;
            float mb = (mapColor & 0xFF) / 255f;

            net.minecraft.world.level.block.SoundType sound = state.getSoundType();
            if (sound == net.minecraft.world.level.block.SoundType.STONE
                    || sound == net.minecraft.world.level.block.SoundType.DEEPSLATE
                    || sound == net.minecraft.world.level.block.SoundType.DEEPSLATE_BRICKS
                    || sound == net.minecraft.world.level.block.SoundType.DEEPSLATE_TILES
                    || sound == net.minecraft.world.level.block.SoundType.BASALT
                    || sound == net.minecraft.world.level.block.SoundType.TUFF
                    || sound == net.minecraft.world.level.block.SoundType.CALCITE
                    || sound == net.minecraft.world.level.block.SoundType.METAL
                    || sound == net.minecraft.world.level.block.SoundType.NETHERRACK
                    || sound == net.minecraft.world.level.block.SoundType.NETHER_BRICKS
                    || sound == net.minecraft.world.level.block.SoundType.PACKED_MUD
                    || sound == net.minecraft.world.level.block.SoundType.MUD_BRICKS) {
                // Hard ground — near-black smudge, heavier alpha, tighter spread.
                return new Surface(0.06f, 0.06f, 0.07f, 0.62f, 0.85f, 40f);
            } else if (sound == net.minecraft.world.level.block.SoundType.SNOW
                    || sound == net.minecraft.world.level.block.SoundType.POWDER_SNOW) {
                // Snow: a cool, darkened stripe.
                return new Surface(mr * 0.52f, mg * 0.54f, mb * 0.60f, 0.55f, 1.15f, 26f);
            } else if (sound == net.minecraft.world.level.block.SoundType.SAND
                    || sound == net.minecraft.world.level.block.SoundType.GRAVEL
                    || sound == net.minecraft.world.level.block.SoundType.MUD) {
                // Sand/gravel/mud: darkened surface color, wide track.
                return new Surface(mr * 0.62f, mg * 0.58f, mb * 0.52f, 0.55f, 1.55f, 20f);
            } else if (sound == net.minecraft.world.level.block.SoundType.GRASS
                    || sound == net.minecraft.world.level.block.SoundType.ROOTED_DIRT
                    || sound == net.minecraft.world.level.block.SoundType.NYLIUM
                    || sound == net.minecraft.world.level.block.SoundType.MOSS
                    || sound == net.minecraft.world.level.block.SoundType.CROP) {
                // Green terrain: a fixed brown for crushed growth.
                return new Surface(0.30f, 0.22f, 0.14f, 0.60f, 1.4f, 24f);
            } else if (sound == net.minecraft.world.level.block.SoundType.WOOD
                    || sound == net.minecraft.world.level.block.SoundType.SCAFFOLDING) {
                // Wood: darkened plank color.
                return new Surface(mr * 0.40f, mg * 0.36f, mb * 0.32f, 0.50f, 1.0f, 30f);
            }
            // Anything else: the block's map color darkened ~0.45×.
            return new Surface(mr * 0.45f, mg * 0.45f, mb * 0.48f, 0.50f, 1.1f, 26f);
        }

    }

    // ------------------------------------------------------------------
    // Render + fade. Draws as translucent quads in the world.
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onRenderLevel(net.neoforged.neoforge.client.event.RenderLevelStageEvent event) {
        // Drawn once per frame, after particles.
        if (event.getStage() != net.neoforged.neoforge.client.event.RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (TRAILS.isEmpty() && FADING.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        // The time delta is measured only on the first level pass of a frame,
        // so extra render passes don't age the trails again.
        long now = System.nanoTime();
        float dt = 0f;
        // Passes other than the first leave dt at 0, so trails age once per frame.
        if (VRCompat.isFirstLevelPass()) {
            dt = lastFrameNanos < 0 ? 0f : (float) ((now - lastFrameNanos) / 1_000_000_000.0);
            lastFrameNanos = now;
            // A long stall (over 0.25 s) counts as 0.25 s, so trails don't vanish in a single
            // jump.
            dt = Math.min(dt, 0.25f);
        }
        // Freeze aging while the game is paused.
        if (mc.isPaused()) dt = 0f;

        var camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        Matrix4f mat = event.getPoseStack().last().pose();

        var buffer = mc.renderBuffers().bufferSource();
        VertexConsumer vc = buffer.getBuffer(MarkRenderTypes.MARKS);

        // Active trails do not age. They are removed only after going stale and then outliving
        // their life in FADING.
        Iterator<Map.Entry<Long, Trail>> it = TRAILS.entrySet().iterator();
        while (it.hasNext()) {
            Trail trail = it.next().getValue();
            trail.sinceExtended += dt;
            if (trail.sinceExtended > STALE_SECONDS) {
                // The wheel let go of the ground — stop growing and fade out.
                it.remove();
                FADING.add(trail);
                continue;
            }
            drawAged(vc, mat, cam, trail, 0f);
        }

        Iterator<Trail> fi = FADING.iterator();
        while (fi.hasNext()) {
            Trail fading = fi.next();
            // A trail is removed once it has aged past its life. Until then it is aged and drawn.
            if (fading.age > fading.life) { fi.remove(); continue; }
            drawAged(vc, mat, cam, fading, dt);
        }
        // Flushes the batch now, so the marks are drawn in this stage and not later.
        buffer.endBatch(MarkRenderTypes.MARKS);
    }
    /**
     * Shared frame clock, in nanoseconds. -1 means no previous frame.
     */
    private static long lastFrameNanos = -1L;

    private static void drawAged(VertexConsumer vc, Matrix4f mat, Vec3 cam,
                                 Trail trail, float dt) {
        // Age accrues even for trails too short to draw.
        trail.age += dt;
        if (trail.points.size() < 2) return;
        // Smoothstep fade near end of life (last 45 % of life).
        float fadeStart = trail.life * 0.55f;
        float fade = 1f - smoothstep(fadeStart, trail.life, trail.age);
        // A nearly invisible trail is skipped without emitting vertices.
        if (fade <= 0.01f) return;
        drawTrail(vc, mat, cam, trail, fade);
    }

    /** Renders a chain of points as connected quad segments. */
    private static void drawTrail(VertexConsumer vc, Matrix4f mat, net.minecraft.world.phys.Vec3 cam,
                                  Trail trail, float fade) {
        // Skip the whole trail if its first point is too far — cheap early-out
        // that keeps 96 trails * 220 points from all emitting when none are
        // visible.
        List<Point> pts = trail.points;
        Point a = pts.get(0);
        // Uses a per-axis box test on the oldest point only. A trail that starts far away but
        // reaches toward the camera is skipped whole.
        if (Math.abs(a.x - cam.x) > MAX_DIST || Math.abs(a.z - cam.z) > MAX_DIST) return;

        for (int i = 1; i < pts.size(); i++) {
            Point p = pts.get(i - 1);
            Point b = pts.get(i);
            // Older points (start of the list) are drawn fainter.
            float headF = (float) (i - 1) / pts.size();
            float tailF = (float) i / pts.size();
            emitSegment(vc, mat, cam, p, b,
                    fade * (0.35f + 0.65f * headF),
                    fade * (0.35f + 0.65f * tailF));
        }
    }

    /**
     * Emits two quads per segment: alpha peaks on the centre line and falls
     * to zero at both side edges.
     */
    private static void emitSegment(VertexConsumer vc, Matrix4f mat, net.minecraft.world.phys.Vec3 cam,
                                    Point p, Point q, float fadeP, float fadeQ) {
        float pAlpha = p.a * fadeP;
        float qAlpha = q.a * fadeQ;
        // Both ends are effectively transparent, so no vertices are emitted for this segment.
        if (pAlpha <= 0.004f && qAlpha <= 0.004f) return;

        // Vertices are made relative to the camera, and the pose matrix is expected to be
        // camera-relative. Subtracting in double before the float cast keeps precision far from
        // the origin.
        float pxL = (float) (p.x - cam.x), pyL = (float) (p.y - cam.y), pzL = (float) (p.z - cam.z);
        float qxL = (float) (q.x - cam.x), qyL = (float) (q.y - cam.y), qzL = (float) (q.z - cam.z);

        // Half-width offsets perpendicular to the direction of travel.
        float psx, psz, qsx, qsz;
        psx = (float) (p.sx * p.halfWidth);
        psz = (float) (p.sz * p.halfWidth);
        qsx = (float) (q.sx * q.halfWidth);
        qsz = (float) (q.sz * q.halfWidth);

        // Left quad: outer edge (alpha 0) to the centre line (full alpha). The right quad mirrors
        // it. Each quad is four vertices, as QUADS mode requires.
        vc.addVertex(mat, pxL - psx, pyL, pzL - psz).setColor(p.r, p.g, p.b, 0f);
        vc.addVertex(mat, qxL - qsx, qyL, qzL - qsz).setColor(q.r, q.g, q.b, 0f);
        vc.addVertex(mat, qxL,       qyL, qzL      ).setColor(q.r, q.g, q.b, qAlpha);
        vc.addVertex(mat, pxL,       pyL, pzL      ).setColor(p.r, p.g, p.b, pAlpha);
        vc.addVertex(mat, pxL,       pyL, pzL      ).setColor(p.r, p.g, p.b, pAlpha);
        vc.addVertex(mat, qxL,       qyL, qzL      ).setColor(q.r, q.g, q.b, qAlpha);
        vc.addVertex(mat, qxL + qsx, qyL, qzL + qsz).setColor(q.r, q.g, q.b, 0f);
        vc.addVertex(mat, pxL + psx, pyL, pzL + psz).setColor(p.r, p.g, p.b, 0f);
    }

    private static float smoothstep(float edge0, float edge1, float x) {
        // The denominator is guarded so a zero-length fade window (life 0) cannot divide by zero.
        float t = Math.max(0f, Math.min(1f, (x - edge0) / Math.max(1e-4f, edge1 - edge0)));
        return t * t * (3f - 2f * t);
    }

    /**
     * Plain translucent quads with culling off and depth-write off, so later
     * marks blend over earlier ones instead of self-occluding.
     */
    private static class MarkRenderTypes extends RenderType {
        /**
         * Exists only to reach RenderType's protected create() and state constants. It is never
         * instantiated.
         */
        private MarkRenderTypes(String s, VertexFormat v, VertexFormat.Mode m, int i,
                                boolean b, boolean b2, Runnable r, Runnable r2) {
            super(s, v, m, i, b, b2, r, r2);
        }

        /**
         * POSITION_COLOR quads with a 4096-byte buffer. The first flag disables the crumbling
         * overlay, and the second enables sorting of translucent quads. Polygon offset keeps the
         * marks above the ground they lie on.
         */
        static final RenderType MARKS = create("tornado7_tire_marks",
                DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 4096, false, true,
                CompositeState.builder()
                        .setShaderState(POSITION_COLOR_SHADER)
                        .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setLayeringState(POLYGON_OFFSET_LAYERING)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(false));
    }
}
