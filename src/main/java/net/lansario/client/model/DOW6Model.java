package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOW6Entity;

/**
 * Model of the DOW6 radar truck: a body that rises on deploy, carrying the steering rim, the
 * headlights and the two cockpit panels ("map" and "map2"). The geometry is missing art: every
 * part is a blank placeholder (no cubes, zero pose), so only the poses below and the panel
 * transforms take effect.
 */
public class DOW6Model<T extends DOW6Entity> extends HierarchicalModel<T> implements SteeringRimModel {
    /**
     * A renderer that bakes this model must look the layer up by this location.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "dow6"), "main");
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart wheel;
    private final ModelPart light;
    private final ModelPart map;
    private final ModelPart map2;

    /**
     * Child names must match those made in createBodyLayer, since getChild fails on a name the
     * part lacks.
     */
    public DOW6Model(ModelPart root) {
        this.root = root;
        this.body = root.getChild("body");
        this.wheel = body.getChild("wheel");
        this.light = body.getChild("light");
        this.map = body.getChild("map");
        this.map2 = body.getChild("map2");
    }

    /**
     * Wheel, light, map and map2 hang under body, so every transform of body, including the deploy
     * rise, carries them along.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild("wheel", CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild("light", CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild("map", CubeListBuilder.create(), PartPose.ZERO);
        body.addOrReplaceChild("map2", CubeListBuilder.create(), PartPose.ZERO);

        // Texture size for UV mapping, 512 by 512 pixels.
        return LayerDefinition.create(meshdefinition, 512, 512);
    }

    public ModelPart root() {
        return root;
    }

    @Override
    @SuppressWarnings("unchecked")
    public float applySteeringRim(PoseStack poseStack, BaseTornadoVehicleEntity pVehicle, float pPartialTicks) {
        if (!(pVehicle instanceof DOW6Entity entity)) return 0f;
        // Posing comes first because the transforms below read the posed parts. The age is
        // tickCount plus partial ticks, so that setupAnim can take the fraction back out.
        this.setupAnim((T) entity, 0f, 0f, pVehicle.tickCount + pPartialTicks, 0f, 0f);
        this.root.translateAndRotate(poseStack);
        this.body.translateAndRotate(poseStack);
        this.wheel.translateAndRotate(poseStack);
        return RIM_RADIUS;
    }

    @Override
    public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Resetting first makes the offsets below add to the layer pose each frame instead of
        // piling up across frames.
        this.root.getAllParts().forEach(ModelPart::resetPose);
        // The fraction of the age is the partial tick, for example 120.25 gives 0.25. This only
        // works because callers pass tickCount plus partial ticks.
        float partialTicks = pAgeInTicks - (int) pAgeInTicks;

        // Model Y points down, so the deploy rise lifts the body by a negative offset.
        this.body.y -= DOW6Entity.DEPLOY_BODY_RISE_PX * pEntity.getDeployProgress(partialTicks);
        // Radians, added to the wheel's reset rotation.
        this.wheel.xRot += AnimationHelper.steeringWheelRadians(pEntity, partialTicks);
    }

    /**
     * Uses the pose left by the last setupAnim, so call that first for the current frame. The push
     * and pop keep the body transform out of the caller's stack.
     */
    public void renderLightOnly(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        body.translateAndRotate(poseStack);
        light.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    /** Moves the pose into the space of the controls panel ("map"). */
    public void applyMapTransform(PoseStack poseStack) {
        // There is no push or pop here, so the caller must wrap this call to get its stack back.
        this.root.translateAndRotate(poseStack);
        this.body.translateAndRotate(poseStack);
        this.map.translateAndRotate(poseStack);
    }

    /** Moves the pose into the space of the scope panel ("map2"). */
    public void applyMap2Transform(PoseStack poseStack) {
        // As with applyMapTransform, the caller must push and pop around this call.
        this.root.translateAndRotate(poseStack);
        this.body.translateAndRotate(poseStack);
        this.map2.translateAndRotate(poseStack);
    }
}
