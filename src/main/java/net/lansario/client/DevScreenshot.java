/*
 * Takes screenshots at scheduled offsets after the player enters a world, driven by the client
 * tick. The schedule is read once from a system property into milliseconds, and a cursor then
 * walks through it. The world-entry clock restarts whenever the level or player is absent. The
 * first tick with both present only records the start time.
 */
package net.lansario.client;

import com.mojang.logging.LogUtils;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Dev-only capture tool. Writes {@code screenshots/t7auto-<seconds>s.png} at
 * the times given by the {@value #PROPERTY} system property (comma-separated
 * seconds), measured from world load. Has no effect in normal runs.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class DevScreenshot {

    private DevScreenshot() {}

    private static final String PROPERTY = "tornado7.autoShot";
    private static long[] schedule;
    private static int next;
    private static long worldLoadedMs;

    private static long[] parseSchedule() {
        String raw = System.getProperty(PROPERTY);
        if (raw == null || raw.isBlank()) return new long[0];
        String[] parts = raw.split(",");
        long[] out = new long[parts.length];
        int n = 0;
        for (String part : parts) {
            try {
                double seconds = Double.parseDouble(part.trim());
                // Fractional seconds are kept, so "2.5" becomes 2500 ms. Unparsable entries are
                // skipped, leaving n below parts.length, and the copy below trims the unused tail.
                out[n++] = (long) (seconds * 1000L);
            } catch (NumberFormatException ignored) {
            }
        }
        return Arrays.copyOf(out, n);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (schedule == null) schedule = parseSchedule();
        // Once every entry has fired, later ticks return here without touching game state.
        if (schedule.length == 0 || next >= schedule.length) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            // Zeroing restarts the clock on the next world entry, but the cursor is kept, so
            // captures already taken do not repeat.
            worldLoadedMs = 0;
            return;
        }
        long now = System.currentTimeMillis();
        if (worldLoadedMs == 0) {
            worldLoadedMs = now;
            return;
        }
        // Only the entry at the cursor is checked, so at most one capture happens per tick; 2500
        // fires on the first tick at least 2.5 s after the start.
        if (now - worldLoadedMs < schedule[next]) return;

        // Integer division drops the fraction, so 2500 ms is named t7auto-2s.png.
        String name = "t7auto-" + (schedule[next] / 1000L) + "s.png";
        next++;
        Screenshot.grab(mc.gameDirectory, name, mc.getMainRenderTarget(), component -> {});
        LogUtils.getLogger().info("[Tornado7] dev capture written: {}", name);
    }
}
