/*
 * Renders a four-part HUD panel, made of background, title, speed and deploy state, whenever the
 * local player's vehicle is a TitusEntity. The static method is called by the client event bus
 * after each GUI layer and does nothing except after TAB_LIST. Language and unit come from two
 * ClientConfig integers, and the speed colour always uses a km/h scale.
 */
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
import net.lansario.entity.TitusEntity;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class TitusSpeedometerOverlay {

    // Drawn once per frame, right after the player-list overlay
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // Without this check the panel would be drawn once for each layer rendered in a frame.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Entity vehicle = mc.player.getVehicle();
        if (vehicle instanceof TitusEntity titus) {
            GuiGraphics gui = event.getGuiGraphics();
            Font font = mc.font;

            float speed = titus.getSpeed();

            // i18n & конвертация
            boolean isRu = ClientConfig.LANGUAGE.get() == 1;
            // The comparisons treat 1 as Russian or km/h, and every other value as English or mph.
            boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
            
            // Скорость за тик: умножаем на 72, чтобы получить км/ч, или 44.7, чтобы получить миль/ч
            float multiplier = isKmh ? 72.0f : 44.7388f;
            // For example, a speed of 0.25 gives 18 km/h, or 11 mph after 0.25 × 44.7388 = 11.18
            // is truncated. Negative speeds display as positive.
            int displaySpeed = (int) Math.abs(speed * multiplier);

            int x = 10;
            // Позиция внизу слева
            int y = gui.guiHeight() - 40;

            // Фон панели
            gui.fill(x - 4, y - 4, x + 100, y + 30, 0x80000000);

            // Заголовок
            gui.drawString(font, "§6⚡ TITUS", x, y, 0xFFFFFF);

            // Скорость
            String unitText = isKmh ? (isRu ? "км/ч" : "km/h") : (isRu ? "миль/ч" : "mph");
            String speedText = displaySpeed + " " + unitText;
            int speedKmhEq = (int) Math.abs(speed * 20 * 3.6f);
            // speedKmhEq uses the same 72 factor as km/h mode, so the green, orange and red bands
            // (up to 30, up to 60, above 60) do not move when mph is chosen.
            int color = speedKmhEq > 60 ? 0xFF5555 : (speedKmhEq > 30 ? 0xFFAA00 : 0x55FF55);
            gui.drawString(font, speedText, x, y + 12, color);

            // Статус развёртывания
            int state = titus.getDeployState();
            String stateText;
            // Only 1, 2 and 3 have their own labels. Every other state code reads as mobile.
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
}
