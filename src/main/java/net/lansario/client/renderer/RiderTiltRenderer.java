package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.lansario.entity.BaseTornadoVehicleEntity;

/**
 * Matches the rider to the hull's tilt.
 * <p>
 * The rider is a plain player, rendered upright by vanilla, and would otherwise
 * clip through a leaning hull. The tilt is pushed onto the pose stack before the
 * player renders and popped afterwards.
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class RiderTiltRenderer {

    private RiderTiltRenderer() {
    }

    /** Skip the push/pop entirely on level flight. */
    private static final float DEAD_ZONE_DEG = 0.05F;

    // Whether onPre pushed a pose that onPost must pop.
    private static boolean pushed;

    /**
     * Lowest priority runs this push after other listeners' transforms, and highest priority on
     * Post pops it first, keeping the stack nested.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPre(RenderPlayerEvent.Pre event) {
        // Reset on every Pre so a stale true from a cancelled render never pops another entity's
        // pose.
        pushed = false;

        Entity vehicle = event.getEntity().getVehicle();
        if (vehicle instanceof BaseTornadoVehicleEntity hull) {
            pushed = apply(event.getPoseStack(), hull, event.getEntity(), event.getPartialTick());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPost(RenderPlayerEvent.Post event) {
        // Pop only what onPre pushed.
        if (pushed) {
            event.getPoseStack().popPose();
            pushed = false;
        }
    }

    private static boolean apply(PoseStack poseStack, BaseTornadoVehicleEntity hull, Entity rider, float partialTick) {
        // A carried hull takes no body roll or pitch, only the tornado spin.
        boolean carried = hull.isTornadoCarried();
        float bodyRoll = carried ? 0.0F : Mth.lerp(partialTick, hull.prevBodyRoll, hull.bodyRoll);
        float bodyPitch = carried ? 0.0F : Mth.lerp(partialTick, hull.prevBodyPitch, hull.bodyPitch);
        float spinZ = hull.getTornadoRotation();
        float spinX = hull.getTornadoRotationX();
        float spinY = hull.getTornadoRotationY();

        // Within 0.05 degrees on every axis, nothing is pushed, and onPost sees false and pops
        // nothing.
        if (Math.abs(bodyRoll) < DEAD_ZONE_DEG && Math.abs(bodyPitch) < DEAD_ZONE_DEG
                && Math.abs(spinZ) < DEAD_ZONE_DEG && Math.abs(spinX) < DEAD_ZONE_DEG
                && Math.abs(spinY) < DEAD_ZONE_DEG) {
            return false;
        }

        // Offset from the rider to the hull, so the tilt pivots about the hull.
        double toHullX = Mth.lerp(partialTick, hull.xo, hull.getX())
                - Mth.lerp(partialTick, rider.xo, rider.getX());
        double toHullY = Mth.lerp(partialTick, hull.yo, hull.getY())
                - Mth.lerp(partialTick, rider.yo, rider.getY());
        double toHullZ = Mth.lerp(partialTick, hull.zo, hull.getZ())
                - Mth.lerp(partialTick, rider.zo, rider.getZ());
        float yaw = Mth.rotLerp(partialTick, hull.yRotO, hull.getYRot());

        poseStack.pushPose();
        // Translating to the hull, rotating, then translating back pivots the rider about the
        // hull's centre instead of their own feet.
        poseStack.translate(toHullX, toHullY, toHullZ);

        // Rolls and pitches are applied in the hull's yaw frame, so the lean follows the hull's
        // heading; the inverse yaw below restores world orientation.
        poseStack.mulPose(Axis.YP.rotationDegrees(-yaw + 180.0F));

        if (Math.abs(bodyRoll) > DEAD_ZONE_DEG) {
            poseStack.mulPose(Axis.ZP.rotationDegrees(-bodyRoll));
        }
        if (Math.abs(bodyPitch) > DEAD_ZONE_DEG) {
            poseStack.mulPose(Axis.XP.rotationDegrees(-bodyPitch));
        }
        // Spin is applied even on a carried hull, whose body roll and pitch were zeroed above.
        poseStack.mulPose(Axis.ZP.rotationDegrees(spinZ));
        poseStack.mulPose(Axis.XP.rotationDegrees(spinX));
        poseStack.mulPose(Axis.YP.rotationDegrees(spinY));
        // Rotate back out of the hull's yaw frame.
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw - 180.0F));
        poseStack.translate(-toHullX, -toHullY, -toHullZ);
        // The pose is left pushed on purpose; onPost pops it.
        return true;
    }
}
