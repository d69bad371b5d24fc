// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.logging.LogUtils;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Keeps every registered payload (codec, handler, direction) and carries payloads between the
 * integrated server and the one client in this process: each one is written to a buffer through
 * its codec when sent and read back when the receiving side handles its queue.
 */
public class NetworkRegistry {
    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new HashMap<>();
    private static final Deque<Runnable> TO_CLIENT = new ArrayDeque<>();
    private static final Deque<Runnable> TO_SERVER = new ArrayDeque<>();
    /** The server-side player of the client's connection, or null when no client is connected. */
    private static ServerPlayer connected;

    /**
     * The version is stored but never compared in this stub, whereas NeoForge checks registered
     * versions against the other side's when a connection is set up.
     */
    private record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version,
            boolean toClient, boolean toServer) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version,
            boolean toClient, boolean toServer) {
        if (PAYLOADS.containsKey(type.id()))
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        PAYLOADS.put(type.id(), new Entry<>(type, codec, handler, version, toClient, toServer));
    }

    /** Launcher side: the client's connection now belongs to this server player (null: disconnected). */
    public static void connect(ServerPlayer player) {
        connected = player;
        TO_CLIENT.clear();
        TO_SERVER.clear();
    }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        Entry<?> entry = entry(payload, true);
        if (player != connected) return; // no client behind this player
        TO_CLIENT.add(transfer(entry, payload, () -> Minecraft.getInstance().player));
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Entry<?> entry = entry(payload, false);
        if (connected == null) throw new IllegalStateException("Cannot send " + payload.type().id() + ": not connected to a server");
        ServerPlayer sender = connected;
        TO_SERVER.add(transfer(entry, payload, () -> sender));
    }

    /** Client side: handles the payloads the server sent, in order. */
    public static void handleClientbound() {
        drain(TO_CLIENT);
    }

    /** Server side: handles the payloads the client sent, in order. */
    public static void handleServerbound() {
        drain(TO_SERVER);
    }

    private static void drain(Deque<Runnable> queue) {
        Runnable r;
        while ((r = queue.poll()) != null) r.run();
    }

    private static Entry<?> entry(CustomPacketPayload payload, boolean toClient) {
        Entry<?> entry = PAYLOADS.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        if (toClient ? !entry.toClient() : !entry.toServer())
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the "
                    + (toClient ? "client" : "server"));
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> Runnable transfer(Entry<T> entry, CustomPacketPayload payload,
            java.util.function.Supplier<Player> receiverPlayer) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, (T) payload);
        return () -> {
            T decoded = entry.codec().decode(buf);
            if (buf.readableBytes() > 0)
                LogUtils.getLogger().warn("Payload {} left {} unread bytes", entry.type().id(), buf.readableBytes());
            Player player = receiverPlayer.get();
            IPayloadContext context = new IPayloadContext() {
                @Override
                public Player player() {
                    return player;
                }

                @Override
                public CompletableFuture<Void> enqueueWork(Runnable task) {
                    // The task runs at once on the calling thread, whereas NeoForge submits it to
                    // the main thread's executor.
                    try {
                        task.run();
                        return CompletableFuture.completedFuture(null);
                    } catch (RuntimeException e) {
                        LogUtils.getLogger().error("Failed to process a synchronized task of the payload {}", entry.type().id(), e);
                        return CompletableFuture.failedFuture(e);
                    }
                }
            };
            try {
                entry.handler().handle(decoded, context);
            } catch (RuntimeException e) {
                LogUtils.getLogger().error("Failed to handle payload {}", entry.type().id(), e);
            }
        };
    }
}
