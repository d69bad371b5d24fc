package net.lansario.entity;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleDamageTest {

    @Test
    void damageStartsAboveEachNoDamageSpeedAndGrowsWithTheSquareOfTheExcess() {
        // Impacts: free up to 6 m/s (0.3 blocks/tick), then 0.05 per (m/s)², either direction.
        assertEquals(0f, VehicleDamage.impactDamage(0.3));
        assertEquals(0.8f, VehicleDamage.impactDamage(0.5), 1e-5f);
        assertEquals(VehicleDamage.impactDamage(0.5), VehicleDamage.impactDamage(-0.5));
        // Landing: free up to 8 m/s (0.4 blocks/tick), then 0.08 per (m/s)².
        assertEquals(0f, VehicleDamage.landingDamage(0.4));
        assertEquals(1.28f, VehicleDamage.landingDamage(-0.6), 1e-5f);
        // Wind: 0.02 per mph over the rating, nothing at or under it.
        assertEquals(0f, VehicleDamage.windStressDamage(100, 100));
        assertEquals(1.0f, VehicleDamage.windStressDamage(150, 100), 1e-5f);
        // Max health grows with mass: 60 + 0.02 per kg.
        assertEquals(160f, VehicleDamage.maxHealth(VehicleSpec.DOM1), 1e-4f);
    }
}
