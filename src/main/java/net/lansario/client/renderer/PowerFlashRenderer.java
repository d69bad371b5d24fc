/*
 * Draws a short-lived explosion flash as camera-facing translucent discs. The entity render pass
 * draws nothing and culling is turned off; instead the static draw reads the entity's progress,
 * derives a radius, brightness and upward lift from it, and writes three layers into a consumer
 * the caller supplies: hashed fire blobs, a white and cyan core while progress is below 0.42, and
 * sparks after 0.10. Every random-looking value comes from hash seeded by the entity id, so one
 * entity's layout stays the same from frame to frame. FlashRenderType supplies a POSITION_COLOR
 * triangle type that matches the vertices disc writes.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.lansario.entity.PowerFlashEntity;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Tornado Power detonation flash — a fireball that flares up and cools
 * through white-hot, cyan, yellow, orange and red.
 *
 * <p>The ball is built from randomly clustered, translucent fire-coloured
 * camera-facing discs, with a white-hot core early on and falling sparks
 * later. Growth is fast at first and then slows, with the whole body lifting
 * as it grows.
 */
public class PowerFlashRenderer extends EntityRenderer<PowerFlashEntity> {

    public PowerFlashRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(PowerFlashEntity entity) {
        return null;
    }

    // Always rendered; no bounding-box cull.
    @Override
    public boolean shouldRender(PowerFlashEntity entity, Frustum frustum,
            double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public void render(PowerFlashEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        // Nothing per entity: the flash is drawn through draw().
    }

    /**
     * Each blob is one disc of nine triangles, so this count sets 14 × 27 = 378 vertices per flash
     * before any are skipped for low alpha.
     */
    private static final int PUFFS = 14;
    private static final int SPARKS = 22;

    /** Adds the flash geometry for one entity to the given consumer. */
    public static void draw(PowerFlashEntity entity, float partialTicks, PoseStack poseStack,
            VertexConsumer vc, Quaternionf camRot) {
        // Progress at or past 1 means the flash is over; the return comes before pushPose, so the
        // push and pop below stay paired.
        float p = entity.progress(partialTicks);
        if (p >= 1.0F) {
            return;
        }
        poseStack.pushPose();
        com.mojang.blaze3d.vertex.PoseStack.Pose pose = poseStack.last();
        Matrix4f mat = pose.pose();

        // The camera's right and up axes span the plane every disc is laid in, which is what keeps
        // each disc facing the viewer.
        Vector3f right = new Vector3f(1, 0, 0).rotate(camRot);
        Vector3f up = new Vector3f(0, 1, 0).rotate(camRot);

        // The same entity id always gives the same seed, so blobs and sparks keep their places
        // across frames instead of flickering.
        int seed = entity.getId() * 7919;

        // Growth is explosive then tapers (ease-out).
        float grow = 1.0F - (float) Math.pow(1.0 - p, 2.4);
        // At p = 0 the ball has radius 0.55; at p = 0.5, grow = 1 − 0.5^2.4 ≈ 0.81, giving about
        // 2.74; it tends to 3.25 as p nears 1.
        float ballR = 0.55F + grow * 2.7F;

        // Brightness peaks almost instantly and then cools out of sight.
        float bright = Mth.clamp(p / 0.06F, 0.0F, 1.0F) * (1.0F - Mth.clamp((p - 0.3F) / 0.7F, 0.0F, 1.0F));
        // The floor keeps the start visible: at p = 0 the ramp gives 0 but the floor gives 0.3. At
        // p = 0.9 the main curve gives about 0.14 and the floor only 0.03.
        bright = Math.max(bright, (1.0F - p) * 0.3F);

        // The whole ball climbs as it grows.
        float lift = grow * 0.85F;

        // ---- translucent soup of fire blobs ----
        for (int i = 0; i < PUFFS; i++) {
            // Salts 1–7 give each blob independent values in 0–1 from the same seed and index.
            float azim = hash(seed, i, 1);
            float elev = hash(seed, i, 2) - 0.5F;
            float depth = (hash(seed, i, 3) - 0.5F);
            float rad = 0.55F + hash(seed, i, 4) * 0.85F;
            float r = ballR * rad;
            // Offsets span about ±0.85r sideways and in depth but only ±0.625r vertically, so the
            // cluster is wider than it is tall.
            float px = (azim - 0.5F) * r * 1.7F;
            float py = elev * r * 1.25F + lift;
            float pz = depth * r * 1.7F;
            // Blob radius is 42–88 % of the ball and shrinks by up to a quarter as the flash ages.
            float pr = ballR * (0.42F + hash(seed, i, 5) * 0.46F) * (1.0F - 0.25F * p);
            float a = bright * (0.55F + hash(seed, i, 6) * 0.45F);
            // Each blob's colour is sampled up to ±0.06 away from the current progress, so
            // neighbouring blobs sit at slightly different points of the cooling ramp.
            float[] c = fireColour(Mth.clamp(p + (hash(seed, i, 7) - 0.5F) * 0.12F, 0.0F, 1.0F));
            disc(vc, mat, right, up, px, py, pz, pr, c, a * 0.55F);
        }

        // ---- white-hot core, alive only in the first blink ----
        if (p < 0.42F) {
            // k runs from 1 at p = 0 to 0 at p = 0.42, shrinking both core discs and fading them
            // together.
            float k = 1.0F - Mth.clamp(p / 0.42F, 0.0F, 1.0F);
            // Two layers: white centre plus a cyan fringe.
            disc(vc, mat, right, up, 0, lift * 0.6F, 0, ballR * (0.30F + 0.45F * k), new float[]{1.0F, 1.0F, 1.0F}, k * 0.95F);
            disc(vc, mat, right, up, 0, lift * 0.6F, 0, ballR * (0.75F + 0.5F * k), new float[]{0.30F, 0.98F, 0.95F}, k * 0.55F);
        }

        // ---- fire-coloured sparks thrown up and falling back ----
        if (p > 0.10F) {
            // t0 maps progress 0.10–1 onto 0–1 for the spark phase.
            float t0 = (p - 0.10F) / 0.9F;
            for (int i = 0; i < SPARKS; i++) {
                // Each spark starts up to 0.35 later than t0; until its own time is positive it is
                // skipped.
                float st = t0 - hash(seed, i, 11) * 0.35F;
                if (st <= 0) {
                    continue;
                }
                float sx = (hash(seed, i, 12) - 0.5F) * ballR * 2.2F;
                float sz = (hash(seed, i, 13) - 0.5F) * ballR * 2.2F;
                float vx = (hash(seed, i, 14) - 0.5F) * 1.6F;
                float vz = (hash(seed, i, 15) - 0.5F) * 1.6F;
                // Rise then fall: the height peaks at st ≈ 0.073, only about 0.04 above lift, and
                // by st = 0.5 the spark is about 1.3 below it.
                float py = lift + st * 1.1F - st * st * 7.5F;
                disc(vc, mat, right, up, sx + vx * st, py, sz + vz * st,
                        0.055F + hash(seed, i, 16) * 0.05F,
                        new float[]{1.0F, 0.62F, 0.18F}, (1.0F - st) * 0.95F);
            }
        }
        // Pops the pose pushed above; nothing between changes it, so the stack is left as it was
        // found.
        poseStack.popPose();
    }

    /** Colour for a point in the flash's lifetime, as a fraction 0-1. */
    private static float[] fireColour(float p) {
        // Five bands over the lifetime: orange rising to near-white, white-hot, white to cyan,
        // cyan to yellow-orange, then orange to red.
        if (p < 0.07F) {
            float k = p / 0.07F;                                  // ramp up to white-hot
            return new float[]{1.0F, 0.50F + 0.42F * k, 0.14F + 0.55F * k};
        }
        if (p < 0.18F) {
            return new float[]{1.0F, 0.95F, 0.92F};                // white-hot
        }
        if (p < 0.40F) {
            // For example p = 0.29 gives k = 0.5 and colour (0.585, 0.98, 0.94), halfway from
            // white to cyan.
            float k = (p - 0.18F) / 0.22F;
            return new float[]{net.minecraft.util.Mth.lerp(k, 0.95F, 0.22F),
                    net.minecraft.util.Mth.lerp(k, 0.99F, 0.97F),
                    net.minecraft.util.Mth.lerp(k, 0.95F, 0.93F)};
        }
        if (p < 0.62F) {
            float k = (p - 0.40F) / 0.22F;
            return new float[]{net.minecraft.util.Mth.lerp(k, 0.22F, 1.0F),
                    net.minecraft.util.Mth.lerp(k, 0.97F, 0.72F),
                    net.minecraft.util.Mth.lerp(k, 0.93F, 0.22F)};
        }
        // This last band runs from p = 0.62 to 1, where k reaches 1 and the colour is (0.70, 0.16,
        // 0.04).
        float k = (p - 0.62F) / 0.38F;                            // orange -> red
        return new float[]{net.minecraft.util.Mth.lerp(k, 1.0F, 0.70F),
                net.minecraft.util.Mth.lerp(k, 0.72F, 0.16F),
                net.minecraft.util.Mth.lerp(k, 0.22F, 0.04F)};
    }

    /** Camera-facing disc, centre opaque, rim transparent. */
    private static void disc(VertexConsumer vc, Matrix4f mat, Vector3f right, Vector3f up,
                             float cx, float cy, float cz, float radius, float[] c, float a) {
        // Alpha is truncated, so any a below about 0.012 gives 2 or less and the disc is skipped
        // along with very small radii.
        int alpha = (int) (net.minecraft.util.Mth.clamp(a, 0, 1) * 255.0F);
        if (alpha <= 2 || radius <= 0.01F) {
            return;
        }
        int r = (int) (net.minecraft.util.Mth.clamp(c[0], 0, 1) * 255.0F);
        int g = (int) (net.minecraft.util.Mth.clamp(c[1], 0, 1) * 255.0F);
        int b = (int) (net.minecraft.util.Mth.clamp(c[2], 0, 1) * 255.0F);
        int segs = 9;
        // A fan of nine triangles; with TRIANGLES mode each one repeats the centre vertex rather
        // than sharing it.
        for (int i = 0; i < segs; i++) {
            double a0 = java.lang.Math.PI * 2 * i / segs;
            double a1 = java.lang.Math.PI * 2 * (i + 1) / segs;
            float x0 = cx + (right.x * (float) java.lang.Math.cos(a0) + up.x * (float) java.lang.Math.sin(a0)) * radius;
            float y0 = cy + (right.y * (float) java.lang.Math.cos(a0) + up.y * (float) java.lang.Math.sin(a0)) * radius;
            float z0 = cz + (right.z * (float) java.lang.Math.cos(a0) + up.z * (float) java.lang.Math.sin(a0)) * radius;
            float x1 = cx + (right.x * (float) java.lang.Math.cos(a1) + up.x * (float) java.lang.Math.sin(a1)) * radius;
            float y1 = cy + (right.y * (float) java.lang.Math.cos(a1) + up.y * (float) java.lang.Math.sin(a1)) * radius;
            float z1 = cz + (right.z * (float) java.lang.Math.cos(a1) + up.z * (float) java.lang.Math.sin(a1)) * radius;
            // The centre carries full alpha and both rim vertices carry zero, so the colour fades
            // out toward the edge across each triangle.
            vc.addVertex(mat, cx, cy, cz).setColor(r, g, b, alpha);
            vc.addVertex(mat, x0, y0, z0).setColor(r, g, b, 0);
            vc.addVertex(mat, x1, y1, z1).setColor(r, g, b, 0);
        }
    }

    /**
     * Mixes seed, index and salt into an integer, clears the sign bit and divides by
     * Integer.MAX_VALUE, giving a value from 0 to 1 inclusive.
     */
    private static float hash(int seed, int idx, int salt) {
        int h = seed * 374761393 + idx * 668265263 + salt * 1274126177;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0x7fffffff) / (float) 0x7fffffff;
    }

    /**
     * Untextured triangle buffer for the flash, blended like lightning, with
     * no depth test and no face culling.
     */
    public static class FlashRenderType extends RenderType {

        /**
         * Colour-only writes leave the depth buffer untouched, so the overlapping translucent
         * discs never hide one another; with no depth test the flash is also drawn in front of
         * terrain, and with no culling both faces of each disc show.
         */
        public static final RenderType ARC = RenderType.create("power_flash_arc",
                DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.TRIANGLES, 512,
                false, false,
                RenderType.CompositeState.builder()
                        .setShaderState(POSITION_COLOR_SHADER)
                        .setTransparencyState(LIGHTNING_TRANSPARENCY)
                        .setWriteMaskState(COLOR_WRITE)
                        .setCullState(NO_CULL)
                        .setDepthTestState(NO_DEPTH_TEST)
                        .createCompositeState(false));

        /**
         * Subclassing RenderType is what gives ARC access to the protected shader, transparency,
         * write-mask, cull and depth states used above.
         */
        public FlashRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                               boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState,
                               Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }
    }
}
