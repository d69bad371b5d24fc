// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer.texture;

/** No GPU here: a texture is only what was registered. */
public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {}
}
