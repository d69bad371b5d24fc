/*
 * Draws a DOM2Entity in the world. It turns the model by the entity's yaw and spin value, scales
 * it, and feeds it a time-based value before drawing with the dom2 texture. Unlike the item
 * renderers, it builds the model once in the constructor from the context. The parent render runs
 * last, after the closing poseStack call.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.lansario.client.model.DOM2Model;
import net.lansario.entity.DOM2Entity;

@OnlyIn(Dist.CLIENT)
public class DOM2Renderer extends EntityRenderer<DOM2Entity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/dom2.png");

    private final DOM2Model<DOM2Entity> model;

    public DOM2Renderer(EntityRendererProvider.Context context) {
        super(context);
        // f_114477_ is set to 1.0f, then the model is read from DOM2Model.LAYER_LOCATION through
        // the context and used by every render call.
        this.f_114477_ = 1.0f;
        this.model = new DOM2Model<>(context.m_174023_(DOM2Model.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(DOM2Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // 1. Align Model (Blockbench -> Minecraft)
        poseStack.m_85837_(0.0D, 1.0D, 0.0D);
        // Example: an entityYaw of 90 gives a 90-degree turn, and 0 gives 180.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw + 180.0F));
        
        // --- APPLY SPINNING LOGIC ---
        float tornadoRot = entity.getTornadoRotation();
        // Values within 0.01 of zero, such as 0.005, skip the extra turn; larger ones in either
        // direction, like -3.0, are applied about a third axis.
        if (Math.abs(tornadoRot) > 0.01F) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(tornadoRot));
        }
        
        poseStack.m_85841_(0.75f, -0.75f, -0.75f);

        // Four float inputs are zero and one is f_19797_ + partialTick, e.g. 40 and 0.5 give 40.5.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        // Uses the fixed OverlayTexture.f_118083_ instead of a caller value, plus four 1.0F
        // factors.
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        // Runs after the closing poseStack call, so the parent gets the stack without this
        // method's transforms.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(DOM2Entity entity) {
    	// Returns the same texture that is drawn above.
    	return TEXTURE;
    }
}
