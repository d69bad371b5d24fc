/*
 * Builds and animates a block model for DOM3Entity. createBodyLayer fills an empty part tree
 * through eight buildLayer steps, textured against a 512 by 512 sheet; the steps must run in order
 * because each later one looks up parts an earlier one added. The constructor then fetches named
 * parts from the baked tree. Each frame, setupAnim resets every part, plays one of three keyframe
 * animations chosen by the entity's deploy state, and adds interpolated wheel spin, steering yaw
 * on two wheels and a turn on asfd. applySteeringRim reruns that pose and moves a pose stack into
 * asfd's frame, and renderLightOnly draws the light part on its own.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOM3Entity;

import org.joml.Vector3f;

/**
 * Generic in T so a renderer for DOM3Entity or a subtype can use it. HierarchicalModel renders the
 * whole tree from root() and resolves the part names KeyframeAnimations animates, and
 * SteeringRimModel contributes applySteeringRim.
 */
public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {
    /**
     * Key naming this model's layer, lansario:dom3 with layer name main. A ModelPart baked under
     * this key from createBodyLayer's definition is what the constructor expects, because the
     * constructor looks up the part names that definition creates.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "dom3"), "main");
    /**
     * Scratch vector passed to every KeyframeAnimations.animate call, which writes each
     * interpolated keyframe value into it before applying it to a part. Being static, one vector
     * serves every instance, so no vector is allocated per frame, but two setupAnim calls must not
     * run at the same moment.
     */
    private static final Vector3f ANIM_CACHE = new Vector3f();
    /**
     * The baked top part passed in. root() hands it to HierarchicalModel for rendering, and
     * applySteeringRim applies its transform first.
     */
    private final ModelPart root;
    /**
     * Parent of the body panels, group6, group10, the seats, asfd and light. Its transform is
     * applied in both applySteeringRim and renderLightOnly, so a keyframed change to group moves
     * everything hung beneath it.
     */
    private final ModelPart group;
    private final ModelPart group3;
    private final ModelPart group6;
    private final ModelPart group7;
    private final ModelPart group10;
    private final ModelPart group11;
    private final ModelPart bone;
    private final ModelPart group12;
    private final ModelPart bone2;
    private final ModelPart group13;
    private final ModelPart front_seat1;
    private final ModelPart front_seat3;
    private final ModelPart front_seat2;
    private final ModelPart front_seat4;
    /**
     * Takes the extra xRot from AnimationHelper.steeringWheelRadians in setupAnim, and is the last
     * transform applied in applySteeringRim.
     */
    private final ModelPart asfd;
    /**
     * Drawn alone by renderLightOnly. As a child of group it is also drawn whenever the full tree
     * renders from root.
     */
    private final ModelPart light;
    /**
     * The four wheels hang directly off root, not group, so keyframe motion on group never moves
     * them. Only wheel2 and wheel3 take steering yaw.
     */
    private final ModelPart wheel2;
    private final ModelPart wheel4;
    private final ModelPart wheel3;
    private final ModelPart wheel6;

    /**
     * Looks up each part by the exact name createBodyLayer gave it, walking the same parent chain.
     * ModelPart.getChild searches only direct children and throws when a name is absent, so
     * renaming a part in a buildLayer method needs the matching string changed here, or
     * construction fails.
     */
    public DOM3Model(ModelPart root) {
        this.root = root;
        this.group = root.getChild("group");
        this.group3 = group.getChild("group3");
        this.group6 = group.getChild("group6");
        // group7 was added under group6 in buildLayer5, so it is fetched from group6 rather than
        // from group.
        this.group7 = group6.getChild("group7");
        this.group10 = group.getChild("group10");
        this.group11 = group10.getChild("group11");
        // bone sits two levels below group10, under group11, matching the nesting built in
        // buildLayer5.
        this.bone = group11.getChild("bone");
        this.group12 = group11.getChild("group12");
        this.bone2 = group10.getChild("bone2");
        this.group13 = group10.getChild("group13");
        // This name contains a space, unlike the other three seat names, and must match the string
        // in buildLayer6 character for character.
        this.front_seat1 = group.getChild("front seat1");
        this.front_seat3 = group.getChild("front_seat3");
        this.front_seat2 = group.getChild("front_seat2");
        this.front_seat4 = group.getChild("front_seat4");
        this.asfd = group.getChild("asfd");
        this.light = group.getChild("light");
        // The wheels were added to the mesh root itself in buildLayer6 and buildLayer7, so they
        // are looked up on root.
        this.wheel2 = root.getChild("wheel2");
        this.wheel4 = root.getChild("wheel4");
        this.wheel3 = root.getChild("wheel3");
        this.wheel6 = root.getChild("wheel6");
    }

    /**
     * Builds the definition that is baked into the ModelPart handed to the constructor. The
     * buildLayer methods return nothing; they add parts to the mesh root in place, and the only
     * output is that mutated tree wrapped by LayerDefinition.create.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Keep this order. buildLayer2 fetches group from buildLayer0; buildLayer3 to buildLayer5
        // fetch group6 from buildLayer2; buildLayer6 fetches bone, group11 and group10 from
        // buildLayer5; buildLayer7 fetches wheel2 from buildLayer6. A call moved ahead of the step
        // that adds its parent finds no parent to attach to, and building fails.
        buildLayer0(partdefinition);
        buildLayer1(partdefinition);
        buildLayer2(partdefinition);
        buildLayer3(partdefinition);
        buildLayer4(partdefinition);
        buildLayer5(partdefinition);
        buildLayer6(partdefinition);
        buildLayer7(partdefinition);

        // Texture width and height. Each texOffs pixel offset is divided by these to give UVs, so
        // texOffs(256, 128) starts at u 0.5, v 0.25. The image used with this layer must be laid
        // out at this size or a proportional one.
        return LayerDefinition.create(meshdefinition, 512, 512);
    }

    // buildLayer0 and buildLayer1 are missing art: blank placeholders that add the parts the
    // constructor and the later layers look up (empty cube lists, zero pose).
    private static void buildLayer0(PartDefinition partdefinition) {
        // PartPose.ZERO leaves group's pivot at the mesh origin with no rotation, so the offsets
        // of group's children are measured from the model origin until a keyframe moves group.
        partdefinition.addOrReplaceChild("group", CubeListBuilder.create(), PartPose.ZERO);
    }

    private static void buildLayer1(PartDefinition partdefinition) {
        // The later layers and the constructor need nothing more from this layer.
    }

	/**
	 * Hangs rotated body panels directly on group, then adds group3 and group6. Offsets are
	 * relative to the parent's pivot, rotations are in radians about the part's own pivot, and
	 * translateAndRotate divides offsets by 16, so 16 units here is one block.
	 */
	private static void buildLayer2(PartDefinition partdefinition) {
				// group is the empty part from buildLayer0. Fetching it by name is how every later
				// step reaches the tree.
				PartDefinition group = partdefinition.getChild("group");
				// A cube_rN part exists to carry a rotation: its boxes are placed in the part's
				// local frame and turned with it, so box corners are local, not group,
				// coordinates. cube_r204 in buildLayer4 repeats this box with the x offset and the
				// y and z rotations negated (13.7879 against -13.7879, -0.5068 against 0.5068),
				// but it hangs under group6 and so sits 2.45 further toward -x.
				PartDefinition cube_r90 = group.addOrReplaceChild("cube_r90", CubeListBuilder.create()
                		
                		.texOffs(116, 255)
                		.addBox(-1.0F, -4.8F, -2.3375F, 2.075F, 8.1F, 15.175F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(13.7879F, -11.0596F, 40.9627F, 0.079F, -0.5068F, -0.1769F));

                // Six boxes share the local corner x -1.5051, y -2.032 and differ only in height
                // and depth (z starts from -8.8037 to -11.4037), so together they form one stepped
                // shape under a single pose.
                PartDefinition cube_r91 = group.addOrReplaceChild("cube_r91", CubeListBuilder.create()
                		
                		.texOffs(302, 43)
                		.addBox(-1.5051F, -2.032F, -8.8037F, 2.075F, 2.4F, 14.625F, new CubeDeformation(0.0F))
                		.texOffs(218, 269)
                		.addBox(-1.5051F, -2.032F, -10.0037F, 2.075F, 3.9F, 15.825F, new CubeDeformation(0.0F))
                		.texOffs(130, 83)
                		.addBox(-1.5051F, -2.032F, 5.7963F, 2.075F, 6.8F, 0.625F, new CubeDeformation(0.0F))
                		.texOffs(118, 232)
                		.addBox(-1.5051F, -2.032F, -10.5037F, 2.075F, 6.8F, 16.325F, new CubeDeformation(0.0F))
                		.texOffs(180, 280)
                		.addBox(-1.5051F, -2.032F, -11.4037F, 2.075F, 6.3F, 14.825F, new CubeDeformation(0.0F))
                		.texOffs(248, 78)
                		.addBox(-1.5051F, -2.032F, -10.8037F, 2.075F, 5.6F, 16.625F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(15.6731F, -20.9345F, 28.5046F, 2.3807F, -0.1908F, -0.1723F));

                // xRot 2.3827 is about 136.5 degrees (2.3827 × 180 / 3.1416). cube_r207 in
                // buildLayer4 uses the same box with the x offset and the y and z rotations
                // negated.
                PartDefinition cube_r92 = group.addOrReplaceChild("cube_r92", CubeListBuilder.create()
                		
                		.texOffs(220, 403)
                		.addBox(-1.075F, -3.4F, -1.75F, 2.15F, 6.8F, 3.5F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(14.2446F, -27.0129F, 23.7867F, 2.3827F, 0.1799F, -0.519F));

                PartDefinition cube_r93 = group.addOrReplaceChild("cube_r93", CubeListBuilder.create()
                		
                		.texOffs(214, 280)
                		.addBox(-1.0375F, -3.4F, -0.0125F, 2.125F, 6.8F, 0.25F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(14.9788F, -26.0949F, 24.9981F, 2.3979F, 0.0009F, -0.3518F));

                // Same pivot and same y and z rotations as cube_r91. The xRot differs by 2.3807 -
                // (-0.7609) = 3.1416, half a turn, so these four boxes face the opposite way about
                // the shared pivot.
                PartDefinition cube_r94 = group.addOrReplaceChild("cube_r94", CubeListBuilder.create()
                		
                		.texOffs(280, 353)
                		.addBox(-1.5051F, 1.9411F, -2.4859F, 2.075F, 5.4F, 9.725F, new CubeDeformation(0.0F))
                		.texOffs(156, 389)
                		.addBox(-1.5051F, 1.9411F, -0.6859F, 2.075F, 6.6F, 5.525F, new CubeDeformation(0.0F))
                		.texOffs(308, 340)
                		.addBox(-1.5051F, 1.9411F, -4.3859F, 2.075F, 3.7F, 11.625F, new CubeDeformation(0.0F))
                		.texOffs(330, 293)
                		.addBox(-1.5051F, 1.9411F, -5.9859F, 2.075F, 2.2F, 13.225F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(15.6731F, -20.9345F, 28.5046F, -0.7609F, -0.1908F, -0.1723F));

                // cube_r210 in buildLayer4 has the same 2.075 by 7.7 by 17.025 box, with the x
                // offset negated and yRot and zRot sign-flipped.
                PartDefinition cube_r95 = group.addOrReplaceChild("cube_r95", CubeListBuilder.create()
                		
                		.texOffs(210, 78)
                		.addBox(-0.975F, -4.4F, -8.4625F, 2.075F, 7.7F, 17.025F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(16.3879F, -11.0596F, 30.9627F, 0.0769F, -0.1908F, -0.1723F));

                // Rotations 0.1091, -0.1745 and -0.3491 rad are about 6.25, -10 and -20 degrees.
                // cube_r211 repeats the part with the x offset and the y and z angles negated.
                PartDefinition cube_r96 = group.addOrReplaceChild("cube_r96", CubeListBuilder.create()
                		
                		.texOffs(242, 168)
                		.addBox(-1.0F, -5.65F, -7.375F, 2.0F, 6.6F, 16.925F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(18.862F, -3.3022F, 30.75F, 0.1091F, -0.1745F, -0.3491F));

                // Four equal-depth boxes start at local x 0.4118, 3.7868, 6.0368 and 8.6618,
                // forming a row. cube_r215 builds the reflected row (starts -11.5118 to -3.9368)
                // at pivot x +1.0913 with yRot and zRot negated.
                PartDefinition cube_r97 = group.addOrReplaceChild("cube_r97", CubeListBuilder.create()
                		
                		.texOffs(206, 391)
                		.addBox(8.6618F, -1.2067F, -3.3671F, 2.85F, 1.6F, 6.325F, new CubeDeformation(0.0F))
                		.texOffs(388, 116)
                		.addBox(6.0368F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F))
                		.texOffs(386, 243)
                		.addBox(3.7868F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F))
                		.texOffs(386, 235)
                		.addBox(0.4118F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.0913F, -33.8125F, 25.2775F, -0.3698F, -0.0032F, 0.167F));

                // cube_r243 in buildLayer5 reuses texOffs(296, 293) with .mirror(), at x offset
                // +0.6385 and negated yRot.
                PartDefinition cube_r98 = group.addOrReplaceChild("cube_r98", CubeListBuilder.create()
                		
                		.texOffs(296, 293)
                		.addBox(-1.0F, -3.5F, -7.8875F, 2.0F, 0.75F, 15.425F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.6385F, -19.3868F, 45.4046F, -0.5479F, 0.0168F, 0.0F));

                // cube_r99 to cube_r101 turn only about x (y and z rotations are zero), so each
                // stays in its own vertical plane. cube_r218 to cube_r220 in buildLayer4 repeat
                // them at the negated x offsets.
                PartDefinition cube_r99 = group.addOrReplaceChild("cube_r99", CubeListBuilder.create()
                		
                		.texOffs(404, 196)
                		.addBox(-0.725F, -0.3592F, -0.3755F, 1.45F, 1.8F, 5.45F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.7982F, -5.0559F, 59.0145F, -1.3221F, 0.0F, 0.0F));

                PartDefinition cube_r100 = group.addOrReplaceChild("cube_r100", CubeListBuilder.create()
                		
                		.texOffs(384, 203)
                		.addBox(-0.725F, -0.8F, -3.775F, 1.45F, 1.8F, 7.725F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.7982F, -8.4857F, 56.6265F, -1.0516F, 0.0F, 0.0F));

                PartDefinition cube_r101 = group.addOrReplaceChild("cube_r101", CubeListBuilder.create()
                		
                		.texOffs(280, 389)
                		.addBox(-1.0F, -0.85F, -3.8125F, 1.45F, 1.8F, 7.55F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.5232F, -15.047F, 53.8225F, -1.2828F, 0.0F, 0.0F));

                // cube_r221 mirrors this part; its box x start -0.6125 is this box reflected
                // across its pivot, -(-1.1625 + 1.775).
                PartDefinition cube_r102 = group.addOrReplaceChild("cube_r102", CubeListBuilder.create()
                		
                		.texOffs(410, 84)
                		.addBox(-1.1625F, -1.0625F, -1.2375F, 1.775F, 2.125F, 3.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.9363F, -20.3985F, -43.6247F, 0.327F, 0.0F, 0.0043F));

                PartDefinition cube_r103 = group.addOrReplaceChild("cube_r103", CubeListBuilder.create()
                		
                		.texOffs(388, 49)
                		.addBox(-0.6028F, -0.1366F, -1.9616F, 1.225F, 2.125F, 2.8F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.1615F, -21.5384F, -43.1251F, 0.333F, -0.1881F, -0.0553F));

                PartDefinition cube_r104 = group.addOrReplaceChild("cube_r104", CubeListBuilder.create()
                		
                		.texOffs(244, 403)
                		.addBox(-0.8375F, -0.9625F, -4.3375F, 1.225F, 2.125F, 5.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.3038F, -22.1913F, -38.6738F, 0.3277F, -0.0684F, -0.0139F));

                // cube_r105 and cube_r107 share one pivot and nearly the same xRot (0.2012 against
                // 0.2007); cube_r105 alone adds small y and z turns.
                PartDefinition cube_r105 = group.addOrReplaceChild("cube_r105", CubeListBuilder.create()
                		
                		.texOffs(362, 225)
                		.addBox(-0.8875F, -3.16F, -15.7225F, 1.05F, 2.15F, 10.675F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.2038F, -23.5375F, -21.785F, 0.2012F, -0.0684F, -0.0139F));

                PartDefinition cube_r106 = group.addOrReplaceChild("cube_r106", CubeListBuilder.create()
                		
                		.texOffs(110, 369)
                		.addBox(-0.7125F, -0.65F, -2.2375F, 1.425F, 2.15F, 5.625F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.3788F, -21.7906F, -40.829F, 0.3272F, 0.0F, 0.0F));

                PartDefinition cube_r107 = group.addOrReplaceChild("cube_r107", CubeListBuilder.create()
                		
                		.texOffs(358, 106)
                		.addBox(-0.8875F, -3.16F, -15.7475F, 1.425F, 2.15F, 10.7F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.2038F, -23.5375F, -21.785F, 0.2007F, 0.0F, 0.0F));

                // Pivot y -23.5125 is 0.025 below cube_r107's -23.5375, at the same x and z, so
                // the two parts turn about points that almost coincide.
                PartDefinition cube_r108 = group.addOrReplaceChild("cube_r108", CubeListBuilder.create()
                		
                		.texOffs(136, 168)
                		.addBox(-0.8875F, -2.21F, -23.3725F, 3.5F, 2.55F, 24.55F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.2038F, -23.5125F, -21.785F, 0.2007F, 0.0F, 0.0F));

                // Shares cube_r97's pivot (-1.0913, -33.8125, 25.2775), with xRot -0.3646 close to
                // cube_r97's -0.3698, so both parts turn about the same point.
                PartDefinition cube_r109 = group.addOrReplaceChild("cube_r109", CubeListBuilder.create()
                		
                		.texOffs(316, 392)
                		.addBox(-0.8851F, -1.1077F, -3.4988F, 2.0F, 2.05F, 6.5F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.0913F, -33.8125F, 25.2775F, -0.3646F, 0.0168F, 0.0F));
            
                // cube_r230 in buildLayer5 has the same box at x offset +10.5082 with yRot and
                // zRot negated.
                PartDefinition cube_r110 = group.addOrReplaceChild("cube_r110", CubeListBuilder.create()
                		
                		.texOffs(322, 90)
                		.addBox(-1.0F, -3.5F, -6.7625F, 2.0F, 1.925F, 13.525F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(10.5082F, -25.7927F, 31.8293F, -0.5438F, -0.0355F, 0.1826F));            

                // An empty part that only supplies a shared pivot (1.022, -25.4505, 41.1223) for
                // its five children cube_r111 to cube_r115. Their offsets are measured from it, so
                // cube_r113 and cube_r114, with zero offsets, turn about that pivot itself, and
                // moving group3 moves all five together.
                PartDefinition group3 = group.addOrReplaceChild("group3", CubeListBuilder.create(), PartPose.offset(1.022F, -25.4505F, 41.1223F));
                PartDefinition cube_r111 = group3.addOrReplaceChild("cube_r111", CubeListBuilder.create()
                		
                		.texOffs(38, 220)
                		.addBox(-3.025F, -0.2F, -1.9625F, 6.05F, 0.4F, 3.425F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(2.4832F, 6.1192F, 9.6814F, -0.5706F, 0.3223F, -0.0262F));

                PartDefinition cube_r112 = group3.addOrReplaceChild("cube_r112", CubeListBuilder.create()
                		
                		.texOffs(332, 240)
                		.addBox(-0.2625F, -0.05F, -6.925F, 0.7F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(8.2717F, 3.8986F, 4.1566F, -0.5001F, 0.2527F, 0.8828F));

                PartDefinition cube_r113 = group3.addOrReplaceChild("cube_r113", CubeListBuilder.create()
                		
                		.texOffs(330, 308)
                		.addBox(7.6482F, -0.7577F, -3.4571F, 1.6F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5476F, -0.098F, 0.2945F));

                PartDefinition cube_r114 = group3.addOrReplaceChild("cube_r114", CubeListBuilder.create()
                		
                		.texOffs(136, 303)
                		.addBox(1.4905F, -0.3793F, -1.8321F, 6.2F, 0.4F, 12.225F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5426F, -0.1252F, 0.2495F));

                PartDefinition cube_r115 = group3.addOrReplaceChild("cube_r115", CubeListBuilder.create()
                		
                		.texOffs(328, 198)
                		.addBox(-0.275F, -3.15F, -5.825F, 2.0F, 1.775F, 13.525F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(6.7111F, 5.5652F, 1.2802F, -0.5877F, -0.1229F, 0.2404F));

                // group6 carries six boxes of its own besides being a parent. Its x offset of
                // -2.45 shifts those boxes and every child added here and in buildLayer3 to
                // buildLayer5: cube_r116's pivot x -1.4932 lands at -1.4932 - 2.45 = -3.9432 in
                // group space.
                PartDefinition group6 = group.addOrReplaceChild("group6", CubeListBuilder.create()
                		
                		.texOffs(132, 38)
                		.addBox(0.3163F, -36.1375F, -7.5975F, 1.775F, 2.55F, 30.0F, new CubeDeformation(0.0F))
                		.texOffs(159, 65)
                		.addBox(0.3163F, -36.1375F, -10.1975F, 1.775F, 2.55F, 3.0F, new CubeDeformation(0.0F))
                		.texOffs(286, 90)
                		.addBox(-15.175F, -24.425F, -21.05F, 17.25F, 18.1F, 0.75F, new CubeDeformation(0.0F))
                		.texOffs(0, 46)
                		.addBox(-17.625F, -7.675F, -21.05F, 19.7F, 1.35F, 44.6F, new CubeDeformation(0.0F))
                		.texOffs(136, 101)
                		.addBox(-8.75F, -9.525F, 21.05F, 10.825F, 3.2F, 26.15F, new CubeDeformation(0.0F))
                		.texOffs(336, 340)
                		.addBox(-17.15F, -9.525F, 21.05F, 14.125F, 3.2F, 3.575F, new CubeDeformation(0.0F)),
                		PartPose.offset(-2.45F, 0.0F, 0.0F));

                // yRot 1.5533 is just under a quarter turn (1.5708), so this box's depth axis
                // points nearly along x.
                PartDefinition cube_r116 = group6.addOrReplaceChild("cube_r116", CubeListBuilder.create()
                		
                		.texOffs(76, 224)
                		.addBox(-4.7125F, -2.5F, -0.7F, 10.125F, 3.175F, 4.225F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.4932F, -7.0F, 51.1852F, 0.0F, 1.5533F, 0.0F));
                
                PartDefinition cube_r117 = group6.addOrReplaceChild("cube_r117", CubeListBuilder.create()
                		
                		.texOffs(204, 149)
                		.addBox(-9.825F, -3.85F, -12.225F, 10.825F, 3.2F, 16.3F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.05F, -5.675F, 43.3F, 0.0F, 0.5367F, 0.0F));

                PartDefinition cube_r118 = group6.addOrReplaceChild("cube_r118", CubeListBuilder.create()
                		
                		.texOffs(200, 41)
                		.addBox(-9.825F, -3.85F, -12.225F, 10.025F, 3.2F, 16.95F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-6.025F, -5.675F, 33.2F, 0.0F, 0.1745F, 0.0F));

                // Eight boxes share local x -1.0 and width 2.0 and are laid along local z from
                // -20.2 to 23.2 (8.7 + 14.5), all tilted together by zRot 0.3491, 20 degrees,
                // about the pivot at x -21.
                PartDefinition cube_r119 = group6.addOrReplaceChild("cube_r119", CubeListBuilder.create()
                		
                		.texOffs(400, 72)
                		.addBox(-1.0F, -6.4F, -10.9F, 2.0F, 0.8F, 6.4F, new CubeDeformation(0.0F))
                		.texOffs(172, 381)
                		.addBox(-1.0F, -3.2F, -10.9F, 2.0F, 4.7F, 6.4F, new CubeDeformation(0.0F))
                		.texOffs(172, 351)
                		.addBox(-1.0F, -6.4F, -20.2F, 2.0F, 7.9F, 9.3F, new CubeDeformation(0.0F))
                		.texOffs(204, 406)
                		.addBox(-1.0F, -6.4F, 3.4F, 2.0F, 0.8F, 5.3F, new CubeDeformation(0.0F))
                		.texOffs(304, 379)
                		.addBox(-1.0F, -3.4F, 3.4F, 2.0F, 4.9F, 5.3F, new CubeDeformation(0.0F))
                		.texOffs(280, 167)
                		.addBox(-1.0F, -6.4F, 8.7F, 2.0F, 7.9F, 14.5F, new CubeDeformation(0.0F))
                		.texOffs(64, 318)
                		.addBox(-1.0F, -6.4F, 1.6F, 2.0F, 7.9F, 1.8F, new CubeDeformation(0.0F))
                		.texOffs(378, 0)
                		.addBox(-1.0F, -6.4F, -5.3F, 2.0F, 7.9F, 6.7F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-21.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.3491F));

                // zRot 0.6109 is 35 degrees. The three boxes share one cross-section of 2.0 by 1.3
                // and run along local z from -19.15 to 24.25.
                PartDefinition cube_r120 = group6.addOrReplaceChild("cube_r120", CubeListBuilder.create()
                		
                		.texOffs(384, 194)
                		.addBox(-1.0F, -0.95F, 16.65F, 2.0F, 1.3F, 7.6F, new CubeDeformation(0.0F))
                		.texOffs(200, 319)
                		.addBox(-1.0F, -0.95F, 2.65F, 2.0F, 1.3F, 14.1F, new CubeDeformation(0.0F))
                		.texOffs(202, 204)
                		.addBox(-1.0F, -0.95F, -19.15F, 2.0F, 1.3F, 21.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-18.936F, -6.8213F, -1.05F, 0.0F, 0.0F, 0.6109F));

                // cube_r264 in buildLayer6 has boxes at the same x and z with the same widths and
                // depths, but heights 14.0, 14.0 and 12.0 against 16.2, 16.2 and 14.0 here.
                PartDefinition cube_r121 = group6.addOrReplaceChild("cube_r121", CubeListBuilder.create()
                		
                		.texOffs(334, 0)
                		.addBox(-1.0F, -15.85F, -5.15F, 2.0F, 16.2F, 7.6F, new CubeDeformation(0.0F))
                		.texOffs(186, 227)
                		.addBox(-1.0F, -15.85F, -19.15F, 2.0F, 16.2F, 14.1F, new CubeDeformation(0.0F))
                		.texOffs(194, 168)
                		.addBox(-1.0F, -13.65F, -40.95F, 2.0F, 14.0F, 21.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-18.536F, -7.6213F, 20.75F, 0.0F, 0.0F, 0.1396F));

                PartDefinition cube_r122 = group6.addOrReplaceChild("cube_r122", CubeListBuilder.create()
                		
                		.texOffs(296, 54)
                		.addBox(-0.875F, -1.7875F, -1.0F, 2.0F, 2.575F, 0.825F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-14.8853F, -25.6082F, -18.5968F, 1.5923F, -0.0038F, 0.6719F));

                PartDefinition cube_r123 = group6.addOrReplaceChild("cube_r123", CubeListBuilder.create()
                		
                		.texOffs(384, 294)
                		.addBox(-1.025F, -1.9625F, -4.675F, 2.05F, 0.55F, 2.525F, new CubeDeformation(0.0F))
                		.texOffs(406, 147)
                		.addBox(-1.025F, -1.6875F, -4.95F, 2.05F, 5.475F, 3.8F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-14.8479F, -25.4319F, -18.5938F, 1.5925F, 0.0026F, 0.3796F));

                PartDefinition cube_r124 = group6.addOrReplaceChild("cube_r124", CubeListBuilder.create()
                		
                		.texOffs(406, 239)
                		.addBox(-1.025F, -1.7875F, -2.65F, 2.05F, 2.575F, 4.55F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-15.7048F, -23.298F, -18.544F, 1.5921F, 0.0048F, 0.2749F));

                // cube_r125 to cube_r129 and cube_r131 share zRot 0.4974, about 28.5 degrees, and
                // differ in xRot, so they sit on one tilted line while pitching by different
                // amounts.
                PartDefinition cube_r125 = group6.addOrReplaceChild("cube_r125", CubeListBuilder.create()
                		
                		.texOffs(377, 14)
                		.addBox(-1.025F, -1.8375F, -4.8F, 2.05F, 1.0F, 9.0F, new CubeDeformation(0.0F))
                		.texOffs(378, 15)
                		.addBox(-1.025F, -1.8375F, -3.8F, 2.05F, 2.075F, 8.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-13.9513F, -27.0832F, -16.2955F, 0.7549F, 0.0F, 0.4974F));

                PartDefinition cube_r126 = group6.addOrReplaceChild("cube_r126", CubeListBuilder.create()
                		
                		.texOffs(152, 381)
                		.addBox(-1.025F, -0.7875F, -8.8F, 2.05F, 0.475F, 8.4F, new CubeDeformation(0.0F))
                		.texOffs(0, 383)
                		.addBox(-1.025F, -0.7875F, -8.0F, 2.05F, 1.575F, 7.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-12.8651F, -29.0838F, -12.2606F, 0.6327F, 0.0F, 0.4974F));

                PartDefinition cube_r127 = group6.addOrReplaceChild("cube_r127", CubeListBuilder.create()
                		
                		.texOffs(406, 382)
                		.addBox(-1.0625F, -3.05F, -3.6F, 2.05F, 3.775F, 4.1F, new CubeDeformation(0.0F))
                		.texOffs(390, 373)
                		.addBox(-1.0625F, -0.85F, -6.5F, 2.05F, 1.575F, 7.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.9594F, -30.6733F, -9.8818F, 0.6763F, 0.0F, 0.4974F));

                PartDefinition cube_r128 = group6.addOrReplaceChild("cube_r128", CubeListBuilder.create()
                		
                		.texOffs(322, 106)
                		.addBox(-1.0375F, -0.85F, -0.5F, 2.025F, 1.7F, 1.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.8594F, -30.9483F, -9.3318F, 0.2793F, 0.0F, 0.4974F));

                PartDefinition cube_r129 = group6.addOrReplaceChild("cube_r129", CubeListBuilder.create()
                		
                		.texOffs(382, 25)
                		.addBox(-0.9875F, -0.85F, -4.0F, 1.975F, 1.7F, 8.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.8594F, -31.0483F, -5.1318F, 0.0F, 0.0F, 0.4974F));

                PartDefinition cube_r130 = group6.addOrReplaceChild("cube_r130", CubeListBuilder.create()
                		
                		.texOffs(408, 373)
                		.addBox(-1.0125F, -1.275F, -1.7F, 1.975F, 5.65F, 2.5F, new CubeDeformation(0.0F))
                		.texOffs(100, 403)
                		.addBox(-1.0125F, -0.875F, -3.4F, 1.975F, 5.25F, 4.2F, new CubeDeformation(0.0F))
                		.texOffs(54, 409)
                		.addBox(-1.0125F, -3.175F, -1.0F, 1.975F, 7.55F, 1.8F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-14.9798F, -24.9726F, -14.7068F, 0.0F, 0.0F, 0.4058F));

                PartDefinition cube_r131 = group6.addOrReplaceChild("cube_r131", CubeListBuilder.create()
                		
                		.texOffs(286, 121)
                		.addBox(-1.075F, -1.225F, -0.6625F, 2.15F, 1.875F, 1.325F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.1643F, -32.1452F, -10.4753F, 0.2487F, 0.0F, 0.4974F));

                // cube_r132, cube_r133, cube_r134 and cube_r215 all use the pivot (1.0913,
                // -33.8125, 25.2775) inside group6. These are the numbers of cube_r97's pivot with
                // x negated, though group6's -2.45 offset moves them in group space.
                PartDefinition cube_r132 = group6.addOrReplaceChild("cube_r132", CubeListBuilder.create()
                		
                		.texOffs(296, 258)
                		.addBox(-12.1868F, -1.185F, -3.44F, 11.775F, 2.825F, 1.075F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(1.0913F, -33.8125F, 25.2775F, -0.3904F, -0.0196F, -0.1607F));
    }

	// Adds a set of rotated box parts under the "group6" child of the part tree.
	private static void buildLayer3(PartDefinition partdefinition) {
		// Reaches group6 through group because getChild searches only direct children. Asking the
		// mesh root for group6 directly would find nothing.
		PartDefinition group6 = partdefinition.getChild("group").getChild("group6");

		PartDefinition cube_r133 = group6.addOrReplaceChild("cube_r133", CubeListBuilder.create().texOffs(188, 392)
				.addBox(-12.6968F, -0.9253F, -0.929F, 2.15F, 2.7F, 6.425F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.0913F, -33.8125F, 25.2775F, -0.3308F, -0.2157F, -0.0599F));

		PartDefinition cube_r134 = group6.addOrReplaceChild("cube_r134", CubeListBuilder.create().texOffs(70, 392)
				.addBox(-11.0498F, 6.3082F, -0.929F, 2.15F, 2.7F, 6.425F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.0913F, -33.8125F, 25.2775F, -0.3927F, 0.0F, 0.4974F));

		PartDefinition cube_r135 = group6.addOrReplaceChild("cube_r135", CubeListBuilder.create().texOffs(248, 302)
				.addBox(-1.075F, -5.8875F, 0.225F, 2.15F, 11.55F, 0.375F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-5.2857F, -34.1067F, 21.8482F, -0.0131F, 0.0F, 1.4093F));

		// zRot 1.4093 rad is about 80.7 degrees, so this 11.775-tall, 32.45-deep box lies nearly
		// on its side. cube_r135 uses the same zRot.
		PartDefinition cube_r136 = group6.addOrReplaceChild("cube_r136", CubeListBuilder.create().texOffs(68, 92)
				.addBox(-1.9274F, 0.7178F, -16.125F, 2.15F, 11.775F, 32.45F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.3707F, -34.3276F, 5.9732F, 0.0F, 0.0F, 1.4093F));

		PartDefinition cube_r137 = group6.addOrReplaceChild("cube_r137", CubeListBuilder.create().texOffs(68, 136)
				.addBox(-1.075F, -1.875F, -15.875F, 2.15F, 3.175F, 32.25F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-11.2099F, -32.0612F, 5.7682F, 0.0F, 0.0F, 0.4974F));

		PartDefinition cube_r138 = group6
				.addOrReplaceChild("cube_r138",
						CubeListBuilder.create().texOffs(294, 368)
								.addBox(-1.1875F, -7.75F, 0.7F, 2.15F, 1.3F, 9.5F, new CubeDeformation(0.0F))
								.texOffs(124, 360)
								.addBox(-1.1875F, -7.75F, 13.1F, 2.15F, 10.2F, 7.7F, new CubeDeformation(0.0F))
								.texOffs(222, 334)
								.addBox(-1.1875F, -7.75F, 10.2F, 2.15F, 10.3F, 3.1F, new CubeDeformation(0.0F))
								.texOffs(296, 43)
								.addBox(-1.1875F, -7.75F, -0.8F, 2.15F, 10.3F, 1.5F, new CubeDeformation(0.0F))
								.texOffs(402, 359)
								.addBox(-1.0125F, -7.75F, -3.5F, 1.975F, 10.7F, 2.5F, new CubeDeformation(0.0F)),
						PartPose.offsetAndRotation(-15.1298F, -24.9726F, 2.3682F, 0.0F, 0.0F, 0.4974F));

		PartDefinition cube_r139 = group6.addOrReplaceChild("cube_r139",
				CubeListBuilder.create().texOffs(248, 349)
						.addBox(-1.175F, -0.475F, -2.575F, 2.475F, 1.05F, 4.075F, new CubeDeformation(0.0F))
						.texOffs(408, 129)
						.addBox(-1.175F, -0.475F, -1.575F, 2.475F, 3.05F, 3.075F, new CubeDeformation(0.0F))
						.texOffs(382, 306)
						.addBox(-1.175F, -0.475F, -1.275F, 2.475F, 4.35F, 2.775F, new CubeDeformation(0.0F))
						.texOffs(408, 38)
						.addBox(-1.175F, -0.475F, -2.175F, 2.475F, 2.05F, 3.675F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-12.05F, -30.3717F, 28.7355F, -0.4056F, 0.3058F, 0.482F));

		PartDefinition cube_r140 = group6.addOrReplaceChild("cube_r140",
				CubeListBuilder.create().texOffs(362, 251)
						.addBox(-1.375F, 2.05F, -1.9375F, 2.675F, 1.275F, 2.225F, new CubeDeformation(0.0F))
						.texOffs(96, 382)
						.addBox(-1.375F, 2.05F, -2.9125F, 2.675F, 1.05F, 3.2F, new CubeDeformation(0.0F))
						.texOffs(402, 224)
						.addBox(-1.375F, 0.825F, -4.2625F, 2.675F, 1.95F, 5.2F, new CubeDeformation(0.0F))
						.texOffs(368, 399)
						.addBox(-1.375F, 0.825F, -4.2875F, 2.675F, 1.575F, 5.825F, new CubeDeformation(0.0F))
						.texOffs(392, 314)
						.addBox(-1.375F, 0.825F, -4.2875F, 2.675F, 0.775F, 6.575F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-12.0607F, -26.3029F, 32.9677F, -0.4345F, 0.3626F, 0.3775F));

		// Three boxes share the corner (-1.325, -0.375, -2.9875) and get thinner as they get
		// deeper (heights 3.0, 1.5 and 0.9 against depths 8.575, 9.375 and 10.575), which gives a
		// stepped edge.
		PartDefinition cube_r141 = group6.addOrReplaceChild("cube_r141", CubeListBuilder.create().texOffs(368, 325)
				.addBox(-1.325F, -0.375F, -2.9875F, 2.6F, 3.0F, 8.575F, new CubeDeformation(0.0F))
				.texOffs(194, 366)
				.addBox(-1.325F, -0.375F, -2.9875F, 2.6F, 1.5F, 9.375F, new CubeDeformation(0.0F))
				.texOffs(304, 356)
				.addBox(-1.325F, -0.375F, -2.9875F, 2.6F, 0.9F, 10.575F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-11.3614F, -28.1944F, 32.4534F, -0.4093F, 0.3912F, 0.446F));

		PartDefinition cube_r142 = group6.addOrReplaceChild("cube_r142",
				CubeListBuilder.create().texOffs(0, 393)
						.addBox(-0.975F, -1.95F, 0.1F, 2.05F, 3.9F, 5.8F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-12.4612F, -30.1234F, 21.3682F, 0.0F, -0.1396F, 0.4974F));

		PartDefinition cube_r143 = group6.addOrReplaceChild("cube_r143",
				CubeListBuilder.create().texOffs(222, 349)
						.addBox(-0.925F, -2.75F, -1.65F, 1.925F, 5.5F, 10.525F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-16.8628F, -20.0264F, -7.4818F, 0.0F, 0.0F, 0.1396F));

		PartDefinition cube_r144 = group6.addOrReplaceChild("cube_r144",
				CubeListBuilder.create().texOffs(364, 407)
						.addBox(-1.0F, -7.25F, 1.2F, 2.0F, 2.0F, 3.3F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-17.6035F, -14.2561F, -9.4F, 0.5236F, 0.0F, 0.1396F));

		PartDefinition cube_r145 = group6.addOrReplaceChild("cube_r145",
				CubeListBuilder.create().texOffs(106, 196)
						.addBox(-1.0F, -13.75F, -5.15F, 2.0F, 14.1F, 21.6F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-18.236F, -7.6213F, -15.05F, 0.0F, 0.0F, 0.1396F));

		PartDefinition cube_r146 = group6.addOrReplaceChild("cube_r146",
				CubeListBuilder.create().texOffs(324, 401)
						.addBox(-1.225F, -4.0F, -1.625F, 2.45F, 8.0F, 3.25F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-16.4126F, -17.2697F, -21.2162F, 0.0F, -0.4014F, 0.1396F));

		PartDefinition cube_r147 = group6.addOrReplaceChild("cube_r147",
				CubeListBuilder.create().texOffs(314, 409)
						.addBox(-0.925F, -0.125F, -1.625F, 2.15F, 1.5F, 3.0F, new CubeDeformation(0.0F))
						.texOffs(238, 366)
						.addBox(-0.925F, -1.1F, -1.625F, 2.15F, 2.475F, 2.975F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-15.7028F, -22.3201F, -21.2162F, -0.1023F, -0.3889F, 0.4041F));

		PartDefinition cube_r148 = group6.addOrReplaceChild("cube_r148",
				CubeListBuilder.create().texOffs(284, 407)
						.addBox(-1.0F, -3.85F, -0.1125F, 2.0F, 7.5F, 2.825F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-20.2454F, -4.9425F, -37.0593F, -0.2182F, 0.0611F, 0.2487F));

		PartDefinition cube_r149 = group6.addOrReplaceChild("cube_r149",
				CubeListBuilder.create().texOffs(386, 223)
						.addBox(-1.0F, -3.5625F, -7.925F, 2.0F, 5.875F, 5.925F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-18.8699F, -8.1902F, -28.3324F, -0.2182F, 0.0594F, 0.1176F));

		PartDefinition cube_r150 = group6.addOrReplaceChild("cube_r150",
				CubeListBuilder.create().texOffs(378, 54)
						.addBox(-0.725F, -1.475F, -7.9375F, 1.675F, 5.775F, 7.4F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-17.0027F, -17.7222F, -36.8105F, 1.1732F, -0.1535F, 0.255F));

		PartDefinition cube_r151 = group6.addOrReplaceChild("cube_r151",
				CubeListBuilder.create().texOffs(30, 333)
						.addBox(-0.8375F, -4.6125F, -4.825F, 1.675F, 9.775F, 10.075F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-19.0134F, -6.8245F, -41.2658F, 1.3826F, -0.1535F, 0.255F));

		// cube_r239 in group10 uses this same pivot and the same y and z rotations. group10 and
		// group6 both sit at x -2.45 under group, so the two parts turn about the same point in
		// group space.
		PartDefinition cube_r152 = group6
				.addOrReplaceChild("cube_r152",
						CubeListBuilder.create().texOffs(124, 345)
								.addBox(-4.0125F, -5.0625F, -13.375F, 6.95F, 9.175F, 6.225F, new CubeDeformation(0.0F))
								.texOffs(170, 317)
								.addBox(-3.8125F, -5.0625F, -13.375F, 6.75F, 9.175F, 8.375F, new CubeDeformation(0.0F))
								.texOffs(302, 230)
								.addBox(-3.5875F, -5.0625F, -5.225F, 6.525F, 9.175F, 2.0F, new CubeDeformation(0.0F)),
						PartPose.offsetAndRotation(-12.5187F, -14.55F, -40.3929F, 1.3526F, 0.2851F, 0.0692F));

		PartDefinition cube_r153 = group6.addOrReplaceChild("cube_r153",
				CubeListBuilder.create().texOffs(140, 404)
						.addBox(-2.5375F, -4.2375F, -1.95F, 1.025F, 8.475F, 3.55F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-0.8421F, 0.4982F, -48.9131F, 1.3512F, 0.021F, 0.0937F));

		PartDefinition cube_r154 = group6.addOrReplaceChild("cube_r154",
				CubeListBuilder.create().texOffs(384, 173)
						.addBox(7.1125F, -7.6375F, -2.725F, 4.625F, 8.475F, 3.55F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-9.7671F, 0.315F, -45.3876F, 1.3502F, 0.0F, 0.0F));

		// Shares cube_r154's pivot (-9.7671, 0.315, -45.3876) but adds yRot 0.3532 and zRot
		// 0.0531, so the two boxes swing apart about one point.
		PartDefinition cube_r155 = group6.addOrReplaceChild("cube_r155",
				CubeListBuilder.create().texOffs(254, 286)
						.addBox(-8.6125F, -5.0875F, -1.775F, 17.225F, 8.475F, 3.55F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-9.7671F, 0.315F, -45.3876F, 1.3476F, 0.3532F, 0.0531F));

		PartDefinition cube_r156 = group6.addOrReplaceChild("cube_r156",
				CubeListBuilder.create().texOffs(76, 232)
						.addBox(-5.4625F, -4.5875F, -5.075F, 11.325F, 9.175F, 10.15F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-6.1467F, -6.216F, -45.3761F, 1.3429F, 0.4042F, 0.0405F));

		PartDefinition cube_r157 = group6
				.addOrReplaceChild("cube_r157",
						CubeListBuilder.create().texOffs(190, 196)
								.addBox(0.3875F, -4.0125F, -4.575F, 1.3F, 8.025F, 0.45F, new CubeDeformation(0.0F))
								.texOffs(332, 356)
								.addBox(0.8875F, -4.0125F, -4.675F, 0.8F, 8.025F, 0.55F, new CubeDeformation(0.0F))
								.texOffs(358, 347)
								.addBox(0.0875F, -4.0125F, -4.475F, 1.6F, 8.025F, 8.8F, new CubeDeformation(0.0F)),
						PartPose.offsetAndRotation(-1.948F, -14.3344F, -44.7234F, 1.0855F, 0.3215F, -0.1467F));

		PartDefinition cube_r158 = group6.addOrReplaceChild("cube_r158", CubeListBuilder.create().texOffs(336, 347)
				.addBox(-1.525F, -4.0125F, -4.95F, 1.425F, 8.025F, 10.075F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.0912F, -5.9223F, -47.8891F, 1.3575F, 0.0251F, 0.1151F));

		PartDefinition cube_r159 = group6.addOrReplaceChild("cube_r159",
				CubeListBuilder.create().texOffs(335, 187)
						.addBox(0.1375F, -6.2875F, -13.775F, 3.85F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.948F, -14.3344F, -44.0234F, 1.356F, 0.0F, 0.0F));

		PartDefinition cube_r160 = group6.addOrReplaceChild("cube_r160",
				CubeListBuilder.create().texOffs(328, 180)
						.addBox(0.1375F, -5.3125F, -13.775F, 3.85F, 8.025F, 10.25F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.948F, -14.3344F, -44.7234F, 1.356F, 0.0F, 0.0F));

		// cube_r160 and cube_r161 share a pivot and differ only in xRot, 1.356 against 1.1117,
		// about 14 degrees apart. cube_r159 sits 0.7 further along z.
		PartDefinition cube_r161 = group6.addOrReplaceChild("cube_r161", CubeListBuilder.create().texOffs(196, 334)
				.addBox(0.1625F, -4.3125F, -4.775F, 3.825F, 8.025F, 9.075F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.948F, -14.3344F, -44.7234F, 1.1117F, 0.0F, 0.0F));

		// cube_r251 reuses texOffs(216, 61) with .mirror(), with x, yRot and zRot negated. It
		// hangs under group11, whose -2.45 and +2.45 offsets cancel, while this part is under
		// group6 at -2.45, so the pair mirrors only in local numbers.
		PartDefinition cube_r162 = group6.addOrReplaceChild("cube_r162",
				CubeListBuilder.create().texOffs(216, 61)
						.addBox(-1.9625F, -4.0125F, -4.475F, 9.0F, 8.025F, 8.95F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-7.7118F, -14.4293F, -42.3085F, 1.143F, 0.3967F, 0.0165F));

		PartDefinition cube_r163 = group6.addOrReplaceChild("cube_r163",
				CubeListBuilder.create().texOffs(218, 360)
						.addBox(-0.15F, -1.35F, -0.9125F, 0.3F, 2.7F, 1.825F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.4819F, -19.3602F, -45.2456F, 0.5037F, 0.2987F, -0.0563F));

		PartDefinition cube_r164 = group6.addOrReplaceChild("cube_r164",
				CubeListBuilder.create().texOffs(400, 79)
						.addBox(-3.4875F, -1.35F, -0.9125F, 6.975F, 2.7F, 1.825F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-4.6528F, -19.3848F, -43.9184F, 0.5251F, 0.3953F, 0.0071F));

		// Widths of 0.05 and 0.075 make near-flat sheets. Both use texOffs(0, 0), the top-left
		// corner of the texture.
		PartDefinition cube_r165 = group6
				.addOrReplaceChild("cube_r165",
						CubeListBuilder.create().texOffs(0, 0)
								.addBox(-0.1375F, -1.35F, 0.4625F, 0.05F, 2.7F, 0.4F, new CubeDeformation(0.0F))
								.texOffs(0, 0)
								.addBox(-0.1375F, -1.35F, 0.3375F, 0.075F, 2.7F, 0.4F, new CubeDeformation(0.0F))
								.texOffs(56, 199)
								.addBox(-0.1625F, -1.35F, -0.9125F, 0.125F, 2.7F, 1.475F, new CubeDeformation(0.0F)),
						PartPose.offsetAndRotation(-1.3503F, -19.3848F, -45.2269F, 0.5303F, 0.2203F, 0.0349F));

		PartDefinition cube_r166 = group6.addOrReplaceChild("cube_r166",
				CubeListBuilder.create().texOffs(166, 345)
						.addBox(-0.2125F, -1.35F, -0.9125F, 0.325F, 2.7F, 1.825F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.3253F, -19.3848F, -45.2269F, 0.5301F, 0.1624F, 0.0944F));

		PartDefinition cube_r167 = group6.addOrReplaceChild("cube_r167", CubeListBuilder.create().texOffs(408, 44)
				.addBox(-1.7375F, -1.525F, -1.5375F, 3.475F, 2.7F, 1.825F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(0.3247F, -19.545F, -44.598F, 0.5224F, 0.0F, 0.0F));

		PartDefinition cube_r168 = group6.addOrReplaceChild("cube_r168", CubeListBuilder.create().texOffs(328, 230)
				.addBox(-7.6375F, -5.1625F, 2.3375F, 15.625F, 9.175F, 1.45F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-8.3443F, -14.7469F, -41.8896F, 0.8668F, 0.2247F, 0.002F));

		PartDefinition cube_r169 = group6.addOrReplaceChild("cube_r169",
				CubeListBuilder.create().texOffs(116, 397)
						.addBox(-1.325F, -4.675F, -3.25F, 2.35F, 0.35F, 6.525F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-16.6939F, -17.2536F, -36.896F, 0.3186F, -0.1701F, 0.3053F));

		PartDefinition cube_r170 = group6.addOrReplaceChild("cube_r170",
				CubeListBuilder.create().texOffs(324, 309)
						.addBox(-1.025F, -2.6375F, -1.3875F, 1.975F, 5.275F, 1.175F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-17.8176F, -16.0995F, -34.4114F, 0.1081F, -0.1683F, 0.3098F));

		PartDefinition cube_r171 = group6.addOrReplaceChild("cube_r171",
				CubeListBuilder.create().texOffs(404, 30)
						.addBox(-2.4125F, -0.775F, -2.7125F, 1.05F, 1.55F, 5.85F, new CubeDeformation(0.0F))
						.texOffs(334, 402)
						.addBox(-2.4125F, -0.775F, -2.7125F, 1.8F, 1.55F, 5.675F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-13.9329F, -21.252F, -38.7492F, 0.3187F, -0.0575F, -0.0981F));

		PartDefinition cube_r172 = group6.addOrReplaceChild("cube_r172", CubeListBuilder.create().texOffs(288, 309)
				.addBox(-6.95F, -5.275F, -4.0625F, 15.5F, 10.55F, 2.425F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-7.9648F, -17.2587F, -37.8831F, 0.327F, 0.2282F, -0.0026F));

		PartDefinition cube_r173 = group6.addOrReplaceChild("cube_r173", CubeListBuilder.create().texOffs(254, 246)
				.addBox(-2.65F, -5.775F, -9.4625F, 15.2F, 10.55F, 5.725F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-11.7025F, -18.6826F, -31.0785F, 0.3197F, 0.0958F, -0.0475F));

		// Same pivot as cube_r173 with xRot 0.1975 against 0.3197, so these boxes pitch about 7
		// degrees less about the shared point.
		PartDefinition cube_r174 = group6
				.addOrReplaceChild("cube_r174",
						CubeListBuilder.create().texOffs(136, 149)
								.addBox(-4.25F, -4.275F, -4.5625F, 16.825F, 2.125F, 16.725F, new CubeDeformation(0.0F))
								.texOffs(200, 0)
								.addBox(-4.25F, -5.275F, -4.5625F, 16.825F, 10.05F, 10.625F, new CubeDeformation(0.0F)),
						PartPose.offsetAndRotation(-11.7025F, -18.6826F, -31.0785F, 0.1975F, 0.0958F, -0.0475F));

		PartDefinition cube_r175 = group6.addOrReplaceChild("cube_r175", CubeListBuilder.create().texOffs(364, 26)
				.addBox(-0.9F, -5.1875F, -3.4F, 1.9F, 10.4F, 7.2F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-16.4143F, -18.3085F, -23.5701F, -0.0039F, 0.0616F, 0.3274F));

		PartDefinition cube_r176 = group6.addOrReplaceChild("cube_r176", CubeListBuilder.create().texOffs(96, 332)
				.addBox(-1.0F, -5.5125F, -3.8F, 2.0F, 5.825F, 11.8F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-18.8699F, -8.1902F, -28.3324F, -0.0166F, 0.0594F, 0.1176F));

		PartDefinition cube_r177 = group6
				.addOrReplaceChild("cube_r177",
						CubeListBuilder.create().texOffs(296, 147)
								.addBox(-1.0F, -5.375F, -7.2375F, 2.0F, 0.625F, 16.0F, new CubeDeformation(0.0F))
								.texOffs(34, 269)
								.addBox(-1.0F, -5.05F, -6.6625F, 2.0F, 7.1F, 15.425F, new CubeDeformation(0.0F))
								.texOffs(254, 21)
								.addBox(-1.0F, 2.05F, -8.8125F, 2.0F, 2.0F, 17.575F, new CubeDeformation(0.0F)),
						PartPose.offsetAndRotation(-20.162F, -3.3022F, -29.1375F, -0.0087F, 0.0611F, 0.2487F));
	}

	// Adds a set of cube parts to the "group6" child of the model's part hierarchy,
	// each with its box geometry and pose.
	private static void buildLayer4(PartDefinition partdefinition) {
		// Several parts here repeat buildLayer2 geometry with the x offset and the y and z
		// rotations negated. buildLayer2's copies hang on group, these on group6, 2.45 further
		// toward -x.
		PartDefinition group6 = partdefinition.getChild("group").getChild("group6");

		// cube_r178 and cube_r179 have the same box and rotation and differ only in texture offset
		// and a 0.3 shift in x (-19.4943 against -19.7943).
		PartDefinition cube_r178 = group6.addOrReplaceChild("cube_r178", CubeListBuilder.create().texOffs(238, 371).addBox(-1.6F, -2.9F, -4.3875F, 1.6F, 3.9F, 8.875F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.4943F, -0.1789F, -42.2261F, -0.0088F, -0.1535F, 0.2508F));

		PartDefinition cube_r179 = group6.addOrReplaceChild("cube_r179", CubeListBuilder.create().texOffs(88, 369).addBox(-1.6F, -2.9F, -4.3875F, 1.6F, 3.9F, 8.875F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.7943F, -0.1789F, -42.2261F, -0.0088F, -0.1535F, 0.2508F));

		PartDefinition cube_r180 = group6.addOrReplaceChild("cube_r180", CubeListBuilder.create().texOffs(188, 368).addBox(-1.0F, -2.45F, 0.1F, 2.0F, 4.95F, 0.8F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-20.6751F, -1.8927F, 22.6F, 0.1745F, 0.0F, 0.3491F));

		PartDefinition cube_r181 = group6.addOrReplaceChild("cube_r181", CubeListBuilder.create().texOffs(410, 333).addBox(-0.9F, -2.1F, 9.475F, 1.8F, 4.35F, 0.725F, new CubeDeformation(0.0F))
		.texOffs(280, 338).addBox(-0.9F, -2.1F, -1.825F, 1.8F, 3.2F, 12.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.0495F, -1.5096F, 47.0232F, 0.2776F, 0.4546F, 0.363F));

		PartDefinition cube_r182 = group6.addOrReplaceChild("cube_r182", CubeListBuilder.create().texOffs(18, 368).addBox(-0.9F, -4.0F, -9.0125F, 1.8F, 6.8F, 8.125F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.4143F, -5.1405F, 47.513F, 0.138F, 0.4546F, 0.363F));

		// cube_r183 and cube_r186 likewise differ only in texture offset and a 0.3 shift in x
		// (-12.1143 against -12.4143).
		PartDefinition cube_r183 = group6.addOrReplaceChild("cube_r183", CubeListBuilder.create().texOffs(184, 257).addBox(-0.9F, -5.6F, -7.9125F, 1.8F, 7.9F, 15.325F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.1143F, -5.1405F, 47.513F, 0.33F, 0.4546F, 0.363F));

		PartDefinition cube_r184 = group6.addOrReplaceChild("cube_r184", CubeListBuilder.create().texOffs(172, 303).addBox(-0.9F, -6.3F, -0.5625F, 1.8F, 8.5F, 1.925F, new CubeDeformation(0.0F))
		.texOffs(70, 409).addBox(-0.9F, -5.8F, -0.5625F, 1.8F, 8.0F, 1.625F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.8278F, -6.1838F, 53.6148F, 0.5045F, 0.4546F, 0.363F));

		PartDefinition cube_r185 = group6.addOrReplaceChild("cube_r185", CubeListBuilder.create().texOffs(144, 360).addBox(-0.9F, -0.45F, -0.5625F, 1.8F, 4.4F, 1.125F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.6311F, -7.7478F, 52.8548F, 0.6267F, 0.4546F, 0.363F));

		PartDefinition cube_r186 = group6.addOrReplaceChild("cube_r186", CubeListBuilder.create().texOffs(254, 263).addBox(-0.9F, -5.6F, -7.9125F, 1.8F, 7.9F, 15.325F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.4143F, -5.1405F, 47.513F, 0.33F, 0.4546F, 0.363F));

		PartDefinition cube_r187 = group6.addOrReplaceChild("cube_r187", CubeListBuilder.create().texOffs(364, 119).addBox(-1.1F, -3.05F, -4.8875F, 2.2F, 1.375F, 9.95F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.3194F, -2.239F, 57.42F, 0.7271F, 1.1638F, 0.6663F));

		PartDefinition cube_r188 = group6.addOrReplaceChild("cube_r188", CubeListBuilder.create().texOffs(102, 284).addBox(-0.925F, -8.875F, 1.4125F, 2.175F, 7.825F, 2.45F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.2752F, -9.8469F, 54.0061F, 0.7335F, 1.1312F, 0.687F));

		PartDefinition cube_r189 = group6.addOrReplaceChild("cube_r189", CubeListBuilder.create().texOffs(362, 298).addBox(-0.925F, -9.075F, -5.0125F, 2.175F, 7.375F, 8.125F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.2752F, -9.8469F, 54.0061F, 0.6463F, 1.1312F, 0.687F));

		PartDefinition cube_r190 = group6.addOrReplaceChild("cube_r190", CubeListBuilder.create().texOffs(408, 120).addBox(-1.25F, -3.5F, -0.6625F, 2.5F, 7.0F, 1.875F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6211F, -8.1069F, 55.9684F, 1.077F, 0.9756F, 1.0003F));

		PartDefinition cube_r191 = group6.addOrReplaceChild("cube_r191", CubeListBuilder.create().texOffs(410, 327).addBox(-1.1F, -2.25F, -0.3875F, 2.2F, 4.5F, 0.775F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.131F, -2.2253F, 58.9315F, 0.7053F, 1.1638F, 0.6663F));

		PartDefinition cube_r192 = group6.addOrReplaceChild("cube_r192", CubeListBuilder.create().texOffs(22, 353).addBox(-1.1F, -2.25F, -5.1625F, 2.2F, 4.5F, 10.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.3194F, -2.239F, 57.42F, 0.6224F, 1.1638F, 0.6663F));

		PartDefinition cube_r193 = group6.addOrReplaceChild("cube_r193", CubeListBuilder.create().texOffs(38, 249).addBox(-0.9F, -2.0F, -7.425F, 1.8F, 3.4F, 17.425F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.0995F, -1.5096F, 47.0232F, 0.1904F, 0.4546F, 0.363F));

		// Eight boxes share local x -1.2625 and width 2.525. As their y start rises from -4.125 to
		// 5.175, their depth grows from 2.3 to 9.1, building a stepped wedge, all turned by xRot
		// -1.3412, about -76.8 degrees.
		PartDefinition cube_r194 = group6.addOrReplaceChild("cube_r194", CubeListBuilder.create().texOffs(0, 403).addBox(-1.2625F, -4.125F, 2.4625F, 2.525F, 9.9F, 2.3F, new CubeDeformation(0.0F))
		.texOffs(150, 402).addBox(-1.2625F, -2.725F, 1.4625F, 2.525F, 8.5F, 3.3F, new CubeDeformation(0.0F))
		.texOffs(380, 141).addBox(-1.2625F, 3.675F, -3.1375F, 2.525F, 2.1F, 7.9F, new CubeDeformation(0.0F))
		.texOffs(76, 382).addBox(-1.2625F, 2.475F, -2.2375F, 2.525F, 3.3F, 7.0F, new CubeDeformation(0.0F))
		.texOffs(384, 283).addBox(-1.2625F, 1.275F, -1.3375F, 2.525F, 4.5F, 6.1F, new CubeDeformation(0.0F))
		.texOffs(38, 391).addBox(-1.2625F, 0.075F, -0.5375F, 2.525F, 5.7F, 5.3F, new CubeDeformation(0.0F))
		.texOffs(86, 395).addBox(-1.2625F, -1.325F, 0.4625F, 2.525F, 7.1F, 4.3F, new CubeDeformation(0.0F))
		.texOffs(332, 365).addBox(-1.2625F, 5.175F, -4.3375F, 2.525F, 2.5F, 9.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.8888F, -20.9891F, 44.1203F, -1.3412F, 0.4514F, 0.3893F));

		// Eleven boxes of width 2.8 use two local x starts, -1.1139 and -1.686, 0.5721 apart, so
		// the combined shape spans from -1.686 to 1.6861, about 3.37 wide.
		PartDefinition cube_r195 = group6.addOrReplaceChild("cube_r195", CubeListBuilder.create().texOffs(402, 283).addBox(-1.1139F, -0.0519F, -4.025F, 2.8F, 2.55F, 4.85F, new CubeDeformation(0.0F))
		.texOffs(402, 259).addBox(-1.686F, 0.0019F, -4.025F, 2.8F, 2.55F, 4.85F, new CubeDeformation(0.0F))
		.texOffs(396, 0).addBox(-1.686F, 0.5019F, -4.025F, 2.8F, 2.05F, 5.75F, new CubeDeformation(0.0F))
		.texOffs(396, 57).addBox(-1.1139F, 0.4481F, -4.025F, 2.8F, 2.05F, 5.75F, new CubeDeformation(0.0F))
		.texOffs(136, 389).addBox(-1.1139F, 1.1481F, -4.025F, 2.8F, 1.35F, 6.85F, new CubeDeformation(0.0F))
		.texOffs(380, 354).addBox(-1.686F, 1.2019F, -5.125F, 2.8F, 1.35F, 7.95F, new CubeDeformation(0.0F))
		.texOffs(260, 388).addBox(-1.686F, 1.2019F, -4.025F, 2.8F, 1.35F, 6.85F, new CubeDeformation(0.0F))
		.texOffs(182, 409).addBox(-1.686F, -0.9981F, -3.025F, 2.8F, 3.55F, 2.25F, new CubeDeformation(0.0F))
		.texOffs(304, 409).addBox(-1.686F, -1.4981F, -3.025F, 2.8F, 4.05F, 1.85F, new CubeDeformation(0.0F))
		.texOffs(404, 104).addBox(-1.686F, -0.5981F, -4.025F, 2.8F, 3.15F, 4.15F, new CubeDeformation(0.0F))
		.texOffs(126, 404).addBox(-1.1139F, -0.6519F, -4.025F, 2.8F, 3.15F, 4.15F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.2318F, -21.0154F, 36.7171F, -0.7562F, 0.3663F, 0.3681F));

		PartDefinition cube_r196 = group6.addOrReplaceChild("cube_r196", CubeListBuilder.create().texOffs(260, 379).addBox(-1.4F, -3.875F, -3.325F, 2.8F, 0.65F, 8.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.1767F, -21.0403F, 33.5967F, -1.3496F, 0.3663F, 0.3681F));

		// cube_r196 to cube_r198 share yRot 0.3663, zRot 0.3681 and xRot -1.3496 with cube_r195's
		// y and z angles, and cube_r197 and cube_r198 differ only by a 0.3 shift in x.
		PartDefinition cube_r197 = group6.addOrReplaceChild("cube_r197", CubeListBuilder.create().texOffs(110, 378).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 0.65F, 8.25F, new CubeDeformation(0.0F))
		.texOffs(410, 94).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 6.15F, 0.65F, new CubeDeformation(0.0F))
		.texOffs(22, 346).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 5.95F, 1.05F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.7195F, -21.095F, 36.1153F, -1.3496F, 0.3663F, 0.3681F));

		PartDefinition cube_r198 = group6.addOrReplaceChild("cube_r198", CubeListBuilder.create().texOffs(46, 353).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 5.95F, 1.05F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.4195F, -21.095F, 36.1153F, -1.3496F, 0.3663F, 0.3681F));

		PartDefinition cube_r199 = group6.addOrReplaceChild("cube_r199", CubeListBuilder.create().texOffs(382, 298).addBox(-1.375F, 0.2875F, -4.1F, 2.7F, 1.325F, 7.325F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.5372F, -20.7896F, 37.0992F, -1.358F, 0.247F, 0.3405F));

		PartDefinition cube_r200 = group6.addOrReplaceChild("cube_r200", CubeListBuilder.create().texOffs(380, 260).addBox(-1.3875F, 1.025F, -4.55F, 2.65F, 0.925F, 8.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0276F, -20.4725F, 38.534F, -1.3511F, 0.3493F, 0.364F));

		// cube_r201 and cube_r202 use cube_r194's y and z rotations (0.4514, 0.3893) with much
		// smaller xRot values.
		PartDefinition cube_r201 = group6.addOrReplaceChild("cube_r201", CubeListBuilder.create().texOffs(322, 75).addBox(-1.2625F, -4.15F, -9.1125F, 2.525F, 1.0F, 13.525F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.235F, -16.8697F, 44.7766F, -0.3987F, 0.4514F, 0.3893F));

		PartDefinition cube_r202 = group6.addOrReplaceChild("cube_r202", CubeListBuilder.create().texOffs(296, 276).addBox(-1.4875F, -4.7F, -7.1125F, 2.525F, 1.5F, 15.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.1432F, -13.0673F, 45.5048F, 0.3343F, 0.4514F, 0.3893F));

		PartDefinition cube_r203 = group6.addOrReplaceChild("cube_r203", CubeListBuilder.create().texOffs(328, 258).addBox(-1.0375F, -4.7F, -5.2625F, 2.075F, 1.9F, 13.375F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.1432F, -11.7673F, 45.5048F, 0.2361F, 0.5068F, 0.1769F));

		PartDefinition cube_r204 = group6.addOrReplaceChild("cube_r204", CubeListBuilder.create().texOffs(150, 257).addBox(-1.075F, -4.8F, -2.3375F, 2.075F, 8.1F, 15.175F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.7879F, -11.0596F, 40.9627F, 0.079F, 0.5068F, 0.1769F));

		PartDefinition cube_r205 = group6.addOrReplaceChild("cube_r205", CubeListBuilder.create().texOffs(38, 224).addBox(-1.075F, -4.4F, -8.4625F, 2.075F, 7.7F, 17.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0879F, -11.0596F, 30.9627F, 0.0769F, 0.1908F, 0.1723F));

		// Mirror of cube_r91. The box x start -0.5699 is cube_r91's -1.5051 reflected across the
		// pivot: -(-1.5051 + 2.075) = -0.5699.
		PartDefinition cube_r206 = group6.addOrReplaceChild("cube_r206", CubeListBuilder.create().texOffs(214, 302).addBox(-0.5699F, -2.032F, -8.8037F, 2.075F, 2.4F, 14.625F, new CubeDeformation(0.0F))
		.texOffs(110, 278).addBox(-0.5699F, -2.032F, -10.0037F, 2.075F, 3.9F, 15.825F, new CubeDeformation(0.0F))
		.texOffs(288, 203).addBox(-0.5699F, -2.032F, 5.7963F, 2.075F, 6.8F, 0.625F, new CubeDeformation(0.0F))
		.texOffs(218, 246).addBox(-0.5699F, -2.032F, -10.5037F, 2.075F, 6.8F, 16.325F, new CubeDeformation(0.0F))
		.texOffs(68, 284).addBox(-0.5699F, -2.032F, -11.4037F, 2.075F, 6.3F, 14.825F, new CubeDeformation(0.0F))
		.texOffs(248, 101).addBox(-0.5699F, -2.032F, -10.8037F, 2.075F, 5.6F, 16.625F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.6731F, -20.9345F, 28.5046F, 2.3807F, 0.1908F, 0.1723F));

		PartDefinition cube_r207 = group6.addOrReplaceChild("cube_r207", CubeListBuilder.create().texOffs(232, 403).addBox(-1.075F, -3.4F, -1.75F, 2.15F, 6.8F, 3.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.2446F, -27.0129F, 23.7867F, 2.3827F, -0.1799F, 0.519F));

		PartDefinition cube_r208 = group6.addOrReplaceChild("cube_r208", CubeListBuilder.create().texOffs(324, 315).addBox(-1.0875F, -3.4F, -0.0125F, 2.125F, 6.8F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.9788F, -26.0949F, 24.9981F, 2.3979F, -0.0009F, 0.3518F));

		// Mirror of cube_r94, with its box x start reflected the same way as cube_r206's.
		PartDefinition cube_r209 = group6.addOrReplaceChild("cube_r209", CubeListBuilder.create().texOffs(354, 0).addBox(-0.5699F, 1.9411F, -2.4859F, 2.075F, 5.4F, 9.725F, new CubeDeformation(0.0F))
		.texOffs(390, 151).addBox(-0.5699F, 1.9411F, -0.6859F, 2.075F, 6.6F, 5.525F, new CubeDeformation(0.0F))
		.texOffs(340, 322).addBox(-0.5699F, 1.9411F, -4.3859F, 2.075F, 3.7F, 11.625F, new CubeDeformation(0.0F))
		.texOffs(0, 331).addBox(-0.5699F, 1.9411F, -5.9859F, 2.075F, 2.2F, 13.225F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.6731F, -20.9345F, 28.5046F, -0.7609F, 0.1908F, 0.1723F));

		PartDefinition cube_r210 = group6.addOrReplaceChild("cube_r210", CubeListBuilder.create().texOffs(0, 220).addBox(-1.125F, -4.4F, -8.4625F, 2.075F, 7.7F, 17.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.3879F, -11.0596F, 30.9627F, 0.0769F, 0.1908F, 0.1723F));

		PartDefinition cube_r211 = group6.addOrReplaceChild("cube_r211", CubeListBuilder.create().texOffs(0, 245).addBox(-1.0F, -5.65F, -7.375F, 2.0F, 6.6F, 16.925F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.862F, -3.3022F, 30.75F, 0.1091F, 0.1745F, 0.3491F));

		PartDefinition cube_r212 = group6.addOrReplaceChild("cube_r212", CubeListBuilder.create().texOffs(404, 84).addBox(-0.275F, -0.775F, -0.825F, 0.975F, 1.6F, 1.65F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0834F, -32.7168F, 28.712F, -0.529F, 0.081F, -0.0125F));

		PartDefinition cube_r213 = group6.addOrReplaceChild("cube_r213", CubeListBuilder.create().texOffs(356, 141).addBox(-0.7125F, -0.8F, -5.6875F, 1.175F, 1.6F, 11.375F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5129F, -29.2194F, 34.3439F, -0.541F, -0.087F, -0.1255F));

		// cube_r214 and cube_r216 share one pivot (-5.5838, -31.7438, 28.6874) with nearly equal
		// rotations. cube_r257 and cube_r256 under group11 negate x and the y and z angles.
		PartDefinition cube_r214 = group6.addOrReplaceChild("cube_r214", CubeListBuilder.create().texOffs(68, 271).addBox(-5.775F, -0.8F, 0.8375F, 10.35F, 1.6F, 11.375F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.5838F, -31.7438F, 28.6874F, -0.5388F, -0.0121F, -0.1704F));

		PartDefinition cube_r215 = group6.addOrReplaceChild("cube_r215", CubeListBuilder.create().texOffs(372, 391).addBox(-11.5118F, -1.2067F, -3.3671F, 2.85F, 1.6F, 6.325F, new CubeDeformation(0.0F))
		.texOffs(388, 124).addBox(-9.5618F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F))
		.texOffs(388, 41).addBox(-7.3118F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F))
		.texOffs(96, 387).addBox(-3.9368F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0913F, -33.8125F, 25.2775F, -0.3698F, 0.0032F, -0.167F));

		PartDefinition cube_r216 = group6.addOrReplaceChild("cube_r216", CubeListBuilder.create().texOffs(332, 287).addBox(-5.775F, -0.8F, -0.8625F, 11.4F, 1.6F, 1.725F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.5838F, -31.7438F, 28.6874F, -0.5345F, -0.0099F, -0.1667F));

		PartDefinition cube_r217 = group6.addOrReplaceChild("cube_r217", CubeListBuilder.create().texOffs(378, 85).addBox(-5.925F, -0.675F, -0.3625F, 11.025F, 0.65F, 1.725F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.1187F, -25.9213F, 38.6524F, -0.5368F, -0.0909F, -0.1236F));

		PartDefinition cube_r218 = group6.addOrReplaceChild("cube_r218", CubeListBuilder.create().texOffs(404, 267).addBox(-0.725F, -0.3592F, -0.3755F, 1.45F, 1.8F, 5.45F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.7982F, -5.0559F, 59.0145F, -1.3221F, 0.0F, 0.0F));

		PartDefinition cube_r219 = group6.addOrReplaceChild("cube_r219", CubeListBuilder.create().texOffs(384, 213).addBox(-0.725F, -0.8F, -3.775F, 1.45F, 1.8F, 7.725F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.7982F, -8.4857F, 56.6265F, -1.0516F, 0.0F, 0.0F));

		PartDefinition cube_r220 = group6.addOrReplaceChild("cube_r220", CubeListBuilder.create().texOffs(298, 389).addBox(-0.45F, -0.85F, -3.8125F, 1.45F, 1.8F, 7.55F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5232F, -15.047F, 53.8225F, -1.2828F, 0.0F, 0.0F));

		// Mirror of cube_r102: x offset +0.9363, zRot -0.0043, and box x start -0.6125 = -(-1.1625
		// + 1.775).
		PartDefinition cube_r221 = group6.addOrReplaceChild("cube_r221", CubeListBuilder.create().texOffs(410, 89).addBox(-0.6125F, -1.0625F, -1.2375F, 1.775F, 2.125F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.9363F, -20.3985F, -43.6247F, 0.327F, 0.0F, -0.0043F));

		PartDefinition cube_r222 = group6.addOrReplaceChild("cube_r222", CubeListBuilder.create().texOffs(410, 322).addBox(-0.6222F, -0.1366F, -1.9616F, 1.225F, 2.125F, 2.8F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1615F, -21.5384F, -43.1251F, 0.333F, 0.1881F, 0.0553F));
	}

    // Adds further cubes and groups below the existing "group" and "group6" parts.
    private static void buildLayer5(PartDefinition partdefinition) {
        // Continues the mirrored set on group6, then builds group7, then group10 with group11 and
        // bone beneath it. buildLayer6 looks up group10, group11 and bone by these exact names.
        PartDefinition group6 = partdefinition.getChild("group").getChild("group6");
        // Mirror of cube_r104; its box x start -0.3875 = -(-0.8375 + 1.225).
        group6.addOrReplaceChild("cube_r223",
                CubeListBuilder.create().texOffs(258, 403)
                        .addBox(-0.3875F, -0.9625F, -4.3375F, 1.225F, 2.125F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.3038F, -22.1913F, -38.6738F, 0.3277F, 0.0684F, 0.0139F));
        group6.addOrReplaceChild("cube_r224",
                CubeListBuilder.create().texOffs(362, 238)
                        .addBox(-0.1625F, -3.16F, -15.7225F, 1.05F, 2.15F, 10.675F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.2038F, -23.5375F, -21.785F, 0.2012F, 0.0684F, 0.0139F));
        group6.addOrReplaceChild("cube_r225",
                CubeListBuilder.create().texOffs(386, 402)
                        .addBox(-0.7125F, -0.65F, -2.2375F, 1.425F, 2.15F, 5.625F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.3788F, -21.7906F, -40.829F, 0.3272F, 0.0F, 0.0F));
        group6.addOrReplaceChild("cube_r226",
                CubeListBuilder.create().texOffs(360, 190)
                        .addBox(-0.5375F, -3.16F, -15.7475F, 1.425F, 2.15F, 10.7F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.2038F, -23.5375F, -21.785F, 0.2007F, 0.0F, 0.0F));
        group6.addOrReplaceChild("cube_r227",
                CubeListBuilder.create().texOffs(0, 171)
                        .addBox(-2.6125F, -2.21F, -23.3725F, 3.5F, 2.55F, 24.55F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.2038F, -23.5125F, -21.785F, 0.2007F, 0.0F, 0.0F));
        group6.addOrReplaceChild("cube_r228",
                CubeListBuilder.create().texOffs(392, 322)
                        .addBox(-1.115F, -1.1077F, -3.4988F, 2.0F, 2.05F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.0913F, -33.8125F, 25.2775F, -0.3646F, -0.0168F, 0.0F));
        // cube_r255 under group11 uses the same texture offset with .mirror(), at x offset -0.8987
        // and yRot +0.0168.
        group6.addOrReplaceChild("cube_r229",
                CubeListBuilder.create().texOffs(40, 446)
                        .addBox(-1.025F, -3.55F, -5.6125F, 2.0F, 1.325F, 14.275F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.8987F, -27.855F, 31.3917F, -0.5435F, -0.0168F, 0.0F));
        group6.addOrReplaceChild("cube_r230",
                CubeListBuilder.create().texOffs(280, 322)
                        .addBox(-1.0F, -3.5F, -6.7625F, 2.0F, 1.925F, 13.525F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-10.5082F, -25.7927F, 31.8293F, -0.5438F, 0.0355F, -0.1826F));
        // Counterpart of group3, with the same y and z and a negated x. It hangs under group6, so
        // its pivot in group space is x -1.022 - 2.45 = -3.472, while group3's is 1.022.
        PartDefinition group7 = group6.addOrReplaceChild("group7", CubeListBuilder.create(),
                PartPose.offset(-1.022F, -25.4505F, 41.1223F));
        // Pairs with cube_r111: the x offset and the y and z rotations are negated. cube_r232,
        // cube_r233, cube_r234 and cube_r237 pair with cube_r112 to cube_r115 the same way.
        group7.addOrReplaceChild("cube_r231",
                CubeListBuilder.create().texOffs(296, 164)
                        .addBox(-3.025F, -0.2F, -1.9625F, 6.05F, 0.4F, 3.425F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-2.4832F, 6.1192F, 9.6814F, -0.5706F, -0.3223F, 0.0262F));
        group7.addOrReplaceChild("cube_r232",
                CubeListBuilder.create().texOffs(332, 273)
                        .addBox(-0.4375F, -0.05F, -6.925F, 0.7F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-8.2717F, 3.8986F, 4.1566F, -0.5001F, -0.2527F, -0.8828F));
        group7.addOrReplaceChild("cube_r233",
                CubeListBuilder.create().texOffs(332, 26)
                        .addBox(-9.2482F, -0.7577F, -3.4571F, 1.6F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5476F, 0.098F, -0.2945F));
        group7.addOrReplaceChild("cube_r234",
                CubeListBuilder.create().texOffs(0, 304)
                        .addBox(-7.6905F, -0.3793F, -1.8321F, 6.2F, 0.4F, 12.225F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5426F, 0.1252F, -0.2495F));
        // cube_r235 and cube_r236 have no partner under group3. Their mirrored partners, cube_r266
        // and cube_r265, are built under group12 in buildLayer6.
        group7.addOrReplaceChild("cube_r235",
                CubeListBuilder.create().texOffs(154, 203)
                        .addBox(-8.5475F, -0.3543F, -1.1339F, 9.025F, 0.4F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5395F, -0.0733F, -0.1306F));
        group7.addOrReplaceChild("cube_r236",
                CubeListBuilder.create().texOffs(372, 337)
                        .addBox(-2.9337F, -0.3543F, -1.0281F, 3.4F, 0.4F, 8.225F, new CubeDeformation(0.0F))
                        .texOffs(138, 330)
                        .addBox(0.0913F, -0.3543F, -1.0281F, 0.975F, 0.4F, 14.6F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5406F, -0.0957F, -0.117F));
        group7.addOrReplaceChild("cube_r237",
                CubeListBuilder.create().texOffs(328, 214)
                        .addBox(-1.725F, -3.15F, -5.825F, 2.0F, 1.775F, 13.525F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-6.7111F, 5.5652F, 1.2802F, -0.5877F, 0.1229F, -0.2404F));
        // Created from group rather than group6 but with the same -2.45 x offset, so its children
        // share group6's frame without inheriting group6's own boxes or any keyframe pose put on
        // group6.
        PartDefinition group10 = partdefinition.getChild("group").addOrReplaceChild("group10", CubeListBuilder.create(),
                PartPose.offset(-2.45F, 0.0F, 0.0F));
        // Zero width makes a flat sheet in the local y-z plane. .mirror() flips the UVs of the
        // boxes that follow, and .mirror(false) ends the flip so any later box in the same builder
        // maps normally.
        group10.addOrReplaceChild("cube_r238",
                CubeListBuilder.create().texOffs(491, 0).mirror()
                        .addBox(-0.725F, -5.475F, -7.9375F, 0.0F, 8.225F, 8.95F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-16.9027F, -17.7222F, -36.8105F, 1.1732F, -0.1535F, 0.255F));
        // Zero height makes this a flat sheet in the local x-z plane, at cube_r152's pivot and y
        // and z rotations.
        group10.addOrReplaceChild("cube_r239",
                CubeListBuilder.create().texOffs(490, 503).mirror()
                        .addBox(-3.5875F, -4.2875F, -4.475F, 6.525F, 0.0F, 8.95F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-12.5187F, -14.55F, -40.3929F, 1.1606F, 0.2851F, 0.0692F));
        group10.addOrReplaceChild("cube_r240",
                CubeListBuilder.create().texOffs(390, 393).mirror()
                        .addBox(-1.325F, -4.675F, -3.25F, 2.35F, 2.725F, 5.975F, new CubeDeformation(0.0F)).mirror(false)
                        .texOffs(66, 360).mirror()
                        .addBox(-1.325F, -2.475F, -3.25F, 2.35F, 2.6F, 5.475F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-16.6939F, -17.2536F, -36.896F, 0.3186F, -0.1701F, 0.3053F));
        group10.addOrReplaceChild("cube_r241",
                CubeListBuilder.create().texOffs(404, 180).mirror()
                        .addBox(-0.95F, -1.35F, -2.2125F, 2.125F, 3.525F, 4.425F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-17.2103F, -15.7812F, -37.4911F, 0.3422F, -0.1134F, 0.1386F));
        group10.addOrReplaceChild("cube_r242",
                CubeListBuilder.create().texOffs(36, 305).mirror()
                        .addBox(-6.95F, -5.275F, -4.0625F, 15.5F, 10.55F, 2.425F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-7.9648F, -17.2587F, -37.8831F, 0.327F, 0.2282F, -0.0026F));
        group10.addOrReplaceChild("cube_r243",
                CubeListBuilder.create().texOffs(296, 293).mirror()
                        .addBox(-1.0F, -3.5F, -7.8875F, 2.0F, 0.75F, 15.425F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(0.6385F, -19.3868F, 45.4046F, -0.5479F, -0.0168F, 0.0F));
        group10.addOrReplaceChild("cube_r244",
                CubeListBuilder.create().texOffs(408, 111).mirror()
                        .addBox(-1.25F, -3.5F, -0.6625F, 2.5F, 7.0F, 1.875F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.6211F, -8.1069F, 55.9684F, 1.077F, 0.9756F, 1.0003F));
        group10.addOrReplaceChild("cube_r245",
                CubeListBuilder.create().texOffs(288, 459).mirror()
                        .addBox(-1.0375F, -4.7F, -5.2625F, 2.075F, 1.9F, 13.375F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-11.1432F, -11.7673F, 45.5048F, 0.2361F, 0.5068F, 0.1769F));
        group10.addOrReplaceChild("cube_r246",
                CubeListBuilder.create().texOffs(338, 116).mirror()
                        .addBox(-1.0375F, -0.775F, -1.5F, 2.075F, 1.9F, 3.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-7.6126F, -16.8803F, 50.2979F, 0.2361F, 0.5068F, 0.1769F));
        group10.addOrReplaceChild("cube_r247",
                CubeListBuilder.create().texOffs(74, 316).mirror()
                        .addBox(-0.9F, 4.2125F, -11.2F, 1.9F, 1.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-16.4143F, -18.3085F, -23.5701F, -0.0039F, 0.0616F, 0.3274F));
        group10.addOrReplaceChild("cube_r248",
                CubeListBuilder.create().texOffs(80, 350).mirror()
                        .addBox(-0.975F, -5.475F, -4.8375F, 1.9F, 9.55F, 9.125F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-17.0027F, -17.7222F, -30.7855F, 0.1052F, 0.0616F, 0.3274F));
        group10.addOrReplaceChild("cube_r249",
                CubeListBuilder.create().texOffs(256, 300).mirror()
                        .addBox(-1.0F, -5.5125F, -7.1F, 2.0F, 1.425F, 13.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-18.8699F, -8.1902F, -28.3324F, -0.0166F, 0.0594F, 0.1176F));
        // This part skips the .mirror() call that the other group10 parts built here use, so its
        // texture maps unflipped.
        group10.addOrReplaceChild("cube_r250",
                CubeListBuilder.create().texOffs(258, 147)
                        .addBox(-0.9F, -2.0F, -8.425F, 1.8F, 3.3F, 16.825F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-19.3995F, -1.0096F, 32.0232F, 0.0826F, 0.1572F, 0.3471F));
        // The +2.45 offset cancels group10's -2.45, so group11's frame coincides with group's:
        // cube_r251's pivot x 7.7118 is also its x in group space.
        PartDefinition group11 = group10.addOrReplaceChild("group11", CubeListBuilder.create(),
                PartPose.offset(2.45F, 0.0F, 0.0F));
        group11.addOrReplaceChild("cube_r251",
                CubeListBuilder.create().texOffs(216, 61).mirror()
                        .addBox(-7.0375F, -4.0125F, -4.475F, 9.0F, 8.025F, 8.95F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(7.7118F, -14.4293F, -42.3085F, 1.143F, -0.3967F, -0.0165F));
        group11.addOrReplaceChild("cube_r252",
                CubeListBuilder.create().texOffs(258, 403).mirror()
                        .addBox(-0.8375F, -0.9625F, -4.3375F, 1.225F, 2.125F, 5.6F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.3038F, -22.1913F, -38.6738F, 0.3277F, -0.0684F, -0.0139F));
        group11.addOrReplaceChild("cube_r253",
                CubeListBuilder.create().texOffs(404, 84).mirror()
                        .addBox(-0.7F, -0.775F, -0.825F, 0.975F, 1.6F, 1.65F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.0834F, -32.7168F, 28.712F, -0.529F, -0.081F, 0.0125F));
        group11.addOrReplaceChild("cube_r254",
                CubeListBuilder.create().texOffs(378, 85).mirror()
                        .addBox(-5.1F, 1.95F, -0.3625F, 11.025F, 0.65F, 1.725F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(5.1187F, -28.9213F, 38.6524F, -0.5368F, 0.0909F, 0.1236F));
        group11.addOrReplaceChild("cube_r255",
                CubeListBuilder.create().texOffs(40, 446).mirror()
                        .addBox(-0.975F, -3.55F, -5.6125F, 2.0F, 1.325F, 14.275F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.8987F, -27.855F, 31.3917F, -0.5435F, 0.0168F, 0.0F));
        group11.addOrReplaceChild("cube_r256",
                CubeListBuilder.create().texOffs(332, 287).mirror()
                        .addBox(-5.625F, -0.8F, -0.8625F, 11.4F, 1.6F, 1.725F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(5.5838F, -31.7438F, 28.6874F, -0.5345F, 0.0099F, 0.1667F));
        group11.addOrReplaceChild("cube_r257",
                CubeListBuilder.create().texOffs(68, 271).mirror()
                        .addBox(-4.575F, -0.8F, 0.8375F, 10.35F, 1.6F, 11.375F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(5.5838F, -31.7438F, 28.6874F, -0.5388F, 0.0121F, 0.1704F));
        group11.addOrReplaceChild("cube_r258",
                CubeListBuilder.create().texOffs(356, 141).mirror()
                        .addBox(-0.4625F, -0.8F, -5.6875F, 1.175F, 1.6F, 11.375F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(0.5129F, -29.2194F, 34.3439F, -0.541F, 0.087F, 0.1255F));
        // The second box starts at z 14.4432 - 23.575 = -9.1318, the same group6-frame z where
        // cube_r143's box starts (-7.4818 - 1.65), and it reuses cube_r143's texture offset with
        // .mirror().
        group11.addOrReplaceChild("cube_r259",
                CubeListBuilder.create().texOffs(210, 337).mirror()
                        .addBox(-1.0F, -3.25F, -13.125F, 1.925F, 6.0F, 22.0F, new CubeDeformation(0.0F)).mirror(false)
                        .texOffs(222, 349).mirror()
                        .addBox(-1.0F, -2.75F, -23.575F, 1.925F, 5.5F, 10.525F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(16.8628F, -20.0264F, 14.4432F, 0.0F, 0.0F, -0.1396F));
        group11.addOrReplaceChild("cube_r260",
                CubeListBuilder.create().texOffs(364, 407).mirror()
                        .addBox(-1.0F, -7.25F, 1.2F, 2.0F, 2.0F, 3.3F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(17.6035F, -14.2561F, -9.4F, 0.5236F, 0.0F, -0.1396F));
        group11.addOrReplaceChild("cube_r261",
                CubeListBuilder.create().texOffs(109, 461).mirror()
                        .addBox(-1.0F, -5.1875F, -3.4F, 1.9F, 10.4F, 7.2F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(16.4143F, -18.3085F, -23.5701F, -0.0039F, -0.0616F, -0.3274F));
        group11.addOrReplaceChild("cube_r262",
                CubeListBuilder.create().texOffs(241, 450).mirror()
                        .addBox(-1.225F, -4.0F, -1.625F, 2.45F, 8.0F, 3.25F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(16.4126F, -17.2697F, -21.2162F, 0.0F, 0.4014F, -0.1396F));
        group11.addOrReplaceChild("cube_r263",
                CubeListBuilder.create().texOffs(27, 459).mirror()
                        .addBox(-1.0F, -5.5125F, -3.8F, 2.0F, 5.825F, 11.8F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(18.8699F, -8.1902F, -28.3324F, -0.0166F, -0.0594F, -0.1176F));
        // An empty pivot with xRot 3.1416, a half turn, and zRot 2.8623, about 164 degrees.
        // cube_r264 is added to it in buildLayer6 with a zero offset, so that part turns about
        // this point.
        group11.addOrReplaceChild("bone", CubeListBuilder.create(),
                PartPose.offsetAndRotation(18.536F, -7.6213F, -17.725F, 3.1416F, 0.0F, 2.8623F));
    }

	// Adds the body, seat, light and wheel box geometry to the existing part tree.
	private static void buildLayer6(PartDefinition partdefinition) {
		// Walks group, group10, group11, bone: the nesting buildLayer5 created. A break anywhere
		// in that chain leaves nothing to attach cube_r264 to.
		PartDefinition bone = partdefinition.getChild("group").getChild("group10").getChild("group11").getChild("bone");

		// The zero offset puts this part's pivot on bone's pivot, so its zRot of -0.1396, about -8
		// degrees, composes with bone's half turn about x.
		PartDefinition cube_r264 = bone.addOrReplaceChild("cube_r264", CubeListBuilder.create().texOffs(334, 2).addBox(-1.0F, -13.65F, -5.15F, 2.0F, 14.0F, 7.6F, new CubeDeformation(0.0F))
				.texOffs(186, 229).addBox(-1.0F, -13.65F, -19.15F, 2.0F, 14.0F, 14.1F, new CubeDeformation(0.0F))
				.texOffs(194, 170).addBox(-1.0F, -11.65F, -40.95F, 2.0F, 12.0F, 21.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1396F));

		PartDefinition group11 = partdefinition.getChild("group").getChild("group10").getChild("group11");

		// group12's offset equals group3's, and group11's frame equals group's, so group12's pivot
		// is group3's pivot in group space. cube_r265 and cube_r266 turn about it with zero
		// offsets.
		PartDefinition group12 = group11.addOrReplaceChild("group12", CubeListBuilder.create(), PartPose.offset(1.022F, -25.4505F, 41.1223F));

		// One builder chains two mirrored boxes. Each .mirror() is closed by .mirror(false), so
		// the UV flip covers exactly one box at a time.
		PartDefinition cube_r265 = group12.addOrReplaceChild("cube_r265", CubeListBuilder.create().texOffs(138, 330).mirror().addBox(-1.0663F, -0.3543F, -1.0281F, 0.975F, 0.4F, 14.6F, new CubeDeformation(0.0F)).mirror(false).texOffs(372, 337).mirror().addBox(-0.4663F, -0.3543F, -1.0281F, 3.4F, 0.4F, 8.225F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5406F, 0.0957F, 0.117F));

		PartDefinition cube_r266 = group12.addOrReplaceChild("cube_r266", CubeListBuilder.create().texOffs(154, 203).mirror().addBox(-0.4775F, -0.3543F, -1.1339F, 9.025F, 0.4F, 1.3F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5395F, 0.0733F, 0.1306F));

		PartDefinition group10 = partdefinition.getChild("group").getChild("group10");

		// In group space this pivot lies at x -4.0261 - 2.45 = -6.4761. Its child cube_r267 uses
		// yRot 0.9756 and zRot 1.0003, the same values as cube_r190 and cube_r244.
		PartDefinition bone2 = group10.addOrReplaceChild("bone2", CubeListBuilder.create(), PartPose.offset(-4.0261F, -7.4269F, 56.1373F));

		PartDefinition cube_r267 = bone2.addOrReplaceChild("cube_r267", CubeListBuilder.create().texOffs(493, 193).mirror().addBox(-0.4F, -4.7F, -5.0125F, 2.5F, 7.5F, 7.0F, new CubeDeformation(0.0F)).mirror(false)
				.texOffs(428, 487).mirror().addBox(-0.4F, 2.1F, -5.0125F, 2.5F, 1.0F, 3.225F, new CubeDeformation(0.0F)).mirror(false)
				.texOffs(478, 201).mirror().addBox(-0.4F, -4.7F, 1.8125F, 2.5F, 7.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.9199F, 0.9756F, 1.0003F));

		// Has no boxes and receives no children in createBodyLayer, yet the constructor fetches it
		// by name, so it must stay in the tree.
		PartDefinition group13 = group10.addOrReplaceChild("group13", CubeListBuilder.create(), PartPose.offset(-1.022F, -25.4505F, 41.1223F));

		PartDefinition group = partdefinition.getChild("group");

		// The four seats share identical boxes and child poses and differ only in offset: x 5.475
		// or -10.725 (16.2 apart) and z -4.4679 or 18.5321 (23 apart), with y 16.1357 for all.
		// They also share the texture region near (396..412, 475..498), so repainting it changes
		// all four.
		PartDefinition front_seat1 = group.addOrReplaceChild("front seat1", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(5.475F, 16.1357F, -4.4679F));

		// xRot 1.1781 is 67.5 degrees. cube_r269 and cube_r270 instead use 1.5708, a quarter turn,
		// about pivots 1 unit apart in y (-36.2043 against -37.2043).
		PartDefinition cube_r268 = front_seat1.addOrReplaceChild("cube_r268", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r269 = front_seat1.addOrReplaceChild("cube_r269", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r270 = front_seat1.addOrReplaceChild("cube_r270", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		// Same geometry as front seat1, moved 23 units further along z, to 18.5321.
		PartDefinition front_seat3 = group.addOrReplaceChild("front_seat3", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(5.475F, 16.1357F, 18.5321F));

		PartDefinition cube_r271 = front_seat3.addOrReplaceChild("cube_r271", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r272 = front_seat3.addOrReplaceChild("cube_r272", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r273 = front_seat3.addOrReplaceChild("cube_r273", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		// Same geometry as front seat1, moved 16.2 units toward -x, to -10.725.
		PartDefinition front_seat2 = group.addOrReplaceChild("front_seat2", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.725F, 16.1357F, -4.4679F));

		PartDefinition cube_r274 = front_seat2.addOrReplaceChild("cube_r274", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r275 = front_seat2.addOrReplaceChild("cube_r275", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r276 = front_seat2.addOrReplaceChild("cube_r276", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		// Same geometry as front seat1, moved both 16.2 toward -x and 23 along z.
		PartDefinition front_seat4 = group.addOrReplaceChild("front_seat4", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.725F, 16.1357F, 18.5321F));

		PartDefinition cube_r277 = front_seat4.addOrReplaceChild("cube_r277", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r278 = front_seat4.addOrReplaceChild("cube_r278", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r279 = front_seat4.addOrReplaceChild("cube_r279", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		// Rest rotation is a quarter turn about x, -67.5 degrees about y and a quarter turn back
		// about z. setupAnim adds to xRot on top of this rest value. The 11.0-wide box starting at
		// x -11.6926 ends at -0.6926, near the pivot.
		PartDefinition asfd = group.addOrReplaceChild("asfd", CubeListBuilder.create().texOffs(429, 486).addBox(-1.0303F, -3.8036F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F))
				.texOffs(425, 480).addBox(-0.9053F, 0.5514F, -3.886F, 1.0452F, 0.8576F, 7.772F, new CubeDeformation(0.0F))
				.texOffs(417, 480).addBox(-1.0728F, -0.1186F, -1.876F, 1.3802F, 2.1976F, 3.752F, new CubeDeformation(0.0F))
				.texOffs(411, 475).addBox(-11.6926F, 0.079F, -0.876F, 11.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.525F, -21.3827F, -14.9956F, 1.5708F, -1.1781F, -1.5708F));

		PartDefinition cube_r280 = asfd.addOrReplaceChild("cube_r280", CubeListBuilder.create().texOffs(430, 474).addBox(-0.8215F, -0.4288F, -4.8099F, 0.8777F, 0.8576F, 7.772F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0563F, 0.0F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r281 = asfd.addOrReplaceChild("cube_r281", CubeListBuilder.create().texOffs(433, 482).addBox(-1.0437F, -0.8576F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, 4.7064F, 1.5708F, 0.0F, 0.0F));

		// cube_r282, cube_r283 and cube_r285 share the pivot (-0.4958, 3.7105, 0) and zRot 3.1416,
		// a half turn, and differ only in xRot: -0.7854, 0 and 0.7854, that is -45, 0 and 45
		// degrees.
		PartDefinition cube_r282 = asfd.addOrReplaceChild("cube_r282", CubeListBuilder.create().texOffs(425, 476).addBox(-0.6357F, -3.1428F, 0.4578F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r283 = asfd.addOrReplaceChild("cube_r283", CubeListBuilder.create().texOffs(427, 480).addBox(-0.7607F, -1.8986F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r284 = asfd.addOrReplaceChild("cube_r284", CubeListBuilder.create().texOffs(436, 506).addBox(-1.0437F, -1.0184F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, -3.688F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r285 = asfd.addOrReplaceChild("cube_r285", CubeListBuilder.create().texOffs(425, 484).addBox(-0.6357F, -3.1428F, -3.513F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.7854F, 0.0F, 3.1416F));

		// cube_r286 and cube_r287 tilt by +0.7854 and -0.7854 about x at different pivots,
		// matching the ±45-degree pieces above.
		PartDefinition cube_r286 = asfd.addOrReplaceChild("cube_r286", CubeListBuilder.create().texOffs(425, 472).addBox(-0.9187F, -0.3651F, -3.1993F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -3.6473F, -2.1859F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r287 = asfd.addOrReplaceChild("cube_r287", CubeListBuilder.create().texOffs(425, 480).addBox(-0.9187F, -0.3651F, -3.9295F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -0.7668F, 5.0664F, -0.7854F, 0.0F, 0.0F));

		// An empty pivot whose four child sheets form two mirrored pairs: cube_r288 and cube_r290
		// share texOffs(357, 55), cube_r289 and cube_r291 share texOffs(248, 314), and the second
		// of each pair is mirrored with its y and z rotations negated. The pivot x -19.3527 equals
		// cube_r238's -16.9027 plus group10's -2.45.
		PartDefinition light = group.addOrReplaceChild("light", CubeListBuilder.create(), PartPose.offset(-19.3527F, -17.7222F, -36.6105F));

		// The offsets 35.8554 and 0.4 put the two upright sheets 35.4554 apart in x, at
		// group-space x -19.3527 + 35.8554 = 16.5027 and -19.3527 + 0.4 = -18.9527.
		PartDefinition cube_r288 = light.addOrReplaceChild("cube_r288", CubeListBuilder.create().texOffs(357, 55).addBox(0.725F, -5.25F, -7.9375F, 0.0F, 8.0F, 8.95F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(35.8554F, 0.0F, 0.2F, 1.1732F, 0.1535F, -0.255F));

		PartDefinition cube_r289 = light.addOrReplaceChild("cube_r289", CubeListBuilder.create().texOffs(248, 314).addBox(-2.9375F, -4.2875F, -4.475F, 6.525F, 0.0F, 8.95F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(31.4714F, 3.1722F, -3.1824F, 1.1606F, -0.2851F, -0.0692F));

		PartDefinition cube_r290 = light.addOrReplaceChild("cube_r290", CubeListBuilder.create().texOffs(357, 55).mirror().addBox(-0.725F, -5.25F, -7.9375F, 0.0F, 8.0F, 8.95F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.4F, 0.0F, 0.2F, 1.1732F, -0.1535F, 0.255F));

		PartDefinition cube_r291 = light.addOrReplaceChild("cube_r291", CubeListBuilder.create().texOffs(248, 314).mirror().addBox(-3.5875F, -4.2875F, -4.475F, 6.525F, 0.0F, 8.95F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(4.784F, 3.1722F, -3.1824F, 1.1606F, 0.2851F, 0.0692F));

		// A root-level part with its own box and nine children. Child offsets near -48 to -49.6 in
		// x cancel box x values near +46 to +52: for cube_r292, which turns only about x, 47.8524
		// - 49.6191 = -1.7667 locally. Spin therefore turns them about this pivot. zRot -0.0436 is
		// about -2.5 degrees.
		PartDefinition wheel2 = partdefinition.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(416, 484).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r292 = wheel2.addOrReplaceChild("cube_r292", CubeListBuilder.create().texOffs(424, 480).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r293 = wheel2.addOrReplaceChild("cube_r293", CubeListBuilder.create().texOffs(417, 481).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r294 = wheel2.addOrReplaceChild("cube_r294", CubeListBuilder.create().texOffs(421, 488).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r295 = wheel2.addOrReplaceChild("cube_r295", CubeListBuilder.create().texOffs(419, 484).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		// zRot 3.1416 flips x about the pivot, so the box span -51.9124 to -46.9124 becomes
		// 46.9124 to 51.9124 before the -49.1091 offset, landing at -2.1967 to 2.8033, inside the
		// same narrow band as the other children.
		PartDefinition cube_r296 = wheel2.addOrReplaceChild("cube_r296", CubeListBuilder.create().texOffs(413, 483).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r297 = wheel2.addOrReplaceChild("cube_r297", CubeListBuilder.create().texOffs(404, 477).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r298 = wheel2.addOrReplaceChild("cube_r298", CubeListBuilder.create().texOffs(417, 498).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));
	}

    /**
     * Finishes wheel2, which buildLayer6 created, then builds wheel4, wheel3 and wheel6 on the
     * mesh root. The pivots differ: x ±14.7147, z -30.4816 or 29.5184 (60 apart), y 16.8256 for
     * all. wheel3 and wheel6 flip the sign of zRot and mirror their UVs.
     */
    private static void buildLayer7(PartDefinition partdefinition) {
        PartDefinition wheel2 = partdefinition.getChild("wheel2");
        wheel2.addOrReplaceChild("cube_r299", CubeListBuilder.create().texOffs(429, 483).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel2.addOrReplaceChild("cube_r300", CubeListBuilder.create().texOffs(430, 486).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // Same boxes and children as wheel2, with z 29.5184 instead of -30.4816. Child names keep
        // counting upward; animated names should not repeat anywhere in the tree, since the lookup
        // by name returns the first matching part.
        PartDefinition wheel4 = partdefinition.addOrReplaceChild("wheel4", CubeListBuilder.create().texOffs(416, 484).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.7147F, 16.8256F, 29.5184F, 0.0F, 0.0F, -0.0436F));

        wheel4.addOrReplaceChild("cube_r301", CubeListBuilder.create().texOffs(424, 480).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        wheel4.addOrReplaceChild("cube_r302", CubeListBuilder.create().texOffs(417, 481).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        wheel4.addOrReplaceChild("cube_r303", CubeListBuilder.create().texOffs(421, 488).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        wheel4.addOrReplaceChild("cube_r304", CubeListBuilder.create().texOffs(419, 484).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        wheel4.addOrReplaceChild("cube_r305", CubeListBuilder.create().texOffs(413, 483).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        wheel4.addOrReplaceChild("cube_r306", CubeListBuilder.create().texOffs(404, 477).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

        wheel4.addOrReplaceChild("cube_r307", CubeListBuilder.create().texOffs(417, 498).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        wheel4.addOrReplaceChild("cube_r308", CubeListBuilder.create().texOffs(429, 483).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel4.addOrReplaceChild("cube_r309", CubeListBuilder.create().texOffs(430, 486).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // Mirrored counterpart of wheel2, with pivot x -14.7147 and zRot +0.0436. Box x starts are
        // reflected, so the root box starts at -(-2.2617 + 5.0) = -2.7383.
        PartDefinition wheel3 = partdefinition.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(416, 484).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false).texOffs(416, 484).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, 0.0436F));

        // Reflection of wheel2's cube_r293: offset x +48.0991 and box x start -(46.9524 + 3.0) =
        // -49.9524.
        wheel3.addOrReplaceChild("cube_r310", CubeListBuilder.create().texOffs(417, 481).mirror().addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(417, 481).mirror().addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        wheel3.addOrReplaceChild("cube_r311", CubeListBuilder.create().texOffs(421, 488).mirror().addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(421, 488).mirror().addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        wheel3.addOrReplaceChild("cube_r312", CubeListBuilder.create().texOffs(419, 484).mirror().addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(419, 484).mirror().addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        wheel3.addOrReplaceChild("cube_r313", CubeListBuilder.create().texOffs(413, 483).mirror().addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(413, 483).mirror().addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));

        wheel3.addOrReplaceChild("cube_r314", CubeListBuilder.create().texOffs(404, 477).mirror().addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(404, 477).mirror().addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));

        wheel3.addOrReplaceChild("cube_r315", CubeListBuilder.create().texOffs(417, 498).mirror().addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(417, 498).mirror().addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));

        wheel3.addOrReplaceChild("cube_r316", CubeListBuilder.create().texOffs(429, 483).mirror().addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(429, 483).mirror().addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel3.addOrReplaceChild("cube_r317", CubeListBuilder.create().texOffs(430, 486).mirror().addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(430, 486).mirror().addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        wheel3.addOrReplaceChild("cube_r318", CubeListBuilder.create().texOffs(424, 480).mirror().addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(424, 480).mirror().addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        // Mirrors wheel4 the same way wheel3 mirrors wheel2, at z 29.5184.
        PartDefinition wheel6 = partdefinition.addOrReplaceChild("wheel6", CubeListBuilder.create().texOffs(416, 484).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-14.7147F, 16.8256F, 29.5184F, 0.0F, 0.0F, 0.0436F));

        wheel6.addOrReplaceChild("cube_r319", CubeListBuilder.create().texOffs(424, 480).mirror().addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        wheel6.addOrReplaceChild("cube_r320", CubeListBuilder.create().texOffs(417, 481).mirror().addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        wheel6.addOrReplaceChild("cube_r321", CubeListBuilder.create().texOffs(421, 488).mirror().addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        wheel6.addOrReplaceChild("cube_r322", CubeListBuilder.create().texOffs(419, 484).mirror().addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        wheel6.addOrReplaceChild("cube_r323", CubeListBuilder.create().texOffs(413, 483).mirror().addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));

        wheel6.addOrReplaceChild("cube_r324", CubeListBuilder.create().texOffs(404, 477).mirror().addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));

        wheel6.addOrReplaceChild("cube_r325", CubeListBuilder.create().texOffs(417, 498).mirror().addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));

        wheel6.addOrReplaceChild("cube_r326", CubeListBuilder.create().texOffs(429, 483).mirror().addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel6.addOrReplaceChild("cube_r327", CubeListBuilder.create().texOffs(430, 486).mirror().addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
    }

    /**
     * HierarchicalModel renders and resolves animated part names through this method, so it must
     * return the top part. The wheels hang directly off it and would be left out by any subpart.
     */
    public ModelPart root() {
        return root;
    }

    /**
     * Poses the model for this frame and leaves the pose stack multiplied by root, group and asfd,
     * so anything drawn next is placed in asfd's frame. It pushes nothing; the caller owns
     * pushPose and popPose around it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public float applySteeringRim(PoseStack poseStack, BaseTornadoVehicleEntity pVehicle, float pPartialTicks) {
        // A vehicle that is not a DOM3Entity gets 0 and an untouched pose stack, since setupAnim
        // reads DOM3Entity-only state.
        if (!(pVehicle instanceof DOM3Entity entity)) return 0f;
        // Age is tickCount plus partialTicks, so setupAnim's fractional part recovers the partial
        // tick: 200 + 0.3 gives 0.3. The limb and head arguments go unused by setupAnim. The
        // unchecked cast to T is only used for DOM3Entity methods.
        this.setupAnim((T) entity, 0f, 0f, pVehicle.tickCount + pPartialTicks, 0f, 0f);
        // Parent before child: each call multiplies onto the stack, so this order, root then group
        // then asfd, reproduces asfd's place in the tree. Reordering it would land in the wrong
        // frame.
        this.root.translateAndRotate(poseStack);
        this.group.translateAndRotate(poseStack);
        this.asfd.translateAndRotate(poseStack);
        // Any DOM3Entity gets RIM_RADIUS; only the non-DOM3 path returns 0.
        return RIM_RADIUS;
    }

    /**
     * Rebuilds the pose from scratch every call: reset, an optional keyframe animation, then
     * additive wheel and asfd rotations. Only pEntity and pAgeInTicks are read.
     */
    @Override
    public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Must come first because every later step uses +=; without the reset, wheel spin and
        // steering would pile up across frames. It also clears an animation's last pose when
        // deployState moves to a value that plays none.
        this.root.getAllParts().forEach(ModelPart::resetPose);

        // States 1, 2 and 3 each select an animation. Any other value, such as 0, plays none and
        // leaves the rest pose plus wheel and asfd rotation.
        int deployState = pEntity.getDeployState();
        int animationTick = pEntity.getAnimationTick();
        // Fractional part of the age, used as the partial tick: 57.75 gives 0.75. The int cast
        // truncates toward zero, so this holds for non-negative ages.
        float partialTicks = pAgeInTicks - (int) pAgeInTicks;

        // DEPLOY (vysunutí) — časováno podle animačního ticku entity
        if (deployState == 1) {
            // Elapsed milliseconds at 50 ms per tick: animationTick 12 with partial 0.5 gives
            // (12.5 × 50) = 625 ms into DEPLOY. The scale of 1f plays the keyframes at full
            // strength.
            KeyframeAnimations.animate(this, DOM3Animations.DEPLOY, (long) ((animationTick + partialTicks) * 50), 1f, ANIM_CACHE);

        // DEPLOYED — časováno podle stáří entity
        } else if (deployState == 2) {
            // Age-based, so 400.2 ticks gives 20010 ms. Timing continues from the entity's age,
            // not from when the state began; whether the result repeats is decided by the DEPLOYED
            // definition.
            KeyframeAnimations.animate(this, DOM3Animations.DEPLOYED, (long) (pAgeInTicks * 50), 1f, ANIM_CACHE);

        // UNDEPLOY (zasunutí) — časováno podle animačního ticku entity
        } else if (deployState == 3) {
            // Timed exactly as DEPLOY, from animationTick plus the partial tick.
            KeyframeAnimations.animate(this, DOM3Animations.UNDEPLOY, (long) ((animationTick + partialTicks) * 50), 1f, ANIM_CACHE);
        }
        // Linear interpolation between the last two ticks' wheel angles: prev 1.0, current 1.4 and
        // partialTicks 0.25 give 1.0 + 0.4 × 0.25 = 1.1 radians.
        float wheelRadians = pEntity.prevWheelRotation + (pEntity.wheelRotation - pEntity.prevWheelRotation) * partialTicks;
        // Added after any keyframe pose, so an animation's x rotation on a wheel and the spin
        // combine rather than one replacing the other.
        this.wheel2.xRot += wheelRadians;
        this.wheel3.xRot += wheelRadians;
        this.wheel4.xRot += wheelRadians;
        this.wheel6.xRot += wheelRadians;
        // Only wheel2 and wheel3, the pair at z -30.4816, take steering yaw; wheel4 and wheel6
        // only spin.
        float steerRadians = AnimationHelper.steerRadians(pEntity, partialTicks);
        this.wheel2.yRot += steerRadians;
        this.wheel3.yRot += steerRadians;
        // Applied last, on top of asfd's quarter-turn rest xRot and any keyframe value.
        this.asfd.xRot += AnimationHelper.steeringWheelRadians(pEntity, partialTicks);
    }

    /**
     * Draws only the light part, under group's transform, with the caller's buffer, light, overlay
     * and packed color, so it can go to a different VertexConsumer than the full model. It uses
     * whatever part poses the last setupAnim left.
     */
    public void renderLightOnly(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // The push and pop keep group's transform from leaking into the caller's stack.
        poseStack.pushPose();
        // light is a child of group, so group's transform places it where it sits in the full
        // model.
        group.translateAndRotate(poseStack);
        // Renders light and recurses into its four child sheets with the same arguments.
        light.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }
}
