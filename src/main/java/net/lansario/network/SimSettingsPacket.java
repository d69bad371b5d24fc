/*
 * Applies a client's edited settings to one simulation region on the server. Each value is clamped
 * to a fixed range before it is stored. The region is then marked as manually scaled, the manager
 * is flagged dirty, and an immediate client sync is requested. An unknown region id makes the
 * packet do nothing.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.weather.SimRegion;
import net.lansario.weather.SimRegionManager;

/** C2S: push edited sim-region values to the server. */
public class SimSettingsPacket implements CustomPacketPayload {

    public static final Type<SimSettingsPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "sim_settings"));
    public static final StreamCodec<FriendlyByteBuf, SimSettingsPacket> STREAM_CODEC =
            StreamCodec.ofMember(SimSettingsPacket::encode, SimSettingsPacket::new);

    private final int regionId;
    private final float temp, dew, stability, shear, timeAccel;
    private final int scale;
    private final boolean surfaceHeating;

    public SimSettingsPacket(int regionId, float temp, float dew, float stability, float shear,
                             float timeAccel, int scale, boolean surfaceHeating) {
        this.regionId = regionId; this.temp = temp; this.dew = dew;
        this.stability = stability; this.shear = shear; this.timeAccel = timeAccel;
        this.scale = scale; this.surfaceHeating = surfaceHeating;
    }

    public SimSettingsPacket(FriendlyByteBuf buf) {
        this.regionId = buf.readVarInt();
        this.temp = buf.readFloat(); this.dew = buf.readFloat();
        this.stability = buf.readFloat(); this.shear = buf.readFloat();
        this.timeAccel = buf.readFloat();
        this.scale = buf.readVarInt();
        this.surfaceHeating = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(regionId);
        buf.writeFloat(temp); buf.writeFloat(dew);
        buf.writeFloat(stability); buf.writeFloat(shear); buf.writeFloat(timeAccel);
        buf.writeVarInt(scale);
        buf.writeBoolean(surfaceHeating);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            // The level is cast to ServerLevel because the region manager is looked up per server
            // level.
            SimRegionManager mgr = SimRegionManager.get((ServerLevel) sp.level());
            SimRegion r = mgr.byId(regionId);
            if (r == null) return; // no region with this id
            // Temperature is clamped to [-40, 50]; for example, 60 becomes 50.
            r.targetTemp = Math.max(-40, Math.min(50, temp));
            // Dew is first clamped to [-40, 35] and then capped at the stored target temperature.
            // For example, temp 10 with dew 20 gives a dew of 10, and temp 60 with dew 40 gives
            // min(50, 35) = 35.
            r.targetDew = Math.min(r.targetTemp, Math.max(-40, Math.min(35, dew)));
            r.targetStability = Math.max(0, Math.min(10, stability));
            r.targetShear = Math.max(0, Math.min(10, shear));
            // Stability and shear are clamped to [0, 10], and time acceleration to [1, 64], so a
            // sent 0 becomes 1.
            r.timeAccel = Math.max(1, Math.min(64, timeAccel));
            // scale was set by hand
            r.scale = Math.max(50, Math.min(8000, scale));
            // Set on every packet, whatever scale was sent.
            r.scaleManual = true;
            r.surfaceHeating = surfaceHeating;
            // Flags the manager as changed after all fields are written, so the saved state
            // includes the whole edit.
            mgr.setDirty();
            mgr.syncNow = true; // sync to clients right away
        });
    }
}
