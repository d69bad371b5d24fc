// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(StringRange range, String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() { return range; }
    public String getText() { return text; }

    /**
     * There is no tooltip here, unlike Brigadier's, so equality checks only range and text.
     */
    @Override public boolean equals(Object o) { return o instanceof Suggestion s && range.equals(s.range) && text.equals(s.text); }
    @Override public int hashCode() { return java.util.Objects.hash(range, text); }
    @Override public String toString() { return "Suggestion{range=" + range + ", text='" + text + "'}"; }
}
