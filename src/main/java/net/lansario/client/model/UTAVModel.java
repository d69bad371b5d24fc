/*
 * Builds and animates a block model made of four identical wheel assemblies and three top-level
 * groups, the third of which holds four nested groups. createBodyLayer defines every cube and pose
 * once. The constructor then takes the same named parts from the built root and keeps them in
 * final fields. Each pose update resets all eleven parts, reads a deploy state and tick from a
 * UTAVEntity, and runs a deploy or an undeploy keyframe pass over bone to bone7 with a progress p
 * between 0 and 1. Rendering draws the four wheels and the three top-level groups.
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
import net.lansario.entity.UTAVEntity;

/**
 * Accepts any Entity type, but only a UTAVEntity gets reset and animated; any other entity leaves
 * the parts as they already are.
 */
public class UTAVModel<T extends Entity> extends EntityModel<T> {
    /**
     * Names this model's layer with namespace lansario, path utav and layer name main; registering
     * createBodyLayer and baking a root for this model both go through this one key.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "utav"), "main");

    /**
     * The four wheel parts are reset and drawn each frame, but neither animate method moves them,
     * so they keep their defined poses.
     */
    private final ModelPart wheel2;
    private final ModelPart wheel3;
    private final ModelPart wheel5;
    private final ModelPart wheel6;
    /**
     * bone, bone2 and bone3 are root children, all posed at (0, 24, 0). bone carries most of the
     * body cubes, while bone2 and bone3 have no cubes of their own and only hold rotated children.
     */
    private final ModelPart bone;
    private final ModelPart bone2;
    private final ModelPart bone3;
    /**
     * bone6, bone7, bone5 and bone4 sit under bone3, so bone3's Y offset carries them along on top
     * of their own keyframes.
     */
    private final ModelPart bone6;
    private final ModelPart bone7;
    private final ModelPart bone5;
    private final ModelPart bone4;

    /**
     * Expects the root built from createBodyLayer's layer. Every name string here has to match a
     * part name defined there.
     */
    public UTAVModel(ModelPart root) {
        // Wheel and bone names skip numbers (no wheel1 or wheel4), and they are used exactly as
        // defined below.
        this.wheel2 = root.m_171324_("wheel2");
        this.wheel3 = root.m_171324_("wheel3");
        this.wheel5 = root.m_171324_("wheel5");
        this.wheel6 = root.m_171324_("wheel6");
        this.bone = root.m_171324_("bone");
        this.bone2 = root.m_171324_("bone2");
        this.bone3 = root.m_171324_("bone3");
        // These four are taken from bone3, not from root, to match where createBodyLayer attached
        // them, so bone3 has to be assigned first, as it is on the line above.
        this.bone6 = this.bone3.m_171324_("bone6");
        this.bone7 = this.bone3.m_171324_("bone7");
        this.bone5 = this.bone3.m_171324_("bone5");
        this.bone4 = this.bone3.m_171324_("bone4");
    }

    /**
     * Defines the whole mesh in code. Each part gets a chain of texture offset and box calls plus
     * a pose relative to its parent, and the finished mesh is sized 512 by 512 at the end. A
     * child's pose is always given in its parent's space.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // The four wheels, bone, bone2 and bone3 all hang from this one part, which becomes the
        // root the constructor reads from.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The first wheel assembly sits at (13.6632, 16.8009, -28.4816) with a -0.0436 tilt on the
        // third axis. Its own box and the eight child cubes below are repeated unchanged in the
        // other three wheels, so any shape edit here has to be copied there too.
        PartDefinition wheel2 = partdefinition.m_171599_("wheel2", CubeListBuilder.m_171558_().m_171514_(248, 440).m_171488_(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.6632F, 16.8009F, -28.4816F, 0.0F, 0.0F, -0.0436F));

        // Child poses are relative to the wheel's pivot, so changing the wheel's own pose moves
        // all nine of its cubes together.
        wheel2.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(368, 441).m_171488_(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        // At 3.04 by 11.4 by 9.87, this is the largest box in each wheel, and it is turned by
        // 1.5708 on the first axis together with cube_r3 and cube_r4.
        wheel2.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(428, 170).m_171488_(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        // cube_r3 and cube_r4 share the pivot x and y and the first-axis rotation of cube_r2, and
        // differ only in z (-5.5184 and 7.0104) and in the top of their boxes.
        wheel2.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(458, 186).m_171488_(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        wheel2.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(196, 431).m_171488_(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        // cube_r5, cube_r6 and cube_r7 share the pivot (1.0933, 5.5696, -0.014) and a 3.1416
        // third-axis turn. They differ in first-axis angle (0.7854, 0, -0.7854) and in box z
        // offset (-6.2183, -3.8, 1.6583).
        wheel2.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(366, 386).m_171488_(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        wheel2.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(408, 283).m_171488_(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

        wheel2.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(472, 374).m_171488_(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        // cube_r8 and cube_r9 use the same 4.56 by 2.28 by 4.56 box with opposite first-axis
        // angles, placed at different pivots (z -3.2766 and 7.5478).
        wheel2.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(408, 444).m_171488_(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel2.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(472, 402).m_171488_(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // The second wheel assembly repeats the first one's boxes but adds an extra builder call
        // before each box and a false flag after it, which the first and fourth wheels leave out.
        // It sits at x -15.3368 instead of 13.6632, which is 29 units apart and centred on x
        // -0.8368, and it tilts +0.0436 instead of -0.0436.
        PartDefinition wheel3 = partdefinition.m_171599_("wheel3", CubeListBuilder.m_171558_().m_171514_(248, 440).m_171480_().m_171488_(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-15.3368F, 16.8009F, -28.4816F, 0.0F, 0.0F, 0.0436F));

        // cube_r10 to cube_r18 take exactly the offsets, sizes and poses of cube_r1 to cube_r9,
        // plus the extra builder calls, so the two lists have to change together.
        wheel3.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(368, 441).m_171480_().m_171488_(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        wheel3.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(428, 170).m_171480_().m_171488_(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        wheel3.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(458, 186).m_171480_().m_171488_(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        wheel3.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(196, 431).m_171480_().m_171488_(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        wheel3.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(366, 386).m_171480_().m_171488_(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        wheel3.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(408, 283).m_171480_().m_171488_(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

        wheel3.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(472, 374).m_171480_().m_171488_(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        wheel3.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(408, 444).m_171480_().m_171488_(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel3.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(472, 402).m_171480_().m_171488_(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // The third wheel assembly copies the second one, including its extra calls, its +0.0436
        // tilt and its x of -15.3368, but it sits at z 18.5184. That is 47 units from the -28.4816
        // of the first pair.
        PartDefinition wheel5 = partdefinition.m_171599_("wheel5", CubeListBuilder.m_171558_().m_171514_(248, 440).m_171480_().m_171488_(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-15.3368F, 16.8009F, 18.5184F, 0.0F, 0.0F, 0.0436F));

        // cube_r19 to cube_r27 match cube_r10 to cube_r18 line for line.
        wheel5.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(368, 441).m_171480_().m_171488_(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        wheel5.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(428, 170).m_171480_().m_171488_(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        wheel5.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(458, 186).m_171480_().m_171488_(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        wheel5.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(196, 431).m_171480_().m_171488_(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        wheel5.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(366, 386).m_171480_().m_171488_(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        wheel5.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(408, 283).m_171480_().m_171488_(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

        wheel5.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(472, 374).m_171480_().m_171488_(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        wheel5.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(408, 444).m_171480_().m_171488_(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel5.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(472, 402).m_171480_().m_171488_(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // The fourth wheel assembly copies the first one exactly, without the extra calls, and
        // moves it to z 18.5184. Together the four pivots form the corners of a 29 by 47 rectangle
        // in x and z.
        PartDefinition wheel6 = partdefinition.m_171599_("wheel6", CubeListBuilder.m_171558_().m_171514_(248, 440).m_171488_(-2.0717F, -7.0244F, -3.814F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.6632F, 16.8009F, 18.5184F, 0.0F, 0.0F, -0.0436F));

        // cube_r28 to cube_r36 match cube_r1 to cube_r9 line for line.
        wheel6.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(368, 441).m_171488_(-1.9F, -3.035F, -3.04F, 3.8F, 5.82F, 6.08F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.3333F, 0.125F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        wheel6.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(428, 170).m_171488_(-3.04F, -11.4F, -7.975F, 3.04F, 11.4F, 9.87F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -3.04F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        wheel6.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(458, 186).m_171488_(-3.925F, -1.52F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -3.04F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        wheel6.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(196, 431).m_171488_(-3.925F, -2.28F, -6.84F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -3.04F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        wheel6.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(366, 386).m_171488_(-1.52F, -3.7157F, -6.2183F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        wheel6.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(408, 283).m_171488_(-1.645F, -1.4548F, -3.8F, 4.81F, 2.28F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, 0.0F, 0.0F, 3.1416F));

        wheel6.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(472, 374).m_171488_(-1.52F, -3.7157F, 1.6583F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0933F, 5.5696F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        wheel6.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(408, 444).m_171488_(-3.8F, -1.52F, -3.8F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -5.4122F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel6.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(472, 402).m_171488_(-3.8F, -1.52F, -6.84F, 4.56F, 2.28F, 4.56F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.8533F, -1.113F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        // bone holds twenty boxes in one chained builder. Each texture offset applies to the box
        // that follows it, so reordering must keep each offset next to its box. For example, the
        // first box starts at corner (-16, -26, -23) and spans 32 by 15 by 2, reaching (16, -11,
        // -21).
        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(66, 192).m_171488_(-16.0F, -26.0F, -23.0F, 32.0F, 15.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-17.0F, -12.0F, -23.0F, 34.0F, 6.0F, 36.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 192).m_171488_(-16.0F, -35.0F, 12.0F, 32.0F, 23.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(106, 70).m_171488_(-17.0F, -14.0F, 24.0F, 34.0F, 7.0F, 20.0F, new CubeDeformation(0.0F))
                        .m_171514_(66, 209).m_171488_(-15.0F, -28.0F, 24.0F, 30.0F, 17.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(170, 153).m_171488_(-16.0F, -24.0F, 28.0F, 32.0F, 17.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(224, 225).m_171488_(15.0F, -27.0F, -24.0F, 2.0F, 15.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(48, 227).m_171488_(-17.0F, -27.0F, -24.0F, 2.0F, 15.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(170, 225).m_171488_(-17.0F, -27.0F, -32.0F, 6.0F, 15.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(134, 192).m_171488_(-7.0F, -14.0F, -51.0F, 14.0F, 8.0F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(198, 225).m_171488_(12.0F, -27.0F, -32.0F, 5.0F, 15.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(212, 97).m_171488_(-15.0F, -15.0F, -38.0F, 29.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(78, 165).m_171488_(-13.0F, -19.0F, -41.0F, 2.0F, 7.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(236, 274).m_171488_(-13.0F, -23.0F, -37.0F, 2.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(204, 149).m_171488_(-9.0F, -27.0F, -38.0F, 19.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(106, 42).m_171488_(-14.0F, -36.0F, -14.0F, 28.0F, 2.0F, 26.0F, new CubeDeformation(0.0F))
                        .m_171514_(204, 141).m_171488_(-8.0F, -27.0F, -42.0F, 16.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(78, 180).m_171488_(-15.0F, -27.0F, -24.0F, 30.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(194, 192).m_171488_(-11.0F, -27.0F, -36.0F, 23.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
                        .m_171514_(212, 110).m_171488_(-10.0F, -27.0F, -37.0F, 21.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Child cubes from here on are posed relative to bone, so they follow its animated Y
        // offset. cube_r37 tilts its two boxes together by -0.48 on the first axis.
        bone.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(140, 0).m_171488_(-14.0F, -35.0F, -4.0F, 28.0F, 11.0F, 18.0F, new CubeDeformation(0.0F))
                        .m_171514_(106, 97).m_171488_(-14.0F, -36.0F, -11.0F, 28.0F, 2.0F, 25.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 5.0F, -0.48F, 0.0F, 0.0F));

        // cube_r38 and cube_r39 roughly mirror each other, with pivots at x +20 and -20 and second
        // and third rotations of opposite sign. Their y values (-23 and -19) and z values (14 and
        // 12) still differ.
        bone.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(0, 165).m_171488_(-5.0F, -36.0F, -8.0F, 14.0F, 2.0F, 25.0F, new CubeDeformation(0.0F))
                        .m_171514_(128, 216).m_171488_(-13.0F, -36.0F, -8.0F, 8.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(20.0F, -23.0F, 14.0F, -0.0227F, -0.4795F, -1.5216F));

        bone.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(214, 79).m_171488_(1.0F, -36.0F, -8.0F, 8.0F, 2.0F, 13.0F, new CubeDeformation(0.0F))
                        .m_171514_(92, 153).m_171488_(-13.0F, -36.0F, -8.0F, 14.0F, 2.0F, 25.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-20.0F, -19.0F, 12.0F, -0.0227F, 0.4795F, 1.5216F));

        // cube_r40 pivots at (31, 0, 47) with the same 0.0436 tilt that cube_r41 uses at bone's
        // origin. Its first box's x range of -49 to -14, shifted by 31, lands at about -18 to 17
        // in bone space before the tilt.
        bone.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(0, 149).m_171488_(-49.0F, -17.0F, -34.0F, 35.0F, 6.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(232, 21).m_171488_(-18.0F, -17.0F, -81.0F, 4.0F, 6.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(170, 176).m_171488_(-49.0F, -16.0F, -23.0F, 35.0F, 10.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(258, 0).m_171488_(-18.0F, -15.0F, -87.0F, 4.0F, 10.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(31.0F, 0.0F, 47.0F, 0.0F, 0.0F, 0.0436F));

        bone.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(194, 268).m_171488_(-18.0F, -15.0F, -40.0F, 3.0F, 10.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(248, 225).m_171488_(-18.0F, -17.0F, -34.0F, 3.0F, 6.0F, 11.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0436F));

        // At rest, cube_r42's pivot (0, 1, 7) is the same model-space point that bone3's cube_r74
        // and cube_r75 use, because bone and bone3 share the (0, 24, 0) offset.
        bone.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(204, 124).m_171488_(-9.0F, -37.0F, -1.0F, 18.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
                        .m_171514_(214, 40).m_171488_(-9.0F, -38.0F, 2.0F, 18.0F, 3.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 7.0F, -0.829F, 0.0F, 0.0F));

        // cube_r43 puts ten small boxes under one pose at (0, -19, -4), turned 1.0036 on the first
        // axis, so they tilt as one unit.
        bone.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(278, 117).m_171488_(3.0F, -37.0F, -17.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(40, 276).m_171488_(-8.0F, -37.0F, -17.0F, 5.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(238, 113).m_171488_(-8.0F, -37.0F, -20.0F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(166, 186).m_171488_(-6.0F, -37.0F, -22.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(166, 180).m_171488_(5.0F, -37.0F, -22.0F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(278, 110).m_171488_(-3.0F, -38.0F, -26.0F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(146, 278).m_171488_(-3.0F, -37.0F, -27.0F, 1.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(222, 29).m_171488_(2.0F, -37.0F, -27.0F, 1.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(48, 216).m_171488_(3.0F, -37.0F, -20.0F, 5.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(194, 206).m_171488_(-8.0F, -36.0F, -29.0F, 16.0F, 4.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -19.0F, -4.0F, 1.0036F, 0.0F, 0.0F));

        bone.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(140, 29).m_171488_(-16.0F, -35.0F, 0.0F, 32.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -16.0F, 17.0F, 1.2654F, 0.0F, 0.0F));

        // cube_r45 and cube_r47 share the first-axis angle -0.493 and take opposite second and
        // third angles (0.639, -0.7333 and -0.639, 0.7333). bone3's cube_r73 and cube_r72 reuse
        // these two poses exactly.
        bone.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(72, 227).m_171488_(4.0F, -9.0F, -3.0F, 1.0F, 13.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(128, 209).m_171488_(4.0F, 0.0F, -5.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(26, 240).m_171488_(4.0F, -10.0F, -1.0F, 2.0F, 14.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.0F, -15.0F, -41.0F, -0.493F, 0.639F, -0.7333F));

        // cube_r46 and cube_r69 each hold a 9 by 9 by 15 box, turned by -0.7854 and 0.7854 on the
        // second axis.
        bone.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(0, 216).m_171488_(3.0F, -3.0F, -7.0F, 9.0F, 9.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-14.0F, -12.0F, -48.0F, 0.0F, -0.7854F, 0.0F));

        bone.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(246, 170).m_171488_(4.0F, -5.0F, -15.0F, 1.0F, 4.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(122, 247).m_171488_(4.0F, -13.0F, -13.0F, 1.0F, 12.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(172, 248).m_171488_(3.0F, -15.0F, -11.0F, 2.0F, 14.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-21.0F, -16.0F, -41.0F, -0.493F, -0.639F, 0.7333F));

        // cube_r48, cube_r52 and cube_r53 share pivot x -10 and the -0.1745 second-axis angle, and
        // differ in pivot height and first-axis angle.
        bone.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(158, 180).m_171488_(-3.0F, -1.0F, 7.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, -25.0F, -43.0F, -0.1745F, -0.1745F, 0.0F));

        bone.m_171599_("cube_r49", CubeListBuilder.m_171558_().m_171514_(278, 103).m_171488_(-5.0F, 3.0F, -4.0F, 5.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, -22.0F, -37.0F, -0.051F, 0.641F, -0.125F));

        // cube_r50, cube_r51 and cube_r65 share the pivot (16, -21, -35) and the 0.1745
        // second-axis angle, and differ only in first-axis angle (-0.2182, 0 and -0.6981) and in
        // their boxes. cube_r54 uses the same pivot shifted to z -34.
        bone.m_171599_("cube_r50", CubeListBuilder.m_171558_().m_171514_(256, 206).m_171488_(-5.0F, -2.0F, -3.0F, 4.0F, 11.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, -21.0F, -35.0F, -0.2182F, 0.1745F, 0.0F));

        bone.m_171599_("cube_r51", CubeListBuilder.m_171558_().m_171514_(270, 240).m_171488_(-5.0F, -2.0F, -2.0F, 4.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, -21.0F, -35.0F, 0.0F, 0.1745F, 0.0F));

        bone.m_171599_("cube_r52", CubeListBuilder.m_171558_().m_171514_(252, 187).m_171488_(-3.0F, -1.0F, 7.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, -29.0F, -41.0F, -0.5236F, -0.1745F, 0.0F));

        bone.m_171599_("cube_r53", CubeListBuilder.m_171558_().m_171514_(160, 231).m_171488_(-3.0F, -2.0F, 7.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, -21.0F, -43.0F, 0.0F, -0.1745F, 0.0F));

        bone.m_171599_("cube_r54", CubeListBuilder.m_171558_().m_171514_(76, 251).m_171488_(-5.0F, -6.0F, -1.0F, 5.0F, 15.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, -21.0F, -34.0F, 0.0F, 0.1745F, 0.0F));

        // cube_r55 to cube_r64 and cube_r67 form pairs. One side pivots at x 0, z 31 with a
        // positive second-axis angle, and the other at larger x and z with the matching negative
        // angle. For example, cube_r58 is at (25, -12, 49) with -0.5672 and cube_r59 at (0, -12,
        // 31) with 0.5672.
        bone.m_171599_("cube_r55", CubeListBuilder.m_171558_().m_171514_(276, 182).m_171488_(-18.0F, -4.0F, -5.0F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.0F, -12.0F, 56.0F, 0.0F, -1.0908F, 0.0F));

        bone.m_171599_("cube_r56", CubeListBuilder.m_171558_().m_171514_(102, 274).m_171488_(-15.0F, -4.0F, -5.0F, 6.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -12.0F, 31.0F, 0.0F, 1.0908F, 0.0F));

        bone.m_171599_("cube_r57", CubeListBuilder.m_171558_().m_171514_(0, 271).m_171488_(-21.0F, -5.0F, -2.0F, 7.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(22.0F, -12.0F, 52.0F, 0.0F, -0.7418F, 0.0F));

        bone.m_171599_("cube_r58", CubeListBuilder.m_171558_().m_171514_(256, 110).m_171488_(-23.0F, -7.0F, -2.0F, 9.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(25.0F, -12.0F, 49.0F, 0.0F, -0.5672F, 0.0F));

        bone.m_171599_("cube_r59", CubeListBuilder.m_171558_().m_171514_(268, 270).m_171488_(-16.0F, -7.0F, -1.0F, 8.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -12.0F, 31.0F, 0.0F, 0.5672F, 0.0F));

        bone.m_171599_("cube_r60", CubeListBuilder.m_171558_().m_171514_(248, 240).m_171488_(-6.0F, -6.0F, 5.0F, 6.0F, 15.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.0F, -21.0F, -39.0F, 0.0F, -0.1745F, 0.0F));

        bone.m_171599_("cube_r61", CubeListBuilder.m_171558_().m_171514_(194, 248).m_171488_(-22.0F, -11.0F, -3.0F, 8.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(29.0F, -12.0F, 41.0F, 0.0F, -0.3054F, 0.0F));

        bone.m_171599_("cube_r62", CubeListBuilder.m_171558_().m_171514_(256, 79).m_171488_(-23.0F, -9.0F, -1.0F, 9.0F, 14.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(28.0F, -12.0F, 44.0F, 0.0F, -0.3927F, 0.0F));

        bone.m_171599_("cube_r63", CubeListBuilder.m_171558_().m_171514_(146, 248).m_171488_(-16.0F, -11.0F, -3.0F, 9.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -12.0F, 31.0F, 0.0F, 0.3054F, 0.0F));

        bone.m_171599_("cube_r64", CubeListBuilder.m_171558_().m_171514_(252, 170).m_171488_(-16.0F, -9.0F, -1.0F, 9.0F, 14.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -12.0F, 31.0F, 0.0F, 0.3927F, 0.0F));

        bone.m_171599_("cube_r65", CubeListBuilder.m_171558_().m_171514_(274, 36).m_171488_(-5.0F, -5.0F, -3.0F, 4.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(16.0F, -21.0F, -35.0F, -0.6981F, 0.1745F, 0.0F));

        // cube_r66 and cube_r68 use the same 24 by 2 by 27 box, turned by -1.5272 and +1.5272 on
        // the third axis and placed at (-15, -13, 0) and (14, -35, 0).
        bone.m_171599_("cube_r66", CubeListBuilder.m_171558_().m_171514_(102, 124).m_171488_(-1.0F, -2.0F, -14.0F, 24.0F, 2.0F, 27.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-15.0F, -13.0F, 0.0F, 0.0F, 0.0F, -1.5272F));

        bone.m_171599_("cube_r67", CubeListBuilder.m_171558_().m_171514_(246, 260).m_171488_(-16.0F, -5.0F, -2.0F, 8.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -12.0F, 31.0F, 0.0F, 0.7418F, 0.0F));

        bone.m_171599_("cube_r68", CubeListBuilder.m_171558_().m_171514_(0, 120).m_171488_(-1.0F, -2.0F, -14.0F, 24.0F, 2.0F, 27.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(14.0F, -35.0F, 0.0F, 0.0F, 0.0F, 1.5272F));

        bone.m_171599_("cube_r69", CubeListBuilder.m_171558_().m_171514_(214, 55).m_171488_(-2.0F, -3.0F, -7.0F, 9.0F, 9.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.0F, -12.0F, -41.0F, 0.0F, 0.7854F, 0.0F));

        // bone2 has an empty cube list and acts only as an animated parent. The deploy pass moves
        // it down to -7 and sets its Y scale toward 0.9, and both child plates follow.
        PartDefinition bone2 = partdefinition.m_171599_("bone2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // cube_r70 and cube_r71 share the size 17 by 3 by 36 and the same box corner, but take
        // opposite third-axis angles of -1.4399 and 1.4399.
        bone2.m_171599_("cube_r70", CubeListBuilder.m_171558_().m_171514_(0, 81).m_171488_(12.0F, -3.0F, -23.0F, 17.0F, 3.0F, 36.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-18.0F, 6.0F, 0.0F, 0.0F, 0.0F, -1.4399F));

        bone2.m_171599_("cube_r71", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171488_(12.0F, -3.0F, -23.0F, 17.0F, 3.0F, 36.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.0F, -35.0F, 0.0F, 0.0F, 0.0F, 1.4399F));

        // bone3 is also an empty pivot at bone's (0, 24, 0). Its four own cubes and four nested
        // groups all move with its Y keyframes.
        PartDefinition bone3 = partdefinition.m_171599_("bone3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // cube_r72 to cube_r75 reuse the poses of bone's cube_r47 and cube_r45 and the (0, 1, 7)
        // pivot, so at rest they line up with bone's cubes while being animated through bone3.
        bone3.m_171599_("cube_r72", CubeListBuilder.m_171558_().m_171514_(90, 274).m_171488_(1.0F, -13.0F, -8.0F, 3.0F, 14.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-21.0F, -16.0F, -41.0F, -0.493F, -0.639F, 0.7333F));

        bone3.m_171599_("cube_r73", CubeListBuilder.m_171558_().m_171514_(78, 270).m_171488_(5.0F, -9.0F, 2.0F, 3.0F, 15.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.0F, -15.0F, -41.0F, -0.493F, 0.639F, -0.7333F));

        bone3.m_171599_("cube_r74", CubeListBuilder.m_171558_().m_171514_(96, 227).m_171488_(-3.0F, -40.0F, 6.0F, 3.0F, 3.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 7.0F, -0.9269F, 0.3979F, -0.4766F));

        bone3.m_171599_("cube_r75", CubeListBuilder.m_171558_().m_171514_(128, 231).m_171488_(0.0F, -40.0F, 6.0F, 3.0F, 3.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 7.0F, -0.9422F, -0.4239F, 0.5148F));

        // bone6 sits at bone3's origin with zero offset, so its cube_r76 keeps exactly the pose of
        // cube_r75 until the deploy keys move bone6.
        PartDefinition bone6 = bone3.m_171599_("bone6", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        bone6.m_171599_("cube_r76", CubeListBuilder.m_171558_().m_171514_(218, 250).m_171488_(1.0F, -39.0F, 7.0F, 1.0F, 1.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 7.0F, -0.9422F, -0.4239F, 0.5148F));

        // bone7 is the only nested group with a non-zero offset, (-20, -19, 12). Adding its
        // child's pose (27, 4, -53) gives (7, -15, -41), with the same rotation as cube_r73, so
        // both start at the same point.
        PartDefinition bone7 = bone3.m_171599_("bone7", CubeListBuilder.m_171558_(), PartPose.m_171419_(-20.0F, -19.0F, 12.0F));

        bone7.m_171599_("cube_r77", CubeListBuilder.m_171558_().m_171514_(264, 273).m_171488_(6.0F, -8.0F, 3.0F, 1.0F, 15.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(27.0F, 4.0F, -53.0F, -0.493F, 0.639F, -0.7333F));

        // bone5 has zero offset and carries cube_r78 with the exact pose of cube_r72.
        PartDefinition bone5 = bone3.m_171599_("bone5", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        bone5.m_171599_("cube_r78", CubeListBuilder.m_171558_().m_171514_(232, 274).m_171488_(2.0F, -12.0F, -7.0F, 1.0F, 14.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-21.0F, -16.0F, -41.0F, -0.493F, -0.639F, 0.7333F));

        // bone4 has zero offset and carries cube_r79 with the exact pose of cube_r74.
        PartDefinition bone4 = bone3.m_171599_("bone4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        bone4.m_171599_("cube_r79", CubeListBuilder.m_171558_().m_171514_(48, 252).m_171488_(-2.0F, -39.0F, 7.0F, 1.0F, 1.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.0F, 7.0F, -0.9269F, 0.3979F, -0.4766F));

        // Every texture offset used above, up to 472 across and 444 down, has to leave room for
        // its box inside this 512 by 512 size.
        return LayerDefinition.m_171565_(meshdefinition, 512, 512);
    }

    /**
     * Recomputes all part poses from the entity's deploy state. limbSwing, limbSwingAmount,
     * netHeadYaw and headPitch are never read, and only the fractional part of ageInTicks is used.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // A non-UTAVEntity skips even the resets, so the parts keep whatever pose they last had.
        if (entity instanceof UTAVEntity utav) {
            // The resets run before any state is checked. States other than 1, 2, 3 and 5 have no
            // branch, so they end with every part exactly as resetPart leaves it.
            AnimationHelper.resetPart(bone);
            AnimationHelper.resetPart(bone2);
            AnimationHelper.resetPart(bone3);
            AnimationHelper.resetPart(bone4);
            AnimationHelper.resetPart(bone5);
            AnimationHelper.resetPart(bone6);
            AnimationHelper.resetPart(bone7);

            // The wheels are reset here, although no branch below moves them.
            AnimationHelper.resetPart(wheel2);
            AnimationHelper.resetPart(wheel3);
            AnimationHelper.resetPart(wheel5);
            AnimationHelper.resetPart(wheel6);

            // State and tick are read from the entity on every call; the model stores no tick or
            // state value of its own.
            int state = utav.getDeployState();
            int tick = utav.getAnimationTick();
            // Takes the fractional part of ageInTicks, so 123.25 gives 0.25. Adding it to the
            // whole tick lets progress change between ticks.
            float partialTick = ageInTicks - (int) ageInTicks;

            if (state == 1) { // rozkładanie przez 90 tików
                // Worked example: with tick 45 and partialTick 0.5, (45 + 0.5) / 90 is about
                // 0.506. At tick 100, 1.11 is capped to 1.0 by Math.min, so the end pose holds.
                float p = Math.min(1.0f, (tick + partialTick) / 90.0f);
                animateDeploying(p);
            } else if (state == 2 || state == 5) { // stan w pełni rozłożony
                // States 2 and 5 reuse the deploy tables at p 1.0, so the resting deployed pose
                // and the end of the deploy run always come from the same keys.
                animateDeploying(1.0f);
            } else if (state == 3) { // składanie przez 90 tików
                // Uses the same progress formula as state 1, so the undeploy run also spans 90 of
                // the entity's ticks before the cap.
                float p = Math.min(1.0f, (tick + partialTick) / 90.0f);
                animateUndeploying(p);
            }
        }
    }

    /**
     * Animacja rozkładania.
     * p: 0.0 -> 1.0
     */
    private void animateDeploying(float p) {
        // == bone — Y ==
        float y = AnimationHelper.lerp(p, new float[]{0.0f, 0.333f, 0.389f, 0.5f, 0.556f, 0.667f, 1.0f},
                new float[]{0.0f, -3.0f, -3.0f, -3.0f, -2.0f, -2.0f, -2.0f});
        // Key times are fractions of the 90-tick run: 0.333 is tick 30, 0.556 is tick 50 and 0.667
        // is tick 60. Here bone is keyed to -3 at tick 30 and to -2 from tick 50 on, and each time
        // array is paired with a value array of the same length.
        AnimationHelper.addPosition(bone, 0f, y, 0f);

        // == bone2 — Y + Y scale ==
        y = AnimationHelper.lerp(p, new float[]{0.0f, 0.333f, 0.389f, 0.556f, 1.0f}, new float[]{0.0f, -3.0f, -3.0f, -7.0f, -7.0f});
        // bone2's Y scale has keys only at the two ends, 1.0 at p 0 and 0.9 at p 1. Its offset is
        // keyed to -7 by 0.556, which is tick 50.
        float ys = AnimationHelper.lerp(p, new float[]{0.0f, 1.0f}, new float[]{1.0f, 0.9f});
        AnimationHelper.addPosition(bone2, 0f, y, 0f);
        AnimationHelper.setScale(bone2, 1f, ys, 1f);

        // == bone3 — Y ==
        y = AnimationHelper.lerp(p, new float[]{0.0f, 0.333f, 0.5f, 0.556f, 0.667f, 1.0f},
                new float[]{0.0f, -3.0f, -3.0f, -2.0f, -2.0f, -2.0f});
        // bone3 uses bone's keys without the 0.389 key, so both sit at 0 at p 0 and at -2 at p 1.
        // Because bone3 parents bone4 to bone7, this offset shifts them as well.
        AnimationHelper.addPosition(bone3, 0f, y, 0f);

        // == bone4 ==
        float rx = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 7.493f, 7.493f});
        // Every bone4 to bone7 key stays at rest until 0.667 (tick 60) and reaches its final value
        // by 0.944 (tick 85), so the nested groups move only in the last third of the run.
        float ry = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 0.326f, 0.326f});
        float rz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -14.979f, -14.979f});
        // Position has an extra middle key at 0.778 (tick 70) with values 6.2, -12.4 and 4.4,
        // between rest and the final 18, -31 and 11.
        float px = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.778f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 6.2f, 18.0f, 18.0f});
        float py = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.778f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -12.4f, -31.0f, -31.0f});
        float pz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.778f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 4.4f, 11.0f, 11.0f});
        // The scale keys take x to 0.8 and y to 2.0 by tick 85, while z stays at the fixed 1 given
        // to setScale below.
        float sx = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{1.0f, 1.0f, 0.8f, 0.8f});
        float sy = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{1.0f, 1.0f, 2.0f, 2.0f});
        // Rotation, position and scale are all applied to bone4 here, and all three key sets end
        // at 0.944, so the group settles at one moment.
        AnimationHelper.addRotation(bone4, rx, ry, rz);
        AnimationHelper.addPosition(bone4, px, py, pz);
        AnimationHelper.setScale(bone4, sx, sy, 1f);

        // == bone5 ==
        float b5rx = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -9.768f, -9.768f});
        // bone5 follows bone4's timing, except that its middle position key is at 0.806 (about
        // tick 72.5) and it scales only Y.
        float b5ry = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 2.154f, 2.154f});
        float b5rz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 12.316f, 12.316f});
        float b5px = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.806f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -4.5f, -13.0f, -13.0f});
        float b5py = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.806f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -18.5f, -37.0f, -37.0f});
        float b5pz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.806f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -5.0f, -12.0f, -12.0f});
        float b5sy = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{1.0f, 1.0f, 2.0f, 2.0f});
        AnimationHelper.addRotation(bone5, b5rx, b5ry, b5rz);
        AnimationHelper.addPosition(bone5, b5px, b5py, b5pz);
        AnimationHelper.setScale(bone5, 1f, b5sy, 1f);

        // == bone6 ==
        float b6rx = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.861f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 4.083f, 11.19f, 11.19f});
        // bone6 adds a rotation key at 0.861 (tick 77.5) and position keys at 0.778 and 0.861. It
        // is the only group scaled on all three axes, ending at 0.8, 2.0 and 0.8.
        float b6ry = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.861f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -5.17f, -7.385f, -7.385f});
        float b6rz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.861f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 8.809f, 12.585f, 12.585f});
        float b6px = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.778f, 0.861f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -2.6f, -7.3f, -14.0f, -14.0f});
        float b6py = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.778f, 0.861f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -10.4f, -20.2f, -32.0f, -32.0f});
        float b6pz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.778f, 0.861f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 6.2f, 12.6f, 22.0f, 22.0f});
        float b6sx = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{1.0f, 1.0f, 0.8f, 0.8f});
        float b6sy = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{1.0f, 1.0f, 2.0f, 2.0f});
        float b6sz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{1.0f, 1.0f, 0.8f, 0.8f});
        AnimationHelper.addRotation(bone6, b6rx, b6ry, b6rz);
        AnimationHelper.addPosition(bone6, b6px, b6py, b6pz);
        AnimationHelper.setScale(bone6, b6sx, b6sy, b6sz);

        // == bone7 — Y scale ==
        float b7rx = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -9.666f, -9.666f});
        // Besides its Y scale, bone7 is also rotated and moved. Its middle position key is at
        // 0.824 (about tick 74).
        float b7ry = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -2.576f, -2.576f});
        float b7rz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -14.782f, -14.782f});
        float b7px = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.824f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, 1.83f, 5.0f, 5.0f});
        float b7py = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.824f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -14.73f, -26.0f, -26.0f});
        float b7pz = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.824f, 0.944f, 1.0f}, new float[]{0.0f, 0.0f, -3.4f, -6.0f, -6.0f});
        float b7sy = AnimationHelper.lerp(p, new float[]{0.0f, 0.667f, 0.944f, 1.0f}, new float[]{1.0f, 1.0f, 2.0f, 2.0f});
        AnimationHelper.addRotation(bone7, b7rx, b7ry, b7rz);
        AnimationHelper.addPosition(bone7, b7px, b7py, b7pz);
        // At p 1, bone7's offset of (5, -26, -6) is added on top of bone3's -2 in Y, since bone7
        // sits under bone3.
        AnimationHelper.setScale(bone7, 1f, b7sy, 1f);
    }

    /**
     * Animacja składania (odwrotność rozkładania).
     * p: 0.0 -> 1.0
     */
    private void animateUndeploying(float p) {
        // == bone == 
        float y = AnimationHelper.lerp(p, 
            new float[]{0.000f, 0.333f, 0.444f, 0.500f, 0.556f, 0.611f, 0.667f, 0.722f, 1.000f},
            new float[]{-2.0f, -2.0f, -2.0f, -3.0f, -3.0f, -3.0f, -3.0f, -3.0f, 0.0f});
        // bone is held at -2 until 0.444 (tick 40), keyed to -3 from 0.5 to 0.722 (ticks 45 to
        // 65), and to 0 at 1.0. A reversed deploy would end the -3 plateau at 0.667, so the timing
        // is not an exact time reversal.
        AnimationHelper.addPosition(bone, 0f, y, 0f);

        // == bone2 == 
        y = AnimationHelper.lerp(p, new float[]{0.000f, 0.444f, 0.611f, 0.667f, 0.722f, 1.000f}, new float[]{-7.0f, -7.0f, -3.0f, -3.0f, -3.0f, 0.0f});
        // bone2's scale runs from 0.9 back to 1.0 across the whole run, the reverse of the
        // deploy's end-to-end key.
        float ys = AnimationHelper.lerp(p, new float[]{0.000f, 1.000f}, new float[]{0.9f, 1.0f});
        // bone2's offset is held at -7 until 0.444, keyed to -3 by 0.611 and to 0 at 1.0.
        AnimationHelper.addPosition(bone2, 0f, y, 0f);
        AnimationHelper.setScale(bone2, 1f, ys, 1f);

        // == bone3 ==
        y = AnimationHelper.lerp(p, new float[]{0.000f, 0.333f, 0.444f, 0.500f, 0.556f, 0.722f, 1.000f}, new float[]{-2.0f, -2.0f, -2.0f, -3.0f, -3.0f, -3.0f, 0.0f});
        // bone3 is held at -2 until 0.444, keyed to -3 from 0.5 to 0.722, and to 0 at 1.0,
        // matching bone apart from bone's extra keys at 0.611 and 0.667.
        AnimationHelper.addPosition(bone3, 0f, y, 0f);

        // == bone4 ==
        float rx = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{7.493f, 7.493f, 0.0f});
        float ry = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{0.326f, 0.326f, 0.0f});
        float rz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{-14.979f, -14.979f, 0.0f});
        // The middle key 0.222 is 1 - 0.778, the deploy's tick-70 key read backwards, with the
        // same values 6.2, -12.4 and 4.4.
        float px = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.222f, 0.333f}, new float[]{18.0f, 18.0f, 6.2f, 0.0f});
        float py = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.222f, 0.333f}, new float[]{-31.0f, -31.0f, -12.4f, 0.0f});
        float pz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.222f, 0.333f}, new float[]{11.0f, 11.0f, 4.4f, 0.0f});
        float sx = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{0.8f, 0.8f, 1.0f});
        float sy = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{2.0f, 2.0f, 1.0f});
        // Every starting value here equals the deploy's end value, such as 7.493, 18, -31, 0.8 and
        // 2.0, so state 3 at p 0 draws the same pose as states 2 and 5.
        AnimationHelper.addRotation(bone4, rx, ry, rz);
        AnimationHelper.addPosition(bone4, px, py, pz);
        AnimationHelper.setScale(bone4, sx, sy, 1f);

        // == bone5 ==
        float b5rx = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{-9.768f, -9.768f, 0.0f});
        float b5ry = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{2.154f, 2.154f, 0.0f});
        float b5rz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{12.316f, 12.316f, 0.0f});
        // bone5's middle position key at 0.185 (about tick 16.7) uses the deploy's middle values
        // -4.5, -18.5 and -5.
        float b5px = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.185f, 0.333f}, new float[]{-13.0f, -13.0f, -4.5f, 0.0f});
        float b5py = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.185f, 0.333f}, new float[]{-37.0f, -37.0f, -18.5f, 0.0f});
        float b5pz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.185f, 0.333f}, new float[]{-12.0f, -12.0f, -5.0f, 0.0f});
        float b5sy = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{2.0f, 2.0f, 1.0f});
        AnimationHelper.addRotation(bone5, b5rx, b5ry, b5rz);
        AnimationHelper.addPosition(bone5, b5px, b5py, b5pz);
        AnimationHelper.setScale(bone5, 1f, b5sy, 1f);

        // == bone6 ==
        float b6rx = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.139f, 0.333f}, new float[]{11.19f, 11.19f, 4.083f, 0.0f});
        float b6ry = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.139f, 0.333f}, new float[]{-7.385f, -7.385f, -5.17f, 0.0f});
        float b6rz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.139f, 0.333f}, new float[]{12.585f, 12.585f, 8.809f, 0.0f});
        float b6px = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.139f, 0.222f, 0.333f}, new float[]{-14.0f, -14.0f, -7.3f, -2.6f, 0.0f});
        float b6py = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.139f, 0.222f, 0.333f}, new float[]{-32.0f, -32.0f, -20.2f, -10.4f, 0.0f});
        float b6pz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.139f, 0.222f, 0.333f}, new float[]{22.0f, 22.0f, 12.6f, 6.2f, 0.0f});
        float b6sx = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{0.8f, 0.8f, 1.0f});
        float b6sy = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{2.0f, 2.0f, 1.0f});
        float b6sz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{0.8f, 0.8f, 1.0f});
        AnimationHelper.addRotation(bone6, b6rx, b6ry, b6rz);
        AnimationHelper.addPosition(bone6, b6px, b6py, b6pz);
        AnimationHelper.setScale(bone6, b6sx, b6sy, b6sz);

        // == bone7 ==
        float b7rx = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{-9.666f, -9.666f, 0.0f});
        float b7ry = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{-2.576f, -2.576f, 0.0f});
        float b7rz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{-14.782f, -14.782f, 0.0f});
        // bone7's middle position key is at 0.157 (about tick 14), with the deploy's middle values
        // 1.83, -14.73 and -3.4.
        float b7px = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.157f, 0.333f}, new float[]{5.0f, 5.0f, 1.83f, 0.0f});
        float b7py = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.157f, 0.333f}, new float[]{-26.0f, -26.0f, -14.73f, 0.0f});
        float b7pz = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.157f, 0.333f}, new float[]{-6.0f, -6.0f, -3.4f, 0.0f});
        float b7sy = AnimationHelper.lerp(p, new float[]{0.000f, 0.056f, 0.333f}, new float[]{2.0f, 2.0f, 1.0f});
        AnimationHelper.addRotation(bone7, b7rx, b7ry, b7rz);
        AnimationHelper.addPosition(bone7, b7px, b7py, b7pz);
        AnimationHelper.setScale(bone7, 1f, b7sy, 1f);
    }

    /**
     * Draws the four wheels, bone, bone2 and bone3, all with the same light, overlay and colour
     * arguments. bone4 to bone7 are not listed here because they are defined under bone3.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        wheel2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        wheel3.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        wheel5.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        wheel6.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        // The bone groups are drawn after the wheels; each call gets the same poseStack and
        // vertexConsumer, so no extra transform is pushed between parts here.
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        bone2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        bone3.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
