/*
 * Binds a key code to a spike or hydraulic block the player stands near. The client sends the
 * block position and an int key. On the server's main thread the handler rejects senders 8 or more
 * blocks from the block centre, then stores the key on whichever of the two block entity types is
 * at that position.
 */
package net.lansario.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.builder.HydraulicBlockEntity;
import net.lansario.builder.SpikeBlockEntity;

public class SpikeBindPacket implements CustomPacketPayload {

    public static final Type<SpikeBindPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "spike_bind_packet"));

    public static final StreamCodec<FriendlyByteBuf, SpikeBindPacket> STREAM_CODEC =
            StreamCodec.ofMember(SpikeBindPacket::encode, SpikeBindPacket::new);

    private final BlockPos pos;
    /**
     * Passed through unchanged as a full int, with its meaning left to the block entities.
     */
    private final int key;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public SpikeBindPacket(BlockPos pos, int key) {
        this.pos = pos;
        this.key = key;
    }

    public SpikeBindPacket(FriendlyByteBuf buf) {
        this.pos = buf.readBlockPos();
        this.key = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeInt(key);
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.player() instanceof ServerPlayer sp ? sp : null;
            if (player == null) return;
            // A squared distance of 64 means a radius of 8 blocks, measured to the block centre.
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) >= 64.0) return;
            BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof SpikeBlockEntity spike) {
                spike.setKey(key);
            } else if (be instanceof HydraulicBlockEntity ram) {
                ram.setKey(key);
            }
        });
    }
}
