/*
 * Draws rain as textured, tilted quads in three independent passes that share one fixed set of
 * per-drop random seeds: rain that follows the weather around the camera, heavier rain where
 * ClientStormClouds reports storm intensity, and rain bent toward the nearest tornado. Each pass
 * takes the first N seeds, places drops on a square around the camera, cycles each drop's height
 * from game time plus partial tick, skips drops well behind the view and emits one quad per drop.
 * Each pass pushes the pose, translates by minus the camera position so vertices can be given in
 * world coordinates, flushes its translucent render type with endBatch and pops the pose. The seed
 * arrays are written only in the constructor, so the drop pattern stays the same from frame to
 * frame.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.lansario.client.ClientStormClouds;
import net.lansario.entity.TornadoEntity;

import org.joml.Vector3f;

/**
 * Дождь в мире (не частицы) + дождь возле приближающихся торнадо с завихрением в сторону воронки.
 */
@OnlyIn(Dist.CLIENT)
public class CustomRainRenderer {

    private static final ResourceLocation RAIN_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/effect/rain_streak.png");
    /**
     * Caps the drops per pass and sizes the seed arrays; a pass draws the first 300 × intensity
     * seeds, e.g. a rain level of 0.5 gives 150 drops.
     */
    private static final int MAX_RAIN_DROPS = 300;

    /**
     * Shared by all instances and used only by the constructor to fill the seed arrays.
     */
    private static final Random random = new Random();

    /**
     * Horizontal offsets in [-1, 1), multiplied by each pass's spread radius to get blocks from
     * the camera.
     */
    private final float[] dropX = new float[MAX_RAIN_DROPS];
    private final float[] dropZ = new float[MAX_RAIN_DROPS];
    /**
     * Values in [0.5, 1.0) that scale each drop's fall speed, length, width and alpha together, so
     * faster drops are also longer and more opaque.
     */
    private final float[] dropSpeed = new float[MAX_RAIN_DROPS];
    /**
     * Values in [0, 100) that shift each drop's position in the fall cycle so drops do not fall in
     * lockstep.
     */
    private final float[] dropPhase = new float[MAX_RAIN_DROPS];

    public CustomRainRenderer() {
        for (int i = 0; i < MAX_RAIN_DROPS; i++) {
            dropX[i] = (random.nextFloat() - 0.5f) * 2.0f;
            dropZ[i] = (random.nextFloat() - 0.5f) * 2.0f;
            dropSpeed[i] = 0.5f + random.nextFloat() * 0.5f;
            dropPhase[i] = random.nextFloat() * 100.0f;
        }
    }

    /**
     * Обычный дождь по погоде по всему обзору.
     */
    public void renderAmbient(Minecraft mc, Level level, PoseStack poseStack,
                               float partialTick, Camera camera) {
        float rainLevel = level.getRainLevel(partialTick);
        // Returns before touching the pose stack or buffers, so clear weather costs nothing.
        if (rainLevel < 0.02f) return;

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;
        double time = level.getGameTime() + (double) partialTick;

        // Wind direction turns slowly with game time; magnitude at most 0.18 blocks of horizontal
        // lean per block of drop length. It uses the tick count without partialTick, so it changes
        // once per tick.
        float windX = (float) Math.cos(level.getGameTime() * 0.0006) * 0.18f;
        float windZ = (float) Math.sin(level.getGameTime() * 0.0005) * 0.18f;
        float spread = 22f;
        // The cast truncates, e.g. rain level 0.25 gives 75 drops.
        int dropCount = (int) (MAX_RAIN_DROPS * rainLevel);

        poseStack.pushPose();
        // Vertices below are given in world coordinates; this shift makes them camera-relative.
        poseStack.translate(-camX, -camY, -camZ);

        MultiBufferSource.BufferSource bufferSource =
                mc.renderBuffers().bufferSource();
        VertexConsumer vc =
                bufferSource.getBuffer(RenderType.entityTranslucent(RAIN_TEXTURE));

        Vector3f look = camera.getLookVector();

        for (int i = 0; i < dropCount; i++) {
            float ox = dropX[i] * spread;
            float oz = dropZ[i] * spread;
            // Anchoring to the floored camera position makes the drop field move in whole-block
            // steps as the camera moves.
            float worldX = (float) (Math.floor(camX) + ox);
            float worldZ = (float) (Math.floor(camZ) + oz);

            float toDx = worldX - (float) camX;
            float toDz = worldZ - (float) camZ;
            // Drops whose horizontal offset points more than 5 blocks against the view direction
            // are not drawn.
            if (toDx * look.x() + toDz * look.z() < -5f) continue;

            float fallSpeed = 22f + dropSpeed[i] * 22f;
            // The modulo makes each drop fall from 14 blocks above the camera to 12 below, then
            // wrap to the top. Example: fallSpeed 33, time 100, phase 10 gives 165 + 10 = 175, 175
            // % 26 = 19, so y = camY − 5.
            float worldY = (float) (camY + 14f
                    - ((time * fallSpeed * 0.05f + dropPhase[i]) % 26f));

            float dropLen = 1.6f + dropSpeed[i] * 1.6f;
            float dropWid = 0.03f + dropSpeed[i] * 0.015f;
            // Example: rain level 1 and dropSpeed 1 give 0.48 × 1.0 = 0.48; rain level 0.5 and
            // dropSpeed 0.5 give 0.33 × 0.8 = 0.264.
            float alpha = (0.18f + 0.3f * rainLevel) * (0.6f + 0.4f * dropSpeed[i]);
            // 0xF00000 packs sky light 15 and block light 0; every pass uses this constant.
            renderRainDrop(poseStack, vc, worldX, worldY, worldZ,
                    dropWid, dropLen, windX, windZ, alpha, 0xF00000);
        }

        // Draws this pass's quads now rather than leaving them for a later flush of the shared
        // buffer source.
        bufferSource.endBatch(RenderType.entityTranslucent(RAIN_TEXTURE));
        poseStack.popPose();
    }

    /**
     * Дождь в «штормовых» зонах — интенсивность берётся из ClientStormClouds.
     */
    public void renderStormPrecip(Minecraft mc, Level level, PoseStack poseStack,
                                  float partialTick, Camera camera) {
        int n = net.lansario.client.ClientStormClouds.count();
        // With no storm clouds known, returns before sampling intensity.
        if (n == 0) return;
        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;
        // Intensity is sampled once at the camera column and applied to every drop in this pass.
        float intensity = net.lansario.client.ClientStormClouds.rainIntensityAt(camX, camZ);
        if (intensity < 0.05f) return;

        double time = level.getGameTime() + (double) partialTick;
        float windX = (float) Math.cos(level.getGameTime() * 0.0006) * 0.3f;
        float windZ = (float) Math.sin(level.getGameTime() * 0.0005) * 0.3f;
        float spread = 24f;
        // The min keeps the index inside the seed arrays if intensity exceeds 1, e.g. 1.5 would
        // ask for 450 drops but gets 300.
        int dropCount = Math.min(dropX.length, (int) (MAX_RAIN_DROPS * intensity));

        poseStack.pushPose();
        poseStack.translate(-camX, -camY, -camZ);
        MultiBufferSource.BufferSource buf = mc.renderBuffers().bufferSource();
        Vector3f look = camera.getLookVector();
        VertexConsumer vcRain = buf.getBuffer(RenderType.entityTranslucent(RAIN_TEXTURE));

        for (int i = 0; i < dropCount; i++) {
            float worldX = (float) (Math.floor(camX) + dropX[i] * spread);
            float worldZ = (float) (Math.floor(camZ) + dropZ[i] * spread);
            float toDx = worldX - (float) camX;
            float toDz = worldZ - (float) camZ;
            if (toDx * look.x() + toDz * look.z() < -5f) continue;

            float fallSpeed = 30f + dropSpeed[i] * 26f;
            // Storm drops fall faster through a taller cycle, from 18 blocks above the camera to
            // 14 below.
            float worldY = (float) (camY + 18f
                    - ((time * fallSpeed * 0.05f + dropPhase[i]) % 32f));
            float dropLen = 3.6f + dropSpeed[i] * 3.2f;
            float dropWid = 0.022f + dropSpeed[i] * 0.01f;
            // Alpha scales linearly with intensity, so thin storm edges fade out before the 0.05
            // cutoff.
            float alpha = (0.22f + 0.2f * dropSpeed[i]) * intensity;
            // Colour is passed explicitly as a bluish grey, unlike renderRainDrop, which fixes its
            // own.
            precipDrop(poseStack, vcRain, worldX, worldY, worldZ, dropWid, dropLen, windX, windZ, 0.6f, 0.68f, 0.82f, alpha, 0xF00000);
        }

        buf.endBatch(RenderType.entityTranslucent(RAIN_TEXTURE));
        poseStack.popPose();
    }

    /**
     * Emits one quad per drop: a bottom edge of width 2 × width along X at height y and a top edge
     * lifted by height and shifted by the tilt. The bottom vertices get half alpha, so the streak
     * fades toward its lower end, and the V coordinate runs from 1 at the bottom to 0 at the top.
     */
    private void precipDrop(PoseStack poseStack, VertexConsumer vc,
                            float x, float y, float z,
                            float width, float height,
                            float tiltX, float tiltZ,
                            float r, float g, float b, float alpha, int light) {
        PoseStack.Pose pose = poseStack.last();
        // Tilt is lean per block of height, e.g. tilt 0.3 on a 5-block drop shifts the top 1.5
        // blocks.
        float tx = tiltX * height;
        float tz = tiltZ * height;
        vc.addVertex(pose.pose(), x - width, y, z)
                .setColor(r, g, b, alpha * 0.5f).setUv(0f, 1f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
        vc.addVertex(pose.pose(), x + width, y, z)
                .setColor(r, g, b, alpha * 0.5f).setUv(1f, 1f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
        vc.addVertex(pose.pose(), x + width + tx, y + height, z + tz)
                .setColor(r, g, b, alpha).setUv(1f, 0f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
        vc.addVertex(pose.pose(), x - width + tx, y + height, z + tz)
                .setColor(r, g, b, alpha).setUv(0f, 0f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
    }

    /**
     * Рисует дождь с эффектом завихрения в сторону самого близкого приближающегося торнадо.
     */
    public void render(Minecraft mc, Level level,
                       List<TornadoEntity> tornadoes,
                       PoseStack poseStack, float partialTick,
                       Camera camera) {
        // Returns at once when there are no tornadoes.
        if (tornadoes.isEmpty()) return;

        // Найти самый близкий торнадо
        TornadoEntity nearest = null;
        // Compares squared distances; the single square root is taken only for the winner.
        double minDist = Double.MAX_VALUE;
        for (TornadoEntity t : tornadoes) {
            double d = t.distanceToSqr(camera.getPosition());
            if (d < minDist) {
                minDist = d;
                nearest = t;
            }
        }
        // Stays null only if no distance compares below Double.MAX_VALUE, e.g. when every distance
        // is NaN.
        if (nearest == null) return;

        // Фактор интенсивности по стадии торнадо
        TornadoEntity.TornadoStage stage = nearest.getTornadoStage();
        float intensity;
        float formingProg = nearest.getFormingProgress();

        double distToTornado = Math.sqrt(minDist);
        // No tornado rain is drawn beyond 300 blocks.
        if (distToTornado > 300.0) return;

        // Each tornado stage maps to a base intensity; any stage not listed here falls through to
        // 0.4.
        if (stage == TornadoEntity.TornadoStage.FORMING_RAIN) {
            intensity = 1.0f;
        } else if (stage == TornadoEntity.TornadoStage.FORMING_HAIL) {
            intensity = 0.65f;
        } else if (stage == TornadoEntity.TornadoStage.FORMING_CALM) {
            intensity = 0.12f;
        } else if (stage == TornadoEntity.TornadoStage.DESCENDING
                || stage == TornadoEntity.TornadoStage.NEAR_GROUND) {
            intensity = 0.7f;
        } else if (stage == TornadoEntity.TornadoStage.TOUCHDOWN) {
            intensity = 0.6f;
        } else if (stage == TornadoEntity.TornadoStage.DISSIPATING) {
            float dissipateProgress = nearest.getFunnelProgress();
            // Dissipation progress 0 gives 0.8 and progress 1 gives 0.5.
            intensity = 0.5f + 0.3f * (1.0f - dissipateProgress);
        } else {
            intensity = 0.4f;
        }

        // Linear falloff to zero at 300 blocks, e.g. FORMING_RAIN at 150 blocks gives 1.0 × 0.5 =
        // 0.5, or 150 drops.
        float distFactor = (float) Math.max(0, 1.0 - distToTornado / 300.0);
        intensity *= distFactor;

        int dropCount = (int)(MAX_RAIN_DROPS * intensity);
        // Skips the pass for under five drops; FORMING_CALM, at 0.12, therefore draws only within
        // about 258 blocks, where 36 × distFactor reaches 5.
        if (dropCount < 5) return;

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        // Вектор к торнадо (нормализован)
        double windToTornadoX = nearest.getX() - camX;
        double windToTornadoZ = nearest.getZ() - camZ;
        double windLen = Math.sqrt(windToTornadoX * windToTornadoX + windToTornadoZ * windToTornadoZ);
        // When the camera is within 0.1 blocks of the tornado's axis, the vector is left
        // unnormalized and so is nearly zero.
        if (windLen > 0.1) {
            windToTornadoX /= windLen;
            windToTornadoZ /= windLen;
        }

        // Tornado motion direction (for outflow)
        double tornadoVelX = nearest.getDeltaMovement().x;
        double tornadoVelZ = nearest.getDeltaMovement().z;
        double moveLen = Math.sqrt(tornadoVelX * tornadoVelX + tornadoVelZ * tornadoVelZ);
        // A tornado that is not moving adds no motion component.
        double moveWindX = moveLen > 0.001 ? tornadoVelX / moveLen : 0;
        double moveWindZ = moveLen > 0.001 ? tornadoVelZ / moveLen : 0;

        // Blend directions: rain falls toward tornado + leans with motion
        double windDirX = windToTornadoX * 0.7 + moveWindX * 0.3;
        double windDirZ = windToTornadoZ * 0.7 + moveWindZ * 0.3;
        double wdLen = Math.sqrt(windDirX * windDirX + windDirZ * windDirZ);
        if (wdLen > 0.01) { windDirX /= wdLen; windDirZ /= wdLen; }

        // Example: distFactor 0.5 gives 0.6, and an EF ordinal of 3 multiplies it by 1.45 to about
        // 0.87.
        float windStrength = 0.2f + distFactor * 0.8f;
        // EF scale amplifies wind
        int efOrd = nearest.getEFScale().ordinal();
        windStrength *= (1.0f + efOrd * 0.15f);

        // Radius grows from 25 blocks at the 300-block edge to 40 blocks at the tornado itself.
        float spreadRadius = 25.0f + distFactor * 15.0f;
        // This pass applies the 0.05 time scale here instead of inside the fall formula.
        double time = (level.getGameTime() + (double) partialTick) * 0.05f;

        poseStack.pushPose();
        poseStack.translate(-camX, -camY, -camZ);

        MultiBufferSource.BufferSource bufferSource =
                mc.renderBuffers().bufferSource();
        VertexConsumer vc = bufferSource.getBuffer(
                RenderType.entityTranslucent(RAIN_TEXTURE));

        Vector3f look = camera.getLookVector();

        for (int i = 0; i < dropCount; i++) {
            float seedX = dropX[i] * spreadRadius;
            float seedZ = dropZ[i] * spreadRadius;

            // The drop field is shifted against the wind direction by 30 percent of the radius,
            // e.g. 12 blocks at radius 40, and is not snapped to whole blocks.
            float worldX = (float) camX + (seedX - (float) windDirX * spreadRadius * 0.3f);
            float worldZ = (float) camZ + (seedZ - (float) windDirZ * spreadRadius * 0.3f);

            // Distance to tornado center
            double dropDx = worldX - nearest.getX();
            double dropDz = worldZ - nearest.getZ();
            double dropDistToTornado = Math.sqrt(dropDx * dropDx + dropDz * dropDz);

            // === VORTEX ROTATION ===
            float swirlFactor = 0f;

            // Swirl falls off quadratically to zero at 130 blocks, e.g. a drop 65 blocks out gets
            // (1 − 0.5)² = 0.25.
            if (dropDistToTornado < 130.0) {
                swirlFactor = (float)(1.0 - dropDistToTornado / 130.0);
                swirlFactor *= swirlFactor;

                // Stronger swirl during formation
                float swirlAngle = swirlFactor * (1.3f + formingProg * 0.9f);
                float pullIn = 1.0f - swirlFactor * (0.4f + formingProg * 0.25f);

                float cosSwirl = (float) Math.cos(swirlAngle);
                float sinSwirl = (float) Math.sin(swirlAngle);
                float relX = worldX - (float) nearest.getX();
                float relZ = worldZ - (float) nearest.getZ();
                // dropDx, dropDz and dropDistToTornado keep the position from before this rotation
                // and are what the tilt below uses.
                worldX = (float) nearest.getX() + (relX * cosSwirl - relZ * sinSwirl) * pullIn;
                worldZ = (float) nearest.getZ() + (relX * sinSwirl + relZ * cosSwirl) * pullIn;
            }

            // Speeds range from 15 to 30, so the effective fall rate per tick matches 0.05 ×
            // fallSpeed.
            float fallSpeed = dropSpeed[i] * 30.0f;
            float phase = dropPhase[i];
            float worldY = (float) (camY + 15f
                    - ((time * fallSpeed + phase) % 30.0f));

            float dropLength = 1.8f + dropSpeed[i] * 1.2f;
            float dropWidth = 0.025f + dropSpeed[i] * 0.012f;

            // Wind tilt + vortex tilt (tangential + radial inward)
            float baseTilt = windStrength * 0.6f;
            float tiltX = (float) windDirX * baseTilt;
            float tiltZ = (float) windDirZ * baseTilt;

            // Vortex tilt: perpendicular to tornado radius = tangential
            if (swirlFactor > 0.05f && dropDistToTornado > 1.0) {
                double tangX = -dropDz / dropDistToTornado;
                double tangZ = dropDx / dropDistToTornado;
                // Radial inward component
                double inX = -dropDx / dropDistToTornado;
                double inZ = -dropDz / dropDistToTornado;
                tiltX += (float)(tangX * 1.0 + inX * 0.4) * swirlFactor;
                tiltZ += (float)(tangZ * 1.0 + inZ * 0.4) * swirlFactor;
            }

            float toDx = worldX - (float) camX;
            float toDz = worldZ - (float) camZ;
            // This cull uses the swirled position and a looser 6-block margin.
            if (toDx * look.x() + toDz * look.z() < -6f) continue;

            float alpha;
            // Example: intensity 0.5 gives a base of 0.19; swirl 0.25 adds 0.025 for 0.215, while
            // swirl of 0.1 or less adds nothing.
            if (swirlFactor > 0.1f) {
                alpha = (0.1f + intensity * 0.18f) + swirlFactor * 0.1f;
            } else {
                alpha = 0.1f + intensity * 0.18f;
            }

            renderRainDrop(poseStack, vc, worldX, worldY, worldZ,
                    dropWidth, dropLength, tiltX, tiltZ, alpha, 0xF00000);
        }

        bufferSource.endBatch(RenderType.entityTranslucent(RAIN_TEXTURE));
        poseStack.popPose();
    }

    /**
     * Builds the same quad as precipDrop with a fixed grey-blue colour.
     */
    private void renderRainDrop(PoseStack poseStack, VertexConsumer vc,
                                float x, float y, float z,
                                float width, float height,
                                float tiltX, float tiltZ,
                                float alpha, int light) {
        PoseStack.Pose pose = poseStack.last();
        float r = 0.62f, g = 0.68f, b = 0.78f;

        float tx = tiltX * height;
        float tz = tiltZ * height;

        vc.addVertex(pose.pose(), x - width, y, z)
                .setColor(r, g, b, alpha * 0.5f).setUv(0f, 1f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
        vc.addVertex(pose.pose(), x + width, y, z)
                .setColor(r, g, b, alpha * 0.5f).setUv(1f, 1f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
        vc.addVertex(pose.pose(), x + width + tx, y + height, z + tz)
                .setColor(r, g, b, alpha).setUv(1f, 0f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
        vc.addVertex(pose.pose(), x - width + tx, y + height, z + tz)
                .setColor(r, g, b, alpha).setUv(0f, 0f)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0f, 1f, 0f);
    }
}
