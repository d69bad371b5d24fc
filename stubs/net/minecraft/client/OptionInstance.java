// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client;

/**
 * Stores any value and runs no change callback, unlike the game, which validates first.
 */
public final class OptionInstance<T> {
    private final String key;
    private T value;

    public OptionInstance(String key, T initial) { this.key = key; this.value = initial; }

    public T get() { return value; }

    public void set(T value) { this.value = value; }

    @Override
    public String toString() { return key + "=" + value; }
}
