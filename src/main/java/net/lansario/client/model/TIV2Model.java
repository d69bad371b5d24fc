/*
 * Builds and poses the client model of the TIV2 vehicle. createBodyLayer assembles a part tree on
 * a 512 by 512 texture through eight buildLayer steps, which must run in order because each later
 * step looks up parts that an earlier one added. The constructor then resolves the baked parts by
 * those same names. setupAnim resets every part to its baked pose, plays a keyframe animation
 * chosen by the entity's deploy state, and then adds wheel spin, steering and a camera-relative
 * yaw on group10. applySteeringRim runs setupAnim and walks the pose stack down to the part named
 * wheel, and renderLightOnly draws the light part under group9's transform.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.TIV2Entity;

import org.joml.Vector3f;

/**
 * Builds and holds the model parts for the TIV2 vehicle.
 */
public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {
	/**
	 * Top of the baked part tree, returned by root(). HierarchicalModel renders from here and
	 * finds parts by name through it, which is how KeyframeAnimations.animate locates the bones
	 * named in TIV2Animations. Bones with no matching part are skipped, so renaming a part stops
	 * it animating without any error.
	 */
	private final ModelPart root;
	/**
	 * Parent of the main body cubes from buildLayer0 and of wheel, group14 and the three seat
	 * parts. Its baked offset of 24 on Y is part of every transform below it, including the one
	 * applySteeringRim builds on its way to wheel.
	 */
	private final ModelPart group;
	private final ModelPart group14;
	private final ModelPart group15;
	private final ModelPart group17;
	private final ModelPart group16;
	/**
	 * The part named wheel under group, separate from the numbered wheel parts hanging off root.
	 * setupAnim adds the steering-wheel angle to its xRot, and applySteeringRim leaves the pose
	 * stack in its frame. Its baked pose is zero, so its placement comes from group and from
	 * animation.
	 */
	private final ModelPart wheel;
	private final ModelPart front_seat1;
	private final ModelPart front_seat3;
	private final ModelPart front_seat2;
	private final ModelPart group2;
	private final ModelPart group3;
	private final ModelPart group4;
	private final ModelPart group13;
	private final ModelPart group5;
	private final ModelPart group6;
	private final ModelPart group8;
	private final ModelPart group12;
	private final ModelPart group9;
	/**
	 * Child of group9 with a zero pose, so it shares group9's pivot. renderLightOnly draws it on
	 * its own.
	 */
	private final ModelPart light;
	/**
	 * Receives the camera-relative yaw in setupAnim. Its zero pose puts its pivot at root's
	 * origin, so that yaw swings group11's cubes around the vertical axis through x = 0, z = 0.
	 */
	private final ModelPart group10;
	private final ModelPart group11;
	/**
	 * wheel2, wheel3, wheel4, wheel7, wheel8 and wheel10 are direct children of root, and
	 * setupAnim adds spin to each of them. wheel6, wheel5, wheel9 and wheel11 are children of
	 * wheel3, wheel4, wheel8 and wheel10, so they follow their parents' rotation without being
	 * changed themselves.
	 */
	private final ModelPart wheel2;
	private final ModelPart wheel3;
	private final ModelPart wheel6;
	private final ModelPart wheel4;
	private final ModelPart wheel5;
	private final ModelPart wheel7;
	private final ModelPart wheel8;
	private final ModelPart wheel9;
	private final ModelPart wheel10;
	private final ModelPart wheel11;
	/**
	 * Key for this layer, namespace lansario, path tiv2, layer name main. The code that registers
	 * createBodyLayer and the code that bakes the ModelPart passed to the constructor have to use
	 * this same key to refer to one definition.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("lansario", "tiv2"), "main");
	/**
	 * Scratch vector that KeyframeAnimations.animate writes each interpolated keyframe value into
	 * before applying it to a part. Because it is static, one vector serves every TIV2Model and
	 * every call, so its contents mean something only during a single animate call.
	 */
	private static final Vector3f ANIM_CACHE = new Vector3f();

	/**
	 * Resolves each named part once, so per-frame code uses fields instead of looking parts up by
	 * name. ModelPart.getChild throws when a name is absent, so a rename in any buildLayer method
	 * has to be mirrored here or construction fails. Parents are read before their children,
	 * following the nesting the buildLayer methods create.
	 */
	public TIV2Model(ModelPart root) {
		this.root = root;
		// getChild searches only direct children. That is why group14 and the seats are read from
		// this.group, and group15, group17 and group16 from this.group14, rather than from root.
		this.group = root.getChild("group");
		this.group14 = this.group.getChild("group14");
		this.group15 = this.group14.getChild("group15");
		this.group17 = this.group14.getChild("group17");
		this.group16 = this.group14.getChild("group16");
		this.wheel = this.group.getChild("wheel");
		// The baked name is "front seat1", with a space, unlike "front_seat2" and "front_seat3".
		// This string and the one in buildLayer1 must match character for character.
		this.front_seat1 = this.group.getChild("front seat1");
		this.front_seat3 = this.group.getChild("front_seat3");
		this.front_seat2 = this.group.getChild("front_seat2");
		// group2, group5, group9, group10 and the six outer wheel parts are looked up on root.
		// Each of the other parts is reached through its parent, for example group4 through group2
		// and then group3.
		this.group2 = root.getChild("group2");
		this.group3 = this.group2.getChild("group3");
		this.group4 = this.group3.getChild("group4");
		this.group13 = this.group2.getChild("group13");
		this.group5 = root.getChild("group5");
		this.group6 = this.group5.getChild("group6");
		this.group8 = this.group6.getChild("group8");
		this.group12 = this.group5.getChild("group12");
		this.group9 = root.getChild("group9");
		// light is added under group9 by buildLayer4, although group9 itself comes from
		// buildLayer3. Both must have run before baking for this lookup to succeed.
		this.light = this.group9.getChild("light");
		this.group10 = root.getChild("group10");
		this.group11 = this.group10.getChild("group11");
		this.wheel2 = root.getChild("wheel2");
		this.wheel3 = root.getChild("wheel3");
		// wheel6 sits inside wheel3 at an offset of -5.1 on X. It therefore turns whenever wheel3
		// does and needs no rotation of its own in setupAnim. wheel5, wheel9 and wheel11 are
		// nested the same way.
		this.wheel6 = this.wheel3.getChild("wheel6");
		this.wheel4 = root.getChild("wheel4");
		this.wheel5 = this.wheel4.getChild("wheel5");
		this.wheel7 = root.getChild("wheel7");
		this.wheel8 = root.getChild("wheel8");
		this.wheel9 = this.wheel8.getChild("wheel9");
		this.wheel10 = root.getChild("wheel10");
		this.wheel11 = this.wheel10.getChild("wheel11");
	}

	/**
	 * Builds a new MeshDefinition on every call and fills its root in eight steps whose order is
	 * required. buildLayer1 reads group from buildLayer0, buildLayer2 reads front_seat2 from
	 * buildLayer1, buildLayer4 reads group9 from buildLayer3, buildLayer5 reads group11 from
	 * buildLayer4, buildLayer6 reads wheel3 from buildLayer5 and buildLayer7 reads wheel7 from
	 * buildLayer6. PartDefinition.getChild returns null for an absent name, so running a step too
	 * early ends in a NullPointerException.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		buildLayer0(partdefinition);
		buildLayer1(partdefinition);
		buildLayer2(partdefinition);
		buildLayer3(partdefinition);
		buildLayer4(partdefinition);
		buildLayer5(partdefinition);
		buildLayer6(partdefinition);
		buildLayer7(partdefinition);

		// 512 by 512 is the texture size that texOffs values are measured against. Offsets here
		// reach (453, 492), which fit only at this size. UVs are computed as a fraction of these
		// sizes, so changing them remaps every cube.
		return LayerDefinition.create(meshdefinition, 512, 512);
	}

        /**
         * Adds group to root at an offset of 24 on Y. In Minecraft model space Y points down and
         * 24 is the feet, so body boxes with negative Y rise above that level. A box inside a cube
         * list cannot be rotated on its own, so each rotated piece is its own cube_rN child with
         * its own pivot and angles.
         */
        private static void buildLayer0(PartDefinition partdefinition) {

        // Each addBox takes a corner followed by sizes, in group's frame. The first box therefore
        // spans x -20.9141 to 21.7859, y -9.3402 to -6.7402 and z -37.2037 to 36.0963, which is y
        // 14.6598 to 17.2598 in root space. texOffs sets the top-left corner of each box's area in
        // the texture.
        PartDefinition randomPosParent = partdefinition.addOrReplaceChild("group", CubeListBuilder.create().texOffs(0, 0).addBox(-20.9141F, -9.3402F, -37.2037F, 42.7F, 2.6F, 73.3F, new CubeDeformation(0.0F))
                .texOffs(7, 251).addBox(-16.5141F, -16.2402F, 32.5963F, 33.0F, 5.6F, 30.0F, new CubeDeformation(0.0F))
                .texOffs(2, 251).addBox(-20.9141F, -16.2402F, 28.7963F, 40.7F, 5.6F, 30.0F, new CubeDeformation(0.0F))
                .texOffs(0, 287).addBox(-20.9141F, -16.2402F, 28.7963F, 40.7F, 8.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(284, 167).addBox(-7.9141F, -12.3402F, 35.7963F, 16.7F, 5.6F, 25.3F, new CubeDeformation(0.0F))
                .texOffs(270, 301).addBox(-13.6141F, -21.0402F, 56.8963F, 27.0F, 10.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-5.6141F, -20.0402F, 59.8963F, 11.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(75, 494).addBox(-4.6141F, -16.6402F, 59.8963F, 9.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(84, 293).addBox(-18.6141F, -15.0402F, 57.6963F, 37.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(232, 0).addBox(-12.7141F, -35.6402F, -10.6037F, 25.0F, 1.0F, 47.0F, new CubeDeformation(0.0F))
                .texOffs(244, 348).addBox(-5.3141F, -36.0402F, -8.6037F, 14.0F, 1.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(364, 66).addBox(-2.3141F, -36.0402F, 1.3963F, 8.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(190, 416).addBox(-2.8141F, -36.3402F, 2.3963F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(124, 423).addBox(-2.8141F, -36.3402F, 6.3963F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(128, 423).addBox(-2.8141F, -36.3402F, 4.3963F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 420).addBox(3.1859F, -36.6402F, 3.3963F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(142, 378).addBox(-5.6141F, -36.3402F, -7.6037F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(94, 406).addBox(-5.6141F, -36.3402F, -4.6037F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 416).addBox(5.2859F, -36.5402F, -5.6037F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(392, 406).addBox(-5.6141F, -36.3402F, -1.6037F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(168, 293).addBox(-18.3859F, -15.0402F, 57.6963F, 37.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(252, 293).addBox(-18.3859F, -15.0402F, 57.6963F, 37.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(198, 306).addBox(-13.3859F, -21.0402F, 56.8963F, 27.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        // cube_r1 and cube_r30 are mirror images. cube_r30 sits at +17.9733 on X where this one
        // sits at -17.9733, with the Y and Z rotations negated and the X rotation kept. Thirty of
        // the forty-four cube_rN parts in this method form such pairs, so an edit on one side
        // needs the same edit, mirrored, on its twin.
        randomPosParent.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(214, 390).addBox(-0.9F, -5.5F, -2.5F, 2.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.9733F, -8.1647F, 62.4192F, 0.4911F, -0.7001F, -0.2733F));

        // cube_r2 and cube_r3 share the pivot X and Z, -18.2859 and 59.1963, and a Y rotation of
        // -0.7854 radians, about -45 degrees. cube_r31 and cube_r32 repeat both parts at +18.2859
        // with that Y rotation made positive.
        randomPosParent.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(360, 371).addBox(-2.5F, -6.0F, -0.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.2859F, -8.0402F, 59.1963F, 0.3054F, -0.7854F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(290, 395).addBox(-2.5F, -6.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.2859F, -9.0402F, 59.1963F, 0.0F, -0.7854F, 0.0F));

        // ModelPart turns a part's vertices about X first, then Y, then Z, around the pivot given
        // here. Both boxes of cube_r4 therefore tilt as one. Its twin is cube_r18, where X, the Y
        // rotation and the Z rotation change sign.
        randomPosParent.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(412, 358).addBox(-0.5F, 0.5F, -3.5F, 1.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(114, 355).addBox(-0.5F, -2.5F, -3.5F, 1.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.7534F, -25.9551F, -18.9919F, 0.6595F, 0.1141F, 0.3935F));

        // All six boxes share one pivot and a tilt of 0.48 radians about Z. Their Z offsets, from
        // -19 up to 22, lay them out one behind another in that tilted frame, and two of them sit
        // at y 3.5 instead of -6.5. cube_r22 on the +X side is the twin.
        randomPosParent.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(348, 410).addBox(-0.5F, -6.5F, 22.0F, 1.0F, 13.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(336, 322).addBox(-0.5F, -6.5F, 7.0F, 1.0F, 13.0F, 15.0F, new CubeDeformation(0.0F))
                .texOffs(78, 394).addBox(-0.5F, 3.5F, -15.0F, 1.0F, 3.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(206, 338).addBox(-0.5F, 3.5F, -2.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
                .texOffs(20, 398).addBox(-0.5F, -6.5F, -6.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(396, 391).addBox(-0.5F, -6.5F, -19.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -29.2228F, 14.3963F, 0.0F, 0.0F, 0.48F));

        // Its pivot differs from cube_r5's only by +0.4 on Y and -0.1 on Z, and its tilt is the
        // same. Its one box, from z 25 to 26, therefore continues the row of cube_r5, whose last
        // box ends at z 25. cube_r21 is its twin.
        randomPosParent.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(164, 341).addBox(-0.5F, -6.5F, 25.0F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -28.8228F, 14.2963F, 0.0F, 0.0F, 0.48F));

        // Thirteen boxes stepped one unit apart along Z in one frame. Heights grow from 2 at z
        // 10.5 to 12 at z 0.5 and -2.5, then drop to 11 at z -5.5. The frame is pitched -0.4363
        // radians about X, about -25 degrees, and tilted 0.48 about Z, and cube_r20 is the +X
        // twin.
        randomPosParent.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(38, 422).addBox(-0.5F, 0.4F, 10.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(388, 334).addBox(-0.5F, -0.1F, 9.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(314, 70).addBox(-0.5F, -0.8F, 8.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(394, 66).addBox(-0.5F, -1.5F, 7.5F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 79).addBox(-0.5F, -2.0F, 6.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(156, 416).addBox(-0.5F, -2.5F, 5.5F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(66, 416).addBox(-0.5F, -3.0F, 4.5F, 2.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(338, 399).addBox(-0.5F, -3.5F, 3.5F, 2.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(378, 415).addBox(-0.5F, -4.0F, 2.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(322, 415).addBox(-0.5F, -4.5F, 1.5F, 2.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(0, 415).addBox(-0.5F, -5.5F, 0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(406, 412).addBox(-0.5F, -5.5F, -2.5F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(410, 228).addBox(-0.5F, -4.5F, -5.5F, 2.0F, 11.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -28.8228F, 41.8963F, -0.4363F, 0.0F, 0.48F));

        // Holds a second copy of cube_r7's box at z 0.5, with the same rotation but a pivot one
        // unit lower on Z in group space (40.8963 against 41.8963). Because of the X pitch, that
        // shift does not move the box exactly one step along its own frame's Z.
        randomPosParent.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(6, 415).addBox(-0.5F, -5.5F, 0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -28.8228F, 40.8963F, -0.4363F, 0.0F, 0.48F));

        // cube_r9 and cube_r27 pair at x ∓21.5902. Both are pitched -0.7854 about X, and their
        // tilts about Z, 0.3054 and -0.3054, face each other.
        randomPosParent.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(254, 386).addBox(-1.5F, -5.0F, -1.0F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-21.5902F, -8.8179F, 35.4963F, -0.7854F, 0.0F, 0.3054F));

        // The long side run: its largest box spans z -5 to 69, the next 69 to 85, and two small
        // ones continue to about 92, all tilted 0.3054 radians (about 17.5 degrees) about Z.
        // cube_r23 is the +X twin with the boxes in another order. The thin box here at x 0.5 to
        // 1.5 appears there at -1.5 to -0.5.
        randomPosParent.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(0, 318).addBox(-1.5F, -9.0F, 69.0F, 3.0F, 13.0F, 16.0F, new CubeDeformation(0.0F))
                .texOffs(394, 267).addBox(-1.5F, 0.0F, 85.125F, 3.0F, 4.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(272, 395).addBox(-1.5F, -1.0F, 85.0F, 3.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(230, 249).addBox(0.5F, -22.0F, 22.0F, 1.0F, 3.0F, 41.0F, new CubeDeformation(0.0F))
                .texOffs(154, 76).addBox(-1.5F, -9.0F, -5.0F, 3.0F, 17.0F, 74.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.7859F, -14.4402F, -32.6037F, 0.0F, 0.0F, 0.3054F));

        // cube_r11 and cube_r26 pair at x ∓19.0342. Both are pitched 0.6545 about X, with Z tilts
        // of ±0.3054 that match the long side runs.
        randomPosParent.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(368, 202).addBox(-1.5F, -6.5F, -3.0F, 3.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.0342F, -16.8245F, 53.7963F, 0.6545F, 0.0F, 0.3054F));

        // cube_r12 and cube_r14 share pivot Y and Z and the Y and Z rotations 0.6248 and 0.8918,
        // and differ in X pitch (0.8489 against 1.1543) and by 0.4 on pivot X. cube_r25 and
        // cube_r24 mirror them.
        randomPosParent.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(368, 165).addBox(-1.5F, -6.0F, -3.0F, 3.0F, 13.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.4239F, -19.4164F, 56.1195F, 0.8489F, 0.6248F, 0.8918F));

        // cube_r13 and cube_r29 pair at x ∓9.5859, with Z rotations of ∓0.8203. Their boxes run
        // -4.5 to 3.5 here and -3.5 to 4.5 there, exact mirrors.
        randomPosParent.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(388, 123).addBox(-4.5F, -8.5F, -2.0F, 8.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.5859F, -12.7402F, 58.8963F, 0.0F, 0.0F, -0.8203F));

        // All six boxes end at y 3 (-9 + 12, -10 + 13 and so on up to -17 + 20), while their tops
        // climb from -9 to -17 as Z steps from -1 to 4. The result is a staircase that rises
        // toward +Z. cube_r24 follows the same rule with slightly different tops.
        randomPosParent.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(414, 89).addBox(-1.5F, -9.0F, -1.0F, 3.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(412, 344).addBox(-1.5F, -10.0F, 0.0F, 3.0F, 13.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(410, 146).addBox(-1.5F, -12.0F, 1.0F, 3.0F, 15.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(38, 398).addBox(-1.5F, -15.0F, 2.0F, 3.0F, 18.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(66, 396).addBox(-1.5F, -16.0F, 3.0F, 3.0F, 19.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(344, 388).addBox(-1.5F, -17.0F, 4.0F, 3.0F, 20.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0238F, -19.4164F, 56.1195F, 1.1543F, 0.6248F, 0.8918F));

        // cube_r15 and cube_r17 pair at x ∓18.0872. Their pivot X, their small Y rotations of
        // ∓0.0026 and their Z tilts of ±0.3488 all change sign, and the X pitch stays 0.1249.
        randomPosParent.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(0, 347).addBox(-0.5F, -1.5F, -2.5F, 1.0F, 3.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.0872F, -23.1537F, -17.9508F, 0.1249F, -0.0026F, 0.3488F));

        // cube_r16 and cube_r19 pair at x ∓18.7356 with the same 3 by 17 by 16 box, pitched 0.2182
        // and tilted ±0.3054 about Z.
        randomPosParent.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(260, 315).addBox(-1.5F, -8.5F, -10.5F, 3.0F, 17.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.7356F, -17.917F, -25.5037F, 0.2182F, 0.0F, 0.3054F));

        randomPosParent.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(298, 344).addBox(-0.5F, -1.5F, -2.5F, 1.0F, 3.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.0872F, -23.1537F, -17.9508F, 0.1249F, 0.0026F, -0.3488F));

        randomPosParent.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(412, 197).addBox(-0.5F, 0.5F, -3.5F, 1.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(352, 249).addBox(-0.5F, -2.5F, -3.5F, 1.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.7534F, -25.9551F, -18.9919F, 0.6595F, -0.1141F, -0.3935F));

        randomPosParent.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(314, 249).addBox(-1.5F, -8.5F, -10.5F, 3.0F, 17.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.7356F, -17.917F, -25.5037F, 0.2182F, 0.0F, -0.3054F));

        randomPosParent.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(338, 409).addBox(-1.5F, -4.5F, -5.5F, 2.0F, 11.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(24, 415).addBox(-1.5F, -4.5F, -3.5F, 2.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(412, 247).addBox(-1.5F, -5.5F, -2.5F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(328, 415).addBox(-1.5F, -4.4F, 2.5F, 2.0F, 10.4F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(408, 331).addBox(-1.5F, 0.4F, 10.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(422, 36).addBox(-1.5F, 0.3F, 9.5F, 2.0F, 2.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(422, 22).addBox(-1.5F, -0.3F, 8.5F, 2.0F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(206, 421).addBox(-1.5F, -1.1F, 7.5F, 2.0F, 4.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 72).addBox(-1.5F, -2.0F, 6.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(150, 416).addBox(-1.5F, -2.5F, 5.5F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(20, 389).addBox(-1.5F, -3.4F, 4.5F, 2.0F, 8.4F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(248, 396).addBox(-1.5F, -3.5F, 3.5F, 2.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 412).addBox(-1.5F, -5.5F, 1.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 331).addBox(-1.5F, -5.5F, 0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 261).addBox(-1.5F, -5.5F, -0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.125F, -28.8228F, 41.8963F, -0.4363F, 0.0F, -0.48F));

        randomPosParent.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(332, 301).addBox(-0.5F, -6.5F, 25.0F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.125F, -28.8228F, 14.2963F, 0.0F, 0.0F, -0.48F));

        randomPosParent.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(290, 348).addBox(-0.5F, -6.5F, 22.0F, 1.0F, 13.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(414, 74).addBox(-0.5F, -6.5F, 22.0F, 1.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(82, 330).addBox(-0.5F, -6.5F, 7.0F, 1.0F, 13.0F, 15.0F, new CubeDeformation(0.0F))
                .texOffs(238, 396).addBox(-0.5F, -6.5F, -6.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(168, 338).addBox(-0.5F, 3.5F, -2.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
                .texOffs(376, 391).addBox(-0.5F, 3.5F, -15.0F, 1.0F, 3.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(228, 396).addBox(-0.5F, -6.5F, -19.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.125F, -29.2228F, 14.3963F, 0.0F, 0.0F, -0.48F));

        randomPosParent.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(146, 249).addBox(-1.5F, -22.0F, 22.0F, 1.0F, 3.0F, 41.0F, new CubeDeformation(0.0F))
                .texOffs(394, 52).addBox(-1.5F, 0.0F, 85.125F, 3.0F, 4.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(254, 395).addBox(-1.5F, -1.0F, 85.0F, 3.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(298, 315).addBox(-1.5F, -9.0F, 69.0F, 3.0F, 13.0F, 16.0F, new CubeDeformation(0.0F))
                .texOffs(0, 76).addBox(-1.5F, -9.0F, -5.0F, 3.0F, 17.0F, 74.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.7859F, -14.4402F, -32.6037F, 0.0F, 0.0F, -0.3054F));

        randomPosParent.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(270, 413).addBox(-1.5F, -9.4F, -1.0F, 3.0F, 12.4F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(412, 162).addBox(-1.5F, -10.6F, 0.0F, 3.0F, 13.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(398, 408).addBox(-1.5F, -12.8F, 1.0F, 3.0F, 15.8F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(30, 398).addBox(-1.5F, -15.0F, 2.0F, 3.0F, 18.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(310, 395).addBox(-1.5F, -16.0F, 3.0F, 3.0F, 19.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(246, 320).addBox(-1.5F, -17.0F, 4.0F, 3.0F, 20.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.0238F, -19.4164F, 56.1195F, 1.1543F, -0.6248F, -0.8918F));

        randomPosParent.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(226, 359).addBox(-1.5F, -6.0F, -3.0F, 3.0F, 13.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.4239F, -19.4164F, 56.1195F, 0.8489F, -0.6248F, -0.8918F));

        randomPosParent.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(368, 184).addBox(-1.5F, -6.5F, -3.0F, 3.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.0342F, -16.8245F, 53.7963F, 0.6545F, 0.0F, -0.3054F));

        randomPosParent.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(124, 312).addBox(-1.5F, -5.0F, -1.0F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.5902F, -8.8179F, 35.4963F, -0.7854F, 0.0F, -0.3054F));

        // Has no twin. With its pivot at x -0.6141, its box spans x -13.1141 to 12.8859 in group
        // space. It is pitched -0.2618 radians, about -15 degrees.
        randomPosParent.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(68, 301).addBox(-12.5F, -0.5F, -5.0F, 26.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6141F, -33.8402F, 40.9963F, -0.2618F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(388, 114).addBox(-3.5F, -8.5F, -2.0F, 8.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.5859F, -12.7402F, 58.8963F, 0.0F, 0.0F, 0.8203F));

        randomPosParent.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(98, 358).addBox(-1.1F, -5.5F, -2.5F, 2.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.9733F, -8.1647F, 62.4192F, 0.4911F, 0.7001F, 0.2733F));

        randomPosParent.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(368, 322).addBox(-2.5F, -6.0F, -0.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.2859F, -8.0402F, 59.1963F, 0.3054F, 0.7854F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(390, 156).addBox(-2.5F, -6.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.2859F, -9.0402F, 59.1963F, 0.0F, 0.7854F, 0.0F));

        // Has no twin. Centred near x 0.1359, its 37-wide box spans x -18.3641 to 18.6359 and is
        // pitched 0.3054 about X.
        randomPosParent.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(284, 218).addBox(-18.5F, -1.5F, -2.5F, 37.0F, 12.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1359F, -12.7402F, 60.7963F, 0.3054F, 0.0F, 0.0F));

        // The eight boxes all end at y 18 in this frame, while their tops step down from 0 to 15
        // as Z steps back from -5 to -12, which forms a staircase. The part has no counterpart at
        // negative X in this method.
        randomPosParent.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(334, 350).addBox(-1.5F, 0.0F, -5.0F, 3.0F, 18.0F, 10.0F, new CubeDeformation(0.0F))
                .texOffs(220, 405).addBox(-1.5F, 2.0F, -6.0F, 3.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(288, 411).addBox(-1.5F, 4.0F, -7.0F, 3.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 49).addBox(-1.5F, 6.0F, -8.0F, 3.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(26, 367).addBox(-1.5F, 8.0F, -9.0F, 3.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(52, 378).addBox(-1.5F, 11.0F, -10.0F, 3.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(142, 416).addBox(-1.5F, 13.0F, -11.0F, 3.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 412).addBox(-1.5F, 15.0F, -12.0F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.8859F, -23.0402F, -39.9037F, -0.1767F, 0.7571F, -0.4323F));

        // cube_r35 through cube_r39 cluster near pivot x 4.8 to 11, y -23.5 to -24.7, z -33 to
        // -37. Each box is 2 thick on its own Y, like the slabs in cube_r40 and cube_r42 to
        // cube_r44. Each has its own compound rotation, so none of them mirrors another.
        randomPosParent.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(106, 416).addBox(2.5F, -1.0F, -4.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(308, 117).addBox(-2.5F, -1.0F, -8.0F, 8.0F, 2.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -23.6746F, -34.0819F, 0.1433F, 0.2374F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(0, 367).addBox(2.5F, -1.0F, -5.0F, 3.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.9814F, -23.5326F, -37.1979F, 0.2391F, 0.7429F, 0.1679F));

        randomPosParent.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(68, 312).addBox(-2.5F, -1.0F, -5.0F, 12.0F, 2.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.2F, -23.6746F, -34.0819F, 0.1411F, -0.1601F, -0.0566F));

        randomPosParent.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(336, 302).addBox(-2.5F, -1.0F, -7.0F, 4.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.1F, -23.6746F, -34.0819F, 0.2692F, 0.2597F, 0.4182F));

        randomPosParent.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(124, 321).addBox(-2.5F, -1.0F, -7.0F, 4.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8F, -24.6746F, -33.0819F, 0.1635F, 0.3355F, 0.0615F));

        // Two slabs 2 thick, one spanning z 8 to 11 and one spanning -10 to 10, so they overlap
        // between 8 and 10. In group space they reach x -16.4 to 24.1 and x -11.9 to 12.1.
        randomPosParent.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(198, 301).addBox(-7.5F, -1.0F, 8.0F, 33.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(232, 48).addBox(-3.0F, -1.0F, -10.0F, 24.0F, 2.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.9F, -23.7746F, -33.1819F, 0.1349F, 0.0F, 0.0F));

        // Three of the four boxes end at y 19 and lie between z 16 and 17, a one-unit-thick layer
        // whose pieces start at y 15.3, 5.7 and -1. The fourth fills z 10 to 17 at the top. All
        // four are pitched 0.1785 about X.
        randomPosParent.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(232, 70).addBox(-19.9F, 15.3F, 16.0F, 39.7F, 3.7F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(284, 235).addBox(-19.4F, 5.7F, 16.0F, 38.7F, 13.3F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(0, 297).addBox(-16.5F, -1.0F, 16.0F, 33.0F, 20.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(320, 66).addBox(-7.5F, -1.0F, 10.0F, 15.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -23.5645F, -38.9001F, 0.1785F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(376, 40).addBox(-5.5F, -1.0F, -1.0F, 11.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -23.2645F, -40.4001F, 0.5276F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(140, 301).addBox(-5.5F, -1.0F, -9.0F, 11.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -25.0849F, -31.0272F, 0.161F, 0.0F, 0.0F));

        // The boxes run z -18.5 to -17.5 and -17.5 to 0.5, together one continuous 24-wide slab 19
        // long. It is pitched 1.1646 radians, about 67 degrees, about X.
        randomPosParent.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(114, 352).addBox(-12.0F, -1.0F, -18.5F, 24.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(284, 198).addBox(-12.0F, -1.0F, -17.5F, 24.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1F, -21.5268F, -44.1737F, 1.1646F, 0.0F, 0.0F));

    }

    // buildLayer1 and buildLayer4 are missing art: blank placeholders that add the parts the
    // constructor and the later layers look up (empty cube lists, zero pose).
    private static void buildLayer1(PartDefinition partdefinition) {
        // Returns the group that buildLayer0 added. The addOrReplaceChild calls below only attach
        // children to it, so group's own cube list is kept.
        PartDefinition group = partdefinition.getChild("group");
        // addOrReplaceChild returns the new child's definition, which is how group15, group17 and
        // group16 end up under group14 rather than under group. Reusing a name here would replace
        // the earlier child, along with everything under it.
        PartDefinition group14 = group.addOrReplaceChild("group14", CubeListBuilder.create(), PartPose.ZERO);
        group14.addOrReplaceChild("group15", CubeListBuilder.create(), PartPose.ZERO);
        group14.addOrReplaceChild("group17", CubeListBuilder.create(), PartPose.ZERO);
        group14.addOrReplaceChild("group16", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("wheel", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("front seat1", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("front_seat3", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("front_seat2", CubeListBuilder.create(), PartPose.ZERO);
    }

    /**
     * Adds one cube to front_seat2 and builds the group2 subtree: group3 with group4 under it,
     * group13 beside group3, and their cube_rN parts. In root space, group2's pivots and cubes
     * mirror those of group5 from buildLayer3 across x = 0.
     */
    private static void buildLayer2(PartDefinition parts) {
		// Needs front_seat2 from buildLayer1. Without it this getChild yields null and the next
		// call throws.
		PartDefinition group40 = parts.getChild("group").getChild("front_seat2");

		// front_seat2 has a zero pose, so this pivot is in group's frame: y 24 - 37.2043 =
		// -13.2043 in root space. A turn of 1.5708 radians about X, a quarter turn, swaps the
		// box's axes, so the 4-tall, 3-deep box ends up 3 tall and 4 deep.
		PartDefinition cube_r82 = group40.addOrReplaceChild("cube_r82",
			CubeListBuilder.create().texOffs(453, 492).addBox(-13.0F, -2.0F, 5.5F,
					11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		// group2 has no cubes of its own. Its offset (15.2401, 13.0432, -9.184) is undone by
		// group3's (-14.5401, 10.9568, 9.184), which puts group3's pivot at (0.7, 24, 0) in root
		// space, the mirror of group6's (-0.7, 24, 0).
		PartDefinition group84 = parts.addOrReplaceChild("group2", CubeListBuilder.create(),
			PartPose.offset(15.2401F, 13.0432F, -9.184F));

		// In root space this pivot is (15.2401 + 6.2459, 13.0432 - 3.4833, -9.184 - 23.4197) =
		// (21.486, 9.5599, -32.6037). That mirrors cube_r123 at (-21.4859, 9.5598, -32.6037), and
		// the Z rotation -0.3054 is cube_r123's 0.3054 with the sign flipped.
		PartDefinition cube_r83 = group84.addOrReplaceChild("cube_r83",
			CubeListBuilder.create().texOffs(0, 167).addBox(0.5F, -7.0F, -5.0F,
					1.0F, 12.0F, 70.0F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(6.2459F, -3.4833F, -23.4197F, 0.0F, 0.0F, -0.3054F));

		PartDefinition group89 = group84.addOrReplaceChild("group3", CubeListBuilder.create(),
			PartPose.offset(-14.5401F, 10.9568F, 9.184F));

		// Because group3's pivot mirrors group6's, cube_r84 to cube_r90 use the offsets of their
		// group6 counterparts with X negated and Z rotation flipped. For example, cube_r84 at x
		// 18.2854 with Z rotation -0.0436 pairs with cube_r124 at -18.2854 with 0.0436.
		PartDefinition cube_r84 = group89.addOrReplaceChild("cube_r84",
			CubeListBuilder.create().texOffs(64, 328).addBox(-0.5F, -1.75F, -0.1F,
					1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F))
			.texOffs(268, 312).addBox(-0.5F, -1.75F, -1.6F,
					1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(18.2854F, -28.1823F, -24.2037F, 0.0F, 0.0F, -0.0436F));

		// cube_r84, cube_r85 and cube_r86 each hold two equal boxes 0.2 deep, at z -0.1 and -1.6,
		// so each pair is 1.5 apart and differs only in texOffs.
		PartDefinition cube_r85 = group89.addOrReplaceChild("cube_r85",
			CubeListBuilder.create().texOffs(272, 75).addBox(-0.35F, -0.5F, -0.1F,
					0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F))
			.texOffs(270, 75).addBox(-0.35F, -0.5F, -1.6F,
					0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(16.5896F, -31.4638F, -24.2037F, 0.0F, 0.0F, -2.5569F));

		PartDefinition cube_r86 = group89.addOrReplaceChild("cube_r86",
			CubeListBuilder.create().texOffs(162, 347).addBox(-0.35F, -1.2F, -0.1F,
					0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F))
			.texOffs(36, 347).addBox(-0.35F, -1.2F, -1.6F,
					0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(17.6146F, -31.4138F, -24.2037F, 0.0F, 0.0F, -1.4399F));

		PartDefinition cube_r87 = group89.addOrReplaceChild("cube_r87",
			CubeListBuilder.create().texOffs(422, 88).addBox(-0.25F, -0.65F, -0.85F,
				0.5F, 2.2F, 1.7F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(17.1842F, -29.0127F, -24.9537F, 0.0F, 0.0F, -0.6545F));

		// cube_r88 and cube_r90 share pivot Y and Z and the -0.3054 tilt, and differ by 0.5 on X.
		// cube_r90's pivot in root space is (22.1859, 9.5598, -32.6037), matching the tall box in
		// cube_r129 on the other side.
		PartDefinition cube_r88 = group89.addOrReplaceChild("cube_r88",
			CubeListBuilder.create().texOffs(296, 421).addBox(0.3F, -17.6F, 6.8F,
				2.2F, 2.1F, 1.7F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(20.9859F, -14.4402F, -32.6037F, 0.0F, 0.0F, -0.3054F));

		// Its 2 by 5.5 by 2 box matches the first box of cube_r129 in size, but it has its own
		// pivot, about 7.9 units further forward on Z than cube_r90's.
		PartDefinition cube_r89 = group89.addOrReplaceChild("cube_r89",
			CubeListBuilder.create().texOffs(320, 494).addBox(-1.0F, -2.75F, -1.15F,
				2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(22.2099F, -17.1325F, -24.7537F, 0.0F, 0.0F, -0.3054F));

		PartDefinition cube_r90 = group89.addOrReplaceChild("cube_r90",
			CubeListBuilder.create().texOffs(254, 320).addBox(0.5F, -16.9F, 6.8F,
				1.0F, 19.7F, 1.7F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(21.4859F, -14.4402F, -32.6037F, 0.0F, 0.0F, -0.3054F));

		// group4's pivot is (0.7 + 22.1813, 24 - 17.176, -24.9483) = (22.8813, 6.824, -24.9483) in
		// root space. That is group13's pivot to within 0.0001, so the two rings of thin boxes
		// below share a centre.
		PartDefinition group90 = group89.addOrReplaceChild("group4", CubeListBuilder.create(),
			PartPose.offset(22.1813F, -17.176F, -24.9483F));

		// cube_r91 to cube_r104 are fourteen 19.6-tall boxes about 0.7 units from group4's pivot.
		// Their Y rotations run through -0.3491, -0.7854, -1.1345, -1.5708 and back, so they ring
		// the pivot. Those with X -3.1416 are flipped half a turn, and their Z of 2.8362 is 3.1416
		// minus 0.3054, the tilt the others carry.
		PartDefinition cube_r91 = group90.addOrReplaceChild("cube_r91",
			CubeListBuilder.create().texOffs(250, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.6383F, -0.206F, -0.2303F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r92 = group90.addOrReplaceChild("cube_r92",
			CubeListBuilder.create().texOffs(46, 398).addBox(-0.25F, -10.85F, -0.2F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.5133F, -0.156F, -0.4553F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r93 = group90.addOrReplaceChild("cube_r93",
			CubeListBuilder.create().texOffs(228, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2633F, -0.081F, -0.6303F, -3.1416F, -1.1345F, 2.8362F));

		// cube_r94 to cube_r97 and cube_r101 to cube_r104 keep X at 0 and use the plain -0.3054
		// tilt. These two runs of four sit on opposite sides of the pivot, at z near -0.6 and
		// +0.6.
		PartDefinition cube_r94 = group90.addOrReplaceChild("cube_r94",
			CubeListBuilder.create().texOffs(248, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.0133F, -0.006F, -0.6803F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r95 = group90.addOrReplaceChild("cube_r95",
			CubeListBuilder.create().texOffs(92, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2617F, 0.094F, -0.6303F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r96 = group90.addOrReplaceChild("cube_r96",
			CubeListBuilder.create().texOffs(246, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.4867F, 0.169F, -0.4803F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r97 = group90.addOrReplaceChild("cube_r97",
			CubeListBuilder.create().texOffs(90, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.6367F, 0.244F, -0.2553F, 0.0F, -0.4363F, -0.3054F));

		// This box is 0.325 deep where its neighbours are 0.4. The same holds for cube_r114 in
		// group13, which at 0.1625 is half of 0.325.
		PartDefinition cube_r98 = group90.addOrReplaceChild("cube_r98",
			CubeListBuilder.create().texOffs(266, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.325F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.6617F, 0.219F, 0.1947F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r99 = group90.addOrReplaceChild("cube_r99",
			CubeListBuilder.create().texOffs(254, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.5117F, 0.169F, 0.4447F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r100 = group90.addOrReplaceChild("cube_r100",
			CubeListBuilder.create().texOffs(242, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2617F, 0.069F, 0.6197F, -3.1416F, -1.1345F, 2.8362F));

		PartDefinition cube_r101 = group90.addOrReplaceChild("cube_r101",
			CubeListBuilder.create().texOffs(50, 411).addBox(-1.25F, -10.85F, -0.2F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.0117F, -0.031F, 0.6947F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r102 = group90.addOrReplaceChild("cube_r102",
			CubeListBuilder.create().texOffs(252, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2633F, -0.106F, 0.6447F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r103 = group90.addOrReplaceChild("cube_r103",
			CubeListBuilder.create().texOffs(368, 410).addBox(-1.25F, -10.85F, -0.2F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.4883F, -0.181F, 0.4947F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r104 = group90.addOrReplaceChild("cube_r104",
			CubeListBuilder.create().texOffs(230, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.6383F, -0.231F, 0.2447F, 0.0F, -0.4363F, -0.3054F));

		// The box's Z corner of 8.1 nearly cancels the pivot's Z of -8.3053, and a Z rotation
		// leaves Z unchanged, so the box spans z -0.2053 to 0.1947 around group4's pivot.
		// cube_r106 does the same with a narrower box and a pivot 0.5 higher.
		PartDefinition cube_r105 = group90.addOrReplaceChild("cube_r105",
			CubeListBuilder.create().texOffs(356, 410).addBox(-0.5F, -13.2F, 8.1F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.6797F, 2.2358F, -8.3053F, 0.0F, 0.0F, -0.3054F));

		PartDefinition cube_r106 = group90.addOrReplaceChild("cube_r106",
			CubeListBuilder.create().texOffs(88, 413).addBox(0.5F, -13.2F, 8.1F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.6953F, 2.7358F, -8.3053F, 0.0F, 0.0F, -0.3054F));

		// group13 hangs off group2 directly, not off group3. Even so, (15.2401 + 7.6412, 13.0432 -
		// 6.2191, -9.184 - 15.7643) = (22.8813, 6.8241, -24.9483) lands on group4's pivot. Its
		// ring copies group4's at about half the offsets (0.3192 against 0.6383) and half the
		// widths (0.25 against 0.5).
		PartDefinition group97 = group84.addOrReplaceChild("group13", CubeListBuilder.create(),
			PartPose.offset(7.6412F, -6.2191F, -15.7643F));

		// texOffs (380, 488) is shared by most of the 0.25-wide boxes in group13 and group12, so
		// they all sample one texture patch. The 0.75-wide boxes get their own offsets.
		PartDefinition cube_r107 = group97.addOrReplaceChild("cube_r107",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.3192F, -0.103F, -0.1152F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r108 = group97.addOrReplaceChild("cube_r108",
			CubeListBuilder.create().texOffs(86, 413).addBox(-0.125F, -10.425F, -0.1F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2567F, -0.078F, -0.2277F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r109 = group97.addOrReplaceChild("cube_r109",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.1317F, -0.0405F, -0.3152F, -3.1416F, -1.1345F, 2.8362F));

		PartDefinition cube_r110 = group97.addOrReplaceChild("cube_r110",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.0067F, -0.003F, -0.3402F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r111 = group97.addOrReplaceChild("cube_r111",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.1309F, 0.047F, -0.3152F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r112 = group97.addOrReplaceChild("cube_r112",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2433F, 0.0845F, -0.2402F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r113 = group97.addOrReplaceChild("cube_r113",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.3184F, 0.122F, -0.1277F, 0.0F, -0.4363F, -0.3054F));

		// Depth 0.1625 is half of the 0.325 used by cube_r98 in group4, as this ring halves that
		// one.
		PartDefinition cube_r114 = group97.addOrReplaceChild("cube_r114",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.1625F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.3309F, 0.1095F, 0.0973F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r115 = group97.addOrReplaceChild("cube_r115",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2559F, 0.0845F, 0.2223F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r116 = group97.addOrReplaceChild("cube_r116",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.1309F, 0.0345F, 0.3098F, -3.1416F, -1.1345F, 2.8362F));

		PartDefinition cube_r117 = group97.addOrReplaceChild("cube_r117",
			CubeListBuilder.create().texOffs(84, 413).addBox(-0.625F, -10.425F, -0.1F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.0059F, -0.0155F, 0.3473F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r118 = group97.addOrReplaceChild("cube_r118",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.1317F, -0.053F, 0.3223F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r119 = group97.addOrReplaceChild("cube_r119",
			CubeListBuilder.create().texOffs(78, 413).addBox(-0.625F, -10.425F, -0.1F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2441F, -0.0905F, 0.2473F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r120 = group97.addOrReplaceChild("cube_r120",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.3192F, -0.1155F, 0.1223F, 0.0F, -0.4363F, -0.3054F));

		// Like cube_r105 and cube_r106 at half scale. The box's Z corner of 4.05 against the
		// pivot's -4.1527 places it from z -0.1027 to 0.0973, about half of -0.2053 to 0.1947.
		PartDefinition cube_r121 = group97.addOrReplaceChild("cube_r121",
			CubeListBuilder.create().texOffs(76, 413).addBox(-0.25F, -11.6F, 4.05F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.3398F, 1.1179F, -4.1527F, 0.0F, 0.0F, -0.3054F));

		PartDefinition cube_r122 = group97.addOrReplaceChild("cube_r122",
			CubeListBuilder.create().texOffs(380, 488).addBox(0.25F, -11.6F, 4.05F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.3477F, 1.3679F, -4.1527F, 0.0F, 0.0F, -0.3054F));
	}

    // Adds the cube parts and poses of groups 5 and 9 to the given part definition.
    private static void buildLayer3(PartDefinition partdefinition) {
        // group5 is a sibling of group, offset 24 on Y like it, so transforms on group do not move
        // anything here. The pivots of its subtree mirror group2's across x = 0.
        PartDefinition group5 = partdefinition.addOrReplaceChild("group5", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition cube_r123 = group5.addOrReplaceChild("cube_r123", CubeListBuilder.create().texOffs(142, 167).addBox(-1.5F, -7.0F, -5.0F, 1.0F, 12.0F, 70.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-21.4859F, -14.4402F, -32.6037F, 0.0F, 0.0F, 0.3054F));

        // Offset -0.7 on X from group5 puts group6's pivot at (-0.7, 24, 0) in root space, the
        // mirror of group3's (0.7, 24, 0).
        PartDefinition group6 = group5.addOrReplaceChild("group6", CubeListBuilder.create(), PartPose.offset(-0.7F, 0.0F, 0.0F));

        PartDefinition cube_r124 = group6.addOrReplaceChild("cube_r124", CubeListBuilder.create().texOffs(122, 336).addBox(-0.5F, -1.75F, -0.1F, 1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F))
                .texOffs(194, 332).addBox(-0.5F, -1.75F, -1.6F, 1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.2854F, -28.1823F, -24.2037F, 0.0F, 0.0F, 0.0436F));

        PartDefinition cube_r125 = group6.addOrReplaceChild("cube_r125", CubeListBuilder.create().texOffs(276, 75).addBox(-0.35F, -0.5F, -0.1F, 0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F))
                .texOffs(274, 75).addBox(-0.35F, -0.5F, -1.6F, 0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.5896F, -31.4638F, -24.2037F, 0.0F, 0.0F, 2.5569F));

        PartDefinition cube_r126 = group6.addOrReplaceChild("cube_r126", CubeListBuilder.create().texOffs(34, 367).addBox(-0.35F, -1.2F, -0.1F, 0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F))
                .texOffs(162, 349).addBox(-0.35F, -1.2F, -1.6F, 0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.6146F, -31.4138F, -24.2037F, 0.0F, 0.0F, 1.4399F));

        PartDefinition cube_r127 = group6.addOrReplaceChild("cube_r127", CubeListBuilder.create().texOffs(422, 92).addBox(-0.25F, -0.65F, -0.85F, 0.5F, 2.2F, 1.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.1842F, -29.0127F, -24.9537F, 0.0F, 0.0F, 0.6545F));

        PartDefinition cube_r128 = group6.addOrReplaceChild("cube_r128", CubeListBuilder.create().texOffs(304, 421).addBox(-2.5F, -17.6F, 6.8F, 2.2F, 2.1F, 1.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-20.9859F, -14.4402F, -32.6037F, 0.0F, 0.0F, 0.3054F));

        // In root space the pivot is (-22.1859, 9.5598, -32.7037), 0.1 further along -Z than
        // cube_r90's mirrored point. This part holds the mirror of cube_r90's tall box, with x
        // -1.5 to -0.5 against 0.5 to 1.5, plus a box of cube_r89's size placed through this
        // pivot.
        PartDefinition cube_r129 = group6.addOrReplaceChild("cube_r129", CubeListBuilder.create().texOffs(314, 488).addBox(-2.5F, -5.1F, 6.8F, 2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(352, 388).addBox(-1.5F, -16.9F, 6.9F, 1.0F, 19.7F, 1.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-21.4859F, -14.4402F, -32.7037F, 0.0F, 0.0F, 0.3054F));

        // group8's pivot is (-0.7 - 22.1813, 24 - 17.176, -24.9483) = (-22.8813, 6.824, -24.9483)
        // in root space. That is the mirror of group4 and coincides with group12's pivot.
        PartDefinition group8 = group6.addOrReplaceChild("group8", CubeListBuilder.create(), PartPose.offset(-22.1813F, -17.176F, -24.9483F));

        // Each ring cube here mirrors its group4 counterpart. The offset X is negated, the Y and Z
        // rotations are negated and X is kept, so this one, at (-0.6383, -0.206, -0.2303) with
        // rotations (-3.1416, 0.3491, -2.8362), pairs with cube_r91. Box corners are mirrored too:
        // cube_r92's -0.25 to 1.25 becomes -1.25 to 0.25 in cube_r131.
        PartDefinition cube_r130 = group8.addOrReplaceChild("cube_r130", CubeListBuilder.create().texOffs(264, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6383F, -0.206F, -0.2303F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r131 = group8.addOrReplaceChild("cube_r131", CubeListBuilder.create().texOffs(364, 410).addBox(-1.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5133F, -0.156F, -0.4553F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r132 = group8.addOrReplaceChild("cube_r132", CubeListBuilder.create().texOffs(240, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2633F, -0.081F, -0.6303F, -3.1416F, 1.1345F, -2.8362F));

        PartDefinition cube_r133 = group8.addOrReplaceChild("cube_r133", CubeListBuilder.create().texOffs(262, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0133F, -0.006F, -0.6803F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r134 = group8.addOrReplaceChild("cube_r134", CubeListBuilder.create().texOffs(238, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2617F, 0.094F, -0.6303F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r135 = group8.addOrReplaceChild("cube_r135", CubeListBuilder.create().texOffs(260, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.4867F, 0.169F, -0.4803F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r136 = group8.addOrReplaceChild("cube_r136", CubeListBuilder.create().texOffs(236, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.6367F, 0.244F, -0.2553F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r137 = group8.addOrReplaceChild("cube_r137", CubeListBuilder.create().texOffs(268, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.325F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.6617F, 0.219F, 0.1947F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r138 = group8.addOrReplaceChild("cube_r138", CubeListBuilder.create().texOffs(258, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5117F, 0.169F, 0.4447F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r139 = group8.addOrReplaceChild("cube_r139", CubeListBuilder.create().texOffs(244, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2617F, 0.069F, 0.6197F, -3.1416F, 1.1345F, -2.8362F));

        PartDefinition cube_r140 = group8.addOrReplaceChild("cube_r140", CubeListBuilder.create().texOffs(54, 411).addBox(-0.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0117F, -0.031F, 0.6947F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r141 = group8.addOrReplaceChild("cube_r141", CubeListBuilder.create().texOffs(256, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2633F, -0.106F, 0.6447F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r142 = group8.addOrReplaceChild("cube_r142", CubeListBuilder.create().texOffs(372, 410).addBox(-0.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4883F, -0.181F, 0.4947F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r143 = group8.addOrReplaceChild("cube_r143", CubeListBuilder.create().texOffs(234, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6383F, -0.231F, 0.2447F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r144 = group8.addOrReplaceChild("cube_r144", CubeListBuilder.create().texOffs(360, 410).addBox(-1.0F, -13.2F, 8.1F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6797F, 2.2358F, -8.3053F, 0.0F, 0.0F, 0.3054F));

        PartDefinition cube_r145 = group8.addOrReplaceChild("cube_r145", CubeListBuilder.create().texOffs(232, 413).addBox(-1.0F, -13.2F, 8.1F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.6953F, 2.7358F, -8.3053F, 0.0F, 0.0F, 0.3054F));

        // group12's pivot, (-22.8813, 24 - 17.176, -24.9483), coincides with group8's. It is a
        // child of group5 directly, the way group13 is a child of group2, not of the group that
        // holds the larger ring.
        PartDefinition group12 = group5.addOrReplaceChild("group12", CubeListBuilder.create(), PartPose.offset(-22.8813F, -17.176F, -24.9483F));

        PartDefinition cube_r146 = group12.addOrReplaceChild("cube_r146", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3192F, -0.103F, -0.1152F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r147 = group12.addOrReplaceChild("cube_r147", CubeListBuilder.create().texOffs(82, 413).addBox(-0.625F, -10.425F, -0.1F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2567F, -0.078F, -0.2277F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r148 = group12.addOrReplaceChild("cube_r148", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1317F, -0.0405F, -0.3152F, -3.1416F, 1.1345F, -2.8362F));

        PartDefinition cube_r149 = group12.addOrReplaceChild("cube_r149", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0067F, -0.003F, -0.3402F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r150 = group12.addOrReplaceChild("cube_r150", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1309F, 0.047F, -0.3152F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r151 = group12.addOrReplaceChild("cube_r151", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2433F, 0.0845F, -0.2402F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r152 = group12.addOrReplaceChild("cube_r152", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3184F, 0.122F, -0.1277F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r153 = group12.addOrReplaceChild("cube_r153", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.1625F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3309F, 0.1095F, 0.0973F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r154 = group12.addOrReplaceChild("cube_r154", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2559F, 0.0845F, 0.2223F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r155 = group12.addOrReplaceChild("cube_r155", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1309F, 0.0345F, 0.3098F, -3.1416F, 1.1345F, -2.8362F));

        // The box corner -0.125 with width 0.75 spans -0.125 to 0.625, the mirror of cube_r117's
        // -0.625 to 0.125.
        PartDefinition cube_r156 = group12.addOrReplaceChild("cube_r156", CubeListBuilder.create().texOffs(80, 413).addBox(-0.125F, -10.425F, -0.1F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0059F, -0.0155F, 0.3473F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r157 = group12.addOrReplaceChild("cube_r157", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1317F, -0.053F, 0.3223F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r158 = group12.addOrReplaceChild("cube_r158", CubeListBuilder.create().texOffs(74, 413).addBox(-0.125F, -10.425F, -0.1F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2441F, -0.0905F, 0.2473F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r159 = group12.addOrReplaceChild("cube_r159", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3192F, -0.1155F, 0.1223F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r160 = group12.addOrReplaceChild("cube_r160", CubeListBuilder.create().texOffs(376, 410).addBox(-0.5F, -11.6F, 4.05F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3398F, 1.1179F, -4.1527F, 0.0F, 0.0F, 0.3054F));

        PartDefinition cube_r161 = group12.addOrReplaceChild("cube_r161", CubeListBuilder.create().texOffs(380, 488).addBox(-0.5F, -11.6F, 4.05F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3477F, 1.3679F, -4.1527F, 0.0F, 0.0F, 0.3054F));

        // group9 is offset straight from root, with no 24 on Y. Its only children are cube_r162
        // and the light part that buildLayer4 adds, and renderLightOnly applies this pose.
        PartDefinition group9 = partdefinition.addOrReplaceChild("group9", CubeListBuilder.create(), PartPose.offset(0.6056F, 8.8599F, -48.4819F));

        // In root space this pivot is (0.6056 - 15.9556, 8.8599 + 0.2728, -48.4819 + 1.9126) =
        // (-15.35, 9.1327, -46.5693). Its two boxes are 2 thick on the part's own Y.
        PartDefinition cube_r162 = group9.addOrReplaceChild("cube_r162", CubeListBuilder.create().texOffs(244, 358).addBox(2.05F, -0.725F, -8.9F, 1.9F, 2.0F, 15.6F, new CubeDeformation(0.0F))
                .texOffs(114, 341).addBox(-10.95F, -0.725F, -1.9F, 14.9F, 2.0F, 8.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.9556F, 0.2728F, 1.9126F, 0.9274F, 0.8518F, -0.5137F));
    }

    private static void buildLayer4(PartDefinition partdefinition) {
        // group10 is added to root, not under group, so the yaw setupAnim adds to it moves only
        // group10 and group11. Its zero pose makes root's origin its pivot.
        PartDefinition group10 = partdefinition.addOrReplaceChild("group10", CubeListBuilder.create(), PartPose.ZERO);
        group10.addOrReplaceChild("group11", CubeListBuilder.create(), PartPose.ZERO);
        // group9 comes from buildLayer3. getChild returns null if that has not run, and the
        // addOrReplaceChild call then throws.
        partdefinition.getChild("group9").addOrReplaceChild("light", CubeListBuilder.create(), PartPose.ZERO);
    }

    /**
     * Fills group11 with thin panel cubes, then builds wheel2 with all its detail cubes and starts
     * wheel3 with its own box and three detail cubes. buildLayer6 continues wheel3 from cube_r248
     * on, so wheel3's parts are split across two methods.
     */
    private static void buildLayer5(PartDefinition partdefinition) {
        // Needs group10 and group11 from buildLayer4 and throws without them.
        PartDefinition group11 = partdefinition.getChild("group10").getChild("group11");
        // group11 and group10 both have zero poses at root's origin, so these pivots are
        // root-space points: x 10.8 to 24.2, y -9 to -0.5, z 13.6 to 37.4. A yaw on group10
        // carries each of them around the vertical axis at its own radius; a point at x 20, z 30
        // travels on a circle about 36 units across the axis.
        PartDefinition cube_r205 = group11.addOrReplaceChild("cube_r205", CubeListBuilder.create().texOffs(30, 417).addBox(-4.95F, -2.6F, -0.25F, 5.6F, 1.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(312, 421).addBox(-3.55F, -2.6F, -0.25F, 4.2F, 1.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(228, 384).addBox(-5.85F, -2.3F, -0.25F, 6.5F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(178, 423).addBox(0.65F, -2.6F, -0.25F, 0.7F, 0.7F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.5474F, -4.475F, 22.9527F, -1.3486F, -0.6238F, 0.7816F));

        // All five boxes end at y 0.55 (-0.05 + 0.6, -0.15 + 0.7 and so on), while their tops rise
        // from 0.05 to -0.55 and their lengths change from 5.2 to 4.3. Together they form a
        // stepped edge 0.5 deep.
        PartDefinition cube_r206 = group11.addOrReplaceChild("cube_r206", CubeListBuilder.create().texOffs(420, 272).addBox(-2.9F, -0.05F, -0.25F, 5.0F, 0.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(174, 421).addBox(-2.7F, -0.15F, -0.25F, 4.8F, 0.7F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(422, 0).addBox(-2.5F, -0.35F, -0.25F, 4.6F, 0.9F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(400, 228).addBox(-2.2F, -0.55F, -0.25F, 4.3F, 1.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(420, 86).addBox(-3.1F, 0.05F, -0.25F, 5.2F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.2013F, -6.4475F, 24.2289F, -1.3745F, -0.4103F, 0.8337F));

        // The 5.7-long strips at y -0.5 are turned further about Y the further back they sit:
        // -0.5411 at z 13.6 in cube_r222, -0.9512 at 16.9 in cube_r231, -1.3003 at 21.7 here,
        // -1.8239 at 27 in cube_r215, -2.1293 at 32.3 in cube_r211 and -2.522 at 36.6 in
        // cube_r210. They trace a curve.
        PartDefinition cube_r207 = group11.addOrReplaceChild("cube_r207", CubeListBuilder.create().texOffs(162, 416).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(418, 70).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(224, 422).addBox(-1.55F, -3.7F, -0.25F, 1.0F, 3.2F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.15F, -0.5F, 21.7F, 0.0F, -1.3003F, 0.0F));

        // Pitched 1.501 radians, about 86 degrees, the same pitch cube_r226 uses, so its 14.5-tall
        // box lies almost flat.
        PartDefinition cube_r208 = group11.addOrReplaceChild("cube_r208", CubeListBuilder.create().texOffs(52, 396).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 14.5F, 0.8F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.95F, -9.0F, 18.3F, 1.501F, -0.5411F, 0.0F));

        PartDefinition cube_r209 = group11.addOrReplaceChild("cube_r209", CubeListBuilder.create().texOffs(414, 102).addBox(-2.55F, -4.9F, -0.25F, 6.0F, 5.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.2611F, -4.4F, 33.3025F, 2.3998F, -1.0123F, -3.1416F));

        PartDefinition cube_r210 = group11.addOrReplaceChild("cube_r210", CubeListBuilder.create().texOffs(418, 146).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(412, 368).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.65F, -0.5F, 36.6F, 0.0F, -2.522F, 0.0F));

        PartDefinition cube_r211 = group11.addOrReplaceChild("cube_r211", CubeListBuilder.create().texOffs(418, 158).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(416, 225).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.05F, -0.5F, 32.3F, 0.0F, -2.1293F, 0.0F));

        PartDefinition cube_r212 = group11.addOrReplaceChild("cube_r212", CubeListBuilder.create().texOffs(416, 132).addBox(-2.1F, -0.35F, -0.25F, 3.2F, 0.9F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.2013F, -6.4475F, 24.8289F, -1.3745F, -0.4103F, 0.8337F));

        // cube_r212 and cube_r213 share a pivot and an identical 3.2 by 0.9 box. They differ only
        // in rotation, with the Y turn changing from -0.4103 to -0.1703.
        PartDefinition cube_r213 = group11.addOrReplaceChild("cube_r213", CubeListBuilder.create().texOffs(422, 40).addBox(-2.1F, -0.35F, -0.25F, 3.2F, 0.9F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.2013F, -6.4475F, 24.8289F, -1.3883F, -0.1703F, 0.8816F));

        PartDefinition cube_r214 = group11.addOrReplaceChild("cube_r214", CubeListBuilder.create().texOffs(260, 75).addBox(-2.1F, -0.45F, -0.25F, 4.2F, 0.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.1266F, -6.6148F, 23.9664F, -1.5881F, -0.6236F, 0.8031F));

        PartDefinition cube_r215 = group11.addOrReplaceChild("cube_r215", CubeListBuilder.create().texOffs(418, 156).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(416, 223).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.85F, -0.5F, 27.0F, 0.0F, -1.8239F, 0.0F));

        PartDefinition cube_r216 = group11.addOrReplaceChild("cube_r216", CubeListBuilder.create().texOffs(412, 130).addBox(-2.85F, -0.8F, -0.25F, 5.7F, 1.2F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.3474F, -4.475F, 22.9527F, -0.4363F, -1.3003F, 0.0F));

        PartDefinition cube_r217 = group11.addOrReplaceChild("cube_r217", CubeListBuilder.create().texOffs(174, 418).addBox(-2.25F, -1.55F, -0.25F, 5.2F, 1.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.1049F, -3.65F, 17.9583F, -0.4182F, -0.9377F, -0.2375F));

        PartDefinition cube_r218 = group11.addOrReplaceChild("cube_r218", CubeListBuilder.create().texOffs(332, 370).addBox(-0.55F, -1.6F, -0.25F, 0.25F, 1.35F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(244, 338).addBox(-0.325F, -1.925F, -0.25F, 0.25F, 1.675F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(318, 395).addBox(-0.1F, -2.3F, -0.25F, 1.325F, 3.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(220, 422).addBox(0.525F, -3.325F, -0.25F, 0.7F, 4.125F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(212, 422).addBox(0.2F, -2.8F, -0.25F, 1.025F, 3.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(332, 372).addBox(-0.8F, -1.2F, -0.25F, 0.3F, 0.95F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(268, 306).addBox(0.85F, -3.85F, -0.25F, 0.375F, 4.65F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(20.0437F, -4.0983F, 17.2114F, -0.0433F, -0.999F, -0.6898F));

        PartDefinition cube_r219 = group11.addOrReplaceChild("cube_r219", CubeListBuilder.create().texOffs(292, 128).addBox(-0.35F, -2.8F, -0.25F, 0.7F, 5.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.1339F, -6.2426F, 20.7152F, -0.4182F, -0.9377F, -0.2375F));

        PartDefinition cube_r220 = group11.addOrReplaceChild("cube_r220", CubeListBuilder.create().texOffs(112, 372).addBox(-0.15F, -0.55F, -0.25F, 0.4F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(34, 369).addBox(-0.15F, -0.55F, -0.25F, 0.4F, 1.075F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.5157F, -3.7355F, 16.2242F, -0.7759F, -0.7114F, 0.2424F));

        PartDefinition cube_r221 = group11.addOrReplaceChild("cube_r221", CubeListBuilder.create().texOffs(418, 64).addBox(-2.85F, -0.55F, -0.25F, 5.8F, 0.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.1049F, -3.25F, 17.9583F, 0.1927F, -0.9377F, -0.2375F));

        PartDefinition cube_r222 = group11.addOrReplaceChild("cube_r222", CubeListBuilder.create().texOffs(310, 301).addBox(2.95F, -2.9F, -0.25F, 1.2F, 2.5F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(416, 242).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.95F, -0.5F, 13.6F, 0.0F, -0.5411F, 0.0F));

        // Turned only about X, by -0.5236 radians, about -30 degrees.
        PartDefinition cube_r223 = group11.addOrReplaceChild("cube_r223", CubeListBuilder.create().texOffs(44, 418).addBox(-0.65F, -4.5F, -0.3F, 1.3F, 8.8F, 0.55F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.15F, -4.5F, 15.0F, -0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r224 = group11.addOrReplaceChild("cube_r224", CubeListBuilder.create().texOffs(420, 331).addBox(-1.85F, -1.8F, -0.25F, 3.7F, 3.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.5917F, -2.0F, 37.3549F, 3.0184F, -0.6088F, -2.9283F));

        // Five strips sit side by side with no gaps: x 2.2, 2.4, 2.6 and 2.8 at width 0.2, then
        // 3.0 at width 0.5, ending at 3.5. Heights grow from 4.6 to 4.9.
        PartDefinition cube_r225 = group11.addOrReplaceChild("cube_r225", CubeListBuilder.create().texOffs(112, 358).addBox(2.2F, -1.05F, -0.25F, 0.2F, 4.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(112, 364).addBox(2.4F, -1.05F, -0.25F, 0.2F, 4.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(196, 332).addBox(2.6F, -1.05F, -0.25F, 0.2F, 4.7F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(66, 324).addBox(2.8F, -1.05F, -0.25F, 0.2F, 4.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(100, 422).addBox(3.0F, -1.05F, -0.25F, 0.5F, 4.9F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.8F, -5.9832F, 37.3681F, 0.6677F, 0.2217F, -0.2719F));

        PartDefinition cube_r226 = group11.addOrReplaceChild("cube_r226", CubeListBuilder.create().texOffs(400, 215).addBox(-3.3F, -9.55F, -0.25F, 6.6F, 12.1F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.8F, -8.1832F, 33.3681F, 1.501F, 0.0F, 0.0F));

        PartDefinition cube_r227 = group11.addOrReplaceChild("cube_r227", CubeListBuilder.create().texOffs(260, 306).addBox(-1.7F, -4.25F, -0.25F, 3.4F, 8.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.1268F, -8.2656F, 32.1058F, 1.6086F, -0.5416F, -3.1092F));

        PartDefinition cube_r228 = group11.addOrReplaceChild("cube_r228", CubeListBuilder.create().texOffs(412, 177).addBox(-2.55F, -8.6F, -0.25F, 6.0F, 9.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.1611F, -8.0F, 31.6025F, 1.6319F, -1.0123F, -3.1416F));

        PartDefinition cube_r229 = group11.addOrReplaceChild("cube_r229", CubeListBuilder.create().texOffs(412, 114).addBox(-2.85F, -8.9F, -0.25F, 6.0F, 9.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(20.1245F, -8.1F, 26.9586F, 1.6144F, -1.3177F, -3.1416F));

        PartDefinition cube_r230 = group11.addOrReplaceChild("cube_r230", CubeListBuilder.create().texOffs(228, 378).addBox(-2.85F, -4.9F, -0.25F, 6.0F, 5.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.4245F, -4.5F, 28.2586F, 2.3998F, -1.3177F, -3.1416F));

        PartDefinition cube_r231 = group11.addOrReplaceChild("cube_r231", CubeListBuilder.create().texOffs(416, 221).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(20, 423).addBox(3.15F, -3.3F, -0.25F, 1.0F, 2.9F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(174, 423).addBox(0.45F, -3.0F, -0.25F, 0.7F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(20.35F, -0.5F, 16.9F, 0.0F, -0.9512F, 0.0F));

        PartDefinition cube_r232 = group11.addOrReplaceChild("cube_r232", CubeListBuilder.create().texOffs(12, 421).addBox(-0.55F, -0.5F, -0.25F, 4.7F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(134, 422).addBox(1.15F, 0.5F, -0.25F, 2.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.95F, -0.5F, 13.6F, 0.3507F, -0.4209F, -0.7302F));

        PartDefinition cube_r233 = group11.addOrReplaceChild("cube_r233", CubeListBuilder.create().texOffs(94, 422).addBox(-1.1F, -1.9F, -0.25F, 1.7F, 3.4F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.1295F, -1.9F, 32.1728F, 2.796F, -0.9725F, -2.7307F));

        PartDefinition cube_r234 = group11.addOrReplaceChild("cube_r234", CubeListBuilder.create().texOffs(162, 423).addBox(-0.35F, -1.75F, -0.25F, 0.7F, 3.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(24.1505F, -1.75F, 26.1382F, -2.5503F, -1.2644F, 2.528F));

        PartDefinition cube_r235 = group11.addOrReplaceChild("cube_r235", CubeListBuilder.create().texOffs(384, 415).addBox(-2.25F, -4.7F, -0.25F, 5.1F, 5.1F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.4916F, -4.4F, 37.2549F, 2.3998F, -0.6196F, -3.1416F));

        // A direct child of root at (14.7147, 16.8256, -30.4816), tilted -0.0436 radians, about
        // -2.5 degrees, about Z. setupAnim adds spin to its xRot and steering to its yRot after
        // resetPose has restored this baked pose.
        PartDefinition wheel2 = partdefinition.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(380, 312).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, -0.0436F));

        // Each detail cube pairs a large pivot with an almost opposite box corner, which keeps the
        // geometry near wheel2's pivot. Here -49.6191 + 47.8524 = -1.7667, so the 4-wide box spans
        // x -1.7667 to 2.2333. The rotation is about X only, which leaves x unchanged.
        PartDefinition cube_r236 = wheel2.addOrReplaceChild("cube_r236", CubeListBuilder.create().texOffs(114, 390).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        // A turn of 1.5708 radians about X, a quarter turn, makes the box's Y extent run along Z.
        PartDefinition cube_r237 = wheel2.addOrReplaceChild("cube_r237", CubeListBuilder.create().texOffs(148, 359).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r238 = wheel2.addOrReplaceChild("cube_r238", CubeListBuilder.create().texOffs(0, 379).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r239 = wheel2.addOrReplaceChild("cube_r239", CubeListBuilder.create().texOffs(332, 378).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        // The half turn of 3.1416 about Z negates x and y before the pivot is added, which is why
        // the corner is negative. x -51.9124 to -46.9124 becomes 46.9124 to 51.9124, and adding
        // -49.1091 gives -2.1967 to 2.8033, again near the pivot.
        PartDefinition cube_r240 = wheel2.addOrReplaceChild("cube_r240", CubeListBuilder.create().texOffs(406, 282).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r241 = wheel2.addOrReplaceChild("cube_r241", CubeListBuilder.create().texOffs(26, 378).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

        PartDefinition cube_r242 = wheel2.addOrReplaceChild("cube_r242", CubeListBuilder.create().texOffs(62, 350).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r243 = wheel2.addOrReplaceChild("cube_r243", CubeListBuilder.create().texOffs(406, 384).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r244 = wheel2.addOrReplaceChild("cube_r244", CubeListBuilder.create().texOffs(268, 406).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // wheel3, at (15.8147, 16.8256, 38.5184), repeats wheel2's box and detail geometry with
        // its own texOffs. Its remaining six detail cubes and its child wheel6 are added in
        // buildLayer6.
        PartDefinition wheel3 = partdefinition.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(52, 386).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.8147F, 16.8256F, 38.5184F, 0.0F, 0.0F, -0.0436F));

        PartDefinition cube_r245 = wheel3.addOrReplaceChild("cube_r245", CubeListBuilder.create().texOffs(388, 322).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r246 = wheel3.addOrReplaceChild("cube_r246", CubeListBuilder.create().texOffs(280, 364).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r247 = wheel3.addOrReplaceChild("cube_r247", CubeListBuilder.create().texOffs(380, 371).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

    }

	// Adds the wheel and wheel-detail cube parts of layer 6; "wheel3" must already exist on the root.
	private static void buildLayer6(PartDefinition partdefinition) {

		// Fetches the wheel3 that buildLayer5 added. cube_r248 to cube_r253 below use exactly the
		// corners, offsets and rotations of wheel2's cube_r239 to cube_r244.
		PartDefinition wheel3 = partdefinition.getChild("wheel3");

		PartDefinition cube_r248 = wheel3.addOrReplaceChild("cube_r248", CubeListBuilder.create().texOffs(368, 338).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r249 = wheel3.addOrReplaceChild("cube_r249", CubeListBuilder.create().texOffs(406, 391).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r250 = wheel3.addOrReplaceChild("cube_r250", CubeListBuilder.create().texOffs(386, 165).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r251 = wheel3.addOrReplaceChild("cube_r251", CubeListBuilder.create().texOffs(402, 0).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r252 = wheel3.addOrReplaceChild("cube_r252", CubeListBuilder.create().texOffs(406, 289).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r253 = wheel3.addOrReplaceChild("cube_r253", CubeListBuilder.create().texOffs(0, 401).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// Offset -5.1 on X inside wheel3 puts wheel6 at x 15.8147 - 5.1 = 10.7147, measured in
		// wheel3's slightly tilted frame. Its own -0.0436 about Z stacks on wheel3's for -0.0872
		// against root. Spin added to wheel3 carries it along.
		PartDefinition wheel6 = wheel3.addOrReplaceChild("wheel6", CubeListBuilder.create().texOffs(386, 205).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.1F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r254 = wheel6.addOrReplaceChild("cube_r254", CubeListBuilder.create().texOffs(390, 144).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r255 = wheel6.addOrReplaceChild("cube_r255", CubeListBuilder.create().texOffs(360, 350).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r256 = wheel6.addOrReplaceChild("cube_r256", CubeListBuilder.create().texOffs(380, 381).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r257 = wheel6.addOrReplaceChild("cube_r257", CubeListBuilder.create().texOffs(376, 10).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r258 = wheel6.addOrReplaceChild("cube_r258", CubeListBuilder.create().texOffs(318, 408).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r259 = wheel6.addOrReplaceChild("cube_r259", CubeListBuilder.create().texOffs(228, 386).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r260 = wheel6.addOrReplaceChild("cube_r260", CubeListBuilder.create().texOffs(402, 35).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r261 = wheel6.addOrReplaceChild("cube_r261", CubeListBuilder.create().texOffs(406, 296).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r262 = wheel6.addOrReplaceChild("cube_r262", CubeListBuilder.create().texOffs(402, 28).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// wheel4, at (15.7147, 16.8256, 54.5184), is the third root-level wheel part on the +X
		// side, with the same tilt and detail geometry as wheel2.
		PartDefinition wheel4 = partdefinition.addOrReplaceChild("wheel4", CubeListBuilder.create().texOffs(388, 94).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.7147F, 16.8256F, 54.5184F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r263 = wheel4.addOrReplaceChild("cube_r263", CubeListBuilder.create().texOffs(390, 132).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r264 = wheel4.addOrReplaceChild("cube_r264", CubeListBuilder.create().texOffs(174, 359).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r265 = wheel4.addOrReplaceChild("cube_r265", CubeListBuilder.create().texOffs(150, 380).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r266 = wheel4.addOrReplaceChild("cube_r266", CubeListBuilder.create().texOffs(124, 380).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r267 = wheel4.addOrReplaceChild("cube_r267", CubeListBuilder.create().texOffs(406, 405).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r268 = wheel4.addOrReplaceChild("cube_r268", CubeListBuilder.create().texOffs(386, 175).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r269 = wheel4.addOrReplaceChild("cube_r269", CubeListBuilder.create().texOffs(402, 7).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r270 = wheel4.addOrReplaceChild("cube_r270", CubeListBuilder.create().texOffs(406, 398).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r271 = wheel4.addOrReplaceChild("cube_r271", CubeListBuilder.create().texOffs(74, 406).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// Offset -4.9 puts wheel5 at x 15.7147 - 4.9 = 10.8147 in wheel4's frame. It is 0.1 closer
		// to the centreline than wheel6, and its tilt stacks on wheel4's the same way.
		PartDefinition wheel5 = wheel4.addOrReplaceChild("wheel5", CubeListBuilder.create().texOffs(386, 185).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.9F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r272 = wheel5.addOrReplaceChild("cube_r272", CubeListBuilder.create().texOffs(134, 390).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r273 = wheel5.addOrReplaceChild("cube_r273", CubeListBuilder.create().texOffs(200, 359).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r274 = wheel5.addOrReplaceChild("cube_r274", CubeListBuilder.create().texOffs(376, 0).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r275 = wheel5.addOrReplaceChild("cube_r275", CubeListBuilder.create().texOffs(98, 374).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r276 = wheel5.addOrReplaceChild("cube_r276", CubeListBuilder.create().texOffs(408, 317).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r277 = wheel5.addOrReplaceChild("cube_r277", CubeListBuilder.create().texOffs(386, 195).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r278 = wheel5.addOrReplaceChild("cube_r278", CubeListBuilder.create().texOffs(402, 21).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r279 = wheel5.addOrReplaceChild("cube_r279", CubeListBuilder.create().texOffs(0, 408).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r280 = wheel5.addOrReplaceChild("cube_r280", CubeListBuilder.create().texOffs(402, 14).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// wheel7 mirrors wheel2. It sits at x -14.7147 with a +0.0436 tilt, and its box spans
		// -2.7383 to 2.2617 against wheel2's -2.2617 to 2.7383. Its detail cubes have pivots and
		// box corners negated on X, and a Z rotation of -3.1416 is the same half turn as +3.1416.
		PartDefinition wheel7 = partdefinition.addOrReplaceChild("wheel7", CubeListBuilder.create().texOffs(88, 384).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, 0.0436F));

		// 49.6191 - 51.8524 = -2.2333, so this box spans x -2.2333 to 1.7667, the mirror of
		// cube_r236's -1.7667 to 2.2333.
		PartDefinition cube_r281 = wheel7.addOrReplaceChild("cube_r281", CubeListBuilder.create().texOffs(154, 390).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r282 = wheel7.addOrReplaceChild("cube_r282", CubeListBuilder.create().texOffs(362, 75).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r283 = wheel7.addOrReplaceChild("cube_r283", CubeListBuilder.create().texOffs(380, 282).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r284 = wheel7.addOrReplaceChild("cube_r284", CubeListBuilder.create().texOffs(202, 380).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r285 = wheel7.addOrReplaceChild("cube_r285", CubeListBuilder.create().texOffs(406, 310).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));

		PartDefinition cube_r286 = wheel7.addOrReplaceChild("cube_r286", CubeListBuilder.create().texOffs(176, 380).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));

		PartDefinition cube_r287 = wheel7.addOrReplaceChild("cube_r287", CubeListBuilder.create().texOffs(402, 42).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));

		PartDefinition cube_r288 = wheel7.addOrReplaceChild("cube_r288", CubeListBuilder.create().texOffs(408, 324).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
	}

   /**
    * Finishes wheel7, then builds wheel8 with its child wheel9 and wheel10 with its child wheel11.
    * These mirror wheel4 with wheel5 and wheel3 with wheel6 across x = 0.
    */
   private static void buildLayer7(PartDefinition partdefinition) {
      PartDefinition wheel7 = partdefinition.getChild("wheel7");
      // Needs wheel7 from buildLayer6. This cube is wheel2's cube_r244 mirrored on X.
      wheel7.addOrReplaceChild("cube_r289", CubeListBuilder.create().texOffs(406, 303).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      // At (-15.7147, 16.8256, 54.5184) with a +0.0436 tilt, the mirror of wheel4.
      PartDefinition wheel8 = partdefinition.addOrReplaceChild("wheel8", CubeListBuilder.create().texOffs(388, 104).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.7147F, 16.8256F, 54.5184F, 0.0F, 0.0F, 0.0436F));
      wheel8.addOrReplaceChild("cube_r290", CubeListBuilder.create().texOffs(174, 390).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r291", CubeListBuilder.create().texOffs(362, 96).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r292", CubeListBuilder.create().texOffs(380, 302).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r293", CubeListBuilder.create().texOffs(380, 292).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r294", CubeListBuilder.create().texOffs(94, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel8.addOrReplaceChild("cube_r295", CubeListBuilder.create().texOffs(386, 247).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel8.addOrReplaceChild("cube_r296", CubeListBuilder.create().texOffs(112, 402).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel8.addOrReplaceChild("cube_r297", CubeListBuilder.create().texOffs(378, 408).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r298", CubeListBuilder.create().texOffs(248, 406).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      // Offset +4.9 puts wheel9 at x -10.8147 in wheel8's frame, the mirror of wheel5's 10.8147.
      PartDefinition wheel9 = wheel8.addOrReplaceChild("wheel9", CubeListBuilder.create().texOffs(386, 257).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0436F));
      wheel9.addOrReplaceChild("cube_r299", CubeListBuilder.create().texOffs(194, 390).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r300", CubeListBuilder.create().texOffs(362, 117).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r301", CubeListBuilder.create().texOffs(376, 30).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r302", CubeListBuilder.create().texOffs(376, 20).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r303", CubeListBuilder.create().texOffs(134, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel9.addOrReplaceChild("cube_r304", CubeListBuilder.create().texOffs(386, 348).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel9.addOrReplaceChild("cube_r305", CubeListBuilder.create().texOffs(152, 402).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel9.addOrReplaceChild("cube_r306", CubeListBuilder.create().texOffs(114, 409).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r307", CubeListBuilder.create().texOffs(132, 402).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      // At (-15.8147, 16.8256, 38.5184), the mirror of wheel3.
      PartDefinition wheel10 = partdefinition.addOrReplaceChild("wheel10", CubeListBuilder.create().texOffs(386, 358).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.8147F, 16.8256F, 38.5184F, 0.0F, 0.0F, 0.0436F));
      wheel10.addOrReplaceChild("cube_r308", CubeListBuilder.create().texOffs(0, 389).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r309", CubeListBuilder.create().texOffs(306, 364).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r310", CubeListBuilder.create().texOffs(270, 385).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r311", CubeListBuilder.create().texOffs(62, 376).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r312", CubeListBuilder.create().texOffs(154, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel10.addOrReplaceChild("cube_r313", CubeListBuilder.create().texOffs(26, 388).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel10.addOrReplaceChild("cube_r314", CubeListBuilder.create().texOffs(192, 402).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel10.addOrReplaceChild("cube_r315", CubeListBuilder.create().texOffs(406, 370).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r316", CubeListBuilder.create().texOffs(172, 402).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      // Offset +5.1 puts wheel11 at x -10.7147, the mirror of wheel6's 10.7147.
      PartDefinition wheel11 = wheel10.addOrReplaceChild("wheel11", CubeListBuilder.create().texOffs(388, 74).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0436F));
      wheel11.addOrReplaceChild("cube_r317", CubeListBuilder.create().texOffs(390, 231).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r318", CubeListBuilder.create().texOffs(364, 138).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r319", CubeListBuilder.create().texOffs(296, 385).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r320", CubeListBuilder.create().texOffs(244, 376).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r321", CubeListBuilder.create().texOffs(174, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel11.addOrReplaceChild("cube_r322", CubeListBuilder.create().texOffs(388, 84).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel11.addOrReplaceChild("cube_r323", CubeListBuilder.create().texOffs(290, 404).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel11.addOrReplaceChild("cube_r324", CubeListBuilder.create().texOffs(406, 377).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r325", CubeListBuilder.create().texOffs(358, 403).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
   }

   /**
    * HierarchicalModel renders the whole tree from the part returned here and finds animated parts
    * by name beneath it. It has to be the root the constructor stored.
    */
   public ModelPart root() {
      return this.root;
   }

   /**
    * Poses the model for the given vehicle and moves the pose stack into the frame of the part
    * named wheel. It returns RIM_RADIUS for use in that frame, or 0 with nothing changed when the
    * vehicle is not a TIV2Entity. The resulting frame includes the steering-wheel angle that
    * setupAnim adds and any keyframe pose on root, group or wheel.
    */
   @Override
   public float applySteeringRim(PoseStack poseStack, BaseTornadoVehicleEntity vehicle, float partialTick) {
      // instanceof is false for null as well, so a null vehicle also returns 0 without touching
      // the pose stack or the parts.
      if (!(vehicle instanceof TIV2Entity)) return 0.0F;
      // ageInTicks is tickCount + partialTick, so setupAnim's fractional part equals partialTick.
      // For example, tickCount 120 with partialTick 0.25 gives 120.25 and a fraction of 0.25. The
      // model's part poses afterwards reflect this vehicle. The cast to T is unchecked, because T
      // may be a narrower subtype than TIV2Entity.
      this.setupAnim((T) (TIV2Entity) vehicle, 0.0F, 0.0F, vehicle.tickCount + partialTick, 0.0F, 0.0F);
      // The transforms follow the tree from root through group to wheel, which is the order in
      // which ModelPart composes them. Nothing is pushed here, so the caller owns pushPose and
      // popPose around this call.
      this.root.translateAndRotate(poseStack);
      this.group.translateAndRotate(poseStack);
      this.wheel.translateAndRotate(poseStack);
      // RIM_RADIUS is not declared in this class. Its value is returned unchanged, to be read in
      // the frame now on the pose stack.
      return RIM_RADIUS;
   }

   /**
    * Poses every part for one entity at one moment. It resets all parts, plays the keyframe
    * animation for the deploy state, then adds wheel spin, steering and, for the local viewer, a
    * yaw on group10. limbSwing, limbSwingAmount, netHeadYaw and headPitch are not read.
    */
   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Restores every part, root included, to its baked pose. KeyframeAnimations.animate and the
      // += lines below both add to the current pose, so without this reset the values from earlier
      // calls would pile up.
      this.root.getAllParts().forEach(ModelPart::resetPose);

      // Chooses the animation: 1 plays DEPLOY forward, 2 plays DEPLOYED, 3 plays DEPLOY backward.
      // Any other value plays no keyframes, leaving the baked pose plus the additions below.
      int ds = entity.getDeployState();
      int tick = entity.getAnimationTick();
      // The fractional part of ageInTicks. The int cast truncates, so 57.8 gives 0.8.
      float pt = ageInTicks - (int) ageInTicks;
      // 8000 ms is 160 ticks at 50 ms per tick. Only the state-3 branch reads it.
      final float DEPLOY_LEN_MS = 8000.0F;
      // Elapsed time comes from the entity's animation tick at 50 ms per tick. Tick 10 with pt
      // 0.37 gives 10.37 × 50 = 518.5, and the cast makes it 518 ms.
      if (ds == 1) {
         KeyframeAnimations.animate(this, TIV2Animations.DEPLOY, (long)((tick + pt) * 50.0F), 1.0F, ANIM_CACHE);
      } else if (ds == 2) {
         // Uses the whole ageInTicks instead of the animation tick, so DEPLOYED runs on the
         // entity's age: age 200.5 gives 10025 ms.
         KeyframeAnimations.animate(this, TIV2Animations.DEPLOYED, (long)(ageInTicks * 50.0F), 1.0F, ANIM_CACHE);
      } else if (ds == 3) {
         // Runs DEPLOY from its 8000 ms mark back toward 0. At tick 40 with pt 0.5, 8000 - 40.5 ×
         // 50 = 5975 ms.
         float ms = DEPLOY_LEN_MS - (tick + pt) * 50.0F;
         // From tick 160 on, the subtraction goes negative, so it is held at 0 and the pose stays
         // on DEPLOY's first frame.
         if (ms < 0.0F) ms = 0.0F;
         KeyframeAnimations.animate(this, TIV2Animations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
      }

      // Wheel rotation input
      float wheelXRot = -(entity.prevWheelRotation + (entity.wheelRotation - entity.prevWheelRotation) * pt);
      // The interpolated wheelRotation, negated. With prev 1.0, current 1.2 and pt 0.5, it is -1.1
      // radians. Only the six root-level wheel parts receive it; their nested children turn with
      // them. Using += keeps any X rotation the animation already set.
      this.wheel2.xRot += wheelXRot;
      this.wheel3.xRot += wheelXRot;
      this.wheel4.xRot += wheelXRot;
      this.wheel7.xRot += wheelXRot;
      this.wheel8.xRot += wheelXRot;
      this.wheel10.xRot += wheelXRot;

      // Steering input
      float steer = AnimationHelper.steerRadians(entity, pt);
      // Steering goes only to wheel2 and wheel7, the pair at z -30.4816. ModelPart turns vertices
      // about X before Y, so the spin added above happens inside the steered frame.
      this.wheel2.yRot += steer;
      this.wheel7.yRot += steer;
      // The part named wheel turns about its own X axis by a separate amount from AnimationHelper,
      // and applySteeringRim carries this into the pose it returns.
      this.wheel.xRot += AnimationHelper.steeringWheelRadians(entity, pt);

      // IMAX viewer camera rotation
      Minecraft mc = Minecraft.getInstance();
      // The yaw is added only on the client, when a local player exists and the entity reports
      // that player as a viewer. Otherwise group10 keeps its baked or animated yaw.
      if (entity.level().isClientSide() && mc.player != null && entity.isImaxViewer(mc.player)) {
         // Camera yaw minus entity yaw, in degrees, not wrapped. Values past ±180 still give the
         // right turn because rotation repeats every 360.
         float relYaw = mc.gameRenderer.getMainCamera().getYRot() - entity.getYRot();
         // Adds a half turn to the relative yaw. Camera 90 with entity 30 gives 60, then 240
         // degrees, about 4.1888 radians added to group10.
         this.group10.yRot += (float) Math.toRadians(180.0 + relYaw);
      }
   }

   /**
    * Draws just the light part and anything under it, positioned by group9's current pose. The
    * same vertex consumer, light and overlay values apply as for a normal render.
    */
   public void renderLightOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
      // Splits the packed ARGB color into channels scaled to 0..1. For example, alpha byte 128
      // gives about 0.502 and a red byte of 255 gives 1.0. colorFromFloat then reassembles them
      // into the int that render takes.
      float alpha = FastColor.ARGB32.alpha(color) / 255.0F;
      float red = FastColor.ARGB32.red(color) / 255.0F;
      float green = FastColor.ARGB32.green(color) / 255.0F;
      float blue = FastColor.ARGB32.blue(color) / 255.0F;
      // Push and pop bracket group9's transform, so the caller's pose stack is left as it was
      // found.
      poseStack.pushPose();
      // Only group9's transform is applied, not root's. The light is drawn relative to group9's
      // pivot at (0.6056, 8.8599, -48.4819), with whatever rotation group9 kept from the last
      // setupAnim.
      this.group9.translateAndRotate(poseStack);
      this.light.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(alpha, red, green, blue));
      poseStack.popPose();
   }
}
