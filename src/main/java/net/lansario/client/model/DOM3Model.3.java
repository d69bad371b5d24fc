package net.lansario.client.model;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.DOM3Entity;

public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {

	// Adds a set of rotated box parts under the "group6" child of the part tree.
	private static void buildLayer3(PartDefinition partdefinition) {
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

		PartDefinition cube_r161 = group6.addOrReplaceChild("cube_r161", CubeListBuilder.create().texOffs(196, 334)
				.addBox(0.1625F, -4.3125F, -4.775F, 3.825F, 8.025F, 9.075F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.948F, -14.3344F, -44.7234F, 1.1117F, 0.0F, 0.0F));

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
}
