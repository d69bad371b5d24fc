/*
 * Defines the Minecraft entity model for TitusEntity. createBodyLayer assembles the part tree
 * through twenty build steps that must run in order, because later steps fetch parts that earlier
 * ones created. The constructor then caches the named parts it moves. Each frame, setupAnim resets
 * every part to its built pose and applies a keyframe animation chosen by the entity's deploy
 * state. It then adds wheel spin, steering, a camera-following yaw for imax and door rotations on
 * top. renderLightOnly redraws the four light parts with fixed tints under group's transform, and
 * applyRadarTransform moves a pose stack into radar's space.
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
import net.lansario.entity.TitusEntity;

import org.joml.Vector3f;

/**
 * Модель Titus. Дополнительно:
 * <ul>
 *   <li>анимация развёртывания по состоянию сущности;</li>
 *   <li>вращение колёс {@code wheel2/3/5/6} и поворот руля {@code wheel2/5};</li>
 *   <li>{@code imax.yRot} поворачивается вслед за камерой зрителя;</li>
 *   <li>анимация дверей по {@code entity.doorProgress};</li>
 *   <li>фары {@code light_l/r/l2/r2} рендерятся отдельным проходом.</li>
 * </ul>
 */
public class TitusModel<T extends TitusEntity> extends HierarchicalModel<T> {
    /**
     * Key for this model's layer: namespace lansario, path titus, layer main. Model layers are
     * looked up by this key, so the code that registers createBodyLayer's result and the code that
     * bakes the ModelPart passed to the constructor must both use an equal key.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "titus"), "main");
    /**
     * Scratch vector handed to every KeyframeAnimations.animate call in setupAnim. The library
     * writes each interpolated keyframe value into it before applying that value to a part, so its
     * contents carry no meaning between calls. Because it is static, all TitusModel instances
     * share it, which relies on setupAnim calls not overlapping.
     */
    private static final Vector3f ANIM_CACHE = new Vector3f();

    /**
     * Root of the baked tree, returned by root(). HierarchicalModel renders from it and searches
     * it by part name when a keyframe animation resolves its bones. Parts are therefore animated
     * by name even when they have no field here, so names in the layer definition must match the
     * names the animations use.
     */
    private final ModelPart root;
    /**
     * Parent of the body frame, doors, lights and seats. renderLightOnly and applyRadarTransform
     * both begin by applying this part's current transform, so anything that moves group also
     * moves the redrawn lights and the radar space.
     */
    private final ModelPart group;
    private final ModelPart group8;
    private final ModelPart group9;
    private final ModelPart group10;
    private final ModelPart group34;
    private final ModelPart group37;
    private final ModelPart group38;
    private final ModelPart group36;
    /**
     * Last link of the group → group8 → group34 → radar chain that applyRadarTransform walks; it
     * is built with an empty cube list and a zero pose.
     */
    private final ModelPart radar;
    /**
     * door to door4 are rotated in setupAnim from entity.doorProgress, index 0 to 3 in that order.
     * All four are built with a zero pose, so each one pivots about group's origin unless the
     * current keyframe animation moves it.
     */
    private final ModelPart door;
    private final ModelPart door2;
    private final ModelPart door3;
    private final ModelPart door4;
    /**
     * The four light parts are drawn a second time by renderLightOnly with fixed tints: light_l
     * and light_r get (1.0, 1.0, 0.95), light_l2 and light_r2 get (1.0, 0.1, 0.1), each with the
     * caller's alpha.
     */
    private final ModelPart light_l;
    private final ModelPart light_l2;
    private final ModelPart light_r2;
    private final ModelPart light_r;
    private final ModelPart front_seat1;
    private final ModelPart front_seat2;
    private final ModelPart front_seat3;
    /**
     * Direct child of root whose yaw follows the viewer's camera in setupAnim. Its built yRot of
     * -0.0436 radians is restored by resetPose each frame, and the camera-derived angle is added
     * on top of that value.
     */
    private final ModelPart imax;
    private final ModelPart group2;
    private final ModelPart group6;
    private final ModelPart group3;
    private final ModelPart group5;
    private final ModelPart group11;
    private final ModelPart group7;
    private final ModelPart group24;
    private final ModelPart group25;
    private final ModelPart group26;
    private final ModelPart group27;
    private final ModelPart group28;
    private final ModelPart group29;
    private final ModelPart group12;
    private final ModelPart group13;
    private final ModelPart group14;
    private final ModelPart group15;
    private final ModelPart group16;
    private final ModelPart group17;
    private final ModelPart group18;
    private final ModelPart group19;
    private final ModelPart group20;
    private final ModelPart group21;
    private final ModelPart group22;
    private final ModelPart group23;
    /**
     * wheel2 and wheel5 both spin and steer, while wheel3 and wheel6 only spin. In buildLayer19,
     * wheel2 and wheel5 share z -42.6066 and wheel3 and wheel6 share z 35.3934, so the steered
     * pair is the one at negative z.
     */
    private final ModelPart wheel2;
    private final ModelPart wheel3;
    private final ModelPart wheel6;
    private final ModelPart wheel5;
    /**
     * group4 and group30 sit at root level with offsets that negate the x of group and group8, and
     * they hold a single mirrored box, cube_r847.
     */
    private final ModelPart group4;
    private final ModelPart group30;

    /**
     * Expects the ModelPart baked from createBodyLayer's definition. Each getChild call descends
     * one level, so every path here must follow the parent chain that the layers build; for
     * example, group10 is reached as group → group8 → group9 → group10. ModelPart.getChild throws
     * when a name is absent, so a renamed part fails here at construction rather than later at
     * render time.
     */
    public TitusModel(ModelPart root) {
        this.root = root;
        // group must be fetched before the door, light and seat fields, because those are looked
        // up through it rather than through root.
        this.group = root.getChild("group");
        this.group8 = this.group.getChild("group8");
        this.group9 = this.group8.getChild("group9");
        this.group10 = this.group9.getChild("group10");
        this.group34 = this.group8.getChild("group34");
        this.group37 = this.group34.getChild("group37");
        this.group38 = this.group34.getChild("group38");
        this.group36 = this.group34.getChild("group36");
        this.radar = this.group34.getChild("radar");
        this.door = this.group.getChild("door");
        this.door2 = this.group.getChild("door2");
        this.door3 = this.group.getChild("door3");
        this.door4 = this.group.getChild("door4");
        // The names with a space, "light l", "light r" and "front seat1", must be spelled exactly
        // as buildLayer5 and buildLayer7 spell them. The underscored field names play no part in
        // the lookup.
        this.light_l = this.group.getChild("light l");
        this.light_l2 = this.group.getChild("light_l2");
        this.light_r2 = this.group.getChild("light_r2");
        this.light_r = this.group.getChild("light r");
        this.front_seat1 = this.group.getChild("front seat1");
        this.front_seat2 = this.group.getChild("front_seat2");
        this.front_seat3 = this.group.getChild("front_seat3");
        // imax and the top-level groups that follow are children of root itself, not of group. The
        // body offset that group carries therefore does not move them, and each one is placed only
        // by its own pose.
        this.imax = root.getChild("imax");
        this.group2 = root.getChild("group2");
        this.group6 = this.group2.getChild("group6");
        this.group3 = this.group6.getChild("group3");
        this.group5 = this.group6.getChild("group5");
        this.group11 = this.group5.getChild("group11");
        this.group7 = this.group5.getChild("group7");
        this.group24 = root.getChild("group24");
        this.group25 = this.group24.getChild("group25");
        this.group26 = this.group25.getChild("group26");
        this.group27 = this.group25.getChild("group27");
        this.group28 = this.group27.getChild("group28");
        this.group29 = this.group27.getChild("group29");
        this.group12 = root.getChild("group12");
        this.group13 = this.group12.getChild("group13");
        this.group14 = this.group13.getChild("group14");
        this.group15 = this.group13.getChild("group15");
        this.group16 = this.group15.getChild("group16");
        this.group17 = this.group15.getChild("group17");
        this.group18 = root.getChild("group18");
        this.group19 = this.group18.getChild("group19");
        this.group20 = this.group19.getChild("group20");
        this.group21 = this.group19.getChild("group21");
        this.group22 = this.group21.getChild("group22");
        this.group23 = this.group21.getChild("group23");
        // The wheels hang directly off root, so each rotation pivot is exactly the offset given in
        // buildLayer19, for example (19.8147, 14.8256, -42.6066) for wheel2, and group's pose does
        // not shift it.
        this.wheel2 = root.getChild("wheel2");
        this.wheel3 = root.getChild("wheel3");
        this.wheel6 = root.getChild("wheel6");
        this.wheel5 = root.getChild("wheel5");
        this.group4 = root.getChild("group4");
        this.group30 = this.group4.getChild("group30");
    }

    /**
     * Builds the whole mesh once. The LayerDefinition it returns is what gets baked into the
     * ModelPart the constructor receives, and it holds no per-entity state, so one definition
     * serves every instance.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The order of these calls is required. buildLayer1 and buildLayer2 read group8 from
        // buildLayer0, buildLayer7 reads light_r2 from buildLayer6, buildLayer16 reads group15 and
        // group16 from buildLayer14 and buildLayer15, buildLayer17 reads group18 from
        // buildLayer16, and buildLayer18 reads group21 from buildLayer17. A call moved ahead of
        // the step it depends on finds no child.
        buildLayer0(partdefinition);
        buildLayer1(partdefinition);
        buildLayer2(partdefinition);
        buildLayer3(partdefinition);
        buildLayer4(partdefinition);
        buildLayer5(partdefinition);
        buildLayer6(partdefinition);
        buildLayer7(partdefinition);
        buildLayer8(partdefinition);
        buildLayer9(partdefinition);
        buildLayer10(partdefinition);
        buildLayer11(partdefinition);
        buildLayer12(partdefinition);
        buildLayer13(partdefinition);
        buildLayer14(partdefinition);
        buildLayer15(partdefinition);
        buildLayer16(partdefinition);
        buildLayer17(partdefinition);
        buildLayer18(partdefinition);
        buildLayer19(partdefinition);
        // The 1024 by 1024 size is the value that texture offsets are divided by, so every texOffs
        // plus its box's unfolded size must fit inside it. Offsets here reach u 1016 (cube_r332)
        // and v 978 (cube_r794), which leaves little margin at those edges.
        return LayerDefinition.create(meshdefinition, 1024, 1024);
    }

    // Builds the box geometry and part poses for "group" and its child "group8".
    private static void buildLayer0(PartDefinition partdefinition) {
        // group's offset places the whole body. group4 in buildLayer19 uses the same y and z with
        // x negated (0.1785), and group30 under group4 negates group8's x offset in the same way.
        PartDefinition group = partdefinition.addOrReplaceChild("group", CubeListBuilder.create(), PartPose.offset(-0.1785F, 11.6691F, 5.8883F));
        // group8 carries the large frame boxes directly, with forty-three rotated cube_r pieces
        // below it. Its offset adds to group's, so a box corner at x -37.328 lands at -37.328 +
        // 14.2596 - 0.1785 = -23.2469 in root space, before any rotation. CubeDeformation(0.0F)
        // draws each box at its exact size.
        PartDefinition group8 = group.addOrReplaceChild("group8", CubeListBuilder.create().texOffs(310, 37).addBox(-23.3838F, 15.9946F, -125.1554F, 20.612F, 4.5804F, 8.8533F, new CubeDeformation(0.0F))
                .texOffs(310, 69).addBox(-37.328F, 15.7895F, -89.6227F, 28.7133F, 5.811F, 2.5979F, new CubeDeformation(0.0F))
                .texOffs(268, 356).addBox(-37.328F, 6.2868F, -110.5424F, 4.1019F, 2.8713F, 17.7407F, new CubeDeformation(0.0F))
                .texOffs(478, 371).addBox(-37.328F, 15.9946F, -118.1309F, 4.1019F, 4.683F, 3.8968F, new CubeDeformation(0.0F))
                .texOffs(288, 247).addBox(-37.328F, 15.7211F, -10.9687F, 46.3515F, 5.8794F, 2.5979F, new CubeDeformation(0.0F))
                .texOffs(320, 354).addBox(-37.328F, 6.2868F, -31.8884F, 4.1019F, 2.8713F, 17.7749F, new CubeDeformation(0.0F))
                .texOffs(484, 347).addBox(-37.328F, 15.9946F, -38.0413F, 4.1019F, 5.6059F, 2.4611F, new CubeDeformation(0.0F))
                .texOffs(0, 53).addBox(-35.9607F, 10.2519F, -88.3579F, 2.7346F, 11.3486F, 50.5901F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-35.1403F, 19.823F, -88.3579F, 42.9332F, 1.7775F, 50.5901F, new CubeDeformation(0.0F)), PartPose.offset(14.2596F, -16.2258F, 52.9609F));

        // A box cannot carry its own rotation, so each rotated piece sits in its own cube_r child.
        // The child's pose supplies the pivot and angles in radians, and the box coordinates are
        // measured from that pivot.
        PartDefinition cube_r1 = group8.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(294, 469).addBox(0.0513F, -10.118F, 1.2477F, 0.2393F, 8.7165F, 7.8962F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.2514F, 6.923F, -116.0894F, 0.6165F, -0.0227F, -1.5385F));

        // cube_r2 is tilted about all three axes (0.6473, 0.0085, -0.3694) about a pivot near the
        // front of group8, at z -86.2096.
        PartDefinition cube_r2 = group8.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(480, 236).addBox(0.4786F, -1.7604F, -9.2122F, 1.3673F, 3.2473F, 5.811F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.1984F, -5.6878F, -86.2096F, 0.6473F, 0.0085F, -0.3694F));

        // cube_r3 and cube_r8 form an x-mirrored pair: their pivots are at x 5.7009 and -31.9545
        // with the same y and z, and their z rotations are -0.3752 and 0.3752. The midpoint is x
        // -13.1268, so editing one side means reflecting the change about that value on the other.
        PartDefinition cube_r3 = group8.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(229, 281).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 6.5972F, new CubeDeformation(0.0F))
                .texOffs(48, 458).addBox(-1.3502F, -7.3834F, -26.0642F, 2.7004F, 14.7668F, 5.5717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.7009F, 3.9248F, -41.7501F, 0.0F, 0.0F, -0.3752F));

        // The three boxes in cube_r4 share the x range -1.3673 to 1.1622. The long box spans z
        // -17.3305 to 23.8594, which encloses both shorter boxes at z -4.7514 and 18.0825 along
        // that slab.
        PartDefinition cube_r4 = group8.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(468, 313).addBox(-1.3673F, -30.3199F, 18.0825F, 2.5295F, 10.494F, 5.7768F, new CubeDeformation(0.0F))
                .texOffs(470, 124).addBox(-1.3673F, -30.3199F, -4.7514F, 2.5295F, 9.9471F, 5.6401F, new CubeDeformation(0.0F))
                .texOffs(256, 84).addBox(-1.3673F, -30.3199F, -17.3305F, 2.5295F, 2.9739F, 41.1899F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.6642F, 16.1313F, -63.0629F, 0.0F, 0.0F, -0.3752F));

        // cube_r5 mirrors cube_r9 in the same way as the cube_r3 and cube_r8 pair, adding an x
        // tilt of -0.3316 at pivot z -43.1174, 1.3673 behind the pair's pivot.
        PartDefinition cube_r5 = group8.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(278, 460).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 4.683F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.7009F, 3.9248F, -43.1174F, -0.3316F, 0.0F, -0.3752F));

        // cube_r6 and cube_r10 form another mirrored pair, at z -87.4521 with an x tilt of 0.5585.
        // They list the same three boxes in a different order, which changes only the order in
        // which the boxes are emitted.
        PartDefinition cube_r6 = group8.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(310, 470).addBox(-1.3502F, -5.8794F, -1.8288F, 2.7004F, 13.673F, 4.0677F, new CubeDeformation(0.0F))
                .texOffs(132, 453).addBox(-1.3502F, -5.8794F, -4.5634F, 2.7004F, 11.8955F, 6.8023F, new CubeDeformation(0.0F))
                .texOffs(476, 433).addBox(-1.3502F, -5.8794F, 1.1793F, 2.7004F, 14.9036F, 2.0168F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8376F, 3.9248F, -87.4521F, 0.5585F, 0.0F, -0.3752F));

        // The long box here spans z -63.6611 - 25.2096 = -88.8707 to -43.1003 in group8 space. The
        // second box of cube_r8 covers the same z span (-41.7501 - 47.1206 = -88.8707), so the two
        // rails run parallel on the two sides.
        PartDefinition cube_r7 = group8.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(98, 180).addBox(-1.3502F, 5.8794F, -25.2096F, 2.7004F, 1.504F, 45.7704F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8376F, 3.9248F, -63.6611F, 0.0F, 0.0F, -0.3752F));

        PartDefinition cube_r8 = group8.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(342, 444).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 6.5972F, new CubeDeformation(0.0F))
                .texOffs(0, 176).addBox(-1.3502F, 5.8794F, -47.1206F, 2.7004F, 1.504F, 45.7704F, new CubeDeformation(0.0F))
                .texOffs(0, 458).addBox(-1.3502F, -7.3834F, -26.0642F, 2.7004F, 14.7668F, 5.5717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.9545F, 3.9248F, -41.7501F, 0.0F, 0.0F, 0.3752F));

        // Mirror of cube_r5: same box and x tilt, pivot x -31.9545 and z rotation 0.3752.
        PartDefinition cube_r9 = group8.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(262, 460).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 4.683F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.9545F, 3.9248F, -43.1174F, -0.3316F, 0.0F, 0.3752F));

        PartDefinition cube_r10 = group8.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(142, 472).addBox(-1.3502F, -5.8794F, 1.1793F, 2.7004F, 14.9036F, 2.0168F, new CubeDeformation(0.0F))
                .texOffs(470, 182).addBox(-1.3502F, -5.8794F, -1.8288F, 2.7004F, 13.673F, 4.0677F, new CubeDeformation(0.0F))
                .texOffs(112, 453).addBox(-1.3502F, -5.8794F, -4.5634F, 2.7004F, 11.8955F, 6.8023F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.9545F, 3.9248F, -87.4521F, 0.5585F, 0.0F, 0.3752F));

        // cube_r11 and cube_r41 use the same box and x tilt of -0.5585 at z -36.1271 and -114.781,
        // so one shape repeats 78.6539 apart along z.
        PartDefinition cube_r11 = group8.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(366, 426).addBox(-2.051F, -9.9129F, -1.2306F, 4.1019F, 11.4853F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 15.3793F, -36.1271F, -0.5585F, 0.0F, 0.0F));

        // cube_r12 and cube_r42 share their pivot x and y and their 0.5585 tilt, and lie 78.654
        // apart in z. cube_r42's box is 27.346 wide against 4.1019 here, so it spans the full
        // width while this one stays at the side.
        PartDefinition cube_r12 = group8.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(402, 476).addBox(-2.051F, -6.563F, -1.2306F, 4.1019F, 11.0751F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 12.5384F, -11.7914F, 0.5585F, 0.0F, 0.0F));

        PartDefinition cube_r13 = group8.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(444, 263).addBox(-9.4344F, -7.2467F, -1.2306F, 11.4853F, 11.4853F, 2.4611F, new CubeDeformation(0.0F))
                .texOffs(188, 39).addBox(-9.4344F, -7.2467F, -1.2306F, 11.4853F, 11.4853F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 11.8427F, -36.7885F, -2.2072F, -0.8514F, 2.3473F));

        // cube_r13 and cube_r14 share the pivot (-35.2771, 11.8427, -36.7885) but use different
        // angle sets, so both pieces rotate about the same point.
        PartDefinition cube_r14 = group8.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(442, 476).addBox(-6.3921F, -1.504F, -1.2647F, 5.811F, 6.2896F, 2.5295F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 11.8427F, -36.7885F, -3.0328F, -1.1659F, -2.9907F));

        // All five boxes in cube_r15 start at x -2.051 with width 1.3673, so they lie in one slab
        // tilted 0.6545 radians about z. Along z they run from -87.5414 to about 9.5 relative to
        // the pivot.
        PartDefinition cube_r15 = group8.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(0, 358).addBox(-2.051F, -5.6401F, -87.5414F, 1.3673F, 7.11F, 17.7407F, new CubeDeformation(0.0F))
                .texOffs(470, 71).addBox(-2.051F, -10.9384F, -15.5872F, 1.3673F, 3.7601F, 8.1354F, new CubeDeformation(0.0F))
                .texOffs(216, 84).addBox(-2.051F, -10.9384F, -8.8875F, 1.3673F, 12.3741F, 18.3902F, new CubeDeformation(0.0F))
                .texOffs(68, 421).addBox(-2.051F, -10.7333F, -70.9629F, 1.3673F, 5.2983F, 1.1622F, new CubeDeformation(0.0F))
                .texOffs(366, 440).addBox(-2.051F, -6.6314F, -83.3711F, 1.3673F, 1.3673F, 13.5705F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.8327F, 6.3551F, -23.001F, 0.0F, 0.0F, 0.6545F));

        // cube_r16 and cube_r17 are thin 0.5469 panels with identical pivot x and y. Their z
        // pivots are -40.7227 and -54.3957, 13.673 apart, and their x rotations are opposite
        // (1.5708 and -1.5708).
        PartDefinition cube_r16 = group8.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(434, 368).addBox(-4.3412F, -1.7604F, -0.2735F, 8.6824F, 3.5208F, 0.5469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.9646F, -12.2585F, -40.7227F, 1.5708F, -0.7854F, 3.1416F));

        PartDefinition cube_r17 = group8.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(416, 189).addBox(-4.3412F, -1.7604F, -0.2735F, 8.6824F, 3.5208F, 0.5469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.9646F, -12.2585F, -54.3957F, -1.5708F, -0.7854F, 0.0F));

        // The six boxes of cube_r18 step upward by about 1.03 to 1.16 each in y, while their
        // lengths shrink from 11.246 to 5.5718, which produces a stepped profile in the piece's
        // rotated frame.
        PartDefinition cube_r18 = group8.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(214, 405).addBox(-0.8546F, -0.5811F, -5.7939F, 1.4015F, 1.1622F, 11.246F, new CubeDeformation(0.0F))
                .texOffs(374, 65).addBox(-0.8546F, -1.6749F, -5.7939F, 1.4015F, 1.1622F, 10.2889F, new CubeDeformation(0.0F))
                .texOffs(203, 628).addBox(-0.8546F, -2.7688F, -5.7939F, 1.4015F, 1.1622F, 9.2976F, new CubeDeformation(0.0F))
                .texOffs(234, 475).addBox(-0.8546F, -3.8626F, -5.1787F, 1.4015F, 1.1622F, 7.6911F, new CubeDeformation(0.0F))
                .texOffs(48, 479).addBox(-0.8546F, -4.8881F, -5.1787F, 1.4015F, 1.1622F, 6.6656F, new CubeDeformation(0.0F))
                .texOffs(362, 485).addBox(-0.8546F, -6.0503F, -5.1787F, 1.4015F, 1.1622F, 5.5718F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-33.8126F, 3.8522F, -35.6645F, -0.7182F, -0.1078F, 0.6483F));

        PartDefinition cube_r19 = group8.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(108, 492).addBox(-0.6495F, -1.88F, -0.5298F, 1.1964F, 9.2293F, 0.7178F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.0886F, 0.5329F, -31.9397F, 0.0F, -0.2138F, 0.6545F));

        PartDefinition cube_r20 = group8.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(344, 117).addBox(-0.376F, -1.4357F, -4.0677F, 1.3673F, 3.0081F, 8.1354F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.2551F, 0.7498F, -34.5205F, 0.0F, 0.0F, 0.3927F));

        PartDefinition cube_r21 = group8.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(336, 78).addBox(-0.4444F, -1.504F, -1.4015F, 1.3673F, 3.0081F, 2.803F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.997F, 0.9307F, -39.8188F, 0.0F, -0.1789F, 0.3927F));

        PartDefinition cube_r22 = group8.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(458, 171).addBox(-0.7349F, -0.4615F, -5.1103F, 1.4698F, 0.9229F, 10.2206F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.9413F, -2.4058F, -9.0374F, 0.0F, 0.0F, 0.5018F));

        PartDefinition cube_r23 = group8.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(410, 264).addBox(-0.6837F, 0.0513F, -5.0077F, 1.3673F, 1.4699F, 16.3734F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.1554F, 1.0206F, -10.6314F, -0.8041F, 0.0476F, 0.378F));

        PartDefinition cube_r24 = group8.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(86, 92).addBox(-0.6837F, -0.2564F, -7.9133F, 1.3673F, 0.7178F, 12.4766F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.5684F, 1.9708F, -3.211F, 1.8481F, -0.2592F, 0.2873F));

        PartDefinition cube_r25 = group8.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(368, 286).addBox(-0.8887F, -0.8033F, -6.922F, 1.3673F, 0.8204F, 13.8439F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.5147F, 8.5678F, -7.7327F, -0.0483F, 0.2836F, 0.6532F));

        // Nine slats stand side by side along z at roughly 1.1 to 1.2 spacing. The first slat
        // starts higher (y 5.8356) than the seven middle slats (y 6.4508), and the last one higher
        // still (y 5.2203), with a taller box.
        PartDefinition cube_r26 = group8.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(362, 444).addBox(-15.4197F, 5.8356F, -5.3388F, 1.3673F, 9.9813F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(274, 488).addBox(-15.4197F, 6.4508F, -4.2107F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(270, 488).addBox(-15.4197F, 6.4508F, -3.1169F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(338, 416).addBox(-15.4197F, 6.4508F, -1.9889F, 1.3673F, 9.366F, 1.2648F, new CubeDeformation(0.0F))
                .texOffs(266, 488).addBox(-15.4197F, 6.4508F, -0.9292F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(262, 488).addBox(-15.4197F, 6.4508F, 0.3014F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(12, 488).addBox(-15.4197F, 6.4508F, 1.4977F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(198, 487).addBox(-15.4197F, 6.4508F, 2.6599F, 1.3673F, 9.366F, 1.6066F, new CubeDeformation(0.0F))
                .texOffs(834, 363).addBox(-15.4197F, 5.2203F, -6.3984F, 1.3673F, 10.5966F, 1.2647F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.7558F, 3.9524F, -12.0748F, -0.0025F, 0.3098F, 0.6453F));

        PartDefinition cube_r27 = group8.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(87, 580).addBox(-0.6495F, -0.2051F, -7.6056F, 0.5127F, 0.9571F, 16.6469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.3341F, 3.3398F, -8.4783F, -0.7842F, 0.1976F, 0.5443F));

        PartDefinition cube_r28 = group8.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(458, 433).addBox(-0.6837F, -3.6063F, -7.298F, 1.3673F, 7.5885F, 7.9987F, new CubeDeformation(0.0F))
                .texOffs(178, 253).addBox(-0.6837F, -7.0929F, -8.3918F, 1.3673F, 6.2554F, 7.9987F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.7376F, 5.0415F, -4.062F, -0.0546F, 0.0089F, 0.355F));

        PartDefinition cube_r29 = group8.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(430, 281).addBox(-0.6153F, -2.3073F, -0.7007F, 1.2989F, 4.4437F, 1.4015F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-33.4849F, 6.831F, -2.907F, -0.0551F, -0.0303F, 0.3571F));

        PartDefinition cube_r30 = group8.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(450, 0).addBox(-0.8204F, -0.9742F, -7.7765F, 0.8546F, 1.4698F, 12.2032F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.5684F, 1.9708F, -3.211F, 1.8333F, -0.005F, 0.3677F));

        PartDefinition cube_r31 = group8.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(858, 347).addBox(-0.7178F, -0.4615F, -7.298F, 1.4357F, 0.9229F, 17.1938F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.0166F, 2.8614F, -8.1467F, -0.8037F, 0.0385F, 0.3874F));

        PartDefinition cube_r32 = group8.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(162, 466).addBox(-0.8546F, 0.0171F, -5.0077F, 1.4015F, 0.9229F, 10.0155F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.8724F, -2.3553F, -9.14F, -0.0038F, 0.0094F, 0.349F));

        PartDefinition cube_r33 = group8.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(324, 475).addBox(-0.2564F, -0.4956F, -4.0164F, 0.5811F, 1.1622F, 8.6824F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.0294F, 13.3846F, -4.499F, 0.5991F, 0.276F, 0.0136F));

        PartDefinition cube_r34 = group8.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(508, 130).addBox(-0.2564F, -0.5982F, -0.5811F, 0.5127F, 1.1964F, 1.1622F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-37.014F, 7.6557F, -12.9284F, 0.5947F, 0.1517F, 0.1112F));

        PartDefinition cube_r35 = group8.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(456, 401).addBox(-0.8546F, -0.4956F, -5.0077F, 1.3673F, 1.504F, 10.9384F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.5147F, 8.5678F, -7.7327F, -0.1807F, 0.1935F, 0.1075F));

        PartDefinition cube_r36 = group8.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(496, 496).addBox(-0.6153F, -0.9229F, -0.5982F, 1.3673F, 1.8458F, 1.8117F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.7682F, 7.7553F, -13.6489F, -0.1791F, 0.0807F, 0.0969F));

        PartDefinition cube_r37 = group8.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(414, 497).addBox(-0.4786F, -1.0255F, -0.9058F, 1.3673F, 1.6066F, 1.8117F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.8798F, 9.5906F, -13.6744F, -0.1909F, 0.0461F, -0.0879F));

        // cube_r38 and cube_r39 share the y rotation 0.2923 but use nearby pivots, so their boxes
        // turn by the same angle about different points.
        PartDefinition cube_r38 = group8.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(170, 272).addBox(-1.0084F, -5.7768F, -0.7691F, 2.0168F, 11.4853F, 1.9826F, new CubeDeformation(0.0F))
                .texOffs(488, 71).addBox(-1.0084F, -1.7775F, -5.1786F, 2.0168F, 7.486F, 1.5382F, new CubeDeformation(0.0F))
                .texOffs(48, 487).addBox(-1.0084F, -2.632F, -3.7088F, 2.0168F, 8.3405F, 1.5382F, new CubeDeformation(0.0F))
                .texOffs(402, 489).addBox(-1.0084F, -0.8204F, -6.6485F, 2.0168F, 6.5289F, 1.5382F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.2345F, 15.892F, -1.2096F, 0.0F, 0.2923F, 0.0F));

        PartDefinition cube_r39 = group8.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(290, 486).addBox(-0.5401F, -1.3183F, -1.8888F, 2.0168F, 9.8788F, 1.5382F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.7937F, 13.04F, -1.4427F, 0.0F, 0.2923F, 0.0F));

        PartDefinition cube_r40 = group8.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(356, 128).addBox(-0.9058F, -3.2303F, -0.2906F, 2.0168F, 6.4947F, 1.1964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.3624F, 18.3361F, -8.2798F, 0.0F, 0.1745F, 0.0F));

        PartDefinition cube_r41 = group8.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(200, 423).addBox(-2.051F, -9.9129F, -1.2306F, 4.1019F, 11.4853F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 15.3793F, -114.781F, -0.5585F, 0.0F, 0.0F));

        PartDefinition cube_r42 = group8.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(290, 302).addBox(-2.051F, -6.563F, -1.2306F, 27.346F, 11.0751F, 2.2219F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 12.5384F, -90.4454F, 0.5585F, 0.0F, 0.0F));

        // This box has zero x size, so it is drawn as a flat double-faced panel, 10.8359 by
        // 8.9216, rather than as a solid box.
        PartDefinition cube_r43 = group8.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(362, 455).addBox(-1.4869F, -5.4008F, -4.5805F, 0.0F, 10.8359F, 8.9216F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-33.5771F, 9.7867F, -87.4608F, 0.6482F, 0.4853F, 0.3482F));
    }

    // buildLayer1-6, 8-15 and 17 are missing art: blank placeholders that add the parts the
    // constructor and the later layers look up (empty cube lists, zero pose).
    private static void buildLayer1(PartDefinition partdefinition) {
        // PartDefinition.getChild returns null for an absent name, so this step fails unless
        // buildLayer0 has already created group8. addOrReplaceChild would also drop any children
        // already under an existing group9 of the same name.
        PartDefinition group8 = partdefinition.getChild("group").getChild("group8");
        // A part with an empty cube list and PartPose.ZERO draws nothing and places its children
        // at its parent's pivot. It still exists for the constructor's getChild and for keyframe
        // lookups by name.
        PartDefinition group9 = group8.addOrReplaceChild("group9", CubeListBuilder.create(), PartPose.ZERO);
        group9.addOrReplaceChild("group10", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer2(PartDefinition partdefinition) {
        PartDefinition group8 = partdefinition.getChild("group").getChild("group8");
        // Because group34 and radar are built with a zero pose, the radar space that
        // applyRadarTransform reaches equals group8's space plus whatever the current animation
        // sets on those two parts.
        PartDefinition group34 = group8.addOrReplaceChild("group34", CubeListBuilder.create(), PartPose.ZERO);
        group34.addOrReplaceChild("group37", CubeListBuilder.create(), PartPose.ZERO);
        group34.addOrReplaceChild("group38", CubeListBuilder.create(), PartPose.ZERO);
        group34.addOrReplaceChild("group36", CubeListBuilder.create(), PartPose.ZERO);
        group34.addOrReplaceChild("radar", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer3(PartDefinition partdefinition) {
        PartDefinition group = partdefinition.getChild("group");
        // With a zero pose, each door's pivot is group's origin, so the door angles that setupAnim
        // adds turn the door about that point unless the keyframes give it an offset.
        group.addOrReplaceChild("door", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("door2", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer4(PartDefinition partdefinition) {
        PartDefinition group = partdefinition.getChild("group");
        group.addOrReplaceChild("door3", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("door4", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer5(PartDefinition partdefinition) {
        PartDefinition group = partdefinition.getChild("group");
        // "light l" keeps the space in its name, and the constructor looks it up with the same
        // spelling.
        group.addOrReplaceChild("light l", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("light_l2", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer6(PartDefinition partdefinition) {
        // light_r2 is created here and filled with eight pieces in buildLayer7. Its pose stays
        // zero, unlike light_r, which buildLayer7 builds with its own offset and rotation.
        partdefinition.getChild("group").addOrReplaceChild("light_r2", CubeListBuilder.create(), PartPose.ZERO);
    }

    // Adds the light, seat and imax cube parts to the model's part hierarchy.
    private static void buildLayer7(PartDefinition partdefinition) {
        // light_r2 is fetched through group, so this step depends on buildLayer0 and buildLayer6
        // having run. The cube pieces hang under light_r2, light_r and the three seats, which lets
        // renderLightOnly draw the lights separately from the rest of group.
        PartDefinition light_r2 = partdefinition.getChild("group").getChild("light_r2");
        PartDefinition group = partdefinition.getChild("group");
        // Flipped pieces combine a -3.1416 x rotation with a 2.8362 z rotation, which is 3.1416
        // minus 0.3054, while unflipped pieces use a z of -0.3054 directly. Their y angles step
        // through 0.4363, 0.7854, 1.1345 and 1.5708 radians, repeating one thin box around an arc.
        PartDefinition cube_r300 = light_r2.addOrReplaceChild("cube_r300", CubeListBuilder.create().texOffs(525, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1234F, 19.2203F, 0.9175F, -3.1416F, -0.7854F, 2.8362F));
        PartDefinition cube_r301 = light_r2.addOrReplaceChild("cube_r301", CubeListBuilder.create().texOffs(643, 320).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.6054F, 19.0275F, 1.2549F, -3.1416F, -1.1345F, 2.8362F));
        PartDefinition cube_r302 = light_r2.addOrReplaceChild("cube_r302", CubeListBuilder.create().texOffs(633, 229).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7711F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.0874F, 18.8347F, 1.3995F, 0.0F, -1.5708F, -0.3054F));
        PartDefinition cube_r303 = light_r2.addOrReplaceChild("cube_r303", CubeListBuilder.create().texOffs(643, 290).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.6175F, 18.6901F, 1.3031F, 0.0F, -1.2217F, -0.3054F));
        PartDefinition cube_r304 = light_r2.addOrReplaceChild("cube_r304", CubeListBuilder.create().texOffs(203, 493).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0513F, 18.5455F, 1.0139F, 0.0F, -0.7854F, -0.3054F));
        PartDefinition cube_r305 = light_r2.addOrReplaceChild("cube_r305", CubeListBuilder.create().texOffs(459, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3405F, 18.4491F, 0.532F, 0.0F, -0.4363F, -0.3054F));
        // cube_r306 and cube_r307 use only the -0.3054 z tilt, and their boxes lie 15.6159 forward
        // of pivots set 15.9515 back, so the two offsets nearly cancel along z.
        PartDefinition cube_r306 = light_r2.addOrReplaceChild("cube_r306", CubeListBuilder.create().texOffs(633, 0).addBox(-0.9639F, -22.7136F, 15.6159F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.4202F, 23.2048F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        PartDefinition cube_r307 = light_r2.addOrReplaceChild("cube_r307", CubeListBuilder.create().texOffs(521, 504).addBox(0.964F, -22.7136F, 15.6159F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.7694F, 24.1688F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        // light_r sits at (-11.4974, -11.4359, -58.3573) relative to group, rotated (-1.6585,
        // 0.2618, -0.7874). cube_r316 to cube_r323 repeat the local poses of light_r2's eight
        // pieces, so the same shape appears in two places because the parents' poses differ.
        PartDefinition light_r = group.addOrReplaceChild("light r", CubeListBuilder.create(), PartPose.offsetAndRotation(-11.4974F, -11.4359F, -58.3573F, -1.6585F, 0.2618F, -0.7874F));
        PartDefinition cube_r308 = light_r.addOrReplaceChild("cube_r308", CubeListBuilder.create().texOffs(504, 423).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7711F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3405F, 18.4973F, -0.3838F, -3.1416F, -0.3491F, 2.8362F));
        PartDefinition cube_r309 = light_r.addOrReplaceChild("cube_r309", CubeListBuilder.create().texOffs(494, 99).addBox(-0.482F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0995F, 18.5937F, -0.8176F, -3.1416F, -0.7854F, 2.8362F));
        PartDefinition cube_r310 = light_r.addOrReplaceChild("cube_r310", CubeListBuilder.create().texOffs(246, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.6175F, 18.7383F, -1.155F, -3.1416F, -1.1345F, 2.8362F));
        PartDefinition cube_r311 = light_r.addOrReplaceChild("cube_r311", CubeListBuilder.create().texOffs(242, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.1356F, 18.8829F, -1.2514F, 0.0F, -1.5708F, -0.3054F));
        PartDefinition cube_r312 = light_r.addOrReplaceChild("cube_r312", CubeListBuilder.create().texOffs(504, 240).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.6054F, 19.0757F, -1.155F, 0.0F, -1.2217F, -0.3054F));
        PartDefinition cube_r313 = light_r.addOrReplaceChild("cube_r313", CubeListBuilder.create().texOffs(290, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1716F, 19.2203F, -0.8658F, 0.0F, -0.7854F, -0.3054F));
        PartDefinition cube_r314 = light_r.addOrReplaceChild("cube_r314", CubeListBuilder.create().texOffs(504, 286).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8824F, 19.3649F, -0.432F, 0.0F, -0.4363F, -0.3054F));
        PartDefinition cube_r315 = light_r.addOrReplaceChild("cube_r315", CubeListBuilder.create().texOffs(250, 505).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.6266F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8342F, 19.3167F, 0.4356F, -3.1416F, -0.3491F, 2.8362F));
        PartDefinition cube_r316 = light_r.addOrReplaceChild("cube_r316", CubeListBuilder.create().texOffs(378, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1234F, 19.2203F, 0.9175F, -3.1416F, -0.7854F, 2.8362F));
        PartDefinition cube_r317 = light_r.addOrReplaceChild("cube_r317", CubeListBuilder.create().texOffs(280, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.6054F, 19.0275F, 1.2549F, -3.1416F, -1.1345F, 2.8362F));
        PartDefinition cube_r318 = light_r.addOrReplaceChild("cube_r318", CubeListBuilder.create().texOffs(494, 225).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7711F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.0874F, 18.8347F, 1.3995F, 0.0F, -1.5708F, -0.3054F));
        PartDefinition cube_r319 = light_r.addOrReplaceChild("cube_r319", CubeListBuilder.create().texOffs(504, 324).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.6175F, 18.6901F, 1.3031F, 0.0F, -1.2217F, -0.3054F));
        PartDefinition cube_r320 = light_r.addOrReplaceChild("cube_r320", CubeListBuilder.create().texOffs(490, 492).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0513F, 18.5455F, 1.0139F, 0.0F, -0.7854F, -0.3054F));
        PartDefinition cube_r321 = light_r.addOrReplaceChild("cube_r321", CubeListBuilder.create().texOffs(504, 277).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3405F, 18.4491F, 0.5319F, 0.0F, -0.4363F, -0.3054F));
        PartDefinition cube_r322 = light_r.addOrReplaceChild("cube_r322", CubeListBuilder.create().texOffs(494, 4).addBox(-0.9639F, -22.7136F, 15.6159F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.4202F, 23.2048F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        PartDefinition cube_r323 = light_r.addOrReplaceChild("cube_r323", CubeListBuilder.create().texOffs(504, 374).addBox(0.964F, -22.7136F, 15.6159F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.7694F, 24.1687F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        // front seat1 is built from a 9 by 4 by 9 base, two 0.875-wide side rails and a 13 by 4 by
        // 13 cushion. front_seat2 repeats these boxes at x -9.5215, 18.8 from this seat's 9.2785,
        // and 0.1 lower in y.
        PartDefinition front_seat1 = group.addOrReplaceChild("front seat1", CubeListBuilder.create().texOffs(424, 213).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(338, 426).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(426, 373).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(338, 337).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(9.2785F, 28.4666F, -15.3562F));
        // The three-box back piece is tilted 1.1781 radians about x around its pivot. cube_r325
        // and cube_r326 are turned a full 1.5708 about x.
        PartDefinition cube_r324 = front_seat1.addOrReplaceChild("cube_r324", CubeListBuilder.create().texOffs(134, 420).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(102, 419).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(310, 51).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));
        PartDefinition cube_r325 = front_seat1.addOrReplaceChild("cube_r325", CubeListBuilder.create().texOffs(404, 132).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        PartDefinition cube_r326 = front_seat1.addOrReplaceChild("cube_r326", CubeListBuilder.create().texOffs(398, 305).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        PartDefinition front_seat2 = group.addOrReplaceChild("front_seat2", CubeListBuilder.create().texOffs(424, 226).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(68, 427).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(428, 90).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(268, 339).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-9.5215F, 28.3666F, -15.3562F));
        PartDefinition cube_r327 = front_seat2.addOrReplaceChild("cube_r327", CubeListBuilder.create().texOffs(412, 420).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(380, 420).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(64, 311).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));
        PartDefinition cube_r328 = front_seat2.addOrReplaceChild("cube_r328", CubeListBuilder.create().texOffs(250, 418).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        PartDefinition cube_r329 = front_seat2.addOrReplaceChild("cube_r329", CubeListBuilder.create().texOffs(398, 373).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        // front_seat3 swaps the small base for a 17 by 11.8 by 17 block, sits at (-0.3215,
        // 20.1666, 7.2438) and has only one rotated child, cube_r330, where the other two seats
        // have three.
        PartDefinition front_seat3 = group.addOrReplaceChild("front_seat3", CubeListBuilder.create().texOffs(294, 136).addBox(-6.8F, -27.4337F, -13.6642F, 17.0F, 11.8F, 17.0F, new CubeDeformation(0.0F))
                .texOffs(428, 321).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(434, 281).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(344, 78).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.3215F, 20.1666F, 7.2438F));
        PartDefinition cube_r330 = front_seat3.addOrReplaceChild("cube_r330", CubeListBuilder.create().texOffs(0, 422).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(36, 421).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(144, 647).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));
        // imax is added to the root, not to group. Its built yaw of -0.0436 radians is the value
        // resetPose restores before setupAnim adds the camera angle.
        PartDefinition imax = partdefinition.addOrReplaceChild("imax", CubeListBuilder.create(), PartPose.offsetAndRotation(0.8983F, -15.5909F, 14.9014F, 0.0F, -0.0436F, 0.0F));
        // The pieces under imax are small and turned about all three axes, so they all rotate
        // together when setupAnim changes imax.yRot.
        PartDefinition cube_r331 = imax.addOrReplaceChild("cube_r331", CubeListBuilder.create().texOffs(724, 529).addBox(-0.4956F, -1.4869F, -0.5982F, 0.8546F, 7.2125F, 1.128F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.503F, -1.814F, -5.519F, -1.7073F, 0.2939F, -0.4827F));
        PartDefinition cube_r332 = imax.addOrReplaceChild("cube_r332", CubeListBuilder.create().texOffs(1016, 427).addBox(2.8884F, -0.7007F, -0.2906F, 2.0168F, 1.4015F, 0.6153F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.3424F, -5.818F, -2.0593F, -1.6834F, 0.257F, -2.0434F));
        PartDefinition cube_r333 = imax.addOrReplaceChild("cube_r333", CubeListBuilder.create().texOffs(948, 415).addBox(-5.0077F, -0.4956F, -0.2393F, 9.6053F, 1.4357F, 0.5811F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.2753F, -5.6878F, -3.1801F, -1.6797F, -0.0293F, -2.0115F));
        PartDefinition cube_r334 = imax.addOrReplaceChild("cube_r334", CubeListBuilder.create().texOffs(992, 614).addBox(0.1196F, -0.4273F, -1.2818F, 0.5469F, 0.8546F, 3.2132F, new CubeDeformation(0.0F))
                .texOffs(996, 395).addBox(0.2905F, -0.4273F, -4.4266F, 0.376F, 0.8546F, 6.6314F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.9108F, -2.8377F, -10.181F, -2.2381F, 0.783F, -0.936F));
        PartDefinition cube_r335 = imax.addOrReplaceChild("cube_r335", CubeListBuilder.create().texOffs(990, 413).addBox(0.4016F, 0.5622F, -1.1606F, 0.5127F, 0.8546F, 7.862F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8739F, -6.7732F, -7.4238F, -2.1438F, 0.8465F, -0.8066F));
        PartDefinition cube_r336 = imax.addOrReplaceChild("cube_r336", CubeListBuilder.create().texOffs(720, 560).addBox(-0.1783F, -0.1882F, -0.2814F, 1.0255F, 0.3076F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.844F, -8.1085F, -7.7812F, -0.378F, 1.1654F, 1.1629F));
        PartDefinition cube_r337 = imax.addOrReplaceChild("cube_r337", CubeListBuilder.create().texOffs(692, 560).addBox(-0.1952F, -0.3294F, -0.2814F, 1.0255F, 0.4786F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8782F, -8.1085F, -7.7812F, -0.8998F, 0.9404F, 0.5702F));
        PartDefinition cube_r338 = imax.addOrReplaceChild("cube_r338", CubeListBuilder.create().texOffs(700, 560).addBox(-0.2071F, -0.0659F, -0.3065F, 0.9913F, 0.4785F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.9465F, -8.1085F, -7.7128F, -1.1781F, 0.2916F, 0.1185F));
        PartDefinition cube_r339 = imax.addOrReplaceChild("cube_r339", CubeListBuilder.create().texOffs(750, 703).addBox(-1.1561F, -5.4876F, -1.6548F, 0.9913F, 5.5034F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8739F, -6.7732F, -7.4238F, -1.1922F, 0.1299F, 0.0515F));
    }

    private static void buildLayer8(PartDefinition partdefinition) {
        // group2 begins a chain of empty parts, group2 → group6 → group3 and group5 → group11 and
        // group7, spread over buildLayer8 to buildLayer10; each step reads what the previous one
        // added.
        PartDefinition group2 = partdefinition.addOrReplaceChild("group2", CubeListBuilder.create(), PartPose.ZERO);
        group2.addOrReplaceChild("group6", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer9(PartDefinition partdefinition) {
        // Needs group2 and group6 from buildLayer8; a null here stops the whole layer definition
        // from being built.
        PartDefinition group6 = partdefinition.getChild("group2").getChild("group6");
        group6.addOrReplaceChild("group3", CubeListBuilder.create(), PartPose.ZERO);
        group6.addOrReplaceChild("group5", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer10(PartDefinition partdefinition) {
        // Reaches group5 through three levels, so buildLayer8 and buildLayer9 must both have run.
        PartDefinition group5 = partdefinition.getChild("group2").getChild("group6").getChild("group5");
        group5.addOrReplaceChild("group11", CubeListBuilder.create(), PartPose.ZERO);
        group5.addOrReplaceChild("group7", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer11(PartDefinition partdefinition) {
        // group24 → group25 → group26 is made here, and buildLayer12 adds group27 with group28 and
        // group29 under group25.
        PartDefinition group24 = partdefinition.addOrReplaceChild("group24", CubeListBuilder.create(), PartPose.ZERO);
        PartDefinition group25 = group24.addOrReplaceChild("group25", CubeListBuilder.create(), PartPose.ZERO);
        group25.addOrReplaceChild("group26", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer12(PartDefinition partdefinition) {
        PartDefinition group25 = partdefinition.getChild("group24").getChild("group25");
        PartDefinition group27 = group25.addOrReplaceChild("group27", CubeListBuilder.create(), PartPose.ZERO);
        group27.addOrReplaceChild("group28", CubeListBuilder.create(), PartPose.ZERO);
        group27.addOrReplaceChild("group29", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer13(PartDefinition partdefinition) {
        // group12 → group13 is made here. buildLayer14 adds group14 and group15, buildLayer15 adds
        // group16 under group15, and buildLayer16 adds cubes to group16 and a new group17 under
        // group15.
        PartDefinition group12 = partdefinition.addOrReplaceChild("group12", CubeListBuilder.create(), PartPose.ZERO);
        group12.addOrReplaceChild("group13", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer14(PartDefinition partdefinition) {
        PartDefinition group13 = partdefinition.getChild("group12").getChild("group13");
        group13.addOrReplaceChild("group14", CubeListBuilder.create(), PartPose.ZERO);
        group13.addOrReplaceChild("group15", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer15(PartDefinition partdefinition) {
        partdefinition.getChild("group12").getChild("group13").getChild("group15").addOrReplaceChild("group16", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer16(PartDefinition partdefinition) {
        // Both lookups follow paths from buildLayer13 to buildLayer15. cube_r683 to cube_r687
        // repeat the poses of cube_r790 to cube_r794 in buildLayer18, so the group12 branch and
        // the group18 branch carry matching shapes.
        PartDefinition group16 = partdefinition.getChild("group12").getChild("group13").getChild("group15").getChild("group16");
        PartDefinition group15 = partdefinition.getChild("group12").getChild("group13").getChild("group15");
        PartDefinition cube_r683 = group16.addOrReplaceChild("cube_r683", CubeListBuilder.create().texOffs(614, 975).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.7452F, -6.7738F, 0.7024F, 0.0F, -1.2217F, -0.3054F));

        PartDefinition cube_r684 = group16.addOrReplaceChild("cube_r684", CubeListBuilder.create().texOffs(540, 968).addBox(-1.2989F, 6.0626F, -0.2078F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5114F, -6.8517F, 0.5465F, 0.0F, -0.7854F, -0.3054F));

        PartDefinition cube_r685 = group16.addOrReplaceChild("cube_r685", CubeListBuilder.create().texOffs(916, 975).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3556F, -6.9037F, 0.2867F, 0.0F, -0.4363F, -0.3054F));

        PartDefinition cube_r686 = group16.addOrReplaceChild("cube_r686", CubeListBuilder.create().texOffs(614, 968).addBox(-0.5196F, 3.6206F, 8.4171F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3126F, -4.3404F, -8.598F, 0.0F, 0.0F, -0.3054F));

        PartDefinition cube_r687 = group16.addOrReplaceChild("cube_r687", CubeListBuilder.create().texOffs(470, 976).addBox(0.5196F, 3.6206F, 8.4171F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7414F, -3.8208F, -8.598F, 0.0F, 0.0F, -0.3054F));

        // group17 has the same offset (-0.6862, -2.0955, 0.0) as group23 in buildLayer18, and its
        // sixteen pieces repeat group23's poses, so the two subtrees have the same local layout.
        PartDefinition group17 = group15.addOrReplaceChild("group17", CubeListBuilder.create(), PartPose.offset(-0.6862F, -2.0955F, 0.0F));

        // A ring of tiny boxes whose y angles step through 0.4363 to 1.5708 radians, half of them
        // flipped by x and z half turns, in the same pattern as the light pieces.
        PartDefinition cube_r688 = group17.addOrReplaceChild("cube_r688", CubeListBuilder.create().texOffs(748, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9169F, -6.5314F, -0.2907F, -3.1416F, -0.3491F, 2.8362F));

        PartDefinition cube_r689 = group17.addOrReplaceChild("cube_r689", CubeListBuilder.create().texOffs(974, 623).addBox(-0.3651F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0994F, -6.4584F, -0.6193F, -3.1416F, -0.7854F, 2.8362F));

        PartDefinition cube_r690 = group17.addOrReplaceChild("cube_r690", CubeListBuilder.create().texOffs(976, 780).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4645F, -6.3489F, -0.8748F, -3.1416F, -1.1345F, 2.8362F));

        PartDefinition cube_r691 = group17.addOrReplaceChild("cube_r691", CubeListBuilder.create().texOffs(976, 802).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8296F, -6.2394F, -0.9478F, 0.0F, -1.5708F, -0.3054F));

        PartDefinition cube_r692 = group17.addOrReplaceChild("cube_r692", CubeListBuilder.create().texOffs(976, 776).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2311F, -6.0933F, -0.8748F, 0.0F, -1.2217F, -0.3054F));

        PartDefinition cube_r693 = group17.addOrReplaceChild("cube_r693", CubeListBuilder.create().texOffs(776, 976).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5597F, -5.9838F, -0.6558F, 0.0F, -0.7854F, -0.3054F));

        PartDefinition cube_r694 = group17.addOrReplaceChild("cube_r694", CubeListBuilder.create().texOffs(788, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7788F, -5.8743F, -0.3272F, 0.0F, -0.4363F, -0.3054F));

        PartDefinition cube_r695 = group17.addOrReplaceChild("cube_r695", CubeListBuilder.create().texOffs(844, 632).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.4746F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.8153F, -5.9108F, 0.3299F, -3.1416F, -0.3491F, 2.8362F));

        PartDefinition cube_r696 = group17.addOrReplaceChild("cube_r696", CubeListBuilder.create().texOffs(976, 747).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5962F, -5.9838F, 0.695F, -3.1416F, -0.7854F, 2.8362F));

        PartDefinition cube_r697 = group17.addOrReplaceChild("cube_r697", CubeListBuilder.create().texOffs(740, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2311F, -6.1299F, 0.9505F, -3.1416F, -1.1345F, 2.8362F));

        PartDefinition cube_r698 = group17.addOrReplaceChild("cube_r698", CubeListBuilder.create().texOffs(792, 975).addBox(-1.8254F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8661F, -6.2759F, 1.06F, 0.0F, -1.5708F, -0.3054F));

        PartDefinition cube_r699 = group17.addOrReplaceChild("cube_r699", CubeListBuilder.create().texOffs(734, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4645F, -6.3854F, 0.987F, 0.0F, -1.2217F, -0.3054F));

        PartDefinition cube_r700 = group17.addOrReplaceChild("cube_r700", CubeListBuilder.create().texOffs(804, 975).addBox(-1.8254F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.1359F, -6.4949F, 0.768F, 0.0F, -0.7854F, -0.3054F));

        PartDefinition cube_r701 = group17.addOrReplaceChild("cube_r701", CubeListBuilder.create().texOffs(762, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9169F, -6.5679F, 0.4029F, 0.0F, -0.4363F, -0.3054F));

        PartDefinition cube_r702 = group17.addOrReplaceChild("cube_r702", CubeListBuilder.create().texOffs(938, 975).addBox(-0.7301F, 2.7745F, 11.8282F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8565F, -2.9658F, -12.0825F, 0.0F, 0.0F, -0.3054F));

        PartDefinition cube_r703 = group17.addOrReplaceChild("cube_r703", CubeListBuilder.create().texOffs(976, 800).addBox(0.7301F, 2.7745F, 11.8282F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.8644F, -2.2356F, -12.0825F, 0.0F, 0.0F, -0.3054F));

        // group18 is a root-level part with ten boxes of its own, placed at (23.9933, 10.9872,
        // 18.5504) and turned 3.1416 radians about y. That half turn reverses its local x and z
        // relative to root, and group19 with everything under it inherits the reversal.
        PartDefinition group18 = partdefinition.addOrReplaceChild("group18", CubeListBuilder.create().texOffs(595, 465).addBox(-1.9211F, -0.5101F, -0.4698F, 3.7737F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(381, 555).addBox(-0.9776F, -0.8875F, -0.4698F, 1.8869F, 1.8869F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(599, 363).addBox(-0.5059F, -0.5101F, -0.4698F, 0.9434F, 1.5095F, 2.2171F, new CubeDeformation(0.0F))
        .texOffs(559, 556).addBox(-0.3644F, -0.8875F, -0.4698F, 0.6604F, 1.8869F, 1.651F, new CubeDeformation(0.0F))
        .texOffs(201, 561).addBox(-0.3644F, 7.4817F, -0.4773F, 0.6604F, 0.5661F, 1.651F, new CubeDeformation(0.0F))
        .texOffs(471, 559).addBox(-0.9776F, 7.4817F, -0.4773F, 1.8869F, 0.5661F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(599, 390).addBox(-0.5059F, 6.1609F, -0.4698F, 0.9434F, 1.5095F, 2.2171F, new CubeDeformation(0.0F))
        .texOffs(283, 411).addBox(-1.7775F, 0.9976F, -0.4771F, 3.555F, 5.1957F, 17.0913F, new CubeDeformation(0.0F))
        .texOffs(455, 429).addBox(-1.7775F, 0.9976F, -1.3552F, 3.555F, 4.9223F, 1.0F, new CubeDeformation(0.0F))
        .texOffs(455, 429).addBox(-1.7775F, 0.9976F, -1.8302F, 3.555F, 4.9223F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.9933F, 10.9872F, 18.5504F, 0.0F, 3.1416F, 0.0F));

        // Most of the following pieces pivot at (-0.0342, 7.3402, -0.0018) or at y 0.2446, with y
        // angles of ±0.4363, ±1.0254 and ±1.5184 plus half turns. This makes two rings about
        // vertical axes 7.0956 apart in y.
        PartDefinition cube_r704 = group18.addOrReplaceChild("cube_r704", CubeListBuilder.create().texOffs(155, 325).addBox(-1.7775F, 0.3076F, -0.8204F, 3.555F, 0.3076F, 1.4015F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 5.4755F, -0.8873F, -0.1963F, 0.0F, 0.0F));

        PartDefinition cube_r705 = group18.addOrReplaceChild("cube_r705", CubeListBuilder.create().texOffs(607, 117).addBox(-0.0171F, -0.3302F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, 1.5184F, 3.1416F));

        PartDefinition cube_r706 = group18.addOrReplaceChild("cube_r706", CubeListBuilder.create().texOffs(605, 421).addBox(-0.0659F, -0.3302F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(125, 551).addBox(0.2171F, -0.7076F, -0.1453F, 0.9434F, 1.8869F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, 1.0254F, 0.0F));

        PartDefinition cube_r707 = group18.addOrReplaceChild("cube_r707", CubeListBuilder.create().texOffs(359, 556).addBox(-0.0416F, -0.3302F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(269, 562).addBox(-0.0416F, -0.7076F, 0.0181F, 1.0849F, 1.5095F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, 0.4363F, 0.0F));

        PartDefinition cube_r708 = group18.addOrReplaceChild("cube_r708", CubeListBuilder.create().texOffs(607, 114).addBox(-0.0171F, -1.1793F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, -3.1416F, -1.5184F, 3.1416F));

        PartDefinition cube_r709 = group18.addOrReplaceChild("cube_r709", CubeListBuilder.create().texOffs(605, 418).addBox(-1.8681F, -1.1793F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(471, 218).addBox(-1.1541F, 0.1415F, -0.1493F, 0.9434F, 0.5661F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, 1.0254F, 0.0F));

        PartDefinition cube_r710 = group18.addOrReplaceChild("cube_r710", CubeListBuilder.create().texOffs(605, 304).addBox(-1.8924F, -1.1793F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(611, 303).addBox(-1.0401F, 0.1415F, 0.0113F, 1.0849F, 0.5661F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, 0.4363F, 0.0F));

        PartDefinition cube_r711 = group18.addOrReplaceChild("cube_r711", CubeListBuilder.create().texOffs(353, 556).addBox(-0.0416F, -1.1793F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(611, 305).addBox(-0.0448F, 0.1415F, 0.0113F, 1.0849F, 0.5661F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, -0.4363F, 0.0F));

        PartDefinition cube_r712 = group18.addOrReplaceChild("cube_r712", CubeListBuilder.create().texOffs(607, 111).addBox(-1.7282F, -1.1793F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, -3.1416F, 1.5184F, -3.1416F));

        PartDefinition cube_r713 = group18.addOrReplaceChild("cube_r713", CubeListBuilder.create().texOffs(457, 556).addBox(-0.0659F, -1.1793F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(471, 355).addBox(0.2107F, 0.1415F, -0.1493F, 0.9434F, 0.5661F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, -1.0254F, 0.0F));

        PartDefinition cube_r714 = group18.addOrReplaceChild("cube_r714", CubeListBuilder.create().texOffs(611, 217).addBox(-1.0433F, -0.7076F, 0.0181F, 1.0849F, 1.5095F, 0.5189F, new CubeDeformation(0.0F))
        .texOffs(605, 298).addBox(-1.8924F, -0.3302F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, -0.4363F, 0.0F));

        PartDefinition cube_r715 = group18.addOrReplaceChild("cube_r715", CubeListBuilder.create().texOffs(607, 108).addBox(-1.7282F, -0.3302F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, -1.5184F, -3.1416F));

        PartDefinition cube_r716 = group18.addOrReplaceChild("cube_r716", CubeListBuilder.create().texOffs(533, 549).addBox(-1.1605F, -0.7076F, -0.1453F, 0.9434F, 1.8869F, 0.4717F, new CubeDeformation(0.0F))
        .texOffs(605, 404).addBox(-1.8681F, -0.3302F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, -1.0254F, 0.0F));

        PartDefinition cube_r717 = group18.addOrReplaceChild("cube_r717", CubeListBuilder.create().texOffs(605, 510).addBox(-0.3302F, -0.7076F, -0.4679F, 0.6604F, 1.8869F, 1.651F, new CubeDeformation(0.0F))
        .texOffs(599, 367).addBox(-0.4717F, -0.3302F, -0.4679F, 0.9434F, 1.5095F, 2.2171F, new CubeDeformation(0.0F))
        .texOffs(393, 555).addBox(-0.9434F, -0.7076F, -0.4679F, 1.8869F, 1.8869F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(595, 468).addBox(-1.8869F, -0.3302F, -0.4679F, 3.7737F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, -3.1416F, 0.0F, 0.0F));

        // cube_r718 and cube_r719 use a slightly different pivot, (0.2639, 0.2446, 0.2092), from
        // the rest of the lower ring.
        PartDefinition cube_r718 = group18.addOrReplaceChild("cube_r718", CubeListBuilder.create().texOffs(607, 173).addBox(-0.2123F, -0.7547F, -0.4717F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2639F, 0.2446F, 0.2092F, 0.0F, -1.6232F, 0.0F));

        PartDefinition cube_r719 = group18.addOrReplaceChild("cube_r719", CubeListBuilder.create().texOffs(605, 291).addBox(-0.401F, -0.7547F, -0.4717F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(207, 471).addBox(-0.1179F, -1.1321F, 0.0F, 0.9434F, 1.8869F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2639F, 0.2446F, 0.2092F, 0.0F, -1.0254F, 0.0F));

        PartDefinition cube_r720 = group18.addOrReplaceChild("cube_r720", CubeListBuilder.create().texOffs(605, 190).addBox(0.2359F, -0.7547F, 0.1887F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(611, 206).addBox(0.2359F, -1.1321F, 0.6132F, 1.0849F, 1.5095F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, -0.6584F, 0.0F, -0.4363F, 0.0F));

        PartDefinition cube_r721 = group18.addOrReplaceChild("cube_r721", CubeListBuilder.create().texOffs(607, 90).addBox(0.0771F, -0.7547F, -0.7854F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 0.0F, 1.5184F, 3.1416F));

        PartDefinition cube_r722 = group18.addOrReplaceChild("cube_r722", CubeListBuilder.create().texOffs(605, 489).addBox(-1.9488F, -0.7547F, -0.5681F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, -3.1416F, -1.0254F, 0.0F));

        PartDefinition cube_r723 = group18.addOrReplaceChild("cube_r723", CubeListBuilder.create().texOffs(605, 232).addBox(-1.9323F, -0.7547F, -0.3209F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 3.1416F, -0.4363F, 0.0F));

        PartDefinition cube_r724 = group18.addOrReplaceChild("cube_r724", CubeListBuilder.create().texOffs(605, 229).addBox(-0.0018F, -0.7547F, -0.3209F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 3.1416F, 0.4363F, 0.0F));

        PartDefinition cube_r725 = group18.addOrReplaceChild("cube_r725", CubeListBuilder.create().texOffs(607, 75).addBox(-1.8224F, -0.7547F, -0.7854F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 0.0F, -1.5184F, -3.1416F));

    }

    private static void buildLayer17(PartDefinition partdefinition) {
        // group18 must already exist from buildLayer16. group19 is empty with a zero pose, so
        // group20 and group21 sit at group18's pivot and share its half-turn yaw.
        PartDefinition group19 = partdefinition.getChild("group18").addOrReplaceChild("group19", CubeListBuilder.create(), PartPose.ZERO);
        group19.addOrReplaceChild("group20", CubeListBuilder.create(), PartPose.ZERO);
        group19.addOrReplaceChild("group21", CubeListBuilder.create(), PartPose.ZERO);
    }

	// Adds the cube parts under group21 and its child groups group22 and group23.
	private static void buildLayer18(PartDefinition bb_main) {
		// bb_main is the same root PartDefinition that createBodyLayer passes to every layer, and
		// the path here relies on buildLayer17 having created group19 and group21.
		PartDefinition group21 = bb_main.getChild("group18").getChild("group19").getChild("group21");
		PartDefinition cube_r768 = group21.addOrReplaceChild("cube_r768", CubeListBuilder.create().texOffs(351, 925).addBox(-0.3418F, 6.358F, -0.2735F, 0.6837F, 5.6059F, 0.5469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5409F, -8.2914F, 0.3773F, 0.0F, -0.4363F, -0.3054F));
		PartDefinition cube_r769 = group21.addOrReplaceChild("cube_r769", CubeListBuilder.create().texOffs(733, 918).addBox(-0.6837F, 3.1448F, 11.0751F, 2.051F, 5.6059F, 0.5469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4843F, -4.9186F, -11.3132F, 0.0F, 0.0F, -0.3054F));
		PartDefinition cube_r770 = group21.addOrReplaceChild("cube_r770", CubeListBuilder.create().texOffs(347, 925).addBox(0.6837F, 3.1448F, 11.0751F, 0.6837F, 5.6059F, 0.5469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.3644F, -4.235F, -11.3132F, 0.0F, 0.0F, -0.3054F));
		// group22 is offset (0.4003, 1.1859, 0.0) from group21, which moves all of its pieces by
		// that amount together.
		PartDefinition group22 = group21.addOrReplaceChild("group22", CubeListBuilder.create(), PartPose.offset(0.4003F, 1.1859F, 0.0F));
		// cube_r771 to cube_r778 all pivot at (1.0717, 3.1229, 0.01) and differ only in angle, one
		// more ring of paired small boxes around a vertical axis.
		PartDefinition cube_r771 = group22.addOrReplaceChild("cube_r771", CubeListBuilder.create().texOffs(347, 424).addBox(-0.7332F, -0.8343F, -0.1792F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(347, 424).addBox(0.3371F, -0.8235F, -0.1281F, 0.3741F, 1.6456F, 0.2432F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, -3.1416F, -0.3491F, 2.8362F));
		PartDefinition cube_r772 = group22.addOrReplaceChild("cube_r772", CubeListBuilder.create().texOffs(715, 924).addBox(-0.7175F, -0.8267F, -0.2172F, 1.1223F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(347, 424).addBox(0.3275F, -0.8254F, -0.1245F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, -3.1416F, -0.7854F, 2.8362F));
		PartDefinition cube_r773 = group22.addOrReplaceChild("cube_r773", CubeListBuilder.create().texOffs(347, 424).addBox(-0.6986F, -0.8295F, -0.1623F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(347, 424).addBox(0.3216F, -0.8405F, -0.1874F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, -3.1416F, -1.1345F, 2.8362F));
		PartDefinition cube_r774 = group22.addOrReplaceChild("cube_r774", CubeListBuilder.create().texOffs(347, 424).addBox(-0.6827F, -0.8322F, -0.182F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(855, 627).addBox(-0.4021F, -0.8557F, -0.1698F, 1.1223F, 1.6456F, 0.2993F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, 0.0F, -1.5708F, -0.3054F));
		PartDefinition cube_r775 = group22.addOrReplaceChild("cube_r775", CubeListBuilder.create().texOffs(347, 424).addBox(-0.6814F, -0.8227F, -0.1313F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(347, 424).addBox(0.3585F, -0.8473F, -0.1993F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, 0.0F, -1.2217F, -0.3054F));
		PartDefinition cube_r776 = group22.addOrReplaceChild("cube_r776", CubeListBuilder.create().texOffs(347, 424).addBox(-0.6889F, -0.8198F, -0.1371F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(541, 932).addBox(-0.3737F, -0.8502F, -0.1689F, 1.1223F, 1.6456F, 0.2993F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, 0.0F, -0.7854F, -0.3054F));
		PartDefinition cube_r777 = group22.addOrReplaceChild("cube_r777", CubeListBuilder.create().texOffs(347, 424).addBox(-0.7041F, -0.8F, -0.1046F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(347, 424).addBox(0.3754F, -0.8521F, -0.1952F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, 0.0F, -0.4363F, -0.3054F));
		PartDefinition cube_r778 = group22.addOrReplaceChild("cube_r778", CubeListBuilder.create().texOffs(855, 625).addBox(-0.3706F, -0.8409F, -0.1403F, 1.1223F, 1.6456F, 0.2993F, new CubeDeformation(0.0F))
		.texOffs(347, 424).addBox(-0.716F, -0.7934F, -0.1403F, 0.3741F, 1.6456F, 0.2993F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0717F, 3.1229F, 0.01F, 0.0F, 0.0F, -0.3054F));
		// cube_r779 to cube_r794 repeat, under group22, the poses used for group16's pieces, so
		// this part carries the same shape in the group18 subtree.
		PartDefinition cube_r779 = group22.addOrReplaceChild("cube_r779", CubeListBuilder.create().texOffs(401, 932).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4156F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3556F, -6.8777F, -0.2069F, -3.1416F, -0.3491F, 2.8362F));
		PartDefinition cube_r780 = group22.addOrReplaceChild("cube_r780", CubeListBuilder.create().texOffs(847, 695).addBox(-0.2598F, 6.0626F, -0.2078F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4855F, -6.8257F, -0.4407F, -3.1416F, -0.7854F, 2.8362F));
		PartDefinition cube_r781 = group22.addOrReplaceChild("cube_r781", CubeListBuilder.create().texOffs(825, 931).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.7452F, -6.7478F, -0.6225F, -3.1416F, -1.1345F, 2.8362F));
		PartDefinition cube_r782 = group22.addOrReplaceChild("cube_r782", CubeListBuilder.create().texOffs(361, 932).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.005F, -6.6699F, -0.6745F, 0.0F, -1.5708F, -0.3054F));
		PartDefinition cube_r783 = group22.addOrReplaceChild("cube_r783", CubeListBuilder.create().texOffs(849, 931).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2908F, -6.566F, -0.6225F, 0.0F, -1.2217F, -0.3054F));
		PartDefinition cube_r784 = group22.addOrReplaceChild("cube_r784", CubeListBuilder.create().texOffs(843, 931).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5246F, -6.488F, -0.4667F, 0.0F, -0.7854F, -0.3054F));
		PartDefinition cube_r785 = group22.addOrReplaceChild("cube_r785", CubeListBuilder.create().texOffs(405, 932).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.6805F, -6.4101F, -0.2328F, 0.0F, -0.4363F, -0.3054F));
		PartDefinition cube_r786 = group22.addOrReplaceChild("cube_r786", CubeListBuilder.create().texOffs(433, 932).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.3377F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7065F, -6.4361F, 0.2348F, -3.1416F, -0.3491F, 2.8362F));
		PartDefinition cube_r787 = group22.addOrReplaceChild("cube_r787", CubeListBuilder.create().texOffs(511, 931).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5506F, -6.488F, 0.4945F, -3.1416F, -0.7854F, 2.8362F));
		PartDefinition cube_r788 = group22.addOrReplaceChild("cube_r788", CubeListBuilder.create().texOffs(847, 931).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2908F, -6.5919F, 0.6764F, -3.1416F, -1.1345F, 2.8362F));
		PartDefinition cube_r789 = group22.addOrReplaceChild("cube_r789", CubeListBuilder.create().texOffs(847, 585).addBox(-1.2989F, 6.0626F, -0.2078F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.031F, -6.6959F, 0.7543F, 0.0F, -1.5708F, -0.3054F));
		PartDefinition cube_r790 = group22.addOrReplaceChild("cube_r790", CubeListBuilder.create().texOffs(495, 931).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.7452F, -6.7738F, 0.7024F, 0.0F, -1.2217F, -0.3054F));
		PartDefinition cube_r791 = group22.addOrReplaceChild("cube_r791", CubeListBuilder.create().texOffs(441, 924).addBox(-1.2989F, 6.0626F, -0.2078F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5114F, -6.8517F, 0.5465F, 0.0F, -0.7854F, -0.3054F));
		PartDefinition cube_r792 = group22.addOrReplaceChild("cube_r792", CubeListBuilder.create().texOffs(845, 931).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3556F, -6.9037F, 0.2867F, 0.0F, -0.4363F, -0.3054F));
		PartDefinition cube_r793 = group22.addOrReplaceChild("cube_r793", CubeListBuilder.create().texOffs(847, 581).addBox(-0.5196F, 3.6206F, 8.4171F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3126F, -4.3404F, -8.598F, 0.0F, 0.0F, -0.3054F));
		PartDefinition cube_r794 = group22.addOrReplaceChild("cube_r794", CubeListBuilder.create().texOffs(358, 978).addBox(0.5196F, 3.6206F, 8.4171F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7414F, -3.8208F, -8.598F, 0.0F, 0.0F, -0.3054F));
		// group23 copies group17's offset, and cube_r795 to cube_r810 copy group17's pieces,
		// keeping the two branches alike.
		PartDefinition group23 = group21.addOrReplaceChild("group23", CubeListBuilder.create(), PartPose.offset(-0.6862F, -2.0955F, 0.0F));
		PartDefinition cube_r795 = group23.addOrReplaceChild("cube_r795", CubeListBuilder.create().texOffs(855, 699).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9169F, -6.5314F, -0.2907F, -3.1416F, -0.3491F, 2.8362F));
		PartDefinition cube_r796 = group23.addOrReplaceChild("cube_r796", CubeListBuilder.create().texOffs(853, 886).addBox(-0.3651F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0994F, -6.4584F, -0.6193F, -3.1416F, -0.7854F, 2.8362F));
		PartDefinition cube_r797 = group23.addOrReplaceChild("cube_r797", CubeListBuilder.create().texOffs(855, 740).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4645F, -6.3489F, -0.8748F, -3.1416F, -1.1345F, 2.8362F));
		PartDefinition cube_r798 = group23.addOrReplaceChild("cube_r798", CubeListBuilder.create().texOffs(855, 760).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8296F, -6.2394F, -0.9478F, 0.0F, -1.5708F, -0.3054F));
		PartDefinition cube_r799 = group23.addOrReplaceChild("cube_r799", CubeListBuilder.create().texOffs(855, 738).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2311F, -6.0933F, -0.8748F, 0.0F, -1.2217F, -0.3054F));
		PartDefinition cube_r800 = group23.addOrReplaceChild("cube_r800", CubeListBuilder.create().texOffs(855, 734).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5597F, -5.9838F, -0.6558F, 0.0F, -0.7854F, -0.3054F));
		PartDefinition cube_r801 = group23.addOrReplaceChild("cube_r801", CubeListBuilder.create().texOffs(855, 742).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7788F, -5.8743F, -0.3272F, 0.0F, -0.4363F, -0.3054F));
		PartDefinition cube_r802 = group23.addOrReplaceChild("cube_r802", CubeListBuilder.create().texOffs(721, 725).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.4746F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.8153F, -5.9108F, 0.3299F, -3.1416F, -0.3491F, 2.8362F));
		PartDefinition cube_r803 = group23.addOrReplaceChild("cube_r803", CubeListBuilder.create().texOffs(855, 697).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5962F, -5.9838F, 0.695F, -3.1416F, -0.7854F, 2.8362F));
		PartDefinition cube_r804 = group23.addOrReplaceChild("cube_r804", CubeListBuilder.create().texOffs(633, 932).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2311F, -6.1299F, 0.9505F, -3.1416F, -1.1345F, 2.8362F));
		PartDefinition cube_r805 = group23.addOrReplaceChild("cube_r805", CubeListBuilder.create().texOffs(677, 931).addBox(-1.8254F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8661F, -6.2759F, 1.06F, 0.0F, -1.5708F, -0.3054F));
		PartDefinition cube_r806 = group23.addOrReplaceChild("cube_r806", CubeListBuilder.create().texOffs(855, 691).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4645F, -6.3854F, 0.987F, 0.0F, -1.2217F, -0.3054F));
		PartDefinition cube_r807 = group23.addOrReplaceChild("cube_r807", CubeListBuilder.create().texOffs(697, 931).addBox(-1.8254F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.1359F, -6.4949F, 0.768F, 0.0F, -0.7854F, -0.3054F));
		PartDefinition cube_r808 = group23.addOrReplaceChild("cube_r808", CubeListBuilder.create().texOffs(623, 932).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9169F, -6.5679F, 0.4029F, 0.0F, -0.4363F, -0.3054F));
		PartDefinition cube_r809 = group23.addOrReplaceChild("cube_r809", CubeListBuilder.create().texOffs(835, 931).addBox(-0.7301F, 2.7745F, 11.8282F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8565F, -2.9658F, -12.0825F, 0.0F, 0.0F, -0.3054F));
		PartDefinition cube_r810 = group23.addOrReplaceChild("cube_r810", CubeListBuilder.create().texOffs(855, 762).addBox(0.7301F, 2.7745F, 11.8282F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.8644F, -2.2356F, -12.0825F, 0.0F, 0.0F, -0.3054F));
	}

    private static void buildLayer19(PartDefinition root) {
        // Each wheel has one base box plus nine cube pieces. A piece's large box x is cancelled by
        // its pivot x: cube_r811's box starts at 62.5251 and its pivot x is -64.8335, so the box
        // lies from -2.3084 to 2.9181 about the wheel's own pivot. That keeps every piece turning
        // with xRot about (19.8147, 14.8256, -42.6066).
        PartDefinition wheel2 = root.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(438, 158).addBox(-2.9551F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.8147F, 14.8256F, -42.6066F, 0.0F, 0.0F, -0.0436F));
        // The pieces are set at x angles of 0, ±0.7854 and 1.5708 radians, so together they close
        // a ring about the x axis that the added wheel spin turns as one body.
        wheel2.addOrReplaceChild("cube_r811", CubeListBuilder.create().texOffs(238, 379).addBox(62.5251F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r812", CubeListBuilder.create().texOffs(38, 374).addBox(61.3491F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r813", CubeListBuilder.create().texOffs(436, 145).addBox(59.8923F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r814", CubeListBuilder.create().texOffs(434, 353).addBox(59.8923F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        // These three pieces add a 3.1416 z rotation, which negates local x and y. The box x range
        // -67.43 to -61.2969 becomes 61.2969 to 67.43, and the pivot -63.8404 brings it back to
        // -2.5435 to 3.5896 around the wheel.
        wheel2.addOrReplaceChild("cube_r815", CubeListBuilder.create().texOffs(468, 304).addBox(-67.43F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8404F, 4.4277F, -0.0183F, 0.7854F, 0.0F, 3.1416F));
        wheel2.addOrReplaceChild("cube_r816", CubeListBuilder.create().texOffs(440, 17).addBox(-67.4667F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8404F, 4.4277F, -0.0183F, 0.0F, 0.0F, 3.1416F));
        wheel2.addOrReplaceChild("cube_r817", CubeListBuilder.create().texOffs(398, 467).addBox(-67.43F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8404F, 4.4277F, -0.0183F, -0.7854F, 0.0F, 3.1416F));
        // cube_r818 and cube_r819 use opposite 0.7854 x tilts, at pivots y -9.9214 and -4.304.
        wheel2.addOrReplaceChild("cube_r818", CubeListBuilder.create().texOffs(464, 285).addBox(59.7289F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r819", CubeListBuilder.create().texOffs(464, 250).addBox(59.7289F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        // wheel3 reuses wheel2's boxes and child poses with its own texture offsets, at x 19.7147,
        // 0.1 inward, and at z 35.3934. setupAnim gives it spin but no steering.
        PartDefinition wheel3 = root.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(166, 439).addBox(-2.9551F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.7147F, 14.8256F, 35.3934F, 0.0F, 0.0F, -0.0436F));
        wheel3.addOrReplaceChild("cube_r820", CubeListBuilder.create().texOffs(442, 115).addBox(62.5251F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r821", CubeListBuilder.create().texOffs(72, 374).addBox(61.3491F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r822", CubeListBuilder.create().texOffs(436, 189).addBox(59.8923F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r823", CubeListBuilder.create().texOffs(436, 58).addBox(59.8923F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r824", CubeListBuilder.create().texOffs(468, 115).addBox(-67.43F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8405F, 4.4277F, -0.0183F, 0.7854F, 0.0F, 3.1416F));
        wheel3.addOrReplaceChild("cube_r825", CubeListBuilder.create().texOffs(130, 440).addBox(-67.4667F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8405F, 4.4277F, -0.0183F, 0.0F, 0.0F, 3.1416F));
        wheel3.addOrReplaceChild("cube_r826", CubeListBuilder.create().texOffs(338, 466).addBox(-67.43F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8405F, 4.4277F, -0.0183F, -0.7854F, 0.0F, 3.1416F));
        wheel3.addOrReplaceChild("cube_r827", CubeListBuilder.create().texOffs(424, 465).addBox(59.7289F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r828", CubeListBuilder.create().texOffs(458, 329).addBox(59.7289F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        // wheel6 is the x mirror of wheel3: pivot x -18.4147, z tilt +0.0436 instead of -0.0436,
        // and a base box from -3.578 to 2.9551 that reflects wheel3's -2.9551 to 3.578.
        PartDefinition wheel6 = root.addOrReplaceChild("wheel6", CubeListBuilder.create().texOffs(96, 439).addBox(-3.578F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.4147F, 14.8256F, 35.3934F, 0.0F, 0.0F, 0.0436F));
        // Child pivots and box x values have their signs swapped relative to wheel3; for example,
        // a box at -67.7516 with pivot 64.8335 lies from -2.9181 to 2.3084, the reflection of
        // wheel3's range.
        wheel6.addOrReplaceChild("cube_r829", CubeListBuilder.create().texOffs(442, 39).addBox(-67.7516F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r830", CubeListBuilder.create().texOffs(130, 372).addBox(-65.269F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r831", CubeListBuilder.create().texOffs(436, 132).addBox(-66.4254F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r832", CubeListBuilder.create().texOffs(282, 434).addBox(-66.4254F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        // The half turn here is -3.1416 rather than 3.1416; about a single axis both give the same
        // orientation, so the mirrored pieces land as intended.
        wheel6.addOrReplaceChild("cube_r833", CubeListBuilder.create().texOffs(468, 48).addBox(61.2969F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.7854F, 0.0F, -3.1416F));
        wheel6.addOrReplaceChild("cube_r834", CubeListBuilder.create().texOffs(234, 439).addBox(61.1335F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.0F, 0.0F, -3.1416F));
        wheel6.addOrReplaceChild("cube_r835", CubeListBuilder.create().texOffs(224, 466).addBox(61.2969F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, -0.7854F, 0.0F, -3.1416F));
        wheel6.addOrReplaceChild("cube_r836", CubeListBuilder.create().texOffs(464, 276).addBox(-66.3621F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r837", CubeListBuilder.create().texOffs(462, 338).addBox(-66.3621F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        // wheel5 mirrors wheel2 at x -18.4147 and shares its z -42.6066, which makes it the second
        // steered wheel in setupAnim.
        PartDefinition wheel5 = root.addOrReplaceChild("wheel5", CubeListBuilder.create().texOffs(200, 436).addBox(-3.578F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.4147F, 14.8256F, -42.6066F, 0.0F, 0.0F, 0.0436F));
        wheel5.addOrReplaceChild("cube_r838", CubeListBuilder.create().texOffs(0, 442).addBox(-67.7516F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r839", CubeListBuilder.create().texOffs(370, 37).addBox(-65.269F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r840", CubeListBuilder.create().texOffs(436, 71).addBox(-66.4254F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r841", CubeListBuilder.create().texOffs(428, 340).addBox(-66.4254F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r842", CubeListBuilder.create().texOffs(468, 39).addBox(61.2969F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.7854F, 0.0F, -3.1416F));
        wheel5.addOrReplaceChild("cube_r843", CubeListBuilder.create().texOffs(64, 298).addBox(61.1335F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.0F, 0.0F, -3.1416F));
        wheel5.addOrReplaceChild("cube_r844", CubeListBuilder.create().texOffs(400, 213).addBox(61.2969F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, -0.7854F, 0.0F, -3.1416F));
        wheel5.addOrReplaceChild("cube_r845", CubeListBuilder.create().texOffs(198, 462).addBox(-66.3621F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r846", CubeListBuilder.create().texOffs(460, 227).addBox(-66.3621F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        // group4 is empty and uses group's y and z offsets with x negated, so the subtree below
        // starts from the x-reflected body origin.
        PartDefinition group4 = root.addOrReplaceChild("group4", CubeListBuilder.create(), PartPose.offset(0.1785F, 11.6691F, 5.8883F));

        // group30 negates group8's x offset (-14.2596 against 14.2596) while keeping y and z.
        PartDefinition group30 = group4.addOrReplaceChild("group30", CubeListBuilder.create(), PartPose.offset(-14.2596F, -16.2258F, 52.9609F));

        // mirror() flips the texture of the box that follows it, and mirror(false) switches the
        // flag off again so that any box added later on this builder is not mirrored.
        group30.addOrReplaceChild("cube_r847", CubeListBuilder.create().texOffs(36, 158).mirror().addBox(-1.0F, -2.5F, -4.0F, 2.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-4.7271F, 19.1005F, 2.9974F, 0.0F, -2.5307F, 0.0F));
    }

    /**
     * HierarchicalModel calls this to render the model and to find parts by name for keyframe
     * animations.
     */
    public ModelPart root() {
        return root;
    }

    /**
     * Runs before each render with ageInTicks carrying the frame's fractional tick. Every change
     * after the reset is an addition to the built or animated angle, so the pose depends only on
     * the entity's current values and not on earlier frames.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // resetPose restores each part to its PartPose from the layer. Without it, the additions
        // below would build on last frame's angles, so the wheels would wind up without limit and
        // doors would keep rotating.
        root.getAllParts().forEach(ModelPart::resetPose);

        // States 1, 2 and 3 pick an animation. tick counts whole ticks within the state, and
        // partialTick supplies the fraction, so (tick + partialTick) * 50 gives milliseconds at 50
        // ms per game tick.
        int state = entity.getDeployState();
        int tick = entity.getAnimationTick();
        // Fractional part of ageInTicks, for example 123.75 gives 0.75. It serves as the
        // interpolation factor for the wheel and door values below and lies in [0, 1) for
        // non-negative ages.
        float partialTick = ageInTicks - (int) ageInTicks;
        // Starting time for the reversed DEPLOY playback in state 3. 6000 ms equals 120 ticks at
        // 50 ms each, so retraction runs from 6000 down to 0 over 120 ticks of the state.
        float DEPLOY_LEN_MS = 6000f;

        if (state == 1) {
            // Развёртывание: анимация DEPLOY в прямом времени.
            float ms = (tick + partialTick) * 50f;
            // Example: tick 20 and partialTick 0.25 give (20.25) * 50 = 1012.5 ms, and the cast to
            // long truncates this to 1012. The scale of 1.0F applies keyframe values at full size.
            KeyframeAnimations.animate(this, TitusAnimations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
        } else if (state == 2) {
            // Развёрнуто: анимация DEPLOYED по возрасту сущности.
            float ms = ageInTicks * 50f;
            // Uses ageInTicks instead of the state tick, so DEPLOYED's time keeps running from the
            // entity's age; for example, an age of 100.5 gives 5025 ms.
            KeyframeAnimations.animate(this, TitusAnimations.DEPLOYED, (long) ms, 1.0F, ANIM_CACHE);
        } else if (state == 3) {
            // Свёртывание: анимация DEPLOY в обратном времени, не ниже нуля.
            float ms = DEPLOY_LEN_MS - (tick + partialTick) * 50f;
            // Example: tick 130 with partialTick 0 gives 6000 - 6500 = -500, clamped to 0, so the
            // pose holds at DEPLOY's first frame once the reversal passes its start.
            if (ms < 0) ms = 0;
            // Example: tick 40 with partialTick 0.5 gives 6000 - 2025 = 3975 ms, so DEPLOY is
            // shown at that point while running backward.
            KeyframeAnimations.animate(this, TitusAnimations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
        }
        // В прочих состояниях анимация не применяется — части остаются в сброшенной позе.

        // === Колёса: вращение от entity.wheelRotation + поворот руля =========================
        float wheelXRot = -(entity.prevWheelRotation + (entity.wheelRotation - entity.prevWheelRotation) * partialTick);

        // Все колёса вращаются от wheelRotation
        wheel2.xRot += wheelXRot;
        // wheelXRot is the negated wheelRotation interpolated between the previous and current
        // tick. With previous 1.0, current 1.4 and partialTick 0.25 it is -1.1, and that value is
        // added to each wheel's xRot, so any spin set by the keyframes is kept rather than
        // replaced.
        wheel3.xRot += wheelXRot;
        wheel5.xRot += wheelXRot;
        wheel6.xRot += wheelXRot;

        // Управляемые колёса — дополнительно поворот руля
        float steer = AnimationHelper.steerRadians(entity, partialTick);
        // The value from AnimationHelper.steerRadians is added straight to yRot, which ModelPart
        // treats as radians. ModelPart composes angles as Z·Y·X, so the x spin acts on the
        // geometry first and the steering yaw then turns the spinning wheel as a whole.
        wheel2.yRot += steer;
        wheel5.yRot += steer;

        // === IMAX: поворачивается вслед за камерой зрителя ================================================
        Minecraft mc = Minecraft.getInstance();
        // The checks short-circuit in order: on a client level, with a local player present, and
        // only if isImaxViewer accepts that player. When any check fails, imax keeps its reset or
        // animated yaw.
        if (entity.level().isClientSide() && mc.player != null && entity.isImaxViewer(mc.player)) {
            // The main camera's yaw is in degrees, like entity.getYRot(), so the difference below
            // is computed in degrees and converted once.
            float camYaw = mc.gameRenderer.getMainCamera().getYRot();
            // Example: camera yaw 90 and entity yaw 30 give 90 - 30 + 180 = 240 degrees, about
            // 4.1888 radians, added to imax's built -0.0436. No wrapping is needed because the
            // angle is periodic.
            imax.yRot += (float) Math.toRadians(camYaw - entity.getYRot() + 180.0);
        }

        // === Двери — интерполированный прогресс открытия ===========================================
        float doorProg0 = entity.prevDoorProgress[0] + (entity.doorProgress[0] - entity.prevDoorProgress[0]) * partialTick;
        // Each door value is interpolated between the previous and current tick; for example, 0.2
        // and 0.6 at partialTick 0.5 give 0.4. Both arrays must have at least four entries, since
        // indexes 0 to 3 are read.
        float doorProg1 = entity.prevDoorProgress[1] + (entity.doorProgress[1] - entity.prevDoorProgress[1]) * partialTick;
        float doorProg2 = entity.prevDoorProgress[2] + (entity.doorProgress[2] - entity.prevDoorProgress[2]) * partialTick;
        float doorProg3 = entity.prevDoorProgress[3] + (entity.doorProgress[3] - entity.prevDoorProgress[3]) * partialTick;
        // Progress 1.0 adds 150 degrees, about 2.618 radians, to door's zRot; the 0.4 example
        // gives 60 degrees, about 1.0472 radians.
        door.zRot += (float) Math.toRadians(150.0 * doorProg0);
        // door and door3 swing about z by +150 and -150 degrees per unit progress, while door2 and
        // door4 turn about y by -45 and +45. Each pair uses opposite signs.
        door2.yRot += (float) Math.toRadians(-45.0 * doorProg1);
        door3.zRot += (float) Math.toRadians(-150.0 * doorProg2);
        door4.yRot += (float) Math.toRadians(45.0 * doorProg3);
    }

    /**
     * Отдельный проход рендеринга только для фар, в пространстве части {@code group}.
     */
    public void renderLightOnly(PoseStack poseStack, VertexConsumer vertexConsumer,
                                int packedLight, int packedOverlay, int color) {
        // Из переданного цвета используется только альфа; цвет фар задан здесь.
        float a = FastColor.ARGB32.alpha(color) / 255f;
        float r = FastColor.ARGB32.red(color) / 255f;
        float g = FastColor.ARGB32.green(color) / 255f;
        float b = FastColor.ARGB32.blue(color) / 255f;

        // The push and pop around these draws leave the caller's stack exactly as it was passed
        // in.
        poseStack.pushPose();
        // Applies group's current offsets and angles, whatever setupAnim last left there. The
        // lights are direct children of group, so this is the only parent transform they need
        // here; if setupAnim has not run for this frame, they are drawn at a stale pose.
        this.group.translateAndRotate(poseStack);

        // colorFromFloat takes alpha, red, green, blue. Example: a color with alpha 128 gives a ≈
        // 0.502, so light_l is drawn with (0.502, 1.0, 1.0, 0.95), a tint that keeps the texture
        // nearly white.
        this.light_l.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 1.0f, 0.95f));
        this.light_r.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 1.0f, 0.95f));
        // The tint (1.0, 0.1, 0.1) keeps the texture's red channel and scales green and blue down
        // to a tenth.
        this.light_l2.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 0.1f, 0.1f));
        this.light_r2.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 0.1f, 0.1f));

        // Pops the state pushed before group's transform, undoing that translation and rotation.
        poseStack.popPose();
    }

    /**
     * Переводит {@code poseStack} в пространство части радара (group → group8 → group34 → radar).
     */
    public void applyRadarTransform(PoseStack poseStack) {
        // No push or pop happens here, so the caller must push before calling and pop after its
        // own drawing, or the stack stays in radar space. Parents are applied first, as rendering
        // does, because each translateAndRotate works in its parent's frame.
        this.group.translateAndRotate(poseStack);
        this.group8.translateAndRotate(poseStack);
        this.group34.translateAndRotate(poseStack);
        // radar was built with a zero pose, so after resetPose this step changes the stack only by
        // whatever the current keyframe animation set on radar.
        this.radar.translateAndRotate(poseStack);
    }
}
