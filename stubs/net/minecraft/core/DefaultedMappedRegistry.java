// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry whose lookups of unknown ids/values fall back to its default entry (e.g. air). */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    @Override public ResourceLocation getKey(T value) { ResourceLocation r = super.getKey(value); return r == null ? defaultKey : r; }
    @Override public T get(ResourceLocation id) { T t = super.get(id); return t == null ? super.get(defaultKey) : t; }
    @Override public java.util.Optional<T> getOptional(ResourceLocation id) { return java.util.Optional.ofNullable(super.get(id)); }
}
