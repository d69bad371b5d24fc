// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String name;

    protected static final ShaderStateShard RENDERTYPE_ENTITY_TRANSLUCENT_SHADER = new ShaderStateShard(GameRenderer::getRendertypeEntityTranslucentShader);
    protected static final ShaderStateShard POSITION_COLOR_SHADER = new ShaderStateShard(GameRenderer::getPositionColorShader);
    protected static final TransparencyStateShard ADDITIVE_TRANSPARENCY = new TransparencyStateShard("additive_transparency");
    protected static final TransparencyStateShard LIGHTNING_TRANSPARENCY = new TransparencyStateShard("lightning_transparency");
    protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    protected static final CullStateShard NO_CULL = new CullStateShard(false);
    protected static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);
    protected static final OverlayStateShard OVERLAY = new OverlayStateShard(true);
    protected static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);
    protected static final DepthTestStateShard NO_DEPTH_TEST = new DepthTestStateShard("always");
    protected static final LayeringStateShard POLYGON_OFFSET_LAYERING = new LayeringStateShard("polygon_offset_layering");

    RenderStateShard(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader"); this.shader = shader; }
    }

    public static class TextureStateShard extends RenderStateShard {
        private final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) { super("texture"); this.texture = texture; }

        @Override
        public String toString() { return "texture[" + texture + "]"; }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) { super(name); }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) { super("cull"); }
    }

    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(boolean on) { super("lightmap"); }
    }

    public static class OverlayStateShard extends RenderStateShard {
        public OverlayStateShard(boolean on) { super("overlay"); }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) { super("write_mask_state"); }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String fn) { super("depth_test"); }
    }

    public static class LayeringStateShard extends RenderStateShard {
        public LayeringStateShard(String name) { super(name); }
    }
}
