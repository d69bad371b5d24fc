package net.lansario.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side state for cloud rendering.
 * Stores the seed received from the server for deterministic cloud generation.
 */
@OnlyIn(Dist.CLIENT)
public class ClientCloudState {

    /**
     * Default seed used until the server sends one; hasReceived tells callers whether it is still
     * the default.
     */
    private static long seed = 42L;
    private static boolean received = false;

    /**
     * Once set, received stays true; nothing here resets it.
     */
    public static void setSeed(long s) {
        seed = s;
        received = true;
    }

    public static long getSeed() {
        return seed;
    }

    public static boolean hasReceived() {
        return received;
    }
}
