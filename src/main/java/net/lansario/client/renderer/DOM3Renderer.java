/*
 * Renders a DOM3Entity in the world. Inside the hull pose, it animates the model from the entity's
 * age, draws the body translucent, and draws the light parts a second time when the headlights are
 * on. The same model is returned as the steering rim to SteeringRimRenderer callers.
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
import net.lansario.client.model.DOM3Model;
import net.lansario.client.model.SteeringRimModel;
import net.lansario.entity.DOM3Entity;
import net.lansario.util.OptiFineCompat;

@OnlyIn(Dist.CLIENT)
public class DOM3Renderer extends EntityRenderer<DOM3Entity> implements SteeringRimRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/dom3.png");

    private final DOM3Model<DOM3Entity> model;

    public DOM3Renderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 1.0f;
        this.model = new DOM3Model<>(context.bakeLayer(DOM3Model.LAYER_LOCATION));
    }

    @Override
    public void render(DOM3Entity entity, float entityYaw, float partialTick,
                       PoseStack pose, MultiBufferSource buffer, int light) {
        pose.pushPose();

        // Every draw below happens in the frame that VehicleHullPose sets up from this entity, its
        // yaw and the partial tick.
        VehicleHullPose.apply(pose, entity, entityYaw, partialTick);

        // The age blends in the partial tick, so tickCount 40 with partialTick 0.25 gives 40.25
        // and animation moves smoothly between ticks. The limb and head arguments stay 0.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);

        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        model.renderToBuffer(pose, consumer, light, OverlayTexture.NO_OVERLAY);

        // Headlights: drawn again at full brightness
        if (entity.areHeadlightsOn()) {
            VertexConsumer hlConsumer = buffer.getBuffer(OptiFineCompat.getSafeEyesRenderType(TEXTURE));
            // 0xF000F0 is the packed full-bright light value. colorFromFloat takes alpha first, so
            // this tint is alpha 0.8 over near-white RGB.
            model.renderLightOnly(pose, hlConsumer, 0xF000F0,
                    OverlayTexture.NO_OVERLAY,
                    FastColor.ARGB32.colorFromFloat(0.8f, 1.0f, 1.0f, 0.95f));
        }

        pose.popPose();
        // Runs after the pop, so the base renderer gets the caller's pose rather than the hull
        // transform.
        super.render(entity, entityYaw, partialTick, pose, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(DOM3Entity entity) {
        return TEXTURE;
    }

    @Override
    public SteeringRimModel steeringRim() {
        // The entity model itself is handed out as the SteeringRimModel.
        return model;
    }
}
