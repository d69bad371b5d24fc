package net.lansario.entity;

import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleDamageTest {

    @Test
    void damageStartsAboveEachNoDamageSpeedAndGrowsWithTheSquareOfTheExcess() {
        // Impacts: free up to 6 m/s (0.3 blocks/tick), then 0.05 per (m/s)², either direction.
        assertEquals(0f, VehicleDamage.impactDamage(0.3));
        // 0.5 blocks/tick is 10 m/s, which is 4 over the free 6. Then 4² × 0.05 = 0.8.
        assertEquals(0.8f, VehicleDamage.impactDamage(0.5), 1e-5f);
        assertEquals(VehicleDamage.impactDamage(0.5), VehicleDamage.impactDamage(-0.5));
        // Landing: free up to 8 m/s (0.4 blocks/tick), then 0.08 per (m/s)².
        assertEquals(0f, VehicleDamage.landingDamage(0.4));
        // -0.6 is 12 m/s, 4 over the free 8; the sign is ignored. Then 16 × 0.08 = 1.28.
        assertEquals(1.28f, VehicleDamage.landingDamage(-0.6), 1e-5f);
        // Wind: 0.02 per mph over the rating, nothing at or under it.
        assertEquals(0f, VehicleDamage.windStressDamage(100, 100));
        // 50 mph over the rating × 0.02 = 1.0.
        assertEquals(1.0f, VehicleDamage.windStressDamage(150, 100), 1e-5f);
        // Max health grows with mass: 60 + 0.02 per kg.
        assertEquals(160f, VehicleDamage.maxHealth(VehicleSpec.DOM1), 1e-4f);
    }

    @Test
    void aDestroyedVehicleLetsGoOfARiderWhoHoldsSneak() {
        Main m = Main.start();
        m.command("summon lansario:dom1 0.5 -60 4.5");
        DOM1Entity dom1 = m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(-5, -64, -5, 5, 0, 10)).get(0);
        assertTrue(dom1.boardPlayer(m.player));
        m.ticks(2);
        // A held sneak keeps the rider aboard while the vehicle stands, not once it is destroyed.
        m.player.setShiftKeyDown(true);
        // With sneak held, stopRiding leaves the rider aboard while the vehicle stands.
        m.player.stopRiding();
        assertSame(dom1, m.player.getVehicle());
        // Damage equal to the full health destroys the vehicle, and the call returns true.
        assertTrue(dom1.damageVehicle(dom1.getMaxVehicleHealth()));
        m.tick();
        assertTrue(dom1.isRemoved());
        assertNull(m.player.getVehicle());
    }
}
