// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Counts what is drawn: vertices per section of the frame (the renderer or stage drawing). */
    class BufferSource implements MultiBufferSource {
        private static String section = "other";
        private static int total;
        private static final Map<String, Integer> BY_SECTION = new LinkedHashMap<>();
        private static final Map<String, Integer> BY_TYPE = new LinkedHashMap<>();
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        public BufferSource() {}

        @Override
        public VertexConsumer getBuffer(RenderType renderType) { return buffers.computeIfAbsent(renderType, Counter::new); }

        public void endBatch() {}

        public void endBatch(RenderType renderType) {}

        /** Sets who the following vertices are counted for; returns the previous section. */
        public static String standInSection(String name) { String old = section; section = name; return old; }

        public static Map<String, Integer> standInBySection() { return BY_SECTION; }

        /** The vertices of the frame by render type (its name, with the texture for the vanilla entity types). */
        public static Map<String, Integer> standInByType() { return BY_TYPE; }

        public static void standInReset() { BY_SECTION.clear(); BY_TYPE.clear(); }

        public static int standInTotal() { return total; }

        private record Counter(RenderType type) implements VertexConsumer {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                total++;
                BY_SECTION.merge(section, 1, Integer::sum);
                BY_TYPE.merge(type.toString(), 1, Integer::sum);
                return this;
            }

            @Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
            @Override public VertexConsumer setUv(float u, float v) { return this; }
            @Override public VertexConsumer setUv1(int u, int v) { return this; }
            @Override public VertexConsumer setUv2(int u, int v) { return this; }
            @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
        }
    }
}
