// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.advancements;

/** An advancement as far as progress goes: its criteria names, grouped as requirements. */
public record Advancement(AdvancementRequirements requirements) {
}
