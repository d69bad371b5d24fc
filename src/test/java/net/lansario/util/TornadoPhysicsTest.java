/*
 * Checks TornadoPhysics shelter and suction. A roof block plus a three-high wall toward a vortex
 * centre shelter the player, and a sheltered player is not moved even by a strong wind. Clearing
 * one wall block or the roof exposes the player. An exposed player is pulled only once the last
 * argument, the wind, reaches LIFT_THRESHOLD_MPH.
 */
package net.lansario.util;

import net.minecraft.client.main.Main;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TornadoPhysicsTest {

    @Test
    void aRoofAndAWallTowardTheVortexShelterAndOnlyWindAboveTheThresholdPulls() {
        Main m = Main.start();
        // Zero motion first, so any change afterwards comes from applySuctionForce.
        m.player.setDeltaMovement(Vec3.ZERO);
        Vec3 east = new Vec3(20.5, -60, 0.5), west = new Vec3(-19.5, -60, 0.5);
        m.command("setblock 0 -56 0 minecraft:stone");
        // The wall at x 2 stands between the player and the east vortex at x 20.5; nothing stands
        // to the west.
        for (int y = -60; y <= -58; y++) m.command("setblock 2 " + y + " 0 minecraft:stone");
        assertTrue(TornadoPhysics.isSheltered(m.player, east));
        assertFalse(TornadoPhysics.isSheltered(m.player, west), "open toward the vortex");
        assertFalse(TornadoPhysics.isSheltered(m.player, m.player.position()), "at the core");
        // Sheltered, even a violent wind leaves the player be.
        TornadoPhysics.applySuctionForce(m.player, east, 1.0, 50, -60, 200);
        assertEquals(Vec3.ZERO, m.player.getDeltaMovement());

        m.command("setblock 2 -59 0 minecraft:air"); // one clear ray exposes
        assertFalse(TornadoPhysics.isSheltered(m.player, east));
        m.command("setblock 2 -59 0 minecraft:stone");
        m.command("setblock 0 -56 0 minecraft:air"); // open sky exposes
        assertFalse(TornadoPhysics.isSheltered(m.player, east));

        // One below the threshold still leaves the motion at zero.
        TornadoPhysics.applySuctionForce(m.player, west, 1.0, 50, -60, TornadoPhysics.LIFT_THRESHOLD_MPH - 1);
        assertEquals(Vec3.ZERO, m.player.getDeltaMovement(), "below the pull threshold");
        TornadoPhysics.applySuctionForce(m.player, west, 1.0, 50, -60, 98);
        Vec3 v = m.player.getDeltaMovement();
        // The west vortex pulls toward negative x.
        assertTrue(v.y > 0 && v.x < 0, "lifted and pulled toward the core: " + v);
    }
}
