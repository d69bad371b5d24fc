package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TitusEntity;

public class TitusModel<T extends TitusEntity> extends HierarchicalModel<T> {

    // Builds the box geometry and part poses for "group" and its child "group8".
    private static void buildLayer0(PartDefinition partdefinition) {
        PartDefinition group = partdefinition.addOrReplaceChild("group", CubeListBuilder.create(), PartPose.offset(-0.1785F, 11.6691F, 5.8883F));
        PartDefinition group8 = group.addOrReplaceChild("group8", CubeListBuilder.create().texOffs(310, 37).addBox(-23.3838F, 15.9946F, -125.1554F, 20.612F, 4.5804F, 8.8533F, new CubeDeformation(0.0F))
                .texOffs(310, 69).addBox(-37.328F, 15.7895F, -89.6227F, 28.7133F, 5.811F, 2.5979F, new CubeDeformation(0.0F))
                .texOffs(268, 356).addBox(-37.328F, 6.2868F, -110.5424F, 4.1019F, 2.8713F, 17.7407F, new CubeDeformation(0.0F))
                .texOffs(478, 371).addBox(-37.328F, 15.9946F, -118.1309F, 4.1019F, 4.683F, 3.8968F, new CubeDeformation(0.0F))
                .texOffs(288, 247).addBox(-37.328F, 15.7211F, -10.9687F, 46.3515F, 5.8794F, 2.5979F, new CubeDeformation(0.0F))
                .texOffs(320, 354).addBox(-37.328F, 6.2868F, -31.8884F, 4.1019F, 2.8713F, 17.7749F, new CubeDeformation(0.0F))
                .texOffs(484, 347).addBox(-37.328F, 15.9946F, -38.0413F, 4.1019F, 5.6059F, 2.4611F, new CubeDeformation(0.0F))
                .texOffs(0, 53).addBox(-35.9607F, 10.2519F, -88.3579F, 2.7346F, 11.3486F, 50.5901F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(-35.1403F, 19.823F, -88.3579F, 42.9332F, 1.7775F, 50.5901F, new CubeDeformation(0.0F)), PartPose.offset(14.2596F, -16.2258F, 52.9609F));

        PartDefinition cube_r1 = group8.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(294, 469).addBox(0.0513F, -10.118F, 1.2477F, 0.2393F, 8.7165F, 7.8962F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.2514F, 6.923F, -116.0894F, 0.6165F, -0.0227F, -1.5385F));

        PartDefinition cube_r2 = group8.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(480, 236).addBox(0.4786F, -1.7604F, -9.2122F, 1.3673F, 3.2473F, 5.811F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.1984F, -5.6878F, -86.2096F, 0.6473F, 0.0085F, -0.3694F));

        PartDefinition cube_r3 = group8.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(229, 281).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 6.5972F, new CubeDeformation(0.0F))
                .texOffs(48, 458).addBox(-1.3502F, -7.3834F, -26.0642F, 2.7004F, 14.7668F, 5.5717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.7009F, 3.9248F, -41.7501F, 0.0F, 0.0F, -0.3752F));

        PartDefinition cube_r4 = group8.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(468, 313).addBox(-1.3673F, -30.3199F, 18.0825F, 2.5295F, 10.494F, 5.7768F, new CubeDeformation(0.0F))
                .texOffs(470, 124).addBox(-1.3673F, -30.3199F, -4.7514F, 2.5295F, 9.9471F, 5.6401F, new CubeDeformation(0.0F))
                .texOffs(256, 84).addBox(-1.3673F, -30.3199F, -17.3305F, 2.5295F, 2.9739F, 41.1899F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.6642F, 16.1313F, -63.0629F, 0.0F, 0.0F, -0.3752F));

        PartDefinition cube_r5 = group8.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(278, 460).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 4.683F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.7009F, 3.9248F, -43.1174F, -0.3316F, 0.0F, -0.3752F));

        PartDefinition cube_r6 = group8.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(310, 470).addBox(-1.3502F, -5.8794F, -1.8288F, 2.7004F, 13.673F, 4.0677F, new CubeDeformation(0.0F))
                .texOffs(132, 453).addBox(-1.3502F, -5.8794F, -4.5634F, 2.7004F, 11.8955F, 6.8023F, new CubeDeformation(0.0F))
                .texOffs(476, 433).addBox(-1.3502F, -5.8794F, 1.1793F, 2.7004F, 14.9036F, 2.0168F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8376F, 3.9248F, -87.4521F, 0.5585F, 0.0F, -0.3752F));

        PartDefinition cube_r7 = group8.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(98, 180).addBox(-1.3502F, 5.8794F, -25.2096F, 2.7004F, 1.504F, 45.7704F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8376F, 3.9248F, -63.6611F, 0.0F, 0.0F, -0.3752F));

        PartDefinition cube_r8 = group8.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(342, 444).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 6.5972F, new CubeDeformation(0.0F))
                .texOffs(0, 176).addBox(-1.3502F, 5.8794F, -47.1206F, 2.7004F, 1.504F, 45.7704F, new CubeDeformation(0.0F))
                .texOffs(0, 458).addBox(-1.3502F, -7.3834F, -26.0642F, 2.7004F, 14.7668F, 5.5717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.9545F, 3.9248F, -41.7501F, 0.0F, 0.0F, 0.3752F));

        PartDefinition cube_r9 = group8.addOrReplaceChild("cube_r9", CubeListBuilder.create().texOffs(262, 460).addBox(-1.3502F, -7.3834F, -3.2986F, 2.7004F, 14.7668F, 4.683F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.9545F, 3.9248F, -43.1174F, -0.3316F, 0.0F, 0.3752F));

        PartDefinition cube_r10 = group8.addOrReplaceChild("cube_r10", CubeListBuilder.create().texOffs(142, 472).addBox(-1.3502F, -5.8794F, 1.1793F, 2.7004F, 14.9036F, 2.0168F, new CubeDeformation(0.0F))
                .texOffs(470, 182).addBox(-1.3502F, -5.8794F, -1.8288F, 2.7004F, 13.673F, 4.0677F, new CubeDeformation(0.0F))
                .texOffs(112, 453).addBox(-1.3502F, -5.8794F, -4.5634F, 2.7004F, 11.8955F, 6.8023F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.9545F, 3.9248F, -87.4521F, 0.5585F, 0.0F, 0.3752F));

        PartDefinition cube_r11 = group8.addOrReplaceChild("cube_r11", CubeListBuilder.create().texOffs(366, 426).addBox(-2.051F, -9.9129F, -1.2306F, 4.1019F, 11.4853F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 15.3793F, -36.1271F, -0.5585F, 0.0F, 0.0F));

        PartDefinition cube_r12 = group8.addOrReplaceChild("cube_r12", CubeListBuilder.create().texOffs(402, 476).addBox(-2.051F, -6.563F, -1.2306F, 4.1019F, 11.0751F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 12.5384F, -11.7914F, 0.5585F, 0.0F, 0.0F));

        PartDefinition cube_r13 = group8.addOrReplaceChild("cube_r13", CubeListBuilder.create().texOffs(444, 263).addBox(-9.4344F, -7.2467F, -1.2306F, 11.4853F, 11.4853F, 2.4611F, new CubeDeformation(0.0F))
                .texOffs(188, 39).addBox(-9.4344F, -7.2467F, -1.2306F, 11.4853F, 11.4853F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 11.8427F, -36.7885F, -2.2072F, -0.8514F, 2.3473F));

        PartDefinition cube_r14 = group8.addOrReplaceChild("cube_r14", CubeListBuilder.create().texOffs(442, 476).addBox(-6.3921F, -1.504F, -1.2647F, 5.811F, 6.2896F, 2.5295F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 11.8427F, -36.7885F, -3.0328F, -1.1659F, -2.9907F));

        PartDefinition cube_r15 = group8.addOrReplaceChild("cube_r15", CubeListBuilder.create().texOffs(0, 358).addBox(-2.051F, -5.6401F, -87.5414F, 1.3673F, 7.11F, 17.7407F, new CubeDeformation(0.0F))
                .texOffs(470, 71).addBox(-2.051F, -10.9384F, -15.5872F, 1.3673F, 3.7601F, 8.1354F, new CubeDeformation(0.0F))
                .texOffs(216, 84).addBox(-2.051F, -10.9384F, -8.8875F, 1.3673F, 12.3741F, 18.3902F, new CubeDeformation(0.0F))
                .texOffs(68, 421).addBox(-2.051F, -10.7333F, -70.9629F, 1.3673F, 5.2983F, 1.1622F, new CubeDeformation(0.0F))
                .texOffs(366, 440).addBox(-2.051F, -6.6314F, -83.3711F, 1.3673F, 1.3673F, 13.5705F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.8327F, 6.3551F, -23.001F, 0.0F, 0.0F, 0.6545F));

        PartDefinition cube_r16 = group8.addOrReplaceChild("cube_r16", CubeListBuilder.create().texOffs(434, 368).addBox(-4.3412F, -1.7604F, -0.2735F, 8.6824F, 3.5208F, 0.5469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.9646F, -12.2585F, -40.7227F, 1.5708F, -0.7854F, 3.1416F));

        PartDefinition cube_r17 = group8.addOrReplaceChild("cube_r17", CubeListBuilder.create().texOffs(416, 189).addBox(-4.3412F, -1.7604F, -0.2735F, 8.6824F, 3.5208F, 0.5469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.9646F, -12.2585F, -54.3957F, -1.5708F, -0.7854F, 0.0F));

        PartDefinition cube_r18 = group8.addOrReplaceChild("cube_r18", CubeListBuilder.create().texOffs(214, 405).addBox(-0.8546F, -0.5811F, -5.7939F, 1.4015F, 1.1622F, 11.246F, new CubeDeformation(0.0F))
                .texOffs(374, 65).addBox(-0.8546F, -1.6749F, -5.7939F, 1.4015F, 1.1622F, 10.2889F, new CubeDeformation(0.0F))
                .texOffs(203, 628).addBox(-0.8546F, -2.7688F, -5.7939F, 1.4015F, 1.1622F, 9.2976F, new CubeDeformation(0.0F))
                .texOffs(234, 475).addBox(-0.8546F, -3.8626F, -5.1787F, 1.4015F, 1.1622F, 7.6911F, new CubeDeformation(0.0F))
                .texOffs(48, 479).addBox(-0.8546F, -4.8881F, -5.1787F, 1.4015F, 1.1622F, 6.6656F, new CubeDeformation(0.0F))
                .texOffs(362, 485).addBox(-0.8546F, -6.0503F, -5.1787F, 1.4015F, 1.1622F, 5.5718F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-33.8126F, 3.8522F, -35.6645F, -0.7182F, -0.1078F, 0.6483F));

        PartDefinition cube_r19 = group8.addOrReplaceChild("cube_r19", CubeListBuilder.create().texOffs(108, 492).addBox(-0.6495F, -1.88F, -0.5298F, 1.1964F, 9.2293F, 0.7178F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.0886F, 0.5329F, -31.9397F, 0.0F, -0.2138F, 0.6545F));

        PartDefinition cube_r20 = group8.addOrReplaceChild("cube_r20", CubeListBuilder.create().texOffs(344, 117).addBox(-0.376F, -1.4357F, -4.0677F, 1.3673F, 3.0081F, 8.1354F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.2551F, 0.7498F, -34.5205F, 0.0F, 0.0F, 0.3927F));

        PartDefinition cube_r21 = group8.addOrReplaceChild("cube_r21", CubeListBuilder.create().texOffs(336, 78).addBox(-0.4444F, -1.504F, -1.4015F, 1.3673F, 3.0081F, 2.803F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.997F, 0.9307F, -39.8188F, 0.0F, -0.1789F, 0.3927F));

        PartDefinition cube_r22 = group8.addOrReplaceChild("cube_r22", CubeListBuilder.create().texOffs(458, 171).addBox(-0.7349F, -0.4615F, -5.1103F, 1.4698F, 0.9229F, 10.2206F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.9413F, -2.4058F, -9.0374F, 0.0F, 0.0F, 0.5018F));

        PartDefinition cube_r23 = group8.addOrReplaceChild("cube_r23", CubeListBuilder.create().texOffs(410, 264).addBox(-0.6837F, 0.0513F, -5.0077F, 1.3673F, 1.4699F, 16.3734F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.1554F, 1.0206F, -10.6314F, -0.8041F, 0.0476F, 0.378F));

        PartDefinition cube_r24 = group8.addOrReplaceChild("cube_r24", CubeListBuilder.create().texOffs(86, 92).addBox(-0.6837F, -0.2564F, -7.9133F, 1.3673F, 0.7178F, 12.4766F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.5684F, 1.9708F, -3.211F, 1.8481F, -0.2592F, 0.2873F));

        PartDefinition cube_r25 = group8.addOrReplaceChild("cube_r25", CubeListBuilder.create().texOffs(368, 286).addBox(-0.8887F, -0.8033F, -6.922F, 1.3673F, 0.8204F, 13.8439F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.5147F, 8.5678F, -7.7327F, -0.0483F, 0.2836F, 0.6532F));

        PartDefinition cube_r26 = group8.addOrReplaceChild("cube_r26", CubeListBuilder.create().texOffs(362, 444).addBox(-15.4197F, 5.8356F, -5.3388F, 1.3673F, 9.9813F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(274, 488).addBox(-15.4197F, 6.4508F, -4.2107F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(270, 488).addBox(-15.4197F, 6.4508F, -3.1169F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(338, 416).addBox(-15.4197F, 6.4508F, -1.9889F, 1.3673F, 9.366F, 1.2648F, new CubeDeformation(0.0F))
                .texOffs(266, 488).addBox(-15.4197F, 6.4508F, -0.9292F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(262, 488).addBox(-15.4197F, 6.4508F, 0.3014F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(12, 488).addBox(-15.4197F, 6.4508F, 1.4977F, 1.3673F, 9.366F, 1.2647F, new CubeDeformation(0.0F))
                .texOffs(198, 487).addBox(-15.4197F, 6.4508F, 2.6599F, 1.3673F, 9.366F, 1.6066F, new CubeDeformation(0.0F))
                .texOffs(834, 363).addBox(-15.4197F, 5.2203F, -6.3984F, 1.3673F, 10.5966F, 1.2647F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-14.7558F, 3.9524F, -12.0748F, -0.0025F, 0.3098F, 0.6453F));

        PartDefinition cube_r27 = group8.addOrReplaceChild("cube_r27", CubeListBuilder.create().texOffs(87, 580).addBox(-0.6495F, -0.2051F, -7.6056F, 0.5127F, 0.9571F, 16.6469F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.3341F, 3.3398F, -8.4783F, -0.7842F, 0.1976F, 0.5443F));

        PartDefinition cube_r28 = group8.addOrReplaceChild("cube_r28", CubeListBuilder.create().texOffs(458, 433).addBox(-0.6837F, -3.6063F, -7.298F, 1.3673F, 7.5885F, 7.9987F, new CubeDeformation(0.0F))
                .texOffs(178, 253).addBox(-0.6837F, -7.0929F, -8.3918F, 1.3673F, 6.2554F, 7.9987F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.7376F, 5.0415F, -4.062F, -0.0546F, 0.0089F, 0.355F));

        PartDefinition cube_r29 = group8.addOrReplaceChild("cube_r29", CubeListBuilder.create().texOffs(430, 281).addBox(-0.6153F, -2.3073F, -0.7007F, 1.2989F, 4.4437F, 1.4015F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-33.4849F, 6.831F, -2.907F, -0.0551F, -0.0303F, 0.3571F));

        PartDefinition cube_r30 = group8.addOrReplaceChild("cube_r30", CubeListBuilder.create().texOffs(450, 0).addBox(-0.8204F, -0.9742F, -7.7765F, 0.8546F, 1.4698F, 12.2032F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-31.5684F, 1.9708F, -3.211F, 1.8333F, -0.005F, 0.3677F));

        PartDefinition cube_r31 = group8.addOrReplaceChild("cube_r31", CubeListBuilder.create().texOffs(858, 347).addBox(-0.7178F, -0.4615F, -7.298F, 1.4357F, 0.9229F, 17.1938F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-32.0166F, 2.8614F, -8.1467F, -0.8037F, 0.0385F, 0.3874F));

        PartDefinition cube_r32 = group8.addOrReplaceChild("cube_r32", CubeListBuilder.create().texOffs(162, 466).addBox(-0.8546F, 0.0171F, -5.0077F, 1.4015F, 0.9229F, 10.0155F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-29.8724F, -2.3553F, -9.14F, -0.0038F, 0.0094F, 0.349F));

        PartDefinition cube_r33 = group8.addOrReplaceChild("cube_r33", CubeListBuilder.create().texOffs(324, 475).addBox(-0.2564F, -0.4956F, -4.0164F, 0.5811F, 1.1622F, 8.6824F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.0294F, 13.3846F, -4.499F, 0.5991F, 0.276F, 0.0136F));

        PartDefinition cube_r34 = group8.addOrReplaceChild("cube_r34", CubeListBuilder.create().texOffs(508, 130).addBox(-0.2564F, -0.5982F, -0.5811F, 0.5127F, 1.1964F, 1.1622F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-37.014F, 7.6557F, -12.9284F, 0.5947F, 0.1517F, 0.1112F));

        PartDefinition cube_r35 = group8.addOrReplaceChild("cube_r35", CubeListBuilder.create().texOffs(456, 401).addBox(-0.8546F, -0.4956F, -5.0077F, 1.3673F, 1.504F, 10.9384F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.5147F, 8.5678F, -7.7327F, -0.1807F, 0.1935F, 0.1075F));

        PartDefinition cube_r36 = group8.addOrReplaceChild("cube_r36", CubeListBuilder.create().texOffs(496, 496).addBox(-0.6153F, -0.9229F, -0.5982F, 1.3673F, 1.8458F, 1.8117F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.7682F, 7.7553F, -13.6489F, -0.1791F, 0.0807F, 0.0969F));

        PartDefinition cube_r37 = group8.addOrReplaceChild("cube_r37", CubeListBuilder.create().texOffs(414, 497).addBox(-0.4786F, -1.0255F, -0.9058F, 1.3673F, 1.6066F, 1.8117F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.8798F, 9.5906F, -13.6744F, -0.1909F, 0.0461F, -0.0879F));

        PartDefinition cube_r38 = group8.addOrReplaceChild("cube_r38", CubeListBuilder.create().texOffs(170, 272).addBox(-1.0084F, -5.7768F, -0.7691F, 2.0168F, 11.4853F, 1.9826F, new CubeDeformation(0.0F))
                .texOffs(488, 71).addBox(-1.0084F, -1.7775F, -5.1786F, 2.0168F, 7.486F, 1.5382F, new CubeDeformation(0.0F))
                .texOffs(48, 487).addBox(-1.0084F, -2.632F, -3.7088F, 2.0168F, 8.3405F, 1.5382F, new CubeDeformation(0.0F))
                .texOffs(402, 489).addBox(-1.0084F, -0.8204F, -6.6485F, 2.0168F, 6.5289F, 1.5382F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.2345F, 15.892F, -1.2096F, 0.0F, 0.2923F, 0.0F));

        PartDefinition cube_r39 = group8.addOrReplaceChild("cube_r39", CubeListBuilder.create().texOffs(290, 486).addBox(-0.5401F, -1.3183F, -1.8888F, 2.0168F, 9.8788F, 1.5382F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-34.7937F, 13.04F, -1.4427F, 0.0F, 0.2923F, 0.0F));

        PartDefinition cube_r40 = group8.addOrReplaceChild("cube_r40", CubeListBuilder.create().texOffs(356, 128).addBox(-0.9058F, -3.2303F, -0.2906F, 2.0168F, 6.4947F, 1.1964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-36.3624F, 18.3361F, -8.2798F, 0.0F, 0.1745F, 0.0F));

        PartDefinition cube_r41 = group8.addOrReplaceChild("cube_r41", CubeListBuilder.create().texOffs(200, 423).addBox(-2.051F, -9.9129F, -1.2306F, 4.1019F, 11.4853F, 2.4611F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 15.3793F, -114.781F, -0.5585F, 0.0F, 0.0F));

        PartDefinition cube_r42 = group8.addOrReplaceChild("cube_r42", CubeListBuilder.create().texOffs(290, 302).addBox(-2.051F, -6.563F, -1.2306F, 27.346F, 11.0751F, 2.2219F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-35.2771F, 12.5384F, -90.4454F, 0.5585F, 0.0F, 0.0F));

        PartDefinition cube_r43 = group8.addOrReplaceChild("cube_r43", CubeListBuilder.create().texOffs(362, 455).addBox(-1.4869F, -5.4008F, -4.5805F, 0.0F, 10.8359F, 8.9216F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-33.5771F, 9.7867F, -87.4608F, 0.6482F, 0.4853F, 0.3482F));
    }
}
