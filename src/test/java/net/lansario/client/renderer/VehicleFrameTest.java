package net.lansario.client.renderer;

import java.util.List;

import net.lansario.entity.WeatherProbeEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleFrameTest {

    /** The frame's line for the entity drawn by the named renderer, e.g. "TitusRenderer #12 ...: 840 vertices". */
    private static String drawn(List<String> entities, String renderer) {
        // Matching "name #" keeps a renderer whose name is a prefix of another's from taking that
        // renderer's line.
        String line = entities.stream().filter(e -> e.startsWith(renderer + " #")).findFirst()
                .orElseThrow(() -> new AssertionError(renderer + " drew nothing: " + entities));
        assertFalse(line.contains("failed"), line);
        return line;
    }

    private static int vertices(String line) {
        // Only the number before the trailing " vertices" is kept. A line that does not end that
        // way stays whole, and parseInt throws.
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
        // Only one weather probe is summoned in this box, so get(0) is the one placed at 2.5, 5.
        m.level.getEntitiesOfClass(WeatherProbeEntity.class, new AABB(-20, -64, -20, 20, 0, 20))
                .get(0).setProbeType(WeatherProbeEntity.TYPE_VORTEX2);
        m.ticks(2);

        List<String> entities = Minecraft.getInstance().standInLastFrame().entities();
        assertTrue(vertices(drawn(entities, "DroneRenderer")) > 0);
        assertTrue(vertices(drawn(entities, "TitusRenderer")) > 0);
        // The DOW6 and Vortex2 geometry is missing art (blank parts): drawn, but no vertices.
        drawn(entities, "DOW6Renderer");
        // drawn() still fails if the line is missing or says "failed". Only the vertex count goes
        // unchecked.
        drawn(entities, "WeatherProbeRenderer");
    }
}
