// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public enum Mode {
        LINES(2), LINE_STRIP(2), DEBUG_LINES(2), DEBUG_LINE_STRIP(2), TRIANGLES(3), TRIANGLE_STRIP(3), TRIANGLE_FAN(3), QUADS(4);

        public final int primitiveLength;

        Mode(int primitiveLength) { this.primitiveLength = primitiveLength; }
    }
}
