/*
 * Renders a DOW6Entity in the world. Inside the hull pose, it shifts the model along X, animates
 * it from the entity's age, draws the translucent body and adds a full-bright headlight pass when
 * the lights are on. While someone is aboard, it also draws the DOW6Scope cockpit panels at anchor
 * transforms the model supplies. The model is also returned as the steering rim to
 * SteeringRimRenderer callers.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.DOW6Scope;
import net.lansario.client.model.DOW6Model;
import net.lansario.client.model.SteeringRimModel;
import net.lansario.entity.DOW6Entity;
import net.lansario.util.OptiFineCompat;

@OnlyIn(Dist.CLIENT)
public class DOW6Renderer extends EntityRenderer<DOW6Entity> implements SteeringRimRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/dow6.png");

    private final DOW6Model<DOW6Entity> model;

    public DOW6Renderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 1.6f;
        this.model = new DOW6Model<>(context.bakeLayer(DOW6Model.LAYER_LOCATION));
    }

    @Override
    public void render(DOW6Entity entity, float entityYaw, float partialTick,
                       PoseStack pose, MultiBufferSource buffer, int light) {
        pose.pushPose();

        // All later drawing, panels included, happens in the frame that VehicleHullPose sets up
        // for this entity.
        VehicleHullPose.apply(pose, entity, entityYaw, partialTick);

        // Shift along X so the model sits centred on the entity.
        pose.translate(-0.643125f, 0.0f, 0.0f);

        // The model is animated after the X shift of -0.643125 blocks (10.29 pixels). The age is
        // tickCount plus the partial tick, so 40 and 0.25 give 40.25, and the limb and head
        // arguments stay 0.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);

        VertexConsumer consumer = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        model.renderToBuffer(pose, consumer, light, OverlayTexture.NO_OVERLAY);

        // Headlights
        if (entity.areHeadlightsOn()) {
            VertexConsumer hlConsumer = buffer.getBuffer(OptiFineCompat.getSafeEyesRenderType(TEXTURE));
            // Alpha here is 1.0, while the DOM3 headlights use 0.8. 0xF000F0 is the packed
            // full-bright light value.
            model.renderLightOnly(pose, hlConsumer, 0xF000F0,
                    OverlayTexture.NO_OVERLAY,
                    FastColor.ARGB32.colorFromFloat(1.0f, 1.0f, 1.0f, 0.95f));
        }

        // Cockpit panels (scope view and controls) are drawn only while someone is aboard.
        if (!entity.getPassengers().isEmpty() && Minecraft.getInstance().player != null) {
            // The scope panel needs isScopeOn as well as a passenger, and it is drawn before the
            // controls panel.
            if (entity.isScopeOn()) {
                // Each panel gets its own push and pop, so the anchor transforms from
                // applyMap2Transform and applyMapTransform never stack on each other or stay on
                // the outer pose.
                pose.pushPose();
                model.applyMap2Transform(pose);
                DOW6Scope.drawPanelScope(entity, pose, buffer, partialTick);
                pose.popPose();
            }
            // The controls panel is drawn whenever the passenger condition holds, whatever the
            // scope state.
            pose.pushPose();
            model.applyMapTransform(pose);
            DOW6Scope.drawPanelControls(entity, pose, buffer, partialTick);
            pose.popPose();
        }

        // Closes the first push only after the panels, so they are placed in the hull frame,
        // including the X shift.
        pose.popPose();
        // Called after the pop, so the base renderer gets the caller's untransformed pose.
        super.render(entity, entityYaw, partialTick, pose, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(DOW6Entity entity) {
        return TEXTURE;
    }

    @Override
    public SteeringRimModel steeringRim() {
        return model;
    }
}
