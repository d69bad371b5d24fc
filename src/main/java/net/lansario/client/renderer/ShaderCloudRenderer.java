// Stand-in for the mod's GPU shader renderer (ray-marched volumetric clouds and tornado funnels),
// which is not rebuilt here: it reports itself inactive and takes over no funnel, so the billboard
// renderers (AmbientCloudRenderer, BillboardCloud/FunnelRenderer, GlobalStormRenderer) draw the
// clouds and funnels. It keeps the state of the debug toggles.
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.lansario.entity.TornadoEntity;

import org.joml.Matrix4f;

public final class ShaderCloudRenderer {

    /** Debug views toggled by the cloud command: parts view and solo funnel. */
    private static boolean partsDebug = false;
    /**
     * These are static, so they outlive a world. Only clearDebugViews or a toggle changes them.
     */
    private static boolean solo = false;

    private ShaderCloudRenderer() {}

    /** No shader programs: nothing to load. */
    public static void registerShaders(RegisterShadersEvent event) {}

    /** Never active, so the billboard path draws. */
    public static boolean isActive() { return false; }

    /** Not called while inactive; draws nothing. */
    public static void render(Minecraft mc, ClientLevel level, List<TornadoEntity> tornadoes,
                              PoseStack viewStack, Matrix4f projection, float partialTick, Camera camera) {}

    /** No funnel is taken over; each stays with its billboard renderer. */
    public static boolean tookOver(int entityId) { return false; }

    /**
     * Always 0, since no funnel is taken over.
     */
    public static int uploadedFunnels() { return 0; }

    public static String funnelDebug() {
        // With both views on, this reads "none [parts] [solo]".
        return "none" + (partsDebug ? " [parts]" : "") + (solo ? " [solo]" : "");
    }

    public static void togglePartsDebug() { partsDebug = !partsDebug; }

    public static void toggleSolo() { solo = !solo; }

    /**
     * Clears both views whatever their current state.
     */
    public static void clearDebugViews() {
        partsDebug = false;
        solo = false;
    }
}
