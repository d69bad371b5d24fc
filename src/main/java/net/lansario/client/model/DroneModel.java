/*
 * Builds and animates a quadcopter drone model. createBodyLayer lays out a body part with tilted
 * child cubes, four rotor hubs that each carry two pitched blades, and a camera block, all hung
 * directly off the mesh root on a 1024x1024 texture. The root baked from that layer is passed to
 * the constructor, which looks up the parts by the same names. On every frame setupAnim first
 * returns every part to its baked pose and then, only while the entity reports it is powered,
 * spins the four hubs about their vertical axes.
 */
package net.lansario.client.model;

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
import net.lansario.entity.DroneEntity;

import org.joml.Vector3f;

public class DroneModel<T extends DroneEntity> extends HierarchicalModel<T> {

    /**
     * Key under the lansario namespace with path drone and layer name main; the root handed to the
     * constructor has to come from the layer built by createBodyLayer, or the named child lookups
     * below have nothing to find.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "drone"), "main");

    private static final Vector3f ANIM_CACHE = new Vector3f(); 

    /**
     * Returned by root(), so HierarchicalModel renders the whole part tree from here, and
     * setupAnim resets every part reachable from it.
     */
    private final ModelPart root;
    private final ModelPart bone;
    /**
     * Each rotor hub is a top-level part whose two blade cubes are its children, so changing the
     * hub's yRot turns its blades with it.
     */
    private final ModelPart propeler;
	private final ModelPart propeler2;
	private final ModelPart propeler3;
	private final ModelPart propeler4;
	private final ModelPart camera;

    /**
     * Every name passed to getChild must match a name added in buildLayer0; renaming a part there
     * without changing it here makes the lookup fail when the model is built.
     */
    public DroneModel(ModelPart root) {
        this.root = root;
        this.bone = root.getChild("bone");
        this.propeler = root.getChild("propeler");
        this.propeler2 = root.getChild("propeler2");
        this.propeler3 = root.getChild("propeler3");
        this.propeler4 = root.getChild("propeler4");
        this.camera = root.getChild("camera");
    }

    /**
     * All texOffs values used in buildLayer0 are read against this 1024 by 1024 texture size.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partdefinition = meshDefinition.getRoot();
        buildLayer0(partdefinition);
        return LayerDefinition.create(meshDefinition, 1024, 1024);
    }

    /**
     * Parents are added before their children because each child is attached to the PartDefinition
     * its parent's addOrReplaceChild call returned.
     */
    private static void buildLayer0(PartDefinition partdefinition) {
        // one zero deformation shared by every cube
        CubeDeformation noDeform = new CubeDeformation(0.0F);

        // The body's boxes sit around x = -6.05 and are shifted back by this offset. For example,
        // the first box spans x -7.05 to -5.05, which after adding 6.05 becomes -1.0 to 1.0,
        // centred on the model's axis.
        PartDefinition bone = partdefinition.addOrReplaceChild("bone",
                CubeListBuilder.create().texOffs(0, 480)
                        .addBox(-7.05F, -3.65F, -16.775F, 2.0F, 0.35F, 7.4F, noDeform)
                        .texOffs(480, 112)
                        .addBox(-7.325F, -4.0F, -18.075F, 2.55F, 0.35F, 3.575F, noDeform)
                        .texOffs(480, 320)
                        .addBox(-7.025F, -4.0F, -14.5F, 1.925F, 0.35F, 0.975F, noDeform)
                        .texOffs(416, 528)
                        .addBox(-5.2F, -2.925F, -18.025F, 0.15F, 0.55F, 0.775F, noDeform)
                        .texOffs(416, 512)
                        .addBox(-7.05F, -2.925F, -17.25F, 2.0F, 0.55F, 0.125F, noDeform)
                        .texOffs(480, 512)
                        .addBox(-6.325F, -2.925F, -17.125F, 0.55F, 0.55F, 0.775F, noDeform)
                        .texOffs(448, 528)
                        .addBox(-7.05F, -2.925F, -18.025F, 0.15F, 0.55F, 0.775F, noDeform)
                        .texOffs(480, 0)
                        .addBox(-7.05F, -2.35F, -16.775F, 2.0F, 0.35F, 7.0F, noDeform)
                        .texOffs(480, 368)
                        .addBox(-7.05F, -3.3F, -16.775F, 2.0F, 0.975F, 0.4F, noDeform)
                        .texOffs(0, 0)
                        .addBox(-5.1F, -3.95F, -18.125F, 0.25F, 0.25F, 0.05F, noDeform)
                        .texOffs(0, 0)
                        .addBox(-7.25F, -3.95F, -18.125F, 0.25F, 0.25F, 0.05F, noDeform)
                        .texOffs(416, 480)
                        .addBox(-11.85F, -3.8F, -18.575F, 0.8F, 0.975F, 0.8F, noDeform)
                        .texOffs(480, 416)
                        .addBox(-1.025F, -3.8F, -8.7F, 0.8F, 0.975F, 0.8F, noDeform)
                        .texOffs(480, 448)
                        .addBox(-1.05F, -3.8F, -18.575F, 0.8F, 0.975F, 0.8F, noDeform)
                        .texOffs(480, 480)
                        .addBox(-11.875F, -3.8F, -8.7F, 0.8F, 0.975F, 0.8F, noDeform)
                        .texOffs(780, 298)
                        .addBox(-6.75F, -3.0F, -13.175F, 1.4F, 0.65F, 3.0F, noDeform)
                        .texOffs(580, 695)
                        .addBox(-6.65F, -3.3F, -16.175F, 1.2F, 0.95F, 2.7F, noDeform)
                        .texOffs(0, 0)
                        .addBox(-11.675F, -2.85F, -8.475F, 0.4F, 1.275F, 0.4F, noDeform)
                        .texOffs(0, 0)
                        .addBox(-0.85F, -2.85F, -18.35F, 0.4F, 1.275F, 0.4F, noDeform)
                        .texOffs(0, 0)
                        .addBox(-11.65F, -2.85F, -18.35F, 0.4F, 1.275F, 0.4F, noDeform)
                        .texOffs(0, 0)
                        .addBox(-0.825F, -2.85F, -8.475F, 0.4F, 1.275F, 0.4F, noDeform),
                PartPose.offset(6.05F, 25.65F, 13.775F)
        );

        // Rotated children take their offset relative to the body and turn about that point by the
        // given angles in radians; here the pair is tilted back by about 43.7 degrees.
        bone.addOrReplaceChild("cube_r1",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-0.05F, -1.2875F, 0.15F, 0.075F, 0.15F, 0.075F, noDeform)
                        .texOffs(0, 0)
                        .addBox(-0.025F, -1.3625F, 0.175F, 0.025F, 1.975F, 0.025F, noDeform),
                PartPose.offsetAndRotation(-6.025F, -4.0125F, -9.25F, -0.7636F, 0.0F, 0.0F)
        );

        bone.addOrReplaceChild("cube_r2",
                CubeListBuilder.create().texOffs(649, 43)
                        .addBox(-0.1F, -3.25F, -0.1F, 0.2F, 6.5F, 0.2F, noDeform)
                        .texOffs(297, 303)
                        .addBox(-1.85F, -3.25F, -0.1F, 0.2F, 6.5F, 0.2F, noDeform),
                PartPose.offsetAndRotation(-5.175F, -2.8099F, -13.1584F, -1.3875F, 0.0F, 0.0F)
        );

        bone.addOrReplaceChild("cube_r3",
                CubeListBuilder.create().texOffs(758, 269)
                        .addBox(-0.1F, -3.25F, -0.1F, 0.2F, 6.5F, 0.2F, noDeform)
                        .texOffs(807, 149)
                        .addBox(1.65F, -3.25F, -0.1F, 0.2F, 6.5F, 0.2F, noDeform),
                PartPose.offsetAndRotation(-6.925F, -2.8099F, -13.1584F, -1.693F, 0.0F, 0.0F)
        );

        // cube_r4 and cube_r5 share one pivot and are yawed by +0.829 and -0.829 radians (about
        // 47.5 degrees), so the two long bars cross in an X. With the body offset added, the pivot
        // sits at x 0, z 0.5, and each arm reaches about 5.6 sideways and 5.2 along z, close to
        // where the rotor hubs are placed.
        bone.addOrReplaceChild("cube_r4",
                CubeListBuilder.create().texOffs(0, 240)
                        .addBox(-0.2F, -0.175F, -7.6F, 0.4F, 0.35F, 15.3F, noDeform),
                PartPose.offsetAndRotation(-6.05F, -3.5F, -13.275F, 0.0F, 0.829F, 0.0F)
        );

        bone.addOrReplaceChild("cube_r5",
                CubeListBuilder.create().texOffs(0, 0)
                        .addBox(-0.2F, -0.175F, -7.6F, 0.4F, 0.35F, 15.3F, noDeform),
                PartPose.offsetAndRotation(-6.05F, -3.5F, -13.275F, 0.0F, -0.829F, 0.0F)
        );

        bone.addOrReplaceChild("cube_r6",
                CubeListBuilder.create().texOffs(480, 352)
                        .addBox(-1.0F, -0.6875F, -0.2F, 2.0F, 1.3F, 0.4F, noDeform),
                PartPose.offsetAndRotation(-6.05F, -2.8125F, -9.8F, -0.3491F, 0.0F, 0.0F)
        );

        // cube_r7 and cube_r8 are mirror images: opposite x ranges and yaws of -0.2662 and +0.2662
        // radians.
        bone.addOrReplaceChild("cube_r7",
                CubeListBuilder.create().texOffs(480, 400)
                        .addBox(0.125F, -0.35F, 0.975F, 1.15F, 0.35F, 1.075F, noDeform),
                PartPose.offsetAndRotation(-5.75F, -3.65F, -15.825F, 0.0F, -0.2662F, 0.0F)
        );

        bone.addOrReplaceChild("cube_r8",
                CubeListBuilder.create().texOffs(480, 384)
                        .addBox(-1.275F, -0.35F, 0.975F, 1.15F, 0.35F, 1.075F, noDeform),
                PartPose.offsetAndRotation(-6.35F, -3.65F, -15.825F, 0.0F, 0.2662F, 0.0F)
        );

        bone.addOrReplaceChild("cube_r9",
                CubeListBuilder.create().texOffs(480, 176)
                        .addBox(-1.0F, -0.35F, -0.3F, 2.0F, 0.35F, 3.4F, noDeform),
                PartPose.offsetAndRotation(-6.05F, -3.625F, -13.275F, -0.1047F, 0.0F, 0.0F)
        );

        // The hub's offset is also the pivot for the yRot added in setupAnim, so the rotor spins
        // in place about its own vertical axis. Its blades, cube_r10 and cube_r11, extend on
        // opposite sides of the hub and are pitched by -0.5236 and +0.5236 radians (30 degrees) in
        // opposite directions.
        PartDefinition propeler = partdefinition.addOrReplaceChild("propeler",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-0.2F, -0.0188F, -0.2F, 0.4F, 0.275F, 0.4F, noDeform)
                        .texOffs(1019, 1023)
                        .addBox(-0.1F, -0.0938F, -0.1F, 0.2F, 0.075F, 0.2F, noDeform),
                PartPose.offset(5.4F, 21.6687F, -4.4F)
        );

        propeler.addOrReplaceChild("cube_r10",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-2.3F, -0.1133F, -0.1437F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(0.0F, 0.0313F, 0.0F, -0.5236F, 0.0F, 0.0F)
        );

        propeler.addOrReplaceChild("cube_r11",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(0.1F, -0.1133F, -0.1563F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(0.0F, 0.0313F, 0.0F, 0.5236F, 0.0F, 0.0F)
        );

        // The four hub offsets form a rectangle at x about ±5.4 and z -4.4 or 5.5, all at the same
        // height. The boxes and blade angles repeat the first rotor's layout.
        PartDefinition propeler2 = partdefinition.addOrReplaceChild("propeler2",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-0.1F, -0.0938F, -0.1F, 0.2F, 0.075F, 0.2F, noDeform)
                        .texOffs(1019, 1023)
                        .addBox(-0.2F, -0.0188F, -0.2F, 0.4F, 0.275F, 0.4F, noDeform),
                PartPose.offset(5.425F, 21.6687F, 5.5F)
        );

        propeler2.addOrReplaceChild("cube_r12",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-2.5F, -0.0375F, -0.1F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(0.2F, -0.0563F, 0.0F, -0.5236F, 0.0F, 0.0F)
        );

        propeler2.addOrReplaceChild("cube_r13",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-0.1F, -0.0375F, -0.2F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(0.2F, -0.0563F, 0.0F, 0.5236F, 0.0F, 0.0F)
        );

        PartDefinition propeler3 = partdefinition.addOrReplaceChild("propeler3",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-0.2F, -0.0188F, -0.2F, 0.4F, 0.275F, 0.4F, noDeform)
                        .texOffs(1019, 1023)
                        .addBox(-0.1F, -0.0938F, -0.1F, 0.2F, 0.075F, 0.2F, noDeform),
                PartPose.offset(-5.425F, 21.6687F, 5.5F)
        );

        propeler3.addOrReplaceChild("cube_r14",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-2.1F, -0.0375F, -0.2F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(-0.2F, -0.0563F, 0.0F, 0.5236F, 0.0F, 0.0F)
        );

        propeler3.addOrReplaceChild("cube_r15",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(0.3F, -0.0375F, -0.1F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(-0.2F, -0.0563F, 0.0F, -0.5236F, 0.0F, 0.0F)
        );

        PartDefinition propeler4 = partdefinition.addOrReplaceChild("propeler4",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-0.1F, -0.0938F, -0.1F, 0.2F, 0.075F, 0.2F, noDeform)
                        .texOffs(1019, 1023)
                        .addBox(-0.2F, -0.0188F, -0.2F, 0.4F, 0.275F, 0.4F, noDeform),
                PartPose.offset(-5.4F, 21.6687F, -4.4F)
        );

        propeler4.addOrReplaceChild("cube_r16",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(0.3F, -0.0375F, -0.1F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(-0.2F, -0.0563F, 0.0F, -0.5236F, 0.0F, 0.0F)
        );

        propeler4.addOrReplaceChild("cube_r17",
                CubeListBuilder.create().texOffs(1019, 1023)
                        .addBox(-2.1F, -0.0375F, -0.2F, 2.2F, 0.075F, 0.3F, noDeform),
                PartPose.offsetAndRotation(-0.2F, -0.0563F, 0.0F, 0.5236F, 0.0F, 0.0F)
        );

        // Added to the mesh root rather than to the body, and setupAnim never changes its pose, so
        // it keeps the pose defined here.
        partdefinition.addOrReplaceChild("camera",
                CubeListBuilder.create().texOffs(480, 288)
                        .addBox(-0.8917F, -0.5583F, -0.5417F, 1.75F, 1.15F, 0.95F, noDeform)
                        .texOffs(674, 736)
                        .addBox(-0.3917F, -0.3583F, -0.5917F, 0.75F, 0.75F, 0.05F, noDeform)
                        .texOffs(300, 315)
                        .addBox(0.5083F, -0.4583F, -0.5917F, 0.25F, 0.25F, 0.05F, noDeform),
                PartPose.offset(-0.0083F, 22.9833F, -3.9833F)
        );
    }

    /**
     * HierarchicalModel uses this for rendering, and setupAnim uses it to reach all parts through
     * getAllParts.
     */
    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // reset animation poses so no state carries over from the previous frame
        this.root().getAllParts().forEach(ModelPart::resetPose);

        // When the entity is not powered, the rotors stay in the pose the reset just restored.
        if (entity.isPowered()) {
            // The angle is in radians and comes from the entity's age, not from a running total,
            // so the reset above does not lose it. For example, at ageInTicks 10 each hub is
            // turned 35 radians, and each tick adds another 3.5 radians, about 200 degrees.
            float rotation = ageInTicks * 3.5F;

            // Rotors one and three are diagonal from each other and turn one way; two and four
            // turn the other way. Neighbouring rotors therefore counter-rotate.
            this.propeler.yRot += rotation;
            this.propeler2.yRot -= rotation;
            this.propeler3.yRot += rotation;
            this.propeler4.yRot -= rotation;
        }
    }
}
