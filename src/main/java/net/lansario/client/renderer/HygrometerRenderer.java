/*
 * Renders the hygrometer block entity as a mesh body plus an "arrow" part turned in proportion to
 * relative humidity. The shown value is stored on the block entity and eased each render toward a
 * target. That target is the server-synced value, or a local humidity reading at the block centre
 * when the synced value is NaN.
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

public class HygrometerRenderer implements BlockEntityRenderer<InstrumentBlockEntity> {
    private static final ResourceLocation MESH = ResourceLocation.fromNamespaceAndPath("lansario", "models/mesh/hygrometer.t7mesh");
    private static final ResourceLocation TEX  = ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/hygrometer.png");

    public HygrometerRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(InstrumentBlockEntity be, float pt, PoseStack ps, MultiBufferSource buffer, int light, int overlay) {
        // Target = server value (synced) or local read; smoothed over time.
        float target = !Float.isNaN(be.serverValue) ? be.serverValue
                : ClientAtmosphere.humidityAt(be.getBlockPos().getX() + 0.5, be.getBlockPos().getZ() + 0.5);
        long now = System.nanoTime();
        // The first render assumes about 16 ms; larger gaps are capped at 0.1 s, so one frame
        // closes at most 22% of the remaining difference.
        float dt = be.lastNano == 0L ? 0.016f : Math.min(0.1f, (now - be.lastNano) * 1e-9f);
        be.lastNano = now;
        // A NaN display means nothing has been shown yet, so the needle snaps to the target
        // instead of easing from NaN.
        if (Float.isNaN(be.display)) be.display = target;
        // Example: dt 0.016 moves the display 3.5% of the way to the target; the clamp at 1
        // prevents overshoot.
        be.display += (target - be.display) * Math.min(1f, 2.2f * dt);
        float rh = Math.max(0f, Math.min(100f, be.display)); // 0..100 %

        Direction facing = be.getBlockState().hasProperty(HorizontalDirectionalBlock.FACING)
                ? be.getBlockState().getValue(HorizontalDirectionalBlock.FACING)
                : Direction.NORTH;
        ps.pushPose();
        ps.translate(0.5, 0.0, 0.5);
        // NORTH has yRot 180, which gives 0 degrees, so the mesh stays in its authored
        // orientation.
        ps.mulPose(Axis.YP.rotationDegrees(180f - facing.toYRot()));

        BbMesh mesh = BbMesh.get(MESH);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEX));
        mesh.render(ps, vc, "body", light, overlay);
        BbMesh.Part arrow = mesh.part("arrow");
        // A mesh without an arrow part draws only the body.
        if (arrow != null) {
            ps.pushPose();
            // Moving to the pivot, rotating and moving back spins the arrow around its pivot
            // instead of the block origin; for example, 50% humidity gives 135 degrees.
            ps.translate(arrow.pivotX, arrow.pivotY, arrow.pivotZ);
            ps.mulPose(Axis.ZP.rotationDegrees(2.70f * rh)); // 0° (0 %) … 270° (100 %)
            ps.translate(-arrow.pivotX, -arrow.pivotY, -arrow.pivotZ);
            mesh.render(ps, vc, "arrow", light, overlay);
            ps.popPose();
        }
        ps.popPose();
    }
}
