/*
 * Checks that the registered vehicle-interact key, pressed while a DOM1 is under the crosshair,
 * boards the player.
 */
package net.lansario.client;

import net.lansario.entity.DOM1Entity;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class KeyBindingsTest {

    @Test
    void pressingTheInteractKeyAtAVehicleBoardsIt() {
        Main m = Main.start();
        m.command("summon lansario:dom1 0.5 -60 3.5");
        DOM1Entity dom1 = m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(-5, -64, -5, 5, 0, 10)).get(0);
        m.tick();
        // Looking 10 degrees down must put the DOM1 under the crosshair before the key is pressed.
        assertTrue(m.verb("look 0 10").contains("dom1"), "the DOM1 is under the crosshair");

        // The key registered under Options → Controls (default G), not a hard-coded one.
        assertTrue(m.verb("key vehicle_interact").contains("key.keyboard.g"));
        m.tick();
        assertSame(dom1, m.player.getVehicle());
    }
}
