package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.FastColor;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.TIV2Entity;

import org.joml.Vector3f;

public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {
   private final ModelPart root;
   private final ModelPart group;
   private final ModelPart wheel;
   private final ModelPart group9;
   private final ModelPart light;
   private final ModelPart group10;
   private final ModelPart wheel2;
   private final ModelPart wheel3;
   private final ModelPart wheel4;
   private final ModelPart wheel7;
   private final ModelPart wheel8;
   private final ModelPart wheel10;
   private static final Vector3f ANIM_CACHE = new Vector3f();

   private static void buildLayer7(PartDefinition partdefinition) {
      PartDefinition wheel7 = partdefinition.getChild("wheel7");
      wheel7.addOrReplaceChild("cube_r289", CubeListBuilder.create().texOffs(406, 303).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      PartDefinition wheel8 = partdefinition.addOrReplaceChild("wheel8", CubeListBuilder.create().texOffs(388, 104).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.7147F, 16.8256F, 54.5184F, 0.0F, 0.0F, 0.0436F));
      wheel8.addOrReplaceChild("cube_r290", CubeListBuilder.create().texOffs(174, 390).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r291", CubeListBuilder.create().texOffs(362, 96).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r292", CubeListBuilder.create().texOffs(380, 302).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r293", CubeListBuilder.create().texOffs(380, 292).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r294", CubeListBuilder.create().texOffs(94, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel8.addOrReplaceChild("cube_r295", CubeListBuilder.create().texOffs(386, 247).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel8.addOrReplaceChild("cube_r296", CubeListBuilder.create().texOffs(112, 402).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel8.addOrReplaceChild("cube_r297", CubeListBuilder.create().texOffs(378, 408).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel8.addOrReplaceChild("cube_r298", CubeListBuilder.create().texOffs(248, 406).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      PartDefinition wheel9 = wheel8.addOrReplaceChild("wheel9", CubeListBuilder.create().texOffs(386, 257).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.9F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0436F));
      wheel9.addOrReplaceChild("cube_r299", CubeListBuilder.create().texOffs(194, 390).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r300", CubeListBuilder.create().texOffs(362, 117).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r301", CubeListBuilder.create().texOffs(376, 30).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r302", CubeListBuilder.create().texOffs(376, 20).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r303", CubeListBuilder.create().texOffs(134, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel9.addOrReplaceChild("cube_r304", CubeListBuilder.create().texOffs(386, 348).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel9.addOrReplaceChild("cube_r305", CubeListBuilder.create().texOffs(152, 402).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel9.addOrReplaceChild("cube_r306", CubeListBuilder.create().texOffs(114, 409).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel9.addOrReplaceChild("cube_r307", CubeListBuilder.create().texOffs(132, 402).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      PartDefinition wheel10 = partdefinition.addOrReplaceChild("wheel10", CubeListBuilder.create().texOffs(386, 358).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.8147F, 16.8256F, 38.5184F, 0.0F, 0.0F, 0.0436F));
      wheel10.addOrReplaceChild("cube_r308", CubeListBuilder.create().texOffs(0, 389).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r309", CubeListBuilder.create().texOffs(306, 364).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r310", CubeListBuilder.create().texOffs(270, 385).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r311", CubeListBuilder.create().texOffs(62, 376).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r312", CubeListBuilder.create().texOffs(154, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel10.addOrReplaceChild("cube_r313", CubeListBuilder.create().texOffs(26, 388).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel10.addOrReplaceChild("cube_r314", CubeListBuilder.create().texOffs(192, 402).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel10.addOrReplaceChild("cube_r315", CubeListBuilder.create().texOffs(406, 370).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel10.addOrReplaceChild("cube_r316", CubeListBuilder.create().texOffs(172, 402).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
      PartDefinition wheel11 = wheel10.addOrReplaceChild("wheel11", CubeListBuilder.create().texOffs(388, 74).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0436F));
      wheel11.addOrReplaceChild("cube_r317", CubeListBuilder.create().texOffs(390, 231).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r318", CubeListBuilder.create().texOffs(364, 138).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r319", CubeListBuilder.create().texOffs(296, 385).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r320", CubeListBuilder.create().texOffs(244, 376).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r321", CubeListBuilder.create().texOffs(174, 409).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));
      wheel11.addOrReplaceChild("cube_r322", CubeListBuilder.create().texOffs(388, 84).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));
      wheel11.addOrReplaceChild("cube_r323", CubeListBuilder.create().texOffs(290, 404).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));
      wheel11.addOrReplaceChild("cube_r324", CubeListBuilder.create().texOffs(406, 377).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
      wheel11.addOrReplaceChild("cube_r325", CubeListBuilder.create().texOffs(358, 403).addBox(-50.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));
   }

   public ModelPart root() {
      return this.root;
   }

   @Override
   public float applySteeringRim(PoseStack poseStack, BaseTornadoVehicleEntity vehicle, float partialTick) {
      if (!(vehicle instanceof TIV2Entity)) return 0.0F;
      this.setupAnim((T) (TIV2Entity) vehicle, 0.0F, 0.0F, vehicle.tickCount + partialTick, 0.0F, 0.0F);
      this.root.translateAndRotate(poseStack);
      this.group.translateAndRotate(poseStack);
      this.wheel.translateAndRotate(poseStack);
      return 4.5F;
   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      this.root.getAllParts().forEach(ModelPart::resetPose);

      int ds = entity.getDeployState();
      int tick = entity.getAnimationTick();
      float pt = ageInTicks - (int) ageInTicks;
      final float DEPLOY_LEN_MS = 8000.0F;
      if (ds == 1) {
         KeyframeAnimations.animate(this, TIV2Animations.DEPLOY, (long)((tick + pt) * 50.0F), 1.0F, ANIM_CACHE);
      } else if (ds == 2) {
         KeyframeAnimations.animate(this, TIV2Animations.DEPLOYED, (long)(ageInTicks * 50.0F), 1.0F, ANIM_CACHE);
      } else if (ds == 3) {
         float ms = DEPLOY_LEN_MS - (tick + pt) * 50.0F;
         if (ms < 0.0F) ms = 0.0F;
         KeyframeAnimations.animate(this, TIV2Animations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
      }

      // Wheel rotation input
      float wheelXRot = -(entity.prevWheelRotation + (entity.wheelRotation - entity.prevWheelRotation) * pt);
      this.wheel2.xRot += wheelXRot;
      this.wheel3.xRot += wheelXRot;
      this.wheel4.xRot += wheelXRot;
      this.wheel7.xRot += wheelXRot;
      this.wheel8.xRot += wheelXRot;
      this.wheel10.xRot += wheelXRot;

      // Steering input
      float steer = AnimationHelper.steerRadians(entity, pt);
      this.wheel2.yRot += steer;
      this.wheel7.yRot += steer;
      this.wheel.xRot += AnimationHelper.steeringWheelRadians(entity, pt);

      // IMAX viewer camera rotation
      Minecraft mc = Minecraft.getInstance();
      if (entity.level().isClientSide() && mc.player != null && entity.isImaxViewer(mc.player)) {
         float relYaw = mc.gameRenderer.getMainCamera().getYRot() - entity.getYRot();
         this.group10.yRot += (float) Math.toRadians(180.0 + relYaw);
      }
   }

   public void renderLightOnly(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
      float alpha = FastColor.ARGB32.alpha(color) / 255.0F;
      float red = FastColor.ARGB32.red(color) / 255.0F;
      float green = FastColor.ARGB32.green(color) / 255.0F;
      float blue = FastColor.ARGB32.blue(color) / 255.0F;
      poseStack.pushPose();
      this.group9.translateAndRotate(poseStack);
      this.light.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(alpha, red, green, blue));
      poseStack.popPose();
   }
}
