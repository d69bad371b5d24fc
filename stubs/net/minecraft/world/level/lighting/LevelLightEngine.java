// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.Level;

/** The level's light: sky light from the open sky, block light from each block's own emission. */
public class LevelLightEngine {
    private final Level level;

    /**
     * Keeps the level only and computes no light, unlike Minecraft's engine.
     */
    public LevelLightEngine(Level level) { this.level = level; }
}
