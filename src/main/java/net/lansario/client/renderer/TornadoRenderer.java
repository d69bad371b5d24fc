/*
 * Draws a tornado entity as flat, spinning translucent discs whose rims come from a shared 64-step
 * sin/cos table. render first gives way to ShaderCloudRenderer when that renderer has taken over
 * this entity. Otherwise it reads the entity's stage, funnel progress, EF scale, rotation and
 * radius, and picks a ring segment count and quality level from the camera distance. While the
 * lightning timer runs in a near-ground stage, it emits flash discs through renderFilledDisc,
 * which pushes and pops its own pose so the caller's transform is back in place after every disc.
 * Vertices go to the render type the compat helper offers, or else to the custom translucent type
 * built once at class load.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.entity.TornadoShape;
import net.lansario.util.OptiFineCompat;

/**
 * Renders the tornado entity with a translucent smoke render type:
 * lightning flash discs inside the funnel while it is near the ground.
 *
 * Config-controlled quality: RING_SEGMENTS and PARTICLE_QUALITY
 * adjust the number of disc segments and layers for performance.
 *
 * Performance optimizations:
 * - Distance-based segment reduction (fewer segments when further away)
 */
@OnlyIn(Dist.CLIENT)
public class TornadoRenderer extends EntityRenderer<TornadoEntity> {

    /**
     * The same texture is bound by the custom render type, reported by getTextureLocation and
     * passed to the compat lookup, so all three paths sample one image.
     */
    private static final ResourceLocation SMOKE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/particle/tornado_smoke.png");

    /**
     * Built once when the class loads and shared by every tornado, so each frame reuses the same
     * batch instead of creating a new render type.
     */
    private static final RenderType TORNADO_TRANSLUCENT = CustomTornadoRenderType.createRenderType();

    /** Fixed funnel height above the entity origin */
    private static final float FUNNEL_HEIGHT = 120.0f;

    // Pre-computed sin/cos lookup table for ring geometry
    private static final int TABLE_SIZE = 64;
    /**
     * Entry i holds the sine or cosine of i/64 of a full turn, so renderFilledDisc can step around
     * a ring by index instead of calling Math.sin each frame.
     */
    private static final float[] SIN_TABLE = new float[TABLE_SIZE];
    private static final float[] COS_TABLE = new float[TABLE_SIZE];

    static {
        // Each step is 2π/64 (5.625°); for example i = 16 gives π/2, so SIN_TABLE[16] = 1 and
        // COS_TABLE[16] = 0.
        for (int i = 0; i < TABLE_SIZE; i++) {
            double angle = 2.0 * Math.PI * i / TABLE_SIZE;
            SIN_TABLE[i] = (float) Math.sin(angle);
            COS_TABLE[i] = (float) Math.cos(angle);
        }
    }

    /**
     * Returns the single shared instance rather than building a new RenderType on each call.
     */
    public static RenderType getTornadoRenderType() {
        return TORNADO_TRANSLUCENT;
    }

    /**
     * Extending RenderType gives access to its protected shard constants and create factory; the
     * constructor only passes its arguments through.
     */
    private static class CustomTornadoRenderType extends RenderType {
        private CustomTornadoRenderType(String name, VertexFormat format, VertexFormat.Mode mode,
                                         int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                                         Runnable onStart, Runnable onEnd) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, onStart, onEnd);
        }

        public static RenderType createRenderType() {
            RenderType.CompositeState state = RenderType.CompositeState.builder()
                    .setShaderState(RENDERTYPE_ENTITY_TRANSLUCENT_SHADER)
                    .setTextureState(new RenderStateShard.TextureStateShard(SMOKE_TEXTURE, false, false))
                    .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                    .setCullState(NO_CULL)
                    .setLightmapState(LIGHTMAP)
                    .setOverlayState(OVERLAY)
                    .setWriteMaskState(COLOR_WRITE)
                    .createCompositeState(false);
            // NEW_ENTITY vertices match the addVertex chain below (position, colour, UV, overlay,
            // light, normal). QUADS mode makes each four vertices one face. NO_CULL keeps discs
            // visible from above and below. COLOR_WRITE writes colour without depth, so
            // overlapping translucent discs do not hide one another. Passing false for
            // sortOnUpload means quads are not re-sorted, so they blend in the order they are
            // emitted.
            return create("tornado_translucent", DefaultVertexFormat.NEW_ENTITY,
                    VertexFormat.Mode.QUADS, 256, true, false, state);
        }
    }

    public TornadoRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A zero radius disables the ground shadow under the entity.
        this.shadowRadius = 0f;
    }

    @Override
    public ResourceLocation getTextureLocation(TornadoEntity entity) {
        return SMOKE_TEXTURE;
    }

    @Override
    public void render(TornadoEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // When the shader cloud renderer has taken over, skip normal rendering entirely
        if (ShaderCloudRenderer.tookOver(entity.getId())) {
            // Nothing is pushed or emitted before this return, so the pose stack is left
            // untouched.
            return;
        }

        var stage = entity.getTornadoStage();
        float life = entity.getFunnelProgress();
        EFScale ef = entity.getEFScale();
        TornadoShape shape = entity.getTornadoShape();
        entity.getPreviousShape();
        entity.getShapeTransition();

        // Extrapolates the stored angle by a per-tick speed that grows with the EF scale ordinal:
        // ordinal 2 turns 3 + 4 = 7 degrees per tick, so partialTick 0.5 adds 3.5. The result is
        // used in degrees when the discs are rotated.
        float rotation = (entity.getRotationAngle() + partialTick * (3f + ef.ordinal() * 2f));
        float sway = entity.getSwayX();
        float swayZ = entity.getSwayZ();
        // baseRadius drives both the inside-funnel test and the size and sway of every flash disc.
        float baseRadius = entity.getVisualBaseRadius();
        int age = entity.tickCount;

        // === Distance-based LOD ===
        // Calculate distance from camera for LOD and the inside-funnel check
        Camera camera = Minecraft.getInstance()
                .gameRenderer.getMainCamera();
        Vec3 camPos = camera.getPosition();
        // Full 3D squared distance, compared below against squared thresholds so no square root is
        // needed.
        double distSq = entity.distanceToSqr(camPos);
        double dx = camPos.x - entity.getX();
        double dz = camPos.z - entity.getZ();
        // Horizontal distance only, so the camera counts as inside at any height within twice the
        // base radius of the axis; with baseRadius 10 that is within 20 blocks, compared as a
        // squared value under 400.
        boolean cameraInside = (dx * dx + dz * dz) < (double)(baseRadius * 2f) * (baseRadius * 2f);

        // Distance-based segment reduction (once per frame)
        // At close range: full quality. Further away: fewer segments.
        int quality = ClientConfig.PARTICLE_QUALITY.get();
        int segments;
        // The thresholds are squared distances of about 447, 224 and 100 blocks. For example, with
        // RING_SEGMENTS 32 at 300 blocks (distSq 90000), the second branch gives max(8, 32/3 = 10)
        // = 10 segments and lowers quality by one, floored at 0.
        if (distSq > 200000.0) {
            segments = Math.max(6, ClientConfig.RING_SEGMENTS.get() / 4);
            quality = Math.max(0, quality - 2);
        } else if (distSq > 50000.0) {
            segments = Math.max(8, ClientConfig.RING_SEGMENTS.get() / 3);
            quality = Math.max(0, quality - 1);
        } else if (distSq > 10000.0) {
            segments = Math.max(12, ClientConfig.RING_SEGMENTS.get() / 2);
        } else {
            segments = ClientConfig.RING_SEGMENTS.get();
        }

        // Pairs with the popPose at the end of the method; the disc helper pushes its own pose, so
        // this level is not changed in between.
        poseStack.pushPose();

        // Use safe entity render type if available, fall back to custom translucent type
        RenderType safeType = OptiFineCompat.getSafeEntityRenderType(SMOKE_TEXTURE);
        // A null from the compat helper means no alternative type applies, and the custom
        // translucent type is used instead.
        VertexConsumer vc = buffer.getBuffer(safeType != null ? safeType : TORNADO_TRANSLUCENT);

        // Lightning flash effect — calculated here for ground flash rendering
        float lightningFlash = 0f;
        if (entity.getLightningFlashTimer() > 0) {
            // Scales the timer by 1/8, so a timer of 4 gives 0.5; this factor multiplies every
            // branch alpha below, and timers above 8 give values over 1.
            lightningFlash = entity.getLightningFlashTimer() / 8f;
        }

        // Lower quality when the camera is inside the funnel
        int effectiveQuality = cameraInside ? Math.max(0, quality - 1) : quality;

        // Render lightning flash effects during TOUCHDOWN, NEAR_GROUND, or DESCENDING
        if (lightningFlash > 0 && life > 0.3f &&
                (stage == TornadoEntity.TornadoStage.TOUCHDOWN ||
                 stage == TornadoEntity.TornadoStage.NEAR_GROUND ||
                 stage == TornadoEntity.TornadoStage.DESCENDING)) {

            // Lightning time advances 0.1 per tick and is smoothed by partialTick so the flicker
            // does not step between ticks.
            float lightningTime = (age + partialTick) * 0.1f;
            // groundY is relative to the entity origin; flashMinY takes the lower of ground and
            // origin, so flashes start at the ground when it lies below the entity and at the
            // origin otherwise.
            float groundY = entity.getGroundY() - (float) entity.getY();
            float flashMinY = Math.min(0, groundY);

            // Ground flash actions: multiple bright segments
            int numBranches = 3 + (int)(ef.ordinal() * 0.5f);
            // The branch count is 3 plus half the EF ordinal rounded down: ordinal 0 gives 3,
            // ordinal 3 gives 4, ordinal 5 gives 5.
            for (int b = 0; b < numBranches; b++) {
                // Each branch gets its own offset (2.17 per index) and its own speed (0.8 + 0.3
                // per index), so the branches pulse out of step with each other.
                float branchPhase = b * 2.17f + lightningTime * (0.8f + b * 0.3f);

                // Maps the sine into 0..1, then cubing it sharpens the pulse: 0.5 becomes 0.125,
                // so the branch stays dark for most of its cycle and lights up only near the peak.
                float branchIntensity = (float)(Math.sin(branchPhase) * 0.5 + 0.5);
                branchIntensity = branchIntensity * branchIntensity * branchIntensity;

                // The 0.15 cut skips any branch whose un-cubed value is below about 0.53, so dim
                // branches emit no vertices at all.
                if (branchIntensity < 0.15f) continue;

                float branchHeight = (float)(Math.sin(branchPhase * 0.7f + b) * 0.5 + 0.5);
                // Interpolates from flashMinY up to FUNNEL_HEIGHT; with flashMinY -10 and
                // branchHeight 0.5 the disc sits at -10 + 0.5 × 130 = 55 blocks.
                float branchY = flashMinY + branchHeight * (FUNNEL_HEIGHT - flashMinY);

                // The sideways offset is multiplied by branchHeight, so discs at the ground stay
                // on the axis and higher ones drift up to 0.3 × baseRadius.
                float branchSway = (float)Math.sin(branchPhase * 1.3f) * baseRadius * 0.3f * branchHeight;
                float branchSwayZ = (float)Math.cos(branchPhase * 0.9f) * baseRadius * 0.3f * branchHeight;

                // The radius shrinks with height, from the full baseRadius at the bottom to 0.3 of
                // it at the top, scaled again by intensity so fading branches also contract.
                float branchR = baseRadius * (0.3f + 0.7f * (1f - branchHeight)) * branchIntensity;

                // Fades with branch intensity, funnel progress and the flash timer, so any of them
                // at zero hides the disc, because renderFilledDisc drops alpha under 0.01.
                float branchAlpha = branchIntensity * 0.7f * life * lightningFlash;
                // Near-white with a slight blue tint; at intensity 1 every channel reaches 1.0.
                float cr = 0.85f + branchIntensity * 0.15f;
                float cg = 0.88f + branchIntensity * 0.12f;
                float cb = 0.95f + branchIntensity * 0.05f;

                // The branches spin twice as fast as the funnel rotation, with a fixed 45° per
                // index so their segment seams do not line up.
                renderFilledDisc(poseStack, vc, branchSway, branchY, branchSwayZ,
                        branchR, rotation * 2f + b * 45,
                        segments, cr, cg, cb, branchAlpha, packedLight);
            }
        }

        // === Embedded dust — disabled ===
        boolean isEmbedded = false;
        boolean showDust = false;

        if (showDust) {
            float groundY = entity.getGroundY() - (float) entity.getY();
            float dustRadius = baseRadius * 4.0f;
            float dustHeight = baseRadius * 0.7f;
            int dustLayers = 20 + quality * 6;

            // Larger dust cloud for wide shapes
            if (shape == TornadoShape.WEDGE || shape == TornadoShape.BOWL_SHAPED || shape == TornadoShape.FLARED_BASE) {
                dustRadius *= 1.4f;
                dustHeight *= 1.2f;
                dustLayers += 6;
            }

            if (distSq > 80000.0) dustLayers = Math.max(10, dustLayers / 3);
            else if (distSq > 30000.0) dustLayers = Math.max(14, dustLayers / 2);
            else if (cameraInside) dustLayers = Math.max(8, dustLayers / 2);

            float dustTime = (age + partialTick) * 0.04f;

            for (int d = 0; d < dustLayers; d++) {
                float t = (float) d / (dustLayers - 1);
                float y = groundY + t * dustHeight;

                float inwardPull = t * t * 0.7f;
                float bulge = 1.0f + 0.3f * (float) Math.sin(t * Math.PI * 0.7);

                float crossMod = (float)(
                    Math.sin(t * 5.0 + dustTime * 1.3 + d * 0.7) * 0.15 +
                    Math.sin(t * 8.0 - dustTime * 0.9) * 0.1
                );

                float r = dustRadius * (bulge + crossMod) * (1.0f - inwardPull);
                float rot = rotation * (0.3f + t * 0.25f) + d * 37;
                float dustAlpha = 0.6f * (1.0f - t * t * t);

                float sx = sway * 0.6f * (1.0f - inwardPull) +
                           (float)(Math.sin(t * 3.0 + dustTime * 1.1) * (baseRadius * 0.4f * t));
                float sz = swayZ * 0.6f * (1.0f - inwardPull) +
                           (float)(Math.cos(t * 2.5 + dustTime * 0.8) * (baseRadius * 0.4f * t));

                float dr = 0.50f + t * 0.05f;
                float dg = 0.42f + t * 0.04f;
                float db = 0.30f + t * 0.03f;

                renderFilledDisc(poseStack, vc, sx, y, sz, r, rot, segments,
                        dr, dg, db, dustAlpha, packedLight);
            }

            // Debris panels
            int numDebris = 16 + quality * 4;
            if (distSq > 80000.0) numDebris = Math.max(6, numDebris / 3);
            else if (distSq > 30000.0) numDebris = Math.max(8, numDebris / 2);

            for (int i = 0; i < numDebris; i++) {
                float phase = i * 1.618f;
                float angle = rotation * 0.5f + i * (360f / numDebris) +
                              (float) Math.sin((double) dustTime + phase) * 20f;
                float rad = (float) Math.toRadians(angle);

                float dh = (float) i / numDebris * 0.5f;
                float dr = dustRadius * (0.3f + 0.5f * (float) Math.sin(phase * 2.3 + dustTime * 0.6));

                float dx_pos = sway * 0.5f + (float) Math.cos(rad) * dr;
                float dz_pos = swayZ * 0.5f + (float) Math.sin(rad) * dr;
                float dy_pos = groundY + dh * dustHeight;

                float panelW = baseRadius * (0.12f + 0.15f * (float) Math.sin(phase * 3.1));
                float panelH = baseRadius * (0.15f + 0.2f * (float) Math.cos(phase * 2.7));

                float tiltBase = 30f + dh * 25f;
                float tilt = tiltBase + (float) Math.sin(phase * 1.9) * 15f;

                float debrisAlpha = 0.35f * (1.0f - dh);

                renderVerticalQuad(poseStack, vc, dx_pos, dy_pos, dz_pos,
                        panelW, panelH, angle + 90f, tilt,
                        0.45f, 0.38f, 0.28f, debrisAlpha, packedLight);
            }
        }

        // Restores the pose pushed above; every path past the early return reaches this line.
        poseStack.popPose();
    }

    private static float lerpFloat(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Multiplier for snake amplitude per shape.
     */
    private float getSnakeMultiplier(TornadoShape shape) {
        return switch (shape) {
            case CONE -> 1.0f;
            case CYLINDER -> 0.7f;
            case WEDGE -> 0.6f;
            case BOWL_SHAPED -> 0.6f;
            case ROPE -> 2.5f;
            case WIRE, NEEDLE -> 0.15f;
            case LOOP -> 3.0f;
            case FLARED_BASE -> 0.6f;
            case TRUNCATED_CONE -> 1.0f;
            case LANDSPOUT -> 0.5f;
            case CONCAVE -> 1.2f;
            case CONVEX -> 1.2f;
            case V_SHAPED -> 1.0f;
            case BULB -> 0.8f;
            case HOURGLASS -> 1.1f;
            case STRAIGHT_SIDED -> 1.0f;
            case BARREL -> 0.35f;
            case CIGAR -> 0.4f;
            case SHEATHED -> 0.9f;
            case SEGMENTED -> 1.3f;
            case MULTI_VORTEX -> 1.0f;
            default -> 1.0f;
        };
    }

    /**
     * Alpha multiplier per shape.
     */
    private float getAlphaMultiplier(TornadoShape shape) {
        return switch (shape) {
            case WIRE, NEEDLE -> 0.7f;
            case ROPE -> 0.7f;
            case LANDSPOUT -> 0.5f;
            case LOOP -> 0.6f;
            case SHEATHED -> 0.85f;
            case SEGMENTED -> 0.8f;
            default -> 1.0f;
        };
    }

    /**
     * Color shift per shape.
     */
    private float getColorShift(TornadoShape shape) {
        return switch (shape) {
            case WEDGE, BOWL_SHAPED -> -0.05f;
            case WIRE, NEEDLE -> 0.05f;
            case LANDSPOUT -> 0.15f;
            default -> 0f;
        };
    }

    /**
     * Renders a textured horizontal disc.
     */
    private void renderFilledDisc(PoseStack poseStack, VertexConsumer vc,
                                   float cx, float y, float cz, float radius,
                                   float rotation, int segments,
                                   float r, float g, float b, float alpha, int packedLight) {
        // Skips nearly invisible or tiny discs before any pose push, so an early return here
        // leaves the stack balanced.
        if (alpha < 0.01f || radius < 0.1f) return;

        // Dynamic segment reduction based on radius - small shapes need fewer ring steps
        segments = Math.min(segments, Math.max(6, (int)(radius * 1.5f)));
        // Cap for performance
        segments = Math.min(segments, TABLE_SIZE);

        // Translating before rotating makes the spin turn around the disc's own centre rather than
        // the entity origin.
        poseStack.pushPose();
        poseStack.translate(cx, y, cz);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));

        // Taken after the transforms so every vertex below is placed in the translated and rotated
        // frame.
        var pose = poseStack.last();
        // The rim uses 75% brightness and 40% of the centre alpha; with the colour blended across
        // each triangle, the disc fades from a bright centre to a dim edge.
        float edgeR = r * 0.75f, edgeG = g * 0.75f, edgeB = b * 0.75f;
        float edgeAlpha = alpha * 0.4f;

        // Each segment is one quad with its last vertex repeated,
        // forming the triangle center → outer[i] → outer[i+1]
        float tableStep = (float) TABLE_SIZE / segments;

        // The table index steps by 64/segments and is truncated, so the steps can be uneven: with
        // 6 segments the step is 10.667, so i = 1 maps to 10 and i = 2 to 21. At i = 5, idx1 is
        // (int)64 % 64 = 0, which wraps back to the first entry and closes the ring.
        for (int i = 0; i < segments; i++) {
            int idx0 = (int)(i * tableStep) % TABLE_SIZE;
            int idx1 = (int)((i + 1) * tableStep) % TABLE_SIZE;
            float c0 = COS_TABLE[idx0], s0 = SIN_TABLE[idx0];
            float c1 = COS_TABLE[idx1], s1 = SIN_TABLE[idx1];

            float ix0 = c0 * radius, iz0 = s0 * radius;
            float ix1 = c1 * radius, iz1 = s1 * radius;

            // Center vertex is the full opaque color
            vc.addVertex(pose.pose(), 0f, 0f, 0f)
                    .setColor(r, g, b, alpha).setUv(0.5f, 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight).setNormal(pose, 0f, 1f, 0f);
            // The UV maps the rim onto the circle inscribed in the texture, centred at (0.5, 0.5)
            // with radius 0.5, so the texture's centre lines up with the disc's centre vertex.
            vc.addVertex(pose.pose(), ix0, 0f, iz0)
                    .setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(0.5f + c0 * 0.5f, 0.5f + s0 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight).setNormal(pose, 0f, 1f, 0f);
            vc.addVertex(pose.pose(), ix1, 0f, iz1)
                    .setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(0.5f + c1 * 0.5f, 0.5f + s1 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight).setNormal(pose, 0f, 1f, 0f);
            vc.addVertex(pose.pose(), ix1, 0f, iz1)
                    .setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(0.5f + c1 * 0.5f, 0.5f + s1 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight).setNormal(pose, 0f, 1f, 0f);
        }

        // Undoes this disc's translate and rotation so the next disc starts from the caller's
        // pose.
        poseStack.popPose();
    }

    /**
     * Renders a vertical/angled textured quad (for elongated debris/dust panels).
     */
    private void renderVerticalQuad(PoseStack poseStack, VertexConsumer vc,
                                     float cx, float y, float cz,
                                     float width, float height,
                                     float yaw, float tiltDeg,
                                     float r, float g, float b, float alpha, int packedLight) {
        if (alpha < 0.01f || width < 0.1f) return;

        poseStack.pushPose();
        poseStack.translate(cx, y, cz);
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        if (tiltDeg != 0f) {
            poseStack.mulPose(Axis.XP.rotationDegrees(tiltDeg));
        }

        var pose = poseStack.last();
        float hw = width / 2;

        float topAlpha = alpha * 0.15f;
        float topR = r * 0.7f, topG = g * 0.7f, topB = b * 0.7f;

        // Bottom-left
        vc.addVertex(pose.pose(), -hw, 0, 0)
                .setColor(r, g, b, alpha).setUv(0, 1)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(packedLight).setNormal(pose, 0, 0, 1);

        // Top-left
        vc.addVertex(pose.pose(), -hw, height, 0)
                .setColor(topR, topG, topB, topAlpha).setUv(0, 0)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(packedLight).setNormal(pose, 0, 0, 1);

        // Top-right
        vc.addVertex(pose.pose(), hw, height, 0)
                .setColor(topR, topG, topB, topAlpha).setUv(1, 0)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(packedLight).setNormal(pose, 0, 0, 1);

        // Bottom-right
        vc.addVertex(pose.pose(), hw, 0, 0)
                .setColor(r, g, b, alpha).setUv(1, 1)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(packedLight).setNormal(pose, 0, 0, 1);

        poseStack.popPose();
    }

    /**
     * Returning true skips the frustum test, so the entity is drawn even when its own position is
     * off screen, while flash discs up to FUNNEL_HEIGHT above it may still be in view.
     */
    @Override
    public boolean shouldRender(TornadoEntity entity, Frustum frustum,
                                double camX, double camY, double camZ) {
        return true;
    }
}
