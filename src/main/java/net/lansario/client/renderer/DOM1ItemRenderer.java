/*
 * Draws the DOM1 model whenever its item stack is rendered, choosing an offset, scale and rotation
 * for each display context and then drawing the model with the stack's light and overlay. The
 * model is baked from the client's entity model set on the first renderByItem call and reused
 * after that. Each call pushes the pose, applies its transforms and pops it, so nothing leaks to
 * the caller's stack.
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
import net.lansario.client.model.DOM1Model;

/**
 * BlockEntityWithoutLevelRenderer for DOM1 model in all item display contexts.
 * Handles GUI, hand, ground, frames and other contexts.
 */
@OnlyIn(Dist.CLIENT)
public class DOM1ItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario",
                    "textures/entity/dom1.png");

    /**
     * Null until the first render call bakes it.
     */
    private DOM1Model<?> model;

    public DOM1ItemRenderer() {
        // Reads the renderer dispatcher and entity model set from the client instance, so this
        // must be constructed once that instance exists.
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack,
                             ItemDisplayContext displayContext,
                             PoseStack poseStack,
                             MultiBufferSource buffer,
                             int packedLight, int packedOverlay) {
        // Baking here instead of in the constructor defers the layer lookup to the first time the
        // item is actually drawn.
        if (model == null) {
            model = new DOM1Model<>(
                    Minecraft.getInstance().getEntityModels()
                            .bakeLayer(DOM1Model.LAYER_LOCATION));
        }

        poseStack.pushPose();

        // Center the model
        poseStack.translate(0.5, 0.5, 0.5);

        if (displayContext == ItemDisplayContext.GUI) {
            // GUI/Inventory rendering
            poseStack.translate(0, -0.4, 0);
            float scale = 0.25f;
            // Negative Y and Z scale turns the model 180 degrees about X into upright orientation
            // while keeping face winding; DOM1Renderer applies the same flip.
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.YP.rotationDegrees(135));
            poseStack.mulPose(Axis.XP.rotationDegrees(20));
        } else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            // First person – bigger
            poseStack.translate(0, -0.2, 0);
            float scale = 0.3f;
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
        } else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            // Third person hand
            float scale = 0.3f;
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.XP.rotationDegrees(90)); // Turned sideways
        } else if (displayContext == ItemDisplayContext.GROUND) {
            // Ground – like an item
            float scale = 0.3f;
            poseStack.scale(scale, -scale, -scale);
        } else {
            // All others (FIXED = item frame, HEAD, etc.)
            float scale = 0.3f;
            // Frames, heads and any other context share this branch, with the model lowered half a
            // unit.
            poseStack.translate(0, -0.5, 0);
            poseStack.scale(scale, -scale, -scale);
        }

        // The render type comes from the model, with the same texture as the entity renderer.
        VertexConsumer vertexConsumer = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(poseStack, vertexConsumer,
                packedLight, packedOverlay);

        poseStack.popPose();
    }
}
