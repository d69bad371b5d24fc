/*
 * Sends the tracked storms to the client as a list of TornadoTracker.StormData, which are handed
 * on the main thread, together with the client game time, to TornadoTracker.updateClientStorms.
 * Each record starts with the isDerecho flag, then the fields shared by both kinds, then one of
 * two tails: ten fields when isDerecho is false, three when it is true. encode and the buffer
 * constructor must stay in step field by field, including this branch, or every later record in
 * the buffer is misread.
 */
package net.lansario.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.util.ClientAccess;
import net.lansario.weather.TornadoTracker;

public class StormSyncPacket implements CustomPacketPayload {
    public static final Type<StormSyncPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "storm_sync_packet"));
    public static final StreamCodec<FriendlyByteBuf, StormSyncPacket> STREAM_CODEC = StreamCodec.ofMember(StormSyncPacket::encode, StormSyncPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Holds the list passed to the sending constructor itself rather than a copy, so the records
     * are read at the time encode runs.
     */
    private final List<TornadoTracker.StormData> storms;

    public StormSyncPacket(List<TornadoTracker.StormData> storms) {
        this.storms = storms;
    }

    public StormSyncPacket(FriendlyByteBuf buf) {
        int size = buf.readVarInt();
        // The received count presizes the list; a count of 0 yields an empty list and no further
        // reads.
        storms = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each record gets a fresh StormData, so fields skipped by the branch below keep
            // whatever values the StormData constructor gives them.
            TornadoTracker.StormData data = new TornadoTracker.StormData();
            // Discriminator first — drives which fields follow.
            data.isDerecho = buf.readBoolean();
            // Universal fields
            data.entityId = buf.readVarInt();
            data.x = buf.readDouble();
            data.y = buf.readDouble();
            data.z = buf.readDouble();
            data.stageOrdinal = buf.readVarInt();
            data.funnelProgress = buf.readFloat();
            data.groundY = buf.readFloat();
            data.windSpeed = buf.readVarInt();
            data.rotationAngle = buf.readFloat();
            data.swayX = buf.readFloat();
            data.swayZ = buf.readFloat();
            data.leanX = buf.readFloat();
            data.leanZ = buf.readFloat();
            data.moveAngle = buf.readDouble();
            data.lightningFlashTimer = buf.readVarInt();
            data.tickCount = buf.readVarInt();

            // A tornado record reads efOrdinal through waterBlend; none of the derecho fields are
            // on the wire for it.
            if (!data.isDerecho) {
                data.efOrdinal = buf.readVarInt();
                data.shapeOrdinal = buf.readVarInt();
                data.prevShapeOrdinal = buf.readVarInt();
                data.shapeTransition = buf.readFloat();
                data.visualSizeMultiplier = buf.readFloat();
                data.supercell = buf.readBoolean();
                data.scanned = buf.readBoolean();
                data.maturity = buf.readFloat();
                data.formingProgress = buf.readFloat();
                data.waterBlend = buf.readFloat();
            } else {
                // Derecho records carry only width, length and their own stage ordinal after the
                // shared fields.
                data.derechoWidth = buf.readFloat();
                data.derechoLength = buf.readFloat();
                data.derechoStageOrdinal = buf.readVarInt();
            }
            storms.add(data);
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(storms.size());
        for (TornadoTracker.StormData data : storms) {
            buf.writeBoolean(data.isDerecho);
            buf.writeVarInt(data.entityId);
            buf.writeDouble(data.x);
            buf.writeDouble(data.y);
            buf.writeDouble(data.z);
            buf.writeVarInt(data.stageOrdinal);
            buf.writeFloat(data.funnelProgress);
            buf.writeFloat(data.groundY);
            buf.writeVarInt(data.windSpeed);
            buf.writeFloat(data.rotationAngle);
            buf.writeFloat(data.swayX);
            buf.writeFloat(data.swayZ);
            buf.writeFloat(data.leanX);
            buf.writeFloat(data.leanZ);
            buf.writeDouble(data.moveAngle);
            buf.writeVarInt(data.lightningFlashTimer);
            buf.writeVarInt(data.tickCount);

            // The flag written at the start of the record decides the tail here, matching the
            // branch in the buffer constructor.
            if (!data.isDerecho) {
                buf.writeVarInt(data.efOrdinal);
                buf.writeVarInt(data.shapeOrdinal);
                buf.writeVarInt(data.prevShapeOrdinal);
                buf.writeFloat(data.shapeTransition);
                buf.writeFloat(data.visualSizeMultiplier);
                buf.writeBoolean(data.supercell);
                buf.writeBoolean(data.scanned);
                buf.writeFloat(data.maturity);
                buf.writeFloat(data.formingProgress);
                buf.writeFloat(data.waterBlend);
            } else {
                buf.writeFloat(data.derechoWidth);
                buf.writeFloat(data.derechoLength);
                buf.writeVarInt(data.derechoStageOrdinal);
            }
        }
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // Runs inside enqueueWork, so the tracker update happens on the main thread rather
            // than the network thread.
            TornadoTracker.updateClientStorms(storms, ClientAccess.getClientGameTime());
        });
    }
}
