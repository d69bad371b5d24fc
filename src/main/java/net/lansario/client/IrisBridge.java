package net.lansario.client;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.ModList;

/**
 * Optional, reflection-based link to the Iris / Oculus API, used only to ask whether a shaderpack
 * is in use. Any failure (class missing, API changed, call throws) disables the bridge and callers
 * get {@code false}.
 */
@OnlyIn(Dist.CLIENT)
public final class IrisBridge {

    private IrisBridge() {}

    /** Iris mod id. */
    public static final String MOD_ID = "iris";
    /** Oculus mod id; treated the same as Iris. */
    public static final String OCULUS_ID = "oculus";

    /** Cached answer of {@link #installed()}. */
    private static Boolean present;
    /** Set once binding or calling the API failed; the bridge stays off afterwards. */
    private static boolean failed;
    /** Set once the API instance and method were found. */
    private static boolean resolved;
    /** The {@code IrisApi} instance, found by reflection. */
    private static Object api;
    /** {@code boolean isShaderPackInUse()} on the API instance. */
    private static Method mIsShaderPackInUse;
    /** Last answer of {@link #shaderPackInUse()}, used to log changes only. */
    private static boolean lastInUse;
    /** Set once the first answer was logged. */
    private static boolean everLogged;

    /** Whether Iris or Oculus is loaded. Cached. */
    public static boolean installed() {
        if (present == null) {
            boolean p;
            try {
                var list = ModList.get();
                // ModList may be null very early, and a null list is treated as absent.
                p = list != null && (list.isLoaded(MOD_ID) || list.isLoaded(OCULUS_ID));
            } catch (Throwable t) {
                p = false;
            }
            present = p;
        }
        return present;
    }

    /** Binds to the API on first use; returns whether it is available. */
    private static boolean resolve() {
        if (failed) return false;
        if (resolved) return true;
        // Without the mod the bridge is disabled permanently, so no reflection lookup is ever
        // tried.
        if (!installed()) { failed = true; return false; }
        try {
            Class<?> apiClass = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            api = apiClass.getMethod("getInstance").invoke(null);
            // A null instance does not set failed, so binding is tried again on the next call.
            if (api == null) return false; // retried on the next call
            mIsShaderPackInUse = apiClass.getMethod("isShaderPackInUse");
            resolved = true;
            LogUtils.getLogger().info("[Tornado7] Iris detected — the volumetric pass will follow the shaderpack's framebuffer");
            return true;
        } catch (Throwable t) {
            failed = true;
            LogUtils.getLogger().warn("[Tornado7] Iris bridge disabled (could not bind to the v0 API) — the volumetric pass falls back to detecting the bound framebuffer directly", t);
            return false;
        }
    }

    /**
     * Whether a shaderpack is currently in use. Returns {@code false} when the API is unavailable;
     * a throwing call disables the bridge.
     */
    public static boolean shaderPackInUse() {
        if (!resolve()) return false;
        try {
            Object v = mIsShaderPackInUse.invoke(api);
            // A non-Boolean result counts as false.
            boolean inUse = v instanceof Boolean b && b;
            // The state is logged on the first answer and on every change, not on each frame.
            if (inUse != lastInUse || !everLogged) {
                lastInUse = inUse;
                everLogged = true;
                LogUtils.getLogger().info("[Tornado7] shaderpack in use: {}", inUse);
            }
            return inUse;
        } catch (Throwable t) {
            // After one failed call the bridge stays off for the rest of the session.
            failed = true;
            LogUtils.getLogger().warn("[Tornado7] Iris isShaderPackInUse() failed — treating the pipeline as vanilla", t);
            return false;
        }
    }

}
