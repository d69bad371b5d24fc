/*
 * Drives the client-side weather presentation from NeoForge events: it mutes vanilla rain and
 * thunder sounds, adds bilingual tooltips to vehicle parts, and each client tick ticks the tornado
 * and radio sound managers and the fog density, logging storm sync diagnostics every 200 ticks.
 * Rendering is split by level stage: a cloud occluder after the sky, then clouds, the global
 * storm, debris and billboards after translucent blocks, then precipitation after particles. Every
 * stage and both fog handlers read the same tornado list, gathered at most once per game tick by
 * getCachedTornadoes. Wherever the projection matrix or fog range is widened for distant geometry,
 * the previous global RenderSystem values are saved first and restored in a finally block.
 */
package net.lansario.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.lansario.client.renderer.AmbientCloudRenderer;
import net.lansario.client.renderer.CustomRainRenderer;
import net.lansario.client.renderer.GroundDebrisRenderer;
import net.lansario.entity.TornadoEntity;

import org.joml.Matrix4f;

/**
 * Клиентские события: звуки, подсказки предметов, рендер смерчей и туман.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class ClientWorldEvents {

    /**
     * One instance of each renderer lives for the whole session and is reused by every frame and
     * stage that calls it.
     */
    private static final CustomRainRenderer RAIN_RENDERER = new CustomRainRenderer();
    private static final AmbientCloudRenderer CLOUD_RENDERER = new AmbientCloudRenderer();
    private static final GroundDebrisRenderer DEBRIS_RENDERER = new GroundDebrisRenderer();

    @SubscribeEvent
    public static void onPlaySound(net.neoforged.neoforge.client.event.sound.PlaySoundEvent event) {
        net.minecraft.client.resources.sounds.SoundInstance s = event.getSound();
        // A null sound instance has no location to check, so it is left untouched.
        if (s == null) return;
        net.minecraft.resources.ResourceLocation loc = s.getLocation();
        // Only vanilla sounds are matched, so a sound from another namespace that happens to use
        // the same path still plays.
        if (!"minecraft".equals(loc.getNamespace())) return;
        String p = loc.getPath();
        if (p.equals("weather.rain") || p.equals("weather.rain.above")
                || p.equals("entity.lightning_bolt.thunder")
                || p.equals("entity.lightning_bolt.impact")) {
            event.setSound(null);   // полностью отменяем ванильные дождь/гром
        }
    }

    // Справочные подсказки к деталям машин.
    @SubscribeEvent
    public static void onItemTooltip(net.neoforged.neoforge.event.entity.player.ItemTooltipEvent event) {
        net.minecraft.world.item.Item item = event.getItemStack().getItem();
        boolean ru = false;
        // Language index 1 selects Russian; any exception while reading the config leaves ru
        // false, so the English lines are used.
        try { ru = net.lansario.config.ClientConfig.LANGUAGE.get() == 1; } catch (Exception ignored) {}
        String[] lines = builderPartTooltip(item, ru);
        // Items without reference text get null, and the tooltip is left exactly as it was.
        if (lines == null) return;
        for (String s : lines) event.getToolTip().add(net.minecraft.network.chat.Component.literal(s));
    }

    /**
     * Compares the item by identity against each registered part item and returns the matching
     * Russian or English lines, which start with § colour codes (§7 for the heading, §8 for the
     * detail lines); any other item yields null.
     */
    private static String[] builderPartTooltip(net.minecraft.world.item.Item item, boolean ru) {
        if (item == net.lansario.init.ModItems.MAUL.get()) {
            return ru ? new String[]{
                "§7Инструмент сборки машин.", "§8ПКМ — угол 1, ещё ПКМ — угол 2 (рамка),",
                "§8ЛКМ — собрать выделенное в машину.", "§8Нужны: 1 главное сиденье и ≥4 колеса."}
                : new String[]{
                "§7Vehicle assembly tool.", "§8RMB — corner 1, RMB again — corner 2 (box),",
                "§8LMB — assemble the selection into a vehicle.", "§8Needs: 1 main seat and ≥4 wheels."};
        }
        if (item == net.lansario.init.ModItems.CONTROLLER.get()) {
            return ru ? new String[]{
                "§7Настройка деталей машины.", "§8ПКМ по детали — показать её роль,",
                "§8Присесть+ПКМ по креплению колеса / шипу /", "§8главному сиденью — открыть настройку."}
                : new String[]{
                "§7Configures vehicle parts.", "§8RMB a part — show its role,",
                "§8Sneak+RMB a wheel mount / spike /", "§8main seat — open its config screen."};
        }
        if (item == net.lansario.init.ModItems.VEHICLE_SEAT_ITEM.get()) {
            return ru ? new String[]{
                "§7Главное сиденье — место водителя.", "§8Одно на машину. W/A/S/D — управление,",
                "§8хранит привязки клавиш к деталям."}
                : new String[]{
                "§7Main seat — the driver's spot.", "§8One per vehicle. W/A/S/D drives,",
                "§8stores the key bindings for parts."};
        }
        if (item == net.lansario.init.ModItems.PASSENGER_SEAT_ITEM.get()) {
            return ru ? new String[]{
                "§7Пассажирское сиденье.", "§8Дополнительные места для экипажа."}
                : new String[]{
                "§7Passenger seat.", "§8Extra spots for your crew."};
        }
        if (item == net.lansario.init.ModItems.VEHICLE_WHEEL_ITEM.get()) {
            return ru ? new String[]{
                "§7Среднее колесо — движет машину.", "§8Ставь снизу шасси, минимум 4 колеса."}
                : new String[]{
                "§7Medium wheel — propels the vehicle.", "§8Place under the chassis, at least 4 wheels."};
        }
        if (item == net.lansario.init.ModItems.WHEEL_SMALL_ITEM.get()) {
            return ru ? new String[]{
                "§7Малое колесо — для лёгких машин.", "§8Ставь снизу шасси, минимум 4 колеса."}
                : new String[]{
                "§7Small wheel — for light builds.", "§8Place under the chassis, at least 4 wheels."};
        }
        if (item == net.lansario.init.ModItems.WHEEL_LARGE_ITEM.get()) {
            return ru ? new String[]{
                "§7Большое колесо — для тяжёлой техники.", "§8Ставь снизу шасси, минимум 4 колеса."}
                : new String[]{
                "§7Large wheel — for heavy rigs.", "§8Place under the chassis, at least 4 wheels."};
        }
        if (item == net.lansario.init.ModItems.WHEEL_MOUNT_ITEM.get()) {
            return ru ? new String[]{
                "§7Крепление колеса — держит колесо.", "§8Присесть+ПКМ Контроллером — настройка",
                "§8(руление/привод)."}
                : new String[]{
                "§7Wheel mount — holds a wheel.", "§8Sneak+RMB with the Controller to configure",
                "§8(steering/drive)."};
        }
        if (item == net.lansario.init.ModItems.VEHICLE_SPIKE_ITEM.get()) {
            return ru ? new String[]{
                "§7Шип-якорь — держит машину в шторме.", "§8Привяжи к клавише Контроллером.",
                "§8Слишком много шипов на лёгкой машине —", "§8ветер поднимет её ЗА шипы!"}
                : new String[]{
                "§7Anchor spike — holds the vehicle in a storm.", "§8Bind it to a key with the Controller.",
                "§8Too many spikes on a light build and the", "§8wind lifts it BY the spikes!"};
        }
        return null;
    }

    @SubscribeEvent
    public static void onClientTick(net.neoforged.neoforge.client.event.ClientTickEvent.Post event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        // Without a loaded level (for example on the title screen) nothing is forced or ticked.
        if (mc.level == null) return;
        // Отключаем ванильные облака (клиентская опция).
        try { mc.options.cloudStatus().set(net.minecraft.client.CloudStatus.OFF); } catch (Exception ignored) {}
        // The sound managers and the fog density are advanced once per client tick, after the
        // level check, so they only run while a world is present.
        TornadoSoundManager.tick();
        RadioSoundManager.tick();
        net.lansario.client.renderer.VolumetricFogRenderer.tickFogDensity();
        // Раз в ~10с — диагностика синхронизации бурь с сервера.
        if (mc.level.getGameTime() % 200L == 0L && mc.player != null) {
            java.util.List<net.lansario.weather.TornadoTracker.StormData> storms = net.lansario.weather.TornadoTracker.getClientStorms();
            if (!storms.isEmpty()) {
                // Only the first synced storm is reported, with a horizontal (x/z) distance that
                // ignores height.
                net.lansario.weather.TornadoTracker.StormData s = storms.get(0);
                double dxs = s.x - mc.player.getX(), dzs = s.z - mc.player.getZ();
                // The cast truncates toward zero, so a distance of 149.9 blocks is logged as 149.
                int dist = (int) Math.sqrt(dxs * dxs + dzs * dzs);
                LogUtils.getLogger()
                    .info("[Tornado7] synced storms: {} | nearest: {} blk, stage {}, EF {}, shape {}, maturity {} | shader funnels: {} | slot0: {} | renderer: {}",
                        storms.size(), dist, s.stageOrdinal, s.efOrdinal,
                        net.lansario.entity.TornadoShape.byOrdinal(s.shapeOrdinal).name(), String.format(java.util.Locale.ROOT, "%.2f", s.maturity),
                        net.lansario.client.renderer.ShaderCloudRenderer.uploadedFunnels(),
                        net.lansario.client.renderer.ShaderCloudRenderer.funnelDebug(),
                        net.lansario.client.renderer.ShaderCloudRenderer.tookOver(s.entityId) ? "volumetric" : "billboard");
            }
        }
    }

    // ===== Кэш списка торнадо на клиенте (общий для всех рендереров в кадре) =====
    // Один сбор на тик, все рендереры читают кэш.
    private static List<TornadoEntity> cachedTornadoes = new ArrayList<>();
    /**
     * Starts at -1 so the first call differs from any non-negative game time and fills the cache.
     */
    private static long lastTornadoCacheTick = -1L;
    // переиспользуемый скратч-список видимых смерчей (очищается каждый кадр)
    private static final ArrayList<TornadoEntity> VISIBLE_SCRATCH = new ArrayList<>();

    /**
     * Returns the same list object to every caller within a game tick, however many render stages,
     * frames or fog events ask; the query box is the player's bounding box grown by 400 blocks on
     * every axis, so along a diagonal it reaches farther than 400 blocks. Callers share the
     * returned list and should not modify it.
     */
    public static List<TornadoEntity> getCachedTornadoes(Level level, Player player) {
        long tick = level.getGameTime();
        if (tick != lastTornadoCacheTick) {
            cachedTornadoes = level.getEntitiesOfClass(TornadoEntity.class,
                player.getBoundingBox().inflate(400));
            lastTornadoCacheTick = tick;
        }
        return cachedTornadoes;
    }

    /**
     * Same per-tick caching as the tornado list, with its own tick stamp so refreshing one cache
     * never marks the other as fresh.
     */
    private static List<net.lansario.entity.DustDevilEntity> cachedDustDevils = new ArrayList<>();
    private static long lastDustDevilCacheTick = -1L;
    public static List<net.lansario.entity.DustDevilEntity> getCachedDustDevils(Level level, Player player) {
        long tick = level.getGameTime();
        if (tick != lastDustDevilCacheTick) {
            cachedDustDevils = level.getEntitiesOfClass(net.lansario.entity.DustDevilEntity.class,
                player.getBoundingBox().inflate(400));
            lastDustDevilCacheTick = tick;
        }
        return cachedDustDevils;
    }

    /**
     * Локальная копия проекционной матрицы с дальней плоскостью wantFar. Near вычисляется
     * из m22/m32; оригинал не меняется. Если продлевать нечего или матрица аномальна — null.
     */
    private static Matrix4f buildFarProjection(Matrix4f proj, Minecraft mc, float wantFar) {
        try {
            // getEffectiveRenderDistance is in chunks, so a render distance of 12 gives a normal
            // far plane of 768 blocks.
            float normalFar = mc.options.getEffectiveRenderDistance() * 64.0F;
            if (wantFar <= normalFar + 1.0F) return null;             // продлевать нечего
            // For a standard OpenGL perspective matrix, m22 - 1 equals 2·far/(near - far);
            // dividing m32 = 2·far·near/(near - far) by it leaves exactly near. Example: near 0.05
            // and far 768 give m22 ≈ -1.00013 and m32 ≈ -0.10001, so near ≈ -0.10001 / -2.00013 ≈
            // 0.05.
            float d = proj.m22() - 1.0F;
            if (Math.abs(d) < 1e-9F) return null;
            float near = proj.m32() / d;
            // The comparisons are negated so a NaN near value also fails them and returns null.
            if (!(near > 0.001F) || !(near < 10.0F)) return null;    // аномальная матрица
            Matrix4f out = new Matrix4f(proj);
            // These two entries rebuild depth mapping for the same near plane and the new far
            // plane; all other entries, including the field of view, are copied from proj.
            out.m22((wantFar + near) / (near - wantFar));
            out.m32((2.0F * wantFar * near) / (near - wantFar));
            return out;
        } catch (Throwable t) {
            return null;                                              // любая ошибка — остаётся оригинальная проекция
        }
    }

    /**
     * Рендер по стадиям мира: AFTER_SKY — окклюдер облаков, AFTER_TRANSLUCENT_BLOCKS — облака,
     * глобальный шторм, обломки и бильборды, AFTER_PARTICLES — осадки.
     */
    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        // The projection is recorded on every stage event, before any stage filtering.
        net.lansario.client.renderer.RenderCull.noteProjection(event.getProjectionMatrix());
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            // Окклюдер облаков сразу после неба.
            List<TornadoEntity> tornadoes = getCachedTornadoes(mc.level, mc.player);
            PoseStack skyViewStack = new PoseStack();
            skyViewStack.mulPose(event.getModelViewMatrix());
            CLOUD_RENDERER.renderOccluder(mc, mc.level, tornadoes, skyViewStack,
                event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
            // The occluder is the only drawing done for this stage.
            return;
        }
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            // на этой стадии ничего не рисуем
        }
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            // In shader mode the volumetric shader draws clouds and funnels, and the billboard
            // pass further down is skipped.
            boolean shaderMode = net.lansario.client.renderer.ShaderCloudRenderer.isActive();
            if (shaderMode) {
                List<TornadoEntity> cloudTornadoes = getCachedTornadoes(mc.level, mc.player);
                PoseStack shaderViewStack = new PoseStack();
                shaderViewStack.mulPose(event.getModelViewMatrix());
                net.lansario.client.renderer.ShaderCloudRenderer.render(mc, mc.level, cloudTornadoes,
                    shaderViewStack, event.getProjectionMatrix(),
                    event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
            }
            // Без шейдера — облака с дальней плоскостью по CLOUD_RENDER_DISTANCE и без тумана.
            if (!shaderMode) {
                List<TornadoEntity> cloudTornadoes = getCachedTornadoes(mc.level, mc.player);
                Matrix4f origProj = event.getProjectionMatrix();
                int cloudDist = net.lansario.config.ClientConfig.CLOUD_RENDER_DISTANCE.get();
                // The cloud far plane is 1.3 times the configured cloud distance, so a setting of
                // 2000 asks for 2600 blocks; null means the normal far plane already covers it,
                // and the current projection is kept.
                Matrix4f extProj = buildFarProjection(origProj, mc, cloudDist * 1.3F);
                // Vertex sorting and fog range are captured before anything changes, so the
                // finally block can put back exactly what was set before.
                com.mojang.blaze3d.vertex.VertexSorting sorting = RenderSystem.getVertexSorting();
                float fogStart = RenderSystem.getShaderFogStart();
                float fogEnd = RenderSystem.getShaderFogEnd();
                if (extProj != null) {
                    RenderSystem.setProjectionMatrix(extProj, sorting);
                    // Fog is pushed out to 90000–100000 blocks, well beyond the widened far plane,
                    // so clouds at the extended distance are not faded away by the vanilla fog.
                    RenderSystem.setShaderFogStart(90000F);
                    RenderSystem.setShaderFogEnd(100000F);
                }
                try {
                    CLOUD_RENDERER.render(mc, mc.level, cloudTornadoes, event.getPoseStack(),
                        event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
                } finally {
                    // Restoring in finally keeps a renderer exception from leaving the widened
                    // projection and distant fog on the global state for the rest of the frame;
                    // nothing is restored when nothing was swapped.
                    if (extProj != null) {
                        RenderSystem.setProjectionMatrix(origProj, sorting);
                        RenderSystem.setShaderFogStart(fogStart);
                        RenderSystem.setShaderFogEnd(fogEnd);
                    }
                }
            }
            // Глобальный шторм — с дальней плоскостью 10500.
            Matrix4f origProj2 = event.getProjectionMatrix();
            // The global storm is drawn in both modes; it gets its own 10500-block far plane and
            // the same save, swap and restore sequence as the clouds.
            Matrix4f extProj2 = buildFarProjection(origProj2, mc, 10_500F);
            com.mojang.blaze3d.vertex.VertexSorting sorting2 = RenderSystem.getVertexSorting();
            float fogStart2 = RenderSystem.getShaderFogStart();
            float fogEnd2 = RenderSystem.getShaderFogEnd();
            if (extProj2 != null) {
                RenderSystem.setProjectionMatrix(extProj2, sorting2);
                RenderSystem.setShaderFogStart(90000F);
                RenderSystem.setShaderFogEnd(100000F);
            }
            try {
                net.lansario.client.renderer.GlobalStormRenderer.render(event.getPoseStack(),
                    event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera(),
                    shaderMode);
            } finally {
                if (extProj2 != null) {
                    RenderSystem.setProjectionMatrix(origProj2, sorting2);
                    RenderSystem.setShaderFogStart(fogStart2);
                    RenderSystem.setShaderFogEnd(fogEnd2);
                }
            }
            List<TornadoEntity> tornadoes = getCachedTornadoes(mc.level, mc.player);
            if (!tornadoes.isEmpty()) {
                net.lansario.client.renderer.GroundDebrisRenderer.render(mc, mc.level, tornadoes,
                    event.getPoseStack(),
                    event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
            }
            // Ground debris needs only a tornado in range, while the interior debris and the
            // debris ring also need the ENABLE_DEBRIS_PARTICLES option.
            if (!tornadoes.isEmpty() && net.lansario.config.ClientConfig.ENABLE_DEBRIS_PARTICLES.get()) {
                net.lansario.client.renderer.TornadoInteriorDebrisRenderer.render(mc, mc.level, tornadoes,
                    event.getPoseStack(),
                    event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
                net.lansario.client.renderer.TornadoDebrisRingRenderer.render(mc, tornadoes,
                    event.getPoseStack(),
                    event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
            }
            // Без шейдера — бильборды облаков и воронок для видимых смерчей.
            if (!shaderMode && !tornadoes.isEmpty()) {
                net.minecraft.client.Camera camera = event.getCamera();
                org.joml.Vector3f look = camera.getLookVector();
                net.minecraft.world.phys.Vec3 cpos = camera.getPosition();
                java.util.ArrayList<TornadoEntity> visible = VISIBLE_SCRATCH;
                visible.clear();
                for (TornadoEntity t : tornadoes) {
                    double dx = t.getX() - cpos.x, dy = t.getY() - cpos.y, dz = t.getZ() - cpos.z;
                    double distSq = dx * dx + dy * dy + dz * dz;
                    // 160000 is 400 squared; tornadoes closer than 400 blocks are always kept,
                    // whatever the view direction.
                    if (distSq > 160000.0) {    // дальше 400 блоков — проверяем направление взгляда
                        double inv = 1.0 / Math.sqrt(distSq);
                        double dot = (dx * inv) * look.x() + (dy * inv) * look.y() + (dz * inv) * look.z();
                        // The dot product of the unit direction with the look vector is the cosine
                        // of the angle between them, so -0.25 drops tornadoes more than about 104°
                        // off the view direction. Example: one 500 blocks straight behind the
                        // camera has dot -1 and is skipped.
                        if (dot < -0.25) continue;   // далеко позади камеры — не рисуем
                    }
                    visible.add(t);
                }
                MultiBufferSource.BufferSource bs = mc.renderBuffers().bufferSource();
                // облака, первый проход
                for (TornadoEntity t : visible) {
                    net.lansario.client.renderer.BillboardCloudRenderer.renderForEntity(
                        t, event.getPoseStack(), bs, event.getCamera(),
                        event.getPartialTick().getGameTimeDeltaPartialTick(false), false);
                }
                // The shader colour is reset to opaque white before flushing, so the cloud batches
                // are not drawn with a tint left on the global state.
                RenderSystem.setShaderColor(1, 1, 1, 1);
                // Flushing both cloud render types here puts the first cloud pass on screen before
                // any funnel is drawn.
                bs.endBatch(net.lansario.client.renderer.BillboardCloudRenderer.getCloudType());
                bs.endBatch(net.lansario.client.renderer.BillboardCloudRenderer.getCloudTypeFar());
                // воронки — отдельным батчем на все торнадо
                for (TornadoEntity t : visible) {
                    net.lansario.client.renderer.BillboardFunnelRenderer.renderForEntity(
                        t, event.getPoseStack(), bs, event.getCamera(),
                        event.getPartialTick().getGameTimeDeltaPartialTick(false));
                }
                // Funnels for all visible tornadoes are flushed together, between the two cloud
                // passes.
                bs.endBatch(net.lansario.client.renderer.BillboardFunnelRenderer.getFunnelType());
                bs.endBatch(net.lansario.client.renderer.BillboardFunnelRenderer.getFunnelTypeFar());
                // облака, второй проход
                for (TornadoEntity t : visible) {
                    // The second cloud pass (last argument true) is flushed after the funnels, so
                    // it is drawn over them.
                    net.lansario.client.renderer.BillboardCloudRenderer.renderForEntity(
                        t, event.getPoseStack(), bs, event.getCamera(),
                        event.getPartialTick().getGameTimeDeltaPartialTick(false), true);
                }
                RenderSystem.setShaderColor(1, 1, 1, 1);
                bs.endBatch(net.lansario.client.renderer.BillboardCloudRenderer.getCloudType());
                bs.endBatch(net.lansario.client.renderer.BillboardCloudRenderer.getCloudTypeFar());
            }
            // Returning here keeps the precipitation code below out of this stage.
            return;
        }

        // Дальше — только осадки.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        List<TornadoEntity> tornadoes = getCachedTornadoes(mc.level, mc.player);
        // Ambient and storm precipitation are drawn even when no tornado is in range; only the
        // tornado downpour below depends on the list.
        RAIN_RENDERER.renderAmbient(mc, mc.level, event.getPoseStack(),
            event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
        RAIN_RENDERER.renderStormPrecip(mc, mc.level, event.getPoseStack(),
            event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
        // ливень у смерчей
        if (!tornadoes.isEmpty()) {
            RAIN_RENDERER.render(mc, mc.level, tornadoes, event.getPoseStack(),
                event.getPartialTick().getGameTimeDeltaPartialTick(false), event.getCamera());
        }
    }

    /**
     * Blends the computed fog colour toward a dark grey-green (0.08, 0.10, 0.07) by a factor that
     * falls linearly to zero at 500 blocks from the first cached tornado.
     */
    public static void onFogColor(net.neoforged.neoforge.client.event.ViewportEvent.ComputeFogColor event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        List<TornadoEntity> tornadoes = getCachedTornadoes(mc.level, mc.player);
        if (tornadoes.isEmpty()) return;

        // интенсивность тумана — по первому торнадо из кэша
        TornadoEntity nearest = tornadoes.get(0);
        double dist = mc.player.distanceTo(nearest);
        // Example: at 100 blocks, 1 - 100/500 = 0.8, and after the 0.85 cap factor is 0.68.
        float factor = (float) Math.max(0, 1.0 - dist / 500.0); // дальше 500 блоков — туман не нужен
        factor *= 0.85F; // максимум 85%

        // сдвигаем цвет тумана в серый
        event.setRed(event.getRed() * (1 - factor) + 0.08F * factor);
        event.setGreen(event.getGreen() * (1 - factor) + 0.10F * factor);
        event.setBlue(event.getBlue() * (1 - factor) + 0.07F * factor);
    }

    /**
     * Shortens the fog range near the first cached tornado, with a factor that falls linearly from
     * 1 at the tornado to 0 at 400 blocks.
     */
    public static void onFogDensity(net.neoforged.neoforge.client.event.ViewportEvent.RenderFog event) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        List<TornadoEntity> tornadoes = getCachedTornadoes(mc.level, mc.player);
        if (tornadoes.isEmpty()) return;

        TornadoEntity nearest = tornadoes.get(0);
        double dist = mc.player.distanceTo(nearest);
        float factor = (float) Math.max(0, 1.0 - dist / 400.0); // дальше 400 — обычный туман
        // A factor of 0.05 or less means the player is 380 blocks or more away, so the event keeps
        // its normal fog.
        if (factor <= 0.05F) return;

        // сжимаем дальность тумана
        float fogStart = event.getFarPlaneDistance() * (1f - factor * 0.6f);
        float fogEnd = event.getFarPlaneDistance() * (1f - factor * 0.4f);
        // The near value set is 20% of the computed start with a floor of 5 blocks, so 179.2 gives
        // 35.84; the far value never drops below 40 blocks.
        event.setNearPlaneDistance(Math.max(5f, fogStart * 0.2f));
        event.setFarPlaneDistance(Math.max(fogEnd, 40f));
        event.setCanceled(true); // берём управление на себя
    }
}
