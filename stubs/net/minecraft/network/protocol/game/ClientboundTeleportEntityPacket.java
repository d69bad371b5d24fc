// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundTeleportEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;
    private final boolean onGround;

    public ClientboundTeleportEntityPacket(Entity e) {
        this.id = e.getId();
        this.x = e.getX();
        this.y = e.getY();
        this.z = e.getZ();
        // Angles stay floats here, while the host packs them into bytes.
        this.yRot = e.getYRot();
        this.xRot = e.getXRot();
        this.onGround = e.onGround();
    }

}
