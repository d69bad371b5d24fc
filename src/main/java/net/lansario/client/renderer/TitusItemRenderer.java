/*
 * Draws the Titus model as an item for inventory icons, hands, dropped stacks and other item
 * displays. renderByItem bakes the model from its layer on first use and saves the caller's pose.
 * It then centers on the item cube and applies a translate, scale and rotation chosen by display
 * context. Finally it draws the model with the shared texture and restores the pose.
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
import net.lansario.client.model.TitusModel;

@OnlyIn(Dist.CLIENT)
public class TitusItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lansario",
            "textures/entity/titus.png");
    /**
     * Stays null until the first renderByItem call bakes and stores it; every later call reuses
     * that same instance.
     */
    private TitusModel<?> model;

    public TitusItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext,
                             PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (model == null) {
            model = new TitusModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(TitusModel.LAYER_LOCATION));
        }

        poseStack.pushPose();
        // Centers the model in the 0..1 item cube; each branch below offsets and scales relative
        // to this center.
        poseStack.translate(0.5, 0.5, 0.5);

        if (displayContext == ItemDisplayContext.GUI) {
            // Inventory icon: tipped toward a 3/4 view
            poseStack.translate(0, -0.35, 0);
            float s = 0.11f;
            // Negating Y and Z equals a 180° turn about X, which stands the Y-down entity model
            // upright; 0.11 keeps the icon smaller than the 0.15 used elsewhere.
            poseStack.scale(s, -s, -s);
            // The rotations follow the scale, so they turn the flipped model: 135° about Y, then
            // 20° about X.
            poseStack.mulPose(Axis.YP.rotationDegrees(135));
            poseStack.mulPose(Axis.XP.rotationDegrees(20));
        } else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.translate(0, -0.2, 0);
            float s = 0.15f;
            poseStack.scale(s, -s, -s);
            poseStack.mulPose(Axis.YP.rotationDegrees(180));
        } else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            float s = 0.15f;
            poseStack.scale(s, -s, -s);
            // Held in third person, the model is tilted 90° about X instead of being turned about
            // Y.
            poseStack.mulPose(Axis.XP.rotationDegrees(90));
        } else if (displayContext == ItemDisplayContext.GROUND) {
            float s = 0.15f;
            poseStack.scale(s, -s, -s);
        } else {
            float s = 0.15f;
            poseStack.translate(0, -0.5, 0);
            poseStack.scale(s, -s, -s);
        }

        // The render type comes from the model's own renderType for this texture.
        VertexConsumer vc = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(poseStack, vc, packedLight, packedOverlay);
        // Pops the pose pushed above, so the caller's stack is left unchanged whichever branch
        // ran.
        poseStack.popPose();
    }
}
