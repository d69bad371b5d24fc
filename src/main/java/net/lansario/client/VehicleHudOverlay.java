package net.lansario.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.EFScale;

/**
 * Vehicle HUD overlay.
 *
 * Displays:
 *  • Speed          (mph or km/h)
 *  • Wind speed     (mph or km/h)
 *  • EF scale
 *  • Deploy state   (DEPLOYED / MOBILE / ...)
 *  • Headlights     (ON / OFF, when given)
 *  • First-person view indicator (when given)
 *  • Hull condition (while the ridden vehicle is damaged)
 */
@OnlyIn(Dist.CLIENT)
public final class VehicleHudOverlay {

    private VehicleHudOverlay() {}

    // ── Public API ────────────────────────────────────────────────────────

    /**
     * @param gui            render context
     * @param font           minecraft font
     * @param vehicleName    display name of the vehicle
     * @param speedBlocksPerTick  speed in blocks per tick
     * @param deploySt       1=DEPLOYING 2=DEPLOYED 3=UNDEPLOYING, otherwise MOBILE
     * @param headlightsOn   null to hide the line
     * @param fpvActive      null to hide the line
     */
    public static void draw(GuiGraphics gui, Font font,
                            String vehicleName, float speedBlocksPerTick,
                            int deploySt, Boolean headlightsOn, Boolean fpvActive) {
        boolean isRu = ClientConfig.LANGUAGE.get() == 1;
        boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;

        // Speed — config controls units
        String speedUnit = isKmh ? (isRu ? "км/ч" : "km/h") : (isRu ? "миль/ч" : "mph");
        // Blocks per tick to display units at 20 ticks per second: 20 × 3.6 = 72 km/h and 20 ×
        // 2.23694 = 44.7388 mph per block/tick.
        float speedMultiplier = isKmh ? 72.0f : 44.7388f;
        int speedDisplay = (int) Math.abs(speedBlocksPerTick * speedMultiplier);

        // Cached anemometer reading, wind in km/h
        int windKmh = AnemometerCache.getCachedWindKmh();
        EFScale cachedEF = AnemometerCache.getCachedEF();
        // Colour thresholds use km/h whatever the display unit, so the colour stays the same when
        // the unit setting changes.
        int speedKmh = (int) Math.abs(speedBlocksPerTick * 20 * 3.6f);
        // Above 60 km/h red, above 30 orange, otherwise green.
        int speedColor = speedKmh > 60 ? 0xFF5555 : speedKmh > 30 ? 0xFFAA00 : 0x55FF55;

        // Deploy state
        String deployStr = deploySt == 1 ? (isRu ? "§e⬇ РАЗВЁРТЫВАНИЕ..." : "§e⬇ DEPLOYING...")
                         : deploySt == 2 ? (isRu ? "§a✓ РАЗВЁРНУТ" : "§a✓ DEPLOYED")
                         : deploySt == 3 ? (isRu ? "§e⬆ СВЁРТЫВАНИЕ..." : "§e⬆ UNDEPLOYING...")
                         :                 (isRu ? "§7○ МОБИЛЕН" : "§7○ MOBILE");

        List<String> lines = new ArrayList<>();
        // Kept in step with lines: every add to lines is paired with one add here, because
        // drawPanel reads both at the same index.
        List<Integer> colors = new ArrayList<>();

        // Line 0 — vehicle name
        lines.add("§6⚡ " + vehicleName);
        colors.add(0xFFFFFF);

        // Line 1 — speed (no decimal)
        lines.add((isRu ? "§fСкорость: §r" : "§fSpeed: §r") + speedDisplay + " " + speedUnit);
        colors.add(speedColor);

        // Line 2 — wind speed + EF scale combined
        if (windKmh > 0 && cachedEF != null) {
            // The anemometer reports km/h, so convert only for the mph display; e.g. 100 km/h
            // shows as 62 mph.
            int displayWind = isKmh ? windKmh : (int)(windKmh * 0.621371f);
            lines.add("§b" + (isRu ? "Ветер: " : "Wind: ") + displayWind
                    + " " + speedUnit
                    + " §8[§e" + cachedEF.getDisplayName() + "§8]");
        } else {
            lines.add("§8" + (isRu ? "Ветер: —" : "Wind: —"));
        }
        colors.add(0xFFFFFF);

        // Line 3 — deploy state
        lines.add(deployStr);
        colors.add(0xFFFFFF);

        // Line 4 — headlights
        if (headlightsOn != null) {
            String hlStr = isRu ? "Фары: " : "Lights: ";
            hlStr += headlightsOn ? (isRu ? "§eВКЛ" : "§eON") : (isRu ? "§8ВЫКЛ" : "§8OFF");
            lines.add(hlStr);
            colors.add(0xFFFFFF);
        }

        // Line 5 — first-person view
        if (fpvActive != null) {
            String fpvStr = isRu ? "Вид: " : "View: ";
            fpvStr += fpvActive ? (isRu ? "§bот 1-го лица" : "§b1st person")
                    : (isRu ? "§fот 3-го лица" : "§f3rd person");
            lines.add(fpvStr);
            colors.add(0xFFFFFF);
        }

        // Line 6 — vehicle condition bar, only shown while riding a damaged vehicle.
        LocalPlayer pHud = Minecraft.getInstance().player;
        if (pHud != null && pHud.getVehicle() instanceof BaseTornadoVehicleEntity) {
            BaseTornadoVehicleEntity v = (BaseTornadoVehicleEntity) pHud.getVehicle();
            float maxHp = v.getMaxVehicleHealth();
            // Guards the division below from a zero or negative maximum.
            if (maxHp > 0) {
                float frac = Math.max(0f, Math.min(1f, v.getVehicleHealth() / maxHp));
                // Hidden at full health; the 0.999 margin absorbs float rounding just under 1.
                if (frac <= 0.999f) {
                    int pct = Math.round(frac * 100f);
                    String col = pct > 66 ? "§a" : pct > 33 ? "§e" : "§c";
                    // Ten-character bar; e.g. frac 0.46 gives 5 filled marks and 46%.
                    int filled = Math.round(frac * 10);
                    String bar = col + "|".repeat(filled) + "§8" + ".".repeat(10 - filled);
                    lines.add((isRu ? "§fКорпус: " : "§fHull: ") + col + pct + "%  " + bar);
                    colors.add(0xFFFFFF);
                }
            }
        }

        drawPanel(gui, font, lines, colors);
    }

    // ── Implementation ────────────────────────────────────────────────────

    private static void drawPanel(GuiGraphics gui, Font font,
                                  List<String> lines, List<Integer> colors) {
        int lineH = 11;
        int x = 8;
        int panelW = 178;   // fixed width for all content
        int n = lines.size();
        int panelH = n * lineH + 6;
        // Anchors the panel to the bottom, 8 px above the screen edge, so it grows upward as lines
        // are added.
        int py = gui.guiHeight() - (panelH + 8);

        // Background extends 4 px past the text on the top and left; 0x80 alpha is half
        // transparent.
        gui.fill(x - 4, py - 4, x + panelW, py + n * lineH + 2, 0x80000000);

        int ty = py;
        for (int i = 0; i < n; i++) {
            gui.drawString(font, lines.get(i), x, ty, colors.get(i));
            ty += lineH;
        }
    }
}
