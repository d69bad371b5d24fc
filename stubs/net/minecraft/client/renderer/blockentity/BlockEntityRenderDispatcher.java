// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final EntityModelSet entityModelSet;
    public Camera camera;

    public BlockEntityRenderDispatcher(EntityModelSet entityModelSet) { this.entityModelSet = entityModelSet; }

    /** Renderers come from the event registrations and {@link BlockEntityRenderers#register}, built on first use. */
    public void standInRegister(BlockEntityType<?> type, BlockEntityRendererProvider<?> provider) { BlockEntityRenderers.put(type, provider); renderers.remove(type); }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        BlockEntityRenderer<?> r = renderers.get(type);
        if (r == null) {
            BlockEntityRendererProvider<?> p = BlockEntityRenderers.provider(type);
            if (p == null) return null;
            r = p.create(new BlockEntityRendererProvider.Context(entityModelSet));
            renderers.put(type, r);
        }
        return (BlockEntityRenderer<E>) r;
    }

    public void prepare(Camera camera) { this.camera = camera; }

    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer) {
        BlockEntityRenderer<E> r = getRenderer(blockEntity);
        if (r == null || !r.shouldRender(blockEntity, camera.getPosition())) return;
        var pos = blockEntity.getBlockPos();
        poseStack.pushPose();
        poseStack.translate(pos.getX() - camera.getPosition().x(), pos.getY() - camera.getPosition().y(), pos.getZ() - camera.getPosition().z());
        r.render(blockEntity, partialTick, poseStack, buffer, 0xF000F0, OverlayTexture.NO_OVERLAY);
        poseStack.popPose();
    }
}
