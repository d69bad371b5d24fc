// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A sprite spans its whole atlas here (no stitching). */
public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation, name;
    private final float u0 = 0f, u1 = 1f, v0 = 0f, v1 = 1f;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) { this.atlasLocation = atlasLocation; this.name = name; }

    public float getU0() { return u0; }

    public float getU1() { return u1; }

    public float getV0() { return v0; }

    public float getV1() { return v1; }

    @Override
    public String toString() { return "TextureAtlasSprite{name='" + name + "'}"; }
}
