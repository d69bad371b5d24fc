package net.lansario.weather;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModEntities;
import net.lansario.init.ModSounds;

/**
 * SERVER-SIDE: lifecycle of the storm cloud cells. Supercell cells go CB1 -> CB2
 * and, when they escalate, spawn a tornado and follow it; thunderstorm and
 * rain-only cells drift along the wind for their lifetime and then fade out.
 */
public class StormCloudManager {

    public static final StormCloudManager INSTANCE = new StormCloudManager();

    /** Chunk ticket that keeps the area around an escalating cell loaded. */
    private static final TicketType<ChunkPos> CELL_TICKET = TicketType.create("tornado7_cell",
            Comparator.comparingLong(ChunkPos::toLong), 300);

    /** Server-tick durations -- 20 ticks = 1 second. */
    public static final int CB1_DUR = 4_800;    // CB1: ticks before the cell matures into CB2
    public static final int CB2_DUR = 1_200;    // CB2: ticks after maturity before the tornado spawns
    public static final int LINGER = 600;      // fade-out of supercell and rain cells (30s)
    public static final int MODEL_THUNDER = 3; // thunderstorm cell
    public static final int MODEL_CB3 = 4;      // CB3 model id
    public static final int MODEL_RAIN = 5;     // rain-only cloud: no thunder/anvil
    public static final int RAIN_FORM = 900;    // rain cloud develops for 45s
    /** Rain footprint half-extents in blocks, across and along the drift. */
    public static final float RAIN_HALF_ACROSS = 2_200f;
    public static final float RAIN_HALF_ALONG = 950f;
    public static final int THUNDER_FORM = 1_800; // anvil builds over 90s
    public static final int THUNDER_FADE = 2_400; // and fades over ~2 min at the end

    public static final class Cell {
        public long id;
        public double x, y, z;   // cell position
        public float vx, vz;    // blocks/tick drift
        public int age;          // server ticks
        public int modelId;
        public int lifeTicks;                 // thunderstorm/rain cells: lifetime after formation
        public int matureModel = 0;
        public boolean escalates;
        public boolean rainStarted;
        public boolean tornadoSpawned;   // the tornado has been created (it may despawn mid-storm)
        /** Created by a command rather than by the weather. */
        public boolean commandSpawned;
        public UUID tornadoId;           // the tornado this cell follows (null until spawned)
        public int tornadoGrace = 0, deadTimer = -1; // ticks-since-missing / fade-out counter
        /** Shifts the EF roll at tornado spawn (0.5 = neutral). */
        public float efBias = 0.5f;
        /** Last snapshot of the tornado's visible state -- captured while it lives,
         *  then dead-reckoned along its track while the entity is missing. */
        public boolean hasSnapshot = false;
        public int snapEntityId = -1;
        public int snapEf;
        public int snapShape;
        public int snapPrevShape;
        public int snapStage;
        public int snapWind;
        public int snapLightning;
        public int snapTick;
        public float snapShapeTransition;
        public float snapFunnel;
        public float snapGroundY;
        public float snapVisualSize;
        public float snapRotation;
        public float snapSwayX;
        public float snapSwayZ;
        public double snapMoveAngle;
        public boolean snapSupercell;
        public boolean snapScanned;
        public float snapMaturity;
        public float snapForming;
        public double snapY;

        public Cell(long id, double x, double y, double z, float vx, float vz) {
            this.id = id; this.x = x; this.y = y; this.z = z; this.vx = vx; this.vz = vz; this.age = 0; this.modelId = 1;
        }

        /** Per-storm deterministic "hail storm" flag (~30% of cells). */
        public static boolean hasHail(long id) {
            // The id is multiplied by a fixed odd constant, shifted and bucketed mod 10. Buckets
            // 0-2 of 10 give the ~30%. floorMod keeps the bucket in 0..9 even when the product
            // overflows to a negative value, so a given id always gets the same answer.
            return Math.floorMod((id * 2654435761L) >> 8, 10L) < 3L;
        }
    }

    private final List<Cell> cells = new ArrayList<>();
    private long nextId = 1;

    /** Spawn a supercell cell drifting with the wind at windAngle (blocks/tick);
     *  an escalating cell spawns a tornado once mature. */
    public Cell spawn(double x, double y, double z, float windAngle, boolean escalates) {
        float spd = 0.18F;
        // 0.18 blocks per tick, 3.6 blocks per second, along windAngle in radians.
        Cell c = new Cell(nextId++, x, y, z, (float) Math.cos(windAngle) * spd, (float) Math.sin(windAngle) * spd);
        c.escalates = escalates;
        cells.add(c);
        return c;
    }

    /** Spawn an escalating supercell cell. */
    public Cell spawn(double x, double y, double z, float windAngle) { return spawn(x, y, z, windAngle, true); }

    /** Spawn a thunderstorm cell: drifts slowly along the wind, never spawns a tornado. */
    public Cell spawnThunderstorm(double x, double y, double z, float windAngle, int lifeTicks) {
        float spd = 0.11F; // slower drift than a developing supercell
        Cell c = new Cell(nextId++, x, y, z,
                (float) Math.cos(windAngle) * spd, (float) Math.sin(windAngle) * spd);
        c.modelId = MODEL_THUNDER;
        c.escalates = false;     // no tornado from a thunderstorm
        // Thunderstorms live at least 6000 ticks (5 min) after THUNDER_FORM, whatever the caller
        // asks for.
        c.lifeTicks = Math.max(6_000, lifeTicks);
        cells.add(c);
        return c;
    }

    /** Spawn a rain-only cloud cell: develops over RAIN_FORM ticks, holds for its
     *  lifetime, fades over LINGER ticks -- no thunder/anvil. */
    public Cell spawnRainCloud(double x, double y, double z, float windAngle, int lifeTicks) {
        // 0.5 blocks per tick, 10 blocks per second, the fastest of the cell kinds.
        float spd = 0.5F; // drifts along the wind
        Cell c = new Cell(nextId++, x, y, z,
                (float) Math.cos(windAngle) * spd, (float) Math.sin(windAngle) * spd);
        c.modelId = MODEL_RAIN;
        c.escalates = false;
        // Rain clouds live at least 3000 ticks (2.5 min) after RAIN_FORM.
        c.lifeTicks = Math.max(3_000, lifeTicks);
        cells.add(c);
        return c;
    }

    /** Active (not yet fading) rain-only cells. */
    public int countRainClouds() {
        int n = 0;
        for (Cell c : cells) if (c.modelId == MODEL_RAIN && c.deadTimer < 0) n++;
        return n;
    }

    /** Active (not yet fading) thunderstorm cells. */
    public int countThunderstorms() {
        int n = 0;
        for (Cell c : cells) if (c.modelId == MODEL_THUNDER && c.deadTimer < 0) n++;
        return n;
    }

    /** Active cells that are neither thunderstorms nor rain clouds. */
    public int countSupercellCells() {
        int n = 0;
        for (Cell c : cells)
            if (c.modelId != MODEL_THUNDER && c.modelId != MODEL_RAIN && c.deadTimer < 0) n++;
        return n;
    }

    /** Spawn a cell for an already-existing tornado: born mature, tornado adopted immediately. */
    public Cell spawnForTornado(double x, double y, double z, UUID tornadoId) {
        Cell c = new Cell(nextId++, x, y, z, 0.0F, 0.0F);
        c.escalates = true;
        // Age is already 6000 here, so the spawn check never fires. Together with tornadoSpawned,
        // the adopted tornado is not duplicated.
        c.age = CB1_DUR + CB2_DUR;   // mature: CB2 stage
        c.modelId = 2;
        c.rainStarted = true;
        c.tornadoSpawned = true;
        c.tornadoId = tornadoId;
        c.commandSpawned = true;
        cells.add(c);
        return c;
    }

    /** Whether a command-spawned cell is still active. */
    public boolean hasCommandStorm() {
        for (Cell c : cells) if (c.commandSpawned && c.deadTimer < 0) return true;
        return false;
    }

    public Cell cellById(long id) {
        for (Cell c : cells) if (c.id == id) return c;
        return null;
    }

    /** The cell following the given tornado, or null. */
    public Cell cellForTornado(UUID tornadoId) {
        if (tornadoId == null) return null;
        // equals is called on the argument, so cells without a tornado (null id) are skipped.
        for (Cell c : cells) if (tornadoId.equals(c.tornadoId)) return c;
        return null;
    }

    public void clear() { cells.clear(); }
    /**
     * Returns the live list, so callers that change it change the manager's state.
     */
    public List<Cell> getCells() { return cells; }
    public int activeCount() { return cells.size(); }

    public void tick(ServerLevel level) {
        // An explicit iterator is used so that finished cells can be removed while looping.
        Iterator<Cell> it = cells.iterator();
        while (it.hasNext()) {
            Cell c = it.next();
            // Position advances before any stage logic. A cell following a tornado has that drift
            // overwritten by the entity's position below.
            c.age++;
            c.x += c.vx;
            c.z += c.vz;

            boolean fading;
            if (c.modelId == MODEL_THUNDER) {
                // Thunderstorm: form, hold for its lifetime, then a longer fade.
                if (c.deadTimer < 0) {
                    // deadTimer < 0 means active. Every counter method and the thunder check below
                    // rely on that sign.
                    if (c.age >= THUNDER_FORM + c.lifeTicks) c.deadTimer = 0; // lifetime up: begin fade
                }
                fading = c.deadTimer >= 0;
                // deadTimer counts up from 0, so the cell is removed on the tick it passes
                // THUNDER_FADE, about 2401 fading ticks later.
                if (fading && ++c.deadTimer > THUNDER_FADE) { it.remove(); continue; }
            } else if (c.modelId == MODEL_RAIN) {
                // Rain-only cloud: develop, hold for its lifetime, fade; no thunder.
                if (c.deadTimer < 0) {
                    if (c.age >= RAIN_FORM + c.lifeTicks) c.deadTimer = 0;
                }
                fading = c.deadTimer >= 0;
                if (fading && ++c.deadTimer > LINGER) { it.remove(); continue; }
            } else {
            // Supercell: CB1 until CB1_DUR, CB2 afterwards.
            if (c.age < CB1_DUR) c.modelId = 1;
            else { c.modelId = 2; c.matureModel = 2; }

            if (!c.escalates) {
                // Non-escalating cell: fades once it matures.
                if (c.deadTimer < 0) { if (c.age >= CB1_DUR) c.deadTimer = 0; }
                fading = c.deadTimer >= 0;
            } else {
                // Rain starts at CB1_DUR together with the switch to CB2.
                if (c.age >= CB1_DUR && !c.rainStarted) c.rainStarted = true;
                // Shortly before the tornado spawns, keep the chunks around the cell loaded
                // (topped up every 2s).
                if (!c.tornadoSpawned && c.deadTimer < 0 && c.age >= 5_880 && c.age % 40 == 0) {
                    ChunkPos cp = new ChunkPos(Mth.floor(c.x) >> 4, Mth.floor(c.z) >> 4);
                    // Radius 3 around the cell's own chunk, keyed by that chunk, so the ticket
                    // follows the cell as it drifts.
                    level.getChunkSource().addRegionTicket(CELL_TICKET, cp, 3, cp);
                }
                // The tornado spawns once; a tornado that dies or despawns is not replaced.
                if (c.age >= CB1_DUR + CB2_DUR && !c.tornadoSpawned) { c.tornadoSpawned = true; spawnTornadoFor(level, c); }
                if (c.tornadoSpawned && c.deadTimer < 0) {
                    if (c.deadTimer < 0) {
                        ChunkPos cp = new ChunkPos(Mth.floor(c.x) >> 4, Mth.floor(c.z) >> 4);
                        level.getChunkSource().addRegionTicket(CELL_TICKET, cp, 3, cp);
                    }
                    Entity e = (c.tornadoId == null) ? null : level.getEntity(c.tornadoId);
                    if (e instanceof TornadoEntity te && !e.isRemoved() && e.isAlive()) {
                        c.tornadoGrace = 0;
                        // Only x and z follow the tornado; the cell keeps its own height.
                        c.x = e.getX(); c.z = e.getZ();   // the cell follows the live tornado
                        captureSnapshot(c, te);
                    } else {
                        // Tornado missing: dead-reckon the last snapshot and give up after a grace period.
                        deadReckon(c);
                        boolean localLoaded = level.hasChunk(Mth.floor(c.x) >> 4, Mth.floor(c.z) >> 4);
                        // The grace period is 100 ticks (5s) where the chunk is loaded and the
                        // entity really is gone. It is 400 ticks (20s) where the chunk is
                        // unloaded, since getEntity cannot see the tornado there.
                        if (++c.tornadoGrace > (localLoaded ? 100 : 400)) c.deadTimer = 0;  // cell comes down with it
                    }
                    // 30000 ticks is 25 min of age. Cells created by spawnForTornado start at
                    // 6000, so they get 20 min.
                    if (c.age > 30_000) c.deadTimer = 0;              // 25min absolute lifetime
                }
                fading = c.deadTimer >= 0;
            }
            if (fading && c.modelId != MODEL_THUNDER) {
                if (++c.deadTimer > LINGER) { it.remove(); continue; }
            }
            }

            // Per-tick odds are 1/110 for thunderstorms, and only once formed. They are 1/90 for
            // escalating supercells. Rain cells and non-escalating cells never thunder, and
            // neither does any cell while fading.
            if (!fading && level.random.nextInt(c.modelId == MODEL_THUNDER ? 110 : 90) == 0 && (c.modelId == MODEL_THUNDER ? c.age > THUNDER_FORM : c.escalates))
                level.playSound(null, c.x, c.y, c.z, ModSounds.THUNDER_FAR.get(), SoundSource.WEATHER, 110.0f, 0.9f + level.random.nextFloat() * 0.2f);
        }
        // Keep vanilla rain and thunder off; the weather comes from the cells.
        if (level.isRaining() || level.isThundering())
            level.setWeatherParameters(1_000_000_000, 0, false, false);
    }

    /** Copies the live tornado's visible state into the cell. */
    private void captureSnapshot(Cell c, TornadoEntity te) {
        c.hasSnapshot = true;
        c.snapEntityId = te.getId();
        c.snapEf = te.getEFScale().ordinal();
        c.snapShape = te.getTornadoShape().ordinal();
        c.snapPrevShape = te.getPreviousShape().ordinal();
        c.snapShapeTransition = te.getShapeTransition();
        c.snapStage = te.getTornadoStage().ordinal();
        c.snapFunnel = te.getFunnelProgress();
        c.snapGroundY = te.getGroundY();
        c.snapWind = te.getCurrentWindSpeedKmh();
        c.snapVisualSize = te.getVisualSizeMultiplier();
        c.snapRotation = te.getRotationAngle();
        c.snapSwayX = te.getSwayX();
        c.snapSwayZ = te.getSwayZ();
        c.snapMoveAngle = te.getMoveAngle();
        c.snapLightning = te.getLightningFlashTimer();
        c.snapSupercell = te.isSupercell();
        c.snapScanned = te.isScanned();
        c.snapTick = te.tickCount;
        c.snapMaturity = te.getMaturity();
        c.snapForming = te.getFormingProgress();
        c.snapY = te.getY();
    }

    /** Advances the last snapshot along its move angle, once per tick, while the
     *  tornado entity is missing. */
    private void deadReckon(Cell c) {
        // Without a snapshot there is no track, so the cell stays put until the grace period runs
        // out.
        if (!c.hasSnapshot) return;
        // Example: a snapWind of 200 km/h is about 124.3 mph, giving a speed of 0.15 * 1.414 ≈
        // 0.212 blocks per tick.
        double mphF = c.snapWind * 0.621371; // kph -> mph for movement speed
        double moveSpeed = 0.15 * (1.0 + mphF / 300.0);
        double nx = Math.cos(c.snapMoveAngle) * moveSpeed;
        double nz = Math.sin(c.snapMoveAngle) * moveSpeed;
        c.x += nx;
        c.z += nz;
        c.snapRotation += 3.0f + (c.snapEf * 2.0f);
        // Keeps the angle within 0..360; a single step adds at most 3 + 2*ordinal degrees.
        if (c.snapRotation > 360f) c.snapRotation -= 360f;
        c.snapTick++;
        float swayAmount = 2.0f + (c.snapEf * 0.5f);
        // The sway is recomputed from snapTick, so it continues the same curve the live tornado
        // would have followed.
        c.snapSwayX = (float) (Math.sin(c.snapTick * 0.02) * swayAmount);
        c.snapSwayZ = (float) (Math.cos(c.snapTick * 0.02 * 0.7) * swayAmount);
    }

    private void spawnTornadoFor(ServerLevel level, Cell c) {
        // Math.floor rather than a plain cast, so negative coordinates land on the correct block.
        int bx = (int) Math.floor(c.x), bz = (int) Math.floor(c.z);
        // The biome is sampled at a fixed y of 96 because biomes vary with height. Only the path
        // of the key is matched, so any namespace with these words counts as arid.
        boolean arid = level.getBiome(new BlockPos(bx, 96, bz)).unwrapKey().map(k -> {
            String p = k.location().getPath();
            return p.contains("desert") || p.contains("badlands") || p.contains("mesa");
        }).orElse(false);
        if (arid) {
            // No tornado over arid biomes: the cell just dissipates.
            c.deadTimer = 0;
            return;
        }
        int by = level.getHeight(Heightmap.Types.MOTION_BLOCKING, bx, bz);
        TornadoEntity t = ModEntities.TORNADO.get().create(level);
        // If create fails, tornadoId stays null. The cell then counts as missing its tornado every
        // tick and fades after the grace period.
        if (t == null) return;
        t.setPos(bx + 0.5, by, bz + 0.5);
        t.setEFScale(pickEF(level.random, c.efBias));
        t.setSupercell(true); t.setParentCellId(c.id);
        level.addFreshEntity(t);
        c.tornadoId = t.getUUID();
    }

    private static EFScale pickEF(RandomSource r, float bias) {
        // Rough EF rate distribution; bias > 0.5 strengthens, < 0.5 weakens.
        int roll = r.nextInt(100);
        // Bias moves the roll by up to 22 points either way, then it is clamped to 0..99. For
        // example, bias 1.0 adds 22 and bias 0.0 subtracts 22. At neutral 0.5 the odds are EF0
        // 22%, EF1 22%, EF2 24%, EF3 19%, EF4 9% and EF5 4%.
        roll = Math.max(0, Math.min(99, roll + Math.round((bias - 0.5f) * 44f)));
        if (roll < 22) return EFScale.EF0;
        if (roll < 44) return EFScale.EF1;
        if (roll < 68) return EFScale.EF2;
        if (roll < 87) return EFScale.EF3;
        if (roll < 96) return EFScale.EF4;
        return EFScale.EF5;
    }
}
