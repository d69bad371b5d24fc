// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    int getHeight(Heightmap.Types type, int x, int z);

    boolean hasChunk(int chunkX, int chunkZ);

    Holder<Biome> getBiome(BlockPos pos);

    boolean isClientSide();

    int getSkyDarken();

    int getBrightness(LightLayer layer, BlockPos pos);

    RegistryAccess registryAccess();

    boolean noCollision(@javax.annotation.Nullable Entity entity, AABB box);

    default boolean noCollision(AABB box) { return noCollision(null, box); }

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    default boolean hasChunkAt(BlockPos pos) { return hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    default boolean canSeeSky(BlockPos pos) { return getBrightness(LightLayer.SKY, pos) >= getMaxLightLevel(); }

    /**
     * Always -63 here, whatever the level; in Minecraft this method has no default and each level
     * supplies its own sea level.
     */
    default int getSeaLevel() { return -63; }
}
