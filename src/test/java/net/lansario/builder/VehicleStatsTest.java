package net.lansario.builder;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleStatsTest {

    /** A sparse (SLEEK, flip resistance 1) build of 40 blocks in a 1000-block box. */
    private static VehicleStats sleek(double mass, int wheels, int spikes, int rams) {
        return VehicleStats.compute(40, mass, wheels, true, spikes, rams, 1000, true);
    }

    @Test
    void anchorHoldSetsTheTornadoTierAndTooManySpikesForTheMassLiftTheBody() {
        // Spikes hold 120 each: tiers break at 150, 400, 800 and 1500.
        int[][] spikesToTier = {{0, 0}, {1, 1}, {2, 2}, {4, 3}, {7, 4}, {13, 5}};
        for (int[] st : spikesToTier) assertEquals(st[1], sleek(4000, 4, st[0], 0).maxTornadoTier, st[0] + " spikes");

        // More than 10 spikes under 35 kg each keep a quarter of their hold and pull against the anchoring.
        VehicleStats light = sleek(400, 4, 12, 0);
        assertTrue(light.spikeLiftRisk);
        assertEquals(2, light.maxTornadoTier);
        // A negative anchor figure: the spikes pull against the rating instead of adding to it.
        assertEquals(-30, light.spikeAnchorMph);
        VehicleStats enough = sleek(420, 4, 12, 0);
        assertFalse(enough.spikeLiftRisk);
        assertEquals(4, enough.maxTornadoTier);
        // Far more spikes than the mass supports is a lift risk too.
        assertTrue(sleek(100, 4, 6, 0).spikeLiftRisk);

        // Top speed follows the worse of mass and block count.
        assertEquals(VehicleStats.MAX_SPEED_LIGHT_MPH, sleek(100, 4, 0, 0).maxSpeedMph, 1e-4f);
        // A light build of 400 blocks: the block count alone holds it to the heavy top speed.
        assertEquals(VehicleStats.MAX_SPEED_HEAVY_MPH,
                VehicleStats.compute(400, 100, 4, true, 0, 0, 4000, true).maxSpeedMph, 1e-4f);
    }

    @Test
    void spikesAndRamsShareOneWindCapAndTheDeployedRatingKeepsItsFloor() {
        VehicleStats few = sleek(4000, 4, 2, 0);
        assertEquals(32, few.spikeAnchorMph); // 16 mph a spike
        assertEquals(few.windRatingUndeployedMph + 32, few.windRatingDeployedMph);

        VehicleStats many = sleek(4000, 4, 10, 4);
        // 10 × 16 = 160 for spikes plus 50.6 for rams is 210.6; scaled to 150, the spikes get 160
        // × 150 / 210.6 ≈ 114 and the rams 36.
        assertEquals(150, many.spikeAnchorMph + many.hydraulicLowerMph, "160 + 50.6 scaled down to the 150 cap");
        assertEquals(114, many.spikeAnchorMph);
        // With only the first flag set, only the spikes add to the undeployed rating; with both
        // set it is the full deployed rating.
        assertEquals(many.windRatingUndeployedMph + many.spikeAnchorMph, many.windRatingFor(true, false));
        assertEquals(many.windRatingDeployedMph, many.windRatingFor(true, true));

        // A light brick with lifting spikes: 79 - 30 = 49, held at 50.
        VehicleStats brick = VehicleStats.compute(95, 100, 4, true, 12, 0, 100, true);
        assertEquals(AeroCategory.BRICK, brick.aeroCategory);
        assertEquals(79, brick.windRatingUndeployedMph);
        assertEquals(50, brick.windRatingDeployedMph);
    }
}
