/*
 * Draws the client sky clouds for each frame: ambient clouds of ten kinds built from billboard
 * puffs, large model-based stencil clouds, storm clouds read from ClientStormClouds, and a grey
 * overcast deck that appears as a smoothed storm factor rises. Each render first reads distances
 * from config and reseeds from the synced cloud seed when it changes. It then advances the cloud
 * simulation once per game tick (wind drift, tornado forces, despawn, refill to a
 * weather-dependent quota). Finally it culls the clouds, sorts them far-first and submits them in
 * a far batch and then a near batch. Per-frame LOD values are written into each CloudData in the
 * cull loop, and the draw methods read them, so drawing has to follow that loop. The most recently
 * constructed instance is kept in a static field so the static spawn and clear helpers can reach
 * it.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.ClientCloudState;
import net.lansario.config.ClientConfig;
import net.lansario.entity.TornadoEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class AmbientCloudRenderer {

    /**
     * One packed light value is passed with every puff drawn here, so differences in puff
     * brightness come only from the colour arguments each draw method computes.
     */
    private static final int SKY_LIGHT = 0x00F00000;

    private static final RenderType SKY_BACKDROP = SkyBackdropType.build();

    /**
     * Master list of ambient clouds. tickClouds drifts, removes and refills it, applyServerSeed
     * and clearClouds empty it, and render re-sorts it in place every frame.
     */
    private final List<CloudData> clouds = new ArrayList<>();
    /**
     * The near and far lists are cleared and rebuilt from clouds each frame after culling, and
     * their order follows the far-first sort.
     */
    private final List<CloudData> nearList = new ArrayList<>();
    private final List<CloudData> farList = new ArrayList<>();
    /**
     * The arrays are mutated in place: tickClouds shifts indices 0 and 2 with the wind, and the
     * model id at index 6 is cast back to int wherever it is read.
     */
    private final List<double[]> stencils = new ArrayList<>(); // {x, y, z, scale, spawnGameTime, yaw, modelId}

    /**
     * The fixed seed applies only until applyServerSeed reseeds the generator on the first frame
     * whose synced seed differs from appliedCloudSeed.
     */
    private final Random random = new Random(42);
    /**
     * Radians. applyServerSeed overwrites it from the seed, and tickClouds nudges it by a small
     * sine wobble each tick.
     */
    private float windAngle = 0.4f;
    private float windSpeed = 0.035f;
    /**
     * Game time of the last simulated tick; render compares it with the current game time so the
     * simulation advances once per tick however many frames are drawn.
     */
    private long lastTickTime = 0;
    /**
     * Sentinel meaning no seed has been applied yet; a synced seed equal to Long.MIN_VALUE is
     * treated as already applied and never reseeds the generator.
     */
    private long appliedCloudSeed = Long.MIN_VALUE;

    /**
     * Written by the constructor, so the last instance built wins; every static helper below does
     * nothing, or returns false, while it is null.
     */
    private static AmbientCloudRenderer ACTIVE;
    public AmbientCloudRenderer() { ACTIVE = this; }

    // Дистанции читаются из конфига каждый кадр (refreshDistances).
    private float renderDist;
    /**
     * spawnRadius sits inside the despawn ring, so a freshly spawned cloud is not removed on the
     * next tick; despawnRadiusSq is kept squared so distance checks need no square root.
     */
    private float spawnRadius;
    private double despawnRadiusSq;

    /**
     * A zero renderDist is the signal that ambient clouds are off: render then clears the list and
     * skips ticking.
     */
    private void refreshDistances() {
        if (!ClientConfig.ENABLE_AMBIENT_CLOUDS.get()) {
            renderDist = 0f; spawnRadius = 0f; despawnRadiusSq = 0d; return;
        }
        // Example: a render distance of 300 gives spawnRadius 285 and a despawn radius of 318, so
        // despawnRadiusSq is 101124.
        float rd = ClientConfig.CLOUD_RENDER_DISTANCE.get();
        renderDist = rd;
        spawnRadius = rd * 0.95f;
        double r = rd * 1.06;
        despawnRadiusSq = r * r;
    }

    /** При смене серверного сида облаков: перепосеять RNG, вывести из сида
     *  направление ветра и сбросить текущие облака. */
    private void applyServerSeed() {
        // Runs every frame but returns at once unless the synced seed changed, so reseeding and
        // clearing happen once per new seed.
        long syncedSeed = ClientCloudState.getSeed();
        if (syncedSeed == appliedCloudSeed) return;
        appliedCloudSeed = syncedSeed;
        random.setSeed(syncedSeed);
        // Направление ветра выводим из сида
        windAngle = (float) ((syncedSeed & 0xFFFFL) / 65535.0 * Math.PI * 2.0);
        // Emptying the list lets the quota loop in tickClouds rebuild the whole set from the
        // freshly seeded generator over the next ticks.
        clouds.clear();
    }

    /** Пустой: окклюдер не рисуется. */
    public void renderOccluder(Minecraft mc, Level level, List<TornadoEntity> tornadoes, PoseStack poseStack, float partialTick, Camera camera) { }

    /**
     * Frame entry point. The order is config distances, seed, daylight, once-per-tick simulation,
     * storm factor, early exit, culling and sorting, the far batch, then the near batch with
     * overcast, near clouds, stencils and storm clouds.
     */
    public void render(Minecraft mc, Level level, List<TornadoEntity> tornadoes,
                       PoseStack poseStack, float partialTick, Camera camera) {
        // Must come before the tick, because tickClouds and spawnCloud read despawnRadiusSq,
        // spawnRadius and renderDist.
        refreshDistances();
        applyServerSeed();

        // Runs every frame, including frames that leave early below.
        BillboardCloudRenderer.updateDaylight(level, partialTick);

        // Ambient-облака тикаются, только если включены в конфиге
        boolean ambient = renderDist > 0;

        long gameTime = level.getGameTime();
        if (ambient) {
            // tickClouds moves clouds by fixed per-tick amounts, so calling it once per distinct
            // game time keeps their speed independent of frame rate.
            if (gameTime != lastTickTime) {
                lastTickTime = gameTime;
                tickClouds(camera, level, tornadoes);
            }
        } else if (!clouds.isEmpty()) {
            // Clearing when disabled means re-enabling starts from an empty list and refills
            // through spawnCloud.
            clouds.clear();
        }
        // Computed even when nothing ends up drawn, so the time-based smoothing in smoothStorm
        // keeps tracking. The overcast deck needs a value above 0.25, so with no clouds, stencils
        // or storm clouds the method returns early below 0.25.
        float stormFactor = calculateStormFactor(camera, tornadoes, level);

        // Нечего рисовать — выходим.
        if (clouds.isEmpty() && stencils.isEmpty()
                && net.lansario.client.ClientStormClouds.count() == 0 && stormFactor < 0.25f) return;

        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        poseStack.pushPose();
        // Shifting by the negative camera position lets every draw call below pass world
        // coordinates directly; the matching popPose closes the method.
        poseStack.translate(-camX, -camY, -camZ);

        // This single buffer source serves both passes, and each pass ends its own render type
        // explicitly with endBatch.
        var cloudBufferSource = mc.renderBuffers().bufferSource();

        Vector3f camUp    = new Vector3f(camera.getUpVector());
        // Right is the negated left vector; puffs are spanned along camRight and camUp so they
        // face the camera.
        Vector3f camRight = new Vector3f(camera.getLeftVector()).mul(-1f);
        // Animation time advances by one unit per 1000 ticks; for example, game time 24000 with
        // partial tick 0 gives 24.0, which the draw methods feed into sine phases.
        float time = (gameTime + partialTick) * 0.001f;

        Vector3f lookA = camera.getLookVector();

        // Отсечение, сортировка дальними-первыми и LOD: параметры кадра
        // пишутся в облако; дальние (nd > FAR_ATLAS_N) — в дальний проход,
        // остальные — в ближний.
        sortCamX = camX; sortCamZ = camZ;
        // farFirst reads sortCamX and sortCamZ, which are set just above, so they must be updated
        // before sorting. Sorting before the split keeps both lists in far-to-near order for
        // translucent blending.
        clouds.sort(farFirst);
        nearList.clear(); farList.clear();
        for (CloudData cloud : clouds) {
            double dx = cloud.x - camX;
            double dz = cloud.z - camZ;
            double dSq = dx * dx + dz * dz;
            // Clouds can drift past the despawn ring between ticks; those are skipped here and
            // removed on the next tick.
            if (dSq > despawnRadiusSq) continue;
            double dist = Math.sqrt(dSq);
            // The division is reached only with a non-zero renderDist, because render clears the
            // list whenever ambient clouds are disabled.
            float nd = (float) (dist / renderDist);
            if (nd > 1.04f) continue;                  // дальше края тумана — не рисуем
            // Full opacity up to 80% of the distance, then linear down to zero at the edge; for
            // example, nd 0.9 gives 1 − 0.1/0.2 = 0.5, and nd 1.03 gives a negative value that the
            // next check drops.
            float fade = nd <= FADE_START_N ? 1.0f
                    : 1.0f - (nd - FADE_START_N) / (1.0f - FADE_START_N);
            if (fade <= 0.02f) continue;
            // Ambient clouds hidden behind a stencil cloud are dropped before the frustum test,
            // which saves their puff submissions.
            if (isBehindStencil(cloud.x, cloud.z, camX, camZ)) continue;
            // Кучево-дождевые выше и шире — сфера отсечения больше.
            boolean cb = cloud.kind == CloudKind.CUMULONIMBUS;
            // A cumulonimbus centre is raised 90 blocks and its radius widened to cover the tower
            // and its offset anvil; with a base radius of 80, the sphere radius is 80 × 3.5 + 150
            // = 430.
            double visY = cloud.y + (cb ? 90.0 : 0.0);
            double visR = cb ? cloud.baseRadius * 3.5 + 150 : cloud.baseRadius * 2.5 + 70;
            if (!RenderCull.sphereInView(camera, cloud.x, visY, cloud.z, visR)) continue;
            // LOD: дальние — меньше лепешек (до 16%), размер компенсируем,
            // чтобы по силуэту не было заметно.
            float lod = nd <= LOD_FULL_N ? 1.0f
                    : Math.max(LOD_MIN, 1.0f - (nd - LOD_FULL_N) / (1.0f - LOD_FULL_N) * (1.0f - LOD_MIN));
            // LOD is full up to nd 0.22, then falls linearly to LOD_MIN at nd 1: nd 0.61 gives 1 −
            // 0.5 × 0.84 = 0.58, so sizeComp is 1 + 0.42 × 0.6 = 1.252. These frame values stay
            // stale on culled clouds, but only clouds that pass here are drawn.
            cloud.rNd = nd;
            cloud.rFade = fade;
            cloud.rLod = lod;
            cloud.rSizeComp = 1.0f + (1.0f - lod) * 0.6f;
            // With a render distance of 300, clouds beyond 135 blocks go to the far batch.
            if (nd > FAR_ATLAS_N) farList.add(cloud); else nearList.add(cloud);
        }

        // --- Дальний проход ---
        if (!farList.isEmpty()) {
            // The far batch uses its own render type and is ended before the near buffer is
            // requested, so far clouds are flushed first.
            RenderType farType = BillboardCloudRenderer.getCloudTypeFar();
            VertexConsumer vcFar = cloudBufferSource.getBuffer(farType);
            for (CloudData cloud : farList) {
                drawCloud(cloud, poseStack, vcFar, camRight, camUp, time, stormFactor);
            }
            // The shader colour is reset to white before the batch is flushed.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            cloudBufferSource.endBatch(farType);
        }

        // --- Ближний проход: покладка и ближние облака ---
        RenderType nearType = BillboardCloudRenderer.getCloudType();
        // One near buffer receives the overcast deck, the near clouds, the stencil clouds and the
        // storm clouds, submitted in that order, and is flushed once at the end.
        VertexConsumer vcNear = cloudBufferSource.getBuffer(nearType);
        if (stormFactor > 0.25f) {
            drawOvercast(poseStack, vcNear, camRight, camUp, camX, camY, camZ, stormFactor, time, lookA, camera);
        }
        // Near clouds are submitted after the overcast deck, so within this batch they come on top
        // of it.
        for (CloudData cloud : nearList) drawCloud(cloud, poseStack, vcNear, camRight, camUp, time, stormFactor);

        // --- Stencil-облака ---
        if (!stencils.isEmpty()) {
            for (double[] s : stencils) {
                // Formation ramps from 0 to 1 over 600 ticks after spawn; for example, 300 ticks
                // after spawn gives 0.5.
                float form = Math.min(1.0f, (gameTime - (long) s[4]) / 600.0f);
                double dxs = s[0] - camX, dzs = s[2] - camZ;
                double dSq = dxs * dxs + dzs * dzs;
                // Distance buckets on squared horizontal distance: beyond 600 blocks gives 0.4,
                // beyond 300 gives 0.7, and nearer gives 1.0.
                float sd = dSq > 360000.0 ? 0.4f : dSq > 90000.0 ? 0.7f : 1.0f;
                int modelId = (int) s[6];
                StencilCloudShape.CloudModel m = StencilCloudShape.byId(modelId);
                // Model 0 gets a thinner slab factor than the other models.
                float slabFactor = modelId == 0 ? 0.05f : 0.24f; // как у шторм-облаков
                float widthMul = stencilWidthMul(modelId);
                StencilCloudShape.render(m, poseStack, vcNear, camRight, camUp,
                        camX, camY, camZ, s[0], s[1], s[2], (float) s[3], form, (float) s[5],
                        stormFactor, sd, time, slabFactor, widthMul);
            }
        }

        // --- Шторм-облака: модель 1 до возраста CB1 (потом сжимается за
        // MORPH тиков), с CB1 — модель 2. ---
        int scCount = net.lansario.client.ClientStormClouds.count();
        // Ages from CB1 up to CB1 + MORPH draw both stages as a cross-fade. At age 5000, stage one
        // is 1 − 200/400 = 0.5 and stage two is 200/600 ≈ 0.33, before deathFade is applied.
        final int CB1 = 4800, MORPH = 400;
        for (int i = 0; i < scCount; i++) {
            // Age and position are interpolated with partialTick, while yaw and base height are
            // read without it.
            int age = net.lansario.client.ClientStormClouds.age(i, partialTick);
            double wx = net.lansario.client.ClientStormClouds.x(i, partialTick);
            double wz = net.lansario.client.ClientStormClouds.z(i, partialTick);
            float yaw = net.lansario.client.ClientStormClouds.yaw(i);
            double baseY = net.lansario.client.ClientStormClouds.y(i);
            double dxs = wx - camX, dzs = wz - camZ;
            double dSq = dxs * dxs + dzs * dzs;
            float sd = dSq > 360000.0 ? 0.4f : dSq > 90000.0 ? 0.7f : 1.0f;
            // Subtracting the death progress from one fades both stages out together as a cloud
            // dies.
            float deathFade = 1f - net.lansario.client.ClientStormClouds.death(i, partialTick);
            // Стадия 1: появление за 600 тиков, после CB1 — сжатие за MORPH тиков.
            if (age < CB1 + MORPH) {
                float cb1Form = age < CB1 ? Math.min(1.0f, age / 600.0f)
                        : 1.0f - (age - CB1) / (float) MORPH;
                cb1Form *= deathFade;
                if (cb1Form > 0.02f) {
                    net.lansario.client.renderer.StencilCloudShape.CloudModel m =
                            net.lansario.client.renderer.StencilCloudShape.byId(1);
                    // The scale makes the model 1000 blocks wide. Raising the centre by half the
                    // scaled height puts the model's base at baseY. Stage two does the same with a
                    // width of 1400.
                    float scl = 1000.0f / m.width();
                    double wy = baseY + m.height() * scl * 0.5;
                    net.lansario.client.renderer.StencilCloudShape.render(
                            m, poseStack, vcNear, camRight, camUp,
                            camX, camY, camZ, wx, wy, wz, scl, cb1Form, yaw,
                            stormFactor, sd, time, 0.24f, 1.0f);
                }
            }
            // Стадия 2: появление за 600 тиков начиная с CB1.
            if (age >= CB1) {
                float cb2Form = Math.min(1.0f, (age - CB1) / 600.0f) * deathFade;
                if (cb2Form > 0.02f) {
                    net.lansario.client.renderer.StencilCloudShape.CloudModel m =
                            net.lansario.client.renderer.StencilCloudShape.byId(2);
                    float scl = 1400.0f / m.width();
                    double wy = baseY + m.height() * scl * 0.5;
                    net.lansario.client.renderer.StencilCloudShape.render(
                            m, poseStack, vcNear, camRight, camUp,
                            camX, camY, camZ, wx, wy, wz, scl, cb2Form, yaw,
                            stormFactor, sd, time, 0.24f, 1.0f);
                }
            }
        }

        // The white shader colour is restored before the flush, and popPose pairs with the
        // pushPose at the top.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        cloudBufferSource.endBatch(nearType);
        poseStack.popPose();
    }

    // ================================================================

    private void drawCloud(CloudData c, PoseStack ps, VertexConsumer vc,
                           Vector3f cr, Vector3f cu, float time, float stormFactor) {
        // Four renderers cover the ten kinds: the default branch handles the seven layered kinds,
        // and renderLayer branches on the kind internally.
        switch (c.kind) {
            case CIRRUS      -> renderCirrus(ps, vc, cr, cu, c, time, stormFactor);
            case CUMULUS     -> renderDome(ps, vc, cr, cu, c, time, stormFactor);
            case CUMULONIMBUS-> renderTower(ps, vc, cr, cu, c, time, stormFactor);
            default          -> renderLayer(ps, vc, cr, cu, c, time, stormFactor);
        }
    }

    /** Покладка ("overcast deck"): сетка плоских пуфов на высоте ~178 вокруг
     *  камеры, плотнее и темнее с ростом шторма. Рисуется первой в ближнем проходе. */
    private void drawOvercast(PoseStack poseStack, VertexConsumer vc,
                              Vector3f camRight, Vector3f camUp,
                              double camX, double camY, double camZ,
                              float stormFactor, float time, Vector3f look, Camera camera) {
        // Coverage grows linearly from 0 at storm 0.25 to 1 at storm 0.8; for example, storm 0.525
        // gives 0.5.
        float cover = Math.min(1.0f, (stormFactor - 0.25f) / 0.55f);
        float overcastY = 178.0f;
        // Сетка клеток по 62 блока вокруг камеры, с джиттером по хешу клетки.
        float spacing = 62.0f;
        int pq = ClientConfig.PARTICLE_QUALITY.get();
        // Quality is clamped to 0..3, so the grid spans from 11 × 11 = 121 up to 17 × 17 = 289
        // cells before the circular cut.
        int reach = 5 + Math.min(3, Math.max(0, pq)); // 5..8 клеток
        // The deck drifts toward −X by 8 blocks per 1000 ticks. The camera cell is found in the
        // drifted frame, so cell indices, and with them each puff's hashed jitter, size and roll,
        // travel with the drift.
        float drift = time * 8f;
        float maxDist = reach * spacing;
        int camGX = (int) Math.floor((camX + drift) / spacing);
        int camGZ = (int) Math.floor(camZ / spacing);
        for (int gx = -reach; gx <= reach; gx++) {
            for (int gz = -reach; gz <= reach; gz++) {
                int cellX = camGX + gx, cellZ = camGZ + gz;
                // Different byte windows of one cell hash drive x jitter (bits 0–7), z jitter
                // (8–15), height (4–11), roll (12–19), size (16–23) and quad choice (0–1). The
                // jitter is ±30% of the cell spacing.
                int h = cellX * 92837111 ^ cellZ * 689287499;
                float jx = ((h & 0xFF) / 255.0f - 0.5f) * spacing * 0.6f;
                float jz = (((h >> 8) & 0xFF) / 255.0f - 0.5f) * spacing * 0.6f;
                float wx = cellX * spacing + jx - drift, wz = cellZ * spacing + jz;
                float dx = wx - (float) camX, dz = wz - (float) camZ;
                float d2 = dx * dx + dz * dz;
                // The square grid is trimmed to a circle of reach × spacing, and the alpha falls
                // linearly to zero at that rim.
                if (d2 > maxDist * maxDist) continue;
                float edgeFade = 1.0f - (float) Math.sqrt(d2) / maxDist;
                float size = 58.0f + ((h >> 16) & 0xFF) / 255.0f * 34.0f;
                float py = overcastY + (((h >> 4) & 0xFF) / 255.0f - 0.5f) * 16.0f;
                if (!RenderCull.sphereInView(camera, wx, py, wz, size * 1.6f)) continue;
                // At full coverage the grey is 0.34 and the alpha is 0.9 × edgeFade; at coverage
                // 0.5 the grey is 0.47 and the alpha is 0.45 × edgeFade.
                float gray = 0.6f - cover * 0.26f;
                float alpha = Math.min(0.97f, 0.9f * cover) * edgeFade;
                int quad = 8 + (h & 3);               // плоские лепёшки = слои
                float roll = ((h >> 12) & 0xFF) / 255.0f * (float) (Math.PI * 2.0);
                BillboardCloudRenderer.renderPuff(poseStack, vc, camRight, camUp,
                        wx, py, wz, size, roll, quad,
                        gray, gray, gray * 1.02f, alpha, SKY_LIGHT);
            }
        }
    }

    /** Затемняющий квад перед камерой на расстоянии 24 блока, размером
     *  по матрице проекции. */
    private void drawSunOccluder(VertexConsumer vc, PoseStack poseStack, Camera camera,
                                 double camX, double camY, double camZ, float stormFactor) {
        float alpha = Math.min(0.96f, (stormFactor - 0.3f) / 0.45f);
        Vector3f fwd = new Vector3f(camera.getLookVector());
        Vector3f up = new Vector3f(camera.getUpVector());
        Vector3f right = new Vector3f(camera.getLeftVector()).mul(-1f);
        float dist = 24.0f;
        // Полуразмеры экрана на дистанции dist из матрицы проекции.
        float halfW = dist * 8.0f;  // запасной размер
        float halfH = dist * 8.0f;
        try {
            var proj = RenderSystem.getProjectionMatrix();
            float m00 = Math.abs(proj.m00()), m11 = Math.abs(proj.m11());
            if (m00 > 0.0001f && m11 > 0.0001f) {
                halfW = dist / m00 * 1.35f;  // +35% запаса с краёв
                halfH = dist / m11 * 1.35f;
            }
        } catch (Throwable ignored) { }

        float cx = (float) camX + fwd.x() * dist;
        float cy = (float) camY + fwd.y() * dist;
        float cz = (float) camZ + fwd.z() * dist;
        float rx = right.x() * halfW, ry = right.y() * halfW, rz = right.z() * halfW;
        float ux = up.x() * halfH, uy = up.y() * halfH, uz = up.z() * halfH;
        float r = 0.34f, g = 0.37f, b = 0.43f;
        Matrix4f m = poseStack.last().pose();
        vc.addVertex(m, cx - rx - ux, cy - ry - uy, cz - rz - uz).setColor(r, g, b, alpha);
        vc.addVertex(m, cx - rx + ux, cy - ry + uy, cz - rz + uz).setColor(r, g, b, alpha);
        vc.addVertex(m, cx + rx + ux, cy + ry + uy, cz + rz + uz).setColor(r, g, b, alpha);
        vc.addVertex(m, cx + rx - ux, cy + ry - uy, cz + rz - uz).setColor(r, g, b, alpha);
    }

    private static class SkyBackdropType extends RenderType {
        private SkyBackdropType(String s, VertexFormat v, VertexFormat.Mode m, int i, boolean b, boolean b2,
                                Runnable r, Runnable r2) {
            super(s, v, m, i, b, b2, r, r2);
        }

        static RenderType build() {
            return RenderType.create("tornado7_sky_backdrop", DefaultVertexFormat.POSITION_COLOR,
                    VertexFormat.Mode.QUADS, 256, false, false,
                    RenderType.CompositeState.builder()
                            .setShaderState(POSITION_COLOR_SHADER)
                            .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                            .setDepthTestState(NO_DEPTH_TEST)
                            .setCullState(NO_CULL)
                            .setWriteMaskState(COLOR_WRITE)
                            .createCompositeState(false));
        }
    }

    // ================================================================
    //  Ambient clouds — 10 видов по международной классификации.
    // ================================================================

    private enum CloudKind {
        /**
         * Constant names are matched case-insensitively by spawnPreviewCloud, so renaming a
         * constant changes which preview name is accepted.
         */
        CIRRUS,        // перистые — тонкие белые нити
        CIRROCUMULUS,  // перисто-кучевые — мелкие хлопья
        CIRROSTRATUS,  // перисто-слоистые — тонкая белая вуаль
        ALTOCUMULUS,   // высоко-кучевые — бугры в небе
        ALTOSTRATUS,   // высоко-слоистые — ровный серый пласт
        CUMULUS,       // кучевые — белые купола
        STRATOCUMULUS, // слоисто-кучевые — серые гряды
        STRATUS,       // слоистые — ровный длинный серый лист
        NIMBOSTRATUS,  // слоисто-дождевые — серый пласт с клочьями под ним
        CUMULONIMBUS,  // кучево-дождевые — колонна с "наковальней"
    }

    /** Сортировка облаков дальними-первыми (позиция камеры задаётся в render). */
    private double sortCamX, sortCamZ;
    /**
     * Compares squared horizontal distances in reverse order, so the largest distance sorts first
     * without any square root.
     */
    private final java.util.Comparator<CloudData> farFirst = (a, b) -> {
        double da = (a.x - sortCamX) * (a.x - sortCamX) + (a.z - sortCamZ) * (a.z - sortCamZ);
        double db = (b.x - sortCamX) * (b.x - sortCamX) + (b.z - sortCamZ) * (b.z - sortCamZ);
        return Double.compare(db, da);
    };
    /** Доля дистанции, с которой начинается затухание. */
    private static final float FADE_START_N = 0.80f;
    /** До этой доли дистанции — полный набор лепешек. */
    private static final float LOD_FULL_N = 0.22f;
    /** Минимальная доля лепёшек у самого края. */
    private static final float LOD_MIN = 0.16f;
    /** Дальше этой доли дистанции облако рисуется в дальнем проходе. */
    private static final float FAR_ATLAS_N = 0.45f;



    /**
     * Position and shape parameters are fixed at build time, except that x and z move every tick.
     * The r-prefixed fields are per-frame scratch values written by the cull loop in render and
     * read by the draw methods.
     */
    private static class CloudData {
        double x, y, z;
        float baseRadius, heightScale;
        int seed;
        CloudKind kind;
        float opacity;
        int lobeCount;
        float streak;           // вытянутость вдоль оси
        float streakCos, streakSin;
        // параметры текущего кадра
        float rNd, rLod, rSizeComp, rFade;

        CloudData(double x, double y, double z, float baseRadius, float heightScale,
                  int seed, CloudKind kind, float opacity, int lobeCount,
                  float streak, float streakAngle) {
            this.x = x; this.y = y; this.z = z;
            this.baseRadius = baseRadius; this.heightScale = heightScale;
            this.seed = seed; this.kind = kind;
            this.opacity = opacity;
            this.lobeCount = lobeCount;
            this.streak = streak;
            // The cosine and sine are precomputed once so the draw methods can rotate stretched
            // local offsets by streakAngle without trigonometry per puff.
            this.streakCos = (float) Math.cos(streakAngle);
            this.streakSin = (float) Math.sin(streakAngle);
        }
    }

    /**
     * A deterministic value in [0, 1) that depends only on the three inputs. Multiplications wrap
     * per Java int rules, and the low 24 bits are divided by 2^24, so the largest result is (2^24
     * − 1)/2^24. A given puff index gets the same value every frame, and the third argument picks
     * a separate stream for each attribute.
     */
    private static float hash(int seed, int i, int prime) {
        int h = seed * 374761393 + i * 668265263 + prime * 1274126177 + 0x9E3779B9;
        h = (h ^ (h >>> 13)) * 1274126177;
        h ^= h >>> 16;
        return (h & 0x00FFFFFF) / 16777216f;
    }

    /**
     * Order per tick: wind wobble, wind speed from tornadoes, despawn, drift and tornado forces,
     * target count, stencil drift, then spawning.
     */
    private void tickClouds(Camera camera, Level level, List<TornadoEntity> tornadoes) {
        double camX = camera.getPosition().x;
        double camZ = camera.getPosition().z;

        // A slow wobble of at most 0.0005 rad per tick, with a period of 2π/0.0003, about 20944
        // ticks.
        windAngle += (float)(Math.sin(level.getGameTime() * 0.0003) * 0.0005);
        // Ветер: базовый поток + усиление рядом с торнадо
        float baseWindSpeed = 0.085f;
        float stormWindBoost = 0f;
        // Ближайший торнадо влияет на движение облаков
        TornadoEntity nearestTornado = null;
        double nearestDist = Double.MAX_VALUE;

        // The nearest tornado is tracked for the organising forces below, while the speed boost
        // takes the strongest of all tornadoes within 400 blocks of the camera.
        for (TornadoEntity t : tornadoes) {
            double dx = t.getX() - camX;
            double dz = t.getZ() - camZ;
            double d = Math.sqrt(dx*dx + dz*dz);
            if (d < nearestDist) { nearestDist = d; nearestTornado = t; }
            // The boost falls linearly with distance; a tornado 200 blocks away adds (1 − 0.5) ×
            // 0.15 = 0.075, for a wind speed of 0.16 blocks per tick.
            if (d < 400) {
                float boost = (float)(1.0 - d / 400.0) * 0.15f;
                stormWindBoost = Math.max(stormWindBoost, boost);
            }
        }
        windSpeed = baseWindSpeed + stormWindBoost;

        // Per-tick displacement along the wind angle, in blocks.
        float driftX = (float) Math.cos(windAngle) * windSpeed;
        float driftZ = (float) Math.sin(windAngle) * windSpeed;

        // Despawn runs before drifting and uses the ring from this frame's refreshDistances.
        clouds.removeIf(c -> {
            double dx = c.x - camX;
            double dz = c.z - camZ;
            return dx*dx + dz*dz > despawnRadiusSq;
        });

        for (CloudData c : clouds) {
            c.x += driftX;
            c.z += driftZ;

            // Облака у ближайшего торнадо: при формировании стягиваются в полосу
            // вдоль курса, затем закручиваются вокруг центра, смещающегося от хука
            // к воронке; при касании — орбита вокруг воронки; иначе слабое притяжение.
            if (nearestTornado != null && nearestDist < 720) {
                // Tornado forces apply only when the nearest tornado is within 720 blocks of the
                // camera, and only to clouds between 10 and 700 blocks from it.
                net.lansario.entity.TornadoEntity.TornadoStage st = nearestTornado.getTornadoStage();
                boolean organizing = st == net.lansario.entity.TornadoEntity.TornadoStage.FORMING_RAIN
                        || st == net.lansario.entity.TornadoEntity.TornadoStage.FORMING_HAIL
                        || st == net.lansario.entity.TornadoEntity.TornadoStage.FORMING_CALM
                        || st == net.lansario.entity.TornadoEntity.TornadoStage.DESCENDING
                        || st == net.lansario.entity.TornadoEntity.TornadoStage.NEAR_GROUND;
                boolean touchdown = st == net.lansario.entity.TornadoEntity.TornadoStage.TOUCHDOWN;
                double tx = nearestTornado.getX(), tz = nearestTornado.getZ();
                double cdx = tx - c.x, cdz = tz - c.z;
                double cd = Math.sqrt(cdx * cdx + cdz * cdz);
                // The lower bound keeps a cloud from sitting on the tornado, where the pull
                // direction in the last branch would divide by a near-zero distance.
                if (cd > 10.0 && cd < 700) {
                    if (organizing) {
                        float fp = nearestTornado.getFormingProgress();
                        float heading = nearestTornado.getHeading();
                        // The heading is taken as radians. offA and offP are the cloud's offsets
                        // from the tornado along and across its heading, which decide whether the
                        // cloud lies inside the 640 by 180 block band.
                        double ax = Math.cos(heading), az = Math.sin(heading);   // ось = курс воронки
                        double px = -az, pz = ax;                    // поперек
                        double offA = (c.x - tx) * ax + (c.z - tz) * az;
                        double offP = (c.x - tx) * px + (c.z - tz) * pz;
                        double bandHalfLen = 320.0, bandHalfW = 90.0;  // полоса вдоль курса
                        boolean insideBand = Math.abs(offA) < bandHalfLen && Math.abs(offP) < bandHalfW;
                        // Точка хука сзади-сбоку от воронки.
                        double rrX = -ax * 0.55 + (-az) * 0.85, rrZ = -az * 0.55 + ax * 0.85;
                        // The raw hook vector has length √(0.55² + 0.85²) ≈ 1.012, so it is
                        // normalised before being scaled to a hook tip 90 blocks behind the
                        // tornado and off to the perpendicular side.
                        double rrLen = Math.sqrt(rrX * rrX + rrZ * rrZ); rrX /= rrLen; rrZ /= rrLen;
                        double hookTipX = tx + rrX * 90.0, hookTipZ = tz + rrZ * 90.0;
                        if (fp < 0.5f) {
                            // Первая половина формирования: облака вне полосы стягиваются к ней.
                            double overP = Math.max(0.0, Math.abs(offP) - bandHalfW);
                            double overA = Math.max(0.0, Math.abs(offA) - bandHalfLen);
                            double pullP = 0.04 + 0.1 * fp, pullA = 0.012 + 0.02 * fp;
                            c.x -= Math.signum(offP) * overP * px * pullP + Math.signum(offA) * overA * ax * pullA;
                            c.z -= Math.signum(offP) * overP * pz * pullP + Math.signum(offA) * overA * az * pullA;
                        } else {
                            // Вторая половина: центр орбиты смещается от хука к воронке.
                            float toCenter = Math.min(1.0f, (fp - 0.5f) / 0.5f);
                            // toCenter goes from 0 at progress 0.5 to 1 at progress 1, sliding the
                            // orbit centre from the hook tip to the tornado; at progress 0.75 it
                            // sits halfway and the orbit radius is 92.5.
                            double rcx = hookTipX + (tx - hookTipX) * toCenter;
                            double rcz = hookTipZ + (tz - hookTipZ) * toCenter;
                            double relX = c.x - rcx, relZ = c.z - rcz;
                            double curR = Math.sqrt(relX * relX + relZ * relZ);
                            // Clouds within 340 blocks of the orbit centre turn by 0.085 rad per
                            // tick, about 4.9°, while their radius eases 4% per tick toward the
                            // target orbit.
                            if (curR < 340.0) {
                                double dTheta = -0.085;              // по часовой
                                double orbR = 120.0 - 55.0 * toCenter;   // радиус орбиты сужается к воронке
                                double newR = curR + (orbR - curR) * 0.04;
                                double ca = Math.cos(dTheta), sa = Math.sin(dTheta);
                                double nx = relX * ca - relZ * sa, nz = relX * sa + relZ * ca;
                                double nl = Math.sqrt(nx * nx + nz * nz);
                                // The guard keeps a cloud exactly at the centre from being divided
                                // by zero; such a cloud stays at the centre.
                                if (nl > 1e-4) { nx = nx / nl * newR; nz = nz / nl * newR; }
                                c.x = rcx + nx; c.z = rcz + nz;
                            } else if (insideBand) {
                                // Внутри полосы за орбитой — дрейф отменяется, облако стоит.
                                c.x -= driftX; c.z -= driftZ;
                            } else {
                                // Вне полосы — тянется к центру орбиты.
                                double rdx = rcx - c.x, rdz = rcz - c.z;
                                // Here curR is at least 340, so rd is non-zero and the unit vector
                                // is well defined; the step grows from 0.5 to 1 block per tick as
                                // toCenter rises.
                                double rd = Math.sqrt(rdx * rdx + rdz * rdz);
                                double inwd = 0.5 + 0.5 * toCenter;
                                c.x += rdx / rd * inwd; c.z += rdz / rd * inwd;
                            }
                        }
                    } else if (touchdown) {
                        // Касание: орбита вокруг воронки, радиус стремится к 90.
                        double relX = c.x - tx, relZ = c.z - tz;
                        double curR = Math.sqrt(relX * relX + relZ * relZ);
                        double dTheta = -0.07;               // по часовой
                        double newR = curR + (90.0 - curR) * 0.02;
                        double ca = Math.cos(dTheta), sa = Math.sin(dTheta);
                        double nx = relX * ca - relZ * sa, nz = relX * sa + relZ * ca;
                        double nl = Math.sqrt(nx * nx + nz * nz);
                        if (nl > 1e-4) { nx = nx / nl * newR; nz = nz / nl * newR; }
                        c.x = tx + nx; c.z = tz + nz;
                    } else {
                        // Прочие стадии: слабое притяжение к торнадо поверх дрейфа.
                        double s = (1.0 - cd / 700.0) * 0.06;
                        c.x += cdx / cd * s;
                        c.z += cdz / cd * s;
                    }
                }
            }
        }

        // Целевое количество облаков по погоде.
        int baseMax;
        // Tornadoes outrank thunder, and thunder outranks rain, because the checks run in that
        // order.
        if (!tornadoes.isEmpty())       baseMax = 22;
        else if (level.isThundering())  baseMax = 18;
        else if (level.isRaining())     baseMax = 24;
        else                            baseMax = 30;
        // Квота растёт с дистанцией рендера; опорный радиус 300 блоков.
        float distScale = Math.max(0.6f, renderDist / 300f);
        // Example: a render distance of 300 and clear weather give 30 clouds. Quality 0 gives 30 ×
        // 11 / 20 = 16 after integer division, and quality 1 gives 22. A render distance of 100
        // still uses the 0.6 floor, giving 18.
        int maxClouds = Math.round(baseMax * distScale);
        int pq = ClientConfig.PARTICLE_QUALITY.get();
        if (pq <= 0) maxClouds = maxClouds * 11 / 20;
        else if (pq == 1) maxClouds = maxClouds * 3 / 4;
        // The hard cap of 450 bounds the list however large the configured distance is.
        maxClouds = Math.min(maxClouds, 450);

        // Смещаем stencil-облака по ветру.
        if (!stencils.isEmpty()) {
            // Stencil clouds move a fixed 0.22 blocks per tick along the wind angle, independent
            // of the tornado boost to windSpeed.
            double sdx = Math.cos(windAngle) * 0.22, sdz = Math.sin(windAngle) * 0.22;
            for (double[] s : stencils) { s[0] += sdx; s[2] += sdz; }
        }
        // Досоздаём облака до квоты, не больше 40 попыток за тик.
        for (int attempts = 0; clouds.size() < maxClouds && attempts < 40; attempts++) {
            spawnCloud(camX, camZ, level);
        }
    }

    /**
     * One uniform draw is compared against cumulative thresholds, and thunder is tested before
     * rain. In clear weather, f = 0.5 falls in 0.46..0.60 and gives CIRROCUMULUS; clear weather
     * never picks STRATUS, NIMBOSTRATUS or CUMULONIMBUS.
     */
    private CloudKind pickKind(Level level) {
        float f = random.nextFloat();
        if (level.isThundering()) {
            if (f < 0.26f) return CloudKind.CUMULONIMBUS;
            if (f < 0.50f) return CloudKind.NIMBOSTRATUS;
            if (f < 0.66f) return CloudKind.ALTOSTRATUS;
            if (f < 0.80f) return CloudKind.STRATOCUMULUS;
            if (f < 0.90f) return CloudKind.ALTOCUMULUS;
            return CloudKind.CUMULUS;
        }
        if (level.isRaining()) {
            if (f < 0.32f) return CloudKind.NIMBOSTRATUS;
            if (f < 0.54f) return CloudKind.STRATUS;
            if (f < 0.72f) return CloudKind.ALTOSTRATUS;
            if (f < 0.88f) return CloudKind.STRATOCUMULUS;
            return CloudKind.CUMULUS;
        }
        // Ясно: смесь кучевых, перистых и средних ярусов.
        if (f < 0.30f) return CloudKind.CUMULUS;
        if (f < 0.46f) return CloudKind.CIRRUS;
        if (f < 0.60f) return CloudKind.CIRROCUMULUS;
        if (f < 0.74f) return CloudKind.ALTOCUMULUS;
        if (f < 0.86f) return CloudKind.STRATOCUMULUS;
        if (f < 0.95f) return CloudKind.CIRROSTRATUS;
        return CloudKind.CUMULUS;
    }

    private void spawnCloud(double camX, double camZ, Level level) {
        // Случайная точка в круге: от 0.05 до 1.0 радиуса спавна
        float angle = random.nextFloat() * (float)(Math.PI * 2);
        // The square root of a uniform draw spreads spawns evenly over the disc's area, and the
        // 0.05 floor keeps spawns away from the camera. With spawnRadius 285, distances range from
        // 14.25 to 285 blocks.
        float distFraction = 0.05f + 0.95f * (float) Math.sqrt(random.nextFloat());
        float dist = spawnRadius * distFraction;

        double x = camX + Math.cos(angle) * dist;
        double z = camZ + Math.sin(angle) * dist;
        clouds.add(buildCloud(pickKind(level), x, z));
    }

    /** Параметры облака по виду: радиус (скейл пуфов), heightScale (плоский
     *  диск или купол), число лопастей, непрозрачность, вытянутость и высота слоя. */
    private CloudData buildCloud(CloudKind kind, double x, double z) {
        // Each case consumes a fixed run of random draws before streakAngle and seed are drawn.
        // Adding or removing a draw in any case shifts every later cloud generated from the seeded
        // sequence.
        float rad, heightScale; int lobes; float alpha; float streak; double y;
        switch (kind) {
            case CIRRUS -> {
                rad     = 60f + random.nextFloat() * 55f;    // тонкие ленты
                heightScale = 0.03f;
                lobes   = 3 + random.nextInt(3);
                alpha   = 0.40f;
                streak  = 3.0f + random.nextFloat() * 1.4f;
                y       = 236.0 + random.nextFloat() * 28.0;
            }
            case CIRROCUMULUS -> {
                rad     = 45f + random.nextFloat() * 35f;    // мелкие хлопья
                heightScale = 0.04f;
                lobes   = 7 + random.nextInt(4);
                alpha   = 0.45f;
                streak  = 1.2f + random.nextFloat() * 0.3f;
                y       = 230.0 + random.nextFloat() * 28.0;
            }
            case CIRROSTRATUS -> {
                rad     = 90f + random.nextFloat() * 60f;    // широкая вуаль почти без структуры
                heightScale = 0.02f;
                lobes   = 5 + random.nextInt(3);
                alpha   = 0.30f;
                streak  = 1.5f + random.nextFloat() * 0.5f;
                y       = 236.0 + random.nextFloat() * 26.0;
            }
            case ALTOCUMULUS -> {
                rad     = 45f + random.nextFloat() * 35f;    // белые бугры
                heightScale = 0.08f;
                lobes   = 6 + random.nextInt(4);
                alpha   = 0.60f;
                streak  = 1.4f + random.nextFloat() * 0.5f;
                y       = 186.0 + random.nextFloat() * 24.0;
            }
            case ALTOSTRATUS -> {
                rad     = 80f + random.nextFloat() * 50f;    // серый пласт
                heightScale = 0.04f;
                lobes   = 5 + random.nextInt(3);
                alpha   = 0.55f;
                streak  = 1.6f + random.nextFloat() * 0.5f;
                y       = 180.0 + random.nextFloat() * 24.0;
            }
            case CUMULUS -> {
                rad     = 26f  + random.nextFloat() * 26f;  // мелкие, пушистые
                heightScale = 0.34f + random.nextFloat() * 0.22f;
                lobes   = 4 + random.nextInt(4);
                alpha   = 0.80f;
                streak  = 1.0f;
                y       = 150.0 + random.nextFloat() * 32.0;
            }
            case STRATOCUMULUS -> {
                rad     = 40f + random.nextFloat() * 38f;    // толстые серые гряды
                heightScale = 0.10f;
                lobes   = 5 + random.nextInt(3);
                alpha   = 0.70f;
                streak  = 1.4f + random.nextFloat() * 0.5f;
                y       = 140.0 + random.nextFloat() * 28.0;
            }
            case STRATUS -> {
                rad     = 55f + random.nextFloat() * 50f;    // длинный серый "блин"
                heightScale = 0.05f;
                lobes   = 4 + random.nextInt(3);
                alpha   = 0.55f;
                streak  = 2.3f + random.nextFloat() * 0.8f;
                y       = 150.0 + random.nextFloat() * 30.0;
            }
            case NIMBOSTRATUS -> {
                rad     = 70f + random.nextFloat() * 50f;    // тёмный пласт с клочьями под ним
                heightScale = 0.12f;
                lobes   = 6 + random.nextInt(4);
                alpha   = 0.90f;
                streak  = 1.3f + random.nextFloat() * 0.4f;
                y       = 120.0 + random.nextFloat() * 38.0;
            }
            default -> { // CUMULONIMBUS
                rad     = 60f + random.nextFloat() * 35f;    // башня выше и мощнее кучевых
                heightScale = 0.5f + random.nextFloat() * 0.2f;
                lobes   = 7 + random.nextInt(4);
                alpha   = 0.95f;
                streak  = 1.0f;
                y       = 130.0 + random.nextFloat() * 8.0;
            }
        }
        float streakAngle = random.nextFloat() * (float) (Math.PI * 2);
        // Seeds 0..9999 feed hash for every per-puff attribute, so two clouds with the same seed
        // and kind share the same puff layout.
        int seed = random.nextInt(10000);
        return new CloudData(x, y, z, rad, heightScale, seed, kind, alpha, lobes, streak, streakAngle);
    }

    /** Превью-облако заданного вида (имя CloudKind, без учёта регистра). */
    public static boolean spawnPreviewCloud(String name, double x, double z) {
        // Returns false when no instance exists or when the name matches no kind. The cloud is
        // added at the given spot, so it is despawned on the next tick if that spot lies outside
        // the ring around the camera.
        AmbientCloudRenderer self = ACTIVE;
        if (self == null) return false;
        CloudKind kind;
        // Locale.ROOT keeps the upper-casing independent of the user's locale before the
        // exact-name enum lookup.
        try { kind = CloudKind.valueOf(name.toUpperCase(java.util.Locale.ROOT)); }
        catch (IllegalArgumentException e) { return false; }
        self.clouds.add(self.buildCloud(kind, x, z));
        return true;
    }

    /** Удалить все ambient- и stencil-облака. */
    public static void clearClouds() {
        // Storm clouds are not affected; they come from ClientStormClouds.
        if (ACTIVE != null) { ACTIVE.clouds.clear(); ACTIVE.stencils.clear(); }
    }

    /** Множитель ширины stencil-модели (всегда 1). */
    private static float stencilWidthMul(int modelId) { return 1.0f; }

    /** Облако дальше stencil-облака и в пределах его угловой ширины
     *  (с точки зрения камеры) считается закрытым и не рисуется. */
    private boolean isBehindStencil(double cx, double cz, double camX, double camZ) {
        // Only horizontal geometry is used; cloud heights play no part in this test.
        if (stencils.isEmpty()) return false;
        double cdx = cx - camX, cdz = cz - camZ;
        double cDist = Math.sqrt(cdx * cdx + cdz * cdz);
        // A cloud almost directly at the camera has no meaningful direction, so it is never
        // treated as hidden.
        if (cDist < 1.0) return false;
        for (double[] s : stencils) {
            double sdx = s[0] - camX, sdz = s[2] - camZ;
            double sDist = Math.sqrt(sdx * sdx + sdz * sdz);
            // A 30-block margin means a cloud must lie clearly beyond the stencil before it can be
            // hidden.
            if (cDist <= sDist + 30.0) continue; // облако не дальше stencil
            double dot = (sdx * cdx + sdz * cdz) / (sDist * cDist);
            if (dot < 0.5) continue;             // угол больше 60°
            // Model width times the stored scale is the stencil's world width; for model 1 spawned
            // by spawnStencilCloud this is 1000 blocks.
            double sWidth = StencilCloudShape.byId((int) s[6]).width() * s[3]
                    * stencilWidthMul((int) s[6]);
            // Example: a 1000-block-wide stencil 400 blocks away has a half-angle of
            // atan(500/400), about 51.3°. With the 0.9 factor, clouds within about 46° of its
            // direction and farther than 430 blocks are hidden.
            double halfAng = Math.atan(sWidth * 0.5 / sDist);
            if (Math.acos(Math.max(-1.0, Math.min(1.0, dot))) < halfAng * 0.9) return true;
        }
        return false;
    }

    /** Создать stencil-облако модели modelId в точке (x, z). */
    public static void spawnStencilCloud(int modelId, double x, double z) {
        // Does nothing when no instance exists. The current game time, or 0 without a level,
        // becomes the spawn time for the 600-tick formation ramp in render.
        AmbientCloudRenderer self = ACTIVE;
        if (self == null) return;
        net.minecraft.client.multiplayer.ClientLevel level =
                net.minecraft.client.Minecraft.getInstance().level;
        net.minecraft.client.player.LocalPlayer player =
                net.minecraft.client.Minecraft.getInstance().player;
        long now = level != null ? level.getGameTime() : 0L;
        // Поворот по направлению от игрока; без игрока — случайный.
        double yaw = player != null ? Math.atan2(x - player.getX(), player.getZ() - z)
                : self.random.nextDouble() * Math.PI * 2.0;
        StencilCloudShape.CloudModel m = StencilCloudShape.byId(modelId);
        // Each model is scaled to a fixed world width, 1400 for model 2, 1000 for model 1 and 1300
        // otherwise, so the scale is that width divided by the model's own width.
        float target = modelId == 2 ? 1400.0f
                : modelId == 1 ? 1000.0f : 1300.0f;
        float scale = target / m.width();
        // The centre is raised by half the scaled height, which puts the model's base at height
        // 120.
        double cy = 120.0 + m.height() * scale * 0.5; // основание на высоте 120
        // The yaw and the int model id are stored as doubles to fit the shared array layout
        // described at the stencils field.
        self.stencils.add(new double[]{ x, cy, z, scale, now, yaw, modelId });
    }

    /** Рассчитать фактор шторма: 1.0 = торнадо или гроза, 0.0 = ясно. */
    private float calculateStormFactor(Camera camera, List<TornadoEntity> tornadoes, Level level) {
        // Weather sets a base value, a tornado within 500 blocks adds to it, and a nearby young
        // storm cloud can raise the result to its own level. Example: rain 0.5 plus a tornado 250
        // blocks away (+0.35) gives 0.85 before smoothing.
        float factor = 0f;
        // Гроза/дождь повышает storm
        if (level.isThundering()) factor += 0.8f;
        else if (level.isRaining()) factor += 0.5f;

        // Торнадо поблизости - максимальный шторм рядом
        if (!tornadoes.isEmpty()) {
            double camX = camera.getPosition().x;
            double camZ = camera.getPosition().z;
            double minDist = Double.MAX_VALUE;
            for (net.lansario.entity.TornadoEntity t : tornadoes) {
                double dx = t.getX() - camX;
                double dz = t.getZ() - camZ;
                double d = Math.sqrt(dx*dx + dz*dz);
                if (d < minDist) minDist = d;
            }
            if (minDist < 500.0) {
                factor += (float)(1.0 - minDist / 500.0) * 0.7f;
            }
        }
        // Шторм-облака (до возраста 6600) рядом с камерой тоже затемняют небо.
        int sc = net.lansario.client.ClientStormClouds.count();
        if (sc > 0) {
            double camX = camera.getPosition().x;
            double camZ = camera.getPosition().z;
            for (int i = 0; i < sc; i++) {
                int age = net.lansario.client.ClientStormClouds.age(i, 1f);
                // Storm clouds older than 6600 ticks no longer darken the sky. Age and position
                // are read with a partial tick of 1.
                if (age > 6600) continue;
                int modelId = age < 4800 ? 1 : 2;
                // Radius of influence: 340 + 700 = 1040 blocks for model 1 and 476 + 700 = 1176
                // for model 2.
                double overR = (modelId == 2 ? 1400.0 : 1000.0) * 0.34 + 700; // над головой + полоса
                double dx = net.lansario.client.ClientStormClouds.x(i, 1f) - camX;
                double dz = net.lansario.client.ClientStormClouds.z(i, 1f) - camZ;
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d < overR) {
                    // Uses max rather than addition. At half the radius of influence, the
                    // contribution is 0.30 + 0.62 × 0.5 = 0.61, capped at 0.92.
                    factor = Math.max(factor, (float) Math.min(0.92, 0.30 + 0.62 * (overR - d) / overR));
                }
            }
        }
        return smoothStorm(Math.min(1.0f, factor));
    }

    // Фактор шторма сглаживается во времени (постоянная 1.5 с).
    private float stormSmoothed = -1f;
    private long stormSmoothNs;
    /**
     * Wall-clock exponential smoothing. It is independent of game ticks, so it keeps easing while
     * the game's tick rate changes.
     */
    private float smoothStorm(float target) {
        long now = System.nanoTime();
        // A negative value marks the first call, which adopts the target directly instead of
        // easing from zero.
        if (stormSmoothed < 0f) { stormSmoothed = target; stormSmoothNs = now; return target; }
        float dt = (now - stormSmoothNs) / 1e9f;
        // Calls less than a millisecond apart return the cached value without moving the
        // timestamp, so the elapsed time accumulates for the next call.
        if (dt < 0.001f) return stormSmoothed;
        stormSmoothNs = now;
        // Capping the step at 0.25 s limits a single update after a stall to 1 − e^(−0.25/1.5),
        // about 15.4% of the gap; a 60 fps frame closes about 1.1%.
        dt = Math.min(0.25f, dt);
        stormSmoothed += (target - stormSmoothed) * (1f - (float) Math.exp(-dt / 1.5f));
        return stormSmoothed;
    }


    /**
     * Cumulus domes: a disc of body puffs whose radius narrows and whose puffs shrink with height,
     * plus a ring of flatter, darker puffs below the centre.
     */
    private void renderDome(PoseStack ps, VertexConsumer vc, Vector3f cr, Vector3f cu,
                            CloudData cloud, float time, float stormFactor) {
        int seed = cloud.seed;
        float lod = cloud.rLod;
        float sizeComp = cloud.rSizeComp;

        float distFade = cloud.rFade;

        // Storms swell the dome by up to 25% and lower it by up to 10 blocks.
        float R  = cloud.baseRadius * (1.0f + stormFactor * 0.25f);
        float yDrop = stormFactor * -10.0f;
        // Example: heightScale 0.4 gives a dome height of 1.7 R.
        float H     = R * (0.7f + cloud.heightScale * 2.5f);

        float brightR = 1f, brightG = 1f, brightB = 1f;
        // From storm 0.1 upward, the white tint blends toward (0.30, 0.32, 0.35), which it reaches
        // at storm 1.
        if (stormFactor >= 0.1f) {
            float t =  1.0f - stormFactor;
            brightR = t + 0.30f * stormFactor;
            brightG = t + 0.32f * stormFactor;
            brightB = t + 0.35f * stormFactor;
        }

        // A cumulus from buildCloud has opacity 0.80, so this is 1.166 × fade, clamped to 1 until
        // fade drops below about 0.86.
        float baseAlpha = Math.min(1.0f, (0.82f + cloud.opacity * 0.30f) * distFade * 1.1f);

        float cx = (float) cloud.x;
        float cy = (float) cloud.y + yDrop;
        float cz = (float) cloud.z;

        float breathe = (float) Math.sin(time * 3.0 + seed) * 0.040f;

        // Lobes 4..7 give 19..28 body puffs at full LOD; at LOD 0.16, 28 puffs round to 4, and the
        // floor keeps at least 2.
        int basePuffsN = 7 + cloud.lobeCount * 3;
        int puffs = Math.max(2, Math.round(basePuffsN * lod));
        for (int i = 0; i < puffs; i++) {
            float mPhase = hash(seed, i, 80) * (float)(Math.PI * 2);
            float sway  = (float) Math.sin((double) (time * 5.0f) + mPhase) * 0.100f;
            float angle = hash(seed, i, 1) * (float)(Math.PI*2) + sway;
            // The square root spreads puffs evenly over the disc's area instead of bunching them
            // at the centre.
            float rr    = (float) Math.sqrt(hash(seed, i, 2));
            float hv    = hash(seed, i, 3);
            // rCol narrows the disc with height: a puff at hv 1 spreads over only half the radius,
            // which gives the domed silhouette.
            float rCol  = 1.0f - hv * hv * 0.50f;
            float swell = 0.84f + 0.16f * (float) Math.sin((double) (time * 7.0f) + mPhase);

            float px = cx + (float) Math.cos(angle) * rr * R * rCol * (1f + breathe);
            float pz = cz + (float) Math.sin(angle) * rr * R * rCol * (1f + breathe);
            float py = cy + hv * H +
                    (hash(seed, i, 4) - 0.5f) * R * 0.15f +
                    (float) Math.sin((double) (time * 4.0f) + mPhase * 1.3f) * R * 0.05f;
            // Puffs lose up to 30% of their size toward the top, and sizeComp restores the
            // apparent mass lost when LOD drops puffs.
            float size  = (R * 0.50f + hash(seed, i, 5) * R * 0.45f) * (1f - hv * 0.30f) * sizeComp * swell;
            float bright = Math.min(1.0f, (0.70f + hv * 0.30f + (1f - rr) * 0.04f));
            // Body puffs pick quad 0–7 from the seed and index, while the underside below uses
            // 8–11, the flat quads also used for the overcast deck.
            int quad = (seed + i) & 7;
            float roll = hash(seed, i, 6) * (float)(Math.PI * 2);

            BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                    px, py, pz, size, roll, quad,
                    brightR * bright, brightG * bright, brightB * bright, baseAlpha, SKY_LIGHT);
        }

        // Underside puffs sit 0.12 R below the centre at a fixed 0.62 brightness and 85% alpha,
        // which darkens the base.
        int basePuffs = Math.max(1, Math.round((2 + cloud.lobeCount) * lod));
        for (int i = 0; i < basePuffs; i++) {
            float angle = hash(seed, i, 11) * (float)(Math.PI*2);
            float rr    = (float) Math.sqrt(hash(seed, i, 12));
            float px    = cx + (float) Math.cos(angle) * rr * R * 0.80f;
            float pz    = cz + (float) Math.sin(angle) * rr * R * 0.80f;
            float py    = cy - R * 0.12f;
            float size  = (R * 0.55f + hash(seed, i, 13) * R * 0.30f) * sizeComp;
            float bright = 0.62f;

            BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                    px, py, pz, size, hash(seed, i, 14) * (float)(Math.PI*2),
                    8 + ((seed + i) & 3),
                    brightR * bright, brightG * bright, brightB * bright, baseAlpha * 0.85f, SKY_LIGHT);
        }
    }

    /**
     * Shared renderer for the seven layered kinds: a table sets grey, vertical jitter, alpha, puff
     * size, sheet count and quad style per kind, then puffs are scattered over an ellipse
     * stretched by streak and rotated by streakAngle. Nimbostratus adds a ragged layer beneath.
     */
    private void renderLayer(PoseStack ps, VertexConsumer vc, Vector3f cr, Vector3f cu,
                             CloudData cloud, float time, float stormFactor) {
        int seed = cloud.seed;
        float lod = cloud.rLod;
        float sizeComp = cloud.rSizeComp;

        float distFade = cloud.rFade;

        float R = cloud.baseRadius;
        float cx = (float) cloud.x, cy = (float) cloud.y, cz = (float) cloud.z;

        boolean nimbo   = cloud.kind == CloudKind.NIMBOSTRATUS;
        // The two high ice kinds keep a fixed grey and do not thicken with the storm factor below.
        boolean highIce = cloud.kind == CloudKind.CIRROCUMULUS || cloud.kind == CloudKind.CIRROSTRATUS;

        float greyBase, yJit, baseAlpha, sizeMul;
        int nominal; boolean clumpy, lit;
        switch (cloud.kind) {
            case CIRROCUMULUS -> { greyBase = 1.00f; yJit = 0.05f; baseAlpha = 0.52f; sizeMul = 0.34f; nominal = cloud.lobeCount + 4; clumpy = true;  lit = false; }
            case CIRROSTRATUS -> { greyBase = 0.97f; yJit = 0.02f; baseAlpha = 0.46f; sizeMul = 0.62f; nominal = cloud.lobeCount + 3; clumpy = false; lit = false; }
            case ALTOCUMULUS  -> { greyBase = 0.88f - stormFactor * 0.20f; yJit = 0.10f; baseAlpha = 0.74f; sizeMul = 0.42f; nominal = cloud.lobeCount + 5; clumpy = true;  lit = true;  }
            case ALTOSTRATUS  -> { greyBase = 0.72f - stormFactor * 0.25f; yJit = 0.04f; baseAlpha = 0.70f; sizeMul = 0.60f; nominal = cloud.lobeCount + 3; clumpy = false; lit = false; }
            case STRATOCUMULUS-> { greyBase = 0.82f - stormFactor * 0.35f; yJit = 0.16f; baseAlpha = 0.84f; sizeMul = 0.55f; nominal = cloud.lobeCount + 6; clumpy = true;  lit = true;  }
            case NIMBOSTRATUS -> { greyBase = 0.58f - stormFactor * 0.16f; yJit = 0.14f; baseAlpha = 0.92f; sizeMul = 0.70f; nominal = cloud.lobeCount + 7; clumpy = false; lit = false; }
            default           -> { greyBase = 0.84f - stormFactor * 0.40f; yJit = 0.05f; baseAlpha = 0.74f; sizeMul = 0.55f; nominal = cloud.lobeCount + 5; clumpy = false; lit = false; } // STRATUS
        }

        // Example: a stratocumulus with 6 lobes has 12 sheets at full LOD and round(12 × 0.16) = 2
        // at the minimum LOD; the floor keeps at least 2.
        int sheets = Math.max(2, Math.round(nominal * lod));
        for (int i = 0; i < sheets; i++) {
            float mPhase = hash(seed, i, 80) * (float)(Math.PI * 2);
            float angle  = hash(seed, i, 61) * (float)(Math.PI * 2)
                    + (float) Math.sin((double) (time * 4.0f) + mPhase) * 0.090f;
            float rr     = (float) Math.sqrt(hash(seed, i, 62));
            float swell  = 0.85f + 0.15f * (float) Math.sin((double) (time * 6f) + mPhase);
            // Only the local x offset is stretched; with streak 2.5 and R 80, the ellipse's
            // half-axes are 200 by 80 blocks before rotation.
            float lx = (float) Math.cos(angle) * rr * R * cloud.streak;
            float lz = (float) Math.sin(angle) * rr * R;
            float px = cx + lx * cloud.streakCos - lz * cloud.streakSin;
            float pz = cz + lx * cloud.streakSin + lz * cloud.streakCos;
            float py = cy + (hash(seed, i, 63) - 0.5f) * R * yJit
                    + (float) Math.sin((double) (time * 3.0f) + mPhase * 1.3f) * R * yJit * 0.5f;
            float size  = (R * sizeMul + hash(seed, i, 64) * R * 0.40f) * sizeComp * swell;

            float bright;
            // Lit kinds vary per puff from 66% to 96% of their grey, which gives visible relief;
            // the others stay within 90% to 100%.
            if (lit)       bright = greyBase * (0.66f + hash(seed, i, 65) * 0.30f);
            else           bright = greyBase * (0.90f + hash(seed, i, 65) * 0.10f);

            int quad;
            // Nimbostratus alternates flat and rounded quads between sheets, clumpy kinds use
            // rounded ones and the rest use flat ones.
            if (nimbo)         quad = ((i & 1) == 0) ? 8 + ((seed + i) & 3) : ((seed + i) & 7);
            else if (clumpy)   quad = (seed + i) & 7;
            else               quad = 8 + ((seed + i) & 3);

            float extra = highIce ? 0f : stormFactor * 0.25f;
            // Example: a stratocumulus (opacity 0.70) at storm 0 reaches 0.84 + 0.175 = 1.015,
            // which is clamped to 1 at full fade.
            float alpha = Math.min(1.0f, (baseAlpha + cloud.opacity * 0.25f + extra) * distFade);
            BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                    px, py, pz, size, hash(seed, i, 66) * (float)(Math.PI*2), quad,
                    bright, bright, bright * 1.03f, alpha, SKY_LIGHT);
        }

        // Nimbostratus — рваные клочья под слоем
        if (nimbo) {
            // Lobes 6..9 give 6 to 8 shreds at full LOD. They hang 0.25 R to 0.45 R below the
            // layer and use quads 12–15.
            int shreds = Math.max(1, Math.round((3 + cloud.lobeCount) * lod * 0.7f));
            for (int i = 0; i < shreds; i++) {
                float angle   = hash(seed, i, 71) * (float)(Math.PI * 2);
                float rr      = (float) Math.sqrt(hash(seed, i, 72));
                // Each shred turns at its own rate, and the different multipliers for x and z make
                // the ellipse shift slowly instead of rotating rigidly.
                float churn  = time * (16.0f + hash(seed, i, 76) * 14.0f);
                float lx = (float) Math.cos(angle + churn * 0.020f) * rr * R * 0.9f * cloud.streak;
                float lz = (float) Math.sin(angle + churn * 0.017f) * rr * R * 0.9f;
                float px = cx + lx * cloud.streakCos - lz * cloud.streakSin;
                float pz = cz + lx * cloud.streakSin + lz * cloud.streakCos;
                float py = cy - R * (0.25f + hash(seed, i, 73) * 0.20f);
                float size   = (R * 0.32f + hash(seed, i, 74) * R * 0.30f) * sizeComp;
                float bright  = (0.50f - stormFactor * 0.16f) * (0.85f + hash(seed, i, 77) * 0.15f);
                float alpha   = Math.min(0.85f, (0.40f + stormFactor * 0.20f) * distFade);
                BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                        px, py, pz, size, hash(seed, i, 75) * (float)(Math.PI*2),
                        12 + ((seed + i) & 3),
                        bright, bright, bright * 1.04f, alpha, SKY_LIGHT);
            }
        }
    }

    /** CIRRUS — тонкие нити: ряды пуфов, вытянутые вдоль streak.
     *  lobeCount = количество нитей, каждая со своим смещением и изгибом. */
    private void renderCirrus(PoseStack ps, VertexConsumer vc, Vector3f cr, Vector3f cu,
                              CloudData cloud, float time, float stormFactor) {
        // Cirrus: each filament is a row of puffs along the streak axis, offset sideways and bent
        // by a quadratic curl, with alpha fading toward both ends.
        int seed = cloud.seed;
        float lod = cloud.rLod;
        float sizeComp = cloud.rSizeComp;

        float distFade = cloud.rFade;

        float R = cloud.baseRadius;
        float cx = (float) cloud.x, cy = (float) cloud.y, cz = (float) cloud.z;

        // Lobes 3..5 give that many filaments at full LOD, and each filament keeps at least 2
        // puffs.
        int filaments = Math.max(1, Math.round(cloud.lobeCount * lod));
        int puffsPer  = Math.max(2, Math.round(6f * lod));
        for (int fi = 0; fi < filaments; fi++) {
            float offset = (hash(seed, fi, 90) - 0.5f) * R * 0.9f;     // смещение нити вбок
            float curl   = (hash(seed, fi, 91) - 0.5f) * 1.4f;          // изгиб нити
            for (int i = 0; i < puffsPer; i++) {
                // fi × 31 + i gives each puff in the cloud its own hash index, since a filament
                // has at most 6 puffs.
                int h = fi * 31 + i;
                // With 6 puffs, t steps through −0.5, −0.3, −0.1, 0.1, 0.3, 0.5; the max guards
                // the division when only one puff remains.
                float t = (float) i / Math.max(1, puffsPer - 1) - 0.5f; // -0.5..0.5 вдоль нити
                float mPhase = hash(seed, h, 80) * (float)(Math.PI * 2);
                float along = t * R * cloud.streak;
                float perp  = offset + t * t * R * curl
                        + (float) Math.sin((double) (time * 4.0f) + mPhase) * R * 0.05f;
                // The curl term t² × R × curl bends the filament, so at its ends the offset is
                // 0.25 R × curl.
                float px = cx + along * cloud.streakCos - perp * cloud.streakSin;
                float pz = cz + along * cloud.streakSin + perp * cloud.streakCos;
                float py = cy + (hash(seed, h, 63) - 0.5f) * R * 0.05f;
                // endFade is 1 at the middle and 0.4 at the ends, which scales alpha from 1 down
                // to 0.45 + 0.55 × 0.4 = 0.67.
                float endFade = Math.max(0f, 1f - Math.abs(t) * 1.2f); // размытые края нити
                float swell = 0.70f + 0.30f * (float) Math.sin((double) (time * 6f) + mPhase);
                float size = (R * 0.22f + hash(seed, h, 64) * R * 0.16f) * sizeComp * swell;
                float bright = 0.96f;
                // A cirrus from buildCloud has opacity 0.40, which gives 0.42 at full fade, below
                // the 0.74 cap.
                float alpha = Math.min(0.74f, (0.34f + cloud.opacity * 0.20f) * distFade * (0.45f + 0.55f * endFade));
                BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                        px, py, pz, size, hash(seed, h, 66) * (float)(Math.PI*2),
                        8 + ((seed + h) & 3),
                        bright * 0.98f, bright * 0.99f, bright, alpha, SKY_LIGHT);
            }
        }
    }

    /**
     * Cumulonimbus: a column of puffs, a dark base, a wide anvil at the top shifted in a direction
     * fixed by the seed, and a few overshooting puffs above it.
     */
    private void renderTower(PoseStack ps, VertexConsumer vc, Vector3f cr, Vector3f cu,
                             CloudData cloud, float time, float stormFactor) {
        int seed = cloud.seed;
        float lod = cloud.rLod;
        float sizeComp = cloud.rSizeComp;

        float distFade = cloud.rFade;

        float R = cloud.baseRadius;
        float baseY = (float) cloud.y;
        // Example: heightScale 0.6 gives 2.58 R; with R 80 the column is about 206 blocks tall.
        float H = R * (1.5f + cloud.heightScale * 1.8f); // высота колонны
        float cx = (float) cloud.x, cz = (float) cloud.z;

        float breathe = (float) Math.sin(time * 2.0 + seed) * 0.030f;
        float stormDark = 1.0f - stormFactor * 0.50f;

        // The tower stays fully opaque until fade drops below 0.8, so it fades later than the
        // other kinds.
        float towerAlpha = Math.min(1.0f, distFade * 1.25f);

        // Направление сноса наковальни — из сида
        float pushA = hash(seed, 0, 99) * (float)(Math.PI * 2);
        // The hash with index 0 fixes the anvil's push direction for each cloud, so it does not
        // change between frames.
        float pushX = (float) Math.cos(pushA), pushZ = (float) Math.sin(pushA);

        // --- Тело башни ---
        int towerPuffs = Math.max(6, Math.round((24 + cloud.lobeCount * 2) * lod));
        // Lobes 7..10 give 38 to 44 column puffs at full LOD, with at least 6 at any LOD.
        for (int i = 0; i < towerPuffs; i++) {
            float tPhase = hash(seed, i, 80) * (float)(Math.PI * 2);
            float angle = hash(seed, i, 1) * (float)(Math.PI*2)
                    + (float) Math.sin((double) (time * 4.0f) + tPhase) * 0.080f;
            float rr    = (float) Math.sqrt(hash(seed, i, 2));
            float hv    = hash(seed, i, 3);
            // The column narrows less with height than a cumulus dome, down to 55% of the radius
            // at the top.
            float rCol  = 1.0f - hv * hv * 0.45f;
            float swell = 0.90f + 0.10f * (float) Math.sin((double) (time * 6.0f) + tPhase);

            float px = cx + (float) Math.cos(angle) * rr * R * rCol * (1f + breathe);
            float pz = cz + (float) Math.sin(angle) * rr * R * rCol * (1f + breathe);
            float py = baseY + hv * H +
                    (hash(seed, i, 4) - 0.5f) * R * 0.18f +
                    (float) Math.sin((double) (time * 3.0f) + tPhase) * R * 0.03f;
            float size  = (R * 0.58f + hash(seed, i, 5) * R * 0.40f) * (1f - hv * 0.30f) * sizeComp * swell;
            float bright = Math.min(1.0f, (0.74f + hv * 0.26f + (1f - rr) * 0.05f)) * stormDark;
            int quad = (seed + i) & 7;

            BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                    px, py, pz, size, hash(seed, i, 6) * (float)(Math.PI*2), quad,
                    bright * 0.98f, bright * 0.99f, bright, towerAlpha, SKY_LIGHT);
        }
        // Тёмное основание
        int basePuffs = Math.max(2, Math.round((4 + cloud.lobeCount) * lod));
        // Base puffs sit just below the column, and their grey goes from 0.58 down to 0.30 as the
        // storm factor reaches 1.
        for (int i = 0; i < basePuffs; i++) {
            float angle = hash(seed, i, 11) * (float)(Math.PI*2);
            float rr    = (float) Math.sqrt(hash(seed, i, 12));
            float px = cx + (float) Math.cos(angle) * rr * R * 0.90f;
            float pz = cz + (float) Math.sin(angle) * rr * R * 0.90f;
            float py = baseY - R * 0.08f;
            float size  = (R * 0.62f + hash(seed, i, 13) * R * 0.30f) * sizeComp;
            float bright = 0.58f - stormFactor * 0.28f;
            BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                    px, py, pz, size, hash(seed, i, 14) * (float)(Math.PI*2),
                    8 + ((seed + i) & 3),
                    bright, bright, bright * 1.03f, towerAlpha, SKY_LIGHT);
        }

        // --- Наковальня на вершине башни ---
        float anvilY = baseY + H;
        // The anvil spans 3.2 R; with R 80 that is a 256-block radius, centred 0.6 × 256 ≈ 154
        // blocks along the push direction.
        float anvilR = R * 3.2f;
        int anvilPuffs = Math.max(4, Math.round(18f * lod));
        for (int i = 0; i < anvilPuffs; i++) {
            float angle = hash(seed, i, 21) * (float)(Math.PI*2);
            float rr    = (float) Math.sqrt(hash(seed, i, 22));
            // Наковальня смещена в направлении push
            float ox = pushX * anvilR * 0.60f;
            float oz = pushZ * anvilR * 0.60f;
            // The anvil centre is shifted along the push direction by 0.6 of its radius.
            float px = cx + (float) Math.cos(angle) * rr * anvilR + ox;
            float pz = cz + (float) Math.sin(angle) * rr * anvilR + oz;
            float py = anvilY + (hash(seed, i, 23) - 0.5f) * R * 0.08f;
            float size   = (R * 0.90f + hash(seed, i, 24) * R * 0.60f) * sizeComp;
            float bright = Math.min(1.0f, (0.80f + (1f - rr) * 0.15f)) * stormDark;
            BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                    px, py, pz, size, hash(seed, i, 25) * (float)(Math.PI*2),
                    8 + (i & 3),
                    bright * 0.99f, bright * 0.99f, bright, towerAlpha, SKY_LIGHT);
        }
        // Вершины над наковальней
        int otPuffs = Math.max(1, Math.round(5f * lod));
        // Overshooting tops sit inside 0.45 R of the axis and rise from 0.12 R to 0.30 R above the
        // anvil, highest near the centre.
        for (int i = 0; i < otPuffs; i++) {
            float angle = hash(seed, i, 31) * (float)(Math.PI*2);
            float rr    = (float) Math.sqrt(hash(seed, i, 32));
            float ox = cx + (float) Math.cos(angle) * rr * R * 0.45f;
            float oz = cz + (float) Math.sin(angle) * rr * R * 0.45f;
            float oy = anvilY + R * (0.12f + (1f - rr) * 0.18f);
            float size   = (R * 0.50f + hash(seed, i, 33) * R * 0.30f) * sizeComp;
            float bright = 0.92f * stormDark;
            // In the quad argument, Java's + binds tighter than &, so it is (seed + i) & 7, the
            // same 0–7 choice the column uses.
            BillboardCloudRenderer.renderPuff(ps, vc, cr, cu,
                    ox, oy, oz, size, hash(seed, i, 34) * (float)(Math.PI*2),
                    seed + i & 7,
                    bright * 0.98f, bright * 0.99f, bright, towerAlpha, SKY_LIGHT);
        }
    }
}
