/*
 * Draws the drone item from its entity model, which is baked on the first render and then reused.
 * Each call lifts, scales and orients the model for the display context, draws it with the drone
 * texture and restores the pose stack.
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
import net.lansario.client.model.DroneModel;

/** Item view of the drone, rendered from its entity model. */
@OnlyIn(Dist.CLIENT)
public class DroneItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/drone.png");

    /**
     * Stays null until the first renderByItem call, and the same baked instance is reused
     * afterwards.
     */
    private DroneModel<?> model;

    public DroneItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                             MultiBufferSource buffer, int light, int overlay) {
        if (model == null) {
            model = new DroneModel<>(
                    Minecraft.getInstance().getEntityModels().bakeLayer(DroneModel.LAYER_LOCATION));
        }

        pose.pushPose();
        // Puts the origin at the centre of the item's unit cube. Each branch then lifts the model
        // before scaling, so those lifts are in blocks.
        pose.translate(0.5, 0.5, 0.5);

        if (context == ItemDisplayContext.GUI) {
            pose.translate(0.0, 0.55, 0.0);
            float s = 0.45f;
            // The GUI view is scaled 0.45 against 0.4 elsewhere. The negative Y and Z turn the
            // model 180° about X without mirroring it.
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.YP.rotationDegrees(135.0f));
            pose.mulPose(Axis.XP.rotationDegrees(25.0f));
        } else if (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            pose.translate(0.0, 0.5, 0.0);
            float s = 0.4f;
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.YP.rotationDegrees(180.0f));
        } else if (context == ItemDisplayContext.GROUND) {
            // The ground view uses the same 0.55 lift as the GUI view but no rotation.
            pose.translate(0.0, 0.55, 0.0);
            float s = 0.4f;
            pose.scale(s, -s, -s);
        } else {
            // Every other context falls through to here, including both third-person hands, which
            // have no branch of their own. They all get a 0.45 lift and no rotation.
            pose.translate(0.0, 0.45, 0.0);
            float s = 0.4f;
            pose.scale(s, -s, -s);
        }

        VertexConsumer consumer = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(pose, consumer, light, overlay);

        // Matches the push at the top, so the transforms do not leak into later item renders.
        pose.popPose();
    }
}
