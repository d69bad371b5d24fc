/*
 * Renders the DOM1 entity by lifting its model, turning it to the entity's yaw, applying body tilt
 * and any tornado-driven rotation, then flipping it into model orientation. The model is animated
 * from the tick count plus partial tick and drawn translucent; when headlights are on, its light
 * parts are drawn a second time at full brightness. The pose is popped before the base renderer
 * runs, so that step sees the caller's transform.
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
import net.minecraft.util.FastColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.DOM1Model;
import net.lansario.entity.DOM1Entity;
import net.lansario.util.OptiFineCompat;

/**
 * Renderer for the DOM-1 entity.
 */
@OnlyIn(Dist.CLIENT)
public class DOM1Renderer extends EntityRenderer<DOM1Entity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario",
                    "textures/entity/dom1.png");

    private final DOM1Model<DOM1Entity> model;

    public DOM1Renderer(EntityRendererProvider.Context context) {
        super(context);
        // The entity's ground shadow radius, in blocks.
        this.shadowRadius = 1.0f;
        this.model = new DOM1Model<>(
                context.bakeLayer(DOM1Model.LAYER_LOCATION));
    }

    @Override
    public void render(DOM1Entity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight) {

        poseStack.pushPose();

        // Приподнимаем модель
        poseStack.translate(0.0D, 1.5D, 0.0D);

        // Поворот по курсу сущности
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw + 180.0f));

        // Наклон корпуса
        net.lansario.client.renderer.VehicleBodyTilt.apply(poseStack, entity, partialTick);

        float tornadoRot = entity.getTornadoRotation();
        float tornadoRotX = entity.getTornadoRotationX();
        float tornadoRotY = entity.getTornadoRotationY();

        // Skipped when all three angles are within 0.01 degrees of zero; when applied, the order
        // is Z, then X, then Y, and reordering changes the resulting orientation.
        if (Math.abs(tornadoRot) > 0.01f
                || Math.abs(tornadoRotX) > 0.01f
                || Math.abs(tornadoRotY) > 0.01f) {

            poseStack.mulPose(Axis.ZP.rotationDegrees(tornadoRot));
            poseStack.mulPose(Axis.XP.rotationDegrees(tornadoRotX));
            poseStack.mulPose(Axis.YP.rotationDegrees(tornadoRotY));
        }

        // Переворот модели в ориентацию рендера
        float scale = 1.0f;
        // Scale 1 with Y and Z negated flips the model's Y-down layout upright without resizing
        // it.
        poseStack.scale(scale, -scale, -scale);

        // Animation setup
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);

        VertexConsumer vertexConsumer =
                buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        model.renderToBuffer(poseStack, vertexConsumer,
                packedLight, OverlayTexture.NO_OVERLAY);

        // Фары: отдельный проход светящихся частей с полной яркостью
        if (entity.areHeadlightsOn()) {
            // Light 0xF000F0 packs full block and sky light; the colour has alpha 0.8 and a
            // slightly blue tint.
            VertexConsumer glow = buffer.getBuffer(OptiFineCompat.getSafeEyesRenderType(TEXTURE));
            model.renderLightOnly(poseStack, glow, 0xF000F0, OverlayTexture.NO_OVERLAY,
                    FastColor.ARGB32.colorFromFloat(0.8f, 1f, 1f, 0.95f));
        }

        poseStack.popPose();

        // Runs after popPose so the base renderer gets the stack untouched by the model
        // transforms.
        super.render(entity, entityYaw, partialTick, poseStack,
                buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(DOM1Entity entity) {
        return TEXTURE;
    }
}
