// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.platform;

public class Lighting {
    /**
     * Empty here; Minecraft sets shader light directions.
     */
    public static void setupForFlatItems() {}

    public static void setupFor3DItems() {}
}
