/*
 * Checks over 1300 days of one seed that AtmosphereSimulator's daily mean temperature stays
 * between 14 and 30. The spread (mean minus dew point target) and the stability must fall in bands
 * set by SkySchedule's day kind: convective, warm-front or plain. The seen counters require each
 * kind at least once, so no branch passes unexercised.
 */
package net.lansario.weather;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AtmosphereSimulatorTest {

    @Test
    void dayTargetsKeepTheirBandsByKindOfDay() {
        long seed = 8675309L;
        int[] seen = new int[3];
        for (long day = 0; day < 1300; day++) {
            double t = AtmosphereSimulator.dayBaseT(seed, day);
            // A spread of 4 means a dew point target 4 below the mean, for example 24 and 20.
            double spread = t - AtmosphereSimulator.dayTdTarget(seed, day);
            assertTrue(t >= 14 && t <= 30, "mean temperature " + t);
            // Convective is tested first, so a day that is both convective and warm-front is held
            // to the convective bands.
            if (SkySchedule.isConvectiveDay(day)) {
                seen[0]++;
                assertTrue(t >= 22, "convective days are at least 22 °C: " + t);
                assertTrue(spread >= 3.5 && spread <= 6, "convective spread " + spread);
                assertTrue(AtmosphereSimulator.dayStability(seed, day) >= 5.5);
            } else if (SkySchedule.isWarmFrontDay(day)) {
                seen[1]++;
                assertTrue(spread >= 5 && spread <= 8, "warm-front spread " + spread);
            } else {
                seen[2]++;
                assertTrue(spread >= 9 && spread <= 18, "plain-day spread " + spread);
                assertTrue(AtmosphereSimulator.dayStability(seed, day) <= 4.5);
            }
        }
        assertTrue(seen[0] > 0 && seen[1] > 0 && seen[2] > 0);
        // Reproducible from seed and day alone.
        assertEquals(AtmosphereSimulator.dayTdTarget(seed, 77), AtmosphereSimulator.dayTdTarget(seed, 77));
    }
}
