/*
 * Draws an instrument block as a thermometer whose mercury column follows temperature. For each
 * frame, render picks a target reading and eases the block entity's displayed value toward it
 * using real elapsed time. It then turns the mesh by the block's FACING, draws the body, and
 * stretches the column part from its base to the height for the reading. The smoothing state,
 * display and lastNano, lives on the block entity and is rewritten on every render call.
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
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.lansario.block.InstrumentBlockEntity;
import net.lansario.client.ClientAtmosphere;

public class ThermometerRenderer implements BlockEntityRenderer<InstrumentBlockEntity> {
    private static final ResourceLocation MESH = ResourceLocation.fromNamespaceAndPath("lansario",
            "models/mesh/thermometer.t7mesh");
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("lansario",
            "textures/entity/thermometer.png");

    public ThermometerRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(InstrumentBlockEntity be, float partialTick, PoseStack ps,
                       MultiBufferSource buffer, int light, int overlay) {
        // Target reading: server gauge value when synced, otherwise the client temperature
        // at the block's position. The displayed value eases toward it once per frame.
        float target = !Float.isNaN(be.serverValue) ? be.serverValue
            : ClientAtmosphere.tempAt(be.getBlockPos().getX() + 0.5, be.getBlockPos().getZ() + 0.5);
        long now = System.nanoTime();
        // The first frame assumes 16 ms; later gaps are capped at 0.1 s, so a stall cannot make
        // the reading jump.
        float dt = be.lastNano == 0 ? 0.016f : Math.min(0.1f, (now - be.lastNano) * 1.0e-9f);
        be.lastNano = now;
        // A NaN display would stay NaN through the arithmetic below, so it snaps to the target
        // instead.
        if (Float.isNaN(be.display)) be.display = target;
        // Closes a 1.6·dt share of the gap, capped at the whole gap: at dt 0.016, a display of 10
        // with target 20 becomes 10.256.
        be.display += (target - be.display) * Math.min(1f, 1.6f * dt);
        // Only the drawn height is clamped to −40..40; display itself keeps the unclamped value.
        float t = Math.max(-40f, Math.min(40f, be.display));

        Direction facing = be.getBlockState().hasProperty(HorizontalDirectionalBlock.FACING)
            ? be.getBlockState().getValue(HorizontalDirectionalBlock.FACING) : Direction.NORTH;

        ps.pushPose();
        ps.translate(0.5, 0.0, 0.5);
        // A block without FACING is treated as NORTH; NORTH gives 180 − 180 = 0°, SOUTH gives
        // 180°.
        ps.mulPose(Axis.YP.rotationDegrees(180f - facing.toYRot()));

        BbMesh mesh = BbMesh.get(MESH);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEX));
        mesh.render(ps, vc, "body", light, overlay);

        // Mercury rises with temperature: scale the column from its base
        // up to the label line for the current reading (6.5 at 0°C, 10.5 at 40°C).
        BbMesh.Part col = mesh.part("column");
        if (col != null) {
            // For example, 20°C gives 8.5/16 and −40°C gives 2.5/16 of a block.
            float labelY = (6.5f + t * 0.1f) / 16f;
            // The column scale is target height over part height; the 1e-4 floor avoids dividing
            // by a zero-height part, and the 0.02 floor keeps k positive when the reading falls
            // below the base.
            float k = Math.max(0.02f, (labelY - col.minY) / Math.max(1e-4f, col.maxY - col.minY));
            ps.pushPose();
            // Translating, scaling and translating back scales about the column's base, so the
            // column grows upward from minY.
            ps.translate(0, col.minY, 0);
            ps.scale(1f, k, 1f);
            ps.translate(0, -col.minY, 0);
            mesh.render(ps, vc, "column", light, overlay);
            ps.popPose();
        }

        ps.popPose();
    }
}
