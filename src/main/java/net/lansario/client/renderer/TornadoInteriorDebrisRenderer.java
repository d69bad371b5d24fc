/*
 * Draws debris, dust, fast flyby objects and wind streaks around the camera when it is near a
 * tornado that is descending, near the ground or touching down. Three static pools are filled once
 * by init from a fixed seed and only read afterwards, so each item keeps the same parameters and
 * all motion comes from game time. render picks the nearest eligible tornado and turns its
 * distance into an intensity. It then draws a prefix of each pool into one vertex consumer through
 * three small quad helpers. Each helper pushes and pops its own pose inside render's single
 * camera-relative pose.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.TornadoEntity;

/**
 * Renders debris visible from INSIDE the tornado eye:
 * - Debris orbiting the eye wall (rotating around player)
 * - Objects flying past at varying speeds and heights
 * - Dust/particles near the walls
 * - Scale based on EF level
 */
@OnlyIn(Dist.CLIENT)
public class TornadoInteriorDebrisRenderer {

    /**
     * Pool sizes; render clamps each active count with Math.min, so it never reads past these
     * bounds.
     */
    private static final int MAX_ORBIT_DEBRIS = 40;
    private static final int MAX_FLYBY = 12;
    private static final int MAX_DUST_CLOUDS = 20;

    /**
     * Shared by every render call; the item at a given index is the same every frame, so raising
     * or lowering intensity only adds or drops items at the end of the array.
     */
    private static final DebrisItem[] orbitDebris = new DebrisItem[MAX_ORBIT_DEBRIS];
    private static final FlybyItem[] flybyItems = new FlybyItem[MAX_FLYBY];
    private static final DustCloud[] dustClouds = new DustCloud[MAX_DUST_CLOUDS];
    /**
     * Set only after all three pools are filled; render checks it before reading the arrays.
     */
    private static boolean initialized = false;
    private static final Random random = new Random(77777);

    /**
     * One generator feeds all three pools in order, so adding, removing or reordering any
     * nextFloat call shifts every later value and changes the whole layout. Orbit radius spans 3
     * to 11 blocks, height -6 to 6 and speed 4 to 16 degrees per time unit.
     */
    private static void init() {
        Random r = new Random(12321);
        for (int i = 0; i < MAX_ORBIT_DEBRIS; i++) {
            DebrisItem d = new DebrisItem();
            d.orbitAngle = r.nextFloat() * 360f;
            d.orbitRadius = 3f + r.nextFloat() * 8f;
            d.orbitHeight = (r.nextFloat() - 0.5f) * 12f;
            d.orbitSpeed = 4f + r.nextFloat() * 12f;
            d.size = 0.15f + r.nextFloat() * 0.6f;
            d.tumblePhase = r.nextFloat() * 360f;
            // Type: 0=wood, 1=trash_box, 2=leaf, 3=grass, 4=small_rock
            d.type = r.nextInt(5);
            // Each type gets a narrow color band around its base tint; type 4 is also shrunk to 70
            // percent, for example size 0.75 becomes 0.525.
            switch (d.type) {
                case 0 -> { d.colorR = 0.55f + r.nextFloat() * 0.1f; d.colorG = 0.42f + r.nextFloat() * 0.08f; d.colorB = 0.25f + r.nextFloat() * 0.05f; }
                case 1 -> { d.colorR = 0.38f + r.nextFloat() * 0.08f; d.colorG = 0.27f + r.nextFloat() * 0.06f; d.colorB = 0.14f + r.nextFloat() * 0.04f; }
                case 2 -> { d.colorR = 0.42f + r.nextFloat() * 0.1f; d.colorG = 0.36f + r.nextFloat() * 0.08f; d.colorB = 0.28f + r.nextFloat() * 0.06f; }
                case 3 -> { d.colorR = 0.18f + r.nextFloat() * 0.1f; d.colorG = 0.35f + r.nextFloat() * 0.15f; d.colorB = 0.1f + r.nextFloat() * 0.05f; }
                case 4 -> { d.colorR = 0.5f + r.nextFloat() * 0.1f; d.colorG = 0.5f + r.nextFloat() * 0.1f; d.colorB = 0.5f + r.nextFloat() * 0.1f; d.size *= 0.7f; }
            }
            orbitDebris[i] = d;
        }
        for (int i = 0; i < MAX_FLYBY; i++) {
            FlybyItem f = new FlybyItem();
            f.startAngle = r.nextFloat() * 360f;
            // Flyby speed spans 15 to 45, height -3 to 3 blocks; phase (0 to 100) offsets each
            // item's position in its wrap cycle so they do not pass in step.
            f.speed = 15f + r.nextFloat() * 30f;
            f.heightOffset = (r.nextFloat() - 0.5f) * 6f;
            f.size = 0.3f + r.nextFloat() * 0.8f;
            f.phase = r.nextFloat() * 100f;
            f.colorR = 0.35f + r.nextFloat() * 0.25f;
            f.colorG = 0.30f + r.nextFloat() * 0.15f;
            f.colorB = 0.20f + r.nextFloat() * 0.10f;
            flybyItems[i] = f;
        }
        for (int i = 0; i < MAX_DUST_CLOUDS; i++) {
            DustCloud c = new DustCloud();
            c.angle = r.nextFloat() * 360f;
            // Dust sits 2 to 12 blocks out with base alpha 0.1 to 0.3, which intensity scales down
            // further.
            c.dist = 2f + r.nextFloat() * 10f;
            c.height = (r.nextFloat() - 0.5f) * 8f;
            c.size = 1.5f + r.nextFloat() * 3f;
            c.alpha = 0.1f + r.nextFloat() * 0.2f;
            c.speed = 3f + r.nextFloat() * 5f;
            dustClouds[i] = c;
        }
        initialized = true;
    }

    /**
     * Every early return comes before pushPose, so the pose stack stays balanced; once drawing
     * starts the method runs to the matching popPose.
     */
    public static void render(Minecraft mc, Level level, List<TornadoEntity> tornadoes,
                               PoseStack poseStack, float partialTick, Camera camera) {
        if (tornadoes.isEmpty()) return;
        if (!initialized) init();

        // Find nearest tornado that is descending or on the ground
        TornadoEntity nearest = null;
        // Starting at MAX_VALUE lets the first eligible tornado win; on equal distance the earlier
        // one in the list is kept.
        double minDistSq = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            var stage = t.getTornadoStage();
            if (stage != TornadoEntity.TornadoStage.TOUCHDOWN
                    && stage != TornadoEntity.TornadoStage.NEAR_GROUND
                    && stage != TornadoEntity.TornadoStage.DESCENDING) continue;
            // Squared distance avoids a square root per tornado; only the winner's distance is
            // rooted.
            double d = t.distanceToSqr(camera.getPosition());
            if (d < minDistSq) {
                minDistSq = d;
                nearest = t;
            }
        }
        if (nearest == null) return;

        double dist = Math.sqrt(minDistSq);
        float tornadoRadius = nearest.getEFScale().getRadius();
        // Only show debris when inside or near the tornado
        if (dist > tornadoRadius * 2) return;

        // Falls linearly from 1 at the centre to 0 at twice the radius, then is squared. Example:
        // radius 20, distance 10 gives 1 - 10/40 = 0.75, squared 0.5625. The 0.05 cut-off drops
        // out beyond about 78 percent of twice the radius.
        float intensity = 1.0f - (float) (dist / (tornadoRadius * 2));
        intensity = Math.max(0, Math.min(1.0f, intensity));
        intensity = intensity * intensity; // Quadratic
        if (intensity < 0.05f) return;

        // Time advances 0.05 per tick, with partialTick smoothing between ticks; one tick turns an
        // orbit item by 0.05 times its orbitSpeed degrees.
        float time = (level.getGameTime() + partialTick) * 0.05f;
        int efOrdinal = nearest.getEFScale().ordinal();

        // Camera position
        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        // Render type shared with the tornado renderer
        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        // All four layers write into this one buffer, so they share the tornado's render type and
        // blending.
        RenderType renderType = TornadoRenderer.getTornadoRenderType();
        VertexConsumer vc = bufferSource.getBuffer(renderType);

        poseStack.pushPose();
        // Positions below are built in world coordinates around the camera; this translation makes
        // them camera-relative, so the debris moves with the player.
        poseStack.translate(-camX, -camY, -camZ);

        // ==== Render orbiting debris ====
        int activeDebris = Math.min(MAX_ORBIT_DEBRIS, 8 + efOrdinal * 5);
        activeDebris = (int)(activeDebris * intensity);

        for (int i = 0; i < activeDebris; i++) {
            DebrisItem d = orbitDebris[i];
            float angle = d.orbitAngle + time * d.orbitSpeed;
            // Radius grows with intensity
            float radius = d.orbitRadius * (0.5f + intensity * 0.5f);
            float px = (float) camX + (float) Math.cos(Math.toRadians(angle)) * radius;
            float pz = (float) camZ + (float) Math.sin(Math.toRadians(angle)) * radius;
            float py = (float) camY + d.orbitHeight;
            // Slight vertical wobble
            py += (float) Math.sin(time * 2 + d.tumblePhase) * 1.5f;

            // Skip debris too far from the camera
            float dx = px - (float) camX, dz = pz - (float) camZ;
            if (dx * dx + dz * dz > 225) continue; // >15 blocks, skip

            // The spin runs 30 times faster than the orbit, so pieces visibly tumble while
            // circling.
            float tumbleRot = time * d.orbitSpeed * 30f + d.tumblePhase;
            float alpha = 0.6f * intensity;

            renderTumblingQuad(poseStack, vc, px, py, pz, d.size, tumbleRot,
                    d.colorR, d.colorG, d.colorB, alpha, 240);
        }

        // ==== Render dust clouds ====
        int activeDust = Math.min(MAX_DUST_CLOUDS, 5 + efOrdinal * 3);
        activeDust = (int)(activeDust * intensity);

        for (int i = 0; i < activeDust; i++) {
            DustCloud c = dustClouds[i];
            float angle = c.angle + time * c.speed;
            float px = (float) camX + (float) Math.cos(Math.toRadians(angle)) * c.dist;
            float pz = (float) camZ + (float) Math.sin(Math.toRadians(angle)) * c.dist;
            float py = (float) camY + c.height;

            float dustAlpha = c.alpha * intensity;
            // Faint clouds are skipped here before any vertices are built.
            if (dustAlpha < 0.02f) continue;

            // Brightness sways between about 0.27 and 0.43 with a per-index phase; green and blue
            // are scaled down to give the dust a brown tint.
            float brt = 0.35f + (float) Math.sin(time + i) * 0.08f;
            // Dust renders as a flat disc
            renderFlatDisc(poseStack, vc, px, py, pz, c.size, angle * 0.5f, 6,
                    brt, brt * 0.9f, brt * 0.75f, dustAlpha, 240);
        }

        // ==== Render fast flyby debris (close-up passing objects) ====
        if (intensity > 0.3f) {
            // Flybys only appear above 0.3 intensity; for example, EF ordinal 4 at intensity 0.5
            // gives min(12, 6) x 0.5 = 3 items.
            int activeFlyby = Math.min(MAX_FLYBY, 2 + efOrdinal);
            activeFlyby = (int)(activeFlyby * intensity);

            float fastTime = time * 5f;
            for (int i = 0; i < activeFlyby; i++) {
                FlybyItem f = flybyItems[i];
                // Fast linear motion that wraps around player
                float cycle = ((fastTime * f.speed * 0.1f) + f.phase) % 30f / 30f;
                float flyDist = -15f + cycle * 30f; // From -15 to +15 relative to player
                // Each item travels a straight line through the camera, with its heading swaying
                // up to 10 degrees either way.
                float flyAngle = f.startAngle + (float) Math.sin(time * 0.3f + i) * 10f;
                float flyRad = (float) Math.toRadians(flyAngle);

                float px = (float) camX + (float) Math.cos(flyRad) * flyDist;
                float pz = (float) camZ + (float) Math.sin(flyRad) * flyDist;
                float py = (float) camY + f.heightOffset;

                // Opacity ramps over the first and last fifth of the cycle; at cycle 0.1 the
                // factor is min(0.5, 4.5) = 0.5, and between 0.2 and 0.8 it is full.
                float fadeFrac = Math.min(cycle * 5f, (1f - cycle) * 5f); // fade at start/end of cycle
                float flybyAlpha = 0.7f * Math.min(1f, fadeFrac) * intensity;
                if (flybyAlpha < 0.05f) continue;

                float tumble = fastTime * f.speed * 20f + f.phase;
                renderTumblingQuad(poseStack, vc, px, py, pz, f.size, tumble,
                        f.colorR, f.colorG, f.colorB, flybyAlpha, 240);
            }
        }

        // ==== Wall proximity sparkles (thin wind streaks near walls) ====
        if (intensity > 0.4f) {
            // Up to six streaks, for example three at intensity 0.5, spaced 60 degrees apart and
            // sweeping 320 degrees per time unit.
            int windStreaks = (int)(6 * intensity);
            float superFastTime = time * 8f;
            for (int i = 0; i < windStreaks; i++) {
                float angle = (i * 60f + superFastTime * 40f) % 360f;
                float rad = (float) Math.toRadians(angle);
                // Distance cycles within 3 to 8 blocks: index 0 gives 3, index 1 gives 4.3, index
                // 4 gives 3 + (5.2 % 5) = 3.2.
                float streakDist = 3f + ((float)i * 1.3f) % 5f;
                float px = (float) camX + (float) Math.cos(rad) * streakDist;
                float pz = (float) camZ + (float) Math.sin(rad) * streakDist;
                float py = (float) camY + (float) Math.sin(superFastTime + i * 2f) * 2f;

                float alpha = 0.12f * intensity;
                // Thin elongated streaks aligned with wind direction
                renderWindStreak(poseStack, vc, px, py, pz, 3f, 0.08f, angle,
                        0.7f, 0.65f, 0.6f, alpha, 240);
            }
        }

        // Matches the camera translation push above; every helper has already popped its own pose.
        poseStack.popPose();
    }

    /**
     * Render a tumbling quad that rotates in 3D per frame.
     */
    private static void renderTumblingQuad(PoseStack poseStack, VertexConsumer vc,
                                            float cx, float cy, float cz,
                                            float size, float rotation,
                                            float r, float g, float b, float alpha, int packedLight) {
        // Near-invisible quads are skipped. The three rotation rates (1, 0.6 and 0.35 of the same
        // angle) keep the quad from spinning in one fixed plane.
        if (alpha < 0.01f) return;
        poseStack.pushPose();
        poseStack.translate(cx, cy, cz);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
        poseStack.mulPose(Axis.XP.rotationDegrees(rotation * 0.6f)); // Tumble pitch
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotation * 0.35f)); // Tumble roll

        PoseStack.Pose pose = poseStack.last();
        // Half size keeps the quad centred on the given point.
        float hs = size / 2;

        // Alternate darker corners for simple shading
        float darkFactor = 0.7f;
        // The first and third corners are darkened to 70 percent colour and 80 percent alpha,
        // giving diagonal shading without a texture.
        vc.addVertex(pose.pose(), -hs, -hs, 0).setColor(r * darkFactor, g * darkFactor, b * darkFactor, alpha * 0.8f)
                .setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);
        vc.addVertex(pose.pose(), hs, -hs, 0).setColor(r, g, b, alpha)
                .setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);
        vc.addVertex(pose.pose(), hs, hs, 0).setColor(r * darkFactor, g * darkFactor, b * darkFactor, alpha * 0.8f)
                .setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);
        vc.addVertex(pose.pose(), -hs, hs, 0).setColor(r, g, b, alpha)
                .setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);

        poseStack.popPose();
    }

    /**
     * Render a flat disc as segments, each a triangle emitted as a quad
     * with its last vertex repeated.
     */
    private static void renderFlatDisc(PoseStack poseStack, VertexConsumer vc,
                                        float cx, float cy, float cz,
                                        float radius, float rotation, int segments,
                                        float r, float g, float b, float alpha, int packedLight) {
        if (alpha < 0.01f) return;
        poseStack.pushPose();
        poseStack.translate(cx, cy, cz);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));

        // Each segment emits four vertices, so six segments cost 24 vertices; the pose's yaw sets
        // where the segment seams fall.
        float angleStep = (float) (2 * Math.PI / segments);
        PoseStack.Pose pose = poseStack.last();
        // Edges fade to 20 percent of the centre alpha, so the disc reads as a soft puff rather
        // than a hard shape.
        float edgeAlpha = alpha * 0.2f;

        for (int s = 0; s < segments; s++) {
            float a0 = s * angleStep;
            float a1 = (s + 1) * angleStep;

            // Triangle (center color, edge fade)
            // Center vertex
            vc.addVertex(pose.pose(), 0, 0, 0)
                    .setColor(r, g, b, alpha)
                    .setUv(0.5f, 0.5f).setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight).setNormal(pose, 0, 1, 0);

            // Edge vertex 0
            vc.addVertex(pose.pose(), (float) Math.cos(a0) * radius, 0, (float) Math.sin(a0) * radius)
                    .setColor(r, g, b, edgeAlpha)
                    .setUv(0.5f + (float) Math.cos(a0) * 0.5f, 0.5f + (float) Math.sin(a0) * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 1, 0);

            // Edge vertex 1
            vc.addVertex(pose.pose(), (float) Math.cos(a1) * radius, 0, (float) Math.sin(a1) * radius)
                    .setColor(r, g, b, edgeAlpha)
                    .setUv(0.5f + (float) Math.cos(a1) * 0.5f, 0.5f + (float) Math.sin(a1) * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 1, 0);

            // Duplicate last vertex for quad-compatible format
            vc.addVertex(pose.pose(), (float) Math.cos(a1) * radius, 0, (float) Math.sin(a1) * radius)
                    .setColor(r, g, b, edgeAlpha)
                    .setUv(0.5f + (float) Math.cos(a1) * 0.5f, 0.5f + (float) Math.sin(a1) * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight).setNormal(pose, 0, 1, 0);
        }

        poseStack.popPose();
    }

    /**
     * Render a thin elongated streak aligned with wind direction.
     */
    private static void renderWindStreak(PoseStack poseStack, VertexConsumer vc,
                                          float cx, float cy, float cz,
                                          float length, float thickness,
                                          float angle, float r, float g, float b, float alpha, int packedLight) {
        // After the yaw, the streak lies along local x; both ends at -hl fade to 20 percent alpha,
        // leaving a bright head at +hl and a fading tail.
        if (alpha < 0.01f) return;
        poseStack.pushPose();
        poseStack.translate(cx, cy, cz);
        poseStack.mulPose(Axis.YP.rotationDegrees(angle));

        PoseStack.Pose pose = poseStack.last();
        // With the values render passes, this is 1.5 blocks of half length and 0.04 blocks of half
        // thickness.
        float hl = length / 2;
        float ht = thickness / 2;

        // Horizontal elongated quad (front-facing)
        vc.addVertex(pose.pose(), -hl, -ht, 0).setColor(r, g, b, alpha * 0.2f)
                .setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);
        vc.addVertex(pose.pose(), hl, -ht, 0).setColor(r, g, b, alpha)
                .setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);
        vc.addVertex(pose.pose(), hl, ht, 0).setColor(r, g, b, alpha)
                .setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);
        vc.addVertex(pose.pose(), -hl, ht, 0).setColor(r, g, b, alpha * 0.2f)
                .setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(packedLight)
                .setNormal(pose, 0, 0, 1);

        poseStack.popPose();
    }

    // ===== Data classes =====

    private static class DebrisItem {
        /**
         * Angles are in degrees, radius and height in blocks relative to the camera, and speed in
         * degrees per time unit.
         */
        float orbitAngle, orbitRadius, orbitHeight, orbitSpeed;
        float size, tumblePhase;
        int type;
        float colorR, colorG, colorB;
    }

    /**
     * Per-item parameters for one straight pass through the camera; phase offsets where the item
     * starts in its wrap cycle.
     */
    private static class FlybyItem {
        float startAngle, speed, heightOffset, size, phase;
        float colorR, colorG, colorB;
    }

    /**
     * Per-cloud orbit around the camera; alpha is the base opacity before intensity scales it.
     */
    private static class DustCloud {
        float angle, dist, height, size, alpha, speed;
    }
}
