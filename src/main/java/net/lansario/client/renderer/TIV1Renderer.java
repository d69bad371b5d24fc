/*
 * Draws the TIV1 vehicle entity in the world and hands out its model as the steering rim. For each
 * frame, render places the hull through VehicleHullPose and animates the model from the entity's
 * age. It then draws the model translucent. When the headlights are on, it draws the light parts
 * again in a second pass at full brightness with a tinted color.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.SteeringRimModel;
import net.lansario.client.model.TIV1Model;
import net.lansario.entity.TIV1Entity;
import net.lansario.util.OptiFineCompat;

@OnlyIn(Dist.CLIENT)
public class TIV1Renderer extends EntityRenderer<TIV1Entity> implements SteeringRimRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lansario",
            "textures/entity/tiv1.png");
    /**
     * Baked once in the constructor and used for every TIV1 entity this renderer draws;
     * steeringRim returns this same instance.
     */
    private final TIV1Model<TIV1Entity> model;

    public TIV1Renderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 1.0f;
        this.model = new TIV1Model<>(context.bakeLayer(TIV1Model.LAYER_LOCATION));
    }

    @Override
    public void render(TIV1Entity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        VehicleHullPose.apply(poseStack, entity, entityYaw, partialTick);

        // The age passed is tickCount plus partialTick, e.g. 120 + 0.25 = 120.25, so animation
        // advances smoothly between ticks; the other angles are passed as zero.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        model.renderToBuffer(poseStack, vc, packedLight, OverlayTexture.NO_OVERLAY);
        if (entity.areHeadlightsOn()) {
            vc = buffer.getBuffer(OptiFineCompat.getSafeEyesRenderType(TEXTURE));
            // 0xF000F0 packs maximum block and sky light, so the lamps glow regardless of the
            // surrounding light; the color is alpha 0.80 with blue slightly reduced.
            model.renderLightOnly(poseStack, vc, 0xF000F0, OverlayTexture.NO_OVERLAY,
                FastColor.ARGB32.colorFromFloat(0.80f, 1f, 1f, 0.95f));
        }
        poseStack.popPose();
        // Runs after popPose, so the base renderer works from the caller's pose rather than the
        // hull transform.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(TIV1Entity entity) { return TEXTURE; }

    @Override
    public SteeringRimModel steeringRim() { return model; }
}
