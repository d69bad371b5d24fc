package net.lansario.client.model;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TIV2Entity;

public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {

        private static void buildLayer0(PartDefinition partdefinition) {

        PartDefinition randomPosParent = partdefinition.addOrReplaceChild("group", CubeListBuilder.create().texOffs(0, 0).addBox(-20.9141F, -9.3402F, -37.2037F, 42.7F, 2.6F, 73.3F, new CubeDeformation(0.0F))
                .texOffs(7, 251).addBox(-16.5141F, -16.2402F, 32.5963F, 33.0F, 5.6F, 30.0F, new CubeDeformation(0.0F))
                .texOffs(2, 251).addBox(-20.9141F, -16.2402F, 28.7963F, 40.7F, 5.6F, 30.0F, new CubeDeformation(0.0F))
                .texOffs(0, 287).addBox(-20.9141F, -16.2402F, 28.7963F, 40.7F, 8.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(284, 167).addBox(-7.9141F, -12.3402F, 35.7963F, 16.7F, 5.6F, 25.3F, new CubeDeformation(0.0F))
                .texOffs(270, 301).addBox(-13.6141F, -21.0402F, 56.8963F, 27.0F, 10.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-5.6141F, -20.0402F, 59.8963F, 11.0F, 9.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(75, 494).addBox(-4.6141F, -16.6402F, 59.8963F, 9.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(84, 293).addBox(-18.6141F, -15.0402F, 57.6963F, 37.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(232, 0).addBox(-12.7141F, -35.6402F, -10.6037F, 25.0F, 1.0F, 47.0F, new CubeDeformation(0.0F))
                .texOffs(244, 348).addBox(-5.3141F, -36.0402F, -8.6037F, 14.0F, 1.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(364, 66).addBox(-2.3141F, -36.0402F, 1.3963F, 8.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(190, 416).addBox(-2.8141F, -36.3402F, 2.3963F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(124, 423).addBox(-2.8141F, -36.3402F, 6.3963F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(128, 423).addBox(-2.8141F, -36.3402F, 4.3963F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 420).addBox(3.1859F, -36.6402F, 3.3963F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(142, 378).addBox(-5.6141F, -36.3402F, -7.6037F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(94, 406).addBox(-5.6141F, -36.3402F, -4.6037F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 416).addBox(5.2859F, -36.5402F, -5.6037F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(392, 406).addBox(-5.6141F, -36.3402F, -1.6037F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(168, 293).addBox(-18.3859F, -15.0402F, 57.6963F, 37.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(252, 293).addBox(-18.3859F, -15.0402F, 57.6963F, 37.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(198, 306).addBox(-13.3859F, -21.0402F, 56.8963F, 27.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(214, 390).addBox(-0.9F, -5.5F, -2.5F, 2.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.9733F, -8.1647F, 62.4192F, 0.4911F, -0.7001F, -0.2733F));

        randomPosParent.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(360, 371).addBox(-2.5F, -6.0F, -0.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.2859F, -8.0402F, 59.1963F, 0.3054F, -0.7854F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(290, 395).addBox(-2.5F, -6.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.2859F, -9.0402F, 59.1963F, 0.0F, -0.7854F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(412, 358).addBox(-0.5F, 0.5F, -3.5F, 1.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(114, 355).addBox(-0.5F, -2.5F, -3.5F, 1.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.7534F, -25.9551F, -18.9919F, 0.6595F, 0.1141F, 0.3935F));

        randomPosParent.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(348, 410).addBox(-0.5F, -6.5F, 22.0F, 1.0F, 13.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(336, 322).addBox(-0.5F, -6.5F, 7.0F, 1.0F, 13.0F, 15.0F, new CubeDeformation(0.0F))
                .texOffs(78, 394).addBox(-0.5F, 3.5F, -15.0F, 1.0F, 3.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(206, 338).addBox(-0.5F, 3.5F, -2.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
                .texOffs(20, 398).addBox(-0.5F, -6.5F, -6.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(396, 391).addBox(-0.5F, -6.5F, -19.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -29.2228F, 14.3963F, 0.0F, 0.0F, 0.48F));

        randomPosParent.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(164, 341).addBox(-0.5F, -6.5F, 25.0F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -28.8228F, 14.2963F, 0.0F, 0.0F, 0.48F));

        randomPosParent.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(38, 422).addBox(-0.5F, 0.4F, 10.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(388, 334).addBox(-0.5F, -0.1F, 9.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(314, 70).addBox(-0.5F, -0.8F, 8.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(394, 66).addBox(-0.5F, -1.5F, 7.5F, 2.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 79).addBox(-0.5F, -2.0F, 6.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(156, 416).addBox(-0.5F, -2.5F, 5.5F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(66, 416).addBox(-0.5F, -3.0F, 4.5F, 2.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(338, 399).addBox(-0.5F, -3.5F, 3.5F, 2.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(378, 415).addBox(-0.5F, -4.0F, 2.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(322, 415).addBox(-0.5F, -4.5F, 1.5F, 2.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(0, 415).addBox(-0.5F, -5.5F, 0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(406, 412).addBox(-0.5F, -5.5F, -2.5F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(410, 228).addBox(-0.5F, -4.5F, -5.5F, 2.0F, 11.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -28.8228F, 41.8963F, -0.4363F, 0.0F, 0.48F));

        randomPosParent.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(6, 415).addBox(-0.5F, -5.5F, 0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.125F, -28.8228F, 40.8963F, -0.4363F, 0.0F, 0.48F));

        randomPosParent.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(254, 386).addBox(-1.5F, -5.0F, -1.0F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-21.5902F, -8.8179F, 35.4963F, -0.7854F, 0.0F, 0.3054F));

        randomPosParent.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(0, 318).addBox(-1.5F, -9.0F, 69.0F, 3.0F, 13.0F, 16.0F, new CubeDeformation(0.0F))
                .texOffs(394, 267).addBox(-1.5F, 0.0F, 85.125F, 3.0F, 4.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(272, 395).addBox(-1.5F, -1.0F, 85.0F, 3.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(230, 249).addBox(0.5F, -22.0F, 22.0F, 1.0F, 3.0F, 41.0F, new CubeDeformation(0.0F))
                .texOffs(154, 76).addBox(-1.5F, -9.0F, -5.0F, 3.0F, 17.0F, 74.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.7859F, -14.4402F, -32.6037F, 0.0F, 0.0F, 0.3054F));

        randomPosParent.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(368, 202).addBox(-1.5F, -6.5F, -3.0F, 3.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.0342F, -16.8245F, 53.7963F, 0.6545F, 0.0F, 0.3054F));

        randomPosParent.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(368, 165).addBox(-1.5F, -6.0F, -3.0F, 3.0F, 13.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.4239F, -19.4164F, 56.1195F, 0.8489F, 0.6248F, 0.8918F));

        randomPosParent.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(388, 123).addBox(-4.5F, -8.5F, -2.0F, 8.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-9.5859F, -12.7402F, 58.8963F, 0.0F, 0.0F, -0.8203F));

        randomPosParent.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(414, 89).addBox(-1.5F, -9.0F, -1.0F, 3.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(412, 344).addBox(-1.5F, -10.0F, 0.0F, 3.0F, 13.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(410, 146).addBox(-1.5F, -12.0F, 1.0F, 3.0F, 15.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(38, 398).addBox(-1.5F, -15.0F, 2.0F, 3.0F, 18.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(66, 396).addBox(-1.5F, -16.0F, 3.0F, 3.0F, 19.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(344, 388).addBox(-1.5F, -17.0F, 4.0F, 3.0F, 20.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0238F, -19.4164F, 56.1195F, 1.1543F, 0.6248F, 0.8918F));

        randomPosParent.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(0, 347).addBox(-0.5F, -1.5F, -2.5F, 1.0F, 3.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.0872F, -23.1537F, -17.9508F, 0.1249F, -0.0026F, 0.3488F));

        randomPosParent.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(260, 315).addBox(-1.5F, -8.5F, -10.5F, 3.0F, 17.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.7356F, -17.917F, -25.5037F, 0.2182F, 0.0F, 0.3054F));

        randomPosParent.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(298, 344).addBox(-0.5F, -1.5F, -2.5F, 1.0F, 3.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.0872F, -23.1537F, -17.9508F, 0.1249F, 0.0026F, -0.3488F));

        randomPosParent.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(412, 197).addBox(-0.5F, 0.5F, -3.5F, 1.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(352, 249).addBox(-0.5F, -2.5F, -3.5F, 1.0F, 3.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.7534F, -25.9551F, -18.9919F, 0.6595F, -0.1141F, -0.3935F));

        randomPosParent.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(314, 249).addBox(-1.5F, -8.5F, -10.5F, 3.0F, 17.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.7356F, -17.917F, -25.5037F, 0.2182F, 0.0F, -0.3054F));

        randomPosParent.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(338, 409).addBox(-1.5F, -4.5F, -5.5F, 2.0F, 11.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(24, 415).addBox(-1.5F, -4.5F, -3.5F, 2.0F, 11.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(412, 247).addBox(-1.5F, -5.5F, -2.5F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(328, 415).addBox(-1.5F, -4.4F, 2.5F, 2.0F, 10.4F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(408, 331).addBox(-1.5F, 0.4F, 10.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(422, 36).addBox(-1.5F, 0.3F, 9.5F, 2.0F, 2.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(422, 22).addBox(-1.5F, -0.3F, 8.5F, 2.0F, 3.5F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(206, 421).addBox(-1.5F, -1.1F, 7.5F, 2.0F, 4.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 72).addBox(-1.5F, -2.0F, 6.5F, 2.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(150, 416).addBox(-1.5F, -2.5F, 5.5F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(20, 389).addBox(-1.5F, -3.4F, 4.5F, 2.0F, 8.4F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(248, 396).addBox(-1.5F, -3.5F, 3.5F, 2.0F, 9.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 412).addBox(-1.5F, -5.5F, 1.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 331).addBox(-1.5F, -5.5F, 0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 261).addBox(-1.5F, -5.5F, -0.5F, 2.0F, 12.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.125F, -28.8228F, 41.8963F, -0.4363F, 0.0F, -0.48F));

        randomPosParent.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(332, 301).addBox(-0.5F, -6.5F, 25.0F, 1.0F, 13.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.125F, -28.8228F, 14.2963F, 0.0F, 0.0F, -0.48F));

        randomPosParent.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(290, 348).addBox(-0.5F, -6.5F, 22.0F, 1.0F, 13.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(414, 74).addBox(-0.5F, -6.5F, 22.0F, 1.0F, 13.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(82, 330).addBox(-0.5F, -6.5F, 7.0F, 1.0F, 13.0F, 15.0F, new CubeDeformation(0.0F))
                .texOffs(238, 396).addBox(-0.5F, -6.5F, -6.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(168, 338).addBox(-0.5F, 3.5F, -2.0F, 1.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
                .texOffs(376, 391).addBox(-0.5F, 3.5F, -15.0F, 1.0F, 3.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(228, 396).addBox(-0.5F, -6.5F, -19.0F, 1.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.125F, -29.2228F, 14.3963F, 0.0F, 0.0F, -0.48F));

        randomPosParent.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(146, 249).addBox(-1.5F, -22.0F, 22.0F, 1.0F, 3.0F, 41.0F, new CubeDeformation(0.0F))
                .texOffs(394, 52).addBox(-1.5F, 0.0F, 85.125F, 3.0F, 4.0F, 7.0F, new CubeDeformation(0.0F))
                .texOffs(254, 395).addBox(-1.5F, -1.0F, 85.0F, 3.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(298, 315).addBox(-1.5F, -9.0F, 69.0F, 3.0F, 13.0F, 16.0F, new CubeDeformation(0.0F))
                .texOffs(0, 76).addBox(-1.5F, -9.0F, -5.0F, 3.0F, 17.0F, 74.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.7859F, -14.4402F, -32.6037F, 0.0F, 0.0F, -0.3054F));

        randomPosParent.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(270, 413).addBox(-1.5F, -9.4F, -1.0F, 3.0F, 12.4F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(412, 162).addBox(-1.5F, -10.6F, 0.0F, 3.0F, 13.6F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(398, 408).addBox(-1.5F, -12.8F, 1.0F, 3.0F, 15.8F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(30, 398).addBox(-1.5F, -15.0F, 2.0F, 3.0F, 18.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(310, 395).addBox(-1.5F, -16.0F, 3.0F, 3.0F, 19.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(246, 320).addBox(-1.5F, -17.0F, 4.0F, 3.0F, 20.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.0238F, -19.4164F, 56.1195F, 1.1543F, -0.6248F, -0.8918F));

        randomPosParent.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(226, 359).addBox(-1.5F, -6.0F, -3.0F, 3.0F, 13.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(16.4239F, -19.4164F, 56.1195F, 0.8489F, -0.6248F, -0.8918F));

        randomPosParent.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(368, 184).addBox(-1.5F, -6.5F, -3.0F, 3.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.0342F, -16.8245F, 53.7963F, 0.6545F, 0.0F, -0.3054F));

        randomPosParent.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(124, 312).addBox(-1.5F, -5.0F, -1.0F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.5902F, -8.8179F, 35.4963F, -0.7854F, 0.0F, -0.3054F));

        randomPosParent.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(68, 301).addBox(-12.5F, -0.5F, -5.0F, 26.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6141F, -33.8402F, 40.9963F, -0.2618F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(388, 114).addBox(-3.5F, -8.5F, -2.0F, 8.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.5859F, -12.7402F, 58.8963F, 0.0F, 0.0F, 0.8203F));

        randomPosParent.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(98, 358).addBox(-1.1F, -5.5F, -2.5F, 2.0F, 10.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.9733F, -8.1647F, 62.4192F, 0.4911F, 0.7001F, 0.2733F));

        randomPosParent.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(368, 322).addBox(-2.5F, -6.0F, -0.5F, 5.0F, 11.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.2859F, -8.0402F, 59.1963F, 0.3054F, 0.7854F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(390, 156).addBox(-2.5F, -6.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.2859F, -9.0402F, 59.1963F, 0.0F, 0.7854F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(284, 218).addBox(-18.5F, -1.5F, -2.5F, 37.0F, 12.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1359F, -12.7402F, 60.7963F, 0.3054F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(334, 350).addBox(-1.5F, 0.0F, -5.0F, 3.0F, 18.0F, 10.0F, new CubeDeformation(0.0F))
                .texOffs(220, 405).addBox(-1.5F, 2.0F, -6.0F, 3.0F, 16.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(288, 411).addBox(-1.5F, 4.0F, -7.0F, 3.0F, 14.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(414, 49).addBox(-1.5F, 6.0F, -8.0F, 3.0F, 12.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(26, 367).addBox(-1.5F, 8.0F, -9.0F, 3.0F, 10.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(52, 378).addBox(-1.5F, 11.0F, -10.0F, 3.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(142, 416).addBox(-1.5F, 13.0F, -11.0F, 3.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(420, 412).addBox(-1.5F, 15.0F, -12.0F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.8859F, -23.0402F, -39.9037F, -0.1767F, 0.7571F, -0.4323F));

        randomPosParent.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(106, 416).addBox(2.5F, -1.0F, -4.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(308, 117).addBox(-2.5F, -1.0F, -8.0F, 8.0F, 2.0F, 19.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.5F, -23.6746F, -34.0819F, 0.1433F, 0.2374F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(0, 367).addBox(2.5F, -1.0F, -5.0F, 3.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.9814F, -23.5326F, -37.1979F, 0.2391F, 0.7429F, 0.1679F));

        randomPosParent.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(68, 312).addBox(-2.5F, -1.0F, -5.0F, 12.0F, 2.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.2F, -23.6746F, -34.0819F, 0.1411F, -0.1601F, -0.0566F));

        randomPosParent.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(336, 302).addBox(-2.5F, -1.0F, -7.0F, 4.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.1F, -23.6746F, -34.0819F, 0.2692F, 0.2597F, 0.4182F));

        randomPosParent.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(124, 321).addBox(-2.5F, -1.0F, -7.0F, 4.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8F, -24.6746F, -33.0819F, 0.1635F, 0.3355F, 0.0615F));

        randomPosParent.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(198, 301).addBox(-7.5F, -1.0F, 8.0F, 33.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(232, 48).addBox(-3.0F, -1.0F, -10.0F, 24.0F, 2.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.9F, -23.7746F, -33.1819F, 0.1349F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(232, 70).addBox(-19.9F, 15.3F, 16.0F, 39.7F, 3.7F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(284, 235).addBox(-19.4F, 5.7F, 16.0F, 38.7F, 13.3F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(0, 297).addBox(-16.5F, -1.0F, 16.0F, 33.0F, 20.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(320, 66).addBox(-7.5F, -1.0F, 10.0F, 15.0F, 2.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -23.5645F, -38.9001F, 0.1785F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(376, 40).addBox(-5.5F, -1.0F, -1.0F, 11.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -23.2645F, -40.4001F, 0.5276F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(140, 301).addBox(-5.5F, -1.0F, -9.0F, 11.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -25.0849F, -31.0272F, 0.161F, 0.0F, 0.0F));

        randomPosParent.addOrReplaceChild("cube_r44", CubeListBuilder.create().texOffs(114, 352).addBox(-12.0F, -1.0F, -18.5F, 24.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(284, 198).addBox(-12.0F, -1.0F, -17.5F, 24.0F, 2.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1F, -21.5268F, -44.1737F, 1.1646F, 0.0F, 0.0F));

    }

}
