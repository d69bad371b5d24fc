// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0f);
    final float growX, growY, growZ;

    public CubeDeformation(float x, float y, float z) { growX = x; growY = y; growZ = z; }

    public CubeDeformation(float grow) { this(grow, grow, grow); }

    public CubeDeformation extend(float f) { return new CubeDeformation(growX + f, growY + f, growZ + f); }
}
