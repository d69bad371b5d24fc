package net.lansario.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.lansario.client.renderer.ShaderCloudRenderer;
import net.lansario.config.ClientConfig;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class WindFlowRenderer {

    /* ===== Trail de streamline ===== */
    private static final int TRAIL = 10;            // pontos de rastro
    private static final double RECORD_EVERY = 0.055; // s entre pontos gravados
    private static final double SPEED_VIZ = 1.6;    // multiplicador da velocidade do vento na visualização
    private static final double MAX_DIST = 150.0;   // raio máximo de spawn ao redor da câmera

    private static final class Tracer {
        double x, y, z;
        float age, maxAge;
        boolean upper;
        double hover;
        double sinceRecord;
        final float[] trail = new float[TRAIL * 3]; // ring buffer (x,y,z de mundo)
        int head = -1, count;

        void record() {
            // head starts at -1, so the first record writes slot 0. After TRAIL records the oldest
            // point is overwritten, and count saturates at TRAIL.
            head = (head + 1) % TRAIL;
            trail[head * 3]     = (float) x;
            trail[head * 3 + 1] = (float) y;
            trail[head * 3 + 2] = (float) z;
            if (count < TRAIL) count++;
        }
    }

    private static final List<Tracer> TRACERS = new ArrayList<>();
    private static final Random RNG = new Random();
    private static double lastTimeSec = -1;

    public static void reset() {
        TRACERS.clear();
        lastTimeSec = -1;
    }

    /** Limpa o estado de fluxo de vento ao desconectar do mundo, junto com o cache
     *  do campo e os estados de atmosfera/nuvens. */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        reset();
        ClientWindField.clear();
        ClientAtmosphere.clear();
        ShaderCloudRenderer.clearDebugViews();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        boolean on;
        // Reading the config can throw before it is loaded; in that case the flow is treated as
        // switched off.
        try { on = ClientConfig.SHOW_WIND_FLOW.get(); } catch (Exception e) { on = false; }
        if (!on || !ClientWindField.active()) {
            if (!TRACERS.isEmpty()) TRACERS.clear(); // limpa se NAO tem campo valido (nao so ao desligar o toggle)
            return;
        }

        Camera camera = mc.gameRenderer.getMainCamera();
        Vec3 cam = camera.getPosition();

        // simula só no primeiro passe do frame; desenha em todo passe de câmera
        boolean step = VRCompat.isFirstLevelPass();
        // relógio real; dt limitado a 0.1 s
        double now = System.nanoTime() * 1.0e-9;
        // dt stays 0 on non-first passes, so those passes only redraw. Ageing, motion and trail
        // recording advance once per frame.
        double dt = 0.0;
        if (step) {
            // The first simulated frame uses a nominal 16 ms step. Later steps are clamped to 0 to
            // 0.1 s, so a stall or a clock going backwards cannot jump tracers far.
            dt = lastTimeSec < 0 ? 0.016 : Math.min(0.1, Math.max(0.0, now - lastTimeSec));
            lastTimeSec = now;
        }

        int target = switch (ClientConfig.PARTICLE_QUALITY.get()) {
            case 0 -> 70; case 1 -> 120; case 2 -> 180; default -> 240;
        };

        // spawn (budget de passo, só no passe real)
        for (int s = 0; s < 6 && step && TRACERS.size() < target; s++) {
            Tracer t = spawn(mc, cam);
            if (t != null) TRACERS.add(t);
        }

        // update
        Iterator<Tracer> it = TRACERS.iterator();
        while (it.hasNext()) {
            Tracer t = it.next();
            t.age += dt;
            // Tracers more than 180 blocks from the camera on x or z are dropped. This is wider
            // than the 150-block spawn radius, so tracers can drift a little before being culled.
            if (t.age > t.maxAge || Math.abs(t.x - cam.x) > 180.0 || Math.abs(t.z - cam.z) > 180.0) { it.remove(); continue; }

            double[] w = ClientWindField.sample(t.x, t.z, t.upper);
            if (w == null) { it.remove(); continue; }
            t.x += w[0] * SPEED_VIZ * dt;
            t.z += w[1] * SPEED_VIZ * dt;

            if (!t.upper) {
                // Ground tracers are removed over unloaded chunks because the height lookup there
                // has no terrain to follow.
                if (!mc.level.hasChunk((int) t.x >> 4, (int) t.z >> 4)) { it.remove(); continue; }
                double ground = mc.level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(t.x), (int) Math.floor(t.z));
                // Eases y toward ground+hover at a rate of 3/s, capped at 1 so a large dt snaps to
                // the target instead of overshooting.
                t.y += (ground + t.hover - t.y) * Math.min(1.0, 3.0 * dt);
            }

            t.sinceRecord += dt;
            // sinceRecord resets to 0 rather than subtracting RECORD_EVERY, so the spacing between
            // trail points drifts with frame timing.
            if (t.sinceRecord >= RECORD_EVERY) { t.sinceRecord = 0; t.record(); }
        }

        if (TRACERS.isEmpty()) return;

        // draw — Matrix4f identidade (coords já relativas à câmera)
        MultiBufferSource.BufferSource buf = mc.renderBuffers().bufferSource();
        VertexConsumer vc = buf.getBuffer(WindRenderTypes.STREAKS);
        // An identity matrix is used because the vertices are already offset by the camera
        // position in drawRibbon.
        Matrix4f mat = new Matrix4f();

        // Faixa-corrente: larga na cabeça e afunilando ao longo do rastro
        for (Tracer t : TRACERS) drawRibbon(vc, mat, cam, t);

        // Ends only this render type's batch, so the streaks are flushed in this stage and not
        // deferred with other buffers.
        buf.endBatch(WindRenderTypes.STREAKS);
    }

    /* ---------------- Spawn em raio cheio ---------------- */

    private static Tracer spawn(Minecraft mc, Vec3 cam) {
        double ang = RNG.nextDouble() * Math.PI * 2;
        double dist = 15 + RNG.nextDouble() * (MAX_DIST - 15);
        double x = cam.x + Math.cos(ang) * dist;
        double z = cam.z + Math.sin(ang) * dist;
        // About one tracer in four samples the upper-level wind and floats 55 to 130 blocks above
        // the camera, ignoring terrain.
        boolean upper = RNG.nextInt(4) == 0;

        // pula pontos sem campo de vento
        if (ClientWindField.sample(x, z, upper) == null) return null;

        Tracer t = new Tracer();
        t.x = x;
        t.z = z;
        t.upper = upper;
        t.maxAge = 3.5f + RNG.nextFloat() * 4.0f;
        if (upper) {
            // Upper tracers keep this height for life, because the update loop only adjusts y for
            // ground tracers.
            t.y = cam.y + 55.0 + RNG.nextDouble() * 75.0;
        } else {
            if (!mc.level.hasChunk((int) x >> 4, (int) z >> 4)) return null;
            t.hover = 2.0 + RNG.nextDouble() * 16.0; // bem elevado p/ flutuar sobre a paisagem
            t.y = mc.level.getHeight(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)) + t.hover;
        }
        t.record(); // amostra inicial p/ o rastro nascer já alinhado e apontado
        return t;
    }

    /* ---------------- Faixa-corrente (tapered ribbon) ---------------- */

    private static void drawRibbon(VertexConsumer vc, Matrix4f mat, Vec3 cam, Tracer t) {
        if (t.count < 2) return;

        // Fade proporcional à vida: entra nos primeiros 12% e sai nos últimos 25%.
        float fade = Math.min(t.age / (t.maxAge * 0.12f), (t.maxAge - t.age) / (t.maxAge * 0.25f)); // quick-in, long-out
        float aBase = 0.30f * clamp01(fade);
        if (aBase <= 0.01f) return;

        // Cor conforme a temperatura onde a corrente está: frio → azulado, quente → amarelado.
        float temp = ClientWindField.tempAt(t.x, t.z);
        // Temperature is mapped into 0..1 blend factors. For temp=6, cold=(14-6)/16=0.5, which
        // gives r=0.725 and g=0.86.
        float cold = clamp01((14f - temp) / 16f);    // <14°C começa a azular, satura por -2°C
        float hot  = clamp01((temp - 22f) / 14f);    // >22°C começa a amarelar, satura por 36°C
        float r = 0.85f - 0.25f * cold + 0.15f * hot; // frio: R cai; quente: R sobe (tom quente)
        float g = 0.90f - 0.08f * cold + 0.02f * hot;
        float b = 1.00f - 0.18f * hot;               // quente: B cai → amarelado (NÃO cinza)

        // Largura base por altitude: faixas altas mais largas, chão mais fino.
        float wBase = t.upper ? 0.26f : 0.15f;

        float px = 0, py = 0, pz = 0, pw = 0, pa = 0;
        for (int i = 0; i < t.count; i++) {
            // Walks the ring buffer backwards from head. Adding TRAIL keeps the index
            // non-negative: with head=2 and i=5, (2-5+10)%10 = 7.
            int idx = (t.head - i + TRAIL) % TRAIL; // 0 = cabeça mais recente
            float wx = (float) (t.trail[idx * 3]     - cam.x);
            float wy = (float) (t.trail[idx * 3 + 1] - cam.y);
            float wz = (float) (t.trail[idx * 3 + 2] - cam.z);

            // Math.max guards the division when count is 1, although the count < 2 check above
            // already returns in that case.
            float f = 1.0f - (float) i / Math.max(1, t.count - 1); // 1 = cabeça, 0 = fim do rastro
            float w = wBase * (0.25f + 0.75f * f); // largura: máxima na cabeça, 25% no fim do rastro
            float a = aBase * f;

            if (i > 0) {
                // eixo do trecho + direção de visão na junta → vetor lateral (sem virar de costas)
                float dx = wx - px, dy = wy - py, dz = wz - pz;
                float mx = (px + wx) * 0.5f, my = (py + wy) * 0.5f, mz = (pz + wz) * 0.5f;
                // Side vector = segment axis × midpoint, where the midpoint is the
                // camera-to-segment vector because coordinates are camera-relative. The strip
                // stays perpendicular to the view, so it never shows edge-on.
                float sx = dy * mz - dz * my;
                float sy = dz * mx - dx * mz;
                float sz = dx * my - dy * mx;
                float sl = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
                // A segment that points straight at or away from the camera, or has zero length,
                // gives a near-zero cross product. That quad is skipped, and the previous point
                // still carries forward to the next segment.
                if (sl > 1.0e-5f) {
                    sx /= sl; sy /= sl; sz /= sl;
                    vc.addVertex(mat, px - sx * pw, py - sy * pw, pz - sz * pw).setColor(r, g, b, pa);
                    vc.addVertex(mat, px + sx * pw, py + sy * pw, pz + sz * pw).setColor(r, g, b, pa);
                    vc.addVertex(mat, wx + sx * w,  wy + sy * w,  wz + sz * w ).setColor(r, g, b, a);
                    vc.addVertex(mat, wx - sx * w,  wy - sy * w,  wz - sz * w ).setColor(r, g, b, a);
                }
            }
            px = wx; py = wy; pz = wz; pw = w; pa = a;
        }
    }

    private static float clamp01(float v) { return Math.max(0f, Math.min(1f, v)); }

    /* ---------------- RenderType local ---------------- */

    /** Faixas de vento: POSITION_COLOR, translúcidas, sem cull, escrevendo só cor. */
    private static class WindRenderTypes extends RenderType {

        private WindRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }

        /**
         * Quads with sortOnUpload=true let the translucent strips be depth-sorted. COLOR_WRITE
         * leaves depth unwritten, so overlapping ribbons blend instead of occluding each other.
         */
        static final RenderType STREAKS = RenderType.create(
                "tornado7_wind_streaks",
                DefaultVertexFormat.POSITION_COLOR,
                VertexFormat.Mode.QUADS,
                256, false, true,
                RenderType.CompositeState.builder()
                        .setShaderState(POSITION_COLOR_SHADER)
                        .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(false));
    }
}
