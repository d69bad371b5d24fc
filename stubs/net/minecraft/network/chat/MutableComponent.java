// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Literal text as given; translatable text is its key with %s / %n$s filled from the arguments (no language files). */
    @Override public String getContentsString() {
        if (literal != null) return literal;
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '%' && i + 1 < key.length()) {
                char d = key.charAt(i + 1);
                if (d == '%') { sb.append('%'); i++; continue; }
                if (d == 's') { sb.append(arg(next++)); i++; continue; }
                // A % before any letter but s stays as text here; the host rejects such a template
                // and shows it raw.
                int j = i + 1;
                while (j < key.length() && Character.isDigit(key.charAt(j))) j++;
                if (j > i + 1 && j + 2 < key.length() + 1 && key.startsWith("$s", j)) {
                    sb.append(arg(Integer.parseInt(key.substring(i + 1, j)) - 1));
                    i = j + 1;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private String arg(int i) {
        // An out-of-range index gives an empty piece here; the host instead abandons the format
        // and shows the template raw.
        if (i < 0 || i >= args.length) return "";
        Object o = args[i];
        return o instanceof Component c ? c.getString() : String.valueOf(o);
    }

    @Override public Style getStyle() { return style; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public MutableComponent plainCopy() { return new MutableComponent(literal, key, args); }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent withColor(int rgb) { return setStyle(style.withColor(rgb)); }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent m && java.util.Objects.equals(literal, m.literal) && java.util.Objects.equals(key, m.key)
                && java.util.Arrays.equals(args, m.args) && style.equals(m.style) && siblings.equals(m.siblings);
    }
    @Override public int hashCode() { return java.util.Objects.hash(literal, key, style, siblings); }
    @Override public String toString() { return getString(); }
}
