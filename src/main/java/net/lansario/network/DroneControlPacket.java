/*
 * Streams a player's drone driving state to the server each time the client sends it. The handler
 * looks the drone up by entity id in the sender's own level and either shuts it down or copies
 * position, yaw, pitch, speed, tilt and roll onto it through applyRemoteState. The wire layout is
 * fixed at 49 bytes: an int id, three doubles, five floats and a boolean. Encode and the buffer
 * constructor keep the same order.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.entity.DroneEntity;

/**
 * Client → server drone control. Carries the drone entity id, the client's driving position/orientation,
 * and whether the player wants to exit (true = disengage).
 * Server checks the operator UUID before applying, so a packet from another player is ignored.
 */
public class DroneControlPacket implements CustomPacketPayload {

    public static final Type<DroneControlPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "drone_control_packet"));

    public static final StreamCodec<FriendlyByteBuf, DroneControlPacket> STREAM_CODEC =
            StreamCodec.ofMember(DroneControlPacket::encode, DroneControlPacket::new);

    private final int droneId;
    private final double x, y, z;
    private final float yRot, xRot;
    private final float speed;
    private final float tilt;
    private final float roll;
    private final boolean exit;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Shorter form for callers with no tilt or roll; both are sent as 0.
     */
    public DroneControlPacket(int droneId, double x, double y, double z,
                              float yRot, float xRot, float speed, boolean exit) {
        this(droneId, x, y, z, yRot, xRot, speed, 0, 0, exit);
    }

    public DroneControlPacket(int droneId, double x, double y, double z,
                              float yRot, float xRot, float speed, float tilt, float roll, boolean exit) {
        this.droneId = droneId;
        this.x = x; this.y = y; this.z = z;
        this.yRot = yRot; this.xRot = xRot;
        this.speed = speed;
        this.tilt = tilt;
        this.roll = roll;
        this.exit = exit;
    }

    /**
     * Reads must match encode's order field for field, with tilt and roll sitting between speed
     * and the exit flag.
     */
    public DroneControlPacket(FriendlyByteBuf buf) {
        this.droneId = buf.readInt();
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.yRot = buf.readFloat();
        this.xRot = buf.readFloat();
        this.speed = buf.readFloat();
        this.tilt = buf.readFloat();
        this.roll = buf.readFloat();
        this.exit = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(droneId);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yRot);
        buf.writeFloat(xRot);
        buf.writeFloat(speed);
        buf.writeFloat(tilt);
        buf.writeFloat(roll);
        buf.writeBoolean(exit);
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.player() instanceof ServerPlayer sp ? sp : null;
            if (player == null) return;
            // The id is resolved only in the sender's current level, so a drone in another
            // dimension is not found and the packet does nothing.
            Entity entity = player.serverLevel().getEntity(droneId);
            if (!(entity instanceof DroneEntity drone)) return;
            // An empty operator maps to false, so a drone nobody operates is never moved or
            // deactivated by this packet.
            if (drone.getOperator().map(op -> op.equals(player.getUUID())).orElse(false)) {
                // An exit request takes priority, and the position and rotation fields in the same
                // packet are then ignored.
                if (exit) {
                    drone.deactivate();
                } else {
                    drone.applyRemoteState(x, y, z, yRot, xRot, speed, tilt, roll);
                }
            }
        });
    }
}
