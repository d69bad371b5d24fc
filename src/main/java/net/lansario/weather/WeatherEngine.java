package net.lansario.weather;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.lansario.config.ClientConfig;

/**
 * Server-side mesoscale weather grid, one engine per ServerLevel. The world
 * is split into 256x256-block cells, each carrying its own temperature,
 * dewpoint, stability and surface/upper winds, coupled to sampled terrain
 * height and biomes (water, arid, forest, snow, humid). From these each cell
 * derives a simple sounding (CAPE, CIN, LFC), a storm mode and storm/tornado
 * potentials. Dewpoint is persisted per cell.
 *
 * Cells are only allocated around players and evicted once they are far
 * from every player, and each tick processes a bounded number of cells
 * from a rotation queue.
 */
public final class WeatherEngine {

    public static final int CELL_SIZE = 256;

    /** Convective interpretation of the current sounding. */
    public static final int MODE_NONE = 0;
    public static final int MODE_PULSE = 1;
    public static final int MODE_MULTICELL = 2;
    public static final int MODE_SQUALL = 3;
    public static final int MODE_SUPERCELL = 4;

    public static String modeName(int mode) {
        return switch (mode) {
            case MODE_PULSE -> "PULSE";
            case MODE_MULTICELL -> "MULTICELL";
            case MODE_SQUALL -> "SQUALL LINE";
            case MODE_SUPERCELL -> "SUPERCELL";
            default -> "NONE";
        };
    }

    /**
     * Moist and dry lapse rates in degrees per kilometre; CAPE needs gammaEnv above GAMMA_MOIST,
     * and the sounding treats anything within 0.05 of it as stable.
     */
    private static final double GAMMA_MOIST = 6.0;
    private static final double GAMMA_DRY = 9.8;
    /**
     * Buoyancy factor applied to lapse-rate differences to get CAPE and CIN in J/kg-like units;
     * CAPE grows with the square of the buoyant depth.
     */
    private static final double BUOY_K = 0.033827586206896555;

    /**
     * Tier radii in cells measured by Chebyshev distance to the nearest player: up to 5 is near,
     * up to 14 is mid, beyond that is far.
     */
    private static final int NEAR_RADIUS_CELLS = 5;
    private static final int MID_RADIUS_CELLS = 14;
    /**
     * At most 24 cells are popped per tick, so a full pass over N cells takes about N/24 ticks;
     * near updates and far scans are sub-budgets within those pops.
     */
    private static final int ROTATION_POPS_PER_TICK = 24;
    private static final int NEAR_UPDATES_PER_TICK = 4;
    private static final int FAR_SCANS_PER_TICK = 6;
    private static final int TIER1_UPDATE_INTERVAL = 100;
    private static final int TIER2_UPDATE_INTERVAL = 400;
    /**
     * Converts wind speed into blocks per tick, so advection can tell what fraction of a 256-block
     * cell the air crosses during dt.
     */
    private static final double BLOCKS_PER_TICK_PER_MS = 0.05;

    /** One engine per dimension's ServerLevel. */
    private static final Map<ServerLevel, WeatherEngine> ENGINES =
            Collections.synchronizedMap(new WeakHashMap<>());

    public static WeatherEngine get(ServerLevel level) {
        // The map is weak-keyed, so an unloaded level's engine can be collected; computeIfAbsent
        // runs under the synchronized wrapper's lock.
        return ENGINES.computeIfAbsent(level, k -> new WeatherEngine());
    }

    private final Long2ObjectOpenHashMap<WeatherCell> cells = new Long2ObjectOpenHashMap<>();
    private final ArrayDeque<Long> rotation = new ArrayDeque<>();
    private long tickCount;
    private WeatherFieldData store; // dewpoint persistence, lazy

    // Manual override: within manRadius of (manX, manZ) the cell fields are
    // blended toward the set values by a distance weight (1 in the core,
    // smoothly falling to 0 at the edge; 0 outside = untouched).
    private boolean manualActive = false;
    private double manX, manZ, manRadius = 1600.0, manT, manTd, manStab, manShear;

    public void setManual(double x, double z, double t, double td, double stab, double shear) {
        manualActive = true;
        manX = x;
        manZ = z;
        manT = t;
        // Clamping to t keeps the blended dewpoint from exceeding temperature, which would make
        // spread and humidity meaningless.
        manTd = Math.min(td, t); // keep the dewpoint depression sane
        // Inverts the dial, so stab=10 gives index 0 and stab=0 gives 10; out-of-range input is
        // clamped to 0-10.
        manStab = Math.max(0.0, Math.min(10.0, 10.0 - stab)); // dial 10=calm -> index 0
        manShear = shear;
    }

    public void clearManual() {
        manualActive = false;
    }

    public boolean isManualActive() {
        return manualActive;
    }

    public double manualX() {
        return manX;
    }

    public double manualZ() {
        return manZ;
    }

    public double manualRadius() {
        return manRadius;
    }

    public double manualWeight(WeatherCell c) {
        if (!manualActive) return 0.0;
        double d = Math.hypot(c.centerX() - manX, c.centerZ() - manZ);
        double rr = manRadius;
        if (d >= rr) return 0.0;
        // Inside 55% of the radius the weight is flat at 1; the outer 45% is a smoothstep band.
        if (d <= rr * 0.55) return 1.0;         // full-weight core
        // f runs from 0 at the edge to 1 at the core boundary; with rr=1600 and d=1240, f=0.5 and
        // the weight is 0.5.
        double f = (rr - d) / (rr * 0.45);
        return f * f * (3.0 - 2.0 * f);
    }

    /**
     * Allocation radius in cells, taken from the
     * {@link ClientConfig#CLOUD_RENDER_DISTANCE} setting clamped to
     * 1280-8192 blocks, and never below NEAR_RADIUS_CELLS.
     */
    private static int maxRadiusCells() {
        int blocks = 2048;
        // Any failure to read the config, including on a server where client config is absent,
        // falls back to 2048 blocks.
        try { blocks = ClientConfig.CLOUD_RENDER_DISTANCE.get(); } catch (Throwable ignored) { }
        blocks = Math.max(1280, Math.min(8192, blocks));
        // With the default 2048 blocks this gives 8 cells; the clamp bounds keep the result
        // between 5 and 32.
        return Math.max(NEAR_RADIUS_CELLS, blocks / CELL_SIZE);
    }

    private static long key(int cx, int cz) {
        // Packs two signed ints into one long; the masks stop negative cz from sign-extending over
        // the cx half.
        return (cx & 0xFFFFFFFFL) << 32 | (cz & 0xFFFFFFFFL);
    }

    /** One cell of the grid: driven by sun, terrain and neighbours. */
    public static final class WeatherCell {
        public final int cx, cz;
        public boolean terrainScanned;
        public double meanHeight = 80;
        public double relief;
        public double waterFrac, aridFrac, forestFrac, snowFrac, humidFrac;
        public double t = 20;
        public double td = 10;
        public double stability = 4;
        public double windX, windZ;   // surface wind
        public double upperX, upperZ; // winds aloft; shear = upper - surface
        public double lift = 0.2;     // 0-1: how much real lift the cell offers to cross the cap
        public double stormPotential; // 0-1 convective aggressiveness
        public double tornadoPotential; // 0-1
        // sounding: CAPE, CIN (capped 500), LFC height in metres
        public double cape, cin, lfcMetres;
        /** Extra cap strength convection must overcome before an LFC is reached. */
        public double capNose;
        public double srh;            // storm-relative helicity proxy
        public int stormMode = MODE_NONE;
        /** Accumulated debt from consumed convection. Decays over time. */
        public double convectiveDebt;
        public long lastUpdate = -1L;
        private boolean fieldsPrimed = false;

        WeatherCell(int cx, int cz) { this.cx = cx; this.cz = cz; }

        public double centerX() { return cx * CELL_SIZE + CELL_SIZE / 2.0; }
        public double centerZ() { return cz * CELL_SIZE + CELL_SIZE / 2.0; }
        public double spread() { return Math.max(0, t - td); }
        public double relativeHumidity() {
            // Ratio of saturation mixing ratios at Td and T, capped at 100 for the moment when td
            // briefly passes t.
            return Math.min(100, 100 * AtmosphereState.satMixingRatio(td) / AtmosphereState.satMixingRatio(t));
        }
        /**
         * Cloud base rises 125 blocks per degree of spread; a 4-degree spread puts the base at
         * 500.
         */
        public double cloudBaseBlocks() { return 125.0 * spread(); }
        public double surfaceSpeed() { return Math.hypot(windX, windZ); }
        public double shearSpeed() { return Math.hypot(upperX - windX, upperZ - windZ); }
        /** Shear in the editor dial (0-10). */
        public double shearDial() { return Math.min(10.0, shearSpeed() * 0.55); }
        /** Enough CAPE, and CIN low enough for the cell's lift to break through. */
        public boolean canInitiate() { return cape > 300 && cin < 75 * (1 + lift); }
        /**
         * Deviant-motion right mover (Bunkers-style): +7.5 perpendicular to
         * the shear vector from the mean wind; the plain mean wind when
         * shear is negligible.
         */
        public double[] stormMotion() {
            double shx = upperX - windX;
            double shz = upperZ - windZ;
            double smag = Math.hypot(shx, shz);
            double mx = 0.5 * (windX + upperX);
            double mz = 0.5 * (windZ + upperZ);
            // Below 0.1 the shear direction is undefined and dividing by smag would blow up, so
            // plain mean wind is returned.
            if (smag < 0.1) {
                return new double[]{mx, mz};
            }
            // (shz, -shx)/smag is the unit vector at a right angle to the shear, so the storm
            // motion is offset 7.5 units to one side of it.
            return new double[]{mx + 7.5 * (shz / smag), mz - 7.5 * (shx / smag)};
        }

        /**
         * Risk level 0-4 from storm and tornado potential: 0 below storm
         * threshold, 1 for storms without tornado signal, 2-4 by tornado
         * potential.
         */
        public int effectiveRisk() {
            double sp = stormPotential, tp = tornadoPotential;
            // Thresholds are checked in order; a strong storm with tp below 0.12 still stays at
            // risk 1.
            if (sp < 0.12) return 0;
            if (sp < 0.32 || tp < 0.12) return 1;
            if (tp < 0.32) return 2;
            if (tp < 0.58) return 3;
            return 4;
        }
    }

    public WeatherCell cellAt(double x, double z) {
        // floorDiv keeps negative coordinates in the correct cell: x=-1 maps to cell -1, not 0.
        int cx = Math.floorDiv((int) Math.floor(x), CELL_SIZE);
        int cz = Math.floorDiv((int) Math.floor(z), CELL_SIZE);
        // This may allocate a cell and queue it in the rotation, even far from any player.
        return getOrCreate(cx, cz);
    }

    public WeatherCell peek(int cx, int cz) {
        return cells.get(key(cx, cz));
    }

    /** Surface wind of the cell containing the point (creating it if needed). */
    public double[] windAt(double x, double z) {
        WeatherCell c = cellAt(x, z);
        return new double[]{c.windX, c.windZ};
    }

    /**
     * The already-primed, terrain-scanned cells near a point: peek only, no
     * creation, no scanning, no state change.
     */
    public List<WeatherCell> cellsNear(double x, double z, int radiusCells) {
        int cx = Math.floorDiv((int) Math.floor(x), CELL_SIZE);
        int cz = Math.floorDiv((int) Math.floor(z), CELL_SIZE);
        List<WeatherCell> out = new ArrayList<>();
        for (int dx = -radiusCells; dx <= radiusCells; dx++) {
            for (int dz = -radiusCells; dz <= radiusCells; dz++) {
                WeatherCell c = peek(cx + dx, cz + dz);
                // Cells still waiting for their first update or scan are skipped, so callers never
                // see default field values.
                if (c != null && c.fieldsPrimed && c.terrainScanned) out.add(c);
            }
        }
        return out;
    }

    /**
     * Picks a cell with probability proportional to its storm potential²,
     * falling back to the peak cell when none qualifies.
     */
    public WeatherCell sampleStormCell(double x, double z, int radiusCells, java.util.Random r) {
        int cx = Math.floorDiv((int) Math.floor(x), CELL_SIZE);
        int cz = Math.floorDiv((int) Math.floor(z), CELL_SIZE);
        java.util.ArrayList<WeatherCell> cand = new java.util.ArrayList<>();
        double total = 0;
        for (int dx = -radiusCells; dx <= radiusCells; dx++) {
            for (int dz = -radiusCells; dz <= radiusCells; dz++) {
                WeatherCell c = peek(cx + dx, cz + dz);
                // The 0.20 floor keeps weak cells out of the draw; squaring the weight favours
                // strong cells, so 0.8 outweighs 0.4 by a factor of 4.
                if (c == null || !c.fieldsPrimed || c.stormPotential < 0.20) continue;
                cand.add(c);
                total += c.stormPotential * c.stormPotential;
            }
        }
        // This may still return null when no primed cell lies within the radius.
        if (cand.isEmpty() || total <= 0) return peakCellNear(x, z, radiusCells);
        double pick = r.nextDouble() * total;
        for (WeatherCell c : cand) {
            pick -= c.stormPotential * c.stormPotential;
            if (pick <= 0) return c;
        }
        // Rounding can leave pick just above zero after the loop, so the last candidate is
        // returned instead.
        return cand.get(cand.size() - 1);
    }

    /** Highest storm-potential cell within a radius. */
    public WeatherCell peakCellNear(double x, double z, int radiusCells) {
        int cx = Math.floorDiv((int) Math.floor(x), CELL_SIZE);
        int cz = Math.floorDiv((int) Math.floor(z), CELL_SIZE);
        WeatherCell best = null;
        for (int dx = -radiusCells; dx <= radiusCells; dx++) {
            for (int dz = -radiusCells; dz <= radiusCells; dz++) {
                WeatherCell c = peek(cx + dx, cz + dz);
                if (c != null && c.fieldsPrimed && (best == null || c.stormPotential > best.stormPotential)) {
                    best = c;
                }
            }
        }
        return best;
    }

    public void tick(ServerLevel level) {
        tickCount++;
        // The store is fetched lazily from the level the first time the engine ticks.
        if (store == null) store = WeatherFieldData.get(level);

        // keep an allocated (lazily-scanned) cell set centered on the players
        if (tickCount % 100L == 0L) allocateAndEvict(level);

        // periodic dewpoint save so a crash loses little moisture state
        if (tickCount % 600L == 0L && store != null && !cells.isEmpty()) {
            for (WeatherCell c : cells.values()) {
                if (c.fieldsPrimed) store.putTd(key(c.cx, c.cz), (float) c.td);
            }
            store.markDirty();
        }

        // Pop a fixed number of cells from the rotation each tick. Near cells
        // scan always and update within a per-tick budget; farther cells use
        // a budgeted coarse scan and update on a fixed interval.
        int nearBudget = NEAR_UPDATES_PER_TICK;
        int scanBudget = FAR_SCANS_PER_TICK;
        for (int i = 0; i < ROTATION_POPS_PER_TICK && !rotation.isEmpty(); i++) {
            Long k = rotation.pollFirst();
            WeatherCell c = cells.get(k);
            // Eviction removes a cell from the map but leaves its key in the deque, so stale keys
            // are dropped here and not re-queued.
            if (c == null) continue; // evicted after entering the rotation
            int tier = tier(level, c);
            if (!c.terrainScanned) {
                // Near cells may still fail the scan while their chunks are unloaded; they are
                // retried on every later pass.
                if (tier == 0) scanTerrain(level, c);
                else if (scanBudget > 0) {
                    scanBudget--;
                    scanTerrainFar(level, c, tier);
                }
                // Every unscanned cell goes back into the queue whether or not a scan ran this
                // pass.
                rotation.addLast(k); // re-queue until the scan lands
            } else {
                // A cell never updated counts as infinitely overdue, so mid and far cells update
                // on their first scanned pass.
                long since = c.lastUpdate < 0 ? Long.MAX_VALUE : level.getGameTime() - c.lastUpdate;
                // Near cells update whenever budget remains, with no interval check; mid and far
                // cells wait 100 or 400 game ticks.
                boolean due = tier == 0 ? nearBudget > 0
                        : since >= (tier == 1 ? TIER1_UPDATE_INTERVAL : TIER2_UPDATE_INTERVAL);
                if (due) {
                    if (tier == 0) nearBudget--;
                    updateCell(level, c);
                }
                rotation.addLast(k);
            }
        }
    }

    /**
     * Chebyshev cell distance to the nearest player, as a tier:
     * 0 = near, 1 = mid, 2 = far (or no players).
     */
    private int tier(ServerLevel level, WeatherCell c) {
        // With no players best stays MAX_VALUE, so the tier is 2.
        int best = Integer.MAX_VALUE;
        for (ServerPlayer p : level.players()) {
            int pcx = Math.floorDiv((int) Math.floor(p.getX()), CELL_SIZE);
            int pcz = Math.floorDiv((int) Math.floor(p.getZ()), CELL_SIZE);
            best = Math.min(best, Math.max(Math.abs(c.cx - pcx), Math.abs(c.cz - pcz)));
        }
        if (best <= NEAR_RADIUS_CELLS) return 0;
        return best <= MID_RADIUS_CELLS ? 1 : 2;
    }

    private WeatherCell getOrCreate(int cx, int cz) {
        long k = key(cx, cz);
        WeatherCell c = cells.get(k);
        if (c == null) {
            c = new WeatherCell(cx, cz);
            cells.put(k, c);
            // Each new key enters the rotation exactly once here; tick re-queues it from then on.
            rotation.addLast(k);
        }
        return c;
    }

    /** Hard cap: allocate cells around every player, drop the ones far from all of them. */
    private void allocateAndEvict(ServerLevel level) {
        // With no players, nothing is allocated or evicted, so cells persist until a player
        // returns.
        if (level.players().isEmpty()) return;
        int maxR = maxRadiusCells();
        for (ServerPlayer p : level.players()) {
            int pcx = Math.floorDiv((int) Math.floor(p.getX()), CELL_SIZE);
            int pcz = Math.floorDiv((int) Math.floor(p.getZ()), CELL_SIZE);
            // Walks square rings out to maxR; the d-range guard stops the ring corners from being
            // visited twice.
            for (int r = 0; r <= maxR; r++) {
                if (r == 0) { getOrCreate(pcx, pcz); continue; }
                for (int d = -r; d <= r; d++) {
                    getOrCreate(pcx + d, pcz - r);
                    getOrCreate(pcx + d, pcz + r);
                    if (d > -r && d < r) {
                        getOrCreate(pcx - r, pcz + d);
                        getOrCreate(pcx + r, pcz + d);
                    }
                }
            }
        }
        // Cells are dropped only past maxR+4, so a player moving along a boundary does not
        // repeatedly evict and re-create them.
        final int evictR = maxR + 4; // hysteresis band
        cells.values().removeIf(c -> {
            for (ServerPlayer p : level.players()) {
                int pcx = Math.floorDiv((int) Math.floor(p.getX()), CELL_SIZE);
                int pcz = Math.floorDiv((int) Math.floor(p.getZ()), CELL_SIZE);
                if (Math.abs(c.cx - pcx) <= evictR && Math.abs(c.cz - pcz) <= evictR) return false;
            }
            return true;
        });
    }

    /**
     * Coarse terrain fingerprint for a mid/far cell, sampled from the
     * worldgen generator instead of the level so no chunks are loaded.
     * Biome keys come from the uncached noise biome source at quart
     * resolution.
     */
    private void scanTerrainFar(ServerLevel level, WeatherCell c, int tier) {
        ChunkGenerator gen = level.getChunkSource().getGenerator();
        RandomState rs = level.getChunkSource().randomState();
        // Tier 1 samples 4 points at 64 and 192 blocks into the cell; tier 2 samples only the
        // centre.
        int n = tier == 1 ? 2 : 1; // tier 2: single centre probe
        int got = 0;
        double sumH = 0, minH = 1e9, maxH = -1e9;
        int water = 0, arid = 0, forest = 0, snow = 0, humid = 0;
        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {
            int x = c.cx * CELL_SIZE + (n == 1 ? CELL_SIZE / 2 : 64 + i * 128);
            int z = c.cz * CELL_SIZE + (n == 1 ? CELL_SIZE / 2 : 64 + j * 128);
            int h;
            try {
                h = gen.getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, rs);
            } catch (Exception e) {
                // A failed height query falls back to 80, the same as the cell's default mean
                // height.
                h = 80; // never throw into the tick
            }
            got++;
            sumH += h; minH = Math.min(minH, h); maxH = Math.max(maxH, h);
            // Biome coordinates are quarter-block (quart) positions, hence >>2; the clamp avoids a
            // negative y.
            var holder = level.getUncachedNoiseBiome(x >> 2, Math.max(0, h) >> 2, z >> 2);
            String path = holder.unwrapKey().map(k -> k.location().getPath()).orElse("");
            if (path.contains("ocean") || path.contains("river")) water++;
            if (path.contains("desert") || path.contains("badlands") || path.contains("mesa")) arid++;
            if (path.contains("forest") || path.contains("jungle") || path.contains("taiga") || path.contains("grove")) forest++;
            if (path.contains("snow") || path.contains("frozen") || path.contains("ice")) snow++;
            if (path.contains("jungle") || path.contains("swamp") || path.contains("mangrove")
                    || path.contains("bamboo") || path.contains("lush")) humid++;
        }
        // This cannot happen while n is at least 1; it only guards the divisions below.
        if (got == 0) return;
        c.meanHeight = sumH / got;
        // single-probe cells keep a small assumed relief so terrain lifting
        // still has something to lift on
        c.relief = n == 1 ? 12.0 : maxH - minH;
        c.waterFrac = Math.min(1.0, (double) water / got);
        c.aridFrac = (double) arid / got;
        c.forestFrac = (double) forest / got;
        c.snowFrac = (double) snow / got;
        c.humidFrac = (double) humid / got;
        c.terrainScanned = true;
    }

    /** Advances one cell's fields by the time elapsed since its last update. */
    private void updateCell(ServerLevel level, WeatherCell c) {
        long now = level.getGameTime();
        // The first update assumes 40 ticks; later gaps are capped at 400 so a long-idle cell does
        // not overshoot its relaxation.
        double dt = c.lastUpdate < 0 ? 40.0 : Math.min(400.0, now - c.lastUpdate);
        c.lastUpdate = now;

        // Normally already scanned, since tick only updates scanned cells; this covers any other
        // caller.
        if (!c.terrainScanned) scanTerrain(level, c);

        long clock = SkySchedule.clock(level);
        long day = clock / 24000L;
        long tod = clock % 24000L;
        double dayFrac = tod / 24000.0;
        long seed = level.getSeed();

        // synoptic day parameters (lerp between adjacent days for continuity)
        double synBaseT = lerp(AtmosphereSimulator.dayBaseT(seed, day), AtmosphereSimulator.dayBaseT(seed, day + 1), dayFrac);
        double synStab = lerp(AtmosphereSimulator.dayStability(seed, day), AtmosphereSimulator.dayStability(seed, day + 1), dayFrac);
        double synTd = lerp(AtmosphereSimulator.dayTdTarget(seed, day), AtmosphereSimulator.dayTdTarget(seed, day + 1), dayFrac)
                + 3.5 * SkySchedule.frontVeil(clock); // fronts bring humidity

        // Half-sine over tod 0-12000, zero for the second half of the cycle.
        double heating = Math.max(0, Math.sin(Math.PI * tod / 12000.0)); // 0 at night, peaks mid-day

        // --- temperature: diurnal swing modified by terrain and biomes ---
        double amp = 6.0 * (1.0 - 0.8 * c.waterFrac) * (1.0 + 0.5 * c.aridFrac) * (1.0 - 0.25 * c.forestFrac);
        double altCool = Math.max(0, c.meanHeight - 70) * 0.02;
        // The cosine peaks at tod 9000, which makes it the warmest time of day.
        double targetT = synBaseT
                + amp * Math.cos(2 * Math.PI * (tod - 9000) / 24000.0)
                - altCool
                - 10.0 * c.snowFrac - 2.0 * c.waterFrac + 4.0 * c.aridFrac;
        // Relaxation rate 0.02 per tick; once dt reaches 50 the cell snaps straight to targetT.
        c.t += (targetT - c.t) * Math.min(1, 0.02 * dt);

        // --- surface wind: synoptic flow bent by terrain + sea breeze ---
        double[] base = baseWind(seed, day, dayFrac, false);
        double[] upper = baseWind(seed, day, dayFrac, true); // winds aloft blow differently
        double friction = 1.0 - 0.35 * c.forestFrac + 0.2 * c.waterFrac;
        double vx = base[0] * friction, vz = base[1] * friction;

        // terrain-forced ascent: flow deflects around relief, and the upslope
        // component becomes lift
        double[] grad = heightGradient(c); // d(height)/dx, d(height)/dz
        double gmag = Math.hypot(grad[0], grad[1]);
        double oroLift = 0;
        if (gmag > 1e-4) {
            double gx = grad[0] / gmag, gz = grad[1] / gmag;
            double uphill = vx * gx + vz * gz;
            if (uphill > 0) {
                // At most 70% of the uphill component is removed; relief of 42 blocks or more
                // reaches the cap.
                double block = Math.min(0.7, c.relief / 60.0);
                double px = -gz, pz = gx;                       // perpendicular to the slope
                // The perpendicular vector is flipped to point along the flow, so air deflects
                // around the slope rather than back against it.
                if (px * vx + pz * vz < 0) { px = -px; pz = -pz; } // align with the flow
                vx += (-gx) * uphill * block + px * uphill * block * 0.6;
                vz += (-gz) * uphill * block + pz * uphill * block * 0.6;
                // Lift rises with uphill speed times slope steepness and saturates at 1.
                oroLift = Math.min(1.0, uphill * gmag * 55.0);
            }
        }

        // sea breeze: push along the direction between this cell and a
        // neighbour with a clearly different water fraction, signed by
        // daytime heating
        double breezeSign = heating - 0.35;
        for (int d = 0; d < 4; d++) {
            int nx = c.cx + (d == 0 ? 1 : d == 1 ? -1 : 0);
            int nz = c.cz + (d == 2 ? 1 : d == 3 ? -1 : 0);
            WeatherCell n = peek(nx, nz);
            if (n == null || !n.terrainScanned) continue;
            double dWater = n.waterFrac - c.waterFrac;
            // Neighbours differing by less than 0.15 in water fraction produce no breeze.
            if (Math.abs(dWater) < 0.15) continue;
            double ax = c.cx - nx, az = c.cz - nz; // direction from the neighbour to this cell
            // A wetter neighbour with positive breezeSign pushes wind from that neighbour into
            // this cell.
            double str = 2.8 * dWater * breezeSign;
            vx += ax * str;
            vz += az * str;
        }
        c.windX += (vx - c.windX) * Math.min(1, 0.03 * dt);
        c.windZ += (vz - c.windZ) * Math.min(1, 0.03 * dt);
        c.upperX += (upper[0] - c.upperX) * Math.min(1, 0.03 * dt);
        c.upperZ += (upper[1] - c.upperZ) * Math.min(1, 0.03 * dt);

        // --- dewpoint: first prime is terrain-shaped (or restored), then evolves ---
        if (!c.fieldsPrimed) {
            c.fieldsPrimed = true;
            float saved = store != null ? store.getTd(key(c.cx, c.cz)) : Float.NaN;
            // A restored dewpoint is clamped under the current temperature, because t may have
            // changed since it was saved.
            c.td = Float.isNaN(saved) ? initialTd(c, synTd) : Math.min(saved, c.t - 0.2);
        }
        if (c.waterFrac > 0.05) { // water fetch moistens, bounded by t-2
            // The target is at most 8 degrees above the current td and never above t-2, scaled by
            // water fraction.
            c.td += (Math.min(c.t - 2, c.td + 8.0) - c.td)
                    * Math.min(1, 0.0035 * dt) * c.waterFrac;
        }
        if (c.humidFrac > 0.05) { // humid biomes, slightly weaker than open water
            c.td += (Math.min(c.t - 1.5, c.td + 7.0) - c.td)
                    * Math.min(1, 0.0032 * dt) * c.humidFrac;
        }
        if (c.aridFrac > 0.05) { // deserts dry the air
            // Pulls td toward t-18, which gives deserts an 18-degree spread.
            c.td += (c.t - 18.0 - c.td) * Math.min(1, 0.0025 * dt) * c.aridFrac;
        }
        // advection: pull T/Td from the upwind neighbour on each axis,
        // weighted by how much of the wind lies along that axis
        double spd = c.surfaceSpeed();
        if (spd > 0.2) {
            // Capped at 0.5, so a single update moves at most half of the difference toward the
            // upwind cell.
            double crossed = Math.min(0.5, spd * BLOCKS_PER_TICK_PER_MS * dt / CELL_SIZE);
            // The share of wind along x; the epsilon prevents a division by zero when both
            // components are zero.
            double axw = Math.abs(c.windX) / (Math.abs(c.windX) + Math.abs(c.windZ) + 1e-6);
            WeatherCell upX = peek(c.cx - (c.windX > 0 ? 1 : -1), c.cz);
            WeatherCell upZ = peek(c.cx, c.cz - (c.windZ > 0 ? 1 : -1));
            if (upX != null && upX.fieldsPrimed) {
                c.td += (upX.td - c.td) * crossed * axw;
                // Temperature advects at half the rate of dewpoint.
                c.t += (upX.t - c.t) * crossed * axw * 0.5;
            }
            if (upZ != null && upZ.fieldsPrimed) {
                c.td += (upZ.td - c.td) * crossed * (1 - axw);
                c.t += (upZ.t - c.t) * crossed * (1 - axw) * 0.5;
            }
        }
        // relax toward the synoptic dewpoint, lowered where the surface
        // supplies little moisture
        double srcMoist = Math.min(1.0, (c.waterFrac + c.humidFrac + 0.45 * c.forestFrac) * 2.5);
        // With no moisture source the effective target drops 8 degrees; srcMoist reaches 1 once
        // the weighted fraction is 0.4.
        double synTdEff = synTd - 8.0 * (1 - srcMoist);
        c.td += (synTdEff - c.td) * Math.min(1, 0.0006 * dt);
        // Keeps at least 0.2 degrees of spread, so cloud base and the sounding stay positive.
        c.td = Math.min(c.td, c.t - 0.2);

        // --- stability: synoptic + surface heating + biomes ---
        double stab = synStab + 1.8 * heating * (1.0 - 0.8 * c.waterFrac) + 0.6 * c.aridFrac - 1.5 * c.snowFrac;
        c.stability += (clamp(stab, 0, 10) - c.stability) * Math.min(1, 0.01 * dt);

        // ---- manual override blend: weight 1 in the core pulls toward the
        // set values, weight 0 outside the region leaves the cell untouched
        double mw = manualWeight(c);
        if (mw > 0) {
            double k = Math.min(1, 0.12 * dt) * mw;
            c.t += (manT - c.t) * k;
            // The manual dewpoint is re-clamped against the freshly blended t, because t may have
            // moved below manTd.
            c.td += (Math.min(manTd, c.t - 0.2) - c.td) * k;
            c.stability += (clamp(manStab, 0, 10) - c.stability) * k;
            // Inverts shearDial, turning the 0-10 dial back into a shear magnitude.
            double want = clamp(manShear, 0, 10) / 0.55; // dial -> shear magnitude
            double gx = c.upperX - c.windX, gz = c.upperZ - c.windZ;
            double cur = Math.hypot(gx, gz);
            // When shear is too small to have a direction, one is taken 35 degrees from the
            // surface wind; with calm wind, atan2(0,0) gives an angle of 35 degrees.
            if (cur < 0.5) { // no usable shear direction: pick one crossing the surface wind
                double ang = Math.atan2(c.windZ, c.windX) + Math.toRadians(35);
                gx = Math.cos(ang); gz = Math.sin(ang); cur = 1;
            }
            // With weight 1 the shear becomes exactly want; partial weight interpolates the
            // magnitude between cur and want.
            double scale = 1.0 + (want / cur - 1.0) * mw;
            // Only the upper wind is changed, so the surface wind stays as the simulation set it.
            c.upperX = c.windX + gx * scale;
            c.upperZ = c.windZ + gz * scale;
        }

        // lift: relief + coastal convergence + solar heating over land
        double coast = (c.waterFrac > 0.08 && c.waterFrac < 0.92 && breezeSign > 0) ? 0.3 : 0;
        double heatLift = 0.4 * heating * (1.0 - c.waterFrac); // surface heating over land
        c.lift = clamp(0.12 + oroLift + coast + heatLift, 0, 1);

        // ---- convective debt decays and dries the cell while it lasts
        if (c.convectiveDebt > 0.0005) {
            // e-folding time of 1400 ticks; after 1400 ticks the debt is about 37% of what it was.
            c.convectiveDebt *= Math.exp(-dt / 1400.0);
            c.td -= 5.5 * c.convectiveDebt * Math.min(1, 0.02 * dt);
            c.td = Math.min(c.td, c.t - 0.2);
        } else {
            c.convectiveDebt = 0;
        }

        // ---- sounding from this cell's own T/Td/stability
        double inst = clamp(c.stability / 10.0, 0, 1);
        double gammaEnv = 5.2 + 4.3 * inst;  // environmental lapse rate
        // The LCL is floored at 120 blocks, so near-saturated air still has a cap deficit.
        double zLcl = Math.max(120.0, c.cloudBaseBlocks());
        double deficit = (GAMMA_DRY - gammaEnv) * (zLcl / 1000.0);
        // synoptic cap, weakened by lift and by a warm anomaly over the
        // synoptic base temperature, strengthened by convective debt
        double capSyn = Math.max(0.0, 5.2 - 0.52 * synStab);
        double warmth = clamp((c.t - synBaseT) / 5.0, 0.0, 1.0);
        // Lift can weaken the cap by at most 42%, and warmth can cancel up to 4.9 of it; debt adds
        // back up to 2.6.
        c.capNose = Math.max(0.0,
                (capSyn + 3.4) * (1.0 - 0.42 * c.lift) - 4.9 * warmth)
                + 2.6 * c.convectiveDebt;
        double totalDeficit = deficit + c.capNose;
        // When the environment lapse rate is no steeper than moist ascent, no parcel becomes
        // buoyant; CIN of 400 stops canInitiate.
        if (gammaEnv <= GAMMA_MOIST + 0.05) {
            c.cape = 0; c.cin = 400; c.lfcMetres = 0;
        } else {
            double dzLfc = totalDeficit / (gammaEnv - GAMMA_MOIST) * 1000.0; // LFC rises as the cap grows
            c.lfcMetres = Math.min(6000.0, zLcl + Math.max(0, dzLfc));
            // If the LFC would sit above 6 km, CAPE is zeroed while lfcMetres stays capped at
            // 6000.
            boolean noLfc = zLcl + dzLfc > 6000.0;
            // equilibrium level rises with instability and moisture
            double zEl = 8000.0 + 4000.0 * inst * clamp((c.td - 6.0) / 16.0, 0.0, 1.0);
            double depth = noLfc ? 0 : Math.max(0, zEl - c.lfcMetres);
            // Triangle-area CAPE: buoyancy grows linearly with height above the LFC, so CAPE goes
            // as depth squared.
            c.cape = 0.5 * BUOY_K * ((gammaEnv - GAMMA_MOIST) / 1000.0) * depth * depth;
            c.cin = Math.min(500, BUOY_K * Math.max(0, totalDeficit) * c.lfcMetres * 0.75);
        }

        // ---- shear vector → storm mode + tornado signature ----
        double[] motion = c.stormMotion();
        double a1x = c.windX - motion[0], a1z = c.windZ - motion[1];
        double a2x = c.upperX - motion[0], a2z = c.upperZ - motion[1];
        // The 2D cross product of the storm-relative low and upper winds; only its magnitude feeds
        // mode and tornado potential.
        c.srh = a1x * a2z - a1z * a2x; // cross product ~ helicity sign * area
        double bulkShear = c.shearSpeed();
        if (c.cape < 250) c.stormMode = MODE_NONE;
        else if (bulkShear < 10) c.stormMode = MODE_PULSE;
        else if (bulkShear < 18) c.stormMode = MODE_MULTICELL;
        else c.stormMode = Math.abs(c.srh) >= 150 ? MODE_SUPERCELL : MODE_SQUALL;

        double moist = clamp((c.td - 6.0) / 16.0, 0, 1);
        double capeF = clamp(c.cape / 3500.0, 0, 1);
        double sp = clamp(Math.sqrt(moist) * capeF, 0, 1) * (0.35 + 0.65 * c.lift);
        // CIN gate: cells that cannot initiate are damped by their CIN
        if (!c.canInitiate()) sp *= clamp(1.0 - (c.cin - 40) / 110.0, 0, 1) * 0.35;

        // tornado potential: storm potential scaled by helicity and a low
        // cloud base, then adjusted by storm mode, surface wind and time of day
        double sfcAdvantage = clamp(1.0 - c.spread() / 14.0, 0, 1);   // lower LCL = higher
        double helF = clamp(Math.abs(c.srh) / 300.0, 0, 1);
        double tp = clamp(sp * (0.25 + 0.75 * helF) * (0.5 + 0.5 * sfcAdvantage), 0, 1);
        if (c.stormMode == MODE_SUPERCELL) tp *= 1.35;
        if (c.stormMode == MODE_SQUALL) tp *= 0.45;
        if (c.stormMode == MODE_PULSE) tp *= 0.2;
        // Surface wind from 4 to 12 adds up to 35% to tornado potential.
        tp *= 1.0 + 0.35 * clamp((c.surfaceSpeed() - 4.0) / 8.0, 0.0, 1.0);
        if (tod >= 10500 && tod <= 13500) tp *= 1.25; // peak afternoon window
        c.stormPotential = sp;
        // The mode and time-of-day multipliers can push tp above 1, so it is capped here.
        c.tornadoPotential = Math.min(1.0, tp);
    }

    /**
     * Adds convective debt to a cell (capped at 1), which strengthens its cap
     * and dries it until the debt decays.
     */
    public void consumeCell(WeatherCell c, double amount) {
        if (c != null) c.convectiveDebt = Math.min(1.0, c.convectiveDebt + amount);
    }

    // ------------------------------------------------------------------
    // pure helpers
    // ------------------------------------------------------------------

    /** Synoptic base wind for the current day, deterministic. */
    static double[] baseWind(long seed, long day, double dayFrac, boolean upperLevel) {
        double[] a = dayWindVec(seed, day, upperLevel);
        double[] b = dayWindVec(seed, day + 1, upperLevel);
        return new double[]{lerp(a[0], b[0], dayFrac), lerp(a[1], b[1], dayFrac)};
    }

    private static double[] dayWindVec(long seed, long day, boolean upperLevel) {
        double dir = unit(seed, day, 11) * Math.PI * 2.0;
        double speed = 2.5 + 6.5 * unit(seed, day, 12);
        if (upperLevel) {
            dir += Math.toRadians(25 + 35 * unit(seed, day, 13)); // veers with height
            speed *= 1.7 + 0.9 * unit(seed, day, 14);             // and speeds up — that's the shear
        }
        return new double[]{Math.cos(dir) * speed, Math.sin(dir) * speed};
    }

    private static long hash(long seed, long day, long salt) {
        // A seeded mix so each (seed, day, salt) triple gives a repeatable value; different salts
        // give independent draws for the same day.
        long h = seed * 31L + day * 6364136223846793005L + salt * 0x9E3779B97F4A7C15L;
        h ^= (h >>> 27);
        h *= 0x94D049BB133111EBL;
        h ^= (h >>> 31);
        return h;
    }

    private static double unit(long seed, long day, long salt) {
        // floorMod keeps the result non-negative for negative hashes; values are multiples of
        // 0.0001 in [0, 1).
        return Math.floorMod(hash(seed, day, salt), 10000L) / 10000.0;
    }

    private double initialTd(WeatherCell c, double synTd) {
        double td = synTd;
        td += 4.0 * c.waterFrac + 1.5 * c.forestFrac + 5.5 * c.humidFrac;
        td -= 10.0 * c.aridFrac + 6.0 * c.snowFrac;
        // A 0.5 margin under t, slightly wider than the 0.2 used in updates.
        return Math.min(td, c.t - 0.5);
    }

    /** Terrain gradient from neighbour cells' mean heights, falling back to this cell's own height. */
    private double[] heightGradient(WeatherCell c) {
        WeatherCell e = peek(c.cx + 1, c.cz), w = peek(c.cx - 1, c.cz);
        WeatherCell s = peek(c.cx, c.cz + 1), n = peek(c.cx, c.cz - 1);
        double he = e != null && e.terrainScanned ? e.meanHeight : c.meanHeight;
        double hw = w != null && w.terrainScanned ? w.meanHeight : c.meanHeight;
        double hs = s != null && s.terrainScanned ? s.meanHeight : c.meanHeight;
        double hn = n != null && n.terrainScanned ? n.meanHeight : c.meanHeight;
        // Central difference over two cells, in blocks of height per block of distance.
        return new double[]{(he - hw) / (2.0 * CELL_SIZE), (hs - hn) / (2.0 * CELL_SIZE)};
    }

    /** In-world 5x5 terrain sample over loaded chunks, used for near cells. */
    private void scanTerrain(ServerLevel level, WeatherCell c) {
        int got = 0;
        double sumH = 0, minH = 1e9, maxH = -1e9;
        int water = 0, arid = 0, forest = 0, snow = 0, humid = 0;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                // The 5x5 grid has 51-block spacing, starting 26 blocks into the cell.
                int x = c.cx * CELL_SIZE + 26 + i * 51;
                int z = c.cz * CELL_SIZE + 26 + j * 51;
                // Unloaded chunks are skipped rather than loaded, so the scan never forces chunk
                // generation.
                if (!level.hasChunk(x >> 4, z >> 4)) continue;
                int h = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
                got++;
                sumH += h; minH = Math.min(minH, h); maxH = Math.max(maxH, h);
                BlockPos ground = new BlockPos(x, Math.max(level.getMinBuildHeight() + 1, h - 1), z);
                // A sample can count twice toward water, once from fluid and once from the biome
                // name; waterFrac is clamped to 1 below.
                if (!level.getFluidState(ground).isEmpty()) water++;
                Holder<Biome> biome = level.getBiome(ground);
                String path = biome.unwrapKey().map(k -> k.location().getPath()).orElse("");
                if (path.contains("ocean") || path.contains("river")) water++;
                if (path.contains("desert") || path.contains("badlands") || path.contains("mesa")) arid++;
                if (path.contains("forest") || path.contains("jungle") || path.contains("taiga") || path.contains("grove")) forest++;
                if (path.contains("snow") || path.contains("frozen") || path.contains("ice")) snow++;
                if (path.contains("jungle") || path.contains("swamp") || path.contains("mangrove")
                        || path.contains("bamboo") || path.contains("lush")) humid++;
            }
        }
        // Fewer than 15 of the 25 samples loaded leaves terrainScanned false, so tick re-queues
        // and retries the cell.
        if (got < 15) return; // area mostly unloaded — retry next rotation
        c.meanHeight = sumH / got;
        c.relief = maxH - minH;
        c.waterFrac = Math.min(1.0, (double) water / got);
        c.aridFrac = (double) arid / got;
        c.forestFrac = (double) forest / got;
        c.snowFrac = (double) snow / got;
        c.humidFrac = (double) humid / got;
        c.terrainScanned = true;
    }

    private static double lerp(double a, double b, double f) { return a + (b - a) * f; }

    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }
}
