// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.packs.resources;

/** Something that reloads from the resource manager (the host calls ResourceManagerReloadListener ones directly). */
public interface PreparableReloadListener {
}
