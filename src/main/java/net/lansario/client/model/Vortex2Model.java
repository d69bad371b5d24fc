package net.lansario.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Model of the Vortex2 weather probe: an "anemometer" that turns into the wind, carrying the
 * spinning "blades". The geometry is missing art: both parts are blank placeholders (no cubes,
 * zero pose). The renderers pose the two parts themselves, so setupAnim does nothing.
 */
public class Vortex2Model<T extends Entity> extends HierarchicalModel<T> {
    /**
     * A renderer that bakes this model must look the layer up by this location.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("lansario", "vortex2"), "main");
    private final ModelPart root;
    private final ModelPart anemometer;
    private final ModelPart blades;

    /**
     * The names must match createBodyLayer. Blades are looked up under anemometer, not under root.
     */
    public Vortex2Model(ModelPart root) {
        this.root = root;
        this.anemometer = root.getChild("anemometer");
        this.blades = anemometer.getChild("blades");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // Blades are nested in anemometer, so turning the anemometer carries the blades, and their
        // spin adds on top of that turn.
        partdefinition.addOrReplaceChild("anemometer", CubeListBuilder.create(), PartPose.ZERO)
                .addOrReplaceChild("blades", CubeListBuilder.create(), PartPose.ZERO);
        // Texture size for UV mapping, 64 by 64 pixels.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    public ModelPart root() {
        return root;
    }

    /**
     * setupAnim resets nothing, so a pose written through this part stays until a caller
     * overwrites it.
     */
    public ModelPart getAnemometer() {
        return anemometer;
    }

    /**
     * Like the anemometer, the blades keep the last pose written to them.
     */
    public ModelPart getBlades() {
        return blades;
    }

    /**
     * Leaves both parts exactly as the renderers posed them.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
