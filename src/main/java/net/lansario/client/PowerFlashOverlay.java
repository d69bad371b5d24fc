/*
 * Draws each power flash entity within 320 blocks of the camera once per frame, at the
 * after-weather stage, through one vertex consumer for the flash ARC render type. Each flash gets
 * its own pose built from the event's model-view matrix and moved to the flash's interpolated
 * position relative to the camera. PowerFlashRenderer.draw does the drawing with the camera
 * rotation, and the batch is flushed once after the loop.
 */
package net.lansario.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.lansario.client.renderer.PowerFlashRenderer;
import net.lansario.entity.PowerFlashEntity;

import org.joml.Quaternionf;

/**
 * Draws every {@link PowerFlashEntity} within range after the weather stage,
 * using the ARC render type of the main buffer source.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class PowerFlashOverlay {
    private PowerFlashOverlay() {}

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for every stage, so this check keeps the flashes from being drawn more
        // than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Camera camera = event.getCamera();
        Vec3 cam = camera.getPosition();
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);

        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();
        // The consumer is fetched once before the loop, so every flash writes into the same batch.
        VertexConsumer vc = buffer.getBuffer(PowerFlashRenderer.FlashRenderType.ARC);

        Quaternionf camRot = camera.rotation();
        boolean any = false;
        for (Entity e : mc.level.entitiesForRendering()) {
            if (!(e instanceof PowerFlashEntity flash) || flash.isRemoved()) continue;
            double dx = flash.getX() - cam.x;
            double dy = flash.getY() - cam.y;
            double dz = flash.getZ() - cam.z;
            // The squared distance is compared with 320 squared, which avoids a square root; the
            // test uses the current position, not the interpolated one.
            if (dx * dx + dy * dy + dz * dz > 320.0 * 320.0) continue; // cull beyond 320 blocks
            // A fresh stack per flash keeps one flash's translation from carrying over into the
            // next.
            PoseStack ps = new PoseStack();
            ps.mulPose(event.getModelViewMatrix());
            // Lerping from the previous tick's position (xo, yo, zo) to the current one gives
            // smooth motion between ticks. Subtracting the camera position makes the offset
            // camera-relative.
            ps.translate(
                    Mth.lerp(partialTick, flash.xo, flash.getX()) - cam.x,
                    Mth.lerp(partialTick, flash.yo, flash.getY()) - cam.y,
                    Mth.lerp(partialTick, flash.zo, flash.getZ()) - cam.z);
            PowerFlashRenderer.draw(flash, partialTick, ps, vc, camRot);
            // Records that something was written, so frames with no visible flash skip the flush.
            any = true;
        }
        // Flush only the ARC type we wrote to.
        if (any) buffer.endBatch(PowerFlashRenderer.FlashRenderType.ARC);
    }
}
