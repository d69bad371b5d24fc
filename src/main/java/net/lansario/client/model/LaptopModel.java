/*
 * Models a laptop with a fixed base and a hinged lid. createBodyLayer builds the base part and a
 * lid pivot part on a 64x64 texture. setLidOpen records a target lid angle in degrees, and
 * setupAnim eases the current angle toward it and writes the result to the lid's xRot, which
 * renderToBuffer then draws along with the base. The lid angle is stored in this model instance,
 * so any laptops drawn with one instance share it.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class LaptopModel extends Model {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "laptop"), "main");

    private final ModelPart group;
    private final ModelPart group2;

    // animation state for the lid (target vs current for interpolation)
    private float targetLidRotation = 90.0F;
    /**
     * Starting at 90 means the lid shows closed until setLidOpen(true) is called and setupAnim has
     * run enough times.
     */
    private float currentLidRotation = 90.0F;

    /**
     * The cutout, no-cull render type also draws the zero-thickness screen and keyboard planes
     * when seen from behind.
     */
    public LaptopModel(ModelPart root) {
        super(RenderType::entityCutoutNoCull);
        this.group = root.getChild("group");
        this.group2 = root.getChild("group2");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partdefinition = meshDefinition.getRoot();

        CubeDeformation noDeform = new CubeDeformation(0.0F);

        partdefinition.addOrReplaceChild("group",
                CubeListBuilder.create().texOffs(3, 38)
                        .addBox(-6.0F, 0.0F, -9.0F, 12.0F, 1.0F, 9.0F, noDeform)
                        .texOffs(11, 22)
                        .addBox(-2.0F, -0.25F, -8.75F, 4.0F, 0.0F, 3.0F, noDeform)
                        .texOffs(-5, 25)
                        .addBox(-5.0F, -0.25F, -5.5F, 10.0F, 0.0F, 5.0F, noDeform)
                        .texOffs(-5, 20)
                        .addBox(-5.0F, -0.025F, -5.5F, 10.0F, 0.0F, 5.0F, noDeform),
                PartPose.offset(0.0F, 23.0F, 3.0F)
        );

        // The lid's parent holds no boxes. It only supplies the hinge pivot about which setupAnim
        // sets xRot.
        PartDefinition group2 = partdefinition.addOrReplaceChild("group2",
                CubeListBuilder.create(),
                PartPose.offset(0.0F, 23.0591F, 3.7766F)
        );

        // This child adds a fixed -0.1309 radian (-7.5 degree) tilt on top of the hinge angle.
        group2.addOrReplaceChild("cube_r1",
                CubeListBuilder.create().texOffs(24, 7)
                        .addBox(-6.0F, -10.0F, 0.0F, 12.0F, 10.0F, 1.0F, noDeform)
                        .texOffs(12, 18)
                        .addBox(-5.0F, -9.0F, -0.25F, 10.0F, 8.0F, 0.0F, noDeform),
                PartPose.offsetAndRotation(0.0F, -0.0591F, -0.7766F, -0.1309F, 0.0F, 0.0F)
        );

        return LayerDefinition.create(meshDefinition, 64, 64);
    }

    // sets the target rotation based on open state (0 degrees for open, 90 for closed)
    public void setLidOpen(boolean open) {
        this.targetLidRotation = open ? 0.0F : 90.0F;
    }

    public void setupAnim(float ageInTicks) {
        // smoothly interpolate the current rotation towards the target rotation
        float rotationDiff = this.targetLidRotation - this.currentLidRotation;
        // For example, going from 90 to 0 the angle runs 72, 57.6, 46.08 and so on, with about 31
        // calls before the gap is at most 0.1.
        if (Math.abs(rotationDiff) > 0.1F) {
            // move a fifth of the remaining distance each call
            this.currentLidRotation += rotationDiff * 0.2F;
        } else {
            // Snapping stops the angle from creeping toward the target forever.
            this.currentLidRotation = this.targetLidRotation;
        }

        // degrees to radians
        this.group2.xRot = this.currentLidRotation * 0.017453292F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color){
        // Draws whatever lid angle the last setupAnim call wrote, so setupAnim should run before
        // each render.
        this.group.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
        this.group2.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
