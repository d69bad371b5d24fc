package net.lansario.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Generates procedural textures for derecho rendering effects.
 * Textures are generated at runtime and registered with the texture manager.
 * Generation happens only once, on the first call to ensureGenerated().
 */
@OnlyIn(Dist.CLIENT)
public class DerechoTextureGenerator {

    private static boolean generated = false;

    // Texture resource locations (in-memory, no file backing)
    public static final ResourceLocation WIND_STREAK = new ResourceLocation("lansario", "dynamic/wind_streak");
    public static final ResourceLocation DEBRIS_TWIG = new ResourceLocation("lansario", "dynamic/debris_twig");
    public static final ResourceLocation DEBRIS_LEAF = new ResourceLocation("lansario", "dynamic/debris_leaf");
    public static final ResourceLocation DEBRIS_PLANK = new ResourceLocation("lansario", "dynamic/debris_plank");
    public static final ResourceLocation DEBRIS_GENERIC = new ResourceLocation("lansario", "dynamic/debris_generic");
    public static final ResourceLocation SHELF_CLOUD = new ResourceLocation("lansario", "dynamic/shelf_cloud");

    public static void ensureGenerated() {
        if (generated) return;
        // The flag is set before the uploads, so a failure partway through is not retried; it is
        // not synchronised, so calls are expected from the render thread only.
        generated = true;

        Minecraft mc = Minecraft.m_91087_();

        mc.m_91097_().m_118495_(WIND_STREAK, new DynamicTexture(createWindStreak()));
        mc.m_91097_().m_118495_(DEBRIS_TWIG, new DynamicTexture(createTwig()));
        mc.m_91097_().m_118495_(DEBRIS_LEAF, new DynamicTexture(createLeaf()));
        mc.m_91097_().m_118495_(DEBRIS_PLANK, new DynamicTexture(createPlank()));
        mc.m_91097_().m_118495_(DEBRIS_GENERIC, new DynamicTexture(createGenericDebris()));
        mc.m_91097_().m_118495_(SHELF_CLOUD, new DynamicTexture(createShelfCloud()));
    }

    // ==================== Texture generators ====================

    /**
     * Wind streak: elongated horizontal gradient, white-grey, semi-transparent.
     */
    private static NativeImage createWindStreak() {
        int w = 64, h = 8;
        NativeImage img = new NativeImage(w, h, true);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float xFrac = (float) x / w;
                // Horizontal falloff: bright center, fade at edges
                float xFade = 1.0f - Math.abs(xFrac - 0.5f) * 2.0f;
                // Squaring sharpens the horizontal falloff, so the streak is bright only near its
                // middle; with alpha capped at 0.6 the streak is never fully opaque.
                xFade = xFade * xFade; // Quadratic falloff

                // Vertical falloff
                float yFrac = (float) y / h;
                float yFade = 1.0f - Math.abs(yFrac - 0.5f) * 2.0f;

                float alpha = xFade * yFade * 0.6f;
                float brightness = 0.75f + noise2D(x, y, 0) * 0.25f;

                int r = clamp255(brightness);
                int g = clamp255(brightness * 0.95f);
                int b = clamp255(brightness * 0.90f);
                int a = clamp255(alpha);
                // NativeImage uses ABGR format: (a << 24) | (b << 16) | (g << 8) | r
                img.m_84988_(x, y, abgrPack(r, g, b, a));
            }
        }
        return img;
    }

    /**
     * Debris twig: small elongated brown shape, 16x16.
     */
    private static NativeImage createTwig() {
        int size = 16;
        NativeImage img = new NativeImage(size, size, true);
        // Wavy horizontal twig shape: brown, elongated
        for (int x = 2; x < size - 2; x++) {
            // The sine gives the twig a gentle wave of about 1.5 pixels around the middle row.
            int mainY = size / 2 + (int) (Math.sin(x * 0.6) * 1.5);
            // Core stem
            setPixelSafe(img, x, mainY, 0.40f, 0.28f, 0.15f, 0.85f);
            setPixelSafe(img, x, mainY + 1, 0.35f, 0.25f, 0.12f, 0.60f);
            // Small branches
            if (x % 4 == 0 && x > 3 && x < size - 3) {
                // Branch sites at x = 4, 8 and 12 alternate direction: multiples of 8 go up, the
                // others go down.
                int branchDir = (x % 8 == 0) ? -1 : 1;
                for (int b = 1; b < 3; b++) {
                    // b / 2 is integer division, so only the second branch pixel shifts one to the
                    // right.
                    setPixelSafe(img, x + b / 2, mainY + branchDir * b, 0.38f, 0.26f, 0.13f, 0.7f - b * 0.15f);
                }
            }
        }
        return img;
    }

    /**
     * Debris leaf: oval shape, green/brown, 12x12.
     */
    private static NativeImage createLeaf() {
        int size = 12;
        NativeImage img = new NativeImage(size, size, true);
        float cx = size / 2f, cy = size / 2f;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = (x - cx) / (size / 2f);
                float dy = (y - cy) / (size / 2f);
                // Oval distance (wider than tall)
                float dist = dx * dx * 0.6f + dy * dy * 1.5f;
                if (dist < 0.8f) {
                    float fade = 1.0f - (dist / 0.8f);
                    float noise = noise2D(x, y, 42);
                    // Mix green and brown
                    float greenMix = 0.5f + noise * 0.3f;
                    float r = 0.20f + (1.0f - greenMix) * 0.30f + noise * 0.05f;
                    float g = 0.35f + greenMix * 0.25f;
                    float b = 0.10f + noise * 0.05f;
                    float alpha = fade * 0.80f;
                    setPixelSafe(img, x, y, r, g, b, alpha);
                }
            }
        }
        return img;
    }

    /**
     * Debris plank: splintered wood plank piece, 20x6.
     */
    private static NativeImage createPlank() {
        int w = 20, h = 6;
        NativeImage img = new NativeImage(w, h, true);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float xFrac = (float) x / w;
                float yFrac = (float) y / h;
                // Rectangular shape with soft edges
                float edgeX = 1.0f - Math.abs(xFrac - 0.5f) * 2.0f;
                float edgeY = 1.0f - Math.abs(yFrac - 0.5f) * 2.0f;
                // Multiplying by 3 before capping at 1 keeps the middle of the plank fully solid
                // and fades only the outer sixth on each side.
                float edge = Math.min(1.0f, edgeX * 3.0f) * Math.min(1.0f, edgeY * 3.0f);
                // Wood grain lines
                float grain = 0.5f + 0.5f * (float) Math.sin(y * 2.5f + x * 0.1f);
                float noise = noise2D(x, y, 77);
                float r = 0.55f + grain * 0.10f + noise * 0.05f;
                float g = 0.40f + grain * 0.08f;
                float b = 0.22f + noise * 0.03f;
                float alpha = edge * 0.85f;
                // Nearly transparent pixels are left unset so they stay fully transparent.
                if (alpha > 0.05f) {
                    setPixelSafe(img, x, y, r, g, b, alpha);
                }
            }
        }
        return img;
    }

    /**
     * Generic debris: earth/dirt chunk, brown tones, 8x8.
     */
    private static NativeImage createGenericDebris() {
        int size = 8;
        NativeImage img = new NativeImage(size, size, true);
        float cx = size / 2f, cy = size / 2f;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = (x - cx) / cx;
                float dy = (y - cy) / cy;
                float dist = dx * dx + dy * dy;
                float noise = noise2D(x * 3, y * 5, 99);
                // The noise-jittered threshold roughens the outline of the chunk.
                if (dist < 0.7f + noise * 0.3f) {
                    float fade = 1.0f - dist;
                    // Earth brown with variation
                    float r = 0.40f + noise * 0.20f;
                    float g = 0.35f + noise * 0.10f;
                    float b = 0.25f + noise * 0.05f;
                    float alpha = fade * 0.75f;
                    setPixelSafe(img, x, y, r, g, b, alpha);
                }
            }
        }
        return img;
    }

    /**
     * Shelf cloud: dark cloud formation, 32x32.
     * Multi-scale noise creates a billowy mass with an opaque center
     * and feathered edges.
     */
    private static NativeImage createShelfCloud() {
        int size = 32;
        NativeImage img = new NativeImage(size, size, true);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Multi-scale noise for billowy cloud structure
                float noise1 = noise2D(x, y, 0) * 0.50f;         // large billows
                float noise2 = noise2D(x * 2, y * 2, 37) * 0.30f;// medium puffs
                float noise3 = noise2D(x * 4, y * 4, 71) * 0.20f;// fine wisps
                float combined = noise1 + noise2 + noise3;

                // Very dark grey-green clouds
                float r = 0.08f + combined * 0.12f;
                float g = 0.10f + combined * 0.14f;
                float b = 0.09f + combined * 0.10f;
                float alpha = 0.6f + combined * 0.3f;

                // Opaque center, gradual edge fade (cloud mass feel)
                float cx = (x / (float) size) - 0.5f;
                float cy = (y / (float) size) - 0.5f;
                float edgeDist = cx * cx + cy * cy;
                // The alpha reaches zero at a squared radius of 0.4 (radius about 0.63), so the
                // corners of the square are transparent.
                alpha *= Math.max(0.0f, 1.0f - edgeDist * 2.5f);

                setPixelSafe(img, x, y, r, g, b, alpha);
            }
        }
        return img;
    }

    // ==================== Helpers ====================

    private static float noise2D(int x, int y, int seed) {
        // Different seeds offset the hash input, so each texture gets an independent pattern from
        // the same function.
        int n = x + y * 57 + seed * 131;
        n = (n << 13) ^ n;
        // This integer hash gives a value of about [0,1], the same for the same x, y and seed; the
        // multiplications are meant to overflow, and the mask clears the sign bit.
        return (1.0f - ((n * (n * n * 15731 + 789221) + 1376312589) & 0x7fffffff) / 1073741824.0f + 1.0f) * 0.5f;
    }

    private static int clamp255(float v) {
        return Math.max(0, Math.min(255, (int) (v * 255)));
    }

    /**
     * Pack RGBA into ABGR int for NativeImage.
     * NativeImage internally uses ABGR byte order: (A << 24) | (B << 16) | (G << 8) | R
     */
    private static int abgrPack(int r, int g, int b, int a) {
        return (a << 24) | (b << 16) | (g << 8) | r;
    }

    private static void setPixelSafe(NativeImage img, int x, int y, float r, float g, float b, float a) {
        // Out-of-range writes are skipped, so shape code may stray past the edges.
        if (x >= 0 && x < img.m_84982_() && y >= 0 && y < img.m_85084_()) {
            img.m_84988_(x, y, abgrPack(clamp255(r), clamp255(g), clamp255(b), clamp255(a)));
        }
    }
}
