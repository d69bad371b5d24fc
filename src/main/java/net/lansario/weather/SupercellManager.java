package net.lansario.weather;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.lansario.config.ServerConfig;
import net.lansario.entity.DustDevilEntity;
import net.lansario.entity.EFScale;
import net.lansario.init.ModEntities;
import net.lansario.util.EntityScan;

/**
 * Natural weather spawning: dust devils, rain clouds, thunderstorms and
 * storm cells that may produce tornadoes. Severity comes from the forecast,
 * the atmosphere state or the spatial formation system (excessive mode),
 * depending on the weather mode.
 */
public class SupercellManager {

    /**
     * Counts server ticks; spawning logic runs only when this is a multiple of 200, so the first
     * pass happens on the 200th tick after construction.
     */
    private int tickCounter = 0;
    private final Random random = new Random();
    /**
     * Day index of the last pass. It starts at -1 so the first pass always resets the daily
     * counters.
     */
    private long lastDay = -1;
    private int spawnedToday = 0;
    /**
     * Limits EFM results from randomEFScale to one per day at risk 3, and to one per day through
     * the early 20% roll at risk 4. It is cleared together with spawnedToday when the day changes.
     */
    private boolean efmSpawnedToday = false;

    /**
     * Runs one spawning pass every 200 ticks. The bases are chosen first, then dust devils are
     * rolled, then clouds, then tornadoes. Dust devils are handled before the risk == 0 early
     * return, so they can still spawn on quiet days.
     */
    public void tick(ServerLevel level) {
        if (!ServerConfig.ENABLE_NATURAL_SPAWNING.get()) return;

        tickCounter++;
        if (tickCounter % 200 != 0) return; // every 10 s

        WeatherMode mode = WeatherMode.current();
        boolean atmos = AtmosphereState.INSTANCE.isEnabled();
        long worldTime = SkySchedule.clock(level);
        long day = worldTime / 24000L;
        long timeOfDay = worldTime % 24000L;
        // Day rollover resets both daily caps. This depends on worldTime rising; a clock that
        // jumps back to an earlier day also triggers the reset.
        if (day != lastDay) { lastDay = day; spawnedToday = 0; efmSpawnedToday = false; }
        long seed = level.getSeed();

        int risk;
        // A value of -1 marks "no potential available". byPot later tests pot >= 0 to choose
        // between condition-driven chances and forecast-driven chances.
        double pot = -1, tornPot = -1;
        // NaN means there is no destined site or angle. spawnStormCell and the cloud spawners
        // check these values with isNaN before using them.
        double fx = Double.NaN, fz = Double.NaN;
        float fa = Float.NaN;
        WeatherEngine.WeatherCell destined = null;
        // storm & tornado bases: in excessive mode from the spatial formation
        // system, otherwise from the atmosphere/forecast.
        if (mode == WeatherMode.SIMPLIFIED || (atmos && mode != WeatherMode.EXCESSIVE)) {
            AtmosphereState a = AtmosphereState.effective();
            risk = a.effectiveRisk();
            pot = a.stormPotential();
            tornPot = a.tornadoPotential();
            // tornado potential peaks late in the day
            if (timeOfDay >= 10500L && timeOfDay <= 13500L) tornPot = Math.min(1.0, tornPot * 1.25);
        } else if (mode == WeatherMode.EXCESSIVE) {
            WeatherEngine eng = WeatherEngine.get(level);
            if (!level.players().isEmpty()) {
                ServerPlayer near = level.players().get(random.nextInt(level.players().size()));
                destined = eng.sampleStormCell(near.getX(), near.getZ(), 8, random);
            }
            if (destined != null) {
                risk = destined.effectiveRisk();
                pot = destined.stormPotential;
                tornPot = destined.tornadoPotential;
                // The destined cell center is jittered by up to ±220 blocks on each axis.
                fx = destined.centerX() + (random.nextDouble() - 0.5) * 440;
                fz = destined.centerZ() + (random.nextDouble() - 0.5) * 440;
                // atan2 takes (z, x), so fa is the heading of the upper wind in the XZ plane.
                fa = (float) Math.atan2(destined.upperZ, destined.upperX);
            } else {
                // Without a sampled cell the pass counts as fair weather, so any rain is cleared
                // below.
                risk = 0;
            }
        } else {
            risk = getForecastRisk(seed, day);
        }

        // dust devils: spinouts in open dry land, deserts most eagerly,
        // only in fair weather.
        if (!level.players().isEmpty()) {
            ServerPlayer near = level.players().get(random.nextInt(level.players().size()));
            double ang = random.nextDouble() * Math.PI * 2;
            // The point is 60 to 220 blocks from a random player, in a random direction.
            double dist = 60 + random.nextDouble() * 160;
            double px = near.getX() + Math.cos(ang) * dist, pz = near.getZ() + Math.sin(ang) * dist;
            var dBiome = level.getBiome(new BlockPos((int) px, 96, (int) pz));
            boolean arid = isArid(dBiome);
            boolean drySpot = arid || isOpenDry(dBiome);
            // no dust devils while it rains; at most 3 nearby
            if (drySpot
                    && !level.isRaining()
                    && random.nextInt(arid ? 90 : 180) == 0) {
                java.util.List<DustDevilEntity> nearby = level.getEntitiesOfClass(
                        DustDevilEntity.class,
                        new AABB(px - 400, 0, pz - 400, px + 400, 320, pz + 400));
                // The limit of fewer than 3 counts dust devils within a 400-block horizontal box
                // around the candidate point.
                if (nearby.size() < 3) {
                    double gy = groundY(level, px, pz);
                    var dustDevil = ModEntities.DUST_DEVIL.get().create(level);
                    if (dustDevil != null) {
                        dustDevil.setPos(px, gy, pz);
                        dustDevil.init(level.getRandom());
                        level.addFreshEntity(dustDevil);
                    }
                }
            }
        }

        if (risk == 0) { // fair weather clears any rain
            if (level.isRaining() || level.isThundering()) {
                // Sets a 6000-tick clear spell and ends rain and thunder.
                level.setWeatherParameters(6000, 0, false, false);
            }
            return;
        }
        // The spawners below pick a random player, so an empty player list would make nextInt(0)
        // throw.
        if (level.players().isEmpty()) return; // nobody online

        // ---- storm cloud layer (independent of spawn conditions) ----
        // the steering wind: clouds are spawned upwind and drift along it
        boolean byPot = pot >= 0;
        float steerAngle = fa;
        if (byPot && Float.isNaN(steerAngle)) {
            // Used only when there is potential but no destined angle. The wind comes from the
            // seed, the day and the fraction of the day.
            double[] sw = WeatherEngine.baseWind(seed, day, timeOfDay / 24000.0, true);
            steerAngle = (float) Math.atan2(sw[1], sw[0]);
        }
        // condition-driven weather caps the density at 3 storm systems
        int activeSystems = StormCloudManager.INSTANCE.countThunderstorms()
                + StormCloudManager.INSTANCE.countRainClouds()
                + StormCloudManager.INSTANCE.countSupercellCells();
        // thunderstorm system
        if (ServerConfig.AUTO_STORM_CLOUDS.get()
                && !StormCloudManager.INSTANCE.hasCommandStorm()
                && StormCloudManager.INSTANCE.countThunderstorms() < 2 && (!byPot || activeSystems < 3)
                && (byPot ? random.nextDouble() < 0.05 + pot * 0.16
                          : random.nextInt(risk >= 2 ? 5 : 7) == 0)) {
            // lives until the end of the day, one day longer if stormy weather continues
            int remain = (int) (24000 - timeOfDay);
            if (byPot ? pot > 0.45 : getForecastRisk(seed, day + 1) >= 1) remain += 24000;
            spawnThunderstorm(level, remain, byPot ? steerAngle : Float.NaN);
            activeSystems++;
        }
        // rain cloud
        if (ServerConfig.AUTO_STORM_CLOUDS.get() && !StormCloudManager.INSTANCE.hasCommandStorm()
                && StormCloudManager.INSTANCE.countRainClouds() < 2 && (!byPot || activeSystems < 3)
                && (byPot ? random.nextDouble() < 0.06 + pot * 0.20
                          : random.nextInt(risk >= 2 ? 5 : 7) == 0)) {
            ServerPlayer near = level.players().get(random.nextInt(level.players().size()));
            double dist = 1700 + random.nextDouble() * 900;
            double x, z;
            float driftAngle;
            if (byPot && !Float.isNaN(steerAngle)) {
                // thrown along the steering wind: the cloud drifts over, not past
                double off = (random.nextDouble() - 0.5) * 1600;
                // The cloud is placed dist blocks upwind of the player and shifted sideways by up
                // to ±800 blocks. (-sin, cos) is the perpendicular to the wind direction.
                x = near.getX() - Math.cos(steerAngle) * dist - Math.sin(steerAngle) * off;
                z = near.getZ() - Math.sin(steerAngle) * dist + Math.cos(steerAngle) * off;
                driftAngle = (float) (steerAngle + (random.nextDouble() - 0.5) * 0.20);
            } else {
                double ang = random.nextDouble() * Math.PI * 2;
                x = near.getX() + Math.cos(ang) * dist;
                z = near.getZ() + Math.sin(ang) * dist;
                // Without a wind, the cloud heads back toward the player, with ±0.25 radians of
                // jitter.
                driftAngle = (float) (Math.atan2(near.getZ() - z, near.getX() - x) + (random.nextDouble() - 0.5) * 0.5);
            }
            StormCloudManager.INSTANCE.spawnRainCloud(x, 130, z, driftAngle,
                    5000 + random.nextInt(5000));
        }

        // ---- tornado layer (rare by design) ----
        if (risk == 1) return; // storms only, no tornadoes
        if (!ServerConfig.AUTO_TORNADO_SPAWN.get()) return;
        // at most 2 supercell cells at once
        if (StormCloudManager.INSTANCE.countSupercellCells() >= 2) return;

        // --- density & chance by risk level ---
        int maxTornadoesToday;
        boolean roll;
        if (byPot) {
            switch (risk) {
                case 2 -> maxTornadoesToday = 2;
                case 3 -> maxTornadoesToday = 5;
                case 4 -> maxTornadoesToday = 8;
                default -> { return; }
            }
            // base chance per event, raised by storm potential and the atmosphere system
            roll = random.nextDouble() < (0.02 + pot * 0.06) * (atmos ? 2.5 : 1.0);
        } else {
            switch (risk) {
                case 2 -> { maxTornadoesToday = 3; roll = random.nextInt(30) == 0; }
                case 3 -> { maxTornadoesToday = 6; roll = random.nextInt(12) == 0; }
                case 4 -> {
                    maxTornadoesToday = 10;
                    int odds = 6;
                    // This guarantees at least one spawn attempt on outbreak days that have had no
                    // tornado by late evening.
                    if (spawnedToday == 0 && timeOfDay > 18000) odds = 1; // none yet late in the day: spawn now
                    roll = random.nextInt(odds) == 0;
                }
                default -> { return; }
            }
        }

        // Days on which cells only formed without a tornado do not count toward maxTornadoesToday.
        if (spawnedToday >= maxTornadoesToday || !roll) return;
        // condition-driven cells produce a tornado depending on tornado potential
        boolean anyTornado = !byPot || random.nextDouble() < Math.min(1.0, 0.2 + tornPot);
        // EF bias grows with tornado potential
        float efBias = byPot ? (float) (0.25 + tornPot * 0.5) : 0.5f;
        if (!anyTornado && byPot && random.nextBoolean()) return; // half of the non-tornadic events spawn nothing
        if (anyTornado) {
            // cap on live tornadoes
            long live = EntityScan.allTornadoes(level).size();
            if (live >= ServerConfig.MAX_ACTIVE_TORNADOES.get()) return;
            // The daily count rises here, before the arid-biome check in spawnStormCell, so a
            // tornado cancelled over desert still counts for the day.
            spawnedToday++;
        }
        if (destined != null && mode == WeatherMode.EXCESSIVE) {
            // destined storms are used up, less so when no tornado forms
            WeatherEngine.get(level).consumeCell(destined, anyTornado ? 0.75 : 0.4);
        }
        // If there is no destined angle and potential is in use, the steering-wind angle is used
        // instead. Otherwise fa is passed as is, which may be NaN.
        spawnStormCell(level, anyTornado, efBias, fx, fz, Float.isNaN(fa) && byPot ? steerAngle : fa);
    }

    /**
     * Places one supercell cell in one of three ways: at the destined site, upwind along fa, or at
     * a random point 400 to 700 blocks from a player. The last two need at least one player
     * online.
     */
    private void spawnStormCell(ServerLevel level, boolean anyTornado, float efBias,
                                double fx, double fz, float fa) {
        double x, z;
        float driftAngle;
        if (!Double.isNaN(fx)) {
            // destined storm site from the spatial formation system:
            // the cell forms exactly in this supercell-environment pocket
            x = fx;
            z = fz;
            driftAngle = Float.isNaN(fa)
                    ? (float) (random.nextDouble() * Math.PI * 2)
                    : (float) (fa + (random.nextDouble() - 0.5) * 0.3);
        } else if (!Float.isNaN(fa)) {
            // thrown along the steering wind, a touch to the side
            ServerPlayer near = level.players().get(random.nextInt(level.players().size()));
            double dist = 400 + random.nextDouble() * 300;
            double off = (random.nextDouble() - 0.5) * 700;
            // The cell is placed upwind by dist and shifted sideways by up to ±350 blocks.
            x = near.getX() - Math.cos(fa) * dist - Math.sin(fa) * off;
            z = near.getZ() - Math.sin(fa) * dist + Math.cos(fa) * off;
            driftAngle = (float) (fa + (random.nextDouble() - 0.5) * 0.25);
        } else {
            ServerPlayer near = level.players().get(random.nextInt(level.players().size()));
            double ang = random.nextDouble() * Math.PI * 2;
            double dist = 400 + random.nextDouble() * 300;
            x = near.getX() + Math.cos(ang) * dist;
            z = near.getZ() + Math.sin(ang) * dist;
            driftAngle = (float) (Math.atan2(near.getZ() - z, near.getX() - x) + (random.nextDouble() - 0.5) * 0.8);
        }
        // over arid biomes the cell forms without a tornado
        if (anyTornado && isArid(level.getBiome(new BlockPos((int) x, 96, (int) z)))) {
            anyTornado = false;
        }
        StormCloudManager.Cell cell = StormCloudManager.INSTANCE.spawn(x, 130, z, driftAngle, anyTornado);
        cell.efBias = efBias;
    }

    // thunderstorm system (lightning, no tornadoes)
    private void spawnThunderstorm(ServerLevel level, int lifeTicks, float fa) {
        ServerPlayer near = level.players().get(random.nextInt(level.players().size()));
        double dist = 900 + random.nextDouble() * 500;
        double x, z;
        float driftAngle;
        if (!Float.isNaN(fa)) {
            // The sideways offset is up to ±550 blocks.
            double off = (random.nextDouble() - 0.5) * 1100;
            x = near.getX() - Math.cos(fa) * dist - Math.sin(fa) * off;
            z = near.getZ() - Math.sin(fa) * dist + Math.cos(fa) * off;
            driftAngle = (float) (fa + (random.nextDouble() - 0.5) * 0.20);
        } else {
            double ang = random.nextDouble() * Math.PI * 2;
            x = near.getX() + Math.cos(ang) * dist;
            z = near.getZ() + Math.sin(ang) * dist;
            driftAngle = (float) (Math.atan2(near.getZ() - z, near.getX() - x) + (random.nextDouble() - 0.5) * 0.5);
        }
        StormCloudManager.INSTANCE.spawnThunderstorm(x, 130, z, driftAngle, lifeTicks);
    }

    /**
     * Deserts, badlands and mesas: storm cells here form without tornadoes,
     * and dust devils spawn more eagerly.
     */
    private static boolean isArid(Holder<Biome> biome) {
        // Matching is done on substrings of the biome key path, in any namespace. A holder without
        // a key counts as not arid.
        return biome.unwrapKey().map(k -> {
            String p = k.location().getPath();
            return p.contains("desert") || p.contains("badlands") || p.contains("mesa");
        }).orElse(false);
    }

    /**
     * Open, dry land where dust devils can form: the {@link #isArid} biomes
     * plus plains, savannas and meadows.
     */
    private static boolean isOpenDry(Holder<Biome> biome) {
        return biome.unwrapKey().map(k -> {
            String p = k.location().getPath();
            return p.contains("desert") || p.contains("badlands") || p.contains("mesa")
                    || p.contains("plains") || p.contains("savanna") || p.contains("meadow");
        }).orElse(false);
    }

    /**
     * Returns the top of the MOTION_BLOCKING heightmap at the floored block column.
     */
    private static double groundY(ServerLevel level, double x, double z) {
        return level.getHeight(Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(x), (int) Math.floor(z));
    }

    /**
     * Forecast severity for a day: 0 = quiet, 1–4 the storm-day intensity
     * (1 light convection … 4 outbreak day), derived deterministically from
     * the seed and the day.
     */
    public static int getForecastRisk(long seed, long day) {
        // The result is deterministic for a given seed and day, so the same day always gives the
        // same risk. Overflow simply wraps.
        long hash = seed * 31 + day * 7919;
        hash ^= (hash >>> 16);
        hash *= -2048144789L;
        hash ^= (hash >>> 13);
        // Math.abs(Long.MIN_VALUE) stays negative, which would make roll negative and return 0.
        int roll = (int) (Math.abs(hash) % 100);
        // Buckets: 35% give 0, 25% give 1, 20% give 2, 12% give 3, and 8% give 4.
        if (roll < 35) return 0;
        if (roll < 60) return 1;
        if (roll < 80) return 2;
        if (roll < 92) return 3;
        return 4;
    }

    /**
     * riskLevel 4 and above take the else branch.
     */
    private EFScale randomEFScale(int riskLevel) {
        int roll = random.nextInt(100);
        if (riskLevel <= 1) {
            // low risk: weak tornadoes
            return roll < 60 ? EFScale.EF0 : EFScale.EF1;
        } else if (riskLevel == 2) {
            // moderate: EF0-EF3
            if (roll < 30) return EFScale.EF0;
            if (roll < 55) return EFScale.EF1;
            if (roll < 80) return EFScale.EF2;
            return EFScale.EF3;
        } else if (riskLevel == 3) {
            // high risk: up to EF5, 1 EFM per day possible
            if (!efmSpawnedToday && roll < 15) {
                efmSpawnedToday = true;
                return EFScale.EFM;
            }
            // This roll is independent of the first one, so EFM is checked before the EF0 to EF5
            // spread is chosen.
            int r2 = random.nextInt(100);
            if (r2 < 20) return EFScale.EF0;
            if (r2 < 40) return EFScale.EF1;
            if (r2 < 60) return EFScale.EF2;
            if (r2 < 75) return EFScale.EF3;
            if (r2 < 90) return EFScale.EF4;
            return EFScale.EF5;
        } else {
            // extreme risk: up to EF6 and EFM
            if (!efmSpawnedToday && roll < 20) {
                efmSpawnedToday = true;
                return EFScale.EFM;
            }
            int r2 = random.nextInt(100);
            if (r2 < 10) return EFScale.EF0;
            if (r2 < 25) return EFScale.EF1;
            if (r2 < 40) return EFScale.EF2;
            if (r2 < 55) return EFScale.EF3;
            if (r2 < 70) return EFScale.EF4;
            if (r2 < 82) return EFScale.EF5;
            if (r2 < 93) return EFScale.EF6;
            // This tail bucket (7%) returns EFM even if one has already spawned today.
            efmSpawnedToday = true;
            return EFScale.EFM;
        }
    }
}
