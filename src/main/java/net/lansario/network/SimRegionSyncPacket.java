/*
 * Sends the full list of simulation regions to a client and replaces the client's copy with it.
 * The wire form is a VarInt count followed by each region's own encoding. Decoding must therefore
 * read exactly what SimRegion.encode writes.
 */
package net.lansario.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.ClientSimRegions;
import net.lansario.weather.SimRegion;

/** S2C: the list of sim regions. */
public class SimRegionSyncPacket implements CustomPacketPayload {

    public static final Type<SimRegionSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "sim_region_sync"));
    public static final StreamCodec<FriendlyByteBuf, SimRegionSyncPacket> STREAM_CODEC =
            StreamCodec.ofMember(SimRegionSyncPacket::encode, SimRegionSyncPacket::new);

    private final List<SimRegion> regions;

    /**
     * Keeps the given list reference as is; encode later iterates over whatever it holds at send
     * time.
     */
    public SimRegionSyncPacket(List<SimRegion> regions) { this.regions = regions; }

    public SimRegionSyncPacket(FriendlyByteBuf buf) {
        // The count comes first, so an empty list is just a single zero byte and decodes to an
        // empty list.
        int n = buf.readVarInt();
        this.regions = new ArrayList<>(n);
        for (int i = 0; i < n; i++) this.regions.add(SimRegion.decode(buf));
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(regions.size());
        for (SimRegion r : regions) r.encode(buf);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public void handle(IPayloadContext ctx) {
        // The decoded list goes to ClientSimRegions on the client main thread.
        ctx.enqueueWork(() -> ClientSimRegions.update(regions));
    }
}
