// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarInt {

    public static int read(ByteBuf buf) {
        int value = 0, shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift++ * 7;
            if (shift > 5) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) == 0x80);
        return value;
    }

    public static ByteBuf write(ByteBuf buf, int v) {
        while ((v & -128) != 0) {
            buf.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return buf;
    }
}
