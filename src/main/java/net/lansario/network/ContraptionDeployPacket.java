/*
 * Lets a rider press or release one of two held inputs on the contraption vehicle they are riding.
 * The client sends a channel number and a held flag. The server checks that the sender rides a
 * ContraptionVehicleEntity it owns, then sets either its hydraulic or its deploy held state.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.builder.ContraptionVehicleEntity;

public class ContraptionDeployPacket implements CustomPacketPayload {

    /** Channel selector: which held-state (spikes or hydraulics) this packet sets. */
    public static final int SPIKES = 0;
    public static final int HYDRAULICS = 1;

    public static final Type<ContraptionDeployPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "contraption_deploy_packet"));

    public static final StreamCodec<FriendlyByteBuf, ContraptionDeployPacket> STREAM_CODEC =
            StreamCodec.ofMember(ContraptionDeployPacket::encode, ContraptionDeployPacket::new);

    /**
     * Sent as a single byte and read back sign-extended, so only values from -128 to 127 survive
     * the round trip unchanged.
     */
    private final int channel;
    private final boolean held;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public ContraptionDeployPacket(int channel, boolean held) {
        this.channel = channel;
        this.held = held;
    }

    public ContraptionDeployPacket(FriendlyByteBuf buf) {
        this.channel = buf.readByte();
        this.held = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeByte(channel);
        buf.writeBoolean(held);
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.player() instanceof ServerPlayer sp ? sp : null;
            if (player == null) return;
            Entity vehicle = player.getVehicle();
            // Riding nothing, riding another entity type, or riding a contraption owned by someone
            // else all drop the packet.
            if (!(vehicle instanceof ContraptionVehicleEntity contraption) || !contraption.isOwner(player)) return;
            if (channel == HYDRAULICS) {
                contraption.setHydraulicHeld(held);
            } else {
                contraption.setDeployHeld(held);
            }
        });
    }
}
