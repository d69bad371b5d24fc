// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.chunk;

import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** A 16x16 column of the level's blocks. */
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() { return pos; }
    public BlockState getBlockState(BlockPos p) { return level.getBlockState(p); }

    /** The highest counted block of a column (local x/z 0..15), as the heightmap stores it. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return level.columnHeight(type, pos.getMinBlockX() + (x & 15), pos.getMinBlockZ() + (z & 15)) - 1;
    }

    /** Every block of the chunk that matches: the changed ones, then the untouched default terrain layers. */
    public void findBlocks(Predicate<BlockState> predicate, BiConsumer<BlockPos, BlockState> output) {
        level.forEachChangedState(pos.x, pos.z, (p, s) -> {
            if (predicate.test(s)) output.accept(p, s);
        });
        for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y++) {
            BlockState layer = level.terrainAt(y);
            if (!predicate.test(layer)) continue;
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    BlockPos p = new BlockPos(pos.getMinBlockX() + x, y, pos.getMinBlockZ() + z);
                    if (level.getBlockState(p) == layer) output.accept(p, layer);
                }
            }
        }
    }
}
