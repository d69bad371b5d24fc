/*
 * Checks that a player standing in a tornado's hail band gets hail stones drawn. It starts the
 * game, spawns an EF2 tornado and forces it down, then moves the player 225 blocks north of the
 * funnel. After letting the world tick, it reads the vertex counts of the last drawn frame.
 */
package net.lansario.client.particle;

import net.lansario.entity.TornadoEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HailParticleTest {

    @Test
    void hailFallsOnAPlayerInTheHailBandOfATornado() {
        Main m = Main.start();
        m.command("t7m spawn tornado ef2");
        // Takes the first tornado in a 200-block-wide box below y 0 around the origin, where the
        // spawn command puts it.
        TornadoEntity t = m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(-100, -64, -100, 100, 0, 100)).get(0);
        t.forceTouchdown();
        m.ticks(20); // the tornado keeps its chunks loaded
        // 225 blocks from the funnel: inside the 200..250 hail band.
        m.command("tp " + t.getX() + " -60 " + (t.getZ() - 225));
        m.ticks(20);
        Integer hail = Minecraft.getInstance().standInLastFrame().vertices().get("particles HailParticle");
        assertNotNull(hail, "hail stones drawn: " + Minecraft.getInstance().standInLastFrame().vertices());
        // Each quad has 4 vertices, so whole 6-quad boxes give a multiple of 24: two stones give
        // 48, and any stray quad would leave a remainder.
        assertEquals(0, hail % 24, "each stone is a box of 6 quads");
    }
}
