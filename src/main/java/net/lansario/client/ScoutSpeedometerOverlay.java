/*
 * Draws a one-line speed readout in the bottom-left corner while the local player rides a
 * ScoutEntity. Each frame the handler converts the vehicle's speed to the configured unit and
 * appends wind from the nearest active tornado. It then paints a background box with a single
 * coloured line.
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
import net.lansario.entity.ScoutEntity;
import net.lansario.entity.TornadoEntity;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class ScoutSpeedometerOverlay {
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // Only the tab-list layer's post event passes, so the line is drawn once per frame rather
        // than after every layer.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        Entity vehicle = mc.player.getVehicle();
        if (!(vehicle instanceof ScoutEntity scout)) return;

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.font;

        float speed = scout.getSpeed();
        boolean isRu = ClientConfig.LANGUAGE.get() == 1;
        boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
        // 72 equals the 20 × 3.6 used for the colour below, and 44.7388 is 72 × 0.621371, so a
        // speed of 1.0 shows 72 km/h or 44 mph.
        float multiplier = isKmh ? 72.0f : 44.7388f;
        int displaySpeed = (int) Math.abs(speed * multiplier);

        int x = 10;
        // There is only one row, placed 28 pixels up from the bottom edge.
        int y = gui.guiHeight() - 28;
        String unitText = isKmh ? (isRu ? "км/ч" : "km/h") : (isRu ? "миль/ч" : "mph");
        String speedText = displaySpeed + " " + unitText;

        // === ANEMOMETER ===
        List<TornadoEntity> tornadoes = scout.level().getEntitiesOfClass(
                TornadoEntity.class, scout.getBoundingBox().inflate(200.0));
        int anemometerWind = 0;
        if (!tornadoes.isEmpty()) {
            TornadoEntity nearest = null;
            double minDist = Double.MAX_VALUE;
            for (TornadoEntity t : tornadoes) {
                double dist = t.distanceToSqr(scout);
                // Keeps the tornado with the smallest squared distance within 200 blocks. A
                // farther active tornado is ignored if the closest one is inactive.
                if (dist < minDist) { minDist = dist; nearest = t; }
            }
            if (nearest != null) {
                TornadoEntity.TornadoStage stage = nearest.getTornadoStage();
                boolean isActive = stage == TornadoEntity.TornadoStage.TOUCHDOWN
                        || stage == TornadoEntity.TornadoStage.NEAR_GROUND
                        || stage == TornadoEntity.TornadoStage.DISSIPATING;
                if (isActive) {
                    anemometerWind = nearest.getWindSpeedAtPosition(scout.position());
                }
            }
        }

        if (anemometerWind > 0) {
            // The wind value is treated as km/h: it is shown as is, or multiplied by 0.621371 for
            // mph.
            int displayWind = isKmh ? anemometerWind : (int)(anemometerWind * 0.621371f);
            String windLabel = isRu ? "Ветер: " : "Wind: ";
            speedText += "  |  §b" + windLabel + displayWind + " " + unitText;
            // A height of 22 pixels fits the single row, and the width grows to 180 when wind text
            // is added.
            gui.fill(x - 4, y - 4, x + 180, y + 18, 0x80000000);
        } else {
            gui.fill(x - 4, y - 4, x + 100, y + 18, 0x80000000);
        }
        // §r ends the grey label so the rest takes the speed colour. That colour is red above 60
        // on the km/h-equivalent scale, orange above 30 and green otherwise, whatever unit is
        // shown.
        gui.drawString(font, "§7⚡ SCOUT  §r" + speedText, x, y,
                (int)Math.abs(speed * 20.0f * 3.6f) > 60 ? 0xFF5555 :
                (int)Math.abs(speed * 20.0f * 3.6f) > 30 ? 0xFFAA00 : 0x55FF55);
    }
}
