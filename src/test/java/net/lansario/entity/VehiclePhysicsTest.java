package net.lansario.entity;

import net.lansario.init.ModEntities;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehiclePhysicsTest {

    @Test
    void aDom1DrivenIntoAWallStopsAtItAndLosesHull() {
        Main m = Main.start();
        // The wall is 9 wide (x -4 to 4) and 3 high (y -60 to -58) at z -20.
        for (int x = -4; x <= 4; x++) for (int y = -60; y <= -58; y++) m.command("setblock " + x + " " + y + " -20 minecraft:stone");
        m.command("summon lansario:dom1 0.5 -60 4.5");
        DOM1Entity dom1 = m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(-5, -64, -5, 5, 0, 10)).get(0);
        assertTrue(dom1.boardPlayer(m.player));
        m.ticks(2);
        m.verb("hold up"); // yaw 0 drives toward -z
        m.ticks(160);
        m.verb("release up");
        // The wall block at z -20 spans -20 to -19, so its face toward the vehicle is z -19.
        assertEquals(-19, dom1.getBoundingBox().minZ, 0.05, "it stops at the wall's face");
        assertTrue(dom1.getVehicleHealth() < dom1.getMaxVehicleHealth());
    }

    @Test
    void aClimbableStepIsNoWallAndAWallHitBleedsSpeedAndStartsTheCrashCooldown() {
        Main m = Main.start();
        // The vehicle is created but never added to the level. The hull probes read the blocks
        // around its position directly.
        DOM1Entity v = ModEntities.DOM1.get().create(m.level);
        v.setPos(0.5, -60, 0.5);
        v.setYRot(0f); // nose toward -Z
        VehicleSpec spec = v.getSpec();

        // A one-block step across the nose is climbable, not a wall; a second row on top is.
        for (int x = -2; x <= 2; x++) m.command("setblock " + x + " -60 -3 minecraft:stone");
        // The last argument is the drive direction: 1 probes ahead, -1 probes behind.
        assertFalse(VehiclePhysics.hullHitsWall(v, spec, 1));
        m.command("setblock 1 -59 -3 minecraft:stone"); // off-centre: the side lane sees it
        assertTrue(VehiclePhysics.hullHitsWall(v, spec, 1));
        assertFalse(VehiclePhysics.hullHitsWall(v, spec, -1), "reversing probes behind");

        // A fast hit keeps 35% of the speed and starts a 10-tick cooldown, once.
        v.currentSpeed = 1.0f;
        v.lateralSpeed = 0.2f;
        VehiclePhysics.onWallImpact(v, spec);
        assertEquals(0.35f, v.currentSpeed, 1e-6f);
        // 0.2 × 0.35 = 0.07, so the lateral speed is scaled by the same factor.
        assertEquals(0.07f, v.lateralSpeed, 1e-6f);
        assertEquals(10, v.crashCooldown);
        v.crashCooldown = 4;
        v.currentSpeed = 1.0f;
        VehiclePhysics.onWallImpact(v, spec);
        assertEquals(4, v.crashCooldown, "a running cooldown is not restarted");
        // A crawl stops dead; an impact while climbing a step is ignored.
        v.currentSpeed = 0.05f;
        VehiclePhysics.onWallImpact(v, spec);
        // At 0.05 the speed is zeroed instead of scaled.
        assertEquals(0f, v.currentSpeed);
        v.currentSpeed = 1.0f;
        v.climbingStep = true;
        VehiclePhysics.onWallImpact(v, spec);
        // The speed is unchanged while climbingStep is set.
        assertEquals(1.0f, v.currentSpeed);
    }
}
