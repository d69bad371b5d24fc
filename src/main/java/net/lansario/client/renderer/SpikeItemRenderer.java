/*
 * Draws the spike as an item by reusing SpikeModel. renderByItem bakes the model on first use and
 * moves and scales the pose into the item's 0..1 space. It then places the model with
 * SpikeModel.applyBlockTransform at a fixed NORTH facing and emits all three bones with the
 * caller's light and overlay, inside a push/pop pair.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws the spike as an item, using the same model as the placed block.
 */
@OnlyIn(Dist.CLIENT)
public class SpikeItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lansario", "textures/block/spike.png");

    private SpikeModel model;

    public SpikeItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext ctx, PoseStack ps, MultiBufferSource buffer,
                             int light, int overlay) {
        if (model == null) {
            model = new SpikeModel(Minecraft.getInstance().getEntityModels()
                    .bakeLayer(SpikeModel.LAYER_LOCATION));
        }
        ps.pushPose();
        // Centre the model in the item space; slightly larger in GUI slots.
        ps.translate(0.5, 0.15, 0.5);
        // The block transform then adds its own (0.5, 1.259, 0.5) inside the scaled space. With s
        // = 0.50 the model origin ends at (0.75, 0.7795, 0.75), and with s = 0.62 at (0.81,
        // 0.93058, 0.81).
        float s = (ctx == ItemDisplayContext.GUI) ? 0.62f : 0.50f;
        ps.scale(s, s, s);

        // NORTH has a Y rotation of 180, so the yaw becomes -180 - 90 = -270 degrees.
        SpikeModel.applyBlockTransform(ps, Direction.NORTH);
        model.setDeploy(0f);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        model.renderToBuffer(ps, vc, light, overlay, 0xFFFFFFFF);
        ps.popPose();
    }
}
