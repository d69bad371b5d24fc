package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.FastColor;
import net.lansario.entity.TitusEntity;

import org.joml.Vector3f;

/**
 * Модель Titus. Дополнительно:
 * <ul>
 *   <li>анимация развёртывания по состоянию сущности;</li>
 *   <li>вращение колёс {@code wheel2/3/5/6} и поворот руля {@code wheel2/5};</li>
 *   <li>{@code imax.yRot} поворачивается вслед за камерой зрителя;</li>
 *   <li>анимация дверей по {@code entity.doorProgress};</li>
 *   <li>фары {@code light_l/r/l2/r2} рендерятся отдельным проходом.</li>
 * </ul>
 */
public class TitusModel<T extends TitusEntity> extends HierarchicalModel<T> {

    private final ModelPart root;

    private final ModelPart group;
    private final ModelPart group8;
    private final ModelPart group34;
    private final ModelPart radar;

    // Двери
    private final ModelPart door;
    private final ModelPart door2;
    private final ModelPart door3;
    private final ModelPart door4;

    // Фары
    private final ModelPart light_l;
    private final ModelPart light_l2;
    private final ModelPart light_r;
    private final ModelPart light_r2;

    private final ModelPart imax;

    // Колёса
    private final ModelPart wheel2;
    private final ModelPart wheel3;
    private final ModelPart wheel5;
    private final ModelPart wheel6;
    private static final Vector3f ANIM_CACHE = new Vector3f();

    private static void buildLayer19(PartDefinition root) {
        PartDefinition wheel2 = root.addOrReplaceChild("wheel2", CubeListBuilder.create().texOffs(438, 158).addBox(-2.9551F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.8147F, 14.8256F, -42.6066F, 0.0F, 0.0F, -0.0436F));
        wheel2.addOrReplaceChild("cube_r811", CubeListBuilder.create().texOffs(238, 379).addBox(62.5251F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r812", CubeListBuilder.create().texOffs(38, 374).addBox(61.3491F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r813", CubeListBuilder.create().texOffs(436, 145).addBox(59.8923F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r814", CubeListBuilder.create().texOffs(434, 353).addBox(59.8923F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r815", CubeListBuilder.create().texOffs(468, 304).addBox(-67.43F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8404F, 4.4277F, -0.0183F, 0.7854F, 0.0F, 3.1416F));
        wheel2.addOrReplaceChild("cube_r816", CubeListBuilder.create().texOffs(440, 17).addBox(-67.4667F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8404F, 4.4277F, -0.0183F, 0.0F, 0.0F, 3.1416F));
        wheel2.addOrReplaceChild("cube_r817", CubeListBuilder.create().texOffs(398, 467).addBox(-67.43F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8404F, 4.4277F, -0.0183F, -0.7854F, 0.0F, 3.1416F));
        wheel2.addOrReplaceChild("cube_r818", CubeListBuilder.create().texOffs(464, 285).addBox(59.7289F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel2.addOrReplaceChild("cube_r819", CubeListBuilder.create().texOffs(464, 250).addBox(59.7289F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        PartDefinition wheel3 = root.addOrReplaceChild("wheel3", CubeListBuilder.create().texOffs(166, 439).addBox(-2.9551F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(19.7147F, 14.8256F, 35.3934F, 0.0F, 0.0F, -0.0436F));
        wheel3.addOrReplaceChild("cube_r820", CubeListBuilder.create().texOffs(442, 115).addBox(62.5251F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r821", CubeListBuilder.create().texOffs(72, 374).addBox(61.3491F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r822", CubeListBuilder.create().texOffs(436, 189).addBox(59.8923F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r823", CubeListBuilder.create().texOffs(436, 58).addBox(59.8923F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r824", CubeListBuilder.create().texOffs(468, 115).addBox(-67.43F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8405F, 4.4277F, -0.0183F, 0.7854F, 0.0F, 3.1416F));
        wheel3.addOrReplaceChild("cube_r825", CubeListBuilder.create().texOffs(130, 440).addBox(-67.4667F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8405F, 4.4277F, -0.0183F, 0.0F, 0.0F, 3.1416F));
        wheel3.addOrReplaceChild("cube_r826", CubeListBuilder.create().texOffs(338, 466).addBox(-67.43F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-63.8405F, 4.4277F, -0.0183F, -0.7854F, 0.0F, 3.1416F));
        wheel3.addOrReplaceChild("cube_r827", CubeListBuilder.create().texOffs(424, 465).addBox(59.7289F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel3.addOrReplaceChild("cube_r828", CubeListBuilder.create().texOffs(458, 329).addBox(59.7289F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        PartDefinition wheel6 = root.addOrReplaceChild("wheel6", CubeListBuilder.create().texOffs(96, 439).addBox(-3.578F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.4147F, 14.8256F, 35.3934F, 0.0F, 0.0F, 0.0436F));
        wheel6.addOrReplaceChild("cube_r829", CubeListBuilder.create().texOffs(442, 39).addBox(-67.7516F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r830", CubeListBuilder.create().texOffs(130, 372).addBox(-65.269F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r831", CubeListBuilder.create().texOffs(436, 132).addBox(-66.4254F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r832", CubeListBuilder.create().texOffs(282, 434).addBox(-66.4254F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r833", CubeListBuilder.create().texOffs(468, 48).addBox(61.2969F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.7854F, 0.0F, -3.1416F));
        wheel6.addOrReplaceChild("cube_r834", CubeListBuilder.create().texOffs(234, 439).addBox(61.1335F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.0F, 0.0F, -3.1416F));
        wheel6.addOrReplaceChild("cube_r835", CubeListBuilder.create().texOffs(224, 466).addBox(61.2969F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, -0.7854F, 0.0F, -3.1416F));
        wheel6.addOrReplaceChild("cube_r836", CubeListBuilder.create().texOffs(464, 276).addBox(-66.3621F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel6.addOrReplaceChild("cube_r837", CubeListBuilder.create().texOffs(462, 338).addBox(-66.3621F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        PartDefinition wheel5 = root.addOrReplaceChild("wheel5", CubeListBuilder.create().texOffs(200, 436).addBox(-3.578F, -9.1783F, -4.9834F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-18.4147F, 14.8256F, -42.6066F, 0.0F, 0.0F, 0.0436F));
        wheel5.addOrReplaceChild("cube_r838", CubeListBuilder.create().texOffs(0, 442).addBox(-67.7516F, -1.9505F, -5.9872F, 5.2265F, 7.6045F, 7.9443F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(64.8335F, -2.6864F, 0.1378F, 0.7854F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r839", CubeListBuilder.create().texOffs(370, 37).addBox(-65.269F, -14.8955F, -13.27F, 3.9199F, 14.8955F, 12.8964F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 7.1739F, 1.5708F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r840", CubeListBuilder.create().texOffs(436, 71).addBox(-66.4254F, -1.9861F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, -7.2105F, 1.5708F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r841", CubeListBuilder.create().texOffs(428, 340).addBox(-66.4254F, -2.9791F, -11.787F, 6.5331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -6.8218F, 9.16F, 1.5708F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r842", CubeListBuilder.create().texOffs(468, 39).addBox(61.2969F, -6.8701F, -6.1099F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.7854F, 0.0F, -3.1416F));
        wheel5.addOrReplaceChild("cube_r843", CubeListBuilder.create().texOffs(64, 298).addBox(61.1335F, -4.7506F, -4.9652F, 6.3331F, 2.9791F, 9.9303F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, 0.0F, 0.0F, -3.1416F));
        wheel5.addOrReplaceChild("cube_r844", CubeListBuilder.create().texOffs(400, 213).addBox(61.2969F, -6.8701F, 0.1517F, 6.1331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(63.8404F, 4.4277F, -0.0183F, -0.7854F, 0.0F, -3.1416F));
        wheel5.addOrReplaceChild("cube_r845", CubeListBuilder.create().texOffs(198, 462).addBox(-66.3621F, 0.029F, -6.9802F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -9.9214F, -4.2812F, 0.7854F, 0.0F, 0.0F));
        wheel5.addOrReplaceChild("cube_r846", CubeListBuilder.create().texOffs(460, 227).addBox(-66.3621F, 0.029F, -6.9223F, 6.6331F, 2.9791F, 5.9582F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(62.8474F, -4.304F, 9.8622F, -0.7854F, 0.0F, 0.0F));

        PartDefinition group4 = root.addOrReplaceChild("group4", CubeListBuilder.create(), PartPose.offset(0.1785F, 11.6691F, 5.8883F));

        PartDefinition group30 = group4.addOrReplaceChild("group30", CubeListBuilder.create(), PartPose.offset(-14.2596F, -16.2258F, 52.9609F));

        group30.addOrReplaceChild("cube_r847", CubeListBuilder.create().texOffs(36, 158).mirror().addBox(-1.0F, -2.5F, -4.0F, 2.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offsetAndRotation(-4.7271F, 19.1005F, 2.9974F, 0.0F, -2.5307F, 0.0F));
    }

    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        root.getAllParts().forEach(ModelPart::resetPose);

        int state = entity.getDeployState();
        int tick = entity.getAnimationTick();
        float partialTick = ageInTicks - (int) ageInTicks;
        float DEPLOY_LEN_MS = 6000f;

        if (state == 1) {
            // Развёртывание: анимация DEPLOY в прямом времени.
            float ms = (tick + partialTick) * 50f;
            KeyframeAnimations.animate(this, TitusAnimations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
        } else if (state == 2) {
            // Развёрнуто: анимация DEPLOYED по возрасту сущности.
            float ms = ageInTicks * 50f;
            KeyframeAnimations.animate(this, TitusAnimations.DEPLOYED, (long) ms, 1.0F, ANIM_CACHE);
        } else if (state == 3) {
            // Свёртывание: анимация DEPLOY в обратном времени, не ниже нуля.
            float ms = DEPLOY_LEN_MS - (tick + partialTick) * 50f;
            if (ms < 0) ms = 0;
            KeyframeAnimations.animate(this, TitusAnimations.DEPLOY, (long) ms, 1.0F, ANIM_CACHE);
        }
        // В прочих состояниях анимация не применяется — части остаются в сброшенной позе.

        // === Колёса: вращение от entity.wheelRotation + поворот руля =========================
        float interFrict = -(entity.prevWheelRotation + (entity.wheelRotation - entity.prevWheelRotation) * partialTick);

        // Все колёса вращаются от wheelRotation
        wheel2.xRot += interFrict;
        wheel3.xRot += interFrict;
        wheel5.xRot += interFrict;
        wheel6.xRot += interFrict;

        // Управляемые колёса — дополнительно поворот руля
        float steer = AnimationHelper.steerRadians(entity, partialTick);
        wheel2.yRot += steer;
        wheel5.yRot += steer;

        // === IMAX: поворачивается вслед за камерой зрителя ================================================
        Minecraft mc = Minecraft.getInstance();
        if (entity.level().isClientSide() && mc.player != null && entity.isImaxViewer(mc.player)) {
            float body = mc.gameRenderer.getMainCamera().getYRot();
            imax.yRot += (float) Math.toRadians(body - entity.getYRot() + 180.0);
        }

        // === Двери — интерполированный прогресс открытия ===========================================
        float bodyProg0 = entity.prevDoorProgress[0] + (entity.doorProgress[0] - entity.prevDoorProgress[0]) * partialTick;
        float bodyProg1 = entity.prevDoorProgress[1] + (entity.doorProgress[1] - entity.prevDoorProgress[1]) * partialTick;
        float bodyProg2 = entity.prevDoorProgress[2] + (entity.doorProgress[2] - entity.prevDoorProgress[2]) * partialTick;
        float bodyProg3 = entity.prevDoorProgress[3] + (entity.doorProgress[3] - entity.prevDoorProgress[3]) * partialTick;
        door.zRot += (float) Math.toRadians(150.0 * bodyProg0);
        door2.yRot += (float) Math.toRadians(-45.0 * bodyProg1);
        door3.zRot += (float) Math.toRadians(-150.0 * bodyProg2);
        door4.yRot += (float) Math.toRadians(45.0 * bodyProg3);
    }

    /**
     * Отдельный проход рендеринга только для фар, в пространстве части {@code group}.
     */
    public void renderLightOnly(PoseStack poseStack, VertexConsumer vertexConsumer,
                                int packedLight, int packedOverlay, int color) {
        // Из переданного цвета используется только альфа; цвет фар задан здесь.
        float a = FastColor.ARGB32.alpha(color) / 255f;
        float r = FastColor.ARGB32.red(color) / 255f;
        float g = FastColor.ARGB32.green(color) / 255f;
        float b = FastColor.ARGB32.blue(color) / 255f;

        poseStack.pushPose();
        this.group.translateAndRotate(poseStack);

        this.light_l.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 1.0f, 0.95f));
        this.light_r.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 1.0f, 0.95f));
        this.light_l2.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 0.1f, 0.1f));
        this.light_r2.render(poseStack, vertexConsumer, packedLight, packedOverlay, FastColor.ARGB32.colorFromFloat(a, 1.0f, 0.1f, 0.1f));

        poseStack.popPose();
    }

    /**
     * Переводит {@code poseStack} в пространство части радара (group → group8 → group34 → radar).
     */
    public void applyRadarTransform(PoseStack poseStack) {
        this.group.translateAndRotate(poseStack);
        this.group8.translateAndRotate(poseStack);
        this.group34.translateAndRotate(poseStack);
        this.radar.translateAndRotate(poseStack);
    }
}
