package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.lansario.init.ModItems;

/**
 * The player's arms while holding a probe.
 *
 * <p>Both arms are drawn side by side in front of the view, with the probe
 * itself in the middle of the view rather than in the right hand.
 *
 * <p>The normal first-person render is suppressed, and the player's own two
 * arms are drawn with a shared rotation, then the probe in its own item
 * transform.
 *
 * <p>The hands are rendered from the same {@link PlayerRenderer} the player is
 * rendered with, so whatever skin or model variant is in use appears
 * correctly and needs no asset.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class ProbeHandsRenderer {

    private ProbeHandsRenderer() {
    }

    /** Height of the rig below the view. */
    private static final float ITEM_HEIGHT = -0.16F;

    /** Drop of the probe below the hands. */
    private static final float ITEM_DROP = -0.24F;

    /** Scale of the probe in view. */
    private static final float ITEM_SCALE = 1.35F;

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        AbstractClientPlayer player = minecraft.player;
        if (player == null) {
            return;
        }

        // The driver's seat is the steering rim's - the probe is not involved.
        if (SteeringRim.forDriver(player, event.getPartialTick()) != null) {
            return;
        }

        ItemStack probe = player.getMainHandItem();
        if (!isProbe(probe)) {
            return;
        }

        // Every probe is two-handed; the off-hand pass draws nothing.
        if (event.getHand() == InteractionHand.OFF_HAND) {
            event.setCanceled(true);
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int light = event.getPackedLight();
        float swing = event.getSwingProgress();
        float equip = event.getEquipProgress();
        // The square root makes the forward push peak earlier in the swing than the vertical bob
        // does.
        float root = (float) Math.sqrt(swing);

        poseStack.pushPose();

        // First-person rig: swing bob, then drop for the equip animation,
        // with no sideways offset so the item stays centred.
        poseStack.translate(0.0F, 0.1F * Mth.sin(swing * (float) Math.PI),
                -0.4F * Mth.sin(root * (float) Math.PI));
        // Equip progress drops the rig by up to 1.2 while switching items; 0.72 pushes it forward
        // of the camera.
        poseStack.translate(0.0F, ITEM_HEIGHT + equip * -1.2F, -0.72F);

        // An invisible player still sees the probe, just not the arms.
        if (!player.isInvisible()) {
            poseStack.pushPose();
            // The shared 90-degree turn, combined with the 92-degree turn in renderHand, sets the
            // arm model's facing.
            poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
            // Both arms share this pose, so the swing moves them together.
            renderHand(poseStack, buffer, light, player, HumanoidArm.RIGHT);
            renderHand(poseStack, buffer, light, player, HumanoidArm.LEFT);
            poseStack.popPose();
        }

        // The item follows the swing with no sideways dip.
        poseStack.mulPose(Axis.XP.rotationDegrees(Mth.sin(root * (float) Math.PI) * 20.0F));
        poseStack.translate(0.0F, ITEM_DROP, 0.0F);
        poseStack.scale(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        // The right-hand display context is reused for the probe; the translation above is what
        // centres it, not the context.
        minecraft.gameRenderer.itemInHandRenderer.renderItem(player, probe,
                ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, poseStack, buffer, light);
        poseStack.popPose();

        // The stock pass must draw nothing of its own - it would put a second,
        // off-centre probe in the right hand.
        event.setCanceled(true);
    }

    public static boolean isProbe(ItemStack stack) {
        return stack.is(ModItems.TOTO_PROBE_ITEM.get())
                || stack.is(ModItems.VORTEX2_PROBE_ITEM.get());
    }

    private static void renderHand(PoseStack poseStack, MultiBufferSource buffer, int light,
                                   AbstractClientPlayer player, HumanoidArm side) {
        PlayerRenderer renderer = rendererOf(player);
        // If the player's renderer is not a PlayerRenderer, that arm is skipped silently.
        if (renderer == null) {
            return;
        }
        boolean right = side == HumanoidArm.RIGHT;
        float sign = right ? 1.0F : -1.0F;

        poseStack.pushPose();
        // Turn the arm forward and angle it in toward the centre; the left
        // arm mirrors the right.
        poseStack.mulPose(Axis.YP.rotationDegrees(92.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(45.0F));
        // The sign flips the in-angle and sideways offset so the left arm mirrors the right.
        poseStack.mulPose(Axis.ZP.rotationDegrees(sign * -41.0F));
        // Move the arm into view.
        poseStack.translate(sign * 0.30F, -1.1F, 0.45F);

        if (right) {
            renderer.renderRightHand(poseStack, buffer, light, player);
        } else {
            renderer.renderLeftHand(poseStack, buffer, light, player);
        }
        poseStack.popPose();
    }

    private static PlayerRenderer rendererOf(AbstractClientPlayer player) {
        EntityRenderer<?> raw =
                Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
        return raw instanceof PlayerRenderer ? (PlayerRenderer) raw : null;
    }
}
