/*
 * Draws a flying block entity as the block state it carries, tumbling about its own centre at
 * three quarters size, and draws nothing when that state is air. Each frame pushes a pose, applies
 * offsets, rotations and scaling, hands the state to the game's block renderer, then pops the
 * pose.
 */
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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.FlyingBlockEntity;

/**
 * Renderer for FlyingBlockEntity - renders the actual block texture.
 */
@OnlyIn(Dist.CLIENT)
public class FlyingBlockRenderer extends EntityRenderer<FlyingBlockEntity> {

    public FlyingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.3f;
    }

    @Override
    public void render(FlyingBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        BlockState state = entity.getFlyingBlockState();
        // Returning before pushPose keeps the pose stack balanced.
        if (state.isAir()) return;

        poseStack.pushPose();

        // The block model spans zero to one from its corner, so this centres it horizontally on
        // the entity while its bottom stays at the entity's height.
        poseStack.translate(-0.5, 0, -0.5);

        // Tumble around the block's center
        float spin = (entity.tickCount + partialTick) * 15.0f;
        // Translate to the block centre, rotate, scale, and translate back, so it tumbles about its
        // own middle rather than a corner.
        poseStack.translate(0.5, 0.5, 0.5);
        // Spin gains 15 degrees per tick; at tick 6 that is 90 degrees about Y and 63 about X, so
        // the two axes drift out of step.
        poseStack.mulPose(Axis.YP.rotationDegrees(spin));
        poseStack.mulPose(Axis.XP.rotationDegrees(spin * 0.7f));
        poseStack.scale(0.75f, 0.75f, 0.75f);
        poseStack.translate(-0.5, -0.5, -0.5);

        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(
                state, poseStack, buffer, packedLight, OverlayTexture.NO_OVERLAY);

        // Must pair with the earlier pushPose.
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(FlyingBlockEntity entity) {
        return InventoryMenu.BLOCK_ATLAS;
    }
}
