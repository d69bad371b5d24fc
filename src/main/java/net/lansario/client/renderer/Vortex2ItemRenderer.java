/*
 * Draws the Vortex2 probe model as an item, with blades turning on wall-clock time and a separate
 * pose for each display context. renderByItem builds the model on its first call and keeps it in a
 * field, sets the blade angle, then applies a per-context translate, Y/Z-flipping scale and
 * rotation inside one pushPose/popPose pair before rendering with the Vortex2 texture.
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
import net.lansario.client.model.Vortex2Model;

@OnlyIn(Dist.CLIENT)
public class Vortex2ItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/probe/vortex2.png");

    /**
     * Left null until the first renderByItem call bakes it, then reused for every later render.
     */
    private Vortex2Model<?> model;

    public Vortex2ItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
              Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack,
                             ItemDisplayContext displayContext,
                             PoseStack poseStack,
                             MultiBufferSource buffer,
                             int packedLight,
                             int packedOverlay) {
        if (model == null) {
            model = new Vortex2Model<>(Minecraft.getInstance().getEntityModels()
                    .bakeLayer(Vortex2Model.LAYER_LOCATION));
        }

        // Spin the blades using system time since there's no tick event on items
        if (model.getBlades() != null) {
            long time = System.currentTimeMillis();
            // One full turn per second, from the millisecond part of the clock: at 250 ms the
            // angle is 0.25 × 2π = π/2.
            float spin = (float)((time % 1000) / 1000.0 * Math.PI * 2.0);
            // This sets a field on the shared model, so the angle stays in place until the next
            // render sets it again.
            model.getBlades().zRot = spin;
        }

        // Balanced by the popPose after rendering, so the caller's pose is left unchanged.
        poseStack.pushPose();
        // Center the model 
        poseStack.translate(0.5, 0.5, 0.5); 

        // Force full lighting for GUI display
        int light = packedLight;
        if (displayContext == ItemDisplayContext.GUI) {
            light = 15728880; // 15 block light, 15 sky light
        }

        // Every branch scales by 0.4 with Y and Z negated to flip the model the right way up; the
        // branches differ only in lift and rotation.
        float s = 0.4f;
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.translate(0.0, 0.65, 0.0);
            poseStack.scale(s, -s, -s);
            // Turns the GUI icon 135° about Y, then tilts it 20° about X.
            poseStack.mulPose(Axis.YP.rotationDegrees(135f));
            poseStack.mulPose(Axis.XP.rotationDegrees(20f));
        } else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND ||
                   displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.translate(0.0, 0.4, 0.0);
            poseStack.scale(s, -s, -s);
            poseStack.mulPose(Axis.YP.rotationDegrees(180f));
        } else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ||
                   displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            poseStack.translate(0.0, 0.4, 0.0);
            poseStack.scale(s, -s, -s);
            // Held items in third person are tipped 90° about X.
            poseStack.mulPose(Axis.XP.rotationDegrees(90f));
        } else if (displayContext == ItemDisplayContext.GROUND) {
            // Dropped items sit lower, at 0.2 instead of 0.4, with no rotation.
            poseStack.translate(0.0, 0.2, 0.0);
            poseStack.scale(s, -s, -s);
        } else {
            // Default fallback
            poseStack.translate(0.0, 0.4, 0.0);
            poseStack.scale(s, -s, -s);
        }

        VertexConsumer vertexConsumer = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(poseStack, vertexConsumer, light, packedOverlay);

        poseStack.popPose();
    }
}
