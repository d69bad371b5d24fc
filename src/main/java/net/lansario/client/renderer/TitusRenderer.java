package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.ClientWorldEvents;
import net.lansario.client.model.TitusModel;
import net.lansario.entity.TitusEntity;
import net.lansario.entity.TornadoEntity;
import net.lansario.util.OptiFineCompat;

/**
 * Renders the Titus vehicle, with its headlights, the radar display while
 * occupied, and the winch rope while winched.
 */
@OnlyIn(Dist.CLIENT)
public class TitusRenderer extends EntityRenderer<TitusEntity> {

    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/titus.png");

    private final TitusModel<TitusEntity> model;

    public TitusRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius — how wide the ground shadow appears under the vehicle
        this.shadowRadius = 1.2F;
        this.model = new TitusModel<>(context.bakeLayer(TitusModel.LAYER_LOCATION));
    }

    @Override
    public void render(TitusEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Lift the model above the entity origin.
        poseStack.translate(0.0D, 1.5D, 0.0D);

        // Yaw: entity rotation + 180° offset.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw + 180f));

        // Vehicle body tilt.
        VehicleBodyTilt.apply(poseStack, entity, partialTick);

        // Extra rotation applied while a tornado has hold of the craft.
        float tornadoRot  = entity.getTornadoRotation();
        // Each axis is tested on its own, so a tilt on any single axis is enough to apply all
        // three rotations; the 0.01° threshold skips the three matrix multiplies while the craft
        // is free.
        float tornadoRotX = entity.getTornadoRotationX();
        float tornadoRotY = entity.getTornadoRotationY();
        if (Math.abs(tornadoRot) > 0.01f || Math.abs(tornadoRotX) > 0.01f || Math.abs(tornadoRotY) > 0.01f) {
            // The order is Z, then X, then Y, and it matters: swapping these calls gives a
            // different final orientation for the same three angles.
            poseStack.mulPose(Axis.ZP.rotationDegrees(tornadoRot));
            poseStack.mulPose(Axis.XP.rotationDegrees(tornadoRotX));
            poseStack.mulPose(Axis.YP.rotationDegrees(tornadoRotY));
        }

        // Flip Y to match Minecraft's inverted entity coordinate system.
        poseStack.scale(1.0f, -1.0f, -1.08f);

        // Drive the model animations.
        float ageInTicks = entity.tickCount + partialTick;
        // Limb swing, head yaw and pitch are passed as zero, so the model animates from ageInTicks
        // alone.
        model.setupAnim(entity, 0f, 0f, ageInTicks, 0f, 0f);

        // Render the model with the base TITUS skin.
        VertexConsumer vertexConsumer = buffer.getBuffer(
            RenderType.entityTranslucent(TEXTURE));
        model.renderToBuffer(poseStack, vertexConsumer, packedLight,
            OverlayTexture.NO_OVERLAY);

        // Headlights: a second pass over the light cubes at full brightness
        // with white vertex colour, only while the headlights are on.
        if (entity.areHeadlightsOn()) {
            // OptiFine-aware eyes render type.
            VertexConsumer glowConsumer = buffer.getBuffer(
                OptiFineCompat.getSafeEyesRenderType(TEXTURE));
            // FULL_BRIGHT makes the light cubes ignore world lighting; the eyes-type pass draws
            // over the base pass, which is why it must come after renderToBuffer.
            model.renderLightOnly(poseStack, glowConsumer,
                LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.colorFromFloat(1f, 1f, 1f, 1f));
        }

        // Radar display — only drawn when there's a passenger.
        if (!entity.getPassengers().isEmpty()) {
            // The radar is drawn before popPose so that it inherits the hull yaw, tilt, tornado
            // rotation and flipped scale.
            renderRadar(entity, poseStack, buffer, partialTick);
        }

        poseStack.popPose();

        // Winch cable — drawn outside the model transform so the rope end
        // stays anchored in world space, not glued to the hull rotation.
        if (entity.isWinched()) {
            // The pose here is back at the entity origin, which is what makes the anchor offset
            // computed from the interpolated position line up.
            renderWinchRope(entity, poseStack, buffer, packedLight, partialTick);
        }

        // Called last so that the name tag and other base-class drawing use the untransformed
        // pose.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static final ResourceLocation ROPE_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/rope.png");

    // ─── Radar display parameters ───────────────────────
    // Drawn in the model's radar frame via applyRadarTransform(), in model
    // units (1 model unit = 1/16 block).
    private static final float  RADAR_RADIUS = 3.5f; // disc edge, model units
    /**
     * Applied after the 1/16 scale, so -6 model units comes to 0.375 blocks.
     */
    private static final float  RADAR_LIFT   = -6.0f; // vertical offset, model units
    private static final float  RADAR_FWD    = 2.5f;  // forward/back offset, model units
    /**
     * A tornado 160 blocks away sits halfway to the edge, at 1.75 model units.
     */
    private static final double RADAR_RANGE  = 320.0; // blocks mapped to the disc edge

    /** Renders the winch cable from the vehicle to the anchor block. */
    private void renderWinchRope(TitusEntity entity, PoseStack poseStack,
                                  MultiBufferSource buffer, int packedLight,
                                  float partialTick) {
        java.util.Optional<net.minecraft.core.BlockPos> anchorOpt = entity.getWinchAnchor();
        // There is no rope without an anchor, even when isWinched() is true.
        if (anchorOpt.isEmpty()) return;
        net.minecraft.core.BlockPos anchor = anchorOpt.get();

        // World-space interpolated positions.
        double ex = net.minecraft.util.Mth.lerp(partialTick, entity.xOld, entity.getX());
        // Interpolating with partialTick matches the position the entity is drawn at, so the rope
        // end does not jitter between ticks.
        double ey = net.minecraft.util.Mth.lerp(partialTick, entity.yOld, entity.getY());
        double ez = net.minecraft.util.Mth.lerp(partialTick, entity.zOld, entity.getZ());

        // Cable start, 0.9 blocks above the entity origin.
        org.joml.Vector3f start = new org.joml.Vector3f(0f, 0.9f, 0f);

        // Anchor block centre relative to the entity position.
        org.joml.Vector3f end = new org.joml.Vector3f(
            (float) (anchor.getX() + 0.5 - ex),
            (float) (anchor.getY() + 0.5 - ey),
            (float) (anchor.getZ() + 0.5 - ez)
        );

        // Camera-facing ribbon: side vector = cross(ropeDir, viewDir).
        org.joml.Vector3f dir = new org.joml.Vector3f(end).sub(start);
        net.minecraft.client.Camera cam = net.minecraft.client.Minecraft.getInstance().gameRenderer.getMainCamera();
        org.joml.Vector3f look = new org.joml.Vector3f(
            cam.getLookVector().x(),
            cam.getLookVector().y(),
            cam.getLookVector().z());
        // When the rope runs parallel to the view, the cross product goes to zero; the guard falls
        // back to a vertical side vector so normalize never divides by zero.
        org.joml.Vector3f side = new org.joml.Vector3f(dir).cross(look);
        if (side.lengthSquared() < 0.0001f) side.set(0, 1, 0);
        // Half-width is 0.06, so the ribbon is 0.12 blocks wide.
        side.normalize(0.06f);

        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(ROPE_TEXTURE));
        org.joml.Matrix4f mat = poseStack.last().pose();
        // V repeats the texture twice per block; the floor of 1 keeps at least one full tile on
        // very short ropes.
        float vLen = Math.max(1f, dir.length() * 2f);

        // The vertex order winds around the quad; the no-cull render type keeps the ribbon visible
        // from both sides.
        ropeVertex(vc, mat, start.x - side.x, start.y - side.y, start.z - side.z, 0f, 0f, packedLight);
        ropeVertex(vc, mat, start.x + side.x, start.y + side.y, start.z + side.z, 1f, 0f, packedLight);
        ropeVertex(vc, mat, end.x   + side.x, end.y   + side.y, end.z   + side.z, 1f, vLen, packedLight);
        ropeVertex(vc, mat, end.x   - side.x, end.y   - side.y, end.z   - side.z, 0f, vLen, packedLight);
    }

    private static void ropeVertex(VertexConsumer vc, org.joml.Matrix4f mat,
                                    float x, float y, float z, float u, float v, int light) {
        vc.addVertex(mat, x, y, z)
          .setColor(255, 255, 255, 255)
          .setUv(u, v)
          .setOverlay(OverlayTexture.NO_OVERLAY)
          .setLight(light)
          .setNormal(0f, 1f, 0f);
    }

    /**
     * Draws the radar disc in the model's radar frame (see applyRadarTransform()),
     * with a rotating sweep line and a cross for each nearby tornado. Coordinates
     * here are radar-local model units, scaled to blocks by 1/16, so the disc
     * follows the craft's rotation.
     */
    private void renderRadar(TitusEntity entity, PoseStack poseStack,
                              MultiBufferSource buffer, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // The blip cache is queried relative to the player, so nothing is drawn without one.
        if (mc.player == null) return;

        poseStack.pushPose();
        // Move into the model's radar frame.
        model.applyRadarTransform(poseStack);
        // Radar-local model units → blocks.
        poseStack.scale(1f / 16f, 1f / 16f, 1f / 16f);
        // This runs after the scale, so the offsets are in model units.
        poseStack.translate(0, RADAR_LIFT, RADAR_FWD);

        org.joml.Matrix4f mat = poseStack.last().pose();
        VertexConsumer vc = buffer.getBuffer(RenderType.lines());

        // ── Disc outline ──
        final float R = RADAR_RADIUS;
        // 24 segments are 15° each.
        final int seg = 24;
        for (int i = 0; i < seg; i++) {
            double a0 = 2 * Math.PI * i / seg;
            double a1 = 2 * Math.PI * (i + 1) / seg;
            line(vc, mat,
                (float) (Math.cos(a0) * R), (float) (Math.sin(a0) * R), 0f,
                (float) (Math.cos(a1) * R), (float) (Math.sin(a1) * R), 0f,
                0.10f, 0.85f, 0.25f);
        }

        // Rotating sweep line.
        float sweep = (entity.tickCount + partialTick) * 0.09f;
        // At 0.09 rad per tick, a full sweep takes about 70 ticks.
        line(vc, mat, 0f, 0f, 0f,
            (float) Math.cos(sweep) * R, (float) Math.sin(sweep) * R, 0f,
            0.30f, 1.0f, 0.40f);

        // ── Blips: tornadoes from the client-side cache; those beyond range sit on the disc edge ──
        List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(entity.level(), mc.player);

        // This uses the current yaw rather than the interpolated one, so blips can lag the hull by
        // up to one tick.
        double yaw = Math.toRadians(entity.getYRot());
        for (TornadoEntity t : tornadoes) {
            // World-space offset from the craft.
            double dx = t.getX() - entity.getX();
            double dz = t.getZ() - entity.getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Out-of-range tornadoes are clamped onto the disc edge rather than dropped. For
            // example, at 640 blocks s is 0.5.
            if (dist > RADAR_RANGE) {
                double s = RADAR_RANGE / dist;
                dx *= s; dz *= s;
            }
            // Rotate into the craft's frame, then scale to the disc radius.
            double lx = dx * Math.cos(yaw) + dz * Math.sin(yaw);
            double lz = -dx * Math.sin(yaw) + dz * Math.cos(yaw);
            float bx = (float) (lx / RADAR_RANGE * R);
            // Local z is negated so that "forward" points up the disc.
            float by = (float) (-lz / RADAR_RANGE * R);
            line(vc, mat, bx - 0.7f, by, 0f, bx + 0.7f, by, 0f, 1.0f, 0.15f, 0.15f);
            line(vc, mat, bx, by - 0.7f, 0f, bx, by + 0.7f, 0f, 1.0f, 0.15f, 0.15f);
        }

        poseStack.popPose();
    }

    /** Emits one two-vertex line segment (lines() vertex format: POS + COLOR + NORMAL). */
    private static void line(VertexConsumer vc, org.joml.Matrix4f mat,
                              float x1, float y1, float z1,
                              float x2, float y2, float z2,
                              float r, float g, float b) {
        // The normal carries the segment direction, in the same space as the transformed positions.
        org.joml.Vector3f n = mat.transformDirection(new org.joml.Vector3f(x2 - x1, y2 - y1, z2 - z1)).normalize();
        vc.addVertex(mat, x1, y1, z1).setColor(r, g, b, 1f).setNormal(n.x, n.y, n.z);
        vc.addVertex(mat, x2, y2, z2).setColor(r, g, b, 1f).setNormal(n.x, n.y, n.z);
    }

    @Override
    public ResourceLocation getTextureLocation(TitusEntity entity) {
        return TEXTURE;
    }
}
