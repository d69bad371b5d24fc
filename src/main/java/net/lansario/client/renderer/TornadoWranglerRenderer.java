/*
 * Draws the tornado wrangler entity on the client with a baked model and a single translucent
 * texture. Each frame, render pushes a pose, lifts the model and turns it to the entity's yaw,
 * adds a roll about Z from the entity's tornado rotation, and flips the axes into model space. It
 * then animates the model with the entity's age, draws it, and pops the pose before handing off to
 * the base renderer.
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
import net.lansario.client.model.TornadoWranglerModel;
import net.lansario.entity.TornadoWranglerEntity;

@OnlyIn(Dist.CLIENT)
public class TornadoWranglerRenderer extends EntityRenderer<TornadoWranglerEntity> {

    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/tornado_wrangler.png");

    private final TornadoWranglerModel<TornadoWranglerEntity> model;

    public TornadoWranglerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The shadow under the entity is drawn with a radius of one block.
        this.shadowRadius = 1.0f;
        this.model = new TornadoWranglerModel<>(context.bakeLayer(TornadoWranglerModel.LAYER_LOCATION));
    }

    @Override
    public void render(TornadoWranglerEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();

        // Raise the model and face it along the entity's yaw
        poseStack.translate(0.0, 1.5, 0.0);
        // The 180-degree offset means a yaw of 0 turns the model a half circle, and a yaw of 90
        // gives a 90-degree turn about +Y.
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw + 180.0f));

        // Add a rotation for the tornado effect
        float tornadoRot = entity.getTornadoRotation();
        // Rolls within 0.01 degrees either way are skipped, so a near-zero tornado rotation adds
        // no extra rotation to the pose.
        if (Math.abs(tornadoRot) > 0.01f) {
            poseStack.mulPose(Axis.ZP.rotationDegrees(tornadoRot));
        }

        float scale = 1.0f;
        // Negating Y and Z turns the model upside down and back to front, mapping model space,
        // where Y grows downward, onto the world; a scale of 1 leaves its size unchanged.
        poseStack.scale(scale, -scale, -scale);

        // The age argument adds the partial tick to the tick count so animation moves smoothly
        // between ticks; limb swing, head yaw and pitch are passed as zero.
        this.model.setupAnim(entity, 0.0f, 0.0f, entity.tickCount + partialTick, 0.0f, 0.0f);

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        // A color of -1 has every bit set, which is opaque white, so the texture is drawn
        // untinted.
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);

        poseStack.popPose();
        // This runs after popPose, so the base renderer works from the pose as it was before this
        // method's transforms.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(TornadoWranglerEntity entity) {
        return TEXTURE;
    }
}
