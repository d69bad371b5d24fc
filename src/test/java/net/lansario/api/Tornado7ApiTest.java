/*
 * Spawns an EF1 10 blocks away, an EF4 40 blocks away and an EF2 30 blocks away, then checks the
 * strongest category within a radius: null before any spawn, EF2 within 35 since the EF4 is
 * outside, and EF4 within 60.
 */
package net.lansario.api;

import net.lansario.entity.EFScale;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class Tornado7ApiTest {

    @Test
    void strongestNearIsTheHighestCategoryInRangeOrNull() {
        Main m = Main.start();
        BlockPos here = m.player.blockPosition();
        assertNull(Tornado7Api.getStrongestEFNear(m.level, here, 100));
        Tornado7Api.spawnTornado(m.level, here.offset(10, 0, 0), EFScale.EF1);
        Tornado7Api.spawnTornado(m.level, here.offset(-40, 0, 0), EFScale.EF4);
        Tornado7Api.spawnTornado(m.level, here.offset(0, 0, 30), EFScale.EF2);
        assertEquals(EFScale.EF2, Tornado7Api.getStrongestEFNear(m.level, here, 35));
        assertEquals(EFScale.EF4, Tornado7Api.getStrongestEFNear(m.level, here, 60));
    }
}
