/*
 * Draws the weather balloon from a mesh with 'balloon' and 'gear' parts, posed by the entity's
 * state. A time value and an id-based phase drive sine sway while flying and a growing tumble
 * while falling; landed balloons use the stored landing yaw and pitch. The whole mesh sits under
 * one pushed pose, and the gear gets a further swing about its own pivot in a nested push/pop.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.lansario.entity.WeatherBalloonEntity;

/**
 * Weather balloon renderer — mesh based.
 * weather_balloon.t7mesh: parts 'balloon' + 'gear'.
 *
 * States add transforms:
 *  - 0 (flying): gentle sway, gear swings slightly.
 *  - 1 (falling): spinning, pitching tumble, gear swings strongly.
 *  - 2 (landed): landing yaw and pitch.
 */
public class WeatherBalloonRenderer extends EntityRenderer<WeatherBalloonEntity> {

	private static final ResourceLocation MESH =
			ResourceLocation.fromNamespaceAndPath("lansario", "models/mesh/weather_balloon.t7mesh");
	private static final ResourceLocation TEX =
			ResourceLocation.fromNamespaceAndPath("lansario", "textures/entity/weather_balloon.png");

	public WeatherBalloonRenderer(EntityRendererProvider.Context ctx) {
		super(ctx);
		this.shadowRadius = 0.5f;
	}

	@Override
	public ResourceLocation getTextureLocation(WeatherBalloonEntity entity) {
		return TEX;
	}

	@Override
	public void render(WeatherBalloonEntity e, float yaw, float partialTick, PoseStack ps,
					   MultiBufferSource buffer, int light) {
		super.render(e, yaw, partialTick, ps, buffer, light);

		BbMesh mesh = BbMesh.get(MESH);
		VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(TEX));

		// Converts ticks to a slow clock: 20 ticks gives t = 1.0.
		float t = (e.tickCount + partialTick) * 0.05f;
		// Spreads balloons out of step, e.g. id 100 gives 3 × 0.61 = 1.83.
		float phase = (e.getId() % 97) * 0.61f; // id-based deterministic phase
		int state = e.getState();

		ps.pushPose();

		// Swing angles for the gear; they stay 0 for landed and unknown states.
		float balloonRotX = 0f, balloonRotZ = 0f;
		switch (state) {
			case 0:
				balloonRotX = (float)Math.sin(t * 2.6 + phase) * 8f;
				balloonRotZ = (float)Math.sin(t * 1.9 + phase * 1.7f) * 8f;
				// Whole-body yaw wobble of at most ±6°.
				ps.mulPose(Axis.YP.rotationDegrees((float)Math.sin(t * 0.7 + phase) * 6f));
				break;
			case 1: {
				float fa = e.clientFallAge + partialTick;
				// Pitch grows 1.3° per tick up to 42° (reached after about 32 ticks of falling),
				// plus an ±11° wobble.
				float pitch = Math.min(42f, fa * 1.3f) + (float)Math.sin(fa * 0.21 + phase) * 11f;
				// Spins 7.5° per tick of fall age, with the phase offsetting the start angle.
				ps.mulPose(Axis.YP.rotationDegrees(fa * 7.5f + phase * 40f));
				ps.mulPose(Axis.XP.rotationDegrees(pitch));
				ps.mulPose(Axis.ZP.rotationDegrees((float)Math.sin(fa * 0.17) * 14f));
				balloonRotX = (float)Math.sin(fa * 0.45 + phase) * 27f;
				balloonRotZ = (float)Math.sin(fa * 0.34 + phase * 2.1f) * 27f;
				break;
			}
			case 2:
				ps.mulPose(Axis.YP.rotationDegrees(e.getLandYaw()));
				ps.mulPose(Axis.XP.rotationDegrees(e.getLandPitch()));
				break;
			default:
				break;
		}

		mesh.render(ps, vc, "balloon", light, OverlayTexture.NO_OVERLAY);

		// Gear: extra state-dependent rotation around its pivot (0 when landed).
		BbMesh.Part gear = mesh.part("gear");
		// A mesh lacking a 'gear' part just renders the balloon alone.
		if (gear != null) {
			ps.pushPose();
			// Translating to the pivot, rotating, then translating back swings the gear about its
			// pivot and not the model origin.
			ps.translate(gear.pivotX, gear.pivotY, gear.pivotZ);
			ps.mulPose(Axis.XP.rotationDegrees(balloonRotX));
			ps.mulPose(Axis.ZP.rotationDegrees(balloonRotZ));
			ps.translate(-gear.pivotX, -gear.pivotY, -gear.pivotZ);
			mesh.render(ps, vc, "gear", light, OverlayTexture.NO_OVERLAY);
			ps.popPose();
		}

		ps.popPose();
	}
}
