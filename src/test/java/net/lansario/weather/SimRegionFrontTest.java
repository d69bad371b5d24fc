package net.lansario.weather;

import net.lansario.client.ClientSimRegions;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SimRegionFrontTest {

    private static int arrowVertices() {
        // This counts debug quad vertices drawn so far, so callers compare differences.
        return MultiBufferSource.BufferSource.standInByType().getOrDefault("debug_quads", 0);
    }

    @Test
    void aWarmFrontAdvancingIntoTheRegionWarmsItOnServerAndClient() {
        Main m = Main.start();
        // A warm front north of where the region will be, placed looking north: it advances away.
        m.verb("hold lansario:warm_front");
        // Yaw 180 faces north; the front is placed facing the way the player looks.
        m.verb("look 180 0");
        m.ticks(2); // the first frame draws less
        int before = arrowVertices();
        m.verb("use -2 -61 -12 up");
        m.tick();
        assertEquals(48, arrowVertices() - before, "its arrows: 3 of 4 quads");

        // Isolate -8..8 around the player: two corners with the selector, then the isolator.
        m.verb("hold lansario:atmosphere_selector");
        // The corners (-8, -61, -8) and (8, -50, 8) span the box, and the front at z -12 lies
        // north of it.
        m.verb("use -8 -61 -8");
        m.verb("use 8 -50 8");
        // A copy of the selector as it is now goes to slot 1, so it stays in the inventory while
        // the isolator is held.
        m.player.getInventory().setItem(1, m.player.getMainHandItem().copy());
        m.verb("hold lansario:atmosphere_isolator");
        m.verb("useitem");
        SimRegion r = SimRegionManager.get(m.level).regions().get(0);
        // The targets are recorded before any scan, to compare against afterward.
        double temp = r.targetTemp, dew = r.targetDew;
        m.ticks(40); // one front scan
        assertEquals(temp, r.targetTemp, "a front advancing away does not pull");

        // A second one placed looking south advances into the box.
        m.verb("hold lansario:warm_front");
        m.verb("look 0 0");
        // This second front, at x 2, z -12, faces south, into the box from its north side.
        m.verb("use 2 -61 -12 up");
        m.ticks(40);
        assertTrue(r.targetTemp > temp && r.targetDew > dew);
        assertEquals(1.0, r.frontBalance, "only warm fronts");
        SimRegion seen = ClientSimRegions.list().get(0);
        assertEquals(r.id, seen.id);
        assertTrue(seen.targetTemp > temp, "the client's copy is warmed too");

        // Using the isolator inside the region removes it, on the client as well.
        m.verb("hold lansario:atmosphere_isolator");
        m.verb("useitem");
        // One tick lets the removal reach the client's list.
        m.tick();
        assertTrue(SimRegionManager.get(m.level).regions().isEmpty());
        assertTrue(ClientSimRegions.list().isEmpty());
    }
}
