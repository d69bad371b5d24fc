package net.lansario.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Client side of the Maul: left-click with two corners picked sends the assemble request, the
 * mouse wheel nudges the newest picked corner up or down one layer, and the picked box is drawn
 * as a wireframe.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class AssemblerToolEvents {

    /**
     * Left-clicking a block while holding the Maul never breaks it. With both corners picked, the
     * two corners are sent to the server to assemble the vehicle; otherwise the player is told to
     * pick them first.
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // The stack comes from the event, so the hand that clicked is the one checked.
        net.minecraft.world.item.ItemStack stack = event.getItemStack();
        if (!(stack.getItem() instanceof net.lansario.builder.AssemblerToolItem)) return;
        // Cancelled before the corner check, so the block is never broken even when the corners
        // are missing.
        event.setCanceled(true);

        net.minecraft.core.BlockPos p1 = net.lansario.builder.AssemblerToolItem.getPos1(stack);
        net.minecraft.core.BlockPos p2 = net.lansario.builder.AssemblerToolItem.getPos2(stack);
        if (p1 == null || p2 == null) {
            event.getEntity().displayClientMessage(
                net.minecraft.network.chat.Component.literal("§cMaul §7| right-click two corners first"), true);
            return;
        }
        // Both corners are sent as they are; ordering them into min and max is left to the
        // receiver.
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(
            new net.lansario.network.AssembleVehiclePacket(p1, p2));
        // Clear the picked corners so the next selection always starts from a clean two-click frame.
        net.lansario.builder.AssemblerToolItem.clearCorners(stack);
    }

    /**
     * Moves the corner one block per scroll event whatever the delta size, up for positive and
     * down for negative.
     */
    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return;
        net.minecraft.world.item.ItemStack stack = mc.player.getMainHandItem();
        if (!(stack.getItem() instanceof net.lansario.builder.AssemblerToolItem)) return;
        double sy = event.getScrollDeltaY();
        if (sy == 0) return;

        // Nudge the newest picked corner (pos2 if present, else pos1) one layer per notch.
        // The item's CustomData is copied, edited and written back through the component.
        net.minecraft.world.item.component.CustomData custom =
            stack.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
        // A stack with no custom data has no picked corners, so the scroll is left alone and the
        // hotbar still changes.
        if (custom == null) return;
        // The tag is edited on a copy and set back as a new component, so the stack's stored data
        // is replaced rather than changed in place.
        net.minecraft.nbt.CompoundTag root = custom.copyTag();
        // pos2 counts as the newest corner whenever it exists, so pos1 can only be nudged before
        // pos2 is picked.
        String key = root.contains("pos2") ? "pos2" : (root.contains("pos1") ? "pos1" : null);
        if (key == null) return;
        net.minecraft.core.BlockPos cur = net.minecraft.nbt.NbtUtils.readBlockPos(root, key).orElse(null);
        if (cur == null) return;
        net.minecraft.core.BlockPos p = cur.above(sy > 0 ? 1 : -1);
        root.put(key, net.minecraft.nbt.NbtUtils.writeBlockPos(p));
        stack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
            net.minecraft.world.item.component.CustomData.of(root));
        // Cancelling happens only after a corner was moved; every earlier return leaves normal
        // hotbar scrolling working.
        event.setCanceled(true); // swallow the scroll so the hotbar slot doesn't change too
        mc.player.displayClientMessage(
            net.minecraft.network.chat.Component.literal("§bMaul §7| height " + p.getY()), true);
    }

    /**
     * Draws a wireframe box spanning the picked corners (or just the first corner while the second
     * is not yet picked).
     */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Drawn after translucent blocks so the lines stay visible over water and glass.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return;

        net.minecraft.world.item.ItemStack stack = mc.player.getMainHandItem();
        // Either hand can show the box, while scrolling only checks the main hand.
        if (!(stack.getItem() instanceof net.lansario.builder.AssemblerToolItem)) {
            stack = mc.player.getOffhandItem();
            if (!(stack.getItem() instanceof net.lansario.builder.AssemblerToolItem)) return;
        }
        net.minecraft.core.BlockPos pos1 = net.lansario.builder.AssemblerToolItem.getPos1(stack);
        if (pos1 == null) return;
        net.minecraft.core.BlockPos pos2 = net.lansario.builder.AssemblerToolItem.getPos2(stack);
        // With only pos1 picked the box is a single block.
        net.minecraft.core.BlockPos liveOpposite = pos2 != null ? pos2 : pos1;

        // The +1 on the maximum covers the far block fully: corners (0,0,0) and (2,0,1) give a box
        // from 0,0,0 to 3,1,2.
        net.minecraft.world.phys.AABB bounds = new net.minecraft.world.phys.AABB(
            Math.min(pos1.getX(), liveOpposite.getX()),
            Math.min(pos1.getY(), liveOpposite.getY()),
            Math.min(pos1.getZ(), liveOpposite.getZ()),
            Math.max(pos1.getX(), liveOpposite.getX()) + 1.0,
            Math.max(pos1.getY(), liveOpposite.getY()) + 1.0,
            Math.max(pos1.getZ(), liveOpposite.getZ()) + 1.0
        );

        net.minecraft.world.phys.Vec3 camera = mc.gameRenderer.getMainCamera().getPosition();
        com.mojang.blaze3d.vertex.PoseStack ms = event.getPoseStack();
        ms.pushPose();
        // Lines are built in world coordinates, so the pose is shifted by the camera position to
        // place them relative to the view.
        ms.translate(-camera.x, -camera.y, -camera.z);
        net.minecraft.client.renderer.MultiBufferSource.BufferSource mbs = mc.renderBuffers().bufferSource();
        com.mojang.blaze3d.vertex.VertexConsumer vc = mbs.getBuffer(net.minecraft.client.renderer.RenderType.lines());

        net.minecraft.client.renderer.LevelRenderer.renderLineBox(
            ms, vc, bounds, 0.20f, 0.85f, 1.0f, 1.0f);

        // Ending the line batch here draws it now, before the pose is popped.
        mbs.endBatch(net.minecraft.client.renderer.RenderType.lines());
        ms.popPose();
    }
}
