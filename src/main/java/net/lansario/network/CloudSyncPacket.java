/*
 * Sends one long seed from server to client, where the handler stores it through
 * ClientCloudState.setSeed. The wire form is exactly eight bytes, written by encode and read back
 * by the buffer constructor.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.ClientCloudState;

/**
 * Server -> client: carries the seed for the client-side cloud state.
 */
public class CloudSyncPacket implements CustomPacketPayload {

    public static final Type<CloudSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "cloud_sync_packet"));

    public static final StreamCodec<FriendlyByteBuf, CloudSyncPacket> STREAM_CODEC =
            StreamCodec.ofMember(CloudSyncPacket::encode, CloudSyncPacket::new);

    private final long seed;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public CloudSyncPacket(long seed) {
        this.seed = seed;
    }

    public CloudSyncPacket(FriendlyByteBuf buf) {
        this.seed = buf.readLong();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeLong(seed);
    }

    public void handle(IPayloadContext context) {
        // The seed is applied on the main thread, and only inside the callback passed to
        // ModNetwork.runClient, so ClientCloudState is referenced solely from that callback.
        context.enqueueWork(() -> ModNetwork.runClient(() -> ClientCloudState.setSeed(seed)));
    }
}
