/*
 * Draws a status panel for a ContraptionVehicleEntity while the local player rides one. The GUI
 * render event builds a list of colored text lines: the title, the speed, the drive layout,
 * hydraulics and spikes state when the vehicle has them, the wind rating and the hull percent. The
 * language and the speed unit come from ClientConfig. key resolves the name of the bound key, and
 * draw stacks the lines in a translucent box at the bottom-left of the screen.
 */
package net.lansario.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.builder.VehicleStats;
import net.lansario.config.ClientConfig;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class ContraptionHudOverlay {

    // Панель рисуется после слоя VanillaGuiLayers.TAB_LIST.
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // The Post event fires once per GUI layer, so this filter makes the panel draw once per
        // frame, on top of the tab list.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        if (!(mc.player.getVehicle() instanceof ContraptionVehicleEntity v)) return;

        boolean ru = ClientConfig.LANGUAGE.get() == 1;
        boolean kmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
        String unit = kmh ? (ru ? "км/ч" : "km/h") : (ru ? "миль/ч" : "mph");
        // Only the horizontal movement since the previous tick is measured, so climbing or falling
        // does not add to the speed.
        double bpt = Math.sqrt(Math.pow(v.getX() - v.xOld, 2) + Math.pow(v.getZ() - v.zOld, 2));
        // Multiplying by 20 ticks per second gives blocks per second, treated as metres per
        // second. For example, 0.5 blocks per tick is 10 m/s, which shows as 36 km/h or as 22 mph
        // (22.37 rounded).
        int shown = (int) Math.round(bpt * 20.0 * (kmh ? 3.6 : 2.23694));

        VehicleStats st = v.getContraption() == null ? null : v.getContraption().getStats();
        // The spike deploy value counts as down above one half, and the same flag drives both the
        // spikes line and the wind rating.
        boolean spikesDown = v.getSpikeDeploy() > 0.5f;
        boolean ramsDown = v.isLowered();

        List<String> lines = new ArrayList<>();
        lines.add("§6⚡ " + (ru ? "ПЕРЕХВАТЧИК" : "INTERCEPTOR"));
        lines.add((ru ? "§fСкорость: §r" : "§fSpeed: §r") + shown + " " + unit);
        lines.add((ru ? "§fПривод: §r" : "§fDrive: §r") + v.getDriveLayout()
                + (v.isRearSteer() ? (ru ? " §e(задний руль)" : " §e(rear steer)") : "")
                + (ru ? " §7· база " : " §7· wheelbase ") + String.format("%.1f", v.getWheelbase()));
        if (v.hasHydraulics()) {
            lines.add((ru ? "§fГидравлика " : "§fHydraulics ")
                    + key(v.getHydraulicKey(), ClientAccessKey.HYDRAULIC) + ": "
                    + (ramsDown ? (ru ? "§a▼ ОПУЩЕН" : "§a▼ LOWERED") : (ru ? "§7▲ поднят" : "§7▲ raised")));
        }
        if (v.hasSpikes()) {
            lines.add((ru ? "§fШипы " : "§fSpikes ")
                    + key(v.getSpikeKey(), ClientAccessKey.SPIKE) + ": "
                    + (spikesDown ? (ru ? "§c⚓ ЯКОРЬ (не едет)" : "§c⚓ ANCHORED (no drive)")
                                  : (ru ? "§7▲ подняты" : "§7▲ raised")));
        }
        if (st != null) {
            // This line is labelled in mph whatever the speed unit setting is.
            lines.add((ru ? "§bДержит ветер: §r" : "§bHolds wind: §r") + st.windRatingFor(spikesDown, ramsDown) + " " + (ru ? "миль/ч" : "mph"));
        }
        float max = v.getMaxVehicleHealth();
        // The check for a positive max stops a division by zero, and the hull line appears only
        // while the vehicle reports damage.
        if (max > 0 && v.isDamaged()) {
            // A negative health is clamped to 0. For example, 30 of 90 gives 33%, which is not
            // above 33, so it shows in red.
            int pc = Math.round(Math.max(0, v.getVehicleHealth() / max) * 100f);
            String col = pc > 66 ? "§a" : pc > 33 ? "§e" : "§c";
            lines.add((ru ? "§fКорпус: " : "§fHull: ") + col + pc + "%");
        }
        draw(event.getGuiGraphics(), mc, lines);
    }

    /** Короткое имя клавиши: привязанная или, при отрицательном значении, из KeyBindings. */
    private static String key(int bound, ClientAccessKey which) {
        // A negative per-vehicle binding falls back to the global KeyBindings code for the same
        // action.
        int code = bound >= 0 ? bound : (which == ClientAccessKey.HYDRAULIC
                ? KeyBindings.hydraulicKeyCode()
                : KeyBindings.spikeKeyCode());
        // If there is still no key code, a grey dash is shown instead of a key name.
        if (code < 0) return "§8[—]";
        return "§8[§f" + InputConstants.getKey(code, -1).getDisplayName().getString() + "§8]";
    }

    private enum ClientAccessKey { HYDRAULIC, SPIKE }

    private static void draw(GuiGraphics gui, Minecraft mc, List<String> lines) {
        int lineH = 11;
        int x = 8;
        int panelW = 178;
        // The panel sits 14 pixels plus its text height above the bottom edge. For example, 5
        // lines gives a top of guiHeight minus 69.
        int top = gui.guiHeight() - (lines.size() * lineH + 14); // у нижнего края экрана
        // The box extends 4 pixels left of and above the text. The alpha of 0x80 makes it
        // half-transparent black.
        gui.fill(x - 4, top - 4, x + panelW, top + lines.size() * lineH + 2, 0x80000000);
        int y = top;
        for (String line : lines) {
            // White is only the base color; the § codes inside each line override it.
            gui.drawString(mc.font, line, x, y, 0xFFFFFF);
            y += lineH;
        }
    }
}
