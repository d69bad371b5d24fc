// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.ints.Int2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * A level: block states in a map over a flat default terrain (bedrock at y=-64, dirt -63..-62,
 * grass_block -61, air above), block entities with their tickers, entities, game/day time, weather
 * and a seeded random. Chunks count as loaded within 12 chunks of a player (the integrated server's view distance
 * at the default render distance) and, on the server, of a ticket.
 */
public abstract class Level implements LevelAccessor, AutoCloseable {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final int MAX_LEVEL_SIZE = 30000000;
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;
    private static final int VIEW_DISTANCE = 12;
    private static final int RECORD_LIMIT = 512;

    public final RandomSource random;
    public final boolean isClientSide;
    protected float oRainLevel;
    protected float rainLevel;
    protected float oThunderLevel;
    protected float thunderLevel;
    public boolean captureBlockSnapshots;
    public ArrayList<BlockSnapshot> capturedBlockSnapshots = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    private final Holder<Biome> biome;
    private RegistryAccess registryAccess;
    private DamageSources damageSources;
    private int skyDarken;

    /** Column (x,z) -> y -> state, only where the state differs from the default terrain. */
    private final Long2ObjectOpenHashMap<Int2ObjectOpenHashMap<BlockState>> columns = new Long2ObjectOpenHashMap<>();
    /** Chunk -> the columns in it that hold changed states. */
    private final Long2ObjectOpenHashMap<LongOpenHashSet> changedColumns = new Long2ObjectOpenHashMap<>();
    private final Long2ObjectLinkedOpenHashMap<BlockEntity> blockEntities = new Long2ObjectLinkedOpenHashMap<>();
    private final Int2ObjectLinkedOpenHashMap<Entity> entities = new Int2ObjectLinkedOpenHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final List<Player> playerStore = new ArrayList<>();
    private final ArrayDeque<PlayedSound> playedSounds = new ArrayDeque<>();

    /** A sound played in this level (sounds are recorded, not played). */
    public record PlayedSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {}

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, long seed) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        // Seeded from the constructor argument, so one seed gives the same sequence; vanilla
        // creates the level random without a given seed.
        this.random = RandomSource.create(seed);
        this.biome = Biome.PLAINS;
    }

    // ---- identity, registries, rules ----

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    public GameRules getGameRules() { return gameRules; }
    @Override public RandomSource getRandom() { return random; }

    @Override
    public RegistryAccess registryAccess() {
        // Built from the built-in registries only; vanilla hands out the server's registries,
        // which also hold data-pack content.
        if (registryAccess == null) registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        return registryAccess;
    }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    @Override public int getMinBuildHeight() { return MIN_Y; }
    @Override public int getHeight() { return HEIGHT; }

    // ---- time and weather ----

    @Override public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }

    public float getTimeOfDay(float partialTick) {
        double d = frac(dayTime / 24000.0 - 0.25);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }

    @Override public int getSkyDarken() { return skyDarken; }

    public void updateSkyBrightness() {
        double rain = 1.0 - getRainLevel(1.0F) * 5.0F / 16.0;
        double thunder = 1.0 - getThunderLevel(1.0F) * 5.0F / 16.0;
        double sun = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(getTimeOfDay(1.0F) * Math.PI * 2)));
        this.skyDarken = (int) ((1.0 - sun * rain * thunder) * 11.0);
    }

    public float getRainLevel(float partialTick) { return oRainLevel + (rainLevel - oRainLevel) * partialTick; }
    public float getThunderLevel(float partialTick) {
        return (oThunderLevel + (thunderLevel - oThunderLevel) * partialTick) * getRainLevel(partialTick);
    }
    public boolean isRaining() { return getRainLevel(1.0F) > 0.2; }
    public boolean isThundering() { return getThunderLevel(1.0F) > 0.9; }

    // ---- blocks ----

    private static long column(int x, int z) { return ChunkPos.asLong(x, z); }

    /** The flat default terrain at a height (what an untouched column holds). */
    public BlockState terrainAt(int y) {
        if (y == MIN_Y) return Blocks.BEDROCK.defaultBlockState();
        if (y == MIN_Y + 1 || y == MIN_Y + 2) return Blocks.DIRT.defaultBlockState();
        if (y == MIN_Y + 3) return Blocks.GRASS_BLOCK.defaultBlockState();
        return Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Above or below the build height this gives plain air, where vanilla gives void air.
        if (isOutsideBuildHeight(pos)) return Blocks.AIR.defaultBlockState();
        Int2ObjectOpenHashMap<BlockState> col = columns.get(column(pos.getX(), pos.getZ()));
        if (col != null) {
            BlockState s = col.get(pos.getY());
            if (s != null) return s;
        }
        return terrainAt(pos.getY());
    }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    private void putState(BlockPos pos, BlockState state) {
        long key = column(pos.getX(), pos.getZ());
        long chunk = ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4);
        if (state == terrainAt(pos.getY())) {
            Int2ObjectOpenHashMap<BlockState> col = columns.get(key);
            if (col == null) return;
            col.remove(pos.getY());
            if (col.isEmpty()) {
                columns.remove(key);
                LongOpenHashSet set = changedColumns.get(chunk);
                if (set != null && set.remove(key) && set.isEmpty()) changedColumns.remove(chunk);
            }
        } else {
            columns.computeIfAbsent(key, k -> new Int2ObjectOpenHashMap<>()).put(pos.getY(), state);
            changedColumns.computeIfAbsent(chunk, k -> new LongOpenHashSet()).add(key);
        }
    }

    /** The changed states of one chunk's columns (for LevelChunk.findBlocks). */
    public void forEachChangedState(int chunkX, int chunkZ, java.util.function.BiConsumer<BlockPos, BlockState> out) {
        LongOpenHashSet set = changedColumns.get(ChunkPos.asLong(chunkX, chunkZ));
        if (set == null) return;
        for (long key : set.toLongArray()) {
            Int2ObjectOpenHashMap<BlockState> col = columns.get(key);
            if (col == null) continue;
            int x = ChunkPos.getX(key), z = ChunkPos.getZ(key);
            for (Int2ObjectMap.Entry<BlockState> e : col.int2ObjectEntrySet()) out.accept(new BlockPos(x, e.getIntKey(), z), e.getValue());
        }
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockSnapshot snapshot = null;
        if (captureBlockSnapshots && !isClientSide) {
            snapshot = BlockSnapshot.create(dimension, this, pos);
            capturedBlockSnapshots.add(snapshot);
        }
        BlockState old = getBlockState(pos);
        if (old == state) {
            if (snapshot != null) capturedBlockSnapshots.remove(snapshot);
            return false;
        }
        putState(pos, state);
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(pos);
        if (!isClientSide && !captureBlockSnapshots) state.onPlace(this, pos, old, moved);
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos.asLong());
            if (be != null && !be.getType().isValid(state)) {
                removeBlockEntity(pos);
                be = null;
            }
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        if (!captureBlockSnapshots) markAndNotifyBlock(pos, null, old, state, flags, recursionLeft);
        return true;
    }

    /** The notifications after a block change: the clients hear of it (there are no neighbour updates in the stand-in). */
    public void markAndNotifyBlock(BlockPos pos, @Nullable LevelChunk chunk, BlockState oldState, BlockState newState, int flags, int recursionLeft) {
        if ((flags & Block.UPDATE_CLIENTS) != 0 && (!isClientSide || (flags & Block.UPDATE_INVISIBLE) == 0))
            sendBlockUpdated(pos, oldState, newState, flags);
    }

    /** Tells clients about a changed block (nothing to tell on this side). */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void blockEntityChanged(BlockPos pos) {}

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        FluidState fluid = getFluidState(pos);
        if (dropBlock && gameRules.getBoolean(GameRules.RULE_DOBLOCKDROPS))
            Block.dropResources(state, this, pos, state.hasBlockEntity() ? getBlockEntity(pos) : null);
        // Unlike vanilla, no break particles, sound or game event are sent before the block is
        // replaced.
        return setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos np = pos.relative(d);
            // Only the neighbour's own weak signal counts here; vanilla also counts strong signal
            // carried through a conducting neighbour block.
            if (getBlockState(np).getSignal(this, np, d) > 0) return true;
        }
        return false;
    }

    // ---- block entities ----

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        // No server-thread check is made here; vanilla returns null when a server level is asked
        // from another thread.
        if (isOutsideBuildHeight(pos)) return null;
        BlockEntity be = blockEntities.get(pos.asLong());
        if (be == null && !isClientSide) {
            BlockState state = getBlockState(pos);
            if (state.hasBlockEntity()) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(pos.immutable(), state);
                if (be != null) setBlockEntity(be);
            }
        }
        return be;
    }

    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity()) return;
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(pos.asLong(), be);
        if (old != null && old != be) old.setRemoved();
        be.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos.asLong());
        if (be != null) be.setRemoved();
    }

    /** Runs each block entity's ticker (as its block hands it out for this side). */
    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockPos pos = be.getBlockPos();
            if (!hasChunkAt(pos)) continue;
            BlockState state = getBlockState(pos);
            if (!be.getType().isValid(state)) continue;
            tickBlockEntity(state, be);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(BlockState state, T be) {
        BlockEntityTicker<T> ticker = (BlockEntityTicker<T>) state.getTicker(this, be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }

    // ---- heights, chunks, light, biomes ----

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        if (x < -MAX_LEVEL_SIZE || z < -MAX_LEVEL_SIZE || x >= MAX_LEVEL_SIZE || z >= MAX_LEVEL_SIZE) return getSeaLevel() + 1;
        if (!hasChunk(x >> 4, z >> 4)) return getMinBuildHeight();
        return columnHeight(type, x, z);
    }

    /** One above the highest block of the column that the heightmap type counts. */
    public int columnHeight(Heightmap.Types type, int x, int z) {
        Predicate<BlockState> counts = type.isOpaque();
        Int2ObjectOpenHashMap<BlockState> col = columns.get(column(x, z));
        int terrainTop = MIN_Y + 3;
        if (col != null) {
            int[] ys = col.keySet().toIntArray();
            java.util.Arrays.sort(ys);
            for (int i = ys.length - 1; i >= 0 && ys[i] > terrainTop; i--) {
                if (counts.test(col.get(ys[i]))) return ys[i] + 1;
            }
        }
        for (int y = terrainTop; y >= MIN_Y; y--) {
            BlockState s = col != null && col.containsKey(y) ? col.get(y) : terrainAt(y);
            if (counts.test(s)) return y + 1;
        }
        return getMinBuildHeight();
    }

    @Override
    public boolean hasChunk(int chunkX, int chunkZ) {
        for (Player p : playerStore) {
            if (!p.isRemoved() && Math.max(Math.abs((p.getBlockX() >> 4) - chunkX), Math.abs((p.getBlockZ() >> 4) - chunkZ)) <= VIEW_DISTANCE) return true;
        }
        return false;
    }

    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos) && hasChunkAt(pos); }

    /**
     * Each call builds a new wrapper, so results from two calls are never the same object, unlike
     * vanilla's single chunk source.
     */
    public ChunkSource getChunkSource() { return new ChunkSource(this); }

    /**
     * Likewise a new chunk object per call; vanilla returns the loaded chunk itself.
     */
    public LevelChunk getChunk(int chunkX, int chunkZ) { return new LevelChunk(this, new ChunkPos(chunkX, chunkZ)); }

    /** Sky light is 15 where nothing but air and clear blocks stand above; block light is the block's own emission. */
    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Light does not spread to neighbouring blocks or fall off with distance, as vanilla's
        // light engine makes it do.
        if (layer == LightLayer.BLOCK) return getBlockState(pos).getLightEmission();
        if (pos.getY() >= getMaxBuildHeight()) return 15;
        Int2ObjectOpenHashMap<BlockState> col = columns.get(column(pos.getX(), pos.getZ()));
        if (col != null) {
            for (Int2ObjectMap.Entry<BlockState> e : col.int2ObjectEntrySet())
                if (e.getIntKey() > pos.getY() && !letsSkylightThrough(e.getValue())) return 0;
        }
        for (int y = Math.max(pos.getY() + 1, MIN_Y); y <= MIN_Y + 3; y++) {
            if (col != null && col.containsKey(y)) continue;
            if (!letsSkylightThrough(terrainAt(y))) return 0;
        }
        return 15;
    }

    private static boolean letsSkylightThrough(BlockState s) {
        if (s.isAir()) return true;
        Block b = s.getBlock();
        if (b instanceof TransparentBlock || b instanceof StainedGlassPaneBlock || b == Blocks.GLASS_PANE || b == Blocks.IRON_BARS) return true;
        return s.getFluidState().isEmpty() && s.getCollisionShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO).isEmpty() && !s.canOcclude();
    }

    /**
     * Every position gives plains here, unlike vanilla, where the biome depends on position.
     */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    public Holder<Biome> getUncachedNoiseBiome(int quartX, int quartY, int quartZ) { return biome; }

    // ---- collisions ----

    @Override
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // No world border check is made, unlike vanilla, which also refuses a box that crosses the
        // border for a non-null entity.
        if (!noBlockCollision(entity, box)) return false;
        for (Entity e : getEntities(entity, box.inflate(1.0E-7))) {
            if (e.canBeCollidedWith() && (entity == null || !entity.isPassengerOfSameVehicle(e))) return false;
        }
        return true;
    }

    public boolean noBlockCollision(@Nullable Entity entity, AABB box) {
        int x0 = (int) Math.floor(box.minX - 1.0E-7) - 1, x1 = (int) Math.floor(box.maxX + 1.0E-7) + 1;
        int y0 = (int) Math.floor(box.minY - 1.0E-7) - 1, y1 = (int) Math.floor(box.maxY + 1.0E-7) + 1;
        int z0 = (int) Math.floor(box.minZ - 1.0E-7) - 1, z1 = (int) Math.floor(box.maxZ + 1.0E-7) + 1;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockState s = getBlockState(p.set(x, y, z));
                    if (s.isAir()) continue;
                    // The entity is not used: every shape is the context-free collision shape,
                    // whereas vanilla asks for the shape as seen by that entity.
                    VoxelShape shape = s.getCollisionShape(this, p);
                    for (AABB b : shape.toAabbs()) if (b.move(x, y, z).intersects(box)) return false;
                }
            }
        }
        return true;
    }

    // ---- entities ----

    /** Adds an entity to this level's entity store (the store is shared by both sides' levels). */
    public void addEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        if (entity instanceof Player p && !playerStore.contains(p)) playerStore.add(p);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity e = getEntity(id);
        if (e == null) return;
        if (!e.isRemoved()) e.remove(reason);
        forget(e);
    }

    protected void forget(Entity e) {
        entities.values().remove(e);
        entitiesByUuid.remove(e.getUUID(), e);
        playerStore.remove(e);
    }

    @Nullable
    public Entity getEntity(int id) {
        Entity e = entities.get(id);
        if (e != null && e.getId() == id) return e.isRemoved() ? null : e;
        for (Entity x : entities.values()) {
            if (x.isRemoved()) continue;
            if (x.getId() == id) return x;
            PartEntity<?>[] parts = x.isMultipartEntity() ? x.getParts() : null;
            if (parts != null) for (PartEntity<?> p : parts) if (p.getId() == id) return p;
        }
        return null;
    }

    /** Entities in the store, in the order they were added (removed ones are skipped). */
    protected List<Entity> storedEntities() {
        List<Entity> l = new ArrayList<>(entities.size());
        for (Entity e : entities.values()) if (!e.isRemoved()) l.add(e);
        return l;
    }

    @Nullable
    protected Entity storedEntity(UUID id) {
        Entity e = entitiesByUuid.get(id);
        return e == null || e.isRemoved() ? null : e;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : storedEntities()) {
            if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) out.add(e);
            PartEntity<?>[] parts = e.isMultipartEntity() ? e.getParts() : null;
            if (parts != null) {
                for (PartEntity<?> p : parts) {
                    if (p != except && p.getBoundingBox().intersects(box) && predicate.test(p)) out.add(p);
                }
            }
        }
        return out;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> !e.isSpectator()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box, e -> true)) {
            if (type.isInstance(e)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> !e.isSpectator());
    }

    public List<? extends Player> players() {
        List<Player> l = new ArrayList<>(playerStore.size());
        for (Player p : playerStore) if (!p.isRemoved()) l.add(p);
        return l;
    }

    @Nullable
    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, @Nullable Predicate<Entity> predicate) {
        double best = -1.0;
        Player found = null;
        for (Player p : players()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.distanceToSqr(x, y, z);
            if ((distance < 0.0 || d < distance * distance) && (best == -1.0 || d < best)) {
                best = d;
                found = p;
            }
        }
        return found;
    }

    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
        Predicate<Entity> p = creativePlayers
                ? e -> !e.isSpectator() && !(e instanceof Player pl && pl.isCreative())
                : e -> !e.isSpectator();
        return getNearestPlayer(x, y, z, distance, p);
    }

    @Nullable
    public Player getNearestPlayer(Entity entity, double distance) {
        return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, false);
    }

    /** One tick of every entity that is not riding (riders tick with their vehicle), in loaded chunks. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.isRemoved()) {
                forget(e);
                continue;
            }
            if (e.isPassenger() || !hasChunk(e.getBlockX() >> 4, e.getBlockZ() >> 4)) continue;
            e.standInTickWithPassengers();
            if (e.isRemoved()) forget(e);
        }
    }

    // ---- effects ----

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        return explode(source, x, y, z, radius, false, interaction);
    }

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        // BLOCK, MOB and TNT all destroy with full drops here; vanilla picks DESTROY or
        // DESTROY_WITH_DECAY from drop-decay game rules, and keeps blocks for MOB when mob
        // griefing is off.
        Explosion.BlockInteraction bi = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case BLOCK, MOB, TNT -> Explosion.BlockInteraction.DESTROY;
            case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, fire, bi);
        explosion.explode();
        explosion.finalizeExplosion(isClientSide);
        return explosion;
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        synchronized (playedSounds) {
            // At RECORD_LIMIT entries the oldest is dropped first; nothing is played or sent to
            // clients as vanilla would do.
            if (playedSounds.size() >= RECORD_LIMIT) playedSounds.pollFirst();
            playedSounds.addLast(new PlayedSound(player, x, y, z, sound, source, volume, pitch));
        }
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Vanilla's base level does nothing here; this stub records it like any other sound, with
        // no player and distanceDelay ignored.
        playSound(null, x, y, z, sound, source, volume, pitch);
    }

    /** The sounds played here so far (the latest few hundred), oldest first. */
    public List<PlayedSound> playedSounds() {
        synchronized (playedSounds) {
            return List.copyOf(playedSounds);
        }
    }

    /** Client-side particles; a level without a client draws none. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    @Override
    public void close() {}

    private static double frac(double v) { return v - Math.floor(v); }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        TRIGGER
    }
}
