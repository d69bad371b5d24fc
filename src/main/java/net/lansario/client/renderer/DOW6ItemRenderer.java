/*
 * Draws the DOW6 item from the vehicle's entity model, which is baked on the first render and
 * reused afterwards. Each call scales and orients the model for the display context. It then
 * shifts the model so a fixed model-space point sits on the pivot, draws it with the dow6 texture
 * and restores the pose stack. Unlike the other item views, no context here adds a translate
 * before scaling.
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
import net.lansario.client.model.DOW6Model;

/** Item view of the DOW6, rendered from its entity model. */
@OnlyIn(Dist.CLIENT)
public class DOW6ItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/dow6.png");

    // Model-space centre (in pixels) the item view is centred on.
    private static final float CENTRE_X = 10.194f;
    private static final float CENTRE_Y = -19.714f;
    private static final float CENTRE_Z = 2.392f;

    /**
     * Stays null until the first renderByItem call. After that, the baked instance is kept for
     * every later item draw.
     */
    private DOW6Model<?> model;

    public DOW6ItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                             MultiBufferSource buffer, int light, int overlay) {
        if (model == null) {
            model = new DOW6Model<>(
                    Minecraft.getInstance().getEntityModels().bakeLayer(DOW6Model.LAYER_LOCATION));
        }

        pose.pushPose();
        pose.translate(0.5, 0.5, 0.5);

        if (context == ItemDisplayContext.GUI) {
            // The GUI scale of 0.064 is a little smaller than the 0.07 used by every other
            // context.
            float s = 0.064f;
            // The negative Y and Z give a 180° turn about X combined with a uniform scale by s, so
            // the model is not mirrored.
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.YP.rotationDegrees(135.0f));
            pose.mulPose(Axis.XP.rotationDegrees(20.0f));
        } else if (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            float s = 0.07f;
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.YP.rotationDegrees(180.0f));
        } else if (context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            float s = 0.07f;
            pose.scale(s, -s, -s);
            pose.mulPose(Axis.XP.rotationDegrees(90.0f));
        } else if (context == ItemDisplayContext.GROUND) {
            float s = 0.07f;
            pose.scale(s, -s, -s);
        } else {
            // Contexts not matched above, such as FIXED or HEAD, get the plain 0.07 scale with no
            // rotation.
            float s = 0.07f;
            pose.scale(s, -s, -s);
        }

        // Move the model centre onto the pivot so the view rotates around the model itself.
        pose.translate(-CENTRE_X / 16.0f, -CENTRE_Y / 16.0f, -CENTRE_Z / 16.0f);

        // The centring shift comes after the scale and rotations, so it is in model units (pixels
        // / 16). For example, CENTRE_X 10.194 gives -0.637125, CENTRE_Y -19.714 gives +1.232125
        // and CENTRE_Z 2.392 gives -0.1495. Because of this, the rotations above turn the view
        // around that model point.
        VertexConsumer consumer = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(pose, consumer, light, overlay);

        // Matches the push at the top, so the caller's pose is left unchanged.
        pose.popPose();
    }
}
