// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() { poseStack.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }

    public void scale(float x, float y, float z) {
        Pose p = last();
        p.pose.scale(x, y, z);
        if (Math.abs(x) == Math.abs(y) && Math.abs(y) == Math.abs(z)) {
            if (x < 0 || y < 0 || z < 0) p.normal.scale(Math.signum(x), Math.signum(y), Math.signum(z));
        } else p.normal.scale(1f / x, 1f / y, 1f / z);
    }

    public void mulPose(Quaternionf q) { Pose p = last(); p.pose.rotate(q); p.normal.rotate(q); }

    /**
     * Always multiplies the normal matrix by the upper 3x3 of m. Minecraft's PoseStack leaves
     * normals unchanged for a pure translation and recomputes them when m is not orthonormal.
     */
    public void mulPose(Matrix4f m) { Pose p = last(); p.pose.mul(m); p.normal.mul(new Matrix3f(m)); }

    public void pushPose() { poseStack.addLast(new Pose(new Matrix4f(last().pose), new Matrix3f(last().normal))); }

    public void popPose() { poseStack.removeLast(); }

    public Pose last() { return poseStack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f pose() { return pose; }

        public Vector3f transformNormal(float x, float y, float z, Vector3f out) { return normal.transform(x, y, z, out).normalize(); }

    }
}
