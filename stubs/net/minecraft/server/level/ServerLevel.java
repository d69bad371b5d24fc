// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server's level: it ticks its weather, time, tickets, entities and block entities, and keeps its saved data. */
public class ServerLevel extends Level {
    private static final int RECORD_LIMIT = 512;
    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final LevelLightEngine lightEngine;
    private final ArrayDeque<SentParticles> sentParticles = new ArrayDeque<>();
    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;
    private boolean raining;
    private boolean thundering;

    /** Particles sent to the clients (recorded). */
    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist,
                                double zDist, double speed) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, seed);
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this, seed);
        this.dataStorage = new DimensionDataStorage(registryAccess());
        this.lightEngine = new LevelLightEngine(this);
        updateSkyBrightness();
    }

    public long getSeed() { return seed; }
    @Override public ServerChunkCache getChunkSource() { return chunkSource; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public LevelLightEngine getLightEngine() { return lightEngine; }

    // ---- ticking ----

    public void tick(BooleanSupplier hasTime) {
        // hasTime is ignored, and the scheduled block and fluid ticks that Minecraft's tick runs
        // are skipped here.
        advanceWeatherCycle();
        updateSkyBrightness();
        gameTime++;
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        chunkSource.tick();
        tickEntities();
        tickBlockEntities();
    }

    /**
     * Weather lives only in these fields here, while Minecraft also stores it in the server level
     * data and tells players when rain or thunder starts or stops.
     */
    private void advanceWeatherCycle() {
        if (getGameRules().getBoolean(GameRules.RULE_WEATHER_CYCLE)) {
            if (clearWeatherTime > 0) {
                clearWeatherTime--;
                thunderTime = thundering ? 0 : 1;
                rainTime = raining ? 0 : 1;
                thundering = false;
                raining = false;
            } else {
                if (thunderTime > 0) {
                    if (--thunderTime == 0) thundering = !thundering;
                } else {
                    thunderTime = thundering ? between(3600, 15600) : between(12000, 180000);
                }
                if (rainTime > 0) {
                    if (--rainTime == 0) raining = !raining;
                } else {
                    rainTime = raining ? between(12000, 24000) : between(12000, 180000);
                }
            }
        }
        oThunderLevel = thunderLevel;
        thunderLevel = Math.max(0.0F, Math.min(1.0F, thunderLevel + (thundering ? 0.01F : -0.01F)));
        oRainLevel = rainLevel;
        rainLevel = Math.max(0.0F, Math.min(1.0F, rainLevel + (raining ? 0.01F : -0.01F)));
    }

    private int between(int min, int max) { return min + random.nextInt(max - min + 1); }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean isRaining, boolean isThundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.thunderTime = weatherTime;
        this.raining = isRaining;
        this.thundering = isThundering;
    }

    // ---- chunks ----

    @Override
    public boolean hasChunk(int chunkX, int chunkZ) { return super.hasChunk(chunkX, chunkZ) || chunkSource.ticketed(chunkX, chunkZ); }

    // ---- entities ----

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || getEntity(entity.getUUID()) != null) return false;
        addEntity(entity);
        return true;
    }

    public void addNewPlayer(ServerPlayer player) { addEntity(player); }

    @Nullable
    public Entity getEntity(UUID id) { return storedEntity(id); }

    public Iterable<Entity> getAllEntities() { return storedEntities(); }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> l = new ArrayList<>();
        for (Player p : super.players()) if (p instanceof ServerPlayer sp) l.add(sp);
        return l;
    }

    // ---- clients ----

    /** Sends the block entity's update packet to the players (as the chunk holder does after a block change). */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Only the block entity's packet is sent, and it goes to every connected player;
        // Minecraft's chunk holder also sends the block state, and only to players tracking the
        // chunk.
        BlockEntity be = getBlockEntity(pos);
        var packet = be != null ? be.getUpdatePacket() : null;
        if (packet == null) return;
        for (ServerPlayer p : players()) if (p.connection != null) p.connection.send(packet);
    }

    /**
     * Particles are only recorded here, and the count returned is every player in the level;
     * Minecraft sends packets to nearby players and returns how many it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        synchronized (sentParticles) {
            if (sentParticles.size() >= RECORD_LIMIT) sentParticles.pollFirst();
            sentParticles.addLast(new SentParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
        }
        return players().size();
    }

    /** The particles sent so far (the latest few hundred), oldest first. */
    public List<SentParticles> sentParticles() {
        synchronized (sentParticles) {
            return List.copyOf(sentParticles);
        }
    }
}
