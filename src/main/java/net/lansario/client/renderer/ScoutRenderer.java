/*
 * Draws a scout entity on the client with a baked model and one translucent texture. Each frame,
 * render lifts and turns the pose stack by the entity's yaw and its tornado rotation, then flips Y
 * and Z. It animates the model from the entity's age, draws it, and restores the stack before the
 * base renderer runs.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.ScoutModel;
import net.lansario.entity.ScoutEntity;

@OnlyIn(Dist.CLIENT)
public class ScoutRenderer extends EntityRenderer<ScoutEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/scout.png");

    private final ScoutModel<ScoutEntity> model;

    public ScoutRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 1.0f;
        this.model = new ScoutModel<>(context.bakeLayer(ScoutModel.LAYER_LOCATION));
    }

    @Override
    public void render(ScoutEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Subir 1.5 blocos
        poseStack.translate(0.0, 1.5, 0.0);
        // Negating the yaw and adding 180 sets the turn, e.g. yaw 90 gives a 90 degree turn and
        // yaw 0 gives 180.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw + 180.0f));

        // Rotacao Z do tornado
        float tornadoRot = entity.getTornadoRotation();
        // Rotations within 0.01 degrees of zero are skipped, so a zero tornado rotation adds no Z
        // turn.
        if (Math.abs(tornadoRot) > 0.01f) {
            poseStack.mulPose(Axis.ZP.rotationDegrees(tornadoRot));
        }

        // scale(S, -S, -S) - Y e Z invertidos
        float scale = 1.0f;
        // With scale 1.0 only the sign flip of Y and Z applies and the size is unchanged.
        poseStack.scale(scale, -scale, -scale);

        // Anima o modelo usando os ticks de vida da entidade
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);

        VertexConsumer vertexConsumer = buffer.getBuffer(
                RenderType.entityTranslucent(TEXTURE)
        );
        // A colour of -1 packs every channel at full value, so the texture draws untinted.
        model.renderToBuffer(poseStack, vertexConsumer, packedLight,
                OverlayTexture.NO_OVERLAY, -1);

        // Popping before super.render keeps the base drawing free of these transforms.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(ScoutEntity entity) {
        return TEXTURE;
    }
}
