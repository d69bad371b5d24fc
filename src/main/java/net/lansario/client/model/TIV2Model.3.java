package net.lansario.client.model;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TIV2Entity;

public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {
    private static void buildLayer2(PartDefinition parts) {
		PartDefinition group40 = parts.getChild("group").getChild("front_seat2");

		PartDefinition cube_r82 = group40.addOrReplaceChild("cube_r82",
			CubeListBuilder.create().texOffs(453, 492).addBox(-13.0F, -2.0F, 5.5F,
					11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition group84 = parts.addOrReplaceChild("group2", CubeListBuilder.create(),
			PartPose.offset(15.2401F, 13.0432F, -9.184F));

		PartDefinition cube_r83 = group84.addOrReplaceChild("cube_r83",
			CubeListBuilder.create().texOffs(0, 167).addBox(0.5F, -7.0F, -5.0F,
					1.0F, 12.0F, 70.0F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(6.2459F, -3.4833F, -23.4197F, 0.0F, 0.0F, -0.3054F));

		PartDefinition group89 = group84.addOrReplaceChild("group3", CubeListBuilder.create(),
			PartPose.offset(-14.5401F, 10.9568F, 9.184F));

		PartDefinition cube_r84 = group89.addOrReplaceChild("cube_r84",
			CubeListBuilder.create().texOffs(64, 328).addBox(-0.5F, -1.75F, -0.1F,
					1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F))
			.texOffs(268, 312).addBox(-0.5F, -1.75F, -1.6F,
					1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(18.2854F, -28.1823F, -24.2037F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r85 = group89.addOrReplaceChild("cube_r85",
			CubeListBuilder.create().texOffs(272, 75).addBox(-0.35F, -0.5F, -0.1F,
					0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F))
			.texOffs(270, 75).addBox(-0.35F, -0.5F, -1.6F,
					0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(16.5896F, -31.4638F, -24.2037F, 0.0F, 0.0F, -2.5569F));

		PartDefinition cube_r86 = group89.addOrReplaceChild("cube_r86",
			CubeListBuilder.create().texOffs(162, 347).addBox(-0.35F, -1.2F, -0.1F,
					0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F))
			.texOffs(36, 347).addBox(-0.35F, -1.2F, -1.6F,
					0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(17.6146F, -31.4138F, -24.2037F, 0.0F, 0.0F, -1.4399F));

		PartDefinition cube_r87 = group89.addOrReplaceChild("cube_r87",
			CubeListBuilder.create().texOffs(422, 88).addBox(-0.25F, -0.65F, -0.85F,
				0.5F, 2.2F, 1.7F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(17.1842F, -29.0127F, -24.9537F, 0.0F, 0.0F, -0.6545F));

		PartDefinition cube_r88 = group89.addOrReplaceChild("cube_r88",
			CubeListBuilder.create().texOffs(296, 421).addBox(0.3F, -17.6F, 6.8F,
				2.2F, 2.1F, 1.7F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(20.9859F, -14.4402F, -32.6037F, 0.0F, 0.0F, -0.3054F));

		PartDefinition cube_r89 = group89.addOrReplaceChild("cube_r89",
			CubeListBuilder.create().texOffs(320, 494).addBox(-1.0F, -2.75F, -1.15F,
				2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(22.2099F, -17.1325F, -24.7537F, 0.0F, 0.0F, -0.3054F));

		PartDefinition cube_r90 = group89.addOrReplaceChild("cube_r90",
			CubeListBuilder.create().texOffs(254, 320).addBox(0.5F, -16.9F, 6.8F,
				1.0F, 19.7F, 1.7F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(21.4859F, -14.4402F, -32.6037F, 0.0F, 0.0F, -0.3054F));

		PartDefinition group90 = group89.addOrReplaceChild("group4", CubeListBuilder.create(),
			PartPose.offset(22.1813F, -17.176F, -24.9483F));

		PartDefinition cube_r91 = group90.addOrReplaceChild("cube_r91",
			CubeListBuilder.create().texOffs(250, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.6383F, -0.206F, -0.2303F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r92 = group90.addOrReplaceChild("cube_r92",
			CubeListBuilder.create().texOffs(46, 398).addBox(-0.25F, -10.85F, -0.2F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.5133F, -0.156F, -0.4553F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r93 = group90.addOrReplaceChild("cube_r93",
			CubeListBuilder.create().texOffs(228, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2633F, -0.081F, -0.6303F, -3.1416F, -1.1345F, 2.8362F));

		PartDefinition cube_r94 = group90.addOrReplaceChild("cube_r94",
			CubeListBuilder.create().texOffs(248, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.0133F, -0.006F, -0.6803F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r95 = group90.addOrReplaceChild("cube_r95",
			CubeListBuilder.create().texOffs(92, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2617F, 0.094F, -0.6303F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r96 = group90.addOrReplaceChild("cube_r96",
			CubeListBuilder.create().texOffs(246, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.4867F, 0.169F, -0.4803F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r97 = group90.addOrReplaceChild("cube_r97",
			CubeListBuilder.create().texOffs(90, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.6367F, 0.244F, -0.2553F, 0.0F, -0.4363F, -0.3054F));

		PartDefinition cube_r98 = group90.addOrReplaceChild("cube_r98",
			CubeListBuilder.create().texOffs(266, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.325F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.6617F, 0.219F, 0.1947F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r99 = group90.addOrReplaceChild("cube_r99",
			CubeListBuilder.create().texOffs(254, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.5117F, 0.169F, 0.4447F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r100 = group90.addOrReplaceChild("cube_r100",
			CubeListBuilder.create().texOffs(242, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2617F, 0.069F, 0.6197F, -3.1416F, -1.1345F, 2.8362F));

		PartDefinition cube_r101 = group90.addOrReplaceChild("cube_r101",
			CubeListBuilder.create().texOffs(50, 411).addBox(-1.25F, -10.85F, -0.2F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.0117F, -0.031F, 0.6947F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r102 = group90.addOrReplaceChild("cube_r102",
			CubeListBuilder.create().texOffs(252, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2633F, -0.106F, 0.6447F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r103 = group90.addOrReplaceChild("cube_r103",
			CubeListBuilder.create().texOffs(368, 410).addBox(-1.25F, -10.85F, -0.2F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.4883F, -0.181F, 0.4947F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r104 = group90.addOrReplaceChild("cube_r104",
			CubeListBuilder.create().texOffs(230, 413).addBox(-0.25F, -10.85F, -0.2F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.6383F, -0.231F, 0.2447F, 0.0F, -0.4363F, -0.3054F));

		PartDefinition cube_r105 = group90.addOrReplaceChild("cube_r105",
			CubeListBuilder.create().texOffs(356, 410).addBox(-0.5F, -13.2F, 8.1F,
				1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.6797F, 2.2358F, -8.3053F, 0.0F, 0.0F, -0.3054F));

		PartDefinition cube_r106 = group90.addOrReplaceChild("cube_r106",
			CubeListBuilder.create().texOffs(88, 413).addBox(0.5F, -13.2F, 8.1F,
				0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.6953F, 2.7358F, -8.3053F, 0.0F, 0.0F, -0.3054F));

		PartDefinition group97 = group84.addOrReplaceChild("group13", CubeListBuilder.create(),
			PartPose.offset(7.6412F, -6.2191F, -15.7643F));

		PartDefinition cube_r107 = group97.addOrReplaceChild("cube_r107",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.3192F, -0.103F, -0.1152F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r108 = group97.addOrReplaceChild("cube_r108",
			CubeListBuilder.create().texOffs(86, 413).addBox(-0.125F, -10.425F, -0.1F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2567F, -0.078F, -0.2277F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r109 = group97.addOrReplaceChild("cube_r109",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.1317F, -0.0405F, -0.3152F, -3.1416F, -1.1345F, 2.8362F));

		PartDefinition cube_r110 = group97.addOrReplaceChild("cube_r110",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.0067F, -0.003F, -0.3402F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r111 = group97.addOrReplaceChild("cube_r111",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.1309F, 0.047F, -0.3152F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r112 = group97.addOrReplaceChild("cube_r112",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2433F, 0.0845F, -0.2402F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r113 = group97.addOrReplaceChild("cube_r113",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.3184F, 0.122F, -0.1277F, 0.0F, -0.4363F, -0.3054F));

		PartDefinition cube_r114 = group97.addOrReplaceChild("cube_r114",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.1625F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.3309F, 0.1095F, 0.0973F, -3.1416F, -0.3491F, 2.8362F));

		PartDefinition cube_r115 = group97.addOrReplaceChild("cube_r115",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.2559F, 0.0845F, 0.2223F, -3.1416F, -0.7854F, 2.8362F));

		PartDefinition cube_r116 = group97.addOrReplaceChild("cube_r116",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.1309F, 0.0345F, 0.3098F, -3.1416F, -1.1345F, 2.8362F));

		PartDefinition cube_r117 = group97.addOrReplaceChild("cube_r117",
			CubeListBuilder.create().texOffs(84, 413).addBox(-0.625F, -10.425F, -0.1F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.0059F, -0.0155F, 0.3473F, 0.0F, -1.5708F, -0.3054F));

		PartDefinition cube_r118 = group97.addOrReplaceChild("cube_r118",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.1317F, -0.053F, 0.3223F, 0.0F, -1.2217F, -0.3054F));

		PartDefinition cube_r119 = group97.addOrReplaceChild("cube_r119",
			CubeListBuilder.create().texOffs(78, 413).addBox(-0.625F, -10.425F, -0.1F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.2441F, -0.0905F, 0.2473F, 0.0F, -0.7854F, -0.3054F));

		PartDefinition cube_r120 = group97.addOrReplaceChild("cube_r120",
			CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.3192F, -0.1155F, 0.1223F, 0.0F, -0.4363F, -0.3054F));

		PartDefinition cube_r121 = group97.addOrReplaceChild("cube_r121",
			CubeListBuilder.create().texOffs(76, 413).addBox(-0.25F, -11.6F, 4.05F,
				0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(0.3398F, 1.1179F, -4.1527F, 0.0F, 0.0F, -0.3054F));

		PartDefinition cube_r122 = group97.addOrReplaceChild("cube_r122",
			CubeListBuilder.create().texOffs(380, 488).addBox(0.25F, -11.6F, 4.05F,
				0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-0.3477F, 1.3679F, -4.1527F, 0.0F, 0.0F, -0.3054F));
	}
}
