package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TitusEntity;

public class TitusModel<T extends TitusEntity> extends HierarchicalModel<T> {

    private static void buildLayer16(PartDefinition partdefinition) {
        PartDefinition group16 = partdefinition.getChild("group12").getChild("group13").getChild("group15").getChild("group16");
        PartDefinition group15 = partdefinition.getChild("group12").getChild("group13").getChild("group15");
        PartDefinition cube_r683 = group16.addOrReplaceChild("cube_r683", CubeListBuilder.create().texOffs(614, 975).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.7452F, -6.7738F, 0.7024F, 0.0F, -1.2217F, -0.3054F));

        PartDefinition cube_r684 = group16.addOrReplaceChild("cube_r684", CubeListBuilder.create().texOffs(540, 968).addBox(-1.2989F, 6.0626F, -0.2078F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5114F, -6.8517F, 0.5465F, 0.0F, -0.7854F, -0.3054F));

        PartDefinition cube_r685 = group16.addOrReplaceChild("cube_r685", CubeListBuilder.create().texOffs(916, 975).addBox(-0.2598F, 6.0626F, -0.2078F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3556F, -6.9037F, 0.2867F, 0.0F, -0.4363F, -0.3054F));

        PartDefinition cube_r686 = group16.addOrReplaceChild("cube_r686", CubeListBuilder.create().texOffs(614, 968).addBox(-0.5196F, 3.6206F, 8.4171F, 1.5587F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.3126F, -4.3404F, -8.598F, 0.0F, 0.0F, -0.3054F));

        PartDefinition cube_r687 = group16.addOrReplaceChild("cube_r687", CubeListBuilder.create().texOffs(470, 976).addBox(0.5196F, 3.6206F, 8.4171F, 0.5196F, 4.3972F, 0.4157F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7414F, -3.8208F, -8.598F, 0.0F, 0.0F, -0.3054F));

        PartDefinition group17 = group15.addOrReplaceChild("group17", CubeListBuilder.create(), PartPose.offset(-0.6862F, -2.0955F, 0.0F));

        PartDefinition cube_r688 = group17.addOrReplaceChild("cube_r688", CubeListBuilder.create().texOffs(748, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9169F, -6.5314F, -0.2907F, -3.1416F, -0.3491F, 2.8362F));

        PartDefinition cube_r689 = group17.addOrReplaceChild("cube_r689", CubeListBuilder.create().texOffs(974, 623).addBox(-0.3651F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0994F, -6.4584F, -0.6193F, -3.1416F, -0.7854F, 2.8362F));

        PartDefinition cube_r690 = group17.addOrReplaceChild("cube_r690", CubeListBuilder.create().texOffs(976, 780).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4645F, -6.3489F, -0.8748F, -3.1416F, -1.1345F, 2.8362F));

        PartDefinition cube_r691 = group17.addOrReplaceChild("cube_r691", CubeListBuilder.create().texOffs(976, 802).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8296F, -6.2394F, -0.9478F, 0.0F, -1.5708F, -0.3054F));

        PartDefinition cube_r692 = group17.addOrReplaceChild("cube_r692", CubeListBuilder.create().texOffs(976, 776).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2311F, -6.0933F, -0.8748F, 0.0F, -1.2217F, -0.3054F));

        PartDefinition cube_r693 = group17.addOrReplaceChild("cube_r693", CubeListBuilder.create().texOffs(776, 976).addBox(-0.3651F, 6.2062F, -0.292F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5597F, -5.9838F, -0.6558F, 0.0F, -0.7854F, -0.3054F));

        PartDefinition cube_r694 = group17.addOrReplaceChild("cube_r694", CubeListBuilder.create().texOffs(788, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.7788F, -5.8743F, -0.3272F, 0.0F, -0.4363F, -0.3054F));

        PartDefinition cube_r695 = group17.addOrReplaceChild("cube_r695", CubeListBuilder.create().texOffs(844, 632).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.4746F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.8153F, -5.9108F, 0.3299F, -3.1416F, -0.3491F, 2.8362F));

        PartDefinition cube_r696 = group17.addOrReplaceChild("cube_r696", CubeListBuilder.create().texOffs(976, 747).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5962F, -5.9838F, 0.695F, -3.1416F, -0.7854F, 2.8362F));

        PartDefinition cube_r697 = group17.addOrReplaceChild("cube_r697", CubeListBuilder.create().texOffs(740, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.2311F, -6.1299F, 0.9505F, -3.1416F, -1.1345F, 2.8362F));

        PartDefinition cube_r698 = group17.addOrReplaceChild("cube_r698", CubeListBuilder.create().texOffs(792, 975).addBox(-1.8254F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.8661F, -6.2759F, 1.06F, 0.0F, -1.5708F, -0.3054F));

        PartDefinition cube_r699 = group17.addOrReplaceChild("cube_r699", CubeListBuilder.create().texOffs(734, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.4645F, -6.3854F, 0.987F, 0.0F, -1.2217F, -0.3054F));

        PartDefinition cube_r700 = group17.addOrReplaceChild("cube_r700", CubeListBuilder.create().texOffs(804, 975).addBox(-1.8254F, 6.2062F, -0.2921F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.1359F, -6.4949F, 0.768F, 0.0F, -0.7854F, -0.3054F));

        PartDefinition cube_r701 = group17.addOrReplaceChild("cube_r701", CubeListBuilder.create().texOffs(762, 976).addBox(-0.3651F, 6.2062F, -0.2921F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9169F, -6.5679F, 0.4029F, 0.0F, -0.4363F, -0.3054F));

        PartDefinition cube_r702 = group17.addOrReplaceChild("cube_r702", CubeListBuilder.create().texOffs(938, 975).addBox(-0.7301F, 2.7745F, 11.8282F, 2.1904F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8565F, -2.9658F, -12.0825F, 0.0F, 0.0F, -0.3054F));

        PartDefinition cube_r703 = group17.addOrReplaceChild("cube_r703", CubeListBuilder.create().texOffs(976, 800).addBox(0.7301F, 2.7745F, 11.8282F, 0.7301F, 0.5841F, 0.5841F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.8644F, -2.2356F, -12.0825F, 0.0F, 0.0F, -0.3054F));

        PartDefinition group18 = partdefinition.addOrReplaceChild("group18", CubeListBuilder.create().texOffs(595, 465).addBox(-1.9211F, -0.5101F, -0.4698F, 3.7737F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(381, 555).addBox(-0.9776F, -0.8875F, -0.4698F, 1.8869F, 1.8869F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(599, 363).addBox(-0.5059F, -0.5101F, -0.4698F, 0.9434F, 1.5095F, 2.2171F, new CubeDeformation(0.0F))
        .texOffs(559, 556).addBox(-0.3644F, -0.8875F, -0.4698F, 0.6604F, 1.8869F, 1.651F, new CubeDeformation(0.0F))
        .texOffs(201, 561).addBox(-0.3644F, 7.4817F, -0.4773F, 0.6604F, 0.5661F, 1.651F, new CubeDeformation(0.0F))
        .texOffs(471, 559).addBox(-0.9776F, 7.4817F, -0.4773F, 1.8869F, 0.5661F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(599, 390).addBox(-0.5059F, 6.1609F, -0.4698F, 0.9434F, 1.5095F, 2.2171F, new CubeDeformation(0.0F))
        .texOffs(283, 411).addBox(-1.7775F, 0.9976F, -0.4771F, 3.555F, 5.1957F, 17.0913F, new CubeDeformation(0.0F))
        .texOffs(455, 429).addBox(-1.7775F, 0.9976F, -1.3552F, 3.555F, 4.9223F, 1.0F, new CubeDeformation(0.0F))
        .texOffs(455, 429).addBox(-1.7775F, 0.9976F, -1.8302F, 3.555F, 4.9223F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.9933F, 10.9872F, 18.5504F, 0.0F, 3.1416F, 0.0F));

        PartDefinition cube_r704 = group18.addOrReplaceChild("cube_r704", CubeListBuilder.create().texOffs(155, 325).addBox(-1.7775F, 0.3076F, -0.8204F, 3.555F, 0.3076F, 1.4015F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 5.4755F, -0.8873F, -0.1963F, 0.0F, 0.0F));

        PartDefinition cube_r705 = group18.addOrReplaceChild("cube_r705", CubeListBuilder.create().texOffs(607, 117).addBox(-0.0171F, -0.3302F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, 1.5184F, 3.1416F));

        PartDefinition cube_r706 = group18.addOrReplaceChild("cube_r706", CubeListBuilder.create().texOffs(605, 421).addBox(-0.0659F, -0.3302F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(125, 551).addBox(0.2171F, -0.7076F, -0.1453F, 0.9434F, 1.8869F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, 1.0254F, 0.0F));

        PartDefinition cube_r707 = group18.addOrReplaceChild("cube_r707", CubeListBuilder.create().texOffs(359, 556).addBox(-0.0416F, -0.3302F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(269, 562).addBox(-0.0416F, -0.7076F, 0.0181F, 1.0849F, 1.5095F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, 0.4363F, 0.0F));

        PartDefinition cube_r708 = group18.addOrReplaceChild("cube_r708", CubeListBuilder.create().texOffs(607, 114).addBox(-0.0171F, -1.1793F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, -3.1416F, -1.5184F, 3.1416F));

        PartDefinition cube_r709 = group18.addOrReplaceChild("cube_r709", CubeListBuilder.create().texOffs(605, 418).addBox(-1.8681F, -1.1793F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(471, 218).addBox(-1.1541F, 0.1415F, -0.1493F, 0.9434F, 0.5661F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, 1.0254F, 0.0F));

        PartDefinition cube_r710 = group18.addOrReplaceChild("cube_r710", CubeListBuilder.create().texOffs(605, 304).addBox(-1.8924F, -1.1793F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(611, 303).addBox(-1.0401F, 0.1415F, 0.0113F, 1.0849F, 0.5661F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, 0.4363F, 0.0F));

        PartDefinition cube_r711 = group18.addOrReplaceChild("cube_r711", CubeListBuilder.create().texOffs(353, 556).addBox(-0.0416F, -1.1793F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(611, 305).addBox(-0.0448F, 0.1415F, 0.0113F, 1.0849F, 0.5661F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, -0.4363F, 0.0F));

        PartDefinition cube_r712 = group18.addOrReplaceChild("cube_r712", CubeListBuilder.create().texOffs(607, 111).addBox(-1.7282F, -1.1793F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, -3.1416F, 1.5184F, -3.1416F));

        PartDefinition cube_r713 = group18.addOrReplaceChild("cube_r713", CubeListBuilder.create().texOffs(457, 556).addBox(-0.0659F, -1.1793F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(471, 355).addBox(0.2107F, 0.1415F, -0.1493F, 0.9434F, 0.5661F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, -1.0254F, 0.0F));

        PartDefinition cube_r714 = group18.addOrReplaceChild("cube_r714", CubeListBuilder.create().texOffs(611, 217).addBox(-1.0433F, -0.7076F, 0.0181F, 1.0849F, 1.5095F, 0.5189F, new CubeDeformation(0.0F))
        .texOffs(605, 298).addBox(-1.8924F, -0.3302F, -0.4064F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, -0.4363F, 0.0F));

        PartDefinition cube_r715 = group18.addOrReplaceChild("cube_r715", CubeListBuilder.create().texOffs(607, 108).addBox(-1.7282F, -0.3302F, -0.7804F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 0.0F, -1.5184F, -3.1416F));

        PartDefinition cube_r716 = group18.addOrReplaceChild("cube_r716", CubeListBuilder.create().texOffs(533, 549).addBox(-1.1605F, -0.7076F, -0.1453F, 0.9434F, 1.8869F, 0.4717F, new CubeDeformation(0.0F))
        .texOffs(605, 404).addBox(-1.8681F, -0.3302F, -0.6171F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, 3.1416F, -1.0254F, 0.0F));

        PartDefinition cube_r717 = group18.addOrReplaceChild("cube_r717", CubeListBuilder.create().texOffs(605, 510).addBox(-0.3302F, -0.7076F, -0.4679F, 0.6604F, 1.8869F, 1.651F, new CubeDeformation(0.0F))
        .texOffs(599, 367).addBox(-0.4717F, -0.3302F, -0.4679F, 0.9434F, 1.5095F, 2.2171F, new CubeDeformation(0.0F))
        .texOffs(393, 555).addBox(-0.9434F, -0.7076F, -0.4679F, 1.8869F, 1.8869F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(595, 468).addBox(-1.8869F, -0.3302F, -0.4679F, 3.7737F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 7.3402F, -0.0018F, -3.1416F, 0.0F, 0.0F));

        PartDefinition cube_r718 = group18.addOrReplaceChild("cube_r718", CubeListBuilder.create().texOffs(607, 173).addBox(-0.2123F, -0.7547F, -0.4717F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2639F, 0.2446F, 0.2092F, 0.0F, -1.6232F, 0.0F));

        PartDefinition cube_r719 = group18.addOrReplaceChild("cube_r719", CubeListBuilder.create().texOffs(605, 291).addBox(-0.401F, -0.7547F, -0.4717F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(207, 471).addBox(-0.1179F, -1.1321F, 0.0F, 0.9434F, 1.8869F, 0.4717F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.2639F, 0.2446F, 0.2092F, 0.0F, -1.0254F, 0.0F));

        PartDefinition cube_r720 = group18.addOrReplaceChild("cube_r720", CubeListBuilder.create().texOffs(605, 190).addBox(0.2359F, -0.7547F, 0.1887F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F))
        .texOffs(611, 206).addBox(0.2359F, -1.1321F, 0.6132F, 1.0849F, 1.5095F, 0.5189F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, -0.6584F, 0.0F, -0.4363F, 0.0F));

        PartDefinition cube_r721 = group18.addOrReplaceChild("cube_r721", CubeListBuilder.create().texOffs(607, 90).addBox(0.0771F, -0.7547F, -0.7854F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 0.0F, 1.5184F, 3.1416F));

        PartDefinition cube_r722 = group18.addOrReplaceChild("cube_r722", CubeListBuilder.create().texOffs(605, 489).addBox(-1.9488F, -0.7547F, -0.5681F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, -3.1416F, -1.0254F, 0.0F));

        PartDefinition cube_r723 = group18.addOrReplaceChild("cube_r723", CubeListBuilder.create().texOffs(605, 232).addBox(-1.9323F, -0.7547F, -0.3209F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 3.1416F, -0.4363F, 0.0F));

        PartDefinition cube_r724 = group18.addOrReplaceChild("cube_r724", CubeListBuilder.create().texOffs(605, 229).addBox(-0.0018F, -0.7547F, -0.3209F, 1.934F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 3.1416F, 0.4363F, 0.0F));

        PartDefinition cube_r725 = group18.addOrReplaceChild("cube_r725", CubeListBuilder.create().texOffs(607, 75).addBox(-1.8224F, -0.7547F, -0.7854F, 1.7454F, 1.5095F, 0.9434F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.0342F, 0.2446F, 0.0925F, 0.0F, -1.5184F, -3.1416F));

    }

}
