/*
 * Sends a sampled wind field to the client as a list of CellWind records, one per weather cell.
 * The sending constructor converts WeatherEngine.WeatherCell values into records. encode writes a
 * count followed by two varints and six floats per cell, and the buffer constructor rebuilds the
 * records in that order. handle then passes the list to ClientWindField.update on the main thread.
 */
package net.lansario.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.ClientWindField;
import net.lansario.weather.WeatherEngine;

/**
 * S2C: wind cell sample — {@code (cx, cz, windXZ, upperXZ, t, td)}
 * per cell, with cx/cz as varints and the rest as floats.
 */
public class WindFieldSyncPacket implements CustomPacketPayload {
    public static final Type<WindFieldSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "wind_field_sync"));
    public static final StreamCodec<FriendlyByteBuf, WindFieldSyncPacket> STREAM_CODEC =
            StreamCodec.ofMember(WindFieldSyncPacket::encode, WindFieldSyncPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public record CellWind(int cx, int cz,
                           float wx, float wz,
                           float ux, float uz,
                           float t, float td) {}

    private final List<CellWind> cells;

    public WindFieldSyncPacket(List<WeatherEngine.WeatherCell> engineCells) {
        this.cells = new ArrayList<>(engineCells.size());
        for (WeatherEngine.WeatherCell c : engineCells) {
            // The wind, upper wind, t and td values are cast to float to match the four-byte
            // floats written on the wire.
            cells.add(new CellWind(c.cx, c.cz,
                    (float) c.windX, (float) c.windZ,
                    (float) c.upperX, (float) c.upperZ,
                    (float) c.t, (float) c.td));
        }
    }

    public WindFieldSyncPacket(FriendlyByteBuf buf) {
        int n = buf.readVarInt();
        this.cells = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Java evaluates constructor arguments left to right, so these reads consume cx, cz,
            // wx, wz, ux, uz, t and td in the order encode writes them. Reordering the record's
            // components would scramble the fields.
            cells.add(new CellWind(buf.readVarInt(), buf.readVarInt(),
                    buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readFloat()));
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(cells.size());
        for (CellWind c : cells) {
            buf.writeVarInt(c.cx());
            buf.writeVarInt(c.cz());
            buf.writeFloat(c.wx());
            buf.writeFloat(c.wz());
            buf.writeFloat(c.ux());
            buf.writeFloat(c.uz());
            buf.writeFloat(c.t());
            buf.writeFloat(c.td());
        }
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> ClientWindField.update(cells));
    }
}
