/*
 * Draws the tornado attack entity on the client only: the pose is lifted 1.5 blocks, turned to the
 * entity's yaw, optionally rolled by the entity's tornado rotation and mirrored before the model
 * is animated and drawn translucently. When the entity's headlights are on, the model's light
 * parts are drawn again in a full-bright pass with the same texture.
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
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
        this.shadowRadius = 1.0F;
        // The model is baked once per renderer instance and reused for every frame.
        this.model = new TornadoAttackModel<>(context.bakeLayer(TornadoAttackModel.LAYER_LOCATION));
    }

    @Override
    public void render(final TornadoAttackEntity entity, final float entityYaw, final float partialTick,
                        final PoseStack poseStack, final MultiBufferSource buffer, final int packedLight) {
        // Every transform below stays inside this push and the pop at the end, so nothing leaks
        // into later renders.
        poseStack.pushPose();

        // Um 1,5 Blöcke nach oben verschieben
        poseStack.translate(0.0, 1.5, 0.0);

        // Yaw anwenden
        poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw + 180.0F));

        // Zusätzliche Rotation um die Z-Achse, nur wenn nennenswert
        float tornadoRot = entity.getTornadoRotation();
        // Skips rolls under 0.01 degrees, such as 0.005, as too small to see.
        if (Math.abs(tornadoRot) > 0.01F) {
            poseStack.mulPose(Axis.ZP.rotationDegrees(tornadoRot));
        }

        // Y- und Z-Achse spiegeln für die Modell-Orientierung
        float scale = 1.0F;
        // With scale 1, this only flips Y and Z (1, -1, -1) and leaves the size unchanged.
        poseStack.scale(scale, -scale, -scale);

        // Animation time is tickCount plus partialTick, so tick 40 at partialTick 0.25 gives 40.25
        // and motion stays smooth between ticks.
        model.setupAnim(entity, 0, 0, entity.tickCount + partialTick, 0, 0);

        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityTranslucent(TEXTURE));
        // A colour of -1 sets all ARGB channels to full, leaving the texture untinted.
        model.renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY, -1);

        // Scheinwerfer mit voller Helligkeit rendern
        if (entity.areHeadlightsOn()) {
            VertexConsumer glowConsumer = buffer.getBuffer(RenderType.eyes(TEXTURE));
            // 15728880 is the packed maximum block and sky light, so these parts glow whatever the
            // world lighting.
            model.renderLightParts(poseStack, glowConsumer, 15728880, OverlayTexture.NO_OVERLAY);
        }

        poseStack.popPose();
        // Runs after the pop, so the base renderer gets the untransformed pose.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(final TornadoAttackEntity entity) {
        return TEXTURE;
    }
}
