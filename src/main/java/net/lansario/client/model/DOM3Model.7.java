package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOM3Entity;

import org.joml.Vector3f;

public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {
    private static final Vector3f ANIM_CACHE = new Vector3f();

    private final ModelPart root;
    private final ModelPart group;
    private final ModelPart asfd;
    private final ModelPart light;
    private final ModelPart wheel2;
    private final ModelPart wheel4;
    private final ModelPart wheel3;
    private final ModelPart wheel6;

    private static void buildLayer7(PartDefinition partdefinition) {
        PartDefinition wheel2 = partdefinition.getChild("wheel2");
        wheel2.addOrReplaceChild("cube_r299", CubeListBuilder.create().texOffs(429, 483).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        wheel2.addOrReplaceChild("cube_r300", CubeListBuilder.create().texOffs(430, 486).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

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

        PartDefinition wheel3 = partdefinition.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(416, 484).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false).texOffs(416, 484).mirror().addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, 0.0436F));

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

    public ModelPart root() {
        return root;
    }

    @Override
    @SuppressWarnings("unchecked")
    public float applySteeringRim(PoseStack poseStack, BaseTornadoVehicleEntity pVehicle, float pPartialTicks) {
        if (!(pVehicle instanceof DOM3Entity entity)) return 0f;
        this.setupAnim((T) entity, 0f, 0f, pVehicle.tickCount + pPartialTicks, 0f, 0f);
        this.root.translateAndRotate(poseStack);
        this.group.translateAndRotate(poseStack);
        this.asfd.translateAndRotate(poseStack);
        return 4.5f;
    }

    @Override
    public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        this.root.getAllParts().forEach(ModelPart::resetPose);

        int deployState = pEntity.getDeployState();
        int animationTick = pEntity.getAnimationTick();
        float partialTicks = pAgeInTicks - (int) pAgeInTicks;

        // DEPLOY (vysunutí) — časováno podle animačního ticku entity
        if (deployState == 1) {
            KeyframeAnimations.animate(this, DOM3Animations.DEPLOY, (long) ((animationTick + partialTicks) * 50), 1f, ANIM_CACHE);

        // DEPLOYED — časováno podle stáří entity
        } else if (deployState == 2) {
            KeyframeAnimations.animate(this, DOM3Animations.DEPLOYED, (long) (pAgeInTicks * 50), 1f, ANIM_CACHE);

        // UNDEPLOY (zasunutí) — časováno podle animačního ticku entity
        } else if (deployState == 3) {
            KeyframeAnimations.animate(this, DOM3Animations.UNDEPLOY, (long) ((animationTick + partialTicks) * 50), 1f, ANIM_CACHE);
        }
        float wheelRadians = pEntity.prevWheelRotation + (pEntity.wheelRotation - pEntity.prevWheelRotation) * partialTicks;
        this.wheel2.xRot += wheelRadians;
        this.wheel3.xRot += wheelRadians;
        this.wheel4.xRot += wheelRadians;
        this.wheel6.xRot += wheelRadians;
        float steerRadians = AnimationHelper.steerRadians(pEntity, partialTicks);
        this.wheel2.yRot += steerRadians;
        this.wheel3.yRot += steerRadians;
        this.asfd.xRot += AnimationHelper.steeringWheelRadians(pEntity, partialTicks);
    }

    public void renderLightOnly(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        group.translateAndRotate(poseStack);
        light.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }
}
