package net.lansario.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.client.CloudPreview;
import net.lansario.client.renderer.AmbientCloudRenderer;
import net.lansario.client.renderer.ShaderCloudRenderer;
import net.lansario.config.ClientConfig;

/**
 * S2C cloud-debug packet. Commands:
 *   clear    — wipe the clouds, then restart the preview
 *   "old"    — switch to the old sky
 *   "new"    — switch to the new sky
 *   "parts"  — toggle shader parts debug
 *   "solo"   — toggle solo rendering
 *   other    — start a preview of that cloud type
 */
public class SpawnCloudPacket implements CustomPacketPayload {

    public static final Type<SpawnCloudPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "spawn_cloud_packet"));
    public static final StreamCodec<FriendlyByteBuf, SpawnCloudPacket> STREAM_CODEC =
            StreamCodec.ofMember(SpawnCloudPacket::encode, SpawnCloudPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * handle() does not check the type against this list. Any string that isn't a command is
     * passed on as a preview type.
     */
    public static final String[] CLOUD_TYPES = {
        "cirrus", "cirrocumulus", "cirrostratus",
        "altocumulus", "altostratus",
        "cumulus", "stratocumulus", "stratus", "nimbostratus", "cumulonimbus"
    };

    /**
     * When this is true, type, x and z are ignored.
     */
    private final boolean clear;  // true = clear all
    private final String type;    // cloud type or command
    private final double x, z;

    public SpawnCloudPacket(boolean clear, String type, double x, double z) {
        this.clear = clear;
        this.type = type;
        this.x = x;
        this.z = z;
    }

    public SpawnCloudPacket(FriendlyByteBuf buf) {
        this.clear = buf.readBoolean();
        // Both sides cap the string at 64 characters, and a longer one fails to encode.
        this.type = buf.readUtf(64);
        this.x = buf.readDouble();
        this.z = buf.readDouble();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(clear);
        buf.writeUtf(type, 64);
        buf.writeDouble(x);
        buf.writeDouble(z);
    }

    public void handle(IPayloadContext ctx) {
        ctx.enqueueWork(() -> ModNetwork.runClient(() -> {
            // clear takes priority over any command in type.
            if (clear) {
                // Clear the clouds and restart the preview if a level is loaded.
                AmbientCloudRenderer.clearClouds();
                Minecraft mcc = Minecraft.getInstance();
                if (mcc.level != null) {
                    // Restarts the preview under the name "clear", stamped with the current game
                    // time.
                    CloudPreview.start("clear", mcc.level.getGameTime());
                } else {
                    CloudPreview.stop();
                }
            } else if ("old".equals(type) || "new".equals(type)) {
                // Switch between the two sky-cloud systems.
                ClientConfig.OLD_SKY.set("old".equals(type));
            } else if ("parts".equals(type)) {
                // These flip state on each packet, so sending the same command twice restores the
                // previous setting.
                ShaderCloudRenderer.togglePartsDebug();
            } else if ("solo".equals(type)) {
                ShaderCloudRenderer.toggleSolo();
            } else {
                // Preview of the given cloud type.
                Minecraft mc = Minecraft.getInstance();
                // With no level loaded, the preview request and its x/z are dropped.
                if (mc.level != null) {
                    CloudPreview.start(type, mc.level.getGameTime());
                    AmbientCloudRenderer.spawnPreviewCloud(type, x, z);
                }
            }
        }));
    }
}
