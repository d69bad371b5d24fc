/*
 * Draws storms known to the client only as synced `StormData`, for any storm that no cached
 * tornado entity already covers. `render` walks `TornadoTracker.getClientStorms()` and skips a
 * storm for any of four reasons: its id matches a cached entity, it is a non-derecho storm the
 * shader cloud renderer took over, it is farther than the distance cull, or it fails the view
 * test. For each remaining storm it moves the pose to the storm's camera-relative position and
 * calls the tornado or the derecho builder. Both builders emit geometry through `renderFilledDisc`
 * and `renderWallQuad` into one shared buffer source, which is flushed once per call. Ids drawn
 * during a call are collected in `renderedThisFrame` and can be queried through
 * `wasRenderedGlobally`.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.ClientWorldEvents;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.entity.TornadoShape;
import net.lansario.util.OptiFineCompat;
import net.lansario.weather.TornadoTracker;

/**
 * Renders storms from client-synced StormData when no cached tornado entity already covers them.
 * Rendering is simplified (stylized) but respects EF/shape/intensity/sway fields.
 */
@OnlyIn(Dist.CLIENT)
public class GlobalStormRenderer {

    /**
     * Texture handed to `OptiFineCompat` when picking the smoke render type for both storm kinds.
     */
    private static final ResourceLocation SMOKE_TEXTURE = ResourceLocation.fromNamespaceAndPath(
        "lansario", "textures/particle/tornado_smoke.png");

    // IDs of storms rendered in the current frame.
    private static final Set<Integer> renderedThisFrame = new HashSet<>();

    /**
     * Reports whether the given id was added to `renderedThisFrame` by the most recent `render`
     * call that got past its empty-list check.
     */
    public static boolean wasRenderedGlobally(int entityId) {
        return renderedThisFrame.contains(entityId);
    }

    /**
     * Convenience overload that passes false for `skipTornadoStorms`.
     */
    public static void render(PoseStack poseStack, float partialTick, Camera camera) {
        render(poseStack, partialTick, camera, false);
    }

    /**
     * Steps per storm, in this order: entity coverage check, interpolated position, shader
     * takeover check, distance cull, view cull, then drawing and recording the id.
     */
    public static void render(PoseStack poseStack, float partialTick, Camera camera, boolean skipTornadoStorms) {
        List<TornadoTracker.StormData> storms = TornadoTracker.getClientStorms();
        if (storms.isEmpty()) return;
        // The set is emptied only once some storms exist, and before the level check, so a missing
        // level leaves it empty.
        renderedThisFrame.clear();
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        long gt = mc.level.getGameTime();
        // Without a player the covered list is empty, so every synced storm is a candidate.
        List<TornadoEntity> covered = mc.player != null
            ? ClientWorldEvents.getCachedTornadoes(mc.level, mc.player)
            : Collections.emptyList();

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();

        for (TornadoTracker.StormData storm : storms) {
            boolean coveredByEntity = false;
            // Linear search by entity id; one match is enough to hand the storm to the entity
            // renderer.
            for (TornadoEntity t : covered) {
                if (t.getId() == storm.entityId) { coveredByEntity = true; break; }
            }
            if (coveredByEntity) continue;

            // Interpolated storm position for this frame.
            double renderX = TornadoTracker.lerpX(storm, gt, partialTick);
            double renderY = TornadoTracker.lerpY(storm, gt, partialTick);

            double dx = renderX - camX;
            double renderZ = TornadoTracker.lerpZ(storm, gt, partialTick);
            double dz = renderZ - camZ;
            // Horizontal distance only, squared, so height differences never affect culling or the
            // level of detail.
            double distSq = dx*dx + dz*dz;

            // Non-derecho storms taken over by the shader cloud renderer are skipped.
            if (!storm.isDerecho && ShaderCloudRenderer.tookOver(storm.entityId)) continue;

            // Distance cull, then frustum cull a sphere around the storm's vertical extent.
            if (distSq > 100_000_000.0) continue;
            // The sphere is centred 120 blocks above the storm origin with radius 360, enclosing
            // the funnel and cloud tower drawn above that origin.
            if (!RenderCull.sphereInView(camera, renderX, renderY + 120.0, renderZ, 360.0)) continue;

            poseStack.pushPose();
            // Camera-relative translation keeps the builders' local coordinates small and centred
            // on the storm origin.
            poseStack.translate(renderX - camX, renderY - camY, renderZ - camZ);

            if (!storm.isDerecho) {
                renderTornadoFromData(storm, poseStack, bufferSource, partialTick, distSq, gt);
            } else {
                renderDerechoFromData(storm, poseStack, bufferSource, partialTick, distSq, camX, camY, camZ);
            }

            poseStack.popPose();
            // The id is recorded only after drawing, so culled or covered storms never count as
            // rendered globally.
            renderedThisFrame.add(storm.entityId);
        }
        // A single flush after the loop submits the vertices of every storm drawn this call.
        bufferSource.endBatch();
    }

    private static void renderTornadoFromData(TornadoTracker.StormData storm, PoseStack poseStack, MultiBufferSource buffer,
                                              float partialTick, double distSq, long gameTime) {
        float funnelProgress = storm.funnelProgress;
        // Below 1% funnel progress nothing is drawn, not even dust or cloud tower.
        if (funnelProgress < 0.01f) return;

        EFScale ef = EFScale.byOrdinal(storm.efOrdinal);
        TornadoShape shape = TornadoShape.byOrdinal(storm.shapeOrdinal);

        float rotation = TornadoTracker.lerpRotation(storm, gameTime, partialTick);
        float efR = ef.getRadius();
        // Compressed map: radii above 25 grow at only 45% of the EF radius increase.
        float compR = efR <= 25 ? efR : 25 + (efR - 25) * 0.45f;
        // Example: EF radius 45 gives compR = 25 + 20 × 0.45 = 34, so baseRadius = 34 × 0.72 =
        // 24.48 at a size multiplier of 1.
        float baseRadius = compR * 0.72f * storm.visualSizeMultiplier;

        float swayX = storm.swayX;
        float swayZ = storm.swayZ;

        int segments;
        int quality;
        // The thresholds are the squares of 2000, 1000 and 500 blocks; nearer storms get more disc
        // segments and the higher layer quality.
        if (distSq > 4_000_000) {
            segments = 6;
            quality = 0;
        } else if (distSq > 1_000_000) {
            segments = 8;
            quality = 0;
        } else if (distSq > 250_000) {
            segments = 10;
            quality = 1;
        } else {
            segments = 16;
            quality = 1;
        }

        // Use a safe smoke render type if available
        RenderType safeType = OptiFineCompat.getSafeEntityRenderType(SMOKE_TEXTURE);
        // Falls back to the tornado renderer's render type when the compatibility helper returns
        // null.
        RenderType renderType = safeType != null ? safeType : TornadoRenderer.getTornadoRenderType();
        VertexConsumer vc = buffer.getBuffer(renderType);

        float funnelHeight = 150.0f;
        int totalLayers = 40 + ef.ordinal() * 8;
        // Example: EF ordinal 3 gives 64 layers, reduced to 64 × 1 / 3 = 21 at quality 0 or 64 × 2
        // / 3 = 42 at quality 1; ordinal 0 at quality 0 gives 13, raised to the floor of 20, which
        // also keeps the later division by totalLayers − 1 nonzero.
        totalLayers = Math.max(20, totalLayers * (quality + 1) / 3);

        // At least one layer is drawn once progress passes the 1% check.
        int visibleLayers = (int)(totalLayers * funnelProgress);
        if (visibleLayers < 1) visibleLayers = 1;

        float groundOffset = storm.groundY - (float)storm.y;
        // The funnel bottom is the ground offset when the ground lies below the storm origin, and
        // 0 otherwise, so the funnel never starts above the origin.
        float funnelBottom = Math.min(0, groundOffset);

        // Smoothed animation time for the serpentine motion
        float time = (storm.tickCount + TornadoTracker.elapsed(storm, gameTime, partialTick)) * 0.05f;

        for (int i = 0; i < visibleLayers; i++) {
            float heightFrac = (float)i / (totalLayers - 1);
            // Layer 0 sits at the top (150) and later layers step downward, so as funnelProgress
            // rises the funnel grows from the cloud toward the ground.
            float y = funnelBottom + (1.0f - heightFrac) * (funnelHeight - funnelBottom);

            // Shape supplies the radius profile; layers where it gives zero or less are skipped
            // without drawing.
            float radius = shape.getRadiusAtHeight(heightFrac, baseRadius);
            if (radius <= 0) continue;

            // Serpentine motion:
            // Each layer follows a sinusoidal path that shifts over time,
            // strongest at mid-height
            float snakeAmplitude = (float)Math.sin(heightFrac * Math.PI) * 1.5f; // fades at top and bottom
            float snakeX = (float)(Math.sin(heightFrac * 4.0 + time * 1.5) * 2.5) * snakeAmplitude;
            float snakeZ = (float)(Math.cos(heightFrac * 3.5 + time * 1.2) * 2.0) * snakeAmplitude;

            // Sway grows linearly with height: no offset at heightFrac 0, the full swayX/swayZ at
            // heightFrac 1, plus the serpentine offset.
            float cx = swayX * heightFrac + snakeX;
            float cz = swayZ * heightFrac + snakeZ;

            // Higher layers spin faster, up to 3.5 times the base rotation at heightFrac 1.
            float layerRot = rotation * (1.0f + heightFrac * 2.5f);

            // Grey shade, darkening towards the top
            float br = 0.38f - heightFrac * 0.13f;
            float bg = br * 0.93f;
            float bb = br * 0.87f;
            // Alpha runs from 0.5 at the ends of the funnel to 0.7 at mid-height.
            float a = 0.5f + 0.2f * (float)Math.sin(heightFrac * Math.PI);

            renderFilledDisc(poseStack, vc, cx, y, cz, radius, layerRot, segments, br, bg, bb, a, 0xF00000);
        }

        // 5 overlapping discs for ground dust
        float dustGroundY = storm.groundY - (float)storm.y;
        // Dust sits at the ground offset with three times the funnel base radius.
        float dustBaseRadius = baseRadius * 3.0f;

        for (int d = 0; d < 5; d++) {
            // Discs stack 0.7 blocks apart, each 6% smaller; alpha falls from 0.4 at d = 0 to 0.4
            // × 0.2 = 0.08 at d = 4.
            float dy = dustGroundY + d * 0.7f;
            float dRadius = dustBaseRadius * (1.0f - d * 0.06f);
            float dRot = rotation * (0.4f + d * 0.18f) + d * 50.0f;
            float dAlpha = 0.4f * (1.0f - d / 5.0f);
            // The dust centre follows 70% of the sway, trailing the funnel's lean.
            renderFilledDisc(poseStack, vc, swayX * 0.7f, dy, swayZ * 0.7f,
                dRadius, dRot, segments, 0.50f, 0.42f, 0.30f, dAlpha, 0xF00000);
        }

        // Cloud tower above the funnel: discs from cloud base to tower top,
        // widening into an anvil that is pushed along the movement direction near the top.
        float cloudBaseY = 80.0f;   
        float towerTop = 250.0f;   
        // Far storms use 7 discs, others 12; both keep discs − 1 nonzero for the fraction below.
        int discs = distSq > 4_000_000 ? 7 : 12;
        float moveAng = (float) storm.moveAngle;
        float pushX = (float) Math.cos(moveAng);
        // moveAngle is used as radians, giving a unit push vector (cos, sin) in the horizontal
        // plane.
        float pushZ = (float) Math.sin(moveAng);
        for (int c = 0; c < discs; c++) {
            float ct = (float) c / (discs - 1);
            float cy = cloudBaseY + ct * (towerTop - cloudBaseY);

            // Two width profiles depending on height:
            // - Below 0.82: tower column
            // - Above 0.82: widening, displaced anvil
            float widthMult;
            float ox = 0, oz = 0;

            if (ct < 0.82f) {
                // Tower column
                widthMult = 2.4f + 2.1f * (float)Math.sin(ct * 3.4);
            } else {
                // Anvil: widens and drifts along the movement direction
                float at = (ct - 0.82f) / 0.18f;
                // At the top disc at = 1, so the width is 12 times baseRadius and the centre is
                // offset 6 × baseRadius along the push vector.
                widthMult = 5.0f + at * 7.0f;
                ox = pushX * baseRadius * 6.0f * at;
                oz = pushZ * baseRadius * 6.0f * at;
            }

            float cRad = baseRadius * widthMult;

            // Brightness: bottom slightly darker, towards top slightly brighter
            float shade = 0.09f + ct * 0.09f;
            // Anvil discs are more transparent than the tower column.
            float cloudAlpha = ct > 0.82f ? 0.34f : 0.44f;
            renderFilledDisc(poseStack, vc, ox, cy, oz, cRad,
                rotation * 0.04f + c * 37.0f, segments,
                shade, shade * 1.06f, shade, cloudAlpha, 0xF00000);
        }
    }

    private static void renderDerechoFromData(TornadoTracker.StormData storm, PoseStack poseStack, MultiBufferSource buffer,
                                              float partialTick, double distSq, double camX, double camY, double camZ) {
        float progress = storm.funnelProgress;
        // Below 1% progress the derecho draws nothing, as with the tornado.
        if (progress < 0.01f) return;

        float width = storm.derechoWidth;

        int widthSteps, vertLayers;
        // Same 2000 and 1000 block squared thresholds as the tornado, setting the quad grid across
        // the width and up the wall.
        if (distSq > 4_000_000) {
            widthSteps = 3; vertLayers = 4;
        } else if (distSq > 1_000_000) {
            widthSteps = 5; vertLayers = 6;
        } else {
            widthSteps = 8; vertLayers = 10;
        }

        RenderType safeType = OptiFineCompat.getSafeEntityRenderType(SMOKE_TEXTURE);
        RenderType renderType = safeType != null ? safeType : TornadoRenderer.getTornadoRenderType();
        VertexConsumer vc = buffer.getBuffer(renderType);

        float moveAngle = (float) storm.moveAngle;
        // Forward is (cos, sin) of the movement angle and perpendicular is that vector turned 90
        // degrees; the wall spans the perpendicular axis.
        float perpX = -(float) Math.sin(moveAngle); float perpZ = (float) Math.cos(moveAngle);
        float fwdX = (float) Math.cos(moveAngle); float fwdZ = (float) Math.sin(moveAngle);

        // Wall animation time
        float time = (storm.tickCount + partialTick) * 0.02f;

        float shelfBottom = 15.0f; float shelfTop = 70.0f;

        for (int layer = 0; layer < vertLayers; layer++) {
            float vFrac = (float) layer / (vertLayers - 1);
            float layerY = shelfBottom + vFrac * (shelfTop - shelfBottom);
            for (int w = 0; w < widthSteps; w++) {
                // wFrac runs from −0.5 at one end of the wall to +0.5 at the other; widthSteps is
                // at least 3, so the division is safe.
                float wFrac = (float) w / (widthSteps - 1) - 0.5f;

                // Bow-echo curve bulging forward at the centre, with the base tilted ahead of the top.
                float bowCurve = (1.0f - 4.0f * wFrac * wFrac) * 20.0f * progress;
                float tiltOffset = (1.0f - vFrac) * 6.0f;

                float cx = perpX * wFrac * width + fwdX * (bowCurve + tiltOffset);
                float cz = perpZ * wFrac * width + fwdZ * (bowCurve + tiltOffset);

                // Quads are 1.2 times their spacing wide and 1.3 times their height step tall, so
                // neighbours overlap without gaps.
                float quadWidth = (width / widthSteps) * 1.2f;
                float quadHeight = ((shelfTop - shelfBottom) / vertLayers) * 1.3f;

                // Per-quad size noise for ragged edges.
                float noise = 1.0f + 0.08f * (float)Math.sin(w * 3.7f + layer * 2.3f + time * 0.3f);
                // Width and height scale together by up to ±8% with position and time.
                quadWidth *= noise; quadHeight *= noise;

                // Dark wall, darkest at the centre
                float brightness = 0.04f + vFrac * 0.10f;
                // Brightness drops to 80% at the wall ends and stays full at the centre.
                float centerDark = 1.0f - Math.abs(wFrac) * 0.4f;
                brightness *= centerDark;

                // Lightning flash briefly brightens the wall
                if (storm.lightningFlashTimer > 0) {
                    // Example: a flash timer of 8 adds the full 0.30; a timer of 4 adds 0.15.
                    float flashInt = storm.lightningFlashTimer / 8.0f;
                    brightness += flashInt * 0.30f;
                }

                float r = brightness * 0.90f; float g = brightness * 1.08f; float b = brightness * 0.85f;
                float alpha = (0.55f + vFrac * 0.15f) * progress;
                // Alpha is capped at 0.80; each layer gets a different ripple phase.
                renderWallQuad(poseStack, vc, cx, layerY, cz, quadWidth, quadHeight, perpX, perpZ, fwdX, fwdZ, r, g, b, Math.min(0.80f, alpha), 0xF00000, time + layer * 0.5f);
            }
        }

        // Light rain curtain behind the wall.
        int rainColumns = Math.max(2, widthSteps / 2);
        for (int col = 0; col < rainColumns; col++) {
            float wFrac = (float) col / (rainColumns - 1) - 0.5f;
            for (int rl = 0; rl < 3; rl++) {
                // Dividing by 3 rather than 2 gives heights 5, about 23.3 and about 41.7, with
                // back offsets of −25, −30 and −35 along the forward axis, behind the wall.
                float vFrac = (float) rl / 3.0f;
                float rainY = 5.0f + vFrac * 55.0f;
                float backOffset = -25.0f - rl * 5.0f;
                float cx = perpX * wFrac * width + fwdX * backOffset;
                float cz = perpZ * wFrac * width + fwdZ * backOffset;
                float qw = (width / rainColumns) * 1.5f;
                float qh = 18.0f;
                float brt = 0.06f + vFrac * 0.04f;
                renderWallQuad(poseStack, vc, cx, rainY, cz, qw, qh, perpX, perpZ, fwdX, fwdZ,
                    brt * 0.85f, brt * 0.95f, brt * 1.15f, 0.18f * progress, 0xF00000, time + col * 0.3f);
            }
        }

        // Flat anvil cloud layering on top, scaled by the storm progress.
        float anvilY = 80.0f;
        // Four discs 4 blocks apart, shrinking 5% each, with radius and alpha both scaled by
        // progress; they use at least 6 segments even at low detail.
        float anvilRadius = width * 0.5f;
        for (int i = 0; i < 4; i++) {
            float y = anvilY + i * 4.0f;
            float rad = anvilRadius * (1.0f - i * 0.05f) * progress;
            renderFilledDisc(poseStack, vc, 0, y, 0, rad, time * 3.0f + i * 41.0f, Math.max(6, widthSteps), 0.16f, 0.17f, 0.18f, 0.30f * progress, 0xF00000);
        }
    }

    /**
     * Builds one vertical quad spanning the perpendicular axis, with its top edge rippled forward
     * by up to ±0.5 blocks and a normal facing forward.
     */
    private static void renderWallQuad(PoseStack poseStack, VertexConsumer vc, float cx, float cy, float cz,
                                       float quadWidth, float quadHeight, float perpX, float perpZ, float fwdX, float fwdZ,
                                       float r, float g, float b, float alpha, int packedLight, float animPhase) {
        if (alpha < 0.01f) return;
        poseStack.pushPose();
        poseStack.translate(cx, cy, cz);
        PoseStack.Pose pose = poseStack.last();
        float hw = quadWidth / 2.0f; float hh = quadHeight / 2.0f;
        float ripple = (float)Math.sin(animPhase * 0.7f) * 0.5f;
        float x0 = perpX * -hw, z0 = perpZ * -hw;
        float x1 = perpX * hw, z1 = perpZ * hw;
        float x2 = perpX * hw + fwdX * ripple, z2 = perpZ * hw + fwdZ * ripple;
        float x3 = perpX * -hw + fwdX * ripple, z3 = perpZ * -hw + fwdZ * ripple;
        // The bottom edge is drawn at 70% colour and half alpha, fading the wall downward.
        float edgeR = r * 0.7f; float edgeG = g * 0.7f; float edgeB = b * 0.7f; float edgeAlpha = alpha * 0.5f;
        vc.addVertex(pose.pose(), x0, -hh, z0).setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, fwdX, 0, fwdZ);
        vc.addVertex(pose.pose(), x1, -hh, z1).setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, fwdX, 0, fwdZ);
        vc.addVertex(pose.pose(), x2, hh, z2).setColor(r, g, b, alpha).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, fwdX, 0, fwdZ);
        vc.addVertex(pose.pose(), x3, hh, z3).setColor(r, g, b, alpha).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, fwdX, 0, fwdZ);
        poseStack.popPose();
    }

    private static void renderFilledDisc(PoseStack poseStack, VertexConsumer vc, float cx, float y, float cz,
                                          float radius, float rotation, int segments, float r, float g, float b, float alpha, int packedLight) {
        // Nearly transparent or tiny discs are skipped before any pose changes.
        if (alpha < 0.01f || radius < 0.1f) return;
        poseStack.pushPose();
        poseStack.translate(cx, y, cz);
        // Rotation is in degrees about the vertical axis and turns the whole fan.
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
        float angleStep = (float)(Math.PI * 2.0 / segments) ;
        PoseStack.Pose pose = poseStack.last();
        float edgeR = r * 0.75f;
        float edgeG = g * 0.75f;
        float edgeB = b * 0.75f;
        float edgeAlpha = alpha * 0.4f;
        // Each segment is a fan slice from the centre to two rim points; the rim is darker and at
        // 40% alpha, so discs fade outward.
        for (int s = 0; s < segments; s++) {
            float a0 = s * angleStep;
            float a1 = (s + 1) * angleStep;
            float cos0 = (float)Math.cos(a0), sin0 = (float)Math.sin(a0);
            float cos1 = (float)Math.cos(a1), sin1 = (float)Math.sin(a1);
            float x0 = cos0 * radius;
            float z0 = sin0 * radius;
            float x1 = cos1 * radius;
            float z1 = sin1 * radius;
            vc.addVertex(pose.pose(), 0, 0, 0).setColor(r, g, b, alpha).setUv(0.5f, 0.5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 1, 0);
            vc.addVertex(pose.pose(), x0, 0, z0).setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(0.5f + cos0 * 0.5f, 0.5f + sin0 * 0.5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 1, 0);
            vc.addVertex(pose.pose(), x1, 0, z1).setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(0.5f + cos1 * 0.5f, 0.5f + sin1 * 0.5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 1, 0);
            // The fourth vertex repeats the third, so each four-vertex group forms a quad
            // collapsed into a triangle.
            vc.addVertex(pose.pose(), x1, 0, z1).setColor(edgeR, edgeG, edgeB, edgeAlpha).setUv(0.5f + cos1 * 0.5f, 0.5f + sin1 * 0.5f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 1, 0);
        }
        poseStack.popPose();
    }
}
