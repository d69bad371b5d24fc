/*
 * Starts the game with Main.start(), summons mod entities, runs ticks and then checks what was
 * drawn or posed. The first test reads the last frame's list of entity lines and finds each
 * renderer's line and its vertex count. The second test bakes the wrangler model, fixes the
 * entity's wheel rotation, runs setupAnim and checks the resulting wheel angles, including a wheel
 * nested under another wheel.
 */
package net.lansario.client.renderer;

import java.util.List;

import net.lansario.client.model.TornadoWranglerModel;
import net.lansario.entity.TornadoWranglerEntity;
import net.lansario.entity.WeatherProbeEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleFrameTest {

    /** The frame's line for the entity drawn by the named renderer, e.g. "TitusRenderer #12 ...: 840 vertices". */
    private static String drawn(List<String> entities, String renderer) {
        // Takes the first line that starts with the renderer name plus " #". If no line matches,
        // the AssertionError lists every line in the frame.
        String line = entities.stream().filter(e -> e.startsWith(renderer + " #")).findFirst()
                .orElseThrow(() -> new AssertionError(renderer + " drew nothing: " + entities));
        // A line that is found but contains "failed" still fails the test.
        assertFalse(line.contains("failed"), line);
        return line;
    }

    private static int vertices(String line) {
        // The regex keeps only the digits before a trailing " vertices", so "...: 840 vertices"
        // gives 840. A line in any other form stays unchanged, and parseInt then throws
        // NumberFormatException.
        return Integer.parseInt(line.replaceAll(".*: (\\d+) vertices$", "$1"));
    }

    @Test
    void aFrameDrawsTheDroneDow6TitusAndVortex2ProbeThroughTheirRenderers() {
        Main m = Main.start();
        // In front of the player, who looks south (+z).
        m.command("summon lansario:drone 0.5 -59 5");
        m.command("summon lansario:dow6 -8.5 -60 16");
        m.command("summon lansario:titus 8.5 -60 16");
        m.command("summon lansario:weather_probe 2.5 -60 5");
        // get(0) takes the first probe found in the box. Its type is set before the ticks run, so
        // the frame after them draws it as Vortex2.
        m.level.getEntitiesOfClass(WeatherProbeEntity.class, new AABB(-20, -64, -20, 20, 0, 20))
                .get(0).setProbeType(WeatherProbeEntity.TYPE_VORTEX2);
        m.ticks(2);

        List<String> entities = Minecraft.getInstance().standInLastFrame().entities();
        assertTrue(vertices(drawn(entities, "DroneRenderer")) > 0);
        assertTrue(vertices(drawn(entities, "TitusRenderer")) > 0);
        // The DOW6 and Vortex2 geometry is missing art (blank parts): drawn, but no vertices.
        drawn(entities, "DOW6Renderer");
        drawn(entities, "WeatherProbeRenderer");
    }

    @Test
    void everyWranglerWheelTurnsByTheSameAngle() {
        Main m = Main.start();
        m.command("summon lansario:tornado_wrangler 0.5 -60 5");
        TornadoWranglerEntity wrangler = m.level.getEntitiesOfClass(TornadoWranglerEntity.class,
                new AABB(-20, -64, -20, 20, 0, 20)).get(0);
        // Both fields get the same value, so any blend of the previous and current angle is still
        // 1.0.
        wrangler.prevWheelRotation = wrangler.wheelRotation = 1.0f;
        ModelPart root = TornadoWranglerModel.createBodyLayer().bakeRoot();
        new TornadoWranglerModel<TornadoWranglerEntity>(root).setupAnim(wrangler, 0, 0, 0, 0, 0);

        // wheel3 hangs on wheel8, so it turns by wheel8's angle plus its own.
        ModelPart wheel8 = root.getChild("wheel8");
        assertEquals(1.0f, root.getChild("wheel2").xRot, 1e-6f);
        // The child's xRot alone is not the full turn, so the parent's and child's angles are
        // summed.
        assertEquals(1.0f, wheel8.xRot + wheel8.getChild("wheel3").xRot, 1e-6f);
    }
}
