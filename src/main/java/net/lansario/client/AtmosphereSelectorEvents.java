/*
 * Three client event handlers act only when the player holds the Atmosphere Selector, whose picked
 * corners are stored on the item stack and read back through getPos1 and getPos2. Scrolling
 * changes the local stack through nudgeCorner and then sends the same one-layer step to the
 * server, so both copies of the stack stay in step. Rendering reads the stack again every frame,
 * so a nudge shows up in the wireframe on the next frame.
 */
package net.lansario.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Client side of the Atmosphere Selector: cancel the block break on left-click (same trick as the
 * Maul), let the wheel nudge the newest picked corner one layer at a time, and draw the picked box.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class AtmosphereSelectorEvents {

    /** Left-clicking a block while holding the selector never breaks it. */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getItemStack().getItem() instanceof net.lansario.weather.AtmosphereSelectorItem) {
            // Only the selector's clicks are cancelled; any other held item breaks blocks as
            // usual.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return;
        net.minecraft.world.item.ItemStack stack = mc.player.getMainHandItem();
        if (!(stack.getItem() instanceof net.lansario.weather.AtmosphereSelectorItem)) return;
        double sy = event.getScrollDeltaY();
        // A zero vertical delta, such as a purely horizontal scroll, returns before anything is
        // changed or sent, and the event passes on untouched.
        if (sy == 0) return;

        // Nudge the newest picked corner one layer per notch, here and in the server's stack.
        net.minecraft.core.BlockPos p = net.lansario.weather.AtmosphereSelectorItem.nudgeCorner(stack, sy > 0 ? 1 : -1);
        // When nudgeCorner yields no position, no packet is sent and the event stays uncancelled,
        // so the wheel still changes the hotbar slot.
        if (p == null) return;
        // The packet carries only the direction, not the new position, so the server applies its
        // own one-layer step.
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(
            new net.lansario.network.SelectorHeightPacket(sy > 0 ? 1 : -1));
        // Cancelling swallows the scroll so the hotbar selection does not also move.
        event.setCanceled(true);
        mc.player.displayClientMessage(
            net.minecraft.network.chat.Component.literal("§6Atmosphere Selector §7| height " + p.getY()), true);
    }

    /** Wireframe pick box — the same shape the Maul shows, in a pulsing orange. */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return;
        net.minecraft.world.item.ItemStack stack = mc.player.getMainHandItem();
        // The main hand is checked first, so a selector in the offhand is drawn only when the main
        // hand holds something else.
        if (!(stack.getItem() instanceof net.lansario.weather.AtmosphereSelectorItem)) {
            stack = mc.player.getOffhandItem();
            if (!(stack.getItem() instanceof net.lansario.weather.AtmosphereSelectorItem)) return;
        }
        net.minecraft.core.BlockPos pos1 = net.lansario.weather.AtmosphereSelectorItem.getPos1(stack);
        if (pos1 == null) return;
        net.minecraft.core.BlockPos pos2 = net.lansario.weather.AtmosphereSelectorItem.getPos2(stack);
        // With no second corner, both ends are pos1 and the box covers exactly that one block.
        net.minecraft.core.BlockPos b = pos2 != null ? pos2 : pos1;

        // The max side gets +1.0 so the box encloses whole blocks: corners (0,64,0) and (2,66,1)
        // give a box from (0,64,0) to (3,67,2).
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
            Math.min(pos1.getX(), b.getX()), Math.min(pos1.getY(), b.getY()), Math.min(pos1.getZ(), b.getZ()),
            Math.max(pos1.getX(), b.getX()) + 1.0, Math.max(pos1.getY(), b.getY()) + 1.0,
            Math.max(pos1.getZ(), b.getZ()) + 1.0);
        // Alpha swings between 0.10 and 1.00, with one full pulse taking about 2π × 380 ≈ 2390 ms.
        float pulse = 0.55f + 0.45f * (float) Math.sin(System.currentTimeMillis() / 380.0);
        net.minecraft.world.phys.Vec3 camera = mc.gameRenderer.getMainCamera().getPosition();
        com.mojang.blaze3d.vertex.PoseStack ms = event.getPoseStack();
        ms.pushPose();
        // The box is in world coordinates, so shifting by the negative camera position puts it in
        // the camera-relative space the pose stack uses here.
        ms.translate(-camera.x, -camera.y, -camera.z);
        net.minecraft.client.renderer.MultiBufferSource.BufferSource mbs = mc.renderBuffers().bufferSource();
        com.mojang.blaze3d.vertex.VertexConsumer vc = mbs.getBuffer(net.minecraft.client.renderer.RenderType.lines());
        net.minecraft.client.renderer.LevelRenderer.renderLineBox(ms, vc, box, 1.0f, 0.55f, 0.05f, pulse);
        // Flushing the line buffer right away draws the box during this stage rather than at some
        // later flush.
        mbs.endBatch(net.minecraft.client.renderer.RenderType.lines());
        ms.popPose();
    }
}
