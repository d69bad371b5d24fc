/*
 * Lets a player near a main seat block set its maximum speed and optionally turn it to a new
 * horizontal facing. On the server, the handler first rejects players 8 or more blocks from the
 * block centre. It then clamps the speed onto the seat block entity, and finally rewrites the
 * block state's facing if a valid index was sent.
 */
package net.lansario.network;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.builder.MainSeatBlock;
import net.lansario.builder.MainSeatBlockEntity;

public class SeatSpeedPacket implements CustomPacketPayload {

    public static final Type<SeatSpeedPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "seat_speed_packet"));

    public static final StreamCodec<FriendlyByteBuf, SeatSpeedPacket> STREAM_CODEC =
            StreamCodec.ofMember(SeatSpeedPacket::encode, SeatSpeedPacket::new);

    private final BlockPos pos;
    private final int mph;
    /**
     * Sent as one byte and read back signed, so -1 comes through as -1 and leaves the facing
     * alone, and 255 also arrives as -1.
     */
    private final int facing;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** @param facing turn to this horizontal 0..3 (S/W/N/E), or any other value to leave the facing unchanged. */
    public SeatSpeedPacket(BlockPos pos, int mph, int facing) {
        this.pos = pos;
        this.mph = mph;
        this.facing = facing;
    }

    public SeatSpeedPacket(FriendlyByteBuf buf) {
        this.pos = buf.readBlockPos();
        this.mph = buf.readInt();
        this.facing = buf.readByte();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeInt(mph);
        buf.writeByte(facing);
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.player() instanceof ServerPlayer sp ? sp : null;
            if (player == null) return;
            // The squared distance is compared to 64, a radius of 8 blocks, so a player 7 blocks
            // away gives 49 and passes.
            if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) >= 64.0) return;
            BlockEntity blockEntity = player.level().getBlockEntity(pos);
            // For example, 150 mph becomes 120 and 5 becomes 20. If no seat block entity sits at
            // pos, the speed is skipped but the facing step still runs.
            if (blockEntity instanceof MainSeatBlockEntity be) {
                // Clamped server-side to 20..120 mph.
                be.setMaxSpeed(Mth.clamp(mph, 20, 120));
            }
            // Turn the seat only if the block has a facing property.
            BlockState state = player.level().getBlockState(pos);
            // Index 2 turns the seat north, and Block.UPDATE_ALL notifies neighbours and sends the
            // change to clients.
            if (facing >= 0 && facing < 4 && state.hasProperty(MainSeatBlock.FACING)) {
                player.level().setBlock(pos,
                        state.setValue(MainSeatBlock.FACING, Direction.from2DDataValue(facing)), Block.UPDATE_ALL);
            }
        });
    }
}
