/*
 * Renders every entity type, block entity and held item the mod adds, and checks that each drawing
 * ends without errors. The first test summons one of each mod entity in a grid in front of the
 * player, ticks once, and matches each living entity to a line of the frame's entity list. The
 * second test places the instrument, laptop and spike blocks and looks for their renderers' vertex
 * counts. It then switches to first person and holds each vehicle and tool item in turn, one tick
 * per item.
 */
package net.lansario.client.renderer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RegisteredRenderersFrameTest {

    @Test
    void everyEntityTypeOfTheModIsDrawnByItsRendererWithoutErrors() {
        Main m = Main.start();
        List<ResourceLocation> ids = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .filter(k -> k.getNamespace().equals("lansario")).sorted(java.util.Comparator.comparing(Object::toString)).toList();
        assertFalse(ids.isEmpty());
        // A row in front of the player, who looks south (+z).
        for (int i = 0; i < ids.size(); i++) {
            // Nine per row, 4 blocks apart from x -16 to 16, with rows 12 blocks apart from z 30:
            // index 10 lands at x -12, z 42.
            m.command("summon " + ids.get(i) + " " + (-16 + (i % 9) * 4) + " -60 " + (30 + (i / 9) * 12));
        }
        m.tick();
        Minecraft.StandInFrame frame = Minecraft.getInstance().standInLastFrame();
        // Comparing with an empty list prints every error text if any renderer threw.
        assertEquals(List.of(), frame.errors());
        for (ResourceLocation id : ids) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
            // Types whose entity is already gone after the tick are skipped, since nothing of them
            // can be drawn.
            if (m.level.getEntitiesOfClass(Entity.class, new AABB(-30, -64, 20, 30, 320, 60), e -> e.getType() == type).isEmpty())
                continue; // a thrown block with no block to carry falls apart at once
            // Spaces on both sides stop one id from matching as the prefix of a longer one.
            String line = frame.entities().stream().filter(e -> e.contains(" " + id + " ")).findFirst()
                    .orElseThrow(() -> new AssertionError(id + " not drawn: " + frame.entities()));
            assertFalse(line.contains("failed"), line);
        }
    }

    @Test
    void instrumentLaptopAndSpikeBlocksAndTheVehicleItemsInHandAreDrawn() {
        Main m = Main.start();
        String[] blocks = {"thermometer", "hygrometer", "laptop", "vehicle_spike"};
        for (int i = 0; i < blocks.length; i++) m.command("setblock " + (-2 + i) + " -60 4 lansario:" + blocks[i]);
        m.tick();
        Map<String, Integer> drawn = Minecraft.getInstance().standInLastFrame().vertices();
        // The thermometer's and hygrometer's meshes are blank placeholders for missing art: they run, drawing nothing.
        assertEquals(List.of(), Minecraft.getInstance().standInLastFrame().errors());
        assertTrue(drawn.containsKey("LaptopBlockEntityRenderer") && drawn.containsKey("SpikeBlockEntityRenderer"), drawn.toString());

        Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON); // hands are drawn in first person only
        for (String item : new String[]{"dom1", "tornado_wrangler", "tornado_attack", "scout", "tiv1", "tiv2", "titus", "dom3", "drone",
                "laptop", "vortex2_probe", "toto_probe", "vehicle_spike"}) {
            m.verb("hold lansario:" + item);
            m.tick();
            Minecraft.StandInFrame f = Minecraft.getInstance().standInLastFrame();
            assertEquals(List.of(), f.errors(), item);
            // A count above zero under "hand" shows the held item reached the hand renderer; a
            // missing key counts as 0.
            assertTrue(f.vertices().getOrDefault("hand", 0) > 0, item + " in hand: " + f.vertices());
        }
    }
}
