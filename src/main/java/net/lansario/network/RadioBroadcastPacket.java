/*
 * Tells a client to play a radio broadcast, identified by a type id and a variant number. Both are
 * written as VarInts and read back in the same order. On receipt, they are handed unchanged to the
 * client sound manager on the client main thread.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.RadioSoundManager;

/** Server → client: tells the client to play a radio broadcast. */
public class RadioBroadcastPacket implements CustomPacketPayload {

    public static final Type<RadioBroadcastPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "radio_broadcast_packet"));
    public static final StreamCodec<FriendlyByteBuf, RadioBroadcastPacket> STREAM_CODEC =
            StreamCodec.ofMember(RadioBroadcastPacket::encode, RadioBroadcastPacket::new);

    // Broadcast type ids passed to RadioSoundManager.onBroadcast()
    public static final int TYPE_WATCH      = 0;
    /**
     * The ids are sent as VarInts, so each of these small values costs one byte on the wire.
     */
    public static final int TYPE_ROTATION   = 1;
    public static final int TYPE_WARNING    = 2;
    public static final int TYPE_ALLCLEAR   = 3;

    private final int type;    // broadcast type (one of the TYPE_* constants above)
    /**
     * Passed through to onBroadcast without any check. A negative value still round-trips, but it
     * takes five bytes as a VarInt.
     */
    private final int variant;

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public RadioBroadcastPacket(int type, int variant) {
        this.type    = type;
        this.variant = variant;
    }

    public RadioBroadcastPacket(FriendlyByteBuf buf) {
        this.type    = buf.readVarInt();
        this.variant = buf.readVarInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(type);
        buf.writeVarInt(variant);
    }

    /**
     * The type and variant reach the sound manager exactly as decoded. Nothing here rejects an id
     * outside TYPE_WATCH through TYPE_ALLCLEAR.
     */
    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> ModNetwork.runClient(
                () -> RadioSoundManager.onBroadcast(type, variant)));
    }
}
