// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.util;

public class FastColor {
    public static int as8BitChannel(float v) { return Mth.floor(v * 255.0F); }

    public static class ARGB32 {
        public static int alpha(int c) { return c >>> 24; }
        public static int red(int c) { return c >> 16 & 0xFF; }
        public static int green(int c) { return c >> 8 & 0xFF; }
        public static int blue(int c) { return c & 0xFF; }
        public static int color(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
        public static int colorFromFloat(float a, float r, float g, float b) {
            return color(as8BitChannel(a), as8BitChannel(r), as8BitChannel(g), as8BitChannel(b));
        }
    }
}
