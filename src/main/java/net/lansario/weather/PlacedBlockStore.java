/*
 * Keeps, per level, a set of packed block positions that is saved with the world under a fixed
 * name. get loads the set or creates it empty, and add and remove mark it dirty only when
 * membership really changes, so an unchanged set is not written again. isNaturalTerrain tests a
 * block state against the ground tags and does not touch the set.
 */
package net.lansario.weather;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/** Per-level record of natural-terrain blocks that players placed, so tornadoes may take them. */
public class PlacedBlockStore extends SavedData {
    /**
     * The saved-data file takes its name from this, so renaming it leaves records saved earlier
     * unread.
     */
    private static final String NAME = "tornado7_placed_blocks";
    private static final SavedData.Factory<PlacedBlockStore> FACTORY =
            new SavedData.Factory<>(PlacedBlockStore::new, PlacedBlockStore::load);

    // Keyed by BlockPos.asLong, so a MutableBlockPos can be looked up by value.
    private final LongOpenHashSet placed = new LongOpenHashSet();

    public static PlacedBlockStore get(ServerLevel level) {
        // The first call in a level loads the saved set through load, or makes an empty store if
        // none exists; later calls return the same instance.
        return level.getDataStorage().computeIfAbsent(FACTORY, NAME);
    }

    /** Natural ground: dirt and grass, stone, sand and gravel. */
    public static boolean isNaturalTerrain(BlockState state) {
        return state.is(BlockTags.DIRT)
                || state.is(BlockTags.BASE_STONE_OVERWORLD)
                || state.is(BlockTags.SAND)
                || state.is(Blocks.GRAVEL);
    }

    public void add(BlockPos pos) {
        // A position already in the set leaves the dirty flag alone, and so does removing a
        // position that is absent.
        if (placed.add(pos.asLong())) setDirty();
    }

    public void remove(BlockPos pos) {
        if (placed.remove(pos.asLong())) setDirty();
    }

    public boolean isPlaced(BlockPos pos) {
        // Matches by packed coordinates, so any BlockPos with equal x, y and z is found.
        return placed.contains(pos.asLong());
    }

    public static PlacedBlockStore load(CompoundTag tag, HolderLookup.Provider registries) {
        PlacedBlockStore store = new PlacedBlockStore();
        // With no "Placed" array in the tag, getLongArray yields an empty one and the store starts
        // empty.
        for (long key : tag.getLongArray("Placed")) store.placed.add(key);
        return store;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // The whole set is written as one long array under the same key that load reads.
        tag.putLongArray("Placed", placed.toLongArray());
        return tag;
    }
}
