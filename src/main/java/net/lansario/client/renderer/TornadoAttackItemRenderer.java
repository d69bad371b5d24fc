/*
 * Draws the tornado attack item as a 3D model instead of a flat icon. On each renderByItem call it
 * bakes the model if needed and pushes a pose. It then centres the model in the item's unit block
 * and applies a per-context offset, a scale with Y and Z flipped, and a rotation. Finally it
 * renders with the model's own render type and pops the pose. The baked model is kept and reused
 * for every later stack.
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
import net.lansario.client.model.TornadoAttackModel;

@OnlyIn(Dist.CLIENT)
public class TornadoAttackItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/tornado_attack.png");
    
    /**
     * Stays null until the first renderByItem call, which bakes it from the client's entity model
     * set.
     */
    private TornadoAttackModel<?> model;

    public TornadoAttackItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (this.model == null) {
            this.model = new TornadoAttackModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(TornadoAttackModel.LAYER_LOCATION));
        }

        // Paired with popPose at the end so none of these transforms leak into the caller's pose
        // stack.
        poseStack.pushPose();
        
        // Center the model in the item's block space
        poseStack.translate(0.5f, 0.5f, 0.5f);

        // INVENTORY (GUI) display
        if (displayContext == ItemDisplayContext.GUI) {
            poseStack.translate(0.0f, -0.4f, 0.0f);
            float guiScale = 0.25f;
            // The negative Y and Z factors flip the model into Minecraft's inverted entity axes,
            // as every branch below does.
            poseStack.scale(guiScale, -guiScale, -guiScale);
            poseStack.mulPose(Axis.YP.rotationDegrees(135f));
            poseStack.mulPose(Axis.XP.rotationDegrees(20f));
        } 
        // HELD in FIRST PERSON
        else if (displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.translate(0.0f, -0.2f, 0.0f);
            float s = 0.3f;
            poseStack.scale(s, -s, -s);
            poseStack.mulPose(Axis.YP.rotationDegrees(180f));
        } 
        // HELD in THIRD PERSON
        else if (displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
			// Third person keeps the same 0.3 scale but adds no offset, only a 90° pitch.
			float s = 0.3f;

            poseStack.scale(s, -s, -s);
            poseStack.mulPose(Axis.XP.rotationDegrees(90f));
        }
        // GROUND
        else if (displayContext == ItemDisplayContext.GROUND) {
            float s = 0.3f;
            poseStack.scale(s, -s, -s);
        }
        // Any other context (FIXED item frames, etc.)
        else {
            // Covers every remaining context, such as FIXED and HEAD, with a deeper 0.5 drop.
            float s = 0.3f;
            poseStack.translate(0.0f, -0.5f, 0.0f);
            poseStack.scale(s, -s, -s);
        }

        // The render type comes from the model itself, while the texture is this class's constant.
        VertexConsumer vertexConsumer = buffer.getBuffer(model.renderType(TEXTURE));
        model.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay);

        poseStack.popPose();
    }
}
