/*
 * Defines the server-side settings that govern tornado spawning, lifetime, destruction, entity
 * suction, vehicles and the weather simulation mode. One static initializer builds every entry
 * inside a single mechanics section, pops it, and then assigns SPEC, so every handle is bound
 * before the spec exists. Tick-based durations are integer ranges, forces and chances are double
 * ranges, and the weather mode is an enum entry. Each saved key differs in style from its field
 * name.
 */
package net.lansario.config;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.lansario.weather.WeatherMode;

public class ServerConfig {
    /**
     * Assigned last in the static block, after the mechanics section is popped.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_BLOCK_DESTRUCTION;
    public static final ModConfigSpec.IntValue SUPERCELL_FREQUENCY;
    /**
     * A double multiplier with range 0.1..5.0 and a neutral default of 1.0, so suction can be
     * weakened but never zeroed.
     */
    public static final ModConfigSpec.DoubleValue SUCTION_MULTIPLIER;
    /** Saved as "maxActiveTornadoes"; the allowed range is 1 to 10 tornadoes. */
    public static final ModConfigSpec.IntValue MAX_ACTIVE_TORNADOES;
    /**
     * Counted in ticks, like the other durations in this class.
     */
    public static final ModConfigSpec.IntValue TORNADO_LIFETIME;
    public static final ModConfigSpec.BooleanValue ENABLE_ENTITY_SUCTION;
    public static final ModConfigSpec.IntValue FORMING_DURATION;
    public static final ModConfigSpec.IntValue DESCENDING_DURATION;
    /**
     * Separate from AUTO_TORNADO_SPAWN and AUTO_STORM_CLOUDS; the three are independent booleans.
     */
    public static final ModConfigSpec.BooleanValue ENABLE_NATURAL_SPAWNING;
    public static final ModConfigSpec.BooleanValue AUTO_TORNADO_SPAWN;
    public static final ModConfigSpec.BooleanValue AUTO_STORM_CLOUDS;
    /**
     * A probability from 0.0 to 1.0, not a percentage.
     */
    public static final ModConfigSpec.DoubleValue BLOCK_DROP_CHANCE;
    public static final ModConfigSpec.BooleanValue AERODYNAMICS_CHECK;
    /**
     * Zero is inside the range and switches the animation off.
     */
    public static final ModConfigSpec.IntValue ANIMATED_BLOCK_RADIUS;
    // Destruction tuning + per-tick budget, exposed for balancing
    public static final ModConfigSpec.DoubleValue DESTRUCTION_INTENSITY;
    /**
     * Counts entities per tornado, not across the world.
     */
    public static final ModConfigSpec.IntValue MAX_FLYING_BLOCKS;
    public static final ModConfigSpec.IntValue DESTRUCTION_BUDGET;
    public static final ModConfigSpec.BooleanValue ADAPTIVE_SERVER_LOAD;
    public static final ModConfigSpec.BooleanValue VEHICLE_DAMAGE;
    // Optional weather simulation
    public static final ModConfigSpec.EnumValue<WeatherMode> WEATHER_MODE;

    static {
        // All entries share one builder and one section.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Every path below resolves under mechanics, for example mechanics.maxActiveTornadoes.
        builder.comment("Tornado Mechanics Settings").push("mechanics");

        ENABLE_BLOCK_DESTRUCTION = builder
            .comment("Allow tornadoes to destroy blocks")
            .define("enableBlockDestruction", true);

        // At 20 ticks per second, 72000 ticks is 3600 s, one hour. The range 1200..720000 runs
        // from one minute to ten hours.
        SUPERCELL_FREQUENCY = builder
            .comment("Average interval (in ticks) between natural supercell formations. 72000 = ~1 hour")
            .defineInRange("supercellFrequency", 72000, 1200, 720000);

        SUCTION_MULTIPLIER = builder
            .comment("Global multiplier for entity suction force")
            .defineInRange("suctionMultiplier", 1.0, 0.1, 5.0);

        MAX_ACTIVE_TORNADOES = builder
            .comment("Maximum number of active tornadoes in the world at once")
            .defineInRange("maxActiveTornadoes", 3, 1, 10);

        // 12000 ticks is 600 s, ten minutes. The range 600..144000 runs from 30 seconds to two
        // hours.
        TORNADO_LIFETIME = builder
            .comment("Default tornado lifetime in ticks (12000 = 10 minutes; supercells live 3x longer). Raise for longer-lasting storms.")
            .defineInRange("tornadoLifetime", 12000, 600, 144000);

        ENABLE_ENTITY_SUCTION = builder
            .comment("Allow tornadoes to pull and launch entities")
            .define("enableEntitySuction", true);

        // 400 ticks is 20 s. The range 100..2400 runs from 5 seconds to 2 minutes.
        FORMING_DURATION = builder
            .comment("Duration of the supercell/forming stage in ticks")
            .defineInRange("formingDuration", 400, 100, 2400);

        // The key ends in V2, so it reads a different file entry from a key named
        // descendingDuration. The default of 1000 ticks is 50 s, within 60..4800 (3 s to 4 min).
        DESCENDING_DURATION = builder
            .comment("Duration of the funnel descending stage in ticks. v27: doubled — the funnel reaches down slowly, stalling and writhing like the reference photos. v52: slower again (user request) — a full descent now takes ~50s of stalls and retreats.")
            .defineInRange("descendingDurationV2", 1000, 60, 4800);

        ENABLE_NATURAL_SPAWNING = builder
            .comment("Enable natural tornado spawning during thunderstorms")
            .define("enableNaturalSpawning", true);

        // When OFF, storms never turn into tornadoes on their own.
        AUTO_TORNADO_SPAWN = builder
            .comment("Allow storm cells to escalate into natural tornadoes (OFF = tornadoes only via commands)")
            .define("autoTornadoSpawn", true);

        AUTO_STORM_CLOUDS = builder
            .comment("Allow cumulonimbus storm cells to spawn naturally on rainy-forecast days (OFF = storm clouds only via commands)")
            .define("autoStormClouds", true);

        // The default of 0.3 means about three in ten destroyed blocks drop an item.
        BLOCK_DROP_CHANCE = builder
            .comment("Chance (0.0 - 1.0) that a destroyed block drops its item")
            .defineInRange("blockDropChance", 0.3, 0.0, 1.0);

        AERODYNAMICS_CHECK = builder
            .comment("When assembling a player-built interceptor, analyse its shape and assign an aerodynamics category (affects flip resistance).")
            .define("aerodynamicsCheck", true);

        // Default 40, range 0..400, measured in blocks from the nearest player.
        ANIMATED_BLOCK_RADIUS = builder
            .comment("Radius (blocks) around the nearest player in which tornado-destroyed blocks turn into flying entities with a lift-off animation. 0 disables the animation entirely.")
            .defineInRange("animatedBlockRadius", 40, 0, 400);

        DESTRUCTION_INTENSITY = builder
            .comment("Dynamic destruction intensity: multiplies how many blocks tornadoes chew through per tick (0.1 = barely scratches, 3.0 = shreds everything).")
            .defineInRange("destructionIntensity", 1.0, 0.1, 3.0);

        // Range 16..400 with a default of 300.
        MAX_FLYING_BLOCKS = builder
            .comment("Maximum simultaneous flying-block entities per tornado (the lift-off animation). Higher = every block in the animation radius flies up (not just some); lower this on weak PCs.")
            .defineInRange("maxFlyingBlocks", 300, 16, 400);

        // A per-tick ceiling from 40 to 4000, default 240, applied to each tornado.
        DESTRUCTION_BUDGET = builder
            .comment("Max blocks a tornado may destroy per tick (v25 anti-lag). When the funnel hits a dense build the leftover destruction just carries over to the next ticks instead of freezing the server. Lower this if big tornadoes still stutter your world; raise for instant flattening.")
            .defineInRange("destructionBudget", 240, 40, 4000);

        // A boolean entry; its default is true.
        ADAPTIVE_SERVER_LOAD = builder
            .comment("Server performance guard. Measures the server's real tick time and, only when it is genuinely "
                + "running long, trims the work done by tornadoes that NO PLAYER IS NEAR — fewer terrain samples, a "
                + "smaller block budget, a slower entity sweep and a smaller forced-chunk ticket. A tornado within "
                + "~112 blocks of a player (or one being ridden with /t7m playertornado) is never touched at any "
                + "load, so this cannot change what anyone actually sees. Turn it off if you would rather the server "
                + "lag than ever thin out distant destruction.")
            .define("adaptiveServerLoad", true);

        // A boolean entry; its default is true.
        VEHICLE_DAMAGE = builder
            .comment("Interceptors take structural damage from crashes, hard landings and from riding out wind above "
                + "their own rating; at zero condition the hull explodes, is destroyed, and whoever was inside barely "
                + "survives (or doesn't). Repair a damaged vehicle at a Repair Station with iron. Turn this off to go "
                + "back to indestructible trucks.")
            .define("vehicleDamage", true);

        // defineEnum keeps the value as a WeatherMode constant name with SIMPLIFIED as the
        // default, so a file entry must name one of the enum's constants.
        WEATHER_MODE = builder
            .comment("Weather simulation mode. ARCADE = random daily events, every cumulonimbus drops a tornado, boosted chances. "
                + "SIMPLIFIED = a global atmosphere is simulated (temperature, dew point, moisture, instability) and rain/supercells/tornadoes fire only when conditions are right. "
                + "EXCESSIVE = full field engine: wind at two levels, moisture advected by wind, terrain deflection, sea breeze, "
                + "storms spawn where the severe-weather recipe peaks.")
            .defineEnum("weatherMode", WeatherMode.SIMPLIFIED);

        // Closes mechanics, the only section, before the spec is built.
        builder.pop();

        SPEC = builder.build();
    }
}
