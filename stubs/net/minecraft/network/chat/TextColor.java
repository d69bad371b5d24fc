// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network.chat;

public final class TextColor {
    private final int value;

    private TextColor(int value) { this.value = value & 0xFFFFFF; }

    public static TextColor fromRgb(int rgb) { return new TextColor(rgb); }

    public String serialize() { return String.format("#%06X", value); }

    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }
    @Override public int hashCode() { return value; }
    @Override public String toString() { return serialize(); }
}
