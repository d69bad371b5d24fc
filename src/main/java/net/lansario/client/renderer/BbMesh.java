/*
 * Reads a binary mesh resource into named parts of packed vertex floats, keeps one mesh per
 * resource, and writes a part's quads into a vertex consumer. get() runs load() only for a
 * resource not yet in the cache. load() always returns a mesh, even when the read fails partway,
 * so whatever parts were read before the error stay cached. render() draws one named part under
 * the pose stack's current matrix.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * A baked mesh loaded from a compact binary resource: quads as {@code x,y,z,u,v} per
 * vertex, four vertices per quad, grouped into named parts. Rendered as plain quads
 * with flat per-face normals.
 */
public final class BbMesh {

    public static final class Part {
        public final String name;
        public final float pivotX, pivotY, pivotZ;
        /** Vertical extent of this part's quads (min/max y, part-local). */
        public final float minY, maxY;
        final float[] data; // x,y,z,u,v repeated, 4 verts per quad

        Part(String name, float px, float py, float pz, float[] data) {
            this.name = name; this.pivotX = px; this.pivotY = py; this.pivotZ = pz; this.data = data;
            float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
            // Starting at index 1 with a stride of 5 visits the y of every vertex.
            for (int i = 1; i < data.length; i += 5) {
                lo = Math.min(lo, data[i]);
                hi = Math.max(hi, data[i]);
            }
            // With no vertices the sentinels stay untouched, so the range defaults to 0 to 1.
            this.minY = lo == Float.MAX_VALUE ? 0f : lo;
            this.maxY = hi == -Float.MAX_VALUE ? 1f : hi;
        }
    }

    private static final Map<ResourceLocation, BbMesh> CACHE = new HashMap<>();

    public static BbMesh get(ResourceLocation rl) {
        return CACHE.computeIfAbsent(rl, BbMesh::load);
    }

    private static BbMesh load(ResourceLocation rl) {
        BbMesh mesh = new BbMesh();
        try (java.io.InputStream in = Minecraft.getInstance().getResourceManager().open(rl);
             java.io.DataInputStream d = new java.io.DataInputStream(in)) {
            // Consumes the four-byte header so the stream sits at the part count.
            byte[] magic = new byte[4];
            d.readFully(magic);
            int partCount = d.readInt();
            for (int p = 0; p < partCount; p++) {
                String name = d.readUTF();
                float px = d.readFloat(), py = d.readFloat(), pz = d.readFloat();
                int quads = d.readInt();
                // Each quad holds 4 vertices of 5 floats, so 3 quads give 60 floats.
                float[] data = new float[quads * 20];
                for (int i = 0; i < data.length; i++) data[i] = d.readFloat();
                // A repeated part name replaces the earlier part with that name.
                mesh.parts.put(name, new Part(name, px, py, pz, data));
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("[Tornado7] failed to load mesh {}", rl, e);
        }
        return mesh;
    }

    private final Map<String, Part> parts = new HashMap<>();

    public Part part(String name) {
        return parts.get(name);
    }

    public void render(PoseStack ps, VertexConsumer vc, String partName, int light, int overlay) {
        Part part = parts.get(partName);
        if (part == null) return;
        Matrix4f mat = ps.last().pose();
        float[] q = part.data;
        Vector3f a = new Vector3f(), b = new Vector3f(), n = new Vector3f();
        Vector4f tmp = new Vector4f();
        for (int i = 0; i < q.length; i += 20) {
            // flat normal from two edges of the quad's first vertex
            a.set(q[i + 15] - q[i], q[i + 16] - q[i + 1], q[i + 17] - q[i + 2]);
            // Edge from vertex 0 to vertex 1; the edge above runs from vertex 0 to vertex 3, and
            // their cross product gives the face normal.
            b.set(q[i + 5] - q[i], q[i + 6] - q[i + 1], q[i + 7] - q[i + 2]);
            a.cross(b, n);
            // A degenerate quad has a near-zero cross product, so it falls back to straight up
            // instead of normalizing zero.
            if (n.lengthSquared() < 1e-12f) n.set(0, 1, 0); else n.normalize();
            for (int v = 0; v < 4; v++) {
                // Offset of vertex v, 5 floats apart inside the quad's 20.
                int o = i + v * 5;
                tmp.set(q[o], q[o + 1], q[o + 2], 1f);
                vc.addVertex(mat, q[o], q[o + 1], q[o + 2])
                  .setColor(1f, 1f, 1f, 1f)
                  .setUv(q[o + 3], q[o + 4])
                  .setOverlay(overlay)
                  .setLight(light)
                  .setNormal(ps.last(), n.x, n.y, n.z);
            }
        }
    }
}
