// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void handleBlockEntityData(ClientboundBlockEntityDataPacket packet);
    void handleTeleportEntity(ClientboundTeleportEntityPacket packet);
    void handleSetChunkCacheCenter(ClientboundSetChunkCacheCenterPacket packet);
    void handleLevelChunkWithLight(ClientboundLevelChunkWithLightPacket packet);
}
