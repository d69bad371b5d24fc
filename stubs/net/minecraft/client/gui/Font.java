// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Fixed-width font: every visible character is 6 pixels wide; § formatting codes take no width. */
public class Font {
    public final int lineHeight = 9;

    public Font() {}

    public int width(String text) { return text == null ? 0 : strip(text).length() * 6; }

    public int width(Component text) { return width(text.getString()); }

    public static String strip(String s) { return s.replaceAll("§.", ""); }
}
