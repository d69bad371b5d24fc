/*
 * Tells the client which tornado the player controls, together with its EF ordinal and radius. The
 * three values are written as int, int and float, a fixed 12 bytes, and read back in the same
 * order. On receipt, handle queues them onto the client main thread and passes them to the
 * client-side tornado handler.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.PlayerTornadoHandler;

public class PlayerTornadoStatePacket implements CustomPacketPayload {

    public static final Type<PlayerTornadoStatePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "player_tornado_state"));
    public static final StreamCodec<FriendlyByteBuf, PlayerTornadoStatePacket> STREAM_CODEC = StreamCodec.ofMember(
            PlayerTornadoStatePacket::encode, PlayerTornadoStatePacket::new);

    private final int tornadoId;
    private final int efOrdinal;
    private final float radius;

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public PlayerTornadoStatePacket(int tornadoId, int efOrdinal, float radius) {
        this.tornadoId = tornadoId; this.efOrdinal = efOrdinal; this.radius = radius;
    }

    public PlayerTornadoStatePacket(FriendlyByteBuf buf) {
        this.tornadoId = buf.readInt(); this.efOrdinal = buf.readInt(); this.radius = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(tornadoId); buf.writeInt(efOrdinal); buf.writeFloat(radius);
    }

    /**
     * Goes through enqueueWork and then runClient, so setTornado runs on the client main thread
     * and not on the network thread.
     */
    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> ModNetwork.runClient(
                () -> PlayerTornadoHandler.setTornado(tornadoId, efOrdinal, radius)));
    }
}
