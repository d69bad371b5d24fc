// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    /**
     * This instance sorts nothing, unlike Minecraft's distance sorting.
     */
    VertexSorting DISTANCE_TO_ORIGIN = new VertexSorting() {};
}
