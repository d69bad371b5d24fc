package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.lansario.entity.TIV2Entity;

import org.joml.Vector3f;

/**
 * Builds and holds the model parts for the TIV2 vehicle.
 */
public class TIV2Model<T extends TIV2Entity> extends HierarchicalModel<T> implements SteeringRimModel {
	private final ModelPart root;
	private final ModelPart group;
	private final ModelPart group14;
	private final ModelPart group15;
	private final ModelPart group17;
	private final ModelPart group16;
	private final ModelPart wheel;
	private final ModelPart front_seat1;
	private final ModelPart front_seat3;
	private final ModelPart front_seat2;
	private final ModelPart group2;
	private final ModelPart group3;
	private final ModelPart group4;
	private final ModelPart group13;
	private final ModelPart group5;
	private final ModelPart group6;
	private final ModelPart group8;
	private final ModelPart group12;
	private final ModelPart group9;
	private final ModelPart light;
	private final ModelPart group10;
	private final ModelPart group11;
	private final ModelPart wheel2;
	private final ModelPart wheel3;
	private final ModelPart wheel6;
	private final ModelPart wheel4;
	private final ModelPart wheel5;
	private final ModelPart wheel7;
	private final ModelPart wheel8;
	private final ModelPart wheel9;
	private final ModelPart wheel10;
	private final ModelPart wheel11;
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("lansario", "tiv2"), "main");
	private static final Vector3f ANIM_CACHE = new Vector3f();

	public TIV2Model(ModelPart root) {
		this.root = root;
		this.group = root.getChild("group");
		this.group14 = this.group.getChild("group14");
		this.group15 = this.group14.getChild("group15");
		this.group17 = this.group14.getChild("group17");
		this.group16 = this.group14.getChild("group16");
		this.wheel = this.group.getChild("wheel");
		this.front_seat1 = this.group.getChild("front seat1");
		this.front_seat3 = this.group.getChild("front_seat3");
		this.front_seat2 = this.group.getChild("front_seat2");
		this.group2 = root.getChild("group2");
		this.group3 = this.group2.getChild("group3");
		this.group4 = this.group3.getChild("group4");
		this.group13 = this.group2.getChild("group13");
		this.group5 = root.getChild("group5");
		this.group6 = this.group5.getChild("group6");
		this.group8 = this.group6.getChild("group8");
		this.group12 = this.group5.getChild("group12");
		this.group9 = root.getChild("group9");
		this.light = this.group9.getChild("light");
		this.group10 = root.getChild("group10");
		this.group11 = this.group10.getChild("group11");
		this.wheel2 = root.getChild("wheel2");
		this.wheel3 = root.getChild("wheel3");
		this.wheel6 = this.wheel3.getChild("wheel6");
		this.wheel4 = root.getChild("wheel4");
		this.wheel5 = this.wheel4.getChild("wheel5");
		this.wheel7 = root.getChild("wheel7");
		this.wheel8 = root.getChild("wheel8");
		this.wheel9 = this.wheel8.getChild("wheel9");
		this.wheel10 = root.getChild("wheel10");
		this.wheel11 = this.wheel10.getChild("wheel11");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		buildLayer0(partdefinition);
		buildLayer1(partdefinition);
		buildLayer2(partdefinition);
		buildLayer3(partdefinition);
		buildLayer4(partdefinition);
		buildLayer5(partdefinition);
		buildLayer6(partdefinition);
		buildLayer7(partdefinition);

		return LayerDefinition.create(meshdefinition, 512, 512);
	}

}
