/*
 * Draws the tornado wrangler item with a baked entity model in place of a flat item model. The
 * model is baked from its layer on the first render call and reused after that. For each display
 * context the renderer centres the model in the item's unit cube, then applies an offset, a
 * uniform 0.15 or 0.2 scale with Y and Z negated, and context-specific rotations. It then emits
 * the model into the model's own render type with the light and overlay it was given, inside one
 * push/pop pair.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.TornadoWranglerModel;

@OnlyIn(Dist.CLIENT)
public class TornadoWranglerItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/tornado_wrangler.png");

    /**
     * Null until the first renderByItem call, which bakes it from LAYER_LOCATION; later calls
     * reuse the same instance.
     */
    private TornadoWranglerModel<?> model;

    public TornadoWranglerItemRenderer() {
        // Hands the client's block entity dispatcher and entity model set to the superclass, so an
        // instance can only be built once the client exists.
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
              Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (model == null) {
            model = new TornadoWranglerModel<>(Minecraft.getInstance().getEntityModels()
                    .bakeLayer(TornadoWranglerModel.LAYER_LOCATION));
        }

        poseStack.pushPose();
        // Moves the origin to the centre of the unit item cube, so the scaling and rotations below
        // pivot around the item's middle.
        poseStack.translate(0.5, 0.5, 0.5);

        // Scale and rotate based on display context
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.translate(0, -0.4, 0);
            float scale = 0.15f;
            // Negating both Y and Z, but not X, is a 180° turn about X rather than a mirror; it
            // stands the model upright, since entity model layers use a downward Y axis.
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.YP.rotationDegrees(135));
            poseStack.mulPose(Axis.XP.rotationDegrees(20));
        } else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                   displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.translate(0, -0.2, 0);
            float scale = 0.2f;
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
        } else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ||
                   displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            float scale = 0.2f;
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.XP.rotationDegrees(90));
        } else if (displayContext == ItemDisplayContext.GROUND) {
            float scale = 0.2f;
            poseStack.scale(scale, -scale, -scale);
        } else {
            float scale = 0.2f;
            poseStack.translate(0, -0.5, 0);
            poseStack.scale(scale, -scale, -scale);
        }

        // The render type comes from the model using this renderer's texture, so the model's own
        // material settings decide blending and culling.
        VertexConsumer vertexConsumer = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay);
        poseStack.popPose();
    }
}
