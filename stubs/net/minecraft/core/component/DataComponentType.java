// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.core.component;

/** A kind of data an item stack can carry (the key under which the stack stores the value). */
public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        public DataComponentType<T> build() {
            return new DataComponentType<>() {
                @Override public String toString() {
                    return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
                }
            };
        }
    }
}
