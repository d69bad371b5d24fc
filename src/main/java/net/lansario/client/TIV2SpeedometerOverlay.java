package net.lansario.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.lansario.config.ClientConfig;
import net.lansario.entity.EFScale;
import net.lansario.entity.TIV2Entity;

/**
 * Speedometer HUD overlay for TIV 2 vehicles.
 * Displays: speed (km/h or mph configurable), deploy state, wind speed (km/h or mph)
 * and a headlights indicator.
 * Language and measurement units are configurable in settings.
 */
@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class TIV2SpeedometerOverlay {

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // Anchored to the player-list overlay so it is drawn once per frame.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Entity vehicle = mc.player.getVehicle();
        // Shown only while riding a TIV2.
        if (!(vehicle instanceof TIV2Entity tiv2)) return;

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.font;

        // Speed conversion based on units setting
        float speed = tiv2.getSpeed();
        boolean isRu = ClientConfig.LANGUAGE.get() == 1;
        boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
        
        // 1 block/tick = 20 blocks/sec = 72 km/h
        // 1 block/tick = 20 blocks/sec = ~44.7388 mph
        float multiplier = isKmh ? 72.0f : 44.7388f;
        // For example, 1 block/tick shows as 72 km/h or 44 mph; the absolute value hides the
        // direction.
        int displaySpeed = (int) Math.abs(speed * multiplier);
        
        int x = 10;
        int y = gui.guiHeight() - 28;

        // Deploy state label
        int deployState = tiv2.getDeployState();
        String deployLabel;
        int deployColor;
        if (deployState == 2) {
            deployLabel = isRu ? "ЗАДЕПЛОЕН" : "DEPLOYED";
            deployColor = 0x55FF55; // green
        } else if (deployState == 1) {
            deployLabel = isRu ? "ДЕПЛОЙ..." : "DEPLOYING...";
            deployColor = 0xFFAA00; // orange
        } else if (deployState == 3) {
            deployLabel = isRu ? "СВЁРТКА..." : "UNDEPLOYING...";
            deployColor = 0xFFAA00; // orange
        } else {
            // Any state other than 1, 2 or 3 counts as undeployed.
            deployLabel = isRu ? "НЕ ЗАДЕПЛОЕН" : "UNDEPLOYED";
            deployColor = 0xFF5555; // red
        }

        // Wind info from anemometer cache
        int anemometerWind = AnemometerCache.getCachedWindKmh();
        EFScale currentEF = AnemometerCache.getCachedEF();

        // Build the overlay line
        String unitText = isKmh ? (isRu ? "км/ч" : "km/h") : (isRu ? "миль/ч" : "mph");
        String speedText = displaySpeed + " " + unitText;

        StringBuilder sb = new StringBuilder();
        sb.append("§7⚙ TIV 2  §r").append(speedText);
        sb.append("  §8| ");
        // The formatting code is chosen from the colour value, so a new deploy colour falls
        // through to red (c) unless it is added here.
        sb.append("§").append(deployColor == 0x55FF55 ? "a" : deployColor == 0xFFAA00 ? "6" : "c");
        sb.append(deployLabel);

        // Wind stays in km/h unless mph is selected; it is hidden when the wind is zero or the EF
        // is null.
        if (anemometerWind > 0 && currentEF != null) {
            // Convert wind speed to display units
            int displayWind = isKmh ? anemometerWind : (int) (anemometerWind * 0.621371f);
            String windLabel = isRu ? "Ветер: " : "Wind: ";
            sb.append("  §8| §b").append(windLabel).append(displayWind).append(" ").append(unitText);
            sb.append(" §8[§e").append(currentEF.getDisplayName()).append("§8]");
            
            // Wider black background to fit wind + EF info
            gui.fill(x - 4, y - 4, x + 280, y + 18, 0x80000000);
        } else {
            // Fallback normal background
            gui.fill(x - 4, y - 4, x + 210, y + 18, 0x80000000);
        }

        // Speed color based on km/h equivalent
        int absKmh = (int)Math.abs(speed * 20f * 3.6f);
        // The speed colour applies to the whole line, but the formatting codes inside the text
        // override it for the later segments.
        int speedColor = absKmh > 60 ? 0xFF5555 :
                         absKmh > 30 ? 0xFFAA00 : 0x55FF55;

        // The whole line, including speed, deploy label and wind, is drawn as a single string, so
        // the background widths of 210 and 280 have to fit it.
        gui.drawString(font, sb.toString(), x, y, speedColor);

        // Headlights indicator
        if (tiv2.areHeadlightsOn()) {
            String lightText = isRu ? "§e💡 СВЕТ" : "§e💡 LIGHTS";
            // Drawn above the main line, so it stays within the same bottom margin.
            gui.drawString(font, lightText, x, y - 14, 0xFFFF55);
        }
    }
}
