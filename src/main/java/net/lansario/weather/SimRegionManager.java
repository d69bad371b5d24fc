package net.lansario.weather;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.saveddata.SavedData;
import net.lansario.block.ColdFrontBlock;
import net.lansario.block.WarmFrontBlock;

/** All simulation cubes for a server level + the built-in front generator. */
public class SimRegionManager extends SavedData {
    private static final String NAME = "tornado7_sim_regions";
    public static final int MAX_REGIONS = 8;
    public static final int MAX_EDGE = 256;
    // how far front blocks may sit outside the cube and still hit it
    private static final int FRONT_SCAN_PAD = 10;
    // front scan runs every N ticks per region
    private static final int FRONT_SCAN_PERIOD = 40;

    // front calibration endpoints
    private static final double WARM_T = 32.0;
    private static final double WARM_TD = 21.0;
    private static final double COLD_T = 2.0;
    private static final double COLD_TD = -6.0;

    private static final Predicate<BlockState> IS_FRONT = s ->
            s.getBlock() instanceof WarmFrontBlock || s.getBlock() instanceof ColdFrontBlock;

    private final List<SimRegion> regions = new ArrayList<>();
    private int nextId = 1;

    /** set whenever the region list changed or was loaded, so clients can be resynced */
    public boolean syncNow = false;

    private static final Factory<SimRegionManager> FACTORY = new Factory<>(SimRegionManager::new, SimRegionManager::load);

    public static SimRegionManager get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    public List<SimRegion> regions() { return regions; }

    public SimRegion byId(int id) {
        for (SimRegion r : regions) if (r.id == id) return r;
        return null;
    }

    /** region whose cube contains the block position, or null */
    public SimRegion regionAt(BlockPos pos) {
        for (SimRegion r : regions) if (r.contains(pos.getX(), pos.getY(), pos.getZ())) return r;
        return null;
    }

    /** region whose cube contains the position, else the first one within the pad */
    public SimRegion regionNear(BlockPos pos, int pad) {
        SimRegion inside = regionAt(pos);
        if (inside != null) return inside;
        for (SimRegion r : regions) {
            if (r.nearBox(pos.getX(), pos.getY(), pos.getZ(), pad)) return r;
        }
        return null;
    }

    /** admin: drop a cube from two corners; returns the new region or null if full or too large */
    public SimRegion create(BlockPos from, BlockPos to) {
        if (regions.size() >= MAX_REGIONS) return null;
        int minX = Math.min(from.getX(), to.getX());
        int minY = Math.min(from.getY(), to.getY());
        int minZ = Math.min(from.getZ(), to.getZ());
        int maxX = Math.max(from.getX(), to.getX());
        int maxY = Math.max(from.getY(), to.getY());
        int maxZ = Math.max(from.getZ(), to.getZ());
        // Edge lengths are inclusive block counts, so corners 0 and 255 give 256 and pass, while 0
        // and 256 give 257 and are rejected.
        if (maxX - minX + 1 > MAX_EDGE || maxY - minY + 1 > MAX_EDGE || maxZ - minZ + 1 > MAX_EDGE) return null;
        SimRegion r = new SimRegion(nextId++, minX, minY, minZ, maxX, maxY, maxZ);
        // calmer starting state; the front scan takes over from here
        r.curTemp = 24.0; r.curDew = 6.0; r.curStability = 6.5; r.curShear = 1.0;
        r.targetTemp = 26.0; r.targetDew = 16.0; r.targetStability = 4.5; r.targetShear = 2.0;
        r.scale = MiniSim.autoScale(maxX - minX + 1, maxY - minY + 1, maxZ - minZ + 1);
        // default flow: a light breeze, its direction spread by region id (golden angle)
        double ang = (r.id * 2.399963) % 6.2831853;
        r.windDirX = Math.cos(ang);
        r.windDirZ = Math.sin(ang);
        r.frontDirX = r.windDirX;
        r.frontDirZ = r.windDirZ;
        r.windSpeed = 0.16;
        regions.add(r);
        setDirty();
        syncNow = true;
        return r;
    }

    public boolean removeAt(BlockPos pos) {
        SimRegion r = regionAt(pos);
        if (r == null) return false;
        regions.remove(r);
        setDirty();
        syncNow = true;
        return true;
    }

    /** server tick: front scans + smooth the raw targets into the sim */
    public void tick(ServerLevel level) {
        if (regions.isEmpty()) return;
        long t = level.getGameTime();
        for (int i = 0; i < regions.size(); i++) {
            SimRegion r = regions.get(i);
            // stagger the per-region scan across ticks
            if ((t + i * 7L) % FRONT_SCAN_PERIOD == 0) scanFronts(level, r);
            // smoothing: k = clamp(timeAccel * 3e-4); dewpoint clamps under temperature
            double k = Math.max(0.0001, Math.min(0.03, r.timeAccel * 0.0003));
            r.curTemp += (r.targetTemp - r.curTemp) * k;
            r.curDew += (r.targetDew - r.curDew) * k;
            r.curStability += (r.targetStability - r.curStability) * k;
            r.curShear += (r.targetShear - r.curShear) * k;
            // Keeps dewpoint at or below temperature after the independent relaxation steps.
            if (r.curDew > r.curTemp) r.curDew = r.curTemp;
            r.stepSim(1.0);
        }
        // Marks the data for saving every 200 ticks, since the per-tick smoothing does not call
        // setDirty itself.
        if (t % 200L == 0) setDirty();
    }

    /** the live front generator: front blocks in or near the cube steer its state */
    private void scanFronts(ServerLevel level, SimRegion r) {
        int pad = FRONT_SCAN_PAD;
        // The +1 makes the centre the midpoint of the inclusive block span, e.g. min 0 max 15
        // gives centre 8.0.
        double cx = (r.minX + r.maxX + 1) * 0.5;
        double cz = (r.minZ + r.maxZ + 1) * 0.5;
        int[] count = new int[2];          // [warm, cold]
        double[] dir = new double[4];      // [wdx, wdz, cdx, cdz] advances toward centre
        // Arithmetic shift by 4 turns block coordinates into chunk coordinates, flooring correctly
        // for negatives, e.g. -1 maps to chunk -1.
        int minCX = (r.minX - pad) >> 4, maxCX = (r.maxX + pad) >> 4;
        int minCZ = (r.minZ - pad) >> 4, maxCZ = (r.maxZ + pad) >> 4;
        for (int chX = minCX; chX <= maxCX; chX++) {
            for (int chZ = minCZ; chZ <= maxCZ; chZ++) {
                // getChunkNow only returns already-loaded chunks, so the scan never forces chunk
                // loading and ignores fronts in unloaded chunks.
                LevelChunk chunk = level.getChunkSource().getChunkNow(chX, chZ);
                if (chunk == null) continue;
                chunk.findBlocks(IS_FRONT, (pos, state) -> {
                    if (!r.nearBox(pos.getX(), pos.getY(), pos.getZ(), pad)) return;
                    // Cold front blocks are read through the warm block's FACING property, so both
                    // block types must share that property.
                    Direction f = state.getValue(WarmFrontBlock.FACING);
                    // only count fronts actually advancing toward this cube's box
                    double toC = f.getStepX() * (cx - pos.getX()) + f.getStepZ() * (cz - pos.getZ());
                    // Only the sign of the dot product with the vector to the centre matters; a
                    // front facing sideways or away gives zero or less and is skipped.
                    if (toC <= 0) return;
                    int k = state.getBlock() instanceof WarmFrontBlock ? 0 : 1;
                    count[k]++;
                    dir[k * 2] += f.getStepX();
                    dir[k * 2 + 1] += f.getStepZ();
                });
            }
        }

        int warm = count[0], cold = count[1];
        // With no fronts the targets are left alone and only strength and wind relax, so the last
        // front-driven targets persist.
        if (warm == 0 && cold == 0) {
            // no fronts: strength bleeds off, the breeze settles
            r.frontStrength = Math.max(0, r.frontStrength - 0.05);
            r.windSpeed += (0.16 - r.windSpeed) * 0.05;
            return;
        }

        double wdx = dir[0], wdz = dir[1], cdx = dir[2], cdz = dir[3];
        // Caps each front type at 6 blocks, so larger front lines stop adding pull; six warm
        // blocks give a per-scan gain of 0.18.
        double nW = Math.min(6, warm), nC = Math.min(6, cold);
        // gain-limited pull of the raw targets toward the calibrated endpoints
        double aW = nW * 0.03, aC = nC * 0.03;
        double coldT = 1.0, coldTd = 1.0;
        // When both types are present, the cold pull on temperature drops to 60% and on dewpoint
        // to 25%, so warm moisture mostly survives.
        if (warm > 0 && cold > 0) { coldT = 0.6; coldTd = 0.25; }
        r.targetTemp += (WARM_T - r.targetTemp) * aW + (COLD_T - r.targetTemp) * aC * coldT;
        r.targetDew += (WARM_TD - r.targetDew) * aW + (COLD_TD - r.targetDew) * aC * coldTd;

        // opposition of the two fronts' directions drives convergence
        double wl = Math.sqrt(wdx * wdx + wdz * wdz), cl = Math.sqrt(cdx * cdx + cdz * cdz);
        double opp = 0.5; // default when one front type is absent
        if (wl > 0.001 && cl > 0.001) {
            double dot = (wdx * cdx + wdz * cdz) / (wl * cl);
            // opp maps the cosine of the angle between the summed directions to 0..1, e.g.
            // opposite directions give dot -1 and opp 1.
            opp = 0.5 * (1.0 - dot); // 0 = parallel (overrun), 1 = colliding head-on
        }
        if (warm > 0 && cold > 0) {
            // The shared gain is scaled by the smaller front count and rises with opposition, from
            // 0.008 per block when parallel to 0.024 head-on.
            double both = Math.min(6, Math.min(warm, cold)) * 0.016 * (0.5 + opp);
            r.targetStability += (2.6 - 1.9 * opp - r.targetStability) * both;
            r.targetShear += (3.5 + 4.0 * opp - r.targetShear) * both;
        }
        // Targets get the same dew-below-temperature rule as the current values, since warm and
        // cold pulls move them independently.
        if (r.targetDew > r.targetTemp) r.targetDew = r.targetTemp;

        // bulk: the resultant flow of the whole front field, or the boundary normal while colliding
        double mx = wdx + cdx, mz = wdz + cdz, ml = Math.sqrt(mx * mx + mz * mz);
        // Below 0.35 the summed direction is too weak to normalise reliably, as when opposing
        // fronts cancel, so the cold front's normal is used instead.
        if (ml > 0.35) {
            r.windDirX += (mx / ml - r.windDirX) * 0.3;
            r.windDirZ += (mz / ml - r.windDirZ) * 0.3;
        } else if (wl > 0.001 && cl > 0.001) {
            // Rotates the cold front's unit direction by 90 degrees in the horizontal plane,
            // giving a flow along the front.
            double bx = -(cdz / cl), bz = cdx / cl; // normal to the cold front
            r.windDirX += (bx - r.windDirX) * 0.3;
            r.windDirZ += (bz - r.windDirZ) * 0.3;
        }
        // front direction follows the cold front if present, otherwise the warm one
        double px = cold > 0 ? cdx : wdx, pz = cold > 0 ? cdz : wdz, pl = Math.sqrt(px * px + pz * pz);
        if (pl > 0.001) {
            double nx = px / pl, nz = pz / pl;
            // Read before frontStrength is raised below, so only a nearly idle region restarts its
            // front position upstream.
            if (r.frontStrength < 0.05) r.frontPos = -1.15; // fresh start: load back upstream
            r.frontDirX += (nx - r.frontDirX) * 0.3;
            r.frontDirZ += (nz - r.frontDirZ) * 0.3;
        }

        double conv;
        // Colliding fronts reach strength 0.4 to 1.0 with five blocks saturating the count; a
        // single front type is capped at 0.3 with four.
        if (warm > 0 && cold > 0) conv = (0.4 + 0.6 * opp) * Math.min(1.0, (nW + nC) / 5.0);
        else conv = 0.3 * Math.min(1.0, (nW + nC) / 4.0);
        r.frontStrength += (conv - r.frontStrength) * 0.25;
        r.windSpeed += (Math.min(1.0, 0.2 + (nW + nC) * 0.12) - r.windSpeed) * 0.25;
        // Ranges from -1 (all cold) to +1 (all warm); the max keeps the divisor at least 1.
        r.frontBalance = (nW - nC) / Math.max(1.0, nW + nC);
        r.normaliseDirs();
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (SimRegion r : regions) list.add(r.save());
        tag.put("regions", list);
        tag.putInt("nextId", nextId);
        return tag;
    }

    public static SimRegionManager load(CompoundTag tag, HolderLookup.Provider provider) {
        SimRegionManager m = new SimRegionManager();
        ListTag list = tag.getList("regions", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) m.regions.add(SimRegion.load(list.getCompound(i)));
        // A missing or zero nextId reads as 0, so the floor keeps ids starting at 1.
        m.nextId = Math.max(1, tag.getInt("nextId"));
        // A freshly loaded list has to be pushed to clients just like a changed one.
        m.syncNow = true;
        return m;
    }
}
