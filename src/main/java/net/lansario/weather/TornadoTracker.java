package net.lansario.weather;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerLevel;
import net.lansario.entity.TornadoEntity;
import net.lansario.util.EntityScan;

/**
 * Storm registry: collects storm data on the server and holds the synced
 * copy on the client, with interpolation helpers for rendering.
 */
public class TornadoTracker {

    // Client-side storm list (written during sync, read for rendering)
    private static final List<StormData> clientStorms = new CopyOnWriteArrayList<>();

    /**
     * Sync interval in ticks. The client lerps between two sync points.
     */
    public static final int SYNC_INTERVAL = 20;

    /**
     * Collects the current storm data on the server.
     */
    public static List<StormData> collectServerStorms(ServerLevel level) {
        List<StormData> storms = new ArrayList<>();
        HashSet<Integer> liveIds = new HashSet<>();

        // Tornadoes
        for (TornadoEntity t : EntityScan.allTornadoes(level)) {
            StormData data = new StormData();
            data.isDerecho = false;
            data.entityId = t.getId();
            data.x = t.getX();
            data.y = t.getY();
            data.z = t.getZ();
            data.efOrdinal = t.getEFScale().ordinal();
            data.shapeOrdinal = t.getTornadoShape().ordinal();
            data.prevShapeOrdinal = t.getPreviousShape().ordinal();
            data.shapeTransition = t.getShapeTransition();
            data.stageOrdinal = t.getTornadoStage().ordinal();
            data.funnelProgress = t.getFunnelProgress();
            data.groundY = t.getGroundY();
            data.windSpeed = t.getCurrentWindSpeedKmh();
            data.visualSizeMultiplier = t.getVisualSizeMultiplier();
            data.rotationAngle = t.getRotationAngle();
            data.swayX = t.getSwayX();
            data.swayZ = t.getSwayZ();
            data.leanX = t.getLeanX();
            data.leanZ = t.getLeanZ();
            data.moveAngle = t.getMoveAngle();
            data.lightningFlashTimer = t.getLightningFlashTimer();
            data.supercell = t.isSupercell();
            data.scanned = t.isScanned();
            data.tickCount = t.tickCount;
            data.maturity = t.getMaturity();
            data.formingProgress = t.getFormingProgress();
            data.waterBlend = t.getWaterBlend();
            storms.add(data);
            liveIds.add(t.getId());
        }

        // Living storm cells whose tornado entity is not loaded: report the
        // last snapshot at the cell's current position
        for (StormCloudManager.Cell c : StormCloudManager.INSTANCE.getCells()) {
            // Skips cells that are dying, cells without a snapshot, and cells whose entity was
            // already reported above, so each entityId appears at most once.
            if (c.deadTimer >= 0 || !c.hasSnapshot || c.snapEntityId < 0
                    || liveIds.contains(c.snapEntityId)) continue;
            StormData data = new StormData();
            data.isDerecho = false;
            data.entityId = c.snapEntityId;
            // The position comes from the live cell, while every other field comes from the last
            // snapshot. leanX/leanZ and waterBlend are not copied and keep their defaults.
            data.x = c.x;
            data.y = c.snapY;
            data.z = c.z;
            data.efOrdinal = c.snapEf;
            data.shapeOrdinal = c.snapShape;
            data.prevShapeOrdinal = c.snapPrevShape;
            data.shapeTransition = c.snapShapeTransition;
            data.stageOrdinal = c.snapStage;
            data.funnelProgress = c.snapFunnel;
            data.groundY = c.snapGroundY;
            data.windSpeed = c.snapWind;
            data.visualSizeMultiplier = c.snapVisualSize;
            data.rotationAngle = c.snapRotation;
            data.swayX = c.snapSwayX;
            data.swayZ = c.snapSwayZ;
            data.moveAngle = c.snapMoveAngle;
            data.lightningFlashTimer = c.snapLightning;
            data.supercell = c.snapSupercell;
            data.scanned = c.snapScanned;
            data.tickCount = c.snapTick;
            data.maturity = c.snapMaturity;
            data.formingProgress = c.snapForming;
            storms.add(data);
        }

        return storms;
    }

    /**
     * Updates the client storm list from a sync packet.
     */
    public static void updateClientStorms(List<StormData> newData, long clientGameTime) {
        // Lerp from the pre-update interpolated position to the new target.
        for (StormData ns : newData) {
            boolean found = false;
            for (StormData old : clientStorms) {
                if (old.entityId == ns.entityId) {
                    // Uses the position the old entry had been lerped to so far, capped at 1, so a
                    // new sync does not make the storm snap.
                    float oldLerp = Math.min(1.0f, (clientGameTime - old.lastUpdateTick) / (float) SYNC_INTERVAL);
                    ns.prevX = old.prevX + (old.x - old.prevX) * oldLerp;
                    ns.prevY = old.prevY + (old.y - old.prevY) * oldLerp;
                    ns.prevZ = old.prevZ + (old.z - old.prevZ) * oldLerp;
                    found = true;
                    break;
                }
            }
            if (!found) {
                // A newly seen storm starts with no motion.
                ns.prevX = ns.x;
                ns.prevY = ns.y;
                ns.prevZ = ns.z;
            }
            ns.lastUpdateTick = clientGameTime;
        }
        // The list is replaced with clear followed by addAll, so a reader between the two calls
        // can see an empty list.
        clientStorms.clear();
        clientStorms.addAll(newData);
    }

    // ==================================================================
    // Lerp helpers for client-side renderers.
    // ==================================================================

    /**
     * Ticks elapsed since {@code s} was last synced, incl. the partial tick.
     * Sync points are {@link #SYNC_INTERVAL} ticks apart; this progress is
     * the basis for lerping every motion-carrying field.
     */
    public static float elapsed(StormData s, long clientGameTime, float partialTick) {
        return (clientGameTime - s.lastUpdateTick) + partialTick;
    }

    /** Lerped X between the two sync points (for motion-carrying fields). */
    public static double lerpX(StormData s, long clientGameTime, float partialTick) {
        // Lerping is clamped at 1, so positions hold at the target once SYNC_INTERVAL has passed
        // without a sync.
        float t = Math.min(1.0f, elapsed(s, clientGameTime, partialTick) / (float) SYNC_INTERVAL);
        return s.prevX + (s.x - s.prevX) * t;
    }

    /** Lerped Y between the two sync points. */
    public static double lerpY(StormData s, long clientGameTime, float partialTick) {
        float t = Math.min(1.0f, elapsed(s, clientGameTime, partialTick) / (float) SYNC_INTERVAL);
        return s.prevY + (s.y - s.prevY) * t;
    }

    /** Lerped Z between the two sync points. */
    public static double lerpZ(StormData s, long clientGameTime, float partialTick) {
        float t = Math.min(1.0f, elapsed(s, clientGameTime, partialTick) / (float) SYNC_INTERVAL);
        return s.prevZ + (s.z - s.prevZ) * t;
    }

    /**
     * Visual rotation angle — advanced by elapsed ticks instead of lerping
     * between two snapshot values, at a constant EF-dependent rate.
     */
    public static float lerpRotation(StormData s, long clientGameTime, float partialTick) {
        // This is not clamped: rotation keeps advancing between syncs. For example, EF2 spins at 7
        // units per tick, so 20 ticks adds 140.
        return s.rotationAngle + elapsed(s, clientGameTime, partialTick) * (3.0F + s.efOrdinal * 2.0F);
    }

    /** Returns the current client storm list. */
    public static List<StormData> getClientStorms() {
        // This is the live list, not a copy. Because it is copy-on-write, iterating it while a
        // sync runs does not throw.
        return clientStorms;
    }

    /** Returns tornadoes only (no derechos). */
    public static List<StormData> getClientTornadoes() {
        List<StormData> tornadoes = new ArrayList<>();
        for (StormData s : clientStorms) {
            if (!s.isDerecho) tornadoes.add(s);
        }
        return tornadoes;
    }

    /** Returns derechos only. */
    public static List<StormData> getClientDerechos() {
        List<StormData> derechos = new ArrayList<>();
        for (StormData s : clientStorms) {
            if (s.isDerecho) derechos.add(s);
        }
        return derechos;
    }

    /** Clears the client-side list. */
    public static void clearClient() {
        clientStorms.clear();
    }

    /**
     * Synced data for a single storm (tornado or derecho).
     * Lightweight: only what the client-side renderers need.
     */
    public static class StormData {
        // Shared fields
        public int entityId;
        public double x, y, z;
        public int stageOrdinal; // TornadoStage ordinal (tornado) or DerechoStage ordinal (derecho)
        public float funnelProgress;
        public float groundY;

        // Tornado-specific
        public int windSpeed; // km/h
        /** Visual rotation angle — for consistent spin on the client. */
        public float rotationAngle;
        /** Sway offset of the trunk center. */
        public float swayX, swayZ;
        public float leanX, leanZ;
        public double moveAngle; // radians
        public int lightningFlashTimer;
        public int tickCount;

        // Derecho-specific
        public boolean isDerecho;
        public float derechoWidth;
        public float derechoLength;
        public int derechoStageOrdinal;

        // Shape / EF / visual state — synced
        /** EFScale ordinal. */
        public int efOrdinal;
        /** TornadoShape ordinal. */
        public int shapeOrdinal;
        /** For the shape-transition morph cross-fade. */
        public int prevShapeOrdinal;
        public float shapeTransition;
        public float visualSizeMultiplier;
        public boolean supercell;
        /** Radar-scanned. */
        public boolean scanned;
        public float maturity;
        public float formingProgress;
        public float waterBlend;

        // Lerp support
        public double prevX, prevY, prevZ;

        /**
         * Client game time of the last sync. elapsed and the lerp helpers measure from this value.
         */
        public long lastUpdateTick;
    }
}
