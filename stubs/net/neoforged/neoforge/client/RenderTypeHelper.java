// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;

public final class RenderTypeHelper {
    public static RenderType getEntityRenderType(RenderType chunkRenderType, boolean cull) {
        if (chunkRenderType == RenderType.translucent()) return RenderType.entityTranslucent(TextureAtlas.LOCATION_BLOCKS);
        if (chunkRenderType == RenderType.solid()) return RenderType.entitySolid(TextureAtlas.LOCATION_BLOCKS);
        return cull ? RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS) : RenderType.entityCutoutNoCull(TextureAtlas.LOCATION_BLOCKS);
    }
}
