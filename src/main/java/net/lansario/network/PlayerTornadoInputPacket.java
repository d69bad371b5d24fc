/*
 * Carries one player's tornado-piloting input from client to server and applies it to that
 * player's tornado. On the server thread, the handler looks up the player's tornado. If none
 * exists, it calls the manager's tick and stops there. Otherwise it marks the player alive and
 * either stops the tornado or applies the EF step, then the steering, then the camera position, in
 * that order. encode and the buffer constructor must stay in the same field order.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.entity.PlayerTornadoManager;
import net.lansario.entity.TornadoEntity;

public class PlayerTornadoInputPacket implements CustomPacketPayload {

    public static final Type<PlayerTornadoInputPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("lansario", "player_tornado_input"));
    public static final StreamCodec<FriendlyByteBuf, PlayerTornadoInputPacket> STREAM_CODEC = StreamCodec.ofMember(
            PlayerTornadoInputPacket::encode, PlayerTornadoInputPacket::new);

    private final float worldX, worldZ;
    private final boolean boost, dissipate;
    /**
     * Written with writeByte, so only the low 8 bits survive. For example, -1 round-trips as -1,
     * but 200 reads back as -56.
     */
    private final int efDelta; // EF level step, sent as a byte
    private final double camX, camY, camZ; // camera position held by the server

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public PlayerTornadoInputPacket(float worldX, float worldZ, boolean boost, boolean dissipate, int efDelta,
                                    double camX, double camY, double camZ) {
        this.worldX = worldX; this.worldZ = worldZ;
        this.boost = boost; this.dissipate = dissipate;
        this.efDelta = efDelta;
        this.camX = camX; this.camY = camY; this.camZ = camZ;
    }

    public PlayerTornadoInputPacket(FriendlyByteBuf buf) {
        this.worldX = buf.readFloat(); this.worldZ = buf.readFloat();
        this.boost = buf.readBoolean(); this.dissipate = buf.readBoolean();
        this.efDelta = buf.readByte();
        this.camX = buf.readDouble(); this.camY = buf.readDouble(); this.camZ = buf.readDouble();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeFloat(worldX); buf.writeFloat(worldZ);
        buf.writeBoolean(boost); buf.writeBoolean(dissipate);
        buf.writeByte(efDelta);
        buf.writeDouble(camX); buf.writeDouble(camY); buf.writeDouble(camZ);
    }

    /**
     * Runs on the main server thread through enqueueWork, because the manager and entity calls
     * touch world state.
     */
    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // Drops the packet when the sending player isn't a ServerPlayer.
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            TornadoEntity t = PlayerTornadoManager.tornadoOf(sp);
            if (t == null) {
                PlayerTornadoManager.tick(sp); // no tornado for this player
                return;
            }
            // Reached by every packet for an existing tornado, including a dissipate request,
            // because it comes before the dissipate check.
            PlayerTornadoManager.markAlive(sp);
            if (dissipate) {
                // Returns right after stopping, so the EF step, steering and camera fields of a
                // dissipate packet are ignored.
                PlayerTornadoManager.stop(sp, true);
                return;
            }
            // A delta of zero leaves the EF level as it is; any other value, positive or negative,
            // is passed on unchanged.
            if (efDelta != 0) PlayerTornadoManager.restepEF(sp, t, efDelta);
            t.setPilotInput(worldX, worldZ, boost);
            PlayerTornadoManager.holdCamera(sp, t, camX, camY, camZ);
        });
    }
}
