// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A tag name. The host's tag data is not loaded from data packs here: each tag's member ids are bound
 * in memory (the vanilla defaults the mod's tags need, see BlockTags/DamageTypeTags), and
 * {@link #contains(ResourceLocation)} answers membership for Holder.is(TagKey) and the level stand-in.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Adds member ids (paths without a namespace are "minecraft:"). */
    public TagKey<T> bind(String... ids) {
        Set<ResourceLocation> s = MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet());
        for (String id : ids) s.add(ResourceLocation.parse(id));
        return this;
    }

    /**
     * The game's TagKey has no membership test; tag contents live in registries there.
     */
    public boolean contains(ResourceLocation id) {
        Set<ResourceLocation> s = MEMBERS.get(this);
        return s != null && s.contains(id);
    }

    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
