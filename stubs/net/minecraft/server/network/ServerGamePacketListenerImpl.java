// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * A player's server-side connection. There is no network: sent vanilla packets queue here (the
 * latest thousand) for the in-process client to take with {@link #takeSent()}.
 */
public class ServerGamePacketListenerImpl {
    private static final int QUEUE_LIMIT = 1024;
    public final ServerPlayer player;
    private final MinecraftServer server;
    private final ArrayDeque<Packet<?>> sent = new ArrayDeque<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    public void send(Packet<?> packet) {
        synchronized (sent) {
            // A full queue drops its oldest packet; a real connection sends every packet.
            if (sent.size() >= QUEUE_LIMIT) sent.pollFirst();
            sent.addLast(packet);
        }
    }

    /** Accepts the player's current position as where the client now is (nothing to wait for here). */
    public void resetPosition() {}

}
