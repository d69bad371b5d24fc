/*
 * Checks the DOW6Scope colour ramp at its edges and one attenuation case: below 4.0 there is no
 * colour, 4.0 gives REFL[0], and both 70 and 500 give REFL[15].
 */
package net.lansario.client;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DOW6ScopeTest {

    @Test
    void reflectivityRampStartsAtItsFloorStepsBy4Point2AndHoldsItsTopColour() {
        assertEquals(0, DOW6Scope.dbzColor(3.99));
        assertEquals(DOW6Scope.REFL[0], DOW6Scope.dbzColor(4.0));
        // 8.3 lies just past 4.0 + 4.2 = 8.2, so it falls in the second step.
        assertEquals(DOW6Scope.REFL[1], DOW6Scope.dbzColor(8.3));
        assertEquals(DOW6Scope.REFL[15], DOW6Scope.dbzColor(70));
        assertEquals(DOW6Scope.REFL[15], DOW6Scope.dbzColor(500));
        // A zero-length beam crosses no rain.
        assertEquals(0f, DOW6Scope.attenuation(12, -7, 12, -7));
    }
}
