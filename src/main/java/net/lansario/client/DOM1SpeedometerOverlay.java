/*
 * Draws a bottom-left speed panel while the local player rides a DOM1Entity. Each frame one
 * handler reads the vehicle's speed and the language and unit settings. It adds a wind reading
 * from the nearest active tornado, then paints a background box and three rows: title, speed and
 * deploy state.
 */
package net.lansario.client;

import java.util.List;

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
import net.lansario.entity.DOM1Entity;
import net.lansario.entity.TornadoEntity;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class DOM1SpeedometerOverlay {
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // The post event fires for every GUI layer, so filtering to the tab-list layer draws the
        // panel once per frame.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        Entity vehicle = mc.player.getVehicle();
        if (!(vehicle instanceof DOM1Entity dom1)) return;

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.font;

        float speed = dom1.getSpeed();
        boolean isRu = ClientConfig.LANGUAGE.get() == 1;
        boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
        // 72 is 20 × 3.6, the factor used for the colour below, and 44.7388 is 72 × 0.621371. A
        // speed of 0.5 shows 36 km/h or (int) 22.37 = 22 mph, and Math.abs drops the sign of a
        // negative speed.
        float multiplier = isKmh ? 72.0f : 44.7388f;
        int displaySpeed = (int) Math.abs(speed * multiplier);

        int x = 10;
        int y = gui.guiHeight() - 40;
        String unitText = isKmh ? (isRu ? "км/ч" : "km/h") : (isRu ? "миль/ч" : "mph");
        String speedText = displaySpeed + " " + unitText;

        // === ANEMOMETER ===
        List<TornadoEntity> tornadoes = dom1.level().getEntitiesOfClass(
                TornadoEntity.class, dom1.getBoundingBox().inflate(200.0));
        int anemometerWind = 0;
        // Only the closest tornado within 200 blocks of the vehicle's bounds counts, picked by
        // squared distance. If it is not in an active stage the reading stays 0, even when a
        // farther tornado is active.
        if (!tornadoes.isEmpty()) {
            TornadoEntity nearest = null;
            double minDist = Double.MAX_VALUE;
            for (TornadoEntity t : tornadoes) {
                double dist = t.distanceToSqr(dom1);
                if (dist < minDist) { minDist = dist; nearest = t; }
            }
            if (nearest != null) {
                TornadoEntity.TornadoStage stage = nearest.getTornadoStage();
                boolean isActive = stage == TornadoEntity.TornadoStage.TOUCHDOWN
                        || stage == TornadoEntity.TornadoStage.NEAR_GROUND
                        || stage == TornadoEntity.TornadoStage.DISSIPATING;
                if (isActive) {
                    anemometerWind = nearest.getWindSpeedAtPosition(dom1.position());
                }
            }
        }

        if (anemometerWind > 0) {
            // The wind value is shown unchanged for km/h and scaled for mph, so 100 becomes 62.
            int displayWind = isKmh ? anemometerWind : (int)(anemometerWind * 0.621371f);
            String windLabel = isRu ? "Ветер: " : "Wind: ";
            speedText += "  |  §b" + windLabel + displayWind + " " + unitText;
            // The wider box fits the added wind text, and its 34-pixel height covers the rows at
            // y, y + 12 and y + 22.
            gui.fill(x - 4, y - 4, x + 180, y + 30, 0x80000000);
        } else {
            gui.fill(x - 4, y - 4, x + 100, y + 30, 0x80000000);
        }
        gui.drawString(font, "§6⚡ DOM1", x, y, 0xFFFFFF);

        int speedKmhEq = (int)Math.abs(speed * 20.0f * 3.6f);
        // The thresholds use the km/h figure whatever unit is shown: above 60 is red, above 30 is
        // orange, and anything lower is green.
        int color = speedKmhEq > 60 ? 0xFF5555 : (speedKmhEq > 30 ? 0xFFAA00 : 0x55FF55);
        gui.drawString(font, speedText, x, y + 12, color);

        int state = dom1.getDeployState();
        String stateText;
        if (state == 1) {
            stateText = isRu ? "§e⬇ РАЗВЁРТЫВАНИЕ..." : "§e⬇ DEPLOYING...";
        } else if (state == 2) {
            stateText = isRu ? "§a✓ РАЗВЁРНУТ" : "§a✓ DEPLOYED";
        } else if (state == 3) {
            stateText = isRu ? "§e⬆ СВЁРТЫВАНИЕ..." : "§e⬆ UNDEPLOYING...";
        } else {
            stateText = isRu ? "§7○ МОБИЛЕН" : "§7○ MOBILE";
        }
        gui.drawString(font, stateText, x, y + 22, 0xFFFFFF);
    }
}
