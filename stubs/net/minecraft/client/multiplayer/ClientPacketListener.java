// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

/** The connection to the integrated server: payloads go in-process (see PacketDistributor). */
public class ClientPacketListener {
    public ClientPacketListener(Minecraft minecraft) {}
}
