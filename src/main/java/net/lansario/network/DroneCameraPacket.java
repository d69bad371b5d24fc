/*
 * Sends a drone entity id and a range in blocks as two fixed four-byte ints, then passes them to
 * ClientAccess.setDroneCamera on the main thread.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.util.ClientAccess;

public class DroneCameraPacket implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<DroneCameraPacket> TYPE =
			new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "drone_camera_packet"));

	public static final StreamCodec<FriendlyByteBuf, DroneCameraPacket> STREAM_CODEC = StreamCodec.ofMember(
			(p, buf) -> p.encode(buf),
			DroneCameraPacket::new
	);

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	private final int droneId;
	private final int rangeBlocks;

	public DroneCameraPacket(int droneId, int rangeBlocks) {
		this.droneId = droneId;
		this.rangeBlocks = rangeBlocks;
	}

	/**
	 * Reads in the same order that encode writes, droneId then rangeBlocks. Since both are plain
	 * ints, swapping the order on either side would silently exchange the two values.
	 */
	public DroneCameraPacket(FriendlyByteBuf buf) {
		this.droneId = buf.readInt();
		this.rangeBlocks = buf.readInt();
	}

	public void encode(FriendlyByteBuf buf) {
		buf.writeInt(droneId);
		buf.writeInt(rangeBlocks);
	}

	/**
	 * Queued with enqueueWork so setDroneCamera runs on the main thread, not on the network thread
	 * that decoded the packet.
	 */
	public void handle(IPayloadContext context) {
		context.enqueueWork(() ->
				ClientAccess.setDroneCamera(droneId, rangeBlocks));
	}
}
