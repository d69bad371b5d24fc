package net.lansario.client.model;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.TIV2Entity;

public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {
    private static void buildLayer5(PartDefinition partdefinition) {
        PartDefinition group11 = partdefinition.getChild("group10").getChild("group11");
        PartDefinition cube_r205 = group11.addOrReplaceChild("cube_r205", CubeListBuilder.create().texOffs(30, 417).addBox(-4.95F, -2.6F, -0.25F, 5.6F, 1.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(312, 421).addBox(-3.55F, -2.6F, -0.25F, 4.2F, 1.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(228, 384).addBox(-5.85F, -2.3F, -0.25F, 6.5F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(178, 423).addBox(0.65F, -2.6F, -0.25F, 0.7F, 0.7F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.5474F, -4.475F, 22.9527F, -1.3486F, -0.6238F, 0.7816F));

        PartDefinition cube_r206 = group11.addOrReplaceChild("cube_r206", CubeListBuilder.create().texOffs(420, 272).addBox(-2.9F, -0.05F, -0.25F, 5.0F, 0.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(174, 421).addBox(-2.7F, -0.15F, -0.25F, 4.8F, 0.7F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(422, 0).addBox(-2.5F, -0.35F, -0.25F, 4.6F, 0.9F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(400, 228).addBox(-2.2F, -0.55F, -0.25F, 4.3F, 1.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(420, 86).addBox(-3.1F, 0.05F, -0.25F, 5.2F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.2013F, -6.4475F, 24.2289F, -1.3745F, -0.4103F, 0.8337F));

        PartDefinition cube_r207 = group11.addOrReplaceChild("cube_r207", CubeListBuilder.create().texOffs(162, 416).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(418, 70).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(224, 422).addBox(-1.55F, -3.7F, -0.25F, 1.0F, 3.2F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.15F, -0.5F, 21.7F, 0.0F, -1.3003F, 0.0F));

        PartDefinition cube_r208 = group11.addOrReplaceChild("cube_r208", CubeListBuilder.create().texOffs(52, 396).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 14.5F, 0.8F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.95F, -9.0F, 18.3F, 1.501F, -0.5411F, 0.0F));

        PartDefinition cube_r209 = group11.addOrReplaceChild("cube_r209", CubeListBuilder.create().texOffs(414, 102).addBox(-2.55F, -4.9F, -0.25F, 6.0F, 5.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.2611F, -4.4F, 33.3025F, 2.3998F, -1.0123F, -3.1416F));

        PartDefinition cube_r210 = group11.addOrReplaceChild("cube_r210", CubeListBuilder.create().texOffs(418, 146).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(412, 368).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.65F, -0.5F, 36.6F, 0.0F, -2.522F, 0.0F));

        PartDefinition cube_r211 = group11.addOrReplaceChild("cube_r211", CubeListBuilder.create().texOffs(418, 158).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(416, 225).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.05F, -0.5F, 32.3F, 0.0F, -2.1293F, 0.0F));

        PartDefinition cube_r212 = group11.addOrReplaceChild("cube_r212", CubeListBuilder.create().texOffs(416, 132).addBox(-2.1F, -0.35F, -0.25F, 3.2F, 0.9F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.2013F, -6.4475F, 24.8289F, -1.3745F, -0.4103F, 0.8337F));

        PartDefinition cube_r213 = group11.addOrReplaceChild("cube_r213", CubeListBuilder.create().texOffs(422, 40).addBox(-2.1F, -0.35F, -0.25F, 3.2F, 0.9F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.2013F, -6.4475F, 24.8289F, -1.3883F, -0.1703F, 0.8816F));

        PartDefinition cube_r214 = group11.addOrReplaceChild("cube_r214", CubeListBuilder.create().texOffs(260, 75).addBox(-2.1F, -0.45F, -0.25F, 4.2F, 0.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.1266F, -6.6148F, 23.9664F, -1.5881F, -0.6236F, 0.8031F));

        PartDefinition cube_r215 = group11.addOrReplaceChild("cube_r215", CubeListBuilder.create().texOffs(418, 156).addBox(-1.55F, -3.7F, -0.25F, 5.7F, 0.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(416, 223).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.85F, -0.5F, 27.0F, 0.0F, -1.8239F, 0.0F));

        PartDefinition cube_r216 = group11.addOrReplaceChild("cube_r216", CubeListBuilder.create().texOffs(412, 130).addBox(-2.85F, -0.8F, -0.25F, 5.7F, 1.2F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.3474F, -4.475F, 22.9527F, -0.4363F, -1.3003F, 0.0F));

        PartDefinition cube_r217 = group11.addOrReplaceChild("cube_r217", CubeListBuilder.create().texOffs(174, 418).addBox(-2.25F, -1.55F, -0.25F, 5.2F, 1.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.1049F, -3.65F, 17.9583F, -0.4182F, -0.9377F, -0.2375F));

        PartDefinition cube_r218 = group11.addOrReplaceChild("cube_r218", CubeListBuilder.create().texOffs(332, 370).addBox(-0.55F, -1.6F, -0.25F, 0.25F, 1.35F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(244, 338).addBox(-0.325F, -1.925F, -0.25F, 0.25F, 1.675F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(318, 395).addBox(-0.1F, -2.3F, -0.25F, 1.325F, 3.1F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(220, 422).addBox(0.525F, -3.325F, -0.25F, 0.7F, 4.125F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(212, 422).addBox(0.2F, -2.8F, -0.25F, 1.025F, 3.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(332, 372).addBox(-0.8F, -1.2F, -0.25F, 0.3F, 0.95F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(268, 306).addBox(0.85F, -3.85F, -0.25F, 0.375F, 4.65F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(20.0437F, -4.0983F, 17.2114F, -0.0433F, -0.999F, -0.6898F));

        PartDefinition cube_r219 = group11.addOrReplaceChild("cube_r219", CubeListBuilder.create().texOffs(292, 128).addBox(-0.35F, -2.8F, -0.25F, 0.7F, 5.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.1339F, -6.2426F, 20.7152F, -0.4182F, -0.9377F, -0.2375F));

        PartDefinition cube_r220 = group11.addOrReplaceChild("cube_r220", CubeListBuilder.create().texOffs(112, 372).addBox(-0.15F, -0.55F, -0.25F, 0.4F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(34, 369).addBox(-0.15F, -0.55F, -0.25F, 0.4F, 1.075F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.5157F, -3.7355F, 16.2242F, -0.7759F, -0.7114F, 0.2424F));

        PartDefinition cube_r221 = group11.addOrReplaceChild("cube_r221", CubeListBuilder.create().texOffs(418, 64).addBox(-2.85F, -0.55F, -0.25F, 5.8F, 0.6F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(21.1049F, -3.25F, 17.9583F, 0.1927F, -0.9377F, -0.2375F));

        PartDefinition cube_r222 = group11.addOrReplaceChild("cube_r222", CubeListBuilder.create().texOffs(310, 301).addBox(2.95F, -2.9F, -0.25F, 1.2F, 2.5F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(416, 242).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.95F, -0.5F, 13.6F, 0.0F, -0.5411F, 0.0F));

        PartDefinition cube_r223 = group11.addOrReplaceChild("cube_r223", CubeListBuilder.create().texOffs(44, 418).addBox(-0.65F, -4.5F, -0.3F, 1.3F, 8.8F, 0.55F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.15F, -4.5F, 15.0F, -0.5236F, 0.0F, 0.0F));

        PartDefinition cube_r224 = group11.addOrReplaceChild("cube_r224", CubeListBuilder.create().texOffs(420, 331).addBox(-1.85F, -1.8F, -0.25F, 3.7F, 3.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.5917F, -2.0F, 37.3549F, 3.0184F, -0.6088F, -2.9283F));

        PartDefinition cube_r225 = group11.addOrReplaceChild("cube_r225", CubeListBuilder.create().texOffs(112, 358).addBox(2.2F, -1.05F, -0.25F, 0.2F, 4.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(112, 364).addBox(2.4F, -1.05F, -0.25F, 0.2F, 4.6F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(196, 332).addBox(2.6F, -1.05F, -0.25F, 0.2F, 4.7F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(66, 324).addBox(2.8F, -1.05F, -0.25F, 0.2F, 4.8F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(100, 422).addBox(3.0F, -1.05F, -0.25F, 0.5F, 4.9F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.8F, -5.9832F, 37.3681F, 0.6677F, 0.2217F, -0.2719F));

        PartDefinition cube_r226 = group11.addOrReplaceChild("cube_r226", CubeListBuilder.create().texOffs(400, 215).addBox(-3.3F, -9.55F, -0.25F, 6.6F, 12.1F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.8F, -8.1832F, 33.3681F, 1.501F, 0.0F, 0.0F));

        PartDefinition cube_r227 = group11.addOrReplaceChild("cube_r227", CubeListBuilder.create().texOffs(260, 306).addBox(-1.7F, -4.25F, -0.25F, 3.4F, 8.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(13.1268F, -8.2656F, 32.1058F, 1.6086F, -0.5416F, -3.1092F));

        PartDefinition cube_r228 = group11.addOrReplaceChild("cube_r228", CubeListBuilder.create().texOffs(412, 177).addBox(-2.55F, -8.6F, -0.25F, 6.0F, 9.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(18.1611F, -8.0F, 31.6025F, 1.6319F, -1.0123F, -3.1416F));

        PartDefinition cube_r229 = group11.addOrReplaceChild("cube_r229", CubeListBuilder.create().texOffs(412, 114).addBox(-2.85F, -8.9F, -0.25F, 6.0F, 9.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(20.1245F, -8.1F, 26.9586F, 1.6144F, -1.3177F, -3.1416F));

        PartDefinition cube_r230 = group11.addOrReplaceChild("cube_r230", CubeListBuilder.create().texOffs(228, 378).addBox(-2.85F, -4.9F, -0.25F, 6.0F, 5.3F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(23.4245F, -4.5F, 28.2586F, 2.3998F, -1.3177F, -3.1416F));

        PartDefinition cube_r231 = group11.addOrReplaceChild("cube_r231", CubeListBuilder.create().texOffs(416, 221).addBox(-1.55F, -0.5F, -0.25F, 5.7F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(20, 423).addBox(3.15F, -3.3F, -0.25F, 1.0F, 2.9F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(174, 423).addBox(0.45F, -3.0F, -0.25F, 0.7F, 2.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(20.35F, -0.5F, 16.9F, 0.0F, -0.9512F, 0.0F));

        PartDefinition cube_r232 = group11.addOrReplaceChild("cube_r232", CubeListBuilder.create().texOffs(12, 421).addBox(-0.55F, -0.5F, -0.25F, 4.7F, 1.0F, 0.5F, new CubeDeformation(0.0F))
                .texOffs(134, 422).addBox(1.15F, 0.5F, -0.25F, 2.7F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.95F, -0.5F, 13.6F, 0.3507F, -0.4209F, -0.7302F));

        PartDefinition cube_r233 = group11.addOrReplaceChild("cube_r233", CubeListBuilder.create().texOffs(94, 422).addBox(-1.1F, -1.9F, -0.25F, 1.7F, 3.4F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(22.1295F, -1.9F, 32.1728F, 2.796F, -0.9725F, -2.7307F));

        PartDefinition cube_r234 = group11.addOrReplaceChild("cube_r234", CubeListBuilder.create().texOffs(162, 423).addBox(-0.35F, -1.75F, -0.25F, 0.7F, 3.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(24.1505F, -1.75F, 26.1382F, -2.5503F, -1.2644F, 2.528F));

        PartDefinition cube_r235 = group11.addOrReplaceChild("cube_r235", CubeListBuilder.create().texOffs(384, 415).addBox(-2.25F, -4.7F, -0.25F, 5.1F, 5.1F, 0.5F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(17.4916F, -4.4F, 37.2549F, 2.3998F, -0.6196F, -3.1416F));

        PartDefinition wheel2 = partdefinition.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(380, 312).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(14.7147F, 16.8256F, -30.4816F, 0.0F, 0.0F, -0.0436F));

        PartDefinition cube_r236 = wheel2.addOrReplaceChild("cube_r236", CubeListBuilder.create().texOffs(114, 390).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r237 = wheel2.addOrReplaceChild("cube_r237", CubeListBuilder.create().texOffs(148, 359).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r238 = wheel2.addOrReplaceChild("cube_r238", CubeListBuilder.create().texOffs(0, 379).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r239 = wheel2.addOrReplaceChild("cube_r239", CubeListBuilder.create().texOffs(332, 378).addBox(45.8374F, -2.28F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 7.0104F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r240 = wheel2.addOrReplaceChild("cube_r240", CubeListBuilder.create().texOffs(406, 282).addBox(-51.9124F, -5.2579F, -4.6761F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1091F, 3.3886F, -0.014F, 0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r241 = wheel2.addOrReplaceChild("cube_r241", CubeListBuilder.create().texOffs(26, 378).addBox(-51.7874F, -3.6358F, -3.8F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.9591F, 3.3886F, -0.014F, 0.0F, 0.0F, 3.1416F));

        PartDefinition cube_r242 = wheel2.addOrReplaceChild("cube_r242", CubeListBuilder.create().texOffs(62, 350).addBox(-51.9124F, -5.2579F, 0.1161F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.1591F, 3.3886F, -0.014F, -0.7854F, 0.0F, 3.1416F));

        PartDefinition cube_r243 = wheel2.addOrReplaceChild("cube_r243", CubeListBuilder.create().texOffs(406, 384).addBox(45.7124F, 0.0222F, -5.3422F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0241F, -7.5932F, -3.2766F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r244 = wheel2.addOrReplaceChild("cube_r244", CubeListBuilder.create().texOffs(268, 406).addBox(45.7124F, 0.0222F, -5.2978F, 5.0F, 2.28F, 4.56F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-47.9741F, -3.294F, 7.5478F, -0.7854F, 0.0F, 0.0F));

        PartDefinition wheel3 = partdefinition.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(52, 386).addBox(-2.2617F, -7.0244F, -3.814F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.8147F, 16.8256F, 38.5184F, 0.0F, 0.0F, -0.0436F));

        PartDefinition cube_r245 = wheel3.addOrReplaceChild("cube_r245", CubeListBuilder.create().texOffs(388, 322).addBox(47.8524F, -1.4928F, -4.5822F, 4.0F, 5.82F, 6.08F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-49.6191F, -2.056F, 0.1054F, 0.7854F, 0.0F, 0.0F));

        PartDefinition cube_r246 = wheel3.addOrReplaceChild("cube_r246", CubeListBuilder.create().texOffs(280, 364).addBox(46.9524F, -11.4F, -10.156F, 3.0F, 11.4F, 9.87F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, 5.4904F, 1.5708F, 0.0F, 0.0F));

        PartDefinition cube_r247 = wheel3.addOrReplaceChild("cube_r247", CubeListBuilder.create().texOffs(380, 371).addBox(45.8374F, -1.52F, -9.021F, 5.0F, 2.28F, 7.6F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-48.0991F, -5.221F, -5.5184F, 1.5708F, 0.0F, 0.0F));

    }



}
