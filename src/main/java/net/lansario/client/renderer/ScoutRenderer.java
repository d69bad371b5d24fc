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
import net.lansario.client.model.ScoutModel;
import net.lansario.entity.ScoutEntity;

@OnlyIn(Dist.CLIENT)
public class ScoutRenderer extends EntityRenderer<ScoutEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/scout.png");

    private final ScoutModel<ScoutEntity> model;

    public ScoutRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A value of 1.0 is assigned here for every Scout.
        this.f_114477_ = 1.0f;
        this.model = new ScoutModel<>(context.m_174023_(ScoutModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ScoutEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Subir 1.5 blocos
        poseStack.m_85837_(0.0, 1.5, 0.0);
        // Negating the yaw and adding 180 degrees turns the model to match the entity's facing.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw + 180.0f));

        // Rotacao Z do tornado
        float tornadoRot = entity.getTornadoRotation();
        // Rotations of 0.01 degrees or less are skipped, so a resting tornado adds no tilt.
        if (Math.abs(tornadoRot) > 0.01f) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(tornadoRot));
        }

        // scale(S, -S, -S) - Y e Z invertidos
        float scale = 1.0f;
        poseStack.m_85841_(scale, -scale, -scale);

        // Anima o modelo usando os ticks de vida da entidade
        model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);

        VertexConsumer vertexConsumer = buffer.m_6299_(
                RenderType.m_110473_(TEXTURE)
        );
        // The overlay is a fixed constant rather than a per-entity value, so the model never shows
        // a per-entity overlay tint.
        model.m_7695_(poseStack, vertexConsumer, packedLight,
                OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        poseStack.m_85849_();
        // The base call runs after the model's transforms are closed, so it uses the caller's
        // original pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ScoutEntity entity) {
        return TEXTURE;
    }
}
