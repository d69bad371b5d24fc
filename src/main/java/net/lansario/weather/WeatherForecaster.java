package net.lansario.weather;

import com.mojang.logging.LogUtils;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;

/**
 * Turns schedule events into visible weather: a rain cloud when a warm front's rain arrives,
 * and an afternoon thunderstorm squall on convective days, both spawned near a random player
 * and heading toward them.
 */
public final class WeatherForecaster {
    private WeatherForecaster() {}
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The handled days and the suppression end, saved with the level, so each world keeps its own
     * across restarts. Long.MIN_VALUE makes every day count as not yet handled.
     */
    private static final class State extends SavedData {
        private static final SavedData.Factory<State> FACTORY = new SavedData.Factory<>(State::new, State::load);
        long lastFrontDay = Long.MIN_VALUE;
        long lastThunderDay = Long.MIN_VALUE;
        long suppressUntil = 0;

        static State get(ServerLevel level) {
            return level.getDataStorage().computeIfAbsent(FACTORY, "tornado7_forecast");
        }

        static State load(CompoundTag tag, HolderLookup.Provider registries) {
            State state = new State();
            state.lastFrontDay = tag.getLong("LastFrontDay");
            state.lastThunderDay = tag.getLong("LastThunderDay");
            state.suppressUntil = tag.getLong("SuppressUntil");
            return state;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putLong("LastFrontDay", lastFrontDay);
            tag.putLong("LastThunderDay", lastThunderDay);
            tag.putLong("SuppressUntil", suppressUntil);
            return tag;
        }
    }

    /** Pauses automatic spawns for the given number of ticks. */
    public static void suppress(ServerLevel level, long ticks) {
        State state = State.get(level);
        state.suppressUntil = level.getGameTime() + ticks;
        state.setDirty();
    }

    private static final boolean GUST_PUSH_ENABLED = false;

    public static void tick(ServerLevel level) {
        long gt = level.getGameTime();
        State state = State.get(level);
        // Suppression also pauses gustFront.
        if (gt < state.suppressUntil) return;

        if (gt % 10 == 0) gustFront(level);

        // This runs every 100 ticks, and only with players online, because each spawn picks a
        // random player.
        if (gt % 100 == 0 && !level.players().isEmpty()) {
            long clock = SkySchedule.clock(level);
            long day = clock / 24000;

            // Spawn the warm front's visible rain cloud once its rain arrival time is reached
            // (aimed toward players)
            for (long d = day - 1; d <= day; d++) {
                if (!SkySchedule.isWarmFrontDay(d) || state.lastFrontDay >= d) continue;
                if (clock >= SkySchedule.rainArrivalAbs(d)) {
                    // The day counts as handled even when a rain cloud already exists, so that
                    // front is skipped rather than retried.
                    state.lastFrontDay = d;
                    state.setDirty();
                    if (StormCloudManager.INSTANCE.countRainClouds() <= 0) {
                        ServerPlayer p = level.players().get(level.random.nextInt(level.players().size()));
                        double ang = level.random.nextDouble() * Math.PI * 2;
                        double dist = 2300;
                        double x = p.getX() + Math.cos(ang) * dist;
                        double z = p.getZ() + Math.sin(ang) * dist;
                        // This is the angle from the spawn point back to the player, which is ang
                        // plus pi, so the cloud travels toward them.
                        float heading = (float) Math.atan2(p.getZ() - z, p.getX() - x);
                        StormCloudManager.INSTANCE.spawnRainCloud(x, 130, z, heading,
                                6000 + level.random.nextInt(3000));
                        LOGGER.info("[Tornado7] forecast: warm front announced by day {} cirrus has arrived \u2014 rain front inbound", d);
                    }
                    break;
                }
            }

            // Convective day → afternoon thunderstorm squall (skip if two or more storms already exist)
            if (SkySchedule.isConvectiveDay(day) && state.lastThunderDay < day
                    && clock >= SkySchedule.thunderTimeAbs(day)) {
                // The day is used up even when the storm cap blocks the spawn, so there is at most
                // one attempt per convective day.
                state.lastThunderDay = day;
                state.setDirty();
                if (StormCloudManager.INSTANCE.countThunderstorms() < 2) {
                    ServerPlayer p = level.players().get(level.random.nextInt(level.players().size()));
                    double ang = level.random.nextDouble() * Math.PI * 2;
                    double dist = 900;
                    double x = p.getX() + Math.cos(ang) * dist;
                    double z = p.getZ() + Math.sin(ang) * dist;
                    float heading = (float) Math.atan2(p.getZ() - z, p.getX() - x);
                    StormCloudManager.INSTANCE.spawnThunderstorm(x, 130, z, heading,
                            6000 + level.random.nextInt(3000));
                    LOGGER.info("[Tornado7] forecast: convective day {} \u2014 afternoon thunderstorm squall spawned", day);
                }
            }
        }
    }

    private static void gustFront(ServerLevel level) { /* disabled */ }
}
