/*
 * Renders the laptop item by drawing LaptopModel directly, with the lid always open and animation
 * time 0. A transform is then chosen by display context. The model is baked on the first call and
 * cached in a field. Every branch scales with negated Y and Z, which is the same flip the block
 * renderer does with its 180-degree X rotation.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.LaptopModel;

/**
 * Item renderer for the laptop, drawing the laptop model with
 * per-display-context transforms.
 */
@OnlyIn(Dist.CLIENT)
public class LaptopItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "lansario", "textures/entity/laptop.png");

    /**
     * Null until the first renderByItem call bakes it.
     */
    private LaptopModel model;

    /**
     * The superclass needs the block entity render dispatcher and entity models, taken from the
     * client instance.
     */
    public LaptopItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext,
                             PoseStack poseStack, MultiBufferSource buffer,
                             int packedLight, int packedOverlay) {
        // Baked once and reused by later calls on this renderer.
        if (model == null) {
            model = new LaptopModel(Minecraft.getInstance().getEntityModels()
                    .bakeLayer(LaptopModel.LAYER_LOCATION));
        }

        // Items always show the lid open, without animation time
        model.setLidOpen(true);
        model.setupAnim(0.0f);

        poseStack.pushPose();

        // Center in the item space
        poseStack.translate(0.5D, 0.5D, 0.5D);

        // GUI: lowered by 0.1, scaled to 0.55, turned 135 degrees about Y and tilted 20 degrees
        // about X to give an angled view in slots.
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.translate(0.0D, -0.1D, 0.0D);
            float scale = 0.55F;
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.YP.rotationDegrees(135.0F));
            poseStack.mulPose(Axis.XP.rotationDegrees(20.0F));
        } else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                   displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            // First person, either hand: lowered by 0.1, scaled to 0.5 and turned 180 degrees
            // about Y.
            poseStack.translate(0.0D, -0.1D, 0.0D);
            float scale = 0.5F;
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        } else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ||
                   displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            // Third person, either hand: scaled to 0.5 and tipped 90 degrees about X.
            float scale = 0.5F;
            poseStack.scale(scale, -scale, -scale);
            poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        } else if (displayContext == ItemDisplayContext.GROUND) {
            // On the ground the model is scaled to 0.4 with no rotation.
            float scale = 0.4F;
            poseStack.scale(scale, -scale, -scale);
        } else {
            // Every other display context is lowered by half a block and scaled to 0.5.
            float scale = 0.5F;
            poseStack.translate(0.0D, -0.5D, 0.0D);
            poseStack.scale(scale, -scale, -scale);
        }

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        model.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay);

        // Popping restores the caller's pose, so these transforms do not leak into later item
        // rendering.
        poseStack.popPose();
    }
}
