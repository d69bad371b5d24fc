package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.builder.ContraptionVehicleEntity;

/**
 * Vehicle controls for a {@link ContraptionVehicleEntity} (client to server).
 * Carries the player's movement input plus the client-side position and yaw
 * of the vehicle.
 */
public class ContraptionInputPacket implements CustomPacketPayload {

	/**
	 * The id string must be the same on client and server for the payload to be matched.
	 */
	public static final CustomPacketPayload.Type<ContraptionInputPacket> TYPE =
			new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "contraption_input_packet"));

	public static final StreamCodec<FriendlyByteBuf, ContraptionInputPacket> STREAM_CODEC = StreamCodec.ofMember(
			(p, buf) -> p.encode(buf),
			ContraptionInputPacket::new
	);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	private final int vehicleId;
	private final float forward, strafe;
	/** Client-side position and yaw. */
	private final double x, y, z;
	private final float yaw;


	public ContraptionInputPacket(int vehicleId, float forward, float strafe, double x, double y, double z, float yaw) {
		this.vehicleId = vehicleId;
		this.forward = forward;
		this.strafe = strafe;
		this.x = x; this.y = y; this.z = z;
		this.yaw = yaw;
	}

	/**
	 * Reads fields in exactly the order encode writes them; any change must be made to both.
	 */
	public ContraptionInputPacket(FriendlyByteBuf buf) {
		this.vehicleId = buf.readVarInt();
		this.forward = buf.readFloat();
		this.strafe = buf.readFloat();
		this.x = buf.readDouble();
		this.y = buf.readDouble();
		this.z = buf.readDouble();
		this.yaw = buf.readFloat();
	}

	public void encode(FriendlyByteBuf buf) {
		buf.writeVarInt(vehicleId);
		buf.writeFloat(forward);
		buf.writeFloat(strafe);
		buf.writeDouble(x);
		buf.writeDouble(y);
		buf.writeDouble(z);
		buf.writeFloat(yaw);
	}

	public void handle(IPayloadContext context) {
		context.enqueueWork(() -> {
			// Client-side contexts carry no ServerPlayer, so the packet is ignored there.
			ServerPlayer sender = context.player() instanceof ServerPlayer sp ? sp : null;
			if (sender == null) return;
			Entity e = sender.serverLevel().getEntity(vehicleId);
			ContraptionVehicleEntity v = e instanceof ContraptionVehicleEntity cv ? cv : null;
			// Unknown ids, non-vehicle entities and vehicles the sender does not own are dropped
			// silently.
			if (v == null || !v.isOwner(sender)) return;
			// Accept the update if the sender is riding the vehicle, or is within 16 blocks of it.
			boolean riding = sender.getVehicle() == v;
			// Squared distance avoids a square root; 16.0 * 16.0 = 256 compares against a 16 block
			// radius.
			if (!riding && sender.distanceToSqr(v) > 16.0 * 16.0) return;
			// Movement input applies only to the rider.
			if (riding) v.setInput(forward, strafe);
			// Position update: accept if within 64 blocks from current vehicle pos (anti-abuse).
			double dx = x - v.getX(), dz = z - v.getZ();
			// Horizontal limit is a circle of 64 blocks radius (4096 squared), while vertical is
			// checked separately as a 64 block band, so a move of 60 up and 60 across is still
			// accepted.
			if (dx * dx + dz * dz < 64.0 * 64.0 && Math.abs(y - v.getY()) < 64.0) {
				// Pitch is forced to zero; only the client yaw is kept.
				v.absMoveTo(x, y, z, yaw, 0.0F);
				// Update the player's chunk tracking after the move.
				sender.serverLevel().getChunkSource().move(sender);
			}
		});
	}
}
