// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/** Items whose client extension gives its own renderer draw through it; block items as their block; others as a flat sprite (two quads). */
public class ItemRenderer {
    private final BlockRenderDispatcher blockRenderer;

    public ItemRenderer(BlockRenderDispatcher blockRenderer) { this.blockRenderer = blockRenderer; }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        if (stack.isEmpty()) return;
        // The game hands an item to its extension's renderer only when its model is builtin/entity, i.e. the extension gives its own renderer.
        var custom = IClientItemExtensions.of(stack).getCustomRenderer();
        if (custom.getClass() != net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer.class) {
            custom.renderByItem(stack, displayContext, poseStack, buffer, light, overlay);
        } else if (stack.getItem() instanceof BlockItem bi) {
            poseStack.pushPose();
            poseStack.translate(-0.5f, -0.5f, -0.5f);
            blockRenderer.renderSingleBlock(bi.getBlock().defaultBlockState(), poseStack, buffer, light, overlay);
            poseStack.popPose();
        } else {
            VertexConsumer vc = buffer.getBuffer(RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS));
            var pose = poseStack.last();
            for (float z : new float[]{0.03125f, -0.03125f}) {
                float n = Math.signum(z);
                vc.addVertex(pose, -0.5f, -0.5f, z).setColor(-1).setUv(0f, 1f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, n);
                vc.addVertex(pose, 0.5f, -0.5f, z).setColor(-1).setUv(1f, 1f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, n);
                vc.addVertex(pose, 0.5f, 0.5f, z).setColor(-1).setUv(1f, 0f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, n);
                vc.addVertex(pose, -0.5f, 0.5f, z).setColor(-1).setUv(0f, 0f).setOverlay(overlay).setLight(light).setNormal(pose, 0f, 0f, n);
            }
        }
    }
}
