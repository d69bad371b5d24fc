package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.BaseTornadoVehicleEntity;

/**
 * Shared vehicle-hull pose for Tornado7 vehicle renderers.
 *
 * Applies in order:
 *   1. Body lift translate (modelTranslateY)
 *   2. Yaw (heading around Y)
 *   3. Terrain body-tilt (see {@link VehicleBodyTilt})
 *   4. Tornado-gimbal Z/X/Y: only if any tornado rotation is non-zero
 *   5. Scale + Y/Z flip (scale.x=scale, scale.y/z=-scale).
 */
@OnlyIn(Dist.CLIENT)
public final class VehicleHullPose {

	private VehicleHullPose() {}

	/**
	 * Push the full hull-yaw + terrain-tilt + tornado-gimbal + scaled-flip
	 * pose onto {@code poseStack}. Must be paired with {@link PoseStack#popPose}
	 * by the caller.
	 *
	 * @param poseStack   Current pose (already pushed by caller).
	 * @param entity      Vehicle entity providing modelScale, modelTranslateY
	 *                    and the tornado rotations.
	 * @param entityYaw   Hull yaw.
	 * @param partialTick Tick fraction for body-tilt lerp.
	 */
	public static void apply(PoseStack poseStack, BaseTornadoVehicleEntity entity,
							 float entityYaw, float partialTick) {
		// Read once up front; only used in the final scale step.
		float scale = entity.modelScale();

		// 1) Body lift (larger modelTranslateY = higher)
		poseStack.translate(0.0D, entity.modelTranslateY(), 0.0D);

		// 2) Yaw (MC entity yaw — negated to match MC basis, flipped 180°).
		poseStack.mulPose(Axis.YP.rotationDegrees(-entityYaw + 180));

		// 3) Terrain body-tilt.
		VehicleBodyTilt.apply(poseStack, entity, partialTick);

		// 4) Tornado gimbal — only if any non-zero
		float tornadoRot = entity.getTornadoRotation();
		float tornadoRotX = entity.getTornadoRotationX();
		float tornadoRotY = entity.getTornadoRotationY();
		// The 0.01 degree threshold skips three rotations when the gimbal is effectively idle;
		// values inside it are dropped rather than applied.
		if (Math.abs(tornadoRot) > 0.01f || Math.abs(tornadoRotX) > 0.01f || Math.abs(tornadoRotY) > 0.01f) {
			// Order Z, then X, then Y is significant: rotations do not commute, so reordering
			// changes the resulting tilt.
			poseStack.mulPose(Axis.ZP.rotationDegrees(tornadoRot));
			poseStack.mulPose(Axis.XP.rotationDegrees(tornadoRotX));
			poseStack.mulPose(Axis.YP.rotationDegrees(tornadoRotY));
		}

		// 5) Scale + Y/Z flip into MC's model space.
		poseStack.scale(scale, -scale, -scale);
	}
}
