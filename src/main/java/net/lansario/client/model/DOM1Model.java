/*
 * Builds, poses and draws a box model for a DOM1Entity: a body group with three seat groups, a
 * part turned by the steering value, four road wheels, a light group and an anemometer whose
 * blades sit on it. createBodyLayer describes the whole part tree, and the constructor pulls named
 * parts back out of the baked root, so the two must agree on every name. Each frame, setupAnim
 * resets the animated parts, then lifts or lowers some groups from the entity's deploy state and
 * animation tick, spins and steers the wheels, and turns the anemometer toward the nearest cached
 * tornado. renderToBuffer then draws every root group, so poses set in setupAnim must be in place
 * before it runs; renderLightOnly draws only the light group.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.lansario.client.ClientWorldEvents;
import net.lansario.entity.DOM1Entity;
import net.lansario.entity.TornadoEntity;

/**
 * Bounding T to DOM1Entity lets setupAnim read the deploy state, animation tick and wheel fields
 * straight from the entity without a cast.
 */
public class DOM1Model<T extends DOM1Entity> extends EntityModel<T> {
    /**
     * Pairs the id lansario:dom1 with the layer name main. The constructor's getChild lookups
     * assume that the root it receives was baked from the mesh that createBodyLayer returns.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "dom1"), "main");
    /**
     * Root body group. Every cube_r1 to cube_r54 box and the three seat groups are its children,
     * so any position change made to it in setupAnim carries all of them along.
     */
    private final ModelPart bone;
    /**
     * The three seat groups are children of bone and are not reset or moved directly. They follow
     * bone's deploy offset only through that parent link.
     */
    private final ModelPart frontseat;
    private final ModelPart frontseat3;
    private final ModelPart frontseat2;
    /**
     * Single part that receives the steering-wheel angle on xRot. It also shares the deploy offset
     * with bone, light and anemometer.
     */
    private final ModelPart wheel;
    /**
     * Road wheels: wheel2 and wheel3 sit at x=+10.66, while wheel4 and wheel5 sit at x=-10.66. All
     * four spin on xRot, and only wheel2 and wheel5 (z=-28.48) also take the steer angle on yRot.
     */
    private final ModelPart wheel2;
    private final ModelPart wheel3;
    private final ModelPart wheel4;
    private final ModelPart wheel5;
    /**
     * Light group with no boxes of its own; its one child cube_r105 holds the geometry. It is kept
     * as a field so renderLightOnly can draw it alone.
     */
    private final ModelPart light;
    /**
     * The anemometer's yRot is overwritten to face a tornado. Because blades is its child, the
     * blades turn with it as well as spinning about their own z axis.
     */
    private final ModelPart anemometer;
    /**
     * Child of anemometer rather than a root part, so renderToBuffer draws it through anemometer
     * and never draws it by itself.
     */
    private final ModelPart blades;

    /**
     * The root must contain every name looked up here. A name that createBodyLayer does not add
     * makes getChild fail, so the model cannot be built.
     */
    public DOM1Model(ModelPart root) {
        // Seats are looked up under bone, not under root, because createBodyLayer attaches them to
        // bone. Asking root for them would not find them.
        this.bone = root.getChild("bone");
        this.frontseat = this.bone.getChild("frontseat");
        this.frontseat3 = this.bone.getChild("frontseat3");
        this.frontseat2 = this.bone.getChild("frontseat2");
        // The wheels, light and anemometer are direct children of the mesh root, so they are
        // looked up on root and stay independent of bone's pose.
        this.wheel = root.getChild("wheel");
        this.wheel2 = root.getChild("wheel2");
        this.wheel3 = root.getChild("wheel3");
        this.wheel4 = root.getChild("wheel4");
        this.wheel5 = root.getChild("wheel5");
        this.light = root.getChild("light");
        this.anemometer = root.getChild("anemometer");
        // The blades are nested one level down, under anemometer, matching where createBodyLayer
        // attaches them.
        this.blades = this.anemometer.getChild("blades");
    }

    /**
     * Describes the full part tree in model units. Each addOrReplaceChild call fixes a part's
     * name, its boxes with texture offsets, and its pose relative to its parent. Only the names
     * the constructor looks up have to stay stable. The many cube_rN children exist only to carry
     * a rotation, and they are drawn through their parents.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // All top-level parts hang off this root. These are the ones the constructor reads with
        // root.getChild.
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The offset y=24 puts bone's origin 24 units down in model space, where y grows downward.
        // Box y values such as -36 therefore reach upward from that origin. mirror() on a box
        // flips how its texture maps, and mirror(false) switches the flip back off so the next box
        // maps normally.
        PartDefinition bone = partdefinition.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(70, 177).addBox(-13.0F, -36.0F, 3.0F, 26.0F, 2.0F, 17.0F, new CubeDeformation(0.0F))
                .texOffs(248, 153).addBox(-12.0F, -25.0F, -29.0F, 24.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-17.0F, -4.0F, -39.0F, 34.0F, 2.0F, 60.0F, new CubeDeformation(0.0F))
                .texOffs(200, 277).addBox(-16.0F, -14.0F, -39.0F, 32.0F, 10.0F, 60.0F, new CubeDeformation(0.0F))
                .texOffs(289, 339).addBox(-15.0F, -25.0F, 19.0F, 30.0F, 21.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(289, 333).addBox(-15.0F, -25.0F, -24.0F, 30.0F, 21.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(444, 433).addBox(-10.0F, -38.0F, 7.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(445, 459).addBox(-6.0F, -38.0F, 13.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(434, 457).addBox(-6.0F, -38.0F, 7.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(438, 444).mirror().addBox(-10.0F, -38.0F, 13.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(335, 479).addBox(13.0F, -45.0F, 19.0F, 1.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        // Each cube_rN part places its boxes around its own pivot and is then turned by
        // offsetAndRotation. Here the turn is -0.0873 rad about x, roughly -5 degrees. All
        // rotations are in radians; the values 0.7854, 1.5708 and 3.1416 used below are pi/4, pi/2
        // and pi.
        PartDefinition cube_r1 = bone.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(429, 408).addBox(-2.5F, -1.5F, -4.5F, 5.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.5F, -38.5F, 10.5F, -0.0873F, 0.0F, 0.0F));

        // Two boxes share one part and one rotation of -pi/2 about x. Their local x starts, -1.875
        // and 28.375, are 30.25 apart, which spaces them across the body under a single pivot.
        PartDefinition cube_r2 = bone.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 0).mirror().addBox(-1.875F, -2.5F, -6.5F, 2.75F, 1.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(0, 0).addBox(28.375F, -2.5F, -6.5F, 2.75F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.625F, -18.0563F, -15.8811F, -1.5708F, 0.0F, 0.0F));

        // cube_r3 and cube_r4 form a left/right pair. The x offset is negated (-17.625 and
        // 17.625), and so is the y rotation (0.3927 and -0.3927, which is pi/8). Most side pairs
        // in this method follow the same rule: negate the x offset and the y and z rotations.
        PartDefinition cube_r3 = bone.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(376, 346).mirror().addBox(-3.875F, -2.5F, -7.5F, 4.75F, 1.0F, 3.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-17.625F, -18.0563F, -15.8811F, -1.5708F, 0.3927F, 0.0F));

        PartDefinition cube_r4 = bone.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(376, 346).addBox(-0.875F, -2.5F, -7.5F, 4.75F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.625F, -18.0563F, -15.8811F, -1.5708F, -0.3927F, 0.0F));

        // This part is paired with cube_r12 at x=+14, whose z rotation is -0.0873 instead of
        // +0.0873. The boxes on this side use mirror() so the shared texture region 108,62 maps
        // flipped.
        PartDefinition cube_r5 = bone.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(108, 62).mirror().addBox(-3.0F, -22.0F, -20.0F, 4.0F, 22.0F, 50.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(410, 39).addBox(-4.0F, -22.0F, -17.0F, 1.0F, 22.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(106, 252).addBox(-3.0F, -33.0F, 13.0F, 2.0F, 11.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.0F, -3.0F, -9.0F, 0.0F, 0.0F, 0.0873F));

        // cube_r6, cube_r7 and cube_r14 share the y and z rotations 0.5086 and 0.263 with cube_r8,
        // so they line up on one tilted surface. cube_r43 to cube_r46 repeat them on the other
        // side with the signs negated.
        PartDefinition cube_r6 = bone.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(403, 42).mirror().addBox(-2.0F, -1.5F, -0.5F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(11.7644F, -9.5666F, 42.9625F, -1.3275F, 0.5086F, 0.263F));

        PartDefinition cube_r7 = bone.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(409, 32).mirror().addBox(-2.0F, -2.0F, -0.5F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(11.783F, -11.4471F, 42.1179F, -1.6766F, 0.5086F, 0.263F));

        PartDefinition cube_r8 = bone.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(188, 33).mirror().addBox(-8.0F, -1.0F, -11.0F, 8.0F, 2.0F, 23.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(16.0F, -14.3902F, 37.7813F, -1.0657F, 0.5086F, 0.263F));

        // These stacked boxes grow one unit deeper at each step (18, 19, 20, 21, 22). cube_r50 at
        // x=-16 holds the matching set without mirror(), with its y and z rotations negated.
        PartDefinition cube_r9 = bone.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(122, 204).mirror().addBox(-2.0F, -4.0F, -11.0F, 2.0F, 4.0F, 18.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(121, 203).mirror().addBox(-2.0F, 0.0F, -11.0F, 2.0F, 4.0F, 19.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(120, 202).mirror().addBox(-2.0F, 4.0F, -11.0F, 2.0F, 2.0F, 20.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(119, 201).mirror().addBox(-2.0F, 6.0F, -11.0F, 2.0F, 2.0F, 21.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(118, 200).mirror().addBox(-2.0F, 8.0F, -11.0F, 2.0F, 2.0F, 22.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(118, 200).mirror().addBox(-2.0F, 6.0F, -11.0F, 2.0F, 2.0F, 22.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(57, 196).addBox(-15.0F, -10.0F, -11.0F, 15.0F, 6.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.0F, -14.9131F, 30.9123F, 0.0859F, 0.0151F, -0.1739F));

        // This part pairs with cube_r48 at x=-8.7087. The x offset and the y and z rotations are
        // negated between the two, and the box x positions are reflected: 4 here and -5 there, for
        // boxes 1 unit wide.
        PartDefinition cube_r10 = bone.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(71, 252).mirror().addBox(4.0F, -3.5F, 2.0F, 1.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(58, 238).mirror().addBox(1.0F, -3.5F, -11.0F, 3.0F, 10.0F, 21.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(236, 224).addBox(4.0F, -3.5F, -10.0F, 1.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.7087F, -27.2455F, 26.4884F, -0.5681F, -0.2108F, -0.1247F));

        // cube_r11 and cube_r19 are a pair at x=±14.741 and z=-45. Both turn pi/2 about x, with y
        // rotations of -1.309 and 1.309 (5pi/12 in opposite directions).
        PartDefinition cube_r11 = bone.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(56, 223).addBox(0.5F, -1.0F, -6.5F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(70, 269).addBox(-2.5F, -1.0F, -6.5F, 8.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(264, 17).addBox(-2.5F, 0.0F, -6.5F, 8.0F, 5.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.741F, -9.0777F, -45.0F, 1.5708F, -1.309F, 0.3054F));

        // This is the +x partner of cube_r5. It reuses the same texture offset, 108,62, for the
        // large 4x22x50 box but leaves out mirror(), so the two sides map the texture in opposite
        // directions.
        PartDefinition cube_r12 = bone.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(144, 254).addBox(1.0F, -33.0F, 13.0F, 2.0F, 11.0F, 17.0F, new CubeDeformation(0.0F))
                .texOffs(396, 45).addBox(3.0F, -22.0F, -17.0F, 1.0F, 22.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(108, 62).addBox(-1.0F, -22.0F, -20.0F, 4.0F, 22.0F, 50.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.0F, -3.0F, -9.0F, 0.0F, 0.0F, -0.0873F));

        // All eleven boxes sit under one pivot at z=21, tilted 0.0873 rad. The positive-x and
        // negative-x boxes step inward in width (4, 3, 2, then 1) as z rises from 22 to 25.
        PartDefinition cube_r13 = bone.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(0, 235).addBox(10.0F, -2.0F, 0.0F, 7.0F, 2.0F, 22.0F, new CubeDeformation(0.0F))
                .texOffs(112, 238).addBox(10.0F, -2.0F, 24.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(58, 234).addBox(10.0F, -2.0F, 23.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(204, 58).addBox(10.0F, -2.0F, 22.0F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(70, 175).addBox(10.0F, -1.0F, 25.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(74, 175).addBox(-11.0F, -1.0F, 25.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(106, 238).addBox(-12.0F, -2.0F, 24.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(230, 130).addBox(-13.0F, -2.0F, 23.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(146, 196).addBox(-14.0F, -2.0F, 22.0F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(228, 200).addBox(-17.0F, -2.0F, 0.0F, 7.0F, 2.0F, 22.0F, new CubeDeformation(0.0F))
                .texOffs(0, 134).addBox(-10.0F, -2.0F, 0.0F, 20.0F, 2.0F, 27.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -2.0F, 21.0F, 0.0873F, 0.0F, 0.0F));

        PartDefinition cube_r14 = bone.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(401, 46).addBox(-1.0F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(11.3472F, -8.6636F, 43.5936F, -1.6766F, 0.5086F, 0.263F));

        // cube_r15 and cube_r54 are a pair at x=∓13, with z rotations of +0.0873 and -0.0873. They
        // match the lean of cube_r5 and cube_r12 directly below them.
        PartDefinition cube_r15 = bone.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(0, 163).addBox(-3.0F, -32.0F, -20.0F, 1.0F, 10.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.0F, -3.0F, -9.0F, 0.0F, 0.0F, 0.0873F));

        // cube_r16, cube_r32, cube_r47 and cube_r49 all sit at y=-34 on x=0, each with a different
        // x rotation (0.0873, 0.6545, -1.1345, -0.5236). Together they give a roof line made of
        // angled segments.
        PartDefinition cube_r16 = bone.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(188, 0).addBox(-13.0F, -2.0F, -15.0F, 26.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -34.0F, 4.0F, 0.0873F, 0.0F, 0.0F));

        // Rotating -1.4814 about z turns this part nearly on its side, so its 17-wide boxes stand
        // almost upright. cube_r41 at x=+15.2362 is the reflection, with the y and z rotations
        // negated.
        PartDefinition cube_r17 = bone.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(238, 177).addBox(-10.5F, -1.0F, -7.0F, 17.0F, 2.0F, 14.0F, new CubeDeformation(0.0F))
                .texOffs(216, 87).addBox(-10.5F, 0.0F, -9.0F, 17.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .texOffs(70, 163).addBox(-11.5F, -1.0F, -3.0F, 1.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.2362F, -14.152F, -33.7553F, 0.0193F, 0.2173F, -1.4814F));

        PartDefinition cube_r18 = bone.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(254, 130).addBox(-3.5F, -1.0F, -7.0F, 5.0F, 2.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.5F, -21.4914F, -35.3824F, 0.1682F, 0.1396F, -0.6863F));

        PartDefinition cube_r19 = bone.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(56, 216).addBox(-5.5F, -1.0F, -6.5F, 5.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(182, 266).addBox(-5.5F, 0.0F, -6.5F, 8.0F, 5.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(36, 269).addBox(-5.5F, -1.0F, -6.5F, 8.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.741F, -9.0777F, -45.0F, 1.5708F, 1.309F, -0.3054F));

        PartDefinition cube_r20 = bone.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(262, 255).addBox(-4.5F, 1.0F, -6.5F, 8.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.5F, -17.1956F, -43.6586F, 0.9408F, 1.3229F, -0.4743F));

        PartDefinition cube_r21 = bone.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(250, 267).addBox(-2.5F, 1.0F, -5.5F, 6.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.5F, -17.1956F, -45.6586F, 0.8012F, 0.3931F, -0.3554F));

        PartDefinition cube_r22 = bone.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(272, 60).addBox(-2.5F, -1.0F, -5.5F, 5.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.741F, -9.0777F, -48.0F, 1.5708F, 0.5236F, -0.3054F));

        PartDefinition cube_r23 = bone.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(54, 280).addBox(-9.0F, -8.0F, -15.0F, 5.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.0F, -22.0F, -42.0F, 1.5708F, 0.0F, -0.3054F));

        PartDefinition cube_r24 = bone.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(56, 230).addBox(-2.0F, -0.5F, -2.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(132, 196).addBox(14.0F, -0.5F, -2.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.0F, -23.1208F, -36.0224F, 1.0036F, 0.0F, 0.0F));

        PartDefinition cube_r25 = bone.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(36, 259).addBox(-9.0F, -3.0F, 7.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(254, 146).addBox(7.0F, -3.0F, 7.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(188, 17).addBox(-11.0F, -2.0F, 0.0F, 24.0F, 2.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, -20.0F, -42.0F, 0.2182F, 0.0F, 0.0F));

        PartDefinition cube_r26 = bone.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(278, 172).addBox(0.0F, 0.5F, -2.0F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0F, -24.3887F, -33.7544F, 0.1942F, 0.1001F, -0.4702F));

        PartDefinition cube_r27 = bone.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(118, 196).addBox(-2.0F, -1.5F, -3.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.0F, -24.1208F, -29.0224F, 0.5236F, 0.0F, -3.1416F));

        PartDefinition cube_r28 = bone.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(56, 206).addBox(-1.0F, 0.5F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.0F, -24.3887F, -33.7544F, 2.9433F, 0.0916F, -2.7144F));

        PartDefinition cube_r29 = bone.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(272, 49).addBox(-2.5F, -1.0F, -5.5F, 5.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(12.741F, -9.0777F, -48.0F, 1.5708F, -0.5236F, 0.3054F));

        PartDefinition cube_r30 = bone.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(30, 280).addBox(4.0F, -8.0F, -15.0F, 5.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.0F, -22.0F, -42.0F, 1.5708F, 0.0F, 0.3054F));

        PartDefinition cube_r31 = bone.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(266, 172).addBox(-2.347F, -2.0F, 1.2456F, 4.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.2642F, -10.228F, -49.0F, 1.1345F, 0.0F, -0.3054F));

        // A box with one size set to 0, like the 2x0x17 box here, has no thickness and shows as a
        // flat face. The anemometer fins and the blades use the same kind of zero-thickness box.
        PartDefinition cube_r32 = bone.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(374, 173).addBox(-1.0F, -2.0F, -18.0F, 2.0F, 0.0F, 17.0F, new CubeDeformation(0.0F))
                .texOffs(164, 134).addBox(-14.0F, -2.0F, -18.0F, 28.0F, 2.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -34.0F, -9.0F, 0.6545F, 0.0F, 0.0F));

        PartDefinition cube_r33 = bone.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(36, 264).addBox(-1.653F, -2.0F, 1.2456F, 4.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2642F, -10.228F, -49.0F, 1.1345F, 0.0F, 0.3054F));

        // The three boxes share one pivot turned pi/2 about x. The two using texture offset
        // 248,161 have the same x, y, z and footprint, differing only in height (0 and 2).
        PartDefinition cube_r34 = bone.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(238, 193).addBox(-11.0F, -8.0F, -15.0F, 22.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(248, 161).addBox(-9.0F, -8.0F, -15.0F, 18.0F, 0.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(248, 161).addBox(-9.0F, -8.0F, -15.0F, 18.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -20.0F, -42.0F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r35 = bone.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(0, 259).addBox(-3.5F, 1.0F, -6.5F, 8.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.5F, -17.1956F, -43.6586F, 0.9408F, -1.3229F, 0.4743F));

        PartDefinition cube_r36 = bone.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(216, 267).addBox(-3.5F, 1.0F, -5.5F, 6.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.5F, -17.1956F, -45.6586F, 0.8012F, -0.3931F, 0.3554F));

        PartDefinition cube_r37 = bone.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(166, 225).addBox(-12.0F, -2.0F, -10.0F, 24.0F, 2.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -20.0F, -42.0F, 0.8727F, 0.0F, 0.0F));

        PartDefinition cube_r38 = bone.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(56, 211).addBox(-2.0F, 0.5F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, -24.3887F, -33.7544F, 2.9433F, -0.0916F, 2.7144F));

        PartDefinition cube_r39 = bone.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(270, 146).addBox(-2.0F, 0.5F, -2.0F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(12.0F, -24.3887F, -33.7544F, 0.1942F, -0.1001F, 0.4702F));

        PartDefinition cube_r40 = bone.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(216, 130).addBox(-2.0F, -1.5F, -3.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.0F, -24.1208F, -29.0224F, 0.5236F, 0.0F, 3.1416F));

        PartDefinition cube_r41 = bone.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(272, 71).addBox(10.5F, -1.0F, -3.0F, 1.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                .texOffs(216, 105).addBox(-6.5F, 0.0F, -9.0F, 17.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .texOffs(166, 238).addBox(-6.5F, -1.0F, -7.0F, 17.0F, 2.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.2362F, -14.152F, -33.7553F, 0.0193F, -0.2173F, 1.4814F));

        PartDefinition cube_r42 = bone.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(250, 33).addBox(-1.5F, -1.0F, -7.0F, 5.0F, 2.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(12.5F, -21.4914F, -35.3824F, 0.1682F, -0.1396F, 0.6863F));

        PartDefinition cube_r43 = bone.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(415, 54).addBox(-2.0F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.3472F, -8.6636F, 43.5936F, -1.6766F, -0.5086F, -0.263F));

        PartDefinition cube_r44 = bone.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(410, 46).addBox(-2.0F, -1.5F, -0.5F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.7644F, -9.5666F, 42.9625F, -1.3275F, -0.5086F, -0.263F));

        PartDefinition cube_r45 = bone.addOrReplaceChild("cube_r45", CubeListBuilder.create().texOffs(405, 41).addBox(-2.0F, -2.0F, -0.5F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.783F, -11.4471F, 42.1179F, -1.6766F, -0.5086F, -0.263F));

        PartDefinition cube_r46 = bone.addOrReplaceChild("cube_r46", CubeListBuilder.create().texOffs(188, 33).addBox(0.0F, -1.0F, -11.0F, 8.0F, 2.0F, 23.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0F, -14.3902F, 37.7813F, -1.0657F, -0.5086F, -0.263F));

        // cube_r47 and cube_r49 use negative x rotations while cube_r16 and cube_r32 use positive
        // ones. The roof segments therefore slope opposite ways on each side of the pivots at z=4,
        // -9, 20 and 32.
        PartDefinition cube_r47 = bone.addOrReplaceChild("cube_r47", CubeListBuilder.create().texOffs(164, 153).addBox(-10.0F, -2.0F, 10.0F, 20.0F, 2.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -34.0F, 32.0F, -1.1345F, 0.0F, 0.0F));

        PartDefinition cube_r48 = bone.addOrReplaceChild("cube_r48", CubeListBuilder.create().texOffs(66, 247).addBox(-5.0F, -3.5F, -10.0F, 1.0F, 1.0F, 12.0F, new CubeDeformation(0.0F))
                .texOffs(71, 252).addBox(-5.0F, -3.5F, 2.0F, 1.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(58, 238).addBox(-4.0F, -3.5F, -11.0F, 3.0F, 10.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.7087F, -27.2455F, 26.4884F, -0.5681F, 0.2108F, 0.1247F));

        PartDefinition cube_r49 = bone.addOrReplaceChild("cube_r49", CubeListBuilder.create().texOffs(156, 177).addBox(-10.0F, -2.0F, -1.0F, 20.0F, 2.0F, 21.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -34.0F, 20.0F, -0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r50 = bone.addOrReplaceChild("cube_r50", CubeListBuilder.create().texOffs(123, 205).addBox(0.0F, -10.0F, -11.0F, 15.0F, 6.0F, 17.0F, new CubeDeformation(0.0F))
                .texOffs(122, 204).addBox(0.0F, -4.0F, -11.0F, 2.0F, 4.0F, 18.0F, new CubeDeformation(0.0F))
                .texOffs(121, 203).addBox(0.0F, 0.0F, -11.0F, 2.0F, 4.0F, 19.0F, new CubeDeformation(0.0F))
                .texOffs(120, 202).addBox(0.0F, 4.0F, -11.0F, 2.0F, 2.0F, 20.0F, new CubeDeformation(0.0F))
                .texOffs(119, 201).addBox(0.0F, 6.0F, -11.0F, 2.0F, 2.0F, 21.0F, new CubeDeformation(0.0F))
                .texOffs(118, 200).addBox(0.0F, 8.0F, -11.0F, 2.0F, 2.0F, 22.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0F, -14.9131F, 30.9123F, 0.0859F, -0.0151F, 0.1739F));

        // cube_r51, cube_r52 and cube_r53 sit on x=0 near the front (z from -37.8 to -46.8). Their
        // small x tilts of 0.1309, -0.3491 and -0.0873 are each set by their own pivot.
        PartDefinition cube_r51 = bone.addOrReplaceChild("cube_r51", CubeListBuilder.create().texOffs(100, 239).addBox(-14.0F, 1.0F, -6.0F, 28.0F, 1.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -3.8117F, -37.7615F, 0.1309F, 0.0F, 0.0F));

        PartDefinition cube_r52 = bone.addOrReplaceChild("cube_r52", CubeListBuilder.create().texOffs(105, 244).addBox(-14.0F, 1.0F, -1.0F, 28.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(288, 356).addBox(-11.0F, -1.0F, -3.0F, 22.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -4.8117F, -46.7615F, -0.3491F, 0.0F, 0.0F));

        PartDefinition cube_r53 = bone.addOrReplaceChild("cube_r53", CubeListBuilder.create().texOffs(216, 123).addBox(-15.0F, -1.0F, -3.0F, 30.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -3.0F, -40.0F, -0.0873F, 0.0F, 0.0F));

        PartDefinition cube_r54 = bone.addOrReplaceChild("cube_r54", CubeListBuilder.create().texOffs(95, 134).addBox(2.0F, -32.0F, -20.0F, 1.0F, 10.0F, 33.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.0F, -3.0F, -9.0F, 0.0F, 0.0F, -0.0873F));

        // The three seat groups are children of bone. Their offsets are relative to bone's origin
        // at y=24, so y=-19.2238 places them 19.2 units above it. The seat groups at x=+6.5 and
        // x=-6.5 use identical boxes and identical child poses.
        PartDefinition frontseat = bone.addOrReplaceChild("frontseat", CubeListBuilder.create().texOffs(390, 34).addBox(-5.5F, 1.6258F, -10.8677F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
                .texOffs(390, 34).addBox(-3.5F, 5.6258F, -8.8677F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(6.5F, -19.2238F, -6.0644F));

        // Child poses here are in frontseat's own space. The same offsets (8.5, -3.1448, 5.772)
        // and the pi/2 x rotation appear under all three seat groups, so each one keeps the same
        // shape relative to its own origin.
        PartDefinition cube_r55 = frontseat.addOrReplaceChild("cube_r55", CubeListBuilder.create().texOffs(390, 34).addBox(-11.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r56 = frontseat.addOrReplaceChild("cube_r56", CubeListBuilder.create().texOffs(390, 34).addBox(-14.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

        // This wider seat group is centred differently from the others: its offset is x=4.5 with
        // boxes starting at -16.5. Its children's boxes shift by about -11 in x compared with the
        // single seats so they stay aligned under the same child offsets.
        PartDefinition frontseat3 = bone.addOrReplaceChild("frontseat3", CubeListBuilder.create().texOffs(382, 37).addBox(-16.5F, 1.6258F, -7.8677F, 22.0F, 4.0F, 10.0F, new CubeDeformation(0.0F))
                .texOffs(382, 37).addBox(-14.5F, 5.6258F, -5.8677F, 18.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -19.2238F, 8.9356F));

        PartDefinition cube_r57 = frontseat3.addOrReplaceChild("cube_r57", CubeListBuilder.create().texOffs(380, 35).addBox(-22.0F, -1.0F, 5.5F, 16.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r58 = frontseat3.addOrReplaceChild("cube_r58", CubeListBuilder.create().texOffs(382, 37).addBox(-25.0F, -2.0F, -3.5F, 22.0F, 4.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

        // This is a copy of frontseat at x=-6.5. Its child names, cube_r59 and cube_r60, are
        // distinct from cube_r55 and cube_r56, although each name only has to be unique under its
        // own parent.
        PartDefinition frontseat2 = bone.addOrReplaceChild("frontseat2", CubeListBuilder.create().texOffs(390, 34).addBox(-5.5F, 1.6258F, -10.8677F, 11.0F, 4.0F, 13.0F, new CubeDeformation(0.0F))
                .texOffs(390, 34).addBox(-3.5F, 5.6258F, -8.8677F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(-6.5F, -19.2238F, -6.0644F));

        PartDefinition cube_r59 = frontseat2.addOrReplaceChild("cube_r59", CubeListBuilder.create().texOffs(390, 34).addBox(-11.0F, -1.0F, 4.5F, 5.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -3.1448F, 5.772F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r60 = frontseat2.addOrReplaceChild("cube_r60", CubeListBuilder.create().texOffs(390, 34).addBox(-14.0F, -2.0F, -6.5F, 11.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -1.1448F, 2.772F, 1.1781F, 0.0F, 0.0F));

        // This group is posed with rotations of pi/2, -1.1781 (3pi/8) and -pi/2. setupAnim adds
        // the steering-wheel angle to its xRot, so that angle turns the part about the axis this
        // starting pose produces.
        PartDefinition wheel = partdefinition.addOrReplaceChild("wheel", CubeListBuilder.create().texOffs(398, 26).addBox(-1.0303F, -3.8036F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F))
                .texOffs(398, 26).addBox(-0.9053F, 0.5514F, -3.886F, 1.0452F, 0.8576F, 7.772F, new CubeDeformation(0.0F))
                .texOffs(398, 26).addBox(-1.0728F, -0.1186F, -1.876F, 1.3802F, 2.1976F, 3.752F, new CubeDeformation(0.0F))
                .texOffs(389, 27).addBox(-11.6926F, 0.079F, -0.876F, 11.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.75F, -1.3827F, -13.9956F, 1.5708F, -1.1781F, -1.5708F));

        // The boxes in this group all use texture offset 398,26. Their fractional sizes, such as
        // 0.8576 and 1.2952, are kept exactly as given. The child rotations of ±pi/4, pi/2 and pi
        // place the pieces around the group's centre.
        PartDefinition cube_r61 = wheel.addOrReplaceChild("cube_r61", CubeListBuilder.create().texOffs(398, 26).addBox(-0.8215F, -0.4288F, -4.8099F, 0.8777F, 0.8576F, 7.772F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0563F, 0.0F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r62 = wheel.addOrReplaceChild("cube_r62", CubeListBuilder.create().texOffs(398, 26).addBox(-1.0437F, -0.8576F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, 4.7064F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r63 = wheel.addOrReplaceChild("cube_r63", CubeListBuilder.create().texOffs(398, 26).addBox(-0.6357F, -3.1428F, 0.4578F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, -0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r64 = wheel.addOrReplaceChild("cube_r64", CubeListBuilder.create().texOffs(398, 26).addBox(-0.7607F, -1.8986F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.0F, 0.0F, 3.1416F));

        PartDefinition cube_r65 = wheel.addOrReplaceChild("cube_r65", CubeListBuilder.create().texOffs(398, 26).addBox(-1.0437F, -1.0184F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, -3.688F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r66 = wheel.addOrReplaceChild("cube_r66", CubeListBuilder.create().texOffs(398, 26).addBox(-0.6357F, -3.1428F, -3.513F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r67 = wheel.addOrReplaceChild("cube_r67", CubeListBuilder.create().texOffs(398, 26).addBox(-0.9187F, -0.3651F, -3.1993F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -3.6473F, -2.1859F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r68 = wheel.addOrReplaceChild("cube_r68", CubeListBuilder.create().texOffs(398, 26).addBox(-0.9187F, -0.3651F, -3.9295F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -0.7668F, 5.0664F, -0.7854F, 0.0F, 0.0F));

        // The z rotation of -0.0436 is about -2.5 degrees. The matching wheels on the other side,
        // wheel4 and wheel5, use +0.0436, so each pair tilts in opposite directions.
        PartDefinition wheel2 = partdefinition.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(67, 453).addBox(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.6632F, 17.8009F, -28.4816F, 0.0F, 0.0F, -0.0436F));

        // In each wheel group, one child uses texture offset 103,484 and the rest use 67,453. With
        // sizes up to 11.4, these regions still fit inside the 512x512 texture that
        // createBodyLayer declares.
        PartDefinition cube_r69 = wheel2.addOrReplaceChild("cube_r69", CubeListBuilder.create().texOffs(103, 484).addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        // The other road wheel groups repeat these children with the same poses; only the group
        // offset changes. wheel3 moves along z (18.5184 instead of -28.4816), while wheel4 and
        // wheel5 reflect the children across x.
        PartDefinition cube_r70 = wheel2.addOrReplaceChild("cube_r70", CubeListBuilder.create().texOffs(67, 453).addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r71 = wheel2.addOrReplaceChild("cube_r71", CubeListBuilder.create().texOffs(67, 453).addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r72 = wheel2.addOrReplaceChild("cube_r72", CubeListBuilder.create().texOffs(67, 453).addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r73 = wheel2.addOrReplaceChild("cube_r73", CubeListBuilder.create().texOffs(67, 453).addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r74 = wheel2.addOrReplaceChild("cube_r74", CubeListBuilder.create().texOffs(67, 453).addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

        PartDefinition cube_r75 = wheel2.addOrReplaceChild("cube_r75", CubeListBuilder.create().texOffs(67, 453).addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r76 = wheel2.addOrReplaceChild("cube_r76", CubeListBuilder.create().texOffs(67, 453).addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r77 = wheel2.addOrReplaceChild("cube_r77", CubeListBuilder.create().texOffs(67, 453).addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // wheel3 matches wheel2 except for z=18.5184. setupAnim gives wheel3 spin but not steer,
        // so the wheels at z=-28.48 are the only ones that take the steer angle.
        PartDefinition wheel3 = partdefinition.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(67, 453).addBox(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.6632F, 17.8009F, 18.5184F, 0.0F, 0.0F, -0.0436F));

        PartDefinition cube_r78 = wheel3.addOrReplaceChild("cube_r78", CubeListBuilder.create().texOffs(103, 484).addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r79 = wheel3.addOrReplaceChild("cube_r79", CubeListBuilder.create().texOffs(67, 453).addBox(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r80 = wheel3.addOrReplaceChild("cube_r80", CubeListBuilder.create().texOffs(67, 453).addBox(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r81 = wheel3.addOrReplaceChild("cube_r81", CubeListBuilder.create().texOffs(67, 453).addBox(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r82 = wheel3.addOrReplaceChild("cube_r82", CubeListBuilder.create().texOffs(67, 453).addBox(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r83 = wheel3.addOrReplaceChild("cube_r83", CubeListBuilder.create().texOffs(67, 453).addBox(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

        PartDefinition cube_r84 = wheel3.addOrReplaceChild("cube_r84", CubeListBuilder.create().texOffs(67, 453).addBox(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r85 = wheel3.addOrReplaceChild("cube_r85", CubeListBuilder.create().texOffs(67, 453).addBox(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r86 = wheel3.addOrReplaceChild("cube_r86", CubeListBuilder.create().texOffs(67, 453).addBox(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // The reflected wheels negate the child x offsets and z rotations, and they shift box x
        // starts. For example, -2.0717 becomes -2.7383, and 2.7383 minus 2.0717 is 0.6666, which
        // is 4.81 minus 2 times 2.0717. That keeps each box's x span reflected. mirror() flips the
        // texture to match.
        PartDefinition wheel4 = partdefinition.addOrReplaceChild("wheel4", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-10.6632F, 17.8009F, 18.5184F, 0.0F, 0.0F, 0.0436F));

        PartDefinition cube_r87 = wheel4.addOrReplaceChild("cube_r87", CubeListBuilder.create().texOffs(103, 484).mirror().addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r88 = wheel4.addOrReplaceChild("cube_r88", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r89 = wheel4.addOrReplaceChild("cube_r89", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r90 = wheel4.addOrReplaceChild("cube_r90", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r91 = wheel4.addOrReplaceChild("cube_r91", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, -3.1416F));

        PartDefinition cube_r92 = wheel4.addOrReplaceChild("cube_r92", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, -3.1416F));

        PartDefinition cube_r93 = wheel4.addOrReplaceChild("cube_r93", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, -3.1416F));

        PartDefinition cube_r94 = wheel4.addOrReplaceChild("cube_r94", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r95 = wheel4.addOrReplaceChild("cube_r95", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // wheel5 is the mirrored front wheel at z=-28.4816. Like wheel2, it takes the steer angle
        // in setupAnim.
        PartDefinition wheel5 = partdefinition.addOrReplaceChild("wheel5", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-10.6632F, 17.8009F, -28.4816F, 0.0F, 0.0F, 0.0436F));

        PartDefinition cube_r96 = wheel5.addOrReplaceChild("cube_r96", CubeListBuilder.create().texOffs(103, 484).mirror().addBox(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r97 = wheel5.addOrReplaceChild("cube_r97", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(0.0F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r98 = wheel5.addOrReplaceChild("cube_r98", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.885F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r99 = wheel5.addOrReplaceChild("cube_r99", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.885F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r100 = wheel5.addOrReplaceChild("cube_r100", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-3.04F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, -3.1416F));

        PartDefinition cube_r101 = wheel5.addOrReplaceChild("cube_r101", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-3.165F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, -3.1416F));

        PartDefinition cube_r102 = wheel5.addOrReplaceChild("cube_r102", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-3.04F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, -3.1416F));

        PartDefinition cube_r103 = wheel5.addOrReplaceChild("cube_r103", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.76F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r104 = wheel5.addOrReplaceChild("cube_r104", CubeListBuilder.create().texOffs(67, 453).mirror().addBox(-0.76F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // The light group has an empty box list, so it is only a pivot. Its offset, about 50 units
        // toward -z, places cube_r105 at the front of the model.
        PartDefinition light = partdefinition.addOrReplaceChild("light", CubeListBuilder.create(), PartPose.offset(7.5F, 8.6063F, -50.4504F));

        // Offsetting the child by -15 in x puts the first box at x=-17.5 to -12.5 and the second
        // at -1.5 to 1.5 relative to the light group. The group itself sits at x=7.5.
        PartDefinition cube_r105 = light.addOrReplaceChild("cube_r105", CubeListBuilder.create().texOffs(188, 58).addBox(-2.5F, -0.5F, -3.5F, 5.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(189, 58).mirror().addBox(13.5F, -0.5F, -3.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-15.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));

        // The offset (13.5, -21.5, 19.5) is applied at the root level, not under bone. For this
        // reason setupAnim gives the anemometer bone's deploy offset separately, so it stays on
        // the body as the body moves.
        PartDefinition anemometer = partdefinition.addOrReplaceChild("anemometer", CubeListBuilder.create().texOffs(335, 426).addBox(-0.5F, -0.5F, -1.5F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(339, 429).addBox(0.5F, -1.5F, 3.5F, 0.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(339, 429).addBox(-0.5F, -1.5F, 3.5F, 0.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(298, 431).addBox(-0.5F, -0.5F, -2.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(13.5F, -21.5F, 19.5F));

        // The blades pivot at z=-2.5 inside the anemometer. That is the z where the 1x1x1 box at
        // z=-2.5 to -1.5 starts, so changes to zRot spin the blade face about that point.
        PartDefinition blades = anemometer.addOrReplaceChild("blades", CubeListBuilder.create().texOffs(298, 432).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -2.5F));

        // 512 by 512 is the texture size the texOffs coordinates are measured against. Regions
        // such as 445,459 and 103,484 depend on the texture being at least this large.
        return LayerDefinition.create(meshdefinition, 512, 512);
    }

    /**
     * Runs before each draw. Every change below is built on the pose that the reset calls leave:
     * translations go through addPosition, and rotations are added with +=, except the anemometer
     * yaw, which is assigned outright.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The seat groups and cube_r children are not reset here. Nothing in this method moves
        // them directly; they only follow their parents.
        AnimationHelper.resetPart(this.bone);
        AnimationHelper.resetPart(this.wheel);
        AnimationHelper.resetPart(this.wheel2);
        AnimationHelper.resetPart(this.wheel3);
        AnimationHelper.resetPart(this.wheel4);
        AnimationHelper.resetPart(this.wheel5);
        AnimationHelper.resetPart(this.light);
        AnimationHelper.resetPart(this.anemometer);
        AnimationHelper.resetPart(this.blades);
        // Any state other than 1, 2 or 3 leaves the parts in their reset position.
        int state = entity.getDeployState();
        int tick = entity.getAnimationTick();
        // This is the fraction of the current tick, used to smooth between ticks. For example,
        // ageInTicks = 123.75 gives 123.75 - 123 = 0.75.
        float partialTick = ageInTicks - (int) ageInTicks;
        // 1 = deploying, 2 = deployed, 3 = retracting
        if (state == 1) {
            // p rises from 0 to 1 over 30 ticks and is clamped, so it never goes past 1. For
            // example, tick 15 with partialTick 0.5 gives 15.5 / 30 ≈ 0.517, so yDrop ≈ -1.55.
            float p = Math.min(1.0F, (tick + partialTick) / 30.0F);
            // At p=1 this reaches -3, the same offset state 2 applies. The move from deploying to
            // deployed therefore has no jump.
            float yDrop = -3.0F * p;
            // Only bone, light, wheel and anemometer move. The road wheels wheel2 to wheel5 keep
            // their reset position in every state.
            AnimationHelper.addPosition(this.bone, 0, yDrop, 0);
            AnimationHelper.addPosition(this.light, 0, yDrop, 0);
            AnimationHelper.addPosition(this.wheel, 0, yDrop, 0);
            AnimationHelper.addPosition(this.anemometer, 0, yDrop, 0);
        } else if (state == 2) {
            // A fixed full offset of -3 on y, the end value of the state 1 ramp and the start
            // value of the state 3 ramp.
            AnimationHelper.addPosition(this.bone, 0, -3.0F, 0);
            AnimationHelper.addPosition(this.light, 0, -3.0F, 0);
            AnimationHelper.addPosition(this.wheel, 0, -3.0F, 0);
            AnimationHelper.addPosition(this.anemometer, 0, -3.0F, 0);
        } else if (state == 3) {
            // Retracting runs over 40 ticks rather than 30. For example, tick 10 with partialTick
            // 0 gives p = 0.25.
            float p = Math.min(1.0F, (tick + partialTick) / 40.0F);
            // This reverses the deploy ramp: with p = 0.25 the offset is -3 × 0.75 = -2.25. It
            // reaches 0 at tick 40 and stays there, matching the reset pose that other states
            // leave.
            float yDrop = -3.0F * (1.0F - p);
            AnimationHelper.addPosition(this.bone, 0, yDrop, 0);
            AnimationHelper.addPosition(this.light, 0, yDrop, 0);
            AnimationHelper.addPosition(this.wheel, 0, yDrop, 0);
            AnimationHelper.addPosition(this.anemometer, 0, yDrop, 0);
        }

        // Interpolates between last tick's wheel angle and the current one. For example, prev 1.0,
        // current 1.4 and partialTick 0.25 give 1.0 + 0.4 × 0.25 = 1.1. The result is added to
        // xRot, which is in radians.
        float wheelXRot = entity.prevWheelRotation + (entity.wheelRotation - entity.prevWheelRotation) * partialTick;
        // All four road wheels get the same spin, so they turn together whatever their steer
        // angle.
        this.wheel2.xRot += wheelXRot;
        this.wheel3.xRot += wheelXRot;
        this.wheel4.xRot += wheelXRot;
        this.wheel5.xRot += wheelXRot;
        // One steer angle is computed per frame from the entity and partialTick, then added to the
        // yRot of the two wheels at z=-28.48.
        float steer = AnimationHelper.steerRadians(entity, partialTick);
        this.wheel2.yRot += steer;
        this.wheel5.yRot += steer;
        // The steering-wheel angle comes from the same entity and partialTick as the road-wheel
        // steer. It is applied on xRot of the wheel part, whose own starting pose is rotated.
        this.wheel.xRot += AnimationHelper.steeringWheelRadians(entity, partialTick);

        // Anemometer: rotate to face nearest tornado and spin blades based on wind speed
        if (entity.level().isClientSide() && Minecraft.getInstance().player != null) {
            // This block only runs on the client with a local player present, because the tornado
            // list is fetched through that player. Without a tornado, the anemometer keeps its
            // reset yaw and the blades do not spin.
            List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(entity.level(), Minecraft.getInstance().player);
            if (!tornadoes.isEmpty()) {
                TornadoEntity nearest = null;
                // Starting from Double.MAX_VALUE means the first tornado with a finite distance
                // becomes nearest. The strict < keeps the earlier entry when two distances are
                // equal.
                double minDist = Double.MAX_VALUE;
                for (TornadoEntity t : tornadoes) {
                    // Squared distance ranks tornadoes the same as true distance and avoids a
                    // square root for each entry.
                    double dist = t.distanceToSqr(entity);
                    if (dist < minDist) {
                        minDist = dist;
                        nearest = t;
                    }
                }
                // A list can be non-empty and still set nothing here, for example if every
                // distance is NaN, since NaN < minDist is false. This check skips the aiming code
                // in that case.
                if (nearest != null) {
                    double dx = nearest.getX() - entity.getX();
                    double dz = nearest.getZ() - entity.getZ();
                    // atan2(dx, -dz) is measured so that a tornado due north (dx=0, dz<0) gives 0
                    // and one due east (dx>0, dz=0) gives pi/2. The angle therefore grows
                    // clockwise when seen from above.
                    float targetAngle = (float) Math.atan2(dx, -dz);
                    // getYRot returns degrees, so it is converted to radians before being combined
                    // with the atan2 result.
                    float entityYaw = (float) Math.toRadians(entity.getYRot());
                    // Assigned, not added, so the yaw is correct each frame without depending on
                    // the reset. For example, a yaw of 90 degrees and a tornado due east give pi/2
                    // - pi/2 = 0.
                    this.anemometer.yRot = targetAngle - entityYaw;

                    // The wind speed is sampled at the model entity's own position, not at the
                    // player's, so it matches what this vehicle's anemometer reads.
                    int windKmh = nearest.getWindSpeedAtPosition(entity.position());
                    // Dividing an int by 50.0F gives a float, so 75 km/h yields 1.5 rather than 1.
                    float bladeSpeed = windKmh / 50.0F;
                    // The blade angle is ageInTicks × bladeSpeed × 0.5 radians, so it grows as the
                    // age grows. For example, at 100 km/h, bladeSpeed is 2.0 and the angle equals
                    // ageInTicks, so age 200 gives 200 rad.
                    this.blades.zRot += ageInTicks * bladeSpeed * 0.5F;
                }
            }
        }
    }

    /**
     * Draws each root-level group with the pose left by setupAnim. The seats, cube_r children and
     * blades are drawn through their parents, so listing them here as well would draw them twice.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // The same pose stack, vertex consumer, light, overlay and color pass to every group, so
        // all parts share one texture and one lighting value.
        this.bone.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.wheel.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.wheel2.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.wheel3.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.wheel4.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.wheel5.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.light.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.anemometer.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }

    /**
     * Draws only the light group, using whatever consumer and light values the caller passes. It
     * reuses the pose from the last setupAnim, including the deploy offset on light.
     */
    public void renderLightOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // cube_r105 is the light's only geometry, and it comes along as a child of light.
        this.light.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
