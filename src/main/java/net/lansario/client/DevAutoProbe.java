/*
 * Logs client-side vehicle and contraption state and replays a scripted list of client actions,
 * only when a system property enables it. A client tick handler checks the flag once, counts ticks
 * while a world and player exist, runs any script entries that are due, and every tenth counted
 * tick logs each tornado vehicle and contraption vehicle the client renders. Script entries are
 * "tick:cmd" pairs separated by "|" and run in their listed order.
 */
package net.lansario.client;

import com.mojang.logging.LogUtils;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.entity.BaseTornadoVehicleEntity;

/**
 * Dev-only automated probe, active only when the JVM got {@code -Dtornado7.autoCmd}.
 *
 * <p>Every 10 client ticks it logs the state of tornado vehicles and contraption vehicles, and it
 * runs the client script from {@code -Dtornado7.autoClientCmd="tick:cmd|tick:cmd|..."}.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class DevAutoProbe {

    private DevAutoProbe() {}

    /**
     * Boxed so null means the property has not been read yet; it is read on the first tick and
     * then cached.
     */
    private static Boolean enabled;
    private static int tick;
    // Client-side command scheduling - a separate cursor and JVM property, same "tick:cmd" format:
    // radar | close | dowlink | hold <key>/release <key> | key <code>.
    private static String[] clientScript;
    /**
     * Index of the next script entry; it only moves forward, so each entry runs at most once.
     */
    private static int clientCursor;

    private static void runClientScript(Minecraft mc) {
        if (clientScript == null) {
            String raw = System.getProperty("tornado7.autoClientCmd");
            // A missing or blank property yields an empty script, so the loop below never runs.
            clientScript = raw == null || raw.isBlank() ? new String[0] : raw.split("\\|");
        }
        // Runs every entry already due within one tick, but stops at the first future one, so
        // entries listed out of order wait: "20:radar|10:close" runs close at tick 20, right after
        // radar.
        while (clientCursor < clientScript.length) {
            String entry = clientScript[clientCursor];
            int c = entry.indexOf(':');
            // Entries without a colon or with a non-numeric tick are dropped for good rather than
            // retried.
            if (c < 0) { clientCursor++; continue; }
            int at;
            try { at = Integer.parseInt(entry.substring(0, c).trim()); }
            catch (NumberFormatException e) { clientCursor++; continue; }
            if (tick < at) return;
            // The cursor moves before the command runs, so a command that throws is logged once
            // and not repeated.
            clientCursor++;
            String cmd = entry.substring(c + 1).trim();
            LogUtils.getLogger().info("[T7-AUTO t{}] CLIENT > {}", tick, cmd);
            try {
                if (cmd.equals("radar")) {
                    mc.setScreen(new TornadoMapScreen());
                } else if (cmd.equals("close")) {
                    mc.setScreen(null);
                } else if (cmd.equals("dowlink")) {
                    // Client-side snapshot: what the held laptop is linked to vs what the client
                    // knows about that truck.
                    ItemStack held = DOW6Link.heldLaptop();
                    var lid = DOW6Link.linkedId(held);
                    var truck = DOW6Link.linkedTruck();
                    LogUtils.getLogger().info("[T7-AUTO] CLIENT dowlink: held={} id={} truck={}",
                            held.isEmpty() ? "<none>" : held.getItem().toString(),
                            String.valueOf(lid),
                            truck == null ? "null" : ("id " + truck.getId() + " deployed=" + truck.isFullyDeployed()));
                } else if (cmd.startsWith("hold ") || cmd.startsWith("release ")) {
                    boolean down = cmd.startsWith("hold ");
                    String which = cmd.substring(down ? 5 : 8).trim();
                    // Unrecognised key names map to null and are ignored.
                    KeyMapping map = switch (which) {
                        case "up" -> mc.options.keyUp;
                        case "down" -> mc.options.keyDown;
                        case "left" -> mc.options.keyLeft;
                        case "right" -> mc.options.keyRight;
                        case "sneak" -> mc.options.keyShift;
                        default -> null;
                    };
                    // The key stays held until a matching release entry clears it.
                    if (map != null) map.setDown(down);
                } else if (cmd.startsWith("key ")) {
                    // Key press through the current screen's own key handler, for menu navigation.
                    int code = Integer.parseInt(cmd.substring(4).trim());
                    if (mc.screen != null) mc.screen.keyPressed(code, 0, 0);
                }
            } catch (Exception e) {
                LogUtils.getLogger().warn("[T7-AUTO] client '{}' failed", cmd, e);
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (enabled == null) {
            String raw = System.getProperty("tornado7.autoCmd");
            enabled = raw != null && !raw.isBlank();
        }
        if (!enabled) return;
        Minecraft mc = Minecraft.getInstance();
        // Ticks outside a world are not counted, so script tick numbers are relative to ticks
        // spent in-world.
        if (mc.level == null || mc.player == null) return;
        tick++;
        // Scripted client actions: `radar` opens the tornado map, `hold <key>`/`release <key>`
        // drive vanilla movement keys.
        runClientScript(mc);
        // State is logged only every 10 counted ticks.
        if (tick % 10 != 0) return;
        int contraptions = 0;
        for (Entity e : mc.level.entitiesForRendering()) {
            if (e instanceof BaseTornadoVehicleEntity v) {
                LogUtils.getLogger().info(
                        "[T7-AUTO t{}] CLIENT {} y={} carried={} steer={} renderSteer={} windRoll={} tumbleX={} tumbleZ={}",
                        tick, v.getSpec().name, String.format("%.2f", v.getY()), v.isTornadoCarried(),
                        String.format("%+.2f", v.steerAngle), String.format("%+.2f", v.renderSteerAngle),
                        String.format("%+.2f", v.windRollDeg),
                        String.format("%.0f", v.tornadoRotationX), String.format("%.0f", v.tornadoRotation));
            } else if (e instanceof ContraptionVehicleEntity c) {
                // whether the client holds a synced contraption vehicle
                contraptions++;
                LogUtils.getLogger().info(
                        "[T7-AUTO t{}] CLIENT contraption id={} removed={} pos=({}, {}, {}) yaw={} dist={} riding={} blocks={}",
                        tick, c.getId(), c.isRemoved(),
                        String.format("%.2f", c.getX()), String.format("%.2f", c.getY()), String.format("%.2f", c.getZ()),
                        String.format("%.1f", c.getYRot()), String.format("%.1f", mc.player.distanceTo(c)),
                        mc.player.getVehicle() == c,
                        c.getContraption() == null ? "null" : String.valueOf(c.getContraption().getBlocks().size()));
            }
        }
        // Since tick is already a multiple of 10 here, this notice appears at most every 40 ticks,
        // e.g. at 40 and 80 but not 50.
        if (contraptions == 0 && tick % 40 == 0) {
            LogUtils.getLogger().info("[T7-AUTO t{}] CLIENT no contraption in level", tick);
        }
    }

}
