/*
 * Runs a scripted list of server commands at chosen ticks, driven from the server tick event.
 * onServerTick parses a system property once into entries held in static state, then advances a
 * tick counter and a cursor through those entries, handing each due command to run. run logs the
 * command and then does one of two things: it calls one of the builder helpers, which act through
 * the first online player, or it passes the command to the server's dispatcher with full
 * permission. The helpers find contraptions, DOW6 entities and tornadoes by scanning the loaded
 * entities.
 */
package net.lansario.util;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.builder.VehicleAssembler;
import net.lansario.builder.VehicleStats;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModItems;

/**
 * DEV ONLY — scripted in-game commands for hands-off runtime verification.
 * Reads the system property {@code tornado7.autoCmd} as {@code <tick>:<cmd>} commands
 * separated by {@code |}, dispatched at the given server tick once a player is online.
 * Plain MC commands are executed silently; {@code @} commands drive the builder directly
 * (assemble / disassemble / deploy / dow / log / exit). A silent no-op when the property is absent.
 */
@EventBusSubscriber(modid = "lansario")
public final class DevAuto {

    private DevAuto() {
    }

    /**
     * Null until the first server tick reads the property; afterwards it holds the raw entries,
     * and it is empty when the property is missing or blank.
     */
    private static String[] script;
    /**
     * Index of the next entry not yet run or skipped; entries are consumed strictly in array
     * order.
     */
    private static int cursor;
    /**
     * Counts only the ticks during which at least one player is online, starting at -1 so the
     * first counted tick is 0; entry times are compared against this counter, not the server's own
     * tick count.
     */
    private static long ticks = -1;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The property is read only while script is null, so it is parsed once per JVM and later
        // changes to it have no effect.
        if (script == null) {
            String raw = System.getProperty("tornado7.autoCmd");
            script = (raw == null || raw.isBlank()) ? new String[0] : raw.split("\\|");
        }
        if (script.length == 0 || cursor >= script.length) return;
        MinecraftServer server = event.getServer();
        // With nobody online the counter is frozen, so a script waits for the first player to join
        // and its times are measured from then.
        if (server.getPlayerList().getPlayerCount() == 0) return;

        ticks++;
        // Runs every entry already due within one tick. For "0:@log a|0:@dow|20:@exit", the first
        // counted tick runs @log a and @dow, then returns at 20:@exit, which runs twenty counted
        // ticks later. Because the loop stops at the first entry not yet due, an entry with an
        // earlier time placed after a later one waits behind it.
        while (cursor < script.length) {
            String entry = script[cursor];
            int colon = entry.indexOf(':');
            // An entry with no colon is dropped without running anything.
            if (colon < 0) { cursor++; continue; }
            long at;
            try {
                at = Long.parseLong(entry.substring(0, colon).trim());
            } catch (NumberFormatException e) {
                // A non-numeric time also drops the entry, so a malformed step is skipped and does
                // not stall the script.
                cursor++;
                continue;
            }
            if (ticks < at) return; // not yet due
            // The cursor advances before the command runs, so a command that throws is not retried
            // on the next tick.
            cursor++;
            run(server, entry.substring(colon + 1).trim());
        }
    }

    private static void run(MinecraftServer server, String command) {
        LogUtils.getLogger().info("[T7-AUTO t{}] > {}", ticks, command);
        try {
            if (command.startsWith("@assemble ")) {
                // 10 is the length of "@assemble "; the rest is split on runs of whitespace into
                // the coordinate arguments.
                assemble(server, command.substring(10).trim().split("\\s+"));
            } else if (command.equals("@disassemble")) {
                disassemble(server);
            } else if (command.startsWith("@deploy ")) {
                // 8 is the length of "@deploy ", which leaves the target word and the on/off flag.
                deploy(server, command.substring(8).trim().split("\\s+"));
            } else if (command.equals("@dow")) {
                dow(server);
            } else if (command.startsWith("@log")) {
                // Any command starting with @log produces a dump. The text after the first four
                // characters, trimmed, becomes a tag in each log line; a bare @log uses an empty
                // tag.
                dump(server, command.length() > 4 ? command.substring(4).trim() : "");
            } else if (command.equals("@exit")) {
                // Script finished — hard-halt the JVM after a short delay.
                LogUtils.getLogger().info("[T7-AUTO] script finished, exiting");
                // The sleep runs on its own thread so the server tick is not blocked. After 1.5
                // seconds Runtime.halt ends the JVM with status 0, without shutdown hooks or a
                // normal server stop.
                new Thread(() -> { try { Thread.sleep(1500); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); } Runtime.getRuntime().halt(0); }, "t7-auto-exit").start();
            } else {
                // Any other command runs from the server's own source at permission level 4 with
                // feedback suppressed, so it needs no operator player and prints nothing to chat.
                server.getCommands().performPrefixedCommand(
                        server.createCommandSourceStack().withPermission(4).withSuppressedOutput(), command);
            }
        } catch (Exception e) {
            // Catching here stops one bad command, such as a non-numeric coordinate in @assemble,
            // from throwing out of the tick handler; the entry is already consumed, so the script
            // moves on.
            LogUtils.getLogger().warn("[T7-AUTO] '{}' failed", command, e);
        }
    }

    /** {@code @assemble <x1> <y1> <z1> <x2> <y2> <z2>} by the first player. */
    private static void assemble(MinecraftServer server, String[] parts) {
        // With fewer than six arguments, or with nobody online, it returns silently; any extra
        // arguments are ignored.
        if (parts.length < 6 || server.getPlayerList().getPlayers().isEmpty()) return;
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        BlockPos p1 = new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        BlockPos p2 = new BlockPos(Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
        // The corners go unchanged to VehicleAssembler.assemble in the first player's level, so
        // "@assemble 0 64 0 4 66 8" uses the corners (0,64,0) and (4,66,8).
        VehicleAssembler.assemble(player.serverLevel(), player, p1, p2);
    }

    /** {@code @disassemble} — disassemble the vehicle nearest to the first player. */
    private static void disassemble(MinecraftServer server) {
        if (server.getPlayerList().getPlayers().isEmpty()) return;
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        ContraptionVehicleEntity best = null;
        double bestD = Double.MAX_VALUE;
        // Only the first player's level is scanned. Squared distances are compared, and the strict
        // < keeps the earliest found on a tie.
        for (Entity e : player.serverLevel().getAllEntities()) {
            if (e instanceof ContraptionVehicleEntity v && v.isAlive()) {
                double d = v.distanceToSqr(player);
                if (d < bestD) { bestD = d; best = v; }
            }
        }
        if (best == null) {
            LogUtils.getLogger().info("[T7-AUTO] @disassemble: no contraption in the level");
            return;
        }
        LogUtils.getLogger().info("[T7-AUTO] @disassemble: id={} at ({}, {}, {}) yaw={}",
                best.getId(), String.format("%.2f", best.getX()), String.format("%.2f", best.getY()),
                String.format("%.2f", best.getZ()), String.format("%.1f", best.getYRot()));
        // The log line just before records the chosen contraption's position and yaw as they were
        // before disassembly.
        best.disassemble();
    }

    /** {@code @deploy <ram|hyd...|other> <1|0>} — set the hydraulic ("ram"/"hyd" prefix) or spike
     *  hold on the first live contraption found. */
    private static void deploy(MinecraftServer server, String[] parts) {
        if (parts.length < 2 || server.getPlayerList().getPlayers().isEmpty()) return;
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        // Any flag other than exactly "0" switches the hold on, so "@deploy ram 1" and "@deploy
        // ram yes" both hold the hydraulics.
        boolean on = !parts[1].equals("0");
        for (Entity e : player.serverLevel().getAllEntities()) {
            // Acts on the first live contraption in the level's entity iteration, not the nearest,
            // and returns after that one.
            if (e instanceof ContraptionVehicleEntity v && v.isAlive()) {
                // A target starting with ram or hyd drives the hydraulic hold; every other word
                // drives the deploy hold.
                if (parts[0].startsWith("ram") || parts[0].startsWith("hyd")) {
                    v.setHydraulicHeld(on);
                } else {
                    v.setDeployHeld(on);
                }
                LogUtils.getLogger().info("[T7-AUTO] @deploy {} {} on id={}", parts[0], on, v.getId());
                return;
            }
        }
    }

    /** {@code @dow} — deploy the nearest DOW6 and put a laptop linked to it in the
     *  first player's main hand. */
    private static void dow(MinecraftServer server) {
        if (server.getPlayerList().getPlayers().isEmpty()) return;
        ServerPlayer player = server.getPlayerList().getPlayers().get(0);
        DOW6Entity best = null;
        double bestD = Double.MAX_VALUE;
        // Picks the DOW6 nearest the first player by squared distance, searching only that
        // player's level.
        for (Entity e : player.serverLevel().getAllEntities()) {
            if (e instanceof DOW6Entity d) {
                double dist = d.distanceToSqr(player);
                if (dist < bestD) { bestD = dist; best = d; }
            }
        }
        if (best == null) {
            LogUtils.getLogger().info("[T7-AUTO] @dow: no DOW6 in the level");
            return;
        }
        best.setDeployState(DOW6Entity.STATE_DEPLOYED);
        ItemStack laptop =
                new ItemStack(ModItems.LAPTOP_ITEM.get());
        CompoundTag tag = new CompoundTag();
        // The laptop's link is stored as the DOW6's UUID in custom data under "Dow6Link".
        tag.putUUID("Dow6Link", best.getUUID());
        laptop.set(DataComponents.CUSTOM_DATA,
                CustomData.of(tag));
        // The laptop replaces whatever was in the main hand; broadcastChanges then sends the
        // changed inventory to the client.
        player.setItemInHand(InteractionHand.MAIN_HAND, laptop);
        player.inventoryMenu.broadcastChanges();
        LogUtils.getLogger().info("[T7-AUTO] @dow: deployed {} at ({}, {}), linked laptop in main hand",
                best.getId(), String.format("%.1f", best.getX()), String.format("%.1f", best.getZ()));
    }

    /** {@code @log} — dump the state of every tornado vehicle, tornado and contraption in all levels. */
    private static void dump(MinecraftServer server, String tag) {
        // Walks every loaded level, not only the players' level. It logs one line per matching
        // entity, prefixed with the tag and counted tick so dumps from several @log steps can be
        // told apart.
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.getAllEntities()) {
                if (e instanceof BaseTornadoVehicleEntity iv) {
                    LogUtils.getLogger().info("[T7-AUTO {} t{}] SERVER {} pos=({}, {}, {}) vy={} carried={} windMph={} steer={} windRoll={} tumbleX={} tumbleZ={} hp={}",
                            tag, ticks, iv.getSpec().name,
                            String.format("%.1f", iv.getX()), String.format("%.2f", iv.getY()),
                            String.format("%.1f", iv.getZ()), String.format("%+.3f", iv.getDeltaMovement().y),
                            iv.isTornadoCarried(), iv.getAmbientWindMph(), String.format("%+.2f", iv.steerAngle),
                            String.format("%+.2f", iv.windRollDeg),
                            String.format("%.0f", iv.tornadoRotationX), String.format("%.0f", iv.tornadoRotation),
                            String.format("%.0f", iv.getVehicleHealth()));
                } else if (e instanceof TornadoEntity t) {
                    // The radius is logged as -1 when the tornado has no EF scale, so getRadius is
                    // never called on null.
                    LogUtils.getLogger().info("[T7-AUTO {} t{}] TORNADO id={} pos=({}, {}, {}) stage={} ef={} windKmh={} radius={}",
                            tag, ticks, t.getId(),
                            String.format("%.1f", t.getX()), String.format("%.1f", t.getY()), String.format("%.1f", t.getZ()),
                            t.getTornadoStage(), t.getEFScale(), t.getCurrentWindSpeedKmh(),
                            t.getEFScale() == null ? -1 : t.getEFScale().getRadius());
                } else if (e instanceof ContraptionVehicleEntity v) {
                    // When the contraption is missing, the mass and the three wind ratings print
                    // as "?" and the block count prints as "null".
                    VehicleStats vs = v.getContraption() == null ? null : v.getContraption().getStats();
                    LogUtils.getLogger().info(
                            "[T7-AUTO {} t{}] SERVER contraption id={} alive={} removed={} pos=({}, {}, {}) yaw={} vy={}"
                                    + " passengers={} onGround={} hp={}/{} stormOver={} liftRisk={} mass={} axles={}"
                                    + " spikes={} rams={} rating={}/{}/{} contraption={}",
                            tag, ticks, v.getId(), v.isAlive(), v.isRemoved(),
                            String.format("%.2f", v.getX()), String.format("%.2f", v.getY()), String.format("%.2f", v.getZ()),
                            String.format("%.1f", v.getYRot()), String.format("%+.3f", v.getDeltaMovement().y),
                            v.getPassengers().size(), v.onGround(),
                            String.format("%.1f", v.getVehicleHealth()), String.format("%.1f", v.getMaxVehicleHealth()),
                            String.format("%.3f", v.getStormOver()), v.getStormLiftRisk(),
                            vs == null ? "?" : String.format("%.0f", vs.totalMass),
                            v.getDriveLayout() + "/wb" + String.format("%.1f", v.getWheelbase()) + (v.isRearSteer() ? "/rearsteer" : ""),
                            String.format("%.2f", v.getSpikeDeploy()), String.format("%.2f", v.getHydraulicDeploy()),
                            vs == null ? "?" : String.valueOf(vs.windRatingUndeployedMph),
                            vs == null ? "?" : String.valueOf(vs.spikeAnchorMph),
                            vs == null ? "?" : String.valueOf(vs.hydraulicLowerMph),
                            v.getContraption() == null ? "null" : v.getContraption().getBlocks().size() + " blocks");
                }
            }
        }
        // The end marker is written even when no entity matched, so an empty dump still shows in
        // the log.
        LogUtils.getLogger().info("[T7-AUTO {} t{}] SERVER dump end", tag, ticks);
    }
}
