/*
 * Walks a player through building a contraption vehicle by hand. Four wheels, a seat and a spike
 * are placed, and the spike is bound to J through its screen. The maul then gathers the blocks
 * into a ContraptionVehicleEntity, which is driven south, anchored and taken apart. Each stage
 * depends on the one before, because the vehicle found after assembly is the same one boarded,
 * driven and dismantled. The final tally checks that exactly the placed block kinds come back and
 * that the spike keeps its bound key.
 */
package net.lansario.builder;

import java.util.HashMap;
import java.util.Map;

import net.lansario.client.SpikeBindScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleBuilderTest {

    @Test
    void buildAssembleDriveAnchorAndDisassemble() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        m.verb("hold lansario:vehicle_wheel 4");
        // Using the top face at y=-61 places each wheel at y=-60, at the corners of a 3 by 3
        // footprint around the seat at (0,-60,4).
        for (String at : new String[] { "-1 -61 3", "1 -61 3", "-1 -61 5", "1 -61 5" }) m.verb("use " + at + " up");
        m.verb("hold lansario:vehicle_seat");
        m.verb("use 0 -61 4 up");
        m.verb("hold lansario:vehicle_spike");
        m.verb("use 0 -61 5 up");

        // Controller, Sneak + right-click on the spike: its screen binds J.
        m.verb("hold lansario:controller");
        // A tick passes with sneak held, so the sneaking state is in place when the spike is
        // clicked.
        m.verb("hold sneak");
        m.tick();
        m.verb("use 0 -60 5 up");
        m.verb("release sneak");
        assertInstanceOf(SpikeBindScreen.class, mc.screen);
        // Button positions are offsets from the screen's centre, in GUI-scaled pixels.
        int cx = mc.getWindow().getGuiScaledWidth() / 2, cy = mc.getWindow().getGuiScaledHeight() / 2;
        m.verb("click " + cx + " " + (cy - 4)); // the key button arms the capture
        m.verb("key j");
        m.verb("click " + cx + " " + (cy + 40)); // Done sends the binding
        m.tick();

        // Maul: right-click two corners, scroll the second up a layer, left-click assembles.
        m.command("setblock 1 -59 3 minecraft:oak_planks");
        m.verb("hold lansario:maul");
        m.verb("use -1 -60 3 up");
        m.verb("use 1 -60 5 up");
        m.tick();
        m.verb("scroll 1");
        m.verb("hit 0 -60 4");
        m.tick();
        // The first ContraptionVehicleEntity in a box around the build is taken as the assembled
        // vehicle.
        ContraptionVehicleEntity cv = m.level.getEntitiesOfClass(ContraptionVehicleEntity.class, new AABB(-5, -64, -5, 5, -50, 10)).get(0);
        assertTrue(m.level.getBlockState(new BlockPos(0, -60, 4)).isAir(), "the blocks went onto the vehicle");
        assertTrue(m.level.getBlockState(new BlockPos(1, -59, 3)).isAir(), "the scrolled layer too");

        // Board with an empty hand, drive south (the seat's facing).
        m.verb("hold minecraft:air");
        // Standing at z=2, north of the seat, with the view pitched 25 degrees down puts the
        // vehicle in front of the player for the use key.
        m.command("/tp 0.5 -60 2");
        m.tick();
        m.verb("look 0 25");
        m.verb("key use");
        m.tick();
        assertSame(cv, m.player.getVehicle());
        double z0 = cv.getZ();
        m.verb("hold forward");
        m.ticks(20);
        // Twenty ticks of forward throttle must carry the vehicle more than five blocks toward +z.
        assertTrue(cv.getZ() > z0 + 5, "drove: " + cv.position());

        // The bound J deploys the spike: anchored, the throttle is cut.
        m.verb("hold j");
        m.tick();
        m.verb("release j");
        m.ticks(20);
        // z1 is read 20 ticks after J, and compared again five ticks later while forward is still
        // held, so any throttle getting through would move it.
        double z1 = cv.getZ();
        m.ticks(5);
        m.verb("release forward");
        assertTrue(cv.getSpikeDeploy() > 0.5f);
        assertEquals(z1, cv.getZ(), 1e-6);
        assertTrue(mc.standInLastFrame().hud().stream().anyMatch(t -> t.contains("Spikes [J]") && t.contains("ANCHORED")),
                "HUD: " + mc.standInLastFrame().hud());

        // Off the rig, the owner's maul right-click puts the blocks back, the spike with its key.
        m.verb("hold sneak");
        m.tick();
        m.verb("release sneak");
        m.verb("hold lansario:maul");
        // The player stands 2.5 blocks north of the vehicle's centre to reach it with the maul.
        m.command("/tp " + cv.getX() + " -60 " + (cv.getZ() - 2.5));
        m.tick();
        m.verb("look 0 25");
        m.verb("key use");
        m.tick();
        assertTrue(cv.isRemoved());
        Map<String, Integer> placed = new HashMap<>();
        BlockPos c = cv.blockPosition();
        // Scans a 7 by 7 square at the vehicle's block height and counts each non-air block by its
        // registry path.
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-3, 0, -3), c.offset(3, 0, 3))) {
            if (m.level.getBlockState(p).isAir()) continue;
            placed.merge(BuiltInRegistries.BLOCK.getKey(m.level.getBlockState(p).getBlock()).getPath(), 1, Integer::sum);
            if (m.level.getBlockEntity(p) instanceof SpikeBlockEntity spike) assertEquals(74, spike.key); // GLFW J
        }
        // Map.of equality means no other block kind may appear in the square, and each count must
        // match what was built.
        assertEquals(Map.of("vehicle_wheel", 4, "vehicle_seat", 1, "vehicle_spike", 1), placed);
    }
}
