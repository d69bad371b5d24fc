package net.lansario.weather;

import net.minecraft.server.level.ServerLevel;

/**
 * The dynamic background atmosphere that drives {@link AtmosphereState#AUTO}.
 * The Atmosphere Control Panel <em>overrides</em> it (see {@link AtmosphereState}).
 * <p>
 * Each parameter eases toward a target that is a smooth interpolation of
 * <b>per-day</b> values, so the state keeps drifting with no hard edges or
 * instant jumps:
 * <ul>
 *   <li>{@code dayBaseT(day)}&nbsp;&mdash;&nbsp;that day's mean temperature
 *       (14&ndash;30&nbsp;&deg;C). Convective days are at least 22&nbsp;&deg;C.</li>
 *   <li>{@code dayTdTarget(day)}&nbsp;&mdash;&nbsp;the day's dew-point target.
 *       Convective days get the shallowest spread (3.5&ndash;6&nbsp;&deg;C), warm-front
 *       days a moderate one (5&ndash;8&nbsp;&deg;C), other days a deep one
 *       (9&ndash;18&nbsp;&deg;C).</li>
 *   <li>{@code dayStability}, {@code dayShear} &mdash;&nbsp;daily-varying
 *       instability and shear, highest on convective and warm-front days.</li>
 * </ul>
 * {@link SkySchedule#frontVeil} adds to the dew-point target; the diurnal cycle adds
 * warm afternoons and cool nights, and solar heating raises stability by day. Every
 * target is reproducible from the world seed and clock alone.
 */
public final class AtmosphereSimulator {

    private AtmosphereSimulator() {}

    /** Track the world seed so a new/loaded world re-primes the atmosphere. */
    private static boolean primed = false;
    private static long primedSeed = Long.MIN_VALUE;

    public static void tick(ServerLevel level) {
        // Statics outlive a world, so a change of seed marks the state as unprimed and the next
        // tick snaps instead of easing from the old world's values.
        if (level.getSeed() != primedSeed) {
            primedSeed = level.getSeed();
            primed = false;
        }

        long clock = SkySchedule.clock(level);
        // Each day is 24000 ticks; f is the fraction through the day, so the per-day targets blend
        // smoothly into the next day's by midnight.
        long day = clock / 24000L;
        long tod = clock % 24000L;
        double f = tod / 24000.0;
        long seed = level.getSeed();

        // --- base targets from smooth per-day interpolation ---
        double baseT  = lerp(dayBaseT(seed, day),  dayBaseT(seed, day + 1),  f);
        double tdTarget = lerp(dayTdTarget(seed, day), dayTdTarget(seed, day + 1), f);
        double stabTarget = lerp(dayStability(seed, day), dayStability(seed, day + 1), f);
        double shearTarget = lerp(dayShear(seed, day),  dayShear(seed, day + 1),  f);

        // + extra moisture from the front veil
        tdTarget += 3.5 * SkySchedule.frontVeil(clock);

        // + the diurnal cycle (warm afternoon, cooler night), peak at time-of-day 9000
        double diurnalAmp = 5.5;
        // The cosine peaks at tod 9000 with +5.5 and bottoms out 12000 ticks later at -5.5; with
        // baseT 20 that gives 25.5 and 14.5.
        double t = baseT + diurnalAmp * Math.cos(2 * Math.PI * (tod - 9000.0) / 24000.0);

        // + stability rises with solar heating during the day half of the cycle
        double heating = Math.max(0.0, Math.sin(Math.PI * tod / 12000.0));
        double stab = stabTarget + 1.6 * heating;

        // --- apply: snap on first run, then slowly ease toward targets ---
        AtmosphereState state = AtmosphereState.AUTO;
        if (!primed) {
            primed = true;
            // No previous state for this world yet, so snap straight to the targets.
            state.setRaw(t, Math.min(tdTarget, t - 0.5), stab, shearTarget);
            return;
        }
        // Ease rates are per tick: 0.004 closes 0.4% of the gap each tick, so dew point and shear
        // lag the targets by hundreds of ticks, while temperature (0.10) follows closely.
        double td = ease(state.dewPoint(),   tdTarget, 0.004);
        double newT = ease(state.temperature(), t, 0.10);
        double newStab = ease(state.stability(), stab, 0.01);
        double newShear = ease(state.windShear(), shearTarget, 0.004);
        // Keep the dew point at least 0.2 °C below the eased temperature.
        state.setRaw(newT, Math.min(td, newT - 0.2), newStab, newShear);
    }

    // --- reproducible per-day values ---

    private static long hash(long seed, long day, long salt) {
        // The seed, day and salt are mixed and then bit-scrambled, so neighbouring days and
        // channels give unrelated values.
        long h = seed * 31L + day * 6364136223846793005L + salt * -7046029254386353131L;
        h ^= h >>> 27; h *= 0x94D049BB133111EBL; h ^= h >>> 31;
        return h;
    }
    /** Deterministic value in [0,1) for this seed/day/channel. */
    private static double unit(long seed, long day, long salt) {
        // floorMod keeps a negative hash non-negative, so the result stays in 0.0..0.9999 in steps
        // of 0.0001.
        return Math.floorMod(hash(seed, day, salt), 10_000L) / 10_000.0;
    }

    /** This day's mean temperature &mdash; at least 22 on convective days, anywhere
     *  in the 14..30 range otherwise. */
    static double dayBaseT(long seed, long day) {
        double t = 14.0 + 16.0 * unit(seed, day, 1);     // 14 .. 30
        if (SkySchedule.isConvectiveDay(day)) t = Math.max(t, 22.0);
        return t;
    }

    /** This day's dew-point target: the spread below the day's mean temperature is
     *  shallowest on convective days, moderate on warm-front days, deep otherwise. */
    static double dayTdTarget(long seed, long day) {
        // The dew point is taken from the day's mean, not the diurnal temperature, so the spread
        // is set per day before the daily swing is applied.
        double baseT = dayBaseT(seed, day);
        if (SkySchedule.isConvectiveDay(day)) {
            return baseT - (3.5 + 2.5 * unit(seed, day, 2));   // 3.5..6 shallow -> moist
        }
        if (SkySchedule.isWarmFrontDay(day)) {
            return baseT - (5.0 + 3.0 * unit(seed, day, 2));   // 5..8 elevated moisture
        }
        return baseT - (9.0 + 9.0 * unit(seed, day, 2));       // 9..18 deep -> dry day
    }

    /** This day's baseline stability (highest on convective days, lowest on plain days). */
    static double dayStability(long seed, long day) {
        if (SkySchedule.isConvectiveDay(day))   return 5.5 + 3.0 * unit(seed, day, 3);
        if (SkySchedule.isWarmFrontDay(day))    return 3.0 + 2.5 * unit(seed, day, 3);
        return 1.0 + 3.5 * unit(seed, day, 3);
    }

    /** This day's baseline wind shear (strong on convective and warm-front days, weaker otherwise). */
    static double dayShear(long seed, long day) {
        if (SkySchedule.isConvectiveDay(day))   return 4.0 + 4.5 * unit(seed, day, 4);
        if (SkySchedule.isWarmFrontDay(day))    return 4.5 + 3.5 * unit(seed, day, 4);
        return 1.0 + 4.0 * unit(seed, day, 4);
    }

    // --- math ---

    private static double lerp(double a, double b, double f) { return a + (b - a) * f; }
    private static double ease(double cur, double target, double k) { return cur + (target - cur) * k; }
}
