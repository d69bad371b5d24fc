// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;
import org.joml.Matrix4f;

public class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.DISTANCE_TO_ORIGIN;
    private static float fogStart = 0f, fogEnd = 1f;

    public static void setProjectionMatrix(Matrix4f m, VertexSorting sorting) { projectionMatrix = new Matrix4f(m); vertexSorting = sorting; }

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public static VertexSorting getVertexSorting() { return vertexSorting; }

    public static void setShaderFogStart(float v) { fogStart = v; }

    public static float getShaderFogStart() { return fogStart; }

    public static void setShaderFogEnd(float v) { fogEnd = v; }

    public static float getShaderFogEnd() { return fogEnd; }

    /**
     * Does nothing in this stub; Minecraft's RenderSystem stores this colour for shaders to
     * multiply into their output.
     */
    public static void setShaderColor(float r, float g, float b, float a) {}

    /**
     * Empty here, as is disableBlend; Minecraft's versions switch OpenGL blending on and off.
     */
    public static void enableBlend() {}

    public static void disableBlend() {}
}
