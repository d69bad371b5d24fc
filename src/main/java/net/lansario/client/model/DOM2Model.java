/*
 * Defines the client-side shape of a DOM2 entity as one root part named bone. That part carries
 * fifteen boxes of its own plus eighteen child parts, and it is moved as the entity's deploy state
 * changes. createBodyLayer builds the static mesh, and the constructor receives the built tree and
 * keeps only bone. Each call to m_6973_ reads the entity's deploy state and animation tick and
 * sets bone's f_104201_ between 22 and 26, while m_7695_ hands drawing to bone with the caller's
 * light, overlay and colour values.
 */
package net.lansario.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.lansario.entity.DOM2Entity;

/**
 * T is bound to DOM2Entity so m_6973_ can call getDeployState and getAnimationTick directly on the
 * entity it receives.
 */
public class DOM2Model<T extends DOM2Entity> extends EntityModel<T> {
	/**
	 * Static key built from namespace lansario, path dom2 and name main; being public and static,
	 * it can be read by code outside the class without an instance.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "dom2"), "main");
	/**
	 * The one part kept from the tree; the child parts made in createBodyLayer sit beneath it, and
	 * m_6973_ rewrites its f_104201_ on every call.
	 */
	private final ModelPart bone;
	public DOM2Model(ModelPart root) {
		// Only the name bone is looked up, matching the only part created at the top level in
		// createBodyLayer.
		this.bone = root.m_171324_("bone");
	}
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// The fifteen boxes in this builder belong to bone itself; its pose values (0, 22, 0) put
		// 22 in the second slot, the same base that m_6973_ restores when the deploy factor is 0.
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(158, 185).m_171488_(-25.0F, -8.0F, -34.0F, 1.0F, 6.0F, 74.0F, new CubeDeformation(0.0F))
		.m_171514_(333, 405).m_171488_(-21.0F, -39.0F, -13.0F, 42.0F, 11.0F, 32.0F, new CubeDeformation(0.0F))
		.m_171514_(264, 76).m_171488_(-20.0F, -30.0F, -34.0F, 40.0F, 3.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(308, 247).m_171488_(-18.0F, -6.0F, 43.0F, 37.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-24.0F, -7.0F, -41.0F, 48.0F, 5.0F, 84.0F, new CubeDeformation(0.0F))
		.m_171514_(308, 197).m_171488_(-18.0F, -7.0F, -58.0F, 36.0F, 5.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(308, 257).m_171488_(-10.0F, -7.0F, -60.0F, 20.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(308, 185).m_171488_(-21.0F, -7.0F, -48.0F, 42.0F, 5.0F, 7.0F, new CubeDeformation(0.0F))
		.m_171514_(26, 338).m_171488_(10.0F, -2.0F, -41.0F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(338, 268).m_171488_(-17.0F, -2.0F, -41.0F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(338, 281).m_171488_(10.0F, -2.0F, 29.0F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(338, 294).m_171488_(-17.0F, -2.0F, 29.0F, 7.0F, 4.0F, 9.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 329).m_171488_(-12.0F, -6.0F, 46.0F, 25.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 187).m_171488_(24.0F, -7.0F, -34.0F, 1.0F, 5.0F, 74.0F, new CubeDeformation(0.0F))
		.m_171514_(10, 459).m_171488_(-17.0F, -44.0F, 6.0F, 8.0F, 5.0F, 8.0F, new CubeDeformation(0.0F))
		, PartPose.m_171419_(0.0F, 22.0F, 0.0F));
		bone.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(458, 62).m_171488_(-10.0F, -9.0F, 49.0F, 20.0F, 26.0F, 3.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 0.0F));
		// cube_r2 and cube_r3 mirror each other across the centre, with poses at x -20 and 24 and
		// third angles 0.1745 and -0.1745; cube_r18 repeats cube_r2's angle at x -21.
		bone.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(244, 265).m_171488_(-4.0F, -20.0F, -42.0F, 4.0F, 20.0F, 43.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(-20.0F, -7.0F, 0.0F, 0.0F, 0.0F, 0.1745F));
		bone.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(150, 265).m_171488_(-4.0F, -20.0F, -42.0F, 4.0F, 22.0F, 43.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 89).m_171488_(-4.0F, -22.0F, -34.0F, 5.0F, 24.0F, 74.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(24.0F, -8.0F, 0.0F, 0.0F, 0.0F, -0.1745F));
		bone.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 338).m_171488_(-13.0F, -17.0F, -2.0F, 10.0F, 25.0F, 3.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(-5.0F, -13.0F, 50.0F, 0.3491F, -0.3491F, 0.0F));
		bone.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(102, 266).m_171488_(-9.0F, -17.0F, -2.0F, 18.0F, 25.0F, 2.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, -13.0F, 49.0F, 0.3491F, 0.0F, 0.0F));
		bone.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(210, 330).m_171488_(-9.0F, -17.0F, -2.0F, 8.0F, 25.0F, 3.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(17.0F, -13.0F, 46.0F, 0.3491F, 0.3491F, 0.0F));
		// cube_r7 carries nine boxes under one pose; two of them share texture offset (179, 461)
		// and differ only in x, -7 versus -21.
		bone.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(166, 462).m_171488_(-21.0F, -5.0F, 8.0F, 15.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(165, 461).m_171488_(-21.0F, -6.0F, 6.0F, 15.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(179, 461).m_171488_(-7.0F, -3.0F, 6.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(179, 461).m_171488_(-21.0F, -3.0F, 6.0F, 1.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(264, 41).m_171488_(-34.0F, -1.0F, 5.0F, 40.0F, 22.0F, 13.0F, new CubeDeformation(0.0F))
		.m_171514_(316, 89).m_171488_(-30.0F, -1.0F, 1.0F, 32.0F, 23.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(88, 329).m_171488_(-5.0F, -1.0F, -1.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(338, 264).m_171488_(-23.0F, -1.0F, -2.0F, 18.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(88, 332).m_171488_(-27.0F, -1.0F, -1.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(14.0F, -25.0F, -50.0F, 0.2182F, 0.0F, 0.0F));
		// cube_r8 reuses cube_r9's texture offset (142, 330) and box size but wraps the box in
		// m_171480_() and m_171555_(false); its pose angles are close to cube_r9's, with the signs
		// of the last two flipped.
		bone.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(142, 330).m_171480_().m_171488_(-10.0F, -17.0F, -2.0F, 11.0F, 24.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
		, PartPose.m_171423_(22.0F, -11.0F, 40.0F, 0.5934F, 0.8552F, 0.3142F));
		bone.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(142, 330).m_171488_(-10.0F, -17.0F, -2.0F, 11.0F, 24.0F, 3.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(-16.0F, -12.0F, 46.0F, 0.6001F, -0.8591F, -0.3167F));
		bone.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(0, 266).m_171488_(-21.0F, -26.0F, -6.0F, 42.0F, 26.0F, 9.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, -27.0F, 42.0F, 1.2217F, 0.0F, 0.0F));
		bone.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(0, 301).m_171488_(-21.0F, -14.0F, -1.0F, 42.0F, 17.0F, 11.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, -30.0F, -24.0F, -0.9599F, 0.0F, 0.0F));
		// cube_r12/cube_r13 and cube_r14/cube_r17 are left-right pairs: each pair shares its first
		// angle and flips the sign of the second, 1.1345 for the first pair and 0.3491 for the
		// second.
		bone.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(106, 293).m_171488_(-1.0F, -10.0F, -1.0F, 5.0F, 10.0F, 15.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(18.0F, -7.0F, -53.0F, -0.2182F, -1.1345F, 0.0F));
		bone.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(106, 318).m_171488_(1.0F, -10.0F, -1.0F, 3.0F, 10.0F, 15.0F, new CubeDeformation(0.0F))
		.m_171514_(244, 328).m_171488_(-9.0F, -20.0F, -1.0F, 10.0F, 20.0F, 15.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(-19.0F, -7.0F, -50.0F, -0.2182F, 1.1345F, 0.0F));
		bone.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(316, 151).m_171488_(-10.0F, -20.0F, 0.0F, 11.0F, 20.0F, 14.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(18.0F, -7.0F, -57.0F, -0.3927F, -0.3491F, 0.0F));
		bone.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(316, 116).m_171488_(-9.0F, -20.0F, -1.0F, 10.0F, 20.0F, 15.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(23.0F, -7.0F, -43.0F, -0.2182F, -1.1345F, 0.0F));
		bone.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(170, 330).m_171488_(-9.0F, -12.0F, -1.0F, 18.0F, 12.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(308, 212).m_171488_(-9.0F, -20.0F, 0.0F, 18.0F, 20.0F, 15.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(0.0F, -7.0F, -60.0F, -0.3927F, 0.0F, 0.0F));
		bone.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(294, 328).m_171488_(-1.0F, -20.0F, 0.0F, 11.0F, 20.0F, 14.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(-18.0F, -7.0F, -57.0F, -0.3927F, 0.3491F, 0.0F));
		bone.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(158, 89).m_171488_(-4.0F, -22.0F, -34.0F, 5.0F, 22.0F, 74.0F, new CubeDeformation(0.0F))
		, PartPose.m_171423_(-21.0F, -7.0F, 0.0F, 0.0F, 0.0F, 0.1745F));
		// The two 512 values go with the mesh; every texture offset used above stays under 512,
		// the largest being 462 in cube_r7.
		return LayerDefinition.m_171565_(meshdefinition, 512, 512);
	}
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.bone.m_171327_(0.0F, 0.0F, 0.0F);
		int deployState = entity.getDeployState();
		// Sums the entity's integer animation tick with the float from
		// Minecraft.m_91087_().m_91296_(), so animationTick is a float and the divisions below are
		// not limited to whole ticks.
		float animationTick = (float)entity.getAnimationTick() + Minecraft.m_91087_().m_91296_();
		// Any state other than 1, 2 or 3 leaves the factor at 0, giving the base value 22.
		float deployFactor = 0.0F;
		// 1 = deploying, 2 = deployed, 3 = retracting
		if (deployState == 1) {
			// Rises linearly to 1 over 30 ticks and is clamped there; at tick 15 with 0.5 added,
			// 15.5 / 30 = 0.517, so f_104201_ becomes 22 + 0.517 * 4 = 24.07.
			deployFactor = Math.min(1.0F, animationTick / 30.0F);
		} else if (deployState == 2) {
			deployFactor = 1.0F;
		} else if (deployState == 3) {
			// Falls from 1 to 0 over 35 ticks, slower than the 30-tick rise; at tick 14, 14 / 35 =
			// 0.4, so the factor is 0.6 and f_104201_ is 24.4, and from tick 35 on it stays at 22.
			deployFactor = 1.0F - Math.min(1.0F, animationTick / 35.0F);
		}
		// Maps the factor range 0 to 1 onto 22 to 26; 22 matches the value bone was given in
		// createBodyLayer.
		float rotatedY = 22.0F + deployFactor * 4.0F;
		this.bone.f_104201_ = rotatedY;
	}
	/**
	 * Passes all arguments unchanged to bone, the only stored part; every cube_r part was created
	 * beneath bone in createBodyLayer.
	 */
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,r,g,b,a);
	}
}
