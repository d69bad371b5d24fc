/*
 * Adds a radar status line to the HUD while the local player rides a DOW6 truck, on the same
 * post-render pass as the shared vehicle rows. The line's text is chosen in order: transmitter
 * off, no lock, lock too attenuated, or a full readout of wind speed, EF rating and debris
 * signature, in English or Russian and mph or km/h per the client config.
 */
package net.lansario.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.lansario.config.ClientConfig;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.EFScale;

/**
 * Drives the HUD for the DOW6 radar van. The vehicle row is drawn by {@link VehicleHudOverlay}
 * after TAB_LIST; this class adds the radar-specific line.
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class DOW6SpeedometerOverlay {

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // Filters to one layer so the line is drawn once per frame, on top of the tab list.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        Entity vehicle = mc.player.getVehicle();

        if (vehicle instanceof DOW6Entity dow) {
            VehicleHudOverlay.draw(event.getGuiGraphics(), mc.font, "DOW6",
                    dow.getSpeed(), dow.getDeployState(), dow.areHeadlightsOn(), null);
            drawRadarLines(event.getGuiGraphics(), mc, dow);
        }
    }

    /** Radar line anchored bottom-left, above the vehicle rows. */
    private static void drawRadarLines(GuiGraphics g, Minecraft mc, DOW6Entity dow) {
        final int LINE_H = 11;
        final int LEFT = 4;
        // Config value 1 selects Russian text; any other value gives English.
        boolean ru = ClientConfig.LANGUAGE.get() == 1;
        boolean kmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;

        String txt;
        if (!dow.isScanning()) {
            txt = "§8" + (ru ? "Передатчик выключен" : "Transmitter off");
        } else {
            String head = "§b" + Math.round(dow.getRadarAzimuthRaw()) + "° §8"
                    + (int) dow.getRadarRange() + "m" + (dow.isRadarAuto() ? " §a[AUTO]" : "");
            if (!dow.hasLock()) {
                txt = head + " §8" + (ru ? "нет отражений" : "no returns");
            } else if (DOW6Scope.lockAttenuation(dow) > 0.8F) {
                txt = head + " §e" + (ru ? "ЛИВЕНЬ ГЛУШИТ" : "RAIN BLOCKING");
            } else {
                EFScale ef = dow.getLockEF();
                int mph = dow.getLockWindMph();
                // Converts mph to km/h by dividing by 0.621371, e.g. 60 mph gives 96.56, rounded
                // to 97.
                int val = kmh ? (int) Math.round(mph / 0.621371) : mph;
                txt = head + " §c" + val + (kmh ? (ru ? " км/ч" : " km/h") : " mph")
                        + " §8[§e" + (ef == null ? "?" : ef.getDisplayName()) + "§8]"
                        + (dow.hasDebrisSignature() ? " §4§lTDS" : "");
            }
        }

        // Counts the vehicle rows drawn below, plus one when damaged, so this line sits just above
        // them; e.g. guiHeight 240 with 5 rows gives bottomY 240 - 69 = 171.
        int lines = 5 + (dow.isDamaged() ? 1 : 0);
        int bottomY = g.guiHeight() - (lines * LINE_H + 14);

        int textW = mc.font.width(txt);
        // Background box spans bottomY-15 to bottomY-4 and is sized to the text width plus 4 px
        // padding per side.
        g.fill(LEFT, bottomY - 15, LEFT + textW + 8, bottomY - 4, 0x80000000);
        g.drawString(mc.font, txt, LEFT + 4, bottomY - 12, 0xFFFFFF);
    }
}
