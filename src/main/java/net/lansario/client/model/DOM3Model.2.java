package net.lansario.client.model;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.DOM3Entity;

public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {

	private static void buildLayer2(PartDefinition partdefinition) {
				PartDefinition group = partdefinition.getChild("group");
				PartDefinition cube_r90 = group.addOrReplaceChild("cube_r90", CubeListBuilder.create()
                		
                		.texOffs(116, 255)
                		.addBox(-1.0F, -4.8F, -2.3375F, 2.075F, 8.1F, 15.175F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(13.7879F, -11.0596F, 40.9627F, 0.079F, -0.5068F, -0.1769F));

                PartDefinition cube_r91 = group.addOrReplaceChild("cube_r91", CubeListBuilder.create()
                		
                		.texOffs(302, 43)
                		.addBox(-1.5051F, -2.032F, -8.8037F, 2.075F, 2.4F, 14.625F, new CubeDeformation(0.0F))
                		.texOffs(218, 269)
                		.addBox(-1.5051F, -2.032F, -10.0037F, 2.075F, 3.9F, 15.825F, new CubeDeformation(0.0F))
                		.texOffs(130, 83)
                		.addBox(-1.5051F, -2.032F, 5.7963F, 2.075F, 6.8F, 0.625F, new CubeDeformation(0.0F))
                		.texOffs(118, 232)
                		.addBox(-1.5051F, -2.032F, -10.5037F, 2.075F, 6.8F, 16.325F, new CubeDeformation(0.0F))
                		.texOffs(180, 280)
                		.addBox(-1.5051F, -2.032F, -11.4037F, 2.075F, 6.3F, 14.825F, new CubeDeformation(0.0F))
                		.texOffs(248, 78)
                		.addBox(-1.5051F, -2.032F, -10.8037F, 2.075F, 5.6F, 16.625F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(15.6731F, -20.9345F, 28.5046F, 2.3807F, -0.1908F, -0.1723F));

                PartDefinition cube_r92 = group.addOrReplaceChild("cube_r92", CubeListBuilder.create()
                		
                		.texOffs(220, 403)
                		.addBox(-1.075F, -3.4F, -1.75F, 2.15F, 6.8F, 3.5F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(14.2446F, -27.0129F, 23.7867F, 2.3827F, 0.1799F, -0.519F));

                PartDefinition cube_r93 = group.addOrReplaceChild("cube_r93", CubeListBuilder.create()
                		
                		.texOffs(214, 280)
                		.addBox(-1.0375F, -3.4F, -0.0125F, 2.125F, 6.8F, 0.25F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(14.9788F, -26.0949F, 24.9981F, 2.3979F, 0.0009F, -0.3518F));

                PartDefinition cube_r94 = group.addOrReplaceChild("cube_r94", CubeListBuilder.create()
                		
                		.texOffs(280, 353)
                		.addBox(-1.5051F, 1.9411F, -2.4859F, 2.075F, 5.4F, 9.725F, new CubeDeformation(0.0F))
                		.texOffs(156, 389)
                		.addBox(-1.5051F, 1.9411F, -0.6859F, 2.075F, 6.6F, 5.525F, new CubeDeformation(0.0F))
                		.texOffs(308, 340)
                		.addBox(-1.5051F, 1.9411F, -4.3859F, 2.075F, 3.7F, 11.625F, new CubeDeformation(0.0F))
                		.texOffs(330, 293)
                		.addBox(-1.5051F, 1.9411F, -5.9859F, 2.075F, 2.2F, 13.225F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(15.6731F, -20.9345F, 28.5046F, -0.7609F, -0.1908F, -0.1723F));

                PartDefinition cube_r95 = group.addOrReplaceChild("cube_r95", CubeListBuilder.create()
                		
                		.texOffs(210, 78)
                		.addBox(-0.975F, -4.4F, -8.4625F, 2.075F, 7.7F, 17.025F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(16.3879F, -11.0596F, 30.9627F, 0.0769F, -0.1908F, -0.1723F));

                PartDefinition cube_r96 = group.addOrReplaceChild("cube_r96", CubeListBuilder.create()
                		
                		.texOffs(242, 168)
                		.addBox(-1.0F, -5.65F, -7.375F, 2.0F, 6.6F, 16.925F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(18.862F, -3.3022F, 30.75F, 0.1091F, -0.1745F, -0.3491F));

                PartDefinition cube_r97 = group.addOrReplaceChild("cube_r97", CubeListBuilder.create()
                		
                		.texOffs(206, 391)
                		.addBox(8.6618F, -1.2067F, -3.3671F, 2.85F, 1.6F, 6.325F, new CubeDeformation(0.0F))
                		.texOffs(388, 116)
                		.addBox(6.0368F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F))
                		.texOffs(386, 243)
                		.addBox(3.7868F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F))
                		.texOffs(386, 235)
                		.addBox(0.4118F, -1.2067F, -3.3671F, 3.525F, 1.6F, 6.325F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.0913F, -33.8125F, 25.2775F, -0.3698F, -0.0032F, 0.167F));

                PartDefinition cube_r98 = group.addOrReplaceChild("cube_r98", CubeListBuilder.create()
                		
                		.texOffs(296, 293)
                		.addBox(-1.0F, -3.5F, -7.8875F, 2.0F, 0.75F, 15.425F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.6385F, -19.3868F, 45.4046F, -0.5479F, 0.0168F, 0.0F));

                PartDefinition cube_r99 = group.addOrReplaceChild("cube_r99", CubeListBuilder.create()
                		
                		.texOffs(404, 196)
                		.addBox(-0.725F, -0.3592F, -0.3755F, 1.45F, 1.8F, 5.45F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.7982F, -5.0559F, 59.0145F, -1.3221F, 0.0F, 0.0F));

                PartDefinition cube_r100 = group.addOrReplaceChild("cube_r100", CubeListBuilder.create()
                		
                		.texOffs(384, 203)
                		.addBox(-0.725F, -0.8F, -3.775F, 1.45F, 1.8F, 7.725F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.7982F, -8.4857F, 56.6265F, -1.0516F, 0.0F, 0.0F));

                PartDefinition cube_r101 = group.addOrReplaceChild("cube_r101", CubeListBuilder.create()
                		
                		.texOffs(280, 389)
                		.addBox(-1.0F, -0.85F, -3.8125F, 1.45F, 1.8F, 7.55F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.5232F, -15.047F, 53.8225F, -1.2828F, 0.0F, 0.0F));

                PartDefinition cube_r102 = group.addOrReplaceChild("cube_r102", CubeListBuilder.create()
                		
                		.texOffs(410, 84)
                		.addBox(-1.1625F, -1.0625F, -1.2375F, 1.775F, 2.125F, 3.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.9363F, -20.3985F, -43.6247F, 0.327F, 0.0F, 0.0043F));

                PartDefinition cube_r103 = group.addOrReplaceChild("cube_r103", CubeListBuilder.create()
                		
                		.texOffs(388, 49)
                		.addBox(-0.6028F, -0.1366F, -1.9616F, 1.225F, 2.125F, 2.8F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.1615F, -21.5384F, -43.1251F, 0.333F, -0.1881F, -0.0553F));

                PartDefinition cube_r104 = group.addOrReplaceChild("cube_r104", CubeListBuilder.create()
                		
                		.texOffs(244, 403)
                		.addBox(-0.8375F, -0.9625F, -4.3375F, 1.225F, 2.125F, 5.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-0.3038F, -22.1913F, -38.6738F, 0.3277F, -0.0684F, -0.0139F));

                PartDefinition cube_r105 = group.addOrReplaceChild("cube_r105", CubeListBuilder.create()
                		
                		.texOffs(362, 225)
                		.addBox(-0.8875F, -3.16F, -15.7225F, 1.05F, 2.15F, 10.675F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.2038F, -23.5375F, -21.785F, 0.2012F, -0.0684F, -0.0139F));

                PartDefinition cube_r106 = group.addOrReplaceChild("cube_r106", CubeListBuilder.create()
                		
                		.texOffs(110, 369)
                		.addBox(-0.7125F, -0.65F, -2.2375F, 1.425F, 2.15F, 5.625F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.3788F, -21.7906F, -40.829F, 0.3272F, 0.0F, 0.0F));

                PartDefinition cube_r107 = group.addOrReplaceChild("cube_r107", CubeListBuilder.create()
                		
                		.texOffs(358, 106)
                		.addBox(-0.8875F, -3.16F, -15.7475F, 1.425F, 2.15F, 10.7F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.2038F, -23.5375F, -21.785F, 0.2007F, 0.0F, 0.0F));

                PartDefinition cube_r108 = group.addOrReplaceChild("cube_r108", CubeListBuilder.create()
                		
                		.texOffs(136, 168)
                		.addBox(-0.8875F, -2.21F, -23.3725F, 3.5F, 2.55F, 24.55F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.2038F, -23.5125F, -21.785F, 0.2007F, 0.0F, 0.0F));

                PartDefinition cube_r109 = group.addOrReplaceChild("cube_r109", CubeListBuilder.create()
                		
                		.texOffs(316, 392)
                		.addBox(-0.8851F, -1.1077F, -3.4988F, 2.0F, 2.05F, 6.5F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.0913F, -33.8125F, 25.2775F, -0.3646F, 0.0168F, 0.0F));
            
                PartDefinition cube_r110 = group.addOrReplaceChild("cube_r110", CubeListBuilder.create()
                		
                		.texOffs(322, 90)
                		.addBox(-1.0F, -3.5F, -6.7625F, 2.0F, 1.925F, 13.525F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(10.5082F, -25.7927F, 31.8293F, -0.5438F, -0.0355F, 0.1826F));            

                PartDefinition group3 = group.addOrReplaceChild("group3", CubeListBuilder.create(), PartPose.offset(1.022F, -25.4505F, 41.1223F));
                PartDefinition cube_r111 = group3.addOrReplaceChild("cube_r111", CubeListBuilder.create()
                		
                		.texOffs(38, 220)
                		.addBox(-3.025F, -0.2F, -1.9625F, 6.05F, 0.4F, 3.425F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(2.4832F, 6.1192F, 9.6814F, -0.5706F, 0.3223F, -0.0262F));

                PartDefinition cube_r112 = group3.addOrReplaceChild("cube_r112", CubeListBuilder.create()
                		
                		.texOffs(332, 240)
                		.addBox(-0.2625F, -0.05F, -6.925F, 0.7F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(8.2717F, 3.8986F, 4.1566F, -0.5001F, 0.2527F, 0.8828F));

                PartDefinition cube_r113 = group3.addOrReplaceChild("cube_r113", CubeListBuilder.create()
                		
                		.texOffs(330, 308)
                		.addBox(7.6482F, -0.7577F, -3.4571F, 1.6F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5476F, -0.098F, 0.2945F));

                PartDefinition cube_r114 = group3.addOrReplaceChild("cube_r114", CubeListBuilder.create()
                		
                		.texOffs(136, 303)
                		.addBox(1.4905F, -0.3793F, -1.8321F, 6.2F, 0.4F, 12.225F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5426F, -0.1252F, 0.2495F));

                PartDefinition cube_r115 = group3.addOrReplaceChild("cube_r115", CubeListBuilder.create()
                		
                		.texOffs(328, 198)
                		.addBox(-0.275F, -3.15F, -5.825F, 2.0F, 1.775F, 13.525F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(6.7111F, 5.5652F, 1.2802F, -0.5877F, -0.1229F, 0.2404F));

                PartDefinition group6 = group.addOrReplaceChild("group6", CubeListBuilder.create()
                		
                		.texOffs(132, 38)
                		.addBox(0.3163F, -36.1375F, -7.5975F, 1.775F, 2.55F, 30.0F, new CubeDeformation(0.0F))
                		.texOffs(159, 65)
                		.addBox(0.3163F, -36.1375F, -10.1975F, 1.775F, 2.55F, 3.0F, new CubeDeformation(0.0F))
                		.texOffs(286, 90)
                		.addBox(-15.175F, -24.425F, -21.05F, 17.25F, 18.1F, 0.75F, new CubeDeformation(0.0F))
                		.texOffs(0, 46)
                		.addBox(-17.625F, -7.675F, -21.05F, 19.7F, 1.35F, 44.6F, new CubeDeformation(0.0F))
                		.texOffs(136, 101)
                		.addBox(-8.75F, -9.525F, 21.05F, 10.825F, 3.2F, 26.15F, new CubeDeformation(0.0F))
                		.texOffs(336, 340)
                		.addBox(-17.15F, -9.525F, 21.05F, 14.125F, 3.2F, 3.575F, new CubeDeformation(0.0F)),
                		PartPose.offset(-2.45F, 0.0F, 0.0F));

                PartDefinition cube_r116 = group6.addOrReplaceChild("cube_r116", CubeListBuilder.create()
                		
                		.texOffs(76, 224)
                		.addBox(-4.7125F, -2.5F, -0.7F, 10.125F, 3.175F, 4.225F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.4932F, -7.0F, 51.1852F, 0.0F, 1.5533F, 0.0F));
                
                PartDefinition cube_r117 = group6.addOrReplaceChild("cube_r117", CubeListBuilder.create()
                		
                		.texOffs(204, 149)
                		.addBox(-9.825F, -3.85F, -12.225F, 10.825F, 3.2F, 16.3F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-1.05F, -5.675F, 43.3F, 0.0F, 0.5367F, 0.0F));

                PartDefinition cube_r118 = group6.addOrReplaceChild("cube_r118", CubeListBuilder.create()
                		
                		.texOffs(200, 41)
                		.addBox(-9.825F, -3.85F, -12.225F, 10.025F, 3.2F, 16.95F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-6.025F, -5.675F, 33.2F, 0.0F, 0.1745F, 0.0F));

                PartDefinition cube_r119 = group6.addOrReplaceChild("cube_r119", CubeListBuilder.create()
                		
                		.texOffs(400, 72)
                		.addBox(-1.0F, -6.4F, -10.9F, 2.0F, 0.8F, 6.4F, new CubeDeformation(0.0F))
                		.texOffs(172, 381)
                		.addBox(-1.0F, -3.2F, -10.9F, 2.0F, 4.7F, 6.4F, new CubeDeformation(0.0F))
                		.texOffs(172, 351)
                		.addBox(-1.0F, -6.4F, -20.2F, 2.0F, 7.9F, 9.3F, new CubeDeformation(0.0F))
                		.texOffs(204, 406)
                		.addBox(-1.0F, -6.4F, 3.4F, 2.0F, 0.8F, 5.3F, new CubeDeformation(0.0F))
                		.texOffs(304, 379)
                		.addBox(-1.0F, -3.4F, 3.4F, 2.0F, 4.9F, 5.3F, new CubeDeformation(0.0F))
                		.texOffs(280, 167)
                		.addBox(-1.0F, -6.4F, 8.7F, 2.0F, 7.9F, 14.5F, new CubeDeformation(0.0F))
                		.texOffs(64, 318)
                		.addBox(-1.0F, -6.4F, 1.6F, 2.0F, 7.9F, 1.8F, new CubeDeformation(0.0F))
                		.texOffs(378, 0)
                		.addBox(-1.0F, -6.4F, -5.3F, 2.0F, 7.9F, 6.7F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-21.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.3491F));

                PartDefinition cube_r120 = group6.addOrReplaceChild("cube_r120", CubeListBuilder.create()
                		
                		.texOffs(384, 194)
                		.addBox(-1.0F, -0.95F, 16.65F, 2.0F, 1.3F, 7.6F, new CubeDeformation(0.0F))
                		.texOffs(200, 319)
                		.addBox(-1.0F, -0.95F, 2.65F, 2.0F, 1.3F, 14.1F, new CubeDeformation(0.0F))
                		.texOffs(202, 204)
                		.addBox(-1.0F, -0.95F, -19.15F, 2.0F, 1.3F, 21.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-18.936F, -6.8213F, -1.05F, 0.0F, 0.0F, 0.6109F));

                PartDefinition cube_r121 = group6.addOrReplaceChild("cube_r121", CubeListBuilder.create()
                		
                		.texOffs(334, 0)
                		.addBox(-1.0F, -15.85F, -5.15F, 2.0F, 16.2F, 7.6F, new CubeDeformation(0.0F))
                		.texOffs(186, 227)
                		.addBox(-1.0F, -15.85F, -19.15F, 2.0F, 16.2F, 14.1F, new CubeDeformation(0.0F))
                		.texOffs(194, 168)
                		.addBox(-1.0F, -13.65F, -40.95F, 2.0F, 14.0F, 21.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-18.536F, -7.6213F, 20.75F, 0.0F, 0.0F, 0.1396F));

                PartDefinition cube_r122 = group6.addOrReplaceChild("cube_r122", CubeListBuilder.create()
                		
                		.texOffs(296, 54)
                		.addBox(-0.875F, -1.7875F, -1.0F, 2.0F, 2.575F, 0.825F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-14.8853F, -25.6082F, -18.5968F, 1.5923F, -0.0038F, 0.6719F));

                PartDefinition cube_r123 = group6.addOrReplaceChild("cube_r123", CubeListBuilder.create()
                		
                		.texOffs(384, 294)
                		.addBox(-1.025F, -1.9625F, -4.675F, 2.05F, 0.55F, 2.525F, new CubeDeformation(0.0F))
                		.texOffs(406, 147)
                		.addBox(-1.025F, -1.6875F, -4.95F, 2.05F, 5.475F, 3.8F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-14.8479F, -25.4319F, -18.5938F, 1.5925F, 0.0026F, 0.3796F));

                PartDefinition cube_r124 = group6.addOrReplaceChild("cube_r124", CubeListBuilder.create()
                		
                		.texOffs(406, 239)
                		.addBox(-1.025F, -1.7875F, -2.65F, 2.05F, 2.575F, 4.55F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-15.7048F, -23.298F, -18.544F, 1.5921F, 0.0048F, 0.2749F));

                PartDefinition cube_r125 = group6.addOrReplaceChild("cube_r125", CubeListBuilder.create()
                		
                		.texOffs(377, 14)
                		.addBox(-1.025F, -1.8375F, -4.8F, 2.05F, 1.0F, 9.0F, new CubeDeformation(0.0F))
                		.texOffs(378, 15)
                		.addBox(-1.025F, -1.8375F, -3.8F, 2.05F, 2.075F, 8.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-13.9513F, -27.0832F, -16.2955F, 0.7549F, 0.0F, 0.4974F));

                PartDefinition cube_r126 = group6.addOrReplaceChild("cube_r126", CubeListBuilder.create()
                		
                		.texOffs(152, 381)
                		.addBox(-1.025F, -0.7875F, -8.8F, 2.05F, 0.475F, 8.4F, new CubeDeformation(0.0F))
                		.texOffs(0, 383)
                		.addBox(-1.025F, -0.7875F, -8.0F, 2.05F, 1.575F, 7.6F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-12.8651F, -29.0838F, -12.2606F, 0.6327F, 0.0F, 0.4974F));

                PartDefinition cube_r127 = group6.addOrReplaceChild("cube_r127", CubeListBuilder.create()
                		
                		.texOffs(406, 382)
                		.addBox(-1.0625F, -3.05F, -3.6F, 2.05F, 3.775F, 4.1F, new CubeDeformation(0.0F))
                		.texOffs(390, 373)
                		.addBox(-1.0625F, -0.85F, -6.5F, 2.05F, 1.575F, 7.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.9594F, -30.6733F, -9.8818F, 0.6763F, 0.0F, 0.4974F));

                PartDefinition cube_r128 = group6.addOrReplaceChild("cube_r128", CubeListBuilder.create()
                		
                		.texOffs(322, 106)
                		.addBox(-1.0375F, -0.85F, -0.5F, 2.025F, 1.7F, 1.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.8594F, -30.9483F, -9.3318F, 0.2793F, 0.0F, 0.4974F));

                PartDefinition cube_r129 = group6.addOrReplaceChild("cube_r129", CubeListBuilder.create()
                		
                		.texOffs(382, 25)
                		.addBox(-0.9875F, -0.85F, -4.0F, 1.975F, 1.7F, 8.0F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.8594F, -31.0483F, -5.1318F, 0.0F, 0.0F, 0.4974F));

                PartDefinition cube_r130 = group6.addOrReplaceChild("cube_r130", CubeListBuilder.create()
                		
                		.texOffs(408, 373)
                		.addBox(-1.0125F, -1.275F, -1.7F, 1.975F, 5.65F, 2.5F, new CubeDeformation(0.0F))
                		.texOffs(100, 403)
                		.addBox(-1.0125F, -0.875F, -3.4F, 1.975F, 5.25F, 4.2F, new CubeDeformation(0.0F))
                		.texOffs(54, 409)
                		.addBox(-1.0125F, -3.175F, -1.0F, 1.975F, 7.55F, 1.8F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-14.9798F, -24.9726F, -14.7068F, 0.0F, 0.0F, 0.4058F));

                PartDefinition cube_r131 = group6.addOrReplaceChild("cube_r131", CubeListBuilder.create()
                		
                		.texOffs(286, 121)
                		.addBox(-1.075F, -1.225F, -0.6625F, 2.15F, 1.875F, 1.325F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(-11.1643F, -32.1452F, -10.4753F, 0.2487F, 0.0F, 0.4974F));

                PartDefinition cube_r132 = group6.addOrReplaceChild("cube_r132", CubeListBuilder.create()
                		
                		.texOffs(296, 258)
                		.addBox(-12.1868F, -1.185F, -3.44F, 11.775F, 2.825F, 1.075F, new CubeDeformation(0.0F)),
                		PartPose.offsetAndRotation(1.0913F, -33.8125F, 25.2775F, -0.3904F, -0.0196F, -0.1607F));
    }
}
