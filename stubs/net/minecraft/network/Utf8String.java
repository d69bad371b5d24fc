// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class Utf8String {
    public static String read(ByteBuf buf, int maxLength) {
        int maxBytes = maxLength * 3;
        int n = VarInt.read(buf);
        // Every check here throws IllegalStateException, while the host throws Netty's
        // DecoderException, and EncoderException when writing.
        if (n > maxBytes) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + maxBytes + ")");
        if (n < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (n > buf.readableBytes()) throw new IllegalStateException("Not enough bytes in buffer, expected " + n + ", but got " + buf.readableBytes());
        String s = buf.toString(buf.readerIndex(), n, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + n);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public static void write(ByteBuf buf, CharSequence s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] b = s.toString().getBytes(StandardCharsets.UTF_8);
        if (b.length > maxLength * 3) throw new IllegalStateException("String too big (was " + b.length + " bytes encoded, max " + maxLength * 3 + ")");
        VarInt.write(buf, b.length);
        buf.writeBytes(b);
    }
}
