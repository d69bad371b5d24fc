/*
 * Tilts a vehicle's rendered body by roll and pitch angles that are interpolated between the
 * previous and current tick, applied to the caller's pose stack before drawing. A tornado-carried
 * vehicle is left untilted.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.BaseTornadoVehicleEntity;

@OnlyIn(Dist.CLIENT)
public final class VehicleBodyTilt {

    /**
     * Private constructor: the class holds only the static apply method.
     */
    private VehicleBodyTilt() {}

    public static void apply(PoseStack poseStack, BaseTornadoVehicleEntity entity, float partialTick) {
        if (entity.isTornadoCarried()) {
            return;
        }
        // Lerp by partialTick; prev 0 and current 10 at partialTick 0.5 give 5 degrees.
        float roll = Mth.lerp(partialTick, entity.prevBodyRoll, entity.bodyRoll);
        float pitch = Mth.lerp(partialTick, entity.prevBodyPitch, entity.bodyPitch);
        // Angles within 0.01 degrees are treated as level, so no rotation is added to the pose.
        if (Math.abs(roll) > 0.01f) {
            poseStack.mulPose(Axis.ZP.rotationDegrees(-roll));
        }
        if (Math.abs(pitch) > 0.01f) {
            poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
        }
    }
}
