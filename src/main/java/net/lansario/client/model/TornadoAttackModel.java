/*
 * Builds and animates a client-side entity model made of nine root parts: a body group, an
 * anemometer with spinning blades, a light group with turn signals, two seats and four wheels.
 * createBodyLayer defines the mesh on a 512×512 texture, and the constructor looks up the same
 * part names from the baked root. Before each draw, setupAnim reads TornadoAttackEntity state to
 * set wheel spin, steering and steering-wheel angle. It also lowers the body, light, seats and
 * anemometer according to a deploy state, and turns the anemometer toward the nearest cached
 * TornadoEntity. renderToBuffer then draws the root parts with whatever pose setupAnim left on
 * them.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.lansario.client.ClientWorldEvents;
import net.lansario.entity.TornadoAttackEntity;
import net.lansario.entity.TornadoEntity;

/**
 * Generic over any Entity, but setupAnim only changes poses when it is given a
 * TornadoAttackEntity; for any other entity every part keeps the pose it already had.
 */
public class TornadoAttackModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Identifies this model's layer by the namespace and path "lansario", "tornado_attack" and the
	 * layer name "main"; the mesh that goes with it comes from createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario","tornado_attack"), "main");
	/**
	 * Root child holding most of the body geometry; the steering wheel part is nested inside it,
	 * so lowering this part also lowers that part.
	 */
	private final ModelPart bone;
	private final ModelPart wheel;
	private final ModelPart anemometer;
	private final ModelPart blades;
	private final ModelPart light;
	private final ModelPart turnsignals;
	private final ModelPart wheel6;
	private final ModelPart wheel4;
	private final ModelPart wheel5;
	private final ModelPart frontseat;
	private final ModelPart frontseat2;
	private final ModelPart wheel3;
	
	/**
	 * Current anemometer heading in radians, relative to the vehicle's yaw. It lives on the model
	 * instance rather than on the entity, so each setupAnim call on this instance eases it from
	 * wherever the last call left it.
	 */
	private float anemometerYaw = 0;
	/**
	 * Resting X rotation of the steering wheel part, taken from the baked pose, so steering is
	 * added on top of that tilt rather than replacing it.
	 */
	private final float rimBaseXRot;

	/**
	 * Each name passed to getChild must match a name given to addOrReplaceChild in
	 * createBodyLayer, with the same parent: "wheel" sits under "bone", "blades" under
	 * "anemometer" and "turnsignals" under "light".
	 */
	public TornadoAttackModel(ModelPart root) {
		this.bone = root.getChild("bone");
		this.wheel = bone.getChild("wheel");
		this.anemometer = root.getChild("anemometer");
		this.blades = anemometer.getChild("blades");
		this.light = root.getChild("light");
		this.turnsignals = light.getChild("turnsignals");
		this.wheel6 = root.getChild("wheel6");
		this.wheel4 = root.getChild("wheel4");
		this.wheel5 = root.getChild("wheel5");
		this.frontseat = root.getChild("frontseat");
		this.frontseat2 = root.getChild("frontseat2");
		this.wheel3 = root.getChild("wheel3");
		// Must be read here, before any setupAnim call writes wheel.xRot; once animation has run,
		// this field would capture an animated angle instead of the resting one.
		this.rimBaseXRot = this.wheel.xRot;
	}

	/**
	 * Poses the parts for one draw. The order is: interpolated wheel spin, steering, blade spin,
	 * anemometer tracking, then a vertical offset chosen by the deploy state. All changes write
	 * into fields that renderToBuffer reads afterwards.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The pattern binding gives typed access to the wheel and deploy fields; any other entity
		// type skips the whole block.
		if (entity instanceof TornadoAttackEntity vehicle) {
			// Partial-tick fraction taken from the fractional part of ageInTicks. For example,
			// ageInTicks 100.25 gives 0.25.
			float tickDelta = ageInTicks - (int)ageInTicks;
			// Linear blend between the previous and current tick's wheel rotation. For example,
			// prev 10, current 14 and tickDelta 0.25 give 10 + 4 × 0.25 = 11.
			float wheelRot = vehicle.prevWheelRotation + (vehicle.wheelRotation - vehicle.prevWheelRotation) * tickDelta;
			// Converts the interpolated value from degrees to radians and multiplies it by 20,
			// negated. For example, wheelRot 9 gives −9 × 0.017453 × 20 ≈ −3.14 rad.
			float wheelX = -wheelRot * (float)(Math.PI / 180.0f) * 20.0f;
			
			// All four wheels share the same spin angle, so they always turn in step.
			this.wheel3.xRot = wheelX;
			this.wheel4.xRot = wheelX;
			this.wheel5.xRot = wheelX;
			this.wheel6.xRot = wheelX;
			
			// Only the two wheels placed at z −29.512 in createBodyLayer receive the steering yaw.
			// The other two keep whatever yRot they already have.
			float steer = AnimationHelper.steerRadians(vehicle, tickDelta);
			this.wheel5.yRot = steer;
			this.wheel6.yRot = steer;
			// Steering-wheel rotation is applied about X, added to the resting tilt saved in the
			// constructor.
			this.wheel.xRot = this.rimBaseXRot + AnimationHelper.steeringWheelRadians(vehicle, tickDelta);
			
			// Blade spin grows at 0.5 rad per tick with no wrap, so after 40 ticks zRot is 20 rad.
			this.blades.zRot = ageInTicks * 0.5F;
			
			// Anemometer tracking
			updateAnemometerTracking(entity, ageInTicks);
			
			// Deployment animation
			int state = vehicle.getDeployState();
			// Deploy state and animation tick both come from the entity; the switch below treats
			// the tick as the progress counter for the lowering and raising phases.
			int tick = vehicle.getAnimationTick();
			
			// The base values in every case repeat the rest offsets from createBodyLayer: bone
			// −22.0534, light 6.1095, seats 5.7762 and anemometer −19.5. Changing an offset there
			// means changing it in all four cases here. Wheels are not moved, so only the upper
			// parts shift relative to them.
			switch (state) {
				case 1: // deploying — body dips down by 3 pixels
					// Progress runs over 41 ticks and is clamped to 1, so ticks past 41 hold the
					// full offset. The ease is smoothstep, 3t² − 2t³. For example, tick 20.5 gives
					// t 0.5, eased 0.5 and an offset of 1.5; tick 41 gives the full 3.
					float dt = Math.min(1.0f, tick / 41.0f);
					float eased = dt * dt * (3.0f - 2.0f * dt);
					float dlift = eased * 3.0f;
					// Model-space Y points down, so adding a positive offset moves the part lower,
					// matching the 3-pixel dip named above.
					this.bone.y = -22.0534F + dlift;
					this.light.y = 6.1095F + dlift;
					this.frontseat.y = 5.7762F + dlift;
					this.frontseat2.y = 5.7762F + dlift;
					this.anemometer.y = -19.5F + dlift;
					break;
				case 2: // deployed — fully dipped
					this.bone.y = -22.0534F + 3.0f;
					this.light.y = 6.1095F + 3.0f;
					this.frontseat.y = 5.7762F + 3.0f;
					this.frontseat2.y = 5.7762F + 3.0f;
					this.anemometer.y = -19.5F + 3.0f;
					break;
				case 3: // packing — body returns to its normal height
					// Same smoothstep as deploying but over 35 ticks and inverted. At tick 0 the
					// offset is the full 3, at tick 17.5 it is 1.5, and from tick 35 on it is 0,
					// so the body ends exactly where the default case puts it.
					float pt = Math.min(1.0f, tick / 35.0f);
					float psmooth = pt * pt * (3.0f - 2.0f * pt);
					float plift = (1.0f - psmooth) * 3.0f;
					this.bone.y = -22.0534F + plift;
					this.light.y = 6.1095F + plift;
					this.frontseat.y = 5.7762F + plift;
					this.frontseat2.y = 5.7762F + plift;
					this.anemometer.y = -19.5F + plift;
					break;
				// Any state other than 1, 2 or 3 puts every moved part back at its rest offset.
				default:
					this.bone.y = -22.0534F;
					this.light.y = 6.1095F;
					this.frontseat.y = 5.7762F;
					this.frontseat2.y = 5.7762F;
					this.anemometer.y = -19.5F;
					break;
			}
		}
	}
	
	/**
	 * Eases the anemometer toward the horizontal direction of the nearest tornado, then always
	 * writes the stored heading to the part. With an empty tornado list the heading is left as it
	 * was but still reapplied.
	 */
	private void updateAnemometerTracking(Entity vehicle, float ageInTicks) {
		var client = Minecraft.getInstance();
		// Without a level or player there is nothing to query, so the method returns before
		// touching anemometer.yRot, and the part keeps its last heading.
		if (client.level == null || client.player == null) return;
		
		TornadoEntity nearestTornado = null;
		double minDist = Double.MAX_VALUE;
		
		// The tornado list comes from ClientWorldEvents for the current level and player; this
		// method only reads it.
		List<TornadoEntity> cachedTornadoes = ClientWorldEvents.getCachedTornadoes(client.level, client.player);
		
		// Nearest is picked by squared distance, which keeps the same order as true distance
		// without a square root. The strict comparison keeps the first tornado found when two are
		// equally near.
		for (var t : cachedTornadoes) {
			double dist = vehicle.distanceToSqr(t);
			if (dist < minDist) {
				minDist = dist;
				nearestTornado = t;
			}
		}
		
		if (nearestTornado != null) {
			double dx = nearestTornado.getX() - vehicle.getX();
			double dz = nearestTornado.getZ() - vehicle.getZ();
			// atan2(dz, dx) is the world-space angle of the tornado on the XZ plane. The quarter
			// turn added here shifts it into the angle convention used for yRot.
			float targetYaw = (float)Math.atan2(dz, dx) + (float)(Math.PI / 2);
			// Subtracting the vehicle's yaw in radians makes the heading relative to the body,
			// since the part is drawn inside the entity's rotated frame.
			targetYaw -= vehicle.getYRot() * (float)(Math.PI / 180.0f);
			
			// The difference is converted to degrees (57.295776 is 180/π) so Mth.wrapDegrees can
			// fold it into −180..180. The anemometer then turns the short way. For example, a
			// target of 3.0 rad and a current heading of −3.0 rad differ by 343.8°, which wraps to
			// −16.2°, a turn of about −0.28 rad instead of nearly a full circle.
			float diff = Mth.wrapDegrees(targetYaw * 57.295776F - anemometerYaw * 57.295776F);
			diff *= (float)(Math.PI / 180.0f);
			// Moves 15% of the remaining gap per call. From 0 toward 1.0 rad the heading becomes
			// 0.15, then 0.2775, and so on. The rate therefore depends on how often setupAnim is
			// called, and the stored heading itself is never wrapped.
			anemometerYaw += diff * 0.15F;
		}
		
		// Written even when no tornado was found, so the part always shows the stored heading, not
		// a value left over from elsewhere.
		this.anemometer.yRot = anemometerYaw;
	}
	
	/**
	 * Puts bone back at its rest height and clears the X tilt on bone and anemometer. It does not
	 * touch the other parts' offsets, the wheels or the anemometer's Y heading.
	 */
	private void resetAnimation() {
		this.bone.xRot = 0.0F;
		this.bone.y = -22.0534F;
		this.anemometer.xRot = 0.0F;
	}

	/**
	 * Builds the mesh once. Each addOrReplaceChild call gives a part name, its boxes with texture
	 * offsets, and a pivot pose in pixels with rotations in radians. The returned definition uses
	 * a 512×512 texture, so every texOffs must fit inside that size.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The large Y values in these box corners are offset by the part's pivot Y of −22.0534,
		// which places the body geometry near the root origin. setupAnim resets bone.y to this
		// same −22.0534, so the two must change together.
		PartDefinition bone = partdefinition.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(0, 178).addBox(12.5238F, 22.0534F, -12.6244F, 3.0F, 3.0F, 69.0F, new CubeDeformation(0.0F))
		.texOffs(98, 267).addBox(-14.4762F, 37.0534F, 41.3756F, 30.0F, 4.0F, 11.0F, new CubeDeformation(0.0F))
		.texOffs(288, 40).addBox(4.5238F, 26.0534F, -27.6244F, 14.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.texOffs(280, 282).addBox(5.5238F, 26.0534F, 24.3756F, 13.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(306, 305).addBox(4.5238F, 31.0534F, -14.6244F, 14.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(316, 18).addBox(5.5238F, 31.0534F, 39.3756F, 13.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(232, 308).addBox(5.5238F, 30.0534F, -32.6244F, 13.0F, 11.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(30, 317).addBox(6.5238F, 30.0534F, 20.3756F, 12.0F, 11.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(187, 3).addBox(-14.4762F, 37.0534F, -12.6244F, 30.0F, 4.0F, 33.0F, new CubeDeformation(0.0F))
		.texOffs(78, 282).addBox(-17.4762F, 41.0534F, 52.3756F, 36.0F, 0.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 0).addBox(-17.4762F, 41.0534F, -34.6244F, 3.0F, 0.0F, 89.0F, new CubeDeformation(0.0F))
		.texOffs(280, 151).addBox(-12.4762F, 22.0534F, 49.3756F, 26.0F, 7.0F, 7.0F, new CubeDeformation(0.0F))
		.texOffs(258, 166).addBox(-14.4762F, 25.0534F, 49.3756F, 30.0F, 4.0F, 7.0F, new CubeDeformation(0.0F))
		.texOffs(82, 316).addBox(-17.4762F, 30.0534F, 20.3756F, 12.0F, 11.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(154, 282).addBox(-17.4762F, 26.0534F, 24.3756F, 13.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(118, 315).addBox(-17.4762F, 31.0534F, 39.3756F, 13.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(144, 178).addBox(-14.4762F, 22.0534F, -12.6244F, 3.0F, 3.0F, 69.0F, new CubeDeformation(0.0F))
		.texOffs(0, 309).addBox(-17.4762F, 30.0534F, -32.6244F, 13.0F, 11.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(200, 308).addBox(-17.4762F, 31.0534F, -14.6244F, 14.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(288, 52).addBox(-17.4762F, 26.0534F, -27.6244F, 14.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.texOffs(0, 89).addBox(15.5238F, 41.0534F, -34.6244F, 3.0F, 0.0F, 89.0F, new CubeDeformation(0.0F))
		.texOffs(466, 66).addBox(-10.4762F, 3.0534F, 31.3756F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(417, 109).addBox(-12.4762F, 8.0534F, 31.3756F, 3.0F, 0.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(443, 106).addBox(-12.4762F, 7.0534F, 31.3756F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(468, 108).addBox(-9.4762F, 6.0534F, 31.3756F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5238F, -22.0534F, -6.3756F));

		// Rotated sub-pieces of the body. Each cube_rN child exists only to give its boxes their
		// own pivot and rotation, and is drawn through bone without being looked up by name.
		bone.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(192, 250).mirror().addBox(-25.0F, -1.0F, -9.0F, 35.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-13.4762F, 28.6629F, -3.0517F, 1.5708F, 1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(296, 317).addBox(-9.0F, -1.0F, -5.5F, 11.0F, 0.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(288, 261).addBox(-9.0F, -1.0F, 0.5F, 11.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4762F, 26.1629F, -37.0517F, 1.5708F, 0.2618F, 0.0F));

		bone.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(36, 305).addBox(-2.0F, -1.0F, -1.5F, 4.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 26.1629F, -35.0517F, 0.3491F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(328, 259).addBox(-4.0F, -3.0F, -5.5F, 12.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(288, 250).addBox(-4.0F, -1.0F, -4.5F, 11.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.4762F, 36.1629F, -39.0517F, 1.5708F, 0.2618F, 0.0F));

		bone.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(330, 317).addBox(-3.0F, -2.0F, -5.5F, 10.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(0, 298).addBox(-3.0F, 0.0F, -4.5F, 9.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.3058F, 36.1629F, -34.7576F, 1.5708F, 0.7854F, 0.0F));

		bone.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(0, 250).addBox(-18.0F, 1.0F, -13.0F, 31.0F, 6.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.4762F, 28.6629F, 31.9483F, 1.5708F, 1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(195, 183).addBox(9.0F, -7.0F, -13.0F, 1.0F, 27.0F, 17.0F, new CubeDeformation(0.0F))
		.texOffs(184, 143).addBox(-13.0F, -3.0F, -13.0F, 22.0F, 10.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5238F, 28.6629F, -20.0517F, 1.5708F, -1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(184, 143).mirror().addBox(-13.0F, -3.0F, -13.0F, 22.0F, 10.0F, 17.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-2.4762F, 28.6629F, -20.0517F, 1.5708F, -1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(184, 186).addBox(-13.0F, -6.0F, -13.0F, 1.0F, 26.0F, 28.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5238F, 28.6629F, 30.9483F, 1.5708F, -1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(184, 120).addBox(-13.0F, 1.0F, -13.0F, 31.0F, 6.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5238F, 28.6629F, 31.9483F, 1.5708F, -1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(280, 118).addBox(-10.0F, -1.0F, -4.0F, 28.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
		.texOffs(320, 201).addBox(8.0F, -1.0F, -9.0F, 10.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.5238F, 28.6629F, 31.9483F, 1.5708F, -1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(280, 108).addBox(-18.0F, -1.0F, -4.0F, 28.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
		.texOffs(320, 194).addBox(-18.0F, -1.0F, -9.0F, 10.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.4762F, 28.6629F, 31.9483F, 1.5708F, 1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(82, 294).addBox(-7.0F, -1.0F, -4.5F, 11.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
		.texOffs(52, 288).addBox(-8.0F, -3.0F, -5.5F, 12.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5238F, 36.1629F, -39.0517F, 1.5708F, -0.2618F, 0.0F));

		bone.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(82, 305).addBox(-6.0F, 0.0F, -4.5F, 9.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
		.texOffs(30, 309).addBox(-7.0F, -2.0F, -5.5F, 10.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.3534F, 36.1629F, -34.7576F, 1.5708F, -0.7854F, 0.0F));

		bone.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(148, 317).addBox(-3.0F, -7.0F, -1.0F, 14.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(316, 30).addBox(19.0F, -7.0F, -1.0F, 14.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.4762F, 32.0534F, -31.6244F, -0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(316, 9).addBox(-1.0F, -13.0F, -1.0F, 15.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(316, 0).addBox(20.0F, -13.0F, -1.0F, 15.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.4762F, 36.0534F, -9.6244F, 0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(242, 282).addBox(13.0F, -2.0F, -18.0F, 1.0F, 8.0F, 18.0F, new CubeDeformation(0.0F))
		.texOffs(242, 282).addBox(40.0F, -2.0F, -18.0F, 1.0F, 8.0F, 18.0F, new CubeDeformation(0.0F))
		.texOffs(264, 265).addBox(14.0F, -2.0F, -15.0F, 26.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.4762F, 15.0534F, 0.3756F, 0.6109F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(288, 202).addBox(13.0F, -2.0F, -7.0F, 1.0F, 10.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(288, 202).addBox(40.0F, -2.0F, -7.0F, 1.0F, 10.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(182, 265).addBox(14.0F, -2.0F, -7.0F, 26.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-26.4762F, 15.0534F, 6.3756F, 0.0873F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(52, 294).addBox(12.0F, -2.0F, -7.0F, 2.0F, 10.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(288, 227).addBox(-14.0F, -2.0F, -7.0F, 2.0F, 10.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(0, 273).addBox(-13.0F, -2.0F, -7.0F, 26.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 15.0534F, 20.3756F, -0.0873F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(0, 288).addBox(-10.0F, -1.0F, -4.0F, 18.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.5238F, 28.6629F, -21.0517F, 1.5708F, -1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(78, 284).addBox(-8.0F, -1.0F, -4.0F, 18.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.4762F, 28.6629F, -21.0517F, 1.5708F, 1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(208, 321).addBox(-11.0F, -1.0F, 1.0F, 12.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.4762F, 28.6629F, -21.0517F, 3.1416F, 1.3963F, 1.5708F));

		bone.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(58, 317).addBox(-8.0F, -1.0F, -4.5F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5238F, 36.1629F, -41.0517F, 1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(306, 296).addBox(-1.0F, -13.0F, -1.0F, 16.0F, 7.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(288, 64).addBox(19.0F, -13.0F, -1.0F, 16.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.4762F, 36.0534F, 44.3756F, 0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(318, 241).addBox(-3.0F, -7.0F, -1.0F, 13.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(320, 177).addBox(20.0F, -7.0F, -1.0F, 13.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.4762F, 32.0534F, 20.3756F, -0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(280, 73).addBox(-15.0F, 4.0F, -5.0F, 30.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 24.0534F, 55.3756F, -0.2618F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(184, 166).addBox(-15.0F, -2.5F, -6.0F, 30.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 38.3522F, 51.8475F, -0.5236F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(130, 284).addBox(-9.0F, -1.0F, -3.5F, 7.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.4762F, 30.1629F, -37.0517F, 0.7854F, 0.7854F, 0.0F));

		bone.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(318, 234).addBox(-8.0F, -1.0F, -3.5F, 11.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4762F, 30.1629F, -37.0517F, 0.7854F, 0.2618F, 0.0F));

		bone.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(324, 64).addBox(2.0F, -1.0F, -3.5F, 7.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5238F, 30.1629F, -37.0517F, 0.7854F, -0.7854F, 0.0F));

		bone.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(318, 227).addBox(-3.0F, -1.0F, -3.5F, 11.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.5238F, 30.1629F, -37.0517F, 0.7854F, -0.2618F, 0.0F));

		bone.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(180, 320).addBox(-8.0F, -1.0F, -6.5F, 7.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.4762F, 26.1629F, -36.0517F, 1.5708F, 0.7854F, 0.0F));

		bone.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(192, 250).addBox(-10.0F, -1.0F, -9.0F, 35.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.5238F, 28.6629F, -3.0517F, 1.5708F, -1.5708F, 0.0F));

		bone.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(288, 263).addBox(-2.0F, -1.0F, 0.5F, 11.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(262, 317).addBox(-2.0F, -1.0F, -5.5F, 11.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.5238F, 26.1629F, -37.0517F, 1.5708F, -0.2618F, 0.0F));

		bone.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(320, 218).addBox(-1.0F, -1.0F, 1.0F, 12.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.5238F, 28.6629F, -21.0517F, 3.1416F, -1.3963F, -1.5708F));

		bone.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(84, 279).addBox(-1.0F, -2.0F, 0.5F, 2.0F, 3.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(78, 273).addBox(-1.0F, -2.0F, -5.5F, 2.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 26.1629F, -36.5517F, 1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(320, 185).addBox(1.0F, -1.0F, -6.5F, 7.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.5238F, 26.1629F, -36.0517F, 1.5708F, -0.7854F, 0.0F));

		bone.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(184, 73).addBox(-13.0F, -1.0F, -11.0F, 26.0F, 5.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 24.0534F, -22.6244F, 0.1309F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(320, 208).addBox(1.0F, -1.0F, -2.5F, 10.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 26.1629F, -35.0517F, 0.3491F, -0.2618F, 0.0F));

		bone.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(184, 40).addBox(-13.0F, -2.0F, 6.0F, 26.0F, 7.0F, 26.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 16.0534F, 24.3756F, -0.2618F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(281, 129).addBox(-4.0F, -2.0F, -14.0F, 8.0F, 7.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 22.0534F, -13.6244F, 0.2618F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(280, 89).addBox(-13.0F, -2.0F, 1.0F, 26.0F, 10.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 15.0534F, 24.3756F, -0.3927F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(36, 298).addBox(-1.0F, -1.0F, -6.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 28.6629F, -36.0517F, 0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(320, 213).addBox(-11.0F, -1.0F, -2.5F, 10.0F, 0.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5238F, 26.1629F, -35.0517F, 0.3491F, 0.2618F, 0.0F));

		// Steering wheel built from several thin boxes and rotated children. Its baked X rotation
		// is the rimBaseXRot captured in the constructor, and setupAnim adds the steering angle to
		// it.
		PartDefinition wheel = bone.addOrReplaceChild("wheel", CubeListBuilder.create().texOffs(463, 29).addBox(-1.0303F, -3.8036F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F))
		.texOffs(463, 29).addBox(-0.9053F, 0.5514F, -3.886F, 1.0452F, 0.8576F, 7.772F, new CubeDeformation(0.0F))
		.texOffs(463, 29).addBox(-1.0728F, -0.1186F, -1.876F, 1.3802F, 2.1976F, 3.752F, new CubeDeformation(0.0F))
		.texOffs(456, 30).addBox(-9.6926F, -0.1186F, -0.876F, 9.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.2738F, 22.6707F, -3.62F, 1.5708F, -1.1781F, -1.5708F));

		// Rim pieces set at quarter and half-turn angles around the wheel's own pivot; they turn
		// with the wheel part because they are its children.
		wheel.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(463, 29).addBox(-0.8215F, -0.4288F, -4.8099F, 0.8777F, 0.8576F, 7.772F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0563F, 0.0F, 1.5708F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(463, 29).addBox(-1.0437F, -0.8576F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, 4.7063F, 1.5708F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(463, 29).addBox(-0.6357F, -3.1428F, 0.4578F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, -0.7854F, 0.0F, 3.1416F));

		wheel.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(463, 29).addBox(-0.7607F, -1.8986F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.0F, 0.0F, 3.1416F));

		wheel.addOrReplaceChild("cube_r49", CubeListBuilder.create().texOffs(463, 29).addBox(-1.0437F, -1.0184F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, -3.688F, 1.5708F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r50", CubeListBuilder.create().texOffs(463, 29).addBox(-0.6357F, -3.1428F, -3.513F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.7854F, 0.0F, 3.1416F));

		wheel.addOrReplaceChild("cube_r51", CubeListBuilder.create().texOffs(463, 29).addBox(-0.9187F, -0.3651F, -3.1993F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -3.6473F, -2.1859F, 0.7854F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r52", CubeListBuilder.create().texOffs(463, 29).addBox(-0.9187F, -0.3651F, -3.9295F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -0.7668F, 5.0664F, -0.7854F, 0.0F, 0.0F));

		// Anemometer is a root part placed at y −19.5, the value the deploy switch shifts;
		// setupAnim also writes its yRot heading.
		PartDefinition anemometer = partdefinition.addOrReplaceChild("anemometer", CubeListBuilder.create().texOffs(491, 185).addBox(-0.6F, -0.5F, -1.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
		.texOffs(455, 191).addBox(-0.6F, -0.5F, -2.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(466, 155).addBox(-0.6F, -1.5F, 2.5F, 0.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(429, 173).addBox(0.4F, -1.5F, 2.5F, 0.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.4F, -19.5F, 25.5F));

		// The blades child spins about Z through setupAnim. Its pivot is offset −2.5 on Z, so the
		// blades turn around the front of the anemometer body rather than its centre.
		anemometer.addOrReplaceChild("blades", CubeListBuilder.create().texOffs(496, 164).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.1F, 0.0F, -2.5F));

		// Empty group at (0, 6.1095, −43.0044). It has no boxes of its own and only carries the
		// light children, so moving light.y moves them all.
		PartDefinition light = partdefinition.addOrReplaceChild("light", CubeListBuilder.create(), PartPose.offset(0.0F, 6.1095F, -43.0044F));

		light.addOrReplaceChild("cube_r53", CubeListBuilder.create().texOffs(330, 292).addBox(-5.0F, -1.0F, -3.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(136, 327).addBox(-1.0F, -1.0F, -3.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, -2.0F, -0.4229F, 1.5708F, 0.2618F, 0.0F));

		light.addOrReplaceChild("cube_r54", CubeListBuilder.create().texOffs(309, 261).addBox(-2.0F, -1.0F, -3.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(319, 223).addBox(2.0F, -1.0F, -3.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, -2.0F, -0.4229F, 1.5708F, -0.2618F, 0.0F));

		// The offset (0, 17.8905, 43.0044) plus light's offset gives (0, 24, 0). With the
		// children's −19.8905 and −43.4273, each turn-signal pivot ends at y 4.1095, z −43.4273,
		// the same place as the light cubes' pivots (6.1095 − 2 and −43.0044 − 0.4229).
		PartDefinition turnsignals = light.addOrReplaceChild("turnsignals", CubeListBuilder.create(), PartPose.offset(0.0F, 17.8905F, 43.0044F));

		turnsignals.addOrReplaceChild("cube_r55", CubeListBuilder.create().texOffs(110, 316).addBox(-7.0F, -1.0F, -3.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, -19.8905F, -43.4273F, 1.5708F, 0.2618F, 0.0F));

		turnsignals.addOrReplaceChild("cube_r56", CubeListBuilder.create().texOffs(110, 320).addBox(6.0F, -1.0F, -3.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, -19.8905F, -43.4273F, 1.5708F, -0.2618F, 0.0F));

		// Wheels on the negative-X side use mirror() and a positive Z tilt, while wheel5 and
		// wheel3 on the positive-X side use unmirrored boxes, mirrored coordinates and the
		// opposite tilt. The two sides are laid out as reflections of each other.
		PartDefinition wheel6 = partdefinition.addOrReplaceChild("wheel6", CubeListBuilder.create().texOffs(423, 427).mirror().addBox(-2.405F, -7.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-11.9963F, 16.79F, -29.512F, 0.0F, 0.0F, 0.0436F));

		wheel6.addOrReplaceChild("cube_r57", CubeListBuilder.create().texOffs(470, 486).mirror().addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.1213F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r58", CubeListBuilder.create().texOffs(422, 421).mirror().addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -3.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r59", CubeListBuilder.create().texOffs(418, 425).mirror().addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -3.0437F, -5.488F, 1.5708F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r60", CubeListBuilder.create().texOffs(420, 423).mirror().addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -3.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r61", CubeListBuilder.create().texOffs(414, 417).mirror().addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.76F, 5.5659F, 0.0165F, 0.7854F, 0.0F, -3.1416F));

		wheel6.addOrReplaceChild("cube_r62", CubeListBuilder.create().texOffs(416, 421).mirror().addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.76F, 5.5659F, 0.0165F, 0.0F, 0.0F, -3.1416F));

		wheel6.addOrReplaceChild("cube_r63", CubeListBuilder.create().texOffs(418, 425).mirror().addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.76F, 5.5659F, 0.0165F, -0.7854F, 0.0F, -3.1416F));

		wheel6.addOrReplaceChild("cube_r64", CubeListBuilder.create().texOffs(421, 422).mirror().addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -5.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r65", CubeListBuilder.create().texOffs(418, 426).mirror().addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -1.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// Same geometry as wheel6 at z 24.488 instead of −29.512. It only spins in setupAnim and
		// is never steered.
		PartDefinition wheel4 = partdefinition.addOrReplaceChild("wheel4", CubeListBuilder.create().texOffs(423, 427).mirror().addBox(-2.405F, -7.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-11.9963F, 16.79F, 24.488F, 0.0F, 0.0F, 0.0436F));

		wheel4.addOrReplaceChild("cube_r66", CubeListBuilder.create().texOffs(470, 486).mirror().addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.1213F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r67", CubeListBuilder.create().texOffs(422, 421).mirror().addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -3.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r68", CubeListBuilder.create().texOffs(418, 425).mirror().addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -3.0437F, -5.488F, 1.5708F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r69", CubeListBuilder.create().texOffs(420, 423).mirror().addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -3.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r70", CubeListBuilder.create().texOffs(414, 417).mirror().addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.76F, 5.5659F, 0.0165F, 0.7854F, 0.0F, -3.1416F));

		wheel4.addOrReplaceChild("cube_r71", CubeListBuilder.create().texOffs(416, 421).mirror().addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.76F, 5.5659F, 0.0165F, 0.0F, 0.0F, -3.1416F));

		wheel4.addOrReplaceChild("cube_r72", CubeListBuilder.create().texOffs(418, 425).mirror().addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.76F, 5.5659F, 0.0165F, -0.7854F, 0.0F, -3.1416F));

		wheel4.addOrReplaceChild("cube_r73", CubeListBuilder.create().texOffs(421, 422).mirror().addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -5.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r74", CubeListBuilder.create().texOffs(418, 426).mirror().addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.52F, -1.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// Positive-X counterpart of wheel6 at the same Z, so setupAnim gives it the same steering
		// yaw as wheel6.
		PartDefinition wheel5 = partdefinition.addOrReplaceChild("wheel5", CubeListBuilder.create().texOffs(423, 427).addBox(-2.405F, -7.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.9963F, 16.79F, -29.512F, 0.0F, 0.0F, -0.0436F));

		wheel5.addOrReplaceChild("cube_r75", CubeListBuilder.create().texOffs(470, 486).addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.1213F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r76", CubeListBuilder.create().texOffs(422, 421).addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -3.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r77", CubeListBuilder.create().texOffs(418, 425).addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -3.0437F, -5.488F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r78", CubeListBuilder.create().texOffs(420, 423).addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -3.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r79", CubeListBuilder.create().texOffs(414, 417).addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.76F, 5.5659F, 0.0165F, 0.7854F, 0.0F, 3.1416F));

		wheel5.addOrReplaceChild("cube_r80", CubeListBuilder.create().texOffs(416, 421).addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.76F, 5.5659F, 0.0165F, 0.0F, 0.0F, 3.1416F));

		wheel5.addOrReplaceChild("cube_r81", CubeListBuilder.create().texOffs(418, 425).addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.76F, 5.5659F, 0.0165F, -0.7854F, 0.0F, 3.1416F));

		wheel5.addOrReplaceChild("cube_r82", CubeListBuilder.create().texOffs(421, 422).addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -5.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r83", CubeListBuilder.create().texOffs(418, 426).addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -1.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// The two seats are identical apart from X (−5.5 and 5.5) and share the rest height 5.7762
		// that the deploy switch shifts.
		PartDefinition frontseat = partdefinition.addOrReplaceChild("frontseat", CubeListBuilder.create().texOffs(442, 23).addBox(-6.5F, 1.6258F, -10.8677F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(442, 23).addBox(-4.5F, 5.6258F, -8.8677F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.5F, 5.7762F, -1.0644F));

		frontseat.addOrReplaceChild("cube_r84", CubeListBuilder.create().texOffs(442, 23).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

		frontseat.addOrReplaceChild("cube_r85", CubeListBuilder.create().texOffs(442, 23).addBox(-14.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

		PartDefinition frontseat2 = partdefinition.addOrReplaceChild("frontseat2", CubeListBuilder.create().texOffs(442, 23).addBox(-6.5F, 1.6258F, -10.8677F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(442, 23).addBox(-4.5F, 5.6258F, -8.8677F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(5.5F, 5.7762F, -1.0644F));

		frontseat2.addOrReplaceChild("cube_r86", CubeListBuilder.create().texOffs(442, 23).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

		frontseat2.addOrReplaceChild("cube_r87", CubeListBuilder.create().texOffs(442, 23).addBox(-14.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

		// Last wheel, the positive-X counterpart of wheel4; like wheel4 it only spins.
		PartDefinition wheel3 = partdefinition.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(423, 427).addBox(-2.405F, -7.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.9963F, 16.79F, 24.488F, 0.0F, 0.0F, -0.0436F));

		wheel3.addOrReplaceChild("cube_r88", CubeListBuilder.create().texOffs(470, 486).addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.1213F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r89", CubeListBuilder.create().texOffs(422, 421).addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -3.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r90", CubeListBuilder.create().texOffs(418, 425).addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -3.0437F, -5.488F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r91", CubeListBuilder.create().texOffs(420, 423).addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -3.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r92", CubeListBuilder.create().texOffs(414, 417).addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.76F, 5.5659F, 0.0165F, 0.7854F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r93", CubeListBuilder.create().texOffs(416, 421).addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.76F, 5.5659F, 0.0165F, 0.0F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r94", CubeListBuilder.create().texOffs(418, 425).addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.76F, 5.5659F, 0.0165F, -0.7854F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r95", CubeListBuilder.create().texOffs(421, 422).addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -5.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r96", CubeListBuilder.create().texOffs(418, 426).addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.52F, -1.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// Texture size passed here must match the texture sheet the boxes' texOffs were laid out
		// on.
		return LayerDefinition.create(meshdefinition, 512, 512);
	}

	/**
	 * Draws each root part with the pose left by setupAnim. Children such as the steering wheel,
	 * blades and turn signals are drawn through their parents and need no separate call.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Every part gets the same light, overlay and colour, so a tint passed in applies to the
		// whole model.
		bone.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		anemometer.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		this.light.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		frontseat.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		frontseat2.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		this.wheel3.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		this.wheel5.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		wheel6.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
		wheel4.render(poseStack, vertexConsumer, packedLight, packedOverlay,color);
	}

	/**
	 * Draws a wheel rotated about a point offset from its pivot by centerX and centerY, in pixels.
	 * It moves to the pivot, then to that centre, rotates Z then Y then X, and moves back. The
	 * part's own pose is then zeroed so render does not apply it a second time.
	 */
	private void renderCenterCorrectedWheel(ModelPart wheel, PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color, float centerX, float centerY) {
		poseStack.pushPose();
		// Part positions are in pixels and the pose stack is in blocks, so every translation
		// divides by 16. For example, a pivot x of 11.9963 becomes about 0.75.
		poseStack.translate(wheel.x / 16.0F, wheel.y / 16.0F, wheel.z / 16.0F);
		poseStack.translate(centerX / 16.0F, centerY / 16.0F, 0.0F);
		// Zero angles are skipped, which leaves the matrix unchanged for axes the wheel does not
		// use.
		if (wheel.zRot != 0.0F) {
			poseStack.mulPose(Axis.ZP.rotation(wheel.zRot));
		}
		if (wheel.yRot != 0.0F) {
			poseStack.mulPose(Axis.YP.rotation(wheel.yRot));
		}
		if (wheel.xRot != 0.0F) {
			poseStack.mulPose(Axis.XP.rotation(wheel.xRot));
		}
		// Moving back by the same offset after rotating keeps the rotation centred on (centerX,
		// centerY) while the geometry stays where the pivot puts it.
		poseStack.translate(-centerX / 16.0F, -centerY / 16.0F, 0.0F);
		float oldX = wheel.x;
		float oldY = wheel.y;
		float oldZ = wheel.z;
		float oldXRot = wheel.xRot;
		float oldYRot = wheel.yRot;
		float oldZRot = wheel.zRot;
		// With position and rotation zeroed, render adds nothing of its own, so the only transform
		// used is the one built on the pose stack above.
		wheel.x = 0.0F;
		wheel.y = 0.0F;
		wheel.z = 0.0F;
		wheel.xRot = 0.0F;
		wheel.yRot = 0.0F;
		wheel.zRot = 0.0F;
		wheel.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		// Restores the saved pose so setupAnim and renderToBuffer still see the wheel's real
		// position and angles on later calls.
		wheel.x = oldX;
		wheel.y = oldY;
		wheel.z = oldZ;
		wheel.xRot = oldXRot;
		wheel.yRot = oldYRot;
		wheel.zRot = oldZRot;
		// Pops the pose pushed at the start, so the caller's pose stack is left as it was.
		poseStack.popPose();
	}

	/**
	 * Draws only the light group and its turn signals, with the colour fixed at −1 (all bits set,
	 * opaque white in packed ARGB). The caller can supply its own buffer and light value for that
	 * layer.
	 */
	public void renderLightParts(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay) {
		this.light.render(poseStack, vertexConsumer, packedLight, packedOverlay, -1);
	}
}
