/*
 * Checks how TornadoLoadGovernor scales tornado work by distance from the player: which tornadoes
 * count as watched, the detail factor for each distance band, and how block budgets are shared. A
 * watched tornado gets the full budget. The others draw from one pool that empties within a tick
 * and refills on the next server tick. Turning adaptive server load off gives full budget and full
 * sampling.
 */
package net.lansario.util;

import net.lansario.config.ServerConfig;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModEntities;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TornadoLoadGovernorTest {

    /** A tornado {@code d} blocks east of the player at (0.5, -60, 0.5), not ticking. */
    private static TornadoEntity at(Main m, double d) {
        // Created but never added to the level, so it does not tick.
        TornadoEntity t = ModEntities.TORNADO.get().create(m.level);
        t.setPos(0.5 + d, -60, 0.5);
        return t;
    }

    @Test
    void detailFallsByProximityTierAndUnwatchedTornadoesShareOnePoolATick() {
        Main m = Main.start();
        // 50, 150, 300 and 500 blocks east fall into four detail bands: 1.0, 0.8, 0.45 and 0.22.
        TornadoEntity near = at(m, 50), mid = at(m, 150), far = at(m, 300), unseen = at(m, 500);
        m.tick();
        assertTrue(TornadoLoadGovernor.isWatched(near));
        assertFalse(TornadoLoadGovernor.isWatched(mid));
        assertEquals(1.0, TornadoLoadGovernor.detailScale(near));
        assertEquals(0.8, TornadoLoadGovernor.detailScale(mid));
        assertEquals(0.45, TornadoLoadGovernor.detailScale(far));
        assertEquals(0.22, TornadoLoadGovernor.detailScale(unseen));

        int budget = ServerConfig.DESTRUCTION_BUDGET.get();
        double load = TornadoLoadGovernor.load();
        // Budget times 2.5 times 0.45 times the current load; a budget of 100 at load 1.0 gives
        // (int) 112.5 = 112.
        int pool = (int) (budget * 2.5 * 0.45 * load);
        // Watched: the whole budget, outside the pool. Then the pool runs dry within the tick.
        assertEquals(budget, TornadoLoadGovernor.blockBudget(near, budget));
        int first = TornadoLoadGovernor.blockBudget(mid, budget);
        assertEquals((int) (budget * 0.8 * load), first);
        // far gets what mid left in the pool: with budget 100 at load 1.0, mid takes 80 and far
        // gets 112 - 80 = 32.
        assertEquals(pool - first, TornadoLoadGovernor.blockBudget(far, budget));
        assertEquals(0, TornadoLoadGovernor.blockBudget(unseen, budget));
        m.tick();
        assertTrue(TornadoLoadGovernor.blockBudget(unseen, budget) > 0, "refilled in the next server tick");

        ServerConfig.ADAPTIVE_SERVER_LOAD.set(false);
        try {
            assertEquals(budget, TornadoLoadGovernor.blockBudget(unseen, budget));
            assertEquals(1.0, TornadoLoadGovernor.sampleScale(unseen));
        } finally {
            // Restored in finally so a failed assertion does not leave adaptive load off for later
            // tests.
            ServerConfig.ADAPTIVE_SERVER_LOAD.set(true);
        }
    }
}
