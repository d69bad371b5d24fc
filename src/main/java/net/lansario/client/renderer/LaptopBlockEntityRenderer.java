/*
 * Draws the laptop block entity with a baked LaptopModel. The model sits at the block centre near
 * the top and is turned by the FACING property. It is then scaled to 0.625 and flipped about X
 * before being animated with game time and rendered with a cutout texture. The lid is handed to
 * the model only as open or closed, using a threshold on the block entity's lid rotation.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.lansario.block.LaptopBlock;
import net.lansario.block.LaptopBlockEntity;
import net.lansario.client.model.LaptopModel;

/**
 * BlockEntityRenderer for the 3D laptop model.
 * Renders the animated laptop model on top of the block.
 */
public class LaptopBlockEntityRenderer implements BlockEntityRenderer<LaptopBlockEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/laptop.png");

    private final LaptopModel model;

    public LaptopBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new LaptopModel(context.bakeLayer(LaptopModel.LAYER_LOCATION));
    }

    @Override
    public void render(LaptopBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.pushPose();

        // Position on top of the block
        poseStack.translate(0.5, 0.9375, 0.5);

        // Rotate to face the block's direction
        BlockState state = be.getBlockState();
        // Block states without FACING keep the model's default orientation.
        if (state.hasProperty(LaptopBlock.FACING)) {
            Direction facing = state.getValue(LaptopBlock.FACING);
            // Maps each horizontal facing to a quarter-turn about Y, and NORTH maps to no
            // rotation.
            float rotation = switch (facing) {
                case NORTH -> 0.0f;
                case SOUTH -> 180.0f;
                case WEST  -> 270.0f;
                case EAST -> 90.0f;
                default -> 0.0f;
            };
            poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
        }

        // Scale the model down to fit the block
        poseStack.scale(0.625f, 0.625f, 0.625f);

        // Flip model right-side up
        poseStack.mulPose(Axis.XP.rotationDegrees(180.0f));

        // Setup animation state based on lid open/closed
        boolean isOpen = be.getLidRotationDegrees() < 45.0f;
        // The model receives only a boolean: for example, 30 degrees counts as open and 60 degrees
        // as closed.
        model.setLidOpen(isOpen);
        // Animation time is the game tick plus partialTick, so the motion interpolates smoothly
        // between ticks.
        model.setupAnim(be.getLevel().getGameTime() + partialTick);

        // Uses the same texture and render type as the laptop item renderer.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));

        model.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay);

        poseStack.popPose();
    }
}
