package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.DOM3Entity;

public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {
	// Adds a set of cube parts to the "group6" child of the model's part hierarchy,
	// each with its box geometry and pose.
	private static void buildLayer4(PartDefinition partdefinition) {
		PartDefinition group6 = partdefinition.getChild("group").getChild("group6");

		PartDefinition cube_r178 = group6.addOrReplaceChild("cube_r178", CubeListBuilder.create().texOffs(238, 371).addBox(-1.6F, -2.9F, -4.3875F, 1.6F, 3.9F, 8.875F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.4943F, -0.1789F, -42.2261F, -0.0088F, -0.1535F, 0.2508F));

		PartDefinition cube_r179 = group6.addOrReplaceChild("cube_r179", CubeListBuilder.create().texOffs(88, 369).addBox(-1.6F, -2.9F, -4.3875F, 1.6F, 3.9F, 8.875F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-19.7943F, -0.1789F, -42.2261F, -0.0088F, -0.1535F, 0.2508F));

		PartDefinition cube_r180 = group6.addOrReplaceChild("cube_r180", CubeListBuilder.create().texOffs(188, 368).addBox(-1.0F, -2.45F, 0.1F, 2.0F, 4.95F, 0.8F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-20.6751F, -1.8927F, 22.6F, 0.1745F, 0.0F, 0.3491F));

		PartDefinition cube_r181 = group6.addOrReplaceChild("cube_r181", CubeListBuilder.create().texOffs(410, 333).addBox(-0.9F, -2.1F, 9.475F, 1.8F, 4.35F, 0.725F, new CubeDeformation(0.0F))
		.texOffs(280, 338).addBox(-0.9F, -2.1F, -1.825F, 1.8F, 3.2F, 12.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.0495F, -1.5096F, 47.0232F, 0.2776F, 0.4546F, 0.363F));

		PartDefinition cube_r182 = group6.addOrReplaceChild("cube_r182", CubeListBuilder.create().texOffs(18, 368).addBox(-0.9F, -4.0F, -9.0125F, 1.8F, 6.8F, 8.125F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.4143F, -5.1405F, 47.513F, 0.138F, 0.4546F, 0.363F));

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

		PartDefinition cube_r194 = group6.addOrReplaceChild("cube_r194", CubeListBuilder.create().texOffs(0, 403).addBox(-1.2625F, -4.125F, 2.4625F, 2.525F, 9.9F, 2.3F, new CubeDeformation(0.0F))
		.texOffs(150, 402).addBox(-1.2625F, -2.725F, 1.4625F, 2.525F, 8.5F, 3.3F, new CubeDeformation(0.0F))
		.texOffs(380, 141).addBox(-1.2625F, 3.675F, -3.1375F, 2.525F, 2.1F, 7.9F, new CubeDeformation(0.0F))
		.texOffs(76, 382).addBox(-1.2625F, 2.475F, -2.2375F, 2.525F, 3.3F, 7.0F, new CubeDeformation(0.0F))
		.texOffs(384, 283).addBox(-1.2625F, 1.275F, -1.3375F, 2.525F, 4.5F, 6.1F, new CubeDeformation(0.0F))
		.texOffs(38, 391).addBox(-1.2625F, 0.075F, -0.5375F, 2.525F, 5.7F, 5.3F, new CubeDeformation(0.0F))
		.texOffs(86, 395).addBox(-1.2625F, -1.325F, 0.4625F, 2.525F, 7.1F, 4.3F, new CubeDeformation(0.0F))
		.texOffs(332, 365).addBox(-1.2625F, 5.175F, -4.3375F, 2.525F, 2.5F, 9.1F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-8.8888F, -20.9891F, 44.1203F, -1.3412F, 0.4514F, 0.3893F));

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

		PartDefinition cube_r197 = group6.addOrReplaceChild("cube_r197", CubeListBuilder.create().texOffs(110, 378).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 0.65F, 8.25F, new CubeDeformation(0.0F))
		.texOffs(410, 94).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 6.15F, 0.65F, new CubeDeformation(0.0F))
		.texOffs(22, 346).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 5.95F, 1.05F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.7195F, -21.095F, 36.1153F, -1.3496F, 0.3663F, 0.3681F));

		PartDefinition cube_r198 = group6.addOrReplaceChild("cube_r198", CubeListBuilder.create().texOffs(46, 353).addBox(-1.45F, -1.3375F, -3.6625F, 2.8F, 5.95F, 1.05F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.4195F, -21.095F, 36.1153F, -1.3496F, 0.3663F, 0.3681F));

		PartDefinition cube_r199 = group6.addOrReplaceChild("cube_r199", CubeListBuilder.create().texOffs(382, 298).addBox(-1.375F, 0.2875F, -4.1F, 2.7F, 1.325F, 7.325F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.5372F, -20.7896F, 37.0992F, -1.358F, 0.247F, 0.3405F));

		PartDefinition cube_r200 = group6.addOrReplaceChild("cube_r200", CubeListBuilder.create().texOffs(380, 260).addBox(-1.3875F, 1.025F, -4.55F, 2.65F, 0.925F, 8.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-12.0276F, -20.4725F, 38.534F, -1.3511F, 0.3493F, 0.364F));

		PartDefinition cube_r201 = group6.addOrReplaceChild("cube_r201", CubeListBuilder.create().texOffs(322, 75).addBox(-1.2625F, -4.15F, -9.1125F, 2.525F, 1.0F, 13.525F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.235F, -16.8697F, 44.7766F, -0.3987F, 0.4514F, 0.3893F));

		PartDefinition cube_r202 = group6.addOrReplaceChild("cube_r202", CubeListBuilder.create().texOffs(296, 276).addBox(-1.4875F, -4.7F, -7.1125F, 2.525F, 1.5F, 15.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.1432F, -13.0673F, 45.5048F, 0.3343F, 0.4514F, 0.3893F));

		PartDefinition cube_r203 = group6.addOrReplaceChild("cube_r203", CubeListBuilder.create().texOffs(328, 258).addBox(-1.0375F, -4.7F, -5.2625F, 2.075F, 1.9F, 13.375F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-11.1432F, -11.7673F, 45.5048F, 0.2361F, 0.5068F, 0.1769F));

		PartDefinition cube_r204 = group6.addOrReplaceChild("cube_r204", CubeListBuilder.create().texOffs(150, 257).addBox(-1.075F, -4.8F, -2.3375F, 2.075F, 8.1F, 15.175F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-13.7879F, -11.0596F, 40.9627F, 0.079F, 0.5068F, 0.1769F));

		PartDefinition cube_r205 = group6.addOrReplaceChild("cube_r205", CubeListBuilder.create().texOffs(38, 224).addBox(-1.075F, -4.4F, -8.4625F, 2.075F, 7.7F, 17.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.0879F, -11.0596F, 30.9627F, 0.0769F, 0.1908F, 0.1723F));

		PartDefinition cube_r206 = group6.addOrReplaceChild("cube_r206", CubeListBuilder.create().texOffs(214, 302).addBox(-0.5699F, -2.032F, -8.8037F, 2.075F, 2.4F, 14.625F, new CubeDeformation(0.0F))
		.texOffs(110, 278).addBox(-0.5699F, -2.032F, -10.0037F, 2.075F, 3.9F, 15.825F, new CubeDeformation(0.0F))
		.texOffs(288, 203).addBox(-0.5699F, -2.032F, 5.7963F, 2.075F, 6.8F, 0.625F, new CubeDeformation(0.0F))
		.texOffs(218, 246).addBox(-0.5699F, -2.032F, -10.5037F, 2.075F, 6.8F, 16.325F, new CubeDeformation(0.0F))
		.texOffs(68, 284).addBox(-0.5699F, -2.032F, -11.4037F, 2.075F, 6.3F, 14.825F, new CubeDeformation(0.0F))
		.texOffs(248, 101).addBox(-0.5699F, -2.032F, -10.8037F, 2.075F, 5.6F, 16.625F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.6731F, -20.9345F, 28.5046F, 2.3807F, 0.1908F, 0.1723F));

		PartDefinition cube_r207 = group6.addOrReplaceChild("cube_r207", CubeListBuilder.create().texOffs(232, 403).addBox(-1.075F, -3.4F, -1.75F, 2.15F, 6.8F, 3.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.2446F, -27.0129F, 23.7867F, 2.3827F, -0.1799F, 0.519F));

		PartDefinition cube_r208 = group6.addOrReplaceChild("cube_r208", CubeListBuilder.create().texOffs(324, 315).addBox(-1.0875F, -3.4F, -0.0125F, 2.125F, 6.8F, 0.25F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.9788F, -26.0949F, 24.9981F, 2.3979F, -0.0009F, 0.3518F));

		PartDefinition cube_r209 = group6.addOrReplaceChild("cube_r209", CubeListBuilder.create().texOffs(354, 0).addBox(-0.5699F, 1.9411F, -2.4859F, 2.075F, 5.4F, 9.725F, new CubeDeformation(0.0F))
		.texOffs(390, 151).addBox(-0.5699F, 1.9411F, -0.6859F, 2.075F, 6.6F, 5.525F, new CubeDeformation(0.0F))
		.texOffs(340, 322).addBox(-0.5699F, 1.9411F, -4.3859F, 2.075F, 3.7F, 11.625F, new CubeDeformation(0.0F))
		.texOffs(0, 331).addBox(-0.5699F, 1.9411F, -5.9859F, 2.075F, 2.2F, 13.225F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.6731F, -20.9345F, 28.5046F, -0.7609F, 0.1908F, 0.1723F));

		PartDefinition cube_r210 = group6.addOrReplaceChild("cube_r210", CubeListBuilder.create().texOffs(0, 220).addBox(-1.125F, -4.4F, -8.4625F, 2.075F, 7.7F, 17.025F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.3879F, -11.0596F, 30.9627F, 0.0769F, 0.1908F, 0.1723F));

		PartDefinition cube_r211 = group6.addOrReplaceChild("cube_r211", CubeListBuilder.create().texOffs(0, 245).addBox(-1.0F, -5.65F, -7.375F, 2.0F, 6.6F, 16.925F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.862F, -3.3022F, 30.75F, 0.1091F, 0.1745F, 0.3491F));

		PartDefinition cube_r212 = group6.addOrReplaceChild("cube_r212", CubeListBuilder.create().texOffs(404, 84).addBox(-0.275F, -0.775F, -0.825F, 0.975F, 1.6F, 1.65F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0834F, -32.7168F, 28.712F, -0.529F, 0.081F, -0.0125F));

		PartDefinition cube_r213 = group6.addOrReplaceChild("cube_r213", CubeListBuilder.create().texOffs(356, 141).addBox(-0.7125F, -0.8F, -5.6875F, 1.175F, 1.6F, 11.375F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5129F, -29.2194F, 34.3439F, -0.541F, -0.087F, -0.1255F));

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

		PartDefinition cube_r221 = group6.addOrReplaceChild("cube_r221", CubeListBuilder.create().texOffs(410, 89).addBox(-0.6125F, -1.0625F, -1.2375F, 1.775F, 2.125F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.9363F, -20.3985F, -43.6247F, 0.327F, 0.0F, -0.0043F));

		PartDefinition cube_r222 = group6.addOrReplaceChild("cube_r222", CubeListBuilder.create().texOffs(410, 322).addBox(-0.6222F, -0.1366F, -1.9616F, 1.225F, 2.125F, 2.8F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1615F, -21.5384F, -43.1251F, 0.333F, 0.1881F, 0.0553F));
	}

}
