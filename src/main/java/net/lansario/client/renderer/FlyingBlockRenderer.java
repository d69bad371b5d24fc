package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.lansario.entity.FlyingBlockEntity;

/**
 * Renderer for FlyingBlockEntity - renders the actual block texture.
 */
@OnlyIn(Dist.CLIENT)
public class FlyingBlockRenderer extends EntityRenderer<FlyingBlockEntity> {

    public FlyingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.3f;
    }

    @Override
    public void m_7392_(FlyingBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        BlockState state = entity.getFlyingBlockState();
        // Air blocks have nothing to draw, so rendering stops before touching the pose stack.
        if (state.m_60795_()) return;

        poseStack.m_85836_();

        // Block models span 0 to 1, so this offset centres the block on the entity position
        // horizontally.
        poseStack.m_85837_(-0.5, 0, -0.5);

        // Tumble around the block's center
        float spin = (entity.f_19797_ + partialTick) * 15.0f;
        // Translate to the block centre, rotate, and translate back, so it tumbles about its own
        // middle rather than a corner.
        poseStack.m_85837_(0.5, 0.5, 0.5);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(spin));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spin * 0.7f));
        poseStack.m_85837_(-0.5, -0.5, -0.5);

        poseStack.m_85841_(0.75f, 0.75f, 0.75f);

        Minecraft.m_91087_().m_91289_().m_110912_(
                state, poseStack, buffer, packedLight, OverlayTexture.f_118083_);

        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FlyingBlockEntity entity) {
        // Block models draw from the block atlas, which this returns.
        return InventoryMenu.f_39692_;
    }
}
