/*
 * Draws a bottom-left panel for a player riding a TornadoAttackEntity: a title row, the vehicle's
 * speed with an optional wind reading, and its deploy state. Speed comes from the entity, language
 * and unit come from the client config, and wind comes from the nearest tornado in an active
 * stage.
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
import net.lansario.entity.TornadoAttackEntity;
import net.lansario.entity.TornadoEntity;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class TornadoAttackSpeedometerOverlay {
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // Returning for every layer except the tab list keeps the panel to one draw per frame.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        Entity vehicle = mc.player.getVehicle();
        // Binds the vehicle as ta; riding nothing or another entity type draws nothing.
        if (!(vehicle instanceof TornadoAttackEntity ta)) return;

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.font;

        float speed = ta.getSpeed();
        boolean isRu = ClientConfig.LANGUAGE.get() == 1;
        boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
        float multiplier = isKmh ? 72.0f : 44.7388f;
        // 72 equals 20 × 3.6 and 44.7388 equals 72 × 0.621371, so a speed of 0.25 gives 18 km/h or
        // (int) 11.18 = 11 mph. Math.abs drops the sign of a negative speed.
        int displaySpeed = (int) Math.abs(speed * multiplier);

        int x = 10;
        int y = gui.guiHeight() - 40;
        String unitText = isKmh ? (isRu ? "км/ч" : "km/h") : (isRu ? "миль/ч" : "mph");
        String speedText = displaySpeed + " " + unitText;

        // === ANEMOMETER ===
        List<TornadoEntity> tornadoes = ta.level().getEntitiesOfClass(
                TornadoEntity.class, ta.getBoundingBox().inflate(200.0));
        int anemometerWind = 0;
        if (!tornadoes.isEmpty()) {
            TornadoEntity nearest = null;
            double minDist = Double.MAX_VALUE;
            for (TornadoEntity t : tornadoes) {
                double dist = t.distanceToSqr(ta);
                // Keeps the tornado with the smallest squared distance within 200 blocks, and only
                // that one is checked for an active stage.
                if (dist < minDist) { minDist = dist; nearest = t; }
            }
            if (nearest != null) {
                TornadoEntity.TornadoStage stage = nearest.getTornadoStage();
                boolean isActive = stage == TornadoEntity.TornadoStage.TOUCHDOWN
                        || stage == TornadoEntity.TornadoStage.NEAR_GROUND
                        || stage == TornadoEntity.TornadoStage.DISSIPATING;
                if (isActive) {
                    anemometerWind = nearest.getWindSpeedAtPosition(ta.position());
                }
            }
        }

        if (anemometerWind > 0) {
            // The wind figure is used directly as km/h and scaled by 0.621371 for mph.
            int displayWind = isKmh ? anemometerWind : (int)(anemometerWind * 0.621371f);
            String windLabel = isRu ? "Ветер: " : "Wind: ";
            speedText += "  |  §b" + windLabel + displayWind + " " + unitText;
            gui.fill(x - 4, y - 4, x + 180, y + 30, 0x80000000);
        } else {
            // Without wind the box is 120 pixels wide, and its 34-pixel height spans the rows at
            // y, y + 12 and y + 22.
            gui.fill(x - 4, y - 4, x + 120, y + 30, 0x80000000);
        }
        gui.drawString(font, "§4⚡ T-ATTACK", x, y, 0xFFFFFF);

        int speedKmhEq = (int)Math.abs(speed * 20.0f * 3.6f);
        // Colour follows the km/h equivalent in any unit: over 60 is red, over 30 is orange, and
        // anything lower is green.
        int color = speedKmhEq > 60 ? 0xFF5555 : (speedKmhEq > 30 ? 0xFFAA00 : 0x55FF55);
        gui.drawString(font, speedText, x, y + 12, color);

        int state = ta.getDeployState();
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
