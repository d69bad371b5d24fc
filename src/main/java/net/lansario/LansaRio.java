/*
 * Entry point of the mod. The constructor adds the mod's registries, configs and network setup to
 * the mod event bus, then subscribes this instance to the game event bus. The handlers keep a
 * per-level record of player-placed blocks, send cloud and pressure data to players who join,
 * clear per-player tornado state when they leave, and run the overworld weather simulation each
 * server tick. The load governor's Pre and Post calls bracket each tick. The supercell and
 * radio-warning managers belong to this instance and are ticked only for the overworld.
 */
package net.lansario;

import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.command.T7MCommand;
import net.lansario.compat.SableBridge;
import net.lansario.config.ClientConfig;
import net.lansario.config.ServerConfig;
import net.lansario.entity.PlayerTornadoManager;
import net.lansario.init.ModBlockEntities;
import net.lansario.init.ModBlocks;
import net.lansario.init.ModEntities;
import net.lansario.init.ModItems;
import net.lansario.init.ModParticles;
import net.lansario.init.ModSounds;
import net.lansario.network.AtmosphereSyncPacket;
import net.lansario.network.CloudSyncPacket;
import net.lansario.network.ModNetwork;
import net.lansario.network.SimRegionSyncPacket;
import net.lansario.network.StormCloudSyncPacket;
import net.lansario.network.StormSyncPacket;
import net.lansario.network.WindFieldSyncPacket;
import net.lansario.util.TornadoLoadGovernor;
import net.lansario.weather.AtmosphereSimulator;
import net.lansario.weather.AtmosphereState;
import net.lansario.weather.PlacedBlockStore;
import net.lansario.weather.RadioWarningManager;
import net.lansario.weather.SimRegionManager;
import net.lansario.weather.StormCloudManager;
import net.lansario.weather.SupercellManager;
import net.lansario.weather.TornadoTracker;
import net.lansario.weather.WeatherEngine;
import net.lansario.weather.WeatherForecaster;
import net.lansario.weather.WeatherMode;

import org.slf4j.Logger;

@Mod(LansaRio.MODID)
public class LansaRio {

    public static final String MODID = "lansario";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Held per mod instance, not statically, and ticked once per server tick for the overworld
     * only, whatever the weather mode.
     */
    private final SupercellManager supercellManager = new SupercellManager();
    private final RadioWarningManager radioWarningManager = new RadioWarningManager();

    public LansaRio(IEventBus modEventBus, ModContainer modContainer) {
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModParticles.PARTICLE_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_TABS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        modContainer.registerConfig(ModConfig.Type.COMMON, ServerConfig.SPEC);

        // Network payloads are registered through a listener on the mod bus, not the game bus.
        modEventBus.addListener(ModNetwork::register);
        // The handlers below are instance methods that use this object's managers. Registering the
        // instance rather than the class is what makes the event bus call them.
        NeoForge.EVENT_BUS.register(this);

        LOGGER.info("LansaRio initialized — EF0 through EFM ready!");
        // BUILD_STAMP is a static field, so it is filled in during class initialisation, before
        // this constructor runs, even though it is declared further down.
        LOGGER.info("[Tornado7] BUILD {}", BUILD_STAMP);
    }

    /** Build stamp read from tornado7_build.txt on the classpath — "<unknown>" if missing or empty. */
    public static final String BUILD_STAMP = "v80d (contraptions) compiled " + compiledAt();
    /**
     * Catching Throwable, not just IOException, means a failed or unreadable resource can never
     * stop the class from initialising. Whitespace-only content is also treated as missing.
     */
    private static String compiledAt() {
        try (InputStream in = LansaRio.class.getResourceAsStream("/tornado7_build.txt")) {
            if (in != null) {
                String s = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                if (!s.isEmpty()) return s;
            }
        } catch (Throwable ignored) {}
        return "<unknown>";
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        T7MCommand.register(event.getDispatcher());
        LOGGER.info("LansaRio commands registered: /t7m");
    }

    /**
     * Record player-placed blocks in the {@link PlacedBlockStore}.
     *
     * <p>Only natural "terrain" placements are recorded (see
     * {@link PlacedBlockStore#isNaturalTerrain}).
     */
    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Placements by any entity other than a player are ignored.
        if (!(event.getEntity() instanceof Player)) return;
        // Client-side levels are skipped because the store is kept per ServerLevel.
        if (event.getLevel() instanceof ServerLevel sl) {
            // Blocks that fail the terrain check are never recorded, so later lookups treat them
            // as unplaced.
            if (PlacedBlockStore.isNaturalTerrain(event.getPlacedBlock()))
                PlacedBlockStore.get(sl).add(event.getPos());
        }
    }

    /** Forget a broken block's placed record. */
    @SubscribeEvent
    public void onBlockBroken(BlockEvent.BreakEvent event) {
        // Removal runs for every break without the terrain check, so a recorded position is
        // cleared whatever block now stands there.
        if (event.getLevel() instanceof ServerLevel sl)
            PlacedBlockStore.get(sl).remove(event.getPos());
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The cast relies on a logged-in ServerPlayer always being in a ServerLevel. The world
            // seed is sent as the cloud seed.
            long cloudSeed = ((ServerLevel) player.level()).getSeed();
            PacketDistributor.sendToPlayer(player, new CloudSyncPacket(cloudSeed));
            // Send the current pressure regions to the joining player
            SimRegionManager mgr =
                    SimRegionManager.get((ServerLevel) player.level());
            // The joining player gets the pressure map right away, even an empty one, instead of
            // waiting for the 40-tick keepalive, which skips empty maps.
            PacketDistributor.sendToPlayer(player,
                    new SimRegionSyncPacket(mgr.regions()));
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Clears this player's tornado state so none of it is kept after they disconnect.
            PlayerTornadoManager.clear(player);
        }
    }

    /** Notify the load governor that a server tick is starting. */
    @SubscribeEvent
    public void onServerTickPre(ServerTickEvent.Pre event) {
        // Paired with serverTickPost in the Post handler, so the governor sees where each tick
        // begins and ends.
        TornadoLoadGovernor.serverTickPre();
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // With no server there is nothing to tick, and the governor's Post call is skipped as
        // well.
        if (server == null) return;
        // Notify the load governor that the server tick has finished
        TornadoLoadGovernor.serverTickPost(server);
        // Player-tornado ticks run for every online player, in any dimension, before any level's
        // weather.
        for (ServerPlayer sp : server.getPlayerList().getPlayers()) {
            PlayerTornadoManager.tick(sp);
        }
        server.getAllLevels().forEach(level -> {
            // Only the overworld runs weather; every other dimension does nothing in this loop.
            if (level.dimension() == Level.OVERWORLD) {
                WeatherMode wMode = WeatherMode.current();

                // Excessive mode only: the full weather engine. The
                // SimRegionManager pressure grid below stays live in every mode.
                if (wMode == WeatherMode.EXCESSIVE) {
                    WeatherEngine engine = WeatherEngine.get(level);
                    engine.tick(level);

                    // Sync wind field cells to nearby players every ~2 s
                    if (server.getTickCount() % 40 == 0) {
                        // Each player gets only the cells near their own position, and an empty
                        // result sends nothing.
                        for (ServerPlayer wp : level.players()) {
                            List<WeatherEngine.WeatherCell> near =
                                    engine.cellsNear(wp.getX(), wp.getZ(), 5);
                            if (!near.isEmpty())
                                PacketDistributor.sendToPlayer(wp, new WindFieldSyncPacket(near));
                        }
                    }
                } else {
                    // Other modes have no wind field — just recompute the
                    // effective atmosphere every second, and push it to
                    // clients every 2 s.
                    int gameTime = server.getTickCount();
                    // At 20 ticks per second this runs once a second. At tick 40 both checks pass,
                    // so the state is recomputed just before it is sent.
                    if (gameTime % 20 == 0) AtmosphereSimulator.tick(level);
                    // The check only needs some player in the overworld, but the packet goes to
                    // all players. The doubles are narrowed to float for the packet.
                    if (gameTime % 40 == 0 && !level.players().isEmpty()) {
                        AtmosphereState a =
                                AtmosphereState.effective();
                        PacketDistributor.sendToAllPlayers(new AtmosphereSyncPacket(
                                (float) a.temperature(), (float) a.dewPoint()));
                    }
                }

                // These, and the steps below, run every tick in every weather mode, not only in
                // excessive mode.
                supercellManager.tick(level);
                radioWarningManager.tick(level);

                // Storm cloud layer
                StormCloudManager.INSTANCE.tick(level);

                // Weather forecast
                WeatherForecaster.tick(level);

                // Pressure grid, ticked in every weather mode.
                SimRegionManager simMgr =
                        SimRegionManager.get(level);
                simMgr.tick(level);

                // Sync pressure map to all players: immediately when dirty, plus
                // a 40-tick keepalive while the sim has any regions.
                if (!simMgr.regions().isEmpty()
                        && (simMgr.syncNow || server.getTickCount() % 40 == 0)) {
                    // The flag is cleared before sending, so one dirty mark causes exactly one
                    // immediate send.
                    simMgr.syncNow = false;
                    PacketDistributor.sendToAllPlayers(
                            new SimRegionSyncPacket(simMgr.regions()));
                } else if (simMgr.syncNow) {
                    // This branch is reached only when the map is empty but dirty, for example
                    // after the last region goes. Clients then get one empty list, and the
                    // keepalive stays silent until regions exist again.
                    simMgr.syncNow = false;
                    PacketDistributor.sendToAllPlayers(
                            new SimRegionSyncPacket(simMgr.regions()));
                }

                // Sable integration
                SableBridge.tick(level);

                // Push active-storm list to all clients every ~1 s (20 ticks).
                if (server.getTickCount() % 20 == 0) {
                    // Storm and storm-cloud lists go out every 20 ticks even when empty, so
                    // clients can clear storms that have ended.
                    List<TornadoTracker.StormData> storms =
                            TornadoTracker.collectServerStorms(level);
                    PacketDistributor.sendToAllPlayers(
                            new StormSyncPacket(storms));
                    // Also broadcast the storm-cloud cell list.
                    PacketDistributor.sendToAllPlayers(
                            new StormCloudSyncPacket(
                                    StormCloudManager.INSTANCE.getCells()));

                    // [SERVER] heartbeat: every 5 s, log the synced storm status.
                    if (server.getTickCount() % 100 == 0 && !storms.isEmpty()) {
                        // The heartbeat reports only the first storm in the list. Because the
                        // 100-tick check sits inside the 20-tick block, it fires on every fifth
                        // push, for example at ticks 100 and 200.
                        TornadoTracker.StormData s0 = storms.get(0);
                        Player np = level.getNearestPlayer(
                                s0.x, s0.y, s0.z, -1, false);
                        // A max distance of -1 means no distance limit. The value is -1 when no
                        // player is found, otherwise the Euclidean distance truncated to whole
                        // blocks, so a squared distance of 2500 logs 50.
                        int dist = np == null ? -1 : (int) Math.sqrt(np.distanceToSqr(s0.x, s0.y, s0.z));
                        int cells = StormCloudManager.INSTANCE.activeCount();
                        LOGGER.info("[Tornado7][SERVER] synced storms: {} | cells: {} | nearest tornado {} blk from a player, stage {}",
                                storms.size(), cells, dist, s0.stageOrdinal);
                    }
                }
            }
        });
    }
}
