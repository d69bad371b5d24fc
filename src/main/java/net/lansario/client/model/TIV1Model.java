/*
 * Builds the cube mesh for the TIV1 vehicle and poses it each frame from the entity's state.
 * createBodyLayer assembles the part tree in five stages, and each later stage fetches by name the
 * nodes an earlier stage created; the baked result is handed to the constructor, which caches the
 * named nodes. setupAnim first resets every part, then plays a deploy, steady or reversed-deploy
 * keyframe clip chosen by the deploy state, turns the imax node for the local viewer, and adds the
 * wheel and "door imax" rotations. applySteeringRim runs the same posing, then walks a caller's
 * pose stack down to the wheel node.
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
import net.lansario.entity.TIV1Entity;

import org.joml.Vector3f;

/**
 * Generic over TIV1Entity subtypes so setupAnim can call the TIV1-specific getters (deploy state,
 * animation tick, door progress, isImaxViewer) without casts. As a HierarchicalModel it renders
 * through root() and lets keyframe animations find bones by part name anywhere under that root.
 */
public class TIV1Model<T extends TIV1Entity> extends HierarchicalModel<T> implements SteeringRimModel {

    /**
     * Key for this model's layer: namespace "lansario", path "tiv1", layer "main". The layer
     * registered from createBodyLayer and the ModelPart baked for the constructor have to be
     * looked up under this same key, so that the tree the constructor walks is the one built
     * below.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        ResourceLocation.fromNamespaceAndPath("lansario", "tiv1"), "main");

    /**
     * Scratch vector passed to every KeyframeAnimations.animate call in setupAnim. Being static,
     * it is shared by all instances of this model; it carries only temporary per-keyframe values,
     * and nothing in this class reads it afterwards.
     */
    private static final Vector3f ANIM_CACHE = new Vector3f();

    /**
     * Baked top of the tree. setupAnim resets every descendant through it, and applySteeringRim
     * applies its transform first, before group2 and wheel.
     */
    private final ModelPart root;
    /**
     * Top-level body node created in buildLayer0 at offset (17.7, 24.3, 0). Nearly every other
     * cached part hangs below it, so its transform comes before theirs, as in applySteeringRim.
     */
    private final ModelPart group2;
	/**
	 * Holds the counterparts of many group2 parts, reflected across group2's x = -18.2 plane; see
	 * buildLayer0.
	 */
	private final ModelPart group3;
	private final ModelPart group4;
	private final ModelPart bone11;
	private final ModelPart frontseat;
	private final ModelPart frontseat4;
	private final ModelPart frontseat2;
	private final ModelPart frontseat3;
	private final ModelPart group7;
	/**
	 * Node whose xRot setupAnim increases by the steering angle after the reset. applySteeringRim
	 * ends its pose-stack walk here, so this node's offset and rotation decide where the caller
	 * draws.
	 */
	private final ModelPart wheel;
	private final ModelPart group;
	private final ModelPart group5;
	/**
	 * Pivot-only node with no boxes of its own, whose yRot setupAnim turns toward the local
	 * viewer's camera. Everything under it, including "door imax", turns with it.
	 */
	private final ModelPart imax;
	private final ModelPart group12;
	private final ModelPart group13;
	private final ModelPart group14;
	private final ModelPart group16;
	/**
	 * Holds the part registered under the name "door imax", with a space. setupAnim swings it
	 * about its own X axis by up to -95 degrees, following the interpolated door progress.
	 */
	private final ModelPart door_imax;
	private final ModelPart group11;
	private final ModelPart group43;
	private final ModelPart group44;
	private final ModelPart group45;
	private final ModelPart group46;
	private final ModelPart group47;
	private final ModelPart group6;
	private final ModelPart group9;
	private final ModelPart group8;
	private final ModelPart group18;

    /**
     * Receives the ModelPart baked from createBodyLayer and resolves each cached node by walking
     * the same parent-child names used there. ModelPart.getChild throws when a name is absent, so
     * a part renamed in a buildLayer method without updating the matching lookup here fails at
     * construction rather than at render time.
     */
    public TIV1Model(ModelPart root){
        this.root = root;
        this.group2 = root.getChild("group2");
		// Each lookup starts from a field assigned on an earlier line, so these assignments must
		// stay in parent-before-child order: group4 needs group3, which needs group2.
		this.group3 = group2.getChild("group3");
		this.group4 = group3.getChild("group4");
		this.bone11 = group2.getChild("bone11");
		this.frontseat = group2.getChild("frontseat");
		this.frontseat4 = group2.getChild("frontseat4");
		this.frontseat2 = group2.getChild("frontseat2");
		this.frontseat3 = group2.getChild("frontseat3");
		this.group7 = group2.getChild("group7");
		this.wheel = group2.getChild("wheel");
		this.group = group2.getChild("group");
		this.group5 = group.getChild("group5");
		this.imax = group2.getChild("imax");
		this.group12 = imax.getChild("group12");
		this.group13 = group12.getChild("group13");
		this.group14 = group12.getChild("group14");
		this.group16 = group14.getChild("group16");
		// The part name contains a space, unlike the Java field. Keyframe channels find parts by
		// these same strings, so this name has to match both buildLayer3 and any animation bone
		// meant to move the door.
		this.door_imax = group16.getChild("door imax");
		this.group11 = group14.getChild("group11");
		this.group43 = group12.getChild("group43");
		this.group44 = group43.getChild("group44");
		this.group45 = group44.getChild("group45");
		this.group46 = group45.getChild("group46");
		this.group47 = group45.getChild("group47");
		this.group6 = group2.getChild("group6");
		this.group9 = group2.getChild("group9");
		this.group8 = group2.getChild("group8");
		this.group18 = group2.getChild("group18");
    }

/**
 * Assembles the full part tree and packs it with a 512 by 512 texture size. Every stage adds parts
 * with addOrReplaceChild, so a repeated name under one parent silently overwrites the earlier part
 * instead of adding a second one.
 */
public static LayerDefinition createBodyLayer() {
    MeshDefinition meshdefinition = new MeshDefinition();
    PartDefinition partdefinition = meshdefinition.getRoot();

    // The call order is required. buildLayer1 reads group2 and group3 from stage 0, buildLayer2
    // reads group7 made in stage 1, buildLayer3 reads imax and group12 made in stage 2, and
    // buildLayer4 reads group45 and group46 made in stage 3. If two calls are swapped, a getChild
    // lookup finds no child.
    buildLayer0(partdefinition);
    buildLayer1(partdefinition);
    buildLayer2(partdefinition);
    buildLayer3(partdefinition);
    buildLayer4(partdefinition);

    // Every texOffs, together with the unfolded box size, is read against this 512 by 512 sheet.
    // The texture bound at render time therefore needs the same proportions, and offsets near 498
    // only fit because the sheet is this wide.
    return LayerDefinition.create(meshdefinition, 512, 512);
}

/**
 * Creates group2, the body node, with its own boxes and the cube_r children that hang directly off
 * it. It then creates group3 with the counterparts for the other side. Later stages depend on both
 * names existing under the mesh root.
 */
private static void buildLayer0(PartDefinition partdefinition) {
    // The box coordinates are local to group2's pivot, which sits at (17.7, 24.3, 0) from the
    // root. With the 1/16 scale that ModelPart.translateAndRotate applies, that pivot is (1.10625,
    // 1.51875, 0) units. Every box here uses CubeDeformation(0.0F), so each renders at exactly its
    // listed size.
    PartDefinition group2 = partdefinition.addOrReplaceChild("group2", CubeListBuilder.create().texOffs(270, 83).addBox(-35.0F, -13.0F, -37.7F, 34.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
    .texOffs(220, 236).addBox(-35.0F, -17.0F, -32.7F, 34.0F, 16.6F, 14.0F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-37.0F, -1.0F, -32.7F, 37.0F, 0.6F, 98.0F, new CubeDeformation(0.0F))
    .texOffs(0, 300).addBox(-1.4F, -17.0F, 49.3F, 4.0F, 17.0F, 18.0F, new CubeDeformation(0.0F))
    .texOffs(270, 91).addBox(-27.3F, -4.0F, 73.9F, 18.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
    .texOffs(294, 278).addBox(-27.3F, -1.0F, 61.9F, 18.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
    .texOffs(-1, 197).addBox(-8.6F, -27.9962F, 13.3775F, 1.0F, 2.0F, 55.0F, new CubeDeformation(0.0F))
    .texOffs(336, 187).addBox(-23.2F, -28.3962F, 43.3775F, 10.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
    .texOffs(394, 254).addBox(-20.0F, -29.0962F, 44.3775F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(56, 382).addBox(-22.1F, -28.8962F, 51.5775F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(126, 396).addBox(-19.0F, -28.8962F, 51.5775F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(276, 396).addBox(-16.0F, -28.8962F, 51.5775F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(352, 75).addBox(-23.2F, -28.2962F, 1.3775F, 9.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
    .texOffs(392, 295).addBox(-16.1F, -29.2962F, 4.3775F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
    .texOffs(296, 396).addBox(-23.4F, -28.7962F, 2.5775F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(396, 308).addBox(-23.4F, -28.7962F, 5.7775F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(396, 394).addBox(-23.4F, -28.7962F, 8.7775F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(17.7F, 24.3F, 0.0F));

    // mirror() flips the texture mapping of the following box, and mirror(false) switches it back
    // so later boxes on this builder would map normally. The box matches the size and texture
    // offset of cube_r6's last box. After adding each part's offset, both start at z -33.4 and
    // span x -37.4 to -36.4 and 0 to 1, mirror images about x = -18.2.
    PartDefinition cube_r1 = group2.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 99).mirror()
    .addBox(-1.0F, -16.0F, -33.0F, 1.0F, 16.0F, 83.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-36.4F, 0.0F, -0.4F, 0.0F, 0.0F, 0.1047F));

    // cube_r2 and cube_r5 share a 6x5x9 box turned ±0.2618 radians (15 degrees) about Y, while
    // cube_r3 and cube_r4 share a 7x2x9 box turned ±0.7854 radians (45 degrees). Each rotation
    // acts about the part's own offset, not about group2's pivot.
    PartDefinition cube_r2 = group2.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(284, 367).addBox(-3.5F, -3.0F, -6.0F, 6.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.9F, -24.9962F, 22.9775F, 0.0F, 0.2618F, 0.0F));

    PartDefinition cube_r3 = group2.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(206, 371).addBox(-4.5F, -3.0F, -6.0F, 7.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -24.9962F, 36.3775F, 0.0F, -0.7854F, 0.0F));

    PartDefinition cube_r4 = group2.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(174, 370).addBox(-4.5F, -3.0F, -6.0F, 7.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.9F, -24.9962F, 16.2775F, 0.0F, 0.7854F, 0.0F));

    PartDefinition cube_r5 = group2.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(248, 369).addBox(-3.5F, -3.0F, -6.0F, 6.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.7F, -24.9962F, 30.3775F, 0.0F, -0.2618F, 0.0F));

    // Eight boxes share one pivot at (0, 0, -20.7) and one z tilt of -0.1047 radians (about 6
    // degrees), so they lean together. Changing this pose moves all eight, while changing one
    // addBox moves only that box inside the tilted frame.
    PartDefinition cube_r6 = group2.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(310, 312).addBox(0.0F, -21.0F, 12.0F, 1.0F, 1.0F, 22.0F, new CubeDeformation(0.0F))
    .texOffs(376, 382).addBox(0.0F, -21.0F, 7.0F, 1.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
    .texOffs(36, 396).addBox(0.0F, -21.0F, 20.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(146, 254).addBox(0.0F, -21.0F, 34.0F, 1.0F, 5.0F, 36.0F, new CubeDeformation(0.0F))
    .texOffs(396, 51).addBox(0.0F, -21.0F, 33.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(32, 396).addBox(0.0F, -21.0F, 27.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(384, 393).addBox(0.0F, -18.0F, -13.4F, 1.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(0, 99).addBox(0.0F, -16.0F, -12.7F, 1.0F, 16.0F, 83.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -20.7F, 0.0F, 0.0F, -0.1047F));

    // Paired with cube_r47 in group3, which has offset x 1.3959 and the opposite z tilt. Because
    // group3 sits at x -36.4, cube_r47 ends up at group2 x -35.0041, and (-1.3959 + -35.0041) / 2
    // = -18.2, the plane about which such pairs are placed.
    PartDefinition cube_r7 = group2.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(336, 164).addBox(-0.5F, -2.5F, -16.5F, 1.0F, 5.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3959F, -17.6648F, -16.9489F, 0.1396F, 0.0F, -0.1047F));

    PartDefinition cube_r8 = group2.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(314, 390).addBox(-0.5F, -2.5F, -3.0F, 1.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4365F, -18.5509F, -13.0F, 0.2618F, 0.0F, -0.1047F));

    // Rotated on all three axes. ModelPart combines the three angles into one Z-Y-X rotation about
    // the part's offset, so changing one angle alters the effect of the other two. cube_r45 in
    // buildLayer1 is the counterpart, with the Y and Z angles negated.
    PartDefinition cube_r9 = group2.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(394, 144).addBox(-0.5F, -5.0F, -23.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(50, 352).addBox(-0.5F, -5.0F, -21.0F, 1.0F, 2.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.6888F, -27.1471F, 5.9F, 0.6102F, 0.03F, -0.7585F));
    // cube_r10 and cube_r11 share the z tilt of -0.7156 radians (about 41 degrees). Their pivots
    // differ by 0.4 in x and y, so boxes with the same local origin do not coincide.
    PartDefinition cube_r10 = group2.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(356, 312).addBox(-0.5F, -5.5F, -0.5F, 1.0F, 2.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.8365F, -23.8509F, -0.2F, 0.0F, 0.0F, -0.7156F));
    PartDefinition cube_r11 = group2.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(278, 369).addBox(-0.5F, -5.5F, -0.5F, 1.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(60, 371).addBox(-0.5F, -5.5F, 51.5F, 1.0F, 3.0F, 12.0F, new CubeDeformation(0.0F))
    .texOffs(0, 254).addBox(-0.5F, -5.5F, 13.5F, 1.0F, 10.0F, 36.0F, new CubeDeformation(0.0F))
    .texOffs(174, 357).addBox(-0.5F, -5.5F, 12.5F, 1.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.4365F, -23.4509F, -0.2F, 0.0F, 0.0F, -0.7156F));

    // Its group4 counterpart is cube_r56. Offset x 0.6244 plus group4's 3.0 and group3's -36.4
    // gives -32.7756, and its midpoint with -3.6244 is again -18.2. The pivots differ in z (64.8
    // against 50.3), but the boxes start at the same z, 49.3.
    PartDefinition cube_r12 = group2.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(214, 295).addBox(-0.5F, -4.5F, -8.0F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(348, 352).addBox(-0.5F, 0.5F, -13.5F, 2.0F, 7.0F, 12.0F, new CubeDeformation(0.0F))
    .texOffs(374, 147).addBox(-2.5F, -7.5F, -1.5F, 4.0F, 15.0F, 4.0F, new CubeDeformation(0.0F))
    .texOffs(162, 375).addBox(-2.5F, -7.5F, -15.5F, 4.0F, 15.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.6244F, -21.5415F, 64.8F, 0.0F, 0.0F, -0.7592F));

    // cube_r48 in group4 is the counterpart: 3.7707 + 3.0 - 36.4 = -29.6293, which sums with
    // -6.7707 to -36.4. Its Y and Z angles carry the opposite signs, while the X angle keeps its
    // sign.
    PartDefinition cube_r13 = group2.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(28, 353).addBox(-2.5F, -4.0F, -2.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.7707F, -22.7666F, 67.3F, -0.0943F, 0.4848F, -0.7271F));

    // cube_r14 and cube_r15 share pivot x, z and rotation but differ by 0.5 in pivot y. cube_r14
    // is a thin 1x1x8 strip and cube_r15 a 1x13x8 panel; cube_r37 in group3 is cube_r15's
    // counterpart.
    PartDefinition cube_r14 = group2.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(194, 382).addBox(-0.5F, -6.5F, -4.0F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2822F, -7.0167F, -35.7F, 0.0F, 0.0698F, -0.1047F));

    PartDefinition cube_r15 = group2.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(86, 373).addBox(-0.5F, -6.5F, -4.0F, 1.0F, 13.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2822F, -6.5167F, -35.7F, 0.0F, 0.0698F, -0.1047F));

    // The box runs from x -10.5 to 9.5 around a pivot at x -17.7, so its center lands at -17.7 -
    // 0.5 = -18.2, on the symmetry plane. It is built once rather than as a left-right pair.
    PartDefinition cube_r16 = group2.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(88, 331).addBox(-10.5F, -1.0F, -1.5F, 20.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.7F, -26.9962F, -0.4225F, 0.4625F, 0.0F, 0.0F));

    // cube_r17 and cube_r18 each pair a 20-long slab with an upright panel standing at its z = 8
    // end. cube_r17 is tilted 0.1134 radians about X; cube_r18 adds small Y and Z turns that
    // cube_r43 in group3 reverses.
    PartDefinition cube_r17 = group2.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(374, 108).addBox(-2.5F, -1.0F, 8.0F, 5.0F, 21.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(214, 308).addBox(-2.5F, -1.0F, -10.0F, 5.0F, 2.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.0F, -19.4F, -24.1F, 0.1134F, 0.0F, 0.0F));

    PartDefinition cube_r18 = group2.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(178, 348).addBox(-7.5F, -1.0F, 8.0F, 15.0F, 19.7F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(270, 39).addBox(-7.5F, -1.0F, -10.0F, 15.0F, 2.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.5F, -18.8F, -24.1F, 0.1045F, -0.0073F, 0.0694F));

    // Paired with cube_r55 in group4. Its pivot x is 2.6 + 3.0 - 36.4 = -30.8, which with -5.6
    // sums to -36.4, and its Y and Z angles are sign-flipped.
    PartDefinition cube_r19 = group2.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(388, 126).addBox(-4.0F, 0.0F, -0.5F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.6F, -17.533F, -34.0576F, -0.6922F, -0.1986F, -0.2336F));

    // cube_r20 and cube_r41 in group3 sit at x -9.1 and 9.1 (group2 x -27.3) with the same X angle
    // of -0.7156. Their boxes span x -9.5..7.5 and -7.5..9.5, so each is the other reflected.
    PartDefinition cube_r20 = group2.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(316, 264).addBox(-9.5F, -8.0F, -0.5F, 17.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.1F, -11.95F, -38.95F, -0.7156F, 0.0F, 0.0F));

    // Three stacked strips, 2, 3 and 2 high, whose widths grow from 5 to 11 to 15 while their left
    // edges step outward, giving a stepped outline. cube_r39 in group3 builds the reverse with
    // negated Y and Z angles.
    PartDefinition cube_r21 = group2.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(390, 292).addBox(-5.5F, 0.0F, -0.5F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(26, 382).addBox(-8.5F, 2.0F, -0.5F, 11.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(366, 251).addBox(-10.5F, 5.0F, -0.5F, 15.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.1F, -12.25F, -38.65F, -0.5095F, -0.5266F, -0.7325F));

    // Six 1-unit-high strips whose lengths rise from 2.5 to 14.5 as y goes from 1.5 to -3.5, each
    // starting further toward -x. The group3 version, cube_r38, flips the x ranges and the Y and Z
    // angles.
    PartDefinition cube_r22 = group2.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(134, 310).addBox(3.25F, 1.5F, -0.5F, 2.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(390, 333).addBox(1.25F, 0.5F, -0.5F, 5.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(28, 369).addBox(0.25F, -0.5F, -0.5F, 6.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(352, 87).addBox(-1.75F, -1.5F, -0.5F, 9.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(382, 37).addBox(-2.75F, -2.5F, -0.5F, 10.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(332, 234).addBox(-4.75F, -3.5F, -0.5F, 14.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.9122F, -3.5236F, -43.1603F, 0.3298F, -0.5502F, -0.6853F));

    // The second box has zero width, so it is a flat panel with no thickness. Its counterpart
    // cube_r34 reflects the x ranges, for example 0.5..7.5 becoming -7.5..-0.5, and its pivot at
    // 9.1 lands at group2 x -27.3.
    PartDefinition cube_r23 = group2.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(378, 39).addBox(-9.5F, 0.0F, -0.5F, 8.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(330, 390).addBox(7.4F, -7.0F, 0.5F, 0.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
    .texOffs(332, 91).addBox(6.5F, -7.0F, -0.5F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(212, 348).addBox(0.5F, -1.0F, -0.5F, 7.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(380, 0).addBox(-1.5F, -8.0F, -0.5F, 2.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.1F, -12.25F, -38.65F, -0.7156F, 0.0F, 0.0F));

    PartDefinition cube_r24 = group2.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(376, 372).addBox(-5.5F, 3.0F, -0.5F, 12.5F, 4.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(66, 392).addBox(5.5F, -4.0F, -0.5F, 1.5F, 8.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.2535F, -7.0158F, -43.1392F, -0.0596F, -0.6302F, -0.0047F));

    // Zero depth makes this box a single flat sheet. Its pivot sits 0.1 further along +z than
    // cube_r23's, with the same X angle.
    PartDefinition cube_r25 = group2.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(390, 180).addBox(0.5F, -6.0F, -0.5F, 7.0F, 5.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.1F, -12.25F, -38.55F, -0.7156F, 0.0F, 0.0F));
    // Two stacked panels, 20x13x5 and 18x26x5, share one pivot tilted 0.3316 radians (about 19
    // degrees) about X. The neighbouring cube_r27 and cube_r28 use their own tilts, so each piece
    // turns about its own offset.
    PartDefinition cube_r26 = group2.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(180, 330).addBox(-10.0F, -15.5F, -2.0F, 20.0F, 13.0F, 5.0F, new CubeDeformation(0.0F))
    .texOffs(88, 300).addBox(-9.0F, -23.5F, -2.0F, 18.0F, 26.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.3F, -5.2F, 74.3F, 0.3316F, 0.0F, 0.0F));

    PartDefinition cube_r27 = group2.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(316, 254).addBox(-7.5F, -1.0F, -4.0F, 15.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.8F, -19.5558F, 70.89F, -0.1047F, 0.0F, 0.0F));

    PartDefinition cube_r28 = group2.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(134, 312).addBox(-7.0F, -5.0F, -4.0F, 15.0F, 18.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.3F, -13.888F, 73.4237F, 0.4189F, 0.0F, 0.0F));

    // Six 3-wide bars stack in 2-unit layers (the last is 2.5) with lengths 6, 8, 13, 15, 16 and
    // 17 as y goes from 2 to -8.5. All are turned -0.7418 about X and -0.7854 (45 degrees) about
    // Y. cube_r52 and cube_r53 in group4 together rebuild the stack with the Y angle positive.
    PartDefinition cube_r29 = group2.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(314, 91).addBox(-2.0F, 2.0F, -9.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
    .texOffs(376, 352).addBox(-2.0F, 0.0F, -11.0F, 3.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
    .texOffs(284, 352).addBox(-2.0F, -2.0F, -13.0F, 3.0F, 2.0F, 13.0F, new CubeDeformation(0.0F))
    .texOffs(346, 22).addBox(-2.0F, -4.0F, -15.0F, 3.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
    .texOffs(340, 39).addBox(-2.0F, -6.0F, -16.0F, 3.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
    .texOffs(98, 338).addBox(-2.0F, -8.5F, -17.0F, 3.0F, 2.5F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.935F, -2.0F, 72.035F, -0.7418F, -0.7854F, 0.0F));

    PartDefinition cube_r30 = group2.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(344, 371).addBox(-2.0F, -13.0F, -0.5F, 4.0F, 20.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.1399F, -15.3251F, 70.6334F, 0.5401F, -1.036F, -0.5163F));

    // Six 1-deep plates line up from z -6.5 to -1.5 with heights 2, 4, 5, 7, 8 and 10. They share
    // cube_r30's rotation and pivot x and z, but the pivot sits 0.2 further along -y.
    PartDefinition cube_r31 = group2.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(392, 96).addBox(-2.0F, -4.0F, -5.5F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(352, 264).addBox(-2.0F, -4.0F, -6.5F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(390, 327).addBox(-2.0F, -4.0F, -4.5F, 4.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(390, 278).addBox(-2.0F, -4.0F, -3.5F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(390, 165).addBox(-2.0F, -4.0F, -2.5F, 4.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(390, 75).addBox(-2.0F, -4.0F, -1.5F, 4.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.1399F, -15.5251F, 70.6334F, 0.5401F, -1.036F, -0.5163F));

    PartDefinition cube_r32 = group2.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(374, 185).addBox(-1.5F, -7.5F, -1.5F, 4.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8421F, -12.5F, 68.535F, 0.6005F, -1.0124F, -0.587F));

    // Paired with cube_r54: 9.0 against -12.0 + 3.0 - 36.4 = -45.4, which sums to -36.4 with a
    // midpoint of -18.2. The Y angles are -0.7854 and 0.7854.
    PartDefinition cube_r33 = group2.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(146, 295).addBox(-17.0F, 7.5F, 11.0F, 18.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
    .texOffs(336, 91).addBox(-2.0F, -0.5F, 11.0F, 3.0F, 9.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.0F, -8.5F, 58.1F, 0.0F, -0.7854F, 0.0F));

    // group3 sits at x -36.4 inside group2 and carries the parts for the opposite side. Its offset
    // is a plain translation with no rotation, so child x values map into group2 by adding -36.4:
    // cube_r34 at 9.1 lands at -27.3.
    PartDefinition group3 = group2.addOrReplaceChild("group3", CubeListBuilder.create().texOffs(270, 20).addBox(0.7F, -16.0F, -14.7F, 34.9F, 16.0F, 2.5F, new CubeDeformation(0.0F))
    .texOffs(294, 267).addBox(0.0F, -8.0F, -14.8F, 36.3F, 8.0F, 2.5F, new CubeDeformation(0.0F)), PartPose.offset(-36.4F, 0.0F, 0.0F));

    PartDefinition cube_r34 = group3.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(28, 396).addBox(-7.5F, -7.0F, -0.5F, 1.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(224, 391).addBox(-7.5F, -7.0F, 0.5F, 0.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
    .texOffs(386, 323).addBox(-7.5F, -1.0F, -0.5F, 7.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(116, 381).addBox(-0.5F, -8.0F, -0.5F, 2.0F, 10.0F, 5.0F, new CubeDeformation(0.0F))
    .texOffs(378, 52).addBox(1.5F, 0.0F, -0.5F, 8.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.1F, -12.25F, -38.65F, -0.7156F, 0.0F, 0.0F));

    // Nine boxes tilted +0.1047 about Z, the opposite lean of cube_r6's -0.1047. The pivot z of
    // 0.9 against cube_r6's -20.7 is balanced by the boxes' own z values: both 22-long rails start
    // at -8.7 (-9.6 + 0.9 and 12 - 20.7).
    PartDefinition cube_r35 = group3.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(394, 0).addBox(-1.0F, -18.0F, -35.0F, 1.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(396, 57).addBox(-1.0F, -21.0F, 5.4F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(396, 45).addBox(-1.0F, -18.0F, -34.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(212, 312).addBox(-1.0F, -18.0F, -34.9F, 0.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(244, 383).addBox(-1.0F, -21.0F, -14.6F, 1.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
    .texOffs(40, 396).addBox(-1.0F, -21.0F, -1.6F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(148, 375).addBox(-1.0F, -13.0F, -40.3F, 1.0F, 13.0F, 6.0F, new CubeDeformation(0.0F))
    .texOffs(396, 39).addBox(-1.0F, -21.0F, 11.4F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(264, 312).addBox(-1.0F, -21.0F, -9.6F, 1.0F, 1.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.9F, 0.0F, 0.0F, 0.1047F));

    PartDefinition cube_r36 = group3.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(236, 392).addBox(-7.0F, -4.0F, -0.5F, 1.5F, 8.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(376, 377).addBox(-7.0F, 3.0F, -0.5F, 12.5F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.2535F, -7.0158F, -43.1392F, -0.0596F, 0.6302F, 0.0047F));

    // Counterpart of cube_r15: offset x, Y angle and Z angle all carry the opposite sign, with the
    // same 1x13x8 box.
    PartDefinition cube_r37 = group3.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(374, 87).addBox(-0.5F, -6.5F, -4.0F, 1.0F, 13.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2822F, -6.5167F, -35.7F, 0.0F, -0.0698F, 0.1047F));

    PartDefinition cube_r38 = group3.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(340, 81).addBox(-5.75F, 1.5F, -0.5F, 2.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(392, 106).addBox(-6.75F, 0.5F, -0.5F, 5.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(388, 129).addBox(-6.75F, -0.5F, -0.5F, 6.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(352, 89).addBox(-7.75F, -1.5F, -0.5F, 9.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(382, 232).addBox(-7.75F, -2.5F, -0.5F, 10.5F, 1.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(374, 195).addBox(-9.75F, -3.5F, -0.5F, 14.5F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.9122F, -3.5236F, -43.1603F, 0.3298F, 0.5502F, 0.6853F));

    PartDefinition cube_r39 = group3.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(372, 267).addBox(-4.5F, 5.0F, -0.5F, 15.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(382, 33).addBox(-2.5F, 2.0F, -0.5F, 11.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(162, 392).addBox(0.5F, 0.0F, -0.5F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.1F, -12.25F, -38.65F, -0.5095F, 0.5266F, 0.7325F));

    PartDefinition cube_r40 = group3.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(85, 352).addBox(-7.5F, -6.0F, -0.5F, 7.0F, 5.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.1F, -12.25F, -38.55F, -0.7156F, 0.0F, 0.0F));

    PartDefinition cube_r41 = group3.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(366, 248).addBox(-7.5F, -8.0F, -0.5F, 17.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.1F, -11.95F, -38.95F, -0.7156F, 0.0F, 0.0F));

    // Fifteen 0.5-wide slats at one-unit spacing, from x -12 to 2 and each 6 high, stand in front
    // of a 16-wide backing box spanning x -12.5 to 3.5. Moving the pivot (23.1, -11.85, -38.15)
    // carries the whole row together.
    PartDefinition cube_r42 = group3.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(22, 396).addBox(2.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(16, 396).addBox(1.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(368, 395).addBox(0.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(362, 395).addBox(-1.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(356, 395).addBox(-2.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(350, 395).addBox(-3.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(344, 395).addBox(-4.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(308, 395).addBox(-5.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(302, 395).addBox(-6.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(168, 395).addBox(-7.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(162, 395).addBox(-8.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(78, 395).addBox(-9.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(72, 395).addBox(-10.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(390, 394).addBox(-11.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(394, 258).addBox(-12.0F, -6.0F, -1.1F, 0.5F, 6.0F, 1.6F, new CubeDeformation(0.0F))
    .texOffs(356, 328).addBox(-12.5F, -6.0F, -0.5F, 16.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.1F, -11.85F, -38.15F, -0.7156F, 0.0F, 0.0F));

    // Counterpart of cube_r18. The pivots 8.5 and -8.5 (group2 x -27.9) have a midpoint of -18.2,
    // and the Y and Z angles 0.0073 and -0.0694 are cube_r18's with the signs flipped.
    PartDefinition cube_r43 = group3.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(346, 0).addBox(-7.5F, -1.0F, 8.0F, 15.0F, 20.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(270, 61).addBox(-7.5F, -1.0F, -10.0F, 15.0F, 2.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -18.8F, -24.1F, 0.1045F, 0.0073F, -0.0694F));
}

/**
 * Finishes group3's counterparts, adds group4 under group3, and hangs bone11, the four seat nodes
 * and group7 off group2. It finds both parents again by name, so it only works after buildLayer0.
 */
private static void buildLayer1(PartDefinition partdefinition) {
    // PartDefinition.getChild returns the definition stored by an earlier addOrReplaceChild, so
    // boxes added through it join the same tree that createBodyLayer returns.
    PartDefinition group3 = partdefinition.getChild("group2").getChild("group3");
    PartDefinition group2 = partdefinition.getChild("group2");

    PartDefinition cube_r44 = group3.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(322, 390).addBox(-0.5F, -2.5F, -3.0F, 1.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.4365F, -18.5509F, -13.0F, 0.2618F, 0.0F, 0.1047F));
    PartDefinition cube_r45 = group3.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(212, 352).addBox(-0.5F, -5.0F, -21.0F, 1.0F, 2.0F, 17.0F, new CubeDeformation(0.0F))
    .texOffs(394, 12).addBox(-0.5F, -5.0F, -23.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.6888F, -27.1471F, 5.9F, 0.6102F, -0.03F, 0.7585F));

    PartDefinition cube_r46 = group3.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(46, 386).addBox(-0.5F, -5.5F, -0.5F, 1.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.4365F, -23.4509F, -0.2F, 0.0F, 0.0F, 0.7156F));
    PartDefinition cube_r47 = group3.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(336, 141).addBox(-0.5F, -2.5F, -16.5F, 1.0F, 5.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.3959F, -17.6648F, -16.9489F, 0.1396F, 0.0F, 0.1047F));

    // group4 adds another x shift of 3.0 on top of group3's -36.4, so its children sit at group2 x
    // = child x - 33.4. For cube_r48, 3.7707 - 33.4 = -29.6293.
    PartDefinition group4 = group3.addOrReplaceChild("group4", CubeListBuilder.create().texOffs(44, 300).addBox(-5.6F, -17.0F, 49.3F, 4.0F, 17.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, 0.0F, 0.0F));

    PartDefinition cube_r48 = group4.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(374, 131).addBox(-2.5F, -4.0F, -2.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.7707F, -22.7666F, 67.3F, -0.0943F, -0.4848F, 0.7271F));
    PartDefinition cube_r49 = group4.addOrReplaceChild("cube_r49", CubeListBuilder.create().texOffs(374, 335).addBox(-2.5F, -7.5F, -1.5F, 4.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.1579F, -12.5F, 68.535F, 0.6005F, 1.0124F, 0.587F));

    PartDefinition cube_r50 = group4.addOrReplaceChild("cube_r50", CubeListBuilder.create().texOffs(392, 305).addBox(-2.0F, -4.0F, -6.5F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(392, 101).addBox(-2.0F, -4.0F, -5.5F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(390, 382).addBox(-2.0F, -4.0F, -4.5F, 4.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(282, 390).addBox(-2.0F, -4.0F, -3.5F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(174, 390).addBox(-2.0F, -4.0F, -2.5F, 4.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(104, 390).addBox(-2.0F, -4.0F, -1.5F, 4.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.1399F, -15.5251F, 70.6334F, 0.5401F, 1.036F, 0.5163F));

    PartDefinition cube_r51 = group4.addOrReplaceChild("cube_r51", CubeListBuilder.create().texOffs(360, 371).addBox(-2.0F, -13.0F, -0.5F, 4.0F, 20.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.1399F, -15.3251F, 70.6334F, 0.5401F, 1.036F, 0.5163F));

    PartDefinition cube_r52 = group4.addOrReplaceChild("cube_r52", CubeListBuilder.create().texOffs(139, 339).addBox(-1.0F, -8.0F, -16.0F, 3.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.935F, -2.8F, 72.035F, -0.7418F, 0.7854F, 0.0F));

    PartDefinition cube_r53 = group4.addOrReplaceChild("cube_r53", CubeListBuilder.create().texOffs(340, 57).addBox(-1.0F, -6.0F, -16.0F, 3.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
    .texOffs(248, 352).addBox(-1.0F, -4.0F, -15.0F, 3.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
    .texOffs(316, 352).addBox(-1.0F, -2.0F, -13.0F, 3.0F, 2.0F, 13.0F, new CubeDeformation(0.0F))
    .texOffs(376, 362).addBox(-1.0F, 0.0F, -11.0F, 3.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
    .texOffs(382, 215).addBox(-1.0F, 2.0F, -9.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.935F, -2.0F, 72.035F, -0.7418F, 0.7854F, 0.0F));

    PartDefinition cube_r54 = group4.addOrReplaceChild("cube_r54", CubeListBuilder.create().texOffs(294, 295).addBox(-1.0F, 7.5F, 11.0F, 17.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
    .texOffs(336, 116).addBox(-1.0F, -0.5F, 11.0F, 3.0F, 9.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -8.5F, 58.1F, 0.0F, 0.7854F, 0.0F));

    PartDefinition cube_r55 = group4.addOrReplaceChild("cube_r55", CubeListBuilder.create().texOffs(388, 123).addBox(-3.0F, 0.0F, -0.5F, 7.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.6F, -17.533F, -34.0576F, -0.6922F, 0.1986F, 0.2336F));

    PartDefinition cube_r56 = group4.addOrReplaceChild("cube_r56", CubeListBuilder.create().texOffs(104, 373).addBox(-1.5F, -7.5F, -1.0F, 4.0F, 15.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(0, 353).addBox(-1.5F, 0.5F, 1.0F, 2.0F, 7.0F, 12.0F, new CubeDeformation(0.0F))
    .texOffs(374, 166).addBox(-1.5F, -7.5F, 13.0F, 4.0F, 15.0F, 4.0F, new CubeDeformation(0.0F))
    .texOffs(140, 390).addBox(-1.5F, -4.5F, 6.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.6244F, -21.5415F, 50.3F, 0.0F, 0.0F, 0.7592F));

    PartDefinition cube_r57 = group4.addOrReplaceChild("cube_r57", CubeListBuilder.create().texOffs(362, 278).addBox(-0.5F, -5.5F, 37.5F, 1.0F, 3.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.4365F, -23.4509F, 13.8F, 0.0F, 0.0F, 0.7156F));

    // The -3.0 pivot x cancels group4's +3.0, putting this part's pivot exactly at group3's
    // origin. That is group2 x -36.4, the reflection of cube_r6's x 0 about -18.2.
    PartDefinition cube_r58 = group4.addOrReplaceChild("cube_r58", CubeListBuilder.create().texOffs(220, 267).addBox(-1.0F, -21.0F, 12.0F, 1.0F, 5.0F, 36.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 0.0F, 1.3F, 0.0F, 0.0F, 0.1047F));

    // A 16-wide bar frame centred on x -18.2 (pivot -16.2, boxes from -10 to 6), with four small
    // 1x2x2 blocks at x 2, 5, -7 and -10. Its eight children below tilt ±0.4363 radians (25
    // degrees).
    PartDefinition bone11 = group2.addOrReplaceChild("bone11", CubeListBuilder.create().texOffs(98, 335).addBox(-10.0F, -2.0125F, -1.0F, 16.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(230, 330).addBox(-10.0F, -2.0125F, 1.0F, 16.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
    .texOffs(360, 308).addBox(-10.0F, 0.9875F, -1.0F, 16.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(114, 396).addBox(2.0F, -1.0125F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(120, 396).addBox(5.0F, -1.0125F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(204, 396).addBox(-7.0F, -1.0125F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(210, 396).addBox(-10.0F, -1.0125F, -1.0F, 1.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-16.2F, -1.9875F, -46.1F));

    // The eight small parts reuse one 1x1x2 box and differ only in pivot, texture offset and the
    // sign of a 0.4363 z turn.
    PartDefinition cube_r59 = bone11.addOrReplaceChild("cube_r59", CubeListBuilder.create().texOffs(270, 396).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.5F, -0.5125F, 0.0F, 0.0F, 0.0F, 0.4363F));

    PartDefinition cube_r60 = bone11.addOrReplaceChild("cube_r60", CubeListBuilder.create().texOffs(264, 396).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.0F, 1.3875F, 0.0F, 0.0F, 0.0F, -0.4363F));

    PartDefinition cube_r61 = bone11.addOrReplaceChild("cube_r61", CubeListBuilder.create().texOffs(258, 396).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.5F, -0.4125F, 0.0F, 0.0F, 0.0F, -0.4363F));

    PartDefinition cube_r62 = bone11.addOrReplaceChild("cube_r62", CubeListBuilder.create().texOffs(396, 243).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.5F, -0.5125F, 0.0F, 0.0F, 0.0F, 0.4363F));

    PartDefinition cube_r63 = bone11.addOrReplaceChild("cube_r63", CubeListBuilder.create().texOffs(396, 240).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.5F, -0.4125F, 0.0F, 0.0F, 0.0F, -0.4363F));

    PartDefinition cube_r64 = bone11.addOrReplaceChild("cube_r64", CubeListBuilder.create().texOffs(396, 237).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.0F, 1.3875F, 0.0F, 0.0F, 0.0F, 0.4363F));

    PartDefinition cube_r65 = bone11.addOrReplaceChild("cube_r65", CubeListBuilder.create().texOffs(396, 234).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 1.3875F, 0.0F, 0.0F, 0.0F, -0.4363F));

    PartDefinition cube_r66 = bone11.addOrReplaceChild("cube_r66", CubeListBuilder.create().texOffs(216, 396).addBox(-0.5F, -1.0F, -1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, 1.3875F, 0.0F, 0.0F, 0.0F, 0.4363F));

    // Seat node: an 11x4x13 base and a 7x4x9 block at greater y, with cube_r67 and cube_r68 adding
    // parts turned about X. The four seat nodes reuse these box sizes and child poses and differ
    // by pivot and texture offset; frontseat3 and frontseat4 each also change one thing.
    PartDefinition frontseat = group2.addOrReplaceChild("frontseat", CubeListBuilder.create().texOffs(20, 455).addBox(-5.5F, 1.6258F, -10.8677F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
    .texOffs(86, 477).addBox(-3.5F, 5.6258F, -8.8677F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-9.2F, -11.5238F, 5.9356F));

    // The X angle of 1.5708 radians is a quarter turn, which swaps the box's Y and Z directions.
    // The child pivot (8.5, -3.1448, 5.772) is in the seat's local space.
    PartDefinition cube_r67 = frontseat.addOrReplaceChild("cube_r67", CubeListBuilder.create().texOffs(26, 506).addBox(-11.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

    // 1.1781 radians is 67.5 degrees about X, so this 11x4x14 slab sits at a steep angle to the
    // seat base.
    PartDefinition cube_r68 = frontseat.addOrReplaceChild("cube_r68", CubeListBuilder.create().texOffs(66, 482).addBox(-14.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

    // The only seat with a rotation of its own. 1.5708 radians about Y is a quarter turn, so its
    // children's X tilts lie along a different group2 axis than in the other three seats.
    PartDefinition frontseat4 = group2.addOrReplaceChild("frontseat4", CubeListBuilder.create().texOffs(67, 473).addBox(-5.5F, 1.6258F, -10.8677F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
    .texOffs(45, 469).addBox(-3.5F, 5.6258F, -8.8677F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.2F, -11.5238F, 57.9356F, 0.0F, 1.5708F, 0.0F));

    PartDefinition cube_r69 = frontseat4.addOrReplaceChild("cube_r69", CubeListBuilder.create().texOffs(56, 459).addBox(-11.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

    PartDefinition cube_r70 = frontseat4.addOrReplaceChild("cube_r70", CubeListBuilder.create().texOffs(0, 474).addBox(-14.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

    // Same shape and child poses as frontseat, but 19 units further toward -x (-28.2 against -9.2)
    // at the same height and depth.
    PartDefinition frontseat2 = group2.addOrReplaceChild("frontseat2", CubeListBuilder.create().texOffs(16, 490).addBox(-5.5F, 1.6258F, -10.8677F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
    .texOffs(66, 467).addBox(-3.5F, 5.6258F, -8.8677F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-28.2F, -11.5238F, 5.9356F));

    PartDefinition cube_r71 = frontseat2.addOrReplaceChild("cube_r71", CubeListBuilder.create().texOffs(92, 483).addBox(-11.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

    PartDefinition cube_r72 = frontseat2.addOrReplaceChild("cube_r72", CubeListBuilder.create().texOffs(54, 447).addBox(-14.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

    // Unlike the other seats, its lower box is 8 high instead of 4. Its pivot is 3 units further
    // along -y (-14.5238), at z 25.9356.
    PartDefinition frontseat3 = group2.addOrReplaceChild("frontseat3", CubeListBuilder.create().texOffs(62, 493).addBox(-5.5F, 1.6258F, -10.8677F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
    .texOffs(1, 464).addBox(-3.5F, 5.6258F, -8.8677F, 7.0F, 8.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-18.2F, -14.5238F, 25.9356F));

    PartDefinition cube_r73 = frontseat3.addOrReplaceChild("cube_r73", CubeListBuilder.create().texOffs(65, 482).addBox(-11.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

    PartDefinition cube_r74 = frontseat3.addOrReplaceChild("cube_r74", CubeListBuilder.create().texOffs(40, 461).addBox(-14.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

    // An empty CubeListBuilder, so group7 renders nothing itself and only provides a pivot at
    // (-18.2111, -8.0168, -9.6093). Its eleven children, cube_r75 to cube_r85, move with it, and
    // four of them are added in buildLayer2.
    PartDefinition group7 = group2.addOrReplaceChild("group7", CubeListBuilder.create(), PartPose.offset(-18.2111F, -8.0168F, -9.6093F));

    // Three 1x1x4.1 rods spaced 1.7 apart along x (2.5, 4.2, 5.9) under a 45-degree X turn.
    PartDefinition cube_r75 = group7.addOrReplaceChild("cube_r75", CubeListBuilder.create().texOffs(392, 91).addBox(2.5F, -4.5F, -0.1F, 1.0F, 1.0F, 4.1F, new CubeDeformation(0.0F))
    .texOffs(392, 86).addBox(4.2F, -4.5F, -0.1F, 1.0F, 1.0F, 4.1F, new CubeDeformation(0.0F))
    .texOffs(56, 392).addBox(5.9F, -4.5F, -0.1F, 1.0F, 1.0F, 4.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.5889F, 3.2168F, -0.0907F, 0.7854F, 0.0F, 0.0F));

    PartDefinition cube_r76 = group7.addOrReplaceChild("cube_r76", CubeListBuilder.create().texOffs(378, 65).addBox(-3.5F, -7.0F, -0.1F, 7.0F, 6.5F, 3.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0111F, 4.4168F, 1.3093F, 0.7854F, 0.0F, 0.0F));

    PartDefinition cube_r77 = group7.addOrReplaceChild("cube_r77", CubeListBuilder.create().texOffs(292, 396).addBox(1.5F, -5.0F, -1.1F, 1.0F, 2.5F, 1.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.1889F, 3.9168F, 1.4093F, -0.2793F, 0.0F, 0.0F));

    PartDefinition cube_r78 = group7.addOrReplaceChild("cube_r78", CubeListBuilder.create().texOffs(394, 131).addBox(-1.0F, -1.25F, -1.05F, 2.0F, 2.5F, 2.1F, new CubeDeformation(0.0F))
    .texOffs(94, 394).addBox(-8.8F, -1.25F, -1.05F, 2.0F, 2.5F, 2.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.7111F, -6.5017F, -3.6051F, -1.3701F, 0.0F, 0.0F));

    PartDefinition cube_r79 = group7.addOrReplaceChild("cube_r79", CubeListBuilder.create().texOffs(86, 394).addBox(0.5F, -5.0F, -1.1F, 2.0F, 2.5F, 2.1F, new CubeDeformation(0.0F))
    .texOffs(394, 7).addBox(4.5F, -5.0F, -1.1F, 2.0F, 2.5F, 2.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.5889F, 4.7168F, 1.1093F, -0.2793F, 0.0F, 0.0F));

    // cube_r80 and cube_r81 use the same 0.2x6x0.1 sliver on the same pivot and differ only in
    // rotation. One is at X 1.1606 with a half turn (3.1416) about Z, the other at X -1.4224.
    // Their texOffs of (0, 0) samples the sheet's top-left corner.
    PartDefinition cube_r80 = group7.addOrReplaceChild("cube_r80", CubeListBuilder.create().texOffs(0, 0).addBox(-0.1F, -3.0F, -0.05F, 0.2F, 6.0F, 0.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.3889F, -5.3446F, -0.5512F, 1.1606F, 0.0F, 3.1416F));

    PartDefinition cube_r81 = group7.addOrReplaceChild("cube_r81", CubeListBuilder.create().texOffs(0, 0).addBox(-0.1F, -3.0F, -0.05F, 0.2F, 6.0F, 0.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.3889F, -5.3446F, -0.5512F, -1.4224F, 0.0F, 0.0F));
}

/**
 * Finishes group7, then adds the wheel node, group with its group5 ring, and the imax chain down
 * to group12 with its fourteen cubes. buildLayer3 relies on imax and group12 existing.
 */
private static void buildLayer2(PartDefinition partdefinition) {
    PartDefinition group7 = partdefinition.getChild("group2").getChild("group7");
    PartDefinition group2 = partdefinition.getChild("group2");

    // Two 0.2-wide slivers at z -0.05 and 0.75 flank an 8x6x0.9 panel at x 4, all under one
    // -1.2915 X turn.
    PartDefinition cube_r82 = group7.addOrReplaceChild("cube_r82", CubeListBuilder.create().texOffs(0, 0).addBox(4.0F, -5.25F, 0.75F, 0.2F, 6.0F, 0.1F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(4.0F, -5.25F, -0.05F, 0.2F, 6.0F, 0.1F, new CubeDeformation(0.0F))
    .texOffs(258, 383).addBox(-4.0F, -5.25F, -0.05F, 8.0F, 6.0F, 0.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.4889F, -5.0935F, -2.8345F, -1.2915F, 0.0F, 0.0F));

    PartDefinition cube_r83 = group7.addOrReplaceChild("cube_r83", CubeListBuilder.create().texOffs(0, 386).addBox(-3.5F, -6.0F, -0.5F, 8.0F, 5.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.9889F, -3.9832F, -1.8907F, 0.2793F, 0.0F, 0.0F));

    PartDefinition cube_r84 = group7.addOrReplaceChild("cube_r84", CubeListBuilder.create().texOffs(382, 197).addBox(-3.5F, -6.0F, -1.1F, 7.0F, 6.5F, 2.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0111F, -0.9832F, -1.8907F, 0.2793F, 0.0F, 0.0F));

    PartDefinition cube_r85 = group7.addOrReplaceChild("cube_r85", CubeListBuilder.create().texOffs(0, 372).addBox(-3.5F, -4.0F, -5.1F, 7.0F, 7.5F, 6.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0111F, 4.0168F, 1.5093F, -0.2793F, 0.0F, 0.0F));

    // The wheel's own pose (quarter turns about X and Z and -1.1781 about Y) is the base that
    // setupAnim adds steering to. ModelPart applies the angles as one Z-Y-X rotation, so the added
    // xRot spins the wheel about its own X axis as oriented by the fixed Z and Y angles.
    PartDefinition wheel = group2.addOrReplaceChild("wheel", CubeListBuilder.create().texOffs(86, 482).addBox(-1.0303F, -3.8036F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F))
    .texOffs(70, 483).addBox(-0.9053F, 0.5514F, -3.886F, 1.0452F, 0.8576F, 7.772F, new CubeDeformation(0.0F))
    .texOffs(113, 497).addBox(-1.0728F, -0.1186F, -1.876F, 1.3802F, 2.1976F, 3.752F, new CubeDeformation(0.0F))
    .texOffs(78, 482).addBox(-11.6926F, 0.079F, -0.876F, 11.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.95F, -17.6827F, -5.9956F, 1.5708F, -1.1781F, -1.5708F));

    // The eight wheel children sit within a few units of the wheel pivot, so steering carries them
    // all around that pivot. Several use 0.7854 (45-degree) and 3.1416 (half-turn) angles.
    PartDefinition cube_r86 = wheel.addOrReplaceChild("cube_r86", CubeListBuilder.create().texOffs(81, 468).addBox(-0.8215F, -0.4288F, -4.8099F, 0.8777F, 0.8576F, 7.772F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0563F, 0.0F, 1.5708F, 0.0F, 0.0F));

    PartDefinition cube_r87 = wheel.addOrReplaceChild("cube_r87", CubeListBuilder.create().texOffs(49, 492).addBox(-1.0437F, -0.8576F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, 4.7064F, 1.5708F, 0.0F, 0.0F));

    PartDefinition cube_r88 = wheel.addOrReplaceChild("cube_r88", CubeListBuilder.create().texOffs(108, 495).addBox(-0.6357F, -3.1428F, 0.4578F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, -0.7854F, 0.0F, 3.1416F));

    PartDefinition cube_r89 = wheel.addOrReplaceChild("cube_r89", CubeListBuilder.create().texOffs(91, 497).addBox(-0.7607F, -1.8986F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.0F, 0.0F, 3.1416F));

    PartDefinition cube_r90 = wheel.addOrReplaceChild("cube_r90", CubeListBuilder.create().texOffs(116, 491).addBox(-1.0437F, -1.0184F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, -3.688F, 1.5708F, 0.0F, 0.0F));

    PartDefinition cube_r91 = wheel.addOrReplaceChild("cube_r91", CubeListBuilder.create().texOffs(12, 495).addBox(-0.6357F, -3.1428F, -3.513F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.7854F, 0.0F, 3.1416F));

    PartDefinition cube_r92 = wheel.addOrReplaceChild("cube_r92", CubeListBuilder.create().texOffs(4, 495).addBox(-0.9187F, -0.3651F, -3.1993F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -3.6473F, -2.1859F, 0.7854F, 0.0F, 0.0F));

    PartDefinition cube_r93 = wheel.addOrReplaceChild("cube_r93", CubeListBuilder.create().texOffs(100, 495).addBox(-0.9187F, -0.3651F, -3.9295F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -0.7668F, 5.0664F, -0.7854F, 0.0F, 0.0F));

    // group is placed at (-17.7, -26.9962, -33.7225). Its largest box starts at z 66.775 and is
    // 36.325 long, so in group2 space it covers z 33.0525 to 69.3775.
    PartDefinition group = group2.addOrReplaceChild("group", CubeListBuilder.create().texOffs(220, 198).addBox(-10.5F, -1.0F, 66.775F, 20.0F, 2.0F, 36.325F, new CubeDeformation(0.0F))
    .texOffs(13, 216).addBox(-11.1F, -1.0F, 47.1F, 1.0F, 2.0F, 55.0F, new CubeDeformation(0.0F))
    .texOffs(270, 0).addBox(-10.5F, -1.0F, 33.225F, 20.0F, 2.0F, 17.5F, new CubeDeformation(0.0F)), PartPose.offset(-17.7F, -26.9962F, -33.7225F));

    // Four short blocks on group, turned about Y in opposite directions: 45 degrees for cube_r94
    // and cube_r95, 15 degrees for cube_r96 and cube_r97.
    PartDefinition cube_r94 = group.addOrReplaceChild("cube_r94", CubeListBuilder.create().texOffs(116, 370).addBox(-2.5F, -3.0F, -6.0F, 7.0F, 2.1F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.7F, 2.0F, 70.1F, 0.0F, 0.7854F, 0.0F));

    PartDefinition cube_r95 = group.addOrReplaceChild("cube_r95", CubeListBuilder.create().texOffs(8, 305).addBox(-2.5F, -3.0F, -6.0F, 7.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.8F, 2.0F, 50.0F, 0.0F, -0.7854F, 0.0F));

    PartDefinition cube_r96 = group.addOrReplaceChild("cube_r96", CubeListBuilder.create().texOffs(366, 234).addBox(-2.5F, -3.0F, -6.0F, 6.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.8F, 2.0F, 56.7F, 0.0F, -0.2618F, 0.0F));

    PartDefinition cube_r97 = group.addOrReplaceChild("cube_r97", CubeListBuilder.create().texOffs(314, 367).addBox(-2.5F, -3.0F, -6.0F, 6.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.0F, 2.0F, 64.1F, 0.0F, 0.2618F, 0.0F));

    // cube_r98 and cube_r99 tilt +0.7156 about Z, the opposite sign to cube_r10 and cube_r11 on
    // group2.
    PartDefinition cube_r98 = group.addOrReplaceChild("cube_r98", CubeListBuilder.create().texOffs(74, 254).addBox(-0.5F, -5.5F, -0.5F, 1.0F, 10.0F, 36.0F, new CubeDeformation(0.0F))
    .texOffs(244, 371).addBox(-0.5F, -5.5F, -1.5F, 1.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.2635F, 3.5453F, 47.5225F, 0.0F, 0.0F, 0.7156F));

    PartDefinition cube_r99 = group.addOrReplaceChild("cube_r99", CubeListBuilder.create().texOffs(86, 357).addBox(-0.5F, -5.5F, -0.5F, 1.0F, 2.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.8635F, 3.1453F, 33.5225F, 0.0F, 0.0F, 0.7156F));

    // group5 adds two 8.5798-wide bars at z about -8.45 and 6.44, plus eight angled segments
    // around them. Its pivot (-7.3, -0.125, 57.7) is relative to group, so its group2 position is
    // (-25.0, -27.1212, 23.9775).
    PartDefinition group5 = group.addOrReplaceChild("group5", CubeListBuilder.create().texOffs(374, 345).addBox(2.6257F, -1.836F, -8.4474F, 8.5798F, 3.06F, 4.331F, new CubeDeformation(0.0F))
    .texOffs(372, 270).addBox(2.6257F, -1.836F, 6.4413F, 8.5798F, 3.06F, 4.831F, new CubeDeformation(0.0F)), PartPose.offset(-7.3F, -0.125F, 57.7F));

    // The segments come in sign-flipped Y pairs. cube_r100 and cube_r105 are at -0.2618 and
    // 0.2618, cube_r101 and cube_r104 at -0.7854 and 0.7854, cube_r102 and cube_r106 at 0.2618 and
    // -0.2618, and cube_r103 and cube_r107 at 0.7854 and -0.7854. Within each pair, one pivot x
    // lies between 0 and 3.2 and the other between 10.7 and 13.9.
    PartDefinition cube_r100 = group5.addOrReplaceChild("cube_r100", CubeListBuilder.create().texOffs(382, 24).addBox(-2.53F, -1.836F, -3.872F, 3.672F, 3.06F, 6.008F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, -0.2618F, 0.0F));

    PartDefinition cube_r101 = group5.addOrReplaceChild("cube_r101", CubeListBuilder.create().texOffs(382, 206).addBox(-2.53F, -1.836F, -3.672F, 3.284F, 3.06F, 5.708F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.836F, 0.0F, -4.1004F, 0.0F, -0.7854F, 0.0F));

    PartDefinition cube_r102 = group5.addOrReplaceChild("cube_r102", CubeListBuilder.create().texOffs(382, 15).addBox(-2.53F, -1.836F, -3.972F, 3.672F, 3.06F, 6.008F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.4896F, 0.0F, 4.5288F, 0.0F, 0.2618F, 0.0F));

    PartDefinition cube_r103 = group5.addOrReplaceChild("cube_r103", CubeListBuilder.create().texOffs(174, 381).addBox(-2.53F, -1.836F, -3.872F, 4.284F, 3.06F, 5.708F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.1212F, 0.0F, 8.2008F, 0.0F, 0.7854F, 0.0F));

    PartDefinition cube_r104 = group5.addOrReplaceChild("cube_r104", CubeListBuilder.create().texOffs(130, 381).addBox(-0.754F, -1.836F, -3.672F, 3.284F, 3.06F, 5.808F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.9952F, 0.0F, -4.1004F, 0.0F, 0.7854F, 0.0F));

    PartDefinition cube_r105 = group5.addOrReplaceChild("cube_r105", CubeListBuilder.create().texOffs(318, 381).addBox(-1.142F, -1.836F, -3.872F, 3.672F, 3.06F, 6.008F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.8312F, 0.0F, 0.0F, 0.0F, 0.2618F, 0.0F));

    PartDefinition cube_r106 = group5.addOrReplaceChild("cube_r106", CubeListBuilder.create().texOffs(298, 381).addBox(-1.142F, -1.836F, -3.972F, 3.672F, 3.06F, 6.108F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.3416F, 0.0F, 4.5288F, 0.0F, -0.2618F, 0.0F));

    PartDefinition cube_r107 = group5.addOrReplaceChild("cube_r107", CubeListBuilder.create().texOffs(278, 381).addBox(-1.754F, -1.836F, -3.872F, 4.284F, 3.06F, 5.708F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.71F, 0.0F, 8.2008F, 0.0F, -0.7854F, 0.0F));

    // Pivot-only node at (-17.8, -32.2757, 24.9395) inside group2. setupAnim turns its yRot, so
    // every imax part turns about this point.
    PartDefinition imax = group2.addOrReplaceChild("imax", CubeListBuilder.create(), PartPose.offset(-17.8F, -32.2757F, 24.9395F));

    // group12's offset (-0.4217, 2.15, 0.4107) is the last fixed transform above the imax
    // geometry. Below it the parts split into group12's own cubes, group13, group14 and group43.
    PartDefinition group12 = imax.addOrReplaceChild("group12", CubeListBuilder.create(), PartPose.offset(-0.4217F, 2.15F, 0.4107F));

    // The group12 cubes cube_r108 to cube_r121 share the pivot (-4.1404, -0.6449, 0.1801) and
    // differ only in rotation and boxes. Editing that pivot in one part but not the others
    // separates them.
    PartDefinition cube_r108 = group12.addOrReplaceChild("cube_r108", CubeListBuilder.create().texOffs(48, 365).addBox(-4.0081F, 0.4992F, 2.5426F, 0.35F, 5.225F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(376, 393).addBox(-4.0081F, 5.3992F, -1.0824F, 0.35F, 0.4F, 4.1F, new CubeDeformation(0.0F))
    .texOffs(8, 393).addBox(-4.0081F, 0.3992F, -1.0824F, 0.35F, 0.4F, 4.1F, new CubeDeformation(0.0F))
    .texOffs(48, 353).addBox(-4.0081F, 0.3992F, -1.0824F, 0.35F, 5.225F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, -1.8366F, -0.7477F, 0.3856F));

    PartDefinition cube_r109 = group12.addOrReplaceChild("cube_r109", CubeListBuilder.create().texOffs(0, 0).addBox(-3.348F, -0.7048F, 0.9529F, 0.35F, 0.475F, 0.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.0695F, 0.4116F, 0.2746F));

    PartDefinition cube_r110 = group12.addOrReplaceChild("cube_r110", CubeListBuilder.create().texOffs(0, 0).addBox(-3.348F, -0.3189F, 1.0028F, 0.35F, 0.4F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.2309F, 0.4116F, 0.2746F));

    PartDefinition cube_r111 = group12.addOrReplaceChild("cube_r111", CubeListBuilder.create().texOffs(0, 0).addBox(-3.348F, 0.0248F, 0.9237F, 0.35F, 2.9F, 0.15F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.2004F, 0.4116F, 0.2746F));

    PartDefinition cube_r112 = group12.addOrReplaceChild("cube_r112", CubeListBuilder.create().texOffs(0, 0).addBox(-3.348F, -0.4737F, 0.8959F, 0.35F, 3.175F, 0.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, -0.0003F, 0.4116F, 0.2746F));

    PartDefinition cube_r113 = group12.addOrReplaceChild("cube_r113", CubeListBuilder.create().texOffs(0, 0).addBox(-3.348F, -0.7042F, 0.96F, 0.35F, 0.775F, 0.025F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-3.348F, -0.0292F, 0.91F, 0.35F, 1.15F, 0.175F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-3.348F, 1.0708F, 0.81F, 0.35F, 1.15F, 0.4F, new CubeDeformation(0.0F))
    .texOffs(174, 368).addBox(-3.348F, 2.1958F, 0.71F, 0.35F, 0.6F, 0.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.0782F, 0.4116F, 0.2746F));

    PartDefinition cube_r114 = group12.addOrReplaceChild("cube_r114", CubeListBuilder.create().texOffs(0, 0).addBox(-5.4436F, 0.1171F, 3.3564F, 0.35F, 3.425F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.7026F, 1.1647F, 0.6706F));

    PartDefinition cube_r115 = group12.addOrReplaceChild("cube_r115", CubeListBuilder.create().texOffs(0, 0).addBox(-5.4436F, -0.5488F, 3.3207F, 0.35F, 2.975F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.515F, 1.1647F, 0.6706F));

    PartDefinition cube_r116 = group12.addOrReplaceChild("cube_r116", CubeListBuilder.create().texOffs(0, 0).addBox(-5.4436F, 0.0517F, 3.33F, 0.35F, 0.55F, 0.1F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-5.4436F, 0.6017F, 3.255F, 0.35F, 0.55F, 0.275F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-5.4436F, 1.1267F, 3.205F, 0.35F, 0.375F, 0.35F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-5.4436F, 1.4767F, 3.18F, 0.35F, 0.375F, 0.425F, new CubeDeformation(0.0F))
    .texOffs(384, 294).addBox(-5.4436F, 1.8517F, 3.13F, 0.35F, 0.375F, 0.525F, new CubeDeformation(0.0F))
    .texOffs(382, 294).addBox(-5.4436F, 2.2017F, 3.105F, 0.35F, 0.375F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(184, 329).addBox(-5.4436F, 2.5767F, 3.055F, 0.35F, 0.375F, 0.65F, new CubeDeformation(0.0F))
    .texOffs(292, 311).addBox(-5.4436F, 2.9517F, 3.03F, 0.35F, 0.375F, 0.725F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-5.4436F, -0.3483F, 3.355F, 0.35F, 3.675F, 0.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.611F, 1.1647F, 0.6706F));

    PartDefinition cube_r117 = group12.addOrReplaceChild("cube_r117", CubeListBuilder.create().texOffs(214, 391).addBox(-3.5141F, 2.5523F, 0.1354F, 0.35F, 0.425F, 4.85F, new CubeDeformation(0.0F))
    .texOffs(336, 395).addBox(-3.5141F, -0.7227F, 4.8354F, 0.35F, 4.425F, 0.5F, new CubeDeformation(0.0F))
    .texOffs(194, 391).addBox(-3.5141F, -0.7227F, 0.1354F, 0.35F, 0.575F, 4.85F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-3.5141F, -0.7227F, -0.1646F, 0.35F, 4.425F, 0.425F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.2673F, 0.7526F, 0.381F));

    PartDefinition cube_r118 = group12.addOrReplaceChild("cube_r118", CubeListBuilder.create().texOffs(114, 390).addBox(-2.7169F, -2.1242F, 2.2937F, 0.35F, 4.95F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, -1.5926F, 0.0F, 0.2749F));

    PartDefinition cube_r119 = group12.addOrReplaceChild("cube_r119", CubeListBuilder.create().texOffs(236, 382).addBox(-2.7169F, -2.0781F, -1.173F, 0.35F, 4.95F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, -1.6712F, 0.0F, 0.2749F));

    PartDefinition cube_r120 = group12.addOrReplaceChild("cube_r120", CubeListBuilder.create().texOffs(26, 372).addBox(-2.7169F, -1.8667F, 0.2512F, 0.35F, 5.125F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, -1.0385F, 0.0F, 0.2749F));

    // With zero X and Y angles, only the 0.2749 Z tilt remains; group14's cube_r138 uses -0.2749
    // for the other side.
    PartDefinition cube_r121 = group12.addOrReplaceChild("cube_r121", CubeListBuilder.create().texOffs(0, 0).addBox(-2.7169F, -0.7475F, 1.6947F, 0.35F, 4.225F, 0.475F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-2.7169F, -1.4225F, -2.8553F, 0.35F, 4.9F, 0.475F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1404F, -0.6449F, 0.1801F, 0.0F, 0.0F, 0.2749F));
}

/**
 * Adds group13 and group14 under group12, the door chain group16 and "door imax", group11, and the
 * start of the group43 chain down to group46. buildLayer4 fetches group45 and group46 by full
 * path, so these names are required.
 */
private static void buildLayer3(PartDefinition partdefinition) {
    PartDefinition group12 = partdefinition.getChild("group2").getChild("imax").getChild("group12");

    // group13 and group11 (in group14) are a pair. Adding group14's offset to group11's gives
    // group12-space (-1.0113, -0.4256, 6.5289), which matches group13's y and z. The x values
    // 1.4548 and -1.0113 have a midpoint of 0.2217, and the small Y and Z angles are opposite.
    PartDefinition group13 = group12.addOrReplaceChild("group13", CubeListBuilder.create(), PartPose.offsetAndRotation(1.4548F, -0.4256F, 6.5289F, 0.0F, 0.0044F, -0.0262F));

    PartDefinition cube_r122 = group13.addOrReplaceChild("cube_r122", CubeListBuilder.create().texOffs(336, 390).addBox(-6.2513F, -0.0507F, 0.275F, 0.35F, 4.425F, 0.5F, new CubeDeformation(0.0F))
    .texOffs(142, 310).addBox(-6.2513F, 3.2243F, 0.65F, 0.35F, 0.425F, 2.45F, new CubeDeformation(0.0F))
    .texOffs(290, 308).addBox(-6.2513F, -0.0507F, 0.65F, 0.35F, 0.575F, 2.45F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.2852F, -0.3323F, -6.3676F, 1.5472F, 1.3134F, 1.5708F));

    // group14 holds the counterparts of group12's own cubes. With its offset (5.3016, -0.7019,
    // 1.3662), the shared child pivot (-0.7178, 0.057, -1.1861) lands at group12-space (4.5838,
    // -0.6449, 0.1801). That has the same y and z as the group12 pivot, and its x mirrors -4.1404
    // about 0.2217.
    PartDefinition group14 = group12.addOrReplaceChild("group14", CubeListBuilder.create(), PartPose.offset(5.3016F, -0.7019F, 1.3662F));

    PartDefinition cube_r123 = group14.addOrReplaceChild("cube_r123", CubeListBuilder.create().texOffs(394, 136).addBox(0.0125F, 2.4F, 2.3875F, 0.425F, 0.475F, 3.725F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(0.0125F, 2.4F, 2.3875F, 0.425F, 3.825F, 0.425F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0391F, -1.8755F, -1.44F, -1.5708F, 0.0F, -1.5826F));

    PartDefinition cube_r124 = group14.addOrReplaceChild("cube_r124", CubeListBuilder.create().texOffs(212, 318).addBox(-0.2125F, -2.5375F, -0.3625F, 0.425F, 5.125F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(374, 395).addBox(-0.2125F, -1.8375F, -0.9375F, 0.425F, 3.85F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(26, 378).addBox(-0.2125F, -0.7125F, -2.0875F, 0.425F, 1.55F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(132, 331).addBox(-0.2125F, -1.2375F, -1.5125F, 0.425F, 2.65F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(180, 329).addBox(-0.2125F, -0.1375F, -2.6125F, 0.425F, 0.475F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5671F, -2.1534F, -5.7525F, -2.3562F, 0.0F, -1.5826F));

    PartDefinition cube_r125 = group14.addOrReplaceChild("cube_r125", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, 0.4125F, -0.0375F, 0.425F, 2.05F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.6669F, -0.3312F, -7.9775F, -1.3919F, 1.3003F, -1.5826F));

    PartDefinition cube_r126 = group14.addOrReplaceChild("cube_r126", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, -0.8125F, -0.0375F, 0.425F, 3.275F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4169F, -0.3312F, -7.9775F, -1.3919F, 1.3003F, -1.5826F));

    PartDefinition cube_r127 = group14.addOrReplaceChild("cube_r127", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, -1.9125F, -0.0375F, 0.425F, 4.425F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.1669F, -0.3312F, -7.9775F, -1.3919F, 1.3003F, -1.5826F));

    PartDefinition cube_r128 = group14.addOrReplaceChild("cube_r128", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, -1.9125F, -0.2125F, 0.425F, 4.425F, 0.425F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4419F, -0.3312F, -7.9775F, -1.5708F, 1.3003F, -1.5826F));

    // Repeats cube_r108's four boxes with x starting at 3.6581 instead of -4.0081. Since -4.0081 +
    // 0.35 = -3.6581, the 0.35 width is reflected, and the Y and Z angles are negated.
    PartDefinition cube_r129 = group14.addOrReplaceChild("cube_r129", CubeListBuilder.create().texOffs(392, 301).addBox(3.6581F, 0.3992F, -1.0824F, 0.35F, 0.4F, 4.1F, new CubeDeformation(0.0F))
    .texOffs(48, 359).addBox(3.6581F, 0.4992F, 2.5426F, 0.35F, 5.225F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(178, 338).addBox(3.6581F, 0.3992F, -1.0824F, 0.35F, 5.225F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(0, 393).addBox(3.6581F, 5.3992F, -1.0824F, 0.35F, 0.4F, 4.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, -1.8366F, 0.7477F, -0.3856F));

    PartDefinition cube_r130 = group14.addOrReplaceChild("cube_r130", CubeListBuilder.create().texOffs(390, 147).addBox(-0.2125F, -0.95F, -1.9875F, 0.425F, 4.15F, 5.175F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5141F, -1.6255F, 2.685F, -2.3606F, -0.0654F, -1.5708F));

    PartDefinition cube_r131 = group14.addOrReplaceChild("cube_r131", CubeListBuilder.create().texOffs(134, 300).addBox(-0.2125F, -2.075F, -2.8625F, 0.425F, 4.15F, 5.725F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.0891F, -1.6255F, 2.685F, -1.5708F, -0.0654F, -1.5708F));

    // The longest imax piece: 12.9 deep, extending from z -12.6125 toward its pivot, and turned
    // about all three axes, including two quarter turns.
    PartDefinition cube_r132 = group14.addOrReplaceChild("cube_r132", CubeListBuilder.create().texOffs(148, 357).addBox(-1.225F, -2.475F, -12.6125F, 0.425F, 4.95F, 12.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0736F, -2.9556F, -1.342F, -1.5708F, -0.0873F, -1.5708F));

    PartDefinition cube_r133 = group14.addOrReplaceChild("cube_r133", CubeListBuilder.create().texOffs(282, 375).addBox(2.3669F, -2.0781F, -1.173F, 0.35F, 4.95F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, -1.6712F, 0.0F, -0.2749F));

    PartDefinition cube_r134 = group14.addOrReplaceChild("cube_r134", CubeListBuilder.create().texOffs(0, 0).addBox(-0.175F, -3.975F, -0.0625F, 0.35F, 0.5F, 0.05F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -3.5F, -0.0875F, 0.35F, 0.5F, 0.15F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -3.025F, -0.1375F, 0.35F, 0.5F, 0.25F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -2.525F, -0.1625F, 0.35F, 0.5F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -2.025F, -0.2125F, 0.35F, 0.5F, 0.45F, new CubeDeformation(0.0F))
    .texOffs(72, 392).addBox(-0.175F, -1.525F, -0.2875F, 0.35F, 0.5F, 0.6F, new CubeDeformation(0.0F))
    .texOffs(44, 369).addBox(-0.175F, -1.05F, -0.3125F, 0.35F, 0.5F, 0.7F, new CubeDeformation(0.0F))
    .texOffs(228, 350).addBox(-0.175F, -0.625F, -0.3625F, 0.35F, 1.25F, 0.75F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.3324F, 2.1439F, -4.4019F, -0.1212F, 0.3756F, -0.2725F));

    PartDefinition cube_r135 = group14.addOrReplaceChild("cube_r135", CubeListBuilder.create().texOffs(0, 0).addBox(-0.175F, -1.8125F, -0.0375F, 0.35F, 3.625F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.9393F, 0.158F, -4.0065F, -0.0122F, 0.3756F, -0.2725F));

    PartDefinition cube_r136 = group14.addOrReplaceChild("cube_r136", CubeListBuilder.create().texOffs(0, 0).addBox(-0.175F, -3.875F, -0.3625F, 0.35F, 3.625F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.3324F, 2.1439F, -4.4019F, -0.1954F, 0.3756F, -0.2725F));

    PartDefinition cube_r137 = group14.addOrReplaceChild("cube_r137", CubeListBuilder.create().texOffs(282, 369).addBox(2.3669F, -1.8667F, 0.2512F, 0.35F, 5.125F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, -1.0385F, 0.0F, -0.2749F));

    PartDefinition cube_r138 = group14.addOrReplaceChild("cube_r138", CubeListBuilder.create().texOffs(0, 0).addBox(2.3669F, -1.4225F, -2.8553F, 0.35F, 4.9F, 0.475F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(2.3669F, -0.7475F, 1.6947F, 0.35F, 4.225F, 0.475F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.0F, 0.0F, -0.2749F));

    PartDefinition cube_r139 = group14.addOrReplaceChild("cube_r139", CubeListBuilder.create().texOffs(276, 383).addBox(2.3669F, -2.1242F, 2.2937F, 0.35F, 4.95F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, -1.5926F, 0.0F, -0.2749F));

    PartDefinition cube_r140 = group14.addOrReplaceChild("cube_r140", CubeListBuilder.create().texOffs(0, 0).addBox(2.998F, 1.0708F, 0.81F, 0.35F, 1.15F, 0.4F, new CubeDeformation(0.0F))
    .texOffs(364, 234).addBox(2.998F, 2.1958F, 0.71F, 0.35F, 0.6F, 0.7F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(2.998F, -0.7042F, 0.96F, 0.35F, 0.775F, 0.025F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(2.998F, -0.0292F, 0.91F, 0.35F, 1.15F, 0.175F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.0782F, -0.4116F, -0.2746F));

    PartDefinition cube_r141 = group14.addOrReplaceChild("cube_r141", CubeListBuilder.create().texOffs(0, 0).addBox(2.998F, -0.4737F, 0.8959F, 0.35F, 3.175F, 0.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, -0.0003F, -0.4116F, -0.2746F));

    PartDefinition cube_r142 = group14.addOrReplaceChild("cube_r142", CubeListBuilder.create().texOffs(0, 0).addBox(2.998F, 0.0248F, 0.9237F, 0.35F, 2.9F, 0.15F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.2004F, -0.4116F, -0.2746F));

    PartDefinition cube_r143 = group14.addOrReplaceChild("cube_r143", CubeListBuilder.create().texOffs(0, 0).addBox(2.998F, -0.3189F, 1.0028F, 0.35F, 0.4F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.2309F, -0.4116F, -0.2746F));

    PartDefinition cube_r144 = group14.addOrReplaceChild("cube_r144", CubeListBuilder.create().texOffs(0, 0).addBox(2.998F, -0.7048F, 0.9529F, 0.35F, 0.475F, 0.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.0695F, -0.4116F, -0.2746F));

    PartDefinition cube_r145 = group14.addOrReplaceChild("cube_r145", CubeListBuilder.create().texOffs(0, 0).addBox(3.1641F, -0.7227F, -0.1646F, 0.35F, 4.425F, 0.425F, new CubeDeformation(0.0F))
    .texOffs(390, 388).addBox(3.1641F, -0.7227F, 0.1354F, 0.35F, 0.575F, 4.85F, new CubeDeformation(0.0F))
    .texOffs(102, 394).addBox(3.1641F, -0.7227F, 4.8354F, 0.35F, 4.425F, 0.5F, new CubeDeformation(0.0F))
    .texOffs(204, 391).addBox(3.1641F, 2.5523F, 0.1354F, 0.35F, 0.425F, 4.85F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.2673F, -0.7526F, -0.381F));

    PartDefinition cube_r146 = group14.addOrReplaceChild("cube_r146", CubeListBuilder.create().texOffs(0, 0).addBox(5.0936F, -0.3483F, 3.355F, 0.35F, 3.675F, 0.1F, new CubeDeformation(0.0F))
    .texOffs(290, 311).addBox(5.0936F, 2.9517F, 3.03F, 0.35F, 0.375F, 0.725F, new CubeDeformation(0.0F))
    .texOffs(182, 329).addBox(5.0936F, 2.5767F, 3.055F, 0.35F, 0.375F, 0.65F, new CubeDeformation(0.0F))
    .texOffs(246, 382).addBox(5.0936F, 2.2017F, 3.105F, 0.35F, 0.375F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(5.0936F, 1.4767F, 3.18F, 0.35F, 0.375F, 0.425F, new CubeDeformation(0.0F))
    .texOffs(382, 311).addBox(5.0936F, 1.8517F, 3.13F, 0.35F, 0.375F, 0.525F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(5.0936F, 0.6017F, 3.255F, 0.35F, 0.55F, 0.275F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(5.0936F, 1.1267F, 3.205F, 0.35F, 0.375F, 0.35F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(5.0936F, 0.0517F, 3.33F, 0.35F, 0.55F, 0.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.611F, -1.1647F, -0.6706F));

    PartDefinition cube_r147 = group14.addOrReplaceChild("cube_r147", CubeListBuilder.create().texOffs(0, 0).addBox(5.0936F, 0.1171F, 3.3564F, 0.35F, 3.425F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.7026F, -1.1647F, -0.6706F));

    PartDefinition cube_r148 = group14.addOrReplaceChild("cube_r148", CubeListBuilder.create().texOffs(0, 0).addBox(5.0936F, -0.5488F, 3.3207F, 0.35F, 2.975F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.7178F, 0.057F, -1.1861F, 0.515F, -1.1647F, -0.6706F));

    // group16 is pivot-only. It moves the door hinge without turning anything, so the door's rest
    // orientation comes only from its cube poses.
    PartDefinition group16 = group14.addOrReplaceChild("group16", CubeListBuilder.create(), PartPose.offset(-0.5671F, -2.1534F, -5.7525F));
    // The door's hinge is this node's origin. group16's offset plus this one gives group14-space
    // (-5.0766, -2.1737, -3.9113), and setupAnim's X rotation turns the four door cubes, cube_r149
    // to cube_r152, about that point.
    PartDefinition door_imax = group16.addOrReplaceChild("door imax", CubeListBuilder.create(), PartPose.offset(-4.5095F, -0.0203F, 1.8412F));

    PartDefinition cube_r149 = door_imax.addOrReplaceChild("cube_r149", CubeListBuilder.create().texOffs(390, 156).addBox(-0.2125F, -0.7375F, -2.45F, 0.425F, 4.35F, 4.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5482F, -3.8412F, -1.5708F, 1.3265F, -1.5708F));

    PartDefinition cube_r150 = door_imax.addOrReplaceChild("cube_r150", CubeListBuilder.create().texOffs(302, 390).addBox(0.0125F, 3.75F, 0.0125F, 0.55F, 0.275F, 4.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4625F, 0.2732F, 1.3463F, -1.5708F, 0.0F, -1.5708F));

    PartDefinition cube_r151 = door_imax.addOrReplaceChild("cube_r151", CubeListBuilder.create().texOffs(390, 286).addBox(0.0125F, 3.7F, 0.0125F, 0.475F, 1.3F, 4.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4625F, 0.2732F, 1.1463F, -1.5708F, 0.0F, -1.5708F));

    PartDefinition cube_r152 = door_imax.addOrReplaceChild("cube_r152", CubeListBuilder.create().texOffs(184, 390).addBox(0.0125F, 2.4F, 0.0125F, 0.425F, 2.675F, 4.9F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.4625F, 0.2732F, 2.4713F, -1.5708F, 0.0F, -1.5708F));

    // Its Y and Z angles (-0.0044, 0.0262) are group13's with the signs swapped; group13 holds the
    // matching position.
    PartDefinition group11 = group14.addOrReplaceChild("group11", CubeListBuilder.create(), PartPose.offsetAndRotation(-6.3129F, 0.2763F, 5.1627F, 0.0F, -0.0044F, 0.0262F));

    PartDefinition cube_r153 = group11.addOrReplaceChild("cube_r153", CubeListBuilder.create().texOffs(84, 395).addBox(5.9012F, -0.0507F, 0.275F, 0.35F, 4.425F, 0.5F, new CubeDeformation(0.0F))
    .texOffs(348, 81).addBox(5.9012F, 3.2243F, 0.65F, 0.35F, 0.425F, 2.45F, new CubeDeformation(0.0F))
    .texOffs(344, 367).addBox(5.9012F, -0.0507F, 0.65F, 0.35F, 0.575F, 2.45F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.2852F, -0.3323F, -6.3676F, 1.5472F, -1.3134F, -1.5708F));

    // The four nested offsets from group43 down to group46, plus cube_r158's (-1, 0, 0), add up to
    // group12-space (0.1809, -2.5773, -0.0738). That matches cube_r123's (0.2625, -2.5774,
    // -0.0738) in y and z and mirrors it about x 0.2217.
    PartDefinition group43 = group12.addOrReplaceChild("group43", CubeListBuilder.create(), PartPose.offset(9.6217F, 14.8501F, -9.4107F));

    // group44's offset nearly undoes group43's. Their sum is (2.0548, -0.4256, 6.5289), the same y
    // and z that group13 has in group12 space.
    PartDefinition group44 = group43.addOrReplaceChild("group44", CubeListBuilder.create(), PartPose.offset(-7.5669F, -15.2757F, 15.9396F));

    PartDefinition cube_r154 = group44.addOrReplaceChild("cube_r154", CubeListBuilder.create().texOffs(130, 390).addBox(-7.3441F, -0.95F, -1.9875F, 0.425F, 4.15F, 5.175F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.4173F, 5.2233F, -2.9527F, -2.3606F, 0.0654F, 1.5708F));
    PartDefinition cube_r155 = group44.addOrReplaceChild("cube_r155", CubeListBuilder.create().texOffs(228, 348).addBox(-0.175F, -0.625F, -0.3625F, 0.35F, 1.25F, 0.75F, new CubeDeformation(0.0F))
    .texOffs(146, 390).addBox(-0.175F, -1.525F, -0.2875F, 0.35F, 0.5F, 0.6F, new CubeDeformation(0.0F))
    .texOffs(176, 368).addBox(-0.175F, -1.05F, -0.3125F, 0.35F, 0.5F, 0.7F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -2.025F, -0.2125F, 0.35F, 0.5F, 0.45F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -2.525F, -0.1625F, 0.35F, 0.5F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -3.025F, -0.1375F, 0.35F, 0.5F, 0.25F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -3.975F, -0.0625F, 0.35F, 0.5F, 0.05F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.175F, -3.5F, -0.0875F, 0.35F, 0.5F, 0.15F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.2453F, 1.8676F, -9.5646F, -0.1212F, -0.3756F, 0.2725F));

    PartDefinition cube_r156 = group44.addOrReplaceChild("cube_r156", CubeListBuilder.create().texOffs(0, 0).addBox(-0.175F, -3.875F, -0.3625F, 0.35F, 3.625F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.2453F, 1.8676F, -9.5646F, -0.1954F, -0.3756F, 0.2725F));

    PartDefinition cube_r157 = group44.addOrReplaceChild("cube_r157", CubeListBuilder.create().texOffs(0, 0).addBox(-0.175F, -1.8125F, -0.0375F, 0.35F, 3.625F, 0.075F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.8522F, -0.1183F, -9.1693F, -0.0122F, -0.3756F, 0.2725F));

    // group45 and group46 are pivot-only. group46 and group47 share group45 as parent, and their
    // offsets differ only in x, by 0.6.
    PartDefinition group45 = group44.addOrReplaceChild("group45", CubeListBuilder.create(), PartPose.offset(-5.7459F, -2.4296F, -10.9152F));

    PartDefinition group46 = group45.addOrReplaceChild("group46", CubeListBuilder.create(), PartPose.offset(4.872F, 0.2779F, 4.3125F));
}

/**
 * Fills the deepest imax nodes, group46 and group47, and adds group6, group9, group8 and group18
 * under group2. It looks up its parents by full path, so it needs every earlier stage.
 */
private static void buildLayer4(PartDefinition partdefinition) {
    // The path has to match, step by step, the names given in buildLayer2 and buildLayer3,
    // including group12 under imax and group43 through group46 below it.
    PartDefinition group46 = partdefinition.getChild("group2").getChild("imax").getChild("group12").getChild("group43").getChild("group44").getChild("group45").getChild("group46");
    PartDefinition group45 = partdefinition.getChild("group2").getChild("imax").getChild("group12").getChild("group43").getChild("group44").getChild("group45");
    PartDefinition group2 = partdefinition.getChild("group2");

    // Repeats cube_r123's two boxes with x starting at -0.4375 instead of 0.0125, which is that
    // 0.425-wide box reflected (-(0.0125 + 0.425)), and with a Z angle of 1.5826 instead of
    // -1.5826.
    PartDefinition cube_r158 = group46.addOrReplaceChild("cube_r158", CubeListBuilder.create().texOffs(394, 140).addBox(-0.4375F, 2.4F, 2.3875F, 0.425F, 0.475F, 3.725F, new CubeDeformation(0.0F))
    .texOffs(0, 0).addBox(-0.4375F, 2.4F, 2.3875F, 0.425F, 3.825F, 0.425F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 1.5826F));

    // Combined with group46's offset, its offset puts the pivot at group45-space (-0.6, 0, 0). Its
    // five 0.575-deep strips mirror cube_r124 in group14, with Z 1.5826 against -1.5826.
    PartDefinition cube_r159 = group46.addOrReplaceChild("cube_r159", CubeListBuilder.create().texOffs(212, 324).addBox(-0.2125F, -2.5375F, -0.3625F, 0.425F, 5.125F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(44, 396).addBox(-0.2125F, -1.8375F, -0.9375F, 0.425F, 3.85F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(46, 369).addBox(-0.2125F, -0.1375F, -2.4625F, 0.425F, 0.55F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(236, 388).addBox(-0.2125F, -0.7125F, -2.0875F, 0.425F, 1.55F, 0.575F, new CubeDeformation(0.0F))
    .texOffs(178, 344).addBox(-0.2125F, -1.2375F, -1.5125F, 0.425F, 2.65F, 0.575F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.472F, -0.2779F, -4.3125F, -2.3562F, 0.0F, 1.5826F));

    // group47's offset differs from group46's only in x, 5.472 against 4.872. Its four thin
    // strips, cube_r160 to cube_r163, mirror cube_r125 to cube_r128 with the Y and Z angles
    // sign-flipped.
    PartDefinition group47 = group45.addOrReplaceChild("group47", CubeListBuilder.create(), PartPose.offset(5.472F, 0.2779F, 4.3125F));

    PartDefinition cube_r160 = group47.addOrReplaceChild("cube_r160", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, -0.8125F, -0.0375F, 0.425F, 3.275F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.2222F, 1.5443F, -6.5375F, -1.3919F, -1.3003F, 1.5826F));

    PartDefinition cube_r161 = group47.addOrReplaceChild("cube_r161", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, -1.9125F, -0.0375F, 0.425F, 4.425F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.4722F, 1.5443F, -6.5375F, -1.3919F, -1.3003F, 1.5826F));

    PartDefinition cube_r162 = group47.addOrReplaceChild("cube_r162", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, -1.9125F, -0.2125F, 0.425F, 4.425F, 0.425F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.1972F, 1.5443F, -6.5375F, -1.5708F, -1.3003F, 1.5826F));

    PartDefinition cube_r163 = group47.addOrReplaceChild("cube_r163", CubeListBuilder.create().texOffs(0, 0).addBox(-0.2125F, 0.4125F, -0.0375F, 0.425F, 2.05F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.9722F, 1.5443F, -6.5375F, -1.3919F, -1.3003F, 1.5826F));

    // An upright 1x19x2 post with eight small 0.55x0.375x0.3 studs in two rows 2 units apart (y
    // -15.548 and -17.548), at z -2.7, -1.2, 0.8 and 2.3. Its seven children add angled sets at
    // the same heights and a tilted plate.
    PartDefinition group6 = group2.addOrReplaceChild("group6", CubeListBuilder.create().texOffs(327, 461).addBox(-0.1108F, -17.5402F, -1.0F, 1.0F, 19.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(445, 470).addBox(1.4928F, -15.548F, 2.3F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(449, 473).addBox(1.4928F, -15.548F, 0.8F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(435, 468).addBox(1.4928F, -15.548F, -2.7F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 448).addBox(1.4928F, -17.548F, 2.3F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 449).addBox(1.4928F, -17.548F, 0.8F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(472, 475).addBox(1.4928F, -17.548F, -2.7F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 463).addBox(1.4928F, -17.548F, -1.2F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 462).addBox(1.4928F, -15.548F, -1.2F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F)), PartPose.offset(-0.1892F, -4.0598F, 46.8F));

    // cube_r164, cube_r165 and cube_r166 form the lower row, and cube_r167 to cube_r169 the upper
    // row. Each upper pivot is 2.0 further along -y (2.0001 for cube_r169), while rotations and
    // boxes repeat.
    PartDefinition cube_r164 = group6.addOrReplaceChild("cube_r164", CubeListBuilder.create().texOffs(425, 458).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(441, 476).addBox(-0.275F, -0.4F, -1.65F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(439, 462).addBox(-0.275F, -0.4F, 1.85F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(449, 469).addBox(-0.275F, -0.4F, 3.35F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7139F, -15.4316F, -1.05F, 0.0F, 0.0F, 1.2523F));

    // Each set places its four boxes at z -0.15, -1.65, 1.85 and 3.35 around a pivot z of -1.05.
    // That lands them at -1.2, -2.7, 0.8 and 2.3, the same z values as the studs on group6.
    PartDefinition cube_r165 = group6.addOrReplaceChild("cube_r165", CubeListBuilder.create().texOffs(459, 467).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 467).addBox(-0.275F, -0.4F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(449, 484).addBox(-0.275F, -0.4F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(433, 459).addBox(-0.275F, -0.4F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5139F, -15.6816F, -1.05F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r166 = group6.addOrReplaceChild("cube_r166", CubeListBuilder.create().texOffs(423, 474).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 484).addBox(-0.975F, -0.5F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(476, 475).addBox(-0.975F, -0.5F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 473).addBox(-0.975F, -0.5F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7027F, -15.5399F, -1.05F, 0.0F, 0.0F, 0.4451F));

    PartDefinition cube_r167 = group6.addOrReplaceChild("cube_r167", CubeListBuilder.create().texOffs(455, 465).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 442).addBox(-0.275F, -0.4F, -1.65F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(454, 480).addBox(-0.275F, -0.4F, 1.85F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(441, 455).addBox(-0.275F, -0.4F, 3.35F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7139F, -17.4316F, -1.05F, 0.0F, 0.0F, 1.2523F));

    PartDefinition cube_r168 = group6.addOrReplaceChild("cube_r168", CubeListBuilder.create().texOffs(426, 474).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(457, 467).addBox(-0.275F, -0.4F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(455, 467).addBox(-0.275F, -0.4F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(453, 467).addBox(-0.275F, -0.4F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5139F, -17.6816F, -1.05F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r169 = group6.addOrReplaceChild("cube_r169", CubeListBuilder.create().texOffs(424, 474).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(457, 484).addBox(-0.975F, -0.5F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(455, 484).addBox(-0.975F, -0.5F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(453, 484).addBox(-0.975F, -0.5F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7027F, -17.54F, -1.05F, 0.0F, 0.0F, 0.4451F));

    // A 1x4x6 plate near the top of the post, tilted -0.1222 radians (about 7 degrees) about Z.
    PartDefinition cube_r170 = group6.addOrReplaceChild("cube_r170", CubeListBuilder.create().texOffs(455, 466).addBox(-0.5F, -2.0F, -3.0F, 1.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.7892F, -16.8402F, 0.0F, 0.0F, 0.0F, -0.1222F));

    // Repeats group6's boxes and child poses unchanged. Only its pose differs: x -36.1892 instead
    // of -0.1892, and a half turn (3.1416) about Y, which points its studs the opposite way.
    PartDefinition group9 = group2.addOrReplaceChild("group9", CubeListBuilder.create().texOffs(327, 461).addBox(-0.1108F, -17.5402F, -1.0F, 1.0F, 19.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(445, 470).addBox(1.4928F, -15.548F, 2.3F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(449, 473).addBox(1.4928F, -15.548F, 0.8F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(435, 468).addBox(1.4928F, -15.548F, -2.7F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 448).addBox(1.4928F, -17.548F, 2.3F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 449).addBox(1.4928F, -17.548F, 0.8F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(472, 475).addBox(1.4928F, -17.548F, -2.7F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 463).addBox(1.4928F, -17.548F, -1.2F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 462).addBox(1.4928F, -15.548F, -1.2F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.1892F, -4.0598F, 46.8F, 0.0F, 3.1416F, 0.0F));

    PartDefinition cube_r171 = group9.addOrReplaceChild("cube_r171", CubeListBuilder.create().texOffs(425, 458).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(441, 476).addBox(-0.275F, -0.4F, -1.65F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(439, 462).addBox(-0.275F, -0.4F, 1.85F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(449, 469).addBox(-0.275F, -0.4F, 3.35F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7139F, -15.4316F, -1.05F, 0.0F, 0.0F, 1.2523F));

    PartDefinition cube_r172 = group9.addOrReplaceChild("cube_r172", CubeListBuilder.create().texOffs(459, 467).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 467).addBox(-0.275F, -0.4F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(449, 484).addBox(-0.275F, -0.4F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(433, 459).addBox(-0.275F, -0.4F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5139F, -15.6816F, -1.05F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r173 = group9.addOrReplaceChild("cube_r173", CubeListBuilder.create().texOffs(423, 474).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 484).addBox(-0.975F, -0.5F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(476, 475).addBox(-0.975F, -0.5F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(447, 473).addBox(-0.975F, -0.5F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7027F, -15.5399F, -1.05F, 0.0F, 0.0F, 0.4451F));

    PartDefinition cube_r174 = group9.addOrReplaceChild("cube_r174", CubeListBuilder.create().texOffs(455, 465).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(451, 442).addBox(-0.275F, -0.4F, -1.65F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(454, 480).addBox(-0.275F, -0.4F, 1.85F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(441, 455).addBox(-0.275F, -0.4F, 3.35F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7139F, -17.4316F, -1.05F, 0.0F, 0.0F, 1.2523F));

    PartDefinition cube_r175 = group9.addOrReplaceChild("cube_r175", CubeListBuilder.create().texOffs(426, 474).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(457, 467).addBox(-0.275F, -0.4F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(455, 467).addBox(-0.275F, -0.4F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(453, 467).addBox(-0.275F, -0.4F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5139F, -17.6816F, -1.05F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r176 = group9.addOrReplaceChild("cube_r176", CubeListBuilder.create().texOffs(424, 474).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(457, 484).addBox(-0.975F, -0.5F, -1.65F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(455, 484).addBox(-0.975F, -0.5F, 1.85F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(453, 484).addBox(-0.975F, -0.5F, 3.35F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.7027F, -17.54F, -1.05F, 0.0F, 0.0F, 0.4451F));

    PartDefinition cube_r177 = group9.addOrReplaceChild("cube_r177", CubeListBuilder.create().texOffs(455, 466).addBox(-0.5F, -2.0F, -3.0F, 1.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.7892F, -16.8402F, 0.0F, 0.0F, 0.0F, -0.1222F));

    // A 17-high post with six studs in two rows at z -2.6, -0.6 and 1.4, leaning 0.0349 radians (2
    // degrees) about Z. Its children place three boxes per set at z -0.15, -2.15 and -4.15 around
    // a pivot z of 1.55, which gives 1.4, -0.6 and -2.6.
    PartDefinition group8 = group2.addOrReplaceChild("group8", CubeListBuilder.create().texOffs(339, 488).addBox(-0.6F, -15.5666F, -1.4F, 1.0F, 17.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(439, 476).addBox(1.0036F, -15.7744F, -2.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(417, 473).addBox(1.0036F, -13.7744F, -2.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(453, 487).addBox(1.0036F, -13.7744F, -0.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(476, 457).addBox(1.0036F, -13.7744F, 1.4F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(474, 457).addBox(1.0036F, -15.7744F, -0.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(474, 507).addBox(1.0036F, -15.7744F, 1.4F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.1892F, -3.2598F, -39.2F, 0.0F, 0.0F, 0.0349F));

    PartDefinition cube_r178 = group8.addOrReplaceChild("cube_r178", CubeListBuilder.create().texOffs(456, 477).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(452, 466).addBox(-0.275F, -0.4F, -2.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(457, 486).addBox(-0.275F, -0.4F, -4.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2247F, -13.6579F, 1.55F, 0.0F, 0.0F, 1.2523F));

    PartDefinition cube_r179 = group8.addOrReplaceChild("cube_r179", CubeListBuilder.create().texOffs(498, 436).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(492, 436).addBox(-0.275F, -0.4F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(490, 436).addBox(-0.275F, -0.4F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0247F, -13.9079F, 1.55F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r180 = group8.addOrReplaceChild("cube_r180", CubeListBuilder.create().texOffs(496, 436).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(494, 436).addBox(-0.975F, -0.5F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(488, 436).addBox(-0.975F, -0.5F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2135F, -13.7663F, 1.55F, 0.0F, 0.0F, 0.4451F));

    PartDefinition cube_r181 = group8.addOrReplaceChild("cube_r181", CubeListBuilder.create().texOffs(450, 469).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(433, 472).addBox(-0.275F, -0.4F, -2.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(452, 447).addBox(-0.275F, -0.4F, -4.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2247F, -15.6579F, 1.55F, 0.0F, 0.0F, 1.2523F));

    PartDefinition cube_r182 = group8.addOrReplaceChild("cube_r182", CubeListBuilder.create().texOffs(486, 436).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(482, 436).addBox(-0.275F, -0.4F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(478, 436).addBox(-0.275F, -0.4F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0247F, -15.9079F, 1.55F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r183 = group8.addOrReplaceChild("cube_r183", CubeListBuilder.create().texOffs(484, 436).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(480, 436).addBox(-0.975F, -0.5F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(476, 436).addBox(-0.975F, -0.5F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2135F, -15.7663F, 1.55F, 0.0F, 0.0F, 0.4451F));

    PartDefinition cube_r184 = group8.addOrReplaceChild("cube_r184", CubeListBuilder.create().texOffs(433, 496).addBox(-0.5F, -2.0F, -3.0F, 1.0F, 4.0F, 5.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3F, -14.8666F, 0.0F, 0.0F, 0.0F, -0.1222F));

    // Copies group8's boxes (the post starts at z -1.3 instead of -1.4) with pivot x -35.1892. Its
    // rotation is X -3.1416 and Z 3.1067, where 3.1067 = 3.1416 - 0.0349 is a half turn minus
    // group8's lean.
    PartDefinition group18 = group2.addOrReplaceChild("group18", CubeListBuilder.create().texOffs(339, 488).addBox(-0.6F, -15.5666F, -1.3F, 1.0F, 17.0F, 2.0F, new CubeDeformation(0.0F))
    .texOffs(439, 476).addBox(1.0036F, -15.7744F, -2.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(417, 473).addBox(1.0036F, -13.7744F, -2.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(453, 487).addBox(1.0036F, -13.7744F, -0.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(476, 457).addBox(1.0036F, -13.7744F, 1.4F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(474, 457).addBox(1.0036F, -15.7744F, -0.6F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(474, 507).addBox(1.0036F, -15.7744F, 1.4F, 0.55F, 0.375F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.1892F, -3.2598F, -39.9F, -3.1416F, 0.0F, 3.1067F));

    PartDefinition cube_r185 = group18.addOrReplaceChild("cube_r185", CubeListBuilder.create().texOffs(456, 477).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(452, 466).addBox(-0.275F, -0.4F, -2.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(457, 486).addBox(-0.275F, -0.4F, -4.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2247F, -13.6579F, 1.55F, 0.0F, 0.0F, 1.2523F));

    PartDefinition cube_r186 = group18.addOrReplaceChild("cube_r186", CubeListBuilder.create().texOffs(498, 436).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(492, 436).addBox(-0.275F, -0.4F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(490, 436).addBox(-0.275F, -0.4F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0247F, -13.9079F, 1.55F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r187 = group18.addOrReplaceChild("cube_r187", CubeListBuilder.create().texOffs(496, 436).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(494, 436).addBox(-0.975F, -0.5F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(488, 436).addBox(-0.975F, -0.5F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2135F, -13.7663F, 1.55F, 0.0F, 0.0F, 0.4451F));

    PartDefinition cube_r188 = group18.addOrReplaceChild("cube_r188", CubeListBuilder.create().texOffs(450, 469).addBox(-0.275F, -0.4F, -0.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(433, 472).addBox(-0.275F, -0.4F, -2.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(452, 447).addBox(-0.275F, -0.4F, -4.15F, 0.625F, 0.3F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2247F, -15.6579F, 1.55F, 0.0F, 0.0F, 1.2523F));

    PartDefinition cube_r189 = group18.addOrReplaceChild("cube_r189", CubeListBuilder.create().texOffs(486, 436).addBox(-0.275F, -0.4F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(482, 436).addBox(-0.275F, -0.4F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(478, 436).addBox(-0.275F, -0.4F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0247F, -15.9079F, 1.55F, 0.0F, 0.0F, 0.6894F));

    PartDefinition cube_r190 = group18.addOrReplaceChild("cube_r190", CubeListBuilder.create().texOffs(484, 436).addBox(-0.975F, -0.5F, -0.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(480, 436).addBox(-0.975F, -0.5F, -2.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F))
    .texOffs(476, 436).addBox(-0.975F, -0.5F, -4.15F, 0.575F, 0.8F, 0.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.2135F, -15.7663F, 1.55F, 0.0F, 0.0F, 0.4451F));

    PartDefinition cube_r191 = group18.addOrReplaceChild("cube_r191", CubeListBuilder.create().texOffs(433, 496).addBox(-0.5F, -2.0F, -3.0F, 1.0F, 4.0F, 5.3F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3F, -14.8666F, 0.0F, 0.0F, 0.0F, -0.1222F));
}

	/**
	 * HierarchicalModel renders the whole tree and searches for animation bones by name starting
	 * from the part returned here.
	 */
	public ModelPart root(){
		return root;
	}

    /**
     * Poses the model for the current frame, then multiplies poseStack by the root, group2 and
     * wheel transforms, so the stack ends in the wheel's frame. It returns the inherited
     * RIM_RADIUS. It does not push or pop, so saving and restoring poseStack is up to the caller.
     */
    @Override
    public float applySteeringRim(PoseStack poseStack, BaseTornadoVehicleEntity vehicle, float partialTicks) {
        // Vehicles that are not TIV1Entity, including a null vehicle, fail the instanceof test and
        // get 0.0f with poseStack untouched.
        if (!(vehicle instanceof TIV1Entity tiv)) return 0.0f;
        // setupAnim reads only the entity and ageInTicks, so the four zero arguments have no
        // effect. Because setupAnim resets every pose first, calling it here and again for drawing
        // does not double any rotation.
        setupAnim((T) tiv, 0.0f, 0.0f, vehicle.tickCount + partialTicks, 0.0f, 0.0f);
        // root→group2→wheel の変換を手動で poseStack に適用する
        root.translateAndRotate(poseStack);
        // Order matters: each translateAndRotate multiplies onto the current stack, translating by
        // the part's offset divided by 16 and then rotating, so parents must come first. group2's
        // offset (17.7, 24.3, 0) becomes a translation of (1.10625, 1.51875, 0).
        group2.translateAndRotate(poseStack);
        wheel.translateAndRotate(poseStack);
        return RIM_RADIUS;
    }

/**
 * Poses the tree for one frame. All parts return to their baked pose, at most one keyframe clip is
 * applied, and three additive rotations follow for imax, wheel and "door imax". Those additions
 * stack on top of any angle the clip gives the same parts.
 */
@Override
public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    // 毎フレーム開始時点に全 ModelPart の pose をリセット（前回 frame の rotation が累積して回転し続けるのを防ぐ）
    this.root.getAllParts().forEach(ModelPart::resetPose);

    // getDeployState selects the branch below; any value other than 1, 2 or 3 applies no clip and
    // leaves the reset pose. getAnimationTick is the tick count fed to the DEPLOY clip in states 1
    // and 3.
    int state = entity.getDeployState();
    int tick  = entity.getAnimationTick();
    // Fractional part of ageInTicks, the progress within the current tick: 123.4 gives about 0.4.
    // It offsets the deploy tick and interpolates the door.
    float partialTick = ageInTicks - (int) ageInTicks;
    // 3583.3 ms is about 71.67 ticks at 50 ms per tick. State 3 counts down from here, so reverse
    // play starts at this point in the DEPLOY clip.
    float DEPLOY_LEN_MS = 3583.3F; // DEPLOY アニメの長さ (ms)

    // State 1 plays DEPLOY forward from the animation tick. State 2 plays DEPLOYED from the
    // entity's age, so ageInTicks 200.25 gives 10012 ms. State 3 plays DEPLOY backwards.
    if (state == 1) {
        // DEPLOY アニメを順再生
        float ms = (tick + partialTick) * 50.0F;
        // At 50 ms per game tick, tick 10 with partialTick 0.5 gives 525 ms; the cast to long
        // drops any fraction.
        KeyframeAnimations.animate(this, TIV1Animations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
    } else if (state == 2) {
        // 展開後の定常アニメ
        KeyframeAnimations.animate(this, TIV1Animations.DEPLOYED, (long) (ageInTicks * 50.0F), 1.0F, ANIM_CACHE);
    } else if (state == 3) {
        // DEPLOY アニメを逆再生
        float ms = DEPLOY_LEN_MS - (tick + partialTick) * 50.0F;
        // At tick 20 with partialTick 0 the time is 3583.3 - 1000 = 2583.3, giving 2583 ms. From
        // tick 72 on, 3583.3 - 3600 is negative, so the clamp holds the pose at the clip's first
        // frame.
        if (ms < 0) ms = 0;
        KeyframeAnimations.animate(this, TIV1Animations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
    }

    // === IMAX 視界制御（imax ノード回転）===
    // IMAX 視聴者には、自身のカメラの向きに合わせて imax を向ける
    Minecraft mc = Minecraft.getInstance();
    // Runs only on the client, and only when a local player exists and the entity reports that
    // player as an imax viewer. The null check comes before isImaxViewer, so that call never
    // receives null.
    if (entity.level().isClientSide() && mc.player != null && entity.isImaxViewer(mc.player)) {
        float camYaw = mc.gameRenderer.getMainCamera().getYRot();
        // Adds the camera yaw minus the entity yaw plus 180 degrees, converted to radians. Camera
        // yaw 90 and entity yaw 30 give 240 degrees, about 4.189 radians; equal yaws give exactly
        // a half turn.
        imax.yRot += (float) Math.toRadians(camYaw - entity.getYRot() + 180.0);
    }

    // TIV-1 固有: 運転席ステアリングホイール回転 + IMAXドア開閉アニメ
    this.wheel.xRot += AnimationHelper.steeringWheelRadians(entity,
        ageInTicks - (int) ageInTicks);
    // Interpolates linearly between last tick's and this tick's door progress. Previous 0.4,
    // current 0.6 and partialTick 0.5 give 0.5. The wheel angle above is fed the same fractional
    // tick.
    float doorProg = entity.prevDoorImaxProgress + (entity.doorImaxProgress - entity.prevDoorImaxProgress) * partialTick;
    // -95 degrees times the progress: 0.5 turns the door by -47.5 degrees (about -0.829 radians),
    // and full progress 1.0 reaches -95 degrees (-1.658 radians), swinging about the hinge point
    // set in buildLayer3.
    this.door_imax.xRot += (float) Math.toRadians(-95.0 * doorProg);
}

    /**
     * Takes a packed ARGB color plus light and overlay values, in the same form as a regular
     * render call.
     */
    public void renderLightOnly(PoseStack poseStack, VertexConsumer vertexConsumer,
                                int packedLight, int packedOverlay, int color) {
        // Each channel is pulled from the packed int and scaled to 0..1: an alpha byte of 255
        // gives 1.0, and 128 gives about 0.502.
        float a = FastColor.ARGB32.alpha(color) / 255F;
        float r = FastColor.ARGB32.red(color)   / 255F;
        float g = FastColor.ARGB32.green(color) / 255F;
        float b = FastColor.ARGB32.blue(color)  / 255F;
    }
}
