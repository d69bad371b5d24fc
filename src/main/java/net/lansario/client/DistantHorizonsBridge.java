package net.lansario.client;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.ModList;

/**
 * Reflection bridge to Distant Horizons. Everything is looked up with
 * {@code Class.forName} so nothing here is required to exist at compile or
 * load time; without DH (or with an incompatible API) the bridge simply
 * disables itself and distant LOD terrain does not occlude the clouds.
 */
@OnlyIn(Dist.CLIENT)
public final class DistantHorizonsBridge {

    public static final String MOD_ID = "distanthorizons";

    // null = not probed yet.
    private static Boolean present = null;
    private static boolean failed = false;
    private static boolean resolved = false;

    // DhApi$Delayed tree, resolved once via Class.forName/getField/getMethod.
    private static Object renderProxy;
    private static Method mGetDepthTextureId;
    private static Method mGetNearClipPlane;
    private static Object graphicsConfig;
    private static Method mChunkRenderDistance;
    private static Method mRenderingEnabled;
    private static Method mGenericRendering;
    private static Method mCloudRenderingEnabled;
    private static Method mConfigGetValue;
    private static Method mConfigSetValue;
    private static Field fResultSuccess;
    private static Field fResultPayload;

    private DistantHorizonsBridge() {}

    /** Whether the Distant Horizons mod is installed (reads {@link ModList}, no class load). */
    public static boolean installed() {
        // Probed once and cached; a throw from ModList counts as not installed.
        if (present == null) {
            boolean p;
            try {
                p = net.neoforged.fml.ModList.get() != null && net.neoforged.fml.ModList.get().isLoaded(MOD_ID);
            } catch (Throwable t) {
                p = false;
            }
            present = p;
        }
        return present;
    }

    /** Logs and stops all further DH interaction for the rest of the session. */
    private static void disable(String why, Throwable t) {
        failed = true;
        LogUtils.getLogger().warn(
                "[Tornado7] Distant Horizons bridge disabled ({}) — distant LOD terrain will not occlude "
                        + "the volumetric clouds, everything else is unaffected", why, t);
    }

    /** Resolves and caches the API surface once; false while unavailable. */
    private static boolean resolve() {
        // Once disabled, every public call returns its fallback for the rest of the session
        // without retrying.
        if (failed) return false;
        if (resolved) return true;
        if (!installed()) {
            // Without the mod, mark failed so the reflective lookup is never attempted.
            failed = true;
            return false;
        }
        try {
            Class<?> delayed = Class.forName("com.seibel.distanthorizons.api.DhApi$Delayed");
            renderProxy = delayed.getField("renderProxy").get(null);
            Object configs = delayed.getField("configs").get(null);
            // These fields can still be null early on; returning false without setting failed lets
            // a later call try again.
            if (renderProxy == null || configs == null) return false;

            Class<?> proxyClass =
                    Class.forName("com.seibel.distanthorizons.api.interfaces.render.IDhApiRenderProxy");
            mGetDepthTextureId = proxyClass.getMethod("getDhDepthTextureId");
            mGetNearClipPlane = proxyClass.getMethod("getNearClipPlaneDistanceInBlocks", float.class);

            Class<?> configClass =
                    Class.forName("com.seibel.distanthorizons.api.interfaces.config.IDhApiConfig");
            graphicsConfig = configClass.getMethod("graphics").invoke(configs);
            Class<?> graphicsClass = Class.forName(
                    "com.seibel.distanthorizons.api.interfaces.config.client.IDhApiGraphicsConfig");
            mChunkRenderDistance = graphicsClass.getMethod("chunkRenderDistance");
            mRenderingEnabled = graphicsClass.getMethod("renderingEnabled");
            mGenericRendering = graphicsClass.getMethod("genericRendering");
            Class<?> genericClass = Class.forName(
                    "com.seibel.distanthorizons.api.interfaces.config.client.IDhApiGenericRenderingConfig");
            mCloudRenderingEnabled = genericClass.getMethod("cloudRenderingEnabled");

            Class<?> configValueClass =
                    Class.forName("com.seibel.distanthorizons.api.interfaces.config.IDhApiConfigValue");
            mConfigGetValue = configValueClass.getMethod("getValue");
            mConfigSetValue = configValueClass.getMethod("setValue", Object.class);

            Class<?> resultClass = Class.forName("com.seibel.distanthorizons.api.objects.DhApiResult");
            fResultSuccess = resultClass.getField("success");
            fResultPayload = resultClass.getField("payload");

            resolved = true;
            LogUtils.getLogger().info(
                    "[Tornado7] Distant Horizons detected — LOD terrain will occlude the volumetric clouds");
            return true;
        } catch (Throwable t) {
            disable("could not bind to the DH API", t);
            return false;
        }
    }

    /** Whether DH's own rendering toggle is enabled. */
    public static boolean renderingEnabled() {
        if (!resolve()) return false;
        try {
            Object value = mConfigGetValue.invoke(mRenderingEnabled.invoke(graphicsConfig));
            // Any non-Boolean value is treated as disabled.
            return value instanceof Boolean && (Boolean) value;
        } catch (Throwable t) {
            disable("renderingEnabled() failed", t);
            return false;
        }
    }

    /** DH's chunk render distance converted to an estimated visible terrain
     * reach in blocks ({@code (chunks * 16 + 512) * sqrt(2)});
     * {@code 0} if it can't be read. */
    public static float farClipBlocks() {
        if (!resolve()) return 0.0f;
        try {
            Object value = mConfigGetValue.invoke(mChunkRenderDistance.invoke(graphicsConfig));
            if (!(value instanceof Integer)) return 0.0f;
            // Example: 32 chunks gives (32*16 + 512) * 1.414 ≈ 1448 blocks. A non-Integer value
            // yields 0.
            return (float) (((int) value * 16 + 512) * Math.sqrt(2.0));
        } catch (Throwable t) {
            disable("chunkRenderDistance() failed", t);
            return 0.0f;
        }
    }

    /** DH's depth texture, or 0 if unavailable. */
    public static int depthTextureId() {
        if (!resolve()) return 0;
        try {
            Object result = mGetDepthTextureId.invoke(renderProxy);
            // A failed DhApiResult or a null result both mean no texture; 0 is the no-texture id
            // callers check for.
            if (result == null || !fResultSuccess.getBoolean(result)) return 0;
            Object payload = fResultPayload.get(result);
            return payload instanceof Integer ? (Integer) payload : 0;
        } catch (Throwable t) {
            disable("getDhDepthTextureId() failed", t);
            return 0;
        }
    }

    /** DH's near clip plane distance in blocks, or {@code 0} if unavailable. */
    public static float nearClipBlocks(float partialTick) {
        if (!resolve()) return 0.0f;
        try {
            Object value = mGetNearClipPlane.invoke(renderProxy, partialTick);
            return value instanceof Float ? (Float) value : 0.0f;
        } catch (Throwable t) {
            disable("getNearClipPlaneDistanceInBlocks() failed", t);
            return 0.0f;
        }
    }

    /**
     * Sets DH's generic cloud rendering option. Returns true only if the
     * value was actually changed.
     */
    public static boolean setCloudRendering(boolean enabled) {
        if (!resolve()) return false;
        try {
            Object generic = mGenericRendering.invoke(graphicsConfig);
            Object cfgValue = mCloudRenderingEnabled.invoke(generic);
            Object current = mConfigGetValue.invoke(cfgValue);
            // Skipping an unchanged value keeps the return value meaningful: true only when a
            // write happened.
            if (current instanceof Boolean && (Boolean) current == enabled) return false;
            // Autoboxed to Boolean to match setValue(Object).
            mConfigSetValue.invoke(cfgValue, enabled);
            return true;
        } catch (Throwable t) {
            disable("cloudRenderingEnabled() failed", t);
            return false;
        }
    }

}
