package net.lansario.client;

import net.lansario.weather.SimRegion;
import net.lansario.weather.SimRegionManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SimSettingsScreenTest {

    @Test
    void applyFromTheScreenSetsTheRegionsTargetsWithinTheirBounds() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        // Isolate a region around the player: select two corners, scroll the second one up a
        // layer, switch to the isolator in the second hotbar slot and use it.
        m.verb("hold lansario:atmosphere_selector");
        // Corners (-4, -61, -4) and (4, -52, 4); the scroll below lifts the second to -51.
        m.verb("use -4 -61 -4");
        m.verb("use 4 -52 4");
        m.tick();
        m.verb("scroll 1");
        // Key code 50 is the '2' key, which selects hotbar index 1.
        m.verb("key 50");
        m.tick();
        assertEquals(1, m.player.getInventory().selected);
        m.verb("hold lansario:atmosphere_isolator");
        m.verb("useitem");
        assertEquals(1, SimRegionManager.get(m.level).regions().size());
        SimRegion r = SimRegionManager.get(m.level).regions().get(0);
        assertEquals(-51, r.maxY, "the scrolled height");
        double temp = r.targetTemp;
        m.tick(); // the region reaches the client

        // Outside the region the screen says so, and closing it sends nothing.
        m.verb("hold lansario:simulation_settings 2");
        // Two settings blocks: at each spot the first use places one at y -60 and the second
        // right-clicks it to open the screen.
        m.verb("use 20 -61 20");
        m.verb("use 20 -60 20");
        SimSettingsScreen outside = assertInstanceOf(SimSettingsScreen.class, mc.screen);
        String shown = m.verb("screen");
        assertTrue(shown.contains("No isolated region nearby"), shown);
        assertFalse(shown.contains("Apply"), shown);
        // The button just below the centre closes the screen.
        m.verb("click " + outside.width / 2 + " " + (outside.height / 2 + 20));
        assertNull(mc.screen);
        m.tick();
        assertFalse(r.scaleManual, "no settings reached the region");
        // Exact equality: the target temperature didn't move at all.
        assertEquals(temp, r.targetTemp);

        // Inside: the temperature slider to its left end (-40 °C), then Apply.
        m.verb("use 2 -61 2");
        m.verb("use 2 -60 2");
        SimSettingsScreen s = assertInstanceOf(SimSettingsScreen.class, mc.screen);
        int cx = s.width / 2, cy = s.height / 2;
        // The slider's left end, which sets -40 °C; the second click is Apply.
        m.verb("click " + (cx - 100) + " " + (cy - 74));
        m.verb("click " + (cx - 50) + " " + (cy + 86));
        assertNull(mc.screen);
        m.tick();
        assertEquals(-40.0, r.targetTemp, 1e-6);
        assertEquals(-40.0, r.targetDew, 1e-6, "the dew point is held at or below the temperature");
        assertTrue(r.scaleManual);
    }
}
