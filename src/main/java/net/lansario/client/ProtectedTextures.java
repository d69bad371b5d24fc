/*
 * On every client resource reload, reads an encoded .bin entity texture for each listed name and
 * restores its bytes with a repeating-key XOR. It then decodes the result as an image and
 * registers it with the texture manager under the matching .png location. Renderers that bind that
 * .png location then get the decoded image. A name with no .bin is skipped quietly; a failure on
 * one name is printed and does not stop the others.
 */
package net.lansario.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/**
 * Loads the obfuscated {@code *.bin} entity textures and registers them as
 * dynamic textures under the matching {@code .png} path, so renderers can bind
 * them by their normal ResourceLocation.
 *
 * <p>Decryption is an XOR with the repeating key.</p>
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class ProtectedTextures {
    /**
     * Byte i uses KEY[i % KEY.length], so the byte at index KEY.length uses KEY[0] again. XOR is
     * its own inverse, so the same loop turns encoded bytes back into the original ones.
     */
    private static final byte[] KEY = "T7-IskraShield-2026".getBytes(StandardCharsets.US_ASCII);
    /**
     * Each name is read from textures/entity/<name>.bin and registered as
     * textures/entity/<name>.png.
     */
    private static final String[] NAMES = {"tiv1", "tiv2", "titus", "dom3", "drone", "dow6"};

    private ProtectedTextures() {}

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // Registered as a reload listener, so the textures are rebuilt whenever resources reload,
        // not only at startup.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            for (String name : NAMES) {
                load(manager, name);
            }
        });
    }

    private static void load(ResourceManager manager, String name) {
        try {
            ResourceLocation binLoc = ResourceLocation.fromNamespaceAndPath(
                    "lansario", "textures/entity/" + name + ".bin");
            Optional<Resource> res = manager.getResource(binLoc);
            // Empty when no loaded pack provides this .bin.
            if (res.isEmpty()) return; // no encrypted variant
            byte[] data;
            // The try-with-resources block closes the stream before the bytes are transformed.
            try (var in = res.get().open()) {
                data = in.readAllBytes();
            }
            // Works in place on the read buffer, so no second copy is made.
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
            }
            // data is now a PNG.
            NativeImage image = NativeImage.read(new ByteArrayInputStream(data));
            ResourceLocation texLoc = ResourceLocation.fromNamespaceAndPath(
                    "lansario", "textures/entity/" + name + ".png");
            // Reached only after the image decodes, so a damaged file leaves this location
            // unregistered by this call.
            Minecraft.getInstance().getTextureManager().register(texLoc, new DynamicTexture(image));
        } catch (Exception e) {
            // Non-fatal: log and skip this texture.
            System.err.println("[lansario] failed to load protected texture " + name + ": " + e);
        }
    }
}
