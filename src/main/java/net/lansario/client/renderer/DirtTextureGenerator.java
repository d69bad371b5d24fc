package net.lansario.client.renderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Generates a dirt/dust texture programmatically.
 * Fuzzy, semi-transparent dusty brown pixels — no sharp edges.
 */
public class DirtTextureGenerator {

    /**
     * Not read by any method here.
     */
    private static boolean generated = false;

    // Intentionally a no-op.
    public static void ensureTextureExists() {
    }

    /**
     * Creates a 48x32 BufferedImage with a fuzzy dust cloud texture.
     * Soft brown/tan/beige with organic noise, fading at edges.
     */
    public static BufferedImage createDirtTexture() {
        int w = 48, h = 32;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // Fixed seed makes every call produce the same noise pattern, so regenerated textures
        // match pixel for pixel.
        Random rand = new Random(12345);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Distance from center (for elliptical fade)
                float dx = (x - w / 2.0f) / (w / 2.0f);
                float dy = (y - h / 2.0f) / (h / 2.0f);
                // Squared normalized distance: 0 at the center, 1 on the inscribed ellipse, 2 at
                // the corners.
                float dist = dx * dx + dy * dy;

                // Fade alpha toward edges
                float edgeFalloff = Math.max(0, 1.0f - dist * 1.2f);
                // Pixels with dist of 1/1.2 (about 0.83) or more are fully transparent, so the
                // cloud never reaches the image border.
                if (edgeFalloff <= 0) {
                    img.setRGB(x, y, 0x00000000);
                    continue;
                }

                // Organic noise using layered sine waves
                float noise1 = (float) Math.sin(x * 0.3 + y * 0.7) * 0.15f;
                float noise2 = (float) Math.cos(x * 0.5 - y * 0.4) * 0.10f;
                float noise3 = rand.nextFloat() * 0.15f;

                // Dusty brown/tan/beige color
                float r = 0.45f + noise1 + noise3;
                float g = 0.35f + noise2 + noise3 * 0.7f;
                float b = 0.22f + noise3 * 0.5f;

                // Clamped so the casts below stay within 0..255 and cannot spill into the
                // neighbouring channel.
                r = Math.max(0, Math.min(1, r));
                g = Math.max(0, Math.min(1, g));
                b = Math.max(0, Math.min(1, b));

                // Alpha: soft and fuzzy
                float alpha = edgeFalloff * (0.3f + noise3 * 0.4f);
                // Alpha capped at 0.7 (178 of 255), so no pixel is fully opaque.
                alpha = Math.max(0, Math.min(0.7f, alpha));

                // Packs as ARGB to match TYPE_INT_ARGB; alpha sits in the top byte.
                int argb = ((int)(alpha * 255) << 24)
                        | ((int)(r * 255) << 16)
                        | ((int)(g * 255) << 8)
                        | (int)(b * 255);
                img.setRGB(x, y, argb);
            }
        }
        return img;
    }

    /**
     * Saves the generated texture to the given file path.
     */
    public static void saveToFile(String path) throws IOException {
        BufferedImage img = createDirtTexture();
        ImageIO.write(img, "PNG", new File(path));
    }
}
