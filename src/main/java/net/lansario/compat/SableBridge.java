package net.lansario.compat;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;

/**
 * Entry point for Sable support. It owns the lazy "is Sable loaded" decision, so {@link SableCompat}
 * (which links against Sable) is only touched once Sable is confirmed present.
 *
 * <p>Every public entry here is a safe no-op when Sable is absent, and any Sable-side failure
 * permanently disables Sable support for that session instead of throwing into the game loop.
 */
public final class SableBridge {
    private SableBridge() {}

    /** 0 = not checked yet, 1 = active, -1 = inactive (absent or failed init). */
    private static int state = 0;

    /**
     * Runs at most one real check per session: once state leaves 0 it never returns, so a failed
     * init is not retried on later ticks.
     */
    private static void ensureInit() {
        if (state != 0) return;
        if (ModList.get().isLoaded("sable")) {
            try {
                // SableCompat is first touched only after the loaded check, so its Sable-linked
                // classes never load when Sable is absent.
                SableCompat.init();
                state = 1;
                LogUtils.getLogger().info("[Tornado7] Sable detected — physical builds now feel the tornado wind field (and wooden ones break)");
            } catch (Throwable t) {
                state = -1;
                LogUtils.getLogger().warn("[Tornado7] Sable present but the compat hook failed to attach — running without it", t);
            }
        } else {
            state = -1;
        }
    }

    /** Per-level server tick hook. Cheap no-op without Sable. */
    public static void tick(ServerLevel level) {
        ensureInit();
        if (state != 1) return;
        long gameTime = level.getGameTime();
        // Only every other tick (10 Hz); Sable integrates its own solver.
        if (gameTime % 2 != 0) return;
        try {
            SableCompat.tick(level, gameTime);
        } catch (Throwable t) {
            // A failure in any tick turns support off for the rest of the session rather than
            // rethrowing into the server loop.
            state = -1;
            LogUtils.getLogger().warn("[Tornado7] Sable compat error — disabled for this session (mod keeps working normally)", t);
        }
    }
}
