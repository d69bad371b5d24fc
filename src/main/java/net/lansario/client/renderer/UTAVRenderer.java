/*
 * Draws the UTAV entity on the client with one fixed texture and a model built once in the
 * constructor from a layer looked up through the renderer context. Each render call offsets the
 * pose and turns it by the entity yaw and, when present, its tornado rotation. It then flips the
 * pose, animates the model from the entity's tick count and draws it, and only after restoring the
 * pose does it hand off to the base renderer. The texture lookup returns the same texture used for
 * drawing.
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
import net.lansario.client.model.UTAVModel;
import net.lansario.entity.UTAVEntity;

@OnlyIn(Dist.CLIENT)
public class UTAVRenderer extends EntityRenderer<UTAVEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/utav.png");
    private final UTAVModel<UTAVEntity> model;

    public UTAVRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 1.0F;
        this.model = new UTAVModel<>(context.m_174023_(UTAVModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(UTAVEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85837_(0, 1.5F, 0);
        
        // Hull yaw follows the entity yaw directly
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw + 180.0F));

        // The second rotation is applied only when the tornado rotation exceeds 0.01 in magnitude,
        // so a value such as 0.005 leaves the pose as the hull yaw set it.
        float tornadoRot = entity.getTornadoRotation();
        if (Math.abs(tornadoRot) > 0.01f) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(tornadoRot));
        }

        float scale = 1.0F;
        // With scale 1 the size is unchanged; the negative Y and Z factors only flip the model's
        // axes.
        poseStack.m_85841_(scale, -scale, -scale);

        // Animation time is the tick count plus partialTick, so tick 40 at partialTick 0.5 gives
        // 40.5 and motion stays smooth between ticks; the other animation inputs are passed as
        // zero.
        model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);

        // This closes the pose opened at the start, so the base renderer below does not inherit
        // the offset, rotations and flip.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(UTAVEntity entity) {
        return TEXTURE;
    }
}
