package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.lansario.entity.DOM3Entity;

public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {

    // Adds further cubes and groups below the existing "group" and "group6" parts.
    private static void buildLayer5(PartDefinition partdefinition) {
        PartDefinition group6 = partdefinition.getChild("group").getChild("group6");
        group6.addOrReplaceChild("cube_r223",
                CubeListBuilder.create().texOffs(258, 403)
                        .addBox(-0.3875F, -0.9625F, -4.3375F, 1.225F, 2.125F, 5.6F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.3038F, -22.1913F, -38.6738F, 0.3277F, 0.0684F, 0.0139F));
        group6.addOrReplaceChild("cube_r224",
                CubeListBuilder.create().texOffs(362, 238)
                        .addBox(-0.1625F, -3.16F, -15.7225F, 1.05F, 2.15F, 10.675F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.2038F, -23.5375F, -21.785F, 0.2012F, 0.0684F, 0.0139F));
        group6.addOrReplaceChild("cube_r225",
                CubeListBuilder.create().texOffs(386, 402)
                        .addBox(-0.7125F, -0.65F, -2.2375F, 1.425F, 2.15F, 5.625F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.3788F, -21.7906F, -40.829F, 0.3272F, 0.0F, 0.0F));
        group6.addOrReplaceChild("cube_r226",
                CubeListBuilder.create().texOffs(360, 190)
                        .addBox(-0.5375F, -3.16F, -15.7475F, 1.425F, 2.15F, 10.7F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.2038F, -23.5375F, -21.785F, 0.2007F, 0.0F, 0.0F));
        group6.addOrReplaceChild("cube_r227",
                CubeListBuilder.create().texOffs(0, 171)
                        .addBox(-2.6125F, -2.21F, -23.3725F, 3.5F, 2.55F, 24.55F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.2038F, -23.5125F, -21.785F, 0.2007F, 0.0F, 0.0F));
        group6.addOrReplaceChild("cube_r228",
                CubeListBuilder.create().texOffs(392, 322)
                        .addBox(-1.115F, -1.1077F, -3.4988F, 2.0F, 2.05F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(1.0913F, -33.8125F, 25.2775F, -0.3646F, -0.0168F, 0.0F));
        group6.addOrReplaceChild("cube_r229",
                CubeListBuilder.create().texOffs(40, 446)
                        .addBox(-1.025F, -3.55F, -5.6125F, 2.0F, 1.325F, 14.275F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.8987F, -27.855F, 31.3917F, -0.5435F, -0.0168F, 0.0F));
        group6.addOrReplaceChild("cube_r230",
                CubeListBuilder.create().texOffs(280, 322)
                        .addBox(-1.0F, -3.5F, -6.7625F, 2.0F, 1.925F, 13.525F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-10.5082F, -25.7927F, 31.8293F, -0.5438F, 0.0355F, -0.1826F));
        PartDefinition group7 = group6.addOrReplaceChild("group7", CubeListBuilder.create(),
                PartPose.offset(-1.022F, -25.4505F, 41.1223F));
        group7.addOrReplaceChild("cube_r231",
                CubeListBuilder.create().texOffs(296, 164)
                        .addBox(-3.025F, -0.2F, -1.9625F, 6.05F, 0.4F, 3.425F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-2.4832F, 6.1192F, 9.6814F, -0.5706F, -0.3223F, 0.0262F));
        group7.addOrReplaceChild("cube_r232",
                CubeListBuilder.create().texOffs(332, 273)
                        .addBox(-0.4375F, -0.05F, -6.925F, 0.7F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-8.2717F, 3.8986F, 4.1566F, -0.5001F, -0.2527F, -0.8828F));
        group7.addOrReplaceChild("cube_r233",
                CubeListBuilder.create().texOffs(332, 26)
                        .addBox(-9.2482F, -0.7577F, -3.4571F, 1.6F, 0.4F, 13.85F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5476F, 0.098F, -0.2945F));
        group7.addOrReplaceChild("cube_r234",
                CubeListBuilder.create().texOffs(0, 304)
                        .addBox(-7.6905F, -0.3793F, -1.8321F, 6.2F, 0.4F, 12.225F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5426F, 0.1252F, -0.2495F));
        group7.addOrReplaceChild("cube_r235",
                CubeListBuilder.create().texOffs(154, 203)
                        .addBox(-8.5475F, -0.3543F, -1.1339F, 9.025F, 0.4F, 1.3F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5395F, -0.0733F, -0.1306F));
        group7.addOrReplaceChild("cube_r236",
                CubeListBuilder.create().texOffs(372, 337)
                        .addBox(-2.9337F, -0.3543F, -1.0281F, 3.4F, 0.4F, 8.225F, new CubeDeformation(0.0F))
                        .texOffs(138, 330)
                        .addBox(0.0913F, -0.3543F, -1.0281F, 0.975F, 0.4F, 14.6F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.5406F, -0.0957F, -0.117F));
        group7.addOrReplaceChild("cube_r237",
                CubeListBuilder.create().texOffs(328, 214)
                        .addBox(-1.725F, -3.15F, -5.825F, 2.0F, 1.775F, 13.525F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-6.7111F, 5.5652F, 1.2802F, -0.5877F, 0.1229F, -0.2404F));
        PartDefinition group10 = partdefinition.getChild("group").addOrReplaceChild("group10", CubeListBuilder.create(),
                PartPose.offset(-2.45F, 0.0F, 0.0F));
        group10.addOrReplaceChild("cube_r238",
                CubeListBuilder.create().texOffs(491, 0).mirror()
                        .addBox(-0.725F, -5.475F, -7.9375F, 0.0F, 8.225F, 8.95F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-16.9027F, -17.7222F, -36.8105F, 1.1732F, -0.1535F, 0.255F));
        group10.addOrReplaceChild("cube_r239",
                CubeListBuilder.create().texOffs(490, 503).mirror()
                        .addBox(-3.5875F, -4.2875F, -4.475F, 6.525F, 0.0F, 8.95F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-12.5187F, -14.55F, -40.3929F, 1.1606F, 0.2851F, 0.0692F));
        group10.addOrReplaceChild("cube_r240",
                CubeListBuilder.create().texOffs(390, 393).mirror()
                        .addBox(-1.325F, -4.675F, -3.25F, 2.35F, 2.725F, 5.975F, new CubeDeformation(0.0F)).mirror(false)
                        .texOffs(66, 360).mirror()
                        .addBox(-1.325F, -2.475F, -3.25F, 2.35F, 2.6F, 5.475F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-16.6939F, -17.2536F, -36.896F, 0.3186F, -0.1701F, 0.3053F));
        group10.addOrReplaceChild("cube_r241",
                CubeListBuilder.create().texOffs(404, 180).mirror()
                        .addBox(-0.95F, -1.35F, -2.2125F, 2.125F, 3.525F, 4.425F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-17.2103F, -15.7812F, -37.4911F, 0.3422F, -0.1134F, 0.1386F));
        group10.addOrReplaceChild("cube_r242",
                CubeListBuilder.create().texOffs(36, 305).mirror()
                        .addBox(-6.95F, -5.275F, -4.0625F, 15.5F, 10.55F, 2.425F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-7.9648F, -17.2587F, -37.8831F, 0.327F, 0.2282F, -0.0026F));
        group10.addOrReplaceChild("cube_r243",
                CubeListBuilder.create().texOffs(296, 293).mirror()
                        .addBox(-1.0F, -3.5F, -7.8875F, 2.0F, 0.75F, 15.425F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(0.6385F, -19.3868F, 45.4046F, -0.5479F, -0.0168F, 0.0F));
        group10.addOrReplaceChild("cube_r244",
                CubeListBuilder.create().texOffs(408, 111).mirror()
                        .addBox(-1.25F, -3.5F, -0.6625F, 2.5F, 7.0F, 1.875F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.6211F, -8.1069F, 55.9684F, 1.077F, 0.9756F, 1.0003F));
        group10.addOrReplaceChild("cube_r245",
                CubeListBuilder.create().texOffs(288, 459).mirror()
                        .addBox(-1.0375F, -4.7F, -5.2625F, 2.075F, 1.9F, 13.375F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-11.1432F, -11.7673F, 45.5048F, 0.2361F, 0.5068F, 0.1769F));
        group10.addOrReplaceChild("cube_r246",
                CubeListBuilder.create().texOffs(338, 116).mirror()
                        .addBox(-1.0375F, -0.775F, -1.5F, 2.075F, 1.9F, 3.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-7.6126F, -16.8803F, 50.2979F, 0.2361F, 0.5068F, 0.1769F));
        group10.addOrReplaceChild("cube_r247",
                CubeListBuilder.create().texOffs(74, 316).mirror()
                        .addBox(-0.9F, 4.2125F, -11.2F, 1.9F, 1.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-16.4143F, -18.3085F, -23.5701F, -0.0039F, 0.0616F, 0.3274F));
        group10.addOrReplaceChild("cube_r248",
                CubeListBuilder.create().texOffs(80, 350).mirror()
                        .addBox(-0.975F, -5.475F, -4.8375F, 1.9F, 9.55F, 9.125F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-17.0027F, -17.7222F, -30.7855F, 0.1052F, 0.0616F, 0.3274F));
        group10.addOrReplaceChild("cube_r249",
                CubeListBuilder.create().texOffs(256, 300).mirror()
                        .addBox(-1.0F, -5.5125F, -7.1F, 2.0F, 1.425F, 13.0F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-18.8699F, -8.1902F, -28.3324F, -0.0166F, 0.0594F, 0.1176F));
        group10.addOrReplaceChild("cube_r250",
                CubeListBuilder.create().texOffs(258, 147)
                        .addBox(-0.9F, -2.0F, -8.425F, 1.8F, 3.3F, 16.825F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-19.3995F, -1.0096F, 32.0232F, 0.0826F, 0.1572F, 0.3471F));
        PartDefinition group11 = group10.addOrReplaceChild("group11", CubeListBuilder.create(),
                PartPose.offset(2.45F, 0.0F, 0.0F));
        group11.addOrReplaceChild("cube_r251",
                CubeListBuilder.create().texOffs(216, 61).mirror()
                        .addBox(-7.0375F, -4.0125F, -4.475F, 9.0F, 8.025F, 8.95F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(7.7118F, -14.4293F, -42.3085F, 1.143F, -0.3967F, -0.0165F));
        group11.addOrReplaceChild("cube_r252",
                CubeListBuilder.create().texOffs(258, 403).mirror()
                        .addBox(-0.8375F, -0.9625F, -4.3375F, 1.225F, 2.125F, 5.6F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.3038F, -22.1913F, -38.6738F, 0.3277F, -0.0684F, -0.0139F));
        group11.addOrReplaceChild("cube_r253",
                CubeListBuilder.create().texOffs(404, 84).mirror()
                        .addBox(-0.7F, -0.775F, -0.825F, 0.975F, 1.6F, 1.65F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.0834F, -32.7168F, 28.712F, -0.529F, -0.081F, 0.0125F));
        group11.addOrReplaceChild("cube_r254",
                CubeListBuilder.create().texOffs(378, 85).mirror()
                        .addBox(-5.1F, 1.95F, -0.3625F, 11.025F, 0.65F, 1.725F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(5.1187F, -28.9213F, 38.6524F, -0.5368F, 0.0909F, 0.1236F));
        group11.addOrReplaceChild("cube_r255",
                CubeListBuilder.create().texOffs(40, 446).mirror()
                        .addBox(-0.975F, -3.55F, -5.6125F, 2.0F, 1.325F, 14.275F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(-0.8987F, -27.855F, 31.3917F, -0.5435F, 0.0168F, 0.0F));
        group11.addOrReplaceChild("cube_r256",
                CubeListBuilder.create().texOffs(332, 287).mirror()
                        .addBox(-5.625F, -0.8F, -0.8625F, 11.4F, 1.6F, 1.725F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(5.5838F, -31.7438F, 28.6874F, -0.5345F, 0.0099F, 0.1667F));
        group11.addOrReplaceChild("cube_r257",
                CubeListBuilder.create().texOffs(68, 271).mirror()
                        .addBox(-4.575F, -0.8F, 0.8375F, 10.35F, 1.6F, 11.375F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(5.5838F, -31.7438F, 28.6874F, -0.5388F, 0.0121F, 0.1704F));
        group11.addOrReplaceChild("cube_r258",
                CubeListBuilder.create().texOffs(356, 141).mirror()
                        .addBox(-0.4625F, -0.8F, -5.6875F, 1.175F, 1.6F, 11.375F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(0.5129F, -29.2194F, 34.3439F, -0.541F, 0.087F, 0.1255F));
        group11.addOrReplaceChild("cube_r259",
                CubeListBuilder.create().texOffs(210, 337).mirror()
                        .addBox(-1.0F, -3.25F, -13.125F, 1.925F, 6.0F, 22.0F, new CubeDeformation(0.0F)).mirror(false)
                        .texOffs(222, 349).mirror()
                        .addBox(-1.0F, -2.75F, -23.575F, 1.925F, 5.5F, 10.525F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(16.8628F, -20.0264F, 14.4432F, 0.0F, 0.0F, -0.1396F));
        group11.addOrReplaceChild("cube_r260",
                CubeListBuilder.create().texOffs(364, 407).mirror()
                        .addBox(-1.0F, -7.25F, 1.2F, 2.0F, 2.0F, 3.3F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(17.6035F, -14.2561F, -9.4F, 0.5236F, 0.0F, -0.1396F));
        group11.addOrReplaceChild("cube_r261",
                CubeListBuilder.create().texOffs(109, 461).mirror()
                        .addBox(-1.0F, -5.1875F, -3.4F, 1.9F, 10.4F, 7.2F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(16.4143F, -18.3085F, -23.5701F, -0.0039F, -0.0616F, -0.3274F));
        group11.addOrReplaceChild("cube_r262",
                CubeListBuilder.create().texOffs(241, 450).mirror()
                        .addBox(-1.225F, -4.0F, -1.625F, 2.45F, 8.0F, 3.25F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(16.4126F, -17.2697F, -21.2162F, 0.0F, 0.4014F, -0.1396F));
        group11.addOrReplaceChild("cube_r263",
                CubeListBuilder.create().texOffs(27, 459).mirror()
                        .addBox(-1.0F, -5.5125F, -3.8F, 2.0F, 5.825F, 11.8F, new CubeDeformation(0.0F)).mirror(false),
                PartPose.offsetAndRotation(18.8699F, -8.1902F, -28.3324F, -0.0166F, -0.0594F, -0.1176F));
        group11.addOrReplaceChild("bone", CubeListBuilder.create(),
                PartPose.offsetAndRotation(18.536F, -7.6213F, -17.725F, 3.1416F, 0.0F, 2.8623F));
    }
}
