// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;

public class Fluids {
    public static final Fluid EMPTY = new Fluid("minecraft:empty", false, () -> Blocks.AIR.defaultBlockState());
    public static final Fluid WATER = new Fluid("minecraft:water", true, () -> Blocks.WATER.defaultBlockState());
    public static final Fluid LAVA = new Fluid("minecraft:lava", true, () -> Blocks.LAVA.defaultBlockState());
}
