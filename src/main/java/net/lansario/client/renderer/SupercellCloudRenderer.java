/*
 * Draws a tornado's parent storm cloud as stacks of translucent, flat, fan-shaped discs: a main
 * tower, interior lobes, an anvil with spillover wisps, a dome above it, a wall cloud, rain
 * shafts, a base deck, a spinning ring of tilted discs and a wide sky veil. render first drops the
 * whole storm beyond the player's render distance and lowers segment and quality counts with
 * camera distance. It then turns the tornado's stage into one formationProgress value that gates
 * and scales every part. Each disc goes through renderFilledDisc or renderTiltedDisc, which read
 * the shared sine/cosine tables and leave the pose stack as they found it.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;

/**
 * Supercell-style multi-layer cloud rendering for tornado:
 * cumulonimbus tower with anvil, overshooting top, wall cloud,
 * precipitation shaft and rotating cloud ring.
 *
 * LOD: culls entirely beyond render distance, reduces segments/quality
 * based on camera distance.
 */
@OnlyIn(Dist.CLIENT)
public class SupercellCloudRenderer {

    // Precomputed sin/cos lookup table (64 entries)
    private static final int TABLE_SIZE = 64;
    /**
     * Sine and cosine at 64 evenly spaced angles around a full turn, filled once at class load and
     * only read by the two disc helpers, which index them instead of calling Math.sin and Math.cos
     * per vertex.
     */
    private static final float[] SIN_TABLE = new float[TABLE_SIZE];
    private static final float[] COS_TABLE = new float[TABLE_SIZE];
    static {
        // Entry i is i/64 of a full turn, so entry 16 is a quarter turn and entry 32 a half turn.
        for (int i = 0; i < TABLE_SIZE; i++) {
            double angle = 2.0 * Math.PI * i / TABLE_SIZE;
            SIN_TABLE[i] = (float) Math.sin(angle);
            COS_TABLE[i] = (float) Math.cos(angle);
        }
    }

    /**
     * Emits every cloud part into vc in a fixed order, all placed relative to the current pose;
     * segments and quality are the caller's requested detail and are lowered locally by distance,
     * while rotation and time spin the layers at different rates.
     */
    public static void render(TornadoEntity tornado, PoseStack poseStack, VertexConsumer vc,
                               int segments, int quality, float funnelProgress, float rotation,
                               float baseRadius, int packedLight, float partialTick) {

        // Only the ordinal of the EF scale is used below, as a size step: each step enlarges the
        // tower, anvil, wall cloud, ring and lobe count.
        EFScale ef = tornado.getEFScale();

        // === LOD: квадрат дистанции до камеры для отсечения ===
        double camDistSq = tornado.distanceToSqr(Minecraft.getInstance().gameRenderer.getMainCamera().getPosition());

        // === Cloud culling — не рисуем дальше рендер-дистанции ===
        int renderDistBlocks = Minecraft.getInstance().options.renderDistance().get() * 16;
        // For example, 12 chunks gives 192 blocks and a squared limit of 36864; comparing squared
        // values avoids a square root on the camera distance.
        double maxRenderDistSq = (double) renderDistBlocks * renderDistBlocks;
        if (camDistSq > maxRenderDistSq) return;

        // При дальней дистанции уменьшаем качество для производительности
        if (camDistSq > maxRenderDistSq * 0.6) {
            // Beyond 60% of the squared limit (about 77% of the straight-line distance) segments
            // drop to a third, never below 4, and quality drops by 2, never below 0; e.g. 24
            // segments become 8.
            segments = Math.max(4, segments / 3);
            quality = Math.max(0, quality - 2);
        } else if (camDistSq > maxRenderDistSq * 0.3) {
            // Between 30% and 60% of the squared limit segments halve with a floor of 6 and
            // quality drops by 1.
            segments = Math.max(6, segments / 2);
            quality = Math.max(0, quality - 1);
        }
        // Ограничиваем макс. радиус облаков по render distance
        float maxCloudRadius = renderDistBlocks * 0.8f;

        TornadoEntity.TornadoStage stage = tornado.getTornadoStage();
        int ageTicks = tornado.tickCount;
        float swayX = tornado.getSwayX();
        float swayZ = tornado.getSwayZ();
        // One unit of time is 100 ticks, with partialTick smoothing motion between ticks; every
        // time-based sway and spin below is driven by it.
        float time = (ageTicks + partialTick) * 0.01f;
        float moveAngle = (float) tornado.getMoveAngle();
        // A flash timer of 8 gives full intensity 1.0 and 4 gives 0.5; negative values are clamped
        // to zero so they cannot darken the cloud.
        float flashIntensity = tornado.getLightningFlashTimer() / 8.0f;
        if (flashIntensity < 0) flashIntensity = 0;

        // === Формирование шторма ===
        // Вычисляем параметры роста облаков из стадии смерча
        float formationProgress = (stage == TornadoEntity.TornadoStage.FORMING_RAIN) ? 0.3f + funnelProgress * 2.0f :
                (stage == TornadoEntity.TornadoStage.FORMING_HAIL) ? 0.5f + funnelProgress * 2.0f :
                (stage == TornadoEntity.TornadoStage.FORMING_CALM) ? 0.7f + funnelProgress :
                (stage == TornadoEntity.TornadoStage.DISSIPATING) ? funnelProgress :
                1.0f; // ALL other stages = fully formed
        // The forming stages can exceed 1, e.g. FORMING_CALM at funnelProgress 0.5 gives 1.2, so
        // the value is capped; FORMING_RAIN at 0.2 gives 0.7 and DISSIPATING simply follows
        // funnelProgress.
        formationProgress = Math.min(1.0f, formationProgress);

        // === 1. MAIN CUMULONIMBUS — THICK FUNNEL with shape variations ===
        float towerRadius = Math.min(55f + ef.ordinal() * 10f, maxCloudRadius * 0.5f);
        float towerBaseY = 130f;
        float towerTopY = 280f + ef.ordinal() * 10f;
        int towerLayers = 15 + quality * 4;

        // With quality 2 there are 23 layers; t runs from 0 up to 22/23, so the top layer sits
        // just below towerTopY.
        for (int i = 0; i < towerLayers; i++) {
            float t = (float) i / towerLayers;
            float y = towerBaseY + t * (towerTopY - towerBaseY);

            // Shape curve: narrow base → bulge → widening top
            float shapeFrac;
            if (t < 0.3f) {
                // With EF ordinal 2 and a 192-block render distance, towerRadius is min(75, 76.8)
                // = 75 and towerTopY is 300.
                shapeFrac = 0.7f + (t / 0.3f) * 0.3f; // 0.7→1.0
            } else if (t < 0.7f) {
                float f = (t - 0.3f) / 0.4f;
                // At t = 0.5, f is 0.5 and sin gives 1, so shapeFrac is 1.25 and a noise-free
                // layer radius is 75 × 1.25 = 93.75 at full formation.
                shapeFrac = 1.0f + 0.25f * (float) Math.sin(f * Math.PI); // 1.0→1.25→1.0
            } else {
                shapeFrac = 1.2f + 0.25f * ((t - 0.7f) / 0.3f); // 1.2→1.45
            }

            // Noise: sin/cos-based pseudo-noise for variation between layers
            float noise = (float) Math.sin(t * 17.3 + i * 2.7 + time * 0.5f) * 0.12f
                        + (float) Math.cos(t * 11.1 + i * 4.3 - time * 0.3f) * 0.08f;
            // Multiplying by formationProgress grows every layer from nothing as the storm forms
            // and shrinks it again while dissipating.
            float layerRadius = towerRadius * shapeFrac * (1.0f + noise) * formationProgress;

            // Upper layers turn faster than lower ones, from 0.08 of rotation at the base toward
            // 0.2 near the top, and each layer's start angle is staggered by 37 degrees.
            float layerRot = rotation * (0.08f + t * 0.12f) + i * 37f;
            // Brightness: dark base → grey mid → bright top, with lightning flash
            float baseBright = t < 0.2f ? 0.08f + t * 0.3f : t < 0.6f ? 0.14f + (t - 0.2f) * 0.15f : 0.2f + (t - 0.6f) * 0.35f;
            // Flash highlight: boost mid layers
            if (flashIntensity > 0) {
                // A bell curve centred at t = 0.4: it is 1 there and about 0.135 at t = 0.9, so a
                // flash lights the middle of the tower most.
                float flashFrac = (float)(Math.exp(-((t - 0.4) * (t - 0.4)) * 8.0));
                baseBright += flashIntensity * flashFrac * 0.5f;
            }
            float r = baseBright;
            float g = baseBright * 1.02f;
            // The piecewise brightness meets at its joins: 0.14 at t = 0.2 and 0.2 at t = 0.6.
            float b = baseBright * 0.95f;
            // Only the darkest lower layers get this extra green.
            if (baseBright < 0.15f) { g += 0.02f; }
            // Alpha rises with quality, e.g. quality 2 gives 0.28 before scaling by formation.
            float alpha = (0.2f + quality * 0.04f) * formationProgress;

            // Sway offset grows with height
            float jx = swayX * 0.02f * t;
            // Sway is scaled by height fraction, so the base stays put and the top leans.
            float jz = swayZ * 0.02f * t;
            renderFilledDisc(poseStack, vc, jx, y, jz,
                layerRadius, layerRot, segments,
                r, g, b, alpha, packedLight);
        }

        // === 1b. SUPERCELL INTERNAL TURBULENCE — rotating mesocyclone lobes ===
        // Появляются на средних стадиях формирования
        if (formationProgress > 0.5f && quality >= 1 && camDistSq < 160000) {
            // Integer division adds one lobe per two EF steps, e.g. quality 1 and ordinal 3 give 4
            // lobes; this section only runs within 400 blocks (160000 squared).
            int lobeCount = 2 + quality + ef.ordinal() / 2;
            // Lobes fade in between formationProgress 0.5 and 1.0.
            float turbProgress = Math.min(1.0f, (formationProgress - 0.5f) * 2.0f);
            for (int lobe = 0; lobe < lobeCount; lobe++) {
                float lobeAngle = lobe * (float)(2.0 * Math.PI / lobeCount) + time * 0.2f;
                // Lobe heights cycle through 30%, 50% and 70% of the tower's height.
                float lobeHeight = 0.3f + (lobe % 3) * 0.2f;
                float lobeY = towerBaseY + lobeHeight * (towerTopY - towerBaseY);
                float lobeDist = towerRadius * 0.6f;
                // Lobe radius varies between 20% and 50% of the tower radius depending on the lobe
                // index.
                float lobeRadius = towerRadius * (0.35f + 0.15f * (float) Math.sin(lobe * 3.7f));
                float lx = (float) Math.cos(lobeAngle) * lobeDist;
                float lz = (float) Math.sin(lobeAngle) * lobeDist;
                // Dome-shaped layers for each lobe
                int lobeSubLayers = 2 + quality;
                for (int li = 0; li < lobeSubLayers; li++) {
                    float lt = (float) li / (float) lobeSubLayers;
                    float ly = lobeY - lobeRadius * 0.3f + lt * lobeRadius * 0.6f;
                    // An inverted parabola over lt: 0 at lt = 0 (clamped to 0.1 next) and 1 at lt
                    // = 0.5; the square root rounds the profile into a dome.
                    float shrink = 1.0f - (lt * 2.0f - 1.0f) * (lt * 2.0f - 1.0f);
                    float dome = Math.max(0.1f, shrink);
                    float layerRadius = lobeRadius * (float) Math.sqrt(dome) * turbProgress;
                    float lr = 0.16f + lt * 0.12f;
                    if (flashIntensity > 0) lr += flashIntensity * 0.25f;
                    float lrot = rotation * 0.1f + lobe * 53f + li * 31f;
                    renderFilledDisc(poseStack, vc, lx, ly, lz, layerRadius, lrot,
                            Math.max(6, segments / 2),
                            lr, lr * 1.02f, lr * 0.93f, 0.45f * turbProgress, packedLight);
                }
            }
        }

        // === 2. THICK ANVIL ===
        float anvilRadius = Math.min(170f + ef.ordinal() * 25f, maxCloudRadius);
        float anvilBaseY = towerTopY - 5f;
        float anvilTopY = towerTopY + 10f;
        int anvilLayers = 6 + quality * 2;
        // The anvil is pushed toward moveAngle by up to 40% of its radius, and the offset is
        // scaled by height below, so the anvil leans forward as it rises.
        float anvilOffX = (float) Math.cos(moveAngle) * anvilRadius * 0.4f;
        float anvilOffZ = (float) Math.sin(moveAngle) * anvilRadius * 0.4f;

        if (formationProgress > 0.4f) {
            // Anvil growth runs from formationProgress 0.4 to 0.8, where it reaches full size.
            float anvilProgress = Math.min(1.0f, (formationProgress - 0.4f) * 2.5f);

            for (int i = 0; i < anvilLayers; i++) {
                float t = (float) i / anvilLayers;
                float y = anvilBaseY + t * (anvilTopY - anvilBaseY);
                float layerRadius = anvilRadius;
                // Upper anvil layers shrink by at most 15% (t squared times 0.15), keeping a
                // nearly flat top.
                float anvilTaper = 1.0f - t * t * 0.15f;
                layerRadius *= anvilTaper * anvilProgress;
                float layerRot = rotation * 0.04f + i * 43f + time * 3f;
                // Anvil brightness increases with height + flash
                float anvilBright = 0.3f + t * 0.2f;
                if (flashIntensity > 0) anvilBright += flashIntensity * 0.3f;
                float ar = anvilBright;
                float ag = anvilBright * 1.01f;
                float ab = anvilBright * 1.03f;
                // Upper anvil layers fade slightly, from alpha 0.2 toward 0.15.
                float anvilAlpha = (0.2f - t * 0.05f) * anvilProgress;
                float ax = anvilOffX * t * 0.7f + swayX * 0.01f;
                float az = anvilOffZ * t * 0.7f + swayZ * 0.01f;
                renderFilledDisc(poseStack, vc, ax, y, az,
                    layerRadius, layerRot, segments,
                    ar, ag, ab, anvilAlpha, packedLight);
            }

            // === 2b. ANVIL SPILLOVER — spreading cirrus wisps around edges ===
            if (camDistSq < 120000 && quality >= 1) {
                // Wisps only draw within about 346 blocks (120000 squared) and at quality 1 or
                // more.
                int spillCount = 2 + quality;
                for (int sp = 0; sp < spillCount; sp++) {
                    float st = (float) sp / spillCount;
                    // Wisps fan over about 0.8 radians centred on the direction of travel and sit
                    // at 80% to 120% of the anvil radius.
                    float spAngle = moveAngle + (st - 0.5f) * 0.8f; // fan out in front
                    float spDist = anvilRadius * (0.8f + st * 0.4f); // spread beyond anvil
                    float sx = (float) Math.cos(spAngle) * spDist;
                    float sz = (float) Math.sin(spAngle) * spDist;
                    float sy = anvilBaseY + 2f + sp * 1.5f; // slightly above anvil base
                    float spRadius = 20f + st * 15f;
                    renderFilledDisc(poseStack, vc, sx, sy, sz, spRadius * anvilProgress,
                            rotation * 0.03f + sp * 67f, Math.max(6, segments / 2),
                            0.4f, 0.41f, 0.43f, 0.2f * anvilProgress, packedLight);
                }
            }
        }

        // === 3. OVERSHOOTING TOP — dome above anvil ===
        if (formationProgress > 0.6f && camDistSq < 200000) {
            // The dome starts at the anvil top and only draws within about 447 blocks (200000
            // squared).
            float otBaseY = anvilTopY;
            float otTopY = anvilTopY + 15f + ef.ordinal() * 3f;
            int otLayers = 4 + quality * 2;
            float otRadius = towerRadius * 0.7f * formationProgress;
            // Dome growth runs from formationProgress 0.6 and reaches full size at 1.0.
            float otProgress = Math.min(1.0f, (formationProgress - 0.6f) * 2.5f);

            for (int i = 0; i < otLayers; i++) {
                float t = (float) i / otLayers;
                float y = otBaseY + t * (otTopY - otBaseY);
                // Dome: wide at base, narrowing upward
                float domeFrac = 1.0f - t;
                // t stays below 1, so the top layer keeps a small nonzero radius instead of
                // vanishing.
                float layerRadius = otRadius * (float) Math.sqrt(domeFrac) * otProgress;
                // Per-layer bulge
                layerRadius *= 1.0f + 0.1f * (float) Math.sin(i * 5.3 + time * 2.0);
                float layerRot = rotation * 0.15f + i * 31f;
                float otBright = 0.3f + t * 0.15f;
                if (flashIntensity > 0) otBright += flashIntensity * 0.4f;
                float otR = otBright;
                float otG = otBright * 1.02f;
                float otB = otBright * 0.96f;
                float otAlpha = 0.25f * otProgress * (1.0f - t * 0.3f);
                // Oscillating inflation/deflation
                float inflate = 1.0f + 0.04f * (float) Math.sin(time * 4.0 + t * 6.0);
                renderFilledDisc(poseStack, vc, swayX * 0.01f, y, swayZ * 0.01f,
                    layerRadius * inflate, layerRot, segments,
                    otR, otG, otB, otAlpha, packedLight);
            }
        }

        // === 4. WALL CLOUD (rotating, under base) ===
        if (formationProgress > 0.5f) {
            float wallTopY = towerBaseY - 5f;
            // With EF ordinal 0 the wall cloud spans y = 100 to 125 below the tower base at 130.
            float wallBottomY = towerBaseY - 30f - ef.ordinal() * 3f;
            int wallLayers = 5 + quality * 2;
            float wallRadius = 20f + ef.ordinal() * 5f;
            float wallProgress = Math.min(1.0f, (formationProgress - 0.5f) * 2.0f);

            for (int i = 0; i < wallLayers; i++) {
                float t = (float) i / wallLayers;
                float y = wallBottomY + t * (wallTopY - wallBottomY);
                // Layers widen from 40% of wallRadius at the bottom to nearly full width at the
                // top, forming an upward-opening cone.
                float layerRadius = wallRadius * (0.4f + t * 0.6f) * wallProgress;

                // The wall cloud spins fastest of the main parts, at 0.4 of rotation plus a steady
                // time-driven turn.
                float layerRot = rotation * 0.4f + i * 57f + time * 20f;

                // Wall cloud brightness: darker below, brighter above
                float brightness = 0.05f + t * 0.08f;
                if (flashIntensity > 0) brightness += flashIntensity * 0.15f;
                float r = brightness;
                float g = brightness * 1.03f;
                float b = brightness * 0.88f;
                float alpha = (0.35f + quality * 0.05f) * wallProgress;

                // Sway: wall cloud shifts with the sway offset
                float wx = swayX * 0.5f;
                // Half the sway is applied, much more than the tower base gets, so the wall cloud
                // visibly drifts with the tornado.
                float wz = swayZ * 0.5f;
                renderFilledDisc(poseStack, vc, wx, y, wz,
                    layerRadius, layerRot, segments,
                    r, g, b, alpha, packedLight);
            }
        }

        // === 5. PRECIPITATION SHAFT (dark curtain) ===
        if (formationProgress > 0.4f) {
            // The shaft sits one radian off the direction of travel, at 90% of the tower radius
            // from the centre.
            float shaftAngle = moveAngle + 1.0f;
            float shaftOffX = (float) Math.cos(shaftAngle) * towerRadius * 0.9f;
            float shaftOffZ = (float) Math.sin(shaftAngle) * towerRadius * 0.9f;
            float shaftProgress = Math.min(1.0f, (formationProgress - 0.4f) * 2.0f);

            int shaftLayers = 4 + quality * 2;
            float shaftBaseY = 20f;
            float shaftTopY = towerBaseY;
            float shaftRadius = towerRadius * 0.6f;

            for (int i = 0; i < shaftLayers; i++) {
                float t = (float) i / shaftLayers;
                // The shaft reaches from y = 20 up to the tower base.
                float y = shaftBaseY + t * (shaftTopY - shaftBaseY);
                float layerRadius = shaftRadius * (0.7f + t * 0.3f);
                float layerRot = rotation * 0.04f + i * 23f;
                // Dark rain shaft — brightens with flash
                float darkC = 0.1f;
                float r = darkC;
                float g = 0.12f;
                float b = 0.16f;
                if (flashIntensity > 0) { r += flashIntensity * 0.15f; g += flashIntensity * 0.15f; b += flashIntensity * 0.2f; }
                float alpha = 0.12f * shaftProgress * (1.0f - t * 0.25f);

                renderFilledDisc(poseStack, vc, shaftOffX, y, shaftOffZ,
                    layerRadius, layerRot, segments,
                    r, g, b, alpha, packedLight);
            }
        }

        // === 6. RAIN CURTAIN — rear-flank downdraft (dark descending curtain) ===
        if (formationProgress > 0.7f && camDistSq < 160000) {
            float rfdAngle = moveAngle + (float) Math.PI; // opposite side = rear
            float rfdOffX = (float) Math.cos(rfdAngle) * towerRadius * 0.7f;
            float rfdOffZ = (float) Math.sin(rfdAngle) * towerRadius * 0.7f;
            // At full formation this gives 0.99; the curtain only draws within 400 blocks and once
            // formationProgress passes 0.7.
            float rfdProgress = Math.min(1.0f, (formationProgress - 0.7f) * 3.3f);
            int rfdLayers = 3 + quality;
            float rfdBaseY = 35f;
            float rfdTopY = towerBaseY + 15f;
            float rfdRadius = towerRadius * 0.45f;
            for (int i = 0; i < rfdLayers; i++) {
                // Dividing by layers minus one lets the last layer reach t = 1 and so rfdTopY; the
                // max guard keeps the divisor at least 1.
                float t = (float) i / Math.max(1, rfdLayers - 1);
                float y = rfdBaseY + t * (rfdTopY - rfdBaseY);
                float layerRadius = rfdRadius * (0.5f + t * 0.5f);
                float layerRot = rotation * 0.2f + i * 67f + time * 15f;
                float dr = 0.25f + t * 0.06f;
                float dg = dr * 0.96f;
                float db = dr * 0.92f;
                float alpha = 0.12f * rfdProgress * (1.0f - t * 0.25f);
                renderFilledDisc(poseStack, vc, rfdOffX, y, rfdOffZ, layerRadius, layerRot,
                        segments, dr, dg, db, alpha, packedLight);
            }
        }

        // === 7. BASE CLOUD LAYER — thick dark deck at base of main column ===
        if (formationProgress > 0.3f) {
            float baseProgress = Math.min(1.0f, (formationProgress - 0.3f) * 2.0f);
            // The deck is 2.5 times the tower radius plus an EF bonus, capped at the cloud radius
            // limit; its layers stack within 6 blocks around the tower base.
            float cloudBaseRadius = Math.min(towerRadius * 2.5f + ef.ordinal() * 10f, maxCloudRadius);
            int baseLayers = 3 + quality * 2;
            for (int i = 0; i < baseLayers; i++) {
                float t = (float) i / baseLayers;
                float y = towerBaseY - 3f + t * 6f;
                float layerRadius = cloudBaseRadius * (1.0f - t * 0.1f) * baseProgress;
                float layerRot = rotation * 0.05f + i * 41f + time * 2f;
                float baseBright = 0.1f + t * 0.04f;
                if (flashIntensity > 0) baseBright += flashIntensity * 0.2f;
                float r = baseBright;
                float g = baseBright * 1.01f;
                float b = baseBright * 0.94f;
                float alpha = (0.25f + quality * 0.04f) * baseProgress;
                float cx = swayX * 0.01f;
                float cz = swayZ * 0.01f;
                renderFilledDisc(poseStack, vc, cx, y, cz, layerRadius, layerRot,
                        segments, r, g, b, alpha, packedLight);
            }
        }

        // === 8. ROTATING CUMULUS CLOUD — around tornado during early/mid stages ===
        // Формирует плотное вращающееся кольцо облаков вокруг смерча (FORMING → TOUCHDOWN)
        boolean isCloudCluster = stage == TornadoEntity.TornadoStage.FORMING_RAIN
                || stage == TornadoEntity.TornadoStage.FORMING_HAIL
                || stage == TornadoEntity.TornadoStage.FORMING_CALM
                || stage == TornadoEntity.TornadoStage.DESCENDING
                || stage == TornadoEntity.TornadoStage.NEAR_GROUND
                || stage == TornadoEntity.TornadoStage.TOUCHDOWN;
        // The ring only draws in the forming, descending, near-ground and touchdown stages.
        if (formationProgress > 0.15f && isCloudCluster) {
            float rcp = Math.min(1.0f, (formationProgress - 0.15f) * 1.8f);
            if (stage == TornadoEntity.TornadoStage.TOUCHDOWN && ageTicks > 600) {
                // During touchdown the ring fades linearly between tick 600 and tick 800, e.g. at
                // tick 700 it is halved; past 800 it is zero and skipped below.
                rcp *= Math.max(0f, 1f - (ageTicks - 600) / 200f);
            }
            if (rcp > 0.01f) {
                // Ring reach grows with EF ordinal but is capped at 80% of the cloud radius limit;
                // rcS asks for at least 8 segments, though the disc helper still trims by radius.
                float rcR = Math.min(240f + ef.ordinal() * 30f, maxCloudRadius * 0.8f);
                float rcY = towerBaseY - 12f;
                int rcS = Math.max(8, segments);

                // 1) Outer plate ring — широкие плоские диски под наклоном
                int sheets = 8 + quality * 2;
                for (int sh = 0; sh < sheets; sh++) {
                    float sf = (float) sh / sheets;
                    float sa = sf * (float)(2 * Math.PI) + time * 2.5f;
                    // Каждый диск немного разного размера и наклона
                    float sd = rcR * (0.20f + sf * 0.50f);
                    float sx = (float) Math.cos(sa) * sd + swayX * 0.01f;
                    float sz = (float) Math.sin(sa) * sd + swayZ * 0.01f;
                    float sr = (90f + (1.0f - sf) * 70f) * rcp;
                    float sy = rcY + sf * 6f;
                    // Тёмно-серые с flash
                    float sb = 0.05f + sf * 0.02f;
                    if (flashIntensity > 0) sb += flashIntensity * 0.25f;
                    float sal = (0.55f + sf * 0.15f) * rcp;
                    // Наклон: каждый диск индивидуально, до 22°
                    float tiltXP = (float) Math.sin(sa * 0.7f + sh) * 22f;
                    float tiltZP = (float) Math.cos(sa * 0.5f - sh) * 22f;
                    renderTiltedDisc(poseStack, vc, sx, sy, sz, sr, sa * 15f,
                            tiltXP, tiltZP, rcS, sb, sb * 1.01f, sb * 0.92f, sal, packedLight);
                }

                // 2) Inner swirl mass — центральная плотная масса с вращением
                int coreMass = 10 + quality * 3;
                for (int ms = 0; ms < coreMass; ms++) {
                    float mf = (float) ms / coreMass;
                    // Later masses orbit faster, from 4 to nearly 6 times time, so the swirl
                    // shears instead of turning as one piece.
                    float ma = mf * (float)(2 * Math.PI) + time * (4.0f + mf * 2f);
                    float md = rcR * (0.25f + mf * 0.40f);
                    float mx = (float) Math.cos(ma) * md + swayX * 0.01f;
                    float mz = (float) Math.sin(ma) * md + swayZ * 0.01f;
                    float mr = (60f + (1.0f - mf) * 50f) * rcp;
                    float my = rcY - 4f + mf * 8f;
                    // Плотный серый с flash
                    float mb = 0.045f + mf * 0.025f;
                    if (flashIntensity > 0) mb += flashIntensity * 0.25f;
                    float mal = (0.45f + mf * 0.20f) * rcp;
                    float tiltXP = (float) Math.sin(ma + ms * 1.3f) * 26f;
                    float tiltZP = (float) Math.cos(ma * 0.8f - ms) * 26f;
                    renderTiltedDisc(poseStack, vc, mx, my, mz, mr, ma * 22f,
                            tiltXP, tiltZP, rcS, mb, mb * 1.02f, mb * 0.90f, mal, packedLight);
                }

                // 3) Dense core — плотное ядро, ближе к смерчу
                int coreDen = 6 + quality * 2;
                for (int cr = 0; cr < coreDen; cr++) {
                    float cf = (float) cr / coreDen;
                    float ca = cf * (float)(2 * Math.PI) + time * 8.0f;
                    // Core discs stay within about 12% to 16% of the ring reach and orbit fastest,
                    // at 8 times time.
                    float cd = rcR * 0.12f * (1.0f + cf * 0.3f);
                    float cx = (float) Math.cos(ca) * cd + swayX * 0.01f;
                    float cz = (float) Math.sin(ca) * cd + swayZ * 0.01f;
                    float coreR = (45f + cf * 30f) * rcp;
                    float cy = rcY - 6f + cf * 5f;
                    // Плотный тёмно-серый
                    float cb = 0.035f + cf * 0.015f;
                    if (flashIntensity > 0) cb += flashIntensity * 0.2f;
                    float cal = (0.65f + cf * 0.15f) * rcp;
                    float tiltXP = (float) Math.sin(ca * 1.5f) * 18f;
                    float tiltZP = (float) Math.cos(ca * 1.5f) * 18f;
                    renderTiltedDisc(poseStack, vc, cx, cy, cz, coreR, ca * 35f,
                            tiltXP, tiltZP, rcS, cb, cb * 1.01f, cb * 0.88f, cal, packedLight);
                }
            }
        }

        // === 9. SKY VEIL — широкая серая вуаль для закрытия неба ===
        if (formationProgress > 0.3f) {
            float skyProgress = Math.min(1.0f, (formationProgress - 0.3f) * 2.0f);
            // The veil is at most 320 blocks wide and sits just above the tower base, its layers
            // spread over 8 blocks.
            float skyRadius = Math.min(320f, maxCloudRadius);
            float skyBaseY = towerBaseY + 5f;
            int skyLayers = 4 + quality;
            int skySegs = Math.max(6, segments / 2);
            for (int i = 0; i < skyLayers; i++) {
                float t = (float) i / skyLayers;
                float y = skyBaseY + t * 8f;
                float layerRadius = skyRadius * (1.0f - t * 0.05f) * skyProgress;
                float layerRot = rotation * 0.02f + i * 37f + time * 1.5f;
                float brightness = 0.055f + t * 0.025f;
                if (flashIntensity > 0) brightness += flashIntensity * 0.25f;
                float alpha = (0.4f + t * 0.15f) * skyProgress;
                renderFilledDisc(poseStack, vc, swayX * 0.005f, y, swayZ * 0.005f,
                        layerRadius, layerRot, skySegs, brightness,
                        brightness * 1.01f, brightness * 0.95f, alpha, packedLight);
            }
        }
    }

    /**
     * Renders a filled disc using triangle fan from center outward.
     * LOD: fewer segments for small discs, skips if alpha too low.
     */
    private static void renderFilledDisc(PoseStack poseStack, VertexConsumer vc,
                                          float cx, float y, float cz,
                                          float radius, float rotation,
                                          int segments, float r, float g, float b, float alpha,
                                          int packedLight) {
        // Nearly invisible or nearly zero-size discs return before pushPose, so no vertices are
        // emitted and the stack is untouched.
        if (alpha < 0.01f) return;
        if (radius < 0.1f) return;
        // LOD: fewer segments for smaller discs
        segments = Math.min(segments, Math.max(6, (int)(radius * 0.6f)));
        segments = Math.min(segments, TABLE_SIZE);

        poseStack.pushPose();
        poseStack.translate(cx, y, cz);
        // Translating then spinning about Y places the disc at (cx, y, cz) in the caller's frame,
        // turned by rotation degrees.
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(rotation));

        PoseStack.Pose pose = poseStack.last();

        // Edge color (darker for soft edge effect)
        float er = r * 0.75f;
        float eg = g * 0.75f;
        float eb = b * 0.75f;
        float edgeAlpha = alpha * 0.35f;

        // When segments does not divide 64, the step is fractional and indices are truncated, e.g.
        // 10 segments give a step of 6.4 and indices 0, 6, 12, 19 and so on.
        float tableStep = (float) TABLE_SIZE / segments;

        for (int s = 0; s < segments; s++) {
            int idx0 = (int)(s * tableStep) % TABLE_SIZE;
            // The modulo wraps the last index to 0, e.g. with step 6.4 the ninth wedge ends at 64
            // % 64 = 0, closing the ring.
            int idx1 = (int)((s + 1) * tableStep) % TABLE_SIZE;
            float c0 = COS_TABLE[idx0];
            float s0 = SIN_TABLE[idx0];
            float c1 = COS_TABLE[idx1];
            float s1 = SIN_TABLE[idx1];

            float x0 = c0 * radius;
            float z0 = s0 * radius;
            float x1 = c1 * radius;
            float z1 = s1 * radius;

            // The centre vertex carries the full colour and sits at the middle of texture space;
            // every vertex gets an upward normal, as the disc lies flat in its local frame.
            vc.addVertex(pose.pose(), 0, 0, 0)
                    .setColor(r, g, b, alpha)
                    .setUv(0.5f, 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);

            vc.addVertex(pose.pose(), x0, 0, z0)
                    .setColor(er, eg, eb, edgeAlpha)
                    .setUv(0.5f + c0 * 0.5f, 0.5f + s0 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);

            vc.addVertex(pose.pose(), x1, 0, z1)
                    .setColor(er, eg, eb, edgeAlpha)
                    .setUv(0.5f + c1 * 0.5f, 0.5f + s1 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);

            // The third corner is sent twice so each wedge is four vertices whose last two
            // coincide, giving a triangle shape.
            vc.addVertex(pose.pose(), x1, 0, z1)
                    .setColor(er, eg, eb, edgeAlpha)
                    .setUv(0.5f + c1 * 0.5f, 0.5f + s1 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);
        }
        // Every pushPose reached above is matched here, so the next disc starts from the caller's
        // pose.
        poseStack.popPose();
    }

    /**
     * Renders a filled disc tilted on X and Z axes before Y rotation.
     * Used for the rotating cloud ring around the tornado.
     * LOD: fewer segments for small discs, skips if alpha too low.
     */
    private static void renderTiltedDisc(PoseStack poseStack, VertexConsumer vc,
                                          float cx, float y, float cz,
                                          float radius, float rotationY,
                                          float tiltXDeg, float tiltZDeg,
                                          int segments, float r, float g, float b, float alpha,
                                          int packedLight) {
        if (alpha < 0.01f) return;
        if (radius < 0.1f) return;
        // LOD: fewer segments for smaller discs
        segments = Math.min(segments, Math.max(6, (int)(radius * 0.6f)));
        segments = Math.min(segments, TABLE_SIZE);

        poseStack.pushPose();
        poseStack.translate(cx, y, cz);
        // Tilt: X-axis then Z-axis, then spin around Y — creates tilted disc
        poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(tiltXDeg));
        poseStack.mulPose(com.mojang.math.Axis.ZP.rotationDegrees(tiltZDeg));
        // Each mulPose multiplies on the right, so vertices are spun about their local Y first,
        // then tilted about Z, then about X.
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(rotationY));

        PoseStack.Pose pose = poseStack.last();

        // Same darker, more transparent rim as the flat disc.
        float er = r * 0.75f;
        float eg = g * 0.75f;
        float eb = b * 0.75f;
        float edgeAlpha = alpha * 0.35f;

        float tableStep = (float) TABLE_SIZE / segments;

        // Wedges are built exactly as in renderFilledDisc, only in the tilted frame.
        for (int s = 0; s < segments; s++) {
            int idx0 = (int)(s * tableStep) % TABLE_SIZE;
            int idx1 = (int)((s + 1) * tableStep) % TABLE_SIZE;
            float c0 = COS_TABLE[idx0];
            float s0 = SIN_TABLE[idx0];
            float c1 = COS_TABLE[idx1];
            float s1 = SIN_TABLE[idx1];

            float x0 = c0 * radius;
            float z0 = s0 * radius;
            float x1 = c1 * radius;
            float z1 = s1 * radius;

            vc.addVertex(pose.pose(), 0, 0, 0)
                    .setColor(r, g, b, alpha)
                    .setUv(0.5f, 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);

            vc.addVertex(pose.pose(), x0, 0, z0)
                    .setColor(er, eg, eb, edgeAlpha)
                    .setUv(0.5f + c0 * 0.5f, 0.5f + s0 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);

            vc.addVertex(pose.pose(), x1, 0, z1)
                    .setColor(er, eg, eb, edgeAlpha)
                    .setUv(0.5f + c1 * 0.5f, 0.5f + s1 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);

            vc.addVertex(pose.pose(), x1, 0, z1)
                    .setColor(er, eg, eb, edgeAlpha)
                    .setUv(0.5f + c1 * 0.5f, 0.5f + s1 * 0.5f)
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(packedLight)
                    .setNormal(pose, 0, 1, 0);
        }
        // Restores the caller's pose after the three extra rotations.
        poseStack.popPose();
    }
}
