/*
 * Builds, poses and draws the spike mesh. createBodyLayer defines three top-level bones of rotated
 * thin boxes; the renderers bake that layer and pass its root to the constructor, which picks the
 * bones by name and stores group13's baked pivot. For each draw a renderer calls
 * applyBlockTransform to place the model in block space, then setDeploy to set group13 relative to
 * the stored pivot, then renderToBuffer to emit all three bones. group13's pivot stays wherever
 * the last setDeploy left it, so the renderers call setDeploy before every draw.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The spike model, made of three bones: "group", "group4" and "group13".
 *
 * The "group13" bone can be moved away from its rest position by {@link #setDeploy}
 * (0 = rest position).
 */
@OnlyIn(Dist.CLIENT)
public class SpikeModel {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("lansario", "spike"), "main");

    private final ModelPart group;
    private final ModelPart group4;
    private final ModelPart group13;

    // group13's authored position, captured once in the constructor so setDeploy
    // can offset relative to it every frame.
    private final float g13x, g13y, g13z;

    public SpikeModel(ModelPart root) {
        // These names must match the ones given in createBodyLayer; ModelPart.getChild throws when
        // no child has the name.
        this.group = root.getChild("group");
        this.group4 = root.getChild("group4");
        this.group13 = root.getChild("group13");
        // The baked pivot comes from the PartPose in createBodyLayer, here (-2.9126, 14.3347,
        // 0.036) in model units.
        this.g13x = group13.x;
        this.g13y = group13.y;
        this.g13z = group13.z;
    }

    /**
     * Moves the group13 bone from its rest position by {@code amount}:
     * 5.4 along X and 17 along Y per unit.
     */
    public void setDeploy(float amount) {
        // Example: amount 0.5 gives x = -2.9126 + 2.7 = -0.2126 and y = 14.3347 + 8.5 = 22.8347.
        // Units are sixteenths of a block, so the 17 of a full unit moves about 1.06 blocks, and
        // every group13 child moves with the pivot.
        group13.x = g13x + 5.4F * amount;
        group13.y = g13y + 17.0F * amount;
        // Z is put back to its baked value on every call, so any other change to it lasts only
        // until the next setDeploy.
        group13.z = g13z;
    }

    /** Offset along the model's X axis, applied after the yaw rotation. */
    private static final float PIVOT_OFFSET_X = 0.225F;
    /** How far below 1.5 blocks the model origin is placed. */
    private static final float PIVOT_OFFSET_Y = 0.241F;
    /** Model yaw correction, degrees (adds to the FACING rotation). */
    private static final float MODEL_YAW_CORRECTION = -90F;

    /**
     * Places the model in a block: centres it, turns it to the given facing,
     * shifts it along its X axis and flips it into model orientation.
     */
    public static void applyBlockTransform(PoseStack ps, Direction facing) {
        // Translating before rotating keeps the yaw centred on the block's middle column; the
        // height is 1.5 - 0.241 = 1.259 blocks above the block's corner origin.
        ps.translate(0.5, 1.5 - PIVOT_OFFSET_Y, 0.5);
        // Yaw from the facing plus the model's own correction.
        ps.mulPose(Axis.YP.rotationDegrees(-facing.toYRot() + MODEL_YAW_CORRECTION));
        // Because it is applied after the rotation, this shift runs along the turned X axis, so it
        // swings round with the facing instead of staying fixed in the world.
        ps.translate(PIVOT_OFFSET_X, 0f, 0f);
        // Flip Y and Z: the model parts are authored Y-down.
        ps.scale(1.0F, -1.0F, -1.0F);
    }

    /**
     * Expects the caller to have set up the pose with applyBlockTransform and positioned group13
     * with setDeploy. Each ModelPart.render pushes its own pivot and rotation and pops it again,
     * so ps is left as it was.
     */
    public void renderToBuffer(PoseStack ps, VertexConsumer vc, int light, int overlay, int color) {
        group.render(ps, vc, light, overlay, color);
        group4.render(ps, vc, light, overlay, color);
        group13.render(ps, vc, light, overlay, color);
    }

    /** Builds the spike mesh on a 64x64 texture. */
    public static LayerDefinition createBodyLayer() {
        // Offsets and box sizes below are in model units of one sixteenth of a block. Each
        // PartPose rotation is given in radians, and the three angles are combined into one
        // rotation about the part's pivot.
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The three top-level bones hold no boxes of their own; their offsets are the pivots that
        // every child pose below is measured from.
        PartDefinition group = partdefinition.addOrReplaceChild("group",
                CubeListBuilder.create(),
                PartPose.offset(-7.7304F, 14.793F, 0.8213F));

        // texOffs sets the UV corner for the boxes after it, until the next texOffs. addBox takes
        // a corner (x, y, z) and then a size (width, height, depth), relative to the child's
        // pivot.
        group.addOrReplaceChild("cube_r1",
                CubeListBuilder.create().texOffs(10, 20).addBox(-1.75F, 7.375F, -5.5F, 2.0F, 1.225F, 5.8F,
                        new CubeDeformation(0.0F)).texOffs(6, 0).addBox(-1.75F, -10.125F, -0.8F, 2.0F, 18.575F,
                        1.1F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));

        // A box unwraps to 2 x (width + depth) by (depth + height) texture pixels from its texOffs
        // corner. Here that is 2 x (2 + 1.4) = 6.8 by 1.4 + 19.6 = 21, so it covers u 0..6.8 and v
        // 0..21.
        group.addOrReplaceChild("cube_r2",
                CubeListBuilder.create().texOffs(0, 0).addBox(-1.75F, -10.65F, -1.2F, 2.0F, 19.6F, 1.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(3.0F, 0.0F, 0.0F, 0.0F, -1.5708F, -0.2967F));

        PartDefinition group4 = partdefinition.addOrReplaceChild("group4",
                CubeListBuilder.create(),
                PartPose.offset(-3.5279F, 13.8503F, 0.0234F));

        // cube_r3 to cube_r16 each carry one thin 19.6-unit-tall box with its own copy of the
        // size, pivot and rotation, so changing one leaves the rest as they are.
        group4.addOrReplaceChild("cube_r3",
                CubeListBuilder.create().texOffs(22, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.4475F, 0.7678F, -0.2021F, -3.1416F, -0.3491F, 2.8362F));

        group4.addOrReplaceChild("cube_r4",
                CubeListBuilder.create().texOffs(6, 20).addBox(-0.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.3225F, 0.8178F, -0.4271F, -3.1416F, -0.7854F, 2.8362F));

        group4.addOrReplaceChild("cube_r5",
                CubeListBuilder.create().texOffs(20, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.0725F, 0.8928F, -0.6021F, -3.1416F, -1.1345F, 2.8362F));

        group4.addOrReplaceChild("cube_r6",
                CubeListBuilder.create().texOffs(28, 0).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.8225F, 0.9678F, -0.6521F, 0.0F, -1.5708F, -0.3054F));

        group4.addOrReplaceChild("cube_r7",
                CubeListBuilder.create().texOffs(18, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.5475F, 1.0678F, -0.6021F, 0.0F, -1.2217F, -0.3054F));

        group4.addOrReplaceChild("cube_r8",
                CubeListBuilder.create().texOffs(24, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.3225F, 1.1428F, -0.4521F, 0.0F, -0.7854F, -0.3054F));

        group4.addOrReplaceChild("cube_r9",
                CubeListBuilder.create().texOffs(16, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.1725F, 1.2178F, -0.2271F, 0.0F, -0.4363F, -0.3054F));

        // This box is 0.325 deep instead of 0.4, so its unwrap is 2 x (0.5 + 0.325) = 1.65 pixels
        // wide.
        group4.addOrReplaceChild("cube_r10",
                CubeListBuilder.create().texOffs(28, 20).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.325F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.1475F, 1.1928F, 0.2229F, -3.1416F, -0.3491F, 2.8362F));

        group4.addOrReplaceChild("cube_r11",
                CubeListBuilder.create().texOffs(14, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.2975F, 1.1428F, 0.4729F, -3.1416F, -0.7854F, 2.8362F));

        group4.addOrReplaceChild("cube_r12",
                CubeListBuilder.create().texOffs(12, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.5475F, 1.0427F, 0.6479F, -3.1416F, -1.1345F, 2.8362F));

        // cube_r13 and cube_r15 start their box at x = -1.25 with width 1.5, so they span -1.25 to
        // 0.25, while cube_r4, also 1.5 wide, spans -0.25 to 1.25.
        group4.addOrReplaceChild("cube_r13",
                CubeListBuilder.create().texOffs(20, 0).addBox(-1.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.7975F, 0.9428F, 0.7229F, 0.0F, -1.5708F, -0.3054F));

        group4.addOrReplaceChild("cube_r14",
                CubeListBuilder.create().texOffs(10, 27).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.0725F, 0.8678F, 0.6729F, 0.0F, -1.2217F, -0.3054F));

        group4.addOrReplaceChild("cube_r15",
                CubeListBuilder.create().texOffs(12, 0).addBox(-1.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.2975F, 0.7927F, 0.5229F, 0.0F, -0.7854F, -0.3054F));

        group4.addOrReplaceChild("cube_r16",
                CubeListBuilder.create().texOffs(26, 20).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.4475F, 0.7428F, 0.2729F, 0.0F, -0.4363F, -0.3054F));

        // The rotation here is only about Z, which leaves z unchanged, so the box's front sits at
        // 8.1 - 8.2771 = -0.1771 relative to group4's pivot. Moving only the box or only the pivot
        // along z shifts it.
        group4.addOrReplaceChild("cube_r17",
                CubeListBuilder.create().texOffs(16, 0).addBox(-0.5F, -13.2F, 8.1F, 1.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.4888F, 3.2095F, -8.2771F, 0.0F, 0.0F, -0.3054F));

        group4.addOrReplaceChild("cube_r18",
                CubeListBuilder.create().texOffs(26, 0).addBox(0.5F, -13.2F, 8.1F, 0.5F, 19.6F, 0.4F,
                        new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.1138F, 3.7095F, -8.2771F, 0.0F, 0.0F, -0.3054F));

        // group13 is the bone setDeploy moves; every child below hangs from this pivot and follows
        // it.
        PartDefinition group13 = partdefinition.addOrReplaceChild("group13",
                CubeListBuilder.create(),
                PartPose.offset(-2.9126F, 14.3347F, 0.036F));

        // All seven children of group13 share the pivot (0.0239, -0.0019, 0.0067) and differ in
        // rotation; each holds two 19.8-unit-tall boxes with slightly different corners.
        group13.addOrReplaceChild("cube_r19",
                CubeListBuilder.create().texOffs(36, 18).addBox(-0.49F, -9.9077F, -0.1198F, 0.25F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(36, 18).addBox(0.2253F, -9.9005F, -0.0856F, 0.25F, 19.8F,
                        0.1625F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, -3.1416F, -0.3491F, 2.8362F));

        // Example bounds: this 0.75-wide box from texOffs (60, 18) unwraps to 2 x (0.75 + 0.2) =
        // 1.9 by 0.2 + 19.8 = 20, reaching u 61.9 and v 38, still inside the 64 by 64 sheet.
        group13.addOrReplaceChild("cube_r20",
                CubeListBuilder.create().texOffs(60, 18).addBox(-0.4795F, -9.9026F, -0.1452F, 0.75F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(36, 18).addBox(0.2188F, -9.9018F, -0.0832F, 0.25F, 19.8F,
                        0.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, -3.1416F, -0.7854F, 2.8362F));

        group13.addOrReplaceChild("cube_r21",
                CubeListBuilder.create().texOffs(36, 18).addBox(-0.4668F, -9.9045F, -0.1085F, 0.25F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(36, 18).addBox(0.2149F, -9.9119F, -0.1253F, 0.25F, 19.8F,
                        0.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, -3.1416F, -1.1345F, 2.8362F));

        // The 0.25 by 0.2 boxes at (36, 18) use v 18..38, so the 0.75-wide boxes here and in
        // cube_r24, taken from v 39, start just below that strip.
        group13.addOrReplaceChild("cube_r22",
                CubeListBuilder.create().texOffs(36, 18).addBox(-0.4562F, -9.9063F, -0.1216F, 0.25F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(40, 39).addBox(-0.2687F, -9.922F, -0.1135F, 0.75F, 19.8F,
                        0.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, 0.0F, -1.5708F, -0.3054F));

        group13.addOrReplaceChild("cube_r23",
                CubeListBuilder.create().texOffs(36, 18).addBox(-0.4554F, -9.8999F, -0.0877F, 0.25F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(36, 18).addBox(0.2396F, -9.9164F, -0.1332F, 0.25F, 19.8F,
                        0.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, 0.0F, -1.2217F, -0.3054F));

        group13.addOrReplaceChild("cube_r24",
                CubeListBuilder.create().texOffs(36, 18).addBox(-0.4604F, -9.898F, -0.0916F, 0.25F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(36, 39).addBox(-0.2497F, -9.9183F, -0.1129F, 0.75F, 19.8F,
                        0.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, 0.0F, -0.7854F, -0.3054F));

        group13.addOrReplaceChild("cube_r25",
                CubeListBuilder.create().texOffs(36, 18).addBox(-0.4706F, -9.8848F, -0.0699F, 0.25F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(36, 18).addBox(0.2509F, -9.9196F, -0.1305F, 0.25F, 19.8F,
                        0.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, 0.0F, -0.4363F, -0.3054F));

        group13.addOrReplaceChild("cube_r26",
                CubeListBuilder.create().texOffs(38, 39).addBox(-0.2477F, -9.9121F, -0.0938F, 0.75F, 19.8F, 0.2F,
                        new CubeDeformation(0.0F)).texOffs(36, 18).addBox(-0.4785F, -9.8804F, -0.0938F, 0.25F, 19.8F,
                        0.2F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0239F, -0.0019F, 0.0067F, 0.0F, 0.0F, -0.3054F));

        // These are the texture sizes for UV mapping: texOffs values are pixel positions on a 64
        // by 64 sheet, divided by these sizes to get texture coordinates.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }
}
