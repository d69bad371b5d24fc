/*
 * Draws a tornado funnel on the client from horizontal rings of camera-facing textured quads,
 * together with orbiting satellite columns, a ground dust ring and a neck collar for one shape.
 * renderForEntity reads the entity's state and fills a time-of-day tint into a shared static
 * array. It then translates the pose stack so the origin sits at the entity relative to the
 * camera, and hands everything to render. render picks a level of detail and works out each ring's
 * center, radius and alpha. It then calls drawShell, which depth-sorts one ring in static scratch
 * arrays and emits each billboard through drawQuad and vtx. Because that scratch state and the
 * camera vectors are static and reused, calls must not overlap or run on more than one thread.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.entity.TornadoShape;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Soft, translucent funnel built from depth-sorted rings of camera-facing billboards.
 */
@OnlyIn(Dist.CLIENT)
public class BillboardFunnelRenderer {

    private static final ResourceLocation WISP_TEX =
            ResourceLocation.fromNamespaceAndPath("lansario",
                    "textures/effect/funnel_smoke.png");
    private static final ResourceLocation WISP_TEX_LOW =
            ResourceLocation.fromNamespaceAndPath("lansario",
                    "textures/effect/funnel_smoke_low.png");
    /**
     * Both render types are identical except for the texture; render picks one per frame by
     * squared camera distance, so a tornado switches textures as a whole rather than per
     * billboard.
     */
    private static final RenderType FUNNEL_TYPE = FunnelRenderType.build(WISP_TEX, "tornado7_funnel");
    private static final RenderType FUNNEL_TYPE_FAR = FunnelRenderType.build(WISP_TEX_LOW, "tornado7_funnel_far");
    /**
     * Kept squared so it compares directly with camDistSq, which comes from distanceToSqr, without
     * a square root.
     */
    private static final double FAR_TEX_DIST_SQ = 160000 /* 400² */;

    /**
     * Top of the column in blocks above the entity's Y; every ring's height is interpolated
     * between funnelBottom and this value.
     */
    private static final float FUNNEL_HEIGHT = 150f;

    // Upper bound on billboards per ring
    private static final int MAX_RING = 32;

    /**
     * ringBase, spin and collar angles are all in degrees and are converted with this factor
     * before any trigonometry.
     */
    private static final float DEG2RAD = (float)(Math.PI / 180.0);

    // allocation-free scratch buffers for per-ring depth sort
    private static final int[]   ORDER  = new int[MAX_RING];
    /**
     * Parallel arrays indexed by ring slot k, with ORDER holding the slot indices after sorting;
     * drawShell clamps ring to MAX_RING so no index can run past them.
     */
    private static final float[] FACING = new float[MAX_RING];
    private static final float[] OX = new float[MAX_RING];
    private static final float[] OZ = new float[MAX_RING];

    /** Reused per-frame sky tint out-param — [r, g, b, horizonExposure]. */
    private static final float[] TINT = new float[4];
    /**
     * Overwritten at the start of every render call with the current camera basis, then passed to
     * drawShell and drawQuad as the quad axes.
     */
    private static final Vector3f CAM_RIGHT = new Vector3f();
    private static final Vector3f CAM_UP = new Vector3f();
    private static final Vector3f CAM_UP_TMP = new Vector3f();

    public static RenderType getFunnelType() { return FUNNEL_TYPE; }
    public static RenderType getFunnelTypeFar() { return FUNNEL_TYPE_FAR; }

    /**
     * Entry point per entity and frame: gathers animation, distance and lighting inputs, sets up a
     * camera-relative pose, and delegates all geometry to render.
     */
    public static void renderForEntity(TornadoEntity entity, PoseStack poseStack,
                                       MultiBufferSource buffer, Camera camera,
                                       float partialTick) {
        float funnelProgress = entity.getFunnelProgress();
        // Below 1% funnel progress nothing would be visible, so no buffer is requested and no pose
        // is pushed.
        if (funnelProgress < 0.01f) return;

        EFScale ef = entity.getEFScale();
        // Interpolates the spin between ticks at a speed that grows with the EF ordinal: ordinal 0
        // adds 3 degrees per tick, ordinal 3 adds 9.
        float rotation  = entity.getRotationAngle() + partialTick * (3f + ef.ordinal() * 2f);
        float baseRadius = entity.getVisualBaseRadius();

        // Sway and lean are combined into one top offset; render scales it by height fraction, so
        // the base stays in place while the top gets the full offset.
        float swayX = entity.getSwayX() + entity.getLeanX();
        float swayZ = entity.getSwayZ() + entity.getLeanZ();

        int quality = ClientConfig.PARTICLE_QUALITY.get();
        // A timer of 8 gives a boost of 1.0 and a timer of 4 gives 0.5; drawShell clamps the
        // brightened colors at 1.
        float flashBoost = entity.getLightningFlashTimer() > 0
                ? entity.getLightningFlashTimer() / 8f : 0f;

        Vec3 camPos = camera.getPosition();
        double camDistSq = entity.distanceToSqr(camPos);
        double dxIn = camPos.x - entity.getX();
        double dzIn = camPos.z - entity.getZ();
        // Horizontal-only test against twice the base radius, compared in squares: with a base
        // radius of 10, any camera within 20 blocks of the axis counts as inside, whatever its
        // height.
        boolean cameraInside = (dxIn * dxIn + dzIn * dzIn) < (baseRadius * 2.0) * (baseRadius * 2.0);

        // All geometry is built relative to the camera, so vertex positions stay
        // small floats even far from the world origin.
        //
        // Smoke is self-lit; a constant lightmap value keeps it from going dark.
        int packedLight = 0x00F00000;
        // The returned array is the shared TINT buffer, so its four values are read out straight
        // away into the render arguments; the fourth becomes dustWarmth.
        float[] tint = computeSkyTint(entity.level(), partialTick);
        poseStack.pushPose();
        // After this translation, every position built in render is an offset from the entity, and
        // the camera sits at the local origin.
        poseStack.translate(entity.getX() - camPos.x, entity.getY() - camPos.y, entity.getZ() - camPos.z);
        render(entity, poseStack, buffer, quality, funnelProgress, rotation, baseRadius,
                swayX, swayZ, packedLight, partialTick, flashBoost, camera, cameraInside, camDistSq,
                tint[0], tint[1], tint[2], tint[3]);
        poseStack.popPose();
    }

    /**
     * Tint from the time of day: a daylight factor (brighter, slightly blue by day,
     * darker at night) and a horizon factor that peaks where the sun factor crosses zero.
     * Out: TINT = {r, g, b, horizonExposure}.
     */
    private static float[] computeSkyTint(Level level, float partialTick) {
        // Day fraction from the level's time, interpolated by partialTick.
        float t = level.getTimeOfDay(partialTick);
        // t is the day fraction, 0 at noon. horizon reaches 1 where sun is 0 (t = 0.25 or 0.75) and
        // drops to 0 once |sun| reaches about 0.45.
        float sun = (float) Math.cos(t * 2.0 * Math.PI); // 1 at t = 0 (noon), -1 at t = 0.5
        float daylight = Math.max(0f, sun);
        // With sun = 0.2, horizon = 1 - 0.44 = 0.56; once |sun| reaches 1/2.2 it is clamped to 0.
        float horizon = 1f - Math.min(1f, Math.abs(sun) * 2.2f);

        // Brightness runs from 0.40 at night to 0.76 at noon, where daylight is 1.
        float dayBright = 0.40f + 0.36f * daylight;
        float r = dayBright * 1.00f;
        float g = dayBright * 1.00f;
        float b = dayBright * 1.01f;
        // Night darkening: at noon night is 0 and the color is 0.76, 0.76, 0.7676; at midnight it
        // is about 0.352, 0.356 and 0.372, so blue keeps the most.
        float night = 1f - daylight;
        r *= 1f - night * 0.12f;
        g *= 1f - night * 0.11f;
        b *= 1f - night * 0.08f;

        // Writes into the shared TINT array and returns it, so the next call overwrites values a
        // caller still holds.
        TINT[0] = r;
        TINT[1] = g;
        TINT[2] = b;
        TINT[3] = horizon;
        return TINT;
    }

    /**
     * Expects the pose stack to be already translated to the entity's camera-relative position.
     * Every quad goes into a single vertex consumer, drawn in this order: main rings bottom to
     * top, then satellites, dust and the collar.
     */
    public static void render(TornadoEntity entity, PoseStack poseStack,
                              MultiBufferSource buffer, int quality,
                              float funnelProgress, float rotation, float baseRadius,
                              float swayX, float swayZ, int packedLight,
                              float partialTick, float flashBoost, Camera camera,
                              boolean cameraInside, double camDistSq,
                              float bodyR, float bodyG, float bodyB, float dustWarmth) {

        TornadoEntity.TornadoStage stage = entity.getTornadoStage();
        TornadoShape shape     = entity.getTornadoShape();
        TornadoShape prevShape = entity.getPreviousShape();
        // smoothstep the shape transition
        float shapeT = entity.getShapeTransition();
        // Smoothstep eases the shape blend: 0.25 becomes 0.15625 and 0.5 stays 0.5, assuming the
        // transition stays within 0..1.
        shapeT = shapeT * shapeT * (3f - 2f * shapeT);
        EFScale ef     = entity.getEFScale();
        int ageTicks   = entity.tickCount;
        float maturity = entity.getMaturity();
        float mvLinger = entity.multiVortexLinger;

        // Camera ground-reference + axis blend
        float lookYAbs = Math.abs(camera.getLookVector().y());
        // steepView reaches 1 at |look.y| of about 0.67; looking down at y = -0.5 gives 0.75,
        // which sets keepFullRing and turns off back-face culling of billboards.
        float steepView = Math.min(1f, lookYAbs * 1.5f);
        boolean keepFullRing = steepView > 0.5f;
        // axisBlend stays 0 until |look.y| passes 0.82 and reaches 1 straight up or down; for
        // example 0.91 gives 0.5.
        float axisBlend = Math.min(1f, Math.max(0f, (lookYAbs - 0.82f) / 0.18f));

        float groundOffset = entity.getGroundY() - (float) entity.getY();
        // When the ground is 12 blocks below the entity, funnelBottom is -12 and the column spans
        // -12 to 150. Ground above the entity is clamped to 0, so the column never starts above
        // the entity's origin.
        float funnelBottom = Math.min(0f, groundOffset);
        // Each shape multiplier is blended from the previous shape to the current one with the
        // eased shapeT.
        float widthMult = lerp(shapeWidthMult(prevShape), shapeWidthMult(shape), shapeT);
        float twistMult = lerp(shapeTwistMult(prevShape), shapeTwistMult(shape), shapeT);
        float snakeMult = lerp(shapeSnakeMult(prevShape), shapeSnakeMult(shape), shapeT);

        // Level of detail from quality, camera position and distance.
        int heightSteps = 20 + quality * 4;
        // At quality 2 this gives 28 height steps and ring sizes from 11 to 22 billboards.
        int baseRing = 9 + quality;
        int maxRing = 16 + quality * 3;
        boolean innerFill = quality >= 1;

        if (cameraInside) { heightSteps -= 8; maxRing -= 4; }
        // The distance tiers, at about 346 and 548 blocks, replace the values outright, so the
        // inside-camera reduction and quality scaling no longer apply there.
        if (camDistSq > 120000) { heightSteps = 22; baseRing = 11; maxRing = 20; }
        if (camDistSq > 300000) { heightSteps = 15; baseRing = 9; maxRing = 16; innerFill = false; }
        // Keeps ring counts within the scratch arrays that drawShell uses.
        if (maxRing > MAX_RING) maxRing = MAX_RING;
        // Looking steeply adds rings, up to 27 extra at steepView 1, so the view down the column
        // stays filled.
        if (steepView > 0.4f) heightSteps += (int)((steepView - 0.4f) * 45f);

        VertexConsumer vc = buffer.getBuffer(
                camDistSq > FAR_TEX_DIST_SQ ? FUNNEL_TYPE_FAR : FUNNEL_TYPE);
        // ticks × 0.05 is seconds at the usual 20 ticks per second; all animation phases below run
        // on this clock.
        float time = (ageTicks + partialTick) * 0.05f;
        // Taken once after the translation; every vertex in this call goes through this matrix.
        Matrix4f mat = poseStack.last().pose();

        // Meander amplitude; the column snakes more while dissipating.
        float ropeBoost = 1f;
        if (stage == TornadoEntity.TornadoStage.DISSIPATING) {
            // While dissipating, a funnel at progress 0.5 meanders 2.5 times as far, and one at
            // progress 0 meanders 4 times as far.
            ropeBoost = 1f + (1f - funnelProgress) * 3f;
        }
        // For example, a base radius of 20 gives (5 + 11) = 16 blocks before the shape and
        // dissipation factors.
        float meanderAmp = (5.0f + baseRadius * 0.55f) * snakeMult * ropeBoost;
        float bowPhase   = time * 0.18f;
        float sPhase     = time * 0.12f;
        float multiW     = entity.multiVortexLinger;

        // — Condensation —
        //   While the tornado matures, the lower part of the column fades in as
        //   condensation; it is fully shown once maturity reaches 0.92 and while
        //   dissipating.
        float transparentH = 26f + 7f * (float) Math.sin(time * 0.25f); // see-through gap above the funnel bottom
        float condHeightFrac = 0f;       // fraction of the funnel still faded by condensation
        if (stage != TornadoEntity.TornadoStage.DISSIPATING) {
            // For example, maturity 0.46 gives raw = 0.5 and a condensation level near 0.475, give
            // or take the 0.06 wobble.
            float raw = (0.92f - maturity) / 0.92f;            // 1 at birth -> 0 once mature
            raw = raw < 0f ? 0f : raw > 1f ? 1f : raw;
            // small animated wobble of the condensation level
            float wobble = raw * 0.12f * (float) Math.sin(time * 0.6f + entity.getId() * 0.7f);
            condHeightFrac = (0.95f * raw + wobble);
            // Capped at 0.97, so a sliver at the top always keeps full condensation alpha.
            condHeightFrac = condHeightFrac < 0f ? 0f : condHeightFrac > 0.97f ? 0.97f : condHeightFrac;
        }

        // Dust color: body brightness with extra warmth from the horizon factor.
        float dustLum = (bodyR + bodyG + bodyB) / 3f + 0.10f;
        // Warmth raises red and cuts blue: with a body of 0.5 grey and warmth 1, dustLum is 0.6
        // and the dust color is about 0.78, 0.48, 0.29.
        float duR = dustLum * (1.05f + dustWarmth * 0.25f);
        float duG = dustLum * (0.86f - dustWarmth * 0.06f);
        float duB = dustLum * (0.66f - dustWarmth * 0.18f);

        // The negated left vector gives the quad's right axis for drawQuad.
        Vector3f camRight = CAM_RIGHT.set(camera.getLeftVector()).mul(-1f);
        // Use world up unless looking steeply up or down, so billboards stay upright.
        Vector3f camUp = CAM_UP.set(0, 1, 0).lerp(CAM_UP_TMP.set(camera.getUpVector()), axisBlend).normalize();
        // Vertex positions are relative to the entity; add its world position back
        // when measuring directions to the camera.
        Vec3 camPos = camera.getPosition();
        double ex = entity.getX();
        double ez = entity.getZ();

        // spin baseline — rotation axis
        float spin = -rotation;

        // ---- Main funnel: stacked rings of billboards, bottom to top
        for (int s = 0; s < heightSteps; s++) {
            float hf0 = (float) s / heightSteps;
            float hf1 = (float)(s + 1) / heightSteps;
            float hfMid = (hf0 + hf1) * 0.5f;
            // Skips segments that lie wholly below the current leading edge: at progress 0.4,
            // every segment whose top fraction is under 0.58 is skipped, so the funnel grows
            // downward from the top.
            if (hf1 < (1f - funnelProgress) - 0.02f) continue;

            float y0 = funnelBottom + hf0 * (FUNNEL_HEIGHT - funnelBottom);
            float y1 = funnelBottom + hf1 * (FUNNEL_HEIGHT - funnelBottom);
            float yc = (y0 + y1) * 0.5f;
            // Billboards overlap neighbouring segments heavily, more so at steep
            // view angles, with a minimum half-height so no gaps show.
            float overlapMul = 3.6f;
            if (steepView > 0.3f) {
                float steepFactor = Math.min(1f, (steepView - 0.3f) / 0.6f);
                overlapMul += steepFactor * 6.0f;
            }
            // For example, a 150-block column in 28 steps gives segments about 5.36 blocks tall
            // and halfH of about 19.3; at full steepness the multiplier rises to 9.6.
            float halfH = (y1 - y0) * overlapMul;
            if (halfH < 15.0f) halfH = 15.0f;

            // The shape profile is queried with 1 - hfMid, so its argument is 1 at the bottom of
            // the column and 0 at the top.
            float profileH = 1f - hfMid;
            float radius = lerp(prevShape.getRadiusAtHeight(profileH, baseRadius),
                    shape.getRadiusAtHeight(profileH, baseRadius), shapeT);

            // — Growth / dissipation radius —
            //  DESCENDING : narrow, widening as the funnel extends
            //  DISSIPATING: shrink with the funnel progress
            //  otherwise  : narrower while young, full width once mature
            if (stage == TornadoEntity.TornadoStage.DESCENDING) {
                // A descending funnel starts at a quarter of its width and reaches full width at
                // progress 1.
                radius *= 0.25f + 0.75f * funnelProgress;
            } else if (stage == TornadoEntity.TornadoStage.DISSIPATING) {
                // Shrinks with the square of the progress, so progress 0.5 gives a quarter of the
                // width, with a floor at 8%.
                radius *= Math.max(0.08f, funnelProgress * funnelProgress);
            }
            if (stage != TornadoEntity.TornadoStage.DISSIPATING) {
                // Applies in every stage except dissipation, stacking with the descending factor;
                // at maturity 0 the width is 45%.
                radius *= 0.45f + 0.55f * maturity;
            }
            // Narrow the leading tip while the funnel is still extending.
            float tipT = 1f;
            if (funnelProgress < 0.995f) {
                // tipT ramps from 0 at the leading edge to 1 over 0.18 of the height: at progress
                // 0.6 the edge is at 0.4, so hfMid 0.49 gives 0.5 and a radius factor of 0.65.
                tipT = Math.min(1f, Math.max(0f, (hfMid - (1f - funnelProgress)) / 0.18f));
                radius *= 0.30f + 0.70f * tipT;
            }

            // Fade segments below the condensation level.
            float condAlphaMul = 1f;
            if (condHeightFrac > 0f && hfMid < condHeightFrac) {
                float ct = hfMid / condHeightFrac;
                // An exponent of 2.3 keeps the lower condensation faint: halfway up to the
                // condensation level, alpha is about 0.2.
                condAlphaMul = (float) Math.pow(ct, 2.3);
            }
            float tR = bodyR, tG = bodyG, tB = bodyB;
            // This check runs after all the radius factors, so a ring squeezed by dissipation or
            // the tip taper is dropped entirely.
            if (radius < 0.25f) continue;

            // The bow, S-curve and ripple terms sum sines at different height frequencies and
            // speeds; only the first two scale with meanderAmp, while the ripple stays at 0.7
            // blocks.
            float bowX = (float) Math.sin(hfMid * 3.0 - bowPhase) * meanderAmp;
            float bowZ = (float) Math.cos(hfMid * 2.6 - bowPhase * 0.85f) * meanderAmp * 0.9f;
            float sX   = (float) Math.sin(hfMid * 5.5 + sPhase * 1.2f) * meanderAmp * 0.45f;
            float sZ   = (float) Math.cos(hfMid * 4.8 - sPhase) * meanderAmp * 0.4f;
            float ripX = (float) Math.sin(hfMid * 9.0 + time * 1.1) * 0.7f;
            float ripZ = (float) Math.cos(hfMid * 8.0 + time * 0.9) * 0.7f;
            // The envelope is 0.12 at the ends of the column and 1.0 in the middle, keeping the
            // base and top near the axis.
            float envelope = 0.12f + 0.88f * (float) Math.sin(hfMid * Math.PI);
            // While dissipating, the lower column meanders further out.
            if (stage == TornadoEntity.TornadoStage.DISSIPATING) {
                envelope += (1f - hfMid) * 0.7f * (1f - funnelProgress);
            }

            // The axis center for this ring: the sway grows linearly with height, plus the
            // enveloped meander.
            float cx = swayX * hfMid + (bowX + sX + ripX) * envelope;
            float cz = swayZ * hfMid + (bowZ + sZ + ripZ) * envelope;

            // Horizontal direction from the axis (in world space) to the camera.
            double axisWX = ex + cx;
            double axisWZ = ez + cz;
            float camToAxisX = (float)(camPos.x - axisWX);
            float camToAxisZ = (float)(camPos.z - axisWZ);
            float camLen = (float)Math.sqrt(camToAxisX * camToAxisX + camToAxisZ * camToAxisZ);
            // The floor keeps the normalization finite when the camera stands exactly on the axis.
            if (camLen < 0.001f) camLen = 0.001f;
            float camDirX = camToAxisX / camLen;
            float camDirZ = camToAxisZ / camLen;

            // Degrees: the lower rings spin at 0.6 times the rotation and the top at 1.4 times,
            // plus a static twist of up to 120 degrees, all scaled by the shape's twist
            // multiplier.
            float ringBase = spin * (0.6f + hfMid * 0.8f) * twistMult + hfMid * 120f * twistMult;
            // For example, radius 30 with baseRing 11 gives 11 + 9 = 20 billboards.
            int ring = ringFor(radius, baseRing, maxRing);

            // π·r/ring is half the spacing between neighboring billboards; × 7.2 makes each one
            // far wider than its slot. At r = 30 and 20 billboards, halfW is about 33.9.
            float halfW = radius * ((float)Math.PI / ring) * 7.2f * widthMult;
            if (halfW < 5.5f) halfW = 5.5f;

            // Brighter mid-column, slightly darker toward the top.
            float bodyShade = 1.02f + (float)Math.sin(hfMid * Math.PI) * 0.26f - hfMid * 0.16f;

            float cloudBlend = 0f;
            {
                // Upper column blends toward a darker cloud shade.
                float cloudStartWeight = Math.max(0f, (hfMid - 0.45f) / 0.55f);
                // Smoothstep from hfMid 0.45, where there is no cloud shade, up to 1.0, where it
                // is full.
                cloudBlend = cloudStartWeight * cloudStartWeight * (3f - 2f * cloudStartWeight);
            }

            float alpha = 0.66f;
            if (stage == TornadoEntity.TornadoStage.DISSIPATING) {
                // Dissipation fades alpha linearly with progress, on top of the radius shrink.
                alpha *= funnelProgress;
            } else if (stage == TornadoEntity.TornadoStage.DESCENDING) {
                alpha *= 0.45f + 0.55f * funnelProgress;
            }
            alpha *= 0.35f + 0.65f * tipT; // fade the extending tip
            // The stage, tip and condensation factors multiply together, so they compound.
            alpha *= condAlphaMul;

            // — Multi-vortex see-through gap —
            //   Segments entirely below gapTop become nearly transparent; above it
            //   the opacity ramps back in over 24 blocks. The effect scales with multiW.
            if (multiW > 0.01f) {
                float gapTop = funnelBottom + transparentH;      // top of the see-through gap
                float qTop = yc + halfH;                         // segment top
                float gapFactor;
                if (qTop < gapTop) {
                    gapFactor = 0.13f;                           // fully inside the gap
                } else {
                    // Keep the billboard from reaching more than 10 blocks into the gap.
                    if (multiW > 0.5f) {
                        float qBottom = yc - halfH;
                        if (qBottom < gapTop - 10f) {
                            qBottom = gapTop - 10f;
                            // Raises the bottom edge while keeping the top fixed, and moves yc and
                            // halfH to match; both changed values are used for the drawing below.
                            yc = (qTop + qBottom) * 0.5f;
                            halfH = (qTop - qBottom) * 0.5f;
                        }
                    }
                    float t2 = (yc - gapTop) / 24f;
                    t2 = t2 < 0f ? 0f : t2 > 1f ? 1f : t2;
                    // With the center 12 blocks above the gap top, t2 is 0.5 and gapFactor is
                    // about 0.565.
                    gapFactor = 0.13f + 0.87f * (t2 * t2 * (3f - 2f * t2));
                }
                // Blends the gap factor in by multiW: at full linger the alpha is multiplied by
                // gapFactor itself, and at zero it is unchanged.
                alpha *= 1f + (gapFactor - 1f) * multiW;
            }

            // — Near-camera fade —
            //   Stacked translucent shells would turn opaque right in front of the
            //   camera, so fade them out within a few blocks.
            {
                // Distance is measured to the ring's axis center at its height, not to each
                // billboard.
                double lwx = ex + cx, lwy = entity.getY() + yc, lwz = ez + cz;
                double cdx = camPos.x - lwx, cdy = camPos.y - lwy, cdz = camPos.z - lwz;
                float camDist3d = (float) Math.sqrt(cdx * cdx + cdy * cdy + cdz * cdz);
                if (camDist3d < 8f) {
                    alpha *= Math.max(0f, (camDist3d - 1.5f) / 6.5f); // zero at 1.5, full at 8
                }
            }
            // Segments faded this far emit no quads at all, inner shell and core included.
            if (alpha < 0.012f) continue;

            // Inner, dimmer shell for wide columns
            if (innerFill && radius > 12f) {
                // For example, an outer ring of 20 gives an inner ring of 13, with a minimum of 7.
                int inRing = Math.max(7, ring * 2 / 3);
                float inRadius = radius * 0.62f;
                float inHalfW = inRadius * ((float)Math.PI / inRing) * 7.2f * widthMult;
                if (inHalfW < 5.5f) inHalfW = 5.5f;
                // backCull -0.4 drops the inner billboards farthest from the camera when viewing
                // from outside at a shallow angle; -2 keeps every one.
                drawShell(vc, mat, inRing, ringBase, cx, cz, inRadius, yc,
                        camDirX, camDirZ, camRight, camUp,
                        inHalfW, halfH, bodyShade, cloudBlend, flashBoost, alpha * 0.85f,
                        packedLight, 0.82f, tR, tG, tB, s, !cameraInside && !keepFullRing ? -0.4f : -2f);
            }

            // Outer shell (main silhouette)
            drawShell(vc, mat, ring, ringBase, cx, cz, radius, yc,
                    camDirX, camDirZ, camRight, camUp,
                    halfW, halfH, bodyShade, cloudBlend, flashBoost, alpha, packedLight, 1.0f, tR, tG, tB,
                    s + 1, !cameraInside && !keepFullRing
                            ? (innerFill && radius > 12f ? -0.35f : -0.75f) : -2f);

            // Core billboard for narrow columns or when there is no inner shell
            if (radius < 13f || !innerFill) {
                // The core is at least 3 blocks wide, and its shade is darkened further as the
                // cloud blend rises.
                float coreW = Math.max(3f, radius * 0.95f);
                float coreShade = bodyShade * 0.8f * (1f - cloudBlend * 0.45f);
                drawQuad(vc, mat, cx, yc, cz, camRight, camUp, coreW, halfH * 0.85f,
                        tR * coreShade, tG * coreShade, tB * coreShade, alpha, packedLight, (s + 2) & 3);
            }
        }

        // ---- Multi-vortex satellite vortices
        if (mvLinger > 0.01f && funnelProgress > 0.2f && camDistSq < 500000) {
            int subCount = 3;
            // Satellite columns reach from funnelBottom to at least 6 blocks above it, staying
            // below the gap's top.
            float subTopY = funnelBottom + Math.max(6f, transparentH - 4f);
            // 10 segments near, 7 beyond about 300 blocks, and 3 fewer at quality 0 or below.
            int subSteps = camDistSq > 90000 ? 7 : 10;
            if (quality <= 0) subSteps -= 3;

            // Shared orbit around the parent's axis.
            float fastOrbit = time * 1.6f;

            for (int sv = 0; sv < subCount; sv++) {
                // 2π/3 radians spaces the three satellites evenly.
                float svPhase = sv * 2.0943952f; // 120° apart
                // Each satellite fades in and out over its cycle (smooth 0..1..0);
                // entry angle and orbit distance are re-rolled every cycle.
                float cycleLen = 11f + sv * 3.5f;
                // Satellite sv repeats every 11 + 3.5·sv time units, offset by 0.37 of a cycle per
                // index.
                float lifeRaw = time / cycleLen + sv * 0.37f;
                float lifeT = lifeRaw - (float) Math.floor(lifeRaw);
                // A triangle wave over the cycle, eased by smoothstep: life is 0 at the start and
                // end of each cycle and 1 halfway.
                float life = lifeT < 0.5f ? lifeT * 2f : (1f - lifeT) * 2f;
                life = life * life * (3f - 2f * life);
                if (life < 0.05f) continue;               // dissolved between passes
                // The cycle index changes exactly when life is near 0, where the satellite is
                // skipped, so the jump to a new hashed angle and orbit never shows.
                int cycleIdx = (int) lifeRaw;
                float seedAng = hash(sv * 31 + cycleIdx, 7) * 6.2831855f;
                // Later satellites are larger: base factors of 0.16, 0.23 and 0.30, scaled by
                // life.
                float svSizeMul = (0.16f + 0.07f * sv) * (0.45f + 0.55f * life); // thickens in, thins out
                // The hashed orbit factor lies between 0.22 and 0.72 of the base radius, then
                // breathes by the sine term.
                float orbitR = baseRadius * (0.22f + 0.5f * hash(sv * 31 + cycleIdx, 8))
                        * (0.8f + 0.25f * (float) Math.sin(time * 0.5f + svPhase * 1.7f));
                float a0 = fastOrbit + seedAng + svPhase;
                float svBaseX = swayX * 0.3f + (float) Math.cos(a0) * orbitR;
                float svBaseZ = swayZ * 0.3f + (float) Math.sin(a0) * orbitR;

                for (int s = 0; s < subSteps; s++) {
                    float hf0 = (float) s / subSteps;
                    float hf1 = (float)(s + 1) / subSteps;
                    float hfMid = (hf0 + hf1) * 0.5f;
                    float y0 = funnelBottom + hf0 * (subTopY - funnelBottom);
                    float y1 = funnelBottom + hf1 * (subTopY - funnelBottom);
                    float yc = (y0 + y1) * 0.5f;
                    // Tall overlapping segments, at least 9 blocks half-height, so the short
                    // column has no gaps.
                    float halfH = (y1 - y0) * 5.0f;
                    if (halfH < 9f) halfH = 9f;
                    float r = baseRadius * svSizeMul * (0.45f + 1.15f * hfMid)
                            * (0.3f + 0.7f * maturity);
                    if (r < 0.4f) continue;
                    float wobX = (float) (Math.sin(hfMid * 6.0 + time * 4.0 + svPhase + seedAng) * 2.8);
                    float wobZ = (float) (Math.cos(hfMid * 5.0 + time * 3.5 + svPhase + seedAng) * 2.8);
                    float env = 0.25f + 0.75f * (float) Math.sin(hfMid * Math.PI);
                    float scx = svBaseX + wobX * env;
                    float scz = svBaseZ + wobZ * env;

                    // Horizontal direction from the satellite axis (world space) to the camera.
                    double axisWX = ex + scx;
                    double axisWZ = ez + scz;
                    float cdx = (float)(camPos.x - axisWX);
                    float cdz = (float)(camPos.z - axisWZ);
                    float cl = (float) Math.sqrt(cdx * cdx + cdz * cdz);
                    if (cl < 0.001f) cl = 0.001f;

                    // Satellites use fixed ring bounds of 7 to 11, whatever the quality.
                    int ring = ringFor(r, 7, 11);
                    float halfW = r * ((float)Math.PI / ring) * 5.0f;
                    if (halfW < 2.6f) halfW = 2.6f;
                    // 57.2958 converts the radian phases to degrees, matching ringBase's units;
                    // the ring spins 220 degrees per time unit.
                    float ringBase = time * 220f + svPhase * 57.2958f + seedAng * 57.2958f;
                    float bodyShade = 1.05f + (float)Math.sin(hfMid * Math.PI) * 0.18f;
                    // Progress saturates at 2/3, then linger and life scale the opacity.
                    float a = 0.88f * Math.min(1f, funnelProgress * 1.5f) * mvLinger * life;

                    // The tile seed differs per satellite and segment, so neighbors pick different
                    // texture quadrants.
                    drawShell(vc, mat, ring, ringBase, scx, scz, r, yc, cdx / cl, cdz / cl, camRight, camUp,
                            halfW, halfH, bodyShade, 0f, flashBoost, a, packedLight, 1.0f, bodyR, bodyG, bodyB,
                            sv * 7 + s, -2f); // satellites show their far side too
                }
            }
        }

        // ---- Ground dust ring
        float dustStrength = 0f;
        // Dust is full at touchdown or near the ground, and absent in stages not listed here.
        if (stage == TornadoEntity.TornadoStage.TOUCHDOWN
                || stage == TornadoEntity.TornadoStage.NEAR_GROUND) {
            dustStrength = 1f;
        } else if (stage == TornadoEntity.TornadoStage.DESCENDING) {
            // Descending dust starts at progress 0.45 and reaches full strength at 1.
            dustStrength = Math.max(0f, (funnelProgress - 0.45f) / 0.55f);
        } else if (stage == TornadoEntity.TornadoStage.DISSIPATING) {
            dustStrength = funnelProgress * funnelProgress;
        }
        // Less dust while the multi-vortex lingers.
        dustStrength *= 1f - 0.65f * multiW;
        // Dust is drawn only within 600 blocks.
        if (dustStrength > 0.03f && camDistSq < 360000) {
            // Width at the bottom of the column (profile argument 1), used to size the dust ring
            // and the puffs.
            float groundR = lerp(prevShape.getRadiusAtHeight(1f, baseRadius),
                    shape.getRadiusAtHeight(1f, baseRadius), shapeT);
            if (groundR < 2f) groundR = 2f;

            // Puff count by quality and distance.
            int dustPuffs = quality <= 0 ? 12 : quality == 1 ? 16 : 22;
            // Beyond about 300 blocks, two thirds of the puffs are drawn: 22 becomes 14.
            if (camDistSq > 90000) dustPuffs = dustPuffs * 2 / 3;
            float dustHeightScale = 1.3f;

            float spinRad = spin * 0.45f * DEG2RAD;
            // The ring reaches 2.4 times the ground radius plus 4 blocks, shrinking to 55% of that
            // as the strength falls.
            float maxR = (groundR * 2.4f + 4f) * (0.55f + 0.45f * dustStrength);

            for (int i = 0; i < dustPuffs; i++) {
                // hash(i, ·) depends only on the puff index and a channel, so each puff keeps its
                // spot across frames and only turns with the slow spin, at 0.7 to 1.3 times the
                // base rate.
                float ang = hash(i, 1) * 6.2831855f + spinRad * (0.7f + hash(i, 2) * 0.6f);
                // This reuses hash channel 2 from the spin rate, so puffs that turn faster also
                // sit farther out.
                float rr  = maxR * (0.3f + 0.7f * hash(i, 2));
                float px  = swayX * 0.15f + (float) Math.cos(ang) * rr;
                float pz  = swayZ * 0.15f + (float) Math.sin(ang) * rr;
                float py = funnelBottom + 1.5f + hash(i, 3) * (5f + groundR * 0.35f) * dustHeightScale;
                float size = (groundR * 0.45f + 3.5f) * (0.75f + hash(i, 4) * 0.6f);
                // Each puff's size pulses by ±10% on its own hashed phase.
                float breathe = 1f + 0.10f * (float) Math.sin(time * 0.9f + hash(i, 5) * 6.2831855f);
                // Higher puffs are more transparent.
                float a = (0.44f - 0.18f * hash(i, 3)) * dustStrength;
                if (a < 0.02f) continue;

                float shade = 0.88f + hash(i, 6) * 0.24f;
                drawQuad(vc, mat, px, py, pz, camRight, camUp,
                        size * breathe, size * 0.72f * breathe,
                        duR * shade, duG * shade, duB * shade, a, packedLight, i & 3);
            }
        }

        // ---- Sheath collar around the upper neck for the SHEATHED shape
        float sheatheW = (shape == TornadoShape.SHEATHED ? shapeT : 0f)
                + (prevShape == TornadoShape.SHEATHED ? 1f - shapeT : 0f);
        // The collar shows only on a mostly formed funnel outside the descending and dissipating
        // stages.
        if (sheatheW > 0.05f && funnelProgress > 0.55f
                && stage != TornadoEntity.TornadoStage.DESCENDING
                && stage != TornadoEntity.TornadoStage.DISSIPATING) {
            float hfNeck = 0.55f;
            float yNeck = funnelBottom + hfNeck * (FUNNEL_HEIGHT - funnelBottom);
            float profileNeck = 1f - hfNeck;
            float neckR = lerp(prevShape.getRadiusAtHeight(profileNeck, baseRadius),
                    shape.getRadiusAtHeight(profileNeck, baseRadius), shapeT);
            // The collar is 30% wider than the neck plus 2.5 blocks, so it wraps outside the main
            // shell.
            float collarR = neckR * 1.3f + 2.5f;
            // Uses only the sway term at the neck height, without the meander, so the collar can
            // sit off the meandering column.
            float cxN = swayX * hfNeck;
            float czN = swayZ * hfNeck;

            // Direction to the camera uses the collar axis in world space.
            float camToX = (float)(camPos.x - (ex + cxN));
            float camToZ = (float)(camPos.z - (ez + czN));
            float cl = (float) Math.sqrt(camToX * camToX + camToZ * camToZ);
            if (cl < 0.001f) cl = 0.001f;
            int collarRing = 7;
            // Turns 1.5 times as fast as the body spin, plus its own drift of 40 degrees per time
            // unit.
            float collarBase = spin * 1.5f + time * 40f;
            float collarHalfW = collarR * ((float)Math.PI / collarRing) * 5.5f;
            if (collarHalfW < 6f) collarHalfW = 6f;
            // A fixed 14-block half-height, shade 1.15 and alpha 0.32, scaled by the SHEATHED
            // weight; backCull -2 keeps all seven billboards.
            drawShell(vc, mat, collarRing, collarBase, cxN, czN, collarR, yNeck,
                    camToX / cl, camToZ / cl, camRight, camUp, collarHalfW, 14f,
                    1.15f, 0f, flashBoost, 0.32f * sheatheW, packedLight, 1.12f, bodyR, bodyG, bodyB, 3, -2f);
        }
    }

    // ---- Helpers ----

    // Integer hash of (i, channel) to a float in [0, 1)
    private static float hash(int i, int channel) {
        // Deterministic mixing of the index and channel by multiplication and xor-shifts; the same
        // pair always gives the same value, which keeps dust and satellites stable from frame to
        // frame.
        int h = i * 374761393 + channel * 668265263 - 1640531527;
        h = (h ^ (h >>> 13)) * 1274126177;
        // The low 24 bits divided by 2^24 give a value in [0, 1).
        return (float)((h ^ (h >>> 16)) & 0xFFFFFF) / 16777216f;
    }

    private static int ringFor(float radius, int baseRing, int maxRing) {
        // For example, radius 10 with base 9 gives 12; the result is clamped to [baseRing,
        // maxRing], so a negative radius still yields baseRing.
        int r = baseRing + (int)(radius * 0.30f);
        if (r < baseRing) r = baseRing;
        if (r > maxRing) r = maxRing;
        return r;
    }

    /**
     * Draws one ring of camera-facing billboards around (cx, cz) at height yc, sorted so the side
     * away from the camera is emitted first. Shading comes from each slot's facing, the cloud
     * blend and the flash. backCull skips far-side slots whose facing is below it.
     */
    private static void drawShell(VertexConsumer vc, Matrix4f mat, int ring, float ringBase,
                                  float cx, float cz, float radius, float yc,
                                  float camDirX, float camDirZ, Vector3f camRight, Vector3f camUp,
                                  float halfW, float halfH,
                                  float bodyShade, float cloudBlend, float flashBoost,
                                  float alpha, int packedLight, float shadeMul, float tintR, float tintG, float tintB,
                                  int tileSeed, float backCull) {
        // Keeps the loop within the static scratch arrays.
        if (ring > MAX_RING) ring = MAX_RING;
        float step = (float)(2.0 * Math.PI / ring);
        float cosStep = (float) Math.cos(step);
        float sinStep = (float) Math.sin(step);

        // Ring angle offset ("ringBase * DEG2RAD") with incremental sin/cos.
        float ang0 = ringBase * DEG2RAD;
        float ox = (float) Math.cos(ang0);
        float oz = (float) Math.sin(ang0);
        // Each slot's outward unit vector is produced by rotating the previous one by step with
        // the 2D rotation matrix, so only one cos/sin pair is computed per ring.
        for (int k = 0; k < ring; k++) {
            OX[k] = ox;
            OZ[k] = oz;
            // Dot product with the horizontal direction to the camera: +1 for the slot nearest the
            // camera, -1 for the one opposite.
            FACING[k] = ox * camDirX + oz * camDirZ;
            ORDER[k] = k;
            float nx = ox * cosStep - oz * sinStep;
            oz = ox * sinStep + oz * cosStep;
            ox = nx;
        }
        // Insertion sort by FACING ascending (back of the shell first). Ring is
        // ≤ MAX_RING and mostly pre-sorted as the camera rotates — near-O(ring).
        for (int a = 1; a < ring; a++) {
            int key = ORDER[a];
            float kf = FACING[key];
            int b = a - 1;
            // The strict > keeps equal facings in slot order, so ties draw the same way every
            // frame.
            while (b >= 0 && FACING[ORDER[b]] > kf) { ORDER[b + 1] = ORDER[b]; b--; }
            ORDER[b + 1] = key;
        }
        // Skip billboards on the far side whose facing is below backCull;
        // a backCull of -2 keeps every billboard.
        for (int idx = 0; idx < ring; idx++) {
            int k = ORDER[idx];
            // Culling happens after sorting, so skipped slots leave the order of the rest
            // unchanged.
            if (FACING[k] < backCull) continue;
            float px = cx + OX[k] * radius;
            float pz = cz + OZ[k] * radius;

            // Front-to-back gradient: near side brighter, far side darker.
            float depth = 0.74f + 0.26f * (0.5f + 0.5f * FACING[k]);
            float shade = bodyShade * depth * shadeMul;

            // Tinted body color, blended toward a darker grey cloud shade by cloudBlend.
            float fr = shade * tintR, fg = shade * tintG, fb = shade * tintB;
            float cShade = shade * 0.62f;
            // At cloudBlend 1 every channel becomes 0.62 × shade, a neutral grey independent of
            // the tint.
            float r = fr + (cShade - fr) * cloudBlend;
            float g = fg + (cShade - fg) * cloudBlend;
            float b = fb + (cShade * 1.0f - fb) * cloudBlend;

            // Lightning flash brightens the color.
            if (flashBoost > 0f) {
                r = Math.min(1f, r + flashBoost * 0.5f);
                g = Math.min(1f, g + flashBoost * 0.5f);
                // Blue gets a slightly larger boost, so flashes read cool-white; each channel is
                // clamped at 1.
                b = Math.min(1f, b + flashBoost * 0.55f);
            }

            // Mixes the slot and seed into a 2-bit index selecting one of the four texture
            // quadrants.
            int tile = (k * 7 + tileSeed) & 3;
            drawQuad(vc, mat, px, yc, pz, camRight, camUp,
                    halfW, halfH, r, g, b, alpha, packedLight, tile);
        }
    }

    private static float lerp(float a, float b, float t) { return a + (b - a) * t; }

    /**
     * Shapes not listed fall to the default factor of 1.
     */
    private static float shapeWidthMult(TornadoShape shape) {
        return switch (shape) {
            case WEDGE               -> 1.35f;
            case CYLINDER            -> 1.10f;
            case TRUNCATED_CONE      -> 1.10f;
            case BOWL_SHAPED         -> 1.35f;
            case STRAIGHT_SIDED      -> 1.10f;
            case BARREL              -> 1.15f;
            case SHEATHED            -> 1.25f;
            case FLARED_BASE         -> 1.35f;
            case LANDSPOUT           -> 0.80f;
            case MULTI_VORTEX        -> 1.15f;
            case SEGMENTED           -> 1.15f;
            case ROPE                 -> 0.80f;
            case WIRE                 -> 0.80f;
            case NEEDLE               -> 0.80f;
            default                   -> 1.00f;
        };
    }
    /**
     * Scales ringBase, so higher values make the rings twist faster and more over height; unlisted
     * shapes use 1.
     */
    private static float shapeTwistMult(TornadoShape shape) {
        return switch (shape) {
            case WEDGE          -> 0.65f;
            case CYLINDER       -> 0.85f;
            case TRUNCATED_CONE -> 0.85f;
            case BOWL_SHAPED    -> 0.65f;
            case STRAIGHT_SIDED -> 0.85f;
            case BARREL         -> 0.70f;
            case SHEATHED       -> 0.45f;
            case FLARED_BASE    -> 0.65f;
            case LANDSPOUT      -> 1.90f;
            case MULTI_VORTEX   -> 1.50f;
            case SEGMENTED      -> 1.50f;
            case ROPE           -> 1.90f;
            case WIRE           -> 1.90f;
            case NEEDLE         -> 1.90f;
            default             -> 1.00f;
        };
    }
    /**
     * Scales meanderAmp; unlisted shapes use 1.
     */
    private static float shapeSnakeMult(TornadoShape shape) {
        return switch (shape) {
            case WEDGE          -> 0.45f;
            case CYLINDER       -> 0.70f;
            case TRUNCATED_CONE -> 0.70f;
            case BOWL_SHAPED    -> 0.45f;
            case STRAIGHT_SIDED -> 0.70f;
            case BARREL         -> 0.50f;
            case SHEATHED       -> 0.60f;
            case CIGAR          -> 0.60f;
            case FLARED_BASE    -> 0.45f;
            case LANDSPOUT      -> 1.10f;
            case MULTI_VORTEX   -> 1.00f;
            case SEGMENTED      -> 1.00f;
            case ROPE           -> 1.80f;
            case WIRE           -> 1.40f;
            case NEEDLE         -> 1.40f;
            case LOOP           -> 1.80f;
            default             -> 1.00f;
        };
    }

    private static void drawQuad(VertexConsumer vc, Matrix4f mat,
                                 float cx, float cy, float cz,
                                 Vector3f right, Vector3f up,
                                 float halfW, float halfH,
                                 float r, float g, float b, float a,
                                 int packedLight, int tile) {
        // Skips quads that are almost invisible or degenerate.
        if (a < 0.01f || halfW < 0.05f) return;
        float rx = right.x() * halfW, ry = right.y() * halfW, rz = right.z() * halfW;
        float ux = up.x() * halfH,    uy = up.y() * halfH,    uz = up.z() * halfH;
        // Use one quadrant of the 2x2 texture, chosen by tile.
        float u0 = (tile & 1) * 0.5f;
        // Bit 0 of tile picks the left or right half of the texture and bit 1 the top or bottom
        // half.
        float v0 = ((tile >> 1) & 1) * 0.5f;
        float u1 = u0 + 0.5f;
        float v1 = v0 + 0.5f;

        // Corners are center ± right·halfW ± up·halfH in the order bottom-left, top-left,
        // top-right, bottom-right, with v1 on the bottom edge so the texture stays upright.
        vtx(vc, mat, cx - rx - ux, cy - ry - uy, cz - rz - uz, u0, v1, r, g, b, a, packedLight);
        vtx(vc, mat, cx - rx + ux, cy - ry + uy, cz - rz + uz, u0, v0, r, g, b, a, packedLight);
        vtx(vc, mat, cx + rx + ux, cy + ry + uy, cz + rz + uz, u1, v0, r, g, b, a, packedLight);
        vtx(vc, mat, cx + rx - ux, cy + ry - uy, cz + rz - uz, u1, v1, r, g, b, a, packedLight);
    }

    private static void vtx(VertexConsumer vc, Matrix4f mat,
                            float x, float y, float z,
                            float u, float v, float r, float g, float b, float a,
                            int packedLight) {
        // Fills every NEW_ENTITY vertex element in order; the normal is fixed straight up for
        // every vertex.
        vc.addVertex(mat, x, y, z)
          .setColor(r, g, b, a)
          .setUv(u, v)
          .setOverlay(OverlayTexture.NO_OVERLAY)
          .setLight(packedLight)
          .setNormal(0f, 1f, 0f);
    }

    /**
     * Translucent entity shader with the funnel texture, no culling and color-only writes.
     */
    private static class FunnelRenderType extends RenderType {

        /**
         * Subclassing RenderType gives build access to the state shard constants inherited from
         * it.
         */
        private FunnelRenderType(String name, VertexFormat format, VertexFormat.Mode mode,
                                 int bufferSize, boolean affectsCrumbling,
                                 boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                  setupState, clearState);
        }

        static RenderType build(ResourceLocation tex, String name) {
            // NO_CULL shows both faces of each quad, and COLOR_WRITE leaves out depth writes, so
            // overlapping translucent billboards blend instead of hiding one another through the
            // depth buffer.
            CompositeState state = CompositeState.builder()
                    .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                    .setTextureState(new TextureStateShard(tex, false, false))
                    .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                    .setCullState(NO_CULL)
                    .setLightmapState(LIGHTMAP)
                    .setOverlayState(OVERLAY)
                    .setWriteMaskState(COLOR_WRITE)
                    .createCompositeState(false);
            // Quads in the NEW_ENTITY format with a 256-byte initial buffer; the last flag asks
            // for the translucent quads to be sorted on upload.
            return RenderType.create(name, DefaultVertexFormat.NEW_ENTITY,
                    VertexFormat.Mode.QUADS, 256, true, true, state);
        }
    }
}
