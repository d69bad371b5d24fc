// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();

    public TextureAtlas getAtlas(ResourceLocation location) { return atlases.computeIfAbsent(location, TextureAtlas::new); }
}
