// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name);
    }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {}) {};
    }

    private static RenderType cached(String name, ResourceLocation tex, VertexFormat format, VertexFormat.Mode mode) {
        String key = tex == null ? name : name + "[" + tex + "]";
        return CACHE.computeIfAbsent(key, k -> create(k, format, mode, 1536, false, false, CompositeState.builder().createCompositeState(false)));
    }

    public static RenderType solid() { return cached("solid", null, DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS); }

    public static RenderType translucent() { return cached("translucent", null, DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS); }

    public static RenderType entitySolid(ResourceLocation tex) { return cached("entity_solid", tex, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS); }

    public static RenderType entityCutout(ResourceLocation tex) { return cached("entity_cutout", tex, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS); }

    public static RenderType entityCutoutNoCull(ResourceLocation tex) { return cached("entity_cutout_no_cull", tex, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS); }

    public static RenderType entityTranslucent(ResourceLocation tex) { return cached("entity_translucent", tex, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS); }

    public static RenderType entityTranslucentEmissive(ResourceLocation tex) { return cached("entity_translucent_emissive", tex, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS); }

    public static RenderType eyes(ResourceLocation tex) { return cached("eyes", tex, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS); }

    public static RenderType lines() { return cached("lines", null, DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES); }

    public static RenderType debugQuads() { return cached("debug_quads", null, DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS); }

    public static final class CompositeState {
        private CompositeState() {}

        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            public CompositeStateBuilder setShaderState(ShaderStateShard s) { return this; }

            public CompositeStateBuilder setTextureState(TextureStateShard s) { return this; }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard s) { return this; }

            public CompositeStateBuilder setCullState(CullStateShard s) { return this; }

            public CompositeStateBuilder setLightmapState(LightmapStateShard s) { return this; }

            public CompositeStateBuilder setOverlayState(OverlayStateShard s) { return this; }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard s) { return this; }

            public CompositeStateBuilder setDepthTestState(DepthTestStateShard s) { return this; }

            public CompositeStateBuilder setLayeringState(LayeringStateShard s) { return this; }

            public CompositeState createCompositeState(boolean outline) { return new CompositeState(); }
        }
    }
}
