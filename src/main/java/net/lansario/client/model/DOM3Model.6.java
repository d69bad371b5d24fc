package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.DOM3Entity;

public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {

	// Adds the body, seat, light and wheel box geometry to the existing part tree.
	private static void buildLayer6(PartDefinition partdefinition) {
		PartDefinition bone = partdefinition.getChild("group").getChild("group10").getChild("group11").getChild("bone");

		PartDefinition cube_r264 = bone.addOrReplaceChild("cube_r264", CubeListBuilder.create().texOffs(334, 2).addBox(-1.0F, -13.65F, -5.15F, 2.0F, 14.0F, 7.6F, new CubeDeformation(0.0F))
				.texOffs(186, 229).addBox(-1.0F, -13.65F, -19.15F, 2.0F, 14.0F, 14.1F, new CubeDeformation(0.0F))
				.texOffs(194, 170).addBox(-1.0F, -11.65F, -40.95F, 2.0F, 12.0F, 21.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.1396F));

		PartDefinition group11 = partdefinition.getChild("group").getChild("group10").getChild("group11");

		PartDefinition group12 = group11.addOrReplaceChild("group12", CubeListBuilder.create(), PartPose.offset(1.022F, -25.4505F, 41.1223F));

		PartDefinition cube_r265 = group12.addOrReplaceChild("cube_r265", CubeListBuilder.create().texOffs(138, 330).mirror().addBox(-1.0663F, -0.3543F, -1.0281F, 0.975F, 0.4F, 14.6F, new CubeDeformation(0.0F)).mirror(false).texOffs(372, 337).mirror().addBox(-0.4663F, -0.3543F, -1.0281F, 3.4F, 0.4F, 8.225F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5406F, 0.0957F, 0.117F));

		PartDefinition cube_r266 = group12.addOrReplaceChild("cube_r266", CubeListBuilder.create().texOffs(154, 203).mirror().addBox(-0.4775F, -0.3543F, -1.1339F, 9.025F, 0.4F, 1.3F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5395F, 0.0733F, 0.1306F));

		PartDefinition group10 = partdefinition.getChild("group").getChild("group10");

		PartDefinition bone2 = group10.addOrReplaceChild("bone2", CubeListBuilder.create(), PartPose.offset(-4.0261F, -7.4269F, 56.1373F));

		PartDefinition cube_r267 = bone2.addOrReplaceChild("cube_r267", CubeListBuilder.create().texOffs(493, 193).mirror().addBox(-0.4F, -4.7F, -5.0125F, 2.5F, 7.5F, 7.0F, new CubeDeformation(0.0F)).mirror(false)
				.texOffs(428, 487).mirror().addBox(-0.4F, 2.1F, -5.0125F, 2.5F, 1.0F, 3.225F, new CubeDeformation(0.0F)).mirror(false)
				.texOffs(478, 201).mirror().addBox(-0.4F, -4.7F, 1.8125F, 2.5F, 7.0F, 2.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.9199F, 0.9756F, 1.0003F));

		PartDefinition group13 = group10.addOrReplaceChild("group13", CubeListBuilder.create(), PartPose.offset(-1.022F, -25.4505F, 41.1223F));

		PartDefinition group = partdefinition.getChild("group");

		PartDefinition front_seat1 = group.addOrReplaceChild("front seat1", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(5.475F, 16.1357F, -4.4679F));

		PartDefinition cube_r268 = front_seat1.addOrReplaceChild("cube_r268", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r269 = front_seat1.addOrReplaceChild("cube_r269", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r270 = front_seat1.addOrReplaceChild("cube_r270", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition front_seat3 = group.addOrReplaceChild("front_seat3", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(5.475F, 16.1357F, 18.5321F));

		PartDefinition cube_r271 = front_seat3.addOrReplaceChild("cube_r271", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r272 = front_seat3.addOrReplaceChild("cube_r272", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r273 = front_seat3.addOrReplaceChild("cube_r273", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition front_seat2 = group.addOrReplaceChild("front_seat2", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.725F, 16.1357F, -4.4679F));

		PartDefinition cube_r274 = front_seat2.addOrReplaceChild("cube_r274", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r275 = front_seat2.addOrReplaceChild("cube_r275", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r276 = front_seat2.addOrReplaceChild("cube_r276", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition front_seat4 = group.addOrReplaceChild("front_seat4", CubeListBuilder.create().texOffs(406, 483).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
				.texOffs(396, 477).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(410, 475).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
				.texOffs(404, 480).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-10.725F, 16.1357F, 18.5321F));

		PartDefinition cube_r277 = front_seat4.addOrReplaceChild("cube_r277", CubeListBuilder.create().texOffs(398, 477).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(412, 476).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
				.texOffs(402, 484).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));

		PartDefinition cube_r278 = front_seat4.addOrReplaceChild("cube_r278", CubeListBuilder.create().texOffs(402, 498).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r279 = front_seat4.addOrReplaceChild("cube_r279", CubeListBuilder.create().texOffs(397, 498).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));

		PartDefinition asfd = group.addOrReplaceChild("asfd", CubeListBuilder.create().texOffs(429, 486).addBox(-1.0303F, -3.8036F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F))
				.texOffs(425, 480).addBox(-0.9053F, 0.5514F, -3.886F, 1.0452F, 0.8576F, 7.772F, new CubeDeformation(0.0F))
				.texOffs(417, 480).addBox(-1.0728F, -0.1186F, -1.876F, 1.3802F, 2.1976F, 3.752F, new CubeDeformation(0.0F))
				.texOffs(411, 475).addBox(-11.6926F, 0.079F, -0.876F, 11.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.525F, -21.3827F, -14.9956F, 1.5708F, -1.1781F, -1.5708F));

		PartDefinition cube_r280 = asfd.addOrReplaceChild("cube_r280", CubeListBuilder.create().texOffs(430, 474).addBox(-0.8215F, -0.4288F, -4.8099F, 0.8777F, 0.8576F, 7.772F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0563F, 0.0F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r281 = asfd.addOrReplaceChild("cube_r281", CubeListBuilder.create().texOffs(433, 482).addBox(-1.0437F, -0.8576F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, 4.7064F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r282 = asfd.addOrReplaceChild("cube_r282", CubeListBuilder.create().texOffs(425, 476).addBox(-0.6357F, -3.1428F, 0.4578F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r283 = asfd.addOrReplaceChild("cube_r283", CubeListBuilder.create().texOffs(427, 480).addBox(-0.7607F, -1.8986F, -2.546F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r284 = asfd.addOrReplaceChild("cube_r284", CubeListBuilder.create().texOffs(436, 506).addBox(-1.0437F, -1.0184F, -5.5067F, 1.2952F, 0.8576F, 5.092F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -2.0579F, -3.688F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r285 = asfd.addOrReplaceChild("cube_r285", CubeListBuilder.create().texOffs(425, 484).addBox(-0.6357F, -3.1428F, -3.513F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4958F, 3.7105F, 0.0F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r286 = asfd.addOrReplaceChild("cube_r286", CubeListBuilder.create().texOffs(425, 472).addBox(-0.9187F, -0.3651F, -3.1993F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -3.6473F, -2.1859F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r287 = asfd.addOrReplaceChild("cube_r287", CubeListBuilder.create().texOffs(425, 480).addBox(-0.9187F, -0.3651F, -3.9295F, 1.0452F, 0.8576F, 3.0552F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0134F, -0.7668F, 5.0664F, -0.7854F, 0.0F, 0.0F));

		PartDefinition light = group.addOrReplaceChild("light", CubeListBuilder.create(), PartPose.offset(-19.3527F, -17.7222F, -36.6105F));

		PartDefinition cube_r288 = light.addOrReplaceChild("cube_r288", CubeListBuilder.create().texOffs(357, 55).addBox(0.725F, -5.25F, -7.9375F, 0.0F, 8.0F, 8.95F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(35.8554F, 0.0F, 0.2F, 1.1732F, 0.1535F, -0.255F));

		PartDefinition cube_r289 = light.addOrReplaceChild("cube_r289", CubeListBuilder.create().texOffs(248, 314).addBox(-2.9375F, -4.2875F, -4.475F, 6.525F, 0.0F, 8.95F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(31.4714F, 3.1722F, -3.1824F, 1.1606F, -0.2851F, -0.0692F));

		PartDefinition cube_r290 = light.addOrReplaceChild("cube_r290", CubeListBuilder.create().texOffs(357, 55).mirror().addBox(-0.725F, -5.25F, -7.9375F, 0.0F, 8.0F, 8.95F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(0.4F, 0.0F, 0.2F, 1.1732F, -0.1535F, 0.255F));

		PartDefinition cube_r291 = light.addOrReplaceChild("cube_r291", CubeListBuilder.create().texOffs(248, 314).mirror().addBox(-3.5875F, -4.2875F, -4.475F, 6.525F, 0.0F, 8.95F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(4.784F, 3.1722F, -3.1824F, 1.1606F, 0.2851F, 0.0692F));

		PartDefinition wheel2 = partdefinition.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(416, 484).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r292 = wheel2.addOrReplaceChild("cube_r292", CubeListBuilder.create().texOffs(424, 480).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r293 = wheel2.addOrReplaceChild("cube_r293", CubeListBuilder.create().texOffs(417, 481).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r294 = wheel2.addOrReplaceChild("cube_r294", CubeListBuilder.create().texOffs(421, 488).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r295 = wheel2.addOrReplaceChild("cube_r295", CubeListBuilder.create().texOffs(419, 484).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r296 = wheel2.addOrReplaceChild("cube_r296", CubeListBuilder.create().texOffs(413, 483).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r297 = wheel2.addOrReplaceChild("cube_r297", CubeListBuilder.create().texOffs(404, 477).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r298 = wheel2.addOrReplaceChild("cube_r298", CubeListBuilder.create().texOffs(417, 498).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));
	}
}
