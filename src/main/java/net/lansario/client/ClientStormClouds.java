package net.lansario.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.network.StormCloudSyncPacket;
import net.lansario.weather.StormCloudManager;

/** CLIENT-ONLY mirror of the storm clouds, fed by {@link StormCloudSyncPacket}. Holds a
 *  client-clock timestamp of the last sync so the clouds can extrapolate their motion
 *  smoothly between syncs. */
@OnlyIn(Dist.CLIENT)
public final class ClientStormClouds
{
    /**
     * Static holder only; never instantiated.
     */
    private ClientStormClouds() {}

    // Mirrored from the last sync — anchor position + velocity + client-clock timestamp;
    // render extrapolates position from elapsed time so motion stays smooth between syncs.
    // lifes[i]: total lifetime in ticks.
    // deaths[i]: negative while not dissipating, >= 0 once dissipating; the fade runs
    //            over 600 ticks from there.
    private static long[] ids = new long[0];
    /**
     * All arrays are parallel and indexed by cell. They are swapped together on sync, so every
     * index below count() is valid.
     */
    private static double[] xs = new double[0], ys = new double[0], zs = new double[0];
    private static float[] vxs = new float[0], vzs = new float[0];
    private static int[] ages = new int[0], models = new int[0];
    private static int[] lifes = new int[0], deaths = new int[0];
    /** Client gameTime stamped when the most recent sync arrived (position extrapolates from it). */
    private static long syncGameTime = 0L;

    /** Stores a freshly decoded sync. */
    public static void accept(StormCloudSyncPacket p)
    {
        ids = p.ids; xs = p.xs; ys = p.ys; zs = p.zs;
        vxs = p.vxs; vzs = p.vzs; ages = p.ages; models = p.models;
        lifes = p.lifes; deaths = p.deaths;
        ClientLevel lvl = Minecraft.getInstance().level;
        // With no level loaded, the stamp is 0 and elapsed() returns 0 until a level exists.
        syncGameTime = lvl != null ? lvl.getGameTime() : 0L;
    }

    /** Dissipation progress 0→1, advancing linearly in game ticks over 600 ticks; 0 while the
     *  cell is not dissipating. */
    public static float death(int i, float pt)
    {
        if (deaths[i] < 0) return 0f;
        // Adds client ticks since the sync to the synced death tick, so the fade keeps advancing
        // between packets. Example: death tick 300 plus 150 elapsed gives 0.75.
        float t = (deaths[i] + elapsed(pt)) / StormCloudManager.LINGER;
        t = Math.min(1f, Math.max(0f, t));
        return t;
    }

    /** Total lifetime (ticks) of cell i. */
    public static int lifeTicks(int i) { return lifes[i]; }

    /** Whether this cell has hail, derived from its id. */
    public static boolean hasHail(int i) { return StormCloudManager.Cell.hasHail(ids[i]); }
    public static int count() { return ids.length; }
    public static int modelId(int i) { return models[i]; }
    public static boolean isDissipating(int i) { return deaths[i] >= 0; }

    /** Ticks since this cell was born: the synced age plus the ticks elapsed since the sync. */
    public static int age(int i, float pt) { return ages[i] + (int) elapsed(pt); }

    /** Position extrapolated from the synced anchor and velocity. */
    public static double x(int i, float pt) { return xs[i] + vxs[i] * elapsed(pt); }
    public static double y(int i) { return ys[i]; }
    public static double z(int i, float pt) { return zs[i] + vzs[i] * elapsed(pt); }
    public static float vx(int i) { return vxs[i]; }
    public static float vz(int i) { return vzs[i]; }
    public static float yaw(int i)
    {
        // Fixed orientation derived from the cell id (0..6.27 radians).
        return java.lang.Math.floorMod(ids[i], 628L) / 100f;
    }

    /** Ticks elapsed on the client clock since the last sync, plus the partial tick. */
    private static float elapsed(float pt)
    {
        ClientLevel lvl = Minecraft.getInstance().level;
        // The partial tick smooths motion between ticks; a level change can make this jump.
        return lvl == null ? 0f : (lvl.getGameTime() - syncGameTime) + pt;
    }

    /** Rain intensity (0..1) for a point on the ground, from the synced clouds, using a
     *  per-model footprint. */
    public static float rainIntensityAt(double px, double pz)
    {
        int n = count();
        if (n == 0) return 0f;
        // CB1_DUR is the growth period in ticks, and CB1_DUR+CB2_DUR is the point where rain is
        // reduced.
        float best = 0f;
        for (int i = 0; i < n; i++)
        {
            float fade = 1f - death(i, 0f);
            // Cells that have almost completely faded are skipped.
            if (fade <= 0.02f) continue;
            int mId = modelId(i);
            int age = age(i, 0f);
            double dx = px - x(i, 0f), dz = pz - z(i, 0f);
            float inten;
            if (mId == StormCloudManager.MODEL_RAIN) {
                // elliptical footprint aligned with the heading, ramping in as it forms.
                // No rain before half the forming time; after that it ramps linearly until age
                // 900.
                if (age < StormCloudManager.RAIN_FORM / 2) continue;
                double hdg = Math.atan2(vz(i), vx(i));
                double ca = Math.cos(hdg), sa = Math.sin(hdg);
                // The ellipse axes are 950 along the heading and 2200 across it. Strength is full
                // inside e≈0.58 and falls to zero at the edge.
                double along = (dx * ca + dz * sa) / StormCloudManager.RAIN_HALF_ALONG;
                double lat = (-dx * sa + dz * ca) / StormCloudManager.RAIN_HALF_ACROSS;
                double e = Math.sqrt(along * along + lat * lat);
                if (e >= 1.0) continue;
                inten = (float) Math.min(1.0, (1.0 - e) / 0.42) * Math.min(1f, (float) age / StormCloudManager.RAIN_FORM);
            } else if (mId == StormCloudManager.MODEL_THUNDER) {
                // circular footprint once the cell is old enough, with a minimum intensity.
                if (age < 1440) continue;
                double d = Math.sqrt(dx * dx + dz * dz);
                double r = 1100;
                if (d >= r + 90) continue;
                inten = (float) Math.max(0.2, Math.min(1, (r + 90 - d) / (r * 0.8)));
            } else {
                // growing cell: rain ramps in with age, footprint widens once mature.
                float en = (float) Math.max(0, Math.min(1, (age - StormCloudManager.CB1_DUR * 0.45) / (StormCloudManager.CB1_DUR * 0.35)));
                if (en <= 0.01f) continue;
                double reach = age < StormCloudManager.CB1_DUR ? 1000 : 1400;
                // fp is the core radius: 340 while growing, 476 once mature. Rain stops fp+90 from
                // the centre.
                double fp = reach * 0.34, rf = 1;
                double d;
                if (age >= StormCloudManager.CB1_DUR) {
                    // downshear-offset elliptical foot + rear-flank taper.
                    double hdg = Math.atan2(vz(i), vx(i));
                    double ca = Math.cos(hdg), sa = Math.sin(hdg);
                    // Moves the footprint centre 1.25*fp ahead along the heading, for example 595
                    // blocks when mature.
                    double cx2 = dx - ca * fp * 1.25, cz2 = dz - sa * fp * 1.25;
                    // Dividing by these factors stretches the distance scale along and across the
                    // heading, so the footprint becomes elliptical.
                    double along = (cx2 * ca + cz2 * sa) / 2.16;
                    double lat = (-cx2 * sa + cz2 * ca) / 1.61;
                    d = Math.sqrt(along * along + lat * lat);
                    double dn = -(cx2 * ca + cz2 * sa);
                    // Behind the offset centre, rain tapers to zero over 1.5*fp.
                    if (dn > 0) rf = Math.max(0, 1 - dn / (fp * 1.5));
                } else {
                    d = Math.sqrt(dx * dx + dz * dz);
                }
                double rr = fp + 90;
                if (d >= rr) continue;
                inten = (float) Math.max(0, Math.min(1, (rr - d) / (fp * 0.55))) * en;
                inten *= (float) rf;
                // Past age 6000, intensity drops to 60 percent.
                if (age >= StormCloudManager.CB1_DUR + StormCloudManager.CB2_DUR) inten *= 0.6f;
            }
            // Overlapping cells do not add; the strongest faded value wins.
            best = Math.max(best, inten * fade);
        }
        return best;
    }
}
