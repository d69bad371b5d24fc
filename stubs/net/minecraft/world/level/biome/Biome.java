// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A biome; the flat world is plains throughout (the superflat default). */
public final class Biome {
    private static final ResourceKey<Registry<Biome>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("worldgen/biome"));
    public static final Holder<Biome> PLAINS = Holder.Reference.createStandAlone(
            ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace("plains")), new Biome());

    private Biome() {}
}
