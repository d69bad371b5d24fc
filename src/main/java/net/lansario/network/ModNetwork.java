/*
 * Registers every custom payload the mod exchanges, with a handler for each, and gives the packet
 * classes two shared helpers. Each playToServer payload is decoded on the server from a client's
 * bytes, and each playToClient payload is decoded on the client. Every registered handler just
 * forwards to the packet's own handle method. In the packets shown, that method wraps its work in
 * enqueueWork so it runs on the main game thread rather than the network thread. The order of
 * reads in each STREAM_CODEC must mirror its writes exactly.
 */
package net.lansario.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides compare this version string during connection negotiation. A change to any
        // payload's wire layout therefore goes together with a new string here.
        PayloadRegistrar r = event.registrar("1");
        // C2S: vehicle, contraption and drone controls
        r.playToServer(VehicleControlPacket.TYPE, VehicleControlPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // Each lambda hands the decoded packet and its context to the packet's handle method, so
        // all per-packet logic stays inside the packet classes.
        r.playToServer(AssembleVehiclePacket.TYPE, AssembleVehiclePacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        r.playToServer(ContraptionInputPacket.TYPE, ContraptionInputPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        r.playToServer(WheelMountConfigPacket.TYPE, WheelMountConfigPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        r.playToServer(ContraptionDeployPacket.TYPE, ContraptionDeployPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        r.playToServer(SpikeBindPacket.TYPE, SpikeBindPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        r.playToServer(SeatSpeedPacket.TYPE, SeatSpeedPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        r.playToServer(DroneControlPacket.TYPE, DroneControlPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // This registration and the later ones use fully qualified names, but they resolve to
        // classes in this same package, exactly like the imported-style registrations above.
        r.playToServer(net.lansario.network.DOW6ControlPacket.TYPE,
                net.lansario.network.DOW6ControlPacket.STREAM_CODEC,
                (pkt, ctx) -> pkt.handle(ctx));
        // S2C: storm state sync
        r.playToClient(StormSyncPacket.TYPE, StormSyncPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: radio broadcasts
        r.playToClient(RadioBroadcastPacket.TYPE, RadioBroadcastPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: cloud debug preview
        r.playToClient(SpawnCloudPacket.TYPE, SpawnCloudPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: cloud sync
        r.playToClient(CloudSyncPacket.TYPE, CloudSyncPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: storm cloud sync
        r.playToClient(net.lansario.network.StormCloudSyncPacket.TYPE,
                net.lansario.network.StormCloudSyncPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: drone camera
        r.playToClient(net.lansario.network.DroneCameraPacket.TYPE,
                net.lansario.network.DroneCameraPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: sim regions + wind field + atmosphere
        r.playToClient(net.lansario.network.SimRegionSyncPacket.TYPE,
                net.lansario.network.SimRegionSyncPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // Wind field and atmosphere sync are registered as separate payloads from region sync, so
        // each one has its own type id and codec.
        r.playToClient(net.lansario.network.WindFieldSyncPacket.TYPE,
                net.lansario.network.WindFieldSyncPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // Register playToClient here, because the handler runs on the receiving client.
        r.playToClient(net.lansario.network.AtmosphereSyncPacket.TYPE,
                net.lansario.network.AtmosphereSyncPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: sounding data
        r.playToClient(net.lansario.network.SoundingDataPacket.TYPE,
                net.lansario.network.SoundingDataPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // C2S: sim region settings
        r.playToServer(net.lansario.network.SimSettingsPacket.TYPE,
                net.lansario.network.SimSettingsPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // C2S: atmosphere selector height
        r.playToServer(SelectorHeightPacket.TYPE, SelectorHeightPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // C2S: player tornado input
        r.playToServer(net.lansario.network.PlayerTornadoInputPacket.TYPE,
                net.lansario.network.PlayerTornadoInputPacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
        // S2C: player tornado state
        r.playToClient(net.lansario.network.PlayerTornadoStatePacket.TYPE,
                net.lansario.network.PlayerTornadoStatePacket.STREAM_CODEC, (pkt, ctx) -> pkt.handle(ctx));
    }

    /** Runs the client-side part of a packet handler. */
    public static void runClient(Runnable task) {
        // Runs the task at once on the calling thread, with no side check. The callers shown
        // invoke it from inside enqueueWork, so the task ends up on the client main thread.
        task.run();
    }

    /** Sends a server->client packet. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Delivers the payload to this one player's connection only; other players don't receive
        // it.
        PacketDistributor.sendToPlayer(player, payload);
    }
}
