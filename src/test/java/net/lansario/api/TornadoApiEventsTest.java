/*
 * Drives one EF3 tornado, spawned through Tornado7Api, from spawn to removal and checks what the
 * public API reports along the way. Listeners on the NeoForge event bus collect every spawn and
 * dissipate event into lists. The test then narrows those lists to this tornado: spawn events by
 * object identity, dissipate events by level and position. The lifetime and descent config values
 * are overridden for the run and put back in the finally block, so later tests see the original
 * values.
 */
package net.lansario.api;

import java.util.ArrayList;
import java.util.List;

import net.lansario.api.event.TornadoDissipateEvent;
import net.lansario.api.event.TornadoSpawnEvent;
import net.lansario.config.ServerConfig;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TornadoApiEventsTest {

    @Test
    void apiTornadoPostsSpawnAndDissipateAndTakesUnprotectedBlocks() {
        Main m = Main.start();
        List<TornadoSpawnEvent> spawns = new ArrayList<>();
        List<TornadoDissipateEvent> dissipates = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(TornadoSpawnEvent.class, spawns::add);
        NeoForge.EVENT_BUS.addListener(TornadoDissipateEvent.class, dissipates::add);
        int lifetime = ServerConfig.TORNADO_LIFETIME.get(), descending = ServerConfig.DESCENDING_DURATION.get();
        // A 1200-tick lifetime is what the age check below compares against, and the 3000-tick
        // loop leaves room beyond it for the descent and removal.
        ServerConfig.TORNADO_LIFETIME.set(1200);
        ServerConfig.DESCENDING_DURATION.set(60);
        try {
            BlockPos at = new BlockPos(20, -60, 0);
            // A 5 by 5 floor of oak planks, centred on x=20, z=0 at the tornado's own layer y=-60,
            // gives it 25 unprotected blocks to take.
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    m.command("setblock " + (20 + dx) + " -60 " + dz + " minecraft:oak_planks");

            TornadoEntity t = Tornado7Api.spawnTornado(m.level, at, EFScale.EF3);
            m.tick();
            // After one tick, exactly one spawn event must name this tornado object.
            assertEquals(1, spawns.stream().filter(e -> e.getTornado() == t).count());
            assertTrue(Tornado7Api.getTornadoesNear(m.level, at, 10).contains(t));
            assertTrue(Tornado7Api.isInsideTornado(m.level, t.blockPosition()));
            // A point 200 blocks away along x must read as outside the tornado.
            assertFalse(Tornado7Api.isInsideTornado(m.level, at.offset(200, 0, 0)));

            // Ticks until the entity is removed, capped at 3000 so that a tornado that never
            // dissipates fails the assertion below instead of looping forever.
            for (int i = 0; i < 3000 && !t.isRemoved(); i++) m.tick();
            assertTrue(t.isRemoved(), "the tornado lived out its lifetime");

            // Checked again after removal, so dissipation must not have posted a second spawn
            // event.
            assertEquals(1, spawns.stream().filter(e -> e.getTornado() == t).count());
            // Dissipate events are matched by level and by a position within one block of where
            // the tornado ended, not by entity.
            List<TornadoDissipateEvent> mine = dissipates.stream()
                    .filter(e -> e.getLevel() == m.level && e.getPosition().distanceTo(t.position()) < 1.0).toList();
            assertEquals(1, mine.size());
            assertEquals(EFScale.EF3, mine.get(0).getEFScale());
            // The reported age must exceed the configured 1200 ticks, so the tornado ran its full
            // life instead of being cut short.
            assertTrue(mine.get(0).getAgeTicks() > 1200);

            int planksLeft = 0;
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    if (m.level.getBlockState(new BlockPos(20 + dx, -60, dz)).is(Blocks.OAK_PLANKS)) planksLeft++;
            // Fewer than 25 of the 25 planks remaining means at least one was taken.
            assertTrue(planksLeft < 25, "unprotected blocks were taken");
            // Natural ground is spared: at most scarred to coarse dirt, never taken.
            assertTrue(m.level.getBlockState(at.below()).is(BlockTags.DIRT), "natural ground is spared");
        } finally {
            ServerConfig.TORNADO_LIFETIME.set(lifetime);
            ServerConfig.DESCENDING_DURATION.set(descending);
        }
    }
}
