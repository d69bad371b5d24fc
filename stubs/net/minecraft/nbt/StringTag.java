// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = java.util.Objects.requireNonNull(data, "Null string not allowed"); }

    public static StringTag valueOf(String data) { return new StringTag(data); }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return data; }
    /**
     * Always double-quotes; the host single-quotes text with double but no single quotes.
     */
    @Override public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && data.equals(s.data); }
    @Override public int hashCode() { return data.hashCode(); }
}
