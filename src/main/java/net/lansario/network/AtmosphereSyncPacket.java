/*
 * Carries two floats, t and td, across the network and passes them to ClientAtmosphere.update on
 * the main thread.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.ClientAtmosphere;

public class AtmosphereSyncPacket implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<AtmosphereSyncPacket> TYPE =
			new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "atmosphere_sync"));

	/**
	 * The codec encodes through encode and decodes through the buffer constructor, so both must
	 * handle the fields in the same order.
	 */
	public static final StreamCodec<FriendlyByteBuf, AtmosphereSyncPacket> STREAM_CODEC = StreamCodec.ofMember(
			(p, buf) -> p.encode(buf),
			AtmosphereSyncPacket::new
	);

	private final float t;
	private final float td;

	public AtmosphereSyncPacket(float t, float td) {
		this.t = t;
		this.td = td;
	}

	public AtmosphereSyncPacket(FriendlyByteBuf buf) {
		this.t = buf.readFloat();
		this.td = buf.readFloat();
	}

	public void encode(FriendlyByteBuf buf) {
		buf.writeFloat(t);
		buf.writeFloat(td);
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/**
	 * enqueueWork defers the call so that the update runs on the main thread rather than on the
	 * network thread.
	 */
	public void handle(IPayloadContext context) {
		context.enqueueWork(() ->
				ClientAtmosphere.update(t, td));
	}
}
