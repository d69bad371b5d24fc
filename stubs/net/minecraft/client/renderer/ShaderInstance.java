// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer;

/** No shader programs here: an instance only carries its name. */
public class ShaderInstance {
    private final String name;

    ShaderInstance(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
