/*
 * Carries two block corners from client to server and, on the server's main thread, hands them
 * with the sending player and that player's level to VehicleAssembler.assemble. The codec writes
 * and reads the two positions in the same fixed order, so the byte layout is just pos1 followed by
 * pos2.
 */
package net.lansario.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.builder.VehicleAssembler;

/**
 * Client asks the server to assemble the builder selection between two corners.
 */
public class AssembleVehiclePacket implements CustomPacketPayload {

    public static final Type<AssembleVehiclePacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "assemble_vehicle_packet"));

    /**
     * Encoding goes through encode and decoding through the buffer constructor, so both must keep
     * the same field order.
     */
    public static final StreamCodec<FriendlyByteBuf, AssembleVehiclePacket> STREAM_CODEC =
            StreamCodec.ofMember(AssembleVehiclePacket::encode, AssembleVehiclePacket::new);

    private final BlockPos pos1;
    private final BlockPos pos2;

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public AssembleVehiclePacket(BlockPos pos1, BlockPos pos2) { this.pos1 = pos1; this.pos2 = pos2; }

    public AssembleVehiclePacket(FriendlyByteBuf buf) {
        this.pos1 = buf.readBlockPos();
        this.pos2 = buf.readBlockPos();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos1);
        buf.writeBlockPos(pos2);
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only a server-side player can assemble, and any other sender ends the task without
            // effect.
            ServerPlayer player = context.player() instanceof ServerPlayer sp ? sp : null;
            if (player == null) return;
            ServerLevel level = player.serverLevel();
            VehicleAssembler.assemble(level, player, pos1, pos2);
        });
    }
}
