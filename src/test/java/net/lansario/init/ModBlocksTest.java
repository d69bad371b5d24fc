/*
 * Each test starts a game session through Main and places the mod's blocks with held-item right
 * clicks through one shared helper, which fixes the placement height. The tests check the block
 * each item places against the registry, check its block entity's presence and type, check a
 * thermometer's first sampled reading, and check a spike's key through a save and reload.
 */
package net.lansario.init;

import net.lansario.block.InstrumentBlockEntity;
import net.lansario.builder.SpikeBlockEntity;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ModBlocksTest {

    private static final String[] BLOCK_ITEMS = {"laptop", "radio", "warm_front", "cold_front", "simulation_settings",
            "thermometer", "hygrometer", "vehicle_seat", "passenger_seat", "vehicle_wheel", "wheel_small",
            "wheel_large", "wheel_mount", "vehicle_spike", "vehicle_hydraulic", "repair_station"};

    /** Holds the item and right-clicks the top of the grass at (x, -61, z); returns the placed position. */
    private static BlockPos place(Main m, String id, int x, int z) {
        m.verb("hold lansario:" + id);
        m.verb("use " + x + " -61 " + z + " up");
        // The clicked face is the top of y -61, so the block lands one higher at -60; this holds
        // only while the ground surface there is at y -61.
        return new BlockPos(x, -60, z);
    }

    @Test
    void everyBlockItemPlacesItsBlockWithItsBlockEntity() {
        Main m = Main.start();
        // The pre-increment in the loop adds 2 before each use, so the first item goes at x -6 and
        // the sixteen items run to x 24, two blocks apart along z 4.
        int x = -8;
        for (String id : BLOCK_ITEMS) {
            BlockPos pos = place(m, id, x += 2, 4);
            assertSame(BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("lansario", id)),
                    m.level.getBlockState(pos).getBlock(), id);
            boolean hasEntity = m.level.getBlockState(pos).getBlock() instanceof EntityBlock;
            BlockEntity be = m.level.getBlockEntity(pos);
            // A block entity must exist exactly when the block implements EntityBlock; the item id
            // serves as the failure message.
            assertEquals(hasEntity, be != null, id);
            // The entity's type must also accept the block state at that spot.
            if (be != null) assertTrue(be.getType().isValid(m.level.getBlockState(pos)), id);
        }
    }

    @Test
    void thermometerTicksAReadingFromTheAtmosphere() {
        Main m = Main.start();
        BlockPos pos = place(m, "thermometer", 3, 3);
        InstrumentBlockEntity be = (InstrumentBlockEntity) m.level.getBlockEntity(pos);
        // NaN means no reading yet, which is how a freshly placed instrument starts.
        assertTrue(Float.isNaN(be.serverValue));
        // Stops at the first tick that sets a value, after at most 40 ticks.
        for (int i = 0; i < 40 && Float.isNaN(be.serverValue); i++) m.tick(); // samples every 40 ticks
        assertFalse(Float.isNaN(be.serverValue));
        // Read at the block's centre, (3.5, 3.5).
        assertEquals(net.lansario.weather.WeatherReadout.tempAt(m.level, 3.5, 3.5), be.serverValue, 0.5); // the air moves on within the tick
    }

    @Test
    void spikeKeySurvivesSaveAndLoad() {
        Main m = Main.start();
        BlockPos pos = place(m, "vehicle_spike", 5, 5);
        SpikeBlockEntity be = (SpikeBlockEntity) m.level.getBlockEntity(pos);
        // -1 is the key a newly placed spike holds.
        assertEquals(-1, be.key);
        be.setKey(71);
        CompoundTag saved = be.saveWithFullMetadata(m.level.registryAccess());
        SpikeBlockEntity loaded = new SpikeBlockEntity(pos, m.level.getBlockState(pos)); // as a chunk load makes it
        // Reads the saved tag into a fresh entity, so 71 comes back only if the key was both
        // written and read.
        loaded.loadWithComponents(saved, m.level.registryAccess());
        assertEquals(71, loaded.key);
    }
}
