/*
 * Draws the DOM3 item using the vehicle's entity model instead of a flat item model. The model is
 * baked on the first renderByItem call and kept in a field. Each call then builds a pose for the
 * display context, draws the model with its own render type and the dom3 texture, and pops the
 * pose stack back to where the caller left it.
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
import net.lansario.client.model.DOM3Model;

/** Item view of the DOM3, rendered from its entity model. */
@OnlyIn(Dist.CLIENT)
public class DOM3ItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/dom3.png");

    /**
     * Stays null until the first render. From then on, the same baked instance is reused for every
     * item draw.
     */
    private DOM3Model<?> model;

    public DOM3ItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                             MultiBufferSource buffer, int light, int overlay) {
        if (model == null) {
            model = new DOM3Model<>(
                    Minecraft.getInstance().getEntityModels().bakeLayer(DOM3Model.LAYER_LOCATION));
        }

        pose.pushPose();
        // Puts the origin at the centre of the item's unit cube. The per-context translates made
        // before each scale are still measured in blocks.
        pose.translate(0.5, 0.5, 0.5);

        if (context == ItemDisplayContext.GUI) {
            pose.translate(0.0, -0.35, 0.0);
            float s = 0.14f;
            // Scaling by (s, -s, -s) is a uniform scale by s plus a 180° turn about X. The product
            // s·(-s)·(-s) stays positive, so the model is turned upright without being mirrored.
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.YP.rotationDegrees(135.0f));
            pose.mulPose(Axis.XP.rotationDegrees(20.0f));
        } else if (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            pose.translate(0.0, -0.2, 0.0);
            float s = 0.18f;
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.YP.rotationDegrees(180.0f));
        } else if (context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            float s = 0.18f;
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.XP.rotationDegrees(90.0f));
        } else if (context == ItemDisplayContext.GROUND) {
            float s = 0.18f;
            pose.scale(s, -s, -s);
        } else {
            // Any context not matched above, for example FIXED or HEAD, drops half a block before
            // scaling.
            float s = 0.18f;
            pose.translate(0.0, -0.5, 0.0);
            pose.scale(s, -s, -s);
        }

        VertexConsumer consumer = buffer.getBuffer(model.renderType(TEXTURE));
        // The light and overlay values passed in by the item pipeline go straight to the model.
        model.renderToBuffer(pose, consumer, light, overlay);

        // Matches the push at the top, so none of these transforms reach whatever the caller
        // renders next.
        pose.popPose();
    }
}
