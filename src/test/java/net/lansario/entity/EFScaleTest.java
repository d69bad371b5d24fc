/*
 * Checks that EF categories parse by enum name or display name, case-insensitively, that unknown
 * text gives null, that out-of-range ordinals clamp to EF0 and EFM, and that EF0's rating is 75
 * mph.
 */
package net.lansario.entity;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EFScaleTest {

    @Test
    void categoriesParseByNameOrDisplayNameAndClampByOrdinal() {
        assertEquals(EFScale.EF3, EFScale.fromString("ef3"));
        // The display name EF5+ maps to the EF6 constant.
        assertEquals(EFScale.EF6, EFScale.fromString("EF5+"));
        assertEquals(EFScale.EFM, EFScale.fromString("efm"));
        assertNull(EFScale.fromString("efu"));
        assertEquals(EFScale.EF0, EFScale.byOrdinal(-3));
        assertEquals(EFScale.EFM, EFScale.byOrdinal(99));
        assertEquals(75, EFScale.EF0.getWindSpeedMph());
    }
}
