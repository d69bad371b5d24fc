/*
 * Defines the client-side rendering settings for the tornado, cloud, fog and shader effects, and
 * holds one typed handle per setting for other code to read. A single static initializer runs when
 * the class loads. It defines every entry through one ModConfigSpec.Builder in four sections
 * (rendering, fog, shaders, effects), pushing and popping each in turn, and assigns SPEC only
 * after the last pop. That order means every handle is already bound to its path when SPEC exists.
 * Settings that pick among modes are stored as bounded integer codes, not enums. The handles hold
 * file values only once SPEC has been registered and loaded.
 */
package net.lansario.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ClientConfig {
    /**
     * Built last in the static block, so any entry defined after build() would not belong to this
     * spec.
     */
    public static final ModConfigSpec SPEC;

    /**
     * The file path is section-qualified: this one is rendering.particleQuality, because it is
     * defined between push("rendering") and the matching pop.
     */
    public static final ModConfigSpec.IntValue PARTICLE_QUALITY;
    public static final ModConfigSpec.IntValue SMOKE_DENSITY;
    public static final ModConfigSpec.IntValue FUNNEL_RENDER_DISTANCE;
    public static final ModConfigSpec.IntValue CLOUD_RENDER_DISTANCE;
    public static final ModConfigSpec.BooleanValue ENABLE_AMBIENT_CLOUDS;
    /**
     * Stored under the key oldSkyStyle rather than the field name, so renaming the string in
     * define changes which file entry is read.
     */
    public static final ModConfigSpec.BooleanValue OLD_SKY;
    public static final ModConfigSpec.BooleanValue ENABLE_VOLUMETRIC_SMOKE;
    public static final ModConfigSpec.IntValue RING_SEGMENTS;
    public static final ModConfigSpec.BooleanValue ENABLE_DEBRIS_PARTICLES;
    /**
     * Language and unit are integer codes with range 0..1, so a file holding 2 or more falls
     * outside the spec's bounds.
     */
    public static final ModConfigSpec.IntValue LANGUAGE;
    public static final ModConfigSpec.IntValue MEASUREMENT_UNIT;
    /**
     * Defined in the fog section, so its path is fog.fogQuality even though it sits among the
     * rendering fields here.
     */
    public static final ModConfigSpec.IntValue FOG_QUALITY;
    public static final ModConfigSpec.BooleanValue RAIN_MIST;
    public static final ModConfigSpec.BooleanValue ENABLE_GROUND_DEBRIS;

    // Shader (volumetric) renderer — the realistic evolving clouds + tornado funnel
    public static final ModConfigSpec.BooleanValue ENABLE_SHADERS;
    /**
     * The scale runs backwards: a lower number means more detail. The range is 1..5 and the
     * default of 3 is the middle step.
     */
    public static final ModConfigSpec.IntValue SHADER_SHARPNESS;
    public static final ModConfigSpec.IntValue SHADER_GRAIN;
    public static final ModConfigSpec.BooleanValue ADAPTIVE_QUALITY;
    /**
     * A three-way code, 0..2, where 0 asks for automatic detection instead of a fixed choice.
     */
    public static final ModConfigSpec.IntValue WORKLOAD_FOCUS;
    public static final ModConfigSpec.BooleanValue DYNAMIC_SKY;
    /**
     * Zero is a sentinel meaning no cap, not a rate of zero, so readers must test for 0 before
     * using it as a per-second limit.
     */
    public static final ModConfigSpec.IntValue CLOUD_FPS_CAP;
    public static final ModConfigSpec.BooleanValue SHOW_WIND_FLOW;
    /**
     * An internal flag kept in the same file as the player-facing options. Its default of false is
     * what a fresh file starts with.
     */
    public static final ModConfigSpec.BooleanValue AUTO_TUNE_DONE;
    public static final ModConfigSpec.BooleanValue FX_EROSION;
    public static final ModConfigSpec.BooleanValue FX_LIGHTNING;
    public static final ModConfigSpec.BooleanValue FX_EDGE_DETAIL;
    public static final ModConfigSpec.BooleanValue FX_WALL_SPIRAL;
    public static final ModConfigSpec.BooleanValue FX_INFLOW_BAND;
    public static final ModConfigSpec.BooleanValue FX_MULTI_SCATTER;
    public static final ModConfigSpec.BooleanValue FX_AERIAL;
    public static final ModConfigSpec.BooleanValue FX_GROUND_BOUNCE;
    /**
     * The code 2 means keep the preset's own value, so 0, 1 and 3 act as offsets from the preset
     * rather than absolute levels.
     */
    public static final ModConfigSpec.IntValue LIGHT_QUALITY;
    /**
     * A percentage of the preset's step budget. The default equals the minimum of 50, so the file
     * can raise it but never lower it further.
     */
    public static final ModConfigSpec.IntValue STEP_SCALE;
    public static final ModConfigSpec.BooleanValue DH_OCCLUSION;
    /**
     * Declared last but defined inside the shaders section, before that section's pop, so its path
     * is shaders.vrMode, not under effects.
     */
    public static final ModConfigSpec.IntValue VR_MODE;

    static {
        // Each comment() call attaches to the next define or push made on this builder. Every push
        // must be matched by a pop before build().
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // The comment here labels the section itself, not the first setting inside it.
        builder.comment("Tornado Rendering Settings").push("rendering");

        // defineInRange takes path, default, min, max. Here the default of 1 lies inside 0..3, as
        // each default must lie inside its own range.
        PARTICLE_QUALITY = builder
            .comment("Particle quality level: 0 = LOW, 1 = MEDIUM, 2 = HIGH, 3 = ULTRA")
            .defineInRange("particleQuality", 1, 0, 3);

        // Lower bound 1: the density can be made small but never zero.
        SMOKE_DENSITY = builder
            .comment("Smoke density (number of particles per ring layer per tick)")
            .defineInRange("smokeDensity", 50, 1, 100);

        // Default 512 blocks within a 64..4096 range, so even the minimum still keeps the funnel
        // visible at 64 blocks.
        FUNNEL_RENDER_DISTANCE = builder
            .comment("Maximum render distance for tornado funnel (in blocks). Raise it to see tornadoes from far away (e.g. with Distant Horizons).")
            .defineInRange("funnelRenderDistance", 512, 64, 4096);

        // Default 768 within 192..8192. The 6144 and 8000 values named in its own text both fall
        // inside that range.
        CLOUD_RENDER_DISTANCE = builder
            .comment("How far ambient sky clouds AND distant tornado storms stay visible (in blocks). "
                + "Higher = storms seen further away, like Simple Clouds. Distant storms use cheap synced "
                + "low-detail rendering, so raising this is fairly light on FPS — but the ambient-deck "
                + "raymarch DOES cost more at the very high settings (6144/8000), so drop it if the FPS suffers.")
            .defineInRange("cloudRenderDistance", 768, 192, 8192);

        // A plain boolean entry; define with a boolean default creates a BooleanValue with no
        // range.
        ENABLE_AMBIENT_CLOUDS = builder
            .comment("Enable the ambient sky cloud field (cumulus, stratus, cumulonimbus, etc.). "
                + "Turn OFF on very weak PCs for a small FPS gain.")
            .define("enableAmbientClouds", true);

        OLD_SKY = builder
            .comment("Old overcast ambient sky: the solid grey volumetric deck from before the realistic "
                + "fair-weather sky (v31). Toggle in game with /t7m cloud old | new.")
            .define("oldSkyStyle", false);

        // Stored as enableVolumetricSmoke under the rendering section.
        ENABLE_VOLUMETRIC_SMOKE = builder
            .comment("Enable volumetric smoke rendering (disable for better performance)")
            .define("enableVolumetricSmoke", true);

        // Segments per ring run from 8 to 64, with 16 as the default.
        RING_SEGMENTS = builder
            .comment("Number of segments per ring in the tornado renderer (higher = smoother)")
            .defineInRange("ringSegments", 16, 8, 64);

        ENABLE_DEBRIS_PARTICLES = builder
            .comment("Enable debris/dust particles near ground level")
            .define("enableDebrisParticles", true);

        LANGUAGE = builder
            .comment("Language: 0 = English, 1 = Russian")
            .defineInRange("language", 0, 0, 1);

        MEASUREMENT_UNIT = builder
            .comment("Measurement Unit: 0 = Miles (mph), 1 = Kilometers (km/h)")
            .defineInRange("measurementUnit", 0, 0, 1);

        // Closes rendering. Without it the fog entries would nest as rendering.fog.* instead of
        // fog.*.
        builder.pop();

        // Opens the second of the four sections. Its three entries resolve to fog.fogQuality,
        // fog.rainMist and fog.enableGroundDebris.
        builder.comment("Volumetric Fog Settings").push("fog");

        FOG_QUALITY = builder
            .comment("Volumetric fog quality: 0 = OFF, 1 = LOW, 2 = HIGH")
            .defineInRange("fogQuality", 1, 0, 2);

        RAIN_MIST = builder
            .comment("v63 Rain mist: in HEAVY rain the world sinks into a drifting blue-grey ground fog "
                + "rendered by the volumetric shader (analytic layer, near-zero FPS cost). Disable if you "
                + "prefer clear air under storms or if the effect misbehaves on your GPU.")
            .define("rainMist", true);

        // Although named for debris, this entry lives in the fog section, so its path is
        // fog.enableGroundDebris.
        ENABLE_GROUND_DEBRIS = builder
            .comment("Enable ground suction debris sheets near tornadoes")
            .define("enableGroundDebris", true);

        // Ends the fog section before the shader entries begin.
        builder.pop();

        builder.comment("Shader (volumetric raymarched) clouds & tornado").push("shaders");

        // The entry is still defined with a default of true, so the enableShaders key keeps a
        // place in the file.
        ENABLE_SHADERS = builder
            .comment("DEPRECATED (kept so old config files still parse): the volumetric shader renderer is now "
                + "ALWAYS on when the GPU can compile it, with an automatic billboard fallback otherwise. "
                + "This toggle is ignored.")
            .define("enableShaders", true);

        // The range is 1..5, inclusive at both ends.
        SHADER_SHARPNESS = builder
            .comment("Shader sharpness/detail: 1 = maximum detail (full resolution, most raymarch steps, crisp "
                + "outline where clouds meet terrain/objects) ... 5 = minimum detail (quarter resolution, fewest "
                + "steps) for optimization on weak PCs.")
            .defineInRange("shaderSharpness", 3, 1, 5);

        // Zero is the smooth, no-grain setting; 1..3 are the grain levels.
        SHADER_GRAIN = builder
            .comment("Cloud grain/dither: 0 = smooth (most raymarch steps). 1-3 progressively FEWER steps "
                + "hidden behind a film-grain dither — a noticeably grainier sky, but a real FPS boost on "
                + "weak GPUs.")
            .defineInRange("shaderGrain", 0, 0, 3);

        ADAPTIVE_QUALITY = builder
            .comment("Adaptive shader quality: the mod measures the real frame time and TEMPORARILY lowers "
                + "the volumetric preset when FPS drops below ~45, restoring it when the storm passes. Works "
                + "on top of your sharpness setting (never raises above it). Disable for a fixed preset.")
            .define("adaptiveQuality", true);

        // Default 0 picks the automatic mode; 1 and 2 force one side.
        WORKLOAD_FOCUS = builder
            .comment("Where to put the rendering load: 0 = AUTO (detect the GPU: discrete NVIDIA/AMD/Intel Arc "
                + "get the full GPU path, integrated Intel/AMD graphics get a lighter one), 1 = GPU (strong "
                + "discrete card: full-quality volumetric raymarch), 2 = CPU (weak/integrated GPU: lighter "
                + "shader work, the CPU-side geometry carries more of the look).")
            .defineInRange("workloadFocus", 0, 0, 2);

        DYNAMIC_SKY = builder
            .comment("Dynamic sky: cloud TYPES evolve through the day (fair cumulus -> altocumulus/altostratus "
                + "veils -> overcast spells -> rain decks) with smooth day-to-day transitions. Disable for the "
                + "plain static fair sky.")
            .define("dynamicSky", true);

        // Upper bound 144. With the default of 0 the cap is off until a player sets one.
        CLOUD_FPS_CAP = builder
            .comment("v45 STORM FPS CAP: the volumetric clouds & tornado re-render at most this many times "
                + "per second; between refreshes the cached image is reused, so the REST of the game keeps "
                + "its full framerate (e.g. the world runs at 140 FPS while the storm updates at 30). A big "
                + "FPS saver on weak GPUs. 0 = Off (no cap).")
            .defineInRange("cloudFpsCap", 0, 0, 144);

        SHOW_WIND_FLOW = builder
            .comment("Visible air flow (Excessive Realism mode): ghostly wind streaks that ride the simulated "
                + "wind field — hugging the terrain, bending around mountains, reversing with the sea breeze, "
                + "with a second faster layer showing the steering wind aloft. No effect in Arcade/Simplified "
                + "(they have no wind field).")
            .define("showWindFlow", false);

        // Defaults to false, so a new or reset file starts with the first-run tuning not yet
        // marked done.
        AUTO_TUNE_DONE = builder
            .comment("INTERNAL: true once the first-run GPU autotune has picked a starting preset. Set to "
                + "false to let the mod re-detect and re-apply a preset for this machine on next launch.")
            .define("autoTuneDone", false);

        // Codes: 0 is automatic, 1 forces it on, 2 forces it off. The default is 0.
        VR_MODE = builder
            .comment("VR (Vivecraft) compatibility: 0 = AUTO — the mod measures how many viewpoints each frame "
                + "is drawn from and switches itself on when it sees two (i.e. real stereo), 1 = ON (force it), "
                + "2 = OFF (never). In VR mode the volumetric sky is raymarched separately for each eye instead "
                + "of reusing a cached screen image (the cause of clouds flickering and jumping between the "
                + "eyes), the storm FPS cap is ignored for the same reason, and camera shake is suppressed "
                + "because injecting it fights the headset and causes motion sickness.")
            .defineInRange("vrMode", 0, 0, 2);

        // Closes shaders; VR_MODE above is the last entry placed inside it.
        builder.pop();

        // The section's comment is given before push, so it labels effects; the push call
        // continues on the next line.
        builder.comment("Individual cloud effects — turn off to gain FPS. Listed most-expensive first.")
            .push("effects");

        // The file key is cloudErosion, not the field's FX_ name. The same holds for every effect
        // toggle below.
        FX_EROSION = builder
            .comment("Cloud edge erosion: the signed noise that carves hollows and bulges lumps out of every "
                + "cloud edge, turning smooth gradients into cauliflower. TWO noise taps on most cloud samples "
                + "— the single most expensive cloud effect. Off = much cheaper, but clouds get visibly "
                + "smoother and blobbier.")
            .define("cloudErosion", true);

        FX_LIGHTNING = builder
            .comment("In-cloud lightning: glowing bolt channels and the interior flash that lights the storm "
                + "from within. Six bolt accumulations per sample while a strike is live, so it costs most "
                + "exactly during a thunderstorm. Off = no bolts inside clouds (the full-screen flash and "
                + "ground strikes are unaffected).")
            .define("cloudLightning", true);

        FX_EDGE_DETAIL = builder
            .comment("Fine edge detail: a third, high-frequency noise octave applied only on cloud "
                + "silhouettes near the camera. One extra noise tap on edge samples. Only active on "
                + "sharpness presets 1-2 to begin with.")
            .define("edgeDetail", true);

        // The one effect toggle here whose default is false.
        FX_WALL_SPIRAL = builder
            .comment("Wall cloud rotation striations: spiral bands curling into the mesocyclone, the cue "
                + "that says the wall cloud is TURNING. Uses atan+log under the wall cloud, so it costs most "
                + "when a tornado is on screen. Only active on presets 1-2. Default OFF — it moves cloud-base "
                + "geometry, which can shimmer on a coarse march step.")
            .define("wallCloudSpiral", false);

        FX_INFLOW_BAND = builder
            .comment("Inflow band: the long striated low band trailing off a supercell's right-rear flank "
                + "and curving into the updraft base. Mostly arithmetic, in the cloud-base band only.")
            .define("inflowBand", true);

        FX_MULTI_SCATTER = builder
            .comment("Multiple scattering: three octaves approximating light bouncing between droplets, so "
                + "shadowed cloud faces glow grey instead of going black. Two extra exp() per lit sample. Off "
                + "= single Beer term (cheaper, much darker shadowed sides).")
            .define("multipleScattering", true);

        FX_AERIAL = builder
            .comment("Aerial perspective: distant clouds lose contrast toward the sky's own haze colour "
                + "instead of just fading out, which is what makes far storms read as far away. One exp() "
                + "per lit sample.")
            .define("aerialPerspective", true);

        FX_GROUND_BOUNCE = builder
            .comment("Ground bounce lighting: cloud undersides pick up warm light reflected off the world "
                + "instead of a single flat ambient. One mix per lit sample — nearly free, listed so it can "
                + "be ruled out while bisecting.")
            .define("groundBounce", true);

        // Range 0..3 with default 2, the code that leaves the preset's shadow quality unchanged.
        LIGHT_QUALITY = builder
            .comment("Cloud self-shadow quality, applied ON TOP of the sharpness preset: 0 = off (flat "
                + "unshaded clouds, fastest), 1 = low, 2 = normal (the preset's own value), 3 = high. "
                + "The sun march is one of the priciest things in the renderer, so dropping this is a big, "
                + "targeted FPS lever.")
            .defineInRange("lightQuality", 2, 0, 3);

        // The bounds are 50..150 and the default sits at the lower bound.
        STEP_SCALE = builder
            .comment("Raymarch step budget as a PERCENT of the sharpness preset's own value (50-150). This "
                + "is the single most expensive setting in the mod and it has STRONGLY diminishing returns: "
                + "150% costs roughly three times the GPU time of 50% for a difference in the clouds most "
                + "players cannot see at all. It defaults to 50 for that reason — raise it only if you have "
                + "frames to spare and can actually tell. It only ever moves the SKY down: the tornado "
                + "funnel follows this slider upward but never downward, so lowering it costs you nothing "
                + "on the tornado itself.")
            .defineInRange("stepScale", 50, 50, 150);

        // Stored as distantHorizonsOcclusion in the effects section.
        DH_OCCLUSION = builder
            .comment("Distant Horizons: let its LOD terrain hide the clouds and tornado behind it. Without "
                + "this the volumetric sky is drawn over distant mountains, because DH's terrain is not in "
                + "the depth buffer the mod reads. Only does anything with Distant Horizons installed. Turn "
                + "it OFF if distant clouds get cut off in the wrong places on your setup.")
            .define("distantHorizonsOcclusion", true);

        // Closes effects, the last section, so every push above has now been matched.
        builder.pop();

        // Called after all sections are popped, producing the spec that holds every entry defined
        // above.
        SPEC = builder.build();
    }
}
