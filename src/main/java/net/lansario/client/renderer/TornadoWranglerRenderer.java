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
import net.lansario.client.model.TornadoWranglerModel;
import net.lansario.entity.TornadoWranglerEntity;

@OnlyIn(Dist.CLIENT)
public class TornadoWranglerRenderer extends EntityRenderer<TornadoWranglerEntity> {

    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/tornado_wrangler.png");

    private final TornadoWranglerModel<TornadoWranglerEntity> model;

    public TornadoWranglerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Shadow radius of one block under the entity.
        this.f_114477_ = 1.0f;
        this.model = new TornadoWranglerModel<>(context.m_174023_(TornadoWranglerModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(TornadoWranglerEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Raise the model and face it along the entity's yaw
        poseStack.m_85837_(0.0, 1.5, 0.0);
        // Subtracting yaw and adding 180 turns the model so its front faces the direction the
        // entity is facing.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw + 180.0f));

        // Add a rotation for the tornado effect
        float tornadoRot = entity.getTornadoRotation();
        // Near-zero rotations are skipped so an idle entity keeps an untilted pose instead of
        // picking up tiny float jitter.
        if (Math.abs(tornadoRot) > 0.01f) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(tornadoRot));
        }

        float scale = 1.0f;
        // Flipping Y and Z turns the upside-down model geometry upright; scale stays 1 so the
        // entity is drawn at model size.
        poseStack.m_85841_(scale, -scale, -scale);

        // Age plus partial tick gives a smooth, frame-interpolated animation clock.
        this.model.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTick, 0.0f, 0.0f);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        poseStack.m_85849_();
        // The parent call comes after the pop so its name tag and other extras use the
        // untransformed pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(TornadoWranglerEntity entity) {
        return TEXTURE;
    }
}
