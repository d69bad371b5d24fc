// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public final class NativeImage implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean calloc) {
        this.width = width; this.height = height; this.pixels = new int[width * height];
    }

    /** No image decoder here: reads the PNG header for the size and gives a blank image of that size. */
    public static NativeImage read(InputStream in) throws IOException {
        byte[] b = in.readAllBytes();
        if (b.length < 24 || (b[0] & 0xFF) != 0x89 || b[1] != 'P') throw new IOException("Bad PNG Signature");
        int w = (b[16] & 0xFF) << 24 | (b[17] & 0xFF) << 16 | (b[18] & 0xFF) << 8 | (b[19] & 0xFF);
        int h = (b[20] & 0xFF) << 24 | (b[21] & 0xFF) << 16 | (b[22] & 0xFF) << 8 | (b[23] & 0xFF);
        return new NativeImage(w, h, true);
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        pixels[x + y * width] = abgr;
    }

    /**
     * Empty here; Minecraft's close frees the native pixel memory.
     */
    @Override
    public void close() {}
}
