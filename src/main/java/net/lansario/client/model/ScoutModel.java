/*
 * Defines the geometry of a multipart vehicle model for ScoutEntity, then poses and draws it each
 * frame. createBodyLayer builds a static mesh on a 512 by 512 texture, and the constructor fetches
 * the named parts back out of the baked root. setupAnim writes wheel spin, front-wheel steering,
 * the yyy pitch, blade spin and the anemometer heading into those parts, and renderToBuffer draws
 * them. setupAnim must run before renderToBuffer in a frame, because rendering only reads the
 * rotations it stored. The anemometer heading lives in an instance field between frames and is
 * eased toward the nearest tornado from a client-side cache, so every entity drawn through the
 * same model instance shares that one heading.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
import net.lansario.entity.ScoutEntity;
import net.lansario.entity.TornadoEntity;

/**
 * The type parameter accepts any Entity, but setupAnim changes part rotations only when the entity
 * is a ScoutEntity. For any other entity the parts keep whatever rotations they last held, and
 * renderToBuffer still draws them.
 */
public class ScoutModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Layer key built from namespace lansario, path scout and layer name main. It is public and
	 * static so that the code registering createBodyLayer and the code baking the root passed to
	 * the constructor can share one value.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("lansario", "scout"), "main");

	/**
	 * Root body part. The seat parts, yyy and every cube_r child added under bone in
	 * createBodyLayer are drawn by the single bone.render call in renderToBuffer, in bone's pose.
	 */
	private final ModelPart bone;
	/**
	 * The three seat parts are children of bone, so they move and draw with it. No shown code
	 * rotates them after construction.
	 */
	private final ModelPart frontseat;
	private final ModelPart frontseat3;
	private final ModelPart frontseat2;
	/**
	 * Child of bone whose xRot is rewritten in every setupAnim call for a ScoutEntity. Its yRot
	 * and zRot stay at the values from its PartPose.
	 */
	private final ModelPart yyy;
	/**
	 * The four wheel parts sit at the root rather than under bone, so bone.render never draws
	 * them; renderToBuffer draws each one through renderCenterCorrectedWheel. wheel3 and wheel6
	 * sit at z -38.0121 and also take the steering yaw, while wheel2 and wheel5 at z 19.488 only
	 * spin.
	 */
	private final ModelPart wheel3;
	private final ModelPart wheel2;
	/**
	 * Root-level part with no boxes of its own. Its geometry lives in its rotated child, and
	 * nothing in the shown code animates it.
	 */
	private final ModelPart light;
	/**
	 * Root-level part, so its yaw is independent of bone. updateAnemometerTracking writes
	 * anemometerYaw into its yRot.
	 */
	private final ModelPart anemometer;
	/**
	 * Child of anemometer, so its zRot spin is applied inside the anemometer's yaw.
	 */
	private final ModelPart blades;
	/**
	 * wheel5 and wheel6 are the negative-x counterparts of wheel2 and wheel3, built from mirrored
	 * boxes.
	 */
	private final ModelPart wheel5;
	private final ModelPart wheel6;

	/**
	 * Current anemometer heading in radians relative to the vehicle. It is kept between frames so
	 * each update moves it part of the way toward the target instead of snapping. It starts at 0,
	 * is never reset and is not wrapped, so after many turns it can lie outside minus pi to pi;
	 * only its value modulo a full turn affects the rotation.
	 */
	private float anemometerYaw = 0f;

	// Base pitch of the steering wheel part, captured at construction and used
	// as the reference for the per-frame steering rotation
	private final float rimBaseXRot;

	/**
	 * Fetches each part by the exact name used in createBodyLayer. A name that does not match
	 * makes getChild throw, so renaming a part needs both places changed together.
	 */
	public ScoutModel(ModelPart root) {
		// getChild searches only direct children, so the parts nested under bone and under
		// anemometer are read from those parents rather than from root.
		this.bone = root.getChild("bone");
		this.frontseat = bone.getChild("frontseat");
		this.frontseat3 = bone.getChild("frontseat3");
		this.frontseat2 = bone.getChild("frontseat2");
		this.yyy = bone.getChild("yyy");
		this.wheel3 = root.getChild("wheel3");
		this.wheel2 = root.getChild("wheel2");
		this.light = root.getChild("light");
		this.anemometer = root.getChild("anemometer");
		this.blades = anemometer.getChild("blades");
		this.wheel5 = root.getChild("wheel5");
		this.wheel6 = root.getChild("wheel6");
		// Must be read here, before any setupAnim call, because setupAnim overwrites yyy.xRot and
		// reading it later would capture an already steered value. With the PartPose pitch of
		// 1.5708 and a steering value of 0.2, setupAnim sets 1.7708; a steering value of 0
		// restores the built pose exactly, so the rotation never accumulates across frames.
		this.rimBaseXRot = yyy.xRot;
	}

	/**
	 * Builds the mesh in model pixel units, where 16 units make one block and positive y points
	 * down. Each part's offset is relative to its parent's pivot, and addBox coordinates are
	 * relative to the part's own pivot. The cube_r children exist only to give boxes their own
	 * rotation and are never looked up, so they can be renamed freely, unlike the parts the
	 * constructor fetches.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// Parts added directly to this root definition become root children, which the constructor
		// reads with root.getChild.
		PartDefinition partdefinition = meshdefinition.getRoot();

		// mirror() flips the texture mapping of every box added after it until mirror(false) is
		// called. That is why each mirrored left-side box is followed by mirror(false); without
		// it, the right-side boxes added next would be flipped too.
		PartDefinition bone = partdefinition.addOrReplaceChild("bone",
				CubeListBuilder.create().texOffs(0, 0)
						.addBox(-15.0F, -30.0F, -20.0F, 30.0F, 2.0F, 46.0F, new CubeDeformation(0.0F))
						.texOffs(-4, 40)
						.addBox(14.25F, -30.0F, -28.0F, 1.0F, 12.0F, 54.0F, new CubeDeformation(0.0F))
						.texOffs(97, 105)
						.addBox(-15.0F, -18.1619F, 4.4685F, 30.0F, 6.0F, 22.0F, new CubeDeformation(0.0F))
						.texOffs(204, 74)
						.addBox(-15.0F, -30.0F, 19.0F, 30.0F, 8.0F, 7.0F, new CubeDeformation(0.0F))
						.texOffs(221, 413)
						.addBox(13.0F, -63.0F, -2.0F, 1.0F, 34.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(220, 432)
						.addBox(-14.0F, -53.0F, -2.0F, 1.0F, 24.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(211, 416)
						.addBox(-13.0F, -44.0F, -2.0F, 26.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(486, 87)
						.addBox(-15.0F, -55.0F, -3.0F, 3.0F, 0.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(461, 131)
						.addBox(-15.0F, -55.0F, -1.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(459, 123)
						.addBox(-15.0F, -55.0F, -3.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(489, 130)
						.addBox(-14.5F, -53.0F, -2.5F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(471, 121)
						.addBox(-12.0F, -55.0F, -3.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(476, 125)
						.addBox(-15.0F, -55.0F, -3.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
						.texOffs(431, 129)
						.addBox(-13.0F, -55.0F, -3.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
						.texOffs(465, 123)
						.addBox(-15.0F, -55.0F, 0.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
						.texOffs(454, 134)
						.addBox(-15.0F, -53.0F, -3.0F, 3.0F, 0.0F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(471, 124)
						.addBox(-12.0F, -55.0F, -1.0F, 0.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(446, 124)
						.addBox(-13.0F, -55.0F, 0.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
						.texOffs(47, 191).mirror()
						.addBox(-15.25F, -18.0F, -33.0F, 2.0F, 14.0F, 35.0F, new CubeDeformation(0.0F))
						.mirror(false).texOffs(47, 191)
						.addBox(13.25F, -18.0F, -33.0F, 2.0F, 14.0F, 35.0F, new CubeDeformation(0.0F))
						.texOffs(-4, 40).mirror()
						.addBox(-15.25F, -30.0F, -28.0F, 1.0F, 12.0F, 54.0F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offset(0.0F, 21.0F, 3.0F));

		// Tilts its boxes by 0.6981 radians, about 40 degrees, about x around the point (0, -27.5,
		// -23.75) in bone's space. The mirrored boxes at x -15 and the unmirrored ones at x 14 are
		// left and right copies of the same shapes.
		bone.addOrReplaceChild("cube_r1", CubeListBuilder.create()
				.texOffs(185, 237).mirror()
				.addBox(-15.0F, 4.0F, -14.5F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
				.mirror(false).texOffs(184, 236).mirror()
				.addBox(-15.0F, 3.0F, -14.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
				.mirror(false).texOffs(183, 235).mirror()
				.addBox(-15.0F, 2.0F, -14.5F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
				.mirror(false).texOffs(177, 229).mirror()
				.addBox(-15.0F, -1.0F, -14.5F, 1.0F, 3.0F, 14.0F, new CubeDeformation(0.0F))
				.mirror(false).texOffs(177, 229).mirror()
				.addBox(-15.0F, 5.0F, -14.5F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
				.mirror(false).texOffs(148, 244)
				.addBox(-15.0F, 7.0F, -18.5F, 8.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
				.texOffs(172, 244)
				.addBox(7.0F, 7.0F, -18.5F, 8.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
				.texOffs(149, 205)
				.addBox(-14.0F, -1.0F, -14.5F, 28.0F, 1.0F, 14.0F, new CubeDeformation(0.0F))
				.texOffs(186, 238)
				.addBox(14.0F, 5.0F, -14.5F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(185, 237)
				.addBox(14.0F, 4.0F, -14.5F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
				.texOffs(184, 236)
				.addBox(14.0F, 3.0F, -14.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
				.texOffs(183, 235)
				.addBox(14.0F, 2.0F, -14.5F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(177, 229)
				.addBox(14.0F, -1.0F, -14.5F, 1.0F, 3.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -27.5F, -23.75F, 0.6981F, 0.0F, 0.0F));

		// A pitch of -1.5708, minus a quarter turn, lays the boxes' y extent along z. With the
		// pivot at x 14.625, the two boxes land at bone x 14.5 to 16.5 and -16.5 to -14.5, one on
		// each side.
		bone.addOrReplaceChild("cube_r2",
				CubeListBuilder.create().texOffs(42, 225)
						.addBox(-0.125F, -2.5F, -6.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(42, 228)
						.addBox(-31.125F, -2.5F, -6.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(14.625F, -12.0563F, -28.8811F, -1.5708F, 0.0F, 0.0F));

		// cube_r3 and cube_r4 are a left-right pair: offsets of +17.625 and -17.625, yaws of
		// -0.3927 and +0.3927 radians, and box x ranges that mirror each other (-0.875 to 3.875
		// and -3.875 to 0.875).
		bone.addOrReplaceChild("cube_r3",
				CubeListBuilder.create().texOffs(26, 258)
						.addBox(-0.875F, -2.5F, -7.5F, 4.75F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(17.625F, -12.0563F, -28.8811F, -1.5708F, -0.3927F, 0.0F));

		bone.addOrReplaceChild("cube_r4",
				CubeListBuilder.create().texOffs(276, 96)
						.addBox(-3.875F, -2.5F, -7.5F, 4.75F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-17.625F, -12.0563F, -28.8811F, -1.5708F, 0.3927F, 0.0F));

		// With the pivot at x 11.5, the boxes start at 1.5 and -25.5, which places them at bone x
		// 13 and -14, the same x positions as the two upright boxes in bone's own list. Both are
		// tilted 0.7854 radians, 45 degrees.
		bone.addOrReplaceChild("cube_r5",
				CubeListBuilder.create().texOffs(210, 413)
						.addBox(1.5F, -9.5F, -0.5F, 1.0F, 20.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(203, 430)
						.addBox(-25.5F, -9.5F, -0.5F, 1.0F, 20.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(11.5F, -36.5F, 5.25F, 0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r6",
				CubeListBuilder.create().texOffs(395, 413)
						.addBox(4.0F, -5.0F, -0.5F, 11.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
						.texOffs(429, 392)
						.addBox(-15.0F, -5.0F, -0.5F, 11.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -4.7527F, 25.4031F, -3.098F, 0.0F, 0.0F));

		// cube_r7, cube_r8 and cube_r9 carry identical boxes at pitches of 0.4363, 0.2182 and
		// 0.6545, which are two, one and three steps of 0.2182, each at its own pivot.
		bone.addOrReplaceChild("cube_r7",
				CubeListBuilder.create().texOffs(176, 278)
						.addBox(-15.0F, -1.0F, -1.5F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(166, 278)
						.addBox(14.0F, -1.0F, -1.5F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(234, 200)
						.addBox(-15.0F, -1.0F, -1.5F, 30.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -28.5F, -21.75F, 0.4363F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r8",
				CubeListBuilder.create().texOffs(278, 74)
						.addBox(-15.0F, -1.0F, -1.5F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(152, 276)
						.addBox(14.0F, -1.0F, -1.5F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(232, 43)
						.addBox(-15.0F, -1.0F, -1.5F, 30.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -29.0F, -20.0F, 0.2182F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r9",
				CubeListBuilder.create().texOffs(238, 273)
						.addBox(-15.0F, -1.0F, -1.5F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(90, 134)
						.addBox(14.0F, -1.0F, -1.5F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(148, 238)
						.addBox(-15.0F, -1.0F, -1.5F, 30.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -27.75F, -23.25F, 0.6545F, 0.0F, 0.0F));

		// A half turn (3.1416) about x flips the box upside down and front to back around its
		// pivot.
		bone.addOrReplaceChild("cube_r10",
				CubeListBuilder.create().texOffs(194, 131)
						.addBox(-15.0F, -1.0F, -0.5F, 29.0F, 7.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.25F, -4.7527F, 32.6531F, 3.1416F, 0.0F, 0.0F));

		// From cube_r11 to cube_r16 the pitch rises in equal steps of 0.2182 radians, about 12.5
		// degrees (-2.8798, -2.6616, -2.4435, -2.2253, -2.0071, -1.789), while the pivots shift
		// slightly. The thin slats therefore lie edge to edge around a curve, and changing one
		// angle opens a gap or an overlap with its neighbours.
		bone.addOrReplaceChild("cube_r11",
				CubeListBuilder.create().texOffs(230, 169)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -5.0027F, 33.9031F, -2.8798F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r12",
				CubeListBuilder.create().texOffs(234, 152)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -5.2527F, 34.6531F, -2.6616F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r13",
				CubeListBuilder.create().texOffs(232, 35)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -5.5027F, 35.1531F, -2.4435F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r14",
				CubeListBuilder.create().texOffs(238, 0)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -6.0027F, 35.6531F, -2.2253F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r15",
				CubeListBuilder.create().texOffs(42, 237)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -6.5027F, 35.9031F, -2.0071F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r16",
				CubeListBuilder.create().texOffs(234, 193)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -7.2527F, 36.1531F, -1.789F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r17",
				CubeListBuilder.create().texOffs(150, 169)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -17.0027F, 33.9031F, -1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r18",
				CubeListBuilder.create().texOffs(66, 190)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -17.0027F, 36.1531F, -1.5708F, 0.0F, 0.0F));

		// cube_r19 to cube_r24 form a second curve with pitches -1.309, -1.0908, -0.8727, -0.6545,
		// -0.4363 and -0.2182, each 0.2182 apart, ending one step short of level.
		bone.addOrReplaceChild("cube_r19",
				CubeListBuilder.create().texOffs(230, 178)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -17.5027F, 35.9031F, -1.309F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r20",
				CubeListBuilder.create().texOffs(204, 100)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -18.2527F, 35.6531F, -1.0908F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r21",
				CubeListBuilder.create().texOffs(0, 134)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 11.0F, 13.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -27.9613F, 27.5468F, -0.8727F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r22",
				CubeListBuilder.create().texOffs(238, 13)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -28.4613F, 27.0468F, -0.6545F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r23",
				CubeListBuilder.create().texOffs(238, 7)
						.addBox(-15.0F, -1.0F, -1.0F, 30.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -28.5F, 27.0F, -0.4363F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r24",
				CubeListBuilder.create().texOffs(234, 186)
						.addBox(-15.0F, -1.0F, -1.0F, 30.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -28.75F, 26.5F, -0.2182F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r25",
				CubeListBuilder.create().texOffs(198, 128)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -17.9948F, -35.0465F, 1.3526F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r26",
				CubeListBuilder.create().texOffs(240, 19)
						.addBox(-15.0F, 0.5F, 4.5F, 30.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(234, 160)
						.addBox(-15.0F, -1.5F, 2.5F, 30.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(204, 60)
						.addBox(-15.0F, -3.5F, -5.5F, 30.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -12.0228F, -33.6277F, -0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r27",
				CubeListBuilder.create().texOffs(150, 152)
						.addBox(-15.0F, -3.0F, -13.5F, 30.0F, 5.0F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -15.9119F, -44.0315F, 0.7854F, 0.0F, 0.0F));

		// cube_r28 and cube_r29 use the same box with opposite 45 degree pitches (-0.7854 and
		// 0.7854) at different pivots.
		bone.addOrReplaceChild("cube_r28",
				CubeListBuilder.create().texOffs(204, 47)
						.addBox(-15.0F, -2.0F, -0.5F, 30.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -13.4119F, 21.9685F, -0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r29",
				CubeListBuilder.create().texOffs(198, 108)
						.addBox(-15.0F, -2.0F, -0.5F, 30.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -7.6619F, 5.9685F, 0.7854F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r30",
				CubeListBuilder.create().texOffs(150, 127)
						.addBox(-15.0F, 13.0F, -1.5F, 30.0F, 6.0F, 15.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -4.6619F, -11.0315F, 1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r31",
				CubeListBuilder.create().texOffs(108, 205)
						.addBox(-15.0F, -15.5F, -0.5F, 30.0F, 19.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -3.9571F, -0.5434F, 1.5272F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r32",
				CubeListBuilder.create().texOffs(0, 158)
						.addBox(-15.0F, -17.0F, -0.5F, 30.0F, 32.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -4.6619F, -13.0315F, 1.5708F, 0.0F, 0.0F));

		// cube_r32 and cube_r33 share a pivot and differ only by 0.0436 radians (1.6144 against
		// 1.5708), so the two panels fan slightly apart from one edge.
		bone.addOrReplaceChild("cube_r33",
				CubeListBuilder.create().texOffs(86, 152)
						.addBox(-15.0F, -17.0F, -0.5F, 30.0F, 36.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -4.6619F, -13.0315F, 1.6144F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r34",
				CubeListBuilder.create().texOffs(0, 225)
						.addBox(-5.0F, -19.0F, -8.5F, 10.0F, 22.0F, 11.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -12.9119F, 23.9685F, 1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r35",
				CubeListBuilder.create().texOffs(110, 237)
						.addBox(-5.0F, -19.0F, -7.5F, 10.0F, 22.0F, 8.0F, new CubeDeformation(0.0F))
						.texOffs(110, 141)
						.addBox(-15.0F, -1.0F, -9.5F, 30.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -12.9119F, -32.0315F, 1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r36",
				CubeListBuilder.create().texOffs(150, 189)
						.addBox(-15.0F, -1.0F, -9.5F, 30.0F, 4.0F, 12.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -12.9119F, -54.0315F, 1.5708F, 0.0F, 0.0F));

		// Offset x 16 with a box from x -31 to -1 puts this zero-depth box at bone x -15 to 15,
		// the same span as the surrounding 30-wide boxes.
		bone.addOrReplaceChild("cube_r37",
				CubeListBuilder.create().texOffs(447, 105)
						.addBox(-31.0F, -2.0F, -6.5F, 30.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(16.0F, -18.9119F, -56.0315F, 1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r38",
				CubeListBuilder.create().texOffs(430, 97)
						.addBox(-15.0F, -2.0F, -9.5F, 30.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -13.9119F, -56.0315F, 1.5708F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r39",
				CubeListBuilder.create().texOffs(152, 35)
						.addBox(-15.0F, -1.0F, -9.5F, 30.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -12.9119F, -56.0315F, 1.5708F, 0.0F, 0.0F));

		// cube_r40 to cube_r44 form a similar curve near z -55, with pitches 1.2654, 1.0472,
		// 0.829, 0.6109 and 0.3927 falling by 0.2182 per step, before cube_r45 at 0.1745.
		bone.addOrReplaceChild("cube_r40",
				CubeListBuilder.create().texOffs(240, 32)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -13.4119F, -55.7815F, 1.2654F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r41",
				CubeListBuilder.create().texOffs(240, 29)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -13.9119F, -55.5315F, 1.0472F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r42",
				CubeListBuilder.create().texOffs(240, 26)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -14.4119F, -55.0315F, 0.829F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r43",
				CubeListBuilder.create().texOffs(240, 23)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -14.9119F, -54.5315F, 0.6109F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r44",
				CubeListBuilder.create().texOffs(234, 166)
						.addBox(-15.0F, -1.0F, -0.5F, 30.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -15.1619F, -54.0315F, 0.3927F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r45",
				CubeListBuilder.create().texOffs(0, 108)
						.addBox(-15.0F, -1.0F, -18.5F, 30.0F, 6.0F, 20.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -18.4612F, -35.8202F, 0.1745F, 0.0F, 0.0F));

		// Because frontseat is a child of bone, its offset (6.5, -13.2238, -17.0644) is measured
		// from bone's pivot, and cube_r46 and cube_r47 are placed relative to it. frontseat2
		// repeats the same boxes and child poses at x -6.5. frontseat3 doubles or widens the
		// widths (26 for 13, 22 for 9, 20 for 7) and sits 16 units further toward +z.
		PartDefinition frontseat = bone.addOrReplaceChild("frontseat",
				CubeListBuilder.create().texOffs(406, 400)
						.addBox(-6.5F, 1.6258F, -10.8677F, 13.0F, 4.0F, 13.0F,
								new CubeDeformation(0.0F))
						.texOffs(406, 400)
						.addBox(-4.5F, 5.6258F, -8.8677F, 9.0F, 4.0F, 9.0F,
								new CubeDeformation(0.0F)),
				PartPose.offset(6.5F, -13.2238F, -17.0644F));

		frontseat.addOrReplaceChild("cube_r46",
				CubeListBuilder.create().texOffs(406, 400)
						.addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

		frontseat.addOrReplaceChild("cube_r47",
				CubeListBuilder.create().texOffs(406, 400)
						.addBox(-14.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

		PartDefinition frontseat3 = bone.addOrReplaceChild("frontseat3",
				CubeListBuilder.create().texOffs(393, 400)
						.addBox(-6.5F, 1.6258F, -10.8677F, 26.0F, 4.0F, 13.0F,
								new CubeDeformation(0.0F))
						.texOffs(393, 400)
						.addBox(-4.5F, 5.6258F, -8.8677F, 22.0F, 4.0F, 9.0F,
								new CubeDeformation(0.0F)),
				PartPose.offset(-6.5F, -13.2238F, -1.0644F));

		frontseat3.addOrReplaceChild("cube_r48",
				CubeListBuilder.create().texOffs(393, 400)
						.addBox(-11.0F, -1.0F, 4.5F, 20.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

		frontseat3.addOrReplaceChild("cube_r49",
				CubeListBuilder.create().texOffs(393, 400)
						.addBox(-14.0F, -2.0F, -6.5F, 26.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

		PartDefinition frontseat2 = bone.addOrReplaceChild("frontseat2",
				CubeListBuilder.create().texOffs(406, 400)
						.addBox(-6.5F, 1.6258F, -10.8677F, 13.0F, 4.0F, 13.0F,
								new CubeDeformation(0.0F))
						.texOffs(406, 400)
						.addBox(-4.5F, 5.6258F, -8.8677F, 9.0F, 4.0F, 9.0F,
								new CubeDeformation(0.0F)),
				PartPose.offset(-6.5F, -13.2238F, -17.0644F));

		frontseat2.addOrReplaceChild("cube_r50",
				CubeListBuilder.create().texOffs(406, 400)
						.addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

		frontseat2.addOrReplaceChild("cube_r51",
				CubeListBuilder.create().texOffs(406, 400)
						.addBox(-14.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(7.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

		// The pose rotates (1.5708, -1.1781, -1.5708). The constructor reads only the first value
		// into rimBaseXRot, and setupAnim rewrites only xRot, so the other two angles stay fixed
		// while the pitch changes. The children cube_r52 to cube_r59 take their poses relative to
		// yyy and turn with it.
		PartDefinition yyy = bone.addOrReplaceChild("yyy",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-1.0303F, -3.8036F, -2.546F, 1.2952F, 0.8576F, 5.092F,
								new CubeDeformation(0.0F))
						.texOffs(423, 395)
						.addBox(-0.9053F, 0.5514F, -3.886F, 1.0452F, 0.8576F, 7.772F,
								new CubeDeformation(0.0F))
						.texOffs(423, 395)
						.addBox(-1.0728F, -0.1186F, -1.876F, 1.3802F, 2.1976F, 3.752F,
								new CubeDeformation(0.0F))
						.texOffs(412, 396)
						.addBox(-13.6926F, -0.1186F, -0.876F, 13.0F, 2.1976F, 2.0F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(6.75F, -19.3827F, -24.9956F, 1.5708F, -1.1781F, -1.5708F));

		yyy.addOrReplaceChild("cube_r52",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-0.8215F, -0.4288F, -4.8099F, 0.8777F, 0.8576F, 7.772F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, 0.0563F, 0.0F, 1.5708F, 0.0F, 0.0F));

		yyy.addOrReplaceChild("cube_r53",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-1.0437F, -0.8576F, -5.5067F, 1.2952F, 0.8576F, 5.092F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0134F, -2.0579F, 4.7064F, 1.5708F, 0.0F, 0.0F));

		yyy.addOrReplaceChild("cube_r54",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-0.6357F, -3.1428F, 0.4578F, 1.0452F, 0.8576F, 3.0552F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, -0.7854F, 0.0F, 3.1416F));

		yyy.addOrReplaceChild("cube_r55",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-0.7607F, -1.8986F, -2.546F, 1.2952F, 0.8576F, 5.092F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.0F, 0.0F, 3.1416F));

		yyy.addOrReplaceChild("cube_r56",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-1.0437F, -1.0184F, -5.5067F, 1.2952F, 0.8576F, 5.092F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0134F, -2.0579F, -3.688F, 1.5708F, 0.0F, 0.0F));

		yyy.addOrReplaceChild("cube_r57",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-0.6357F, -3.1428F, -3.513F, 1.0452F, 0.8576F, 3.0552F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.7854F, 0.0F, 3.1416F));

		yyy.addOrReplaceChild("cube_r58",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-0.9187F, -0.3651F, -3.1993F, 1.0452F, 0.8576F, 3.0552F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0134F, -3.6473F, -2.1859F, 0.7854F, 0.0F, 0.0F));

		yyy.addOrReplaceChild("cube_r59",
				CubeListBuilder.create().texOffs(423, 395)
						.addBox(-0.9187F, -0.3651F, -3.9295F, 1.0452F, 0.8576F, 3.0552F,
								new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0134F, -0.7668F, 5.0664F, -0.7854F, 0.0F, 0.0F));

		// The zRot of -0.0436 radians, about -2.5 degrees, appears as +0.0436 on wheel5 and
		// wheel6. renderCenterCorrectedWheel applies this tilt at the shifted pivot together with
		// the spin and steering. The child poses are relative to the wheel pivot, so they turn
		// with it.
		PartDefinition wheel3 = partdefinition.addOrReplaceChild("wheel3",
				CubeListBuilder.create().texOffs(400, 399)
						.addBox(-2.405F, -9.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(11.9963F, 18.79F, -38.0121F, 0.0F, 0.0F, -0.0436F));

		wheel3.addOrReplaceChild("cube_r60",
				CubeListBuilder.create().texOffs(211, 442)
						.addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -1.8787F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r61",
				CubeListBuilder.create().texOffs(409, 397)
						.addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -5.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r62",
				CubeListBuilder.create().texOffs(398, 391)
						.addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -5.0437F, -5.4879F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r63",
				CubeListBuilder.create().texOffs(414, 390)
						.addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -5.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r64",
				CubeListBuilder.create().texOffs(441, 397)
						.addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.76F, 3.5659F, 0.0165F, 0.7854F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r65",
				CubeListBuilder.create().texOffs(412, 393)
						.addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.76F, 3.5659F, 0.0165F, 0.0F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r66",
				CubeListBuilder.create().texOffs(419, 395)
						.addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.76F, 3.5659F, 0.0165F, -0.7854F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r67",
				CubeListBuilder.create().texOffs(420, 397)
						.addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -7.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r68",
				CubeListBuilder.create().texOffs(426, 397)
						.addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -3.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// wheel2 repeats wheel3's boxes and child poses at z 19.488 instead of -38.0121, a spacing
		// of 57.5001 units. A change to one wheel's geometry needs the same edit in its three
		// copies.
		PartDefinition wheel2 = partdefinition.addOrReplaceChild("wheel2",
				CubeListBuilder.create().texOffs(400, 399)
						.addBox(-2.405F, -9.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(11.9963F, 18.79F, 19.488F, 0.0F, 0.0F, -0.0436F));

		wheel2.addOrReplaceChild("cube_r69",
				CubeListBuilder.create().texOffs(211, 442)
						.addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -1.8787F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r70",
				CubeListBuilder.create().texOffs(409, 397)
						.addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -5.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r71",
				CubeListBuilder.create().texOffs(398, 391)
						.addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -5.0437F, -5.488F, 1.5708F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r72",
				CubeListBuilder.create().texOffs(414, 390)
						.addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -5.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r73",
				CubeListBuilder.create().texOffs(441, 397)
						.addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.76F, 3.5659F, 0.0165F, 0.7854F, 0.0F, 3.1416F));

		wheel2.addOrReplaceChild("cube_r74",
				CubeListBuilder.create().texOffs(412, 393)
						.addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.76F, 3.5659F, 0.0165F, 0.0F, 0.0F, 3.1416F));

		wheel2.addOrReplaceChild("cube_r75",
				CubeListBuilder.create().texOffs(419, 395)
						.addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.76F, 3.5659F, 0.0165F, -0.7854F, 0.0F, 3.1416F));

		wheel2.addOrReplaceChild("cube_r76",
				CubeListBuilder.create().texOffs(420, 397)
						.addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -7.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r77",
				CubeListBuilder.create().texOffs(426, 397)
						.addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.52F, -3.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// light has no boxes of its own and is offset (0, 22, 0) from the root. cube_r78 supplies
		// its two 8-wide boxes at x -15 and x 7, turned a quarter turn about x.
		PartDefinition light = partdefinition.addOrReplaceChild("light", CubeListBuilder.create(),
				PartPose.offset(0.0F, 22.0F, 0.0F));

		light.addOrReplaceChild("cube_r78",
				CubeListBuilder.create().texOffs(454, 33)
						.addBox(-15.0F, -2.0F, -10.5F, 8.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
						.texOffs(462, 18)
						.addBox(7.0F, -2.0F, -10.5F, 8.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.0F, -19.9119F, -53.0315F, 1.5708F, 0.0F, 0.0F));

		// Attached to the root at (13.5, -42.5, 1.5), not to bone. Its main box is centred on the
		// pivot in x and y, so changing yRot turns it in place.
		PartDefinition anemometer = partdefinition.addOrReplaceChild("anemometer",
				CubeListBuilder.create().texOffs(25, 429)
						.addBox(-0.5F, -0.5F, -1.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
						.texOffs(43, 439)
						.addBox(0.5F, -1.5F, 3.5F, 0.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(39, 444)
						.addBox(-0.5F, -1.5F, 3.5F, 0.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
						.texOffs(52, 432)
						.addBox(-0.5F, -0.5F, -2.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.offset(13.5F, -42.5F, 1.5F));

		// A 3 by 3 box with zero depth, centred on a pivot 2.5 units toward -z from the anemometer
		// pivot. Changing its zRot therefore turns it in place within its own plane.
		anemometer.addOrReplaceChild("blades",
				CubeListBuilder.create().texOffs(32, 464)
						.addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, -2.5F));

		// Mirrored copy of wheel2. The boxes use mirror() for flipped texture mapping, and each
		// child shifts its box x range and negates its offset x so the geometry reflects across x
		// = 0. For example, cube_r80 spans x 0 to 3.04 about pivot x -1.52, where wheel2's
		// cube_r70 spans -3.04 to 0 about pivot x 1.52.
		PartDefinition wheel5 = partdefinition.addOrReplaceChild("wheel5",
				CubeListBuilder.create().texOffs(400, 399).mirror()
						.addBox(-2.405F, -9.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-11.9963F, 18.79F, 19.488F, 0.0F, 0.0F, 0.0436F));

		wheel5.addOrReplaceChild("cube_r79",
				CubeListBuilder.create().texOffs(211, 442).mirror()
						.addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(0.0F, -1.8787F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r80",
				CubeListBuilder.create().texOffs(409, 397).mirror()
						.addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -5.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r81",
				CubeListBuilder.create().texOffs(398, 391).mirror()
						.addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -5.0437F, -5.488F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r82",
				CubeListBuilder.create().texOffs(414, 390).mirror()
						.addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -5.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r83",
				CubeListBuilder.create().texOffs(441, 397).mirror()
						.addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-0.76F, 3.5659F, 0.0165F, 0.7854F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r84",
				CubeListBuilder.create().texOffs(412, 393).mirror()
						.addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-0.76F, 3.5659F, 0.0165F, 0.0F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r85",
				CubeListBuilder.create().texOffs(419, 395).mirror()
						.addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-0.76F, 3.5659F, 0.0165F, -0.7854F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r86",
				CubeListBuilder.create().texOffs(420, 397).mirror()
						.addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -7.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r87",
				CubeListBuilder.create().texOffs(426, 397).mirror()
						.addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -3.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// wheel6 mirrors wheel3 in the same way and therefore also receives the steering yaw.
		PartDefinition wheel6 = partdefinition.addOrReplaceChild("wheel6",
				CubeListBuilder.create().texOffs(400, 399).mirror()
						.addBox(-2.405F, -9.0281F, -3.7835F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-11.9963F, 18.79F, -38.0121F, 0.0F, 0.0F, 0.0436F));

		wheel6.addOrReplaceChild("cube_r88",
				CubeListBuilder.create().texOffs(211, 442).mirror()
						.addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(0.0F, -1.8787F, 0.1359F, 0.7854F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r89",
				CubeListBuilder.create().texOffs(409, 397).mirror()
						.addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -5.0437F, 5.5209F, 1.5708F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r90",
				CubeListBuilder.create().texOffs(398, 391).mirror()
						.addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -5.0437F, -5.4879F, 1.5708F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r91",
				CubeListBuilder.create().texOffs(414, 390).mirror()
						.addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -5.0437F, 7.0409F, 1.5708F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r92",
				CubeListBuilder.create().texOffs(441, 397).mirror()
						.addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-0.76F, 3.5659F, 0.0165F, 0.7854F, 0.0F, -3.1416F));

		wheel6.addOrReplaceChild("cube_r93",
				CubeListBuilder.create().texOffs(412, 393).mirror()
						.addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-0.76F, 3.5659F, 0.0165F, 0.0F, 0.0F, -3.1416F));

		wheel6.addOrReplaceChild("cube_r94",
				CubeListBuilder.create().texOffs(419, 395).mirror()
						.addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-0.76F, 3.5659F, 0.0165F, -0.7854F, 0.0F, -3.1416F));

		wheel6.addOrReplaceChild("cube_r95",
				CubeListBuilder.create().texOffs(420, 397).mirror()
						.addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -7.4159F, -3.2461F, 0.7854F, 0.0F, 0.0F));

		wheel6.addOrReplaceChild("cube_r96",
				CubeListBuilder.create().texOffs(426, 397).mirror()
						.addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F))
						.mirror(false),
				PartPose.offsetAndRotation(-1.52F, -3.1167F, 7.5783F, -0.7854F, 0.0F, 0.0F));

		// The 512 by 512 size sets how texOffs values map onto the texture, so it has to match the
		// image the model is drawn with.
		return LayerDefinition.create(meshdefinition, 512, 512);
	}

	/**
	 * Ignores limbSwing, limbSwingAmount, netHeadYaw and headPitch, and derives the frame's
	 * position between ticks from ageInTicks to interpolate wheel spin and steering. The blades
	 * get zRot = ageInTicks * 0.5, half a radian per tick, which is 10 radians per second at 20
	 * ticks per second. Because this is set from time rather than added each frame, the spin does
	 * not depend on frame rate. yyy.xRot is always rebuilt from rimBaseXRot plus the steering
	 * value, never added to.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// The pattern binds scout for the interpolation fields. Non-Scout entities get no pose
		// changes at all, including no anemometer update.
		if (entity instanceof ScoutEntity scout) {
			// ageInTicks carries the partial tick as its fraction, so dropping the whole part
			// recovers it: 105.25 gives 0.25.
			float partialTicks = ageInTicks - (int) ageInTicks;
			// Linear interpolation between the last tick and this one: prevWheelRotation 30 and
			// wheelRotation 40 at partial 0.25 give 32.5.
			float rotation = scout.prevWheelRotation
					+ (scout.wheelRotation - scout.prevWheelRotation) * partialTicks;
			// The interpolated value is treated as degrees, converted to radians, scaled by 20 and
			// negated: 32.5 becomes -32.5 * 0.017453 * 20 ≈ -11.34 radians. All four wheels get
			// the same pitch, so they spin in step.
			float wheelX = -rotation * (float) (Math.PI / 180.0) * 20.0F;
			wheel2.xRot = wheelX;
			wheel3.xRot = wheelX;
			wheel5.xRot = wheelX;
			wheel6.xRot = wheelX;

			// Front wheels steering: Y-axis rotation, same for both wheels
			float steerAngle = AnimationHelper.steerRadians(scout, partialTicks);
			// Only wheel3 and wheel6 receive steerAngle, and both get the same value.
			// renderCenterCorrectedWheel applies this yaw between the fixed tilt and the spin
			// pitch, so the wheel turns about its shifted pivot while it keeps spinning.
			wheel3.yRot = steerAngle;
			wheel6.yRot = steerAngle;

			// Steering wheel rotation on top of its base pitch
			yyy.xRot = rimBaseXRot + AnimationHelper.steeringWheelRadians(scout, partialTicks);

			// Blades spin
			this.blades.zRot = ageInTicks * 0.5F;
			// Runs after the other parts are posed. It reads the client level and player as well
			// as the entity.
			updateAnemometerTracking(entity, ageInTicks);
		}
	}

	/**
	 * Picks the tornado nearest to the vehicle from the cached list and eases anemometerYaw a
	 * fixed fraction toward the heading that points at it, in the vehicle's own frame. When the
	 * list is empty, the heading stays unchanged but is still written to the part.
	 */
	private void updateAnemometerTracking(Entity vehicle, float ageInTicks) {
		// Without a client level or player there is nothing to pass to the cache query. The early
		// return also skips the final yRot write, so the part keeps its previous yaw.
		if (Minecraft.getInstance().level == null || Minecraft.getInstance().player == null) {
			return;
		}

		// Starting at Double.MAX_VALUE lets the first tornado always win the comparison; with no
		// tornadoes, closestTornado stays null.
		TornadoEntity closestTornado = null;
		double minDistance = Double.MAX_VALUE;

		for (TornadoEntity tornado : ClientWorldEvents.getCachedTornadoes(
				Minecraft.getInstance().level, Minecraft.getInstance().player)) {
			// Squared distance orders tornadoes the same way true distance does, without a square
			// root. The strict < keeps the earlier of two equally distant tornadoes.
			double distance = vehicle.distanceToSqr(tornado);
			if (distance < minDistance) {
				minDistance = distance;
				closestTornado = tornado;
			}
		}

		if (closestTornado != null) {
			double dx = closestTornado.getX() - vehicle.getX();
			double dz = closestTornado.getZ() - vehicle.getZ();

			// atan2(dz, dx) gives the horizontal world direction to the tornado; a quarter turn is
			// added, and the vehicle's yaw, converted to radians, is subtracted. A tornado
			// straight along +z (dx 0, dz 10) gives pi/2 + pi/2 = pi, and with the vehicle at a
			// yaw of 90 degrees the target becomes pi - pi/2 = pi/2.
			float targetAngle = (float) Math.atan2(dz, dx) + (float) Math.PI / 2F;
			targetAngle -= vehicle.getYRot() * ((float) Math.PI / 180F);

			// Both angles are converted to degrees so Mth.wrapDegrees can fold their difference
			// into -180 to 180, making the heading take the shorter way round. A target of 170 and
			// a current heading of -170 differ by 340, which wraps to -20.
			float targetAngleDegrees = targetAngle * (180F / (float) Math.PI);
			float currentAngleDegrees = anemometerYaw * (180F / (float) Math.PI);

			float deltaAngle = Mth.wrapDegrees(targetAngleDegrees - currentAngleDegrees);

			// Each call closes 10% of the remaining gap, so a -20 degree gap moves the heading by
			// -2 degrees (about -0.0349 radians), and the approach slows near the target. The step
			// is per call, so turning speed follows how often the model is posed rather than game
			// ticks.
			float smoothing = 0.1F;
			anemometerYaw += deltaAngle * ((float) Math.PI / 180F) * smoothing;
		}

		// Written on every path past the level check, so with no tornado the part holds its last
		// heading.
		anemometer.yRot = anemometerYaw;
	}

	/**
	 * bone.render covers the seat children, yyy and the cube_r parts; light and anemometer render
	 * with their own poses, and blades render inside anemometer. The wheels bypass ModelPart's own
	 * pose handling and go through renderCenterCorrectedWheel, so their rotations turn about a
	 * shifted point.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
			int packedOverlay, int colour) {
		bone.render(poseStack, vertexConsumer, packedLight, packedOverlay, colour);
		light.render(poseStack, vertexConsumer, packedLight, packedOverlay, colour);
		anemometer.render(poseStack, vertexConsumer, packedLight, packedOverlay, colour);

		// Wheels use center-corrected rendering (rotate around a pivot 2px above their origin)
		renderCenterCorrectedWheel(wheel3, poseStack, vertexConsumer, packedLight, packedOverlay, colour, 0, -2);
		// All four wheels pass the same shift of (0, -2), so moving the turning point for one
		// wheel means passing different values in its call. The helper never shifts in z.
		renderCenterCorrectedWheel(wheel2, poseStack, vertexConsumer, packedLight, packedOverlay, colour, 0, -2);
		renderCenterCorrectedWheel(wheel5, poseStack, vertexConsumer, packedLight, packedOverlay, colour, 0, -2);
		renderCenterCorrectedWheel(wheel6, poseStack, vertexConsumer, packedLight, packedOverlay, colour, 0, -2);
	}

	/**
	 * Manually renders a wheel part, applying its rotation around a pivot point
	 * at (pivotX, pivotY) relative to the part's origin, scaled from pixel units
	 * to block units (/16).
	 */
	private void renderCenterCorrectedWheel(net.minecraft.client.model.geom.ModelPart wheel,
			PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int colour,
			float pivotX, float pivotY) {
		// Applies the wheel's offset, then its rotations about a point shifted by (pivotX, pivotY)
		// pixels, directly to the pose stack. It then renders the part with its offset and
		// rotations zeroed, because ModelPart.render would otherwise apply them a second time. For
		// wheel3, y 18.79 becomes 1.174375 blocks and a pivotY of -2 moves the turning point 0.125
		// blocks; the shift is undone after rotating, so only the turning point changes, not the
		// rest position.
		poseStack.pushPose();
		// 1. Translate to wheel's attachment point
		poseStack.translate(wheel.x / 16.0F, wheel.y / 16.0F, wheel.z / 16.0F);
		// 2. Translate from attachment to center pivot
		poseStack.translate(pivotX / 16.0F, pivotY / 16.0F, 0.0F);
		// 3. Apply rotations at the pivot (Z, then Y, then X)
		if (wheel.zRot != 0.0F) {
			// Zero angles are skipped only to save a matrix multiplication, since rotating by zero
			// leaves the pose unchanged. The calls run Z, Y, X, so a vertex is turned by the xRot
			// pitch from setupAnim first, then the yRot steering, then the fixed zRot tilt.
			poseStack.mulPose(Axis.ZP.rotation(wheel.zRot));
		}
		if (wheel.yRot != 0.0F) {
			poseStack.mulPose(Axis.YP.rotation(wheel.yRot));
		}
		if (wheel.xRot != 0.0F) {
			poseStack.mulPose(Axis.XP.rotation(wheel.xRot));
		}
		// 4. Translate back from the pivot
		poseStack.translate(-pivotX / 16.0F, -pivotY / 16.0F, 0.0F);
		// 5. Render with the part's own transform cleared (already in poseStack),
		// then restore it
		float oldX = wheel.x, oldY = wheel.y, oldZ = wheel.z;
		// The offsets come only from the baked PartPose and are never set again, so without this
		// save and restore the wheel would draw at the model origin in every later frame. The
		// rotations are restored so the values from setupAnim remain on the part.
		float oldXR = wheel.xRot, oldYR = wheel.yRot, oldZR = wheel.zRot;
		// Zeroing both offsets and rotations makes wheel.render add nothing of its own on top of
		// the transform built above.
		wheel.x = wheel.y = wheel.z = 0.0F;
		wheel.xRot = wheel.yRot = wheel.zRot = 0.0F;
		// Children such as the cube_r parts still apply their own poses inside this call, relative
		// to the prepared transform.
		wheel.render(poseStack, buffer, light, overlay, colour);
		// Every saved field is written back before popPose, and the order of these writes does not
		// matter.
		wheel.x = oldX;
		wheel.y = oldY;
		wheel.z = oldZ;
		wheel.xRot = oldXR;
		wheel.yRot = oldYR;
		wheel.zRot = oldZR;
		// Pops the frame pushed at the start, so the caller's pose is unchanged for the next
		// wheel.
		poseStack.popPose();
	}
}
