// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

/** The chunks of a level: views over its block map, present while the chunk is loaded. */
public class ChunkSource {
    protected final Level level;

    public ChunkSource(Level level) { this.level = level; }

    @Nullable
    public LevelChunk getChunkNow(int chunkX, int chunkZ) { return getChunk(chunkX, chunkZ, false); }

    @Nullable
    public LevelChunk getChunk(int chunkX, int chunkZ, boolean load) {
        return load || hasChunk(chunkX, chunkZ) ? level.getChunk(chunkX, chunkZ) : null;
    }

    public boolean hasChunk(int chunkX, int chunkZ) { return level.hasChunk(chunkX, chunkZ); }

}
