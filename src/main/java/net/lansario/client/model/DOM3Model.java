package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.lansario.entity.DOM3Entity;

import org.joml.Vector3f;

public class DOM3Model<T extends DOM3Entity> extends HierarchicalModel<T> implements SteeringRimModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "dom3"), "main");
    private static final Vector3f ANIM_CACHE = new Vector3f();
    private final ModelPart root;
    private final ModelPart group;
    private final ModelPart group3;
    private final ModelPart group6;
    private final ModelPart group7;
    private final ModelPart group10;
    private final ModelPart group11;
    private final ModelPart bone;
    private final ModelPart group12;
    private final ModelPart bone2;
    private final ModelPart group13;
    private final ModelPart front_seat1;
    private final ModelPart front_seat3;
    private final ModelPart front_seat2;
    private final ModelPart front_seat4;
    private final ModelPart asfd;
    private final ModelPart light;
    private final ModelPart wheel2;
    private final ModelPart wheel4;
    private final ModelPart wheel3;
    private final ModelPart wheel6;

    public DOM3Model(ModelPart root) {
        this.root = root;
        this.group = root.getChild("group");
        this.group3 = group.getChild("group3");
        this.group6 = group.getChild("group6");
        this.group7 = group6.getChild("group7");
        this.group10 = group.getChild("group10");
        this.group11 = group10.getChild("group11");
        this.bone = group11.getChild("bone");
        this.group12 = group11.getChild("group12");
        this.bone2 = group10.getChild("bone2");
        this.group13 = group10.getChild("group13");
        this.front_seat1 = group.getChild("front seat1");
        this.front_seat3 = group.getChild("front_seat3");
        this.front_seat2 = group.getChild("front_seat2");
        this.front_seat4 = group.getChild("front_seat4");
        this.asfd = group.getChild("asfd");
        this.light = group.getChild("light");
        this.wheel2 = root.getChild("wheel2");
        this.wheel4 = root.getChild("wheel4");
        this.wheel3 = root.getChild("wheel3");
        this.wheel6 = root.getChild("wheel6");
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
