package net.lansario.weather;

/**
 * The active atmosphere the control panel sets and storms read.
 * <p>
 * Two layers:
 * <ul>
 *   <li>{@link #INSTANCE} &mdash; the <b>Control Panel override</b>; when
 *       {@link #isEnabled() enabled} storms read exactly what's on the panel.</li>
 *   <li>{@link #AUTO} &mdash; the dynamic atmosphere, nudged each tick by
 *       {@link AtmosphereSimulator} from the world seed &amp; clock.</li>
 * </ul>
 * {@link #effective()} returns the override when enabled, else the live atmosphere.
 * <p>
 * Derived convective quantities:
 * <ul>
 *   <li>{@link #relativeHumidity()} &mdash; how near the air is to saturation.</li>
 *   <li>{@link #stormPotential()} &mdash; moisture times instability, so a storm
 *       needs BOTH: dry air or stable air yields no storm.</li>
 *   <li>{@link #tornadoPotential()} &mdash; storm potential further scaled by wind
 *       shear and by a low cloud base (small spread).</li>
 * </ul>
 * The derived values are recomputed from four primitives, each clamped to a safe range.
 */
public final class AtmosphereState {

    /** The Control Panel override layer. */
    public static final AtmosphereState INSTANCE = new AtmosphereState();
    /** The dynamic atmosphere driven by {@link AtmosphereSimulator}. */
    public static final AtmosphereState AUTO = new AtmosphereState();

    private AtmosphereState() {}

    /** The layer storms should read: the panel override if engaged, otherwise the
     *  live dynamic atmosphere. */
    public static AtmosphereState effective() {
        // Any panel setter enables the override, and only reset turns it off again; while it is
        // on, the simulator still eases AUTO in the background.
        return INSTANCE.isEnabled() ? INSTANCE : AUTO;
    }

    // --- raw simulator write path ---

    /** Simulator write path: clamp the raw primitives, bypassing the per-field
     *  setters so the simulator can ease an {@link #AUTO} atmosphere without
     *  flipping it "enabled". */
    void setRaw(double t, double td, double stab, double shear) {
        // The temperature is clamped first because it is the upper bound for the dew point.
        this.temperature = clamp(t, -60, 60);
        // This keeps dew point at or below temperature, which spread, humidity and the cloud base
        // rely on.
        this.dewPoint    = clamp(td, -60, this.temperature);
        this.stability   = clamp(stab, 0, 10);
        this.windShear   = clamp(shear, 0, 10);
    }

    // --- panel state ---
    private boolean enabled = false;

    // 4 primitives
    private double temperature = 24.0;   // °C
    private double dewPoint    = 14.0;   // °C
    private double stability   = 4.0;    // 0 (stable) .. 10 (very unstable)
    private double windShear   = 3.0;    // 0 (weak) .. 10 (strong)

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enable) { this.enabled = enable; }

    public double temperature() { return temperature; }
    public double dewPoint()    { return dewPoint; }
    public double stability()   { return stability; }
    public double windShear()   { return windShear; }

    public void setTemperature(double t) {
        this.enabled = true;
        this.temperature = clamp(t, -60, 60);
        // the dew point can't exceed the temperature
        if (this.dewPoint > this.temperature) this.dewPoint = this.temperature;
    }
    public void setDewPoint(double td) {
        this.enabled = true;
        // A dew point above the current temperature is capped at it, so order matters: set the
        // temperature before raising the dew point.
        this.dewPoint = clamp(td, -60, this.temperature);
    }
    public void setStability(double s) { this.enabled = true; this.stability = clamp(s, 0, 10); }
    public void setWindShear(double s) { this.enabled = true; this.windShear = clamp(s, 0, 10); }

    public void reset() {
        this.enabled     = false;
        this.temperature = 24.0;
        this.dewPoint    = 14.0;
        this.stability   = 4.0;
        this.windShear   = 3.0;
    }

    // --- derived convective quantities (recomputed from the 4 primitives) ---

    /** Temperature&ndash;dew-point spread (&deg;C). Small = near saturation; large = dry. */
    public double spread() {
        return Math.max(0.0, temperature - dewPoint);
    }

    /**
     * Approximate saturation water-vapour mixing ratio from a temperature, in g/kg:
     * 3.8&nbsp;g/kg at 0&nbsp;&deg;C, doubling every 10&nbsp;&deg;C.
     */
    public static double satMixingRatio(double t) {
        // Example: 20 °C gives 3.8 × 4 = 15.2 g/kg.
        return 3.8 * Math.pow(2.0, t / 10.0);
    }

    /** Ambient moisture (g/kg), set by the dew point. */
    public double mixingRatio() {
        return satMixingRatio(dewPoint);
    }

    /**
     * Relative humidity (0&ndash;100): the saturation mixing ratio at the dew point
     * over that at the temperature, so it rises as the spread shrinks.
     */
    public double relativeHumidity() {
        // The ratio is 2^((Td−T)/10); a spread of 10 gives 50%, and the min only guards rounding
        // since Td never exceeds T.
        return Math.min(100.0, 100.0 * satMixingRatio(dewPoint) / satMixingRatio(temperature));
    }

    /** Approximate cloud-base height in blocks: base&nbsp;=&nbsp;125&nbsp;&times;&nbsp;spread. */
    public double cloudBaseBlocks() {
        return 125.0 * spread();
    }

    /**
     * Storm-potential 0..1. Two gates that MULTIPLY, so a storm needs BOTH:
     * <b>moisture</b> (dew point rising from 6 to 22&nbsp;&deg;C, square-rooted) &times;
     * <b>instability</b> (stability / 10).
     */
    public double stormPotential() {
        // The moisture gate is 0 at or below a dew point of 6 and 1 at or above 22; the square
        // root favours mid values, so a dew point of 10 already gives 0.5.
        double moist = clamp01((dewPoint - 6.0) / 16.0);
        double unstable = clamp01(stability / 10.0);
        return clamp01(Math.sqrt(moist) * unstable);
    }

    /**
     * Tornado-potential 0..1 &mdash; the storm potential scaled by wind shear and
     * by a low cloud base (small spread), which contributes between half and full weight.
     */
    public double tornadoPotential() {
        double storm  = stormPotential();
        double shear  = clamp01(windShear / 10.0);
        // low cloud base: 1 at zero spread, 0 at a spread of 14 or more
        double lowLCL = clamp01(1.0 - spread() / 14.0);
        // Example: storm 0.6, shear 5 and spread 7 give 0.6 × 0.5 × 0.75 = 0.225.
        return clamp01(storm * shear * (0.5 + 0.5 * lowLCL));
    }

    /**
     * Risk level derived from {@link #stormPotential()} and {@link #tornadoPotential()}:
     * <b>0 none &nbsp;|&nbsp; 1 weak &nbsp;|&nbsp; 2 moderate &nbsp;|&nbsp; 3 strong &nbsp;|&nbsp; 4 violent</b>.
     */
    public int effectiveRisk() {
        double storm    = stormPotential();
        double tornado  = tornadoPotential();
        // The storm gate is checked first; a high tornado value can't raise the risk while
        // stormPotential is below 0.12.
        if (storm < 0.12) return 0;                             // too dry / too stable for any storm
        if (storm < 0.32 || tornado < 0.12) return 1;           // a storm possible, but a weak one
        if (tornado < 0.32) return 2;
        if (tornado < 0.58) return 3;
        return 4;
    }

    // --- value plumbing ---

    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }
    private static double clamp01(double v) { return Math.max(0.0, Math.min(1.0, v)); }
}
