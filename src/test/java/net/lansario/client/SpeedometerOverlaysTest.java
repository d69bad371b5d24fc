/*
 * Summons and boards each of seven vehicles in turn, then looks in the last frame's HUD text for
 * the vehicle's panel title and its speed in mph. Each vehicle is dismounted and discarded before
 * the next one is summoned, so the query box at the same spot finds only the new vehicle.
 */
package net.lansario.client;

import java.util.List;

import net.lansario.entity.BaseTornadoVehicleEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SpeedometerOverlaysTest {

    @Test
    void ridingEachVehicleDrawsItsOwnPanelWithItsSpeed() {
        Main m = Main.start();
        String[][] panels = {{"dom1", "⚡ DOM1"}, {"scout", "⚡ SCOUT"}, {"tornado_wrangler", "⚡ WRANGLER"},
                {"tornado_attack", "⚡ T-ATTACK"}, {"tiv1", "⚡ TIV-1"}, {"tiv2", "⚙ TIV 2"}, {"titus", "⚡ TITUS"}};
        for (String[] p : panels) {
            m.command("summon lansario:" + p[0] + " 3.5 -60 0.5");
            BaseTornadoVehicleEntity v = m.level.getEntitiesOfClass(BaseTornadoVehicleEntity.class,
                    new AABB(3, -61, 0, 4, -59, 1)).get(0);
            assertTrue(v.boardPlayer(m.player));
            m.ticks(2);

            // The speed is read from the client-side vehicle the player rides.
            BaseTornadoVehicleEntity seen = (BaseTornadoVehicleEntity) Minecraft.getInstance().player.getVehicle();
            // Each recorded line is "x,y text".
            List<String> hud = Minecraft.getInstance().standInLastFrame().hud().stream()
                    .map(s -> s.substring(s.indexOf(' ') + 1)).toList();
            // 44.7388 scales the speed value to the mph figure, and the int cast truncates; for
            // example, 0.5 gives 22.37, shown as "22 mph".
            String speed = (int) Math.abs(seen.getSpeed() * 44.7388f) + " mph";
            int title = -1;
            for (int i = 0; i < hud.size() && title < 0; i++) if (hud.get(i).contains(p[1])) title = i;
            assertTrue(title >= 0, p[0] + " panel in " + hud);
            // One-line panels carry the speed after the title; the others on the next row.
            assertTrue(hud.get(title).endsWith(speed) || hud.get(title).contains(speed + "  ")
                    || hud.get(title + 1).startsWith(speed), p[0] + " speed in " + hud);

            // Dismounting, discarding and ticking clears the spot before the next summon.
            m.player.stopRiding();
            v.discard();
            m.tick();
        }
    }
}
