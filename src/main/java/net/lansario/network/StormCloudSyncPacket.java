/*
 * Carries a snapshot of storm cloud cells from a list of StormCloudManager.Cell objects to the
 * client. It copies each cell's fields into ten parallel arrays indexed by cell. The list
 * constructor fills the arrays, encode writes a count and then each cell's fields in a fixed
 * order, and the buffer constructor reads them back in that same order. handle queues the received
 * packet for the main thread, where ModNetwork.runClient passes it to ClientStormClouds.accept.
 */
package net.lansario.network;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.ClientStormClouds;
import net.lansario.weather.StormCloudManager;

/**
 * S2C: snapshot of the storm cloud cells.
 * Encoded as a cell count followed by each cell's fields, stored
 * column-wise in parallel primitive arrays.
 */
public class StormCloudSyncPacket implements CustomPacketPayload {
    public static final Type<StormCloudSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "storm_cloud_sync_packet"));
    public static final StreamCodec<FriendlyByteBuf, StormCloudSyncPacket> STREAM_CODEC =
            StreamCodec.ofMember(StormCloudSyncPacket::encode, StormCloudSyncPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Parallel column arrays — one entry per cell. */
    public final long[] ids;
    public final double[] xs, ys, zs;
    public final float[] vxs, vzs;
    public final int[] ages, models, lifes, deaths;

    /**
     * An empty list gives zero-length arrays, which encode sends as a single varint 0.
     */
    public StormCloudSyncPacket(java.util.List<StormCloudManager.Cell> cells) {
        int n = cells.size();
        this.ids = new long[n];
        this.xs = new double[n]; this.ys = new double[n]; this.zs = new double[n];
        this.vxs = new float[n]; this.vzs = new float[n];
        this.ages = new int[n]; this.models = new int[n]; this.lifes = new int[n]; this.deaths = new int[n];
        for (int i = 0; i < n; i++) {
            StormCloudManager.Cell c = cells.get(i);
            ids[i] = c.id;
            xs[i] = c.x; ys[i] = c.y; zs[i] = c.z;
            vxs[i] = c.vx; vzs[i] = c.vz;
            ages[i] = c.age; models[i] = c.modelId;
            lifes[i] = c.lifeTicks; deaths[i] = c.deadTimer;
        }
    }

    public StormCloudSyncPacket(FriendlyByteBuf buf) {
        // The count sizes every array before the loop. Fields must be read in exactly the order
        // encode writes them, because the buffer carries no field tags.
        int n = buf.readVarInt();
        this.ids = new long[n];
        this.xs = new double[n]; this.ys = new double[n]; this.zs = new double[n];
        this.vxs = new float[n]; this.vzs = new float[n];
        this.ages = new int[n]; this.models = new int[n]; this.lifes = new int[n]; this.deaths = new int[n];
        for (int i = 0; i < n; i++) {
            ids[i] = buf.readLong();
            xs[i] = buf.readDouble(); ys[i] = buf.readDouble(); zs[i] = buf.readDouble();
            vxs[i] = buf.readFloat(); vzs[i] = buf.readFloat();
            ages[i] = buf.readVarInt(); models[i] = buf.readVarInt();
            // Undoes the +1 from encode: a received 0 becomes a deadTimer of -1, and a received 5
            // becomes 4.
            lifes[i] = buf.readVarInt(); deaths[i] = buf.readVarInt() - 1;
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(ids.length);
        for (int i = 0; i < ids.length; i++) {
            buf.writeLong(ids[i]);
            buf.writeDouble(xs[i]); buf.writeDouble(ys[i]); buf.writeDouble(zs[i]);
            buf.writeFloat(vxs[i]); buf.writeFloat(vzs[i]);
            buf.writeVarInt(ages[i]); buf.writeVarInt(models[i]);
            buf.writeVarInt(lifes[i]);
            buf.writeVarInt(deaths[i] + 1); // shifted so a -1 sentinel is sent as a non-negative varint
        }
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> ModNetwork.runClient(() -> ClientStormClouds.accept(this)));
    }
}
