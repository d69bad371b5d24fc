/*
 * Damages a DOM1 with a hard landing, then places a repair station and uses it twice. With an
 * empty hand, the use must report the vehicle's condition as a rounded percentage. Holding iron,
 * the use must restore a fixed amount of health and consume one ingot.
 */
package net.lansario.block;

import net.lansario.entity.DOM1Entity;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RepairStationBlockTest {

    private static String lastMessage(Main m) {
        return m.player.standInMessages.get(m.player.standInMessages.size() - 1).getString();
    }

    @Test
    void aVehicleDamagedByAHardLandingIsMendedAtTheStationWithIron() {
        Main m = Main.start();
        // Dropped from 50 blocks, the DOM1 lands hard.
        m.command("summon lansario:dom1 3.5 -10 0.5");
        DOM1Entity dom1 = m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(0, -64, -3, 7, 0, 3)).get(0);
        m.ticks(80);
        float max = dom1.getMaxVehicleHealth();
        float damaged = dom1.getVehicleHealth();
        // The landing must cost more than 25 health, so the single 25-point repair below cannot be
        // clipped by the maximum.
        assertTrue(damaged < max - 25, "landing damage: " + damaged + "/" + max);

        m.verb("hold lansario:repair_station");
        m.verb("use 0 -61 3 up");
        // Empty-handed use reads the condition.
        m.verb("hold minecraft:air");
        m.verb("use 0 -60 3 up");
        // The percentage is Math.round(100 * damaged / max); for example, 60 of 100 reads
        // "condition 60%".
        assertEquals("§a" + dom1.getName().getString() + " §7— condition " + Math.round(100 * damaged / max) + "%", lastMessage(m));

        m.verb("hold minecraft:iron_ingot 2");
        m.verb("use 0 -60 3 up");
        // One use with two ingots in hand adds exactly 25 health and consumes one ingot, leaving
        // one.
        assertEquals(damaged + 25, dom1.getVehicleHealth(), 1e-3);
        assertEquals(1, m.player.getMainHandItem().getCount());
    }
}
