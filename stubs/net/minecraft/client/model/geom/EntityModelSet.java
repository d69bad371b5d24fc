// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition def = roots.get(location);
        if (def == null) throw new IllegalArgumentException("No model for layer " + location);
        return def.bakeRoot();
    }

    /** Filled from {@code EntityRenderersEvent.RegisterLayerDefinitions}. */
    public void standInPut(ModelLayerLocation location, LayerDefinition def) { roots.put(location, def); }
}
