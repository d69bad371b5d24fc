// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
