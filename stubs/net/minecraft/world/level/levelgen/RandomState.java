// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.levelgen;

/** The world generator's seeded noise state; the flat generator draws on none of it. */
public final class RandomState {
    /**
     * Minecraft's constructor is private and reached through create; here anyone may construct it.
     */
    public RandomState() {}
}
