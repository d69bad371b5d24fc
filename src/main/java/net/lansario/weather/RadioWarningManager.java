package net.lansario.weather;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.entity.TornadoEntity;
import net.lansario.network.RadioBroadcastPacket;

/**
 * Server-side driver for the radio broadcasts.
 *
 * <ul>
 *   <li><b>Type 0</b> — fired when the world day changes and the forecast
 *       risk for the new day is ≥ 2.</li>
 *   <li><b>Type 1</b> — fired once per tornado entity id while its stage is
 *       before TOUCHDOWN.</li>
 *   <li><b>Type 2</b> — fired once per tornado entity id when it touches down.</li>
 *   <li><b>Type 3</b> — all clear once no tornado is in range after a warning.</li>
 * </ul>
 */
public class RadioWarningManager {

    private static final boolean DEBUG = false;

    private static final double SCAN_RANGE = 1500.0;

    private final Random random = new Random();
    private boolean initialized = false;
    private long lastDay = Long.MIN_VALUE;

    // IDs of tornadoes we already broadcast ROTATION for (pruned when gone)
    private final java.util.Set<Integer> rotationAnnounced = new HashSet<>();
    // IDs of tornadoes we already broadcast WARNING for
    private final java.util.Set<Integer> warningAnnounced = new HashSet<>();
    private boolean warningActive = false;

    private int tickCounter = 0;
    private int lastReportedCount = -1;

    public void tick(ServerLevel level) {
        // Runs once every 20 server ticks.
        if (++tickCounter % 20 != 0) return;
        try {
            tickInner(level);
        } catch (Throwable t) {
        }
    }

    private void tickInner(ServerLevel level) {
        // Day number counts whole 24000-tick days of day time, so changing the time of day can
        // also advance it.
        long worldDay = level.getDayTime() / 24000L;

        // --- SEVERE_PRE: first tick initialises lastDay (never fires on load) ---
        if (!initialized) {
            initialized = true;
            // The first check after load only records the day, so loading a world never plays a
            // forecast broadcast.
            lastDay = worldDay;
        } else if (worldDay != lastDay) {
            lastDay = worldDay;
            // Risk ≥ 2 forecast for the new day?
            int risk = SupercellManager.getForecastRisk(
                level.getSeed(), worldDay);
            if (risk >= 2 && !level.players().isEmpty()) {
                broadcast(RadioBroadcastPacket.TYPE_WATCH, random.nextInt(2));
            }
        }

        // --- Collect tornadoes within SCAN_RANGE of any player ---
        List<TornadoEntity> tornadoes = new ArrayList<>();
        for (ServerPlayer p : level.players()) {
            // Overlapping player boxes can return the same tornado more than once. The present set
            // below removes the duplicates.
            tornadoes.addAll(level.getEntitiesOfClass(
                TornadoEntity.class,
                p.getBoundingBox().inflate(SCAN_RANGE)
            ));
        }

        Set<Integer> present = new HashSet<>();
        for (TornadoEntity t : tornadoes) {
            int id = t.getId();
            // add returns false for an id already handled this scan, so each tornado is processed
            // once per scan.
            if (!present.add(id)) continue;

            TornadoEntity.TornadoStage stage = t.getTornadoStage();
            boolean preTouchdown = stage.ordinal() <
                TornadoEntity.TornadoStage.TOUCHDOWN.ordinal();

            // --- ROTATION broadcast ---
            if (preTouchdown && rotationAnnounced.add(id)) {
                broadcast(RadioBroadcastPacket.TYPE_ROTATION, random.nextInt(2));
            }

            // --- WARNING broadcast ---
            if (stage == TornadoEntity.TornadoStage.TOUCHDOWN
                    && warningAnnounced.add(id)) {
                warningActive = true;
                broadcast(RadioBroadcastPacket.TYPE_WARNING, random.nextInt(2));
            }
        }

        // Prune sets: remove IDs of tornadoes that are no longer present
        rotationAnnounced.retainAll(present);
        warningAnnounced.retainAll(present);

        // --- All clear when no tornado is left in range ---
        if (present.isEmpty() && warningActive) {
            warningActive = false;
            if (!level.players().isEmpty()) {
                broadcast(RadioBroadcastPacket.TYPE_ALLCLEAR, 0);
            }
        }
    }

    private void broadcast(int type, int variant) {
        PacketDistributor.sendToAllPlayers(
            new RadioBroadcastPacket(type, variant));
    }

    private static void announce(ServerLevel level, String msg) {
        for (ServerPlayer p : level.players()) {
            p.sendSystemMessage(Component.literal(msg));
        }
    }
}
