package net.lansario.client;

import net.minecraft.world.level.Level;

/**
 * Client-side high-cloud cover fractions for the sky, computed from the day schedule in
 * {@link net.lansario.weather.SkySchedule} (cirrus days and the pressure front's veil) plus
 * per-day hashes of the sky clock. All of them read 0 while it is raining or thundering, except
 * the overcast deck.
 */
public final class CirrusSky {
    /**
     * Static-only holder.
     */
    private CirrusSky() {}

    // Game-time stamp until which a preview deck is shown; 0 = not previewing.
    private static long previewUntil = 0L;

    /** Show a cirrus preview sky for 6000 ticks starting at the given game time. */
    public static void startPreview(long gameTime) {
        // A new call restarts the 6000-tick window from the given time.
        previewUntil = gameTime + 6000L; // ~5 minutes
    }

    /**
     * Cirrus cloud-cover fraction 0..1 at the current moment, 0 while it is raining/thundering.
     * On a cirrus day it swells and fades over the scheduled window with a 0.22 floor; a pressure
     * front's veil can raise it. During a preview it is held near 0.85.
     */
    public static float strength(Level level) {
        long gt = level.getGameTime();
        // Preview: hold the deck at 0.85, fading in and out over 400 ticks at either edge (never below 0.15).
        if (gt < previewUntil) {
            long left = previewUntil - gt;
            // Distance to the nearer edge: 200 ticks in gives edge 0.5 and strength 0.425; the
            // centre gives 0.85.
            float edge = Math.min(1f, Math.min(left, 6000L - left + 1L) / 400f);
            return 0.85f * Math.max(0.15f, edge);
        }
        if (level.isRaining() || level.isThundering()) return 0f;
        long dayTimeTotal = net.lansario.weather.SkySchedule.clock(level);
        float front = net.lansario.weather.SkySchedule.frontVeil(dayTimeTotal); // wavefront high veil

        // Days come from the schedule clock, not the raw level time, and stay the same across the
        // whole day.
        long day = dayTimeTotal / 24000L;
        if (!net.lansario.weather.SkySchedule.isCirrusDay(day)) {
            // No scheduled cirrus day, but a pressure front's veil alone can move in as a high deck.
            return front > 0f ? Math.max(0.30f, 0.95f * front) : 0f;
        }
        long t = dayTimeTotal % 24000L;
        long start = net.lansario.weather.SkySchedule.cirrusStart(day);
        long dur = net.lansario.weather.SkySchedule.cirrusDur(day);
        // Position in the window, 0 to 1; values outside the window keep the 0.22 floor.
        float x = (float) (t - start) / dur;
        float base = (x <= 0f || x >= 1f) ? 0.22f
            : Math.max(0.22f, 0.90f * (float) Math.sin(Math.PI * x));
        return Math.max(base, 0.95f * front);
    }

    /**
     * Altostratus cloud-cover fraction 0..1 — a grey sheet on roughly one day in three, rising and
     * falling over a hashed window that starts no earlier than tick 2000 of the day. A front's veil
     * sets a floor of 0.85 × veil.
     */
    public static float altostratus(Level level) {
        if (level.isRaining() || level.isThundering()) return 0f;
        long clock = net.lansario.weather.SkySchedule.clock(level);
        float front = net.lansario.weather.SkySchedule.frontVeil(clock); // wavefront high veil
        long day = clock / 24000L;
        // A per-day hash; the same day always gives the same result on every client.
        long h = day * -7046029254386353131L ^ 0xC2B2AE3D27D4EB4FL;
        h ^= h >>> 31;
        // Only days whose hash is 1 mod 3 get altostratus.
        if (Math.floorMod(h, 3L) != 1L) return 0.85f * front; // mostly none, but a front's veil can still move in
        long t = clock % 24000L;
        // Start falls in 2000..8999 and the length in 12000..18999, so the window can run past the
        // day's end and then gets cut off at midnight.
        long start = 2000L + Math.floorMod(h >>> 10, 7000L);
        long dur = 12000L + Math.floorMod(h >>> 22, 7000L);
        float x = (float) (t - start) / dur;
        if (x <= 0f || x >= 1f) return 0.85f * front;
        return Math.max(0.90f * (float) Math.sin(Math.PI * x), 0.85f * front);
    }

    /** 0..1 halo strength for cirrostratus, driven by the front veil: it rises as the veil thickens
     * to 0.35, then fades out as the veil goes from 0.35 to 0.8. 0 while raining or with almost no veil. */
    public static float cirrostratusHalo(Level level) {
        if (level.isRaining() || level.isThundering()) return 0f;
        long clock = net.lansario.weather.SkySchedule.clock(level);
        float front = net.lansario.weather.SkySchedule.frontVeil(clock); // wavefront high veil (0..1)
        // A very thin veil gives no halo.
        if (front <= 0.02f) return 0f;
        float v = front;
        float rise = smooth01(v / 0.35f);                 // full once veil >= 0.35
        float fall = 1f - smooth01((v - 0.35f) / 0.45f);  // reaches 0 at veil 0.8
        return Math.max(0f, Math.min(rise, fall));
    }

    /**
     * Smoothstep clamped to 0..1, so the input can be outside that range.
     */
    private static float smooth01(float x) { x = Math.max(0f, Math.min(1f, x)); return x * x * (3f - 2f * x); }

    /**
     * Overcast cloud-cover fraction 0..1 — a uniform grey deck on roughly two days in five. Within a
     * hashed window of the day it ramps up over 1800 ticks, holds at full cover, and ramps down again.
     */
    public static float overcast(Level level) {
        // There is no rain check here: overcast is the one deck that still shows in bad weather.
        long clock = net.lansario.weather.SkySchedule.clock(level);
        long day = clock / 24000L;
        long h = day * -6752110988234923001L ^ 0x6c62272e07bb0142L;
        h ^= h >>> 29;
        // Hash values 0 and 1 out of 0..4 give overcast, about 2 days in 5.
        if (Math.floorMod(h, 5L) >= 2L) return 0f; // no overcast on ~3 of 5 days
        long t = clock % 24000L;
        long start = 500L + Math.floorMod(h >>> 8, 9000L);
        long dur   = 6000L + Math.floorMod(h >>> 24, 8000L);
        if (t <= start || t >= start + dur) return 0f;
        // Ramps from both edges: 900 ticks in gives 0.5, and full cover lasts for any time more
        // than 1800 ticks from both edges.
        return Math.min(1f, Math.min(t - start, start + dur - t) / (float) 1800);
    }
}
