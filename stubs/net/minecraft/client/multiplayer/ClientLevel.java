// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.multiplayer;

import java.util.function.BiConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The client's level. Its blocks are the server level's (one process, so the "chunk data" is read
 * where it lives); its entities are client copies that the stand-in start keeps in step with the
 * server's (see {@code Minecraft.standInTick}); time and weather are copied each tick.
 */
public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final Level serverLevel;

    public ClientLevel(Minecraft minecraft, Level serverLevel) {
        super(serverLevel.dimension(), true, 0L);
        this.minecraft = minecraft;
        this.serverLevel = serverLevel;
        copyTimeAndWeather();
    }

    /** Game and day time, rain and thunder as the server has them (the level-info packets). */
    public void copyTimeAndWeather() {
        gameTime = serverLevel.getGameTime();
        dayTime = serverLevel.getDayTime();
        float rain = serverLevel.getRainLevel(1f);
        oRainLevel = rainLevel; rainLevel = rain;
        oThunderLevel = thunderLevel; thunderLevel = rain > 0f ? serverLevel.getThunderLevel(1f) / rain : 0f;
        updateSkyBrightness();
    }

    public Iterable<Entity> entitiesForRendering() { return storedEntities(); }

    /** The display tick of the blocks around the player: each changed block within 32 blocks (vanilla samples them at random). */
    public void animateTick(int x, int y, int z) {
        for (int cx = (x - 32) >> 4; cx <= (x + 32) >> 4; cx++) {
            for (int cz = (z - 32) >> 4; cz <= (z + 32) >> 4; cz++) {
                forEachChangedState(cx, cz, (pos, state) -> {
                    if (Math.abs(pos.getX() - x) <= 32 && Math.abs(pos.getY() - y) <= 32 && Math.abs(pos.getZ() - z) <= 32)
                        state.getBlock().animateTick(state, this, pos, random);
                });
            }
        }
    }

    /** One tick of each client entity that is not riding (riders tick with their vehicle); a failing entity does not stop the others. */
    @Override
    public void tickEntities() {
        for (Entity e : storedEntities()) {
            if (e.isPassenger()) continue;
            try {
                e.standInTickWithPassengers();
            } catch (RuntimeException ex) {
                minecraft.standInWarn("client tick of " + e.getType(), ex);
            }
        }
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return serverLevel.getBlockState(pos); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return serverLevel.getBlockEntity(pos); }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return hasChunk(x >> 4, z >> 4) ? serverLevel.columnHeight(type, x, z) : getMinBuildHeight();
    }

    @Override
    public int columnHeight(Heightmap.Types type, int x, int z) { return serverLevel.columnHeight(type, x, z); }

    @Override
    public void forEachChangedState(int chunkX, int chunkZ, BiConsumer<BlockPos, BlockState> out) { serverLevel.forEachChangedState(chunkX, chunkZ, out); }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) { return serverLevel.getBrightness(layer, pos); }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        minecraft.particleEngine.createParticle(particle, x, y, z, dx, dy, dz);
    }

    @Override
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        super.playSound(player, x, y, z, sound, source, volume, pitch);
        if (player == minecraft.player) playLocalSound(x, y, z, sound, source, volume, pitch, false);
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        minecraft.getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, random, x, y, z));
    }
}
