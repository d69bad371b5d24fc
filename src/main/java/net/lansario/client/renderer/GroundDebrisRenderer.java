/*
 * Each call draws translucent dirt quads lying flat on the ground around the nearest tornado that
 * is in the touchdown, near-ground or descending stage. Up to 30 sheets live in a static array
 * shared by every call. They are created on the first call that gets a non-empty tornado list, and
 * each one starts at a random polar position around the funnel. Each call moves the active sheets
 * inward along their angle and respawns any sheet that comes within 3 blocks of the centre. Sheet
 * count grows with the tornado's EF scale ordinal, and alpha fades in after a spawn and out near
 * the centre. All quads go into one translucent buffer that is flushed at the end of the call.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.TornadoEntity;

/**
 * Ground debris sheets — translucent brownish dirt planes drawn on the ground
 * around the nearest descending or touching-down tornado. They spawn around
 * the funnel and move toward its center.
 */
@OnlyIn(Dist.CLIENT)
public class GroundDebrisRenderer {

    private static final ResourceLocation DIRT_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "lansario", "textures/effect/ground_dirt.png");
    private static final int MAX_SHEETS = 30;
    /**
     * Only the first activeSheets entries advance on a call, so higher entries hold their last
     * position until a stronger tornado uses them again.
     */
    private static final DebrisSheet[] sheets = new DebrisSheet[MAX_SHEETS];
    private static boolean initialized = false;
    private static final Random random = new Random(42);

    private static void initSheets() {
        for (int i = 0; i < MAX_SHEETS; i++) {
            sheets[i] = new DebrisSheet();
            respawnSheet(sheets[i], i);
        }
        initialized = true;
    }

    /**
     * Seeds a new Random with the index plus nanoTime, so sheets respawned in the same call still
     * differ. The start distance is 20 to 80 blocks, speed 0.3 to 0.8, scale 0.8 to 1.2, and phase
     * 0 to 100; the phase drives both the wobble and the colour variation.
     */
    private static void respawnSheet(DebrisSheet p, int seed) {
        Random r = new Random(seed + System.nanoTime());
        p.angle = r.nextFloat() * (float) Math.PI * 2f;
        p.dist = p.startDist = 20f + r.nextFloat() * 60f;
        p.speed = 0.3f + r.nextFloat() * 0.5f;
        p.rotation = r.nextFloat() * 360f;
        p.scale = 0.8f + r.nextFloat() * 0.4f;
        p.phase = r.nextFloat() * 100f;
    }

    public static void render(Minecraft mc, Level level, List<TornadoEntity> tornadoes,
                               PoseStack poseStack, float partialTick, Camera camera) {
        // Returning before initSheets means the array is not filled until a call actually has
        // tornadoes.
        if (tornadoes.isEmpty()) return;
        if (!initialized) initSheets();

        // Find the nearest grounded or descending tornado to the camera
        TornadoEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            var stage = t.getTornadoStage();
            if (stage != TornadoEntity.TornadoStage.TOUCHDOWN
                    && stage != TornadoEntity.TornadoStage.NEAR_GROUND
                    && stage != TornadoEntity.TornadoStage.DESCENDING) continue;
            // Squared distances are enough for the comparison; the square root is taken once after
            // the loop, for the 120-block cutoff.
            double d = t.distanceToSqr(camera.getPosition());
            if (d < minDist) { minDist = d; nearest = t; }
        }
        if (nearest == null) return;
        double dist = Math.sqrt(minDist);
        if (dist > 120) return;

        // Game time is in ticks, so multiplying by 0.05 turns it into seconds at 20 ticks per
        // second, with partialTick smoothing between ticks.
        float time = (level.getGameTime() + partialTick) * 0.05f;

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;
        double tornadoX = nearest.getX();
        double tornadoZ = nearest.getZ();
        float groundY = nearest.getGroundY();
        float suctionRadius = nearest.getEFScale().getRadius() * 2.5f;

        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer vc = bufferSource.getBuffer(RenderType.entityTranslucent(DIRT_TEXTURE));

        poseStack.pushPose();
        // Shifting by the negative camera position lets each sheet be placed below with absolute
        // world coordinates.
        poseStack.translate(-camX, -camY, -camZ);

        // Example: EF ordinal 0 gives 10 sheets and ordinal 3 gives 22; ordinal 5 or higher
        // reaches the cap of 30.
        int activeSheets = Math.min(MAX_SHEETS, 10 + nearest.getEFScale().ordinal() * 4);
        for (int i = 0; i < activeSheets; i++) {
            DebrisSheet p = sheets[i];

            // Move toward tornado center
            p.dist -= p.speed * 0.5f;
            // Each call moves a sheet 0.15 to 0.4 blocks inward, depending on its speed.
            if (p.dist < 3.0f) respawnSheet(p, i);

            double wx = tornadoX + Math.cos(p.angle) * p.dist;
            double wz = tornadoZ + Math.sin(p.angle) * p.dist;
            double wy = groundY + 0.05; // just above ground

            // Skip sheets far from the camera; fade in after spawning, fade out near the center
            double pdx = wx - camX, pdz = wz - camZ;
            double camDistSq = pdx * pdx + pdz * pdz;
            // 1600 is 40 squared, so sheets more than 40 blocks from the camera are skipped,
            // measured horizontally only.
            if (camDistSq > 1600) continue;
            float distFrac = p.dist / p.startDist;
            // Example: startDist 60 and dist 50 give distFrac 0.833 and fadeIn 0.5, so a sheet is
            // fully opaque once it has covered a third of its path; fadeOut drops linearly below 8
            // blocks, and the peak alpha is 0.4.
            float fadeIn = Math.min(1.0f, (1.0f - distFrac) * 3.0f);
            float fadeOut = Math.min(1.0f, p.dist / 8.0f);
            float alpha = fadeIn * fadeOut * 0.4f;
            // A freshly respawned sheet has fadeIn near 0, so it is skipped until it has moved a
            // little.
            if (alpha < 0.02f) continue;

            // Orient relative to the tornado center, with a slight wobble
            float angleToTornado = (float) Math.toDegrees(p.angle) + 180f;
            // The wobble swings within plus or minus 5 degrees, and the phase offsets it for each
            // sheet.
            float wobble = (float) Math.sin(time * 2f + p.phase) * 5f;

            // At scale 1 the quad is 3 blocks wide and 2 blocks deep.
            float halfW = 1.5f * p.scale;
            float halfH = 1.0f * p.scale;

            poseStack.pushPose();
            poseStack.translate(wx, wy, wz);
            poseStack.mulPose(Axis.YP.rotationDegrees(angleToTornado + wobble));

            var pose = poseStack.last();
            // Brownish dirt color with variation
            float r = 0.55f + (float) Math.sin(p.phase) * 0.10f;
            float g = 0.42f + (float) Math.sin(p.phase * 1.3f) * 0.08f;
            float b = 0.28f + (float) Math.sin(p.phase * 0.7f) * 0.05f;
            // The two corners at -halfH get half alpha, so each sheet is softer along one edge.
            // Light 240 keeps the planes bright regardless of block light.
            vc.addVertex(pose.pose(), -halfW, 0, -halfH).setColor(r, g, b, alpha * 0.5f).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0, 1, 0);
            vc.addVertex(pose.pose(), -halfW, 0,  halfH).setColor(r, g, b, alpha).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0, 1, 0);
            vc.addVertex(pose.pose(),  halfW, 0,  halfH).setColor(r, g, b, alpha).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0, 1, 0);
            vc.addVertex(pose.pose(),  halfW, 0, -halfH).setColor(r, g, b, alpha * 0.5f).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0, 1, 0);
            poseStack.popPose();
        }

        // Flushing this render type right away draws the batched dirt quads before the method
        // returns.
        bufferSource.endBatch(RenderType.entityTranslucent(DIRT_TEXTURE));
        poseStack.popPose();
    }

    /**
     * Per-sheet state that persists across calls; dist counts down from startDist until the sheet
     * respawns.
     */
    private static class DebrisSheet {
        float angle, dist, startDist, speed;
        float rotation; // not actively animated for sheets
        float scale, alpha;
        float phase;
    }
}
