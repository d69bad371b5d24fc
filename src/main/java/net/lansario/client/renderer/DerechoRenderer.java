/*
 * Draws a derecho storm entity as translucent geometry written into one vertex consumer: a curved
 * shelf cloud, low scud discs, a rain curtain behind it, fast wind streaks, a layered anvil cloud
 * and tumbling ground debris. m_7392_ reads the entity's stage, formation progress, width,
 * heading, time and lightning timer, works out camera-based detail, then passes these values to
 * one private method per element. Those methods build positions along two horizontal unit vectors
 * derived from the heading and emit four-vertex groups through shared helpers. Reused scratch
 * vectors, colour arrays and a reseeded Random keep per-frame allocation low and the layout
 * identical from frame to frame.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.lansario.entity.DerechoEntity;
import net.lansario.util.OptiFineCompat;

/**
 * DerechoRenderer - 飓风线渲染器
 * 包含架云、碎云、雨幕、风线、砧云和飞行碎屑等元素
 */
@OnlyIn(Dist.CLIENT)
public class DerechoRenderer extends EntityRenderer<DerechoEntity> {

    // 可变向量，避免每帧创建大量 Vector3f 对象
    private static class MutableVec {
        float x, y, z;
        void set(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    }
    
    // 复用的可变向量（避免每帧重复 new）
    private final MutableVec tempV00 = new MutableVec();
    /**
     * These four corners are overwritten by calcVertexPos for every shelf segment and read by
     * addQuad straight away, so they only hold the current segment's corners.
     */
    private final MutableVec tempV10 = new MutableVec();
    private final MutableVec tempV11 = new MutableVec();
    private final MutableVec tempV01 = new MutableVec();
    /**
     * Back corners of the shelf's underside, filled only while the bottom layer is drawn.
     */
    private final MutableVec tempBase00 = new MutableVec();
    private final MutableVec tempBase10 = new MutableVec();
    
    // 复用的颜色数组
    private final float[] tempC0 = new float[3];
    /**
     * tempC0 holds the colour for a layer's lower edge and tempC1 for its upper edge; calcColor
     * refills both once per layer.
     */
    private final float[] tempC1 = new float[3];
    
    /**
     * Static and shared, but renderScudClouds and renderWindStreamers reseed it before use, so
     * each gets the same sequence every frame and their pieces stay put while only time-driven
     * terms move them.
     */
    private static final Random visualRandom = new Random();
    
    // 松散的地面碎屑粒子
    private static final int MAX_DEBRIS = 60;
    /**
     * Parallel per-particle tables indexed 0..MAX_DEBRIS-1, filled once by initDebris and then
     * only read by renderFlyingDebris.
     */
    private static final float[] debrisAngle = new float[MAX_DEBRIS];
    private static final float[] debrisOffset = new float[MAX_DEBRIS];
    private static final float[] debrisHeight = new float[MAX_DEBRIS];
    private static final float[] debrisSize = new float[MAX_DEBRIS];
    private static final int[] debrisType = new int[MAX_DEBRIS]; // 0=落叶, 1=草, 2=碎屑
    
    /**
     * Guards the one-time fill of the static debris tables; m_7392_ checks it before anything
     * reads them.
     */
    private static boolean debrisInit = false;
    
    /**
     * A fixed seed gives the same debris layout in every session, with angle 0..360, offset -1..1,
     * height 0..1, size 0.5..2.0 and type 0..2.
     */
    private static void initDebris() {
        Random r = new Random(54321L);
        for (int i = 0; i < MAX_DEBRIS; i++) {
            debrisAngle[i] = r.nextFloat() * 360;
            debrisOffset[i] = (r.nextFloat() - 0.5f) * 2;  // -1到1
            debrisHeight[i] = r.nextFloat();
            debrisSize[i] = 0.5f + r.nextFloat() * 1.5f;
            debrisType[i] = r.nextInt(3);
        }
        debrisInit = true;
    }
    
    public DerechoRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    
    @Override
    public ResourceLocation m_5478_(DerechoEntity entity) {
        // The same location is handed to OptiFineCompat in m_7392_ to pick the render type.
        return new ResourceLocation("lansario", "textures/particle/tornado_smoke.png");
    }
    
    @Override
    public boolean m_5523_(DerechoEntity entity, Frustum frustum, 
                           double camX, double camY, double camZ) {
        // Returns true for any frustum and camera position.
        return true;
    }
    
    @Override
    public void m_7392_(DerechoEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Skips drawing when GlobalStormRenderer reports this entity, keyed by m_19879_(), as
        // already drawn, so it is not drawn twice.
        if (GlobalStormRenderer.wasRenderedGlobally(entity.m_19879_())) {
            return;
        }
        // The debris tables must be filled before renderFlyingDebris reads them.
        if (!debrisInit) initDebris();
        
        DerechoEntity.DerechoStage stage = entity.getDerechoStage();
        float progress = entity.getFormationProgress();
        // Below 1% formation every element would be nearly transparent, so nothing is emitted.
        if (progress < 0.01f) return;  // 无可见内容
        
        // 获取实体属性
        float width = entity.getDerechoWidth();
        // The ground height becomes an offset from m_20186_(), so every y computed below is
        // relative to the origin the geometry is emitted around.
        float groundY = entity.getGroundY() - (float)entity.m_20186_();
        float moveAngle = (float) entity.getMoveAngle();  // 移动方向（弧度）
        // Adding partialTick keeps animation smooth between ticks; at tick 100 with partialTick
        // 0.5 this gives 2.01.
        float time = (entity.f_19797_ + partialTick) * 0.02f;
        int flashTimer = entity.getLightningFlashTimer();
        // Scales the lightning timer so a value of 8 gives 1.0 and 4 gives 0.5; zero means no
        // flash and no brightening anywhere.
        float flashIntensity = flashTimer > 0 ? flashTimer / 8.0f : 0.0f;
        
        // LOD 级别
        double camDist = entity.m_20238_(Minecraft.m_91087_().f_91063_.m_109153_().m_90583_());
        // Detail level 0, 1 or 2 from the m_20238_ value: above 150000 gives 0, above 40000 gives
        // 1, otherwise 2; every element adds steps or segments in proportion to this.
        int quality = camDist > 150000 ? 0 : (camDist > 40000 ? 1 : 2);
        
        // 动态纹理获取（兼容 OptiFine）
        RenderType safeType = OptiFineCompat.getSafeEntityRenderType(m_5478_(entity));
        // Falls back to the tornado render type when the compatibility helper returns null.
        RenderType renderType = safeType != null ? safeType : TornadoRenderer.getTornadoRenderType();
        VertexConsumer vc = buffer.m_6299_(renderType);
        
        // 计算飓风线方向向量（预计算复用）
        float perpX = -(float)Math.sin(moveAngle);
        float perpZ = (float)Math.cos(moveAngle);
        float fwdX = (float)Math.cos(moveAngle);
        float fwdZ = (float)Math.sin(moveAngle);
        
        // === 渲染元素 ===
        
        // 1. 飓风线云层（主体，三角锋盾形状）
        renderShelfCloud(poseStack, vc, packedLight, width, groundY, 
                         perpX, perpZ, fwdX, fwdZ, time, progress, flashIntensity, quality);
        
        // 2. 滚轴云层泡泡（中段）
        if (progress > 0.5f && (stage == DerechoEntity.DerechoStage.ACTIVE || stage == DerechoEntity.DerechoStage.FORMING_HEAVY)) {
            // Scud discs appear only past half formation and in ACTIVE or FORMING_HEAVY, since
            // their size scale is (progress - 0.5) * 2.
            renderScudClouds(poseStack, vc, packedLight, width, groundY,
                             perpX, perpZ, fwdX, fwdZ, time, progress, flashIntensity, quality);
        }
        
        // 3. 雨幕线（后方）
        renderRainCurtain(poseStack, vc, packedLight, width, groundY,
                          perpX, perpZ, fwdX, fwdZ, time, progress, flashIntensity, quality);
        
        // 4. 风线（高速流场）
        if (stage == DerechoEntity.DerechoStage.ACTIVE) {
            // Streamer count and length grow with wind speed, so they are drawn only in the ACTIVE
            // stage.
            renderWindStreamers(poseStack, vc, packedLight, width, groundY,
                                perpX, perpZ, fwdX, fwdZ, time, progress, entity.getWindSpeedMph());
        }
        
        // 5. 砧云
        if (progress > 0.4f) {
            // The anvil scale is (progress - 0.4) * 2.5, so it is started only above 0.4 to keep
            // that scale positive.
            renderAnvilCloud(poseStack, vc, packedLight, width, groundY, time, progress, flashIntensity, quality);
        }
        
        // 6. 松散飘动的地面碎屑（后期）
        if (stage == DerechoEntity.DerechoStage.ACTIVE && progress > 0.8f) {
            // Debris is drawn only late in the ACTIVE stage.
            renderFlyingDebris(poseStack, vc, packedLight, width, groundY,
                               perpX, perpZ, fwdX, fwdZ, time, entity.getWindSpeedMph());
        }
    }
    
    // ========================================================================
    // 飓风线云层（三角锋盾）
    // ========================================================================
    
    private void renderShelfCloud(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                  float width, float groundY, float perpX, float perpZ, float fwdX, float fwdZ,
                                  float time, float progress, float flashIntensity, int quality) {
        // 参数
        int widthSteps = Math.max(10, (int)(width / 25) + quality * 4);
        // With width 500 and detail 2 this gives max(10, 20 + 8) = 28 steps across and 16 layers
        // up; the floor of 10 keeps narrow lines from going blocky.
        int layers = 8 + quality * 4;
        // The shelf spans 15 to 120 above ground.
        float shelfBottom = groundY + 15;
        float shelfTop = groundY + 120;
        
        poseStack.m_85836_();
        PoseStack.Pose pose = poseStack.m_85850_();
        
        // 逐层渲染主云体
        for (int layer = 0; layer < layers; layer++) {
            float vFrac0 = (float)layer / layers;
            float vFrac1 = (float)(layer + 1) / layers;
            
            // The 1.5 power packs layers near the base, where the shape changes fastest; vFrac 0.5
            // lands at 15 + 0.354 * 105, about 52 above ground.
            float y0 = shelfBottom + (float)Math.pow(vFrac0, 1.5) * (shelfTop - shelfBottom);
            float y1 = shelfBottom + (float)Math.pow(vFrac1, 1.5) * (shelfTop - shelfBottom);
            
            // 向前推进形成三角锋形状
            float fwdOffset0 = calculateFwdOffset(vFrac0);
            float fwdOffset1 = calculateFwdOffset(vFrac1);
            
            // The shelf widens with the square of height, reaching 1.5 times the width at the top.
            float curWidth0 = width + vFrac0 * vFrac0 * width * 0.5f;
            float curWidth1 = width + vFrac1 * vFrac1 * width * 0.5f;
            
            // 颜色（复用数组）
            calcColor(tempC0, vFrac0, flashIntensity);
            // Both layer edges get colours so brightness can ramp up across each band.
            calcColor(tempC1, vFrac1, flashIntensity);
            
            // 逐段渲染
            for (int w = 0; w < widthSteps; w++) {
                // Segment edges are centred on the line, running from -0.5 at one end to +0.5 at
                // the other.
                float wFracA = (float)w / widthSteps - 0.5f;
                float wFracB = (float)(w + 1) / widthSteps - 0.5f;
                
                // 使用可变向量
                calcVertexPos(tempV00, wFracA, curWidth0, y0, fwdOffset0, vFrac0, perpX, perpZ, fwdX, fwdZ, time, progress, w, layer);
                calcVertexPos(tempV10, wFracB, curWidth0, y0, fwdOffset0, vFrac0, perpX, perpZ, fwdX, fwdZ, time, progress, w + 1, layer);
                // Corner order is lower-left, lower-right, upper-right, upper-left, the order
                // addQuad emits; the upper row uses layer + 1 so its noise matches the next
                // layer's lower row and neighbouring bands meet without gaps.
                calcVertexPos(tempV11, wFracB, curWidth1, y1, fwdOffset1, vFrac1, perpX, perpZ, fwdX, fwdZ, time, progress, w + 1, layer + 1);
                calcVertexPos(tempV01, wFracA, curWidth1, y1, fwdOffset1, vFrac1, perpX, perpZ, fwdX, fwdZ, time, progress, w, layer + 1);
                
                // Falls linearly from 1 at the line's centre to 0 at either end.
                float edgeF0 = 1.0f - Math.abs(wFracA * 2);
                float edgeF1 = 1.0f - Math.abs(wFracB * 2);
                float masterAlpha = 0.95f * progress;
                
                // The square root keeps most of the line opaque and fades only near the ends; at
                // wFrac 0.25 alpha is 0.95 * progress * 0.707, about 0.67 at full progress, and it
                // is capped at 0.95.
                float alpha00 = Math.min(0.95f, masterAlpha * (float)Math.pow(Math.max(0, edgeF0), 0.5));
                float alpha10 = Math.min(0.95f, masterAlpha * (float)Math.pow(Math.max(0, edgeF1), 0.5));
                float alpha11 = Math.min(0.95f, masterAlpha * (float)Math.pow(Math.max(0, edgeF1), 0.5));
                float alpha01 = Math.min(0.95f, masterAlpha * (float)Math.pow(Math.max(0, edgeF0), 0.5));
                
                // 渲染四边形（使用可变向量）
                if (layer == 0) {
                    // For the bottom layer only, a flat underside is added reaching 100 units
                    // behind the front edge; layer -1 and time 0 switch off noise so it stays
                    // flat, and its normal points straight down.
                    float backOffset = fwdOffset0 - 100;
                    calcVertexPos(tempBase00, wFracA, curWidth0, y0, backOffset, 0, perpX, perpZ, fwdX, fwdZ, 0, progress, w, -1);
                    calcVertexPos(tempBase10, wFracB, curWidth0, y0, backOffset, 0, perpX, perpZ, fwdX, fwdZ, 0, progress, w + 1, -1);
                    addQuad(vc, pose, tempV00, tempV10, tempBase10, tempBase00, 
                            tempC0, tempC0, tempC0, tempC0, alpha00, alpha10, alpha10, alpha00, packedLight, 0, -1, 0);
                }
                
                float nx = fwdX;
                // The normal leans by how far the face recedes per unit of height; the 0.1 floor
                // on the height difference avoids dividing by zero, then the vector is normalised.
                float ny = (fwdOffset0 - fwdOffset1) / Math.max(0.1f, y1 - y0);
                float nz = fwdZ;
                float len = Mth.m_14116_(nx*nx + ny*ny + nz*nz);
                nx /= len; ny /= len; nz /= len;
                
                addQuad(vc, pose, tempV00, tempV10, tempV11, tempV01,
                        tempC0, tempC0, tempC1, tempC1,
                        alpha00, alpha10, alpha11, alpha01, packedLight, nx, ny, nz);
            }
        }
        
        // Closes the m_85836_ opened at the start of this method, so the two calls must stay
        // paired.
        poseStack.m_85849_();
    }
    
    private void renderScudClouds(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                  float width, float groundY, float perpX, float perpZ, float fwdX, float fwdZ,
                                  float time, float progress, float flashIntensity, int quality) {
        // Maps progress 0.5..1 to 0..1; progress 0.75 gives half-size, half-opacity scud.
        float scudProgress = Math.min(1, (progress - 0.5f) * 2);
        int scudCount = 8 + quality * 4;
        
        // The fixed seed fixes each disc's spread, height, size and shade; only the sine drift and
        // spin change with time.
        visualRandom.setSeed(12345L);
        
        for (int i = 0; i < scudCount; i++) {
            float wOffset = (visualRandom.nextFloat() - 0.5f) * 0.7f;
            float fwdOffset = visualRandom.nextFloat() * 15 - 5;
            float scudY = groundY + 8 + visualRandom.nextFloat() * 12;
            float scudSize = 12 + visualRandom.nextFloat() * 15;
            
            // The i * 1.7 phase offset keeps the discs from swaying in unison; drift is at most 3
            // units forward or back.
            float drift = Mth.m_14031_(time * 0.4f + i * 1.7f) * 3;
            
            float cx = perpX * wOffset * width + fwdX * (fwdOffset + drift);
            float cz = perpZ * wOffset * width + fwdZ * (fwdOffset + drift);
            
            float brightness = 0.03f + visualRandom.nextFloat() * 0.04f;
            if (flashIntensity > 0) brightness += flashIntensity * 0.2f;
            
            // The i * 37 added to the spin angle keeps disc orientations from lining up.
            renderHorizontalDisc(poseStack, vc, cx, scudY, cz, scudSize * scudProgress,
                                 time * 1.5f + i * 37, 8, brightness, brightness * 1.05f, brightness * 0.9f,
                                 0.5f * scudProgress, packedLight);
        }
    }
    
    private void renderRainCurtain(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                   float width, float groundY, float perpX, float perpZ, float fwdX, float fwdZ,
                                   float time, float progress, float flashIntensity, int quality) {
        // Width 500 at detail 2 gives max(4, 10 + 4) = 14 columns; the minimum of 4 also keeps the
        // divisor rainColumns - 1 below from reaching zero.
        int rainColumns = Math.max(4, (int)(width / 50) + quality * 2);
        int rainLayers = 4 + quality * 2;
        float curtainOffset = -30;
        
        for (int col = 0; col < rainColumns; col++) {
            // Spreads columns evenly from -0.5 to +0.5, so the first and last sit at the line's
            // ends.
            float wOffset = (float)col / (rainColumns - 1) - 0.5f;
            
            for (int layer = 0; layer < rainLayers; layer++) {
                float vFrac = (float)layer / rainLayers;
                float rainY = groundY + 5 + vFrac * 65;
                // Each higher layer sits 5 units further back, starting 30 behind the line; with 8
                // layers the top one is at -65.
                float backOffset = curtainOffset - layer * 5;
                
                float cx = perpX * wOffset * width + fwdX * backOffset;
                float cz = perpZ * wOffset * width + fwdZ * backOffset;
                
                // Each column is 1.5 times its share of the width, so neighbours overlap; 500 / 14
                // * 1.5 is about 54.
                float curtainWidth = width / rainColumns * 1.5f;
                float curtainHeight = 15 + vFrac * 10;
                
                float brightness = 0.06f + vFrac * 0.05f;
                if (flashIntensity > 0) brightness += flashIntensity * 0.15f;
                
                float r = brightness * 0.85f;
                float g = brightness * 0.95f;
                float b = brightness * 1.15f;
                
                // Higher layers fade to 70% at the top band.
                float alpha = 0.2f * progress * (1 - vFrac * 0.3f);
                
                renderVerticalRainQuad(poseStack, vc, cx, rainY, cz, 
                                       curtainWidth, curtainHeight, perpX, perpZ, r, g, b, alpha, packedLight,
                                       time + col * 0.3f);
            }
        }
    }
    
    private void renderWindStreamers(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                     float width, float groundY, float perpX, float perpZ, float fwdX, float fwdZ,
                                     float time, float progress, int windSpeedMph) {
        // Integer division: 100 mph gives 25 streamers and a length of 18.
        int streamerCount = 15 + windSpeedMph / 10;
        float streamerLength = 8 + windSpeedMph / 10.0f;
        
        // 基础速度 + 快速扰动
        float fastTime = time * 3.0f;
        
        // Each streamer draws four random values before any skip, so skipping one never shifts the
        // values of the next.
        visualRandom.setSeed(99887L);
        
        for (int i = 0; i < streamerCount; i++) {
            float wOffset = (visualRandom.nextFloat() - 0.5f) * 0.8f;
            float heightFrac = visualRandom.nextFloat();
            float startDist = -40;
            float phase = visualRandom.nextFloat() * 100.0f;
            float speed = 1.0f + visualRandom.nextFloat() * 2.0f; // 风速变化
            
            float streamerY = groundY + 2 + heightFrac * 25;
            // 流向飓风线的快速移动
            float windProgress = ((fastTime * speed + phase) % 80) / 80.0f;
            float fwdOffset = startDist + windProgress * 80;
            
            float cx = perpX * wOffset * width + fwdX * fwdOffset;
            float cz = perpZ * wOffset * width + fwdZ * fwdOffset;
            
            float alpha = 0.15f;
            // Fades in over the first quarter of travel and out over the last; at windProgress
            // 0.05 this gives 0.2, so alpha 0.03 * progress.
            float fadeFrac = Math.min(windProgress * 4, (1 - windProgress) * 4);
            alpha *= Math.min(1, fadeFrac) * progress;
            
            // Near-invisible streaks are dropped before any transform work.
            if (alpha < 0.02f) continue;
            
            float r = 0.6f + heightFrac * 0.3f;
            float g = 0.6f + heightFrac * 0.25f;
            float b = 0.55f + heightFrac * 0.2f;
            
            renderWindLineQuad(poseStack, vc, cx, streamerY, cz, 
                               streamerLength, 0.3f + heightFrac * 0.3f, fwdX, fwdZ, perpX, perpZ, r, g, b, alpha, packedLight);
        }
    }
    
    private void renderAnvilCloud(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                  float width, float groundY, float time, float progress, float flashIntensity, int quality) {
        // Maps progress 0.4..0.8 to 0..1; progress 0.6 gives an anvil at half radius and half
        // opacity.
        float anvilProgress = Math.min(1, (progress - 0.4f) * 2.5f);
        // 分层砧云（多层次结构）
        float anvilY = groundY + 80;
        float anvilRadius = width * 0.6f;
        int layers = 5 + quality * 2;
        
        // 逐层渲染圆盘
        for (int i = 0; i < layers; i++) {
            float frac = (float)i / layers;
            float y = anvilY + frac * 15;
            // Each disc is stacked higher and narrower, the top one down by up to 10%, and all
            // scale with anvilProgress.
            float rad = anvilRadius * (1.0f - frac * 0.1f) * anvilProgress;
            float brt = 0.14f + frac * 0.1f;
            
            if (flashIntensity > 0) brt += flashIntensity * 0.25f;
            
            // The segment count works out to 10, 14 or 18 for detail 0 to 2; i * 41 staggers each
            // layer's spin.
            renderHorizontalDisc(poseStack, vc, 0, y, 0, rad,
                               time * 0.5f + i * 41, Math.max(8, 10 + quality * 4),
                               brt, brt * 1.02f, brt * 1.05f, 0.3f * anvilProgress, packedLight);
        }
    }
    
    private void renderFlyingDebris(PoseStack poseStack, VertexConsumer vc, int packedLight,
                                    float width, float groundY, float perpX, float perpZ, float fwdX, float fwdZ,
                                    float time, int windSpeedMph) {
        // 100 mph gives 15 + 20 = 35 pieces; 225 mph or more uses all 60.
        int activeDebris = Math.min(MAX_DEBRIS, 15 + windSpeedMph / 5);
        
        // 快速流动
        float fastTime = time * 4.0f; 

        for (int i = 0; i < activeDebris; i++) {
            // 横向位置
            float wOffset = debrisOffset[i] * 0.6f;
            // Higher pieces move faster, at 0.5 to 1.5 times the base rate.
            float phase = debrisAngle[i] + fastTime * (0.5f + debrisHeight[i]); // 不同高度速度不同
            
            // 沿前进方向循环流动
            float windCycle = (phase % 100) / 100.0f;
            // Each piece loops from 50 behind the line to 50 in front; the sine bob adds up to 1.5
            // units up or down.
            float fwdPos = -50 + windCycle * 100;
            float debY = groundY + 1 + debrisHeight[i] * 18;
            debY += Mth.m_14031_(phase * 2) * 1.5f;
            
            float cx = perpX * wOffset * width + fwdX * fwdPos;
            float cz = perpZ * wOffset * width + fwdZ * fwdPos;
            
            // 透明度：进出流场淡入淡出
            float alpha = 0.5f;
            // Fades over the first and last fifth of the loop; at windCycle 0.05 alpha is 0.125,
            // and below 0.01 it falls under the 0.05 cutoff and the piece is skipped.
            float fadeFrac = Math.min(windCycle * 5, (1 - windCycle) * 5);
            alpha *= Math.min(1, fadeFrac);
            if (alpha < 0.05f) continue;
            
            // 颜色：浅色碎屑
            float size = debrisSize[i];
            float r, g, b2;
            // Type 0 and 1 get their own fixed colours; type 2 and any other value use the
            // default.
            switch (debrisType[i]) {
                case 0: r = 0.4f; g = 0.28f; b2 = 0.15f; break;
                case 1: r = 0.25f; g = 0.38f; b2 = 0.12f; break;
                default: r = 0.55f; g = 0.42f; b2 = 0.25f; break;
            }
            
            // 旋转
            float rot = phase * 180.0f;
            
            // The rotation grows 180 times faster than the phase, so pieces tumble quickly while
            // drifting.
            renderTumblingDebrisQuad(poseStack, vc, cx, debY, cz, size, rot, r, g, b2, alpha, packedLight);
        }
    }
    
    // ========================================================================
    // 辅助方法
    // ========================================================================
    
    private float calculateFwdOffset(float vFrac) {
        // The lowest 15% of height bulges forward by up to 15 along a half sine (40 at 0, 55 at
        // 0.075, back to 40 at 0.15), then recedes linearly to 40 - 0.85 * 180 = -113 at the top;
        // both pieces give 40 at 0.15, so the profile is continuous.
        if (vFrac < 0.15f) {
            return 40 + Mth.m_14031_(vFrac / 0.15f * 3.1415927f) * 15;
        } else {
            return 40 - (vFrac - 0.15f) * 180;
        }
    }
    
    // 使用预分配数组避免 new
    private void calcColor(float[] dest, float vFrac, float flashIntensity) {
        // The base band is nearly black, and above it brightness climbs to 0.23 at the top;
        // lightning adds more higher up, so flash 1.0 at vFrac 0.5 adds 0.3.
        float brightness = (vFrac < 0.1f) ? 0.02f : 0.05f + vFrac * 0.18f;
        if (flashIntensity > 0) brightness += flashIntensity * (0.1f + vFrac * 0.4f);
        dest[0] = brightness * 0.80f;
        dest[1] = brightness * 0.92f;
        dest[2] = brightness * 0.88f;
    }
    
    /**
     * Places one shelf vertex: across the line by wFrac * width, forward by the layer offset plus
     * a bow, and up at the layer height; a negative layerIndex gives an un-noised point for the
     * flat underside.
     */
    private void calcVertexPos(MutableVec dest, float wFrac, float currentWidth, float layerY, float fwdOffset,
                               float vFrac, float perpX, float perpZ, float fwdX, float fwdZ, 
                               float time, float progress, int wIndex, int layerIndex) {
        // A parabola that is 60 * progress at the centre and 0 at wFrac ±0.5, so the middle of the
        // line leads and the ends trail.
        float bowCurve = (1.0f - 4.0f * wFrac * wFrac) * 60.0f * progress;
        float localFwd = fwdOffset + bowCurve;
        
        float cx = perpX * wFrac * currentWidth + fwdX * localFwd;
        float cz = perpZ * wFrac * currentWidth + fwdZ * localFwd;
        float cy = layerY;
        
        // Sine and cosine noise moves points up to 8 forward and 4 up, scaled by distance from the
        // ends so the tips stay fixed; it comes only from indices and time, so shared corners get
        // equal offsets.
        if (layerIndex >= 0) {
            float noiseX = Mth.m_14031_(wIndex * 1.7f + layerIndex * 2.2f + time * 0.1f) * 8;
            float noiseY = Mth.m_14089_(wIndex * 1.5f + layerIndex * 1.8f + time * 0.08f) * 4;
            float smoothEdge = 1.0f - Math.abs(wFrac * 2);
            cx += fwdX * noiseX * smoothEdge;
            cz += fwdZ * noiseX * smoothEdge;
            cy += noiseY * smoothEdge;
        }
        
        dest.set(cx, cy, cz);
    }
    
    // 避免 Vector3f/Color 对象创建
    private void addQuad(VertexConsumer vc, PoseStack.Pose pose,
                         MutableVec v00, MutableVec v10, MutableVec v11, MutableVec v01,
                         float[] c0, float[] c1, float[] c2, float[] c3,
                         float a0, float a1, float a2, float a3, int packedLight,
                         float nx, float ny, float nz) {
        // Drops the quad only when all four corners are near transparent; a segment fading at one
        // end still draws.
        if (a0 < 0.01f && a1 < 0.01f && a2 < 0.01f && a3 < 0.01f) return;
        
        // UVs run (0,1), (1,1), (1,0), (0,0), so each quad maps the whole texture with v = 1 on
        // the lower edge.
        vc.m_252986_(pose.m_252922_(), v00.x, v00.y, v00.z)
          .m_85950_(c0[0], c0[1], c0[2], a0).m_7421_(0, 1)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
        vc.m_252986_(pose.m_252922_(), v10.x, v10.y, v10.z)
          .m_85950_(c1[0], c1[1], c1[2], a1).m_7421_(1, 1)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
        vc.m_252986_(pose.m_252922_(), v11.x, v11.y, v11.z)
          .m_85950_(c2[0], c2[1], c2[2], a2).m_7421_(1, 0)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
        vc.m_252986_(pose.m_252922_(), v01.x, v01.y, v01.z)
          .m_85950_(c3[0], c3[1], c3[2], a3).m_7421_(0, 0)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
    }
    
    // ========================================================================
    // 渲染辅助方法
    // ========================================================================
    
    private void renderVerticalRainQuad(PoseStack poseStack, VertexConsumer vc,
                                        float cx, float cy, float cz, float quadWidth, float quadHeight,
                                        float perpX, float perpZ, float r, float g, float b, float alpha,
                                        int packedLight, float animPhase) {
        // Invisible quads are skipped before any transform is applied.
        if (alpha < 0.01f) return;
        
        poseStack.m_85836_();
        poseStack.m_252880_(cx, cy, cz);
        
        PoseStack.Pose pose = poseStack.m_85850_();
        
        float hw = quadWidth / 2;
        float hh = quadHeight / 2;
        
        // 滚动 UV：增加 animPhase 导致纹理向下流动
        float uvShift = (animPhase * 2.0f) % 1.0f;
        
        // The quad lies along the perpendicular, centred on the translated point and facing along
        // the heading.
        float x0 = perpX * -hw;
        float z0 = perpZ * -hw;
        float x1 = perpX * hw;
        float z1 = perpZ * hw;
        
        // The top edge is 30% of the bottom alpha, so the curtain thins upward; uvShift stays in
        // 0..1 because animPhase is not negative here, and adding it to every v scrolls the
        // texture.
        float topAlpha = alpha * 0.3f;
        
        vc.m_252986_(pose.m_252922_(), x0, -hh, z0)
          .m_85950_(r, g, b, alpha).m_7421_(0, 1 + uvShift)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        vc.m_252986_(pose.m_252922_(), x1, -hh, z1)
          .m_85950_(r, g, b, alpha).m_7421_(1, 1 + uvShift)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        vc.m_252986_(pose.m_252922_(), x1, hh, z1)
          .m_85950_(r, g, b, topAlpha).m_7421_(1, 0 + uvShift)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        vc.m_252986_(pose.m_252922_(), x0, hh, z0)
          .m_85950_(r, g, b, topAlpha).m_7421_(0, 0 + uvShift)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        
        poseStack.m_85849_();
    }
    
    private void renderWindLineQuad(PoseStack poseStack, VertexConsumer vc,
                                    float cx, float cy, float cz, float length, float thickness,
                                    float fwdX, float fwdZ, float perpX, float perpZ,
                                    float r, float g, float b, float alpha, int packedLight) {
        if (alpha < 0.01f) return;
        
        poseStack.m_85836_();
        poseStack.m_252880_(cx, cy, cz);
        
        PoseStack.Pose pose = poseStack.m_85850_();
        
        float hl = length / 2;
        float ht = thickness / 2;
        // The trailing end keeps 10% of the alpha, giving a fading tail behind the leading edge.
        float tailAlpha = alpha * 0.1f;
        
        // A flat strip in the horizontal plane, long along the heading and thin across; corners 0
        // and 1 lead and 2 and 3 trail.
        float x0 = fwdX * hl + perpX * -ht;
        float z0 = fwdZ * hl + perpZ * -ht;
        float x1 = fwdX * hl + perpX * ht;
        float z1 = fwdZ * hl + perpZ * ht;
        float x2 = fwdX * -hl + perpX * ht;
        float z2 = fwdZ * -hl + perpZ * ht;
        float x3 = fwdX * -hl + perpX * -ht;
        float z3 = fwdZ * -hl + perpZ * -ht;
        
        vc.m_252986_(pose.m_252922_(), x0, 0, z0)
          .m_85950_(r, g, b, alpha).m_7421_(1, 0)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
        vc.m_252986_(pose.m_252922_(), x1, 0, z1)
          .m_85950_(r, g, b, alpha).m_7421_(1, 1)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
        vc.m_252986_(pose.m_252922_(), x2, 0, z2)
          .m_85950_(r, g, b, tailAlpha).m_7421_(0, 1)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
        vc.m_252986_(pose.m_252922_(), x3, 0, z3)
          .m_85950_(r, g, b, tailAlpha).m_7421_(0, 0)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
        
        poseStack.m_85849_();
    }
    
    private void renderTumblingDebrisQuad(PoseStack poseStack, VertexConsumer vc,
                                          float cx, float cy, float cz, float size, float rotation,
                                          float r, float g, float b, float alpha, int packedLight) {
        // Pieces under 0.05 in size are skipped as well as invisible ones.
        if (alpha < 0.01f || size < 0.05f) return;
        
        poseStack.m_85836_();
        poseStack.m_252880_(cx, cy, cz);
        // Three rotations at 1, 0.7 and 0.3 times the angle drift out of step, so the spin never
        // settles into a single plane.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotation * 0.7f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotation * 0.3f));
        
        PoseStack.Pose pose = poseStack.m_85850_();
        
        float hs = size / 2;
        
        // The upper two corners use 70% alpha, a slight fade across each piece.
        vc.m_252986_(pose.m_252922_(), -hs, -hs, 0)
          .m_85950_(r, g, b, alpha).m_7421_(0, 0)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        vc.m_252986_(pose.m_252922_(), hs, -hs, 0)
          .m_85950_(r, g, b, alpha).m_7421_(1, 0)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        vc.m_252986_(pose.m_252922_(), hs, hs, 0)
          .m_85950_(r, g, b, alpha * 0.7f).m_7421_(1, 1)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        vc.m_252986_(pose.m_252922_(), -hs, hs, 0)
          .m_85950_(r, g, b, alpha * 0.7f).m_7421_(0, 1)
          .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(pose.m_252943_(), 0, 0, 1).m_5752_();
        
        poseStack.m_85849_();
    }
    
    private void renderHorizontalDisc(PoseStack poseStack, VertexConsumer vc,
                                      float cx, float y, float cz, float radius,
                                      float rotation, int segments,
                                      float r, float g, float b, float alpha, int packedLight) {
        // Discs under 0.1 radius are skipped; scud scaled by a small scudProgress can fall below
        // this early on.
        if (alpha < 0.01f || radius < 0.1f) return;
        
        poseStack.m_85836_();
        poseStack.m_252880_(cx, y, cz);
        
        // 旋转整个圆盘
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));
        
        // Eight segments give steps of about 0.785 radians, so the rim is an octagon.
        float angleStep = (float)(2 * Math.PI / segments);
        
        PoseStack.Pose pose = poseStack.m_85850_();
        
        // 边缘颜色变暗
        float edgeR = r * 0.7f;
        float edgeG = g * 0.7f;
        float edgeB = b * 0.7f;
        float edgeAlpha = alpha * 0.3f;
        
        for (int i = 0; i < segments; i++) {
            float angle1 = i * angleStep;
            float angle2 = (i + 1) * angleStep;
            
            float cos1 = Mth.m_14089_(angle1);
            float sin1 = Mth.m_14031_(angle1);
            float cos2 = Mth.m_14089_(angle2);
            float sin2 = Mth.m_14031_(angle2);
            
            float x1 = cos1 * radius;
            float z1 = sin1 * radius;
            float x2 = cos2 * radius;
            float z2 = sin2 * radius;
            
            // Maps the rim onto a circle of radius 0.5 around the texture centre, matching the
            // centre vertex's (0.5, 0.5).
            float u1 = 0.5f + cos1 * 0.5f;
            float v1 = 0.5f + sin1 * 0.5f;
            float u2 = 0.5f + cos2 * 0.5f;
            float v2 = 0.5f + sin2 * 0.5f;
            
            // 中心顶点
            vc.m_252986_(pose.m_252922_(), 0, 0, 0)
              .m_85950_(r, g, b, alpha).m_7421_(0.5f, 0.5f)
              .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight)
              .m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_(); // 向上的法线
            
            // 边缘顶点（暗淡）
            vc.m_252986_(pose.m_252922_(), x1, 0, z1)
              .m_85950_(edgeR, edgeG, edgeB, edgeAlpha).m_7421_(u1, v1)
              .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight)
              .m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
            vc.m_252986_(pose.m_252922_(), x2, 0, z2)
              .m_85950_(edgeR, edgeG, edgeB, edgeAlpha).m_7421_(u2, v2)
              .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight)
              .m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
            // The second rim point is sent again so each wedge goes out as four vertices, like
            // every other group here; the rim gets 70% colour and 30% alpha so discs fade outward.
            vc.m_252986_(pose.m_252922_(), x2, 0, z2)
              .m_85950_(edgeR, edgeG, edgeB, edgeAlpha).m_7421_(u2, v2)
              .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight)
              .m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
        }
        
        poseStack.m_85849_();
    }
}
