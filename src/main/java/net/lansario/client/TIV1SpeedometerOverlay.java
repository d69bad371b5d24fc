/*
 * Shows a bottom-left status panel while the local player rides a TIV1Entity, drawn after the
 * tab-list layer with NeoForge's layer event. On each call it reads the entity's speed and deploy
 * state, and reads two ClientConfig values for language and unit. It turns the speed into a
 * whole-number reading coloured by a km/h scale. It maps the state code to one of several labels,
 * which cover deploy, scanner and wind phases.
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
import net.lansario.entity.TIV1Entity;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class TIV1SpeedometerOverlay {

    // Drawn once per frame, right after the player-list overlay
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        // Post fires for every layer, so returning on every name except TAB_LIST gives one panel
        // per frame.
        if (!event.getName().equals(VanillaGuiLayers.TAB_LIST)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Entity vehicle = mc.player.getVehicle();
        if (vehicle instanceof TIV1Entity tiv1) {
            GuiGraphics gui = event.getGuiGraphics();
            Font font = mc.font;

            float speed = tiv1.getSpeed();

            // i18n & конвертация
            boolean isRu = ClientConfig.LANGUAGE.get() == 1;
            // Only the value 1 selects Russian or km/h. Any other value gives English or mph.
            boolean isKmh = ClientConfig.MEASUREMENT_UNIT.get() == 1;
            
            // Скорость за тик: умножаем на 72, чтобы получить км/ч, или 44.7, чтобы получить миль/ч
            float multiplier = isKmh ? 72.0f : 44.7388f;
            // 44.7388 is 20 × 2.23694, just as 72 is 20 × 3.6. A speed of 0.5 becomes 36 km/h or
            // 22 mph after abs and truncation.
            int displaySpeed = (int) Math.abs(speed * multiplier);

            int x = 10;
            // Позиция внизу слева
            int y = gui.guiHeight() - 40;

            // Фон панели
            gui.fill(x - 4, y - 4, x + 160, y + 30, 0x80000000);

            // Заголовок
            gui.drawString(font, "§c⚡ TIV-1", x, y, 0xFFFFFF);

            // Скорость
            String unitText = isKmh ? (isRu ? "км/ч" : "km/h") : (isRu ? "миль/ч" : "mph");
            String speedText = displaySpeed + " " + unitText;
            // Зеленый - медленно, красный - быстро
            int speedKmhEq = (int) Math.abs(speed * 20 * 3.6f);
            // This is scored in km/h whatever unit is shown. Above 60 is red, above 30 is orange,
            // and anything else is green.
            int color = speedKmhEq > 60 ? 0xFF5555 : (speedKmhEq > 30 ? 0xFFAA00 : 0x55FF55);
            gui.drawString(font, speedText, x, y + 12, color);

            // Статус развёртывания
            int state = tiv1.getDeployState();
            String stateText;
            // States 1 and 8 share the deploying label. Each test is an equality check, so the
            // order of the branches does not change the result.
            if (state == 1 || state == 8) {
                stateText = isRu ? "§e⬇ РАЗВЁРТЫВАНИЕ..." : "§e⬇ DEPLOYING...";
            } else if (state == 2) {
                stateText = isRu ? "§a✓ ЗАЩИТА АКТИВНА" : "§a✓ PROTECTION SECURED";
            } else if (state == 3) {
                stateText = isRu ? "§e⬆ СВЁРТЫВАНИЕ..." : "§e⬆ UNDEPLOYING...";
            } else if (state == 5) {
                stateText = isRu ? "§e⬇ СКАНЕР ОТКРЫВАЕТСЯ..." : "§e⬇ SCANNER OPENING...";
            } else if (state == 6) {
                stateText = isRu ? "§b✓ СКАНЕР АКТИВЕН" : "§b✓ SCANNER ACTIVE";
            } else if (state == 7) {
                stateText = isRu ? "§e⬆ СКАНЕР ЗАКРЫВАЕТСЯ..." : "§e⬆ SCANNER CLOSING...";
            } else if (state == 4) {
                stateText = isRu ? "§c⚠ ТОРНАДО ⚠" : "§c⚠ WIND ALERT ⚠";
            } else {
                // States 0 and any value outside 1–8 show as mobile.
                stateText = isRu ? "§7○ МОБИЛЕН" : "§7○ MOBILE";
            }
            gui.drawString(font, stateText, x, y + 22, 0xFFFFFF);
        }
    }
}
