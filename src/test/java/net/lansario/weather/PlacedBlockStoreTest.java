/*
 * Checks PlacedBlockStore's record of player-placed terrain. A tornado over a player-laid dirt
 * patch removes some of that dirt and drops its record, but leaves the world's own grass and dirt
 * under and around it. A block broken by hand is forgotten, a radio is never recorded, and the
 * record survives a save and load.
 */
package net.lansario.weather;

import net.lansario.entity.TornadoEntity;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlacedBlockStoreTest {

    @Test
    void tornadoTakesPlayerPlacedTerrainAndSparesNaturalGround() {
        Main m = Main.start();
        assertEquals(1, m.command("t7m spawn tornado efm"));
        // Finds the spawned tornado within 100 blocks of the player; get(0) throws if there is
        // none.
        TornadoEntity t = m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(m.player.blockPosition()).inflate(100)).get(0);
        // y -60 is the layer the dirt lands in, one above the grass at -61.
        BlockPos c = new BlockPos(t.getBlockX(), -60, t.getBlockZ());
        // a 5x5 patch of dirt laid by the player on the grass under the funnel
        m.verb("hold minecraft:dirt 64");
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++) m.verb("use " + (c.getX() + dx) + " -61 " + (c.getZ() + dz) + " up");
        PlacedBlockStore store = PlacedBlockStore.get(m.level);
        assertTrue(store.isPlaced(c));
        assertFalse(store.isPlaced(c.below()));

        // Forces it down so it starts taking blocks at once.
        t.forceTouchdown();
        BlockPos taken = null;
        // Up to 600 ticks, stopping at the first patch position that turns to air; immutable() is
        // needed because betweenClosed reuses one mutable position.
        for (int i = 0; i < 600 && taken == null; i++) {
            m.tick();
            for (BlockPos p : BlockPos.betweenClosed(c.offset(-2, 0, -2), c.offset(2, 0, 2)))
                if (m.level.getBlockState(p).isAir()) { taken = p.immutable(); break; }
        }
        assertNotNull(taken, "no placed dirt taken");
        // A taken block's record is dropped.
        assertFalse(store.isPlaced(taken));
        // the grass and dirt the world was made of stay, under the patch and beside it
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-4, -3, -4), c.offset(4, -1, 4)))
            assertFalse(m.level.getBlockState(p).isAir(), p.toShortString());
    }

    @Test
    void breakingForgetsAndTheRecordSurvivesSaveAndLoad() {
        Main m = Main.start();
        m.verb("hold minecraft:dirt 2");
        m.verb("use 2 -61 2 up");
        m.verb("use 3 -61 2 up");
        m.verb("hold lansario:radio");
        m.verb("use 4 -61 2 up");
        PlacedBlockStore store = PlacedBlockStore.get(m.level);
        assertFalse(store.isPlaced(new BlockPos(4, -60, 2))); // not terrain: never recorded
        // Breaking (3, -60, 2) by hand should drop its record while (2, -60, 2) keeps its own.
        m.verb("hit 3 -60 2");
        assertFalse(store.isPlaced(new BlockPos(3, -60, 2)));

        // Saves to a fresh tag and loads a new store from it; the two lookups check a kept record
        // and a dropped one.
        PlacedBlockStore loaded = PlacedBlockStore.load(store.save(new CompoundTag(), m.level.registryAccess()), m.level.registryAccess());
        assertTrue(loaded.isPlaced(new BlockPos(2, -60, 2)));
        assertFalse(loaded.isPlaced(new BlockPos(3, -60, 2)));
    }
}
