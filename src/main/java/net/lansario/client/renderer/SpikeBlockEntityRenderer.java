/*
 * Draws each placed spike with a SpikeModel baked once per renderer from its layer. On each call,
 * render saves the pose stack and lets SpikeModel.applyBlockTransform move and turn the model from
 * the block state's FACING. It then puts the movable bone at rest, emits all three bones with the
 * given packed light, and restores the stack.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.builder.SpikeBlock;
import net.lansario.builder.SpikeBlockEntity;

/**
 * Renders a placed spike, turned to the block's FACING direction.
 */
@OnlyIn(Dist.CLIENT)
public class SpikeBlockEntityRenderer implements BlockEntityRenderer<SpikeBlockEntity> {

    public static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/block/spike.png");

    private final SpikeModel model;

    public SpikeBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new SpikeModel(context.bakeLayer(SpikeModel.LAYER_LOCATION));
    }

    @Override
    public void render(SpikeBlockEntity be, float partialTick, PoseStack ps, MultiBufferSource buffer,
                       int light, int overlay) {
        ps.pushPose();
        // The block state must carry SpikeBlock.FACING; getValue throws for a state that lacks the
        // property.
        SpikeModel.applyBlockTransform(ps, be.getBlockState().getValue(SpikeBlock.FACING));
        model.setDeploy(0f); // rest position, no deploy offset
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // The overlay argument is not used here: NO_OVERLAY draws without hurt or flash tint, and
        // 0xFFFFFFFF is opaque white, leaving texture colours unchanged.
        model.renderToBuffer(ps, vc, light, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        ps.popPose();
    }
}
