/*
 * Draws the scout model as an item with the scout entity texture, choosing a separate offset,
 * scale and turn for GUI, first-person, third-person, ground and all other display contexts. The
 * model is baked on the first renderByItem call and reused after that; each call pushes a pose,
 * transforms it, renders the model and pops it again.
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
import net.lansario.client.model.ScoutModel;

/**
 * BlockEntityWithoutLevelRenderer for the scout item.
 */
@OnlyIn(Dist.CLIENT)
public class ScoutItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/scout.png");

    /**
     * Stays null until the first render bakes it from ScoutModel.LAYER_LOCATION.
     */
    private ScoutModel<?> model;

    public ScoutItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
              Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext,
                             PoseStack poseStack, MultiBufferSource buffer,
                             int packedLight, int packedOverlay) {
        if (model == null) {
            model = new ScoutModel<>(
                    Minecraft.getInstance().getEntityModels().bakeLayer(ScoutModel.LAYER_LOCATION));
        }
        poseStack.pushPose();
        // Moves the origin to the centre of the unit item space that the branches below scale and
        // turn about.
        poseStack.translate(0.5, 0.5, 0.5);

        // Transform per display context.
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.translate(0.0, -0.4, 0.0);
            float s = 0.25F;
            // Negating both y and z is a 180° turn about X rather than a mirror, so the model is
            // flipped upright while its face winding stays as it was.
            poseStack.scale(s, -s, -s);
            // The 135° yaw and 20° tilt give a three-quarter view in inventory slots.
            poseStack.mulPose(Axis.YP.rotationDegrees(135f));
            poseStack.mulPose(Axis.XP.rotationDegrees(20f));
        } else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                  || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.translate(0.0, -0.2, 0.0);
            float s = 0.3F;
            poseStack.scale(s, -s, -s);
            poseStack.mulPose(Axis.YP.rotationDegrees(180f));
        } else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                  || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            float s = 0.3F;
            poseStack.scale(s, -s, -s);
            // A quarter turn about X sets the model at a different angle in the hand in third
            // person.
            poseStack.mulPose(Axis.XP.rotationDegrees(90f));
        } else if (displayContext == ItemDisplayContext.GROUND) {
            float s = 0.3F;
            poseStack.scale(s, -s, -s);
        } else {
            // Covers every remaining context, such as FIXED or HEAD, with a lower offset than the
            // ground case.
            float s = 0.3F;
            poseStack.translate(0.0, -0.5, 0.0);
            poseStack.scale(s, -s, -s);
        }

        VertexConsumer vc = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(poseStack, vc, packedLight, packedOverlay);
        poseStack.popPose();
    }
}
