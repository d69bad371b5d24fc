package net.lansario.util;

import java.lang.reflect.Method;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class OptiFineCompat {

    /**
     * Null means the check has not run yet. The result is cached after the first check.
     */
    private static Boolean optifinePresent = null;
    private static Boolean shadersActive = null;

    public static boolean isOptiFineLoaded() {
        if (optifinePresent == null) {
            try {
                // Either marker class counts as present; "net.optifine.Config" is tried second.
                Class.forName("optifine.Installer");
                optifinePresent = true;
            } catch (ClassNotFoundException e) {
                try {
                    Class.forName("net.optifine.Config");
                    optifinePresent = true;
                } catch (ClassNotFoundException e2) {
                    optifinePresent = false;
                }
            }
        }
        return optifinePresent;
    }

    /**
     * Checks if a shader pack is currently active.
     * Queried through reflection on every call.
     */
    public static boolean areShadersActive() {
        if (!isOptiFineLoaded()) return false;
        try {
            Class<?> configClass = Class.forName("net.optifine.Config");
            Method isShaders = configClass.getMethod("isShaders");
            // isShaders is static, so it is invoked with a null receiver.
            Object result = isShaders.invoke(null);
            // A non-Boolean result or any reflection failure counts as shaders off, so rendering
            // falls back to the normal path.
            return result instanceof Boolean && ((Boolean) result);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a translucent entity RenderType only when shaders are active.
     *
     * @return RenderType to use, or null if normal rendering should be used
     */
    public static RenderType getSafeEntityRenderType(ResourceLocation texture) {
        // A null result tells the caller to keep its usual render type.
        if (areShadersActive()) {
            return RenderType.entityTranslucent(texture);
        }
        return null; // Use normal rendering without shaders
    }

    /**
     * Eyes-style render type: translucent emissive under shaders, eyes() otherwise.
     */
    public static RenderType getSafeEyesRenderType(ResourceLocation texture) {
        // With shaders active, the translucent emissive type is used in place of eyes().
        if (areShadersActive()) {
            return RenderType.entityTranslucentEmissive(texture);
        }
        return RenderType.eyes(texture);
    }
}
