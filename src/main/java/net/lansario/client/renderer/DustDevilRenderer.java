/*
 * Draws a dust devil entity as camera-facing textured quads. The quads form stacked slices along a
 * wobbling axis, each slice a ring of billboards plus a darker central quad, with a scatter of
 * dust puffs at the base. render works out colors from the time of day, a billboard basis from the
 * camera and a detail level from config and distance, then passes quads through drawRing and
 * drawQuad to vtx on the funnel buffer. The ring scratch arrays and camera vectors are static
 * fields shared by every call, and each call rewrites them before reading them.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;
import net.lansario.entity.DustDevilEntity;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class DustDevilRenderer extends EntityRenderer<DustDevilEntity> {

    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath(
            "lansario", "textures/effect/funnel_smoke.png");

    /**
     * Upper bound on ring segments; render clamps each ring to it, so the scratch arrays below
     * never overflow.
     */
    private static final int MAX_RING = 12;
    /**
     * Scratch buffers for drawRing, reused on every call instead of being allocated per slice;
     * only the first ring entries are written and read.
     */
    private static final int[] ORDER = new int[MAX_RING];
    private static final float[] FACING = new float[MAX_RING];
    private static final float[] OX = new float[MAX_RING];
    private static final float[] OZ = new float[MAX_RING];
    /**
     * Reused vectors for the billboard basis; render overwrites them at the start of each frame
     * before using them.
     */
    private static final org.joml.Vector3f CAM_RIGHT = new org.joml.Vector3f();
    private static final org.joml.Vector3f CAM_UP = new org.joml.Vector3f();
    private static final org.joml.Vector3f CAM_UP_TMP = new org.joml.Vector3f();

    public DustDevilRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // A zero radius disables the ground shadow.
        this.shadowRadius = 0f;
    }

    @Override
    public ResourceLocation getTextureLocation(DustDevilEntity entity) {
        return TEX;
    }

    @Override
    public boolean shouldRender(DustDevilEntity entity, Frustum frustum,
                                double camX, double camY, double camZ) {
        // Отсечение по фрустуму не применяется: смерч рисуется всегда
        return true;
    }

    @Override
    public void render(DustDevilEntity entity, float yaw, float partialTick,
                       PoseStack ps, MultiBufferSource buf, int packedLight) {
        // Если этот смерч уже рисует шейдерный путь, здесь ничего не делаем
        if (net.lansario.client.renderer.ShaderCloudRenderer.tookOver(entity.getId())) return;

        float progress = entity.getProgress();
        if (progress < 0.01f) return; // ещё не сматериализовалась

        Minecraft mc = Minecraft.getInstance();
        Camera cam = mc.gameRenderer.getMainCamera();
        Vec3 camPos = cam.getPosition();
        double distSq = entity.distanceToSqr(camPos); // квадрат расстояния до камеры

        float R = entity.getVisualRadius();
        float H = entity.getVisualHeight();
        // Vertices are in entity-local space, so the ground is expressed as an offset from the
        // entity's Y.
        float y0 = entity.getGroundY() - (float) entity.getY();   // локальный низ
        float t = (entity.tickCount + partialTick) * 0.05f;
        // The last rotation angle is pushed forward by partialTick at 9 or 13 degrees per tick.
        // The result is negated, so ringAngle turns the opposite way to getRotationAngle.
        float swirl = -(entity.getRotationAngle()
                + partialTick * (entity.isBig() ? 9f : 13f));      // градусы/тик, большой вихрь медленнее

        // Цвета по времени суток: днём тёплый (песок/грязь), ночью тусклее и холоднее
        float tod = entity.level().getTimeOfDay(partialTick);
        // A time of day of 0 gives cos(0) = 1 for noon, and 0.5 gives -1 for midnight; horizon
        // reaches 1 only where sun is near zero.
        float sun = (float) Math.cos(tod * 2.0 * Math.PI);       // 1 полдень…−1 полночь
        float daylight = Math.max(0f, sun);
        // Nonzero only while |sun| < 1/2.2 ≈ 0.45, so the warm tint shows only around dawn and
        // dusk.
        float horizon = 1f - Math.min(1f, Math.abs(sun) * 2.2f);            // 1 на кромке дня/ночи
        // Минимальная яркость сохраняется даже в полночь
        float light = 0.30f + 0.80f * daylight;
        // Рассвет/закат: красный канал теплее, синий слабее
        float baseR = 0.52f * light * (1f + horizon * 0.20f);
        float baseG = 0.41f * light;
        float baseB = 0.28f * light * (1f - horizon * 0.10f);
        float topR = 0.80f * light * (1f + horizon * 0.15f);
        float topG = 0.70f * light;
        float topB = 0.55f * light * (1f - horizon * 0.08f);

        // Базис билбордов: на горизонте верх вертикален, у зенита/надира
        // он плавно переходит к верху камеры (зона перехода 0.82..1.0)
        float lookY = Math.abs(cam.getLookVector().y());
        // Example: lookY 0.91 gives (0.09/0.18) = 0.5, halfway between world vertical and camera
        // up; at 0.82 or below, up stays (0,1,0).
        float tiltBlend = Math.min(1f, Math.max(0f, (lookY - 0.82f) / 0.18f)); // 0 гор. … 1 зенит
        org.joml.Vector3f right = CAM_RIGHT.set(cam.getLeftVector()).mul(-1f); // вправо от камеры
        org.joml.Vector3f up = CAM_UP.set(0f, 1f, 0f)
                .lerp(CAM_UP_TMP.set(cam.getUpVector()), tiltBlend).normalize(); // вертикаль/верх камеры

        // Адаптивное качество: настройка + упрощение по дистанции
        int q = ClientConfig.PARTICLE_QUALITY.get();
        // Example: q = 2 gives 20 slices. Beyond 200 blocks this drops to 12, and beyond 300 the
        // second check wins and gives 9.
        int slices = 14 + q * 3;
        if (distSq > 200 * 200) slices = 12;
        if (distSq > 300 * 300) slices = 9;

        ps.pushPose();
        VertexConsumer vc = buf.getBuffer(BillboardFunnelRenderer.getFunnelType());
        Matrix4f mat = ps.last().pose();
        // Fixed packed light with sky level 15 and block level 0; the packedLight argument is not
        // used.
        int full = 0x00F00000;

        double ex = entity.getX(), ez = entity.getZ();
        float nearFade = progress;

        // Слои вдоль оси: кольцо билбордов плюс центральный квад на каждом слое
        for (int s = 0; s < slices; s++) {
            // Slice centres avoid the exact ends, e.g. with 20 slices h runs 0.025..0.975.
            float h = (s + .5f) / slices;                                   // 0..1 вдоль оси
            float y = y0 + h * H;
            // Конусность слоя плавает во времени (объём «дышит»)
            float sliceR = R * (0.55f + h * 1.55f)
                    * (1f + 0.06f * (float) Math.sin(t * 1.3 + h * 3.0));
            // Лёгкое боковое блуждание центров слоёв + волнистость оси
            final float o = 1f; // амплитуда блуждания оси
            // Wander grows with height (scaled by h), so the base stays near the entity while the
            // top drifts; the sin(h*9) term adds a fixed 0.4-block ripple along the axis.
            float cx = (float) (Math.sin(t * 0.40) + 0.35 * Math.sin(t * 0.9 + 1)) * (o * h * R * 0.22f) + (float) Math.sin(h * 9.0 + t * 1.4) * 0.4f;
            float cz = (float) (Math.cos(t * 0.33) + 0.35 * Math.cos(t * 0.8)) * (o * h * R * 0.22f) + (float) Math.cos(h * 8.0 + t * 1.2) * 0.4f;
            // Full opacity up to h = 0.45, then smoothstep down to 0.18 at h = 1.
            float ef = 1f - smooth((h - 0.45f) / 0.55f) * 0.82f;            // к вершине прозрачнее
            float alpha = nearFade * (entity.isBig() ? 0.60f : 0.46f) * ef;

            double sx = ex + cx, sy = entity.getY() + y, sz = ez + cz;
            double dx = camPos.x - sx, dy = camPos.y - sy, dz = camPos.z - sz;
            float camToSlice = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Вблизи камеры слой гаснет
            if (camToSlice < 7f) alpha *= Math.max(0f, (camToSlice - 1.5f) / 5.5f);
            if (alpha < 0.015f) continue;

            // Цвет смешивается снизу (грязь) вверх (светлее)
            float cr = baseR + (topR - baseR) * h;
            float cg = baseG + (topG - baseG) * h;
            float cb = baseB + (topB - baseB) * h;

            // Горизонтальное направление от оси к камере
            float vx = (float) (camPos.x - (ex + cx)), vz = (float) (camPos.z - (ez + cz));
            float vL = (float) Math.sqrt(vx * vx + vz * vz);
            // Clamped so the division below stays finite when the camera is directly above or
            // below the axis.
            if (vL < 1e-3f) vL = 1e-3f;
            float ringAngle = swirl * (1.1f + h * 1.3f) + h * 160f;
            // Кольцо 6..12 сегментов; соседние сегменты сильно перекрываются
            int ring = Math.min(MAX_RING, 6 + (int) (sliceR * 0.30f));
            // 4.6 times the half-arc per segment makes neighbours overlap heavily, e.g. sliceR 10
            // with 9 segments gives about 16.
            float segHalf = sliceR * ((float) Math.PI / ring) * 4.6f;
            if (segHalf < 2.2f) segHalf = 2.2f;
            // Twice the slice spacing or more, so slices overlap vertically; the floor of 6 keeps
            // short funnels covered.
            float segHalfV = (H / slices) * 2.4f;
            if (segHalfV < 6.0f) segHalfV = 6.0f;
            drawRing(vc, mat, ring, ringAngle, cx, cz, sliceR, y,
                    vx / vL, vz / vL, right, up, segHalf, segHalfV,
                    cr, cg, cb, alpha, full, s);

            // Центральный квад слоя, чуть темнее кольца
            float coreShade = 0.88f;
            // The tile offset (s+2)&3 gives the core a different texture quarter from the ring on
            // the same slice.
            drawQuad(vc, mat, cx, y, cz, right, up, Math.max(2.0f, sliceR * 0.9f), segHalfV * 0.85f,
                    cr * coreShade, cg * coreShade, cb * coreShade, alpha, full, (s + 2) & 3);
        }

        // Клубы пыли у основания
        int puffs = q <= 0 ? 10 : (q == 1 ? 13 : 16);
        // Integer division: 16 becomes 10 and 10 becomes 6.
        if (distSq > 300 * 300) puffs = puffs * 2 / 3;
        float puffR = R * 2.3f;
        float spinRad = swirl * 0.5f * (float) (Math.PI / 180);
        // Клубы чуть темнее низа воронки
        float puR = baseR * 0.96f, puG = baseG * 0.96f, puB = baseB * 0.98f;
        for (int i = 0; i < puffs; i++) {
            // Reusing hash(i,2) for both spin rate and radius makes outer puffs orbit faster.
            float pa = hash(i, 1) * 6.2831855f + spinRad * (0.7f + hash(i, 2) * 0.6f);
            float pr = puffR * (0.25f + 0.75f * hash(i, 2));
            float px = (float) Math.cos(pa) * pr;
            float pz = (float) Math.sin(pa) * pr;
            float py = y0 + 1f + hash(i, 3) * (2.5f + R * 0.45f);
            float pSize = (R * 0.55f + 2.2f) * (0.7f + hash(i, 4) * 0.7f);
            float breathe = 1f + 0.10f * (float) Math.sin(t * 0.9f + hash(i, 5) * 6.2831855f);
            // Puff opacity ranges 0.30..0.50 before the materialization fade.
            float puffAlpha = (0.50f - 0.20f * hash(i, 3)) * nearFade;
            if (puffAlpha < 0.02f) continue;
            float shade = 0.85f + hash(i, 6) * 0.25f;
            drawQuad(vc, mat, px, py, pz, right, up, pSize * breathe, pSize * 0.7f * breathe,
                    puR * shade, puG * shade, puB * shade, puffAlpha, full, i & 3);
        }

        ps.popPose();
    }

    /**
     * Smoothstep clamped to [0,1], e.g. 0.5 maps to 0.5 and 0.25 to 0.156.
     */
    private static float smooth(float x) {
        if (x < 0f) return 0f;
        if (x > 1f) return 1f;
        return x * x * (3f - 2f * x);
    }

    /** Малый стабильный хэш (i,канал) → [0,1) */
    private static float hash(int i, int ch) {
        // Integer overflow is intended wrapping; the same (i, ch) always gives the same value, so
        // puffs keep their places between frames.
        int h = i * 374761393 + ch * 668265263 - 0x61C88647;
        h = (h ^ (h >>> 13)) * 1274126177;
        // Keeps the low 24 bits and divides by 2^24, so the result is never 1.
        return ((h ^ (h >>> 16)) & 0xFFFFFF) / (float) 0x1000000;
    }

    /**
     * Кольцо билборд-квадов вокруг оси; сегменты рисуются от дальних к ближним
     * относительно камеры, ближние чуть ярче.
     */
    private static void drawRing(VertexConsumer vc, Matrix4f mat, int ring, float ringAngle,
                                 float cx, float cz, float R, float y, float fwX, float fwZ,
                                 org.joml.Vector3f right, org.joml.Vector3f up,
                                 float segHalf, float segHalfV,
                                 float r, float g, float b, float a, int light, int ti) {
        // Углы сегментов получаются поворотом на постоянный шаг
        float ringStep = (float) (2.0 * Math.PI / ring);
        // Each segment direction comes from the previous one through this fixed rotation rather
        // than a new cos/sin call.
        float cosS = (float) Math.cos(ringStep), sinS = (float) Math.sin(ringStep);
        float ang = ringAngle * (float) (Math.PI / 180);
        float ox = (float) Math.cos(ang), oz = (float) Math.sin(ang);    // угол 0 = cos,sin
        for (int j = 0; j < ring; j++) {
            OX[j] = ox; OZ[j] = oz;
            // Dot product with the horizontal unit vector toward the camera: -1 for the far side
            // of the ring, +1 for the near side.
            FACING[j] = ox * fwX + oz * fwZ;
            ORDER[j] = j;
            float rx = ox * cosS - oz * sinS;                            // вращение угла на шаг
            oz = ox * sinS + oz * cosS;
            ox = rx;
        }
        // Ascending FACING order puts far segments first, so blended near quads are drawn over far
        // ones; the array holds at most 12 entries.
        for (int j = 1; j < ring; j++) {                                  // сортировка вставками
            int tk = ORDER[j]; float tf = FACING[tk]; int q = j - 1;
            while (q >= 0 && FACING[ORDER[q]] > tf) { ORDER[q + 1] = ORDER[q]; q--; }
            ORDER[q + 1] = tk;
        }
        for (int j = 0; j < ring; j++) {                                 // дальний→ближний
            int k = ORDER[j];
            float ccx = cx + OX[k] * R;
            float ccz = cz + OZ[k] * R;
            // Maps FACING -1..1 to a brightness factor of 0.82..1.0.
            float depth = 0.82f + 0.18f * (0.5f + 0.5f * FACING[k]);    // ближний ярче
            // Multiplying by 7 scatters texture quarters across neighbouring segments, and ti
            // shifts the pattern per slice.
            int tt = (k * 7 + ti) & 3;
            drawQuad(vc, mat, ccx, y, ccz, right, up, segHalf, segHalfV,
                    r * depth, g * depth, b * depth, a, light, tt);
        }
    }

    /** Один билборд-квад; tile выбирает четверть текстуры 2×2. */
    private static void drawQuad(VertexConsumer vc, Matrix4f mat,
                                 float cx, float cyW, float cz, org.joml.Vector3f right,
                                 org.joml.Vector3f up, float halfW, float halfH,
                                 float r, float g, float b, float a, int light, int tile) {
        // Почти прозрачные и слишком узкие квады не рисуем
        if (a < 0.01f || halfW < 0.05f) return;
        // Смещения вершин по билборд-базису (right/up)
        float rdx = right.x() * halfW, rdy = right.y() * halfW, rdz = right.z() * halfW;
        // right and up are unit vectors, so the quad is 2*halfW by 2*halfH.
        float udx = up.x() * halfH, udy = up.y() * halfH, udz = up.z() * halfH;
        // UV-тайл из сетки 2×2 (tile 0..3)
        float u0 = (tile & 1) * 0.5f, v0 = ((tile >> 1) & 1) * 0.5f, u1 = u0 + 0.5f, v1 = v0 + 0.5f;
        // Corners go bottom-left, top-left, top-right, bottom-right; v1 sits at the bottom because
        // texture v grows downward.
        vtx(vc, mat, cx - rdx - udx, cyW - rdy - udy, cz - rdz - udz, u0, v1, r, g, b, a, light);
        vtx(vc, mat, cx - rdx + udx, cyW - rdy + udy, cz - rdz + udz, u0, v0, r, g, b, a, light);
        vtx(vc, mat, cx + rdx + udx, cyW + rdy + udy, cz + rdz + udz, u1, v0, r, g, b, a, light);
        vtx(vc, mat, cx + rdx - udx, cyW + rdy - udy, cz + rdz - udz, u1, v1, r, g, b, a, light);
    }

    private static void vtx(VertexConsumer vc, Matrix4f mat, float x, float y, float z,
                            float u, float v, float r, float g, float b, float a, int light) {
        // Every vertex gets the same up normal and no overlay.
        vc.addVertex(mat, x, y, z).setColor(r, g, b, a).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(0, 1, 0);
    }
}
