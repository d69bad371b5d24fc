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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;
import net.lansario.entity.TornadoEntity;

import org.joml.Vector3f;

/**
 * The debris halo that tumbles around the tornado's base.
 *
 * Each chunk is a pair of crossed quads on a circular orbit (cos/sin) that
 * spirals inward and upward over its cycle while spinning faster.
 *
 * All orbit randomness is deterministic (fixed seed) — no Math.random() per
 * frame, no flicker. Only drawn in the TOUCHDOWN / NEAR_GROUND stages and
 * within ~275 blocks of the camera.
 */
@OnlyIn(Dist.CLIENT)
public class TornadoDebrisRingRenderer {

    /**
     * Indices past the active count are never drawn; active is clamped to this size.
     */
    private static final int MAX_ITEMS = 48; // pooled below

    // Per-item constants (deterministic, fixed seed).
    private static final float[] PHASE   = new float[MAX_ITEMS]; // 0..1, where in its inspiral cycle
    private static final float[] ANG0    = new float[MAX_ITEMS]; // starting angle
    private static final float[] SPEED   = new float[MAX_ITEMS]; // base orbit speed (deg per time unit)
    private static final float[] CYCLE   = new float[MAX_ITEMS]; // cycle length (time units)
    private static final float[] SIZE    = new float[MAX_ITEMS]; // chunk size
    // RGB per chunk.
    private static final float[] COL_R   = new float[MAX_ITEMS];
    private static final float[] COL_G   = new float[MAX_ITEMS];
    private static final float[] COL_B   = new float[MAX_ITEMS];
    private static final float[] WOBBLE  = new float[MAX_ITEMS]; // Y wobble phase

    static {
        // The fixed seed gives every client and every frame the same orbits.
        Random r = new Random(424242L);
        for (int i = 0; i < MAX_ITEMS; i++) {
            PHASE[i]  = r.nextFloat();
            ANG0[i]   = r.nextFloat() * 360f;
            SPEED[i]  = 55f + r.nextFloat() * 70f;
            CYCLE[i]  = 9f + r.nextFloat() * 8f;
            SIZE[i]   = 0.35f + r.nextFloat() * 0.75f;
            WOBBLE[i] = r.nextFloat() * (float) (Math.PI * 2);
            // Muted earthy tints so the rubble isn't one flat color.
            switch (i % 5) {
                case 0 -> { COL_R[i] = 0.55f; COL_G[i] = 0.40f; COL_B[i] = 0.22f; } // wood
                case 1 -> { COL_R[i] = 0.42f; COL_G[i] = 0.30f; COL_B[i] = 0.18f; } // soil
                case 2 -> { COL_R[i] = 0.48f; COL_G[i] = 0.48f; COL_B[i] = 0.50f; } // stone dust
                case 3 -> { COL_R[i] = 0.24f; COL_G[i] = 0.40f; COL_B[i] = 0.14f; } // foliage
                default -> { COL_R[i] = 0.60f; COL_G[i] = 0.55f; COL_B[i] = 0.45f; } // straw/grit
            }
        }
    }

    public static void render(Minecraft mc, List<TornadoEntity> tornadoes, PoseStack poseStack,
                              float partialTick, Camera camera) {
        if (tornadoes.isEmpty()) return;

        // A quality of 0 or lower halves the chunk count, 1 takes three quarters, and anything
        // higher uses the full count.
        int quality = ClientConfig.PARTICLE_QUALITY.get();
        Vector3f look = camera.getLookVector();

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        var bufferSource = mc.renderBuffers().bufferSource();
        var renderType = TornadoRenderer.getTornadoRenderType();
        var vc = bufferSource.getBuffer(renderType);

        poseStack.pushPose();
        // Chunks are placed in world coordinates, so this camera-relative translation must wrap
        // them all.
        poseStack.translate(-camX, -camY, -camZ);

        for (TornadoEntity t : tornadoes) {
            var stage = t.getTornadoStage();
            // Only in the ground-contact stages.
            if (stage != TornadoEntity.TornadoStage.TOUCHDOWN
                    && stage != TornadoEntity.TornadoStage.NEAR_GROUND) continue;

            double distSq = t.distanceToSqr(camera.getPosition());
            if (distSq > 275.0 * 275.0) continue; // hard cap ~275 blocks
            // The alpha falls linearly from 1 at 200 blocks to 0 at 275; at 237.5 blocks it is
            // 0.5.
            float fade = distSq > 200.0 * 200.0
                ? 1f - (float) ((Math.sqrt(distSq) - 200.0) / 75.0)
                : 1f;
            float maturity = t.getMaturity();
            // Immature tornadoes show no ring at all.
            if (maturity < 0.2f) continue;

            // Orbit radius shrinks from outerR to innerR over each cycle.
            float efR = t.getEFScale().getRadius();
            float outerR = efR * 2.3f;   // wide base cloud
            float innerR = efR * 0.55f;  // tight near the neck

            // 0.05 per tick means one time unit is 20 ticks, so a cycle of 9–17 units lasts
            // 180–340 ticks.
            float time = (t.tickCount + partialTick) * 0.05f;
            float tx = (float) t.getX();
            float ty = t.getGroundY();
            float tz = (float) t.getZ();

            // Chunk count grows with the EF rating, reduced at lower particle
            // quality and capped by MAX_ITEMS.
            int active = 14 + t.getEFScale().ordinal() * 5;
            if (quality <= 0) active /= 2;
            else if (quality == 1) active = active * 3 / 4;
            if (active > MAX_ITEMS) active = MAX_ITEMS;

            for (int i = 0; i < active; i++) {
                // PHASE staggers the chunks so they do not all reset together.
                float cyc = (time / CYCLE[i] + PHASE[i]) % 1f;        // 0 → loose, 1 → tight
                // Smoothstep maps 0→0, 0.5→0.5 and 1→1, with a slow start and a slow end.
                float suck = cyc * cyc * (3f - 2f * cyc);             // smoothstep ease

                float radius = outerR + (innerR - outerR) * suck;     // spiral inward
                // Orbit speeds up as the chunk is sucked in.
                float ang = ANG0[i] - time * SPEED[i] * (1f + suck * 1.6f);
                float rad = ang * ((float) Math.PI / 180f);
                float px = tx + (float) Math.cos(rad) * radius;
                float pz = tz + (float) Math.sin(rad) * radius;
                // Rise as it spirals in, with a small wobble.
                float py = ty + 0.6f + suck * (14f + SIZE[i] * 10f)
                         + (float) Math.sin(time * 1.7f + WOBBLE[i]) * 1.2f;

                // cheap frustum-ish cull (behind camera)
                float bx = px - (float) camX;
                float by = py - (float) camY;
                float bz = pz - (float) camZ;
                // Only points more than 2 blocks behind the camera plane are dropped.
                if (bx * look.x() + by * look.y() + bz * look.z() < -2.0F) continue;

                // Fade in at the start of the cycle, fade out near its end.
                float a = Math.min(1f, cyc * 6f) * Math.min(1f, (1f - cyc) * 4f);
                a *= 0.85f * fade * maturity;
                // Chunks whose alpha is too faint to see are skipped entirely.
                if (a < 0.04f) continue;

                // Tumble the chunk as it flies.
                float tumble = time * (140f + SPEED[i]) + ANG0[i];
                drawChunk(poseStack, vc, px, py, pz, SIZE[i], tumble, COL_R[i], COL_G[i], COL_B[i], a);
            }
        }

        // The batch is flushed here because this buffer is drawn outside the normal entity pass.
        bufferSource.endBatch(renderType);
        poseStack.popPose();
    }

    private static void drawChunk(PoseStack poseStack, com.mojang.blaze3d.vertex.VertexConsumer vc,
                                  float cx, float cy, float cz, float size, float rotation,
                                  float r, float g, float b, float alpha) {
        poseStack.pushPose();
        poseStack.translate(cx, cy, cz);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
        poseStack.mulPose(Axis.XP.rotationDegrees(rotation * 0.7f));
        var pose = poseStack.last();
        float hs = size * 0.5f;
        quad(vc, pose, -hs, -hs, hs, hs, 0.0f, r, g, b, alpha);
        // The second quad is darkened to 0.8 so that the two crossed faces read apart.
        quad(vc, pose, -hs, -hs, hs, hs, 90.0f, r * 0.8f, g * 0.8f, b * 0.8f, alpha);
        poseStack.popPose();
    }

    private static void quad(com.mojang.blaze3d.vertex.VertexConsumer vc,
                             com.mojang.blaze3d.vertex.PoseStack.Pose pose,
                             float x0, float y0, float x1, float y1, float zRot,
                             float r, float g, float b, float alpha) {
        // Any non-zero zRot draws the quad in the XZ plane instead of the XY plane; the angle
        // value itself is not used.
        if (zRot == 0.0f) {
            // UVs sample only the central 0.3–0.7 region of the texture, and light 240 is a fixed
            // packed value.
            vc.addVertex(pose.pose(), x0, y0, 0).setColor(r, g, b, alpha).setUv(0.30f, 0.30f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
            vc.addVertex(pose.pose(), x0, y1, 0).setColor(r, g, b, alpha).setUv(0.30f, 0.70f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
            vc.addVertex(pose.pose(), x1, y1, 0).setColor(r, g, b, alpha).setUv(0.70f, 0.70f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
            vc.addVertex(pose.pose(), x1, y0, 0).setColor(r, g, b, alpha).setUv(0.70f, 0.30f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
        } else {
            vc.addVertex(pose.pose(), x0, 0, y0).setColor(r, g, b, alpha).setUv(0.30f, 0.30f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
            vc.addVertex(pose.pose(), x0, 0, y1).setColor(r, g, b, alpha).setUv(0.30f, 0.70f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
            vc.addVertex(pose.pose(), x1, 0, y1).setColor(r, g, b, alpha).setUv(0.70f, 0.70f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
            vc.addVertex(pose.pose(), x1, 0, y0).setColor(r, g, b, alpha).setUv(0.70f, 0.30f).setOverlay(OverlayTexture.NO_OVERLAY).setLight(240).setNormal(pose, 0.0F, 1.0F, 0.0F);
        }
    }
}
