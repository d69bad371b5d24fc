/*
 * Carries one atmospheric sounding to a client and opens the sounding screen with it. The wire
 * layout is the launch X and Z as VarInts, the surface temperature and dew point as floats, then a
 * VarInt sample count and three floats per sample. Decoding reads them back in that order.
 */
package net.lansario.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.SoundingScreen;

/** S2C: a sounding — launch position, surface (T, Td) and the samples. */
public class SoundingDataPacket implements CustomPacketPayload {

    public static final Type<SoundingDataPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "sounding_data"));
    public static final StreamCodec<FriendlyByteBuf, SoundingDataPacket> STREAM_CODEC =
            StreamCodec.ofMember(SoundingDataPacket::encode, SoundingDataPacket::new);

    /**
     * The fields are public and final, so the screen receiving this packet reads them directly.
     */
    public final int launchX, launchZ;
    public final float surfaceT, surfaceTd;
    /** Each row holds three floats. */
    public final List<float[]> samples;

    public SoundingDataPacket(int launchX, int launchZ, float surfaceT, float surfaceTd,
                              List<float[]> samples) {
        this.launchX = launchX; this.launchZ = launchZ;
        this.surfaceT = surfaceT; this.surfaceTd = surfaceTd;
        this.samples = samples;
    }

    public SoundingDataPacket(FriendlyByteBuf buf) {
        this.launchX = buf.readVarInt(); this.launchZ = buf.readVarInt();
        this.surfaceT = buf.readFloat(); this.surfaceTd = buf.readFloat();
        // The capacity is set from the count in the buffer, and exactly that many three-float rows
        // are read.
        int n = buf.readVarInt();
        this.samples = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            samples.add(new float[]{buf.readFloat(), buf.readFloat(), buf.readFloat()});
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(launchX); buf.writeVarInt(launchZ);
        buf.writeFloat(surfaceT); buf.writeFloat(surfaceTd);
        buf.writeVarInt(samples.size());
        // Only indexes 0 to 2 of each row are written. A row needs at least three entries, and any
        // beyond the third are dropped.
        for (float[] s : samples) {
            buf.writeFloat(s[0]); buf.writeFloat(s[1]); buf.writeFloat(s[2]);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public void handle(IPayloadContext ctx) {
        // Passes the whole packet to SoundingScreen.open on the client main thread.
        ctx.enqueueWork(() -> SoundingScreen.open(this));
    }
}
