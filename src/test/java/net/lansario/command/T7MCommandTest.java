/*
 * Runs the t7m command through the game's command path and checks what it does in the world. The
 * tests cover the return value (1 for done, 0 for nothing done), where and how strong a spawned
 * tornado is, the error text for an unknown category, and the player tornado's size and wind. They
 * also check that the cloud subcommand flips the client sky setting after a tick.
 */
package net.lansario.command;

import java.util.List;

import net.lansario.config.ClientConfig;
import net.lansario.entity.EFScale;
import net.lansario.entity.PlayerTornadoManager;
import net.lansario.entity.TornadoEntity;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class T7MCommandTest {

    /**
     * Every tornado in a 1000-by-1000 block square around the origin, over the full build height.
     */
    private static List<TornadoEntity> tornadoes(Main m) {
        return m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(-500, -64, -500, 500, 320, 500));
    }

    @Test
    void spawnListAndStopNearest() {
        Main m = Main.start();
        m.player.setYRot(90f); // looking toward -x

        assertEquals(1, m.command("t7m spawn tornado ef3"));
        List<TornadoEntity> spawned = tornadoes(m);
        assertEquals(1, spawned.size());
        TornadoEntity t = spawned.get(0);
        assertEquals(EFScale.EF3, t.getEFScale());
        // At yaw 90 the player faces -x, so a spawn 50 blocks ahead is at the player's x minus 50
        // with the same z.
        assertEquals(m.player.getX() - 50, t.getX(), 1e-3);
        assertEquals(m.player.getZ(), t.getZ(), 1e-3);
        assertEquals(-60, t.getY(), 1e-3); // on top of the flat ground

        assertEquals(1, m.command("t7m list"));
        assertEquals(1, m.command("t7m stop nearest"));
        assertTrue(t.isRemoved());
        // With no tornado left, stop reports nothing done with 0.
        assertEquals(0, m.command("t7m stop nearest"));
    }

    @Test
    void unknownCategoryFailsAndSpawnsNothing() {
        Main m = Main.start();
        assertEquals(0, m.command("t7m spawn tornado efu"));
        assertTrue(tornadoes(m).isEmpty());
        String told = m.player.standInMessages.get(m.player.standInMessages.size() - 1).getString();
        // The failure message names the bad input and lists the valid categories, ending with ef6
        // and efm.
        assertTrue(told.contains("Unknown EF category: efu") && told.contains("ef6, efm"), told);
    }

    @Test
    void playerTornadoTakesTheCategorysOwnWidthAndWind() {
        Main m = Main.start();
        assertEquals(1, m.command("t7m playertornado ef2"));
        TornadoEntity t = PlayerTornadoManager.tornadoOf(m.player);
        assertNotNull(t);
        assertEquals(EFScale.EF2, t.getEFScale());
        assertEquals(1.0f, t.getVisualSizeMultiplier(), 1e-4);
        // The mph rating is converted with 1.609 and truncated: a 100 mph rating would give 160.9,
        // so 160 km/h.
        assertEquals((int) (EFScale.EF2.getWindSpeedMph() * 1.609), t.getCurrentWindSpeedKmh());
        PlayerTornadoManager.stop(m.player, false);
    }

    @Test
    void cloudSwitchesTheClientSky() {
        Main m = Main.start();
        m.command("t7m cloud old");
        // The config change shows up only after a tick, so the setting is read after one.
        m.tick();
        assertTrue(ClientConfig.OLD_SKY.get());
        m.command("t7m cloud new");
        m.tick();
        assertFalse(ClientConfig.OLD_SKY.get());
    }
}
