/*
 * Sets up each drone's pose from its yaw and its tilt and roll interpolated by partial tick, then
 * flips into model space before the one baked DroneModel is posed and drawn with a single texture.
 * The push and pop pair keeps these transforms local, so the base render call that follows gets
 * the untouched stack.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.DroneModel;
import net.lansario.entity.DroneEntity;

/** Renders the drone with the pitch and roll it keeps for the renderer. */
@OnlyIn(Dist.CLIENT)
public class DroneRenderer extends EntityRenderer<DroneEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/drone.png");

    private final DroneModel<DroneEntity> model;

    public DroneRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The ground shadow under the drone is 0.4 blocks in radius.
        this.shadowRadius = 0.4f;
        // The layer is baked once per renderer and the model is reused for every drone, because
        // setupAnim rewrites its pose each frame before drawing.
        this.model = new DroneModel<>(context.bakeLayer(DroneModel.LAYER_LOCATION));
    }

    @Override
    public void render(DroneEntity entity, float entityYaw, float partialTick,
                       PoseStack pose, MultiBufferSource buffer, int light) {
        pose.pushPose();
        // Yaw goes on first, so the tilt and roll below turn about the drone's own heading rather
        // than the world axes.
        pose.mulPose(Axis.YP.rotationDegrees(180.0f - entityYaw));
        // Pitch (+ = nose down) and roll (+ = right) in degrees, before the model flip.
        pose.mulPose(Axis.XP.rotationDegrees(entity.renderTilt(partialTick)));
        pose.mulPose(Axis.ZP.rotationDegrees(entity.renderRoll(partialTick)));
        // Lifting the origin 1.5 blocks before the flip puts it 24 model pixels up, where parts
        // that hang down from it meet the ground; flipping Y and Z turns the Y-down model space
        // the right way up.
        pose.translate(0.0, 1.5, 0.0);
        pose.scale(1.0f, -1.0f, -1.0f);

        // Spins the propellers while powered.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);
        VertexConsumer consumer = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(pose, consumer, light, OverlayTexture.NO_OVERLAY);

        pose.popPose();
        // This runs after popPose, so the base renderer sees the stack as it was passed in.
        super.render(entity, entityYaw, partialTick, pose, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(DroneEntity entity) {
        return TEXTURE;
    }
}
