/*
 * Builds the part tree for the TornadoWranglerEntity model and poses it each frame from that
 * entity's deploy state, animation tick and wheel rotation. createBodyLayer describes six
 * top-level parts on a 512 by 512 texture. Most of the geometry hangs under bone8 in mirrored
 * pairs about bone8-local x = -61, which is root x 0. The constructor keeps the six roots plus
 * bone18, bone19 and wheel3 by name. setupAnim resets those nine parts, adds a deploy or undeploy
 * pose, wheel spin and steering, and renderToBuffer then draws the six roots with every nested
 * part.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.entity.Entity;
import net.lansario.entity.TornadoWranglerEntity;

/**
 * Generic over any Entity so it fits the EntityModel signature, but only TornadoWranglerEntity
 * instances get posed in setupAnim; the geometry is the same whatever entity is passed. The only
 * state is the nine ModelPart fields. setupAnim rewrites them each frame and renderToBuffer reads
 * them, so no per-entity data is kept between frames.
 */
public class TornadoWranglerModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Names this model's layer by namespace, path and layer name. The ModelPart given to the
	 * constructor is the tree baked from a LayerDefinition, and the lookups there only succeed if
	 * that definition is the one createBodyLayer returns, because the child names they ask for are
	 * the ones that method creates.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("modid", "tornado_wrangler"), "main");
	/**
	 * Root of the body. Every cube_r child from cube_r1 to cube_r28 hangs below it, along with all
	 * the bone-numbered groups except bone17, bone18 and bone19, the three seats and the child
	 * named wheel, so any offset the deploy curves give bone8 moves all of them together. None of
	 * those children has a field, so this class cannot pose any of them on its own.
	 */
	private final ModelPart bone8;
	/**
	 * Root carrying two 5x5x5 boxes and, beneath them, bone18 and bone19. A y offset given to
	 * bone17 moves both children too, and their own offsets stack on top of it.
	 */
	private final ModelPart bone17;
	/**
	 * Child of bone17, held here so the deploy curves can turn it about y and shift it in y
	 * independently of bone19.
	 */
	private final ModelPart bone18;
	private final ModelPart bone19;
	/**
	 * Root at x 15.6632, z -34.4816. With wheel4 at x -15.6632 it forms the one pair that
	 * setupAnim both spins and steers.
	 */
	private final ModelPart wheel2;
	/**
	 * Child of wheel8 at zero offset. It is reset each frame with the others, but setupAnim adds
	 * nothing to it directly.
	 */
	private final ModelPart wheel3;
	private final ModelPart wheel4;
	/**
	 * Root at x -15.6632, z 40.5184. It holds two copies of most of its boxes, five units apart in
	 * x, so this single part and its single spin cover both copies.
	 */
	private final ModelPart wheel5;
	/**
	 * Root at x 15.6632, z 40.5184, the mirror of wheel5 across x = 0. Its second copy of the
	 * boxes lives in the child wheel3 rather than in the part itself.
	 */
	private final ModelPart wheel8;

	/**
	 * Fetches each kept part by the name createBodyLayer gave it. getChild only searches a part's
	 * direct children, so bone18 and bone19 must be taken from bone17 and wheel3 from wheel8,
	 * where they were added; asking root for them would not find them. Renaming a part in
	 * createBodyLayer needs the same change here.
	 */
	public TornadoWranglerModel(ModelPart root) {
		this.bone8 = root.getChild("bone8");
		this.bone17 = root.getChild("bone17");
		this.bone18 = this.bone17.getChild("bone18");
		this.bone19 = this.bone17.getChild("bone19");
		this.wheel2 = root.getChild("wheel2");
		this.wheel8 = root.getChild("wheel8");
		this.wheel3 = this.wheel8.getChild("wheel3");
		this.wheel4 = root.getChild("wheel4");
		this.wheel5 = root.getChild("wheel5");
	}

	/**
	 * Describes the mesh as a tree of named PartDefinitions and returns it with the texture size.
	 * Each addOrReplaceChild takes a name, a CubeListBuilder of boxes and a PartPose. The pose
	 * offset places the child's pivot in its parent's space, and its rotation, in radians, turns
	 * the child and all its boxes about that pivot. Each addBox gives a corner (x, y, z) and a
	 * size (width, height, depth) in the part's own space, and texOffs sets where that box's faces
	 * start in the texture.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// Children added to this root become the model's top-level parts: bone8, wheel2, wheel8,
		// bone17, wheel4 and wheel5, the same six that renderToBuffer draws. Sibling names must
		// stay distinct, because addOrReplaceChild replaces an existing child that has the same
		// name.
		PartDefinition partdefinition = meshdefinition.getRoot();

		// bone8 has no boxes of its own, only a pivot at (61, 17, 1) that its children are placed
		// from. Its local x of -61 falls on root x 0. Paired children therefore sit at mirrored
		// offsets around -61: cube_r26 at -83 lands at root x -22, and cube_r1 at -39 lands at
		// root x +22.
		PartDefinition bone8 = partdefinition.addOrReplaceChild("bone8", CubeListBuilder.create(), PartPose.offset(61.0F, 17.0F, 1.0F));

		// A PartPose rotates a whole part, so a box that needs its own angle gets its own child,
		// and the cube_r children exist for that. This one turns its box by yRot -1.5708, about
		// -π/2, so the box's x extent runs along z. Its pivot (-39, -12, -20) places it on the +22
		// side of the centre line.
		bone8.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(222, 434).addBox(67.0F, 4.0F, 4.0F, 7.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-39.0F, -12.0F, -20.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r12, cube_r14, cube_r2 and cube_r16 share xRot 1.0036, about 57.5°, and y offset
		// -7, while their yaw steps through 0.5236, 0.8727, 1.2217 and 1.5708, that is 30°, 50°,
		// 70° and 90°. Their pivots move from (-74, -51) to (-82, -39) in x and z. bone6 holds the
		// matching set with negated yaw at x 74 to 82, which after its -122 shift is -48 to -40,
		// the mirror of -74 to -82 about -61.
		bone8.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(383, 473).addBox(-1.0F, -1.0F, 8.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-81.0F, -7.0F, -43.0F, 1.0036F, 1.2217F, 0.0F));

		// One rotated child can carry several boxes that share its pivot and angle, and the seven
		// here all turn by yRot 1.5708 about (-83, -12, -20). cube_r29 in bone6 holds the matching
		// set with the opposite yaw. Its 98-long box starts at x -24 instead of -74, so the spans
		// -74..24 and -24..74 are mirror images and, under opposite yaw, land on the same stretch
		// of z.
		bone8.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(78, 476).addBox(-37.0F, -1.0F, 3.0F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(391, 377).addBox(-36.0F, 7.0F, 3.0F, 33.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(201, 464).addBox(-75.0F, -1.0F, 7.0F, 1.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(207, 145).addBox(-74.0F, -1.0F, 3.0F, 98.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(308, 331).addBox(-53.0F, -3.0F, 4.0F, 61.0F, 13.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(97, 433).addBox(-74.0F, 4.0F, 4.0F, 7.0F, 8.0F, 5.0F, new CubeDeformation(0.0F))
		.texOffs(252, 367).addBox(-74.0F, -3.0F, 4.0F, 21.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, -12.0F, -20.0F, 0.0F, 1.5708F, 0.0F));

		bone8.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(472, 182).addBox(-3.0F, 0.0F, 8.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(72, 429).addBox(-3.0F, 0.0F, 8.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-74.0F, -12.0F, -51.0F, 0.6981F, 0.5236F, 0.0F));

		// A second fan with xRot 0.6981, about 40°, sits at y -12 to -13, above the 57.5° fan at y
		// -7. cube_r4, cube_r13, cube_r15, cube_r10 and this child use yaw 0.5236, 0.8727, 1.2217,
		// 1.5708 and 1.5708, and cube_r7 closes it with yaw 0 at x -60.
		bone8.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(179, 461).addBox(-13.0F, 0.0F, 8.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(431, 405).addBox(-14.0F, 0.0F, 8.0F, 18.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-81.0F, -13.0F, -37.0F, 0.6981F, 1.5708F, 0.0F));

		// Its roll of -0.829, about -47.5°, is matched by cube_r155 in bone20 with +0.829 at x 81.
		// After bone20's -122 shift that pivot is at -41, the mirror of -81 about -61.
		bone8.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(466, 129).addBox(-13.0F, 0.0F, 8.0F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-81.0F, -12.0F, -37.0F, 0.0F, 1.5708F, -0.829F));

		bone8.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(461, 136).addBox(-13.0F, 0.0F, 8.0F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-60.0F, -13.0F, -37.0F, 0.6981F, 0.0F, 0.0F));

		// cube_r8, cube_r17 and cube_r18 roll by -0.3927, -0.2182 and -0.48, about -22.5°, -12.5°
		// and -27.5°. Their counterparts cube_r45, cube_r44 and cube_r50 under bone6 carry the
		// same magnitudes with the sign flipped, together with a flipped yaw.
		bone8.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(452, 369).addBox(-11.0F, 0.0F, 8.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-81.0F, -16.0F, -37.0F, 0.0F, 1.5708F, -0.3927F));

		bone8.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(221, 472).addBox(-13.0F, -1.0F, 8.0F, 2.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-77.0F, -11.0F, -36.0F, 0.0F, 1.5708F, -1.0036F));

		bone8.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(0, 433).addBox(-14.0F, 0.0F, 8.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-82.0F, -12.0F, -37.0F, 0.6981F, 1.5708F, 0.0F));

		// The 13x8x3 box turned a quarter turn in yaw is matched by cube_r53 in bone6, which uses
		// x 83 and yaw -1.5708. Its box starts at x -4 instead of -9, so the 13-unit span -9..4
		// becomes -4..9, its mirror about 0.
		bone8.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(372, 431).addBox(-9.0F, -3.0F, 4.0F, 13.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, -12.0F, -37.0F, 0.0F, 1.5708F, 0.0F));

		bone8.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(63, 469).addBox(-3.0F, -1.0F, 8.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-74.0F, -7.0F, -51.0F, 1.0036F, 0.5236F, 0.0F));

		bone8.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(481, 156).addBox(0.0F, 0.0F, 8.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-80.0F, -12.0F, -47.0F, 0.6981F, 0.8727F, 0.0F));

		bone8.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(338, 473).addBox(-1.0F, -1.0F, 8.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-79.0F, -7.0F, -47.0F, 1.0036F, 0.8727F, 0.0F));

		bone8.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(405, 13).addBox(0.0F, 0.0F, 8.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-82.0F, -12.0F, -42.0F, 0.6981F, 1.2217F, 0.0F));

		bone8.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(207, 137).addBox(-93.0F, -1.0F, 8.0F, 95.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-82.0F, -7.0F, -39.0F, 1.0036F, 1.5708F, 0.0F));

		bone8.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(324, 418).addBox(-11.0F, 0.0F, 8.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-80.0F, -18.0F, -37.0F, 0.0F, 1.5708F, -0.2182F));

		// The 41-long box runs from x -91 to -50 in its own space. cube_r50 mirrors it from 50 to
		// 91 with opposite yaw and roll +0.48, which keeps the span the same length and reflects
		// it across bone8's centre line.
		bone8.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(364, 91).addBox(-91.0F, -1.0F, 9.0F, 41.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-84.0F, -13.0F, -37.0F, 0.0F, 1.5708F, -0.48F));

		// cube_r51 in bone6 mirrors these two boxes and adds a third 7x5x4 box. The counterpart of
		// that third box is not here but in cube_r166 under bone22, which uses this same pivot
		// (-72, -12, -50) and yaw 0.5236, because bone22's +122 cancels bone20's -122.
		bone8.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(380, 454).addBox(-6.0F, 11.0F, 6.0F, 7.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(122, 433).addBox(-5.0F, -3.0F, 1.0F, 6.0F, 14.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-72.0F, -12.0F, -50.0F, 0.0F, 0.5236F, 0.0F));

		// This 21x7x5 box at pivot x -52 is mirrored by cube_r153 in bone20 at 52 - 122 = -70,
		// since -52 and -70 are each 9 from -61. The same-sized last box of cube_r3 at -83 is
		// paired with cube_r154 at 83 - 122 = -39.
		bone8.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(122, 406).addBox(-74.0F, -3.0F, 4.0F, 21.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-52.0F, -12.0F, -20.0F, 0.0F, 1.5708F, 0.0F));

		// The 3x3x3 boxes in cube_r21 to cube_r25 use quarter turns, ±1.5708, on both x and z, and
		// siblings differ mainly in yaw, for example -1.3963, -1.0036 and -0.9163 in cube_r23,
		// cube_r24 and cube_r25. A change to one angle moves that single box, so the set can be
		// tuned piece by piece.
		bone8.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(435, 477).addBox(-53.0F, 6.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, -29.0F, 71.0F, -1.5708F, -0.8727F, -1.5708F));

		bone8.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(117, 477).addBox(-53.0F, 6.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, -9.0F, 76.0F, -1.5708F, -1.2654F, -1.5708F));

		bone8.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(21, 478).addBox(3.0F, 9.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, 7.0F, -30.0F, 1.5708F, -1.3963F, 1.5708F));

		bone8.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(474, 477).addBox(3.0F, 9.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, 5.0F, -32.0F, 1.5708F, -1.0036F, 1.5708F));

		bone8.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(189, 398).addBox(3.0F, 8.0F, 4.0F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, 5.0F, -30.0F, 1.5708F, -0.9163F, 1.5708F));

		// The box is the same as the first box of cube_r3, but its pivot is at z -53 instead of
		// -20, which puts it 33 units further along z. cube_r30 in bone6 mirrors it at x 83 with
		// opposite yaw.
		bone8.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(63, 476).addBox(-37.0F, -1.0F, 3.0F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, -12.0F, -53.0F, 0.0F, 1.5708F, 0.0F));

		bone8.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(299, 436).addBox(-1.0F, -3.0F, 3.0F, 5.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-82.0F, -12.0F, -42.0F, 0.0F, 1.2217F, 0.0F));

		// cube_r27 and cube_r28 reuse the 70° and 50° yaws of the fans above, so their taller
		// boxes line up with those angles. They are matched in bone6 by cube_r54 and cube_r55 with
		// negated yaw.
		bone8.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(81, 458).addBox(-1.0F, -3.0F, 2.0F, 4.0F, 14.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-79.0F, -12.0F, -46.0F, 0.0F, 0.8727F, 0.0F));

		// The -122 x offset moves bone6's origin so that its children can be written with positive
		// x. For example, a child offset of 83 lands at bone8-local -39, the mirror of -83 about
		// -61. Moving bone6 shifts its whole set of children at once.
		PartDefinition bone6 = bone8.addOrReplaceChild("bone6", CubeListBuilder.create(), PartPose.offset(-122.0F, 0.0F, 0.0F));

		bone6.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(302, 223).addBox(-24.0F, -1.0F, 3.0F, 98.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(27, 437).addBox(74.0F, -1.0F, 7.0F, 1.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(68, 476).addBox(36.0F, -1.0F, 3.0F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(391, 374).addBox(3.0F, 7.0F, 3.0F, 33.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(141, 296).addBox(-1.0F, 10.0F, 4.0F, 45.0F, 4.0F, 36.0F, new CubeDeformation(0.0F))
		.texOffs(308, 314).addBox(-8.0F, -3.0F, 4.0F, 61.0F, 13.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, -12.0F, -20.0F, 0.0F, -1.5708F, 0.0F));

		bone6.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(73, 476).addBox(36.0F, -1.0F, 3.0F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, -12.0F, -53.0F, 0.0F, -1.5708F, 0.0F));

		bone6.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(90, 478).addBox(-6.0F, 9.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, 5.0F, -32.0F, 1.5708F, 1.0036F, -1.5708F));

		bone6.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(110, 408).addBox(-5.0F, 8.0F, 4.0F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, 5.0F, -30.0F, 1.5708F, 0.9163F, -1.5708F));

		bone6.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(461, 477).addBox(50.0F, 6.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, -42.0F, -7.0F, -1.5708F, -0.8727F, 1.5708F));

		bone6.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(448, 477).addBox(50.0F, 6.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, -9.0F, 76.0F, -1.5708F, 1.2654F, 1.5708F));

		bone6.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(422, 477).addBox(-6.0F, 9.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, 7.0F, -30.0F, 1.5708F, 1.3963F, -1.5708F));

		// The 36x2x12 box is rolled by 1.309, about 75°. Its counterpart is cube_r164 under
		// bone22, which uses the same texOffs (364, 68), the box start -50 instead of 14 (a span
		// of -50..-14 against 14..50), negated yaw and roll, and mirror(), so the shared texture
		// patch reads reversed on the other side.
		bone6.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(364, 68).addBox(14.0F, -1.0F, 8.0F, 36.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(77.0F, -9.0F, -37.0F, 0.0F, -1.5708F, 1.309F));

		bone6.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(99, 447).addBox(-1.0F, 0.0F, 8.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(74.0F, -12.0F, -51.0F, 0.6981F, -0.5236F, 0.0F));

		bone6.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(54, 451).addBox(-1.0F, -1.0F, 8.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(74.0F, -7.0F, -51.0F, 1.0036F, -0.5236F, 0.0F));

		bone6.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(112, 447).addBox(-2.0F, 0.0F, 8.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(80.0F, -12.0F, -47.0F, 0.6981F, -0.8727F, 0.0F));

		bone6.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(212, 420).addBox(-2.0F, -1.0F, 8.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(79.0F, -7.0F, -47.0F, 1.0036F, -0.8727F, 0.0F));

		bone6.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(0, 480).addBox(-3.0F, 0.0F, 8.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(82.0F, -12.0F, -42.0F, 0.6981F, -1.2217F, 0.0F));

		bone6.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(302, 215).addBox(-2.0F, -1.0F, 8.0F, 95.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(82.0F, -7.0F, -39.0F, 1.0036F, -1.5708F, 0.0F));

		bone6.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(472, 402).addBox(-2.0F, -1.0F, 8.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(81.0F, -7.0F, -43.0F, 1.0036F, -1.2217F, 0.0F));

		bone6.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(439, 211).addBox(-2.0F, 0.0F, 8.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(80.0F, -18.0F, -37.0F, 0.0F, -1.5708F, 0.2182F));

		bone6.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(435, 132).addBox(-2.0F, 0.0F, 8.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(81.0F, -16.0F, -37.0F, 0.0F, -1.5708F, 0.3927F));

		bone6.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(236, 472).addBox(11.0F, -1.0F, 8.0F, 2.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(77.0F, -11.0F, -36.0F, 0.0F, -1.5708F, 1.0036F));

		// Yaw is 0 here, so this child pairs with cube_r7 by position alone. cube_r7's box x
		// -13..-11 at pivot -60 covers -73..-71 in bone8 space. This box 11..13 at 60 - 122 = -62
		// covers -51..-49, so -73 pairs with -49 and -71 with -51 about -61.
		bone6.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(141, 461).addBox(11.0F, 0.0F, 8.0F, 2.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(60.0F, -13.0F, -37.0F, 0.6981F, 0.0F, 0.0F));

		bone6.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(160, 461).addBox(10.0F, 0.0F, 8.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(425, 196).addBox(-4.0F, 0.0F, 8.0F, 18.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(81.0F, -13.0F, -37.0F, 0.6981F, -1.5708F, 0.0F));

		bone6.addOrReplaceChild("cube_r49", CubeListBuilder.create().texOffs(273, 432).addBox(-3.0F, 0.0F, 8.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(82.0F, -12.0F, -37.0F, 0.6981F, -1.5708F, 0.0F));

		bone6.addOrReplaceChild("cube_r50", CubeListBuilder.create().texOffs(364, 83).addBox(50.0F, -1.0F, 9.0F, 41.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(84.0F, -13.0F, -37.0F, 0.0F, -1.5708F, 0.48F));

		bone6.addOrReplaceChild("cube_r51", CubeListBuilder.create().texOffs(299, 448).addBox(-1.0F, 11.0F, 6.0F, 7.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(228, 407).addBox(-1.0F, 8.0F, 2.0F, 7.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(405, 431).addBox(-1.0F, -3.0F, 1.0F, 6.0F, 14.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(72.0F, -12.0F, -50.0F, 0.0F, -0.5236F, 0.0F));

		bone6.addOrReplaceChild("cube_r52", CubeListBuilder.create().texOffs(96, 421).addBox(50.0F, 6.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, -29.0F, 71.0F, -1.5708F, 0.8727F, 1.5708F));

		bone6.addOrReplaceChild("cube_r53", CubeListBuilder.create().texOffs(272, 380).addBox(-4.0F, -3.0F, 4.0F, 13.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, -12.0F, -37.0F, 0.0F, -1.5708F, 0.0F));

		bone6.addOrReplaceChild("cube_r54", CubeListBuilder.create().texOffs(134, 365).addBox(-4.0F, -3.0F, 3.0F, 5.0F, 8.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(82.0F, -12.0F, -42.0F, 0.0F, -1.2217F, 0.0F));

		bone6.addOrReplaceChild("cube_r55", CubeListBuilder.create().texOffs(126, 451).addBox(-3.0F, -3.0F, 2.0F, 4.0F, 14.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(79.0F, -12.0F, -46.0F, 0.0F, -0.8727F, 0.0F));

		// bone5 carries boxes of its own as well as children. The last box is 30 wide and 0 high,
		// so it is a flat sheet at y -33 over x -18..12 and z 34..107. mirror() applies to boxes
		// added while it is on, and mirror(false) turns it off again, so a box appended afterwards
		// would keep normal UVs.
		PartDefinition bone5 = bone8.addOrReplaceChild("bone5", CubeListBuilder.create().texOffs(322, 472).addBox(-17.0F, -14.0F, 3.0F, 3.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(311, 472).addBox(8.0F, -14.0F, 3.0F, 3.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 74).mirror().addBox(-18.0F, -33.0F, 34.0F, 30.0F, 0.0F, 73.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(-58.0F, 0.0F, -55.0F));

		// cube_r56 and cube_r64 are a pair at yaw ±0.9599, about ±55°, each with two 9x2x2 bars 7
		// apart in y (at -2 and 5). Their pivots at x -17 and 11 match the x positions of bone5's
		// two 3x9x2 boxes, which span -17..-14 and 8..11.
		bone5.addOrReplaceChild("cube_r56", CubeListBuilder.create().texOffs(460, 373).addBox(-8.0F, -2.0F, -1.0F, 9.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(458, 116).addBox(-8.0F, 5.0F, -1.0F, 9.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.0F, -12.0F, 4.0F, 0.0F, 0.9599F, 0.0F));

		// The small boxes in cube_r57 to cube_r73 come in pairs with opposite roll, such as
		// -0.9163 and 0.9163 in cube_r57 and cube_r68, or 0.6981 and -0.6981 in cube_r58 and
		// cube_r70. Their box x values are roughly reflected too, for example 13 against -16, so
		// each pair faces itself across bone5.
		bone5.addOrReplaceChild("cube_r57", CubeListBuilder.create().texOffs(97, 485).addBox(13.5F, -6.5F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 1.0F, 4.0F, 0.0F, 0.0F, -0.9163F));

		bone5.addOrReplaceChild("cube_r58", CubeListBuilder.create().texOffs(479, 260).addBox(13.0F, -6.5F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -19.0F, 4.0F, 0.0F, 0.0F, 0.6981F));

		bone5.addOrReplaceChild("cube_r59", CubeListBuilder.create().texOffs(479, 236).addBox(13.0F, -5.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, 5.0F, 4.0F, 0.0F, 0.0F, -0.4363F));

		bone5.addOrReplaceChild("cube_r60", CubeListBuilder.create().texOffs(480, 448).addBox(13.0F, -5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 7.0F, 4.0F, 0.0F, 0.0F, -0.7854F));

		bone5.addOrReplaceChild("cube_r61", CubeListBuilder.create().texOffs(479, 226).addBox(12.0F, -5.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0F, -21.0F, 4.0F, 0.0F, 0.0F, 0.7854F));

		bone5.addOrReplaceChild("cube_r62", CubeListBuilder.create().texOffs(480, 453).addBox(13.0F, -5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -19.0F, 4.0F, 0.0F, 0.0F, 0.6109F));

		bone5.addOrReplaceChild("cube_r63", CubeListBuilder.create().texOffs(480, 438).addBox(13.0F, -5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -22.0F, 4.0F, 0.0F, 0.0F, 0.9599F));

		bone5.addOrReplaceChild("cube_r64", CubeListBuilder.create().texOffs(366, 400).addBox(-1.0F, -2.0F, -1.0F, 9.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(458, 265).addBox(-1.0F, 5.0F, -1.0F, 9.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.0F, -12.0F, 4.0F, 0.0F, -0.9599F, 0.0F));

		bone5.addOrReplaceChild("cube_r65", CubeListBuilder.create().texOffs(57, 390).addBox(8.0F, -2.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.0F, -12.0F, 7.0F, 0.0F, -0.4363F, 0.0F));

		bone5.addOrReplaceChild("cube_r66", CubeListBuilder.create().texOffs(124, 383).addBox(-10.0F, -2.0F, -1.0F, 2.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.0F, -12.0F, 7.0F, 0.0F, 0.4363F, 0.0F));

		bone5.addOrReplaceChild("cube_r67", CubeListBuilder.create().texOffs(480, 433).addBox(-15.0F, -5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -22.0F, 4.0F, 0.0F, 0.0F, -0.9599F));

		bone5.addOrReplaceChild("cube_r68", CubeListBuilder.create().texOffs(215, 468).addBox(-15.5F, -6.5F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.0F, 1.0F, 4.0F, 0.0F, 0.0F, 0.9163F));

		bone5.addOrReplaceChild("cube_r69", CubeListBuilder.create().texOffs(479, 231).addBox(-15.0F, -5.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -21.0F, 4.0F, 0.0F, 0.0F, -0.7854F));

		bone5.addOrReplaceChild("cube_r70", CubeListBuilder.create().texOffs(85, 429).addBox(-16.0F, -6.5F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -19.0F, 15.0F, 0.0F, 0.0F, -0.6981F));

		bone5.addOrReplaceChild("cube_r71", CubeListBuilder.create().texOffs(480, 443).addBox(-15.0F, -5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.0F, 7.0F, 4.0F, 0.0F, 0.0F, 0.7854F));

		bone5.addOrReplaceChild("cube_r72", CubeListBuilder.create().texOffs(479, 241).addBox(-16.0F, -5.0F, -1.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 5.0F, 4.0F, 0.0F, 0.0F, 0.4363F));

		bone5.addOrReplaceChild("cube_r73", CubeListBuilder.create().texOffs(481, 105).addBox(-15.0F, -5.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, -19.0F, 4.0F, 0.0F, 0.0F, -0.6109F));

		// bone4 has the same offset as bone5, (-58, 0, -55), so their boxes share one frame. The
		// two 2x1x73 boxes at x -18 and 10, y -33, z 34..107 run along both long edges of bone5's
		// sheet, whose x span -18..12 they cover at -18..-16 and 10..12.
		PartDefinition bone4 = bone8.addOrReplaceChild("bone4", CubeListBuilder.create().texOffs(466, 484).addBox(-18.0F, -35.0F, 34.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(301, 392).addBox(-18.0F, -33.0F, 106.0F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(215, 461).addBox(10.0F, -33.0F, 106.0F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(207, 0).addBox(10.0F, -33.0F, 34.0F, 2.0F, 1.0F, 73.0F, new CubeDeformation(0.0F))
		.texOffs(0, 215).addBox(-18.0F, -33.0F, 34.0F, 2.0F, 1.0F, 73.0F, new CubeDeformation(0.0F))
		.texOffs(207, 75).addBox(-4.0F, -3.0F, 26.0F, 18.0F, 1.0F, 60.0F, new CubeDeformation(0.0F))
		.texOffs(273, 418).addBox(-13.0F, -1.0F, 6.0F, 20.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
		.texOffs(365, 125).addBox(-16.0F, -2.0F, 100.0F, 26.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
		.texOffs(0, 148).addBox(-16.0F, -9.0F, 9.0F, 25.0F, 6.0F, 60.0F, new CubeDeformation(0.0F))
		.texOffs(133, 379).addBox(-16.0F, -18.0F, 23.0F, 25.0F, 9.0F, 9.0F, new CubeDeformation(0.0F))
		.texOffs(473, 484).addBox(10.0F, -35.0F, 34.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(151, 290).addBox(-20.0F, -3.0F, 26.0F, 18.0F, 1.0F, 60.0F, new CubeDeformation(0.0F))
		.texOffs(342, 148).addBox(-16.0F, -20.0F, 68.0F, 2.0F, 12.0F, 39.0F, new CubeDeformation(0.0F))
		.texOffs(308, 348).addBox(8.0F, -20.0F, 68.0F, 2.0F, 12.0F, 39.0F, new CubeDeformation(0.0F)), PartPose.offset(-58.0F, 0.0F, -55.0F));

		// cube_r74, cube_r79, cube_r81 and cube_r82 all pivot at x -3 and hold 20-wide boxes from
		// -10 to 10, so they stay centred on x -3. They differ in xRot, using 0.2618, -0.9599,
		// 0.0873 and -0.0436, and in their y and z offsets.
		bone4.addOrReplaceChild("cube_r74", CubeListBuilder.create().texOffs(391, 361).addBox(-10.0F, 0.0F, 1.0F, 20.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -18.0F, 8.0F, 0.2618F, 0.0F, 0.0F));

		bone4.addOrReplaceChild("cube_r75", CubeListBuilder.create().texOffs(252, 352).addBox(-13.0F, -14.0F, 3.0F, 26.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -15.0F, 68.0F, 0.6545F, 0.0F, 0.0F));

		// cube_r76, cube_r77 and cube_r78 turn on all three axes. Their partners have y and z
		// angles negated: cube_r144 and cube_r145 in bone9 and cube_r156 in bone21. For example
		// cube_r76 at x 10 lands at 10 - 58 = -48, and cube_r144 at -10 under bone9's -64 lands at
		// -74, each 13 from -61.
		bone4.addOrReplaceChild("cube_r76", CubeListBuilder.create().texOffs(251, 472).addBox(4.0F, -12.0F, 2.0F, 4.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.0F, -21.0F, 20.0F, -1.3945F, -0.5307F, 1.1662F));

		bone4.addOrReplaceChild("cube_r77", CubeListBuilder.create().texOffs(474, 146).addBox(5.0F, -19.0F, 2.0F, 1.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0F, -22.0F, 20.0F, -1.1966F, -0.4222F, 0.7404F));

		bone4.addOrReplaceChild("cube_r78", CubeListBuilder.create().texOffs(49, 477).addBox(5.0F, -19.0F, 2.0F, 2.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, -22.0F, 20.0F, -1.0802F, -0.2744F, 0.4033F));

		bone4.addOrReplaceChild("cube_r79", CubeListBuilder.create().texOffs(358, 409).addBox(-10.0F, -18.0F, 3.0F, 20.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -21.0F, 22.0F, -0.9599F, 0.0F, 0.0F));

		bone4.addOrReplaceChild("cube_r80", CubeListBuilder.create().texOffs(142, 18).addBox(-13.0F, -5.0F, -1.0F, 11.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.0F, 2.0F, 107.0F, 0.0F, 0.3927F, -0.2618F));

		bone4.addOrReplaceChild("cube_r81", CubeListBuilder.create().texOffs(161, 420).addBox(-10.0F, -3.0F, 7.0F, 20.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -17.0F, 14.0F, 0.0873F, 0.0F, 0.0F));

		bone4.addOrReplaceChild("cube_r82", CubeListBuilder.create().texOffs(425, 146).addBox(-10.0F, -3.0F, 8.0F, 20.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, -18.0F, 11.0F, -0.0436F, 0.0F, 0.0F));

		// cube_r83 at x -16 and cube_r86 at x 10 mirror each other about x -3, as -16 and 10 are
		// both 13 away, with yaw 1.2217 and -1.2217. cube_r84 and cube_r85 at x 4 are mirrored by
		// cube_r142 and cube_r143 in bone9 at x -4, because 4 - 58 = -54 and -4 - 64 = -68 sit 7
		// either side of -61.
		bone4.addOrReplaceChild("cube_r83", CubeListBuilder.create().texOffs(251, 407).addBox(-6.0F, 0.0F, 2.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0F, -17.0F, 8.0F, 0.6981F, 1.2217F, 0.0F));

		bone4.addOrReplaceChild("cube_r84", CubeListBuilder.create().texOffs(474, 160).addBox(4.0F, 0.0F, 1.0F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(353, 473).addBox(4.0F, 0.0F, 1.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(464, 342).addBox(4.0F, 0.0F, 1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, -18.0F, 9.0F, 0.3491F, -0.5236F, 0.0F));

		bone4.addOrReplaceChild("cube_r85", CubeListBuilder.create().texOffs(477, 342).addBox(4.0F, 0.0F, 1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, -17.0F, 8.0F, 0.6981F, -0.5236F, 0.0F));

		bone4.addOrReplaceChild("cube_r86", CubeListBuilder.create().texOffs(358, 68).addBox(5.0F, 0.0F, 2.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.0F, -17.0F, 8.0F, 0.6981F, -1.2217F, 0.0F));

		// cube_r87 and cube_r88 roll by ±0.3491, about ±20°, at x 9 and -15, mirrored about -3.
		// Each holds two boxes 22 apart in z: cube_r87 at pivot 61 with boxes at 0 and -22, and
		// cube_r88 at pivot 39 with boxes at 0 and 22. Both therefore cover z 39 and 61.
		bone4.addOrReplaceChild("cube_r87", CubeListBuilder.create().texOffs(256, 483).addBox(-1.0F, -4.0F, 0.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(195, 480).addBox(-1.0F, -4.0F, -22.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.0F, -29.0F, 61.0F, 0.0F, 0.0F, 0.3491F));

		bone4.addOrReplaceChild("cube_r88", CubeListBuilder.create().texOffs(116, 484).addBox(-1.0F, -4.0F, 0.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(152, 479).addBox(-1.0F, -4.0F, 22.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.0F, -29.0F, 39.0F, 0.0F, 0.0F, -0.3491F));

		// cube_r89 to cube_r92 each hold two 2-wide boxes at x -1 and -29 from pivot x 11, which
		// puts them at 10..12 and -18..-16, over the rails at the edges of the sheet. They differ
		// only in their y and z offsets and xRot, which are 0.7854, 0.48, -0.0436 and -0.3927.
		bone4.addOrReplaceChild("cube_r89", CubeListBuilder.create().texOffs(480, 484).addBox(-1.0F, -4.0F, 56.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(264, 466).addBox(-29.0F, -4.0F, 56.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.0F, 14.0F, 69.0F, 0.7854F, 0.0F, 0.0F));

		bone4.addOrReplaceChild("cube_r90", CubeListBuilder.create().texOffs(9, 485).addBox(-1.0F, -4.0F, 56.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(452, 484).addBox(-29.0F, -4.0F, 56.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.0F, 3.0F, 60.0F, 0.48F, 0.0F, 0.0F));

		bone4.addOrReplaceChild("cube_r91", CubeListBuilder.create().texOffs(16, 485).addBox(-1.0F, -4.0F, 56.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(459, 484).addBox(-29.0F, -4.0F, 56.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.0F, -23.0F, 53.0F, -0.0436F, 0.0F, 0.0F));

		bone4.addOrReplaceChild("cube_r92", CubeListBuilder.create().texOffs(34, 478).addBox(-1.0F, -4.0F, 56.0F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(264, 459).addBox(-29.0F, -4.0F, 56.0F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.0F, -40.0F, 56.0F, -0.3927F, 0.0F, 0.0F));

		// bone13 is one 2x4x2 base box followed by seven 2x2x2 boxes. Their xRot steps through
		// -0.1309, -0.3927, -0.8727, -1.1781, -1.4399, -1.5272 and -1.5708, that is -7.5° to -90°,
		// while their pivots move from (y 4, z -11) to (0, 0). The boxes thus trace a quarter turn
		// about x. bone3, bone12, bone2, bone7, bone, bone10 and bone11 reuse these numbers.
		PartDefinition bone13 = bone8.addOrReplaceChild("bone13", CubeListBuilder.create().texOffs(479, 361).addBox(-1.0F, 3.0F, -13.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-79.0F, -8.0F, 44.0F));

		bone13.addOrReplaceChild("cube_r93", CubeListBuilder.create().texOffs(0, 484).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 4.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone13.addOrReplaceChild("cube_r94", CubeListBuilder.create().texOffs(407, 483).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 3.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone13.addOrReplaceChild("cube_r95", CubeListBuilder.create().texOffs(483, 373).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone13.addOrReplaceChild("cube_r96", CubeListBuilder.create().texOffs(483, 368).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone13.addOrReplaceChild("cube_r97", CubeListBuilder.create().texOffs(300, 483).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone13.addOrReplaceChild("cube_r98", CubeListBuilder.create().texOffs(291, 483).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone13.addOrReplaceChild("cube_r99", CubeListBuilder.create().texOffs(479, 354).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		// bone3 is bone13 at x -43 instead of -79. Those are bone8-local positions 18 either side
		// of -61, so the two sit at root x +18 and -18.
		PartDefinition bone3 = bone8.addOrReplaceChild("bone3", CubeListBuilder.create().texOffs(211, 479).addBox(-1.0F, 3.0F, -13.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-43.0F, -8.0F, 44.0F));

		bone3.addOrReplaceChild("cube_r100", CubeListBuilder.create().texOffs(480, 428).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 4.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone3.addOrReplaceChild("cube_r101", CubeListBuilder.create().texOffs(383, 480).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 3.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone3.addOrReplaceChild("cube_r102", CubeListBuilder.create().texOffs(374, 480).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone3.addOrReplaceChild("cube_r103", CubeListBuilder.create().texOffs(365, 480).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone3.addOrReplaceChild("cube_r104", CubeListBuilder.create().texOffs(356, 480).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone3.addOrReplaceChild("cube_r105", CubeListBuilder.create().texOffs(347, 480).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone3.addOrReplaceChild("cube_r106", CubeListBuilder.create().texOffs(202, 479).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		// bone12 repeats bone13's children at z 36 instead of 44, with yaw -3.1416, so its quarter
		// turn about x faces the other way along z.
		PartDefinition bone12 = bone8.addOrReplaceChild("bone12", CubeListBuilder.create().texOffs(479, 347).addBox(-1.0F, 3.0F, -13.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-79.0F, -8.0F, 36.0F, 0.0F, -3.1416F, 0.0F));

		bone12.addOrReplaceChild("cube_r107", CubeListBuilder.create().texOffs(282, 483).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 4.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone12.addOrReplaceChild("cube_r108", CubeListBuilder.create().texOffs(247, 483).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 3.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone12.addOrReplaceChild("cube_r109", CubeListBuilder.create().texOffs(483, 120).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone12.addOrReplaceChild("cube_r110", CubeListBuilder.create().texOffs(482, 74).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone12.addOrReplaceChild("cube_r111", CubeListBuilder.create().texOffs(482, 69).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone12.addOrReplaceChild("cube_r112", CubeListBuilder.create().texOffs(482, 64).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone12.addOrReplaceChild("cube_r113", CubeListBuilder.create().texOffs(273, 479).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		// bone2's yaw is +3.1416 where bone12 uses -3.1416. A yaw of π and a yaw of -π give the
		// same orientation, so the pair differs only in x, -43 against -79.
		PartDefinition bone2 = bone8.addOrReplaceChild("bone2", CubeListBuilder.create().texOffs(143, 479).addBox(-1.0F, 3.0F, -13.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-43.0F, -8.0F, 36.0F, 0.0F, 3.1416F, 0.0F));

		bone2.addOrReplaceChild("cube_r114", CubeListBuilder.create().texOffs(338, 480).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 4.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone2.addOrReplaceChild("cube_r115", CubeListBuilder.create().texOffs(186, 480).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 3.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone2.addOrReplaceChild("cube_r116", CubeListBuilder.create().texOffs(177, 480).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone2.addOrReplaceChild("cube_r117", CubeListBuilder.create().texOffs(480, 141).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone2.addOrReplaceChild("cube_r118", CubeListBuilder.create().texOffs(480, 136).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone2.addOrReplaceChild("cube_r119", CubeListBuilder.create().texOffs(480, 88).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone2.addOrReplaceChild("cube_r120", CubeListBuilder.create().texOffs(117, 462).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		// bone10 places its base box at y -37 and its children at y -36 to -40 under a pivot at y
		// 32. The sums, 32 - 37 = -5 and 32 - 36 = -4, equal bone7's 3 + (-8) and 4 + (-8), so the
		// boxes end at the same heights, with the offset split differently between parent and
		// children. Its base box is 6 high, as in bone7 and bone, not 4.
		PartDefinition bone10 = bone8.addOrReplaceChild("bone10", CubeListBuilder.create().texOffs(168, 478).addBox(-1.0F, -37.0F, -13.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-43.0F, 32.0F, -32.0F));

		bone10.addOrReplaceChild("cube_r121", CubeListBuilder.create().texOffs(482, 29).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -36.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone10.addOrReplaceChild("cube_r122", CubeListBuilder.create().texOffs(420, 20).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -37.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone10.addOrReplaceChild("cube_r123", CubeListBuilder.create().texOffs(481, 414).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -38.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone10.addOrReplaceChild("cube_r124", CubeListBuilder.create().texOffs(481, 409).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -39.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone10.addOrReplaceChild("cube_r125", CubeListBuilder.create().texOffs(481, 264).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -40.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone10.addOrReplaceChild("cube_r126", CubeListBuilder.create().texOffs(238, 481).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -40.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone10.addOrReplaceChild("cube_r127", CubeListBuilder.create().texOffs(479, 253).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -40.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		// bone7 and bone sit at z -40 with yaw π and -π, at x -43 and -79. They repeat the
		// seven-box quarter turn with the taller 6-high base box.
		PartDefinition bone7 = bone8.addOrReplaceChild("bone7", CubeListBuilder.create().texOffs(159, 478).addBox(-1.0F, 3.0F, -13.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-43.0F, -8.0F, -40.0F, 0.0F, 3.1416F, 0.0F));

		bone7.addOrReplaceChild("cube_r128", CubeListBuilder.create().texOffs(229, 481).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 4.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone7.addOrReplaceChild("cube_r129", CubeListBuilder.create().texOffs(220, 481).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 3.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone7.addOrReplaceChild("cube_r130", CubeListBuilder.create().texOffs(481, 151).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone7.addOrReplaceChild("cube_r131", CubeListBuilder.create().texOffs(481, 146).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone7.addOrReplaceChild("cube_r132", CubeListBuilder.create().texOffs(481, 115).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone7.addOrReplaceChild("cube_r133", CubeListBuilder.create().texOffs(481, 110).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone7.addOrReplaceChild("cube_r134", CubeListBuilder.create().texOffs(479, 246).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		PartDefinition bone = bone8.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(45, 411).addBox(-1.0F, 3.0F, -13.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-79.0F, -8.0F, -40.0F, 0.0F, -3.1416F, 0.0F));

		bone.addOrReplaceChild("cube_r135", CubeListBuilder.create().texOffs(418, 11).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 4.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r136", CubeListBuilder.create().texOffs(411, 11).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 3.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r137", CubeListBuilder.create().texOffs(11, 480).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r138", CubeListBuilder.create().texOffs(429, 18).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 1.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r139", CubeListBuilder.create().texOffs(389, 10).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r140", CubeListBuilder.create().texOffs(480, 83).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone.addOrReplaceChild("cube_r141", CubeListBuilder.create().texOffs(42, 462).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		// bone9's offset x is -64, 6 less than bone4's -58, which is also where bone21 ends up.
		// Its 17x12x0 sheet lies at z 32, the plane of the far z face of the 17x12x7 box that
		// starts at z 25, since 25 + 7 = 32.
		PartDefinition bone9 = bone8.addOrReplaceChild("bone9", CubeListBuilder.create().texOffs(308, 270).addBox(-9.0F, -8.0F, 68.0F, 25.0F, 4.0F, 39.0F, new CubeDeformation(0.0F))
		.texOffs(72, 366).addBox(-5.0F, -21.0F, 25.0F, 17.0F, 12.0F, 7.0F, new CubeDeformation(0.0F))
		.texOffs(79, 373).addBox(-5.0F, -21.0F, 32.0F, 17.0F, 12.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(-64.0F, 0.0F, -55.0F));

		bone9.addOrReplaceChild("cube_r142", CubeListBuilder.create().texOffs(407, 478).addBox(-8.0F, 0.0F, 1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -17.0F, 8.0F, 0.6981F, 0.5236F, 0.0F));

		bone9.addOrReplaceChild("cube_r143", CubeListBuilder.create().texOffs(474, 166).addBox(-8.0F, 0.0F, 1.0F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(368, 473).addBox(-7.0F, 0.0F, 1.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -18.0F, 9.0F, 0.3491F, 0.5236F, 0.0F));

		bone9.addOrReplaceChild("cube_r144", CubeListBuilder.create().texOffs(298, 472).addBox(-8.0F, -12.0F, 2.0F, 4.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.0F, -21.0F, 20.0F, -1.3945F, 0.5307F, -1.1662F));

		bone9.addOrReplaceChild("cube_r145", CubeListBuilder.create().texOffs(56, 477).addBox(-7.0F, -19.0F, 2.0F, 2.0F, 11.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -22.0F, 20.0F, -1.0802F, 0.2744F, -0.4033F));

		// bone11 is bone10 moved from x -43 to -79. The same y trace applies: 32 - 40 = -8, the
		// pivot height the other groups use directly.
		PartDefinition bone11 = bone8.addOrReplaceChild("bone11", CubeListBuilder.create().texOffs(398, 478).addBox(-1.0F, -37.0F, -13.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-79.0F, 32.0F, -32.0F));

		bone11.addOrReplaceChild("cube_r146", CubeListBuilder.create().texOffs(482, 59).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -36.0F, -11.0F, -0.1309F, 0.0F, 0.0F));

		bone11.addOrReplaceChild("cube_r147", CubeListBuilder.create().texOffs(482, 54).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -37.0F, -11.0F, -0.3927F, 0.0F, 0.0F));

		bone11.addOrReplaceChild("cube_r148", CubeListBuilder.create().texOffs(482, 49).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -38.0F, -11.0F, -0.8727F, 0.0F, 0.0F));

		bone11.addOrReplaceChild("cube_r149", CubeListBuilder.create().texOffs(482, 44).addBox(-1.0F, -2.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -39.0F, -10.0F, -1.1781F, 0.0F, 0.0F));

		bone11.addOrReplaceChild("cube_r150", CubeListBuilder.create().texOffs(482, 39).addBox(-1.0F, 1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -40.0F, -6.0F, -1.4399F, 0.0F, 0.0F));

		bone11.addOrReplaceChild("cube_r151", CubeListBuilder.create().texOffs(482, 34).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -40.0F, -2.0F, -1.5272F, 0.0F, 0.0F));

		bone11.addOrReplaceChild("cube_r152", CubeListBuilder.create().texOffs(264, 479).addBox(-1.0F, 4.0F, -2.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -40.0F, 0.0F, -1.5708F, 0.0F, 0.0F));

		// bone20 shifts by -122 as bone6 does, so its children can also use positive x. cube_r155
		// at 81 lands at -41, and cube_r153 at 52 lands at -70. bone22 below it undoes the shift.
		PartDefinition bone20 = bone8.addOrReplaceChild("bone20", CubeListBuilder.create(), PartPose.offset(-122.0F, 0.0F, 0.0F));

		bone20.addOrReplaceChild("cube_r153", CubeListBuilder.create().texOffs(57, 408).addBox(53.0F, -3.0F, 4.0F, 21.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(52.0F, -12.0F, -20.0F, 0.0F, -1.5708F, 0.0F));

		bone20.addOrReplaceChild("cube_r154", CubeListBuilder.create().texOffs(175, 407).addBox(53.0F, -3.0F, 4.0F, 21.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(83.0F, -12.0F, -20.0F, 0.0F, -1.5708F, 0.0F));

		bone20.addOrReplaceChild("cube_r155", CubeListBuilder.create().texOffs(202, 472).addBox(8.0F, 0.0F, 8.0F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(81.0F, -12.0F, -37.0F, 0.0F, -1.5708F, 0.829F));

		// bone21 at 58 under bone20's -122 lands at bone8-local x -64. Its three 30x1x2 boxes at z
		// 44, 78 and 105 run from x -12 to 18, which is -76 to -46, spanning exactly across
		// bone4's rails at -76..-74 and -48..-46. Its own 2x1x73 box at x 2 covers -62..-60, over
		// the centre line -61.
		PartDefinition bone21 = bone20.addOrReplaceChild("bone21", CubeListBuilder.create().texOffs(359, 0).addBox(-9.0F, -29.0F, 38.0F, 24.0F, 2.0F, 25.0F, new CubeDeformation(0.0F))
		.texOffs(0, 390).addBox(-10.0F, -20.0F, 107.0F, 26.0F, 20.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 428).addBox(-7.0F, -5.0F, 3.0F, 20.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(96, 428).addBox(-7.0F, -16.0F, 3.0F, 20.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(228, 417).addBox(-7.0F, -15.0F, 6.0F, 20.0F, 14.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 290).addBox(2.0F, -33.0F, 34.0F, 2.0F, 1.0F, 73.0F, new CubeDeformation(0.0F))
		.texOffs(90, 485).addBox(2.0F, -35.0F, 34.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(57, 404).addBox(-12.0F, -33.0F, 78.0F, 30.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(301, 404).addBox(-12.0F, -33.0F, 105.0F, 30.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(366, 405).addBox(-12.0F, -33.0F, 44.0F, 30.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(485, 93).addBox(2.0F, -32.0F, 45.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(246, 392).addBox(-8.0F, -20.0F, 68.0F, 23.0F, 16.0F, 8.0F, new CubeDeformation(0.0F))
		.texOffs(0, 74).addBox(-12.0F, -33.0F, 34.0F, 30.0F, 0.0F, 73.0F, new CubeDeformation(0.0F))
		.texOffs(171, 148).addBox(-9.0F, -9.0F, 9.0F, 25.0F, 6.0F, 60.0F, new CubeDeformation(0.0F)), PartPose.offset(58.0F, 0.0F, -55.0F));

		bone21.addOrReplaceChild("cube_r156", CubeListBuilder.create().texOffs(83, 476).addBox(-6.0F, -19.0F, 2.0F, 1.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -22.0F, 20.0F, -1.1966F, 0.4222F, -0.7404F));

		bone21.addOrReplaceChild("cube_r157", CubeListBuilder.create().texOffs(130, 479).addBox(-8.0F, 0.0F, 1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -18.0F, 9.0F, 0.3491F, 0.5236F, 0.0F));

		bone21.addOrReplaceChild("cube_r158", CubeListBuilder.create().texOffs(425, 167).addBox(-10.0F, -1.0F, 8.0F, 20.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -7.0F, 2.0F, 1.0036F, 0.0F, 0.0F));

		bone21.addOrReplaceChild("cube_r159", CubeListBuilder.create().texOffs(104, 485).addBox(-14.5F, -6.5F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 1.0F, 4.0F, 0.0F, 0.0F, 0.9163F));

		bone21.addOrReplaceChild("cube_r160", CubeListBuilder.create().texOffs(485, 98).addBox(14.5F, -6.5F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.0F, 1.0F, 4.0F, 0.0F, 0.0F, -0.9163F));

		bone21.addOrReplaceChild("cube_r161", CubeListBuilder.create().texOffs(273, 427).addBox(-10.0F, -3.0F, 8.0F, 20.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -20.0F, 10.0F, -0.2618F, 0.0F, 0.0F));

		bone21.addOrReplaceChild("cube_r162", CubeListBuilder.create().texOffs(425, 180).addBox(-10.0F, -2.0F, 7.0F, 20.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -11.0F, 3.0F, 0.6981F, 0.0F, 0.0F));

		bone21.addOrReplaceChild("cube_r163", CubeListBuilder.create().texOffs(301, 408).addBox(-10.0F, -1.0F, 4.0F, 20.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, -19.0F, 21.0F, 0.2618F, 0.0F, 0.0F));

		// The +122 offset cancels bone20's -122, so bone22's children sit in bone8's own space.
		// This is how cube_r164, cube_r165 and cube_r166 can use the same pivots as counterparts
		// placed directly under bone8 or bone6.
		PartDefinition bone22 = bone20.addOrReplaceChild("bone22", CubeListBuilder.create(), PartPose.offset(122.0F, 0.0F, 0.0F));

		// mirror() on this box reverses its UVs, so the texture patch at (364, 68) that cube_r36
		// also uses appears reflected on this side. mirror(false) then resets the builder before
		// anything else is appended.
		bone22.addOrReplaceChild("cube_r164", CubeListBuilder.create().texOffs(364, 68).mirror().addBox(-50.0F, -1.0F, 8.0F, 36.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-77.0F, -9.0F, -37.0F, 0.0F, 1.5708F, -1.309F));

		bone22.addOrReplaceChild("cube_r165", CubeListBuilder.create().texOffs(103, 478).addBox(-53.0F, 6.0F, 4.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-83.0F, -42.0F, -7.0F, -1.5708F, 0.8727F, -1.5708F));

		bone22.addOrReplaceChild("cube_r166", CubeListBuilder.create().texOffs(401, 460).addBox(-6.0F, 8.0F, 2.0F, 7.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-72.0F, -12.0F, -50.0F, 0.0F, 0.5236F, 0.0F));

		// Every box in frontseat and frontseat2 starts at texOffs (149, 63), so they draw from one
		// texture patch. frontseat2 is frontseat moved from x -41 to -53, 12 units along. Each
		// seat's child cube_r offsets (-7, -27.2706, -19.8603) are written relative to that seat's
		// fractional pivot, so moving a seat carries its back and rest boxes with it.
		PartDefinition frontseat = bone8.addOrReplaceChild("frontseat", CubeListBuilder.create().texOffs(149, 63).addBox(-19.0F, -24.5F, -33.5F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(149, 63).addBox(-17.0F, -20.5F, -31.5F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-41.0F, 13.9019F, 14.5679F));

		frontseat.addOrReplaceChild("cube_r167", CubeListBuilder.create().texOffs(149, 63).addBox(-9.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -29.2706F, -16.8603F, 1.5708F, 0.0F, 0.0F));

		frontseat.addOrReplaceChild("cube_r168", CubeListBuilder.create().texOffs(149, 63).addBox(-12.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -27.2706F, -19.8603F, 1.1781F, 0.0F, 0.0F));

		// frontseat3 sits 15 units further along z than frontseat (29.5679 against 14.5679). Its
		// boxes are 22 wide instead of 11 and start 11 further along negative x, so it covers the
		// x range of both front seats at once.
		PartDefinition frontseat3 = bone8.addOrReplaceChild("frontseat3", CubeListBuilder.create().texOffs(138, 63).addBox(-30.0F, -24.5F, -33.5F, 22.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(138, 63).addBox(-28.0F, -20.5F, -31.5F, 18.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-41.0F, 13.9019F, 29.5679F));

		frontseat3.addOrReplaceChild("cube_r169", CubeListBuilder.create().texOffs(138, 63).addBox(-23.0F, -2.0F, -6.5F, 22.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -27.2706F, -19.8603F, 1.1781F, 0.0F, 0.0F));

		PartDefinition frontseat2 = bone8.addOrReplaceChild("frontseat2", CubeListBuilder.create().texOffs(149, 63).addBox(-19.0F, -24.5F, -33.5F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(149, 63).addBox(-17.0F, -20.5F, -31.5F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-53.0F, 13.9019F, 14.5679F));

		frontseat2.addOrReplaceChild("cube_r170", CubeListBuilder.create().texOffs(149, 63).addBox(-9.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -29.2706F, -16.8603F, 1.5708F, 0.0F, 0.0F));

		frontseat2.addOrReplaceChild("cube_r171", CubeListBuilder.create().texOffs(149, 63).addBox(-12.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, -27.2706F, -19.8603F, 1.1781F, 0.0F, 0.0F));

		// This child of bone8 has no field, so setupAnim never spins it; it moves only with bone8.
		// Its rotation (1.5708, -1.1781, -1.5708) tilts the whole group, and its children's boxes
		// use fractional sizes such as 1.2952 and 0.8576, turned by ±0.7854 and 1.5708 about x.
		PartDefinition wheel = bone8.addOrReplaceChild("wheel", CubeListBuilder.create().texOffs(163, 69).addBox(-1.0303F, -3.8036F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F))
		.texOffs(163, 69).addBox(-0.9053F, 0.5514F, -3.886F, 1.0452F, 0.8576F, 7.772F, new CubeDeformation(0.0F))
		.texOffs(163, 69).addBox(-1.0728F, -0.1186F, -1.876F, 1.3802F, 2.1976F, 3.752F, new CubeDeformation(0.0F))
		.texOffs(158, 70).addBox(-7.6926F, 0.079F, -0.876F, 7.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-57.25F, -19.3827F, -17.9956F, 1.5708F, -1.1781F, -1.5708F));

		// The boxes here sit at x rotations of 0, ±0.7854 and 1.5708, some also flipped by 3.1416
		// about z. Together they face directions 45° apart around x.
		wheel.addOrReplaceChild("cube_r172", CubeListBuilder.create().texOffs(163, 69).addBox(-0.8215F, -0.4288F, -4.8099F, 0.8777F, 0.8576F, 7.772F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0563F, 0.0F, 1.5708F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r173", CubeListBuilder.create().texOffs(163, 69).addBox(-1.0437F, -0.8576F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, 4.7064F, 1.5708F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r174", CubeListBuilder.create().texOffs(163, 69).addBox(-0.6357F, -3.1428F, 0.4578F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, -0.7854F, 0.0F, 3.1416F));

		wheel.addOrReplaceChild("cube_r175", CubeListBuilder.create().texOffs(163, 69).addBox(-0.7607F, -1.8986F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.0F, 0.0F, 3.1416F));

		wheel.addOrReplaceChild("cube_r176", CubeListBuilder.create().texOffs(163, 69).addBox(-1.0437F, -1.0184F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, -3.688F, 1.5708F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r177", CubeListBuilder.create().texOffs(163, 69).addBox(-0.6357F, -3.1428F, -3.513F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.7854F, 0.0F, 3.1416F));

		wheel.addOrReplaceChild("cube_r178", CubeListBuilder.create().texOffs(163, 69).addBox(-0.9187F, -0.3651F, -3.1993F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -3.6473F, -2.1859F, 0.7854F, 0.0F, 0.0F));

		wheel.addOrReplaceChild("cube_r179", CubeListBuilder.create().texOffs(163, 69).addBox(-0.9187F, -0.3651F, -3.9295F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -0.7668F, 5.0664F, -0.7854F, 0.0F, 0.0F));

		// wheel2's zRot of -0.0436 is about -2.5°. Its children's boxes face x rotations of 0,
		// ±0.7854 and 1.5708, several also turned by 3.1416 about z, which flips x and y. Together
		// they face directions 45° apart around the x axis, the same axis that the wheel spin in
		// setupAnim adds to.
		PartDefinition wheel2 = partdefinition.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(156, 61).addBox(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.6632F, 16.8009F, -34.4816F, 0.0F, 0.0F, -0.0436F));

		wheel2.addOrReplaceChild("cube_r180", CubeListBuilder.create().texOffs(143, 20).addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r181", CubeListBuilder.create().texOffs(156, 66).addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r182", CubeListBuilder.create().texOffs(156, 71).addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r183", CubeListBuilder.create().texOffs(156, 71).addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r184", CubeListBuilder.create().texOffs(162, 71).addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		wheel2.addOrReplaceChild("cube_r185", CubeListBuilder.create().texOffs(154, 70).addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

		wheel2.addOrReplaceChild("cube_r186", CubeListBuilder.create().texOffs(159, 70).addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		wheel2.addOrReplaceChild("cube_r187", CubeListBuilder.create().texOffs(159, 69).addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		wheel2.addOrReplaceChild("cube_r188", CubeListBuilder.create().texOffs(159, 71).addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// wheel8 repeats wheel2's numbers with z 40.5184 in place of -34.4816, 75 units apart, so
		// the two share one shape. Its tilt is also -0.0436 about z.
		PartDefinition wheel8 = partdefinition.addOrReplaceChild("wheel8", CubeListBuilder.create().texOffs(156, 61).addBox(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.6632F, 16.8009F, 40.5184F, 0.0F, 0.0F, -0.0436F));

		wheel8.addOrReplaceChild("cube_r189", CubeListBuilder.create().texOffs(143, 20).addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		wheel8.addOrReplaceChild("cube_r190", CubeListBuilder.create().texOffs(156, 66).addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		wheel8.addOrReplaceChild("cube_r191", CubeListBuilder.create().texOffs(156, 71).addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		wheel8.addOrReplaceChild("cube_r192", CubeListBuilder.create().texOffs(156, 71).addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		wheel8.addOrReplaceChild("cube_r193", CubeListBuilder.create().texOffs(162, 71).addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		wheel8.addOrReplaceChild("cube_r194", CubeListBuilder.create().texOffs(154, 70).addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

		wheel8.addOrReplaceChild("cube_r195", CubeListBuilder.create().texOffs(159, 70).addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		wheel8.addOrReplaceChild("cube_r196", CubeListBuilder.create().texOffs(159, 69).addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		wheel8.addOrReplaceChild("cube_r197", CubeListBuilder.create().texOffs(159, 71).addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// wheel3 has a zero offset, so its pivot is wheel8's pivot. Every box and child offset is
		// shifted -5 in x: -2.0717 becomes -7.0717, 0.3333 becomes -4.6667 and 1.8533 becomes
		// -3.1467. Its own -0.0436 z rotation stacks on its parent's, so relative to the root it
		// turns twice that.
		PartDefinition wheel3 = wheel8.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(156, 61).addBox(-7.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

		wheel3.addOrReplaceChild("cube_r198", CubeListBuilder.create().texOffs(143, 20).addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.6667F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r199", CubeListBuilder.create().texOffs(156, 66).addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.1467F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r200", CubeListBuilder.create().texOffs(156, 71).addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.1467F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r201", CubeListBuilder.create().texOffs(156, 71).addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.1467F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r202", CubeListBuilder.create().texOffs(162, 71).addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.9067F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r203", CubeListBuilder.create().texOffs(154, 70).addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.9067F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r204", CubeListBuilder.create().texOffs(159, 70).addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.9067F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		wheel3.addOrReplaceChild("cube_r205", CubeListBuilder.create().texOffs(159, 69).addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.1467F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		wheel3.addOrReplaceChild("cube_r206", CubeListBuilder.create().texOffs(159, 71).addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.1467F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// bone17 at (-9, 24, 13) holds two 5x5x5 boxes spanning x 27..32 and -14..-9, which at the
		// root is 18..23 and -23..-18. The centres of those ranges, 20.5 and -20.5, are the root x
		// of bone19 and bone18, and both children's z of 1.5 is the centre of the boxes' z range
		// -1..4.
		PartDefinition bone17 = partdefinition.addOrReplaceChild("bone17", CubeListBuilder.create().texOffs(461, 61).addBox(27.0F, -19.0F, -1.0F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
		.texOffs(461, 72).addBox(-14.0F, -19.0F, -1.0F, 5.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(-9.0F, 24.0F, 13.0F));

		// The pivot (-11.5, -7.3333, 1.5) is the x and z centre of bone17's box at -14..-9, so the
		// y rotation in the deploy curves spins bone18 about a vertical line through that box. The
		// 1x16x1 box, from x -0.5 to 0.5, is centred on that line and spans bone17 y -7.3333 -
		// 10.6667 = -18 down to -2. The short 2x1x2 boxes alternate between x -0.5 and -1.5.
		PartDefinition bone18 = bone17.addOrReplaceChild("bone18", CubeListBuilder.create().texOffs(497, 5).addBox(-0.5F, -10.6667F, -0.5F, 1.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(497, 10).addBox(-0.5F, -1.6667F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(501, 9).addBox(-1.5F, -0.6667F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(500, 7).addBox(-0.5F, 2.3333F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(494, 5).addBox(-1.5F, 3.3333F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-11.5F, -7.3333F, 1.5F));

		bone18.addOrReplaceChild("cube_r207", CubeListBuilder.create().texOffs(501, 10).addBox(0.0F, -3.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(502, 7).addBox(0.0F, -7.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5F, 4.3333F, 0.5F, 0.0F, 1.5708F, 0.0F));

		bone18.addOrReplaceChild("cube_r208", CubeListBuilder.create().texOffs(500, 6).addBox(0.0F, -3.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(499, 3).addBox(0.0F, -7.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5F, 3.3333F, 1.5F, 0.0F, -3.1416F, 0.0F));

		// bone19 copies bone18's layout at x 29.5. Halfway between 29.5 and -11.5 is bone17-local
		// x 9, which is root x 0 after bone17's -9. Its short boxes alternate in the opposite
		// order to bone18's, and its children use the negated yaws -1.5708 and 3.1416.
		PartDefinition bone19 = bone17.addOrReplaceChild("bone19", CubeListBuilder.create().texOffs(495, 5).addBox(-0.5F, -10.6667F, -0.5F, 1.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(488, 16).addBox(-1.5F, -1.6667F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(491, 8).addBox(-0.5F, -0.6667F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(484, 16).addBox(-1.5F, 2.3333F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(482, 11).addBox(-0.5F, 3.3333F, -0.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(29.5F, -7.3333F, 1.5F));

		bone19.addOrReplaceChild("cube_r209", CubeListBuilder.create().texOffs(492, 15).addBox(-2.0F, -3.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(481, 6).addBox(-2.0F, -7.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5F, 4.3333F, 0.5F, 0.0F, -1.5708F, 0.0F));

		bone19.addOrReplaceChild("cube_r210", CubeListBuilder.create().texOffs(493, 8).addBox(-2.0F, -3.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(491, 11).addBox(-2.0F, -7.0F, 1.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, 3.3333F, 1.5F, 0.0F, 3.1416F, 0.0F));

		// wheel4 is wheel2 reflected across x = 0. The pivot x is -15.6632, the zRot is +0.0436,
		// and each box's x range is negated: the root box spans -2.7383..2.0717 where wheel2's
		// spans -2.0717..2.7383. Every box is built inside mirror() and mirror(false), so its
		// texture flips with its geometry.
		PartDefinition wheel4 = partdefinition.addOrReplaceChild("wheel4", CubeListBuilder.create().texOffs(156, 61).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-15.6632F, 16.8009F, -34.4816F, 0.0F, 0.0F, 0.0436F));

		wheel4.addOrReplaceChild("cube_r211", CubeListBuilder.create().texOffs(143, 20).mirror().addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r212", CubeListBuilder.create().texOffs(156, 66).mirror().addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r213", CubeListBuilder.create().texOffs(156, 71).mirror().addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r214", CubeListBuilder.create().texOffs(156, 71).mirror().addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r215", CubeListBuilder.create().texOffs(162, 71).mirror().addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, -3.1416F));

		wheel4.addOrReplaceChild("cube_r216", CubeListBuilder.create().texOffs(154, 70).mirror().addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, -3.1416F));

		wheel4.addOrReplaceChild("cube_r217", CubeListBuilder.create().texOffs(159, 70).mirror().addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, -3.1416F));

		wheel4.addOrReplaceChild("cube_r218", CubeListBuilder.create().texOffs(159, 69).mirror().addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		wheel4.addOrReplaceChild("cube_r219", CubeListBuilder.create().texOffs(159, 71).mirror().addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		// wheel5 is wheel4's shape at z 40.5184 with a second copy of most boxes 5 units along +x:
		// 2.2617 against -2.7383, and 3.1 against -1.9. cube_r229 to cube_r231 copy cube_r224 to
		// cube_r226 at x 3.9067 = -1.0933 + 5. This matches wheel8 plus wheel3 on the other side,
		// where the copy is shifted -5.
		PartDefinition wheel5 = partdefinition.addOrReplaceChild("wheel5", CubeListBuilder.create().texOffs(156, 61).mirror().addBox(2.2617F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(156, 61).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-15.6632F, 16.8009F, 40.5184F, 0.0F, 0.0F, 0.0436F));

		wheel5.addOrReplaceChild("cube_r220", CubeListBuilder.create().texOffs(143, 20).mirror().addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(143, 20).mirror().addBox(3.1F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r221", CubeListBuilder.create().texOffs(156, 66).mirror().addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(156, 66).mirror().addBox(5.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r222", CubeListBuilder.create().texOffs(156, 71).mirror().addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(156, 71).mirror().addBox(4.115F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r223", CubeListBuilder.create().texOffs(156, 71).mirror().addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(156, 71).mirror().addBox(4.115F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r224", CubeListBuilder.create().texOffs(162, 71).mirror().addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r225", CubeListBuilder.create().texOffs(154, 70).mirror().addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r226", CubeListBuilder.create().texOffs(159, 70).mirror().addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r227", CubeListBuilder.create().texOffs(159, 69).mirror().addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(159, 69).mirror().addBox(4.24F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r228", CubeListBuilder.create().texOffs(159, 71).mirror().addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false)
		.texOffs(159, 71).mirror().addBox(4.24F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		wheel5.addOrReplaceChild("cube_r229", CubeListBuilder.create().texOffs(162, 71).mirror().addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(3.9067F, 5.5696F, -0.014F, 0.7854F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r230", CubeListBuilder.create().texOffs(154, 70).mirror().addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(3.9067F, 5.5696F, -0.014F, 0.0F, 0.0F, -3.1416F));

		wheel5.addOrReplaceChild("cube_r231", CubeListBuilder.create().texOffs(159, 70).mirror().addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(3.9067F, 5.5696F, -0.014F, -0.7854F, 0.0F, -3.1416F));

		// 512 and 512 are the texture width and height that every texOffs indexes into. A box's
		// UVs are its texOffs and face sizes taken as fractions of these, so changing either
		// number rescales where each box samples. The largest offsets, such as (502, 7), stay
		// inside this size.
		return LayerDefinition.create(meshdefinition, 512, 512);
	}

	/**
	 * setupAnim runs in a fixed order. It first resets the nine kept parts, then adds a deploy or
	 * undeploy pose chosen by getDeployState, then adds wheel spin, then adds steering. The later
	 * steps add to rotation and position values, so the reset must come first, or each frame would
	 * build on the last. Progress into an animation is the entity's animation tick plus the
	 * fraction of the current tick, divided by the animation's length in ticks.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// For any other entity the method returns before the resets, so the parts keep whatever
		// pose they were last given.
		if (!(entity instanceof TornadoWranglerEntity wrangler)) {
			return;
		}
		// These resets come before every additive step below. The wheel spin is applied with +=,
		// so without a reset the rotation carried over from the previous frame would grow every
		// frame. wheel3 and bone18 and bone19 are reset as well, because they are kept separately
		// from their parents.
		AnimationHelper.resetPart(this.bone8);
		AnimationHelper.resetPart(this.bone17);
		AnimationHelper.resetPart(this.bone18);
		AnimationHelper.resetPart(this.bone19);
		AnimationHelper.resetPart(this.wheel2);
		AnimationHelper.resetPart(this.wheel3);
		AnimationHelper.resetPart(this.wheel4);
		AnimationHelper.resetPart(this.wheel5);
		AnimationHelper.resetPart(this.wheel8);

		// Deploy/undeploy interpolation
		int state = wrangler.getDeployState();
		// The tick counts ticks into the current deploy or undeploy. It is combined with the
		// fraction below so the pose moves smoothly between ticks.
		int tick = wrangler.getAnimationTick();
		// The cast to int drops the whole ticks, leaving the fraction of the current tick: an
		// ageInTicks of 123.4 gives 0.4. The cast truncates toward zero, so a negative value would
		// give a negative fraction.
		float partialTick = ageInTicks - (int) ageInTicks;

		// States 1, 2 and 3 choose a pose. Any other value, 0 included, skips all three branches
		// and leaves the reset pose. State 2 reuses the deploy curves at their end rather than
		// keeping a separate pose.
		if (state == 1) {
			// Deploying: t = 0..51
			float p = Math.min(1.0F, (tick + partialTick) / 51.0F);
			// Only the upper end is capped. A tick of 25 with a fraction of 0.5 gives 25.5 / 51 =
			// 0.5. From tick 51 onward p stays at 1.
			this.animateDeploying(p);
		} else if (state == 2) {
			// Deployed: all parts at final deployed state
			this.animateDeploying(1.0F);
		} else if (state == 3) {
			// Undeploying: t = 0..50
			float p = Math.min(1.0F, (tick + partialTick) / 50.0F);
			// Same scheme over 50 ticks. Tick 35 with a fraction of 0 gives 35 / 50 = 0.7, the
			// point where the undeploy curves start bringing bone8 and bone17 back.
			this.animateUndeploying(p);
		}
		// state == 0: parts stay at their reset pose

		// Wheel spin
		float wheelXRot = wrangler.prevWheelRotation + (wrangler.wheelRotation - wrangler.prevWheelRotation) * partialTick;
		// The rotation is blended between the previous and current tick values by the same
		// fraction. With a previous value of 1.0, a current value of 1.4 and a fraction of 0.25,
		// the result is 1.0 + 0.4 × 0.25 = 1.1. It is added about x, the axis the wheel boxes are
		// built around.
		this.wheel2.xRot += wheelXRot;
		this.wheel4.xRot += wheelXRot;
		this.wheel5.xRot += wheelXRot;
		this.wheel8.xRot += wheelXRot;
		// wheel3 takes no spin of its own: it turns with its parent wheel8.

		// Steering
		float steer = AnimationHelper.steerRadians(wrangler, partialTick);
		// Steering is added about y only on wheel2 and wheel4, the pair at z -34.4816. wheel5 and
		// wheel8 only spin. The steering is added after the spin, onto parts already reset this
		// frame.
		this.wheel2.yRot += steer;
		this.wheel4.yRot += steer;
	}

	/**
	 * Applies the deploy animation at progress p in [0,1].
	 */
	private void animateDeploying(float p) {
		// --- bone8: posY ---
		float b8Y = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.098F, 0.295F, 0.886F},
			new float[]{0.0F, 0.0F, -2.0F, -2.0F});
		// Each call to lerp gives an ascending array of progress keys and an equal-length array of
		// values; changing one array's length without the other breaks that pairing. Over 51
		// ticks, keys 0.098 and 0.295 fall at about ticks 5 and 15. bone8 therefore holds 0 until
		// about tick 5, reaches -2 by about tick 15, and keeps -2 through 0.886, about tick 45.
		AnimationHelper.addPosition(this.bone8, 0.0F, b8Y, 0.0F);

		// --- bone17: posY ---
		float b17Y = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.098F, 0.295F},
			new float[]{0.0F, 0.0F, -2.0F});
		// bone17 uses bone8's first three keys, so the two move by the same y on the same ticks.
		// Because bone18 and bone19 are bone17's children, they move by this amount too, in
		// addition to their own y offsets below.
		AnimationHelper.addPosition(this.bone17, 0.0F, b17Y, 0.0F);

		// --- bone18: rotY + posY ---
		float b18RotY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.295F, 0.394F, 0.492F, 0.59F, 0.689F, 0.787F, 0.886F, 0.984F},
			new float[]{0.0F, 0.0F, -65.0F, -130.0F, -195.0F, -260.0F, -325.0F, -390.0F, -390.0F});
		// The rotation holds at 0 until 0.295, about tick 15. It then drops by 65 at each key
		// 0.394, 0.492 and so on to 0.886, about 5 ticks apart (0.394 × 51 ≈ 20), reaching -390
		// after six steps at about tick 45. The last key, 0.984, repeats -390. The position
		// reaches -2 at 0.59 and -4 at 0.689, about ticks 30 and 35.
		float b18PosY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.295F, 0.59F, 0.689F, 0.787F, 0.886F, 0.984F},
			new float[]{0.0F, 0.0F, -2.0F, -4.0F, -4.0F, -4.0F, -4.0F});
		// Rotation and position come from the same p, so bone18 turns and moves on one timeline.
		// Both are applied after the reset, on top of the zero pose.
		AnimationHelper.addRotation(this.bone18, 0.0F, b18RotY, 0.0F);
		AnimationHelper.addPosition(this.bone18, 0.0F, b18PosY, 0.0F);

		// --- bone19: rotY + posY ---
		float b19RotY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.295F, 0.394F, 0.492F, 0.59F, 0.689F, 0.787F, 0.886F, 0.984F},
			new float[]{0.0F, 0.0F, -65.0F, -130.0F, -195.0F, -260.0F, -325.0F, -390.0F, -390.0F});
		// bone19 turns with arrays identical to bone18's, but its position stays 0 until 0.59. It
		// reaches -2 at 0.689 and -4 at 0.787, so it moves about one key, roughly 5 ticks, behind
		// bone18, which was already at -2 by 0.59.
		float b19PosY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.295F, 0.59F, 0.689F, 0.787F, 0.886F},
			new float[]{0.0F, 0.0F, 0.0F, -2.0F, -4.0F, -4.0F});
		AnimationHelper.addRotation(this.bone19, 0.0F, b19RotY, 0.0F);
		AnimationHelper.addPosition(this.bone19, 0.0F, b19PosY, 0.0F);
	}

	/**
	 * Applies the undeploy animation at progress p in [0,1].
	 */
	private void animateUndeploying(float p) {
		// --- bone8: posY ---
		float b8Y = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.7F, 0.9F, 1.0F},
			new float[]{-2.0F, -2.0F, 0.0F, 0.0F});
		// Over 50 ticks each 0.1 of progress is exactly 5 ticks. bone8 holds -2 until 0.7 (tick
		// 35) and returns to 0 by 0.9 (tick 45). That is after bone18 and bone19 have finished
		// turning at 0.6, the reverse of the deploy order, where the body moved before the turning
		// began.
		AnimationHelper.addPosition(this.bone8, 0.0F, b8Y, 0.0F);

		// --- bone17: posY ---
		float b17Y = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.7F, 0.9F, 1.0F},
			new float[]{-2.0F, -2.0F, 0.0F, 0.0F});
		// bone17 follows bone8's keys exactly, and its children follow it, so bone18 and bone19
		// ride back up at the same time as the body.
		AnimationHelper.addPosition(this.bone17, 0.0F, b17Y, 0.0F);

		// --- bone18: rotY + posY ---
		float b18RotY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.9F},
			new float[]{-325.0F, -325.0F, -260.0F, -195.0F, -130.0F, -65.0F, 0.0F, 0.0F, 0.0F});
		// The rotation starts at -325, holds until 0.1, then rises by 65 at each key to 0 at 0.6
		// (tick 30), five steps in all. The position stays at -4 until 0.3, is -2 at 0.4 and 0 at
		// 0.7.
		float b18PosY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.7F, 0.9F},
			new float[]{-4.0F, -4.0F, -4.0F, -4.0F, -2.0F, 0.0F, 0.0F});
		// As in deploy, bone18's rotation and position come from the one p and are applied after
		// the reset.
		AnimationHelper.addRotation(this.bone18, 0.0F, b18RotY, 0.0F);
		AnimationHelper.addPosition(this.bone18, 0.0F, b18PosY, 0.0F);

		// --- bone19: rotY + posY ---
		float b19RotY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.9F},
			new float[]{-325.0F, -325.0F, -260.0F, -195.0F, -130.0F, -65.0F, 0.0F, 0.0F, 0.0F});
		// bone19's position returns much sooner than bone18's: -2 at 0.2 and 0 at 0.3, against
		// bone18's 0 at 0.7. On the way back bone19 settles first, whereas during deploy it moved
		// last. Its rotation arrays are identical to bone18's, so the two turn together.
		float b19PosY = AnimationHelper.lerp(p,
			new float[]{0.0F, 0.1F, 0.2F, 0.3F, 0.4F, 0.7F, 0.9F},
			new float[]{-4.0F, -4.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.0F});
		AnimationHelper.addRotation(this.bone19, 0.0F, b19RotY, 0.0F);
		AnimationHelper.addPosition(this.bone19, 0.0F, b19PosY, 0.0F);
	}

	/**
	 * Draws the six top-level parts, and each draws its own children, so bone18 and bone19 come
	 * with bone17, wheel3 with wheel8, and every other group and seat with bone8. Passing a child
	 * part here as well would draw it twice. The light, overlay and color values go unchanged to
	 * every part, and the pose drawn is whatever setupAnim last left in the fields.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		bone8.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		wheel2.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		wheel8.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		bone17.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		wheel4.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
		wheel5.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
