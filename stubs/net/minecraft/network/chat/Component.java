// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    Style getStyle();
    List<Component> getSiblings();
    /** The text of this component alone, without siblings. */
    String getContentsString();
    MutableComponent plainCopy();

    default String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    default MutableComponent copy() {
        MutableComponent m = plainCopy().setStyle(getStyle());
        for (Component c : getSiblings()) m.append(c.copy());
        return m;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
