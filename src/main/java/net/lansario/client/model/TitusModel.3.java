package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TitusEntity;

public class TitusModel<T extends TitusEntity> extends HierarchicalModel<T> {

    // Adds the light, seat and imax cube parts to the model's part hierarchy.
    private static void buildLayer7(PartDefinition partdefinition) {
        PartDefinition light_r2 = partdefinition.getChild("group").getChild("light_r2");
        PartDefinition group = partdefinition.getChild("group");
        PartDefinition cube_r300 = light_r2.addOrReplaceChild("cube_r300", CubeListBuilder.create().texOffs(525, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1234F, 19.2203F, 0.9175F, -3.1416F, -0.7854F, 2.8362F));
        PartDefinition cube_r301 = light_r2.addOrReplaceChild("cube_r301", CubeListBuilder.create().texOffs(643, 320).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.6054F, 19.0275F, 1.2549F, -3.1416F, -1.1345F, 2.8362F));
        PartDefinition cube_r302 = light_r2.addOrReplaceChild("cube_r302", CubeListBuilder.create().texOffs(633, 229).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7711F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.0874F, 18.8347F, 1.3995F, 0.0F, -1.5708F, -0.3054F));
        PartDefinition cube_r303 = light_r2.addOrReplaceChild("cube_r303", CubeListBuilder.create().texOffs(643, 290).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.6175F, 18.6901F, 1.3031F, 0.0F, -1.2217F, -0.3054F));
        PartDefinition cube_r304 = light_r2.addOrReplaceChild("cube_r304", CubeListBuilder.create().texOffs(203, 493).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0513F, 18.5455F, 1.0139F, 0.0F, -0.7854F, -0.3054F));
        PartDefinition cube_r305 = light_r2.addOrReplaceChild("cube_r305", CubeListBuilder.create().texOffs(459, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3405F, 18.4491F, 0.532F, 0.0F, -0.4363F, -0.3054F));
        PartDefinition cube_r306 = light_r2.addOrReplaceChild("cube_r306", CubeListBuilder.create().texOffs(633, 0).addBox(-0.9639F, -22.7136F, 15.6159F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.4202F, 23.2048F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        PartDefinition cube_r307 = light_r2.addOrReplaceChild("cube_r307", CubeListBuilder.create().texOffs(521, 504).addBox(0.964F, -22.7136F, 15.6159F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.7694F, 24.1688F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        PartDefinition light_r = group.addOrReplaceChild("light r", CubeListBuilder.create(), PartPose.offsetAndRotation(-11.4974F, -11.4359F, -58.3573F, -1.6585F, 0.2618F, -0.7874F));
        PartDefinition cube_r308 = light_r.addOrReplaceChild("cube_r308", CubeListBuilder.create().texOffs(504, 423).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7711F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3405F, 18.4973F, -0.3838F, -3.1416F, -0.3491F, 2.8362F));
        PartDefinition cube_r309 = light_r.addOrReplaceChild("cube_r309", CubeListBuilder.create().texOffs(494, 99).addBox(-0.482F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0995F, 18.5937F, -0.8176F, -3.1416F, -0.7854F, 2.8362F));
        PartDefinition cube_r310 = light_r.addOrReplaceChild("cube_r310", CubeListBuilder.create().texOffs(246, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.6175F, 18.7383F, -1.155F, -3.1416F, -1.1345F, 2.8362F));
        PartDefinition cube_r311 = light_r.addOrReplaceChild("cube_r311", CubeListBuilder.create().texOffs(242, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.1356F, 18.8829F, -1.2514F, 0.0F, -1.5708F, -0.3054F));
        PartDefinition cube_r312 = light_r.addOrReplaceChild("cube_r312", CubeListBuilder.create().texOffs(504, 240).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.6054F, 19.0757F, -1.155F, 0.0F, -1.2217F, -0.3054F));
        PartDefinition cube_r313 = light_r.addOrReplaceChild("cube_r313", CubeListBuilder.create().texOffs(290, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1716F, 19.2203F, -0.8658F, 0.0F, -0.7854F, -0.3054F));
        PartDefinition cube_r314 = light_r.addOrReplaceChild("cube_r314", CubeListBuilder.create().texOffs(504, 286).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8824F, 19.3649F, -0.432F, 0.0F, -0.4363F, -0.3054F));
        PartDefinition cube_r315 = light_r.addOrReplaceChild("cube_r315", CubeListBuilder.create().texOffs(250, 505).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.6266F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8342F, 19.3167F, 0.4356F, -3.1416F, -0.3491F, 2.8362F));
        PartDefinition cube_r316 = light_r.addOrReplaceChild("cube_r316", CubeListBuilder.create().texOffs(378, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.1234F, 19.2203F, 0.9175F, -3.1416F, -0.7854F, 2.8362F));
        PartDefinition cube_r317 = light_r.addOrReplaceChild("cube_r317", CubeListBuilder.create().texOffs(280, 504).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.6054F, 19.0275F, 1.2549F, -3.1416F, -1.1345F, 2.8362F));
        PartDefinition cube_r318 = light_r.addOrReplaceChild("cube_r318", CubeListBuilder.create().texOffs(494, 225).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7711F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.0874F, 18.8347F, 1.3995F, 0.0F, -1.5708F, -0.3054F));
        PartDefinition cube_r319 = light_r.addOrReplaceChild("cube_r319", CubeListBuilder.create().texOffs(504, 324).addBox(-0.482F, -18.183F, -0.3856F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.6175F, 18.6901F, 1.3031F, 0.0F, -1.2217F, -0.3054F));
        PartDefinition cube_r320 = light_r.addOrReplaceChild("cube_r320", CubeListBuilder.create().texOffs(490, 492).addBox(-2.4099F, -18.183F, -0.3856F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0513F, 18.5455F, 1.0139F, 0.0F, -0.7854F, -0.3054F));
        PartDefinition cube_r321 = light_r.addOrReplaceChild("cube_r321", CubeListBuilder.create().texOffs(504, 277).addBox(-0.482F, -18.183F, -0.3856F, 0.964F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.3405F, 18.4491F, 0.5319F, 0.0F, -0.4363F, -0.3054F));
        PartDefinition cube_r322 = light_r.addOrReplaceChild("cube_r322", CubeListBuilder.create().texOffs(494, 4).addBox(-0.9639F, -22.7136F, 15.6159F, 2.8918F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.4202F, 23.2048F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        PartDefinition cube_r323 = light_r.addOrReplaceChild("cube_r323", CubeListBuilder.create().texOffs(504, 374).addBox(0.964F, -22.7136F, 15.6159F, 0.9639F, 3.488F, 0.7712F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.7694F, 24.1687F, -15.9515F, 0.0F, 0.0F, -0.3054F));
        PartDefinition front_seat1 = group.addOrReplaceChild("front seat1", CubeListBuilder.create().texOffs(424, 213).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(338, 426).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(426, 373).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(338, 337).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(9.2785F, 28.4666F, -15.3562F));
        PartDefinition cube_r324 = front_seat1.addOrReplaceChild("cube_r324", CubeListBuilder.create().texOffs(134, 420).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(102, 419).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(310, 51).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));
        PartDefinition cube_r325 = front_seat1.addOrReplaceChild("cube_r325", CubeListBuilder.create().texOffs(404, 132).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        PartDefinition cube_r326 = front_seat1.addOrReplaceChild("cube_r326", CubeListBuilder.create().texOffs(398, 305).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        PartDefinition front_seat2 = group.addOrReplaceChild("front_seat2", CubeListBuilder.create().texOffs(424, 226).addBox(-2.8F, -27.4337F, -9.6642F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
                .texOffs(68, 427).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(428, 90).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(268, 339).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-9.5215F, 28.3666F, -15.3562F));
        PartDefinition cube_r327 = front_seat2.addOrReplaceChild("cube_r327", CubeListBuilder.create().texOffs(412, 420).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(380, 420).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(64, 311).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));
        PartDefinition cube_r328 = front_seat2.addOrReplaceChild("cube_r328", CubeListBuilder.create().texOffs(250, 418).addBox(-11.0F, -1.0F, 4.5F, 7.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -36.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        PartDefinition cube_r329 = front_seat2.addOrReplaceChild("cube_r329", CubeListBuilder.create().texOffs(398, 373).addBox(-13.0F, -2.0F, 5.5F, 11.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.2F, -37.2043F, 4.9755F, 1.5708F, 0.0F, 0.0F));
        PartDefinition front_seat3 = group.addOrReplaceChild("front_seat3", CubeListBuilder.create().texOffs(294, 136).addBox(-6.8F, -27.4337F, -13.6642F, 17.0F, 11.8F, 17.0F, new CubeDeformation(0.0F))
                .texOffs(428, 321).addBox(8.2F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(434, 281).addBox(-5.675F, -31.9337F, -12.1642F, 0.875F, 4.5F, 13.5F, new CubeDeformation(0.0F))
                .texOffs(344, 78).addBox(-4.8F, -31.4337F, -11.6642F, 13.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.3215F, 20.1666F, 7.2438F));
        PartDefinition cube_r330 = front_seat3.addOrReplaceChild("cube_r330", CubeListBuilder.create().texOffs(0, 422).addBox(-5.0F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(36, 421).addBox(8.875F, -2.5F, -6.5F, 1.125F, 4.5F, 14.5F, new CubeDeformation(0.0F))
                .texOffs(144, 647).addBox(-4.0F, -2.0F, -6.5F, 13.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.8F, -34.2043F, 1.9755F, 1.1781F, 0.0F, 0.0F));
        PartDefinition imax = partdefinition.addOrReplaceChild("imax", CubeListBuilder.create(), PartPose.offsetAndRotation(0.8983F, -15.5909F, 14.9014F, 0.0F, -0.0436F, 0.0F));
        PartDefinition cube_r331 = imax.addOrReplaceChild("cube_r331", CubeListBuilder.create().texOffs(724, 529).addBox(-0.4956F, -1.4869F, -0.5982F, 0.8546F, 7.2125F, 1.128F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(9.503F, -1.814F, -5.519F, -1.7073F, 0.2939F, -0.4827F));
        PartDefinition cube_r332 = imax.addOrReplaceChild("cube_r332", CubeListBuilder.create().texOffs(1016, 427).addBox(2.8884F, -0.7007F, -0.2906F, 2.0168F, 1.4015F, 0.6153F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.3424F, -5.818F, -2.0593F, -1.6834F, 0.257F, -2.0434F));
        PartDefinition cube_r333 = imax.addOrReplaceChild("cube_r333", CubeListBuilder.create().texOffs(948, 415).addBox(-5.0077F, -0.4956F, -0.2393F, 9.6053F, 1.4357F, 0.5811F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(8.2753F, -5.6878F, -3.1801F, -1.6797F, -0.0293F, -2.0115F));
        PartDefinition cube_r334 = imax.addOrReplaceChild("cube_r334", CubeListBuilder.create().texOffs(992, 614).addBox(0.1196F, -0.4273F, -1.2818F, 0.5469F, 0.8546F, 3.2132F, new CubeDeformation(0.0F))
                .texOffs(996, 395).addBox(0.2905F, -0.4273F, -4.4266F, 0.376F, 0.8546F, 6.6314F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.9108F, -2.8377F, -10.181F, -2.2381F, 0.783F, -0.936F));
        PartDefinition cube_r335 = imax.addOrReplaceChild("cube_r335", CubeListBuilder.create().texOffs(990, 413).addBox(0.4016F, 0.5622F, -1.1606F, 0.5127F, 0.8546F, 7.862F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8739F, -6.7732F, -7.4238F, -2.1438F, 0.8465F, -0.8066F));
        PartDefinition cube_r336 = imax.addOrReplaceChild("cube_r336", CubeListBuilder.create().texOffs(720, 560).addBox(-0.1783F, -0.1882F, -0.2814F, 1.0255F, 0.3076F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.844F, -8.1085F, -7.7812F, -0.378F, 1.1654F, 1.1629F));
        PartDefinition cube_r337 = imax.addOrReplaceChild("cube_r337", CubeListBuilder.create().texOffs(692, 560).addBox(-0.1952F, -0.3294F, -0.2814F, 1.0255F, 0.4786F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.8782F, -8.1085F, -7.7812F, -0.8998F, 0.9404F, 0.5702F));
        PartDefinition cube_r338 = imax.addOrReplaceChild("cube_r338", CubeListBuilder.create().texOffs(700, 560).addBox(-0.2071F, -0.0659F, -0.3065F, 0.9913F, 0.4785F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.9465F, -8.1085F, -7.7128F, -1.1781F, 0.2916F, 0.1185F));
        PartDefinition cube_r339 = imax.addOrReplaceChild("cube_r339", CubeListBuilder.create().texOffs(750, 703).addBox(-1.1561F, -5.4876F, -1.6548F, 0.9913F, 5.5034F, 0.5127F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(5.8739F, -6.7732F, -7.4238F, -1.1922F, 0.1299F, 0.0515F));
    }
}
