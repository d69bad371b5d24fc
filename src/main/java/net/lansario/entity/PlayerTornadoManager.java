/*
 * Lets a player fly a tornado. start spawns a tornado 40 blocks ahead of the player and records
 * their game mode, position and view in a per-player Ride. It then switches them to spectator and
 * sends the client the tornado's id, level and width. stop undoes this and drops the player onto
 * the ground under the tornado, or under where they started. tick, run for each player, ends the
 * ride when the tornado disappears or input stops, and resends the state now and then. markAlive
 * is what holds off the input timeout. All methods share the static RIDES map.
 */
package net.lansario.entity;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.lansario.init.ModEntities;
import net.lansario.network.ModNetwork;
import net.lansario.network.PlayerTornadoStatePacket;
import net.lansario.weather.StormCloudManager;

public final class PlayerTornadoManager {
    private PlayerTornadoManager() {}

    /**
     * Holds what stop needs to restore the player; lastInputTick is the only mutable field and is
     * updated by markAlive.
     */
    private static final class Ride {
        final UUID tornadoId;
        final GameType previousMode;
        final Vec3 returnPos;
        final float returnYaw, returnPitch;
        int lastInputTick;

        Ride(UUID tornadoId, GameType previousMode, Vec3 returnPos, float yaw, float pitch, int tick) {
            this.tornadoId = tornadoId;
            this.previousMode = previousMode;
            this.returnPos = returnPos;
            this.returnYaw = yaw;
            this.returnPitch = pitch;
            this.lastInputTick = tick;
        }
    }

    /**
     * Keyed by player UUID; a player has at most one ride, because start calls stop first.
     */
    private static final Map<UUID, Ride> RIDES = new HashMap<>();

    /**
     * After 10 idle ticks tick zeroes the pilot input, and after 200 it ends the ride with
     * dissipation.
     */
    private static final int INPUT_TIMEOUT_TICKS = 200;
    /**
     * The test uses the global server tick count, so every rider is resent on the same ticks.
     */
    private static final int RESEND_STATE_TICKS = 40;


    public static boolean isRiding(UUID playerId) {
        return RIDES.containsKey(playerId);
    }


    public static TornadoEntity tornadoOf(ServerPlayer player) {
        Ride ride = RIDES.get(player.getUUID());
        if (ride == null) return null;
        Entity e = player.serverLevel().getEntity(ride.tornadoId);
        // Returns null when there is no ride, when the entity is not found in the player's current
        // level, or when it has been removed.
        return e instanceof TornadoEntity t && !t.isRemoved() ? t : null;
    }


    public static TornadoEntity start(ServerPlayer player, EFScale ef, int widthBlocks, int windMph) {
        // Ends any earlier ride without dissipating it, so that tornado keeps going unpiloted
        // while a new one is made.
        stop(player, false);

        ServerLevel level = player.serverLevel();
        Vec3 pos = player.position();
        double look = Math.toRadians(player.getYRot());
        // With Minecraft yaw, a yaw of 0 faces +Z, so the tornado lands at (x, z + 40); a yaw of
        // 90 faces -X and gives (x - 40, z).
        double sx = pos.x - Math.sin(look) * 40.0;
        double sz = pos.z + Math.cos(look) * 40.0;
        double sy = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(sx), (int) Math.floor(sz));

        TornadoEntity tornado = ModEntities.TORNADO.get().create(level);
        if (tornado == null) return null;
        tornado.setPos(sx, sy, sz);
        tornado.setEFScale(ef);
        if (widthBlocks > 0) {
            // The multiplier is the requested width over the scale's radius, so a width twice that
            // radius doubles the size.
            tornado.setVisualSizeMultiplier((float) widthBlocks / ef.getRadius());
        }
        if (windMph > 0) {
            // Converts mph to km/h and truncates: 100 mph becomes 160.
            tornado.setWindSpeed((int) (windMph * 1.609));
        }
        tornado.setPilot(player.getUUID());
        tornado.forceTouchdown();
        level.addFreshEntity(tornado);
        StormCloudManager.INSTANCE.spawnForTornado(sx, 130.0, sz, tornado.getUUID());

        // The previous game mode is read here, before the switch to spectator below, so stop can
        // restore it.
        RIDES.put(player.getUUID(), new Ride(tornado.getUUID(), player.gameMode.getGameModeForPlayer(),
                pos, player.getYRot(), player.getXRot(), player.server.getTickCount()));

        player.setGameMode(GameType.SPECTATOR);
        // The last field is the width in blocks, multiplier × radius; restepEF and tick send the
        // same form.
        ModNetwork.sendToPlayer(player, new PlayerTornadoStatePacket(tornado.getId(),
                ef.ordinal(), tornado.getVisualSizeMultiplier() * ef.getRadius()));

        LogUtils.getLogger().info("[Tornado7][PILOT] {} now flying {} (entity {}) at {} {} {}",
                player.getGameProfile().getName(), ef.name(), tornado.getId(),
                (int) sx, (int) sy, (int) sz);
        return tornado;
    }


    /**
     * Does nothing when the player has no ride. The ride is removed first, so isRiding is already
     * false during the teleport. If the tornado is gone, the player returns to the saved start
     * position.
     */
    public static void stop(ServerPlayer player, boolean allowDissipate) {
        Ride ride = RIDES.remove(player.getUUID());
        if (ride == null) return;

        ServerLevel level = player.serverLevel();
        Vec3 where = ride.returnPos;
        Entity e = level.getEntity(ride.tornadoId);
        if (e instanceof TornadoEntity tornado && !tornado.isRemoved()) {
            where = tornado.position();
            tornado.setPilot(null);
            if (allowDissipate) tornado.forceDissipate();
        }
        double ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(where.x), (int) Math.floor(where.z));
        player.setGameMode(ride.previousMode);
        // Lands one block above the top of the column under the chosen point, facing the view
        // saved at start.
        player.teleportTo(level, where.x, ground + 1.0, where.z, ride.returnYaw, ride.returnPitch);

        ModNetwork.sendToPlayer(player, new PlayerTornadoStatePacket(-1, 0, 0f));
    }


    public static void restepEF(ServerPlayer player, TornadoEntity tornado, int delta) {
        EFScale[] values = EFScale.values();
        // Moves exactly one level; a delta of 0 counts as down. At either end of the enum it
        // returns without changing anything or sending a packet.
        int next = tornado.getEFScale().ordinal() + (delta > 0 ? 1 : -1);
        if (next < 0 || next >= values.length) return;
        EFScale ef = values[next];
        tornado.setEFScale(ef);
        // Wind speed is reset to the new level's minimum rather than kept.
        tornado.setWindSpeed(ef.getMinWindSpeedKmh());
        ModNetwork.sendToPlayer(player, new PlayerTornadoStatePacket(tornado.getId(),
                ef.ordinal(), tornado.getVisualSizeMultiplier() * ef.getRadius()));
        player.displayClientMessage(Component.literal("§c✦ §f" + ef.name()), true);
    }

    public static void markAlive(ServerPlayer player) {
        Ride ride = RIDES.get(player.getUUID());
        if (ride != null) ride.lastInputTick = player.server.getTickCount();
    }


    public static void holdCamera(ServerPlayer player, TornadoEntity tornado, double x, double y, double z) {
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return;
        // With a view distance of 10, the camera may sit at most 192 blocks from the tornado;
        // points farther out are pulled back along the same direction.
        double chunkRange = (player.server.getPlayerList().getViewDistance() + 2) * 16.0;
        Vec3 target = new Vec3(x, y, z);
        Vec3 offset = target.subtract(tornado.position());
        if (offset.lengthSqr() > chunkRange * chunkRange) {
            target = tornado.position().add(offset.normalize().scale(chunkRange));
        }
        double minY = player.serverLevel().getMinBuildHeight() - 32.0;
        double maxY = player.serverLevel().getMaxBuildHeight() + 256.0;
        // Y is held between 32 below the build floor and 256 above the build ceiling.
        player.setPos(target.x, Mth.clamp(target.y, minY, maxY), target.z);
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0f;
        // Resets the connection's position and moves the chunk tracking so the server keeps its
        // view around the new position.
        player.connection.resetPosition();
        player.serverLevel().getChunkSource().move(player);
    }


    public static void tick(ServerPlayer player) {
        Ride ride = RIDES.get(player.getUUID());
        if (ride == null) return;

        TornadoEntity tornado = tornadoOf(player);
        if (tornado == null) {
            LogUtils.getLogger().info("[Tornado7][PILOT] {}'s tornado is gone — restoring game mode",
                    player.getGameProfile().getName());
            stop(player, false);
            return;
        }

        int now = player.server.getTickCount();
        // The ride survives short gaps, but the tornado stops steering until input returns.
        if (now - ride.lastInputTick > 10) {
            tornado.setPilotInput(0f, 0f, false);
        }
        if (now - ride.lastInputTick > INPUT_TIMEOUT_TICKS) {
            LogUtils.getLogger().info("[Tornado7][PILOT] {} stopped sending input for {} ticks — ending the ride",
                    player.getGameProfile().getName(), now - ride.lastInputTick);
            stop(player, true);
            return;
        }

        if (now % RESEND_STATE_TICKS == 0) {
            ModNetwork.sendToPlayer(player, new PlayerTornadoStatePacket(tornado.getId(),
                    tornado.getEFScale().ordinal(), tornado.getVisualSizeMultiplier() * tornado.getEFScale().getRadius()));
        }
    }


    /**
     * Unlike the second call in start, this lets the tornado dissipate.
     */
    public static void clear(ServerPlayer player) {
        stop(player, true);
    }
}
