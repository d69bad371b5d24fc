/*
 * Draws a VHS-style camera overlay after the hotbar layer, only while the camera entity is a
 * drone. Scanlines, a moving band and a REC label are always drawn. A glitch strength from 0 to 1
 * is then taken as the larger of tornado proximity and radio-range strain. That strength drives
 * random jitter bars, a white flash and warning text.
 */
package net.lansario.client;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.lansario.entity.DroneEntity;
import net.lansario.entity.TornadoEntity;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class DroneVhsOverlay {

    private static final Random RNG = new Random();

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !(mc.getCameraEntity() instanceof DroneEntity drone)) return;

        GuiGraphics gui = event.getGuiGraphics();
        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();
        long time = mc.level != null ? mc.level.getGameTime() : 0L;

        // Base scanlines (always)
        for (int y = 0; y < h; y += 3)
            gui.fill(0, y, w, y + 1, 0x14000000);

        // Scrolling scan band
        int bandY = (int)((time * 2) % (h + 40)) - 40;
        gui.fill(0, bandY, w, bandY + 14, 0x0FFFFFFF);

        // REC indicator
        gui.drawString(mc.font, "§7REC ● DRONE-CAM", 6, 6, 0xFFFFFF, false);

        // Intensity: proximity to nearest tornado (0..1)
        float glitch = 0f;
        if (mc.level != null) {
            List<TornadoEntity> tornadoes = ClientWorldEvents.getCachedTornadoes(mc.level, mc.player);
            double minDist = Double.MAX_VALUE;
            for (TornadoEntity t : tornadoes) {
                double dx = t.getX() - drone.getX();
                double dz = t.getZ() - drone.getZ();
                minDist = Math.min(minDist, Math.sqrt(dx*dx + dz*dz));
            }
            // Distance is horizontal only. A tornado 25 blocks away gives 0.75, and with no
            // tornado within 100 blocks (or an empty list, leaving MAX_VALUE) glitch stays 0.
            if (minDist < 100) glitch = (float)(1.0 - minDist / 100.0);
        }

        // Add signal jitter as drone nears radio range limit
        int range = DroneCameraHandler.getRangeBlocks();
        if (range > 0) {
            double dist = drone.position().distanceTo(mc.player.position());
            if (dist > range * 0.80) {
                // Ramps from 0 at 80% of range to 1 at the limit; at range 200 and distance 180
                // this is (180 − 160) / 40 = 0.5, then 0.3 after the scaling below.
                float signalGlitch = (float)Math.min(1.0, (dist - range * 0.80) / (range * 0.20));
                // The 0.6 cap keeps range strain alone below full intensity, though it can still
                // pass the 0.35 and 0.55 thresholds for the warning text and the flash.
                signalGlitch *= 0.6f;
                glitch = Math.max(glitch, signalGlitch);
                // Flicker "WEAK SIGNAL" warning above 95%
                if (dist > range * 0.95 && (time / 4) % 2 == 0)
                    gui.drawCenteredString(mc.font, "§e▲ WEAK SIGNAL — RANGE LIMIT ▲", w / 2, h / 3, 0xFFCC00);
            }
        }

        // At strength 0.5 there are 11 bars, each with alpha 110 plus up to 39. The flash chance
        // grows from 0 at 0.5 to 25% at full strength.
        if (glitch > 0.01f) {
            // Jitter bars
            int bars = (int)(glitch * 22);
            for (int i = 0; i < bars; i++) {
                int y = RNG.nextInt(h);
                int bh = 1 + RNG.nextInt(3 + (int)(glitch * 8));
                int shade = 120 + RNG.nextInt(135);
                int alpha = (int)(40 + glitch * 140 + RNG.nextInt(40));
                // Grey ARGB: shade fills all three colour channels equally, and alpha is clamped
                // to one byte.
                int color = (Math.min(alpha, 255) << 24) | (shade << 16) | (shade << 8) | shade;
                gui.fill(0, y, w, y + bh, color);
            }
            // Occasional white flash
            if (glitch > 0.55f && RNG.nextFloat() < (glitch - 0.5f) * 0.5f)
                gui.fill(0, 0, w, h, 0x66FFFFFF);
            // Critical warning
            if (glitch > 0.35f && (time / 5) % 2 == 0)
                gui.drawCenteredString(mc.font, "§c▲ SIGNAL LOST ▲", w / 2, h / 4, 0xFF4444);
        }
    }
}
