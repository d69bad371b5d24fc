/*
 * Drives the DOW6 radar truck the way a player would, through key, look, click and use verbs, and
 * checks both the server entity and the client screens and HUD. The first test boards the truck
 * and moves to the operator seat, where driving input leaves the truck in place. It then opens the
 * console and powers and slews the dish onto a tornado 200 blocks away before sending a report.
 * The second test links a laptop to the truck through the open rear door. From a DOM1 out of
 * console reach, the laptop then shows the map and opens the truck's console remotely.
 */
package net.lansario.entity;

import net.lansario.client.DOW6RadarScreen;
import net.lansario.client.TornadoMapScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DOW6EntityTest {

    /**
     * Yaw is atan2(-dx, dz) in degrees and pitch is the negated elevation: a target 1 block east
     * at eye height gives yaw -90 and pitch 0.
     */
    private static String lookAt(Main m, Vec3 target) {
        Vec3 d = target.subtract(Minecraft.getInstance().player.getEyePosition(1f));
        return m.verb("look " + Math.toDegrees(Math.atan2(-d.x, d.z)) + " "
                + -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    private static String lastMessage(Main m) {
        return m.player.standInMessages.get(m.player.standInMessages.size() - 1).getString();
    }

    /** Clicks the open screen's button by its label, where the screen drew it. */
    private static void click(Main m, String label) {
        // Each screen line reads "x,y label"; the click lands 2 pixels right of and below the
        // label's drawn corner.
        for (String line : m.verb("screen").split("\n")) {
            String[] at = line.trim().split(" ", 2);
            if (at.length == 2 && at[1].equals(label)) {
                String[] xy = at[0].split(",");
                m.verb("click " + (Integer.parseInt(xy[0]) + 2) + " " + (Integer.parseInt(xy[1]) + 2));
                return;
            }
        }
        // Reached only when no line carries the label; the failure message shows the whole screen
        // dump.
        fail("no " + label + " on " + m.verb("screen"));
    }

    private static DOW6Entity summonDow6(Main m) {
        m.command("summon lansario:dow6 0.5 -60 4.5");
        return m.level.getEntitiesOfClass(DOW6Entity.class, new AABB(-5, -64, -5, 5, 0, 10)).get(0);
    }

    @Test
    void theRadarCabinSeatRunsTheConsoleThatLocksAndReportsATornado() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        DOW6Entity dow = summonDow6(m);
        // The tornado stands 200 blocks east of the truck, which sets the lock range checked
        // below.
        m.command("summon lansario:tornado 200.5 -60 4.5");
        assertTrue(dow.boardPlayer(m.player));
        m.ticks(2);
        assertTrue(mc.standInLastFrame().hud().stream().anyMatch(s -> s.endsWith("⚡ DOW6")), "the DOW6 panel");

        // R moves the driver to the radar cabin, from where the truck is not driven.
        m.verb("key r");
        m.ticks(2);
        assertEquals(DOW6Entity.OPERATOR_SEAT, dow.seatOf(m.player));
        Vec3 parked = dow.position();
        m.verb("hold up");
        m.ticks(10);
        m.verb("release up");
        // Holding forward from the operator seat for 10 ticks leaves the truck exactly where it
        // was parked.
        assertEquals(parked, dow.position());

        // The console panel (model pixels 16.52, -11.16, -37.86 at scale 0.78) opens the radar screen.
        lookAt(m, dow.position().add(-(16.522 - 10.29) / 16 * 0.78, 1.1691712 + 11.163 / 16 * 0.78, -37.861 / 16 * 0.78));
        m.verb("key use");
        m.tick();
        assertInstanceOf(DOW6RadarScreen.class, mc.screen);

        // POWER must come before SLEW, and the dish gets six ticks to turn onto the tornado.
        click(m, "POWER");
        click(m, "SLEW");
        m.ticks(6);
        assertTrue(dow.isScanning());
        assertTrue(dow.hasLock(), "the dish is on the tornado");
        click(m, "REPORT");
        m.tick();
        // The truck is at x 0.5 and the tornado at x 200.5, so the range is 200, with 5 blocks of
        // slack.
        assertEquals(200, dow.getLockRange(), 5);
        // The report line uses section-sign color codes and carries the same range the entity
        // reports.
        assertTrue(m.player.standInMessages.stream().anyMatch(c -> c.getString().startsWith("§8[§bDOW6§8] §fLOW-LEVEL: ")
                && c.getString().contains("Range: §b" + dow.getLockRange() + "m")), String.valueOf(m.player.standInMessages));
    }

    @Test
    void aLaptopLinkedToTheTruckWorksItsRadarFromAnotherVehicle() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        DOW6Entity dow = summonDow6(m);
        m.tick();

        // Sneak-use opens the big rear door; with a laptop in hand it links the laptop instead.
        lookAt(m, dow.position().add(0, 1, 0));
        m.verb("hold sneak");
        m.tick();
        m.verb("key use");
        m.ticks(5);
        // With an empty hand, sneak-use only opens the big door.
        assertTrue(dow.isBigDoorOpen());
        m.verb("hold lansario:laptop");
        m.verb("key use");
        m.ticks(2);
        m.verb("release sneak");
        // The link is the truck's UUID, stored in the laptop's custom data under Dow6Link.
        assertEquals(dow.getUUID(), m.player.getMainHandItem().get(DataComponents.CUSTOM_DATA).copyTag().getUUID("Dow6Link"));
        assertTrue(dow.isBigDoorOpen());

        // In a DOM1 30 blocks off, beyond the 24-block console reach, the laptop opens the map.
        m.command("summon lansario:dom1 0.5 -60 34.5");
        m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(-5, -64, 30, 5, 0, 40)).get(0).boardPlayer(m.player);
        m.ticks(3);
        // Looking straight down makes the use key act on the held laptop rather than on a block or
        // entity ahead.
        m.verb("look 0 -90");
        m.verb("key use");
        m.tick();
        assertInstanceOf(TornadoMapScreen.class, mc.screen);
        // Before the truck is powered, the map screen shows no downlink section.
        assertFalse(m.verb("screen").contains("DOW6 DOWNLINK"), "the truck's radar is off");

        // D opens the linked truck's console remotely; its power switch works over the link.
        m.verb("key d");
        assertInstanceOf(DOW6RadarScreen.class, mc.screen);
        click(m, "POWER");
        m.tick();
        assertTrue(dow.isScanning());

        m.verb("screen close");
        m.verb("key use");
        m.tick();
        // After POWER over the link, the map reopened with the laptop shows the truck's downlink.
        assertTrue(m.verb("screen").contains("DOW6 DOWNLINK"), m.verb("screen"));
    }
}
