package net.lansario.weather;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Visual-only mini-simulation.
 *
 * Everything here is a function of the box's fields ({@link SimRegion}) plus
 * a <b>render clock</b>. The render clock clamps its own dt, see
 * {@link #advanceFrame}.
 *
 * <p>The VERTICAL_EXAGGERATION style scale is exposed as a constant.
 */
public final class MiniSim {
    private MiniSim() {}

    // ---- STYLE scales ------------------------------------------------------
    /** Vertical exaggeration: vertical metres are drawn VERTICAL_EXAGGERATION-
     * times larger than horizontal. */
    public static final float VERTICAL_EXAGGERATION = 1.25f;

    /**
     * Auto-scale: the scale in metres per block (50..8000) for a box of the
     * given block dims (x=east span, y=height, z=north span). Takes the larger
     * of a scale fitted to the box's <b>smallest horizontal edge</b> and a
     * scale fitted to its height, rounded and clamped to 50..8000.
     */
    public static int autoScale(int widthX, int heightY, int depthZ) {
        // One candidate scale frames the box horizontally, the other fits it
        // vertically; the larger one wins.
        int hSpan = Math.min(widthX, depthZ);
        double scaleH = 16500.0 / Math.max(4, hSpan * 0.55);   // frame the box horizontally
        double scaleV = 16250.0 / Math.max(4, heightY * 0.78); // fit the box height
        // Worked example for a 40×20×40 box: hSpan 40 gives 16500/22 = 750 and height 20 gives
        // 16250/15.6 ≈ 1042, so the result is 1042. The Math.max(4, …) floors cap each candidate
        // at about 4100 for tiny boxes.
        int scale = (int) Math.max(50, Math.min(8000, Math.round(Math.max(scaleH, scaleV))));
        return scale;
    }

    // ---- render clock ------------------------------------------------------
    private static final java.util.Map<Integer, double[]> PHASE =
            new java.util.HashMap<>(); // id -> {drift, orbitRad, lifeTurns, lastNanos}

    /** Drop all render state. */
    public static void reset() {
        PHASE.clear();
    }

    /** Advance every live region's phases by real render dt (frames with
     * dt <= 0 or dt > 0.5 s are skipped). */
    public static void advanceFrame(java.util.List<SimRegion> regions) {
        long now = System.nanoTime();
        for (SimRegion r : regions) {
            double[] ph = PHASE.get(r.id);
            if (ph == null) {
                // new box: phases start at 0
                PHASE.put(r.id, ph = new double[]{0, 0, 0, now});
            }
            // The first frame of a new box measures dt against its own creation time, so it is
            // about 0 and is skipped by the next check.
            double dt = (now - ph[3]) / 1e9;
            ph[3] = now;
            // The timestamp is updated before this check, so after a pause or hitch the phases
            // resume from the next frame instead of jumping by the whole gap.
            if (dt <= 0 || dt > 0.5) continue; // paused / huge hitch
            double accel = Math.max(1.0, r.timeAccel);
            double mPerB = Math.max(50, r.scale);
            // blocks-per-second for advection: speed in m/s / m-per-block
            double vMs = 10 + 22 * Math.max(0.0, Math.min(1.0, r.windSpeed));
            ph[0] += (vMs / mPerB) * accel * dt;          // camera drift ∝ wind
            // visual orbit rate: capped at 0.55 rad/s (~11 s/rev)
            double wRate = Math.min(0.55, 0.010471975500000001 * accel); // 2π/600
            ph[1] += wRate * dt;
            // Wrapping by a multiple of 2π leaves sin and cos unchanged but keeps the double, and
            // the float cast in view(), from losing precision.
            if (ph[1] > 6.2831853e6) ph[1] -= 6.2831853e6; // keep bounded
            // cell life cycle length: 2400–12000 sim-s, longer when organized
            double lifeSimS = 2400 + 9600 * Math.max(0.0, Math.min(1.0, r.stormOrg));
            // One lifePhase unit is one full cell life cycle. Cells read it through fract, so it
            // is never wrapped.
            ph[2] += (accel / lifeSimS) * dt;
        }
        // prune dead boxes
        PHASE.keySet().removeIf(id -> {
            for (SimRegion r : regions) if (r.id == id) return false;
            return true;
        });
    }

    private static double[] phase(SimRegion r) {
        double[] ph = PHASE.get(r.id);
        // view() can run before advanceFrame has seen a box. This creates the same zero-phase
        // entry advanceFrame would create.
        if (ph == null) PHASE.put(r.id, ph = new double[]{0, 0, 0, System.nanoTime()});
        return ph;
    }

    // ---- derived per-frame layout values -----------------------------------

    /** Per-frame layout values every box builder uses. */
    public static final class View {
        // geometry (world units)
        public double cx, cz;        // box centre x/z (horizontal domain centre)
        public float floorY;         // = box minY
        public float baseY;          // cloud base
        public float topY;           // storm top
        public float halfX, halfY, halfZ; // half box size (x east, y up, z north)
        public float cellR;          // cell horizontal radius
        public float spacing;        // cell grid spacing
        public float deckThick;      // stratus/cirrus slab thickness (blocks)
        // intensities (raw 0..1/scalars)
        public float cuAmt, cuTop, stormAmt, rainAmt, deckAmt, lineAmt, org, tilt, funnel;
        // field directions (x/z)
        public float windX, windZ;   // wind direction: advection
        public float frontX, frontZ; // boundary normal
        public float boundaryOff;    // boundary position projected on front normal
        public float drift;          // wind drift distance (blocks, phase clock)
        public float rotPhase;       // rotor phase (rad)
        public float lifePhase;      // cell life cycle phase
        // PRIMARY cell (strongest living cell in the current wind frame)
        public float primX, primZ, primMat, primR;
    }

    public static View view(SimRegion r) {
        View v = new View();
        double[] ph = phase(r);
        // Box bounds are inclusive block coordinates, so each span is max + 1 - min. The centres
        // below use the same +1.
        float sx = r.maxX + 1 - r.minX;
        float sy = r.maxY + 1 - r.minY;
        float sz = r.maxZ + 1 - r.minZ;
        v.cx = (r.minX + r.maxX + 1) * 0.5;
        v.cz = (r.minZ + r.maxZ + 1) * 0.5;
        v.halfX = sx * 0.5f;
        v.halfY = sy * 0.5f;
        v.halfZ = sz * 0.5f;
        v.floorY = r.minY;
        // vertical mapping: metres → blocks with VERTICAL_EXAGGERATION applied
        float mToB = Math.max(50, r.scale) / VERTICAL_EXAGGERATION; // metres → blocks
        float depthRaw = (float) r.convectiveDepthMetres() / mToB;
        // cloud base: at least min(16 % of box, max(0.35, 30 % of depth)), at most 45 % of box
        float baseBlocks = Math.min(sy * 0.16f, Math.max(0.35f, depthRaw * 0.30f));
        // clamp applies lo after hi. If 45 % of the box is below baseBlocks (the 0.35 floor in a
        // very short box), baseBlocks wins.
        v.baseY = r.minY + clamp((float) r.cloudBaseMetres() / mToB, baseBlocks, sy * 0.45f);
        // tower depth: at least 0.7 blocks, at most 86 % of the space above the base
        float maxRise = Math.max(0.8f, (r.maxY + 1 - v.baseY) * 0.86f);
        float thick = clamp(depthRaw, 0.7f, maxRise);
        v.topY = v.baseY + thick;

        float diamM = (float) r.cellDiameterMetres();
        // If 62 % of the smaller edge is under 1.3, clamp returns 1.3, so cells are never narrower
        // than 1.3 blocks.
        float cellDiam = clamp(diamM / Math.max(50, r.scale), 1.3f,
            Math.min(sx, sz) * 0.62f);
        v.cellR = cellDiam * 0.5f;
        // The minimum spacing of 1.7 cell diameters keeps neighbouring cells from overlapping.
        // When the two limits cross, this lower bound wins.
        v.spacing = clamp((float) r.cellSpacingMetres() / Math.max(50, r.scale),
            cellDiam * 1.7f, Math.max(v.halfX, v.halfZ) * 1.35f);

        // deck slab thickness in metres, by regime
        float deckM = 700;
        if (r.regime == SimRegion.REG_STRATUS) deckM = 450;
        else if (r.regime == SimRegion.REG_STRATOCUMULUS) deckM = 900;
        else if (r.regime == SimRegion.REG_NIMBOSTRATUS) deckM = 4200;
        v.deckThick = clamp(deckM / Math.max(50, r.scale), 0.45f, Math.max(0.6f,
            (r.maxY + 1 - v.baseY) * 0.75f));

        v.cuAmt = (float) r.cuAmt;
        v.cuTop = clamp((float) r.cuTop, 0.05f, 1.0f);
        v.stormAmt = (float) r.stormAmt;
        v.rainAmt = (float) r.rainAmt;
        v.deckAmt = (float) r.deckAmt;
        v.lineAmt = (float) r.lineAmt;
        v.org = (float) r.stormOrg;
        v.tilt = clamp((float) r.shearFrac(), 0f, 1f);
        v.funnel = clamp((float) r.funnelAmt, 0f, 1f);
        v.windX = (float) r.windDirX;
        v.windZ = (float) r.windDirZ;
        v.frontX = (float) r.frontDirX;
        v.frontZ = (float) r.frontDirZ;
        // boundary offset along the front normal (domain projected on it)
        float span = v.halfX * Math.abs(v.frontX) + v.halfZ * Math.abs(v.frontZ);
        v.boundaryOff = (float) (r.frontPos * span);
        v.drift = (float) ph[0];
        v.rotPhase = (float) ph[1];
        v.lifePhase = (float) ph[2];
        // Must run after every field above is set, because cellNode reads spacing, drift, lineAmt,
        // lifePhase, org and cellR from v.
        resolvePrimary(v);
        return v;
    }

    // ---- helpers -----------------------------------------------------------

    /** Deterministic 2D hash → [0,1). */
    public static float hash12(float px, float py) {
        // z repeats x's input, so the hash depends only on px and py. The same inputs always give
        // the same value on every frame and machine.
        float x = fract(px * 0.1031f), y = fract(py * 0.1031f), z = fract(px * 0.1031f);
        float d = x * (y + 33.33f) + y * (z + 33.33f) + z * (x + 33.33f);
        x += d; y += d; z += d;
        return fract((x + y) * z);
    }
    private static float fract(float v) { return v - (float) Math.floor(v); }

    /** For cell node (ix,iz): horizontal centre (x,z) in the cell frame +
     * strength 0..1 + horizontal radius. Jittered grid → staggered
     * non-periodic columns; cell lifecycles rise, hold and decay. */
    public static float[] cellNode(View v, int ix, int iz) {
        float s = Math.max(v.spacing, 1.2f);
        // hash identity (stable per grid node)
        float idA = hash12(ix + 11.37f, iz + 3.71f);
        float idB = hash12(ix + 31.71f, iz + 57.13f);
        float idC = hash12(ix + 57.13f, iz + 19.29f);
        // base cell centre: stable grid node with ±31% hashed jitter (stagger)
        float cx0 = (ix + (idA - 0.5f) * 0.62f) * s;
        float cz0 = (iz + (idB - 0.5f) * 0.62f) * s;
        // position advected along wind by the render-clock drift
        float px = cx0 + v.windX * v.drift;
        float pz = cz0 + v.windZ * v.drift;
        // linear mode: pull cells toward the boundary line, weighted by lineAmt
        float along = px * v.frontX + pz * v.frontZ - v.boundaryOff;
        cx0 -= v.frontX * (along * v.lineAmt);
        cz0 -= v.frontZ * (along * v.lineAmt);
        float life = fract(idC + v.lifePhase);
        // strength: rises over the first 26 % of life, falls over the last 30 %
        float str = smoothstep(0f, 0.26f, life) * smoothstep(1f, 0.7f, life);
        // organized → cells keep most of their strength through the cycle
        float keep = lerp(str, 0.72f + 0.28f * str, v.org);
        float stormAmt = keep * (0.62f + 0.38f * idB);
        float radius = Math.max(v.cellR, 0.4f) * (0.74f + 0.52f * idA);
        return new float[]{cx0, cz0, stormAmt, radius};
    }

    /** Primary cell = the living cell with the best score: strength weighted
     * toward the domain centre, measured in the wind frame. */
    private static void resolvePrimary(View v) {
        v.primMat = 0f;
        v.primR = Math.max(v.cellR, 0.4f);
        if (v.stormAmt <= 0.02f) return;
        float s = Math.max(v.spacing, 1.2f);
        // grid nodes near the domain centre after undoing the wind drift
        float qx = -v.windX * v.drift, qz = -v.windZ * v.drift; // cell-frame shift
        // The search grid is centred on the node under the box centre once the wind shift is
        // undone, so the scan follows the drifting cells.
        int gi = (int) Math.floor(qx / s), gk = (int) Math.floor(qz / s);
        // The cap of 6 limits the scan to at most 13×13 cellNode calls per frame.
        int nx = Math.min(6, (int) Math.ceil(v.halfX / s) + 1);
        int nz = Math.min(6, (int) Math.ceil(v.halfZ / s) + 1);
        // Because bestW starts below any possible weight, the first visible cell always wins. If
        // no cell qualifies, primMat stays 0 and primR keeps its default.
        float bestW = -1f;
        for (int dk = -nz; dk <= nz; dk++) {
            for (int di = -nx; di <= nx; di++) {
                float[] c = cellNode(v, gi + di, gk + dk);
                if (c[2] <= 0.05f) continue;
                float wx = c[0] + v.windX * v.drift, wz = c[1] + v.windZ * v.drift;
                if (Math.abs(wx) > v.halfX * 0.95f || Math.abs(wz) > v.halfZ * 0.95f) continue;
                float dd = (float) Math.sqrt(wx * wx + wz * wz);
                // A cell at the centre keeps its full strength. At a distance equal to the smaller
                // half-extent it keeps 45 %.
                float w = c[2] * (1f - 0.55f * dd / Math.max(1f, Math.min(v.halfX, v.halfZ)));
                if (w > bestW) {
                    bestW = w;
                    v.primX = wx; v.primZ = wz;
                    v.primMat = c[2];
                    v.primR = c[3];
                }
            }
        }
    }

    public static float clamp(float v, float lo, float hi) { return Math.max(lo, Math.min(hi, v)); }
    public static float lerp(float a, float b, float t) { return a + (b - a) * t; }
    public static float smoothstep(float e0, float e1, float x) {
        float t = clamp((x - e0) / (e1 - e0), 0f, 1f);
        return t * t * (3f - 2f * t);
    }
}
