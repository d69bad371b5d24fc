package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TIV2Entity;

public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {

    // Adds the cube parts and poses of groups 5 and 9 to the given part definition.
    private static void buildLayer3(PartDefinition partdefinition) {
        PartDefinition group5 = partdefinition.addOrReplaceChild("group5", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition cube_r123 = group5.addOrReplaceChild("cube_r123", CubeListBuilder.create().texOffs(142, 167).addBox(-1.5F, -7.0F, -5.0F, 1.0F, 12.0F, 70.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-21.4859F, -14.4402F, -32.6037F, 0.0F, 0.0F, 0.3054F));

        PartDefinition group6 = group5.addOrReplaceChild("group6", CubeListBuilder.create(), PartPose.offset(-0.7F, 0.0F, 0.0F));

        PartDefinition cube_r124 = group6.addOrReplaceChild("cube_r124", CubeListBuilder.create().texOffs(122, 336).addBox(-0.5F, -1.75F, -0.1F, 1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F))
                .texOffs(194, 332).addBox(-0.5F, -1.75F, -1.6F, 1.0F, 2.2F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.2854F, -28.1823F, -24.2037F, 0.0F, 0.0F, 0.0436F));

        PartDefinition cube_r125 = group6.addOrReplaceChild("cube_r125", CubeListBuilder.create().texOffs(276, 75).addBox(-0.35F, -0.5F, -0.1F, 0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F))
                .texOffs(274, 75).addBox(-0.35F, -0.5F, -1.6F, 0.7F, 0.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-16.5896F, -31.4638F, -24.2037F, 0.0F, 0.0F, 2.5569F));

        PartDefinition cube_r126 = group6.addOrReplaceChild("cube_r126", CubeListBuilder.create().texOffs(34, 367).addBox(-0.35F, -1.2F, -0.1F, 0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F))
                .texOffs(162, 349).addBox(-0.35F, -1.2F, -1.6F, 0.7F, 1.5F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.6146F, -31.4138F, -24.2037F, 0.0F, 0.0F, 1.4399F));

        PartDefinition cube_r127 = group6.addOrReplaceChild("cube_r127", CubeListBuilder.create().texOffs(422, 92).addBox(-0.25F, -0.65F, -0.85F, 0.5F, 2.2F, 1.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-17.1842F, -29.0127F, -24.9537F, 0.0F, 0.0F, 0.6545F));

        PartDefinition cube_r128 = group6.addOrReplaceChild("cube_r128", CubeListBuilder.create().texOffs(304, 421).addBox(-2.5F, -17.6F, 6.8F, 2.2F, 2.1F, 1.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-20.9859F, -14.4402F, -32.6037F, 0.0F, 0.0F, 0.3054F));

        PartDefinition cube_r129 = group6.addOrReplaceChild("cube_r129", CubeListBuilder.create().texOffs(314, 488).addBox(-2.5F, -5.1F, 6.8F, 2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F))
                .texOffs(352, 388).addBox(-1.5F, -16.9F, 6.9F, 1.0F, 19.7F, 1.7F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-21.4859F, -14.4402F, -32.7037F, 0.0F, 0.0F, 0.3054F));

        PartDefinition group8 = group6.addOrReplaceChild("group8", CubeListBuilder.create(), PartPose.offset(-22.1813F, -17.176F, -24.9483F));

        PartDefinition cube_r130 = group8.addOrReplaceChild("cube_r130", CubeListBuilder.create().texOffs(264, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6383F, -0.206F, -0.2303F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r131 = group8.addOrReplaceChild("cube_r131", CubeListBuilder.create().texOffs(364, 410).addBox(-1.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5133F, -0.156F, -0.4553F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r132 = group8.addOrReplaceChild("cube_r132", CubeListBuilder.create().texOffs(240, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2633F, -0.081F, -0.6303F, -3.1416F, 1.1345F, -2.8362F));

        PartDefinition cube_r133 = group8.addOrReplaceChild("cube_r133", CubeListBuilder.create().texOffs(262, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0133F, -0.006F, -0.6803F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r134 = group8.addOrReplaceChild("cube_r134", CubeListBuilder.create().texOffs(238, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2617F, 0.094F, -0.6303F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r135 = group8.addOrReplaceChild("cube_r135", CubeListBuilder.create().texOffs(260, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.4867F, 0.169F, -0.4803F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r136 = group8.addOrReplaceChild("cube_r136", CubeListBuilder.create().texOffs(236, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.6367F, 0.244F, -0.2553F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r137 = group8.addOrReplaceChild("cube_r137", CubeListBuilder.create().texOffs(268, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.325F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.6617F, 0.219F, 0.1947F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r138 = group8.addOrReplaceChild("cube_r138", CubeListBuilder.create().texOffs(258, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.5117F, 0.169F, 0.4447F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r139 = group8.addOrReplaceChild("cube_r139", CubeListBuilder.create().texOffs(244, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2617F, 0.069F, 0.6197F, -3.1416F, 1.1345F, -2.8362F));

        PartDefinition cube_r140 = group8.addOrReplaceChild("cube_r140", CubeListBuilder.create().texOffs(54, 411).addBox(-0.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0117F, -0.031F, 0.6947F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r141 = group8.addOrReplaceChild("cube_r141", CubeListBuilder.create().texOffs(256, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2633F, -0.106F, 0.6447F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r142 = group8.addOrReplaceChild("cube_r142", CubeListBuilder.create().texOffs(372, 410).addBox(-0.25F, -10.85F, -0.2F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.4883F, -0.181F, 0.4947F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r143 = group8.addOrReplaceChild("cube_r143", CubeListBuilder.create().texOffs(234, 413).addBox(-0.25F, -10.85F, -0.2F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6383F, -0.231F, 0.2447F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r144 = group8.addOrReplaceChild("cube_r144", CubeListBuilder.create().texOffs(360, 410).addBox(-1.0F, -13.2F, 8.1F, 1.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.6797F, 2.2358F, -8.3053F, 0.0F, 0.0F, 0.3054F));

        PartDefinition cube_r145 = group8.addOrReplaceChild("cube_r145", CubeListBuilder.create().texOffs(232, 413).addBox(-1.0F, -13.2F, 8.1F, 0.5F, 19.6F, 0.4F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.6953F, 2.7358F, -8.3053F, 0.0F, 0.0F, 0.3054F));

        PartDefinition group12 = group5.addOrReplaceChild("group12", CubeListBuilder.create(), PartPose.offset(-22.8813F, -17.176F, -24.9483F));

        PartDefinition cube_r146 = group12.addOrReplaceChild("cube_r146", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3192F, -0.103F, -0.1152F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r147 = group12.addOrReplaceChild("cube_r147", CubeListBuilder.create().texOffs(82, 413).addBox(-0.625F, -10.425F, -0.1F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2567F, -0.078F, -0.2277F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r148 = group12.addOrReplaceChild("cube_r148", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1317F, -0.0405F, -0.3152F, -3.1416F, 1.1345F, -2.8362F));

        PartDefinition cube_r149 = group12.addOrReplaceChild("cube_r149", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0067F, -0.003F, -0.3402F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r150 = group12.addOrReplaceChild("cube_r150", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1309F, 0.047F, -0.3152F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r151 = group12.addOrReplaceChild("cube_r151", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2433F, 0.0845F, -0.2402F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r152 = group12.addOrReplaceChild("cube_r152", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3184F, 0.122F, -0.1277F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r153 = group12.addOrReplaceChild("cube_r153", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.1625F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3309F, 0.1095F, 0.0973F, -3.1416F, 0.3491F, -2.8362F));

        PartDefinition cube_r154 = group12.addOrReplaceChild("cube_r154", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2559F, 0.0845F, 0.2223F, -3.1416F, 0.7854F, -2.8362F));

        PartDefinition cube_r155 = group12.addOrReplaceChild("cube_r155", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.1309F, 0.0345F, 0.3098F, -3.1416F, 1.1345F, -2.8362F));

        PartDefinition cube_r156 = group12.addOrReplaceChild("cube_r156", CubeListBuilder.create().texOffs(80, 413).addBox(-0.125F, -10.425F, -0.1F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0059F, -0.0155F, 0.3473F, 0.0F, 1.5708F, 0.3054F));

        PartDefinition cube_r157 = group12.addOrReplaceChild("cube_r157", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.1317F, -0.053F, 0.3223F, 0.0F, 1.2217F, 0.3054F));

        PartDefinition cube_r158 = group12.addOrReplaceChild("cube_r158", CubeListBuilder.create().texOffs(74, 413).addBox(-0.125F, -10.425F, -0.1F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.2441F, -0.0905F, 0.2473F, 0.0F, 0.7854F, 0.3054F));

        PartDefinition cube_r159 = group12.addOrReplaceChild("cube_r159", CubeListBuilder.create().texOffs(380, 488).addBox(-0.125F, -10.425F, -0.1F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3192F, -0.1155F, 0.1223F, 0.0F, 0.4363F, 0.3054F));

        PartDefinition cube_r160 = group12.addOrReplaceChild("cube_r160", CubeListBuilder.create().texOffs(376, 410).addBox(-0.5F, -11.6F, 4.05F, 0.75F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.3398F, 1.1179F, -4.1527F, 0.0F, 0.0F, 0.3054F));

        PartDefinition cube_r161 = group12.addOrReplaceChild("cube_r161", CubeListBuilder.create().texOffs(380, 488).addBox(-0.5F, -11.6F, 4.05F, 0.25F, 19.8F, 0.2F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3477F, 1.3679F, -4.1527F, 0.0F, 0.0F, 0.3054F));

        PartDefinition group9 = partdefinition.addOrReplaceChild("group9", CubeListBuilder.create(), PartPose.offset(0.6056F, 8.8599F, -48.4819F));

        PartDefinition cube_r162 = group9.addOrReplaceChild("cube_r162", CubeListBuilder.create().texOffs(244, 358).addBox(2.05F, -0.725F, -8.9F, 1.9F, 2.0F, 15.6F, new CubeDeformation(0.0F))
                .texOffs(114, 341).addBox(-10.95F, -0.725F, -1.9F, 14.9F, 2.0F, 8.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-15.9556F, 0.2728F, 1.9126F, 0.9274F, 0.8518F, -0.5137F));
    }

}
