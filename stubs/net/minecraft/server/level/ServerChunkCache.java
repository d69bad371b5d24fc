// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.RandomState;

/** The server's chunks: loaded near players and around region tickets (which lapse after their type's lifespan). */
public class ServerChunkCache extends ChunkSource {
    private final ServerLevel serverLevel;
    private final ChunkGenerator generator;
    private final RandomState randomState;
    private final List<Ticket<?>> tickets = new ArrayList<>();

    private record Ticket<T>(TicketType<T> type, ChunkPos pos, int radius, T key, long[] lastAdded) {}

    public ServerChunkCache(ServerLevel level, long seed) {
        super(level);
        this.serverLevel = level;
        // Every level gets this same four-layer flat generator and the seed goes unused; Minecraft
        // takes the dimension's own generator.
        this.generator = new ChunkGenerator(List.of(Blocks.BEDROCK.defaultBlockState(), Blocks.DIRT.defaultBlockState(),
                Blocks.DIRT.defaultBlockState(), Blocks.GRASS_BLOCK.defaultBlockState()));
        this.randomState = new RandomState();
    }

    public ChunkGenerator getGenerator() { return generator; }
    public RandomState randomState() { return randomState; }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T key) {
        for (Ticket<?> t : tickets) {
            if (t.type() == type && t.pos().equals(pos) && t.radius() == radius && Objects.equals(t.key(), key)) {
                t.lastAdded()[0] = serverLevel.getGameTime();
                return;
            }
        }
        tickets.add(new Ticket<>(type, pos, radius, key, new long[]{serverLevel.getGameTime()}));
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T key) {
        tickets.removeIf(t -> t.type() == type && t.pos().equals(pos) && t.radius() == radius && Objects.equals(t.key(), key));
    }

    /** Drops the tickets whose lifespan has run out. */
    public void tick() {
        long now = serverLevel.getGameTime();
        for (Iterator<Ticket<?>> it = tickets.iterator(); it.hasNext(); ) {
            Ticket<?> t = it.next();
            if (t.type().timeout() > 0 && now - t.lastAdded()[0] > t.type().timeout()) it.remove();
        }
    }

    boolean ticketed(int chunkX, int chunkZ) {
        for (Ticket<?> t : tickets) {
            if (Math.max(Math.abs(t.pos().x - chunkX), Math.abs(t.pos().z - chunkZ)) <= t.radius()) return true;
        }
        return false;
    }

    /** The player's chunk position is read live, so there is nothing to update. */
    public void move(ServerPlayer player) {}

    /** Sends a packet about the entity to every player (all players track everything in the stand-in). */
    public void broadcast(Entity entity, Packet<?> packet) {
        for (ServerPlayer p : serverLevel.players()) if (p != entity && p.connection != null) p.connection.send(packet);
    }
}
