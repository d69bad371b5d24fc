// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
    public int width, height;

    protected RenderTarget(int width, int height) { this.width = width; this.height = height; }
}
