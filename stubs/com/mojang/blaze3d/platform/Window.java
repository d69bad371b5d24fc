// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Fixed values here; Minecraft's come from the live GLFW window.
     */
    private final long handle = 1L;
    private final int width = 854, height = 480;
    private final double guiScale = 2.0;

    public long getWindow() { return handle; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getGuiScaledWidth() { return (int) Math.ceil(width / guiScale); }

    public int getGuiScaledHeight() { return (int) Math.ceil(height / guiScale); }
}
