package net.lansario.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.lansario.entity.EFScale;

/**
 * Tornado flight HUD: one compact line, top-left, only while armed, showing
 * the current view, EF scale and zoom.
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class PlayerTornadoHudOverlay {
    private PlayerTornadoHudOverlay() {}

    /**
     * ARGB: top byte 0x8C makes the panel partly transparent.
     */
    private static final int PANEL_BG = 0x8C0A0A0F;
    private static final int ACCENT = 0xFFFF5A4E;
    private static final int VALUE = 0xFFFFFFFF;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiLayerEvent.Post event) {
        // Drawn once per frame, after the tab-list layer, so the line sits above the other vanilla
        // layers.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) {
            return;
        }
        if (!PlayerTornadoHandler.isActive()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.options.hideGui) {
            return; // hidden along with the rest of the GUI
        }

        GuiGraphics g = event.getGuiGraphics();
        String line = "F " + PlayerTornadoHandler.getViewName()
                + "  \u00b7  " + efLabel()
                + "  \u00b7  " + PlayerTornadoHandler.getZoomPercent() + "%";

        // Draw at 0.75x scale with explicit padding on the dark panel.
        final float scale = 0.75f;
        int x = 6;
        int y = 6;
        // Width is measured at full size and then scaled to match the 0.75 draw scale.
        int textW = Math.round(mc.font.width(line) * scale);
        // 5 pixels of padding on each side; the text starts at x + 5.
        int w = textW + 10;
        int h = Math.round(mc.font.lineHeight * scale) + 6;

        g.fill(x, y, x + w, y + h, PANEL_BG);
        // One-pixel accent stripe along the left edge of the panel.
        g.fill(x, y, x + 1, y + h, ACCENT);

        // Push/pop keeps the scale and translate from leaking into later GUI drawing.
        g.pose().pushPose();
        g.pose().translate(x + 5, y + 4, 0);
        g.pose().scale(scale, scale, 1.0f);
        g.drawString(mc.font, Component.literal(line), 0, 0, VALUE, false);
        g.pose().popPose();
    }

    /** Display name of the current EF scale, or "?" if the ordinal is out of range. */
    private static String efLabel() {
        EFScale[] all = EFScale.values();
        int i = PlayerTornadoHandler.getEfOrdinal();
        // Guards against an ordinal the local EFScale table doesn't have.
        return (i >= 0 && i < all.length) ? all[i].getDisplayName() : "?";
    }
}
