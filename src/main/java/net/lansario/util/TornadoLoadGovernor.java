package net.lansario.util;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.lansario.config.ServerConfig;
import net.lansario.entity.TornadoEntity;

/**
 * MSPT-adaptive load governor for the tornado engine. It watches the server tick cost and scales
 * the tornado's expensive paths DOWN when the server is struggling (and back UP when it recovers).
 *
 * <ul>
 *   <li><b>Proximity-tiered detail</b> — detail (and destruction) scales by how close the nearest
 *       player is: full inside {@link #WATCHED_RANGE}, reduced further out, and lowest beyond
 *       {@link #UNSEEN_RANGE} or when no player is in the dimension.</li>
 *   <li><b>Destruction budget pool</b> — tornadoes no player is watching draw their block budget
 *       from a shared pool refilled once per tick, so their total destruction work stays bounded.</li>
 * </ul>
 *
 * <p>Uses smoothed MSPT and asymmetric slewing: it backs off fast and recovers slowly.
 * The {@code AdaptiveServerLoad} config toggle turns the adaptive behavior off.
 */
public final class TornadoLoadGovernor {
    private TornadoLoadGovernor() {}

    // MSPT breakpoints (ms). At/below COMFORT we run full speed; at STRAIN we clamp to MIN_SCALE.
    private static final double COMFORT_MS = 30.0;
    /**
     * Between the two breakpoints the target falls linearly; at 38 ms smoothed, t = 0.5 and the
     * target is 1 - 0.5 * 0.75 = 0.625.
     */
    private static final double STRAIN_MS  = 46.0;
    private static final double MIN_SCALE  = 0.25;

    /** Smoothing for the MSPT EMA. */
    private static final double MSPT_SMOOTH = 0.97;
    /** Per-tick slew (asymmetric). */
    private static final double FALL_RATE = 0.06;
    /**
     * Falling takes at most 13 ticks to cross from 1.0 to 0.25, while rising the same span takes
     * about 188 ticks.
     */
    private static final double RISE_RATE = 0.004;

    /**
     * All state here is static and shared by every level and tornado on the server, so readings
     * and the pool are server-wide, not per dimension.
     */
    private static long tickStartNanos = 0L;
    private static double smoothedMspt = 0.0;
    private static double loadScale = 1.0; // 1 = full detail, MIN_SCALE = heavily throttled

    // -------- Per-server-tick pool (re-armed in serverTickPost) ----------
    /** Pool size in units of the configured per-tornado destruction budget. */
    private static final double LEVEL_POOL_TORNADOES = 2.5;
    /** Fraction of the pool held back; only the rest is handed to unwatched tornadoes. */
    private static final double NEAR_RESERVE = 0.55;
    private static int farPoolLeft = 0;
    /** True once the shared pool has been refilled this server tick. */
    private static boolean levelPoolTicked = false;
    /** Game time of the last pool refill. */
    private static long poolTickStamp = -1L;

    /** Proximity tiers (blocks): full detail inside WATCHED_RANGE; lowest beyond UNSEEN_RANGE. */
    public static final double WATCHED_RANGE = 112.0;
    private static final double UNSEEN_RANGE  = 384.0;

    public static void serverTickPre() {
        tickStartNanos = System.nanoTime();
    }

    /** Measures MSPT for this tick, smooths it, and slews the load scale. Call at the end of each server tick. */
    public static void serverTickPost(MinecraftServer server) {
        // Skips the update until serverTickPre has run at least once, so no tick is measured from
        // time zero.
        if (tickStartNanos == 0L) return;
        double ms = (System.nanoTime() - tickStartNanos) / 1_000_000.0;
        ms = Math.min(ms, 120.0); // cap runaway spikes so one hitch doesn't poison the average

        // A non-positive average seeds straight from the first sample instead of decaying up from
        // zero; 0.97 weights each new tick at 3%.
        smoothedMspt = smoothedMspt <= 0.0 ? ms : smoothedMspt * MSPT_SMOOTH + ms * (1.0 - MSPT_SMOOTH);

        double target;
        if (smoothedMspt <= COMFORT_MS) {
            target = 1.0;
        } else {
            double t = (smoothedMspt - COMFORT_MS) / (STRAIN_MS - COMFORT_MS);
            target = 1.0 - Math.min(1.0, t) * (1.0 - MIN_SCALE);
        }
        if (!ServerConfig.ADAPTIVE_SERVER_LOAD.get()) target = 1.0; // off = always full

        // Only the step size differs by direction; the scale never overshoots the target either
        // way.
        if (target < loadScale) loadScale = Math.max(target, loadScale - FALL_RATE); // back off fast
        else loadScale = Math.min(target, loadScale + RISE_RATE); // recover slowly
        // Clearing this flag lets the next refillPool call refill even when the game time matches
        // the last stamp.
        levelPoolTicked = false; // re-arm the per-tick pool
    }

    /** Smoothed MSPT estimate. */
    public static double msptEstimate() { return smoothedMspt; }

    /** Current global load scale 1.0 (full) → {@link #MIN_SCALE} (heavily throttled). */
    public static double load() { return loadScale; }

    /** Refills the shared pool at most once per tick:
        destructionBudget × {@link #LEVEL_POOL_TORNADOES} × (1 − {@link #NEAR_RESERVE}) × load. */
    private static void refillPool(ServerLevel level) {
        long now = level.getGameTime();
        // Both checks are needed: the stamp alone would block a refill in a later server tick that
        // shares the game time, and the flag alone would block a second dimension whose game time
        // differs.
        if (poolTickStamp == now && levelPoolTicked) return;
        poolTickStamp = now;
        levelPoolTicked = true;
        int configured = ServerConfig.DESTRUCTION_BUDGET.get();
        // With a configured budget of 200 and load 1.0 this gives 200 * 2.5 * 0.45 = 225 blocks
        // for all unwatched tornadoes this tick.
        farPoolLeft = (int) (configured * LEVEL_POOL_TORNADOES * (1.0 - NEAR_RESERVE) * loadScale);
    }

    /** Proximity multiplier for expensive paths (sampling AND destruction): 1.0 inside
        {@link #WATCHED_RANGE}, 0.8 up to 192 blocks, 0.45 up to {@link #UNSEEN_RANGE},
        and 0.22 beyond that or when no player is in the dimension. */
    public static double detailScale(Entity tornado) {
        double d = nearestPlayerDistance(tornado);
        // A negative distance means no eligible player, so it shares the lowest tier with distant
        // ones.
        if (d < 0 || d > UNSEEN_RANGE) return 0.22;
        if (d <= WATCHED_RANGE) return 1.0;
        if (d <= 192.0) return 0.8;
        return 0.45;
    }

    /** True when a player is within {@link #WATCHED_RANGE} (or the tornado is piloted);
        watched tornadoes keep their full block budget and sampling. */
    public static boolean isWatched(Entity tornado) {
        double d = nearestPlayerDistance(tornado);
        return d >= 0 && d <= WATCHED_RANGE;
    }

    /**
     * Adaptive block budget for this tornado this tick. Watched tornadoes (or all, when adaptive
     * load is off) get the configured budget; others get it scaled by proximity tier and load,
     * drawn from the shared pool, and may get zero once the pool is exhausted this tick.
     */
    public static int blockBudget(Entity tornado, int configured) {
        if (!ServerConfig.ADAPTIVE_SERVER_LOAD.get()) return configured;
        // Watched tornadoes return before refillPool, so they never draw from or refill the shared
        // pool.
        if (isWatched(tornado)) return configured; // never throttle a storm someone can see
        // Off the server side there is no pool to draw from, so the full budget is returned.
        if (!(tornado.level() instanceof ServerLevel sl)) return configured;
        refillPool(sl);
        int want = (int) (configured * detailScale(tornado) * loadScale);
        // Returns zero once the pool is spent; the clamp also keeps a negative want from growing
        // the pool.
        int give = Math.max(0, Math.min(want, farPoolLeft));
        farPoolLeft -= give;
        return give;
    }

    /** Proximity-adaptive scale for cosmetic sampling. */
    public static double sampleScale(Entity tornado) {
        if (!ServerConfig.ADAPTIVE_SERVER_LOAD.get() || isWatched(tornado)) return 1.0;
        return detailScale(tornado) * loadScale;
    }

    /** Adaptive suction-interval multiplier: watched tornadoes tick normally; unwatched ones in
        range tick half as often under load; far/unseen ones least often. */
    public static int suctionIntervalMultiplier(Entity tornado) {
        if (!ServerConfig.ADAPTIVE_SERVER_LOAD.get() || isWatched(tornado)) return 1;
        double d = nearestPlayerDistance(tornado);
        if (d < 0 || d > UNSEEN_RANGE) return 4;        // no one near: suck least often
        // Nearby unwatched tornadoes halve their rate only once the load scale drops below 0.9.
        return loadScale < 0.9 ? 2 : 1;
    }

    /** Adaptive world-ticket radius in chunks: 3 with a player within 160 blocks, otherwise 2. */
    public static int ticketRadius(Entity tornado) {
        if (!ServerConfig.ADAPTIVE_SERVER_LOAD.get()) return 3;
        // With no player the distance is -1, which fails the first test and gives radius 2.
        return nearestPlayerDistance(tornado) >= 0 && nearestPlayerDistance(tornado) <= 160 ? 3 : 2;
    }

    // Per-tick distance memo: several callers ask for the same (tornado, tick, level).
    private static int cacheEntityId = Integer.MIN_VALUE;
    /**
     * Starts at -1 so the first lookup can never match a real tick count.
     */
    private static int cacheTick = -1;
    private static Object cacheLevel = null;
    private static double cacheDistance = -1;

    /** Nearest in-dimension non-spectator player distance (horizontal), or -1 if there is none.
        A piloted tornado reports 0 so it gets full fidelity. */
    private static double nearestPlayerDistance(Entity tornado) {
        // The memo holds a single entry, so alternating between tornadoes recomputes every call;
        // the level check keeps a dimension change in the same tick from reusing an old distance.
        if (cacheEntityId == tornado.getId() && cacheTick == tornado.tickCount
                && cacheLevel == tornado.level()) return cacheDistance;
        // Piloting overrides player distance, so a piloted tornado always counts as watched.
        if (tornado instanceof TornadoEntity t && t.isPiloted()) {
            cacheEntityId = tornado.getId();
            cacheTick = tornado.tickCount;
            cacheLevel = tornado.level();
            cacheDistance = 0;
            return 0;
        }
        double best = -1;
        for (Player p : tornado.level().players()) {
            if (p.isSpectator()) continue;
            double dx = p.getX() - tornado.getX(), dz = p.getZ() - tornado.getZ();
            // Height is ignored, so a player far above or below still counts as near.
            double d = Math.sqrt(dx * dx + dz * dz);
            if (best < 0 || d < best) best = d;
        }
        cacheEntityId = tornado.getId();
        cacheTick = tornado.tickCount;
        cacheLevel = tornado.level();
        cacheDistance = best;
        return best;
    }
}
