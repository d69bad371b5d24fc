/*
 * Rides a DOM1 so the speed HUD is drawn, then switches the measurement unit through the config
 * screen that the Mods list opens, and checks that the HUD moves from mph to km/h. The click
 * helper finds a widget in the screen's text dump, whose lines begin with the widget's x,y corner.
 * The unit is set back to 0 in the finally block so that other tests keep miles.
 */
package net.lansario.client;

import java.util.List;

import net.lansario.config.ClientConfig;
import net.lansario.entity.DOM1Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ConfigScreenTest {

    /** Clicks the widget whose label holds the text, where the open screen draws it ("x,y label" lines). */
    private static void click(Main m, String text) {
        String line = m.verb("screen").lines().filter(l -> l.contains(text)).findFirst()
                .orElseThrow(() -> new AssertionError(text + " not on the screen"));
        // The first space-separated token is the "x,y" pair, and clicking one pixel in from that
        // corner lands inside the widget.
        String[] xy = line.trim().split(" ")[0].split(",");
        m.verb("click " + (Integer.parseInt(xy[0]) + 1) + " " + (Integer.parseInt(xy[1]) + 1));
    }

    private static List<String> hud() {
        return Minecraft.getInstance().standInLastFrame().hud();
    }

    @Test
    void switchingUnitsInTheModsConfigScreenSavesItAndTheHudFollows() {
        Main m = Main.start();
        m.command("summon lansario:dom1 3.5 -60 0.5");
        assertTrue(m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(3, -61, 0, 4, -59, 1)).get(0).boardPlayer(m.player));
        m.ticks(2);
        assertTrue(hud().stream().anyMatch(l -> l.endsWith(" mph")), hud().toString());
        try {
            // The Mods list opens the screen the mod registered.
            assertTrue(m.verb("screen config").startsWith("screen ConfigScreen"));
            // The screen may open on a category list, and General is clicked only when the Units
            // option is not already shown.
            if (!m.verb("screen").contains("Units:")) click(m, "General");
            click(m, "Units: Miles (mph)");
            assertTrue(m.verb("screen").contains("Units: Kilometers (km/h)"));
            click(m, "gui.done");
            assertNull(Minecraft.getInstance().screen);
            // Kilometres are saved as 1; the finally block restores 0, which is miles.
            assertEquals(1, ClientConfig.MEASUREMENT_UNIT.get());
            m.tick();
            assertTrue(hud().stream().anyMatch(l -> l.endsWith(" km/h")), hud().toString());
        } finally {
            ClientConfig.MEASUREMENT_UNIT.set(0);
        }
    }
}
