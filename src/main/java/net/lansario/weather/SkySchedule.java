package net.lansario.weather;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/**
 * The deterministic sky clock: pure functions of world time and per-day
 * hashes, so the same schedule can be derived anywhere from the clock alone.
 */
public final class SkySchedule {
    private SkySchedule() {}

    /** clock that honours the (possibly frozen) daylight gamerule */
    public static long clock(Level level) {
        // With the daylight cycle frozen, getDayTime stops advancing, so the game time is used to
        // keep the schedule moving.
        if (level.getGameRules().getBoolean(GameRules.RULE_DAYLIGHT))
            return level.getDayTime();
        return level.getGameTime();
    }

    public static long cirrusHash(long day) {
        // The multiply, xor and shift mix nearby day numbers into unrelated bits; later calls use
        // separate shifted bit ranges so start, length and type vary independently.
        long h = day * 0x9E3779B97F4A7C15L ^ 0x9E3779B97F4A7C15L;
        return h ^ (h >>> 33);
    }

    /** ~1/3 of days carry a cirrus passage */
    public static boolean isCirrusDay(long day) {
        // floorMod keeps the result non-negative for negative hashes, which a plain % would not.
        return Math.floorMod(cirrusHash(day), 3) == 0L;
    }

    /** passage start within the day: ticks 1500-7499 */
    public static long cirrusStart(long day) {
        return 1500L + Math.floorMod(cirrusHash(day) >>> 8, 6000L);
    }

    /** passage length: 7000-11999 ticks */
    public static long cirrusDur(long day) {
        return 7000L + Math.floorMod(cirrusHash(day) >>> 20, 5000L);
    }

    /** ~1/2 of cirrus days are warm-front days */
    public static boolean isWarmFrontDay(long day) {
        return isCirrusDay(day) && Math.floorMod(cirrusHash(day) >>> 40, 2L) == 0L;
    }

    /** front arrival in absolute daytime: 12000-23999 ticks after the passage onset */
    public static long rainArrivalAbs(long day) {
        long h = cirrusHash(day);
        // The arrival can fall on the next day: the latest start 7499 plus 12000 plus 11999
        // exceeds 24000, which is why frontVeil also checks the previous day.
        return day * 24000L + cirrusStart(day) + 12000L
                + Math.floorMod(h >>> 44, 12000L);
    }

    // ---- low overcast partitions -------------------------------------------

    public static long overcastHash(long day) {
        long h = day * -6752110988234923001L ^ 0x6C62272E07BB0142L;
        return h ^ (h >>> 29);
    }

    /** a day shows the deck when hash % 5 < 2 (40%) */
    public static boolean isOvercastDay(long day) {
        return Math.floorMod(overcastHash(day), 5L) < 2L;
    }

    /** deck onset within the day: ticks 500-9499 */
    public static long overcastStart(long day) {
        return 500L + Math.floorMod(overcastHash(day) >>> 8, 9000L);
    }

    /** deck length: 6000-13999 ticks */
    public static long overcastDur(long day) {
        return 6000L + Math.floorMod(overcastHash(day) >>> 24, 8000L);
    }

    /** convective day = deck + onset before noon: thunder plausible */
    public static boolean isConvectiveDay(long day) {
        return isOvercastDay(day) && overcastStart(day) < 6000L;
    }

    /** storm moment: 7000 ticks after deck onset but no earlier than tick 9000, plus up to 2499 ticks */
    public static long thunderTimeAbs(long day) {
        long h = overcastHash(day);
        // The max clamps early decks, so any onset before tick 2000 still storms at 9000 plus
        // jitter.
        return day * 24000L + Math.max(9000L, overcastStart(day) + 7000L)
                + Math.floorMod(h >>> 16, 2500L);
    }

    // ---- low overcast / fog partitions -------------------------------------

    public static long generaHash(long day) {
        long h = day * -2960836687051489901L ^ 0x2545F4914F6CDD1DL;
        return h ^ (h >>> 31);
    }

    /** deterministic flavour of a deck day (only meaningful when
     *  isOvercastDay(day)): 0 general, 1 stratus, 2 stratocumulus, 3 fog.
     *  Convective days are always stratocumulus. Otherwise
     *  50% general / 20% stratus / 20% stratocumulus / 10% fog. */
    public static int generaKind(long day) {
        // Must run before the hash split so convective days stay kind 2 whatever the hash says.
        if (isConvectiveDay(day)) return 2;
        long r = Math.floorMod(generaHash(day), 10L);
        if (r < 5) return 0;
        if (r < 7) return 1;
        if (r < 9) return 2;
        return 3;
    }

    /** this day's episode onset. Fog starts around dawn, stratocumulus
     *  in the morning, everything else later in the day. */
    public static long generaStart(long day) {
        int kind = generaKind(day);
        if (kind == 3)
            return Math.floorMod(generaHash(day) >>> 8, 2200L); // dawn band
        if (kind == 2)
            return 200L + Math.floorMod(generaHash(day) >>> 8, 4200L); // morning
        return 1200L + Math.floorMod(generaHash(day) >>> 8, 8000L); // ticks 1200-9199
    }

    /** episode length: fog 3500-6499 ticks, the rest 5000-10999 ticks. */
    public static long generaDur(long day) {
        if (generaKind(day) == 3)
            return 3500L + Math.floorMod(generaHash(day) >>> 26, 3000L);
        return 5000L + Math.floorMod(generaHash(day) >>> 26, 6000L);
    }

    /** this day's single-window strength in 0..1: fade in over 1500
     *  ticks, full plateau, fade out over 1500. */
    private static float generaWindow(long dayTimeTotal, long d) {
        long s = d * 24000L + generaStart(d), e = s + generaDur(d);
        // A window returns 0 outside its span, and both ends of the span are included.
        if (dayTimeTotal < s || dayTimeTotal > e) return 0f;
        // Ramps are linear: 750 ticks after the start the strength is 0.5.
        float in = Math.min(1f, (dayTimeTotal - s) / 1500f);
        float out = Math.min(1f, (e - dayTimeTotal) / 1500f);
        return Math.min(in, out);
    }

    /** the strongest genera window now among the non-general kinds,
     *  checking this day and the previous one so windows carry across
     *  midnight. */
    public static float generaStrength(long dayTimeTotal) {
        // Integer division floors only for non-negative totals, so negative time would pick the
        // wrong day.
        long day = dayTimeTotal / 24000L;
        float best = 0f;
        // Only the previous day and today are checked; this holds because every window is shorter
        // than a day and starts within the day.
        for (long d = day - 1; d <= day; d++) {
            if (!isOvercastDay(d) || generaKind(d) == 0) continue;
            best = Math.max(best, generaWindow(dayTimeTotal, d));
        }
        return best;
    }

    /** the dominant non-general genera kind now (whichever window is
     *  strongest), or 0 in between. */
    public static int generaKindNow(long dayTimeTotal) {
        long day = dayTimeTotal / 24000L;
        int best = 0;
        float bestS = 0f;
        for (long d = day - 1; d <= day; d++) {
            int k = isOvercastDay(d) ? generaKind(d) : 0;
            if (k == 0) continue;
            float v = generaWindow(dayTimeTotal, d);
            // The strict greater-than keeps the previous day's kind when two windows are equally
            // strong.
            if (v > bestS) { bestS = v; best = k; }
        }
        return best;
    }

    /** 0..1 veiling cover from warm-front advection: ramps up over 6000
     *  ticks after the cirrus passage ends and holds through arrival +
     *  3000 ticks. Checks both candidate days so it rides across
     *  midnight. */
    public static float frontVeil(long dayTimeTotal) {
        long day = dayTimeTotal / 24000L;
        float best = 0f;
        for (long d = day - 1; d <= day; d++) {
            if (!isWarmFrontDay(d)) continue;
            long passageEnd = d * 24000L + cirrusStart(d) + cirrusDur(d);
            long arrive = rainArrivalAbs(d);
            // The veil runs from the end of the passage to 3000 ticks after arrival, and stays at
            // 1 once 6000 ticks have passed.
            if (dayTimeTotal < passageEnd || dayTimeTotal > arrive + 3000L) continue;
            best = Math.max(best, Math.min(1f, (dayTimeTotal - passageEnd) / 6000f));
        }
        return best;
    }
}
