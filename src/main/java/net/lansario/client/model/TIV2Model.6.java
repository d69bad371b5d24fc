package net.lansario.client.model;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TIV2Entity;

public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {

	// Adds the wheel and wheel-detail cube parts of layer 6; "wheel3" must already exist on the root.
	private static void buildLayer6(PartDefinition partdefinition) {

		PartDefinition wheel3 = partdefinition.getChild("wheel3");

		PartDefinition cube_r248 = wheel3.addOrReplaceChild("cube_r248", CubeListBuilder.create().texOffs(368, 338).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r249 = wheel3.addOrReplaceChild("cube_r249", CubeListBuilder.create().texOffs(406, 391).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r250 = wheel3.addOrReplaceChild("cube_r250", CubeListBuilder.create().texOffs(386, 165).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r251 = wheel3.addOrReplaceChild("cube_r251", CubeListBuilder.create().texOffs(402, 0).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r252 = wheel3.addOrReplaceChild("cube_r252", CubeListBuilder.create().texOffs(406, 289).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r253 = wheel3.addOrReplaceChild("cube_r253", CubeListBuilder.create().texOffs(0, 401).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		PartDefinition wheel6 = wheel3.addOrReplaceChild("wheel6", CubeListBuilder.create().texOffs(386, 205).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-5.1F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r254 = wheel6.addOrReplaceChild("cube_r254", CubeListBuilder.create().texOffs(390, 144).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r255 = wheel6.addOrReplaceChild("cube_r255", CubeListBuilder.create().texOffs(360, 350).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r256 = wheel6.addOrReplaceChild("cube_r256", CubeListBuilder.create().texOffs(380, 381).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r257 = wheel6.addOrReplaceChild("cube_r257", CubeListBuilder.create().texOffs(376, 10).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r258 = wheel6.addOrReplaceChild("cube_r258", CubeListBuilder.create().texOffs(318, 408).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r259 = wheel6.addOrReplaceChild("cube_r259", CubeListBuilder.create().texOffs(228, 386).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r260 = wheel6.addOrReplaceChild("cube_r260", CubeListBuilder.create().texOffs(402, 35).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r261 = wheel6.addOrReplaceChild("cube_r261", CubeListBuilder.create().texOffs(406, 296).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r262 = wheel6.addOrReplaceChild("cube_r262", CubeListBuilder.create().texOffs(402, 28).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		PartDefinition wheel4 = partdefinition.addOrReplaceChild("wheel4", CubeListBuilder.create().texOffs(388, 94).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.7147F, 16.8256F, 54.5184F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r263 = wheel4.addOrReplaceChild("cube_r263", CubeListBuilder.create().texOffs(390, 132).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r264 = wheel4.addOrReplaceChild("cube_r264", CubeListBuilder.create().texOffs(174, 359).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r265 = wheel4.addOrReplaceChild("cube_r265", CubeListBuilder.create().texOffs(150, 380).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r266 = wheel4.addOrReplaceChild("cube_r266", CubeListBuilder.create().texOffs(124, 380).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r267 = wheel4.addOrReplaceChild("cube_r267", CubeListBuilder.create().texOffs(406, 405).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r268 = wheel4.addOrReplaceChild("cube_r268", CubeListBuilder.create().texOffs(386, 175).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r269 = wheel4.addOrReplaceChild("cube_r269", CubeListBuilder.create().texOffs(402, 7).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r270 = wheel4.addOrReplaceChild("cube_r270", CubeListBuilder.create().texOffs(406, 398).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r271 = wheel4.addOrReplaceChild("cube_r271", CubeListBuilder.create().texOffs(74, 406).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		PartDefinition wheel5 = wheel4.addOrReplaceChild("wheel5", CubeListBuilder.create().texOffs(386, 185).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-4.9F, 0.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

		PartDefinition cube_r272 = wheel5.addOrReplaceChild("cube_r272", CubeListBuilder.create().texOffs(134, 390).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r273 = wheel5.addOrReplaceChild("cube_r273", CubeListBuilder.create().texOffs(200, 359).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r274 = wheel5.addOrReplaceChild("cube_r274", CubeListBuilder.create().texOffs(376, 0).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r275 = wheel5.addOrReplaceChild("cube_r275", CubeListBuilder.create().texOffs(98, 374).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r276 = wheel5.addOrReplaceChild("cube_r276", CubeListBuilder.create().texOffs(408, 317).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r277 = wheel5.addOrReplaceChild("cube_r277", CubeListBuilder.create().texOffs(386, 195).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

		PartDefinition cube_r278 = wheel5.addOrReplaceChild("cube_r278", CubeListBuilder.create().texOffs(402, 21).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

		PartDefinition cube_r279 = wheel5.addOrReplaceChild("cube_r279", CubeListBuilder.create().texOffs(0, 408).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r280 = wheel5.addOrReplaceChild("cube_r280", CubeListBuilder.create().texOffs(402, 14).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

		PartDefinition wheel7 = partdefinition.addOrReplaceChild("wheel7", CubeListBuilder.create().texOffs(88, 384).addBox(-2.7383F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, 0.0436F));

		PartDefinition cube_r281 = wheel7.addOrReplaceChild("cube_r281", CubeListBuilder.create().texOffs(154, 390).addBox(-51.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

		PartDefinition cube_r282 = wheel7.addOrReplaceChild("cube_r282", CubeListBuilder.create().texOffs(362, 75).addBox(-49.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r283 = wheel7.addOrReplaceChild("cube_r283", CubeListBuilder.create().texOffs(380, 282).addBox(-50.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r284 = wheel7.addOrReplaceChild("cube_r284", CubeListBuilder.create().texOffs(202, 380).addBox(-50.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

		PartDefinition cube_r285 = wheel7.addOrReplaceChild("cube_r285", CubeListBuilder.create().texOffs(406, 310).addBox(46.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, -3.1416F));

		PartDefinition cube_r286 = wheel7.addOrReplaceChild("cube_r286", CubeListBuilder.create().texOffs(176, 380).addBox(46.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, -3.1416F));

		PartDefinition cube_r287 = wheel7.addOrReplaceChild("cube_r287", CubeListBuilder.create().texOffs(402, 42).addBox(46.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, -3.1416F));

		PartDefinition cube_r288 = wheel7.addOrReplaceChild("cube_r288", CubeListBuilder.create().texOffs(408, 324).addBox(-50.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));
	}
}
