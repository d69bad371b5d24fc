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
import net.lansario.client.model.TornadoAttackModel;
import net.lansario.entity.TornadoAttackEntity;

/**
 * Renderer für den Tornado-Angriff.
 */
@OnlyIn(Dist.CLIENT)
public class TornadoAttackRenderer extends EntityRenderer<TornadoAttackEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/tornado_attack.png");

    private final TornadoAttackModel<TornadoAttackEntity> model;

    public TornadoAttackRenderer(final EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 1.0F;
        this.model = new TornadoAttackModel<>(context.m_174023_(TornadoAttackModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(final TornadoAttackEntity entity, final float entityYaw, final float partialTick,
                        final PoseStack poseStack, final MultiBufferSource buffer, final int packedLight) {
        poseStack.m_85836_();

        // Um 1,5 Blöcke nach oben verschieben
        poseStack.m_85837_(0.0, 1.5, 0.0);

        // Yaw anwenden
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw + 180.0F));

        // Zusätzliche Rotation um die Z-Achse, nur wenn nennenswert
        float tornadoRot = entity.getTornadoRotation();
        // Rotations of 0.01 degrees or less are skipped.
        if (Math.abs(tornadoRot) > 0.01F) {
            poseStack.m_252781_(Axis.f_252403_.m_252977_(tornadoRot));
        }

        // Y- und Z-Achse spiegeln für die Modell-Orientierung
        float scale = 1.0F;
        // Negating two axes flips the model's orientation without mirroring it, since the
        // determinant stays positive and the face winding is kept.
        poseStack.m_85841_(scale, -scale, -scale);

        // Adding partialTick to the tick count keeps the animation smooth between ticks. For
        // example, at tick 40 with partialTick 0.25 the model sees 40.25.
        model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTick, 0, 0);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(TEXTURE));
        model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        // Scheinwerfer mit voller Helligkeit rendern
        if (entity.areHeadlightsOn()) {
            // The light parts are drawn a second time into a separate buffer, only while the
            // headlights are on.
            VertexConsumer glowConsumer = buffer.m_6299_(RenderType.m_110488_(TEXTURE));
            model.renderLightParts(poseStack, glowConsumer, 15728880, OverlayTexture.f_118083_);
        }

        // This must pair with the call at the start of the method so the translation, rotations
        // and scale do not leak into later rendering.
        poseStack.m_85849_();
        // The parent is called after restoring the pose, so anything it draws uses the
        // untransformed entity position.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(final TornadoAttackEntity entity) {
        return TEXTURE;
    }
}
