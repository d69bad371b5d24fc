/*
 * Client-to-server request that sets a wheel mount block entity's role and two key values. The
 * values are sent as a block position and three fixed-width ints. handle applies them on the main
 * thread only when the sender is a server player, the position is loaded, the block entity there
 * is a WheelMountBlockEntity and the player stands close enough.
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
import net.lansario.builder.WheelMountBlockEntity;

public class WheelMountConfigPacket implements CustomPacketPayload {
    public static final Type<WheelMountConfigPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "wheel_mount_config_packet"));
    public static final StreamCodec<FriendlyByteBuf, WheelMountConfigPacket> STREAM_CODEC = StreamCodec.ofMember(WheelMountConfigPacket::encode, WheelMountConfigPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private final BlockPos pos;
    private final int role;
    private final int key1;
    private final int key2;

    public WheelMountConfigPacket(BlockPos pos, int role, int key1, int key2) {
        this.pos = pos;
        this.role = role;
        this.key1 = key1;
        this.key2 = key2;
    }

    public WheelMountConfigPacket(FriendlyByteBuf buf) {
        this.pos = buf.readBlockPos();
        this.role = buf.readInt();
        this.key1 = buf.readInt();
        this.key2 = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeInt(role);
        buf.writeInt(key1);
        buf.writeInt(key2);
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.player() instanceof ServerPlayer sp ? sp : null;
            if (player == null) return;
            // Positions in unloaded chunks are ignored before any block entity lookup.
            if (!player.level().isLoaded(pos)) return;
            BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof WheelMountBlockEntity mount) {
                // Only accept configuration from players within 8 blocks.
                if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < 64.0) {
                    mount.configure(role, key1, key2);
                }
            }
        });
    }
}
