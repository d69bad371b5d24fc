package net.lansario.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.lansario.weather.MiniSim;
import net.lansario.weather.SimRegion;

/**
 * Draws the isolated regions' visual mini-simulation: each frame advances {@link MiniSim} over
 * the client's regions and draws each region's {@link MiniSim.View} as plain boxes — the cloud
 * layer from base to top, the living storm cells, and the funnel under the primary cell; and the
 * front blocks' arrows ({@link FrontArrowRenderer}).
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class SimRegionRenderer {

    /** Drops the mini-simulation's render state. */
    public static void reset() {
        // Clears the render state only; the next frame advances from scratch.
        MiniSim.reset();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires once per stage each frame. Filtering to one stage advances MiniSim once
        // per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.getInstance();
        // No world or player, for example on the title screen: nothing advances or draws.
        if (mc.level == null || mc.player == null) return;
        List<SimRegion> regions = ClientSimRegions.list();
        // Advanced even when empty, so the phases of removed regions are pruned.
        MiniSim.advanceFrame(regions);
        Vec3 camera = mc.gameRenderer.getMainCamera().getPosition();
        PoseStack ms = event.getPoseStack();
        MultiBufferSource.BufferSource mbs = mc.renderBuffers().bufferSource();
        // The front blocks' arrows, in a region or not; they place themselves relative to the camera.
        FrontArrowRenderer.render(ms, mbs.getBuffer(RenderType.debugQuads()), camera, mc.level,
                System.currentTimeMillis() / 1000.0);
        // Flushed here, before the lines buffer is requested, so the arrows draw at this stage.
        mbs.endBatch(RenderType.debugQuads());
        if (regions.isEmpty()) return;

        ms.pushPose();
        // Lets boxes be given in world coordinates. The arrows above place themselves, so they are
        // drawn before this.
        ms.translate(-camera.x, -camera.y, -camera.z);
        VertexConsumer vc = mbs.getBuffer(RenderType.lines());
        for (SimRegion r : regions) draw(ms, vc, MiniSim.view(r));
        mbs.endBatch(RenderType.lines());
        // Restores the event's pose stack for later renderers.
        ms.popPose();
    }

    private static void draw(PoseStack ms, VertexConsumer vc, MiniSim.View v) {
        // Cloud layer over the whole box, from the cloud base to the storm top.
        if (v.cuAmt + v.deckAmt + v.stormAmt > 0.02f) {
            LevelRenderer.renderLineBox(ms, vc, new AABB(v.cx - v.halfX, v.baseY, v.cz - v.halfZ,
                    v.cx + v.halfX, v.topY, v.cz + v.halfZ), 0.9f, 0.9f, 0.95f, 1.0f);
        }
        // Without a storm there are no cells or funnel to draw.
        if (v.stormAmt <= 0.02f) return;
        // Living cells inside the box, on the same grid MiniSim scans for the primary cell; each
        // rises from the base in proportion to its strength.
        float s = Math.max(v.spacing, 1.2f);
        // The grid node under the box centre once the cells' wind drift is taken back. The loops
        // scan around it.
        int gi = (int) Math.floor(-v.windX * v.drift / s), gk = (int) Math.floor(-v.windZ * v.drift / s);
        // At most 6 each way, so at most 13 × 13 = 169 cells per region. With halfX 3 and s 1.2:
        // ceil(2.5)+1 = 4.
        int nx = Math.min(6, (int) Math.ceil(v.halfX / s) + 1);
        int nz = Math.min(6, (int) Math.ceil(v.halfZ / s) + 1);
        for (int dk = -nz; dk <= nz; dk++) {
            for (int di = -nx; di <= nx; di++) {
                float[] c = MiniSim.cellNode(v, gi + di, gk + dk);
                // c[2] is the cell's strength (0..1), c[0] and c[1] its offset, and c[3] its
                // half-width.
                if (c[2] <= 0.05f) continue;
                float wx = c[0] + v.windX * v.drift, wz = c[1] + v.windZ * v.drift;
                // Drops cells whose drifted centre falls in the box's outer 5% or outside it.
                if (Math.abs(wx) > v.halfX * 0.95f || Math.abs(wz) > v.halfZ * 0.95f) continue;
                // With baseY 100, topY 140 and strength 0.5, the cell's top is at 120.
                float top = v.baseY + (v.topY - v.baseY) * c[2];
                LevelRenderer.renderLineBox(ms, vc, new AABB(v.cx + wx - c[3], v.baseY, v.cz + wz - c[3],
                        v.cx + wx + c[3], top, v.cz + wz + c[3]), 0.6f, 0.6f, 0.65f, 1.0f);
            }
        }
        // Funnel from the primary cell's base down to the floor; its half-width in blocks is the
        // funnel amount (0..1).
        if (v.funnel > 0.02f && v.primMat > 0f) {
            // With funnel 0.5 the box is 1 block across. It is only drawn while primMat is
            // positive.
            float fr = v.funnel;
            LevelRenderer.renderLineBox(ms, vc, new AABB(v.cx + v.primX - fr, v.floorY, v.cz + v.primZ - fr,
                    v.cx + v.primX + fr, v.baseY, v.cz + v.primZ + fr), 0.3f, 0.3f, 0.35f, 1.0f);
        }
    }
}
