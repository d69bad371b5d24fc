package net.lansario.weather;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * A box-shaped region of the world with its own small weather model.
 *
 * Surface conditions (temperature, dewpoint, stability, shear) drive a regional
 * mini-model: a cloud base from the dewpoint spread, a "convection" charge that
 * builds up from the available fuel (warm + moist + unstable), and a regime that
 * decides which clouds, rain, storms and funnels the region eases toward.
 */
public class SimRegion {

    /**
     * Regimes are stored and sent as these ints, so their values must stay stable.
     */
    public static final int REG_CLEAR = 0;
    public static final int REG_FAIR = 1;
    public static final int REG_STRATOCUMULUS = 2;
    public static final int REG_STRATUS = 3;
    public static final int REG_NIMBOSTRATUS = 4;
    public static final int REG_CONGESTUS = 5;
    public static final int REG_THUNDERSTORM = 6;
    public static final int REG_MULTICELL = 7;
    public static final int REG_SUPERCELL = 8;

    public int id;
    public int minX, minY, minZ, maxX, maxY, maxZ;

    // target and current surface conditions
    public double targetTemp  = 24.0;
    public double targetDew   = 14.0;
    public double targetStability = 4.0;  // lower is more unstable (see instability())
    public double targetShear = 3.0;
    public double curTemp  = 24.0;
    public double curDew   = 8.0;      // starts drier than the target
    public double curStability = 6.0;  // starts more stable than the target
    public double curShear = 1.0;

    // simulation settings
    public double timeAccel = 8.0;     // time acceleration factor (values below 1 act as 1)
    public int scale = 400;            // scale factor; computed by MiniSim.autoScale unless scaleManual is set
    public boolean scaleManual = false;// true if the scale was set by hand rather than from the box size
    public boolean surfaceHeating = true; // when off, convection charges at 30% of the rate

    // --- emergent part (regional mini-model) ---
    public int regime = REG_CLEAR;     // current REG_* value, changed with hysteresis
    public double convection = 0.0;    // 0..1 convective charge; sets firing when high
    public boolean firing = false;     // convective cycle is on (on above 0.72, off below 0.22)
    public double deckAmt = 0.0;       // layered cloud deck amount
    public double cuAmt = 0.0;         // cumulus amount
    public double cuTop = 0.25;        // cumulus top height
    public double stormAmt = 0.0;      // storm cloud amount
    public double stormOrg = 0.0;      // storm organisation: 0 — single-cell, 1 — supercell
    public double lineAmt = 0.0;       // squall line amount, driven by front strength
    public double rainAmt = 0.0;       // precipitation amount
    public double funnelAmt = 0.0;     // funnel amount, only under organised storms

    // --- wind over the box
    public double windDirX = 1.0, windDirZ = 0.0;   // unit horizontal vector (+X east, +Z south)
    public double windSpeed = 0.15;
    // --- front crossing the box
    public double frontStrength = 0.0;
    public double frontDirX = 1.0, frontDirZ = 0.0; // direction the front travels, unit vector
    public double frontPos = -0.9;                  // position along the front direction; wraps from 1.35 to -1.35
    public double frontBalance = 0;

    // --- regime hysteresis state
    public transient int regimeHold = 0;
    public transient int regimeCandidate = REG_CLEAR;

    public SimRegion() {}

    public SimRegion(int id, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.id = id;
        this.minX = minX; this.minY = minY; this.minZ = minZ;
        this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }

    /**
     * Bounds are inclusive on both ends in all three axes.
     */
    public boolean contains(int x, int y, int z) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }

    /**
     * Like contains(), but widened by pad blocks on every side. A negative pad shrinks the box.
     */
    public boolean nearBox(int x, int y, int z, int pad) {
        return x >= minX - pad && x <= maxX + pad && y >= minY - pad && y <= maxY + pad && z >= minZ - pad && z <= maxZ + pad;
    }

    // ==================== thermodynamics ====================

    /** dewpoint spread T-Td in degrees, never negative */
    public double spread() { return Math.max(0.0, curTemp - curDew); }

    /** saturation mixing ratio, doubling every 10 degrees */
    public static double satMixingRatio(double t) { return 3.8 * Math.pow(2.0, t / 10.0); }

    /** how much moisture there is in the air 0..1 (saturation mixing ratio at the dewpoint over 18) */
    public double moisture() { return Math.min(1.0, satMixingRatio(curDew) / 18.0); }

    /** relative humidity 0..1 */
    public double relHumidity() { return clamp01(satMixingRatio(curDew) / Math.max(0.01, satMixingRatio(curTemp))); }

    /** cloud base height in metres: ~125 m per degree of spread */
    public double cloudBaseMetres() { return 125.0 * spread(); }

    /**
     * Instability of the column 0..1, from the stability value: 1 at 0, falling to 0 at 6.5 and above.
     */
    public double instability() { return clamp01((6.5 - curStability) / 6.5); }

    /** vertical wind shear scaled to 0..1 (10 and above = 1) */
    public double shearFrac() { return clamp01(curShear / 10.0); }

    /** fuel for convection 0..1: square root of moisture times instability */
    public double stormPotential() { return Math.sqrt(moisture()) * instability(); }

    /**
     * Tornado potential 0..1: storm fuel, scaled by shear and favouring a low cloud base
     * (the bonus fades out at 2500 m).
     */
    public double tornadoPotential() {
        // Low-base bonus, 1 at ground level and 0 from 2500 m. Example: a spread of 10 degrees
        // gives a 1250 m base, so lowBase is 0.5 and the factor is 0.675.
        final double lowBase = 1.0 - Math.min(1.0, cloudBaseMetres() / 2500.0);
        return stormPotential() * Math.min(1.0, curShear / 6.0) * (0.35 + 0.65 * lowBase);
    }

    /** depth of convection 900..11900 m */
    public double convectiveDepthMetres() { final double k = instability(); return 900.0 + 11000.0 * k * k * (0.45 + 0.55 * moisture()); }
    /** storm cell diameter in metres */
    public double cellDiameterMetres() { return 4500.0 + 12000.0 * stormOrg; }
    /** spacing between storm cells in metres */
    public double cellSpacingMetres() { return cellDiameterMetres() * (2.15 + 1.55 * stormOrg); }

    // ==================== classification ====================

    /**
     * The regime the current conditions call for, as a REG_* value.
     */
    public int classify() {
        final double rh = relHumidity();
        final double inst = instability();
        final double Moist = moisture();
        final double shear = shearFrac();
        final double sp = stormPotential();
        final double tp = tornadoPotential();

        // The order of these checks matters: dryness is tested before stability, and stability
        // before storms, so dry air is always clear whatever its instability.
        if (rh < 0.32 || Moist < 0.12) return SimRegion.REG_CLEAR;          // too dry for cloud
        if (inst < 0.16) {                                   // stable air: only layered cloud
            if (rh > 0.90 && spread() < 2.5) return SimRegion.REG_STRATUS;   // fog / low stratus
            if (rh > 0.78 && Moist > 0.45) return SimRegion.REG_NIMBOSTRATUS;
            if (rh > 0.52) return SimRegion.REG_STRATOCUMULUS;
            return SimRegion.REG_CLEAR;
        }
        // unstable air: storms only while firing and with enough fuel
        if (firing && sp >= 0.2) {
            if (shear >= 0.52 && tp > 0.26 && sp > 0.38) return SimRegion.REG_SUPERCELL;
            if (shear >= 0.24 || frontStrength > 0.35) return SimRegion.REG_MULTICELL;
            return SimRegion.REG_THUNDERSTORM;
        }
        if (sp < 0.13) return SimRegion.REG_CLEAR;                       // not enough fuel for cumulus
        // Fair cumulus is only chosen while both fuel and charge are low. High enough fuel or a
        // charge of 0.55 or more gives congestus even before firing.
        return sp < 0.3 && convection < 0.55 ? SimRegion.REG_FAIR : SimRegion.REG_CONGESTUS;
    }

    public static String regimeKey(int r) {
        switch (r) {
            case SimRegion.REG_FAIR        : return "reg_fair";
            case REG_STRATOCUMULUS : return "reg_stratocumulus";
            case REG_STRATUS       : return "reg_stratus";
            case REG_NIMBOSTRATUS  : return "reg_nimbostratus";
            case REG_CONGESTUS     : return "reg_congestus";
            case REG_THUNDERSTORM  : return "reg_thunderstorm";
            case REG_MULTICELL     : return "reg_multicell";
            case REG_SUPERCELL     : return "reg_supercell";
            // Any unknown value maps to the clear key.
            default                : return "reg_clear";
        }
    }

    // ==================== time step ====================

    /**
     * Advances the model by dtTicks game ticks, sped up by timeAccel: charges or drains
     * convection, switches regime with hysteresis, and eases the cloud, rain, funnel and
     * front values toward their targets.
     */
    public void stepSim(double dtTicks) {
        final double accel = Math.max(1.0, timeAccel);
        // Example: one tick at timeAccel 8 gives 1 * 8 / 20 = 0.4 simulated seconds. A timeAccel
        // of 0 or below is treated as 1.
        final double dt = dtTicks * accel / 20.0;          // simulated seconds (20 ticks per second)

        final double inst = instability();
        final double moist = moisture();
        final double fuel = stormPotential();
        final double heat = surfaceHeating ? 1.0 : 0.3;

        // ---- convection charges from fuel and drains through existing storms
        final double charge = (0.004 + 0.03 * fuel) * heat;
        // The drain per storm amount falls from 0.034 for a single cell to 0.008 for a supercell.
        final double drain = stormAmt * (0.034 - 0.026 * stormOrg);   // organised storms drain less
        // Example: fuel 0.5 with heating on gives a charge of 0.019. With no storm draining it and
        // dt 0.4, convection rises by 0.019 * 0.4 * 0.10 = 0.00076 per tick.
        convection = clamp01(convection + (charge - drain) * dt * 0.10);
        // With little fuel, convection also decays by 2% per simulated second on top of the drain,
        // so an old charge does not linger.
        if (fuel < 0.10) convection *= Math.max(0.0, 1.0 - dt * 0.02);
        // firing hysteresis
        if (!firing && convection > 0.72) { firing = true; }
        else if (firing && convection < 0.22) { firing = false; }

        // regime - with hysteresis: a new regime is taken only after it was wanted for 25 steps in a row
        final int want = classify();
        // Any call that returns a different value resets the streak, so a regime that flickers
        // between two values never takes over.
        if (want == regimeCandidate) regimeHold++;
        else { regimeCandidate = want; regimeHold = 0; }
        // A regime switches only after classify() has returned the same value on 26 calls in a
        // row: the first call sets the candidate with hold 0, and 25 more raise it to 25.
        // regimeHold and regimeCandidate are transient and are not saved or sent, so a loaded or
        // decoded region starts with candidate REG_CLEAR and hold 0 and must build the streak up
        // again.
        if (want != regime && regimeHold >= 25) regime = want;

        // ---- cloud targets for the regime ----
        double tDeck = 0, tCu = 0, tCuTop = 0.22, tStorm = 0, tOrg = 0, tRain = 0, tLine = 0;
        final double rh = relHumidity();
        switch (regime) {
            // The default branch covers REG_CLEAR and any regime value outside the REG_* range.
            default -> {
                // a few faint cumulus when humid enough
                tCu = 0.05 * clamp01((rh - 0.28) / 0.30); tCuTop = 0.12;
            }
            case REG_FAIR -> {
                // fair-weather cumulus grows with relative humidity
                tCu = 0.18 + 0.37 * clamp01((rh - 0.35) / 0.55); tCuTop = 0.16 + 0.16 * inst;
            }
            case REG_STRATOCUMULUS -> {
                tDeck = 0.34 + 0.24 * clamp01((rh - 0.50) / 0.45); tCu = 0.14; tCuTop = 0.14;
            }
            case REG_STRATUS -> {       // near-solid deck, drizzle close to saturation
                tDeck = 0.80 + 0.18 * clamp01((rh - 0.88) / 0.12); tRain = 0.10 * clamp01((rh - 0.95) / 0.05);
            }
            case REG_NIMBOSTRATUS -> {
                tDeck = 0.92; tRain = 0.42 + 0.40 * moist;
            }
            case REG_CONGESTUS -> {
                tCu = 0.26 + 0.26 * clamp01(fuel / 0.35); tCuTop = 0.45 + 0.45 * inst;
                tStorm = 0.20 * clamp01((convection - 0.30) / 0.45); tRain = 0.10 * tStorm;
            }
            case REG_THUNDERSTORM -> {
                tCu = 0.20; tCuTop = 0.35; tStorm = 0.55 + 0.45 * clamp01(fuel / 0.55);
                tOrg = 0.05; tRain = 0.45 + 0.40 * moist; // single-cell
            }
            case REG_MULTICELL -> {
                tCu = 0.16; tCuTop = 0.30; tStorm = 0.65 + 0.35 * clamp01(fuel / 0.55);
                tOrg = 0.30 + 0.30 * shearFrac(); tRain = 0.55 + 0.40 * moist;
                tLine = clamp01(frontStrength * 1.5) * 0.85; // lines up along a front
            }
            case REG_SUPERCELL -> {
                tCu = 0.08; tCuTop = 0.24; tStorm = 0.80 + 0.20 * clamp01(fuel / 0.60);
                tOrg = 0.72 + 0.28 * clamp01((shearFrac() - 0.50) / 0.50); tRain = 0.60 + 0.35 * moist;
                tLine = clamp01(frontStrength * 1.2) * 0.35;
            }
        }
        // Example: at convection 0.4, storm targets are cut to 0.35 + 0.65 * 0.5 = 0.675 of their
        // value. From a charge of 0.8 upward they are used in full.
        if (tStorm > 0) tStorm *= 0.35 + 0.65 * clamp01(convection / 0.80);   // storms scale with the convection charge

        // smooth easing onto the targets (the atmosphere does not change stepwise)
        final double k = clamp(dt * 0.06, 0.0, 0.25);
        deckAmt += (tDeck - deckAmt) * k;
        cuAmt   += (tCu - cuAmt) * k;
        cuTop   += (tCuTop - cuTop) * k;
        stormAmt += (tStorm - stormAmt) * k;
        stormOrg += (tOrg - stormOrg) * k;
        rainAmt += (tRain - rainAmt) * k;
        lineAmt += (tLine - lineAmt) * k;

        // funnel only under an organised, strong storm
        double tFun = 0;
        // These checks use the eased stormOrg and stormAmt, not this step's targets, so a funnel
        // lags behind the storm it forms under.
        if (stormOrg > 0.35 && stormAmt > 0.45) {
            // Example: tornado potential 0.6 with stormOrg 0.7 gives 0.432 * 1.0, about 0.43.
            tFun = clamp01((tornadoPotential() - 0.42) * 2.4) * clamp01((stormOrg - 0.35) / 0.35);
        }
        // The funnel eases more slowly than the clouds (0.04 per second, capped at 0.2).
        funnelAmt += (tFun - funnelAmt) * clamp(dt * 0.04, 0.0, 0.2);

        // front — advances along its direction and wraps around; a weak front fades out
        if (frontStrength > 0.02) {
            // The front moves only while its strength is above 0.02. It wraps from past 1.35 back
            // to -1.35, so it crosses the box again and again.
            frontPos += dt * (0.004 + 0.012 * frontStrength);
            if (frontPos > 1.35) frontPos = -1.35;
        } else {
            // A front only loses strength once it is already at or below 0.02. A stronger front is
            // never weakened here.
            frontStrength = Math.max(0.0, frontStrength - dt * 0.004);
        }
    }

    // ==================== serialization ====================

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putInt("id", id);
        t.putIntArray("box", new int[] { minX, minY, minZ, maxX, maxY, maxZ });
        t.putDouble("tT", targetTemp); t.putDouble("tD", targetDew); t.putDouble("tS", targetStability); t.putDouble("tW", targetShear);
        t.putDouble("cT", curTemp); t.putDouble("cD", curDew); t.putDouble("cS", curStability); t.putDouble("cW", curShear);
        t.putDouble("accel", timeAccel); t.putInt("scale", scale); t.putBoolean("scaleManual", scaleManual); t.putBoolean("heat", surfaceHeating);
        t.putInt("reg", regime); t.putDouble("conv", convection); t.putBoolean("fire", firing);
        t.putDouble("deck", deckAmt); t.putDouble("cu", cuAmt); t.putDouble("cuT", cuTop);
        t.putDouble("stA", stormAmt); t.putDouble("stO", stormOrg); t.putDouble("line", lineAmt); t.putDouble("rain", rainAmt); t.putDouble("fun", funnelAmt);
        t.putDouble("wdx", windDirX); t.putDouble("wdz", windDirZ); t.putDouble("wsp", windSpeed);
        t.putDouble("frs", frontStrength); t.putDouble("frx", frontDirX); t.putDouble("frz", frontDirZ); t.putDouble("frp", frontPos); t.putDouble("frb", frontBalance);
        return t;
    }

    public static SimRegion load(CompoundTag t) {
        SimRegion r = new SimRegion();
        r.id = t.getInt("id");
        int[] b = t.getIntArray("box");
        // A box array of any length other than 6 is ignored, and the bounds stay 0.
        if (b.length == 6) { r.minX = b[0]; r.minY = b[1]; r.minZ = b[2]; r.maxX = b[3]; r.maxY = b[4]; r.maxZ = b[5]; }
        r.targetTemp = t.getDouble("tT"); r.targetDew = t.getDouble("tD"); r.targetStability = t.getDouble("tS"); r.targetShear = t.getDouble("tW");
        r.curTemp = t.getDouble("cT"); r.curDew = t.getDouble("cD"); r.curStability = t.getDouble("cS"); r.curShear = t.getDouble("cW");
        r.timeAccel = t.getDouble("accel"); r.scaleManual = t.getBoolean("scaleManual");
        // an automatic scale is recomputed from the box size
        r.scale = r.scaleManual ? Math.max(1, t.getInt("scale"))
                : MiniSim.autoScale(r.maxX - r.minX + 1, r.maxY - r.minY + 1, r.maxZ - r.minZ + 1);
        // Tags missing from older saves fall back to the field defaults instead of the false or 0
        // a plain getter returns.
        r.surfaceHeating = !t.contains("heat") || t.getBoolean("heat");   // heating defaults to on when missing
        r.regime = t.getInt("reg"); r.convection = t.getDouble("conv"); r.firing = t.getBoolean("fire");
        r.deckAmt = t.getDouble("deck"); r.cuAmt = t.getDouble("cu"); r.cuTop = t.contains("cuT") ? t.getDouble("cuT") : 0.22;
        r.stormAmt = t.getDouble("stA"); r.stormOrg = t.getDouble("stO"); r.lineAmt = t.getDouble("line"); r.rainAmt = t.getDouble("rain"); r.funnelAmt = t.getDouble("fun");
        // wind and front values fall back to defaults when missing
        r.windDirX = t.contains("wdx") ? t.getDouble("wdx") : 1.0; r.windDirZ = t.getDouble("wdz");
        r.windSpeed = t.contains("wsp") ? t.getDouble("wsp") : 0.15;
        r.frontStrength = t.getDouble("frs"); r.frontDirX = t.contains("frx") ? t.getDouble("frx") : 1.0;
        r.frontDirZ = t.getDouble("frz"); r.frontPos = t.contains("frp") ? t.getDouble("frp") : -0.9; r.frontBalance = t.getDouble("frb");
        // Normalising after load means any saved direction vector, even zero, ends as a unit
        // vector.
        r.normaliseDirs();
        return r;
    }

    public void normaliseDirs() {
        double wl = Math.sqrt(windDirX * windDirX + windDirZ * windDirZ);
        if (wl < 1e-4) { windDirX = 1.0; windDirZ = 0.0; } else { windDirX /= wl; windDirZ /= wl; }
        double fl = Math.sqrt(frontDirX * frontDirX + frontDirZ * frontDirZ);
        // A zero front direction takes the wind direction, so the wind has to be normalised first.
        if (fl < 1e-4) { frontDirX = windDirX; frontDirZ = windDirZ; } else { frontDirX /= fl; frontDirZ /= fl; }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeVarInt(id);
        buf.writeInt(minX); buf.writeInt(minY); buf.writeInt(minZ);
        buf.writeInt(maxX); buf.writeInt(maxY); buf.writeInt(maxZ);
        // Doubles are sent as floats and lose precision. The write order here must match the read
        // order in decode() exactly.
        buf.writeFloat((float) targetTemp); buf.writeFloat((float) targetDew); buf.writeFloat((float) targetStability); buf.writeFloat((float) targetShear);
        buf.writeFloat((float) curTemp); buf.writeFloat((float) curDew); buf.writeFloat((float) curStability); buf.writeFloat((float) curShear);
        buf.writeFloat((float) timeAccel); buf.writeVarInt(scale); buf.writeBoolean(surfaceHeating);
        buf.writeVarInt(regime); buf.writeFloat((float) convection);
        buf.writeFloat((float) deckAmt); buf.writeFloat((float) cuAmt); buf.writeFloat((float) cuTop);
        buf.writeFloat((float) stormAmt); buf.writeFloat((float) stormOrg); buf.writeFloat((float) lineAmt); buf.writeFloat((float) rainAmt); buf.writeFloat((float) funnelAmt);
        buf.writeFloat((float) windDirX); buf.writeFloat((float) windDirZ); buf.writeFloat((float) windSpeed);
        buf.writeFloat((float) frontStrength); buf.writeFloat((float) frontDirX); buf.writeFloat((float) frontDirZ); buf.writeFloat((float) frontPos); buf.writeFloat((float) frontBalance);
    }

    public static SimRegion decode(FriendlyByteBuf buf) {
        SimRegion r = new SimRegion();
        r.id = buf.readVarInt();
        r.minX = buf.readInt(); r.minY = buf.readInt(); r.minZ = buf.readInt();
        r.maxX = buf.readInt(); r.maxY = buf.readInt(); r.maxZ = buf.readInt();
        r.targetTemp = buf.readFloat(); r.targetDew = buf.readFloat(); r.targetStability = buf.readFloat(); r.targetShear = buf.readFloat();
        r.curTemp = buf.readFloat(); r.curDew = buf.readFloat(); r.curStability = buf.readFloat(); r.curShear = buf.readFloat();
        // The received scale is clamped to at least 1, as in load().
        r.timeAccel = buf.readFloat(); r.scale = Math.max(1, buf.readVarInt()); r.surfaceHeating = buf.readBoolean();
        r.regime = buf.readVarInt(); r.convection = buf.readFloat();
        r.deckAmt = buf.readFloat(); r.cuAmt = buf.readFloat(); r.cuTop = buf.readFloat();
        r.stormAmt = buf.readFloat(); r.stormOrg = buf.readFloat(); r.lineAmt = buf.readFloat(); r.rainAmt = buf.readFloat(); r.funnelAmt = buf.readFloat();
        r.windDirX = buf.readFloat(); r.windDirZ = buf.readFloat(); r.windSpeed = buf.readFloat();
        r.frontStrength = buf.readFloat(); r.frontDirX = buf.readFloat(); r.frontDirZ = buf.readFloat(); r.frontPos = buf.readFloat(); r.frontBalance = buf.readFloat();
        r.normaliseDirs();
        return r;
    }

    private static double clamp01(double v) { return Math.max(0.0, Math.min(1.0, v)); }
    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }
}
