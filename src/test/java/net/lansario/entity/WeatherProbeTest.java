/*
 * Places a VORTEX2 probe 9 blocks from a touched-down tornado and checks the measurement after 20
 * ticks. It checks that the server has a wind speed, that the client's copy of the entity shows
 * the same speed with a spinning anemometer, and that sneak-use reports a maximum at least as high
 * as the measured speed.
 */
package net.lansario.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WeatherProbeTest {

    @Test
    void aVortex2ProbeMeasuresAPassingTornadoAndReportsItsMaximum() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        m.verb("hold lansario:vortex2_probe");
        m.verb("use 0 -61 3 up");
        WeatherProbeEntity probe = m.level.getEntitiesOfClass(WeatherProbeEntity.class, new AABB(-2, -62, 1, 3, -58, 6)).get(0);
        // The probe kind comes from the item used to place it.
        assertEquals(WeatherProbeEntity.TYPE_VORTEX2, probe.getProbeType());

        m.command("summon lansario:tornado 0.5 -60 12.5");
        m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(-5, -64, 5, 5, 0, 20)).get(0).forceTouchdown();
        m.ticks(20);
        int measured = probe.getMeasuredSpeed();
        assertTrue(measured > 0, "no wind measured");
        // The client entity is looked up by the server entity's id to check that the synced speed
        // matches.
        WeatherProbeEntity seen = (WeatherProbeEntity) mc.level.getEntity(probe.getId());
        assertEquals(measured, seen.getMeasuredSpeed());
        assertNotEquals(0f, seen.bladeRotation); // the client's anemometer spins

        // Sneak-use on the probe reports the highest reading.
        Vec3 d = probe.position().add(0, 0.5, 0).subtract(mc.player.getEyePosition(1f));
        // Same yaw and pitch formula as the DOW6 test, aimed half a block above the probe's base.
        m.verb("look " + Math.toDegrees(Math.atan2(-d.x, d.z)) + " " + -Math.toDegrees(Math.atan2(d.y, Math.hypot(d.x, d.z))));
        m.verb("hold minecraft:dirt");
        m.verb("hold sneak");
        m.tick();
        m.verb("key use");
        m.tick();
        // The report is the last chat line sent to the player.
        String told = m.player.standInMessages.get(m.player.standInMessages.size() - 1).getString();
        // The message must start with the gold label and end with the km/h unit.
        assertTrue(told.startsWith("§6Maximum recorded speed: §b") && told.endsWith(" km/h"), told);
        assertTrue(Integer.parseInt(told.replaceAll("\\D", "")) >= measured, told);
    }
}
