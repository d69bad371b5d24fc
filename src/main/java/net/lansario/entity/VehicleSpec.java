/*
 * Holds one immutable set of handling numbers for a vehicle and derives SI and per-tick values
 * from them. Callers start with of(), which seeds a Builder with name, mass, power and top speed.
 * Chained setters overwrite the Builder's defaults, and build() passes the Builder to the private
 * constructor. The constructor copies every field and then computes the derived ones, including a
 * drag area solved from power and top speed. The ten presets at the bottom are built this way
 * during static initialisation, and every field is final.
 */
package net.lansario.entity;

/**
 * Data-driven vehicle handling model.
 * Physics units, converted from this file's in-game units:
 * <ul>
 *   <li>Speed : blocks/tick × 20 = m/s   ({@link #BPT_TO_MS})</li>
 *   <li>Mass  : kg      </li>
 *   <li>Force : Newton  (kg·m/s²)</li>
 *   <li>Distance : block = metre</li>
 * </ul>
 * The drag area is solved so that the rated {@link #powerHp} balances drag and
 * rolling resistance at {@link #topSpeedMph}.
 *
 * <p>Step height follows {@link #wheelRadius}, so large wheels roll over
 * bigger obstacles.</p>
 */
public final class VehicleSpec {

    // ---- Conversion constants (internal units ↔ SI / imperial) ----
    public static final double BPT_TO_MS = 20.0;
    /**
     * Multiplying a speed in m/s by this gives blocks per tick; it equals DT, since one tick is
     * 1/20 s.
     */
    public static final double MS_TO_BPT = 1.0 / BPT_TO_MS;
    /**
     * Miles per hour to metres per second, so 100 mph becomes 44.704 m/s.
     */
    public static final double MPH_TO_MS = 0.44704;
    public static final double MS_TO_MPH = 1.0 / MPH_TO_MS;
    /**
     * Mechanical horsepower in watts, so 215 hp gives 160,325.5 W.
     */
    public static final double HP_TO_WATT = 745.7;
    public static final double G = 9.81;           // gravity m/s²
    /**
     * Sea-level air density in kg/m³, used here only in the drag-area solve.
     */
    public static final double AIR_DENSITY = 1.225;
    /**
     * Applied to the full weight in the drag-area solve, which gives about 906 N of rolling force
     * for a 6,600 kg vehicle.
     */
    public static final double CRR = 0.014;        // rolling resistance coef
    /**
     * topSpeedBpt and reverseSpeedBpt multiply m/s by this to get blocks per tick.
     */
    public static final double DT = 0.05;          // seconds per tick

    // ------------------------------------------------------------------
    // Identity
    // ------------------------------------------------------------------
    public final String name;

    // ------------------------------------------------------------------
    // Mass, power, speed and dimensions (blocks = metres)
    // ------------------------------------------------------------------
    public final double massKg;
    public final double powerHp;
    public final double topSpeedMph;
    public final double reverseSpeedMph;
    /**
     * Lengths in blocks, which this class treats as metres; wheelRadius also sets maxStepHeight.
     */
    public final double wheelbase;
    public final double trackWidth;
    public final double wheelRadius;

    // ------------------------------------------------------------------
    // Tyre & brakes
    // ------------------------------------------------------------------
    public final double gripMu;
    /**
     * Braking deceleration in multiples of gravity; it is stored as given and feeds no derived
     * value here.
     */
    public final double brakeG;

    // ------------------------------------------------------------------
    // Steering
    // ------------------------------------------------------------------
    public final double maxSteerDeg;
    public final double steerRateDegPerTick;
    public final double steerSpeedFalloff;

    // ------------------------------------------------------------------
    // Chassis / lateral-balance
    // ------------------------------------------------------------------
    public final double cgBias;
    public final double driveRearBias;
    /**
     * Scales the vehicle's yaw inertia; values above 1 make it turn more sluggishly.
     */
    public final double yawInertiaFactor;
    public final double slipAngleAtPeak;
    public final double rearStability;

    // ------------------------------------------------------------------
    // Aero / load-transfer
    // ------------------------------------------------------------------
    public final double maxSlipDeg;
    public final double downforceAtTop;
    public final double rollPerG;
    public final double dragArea;        // m² drag area
    public final double pitchPerG;
    public final double maxRollDeg;
    public final double maxPitchDeg;
    public final double suspensionStiffness;
    public final double suspensionDamping;

    // ------------------------------------------------------------------
    // Bounding-box (half extents, block=m)
    // ------------------------------------------------------------------
    public final double halfLength;
    public final double halfWidth;
    public final double boxHeight;

    // ------------------------------------------------------------------
    // Derived values — auto-computed when Builder().build() is called
    // ------------------------------------------------------------------
    public final double powerWatts;
    public final double weightN;
    public final double tractionN;
    /**
     * Top and reverse speeds in blocks per tick, so 100 mph becomes 44.704 m/s × 0.05 ≈ 2.235.
     */
    public final double topSpeedBpt;
    public final double reverseSpeedBpt;
    /**
     * At least 1.05 blocks, and otherwise 1.5 × wheelRadius, so only radii above 0.7 raise it.
     */
    public final double maxStepHeight;
    /**
     * This is 1.0 when rearStability is 1 and rises by 0.35 for each unit below that, so 0.76
     * gives 1.084.
     */
    public final double rearGripFactor;

    // ---- Private constructor; build via of() ----
    private VehicleSpec(Builder b) {
        this.name = b.name;
        this.massKg = b.massKg;
        this.powerHp = b.powerHp;
        this.topSpeedMph = b.topSpeedMph;
        this.reverseSpeedMph = b.reverseSpeedMph;
        this.wheelbase = b.wheelbase;
        this.trackWidth = b.trackWidth;
        this.wheelRadius = b.wheelRadius;
        this.gripMu = b.gripMu;
        this.brakeG = b.brakeG;
        this.maxSteerDeg = b.maxSteerDeg;
        this.steerRateDegPerTick = b.steerRateDegPerTick;
        this.steerSpeedFalloff = b.steerSpeedFalloff;
        this.cgBias = b.cgBias;
        this.driveRearBias = b.driveRearBias;
        this.yawInertiaFactor = b.yawInertiaFactor;
        this.slipAngleAtPeak = b.slipAngleAtPeak;
        this.rearStability = b.rearStability;
        this.maxSlipDeg = b.maxSlipDeg;
        this.downforceAtTop = b.downforceAtTop;
        this.rollPerG = b.rollPerG;
        this.pitchPerG = b.pitchPerG;
        this.maxRollDeg = b.maxRollDeg;
        this.maxPitchDeg = b.maxPitchDeg;
        this.suspensionStiffness = b.suspensionStiffness;
        this.suspensionDamping = b.suspensionDamping;
        this.halfLength = b.halfLength;
        this.halfWidth = b.halfWidth;
        this.boxHeight = b.boxHeight;

        // Derived
        powerWatts = powerHp * HP_TO_WATT;
        weightN = massKg * G;
        tractionN = gripMu * weightN;
        topSpeedBpt = topSpeedMph * MPH_TO_MS * DT;
        reverseSpeedBpt = reverseSpeedMph * MPH_TO_MS * DT;
        // DOW6's 0.36 m wheels give 0.54, so the 1.05 floor applies; TITUS's 0.82 m wheels give
        // 1.23.
        maxStepHeight = Math.max(1.05, wheelRadius * 1.5D);
        rearGripFactor = 1.0 + (1.0 - rearStability) * 0.35;

        // Drag area is derived from the thrust equilibrium at top speed:
        // P / v_top = 0.5·ρ·cd·A·v_top² + Crr·m·g
        // The result is floored at 0.8 m².
        double vTop = topSpeedMph * MPH_TO_MS;
        // topSpeedMph must be above zero, because at zero both this division and the solve divide
        // by zero and the drag area comes out non-finite.
        double thrustAtTop = powerWatts / vTop;
        double rollingAtTop = CRR * weightN;
        // For TIV1, thrust is 160,325.5 W / 44.704 m/s ≈ 3,586 N and rolling is 0.014 × 64,746 ≈
        // 906 N. The denominator is 0.6125 × 1,998.4 ≈ 1,224, so the drag area comes to about 2.19
        // m².
        double solved = (thrustAtTop - rollingAtTop) / (0.5 * AIR_DENSITY * vTop * vTop);
        // When rolling resistance alone exceeds the thrust at top speed, the solve is negative and
        // also lands on the 0.8 floor.
        dragArea = Math.max(0.8, solved);
    }

    // ==================================================================
    // Fluent Builder — sensible defaults for every optional field,
    // only specified where they differ from the defaults.
    // ==================================================================
    public static Builder of(String name, double massKg, double powerHp, double topSpeedMph) {
        // Only these four arguments are required; every other field keeps the Builder default
        // unless a setter overrides it.
        return new Builder(name, massKg, powerHp, topSpeedMph);
    }

    /**
     * Setters return this for chaining, and a later call to the same setter replaces the earlier
     * values. build() may be called more than once, each time giving a new VehicleSpec from the
     * current values.
     */
    public static final class Builder {
        private final String name;
        private final double massKg;
        private final double powerHp;
        private final double topSpeedMph;

        // defaults
        private double reverseSpeedMph = 22.0;
        private double wheelbase = 4.6;
        private double trackWidth = 2.8;
        private double wheelRadius = 0.70;
        private double gripMu = 0.9;
        private double brakeG = 0.9;
        private double maxSteerDeg = 32.0;
        private double steerRateDegPerTick = 2.4;
        private double steerSpeedFalloff = 0.48;
        private double cgBias = 0.46;
        private double driveRearBias = 0.62;
        private double yawInertiaFactor = 1.0;
        /**
         * No setter writes slipAngleAtPeak, so every spec built through this Builder carries 0.16.
         */
        private double slipAngleAtPeak = 0.16;
        private double rearStability = 0.76;
        private double maxSlipDeg = 32.0;
        private double downforceAtTop = 1.9;
        private double rollPerG = 3.4;
        private double pitchPerG = 2.2;
        private double maxRollDeg = 4.5;
        private double maxPitchDeg = 5.0;
        private double suspensionStiffness = 0.16;
        private double suspensionDamping = 0.72;
        private double halfLength = 3.25;
        private double halfWidth = 1.75;
        private double boxHeight = 2.0;

        private Builder(String name, double massKg, double powerHp, double topSpeedMph) {
            this.name = name;
            this.massKg = massKg;
            this.powerHp = powerHp;
            this.topSpeedMph = topSpeedMph;
        }

        public Builder reverse(double mph) {
            this.reverseSpeedMph = mph;
            return this;
        }

        public Builder chassis(double wheelbase, double trackWidth, double wheelRadius) {
            this.wheelbase = wheelbase;
            this.trackWidth = trackWidth;
            this.wheelRadius = wheelRadius;
            return this;
        }

        public Builder tyres(double gripMu, double brakeG) {
            this.gripMu = gripMu;
            this.brakeG = brakeG;
            return this;
        }

        public Builder steering(double maxSteerDeg, double rateDegPerTick, double speedFalloff) {
            this.maxSteerDeg = maxSteerDeg;
            this.steerRateDegPerTick = rateDegPerTick;
            this.steerSpeedFalloff = speedFalloff;
            return this;
        }

        /**
         * The fourth argument sets maxSlipDeg, not slipAngleAtPeak.
         */
        public Builder handling(double cgBias, double driveRearBias, double yawInertia, double maxSlipDeg) {
            this.cgBias = cgBias;
            this.driveRearBias = driveRearBias;
            this.yawInertiaFactor = yawInertia;
            this.maxSlipDeg = maxSlipDeg;
            return this;
        }

        public Builder stability(double rearStability) {
            this.rearStability = rearStability;
            return this;
        }

        public Builder downforce(double atTopSpeed) {
            this.downforceAtTop = atTopSpeed;
            return this;
        }

        /**
         * Sets roll and pitch per g and their caps; spring stiffness and damping are set
         * separately through springs().
         */
        public Builder suspension(double rollPerG, double pitchPerG, double maxRollDeg, double maxPitchDeg) {
            this.rollPerG = rollPerG;
            this.pitchPerG = pitchPerG;
            this.maxRollDeg = maxRollDeg;
            this.maxPitchDeg = maxPitchDeg;
            return this;
        }

        public Builder springs(double stiffness, double damping) {
            this.suspensionStiffness = stiffness;
            this.suspensionDamping = damping;
            return this;
        }

        public Builder box(double halfLength, double halfWidth, double height) {
            this.halfLength = halfLength;
            this.halfWidth = halfWidth;
            this.boxHeight = height;
            return this;
        }

        /**
         * The constructor copies every value, so changing the builder after build() leaves the
         * returned spec unchanged.
         */
        public VehicleSpec build() {
            return new VehicleSpec(this);
        }
    }

    // ==================================================================
    // Vehicle presets. Only values that differ from the Builder defaults
    // are set.
    // ==================================================================
    public static final VehicleSpec TIV1 = of("TIV1", 6600D, 215D, 100D)
            .chassis(4.6, 2.8, 0.7).box(3.75, 1.75, 2.0)
            .tyres(0.92, 0.85)
            .steering(36.0, 2.8, 0.50)
            .handling(0.46, 0.60, 1.05, 30)
            .stability(0.74)
            .suspension(3.0, 2.0, 4.0, 4.5)
            .build();

    // TIV2 has a significant power/mass advantage over TIV1.
    public static final VehicleSpec TIV2 = of("TIV2", 6500D, 625D, 110D)
            .chassis(5.0, 3.2, 0.78).box(4.0, 2.0, 2.5)
            .tyres(0.94, 0.90)
            .steering(35.0, 2.8, 0.48)
            .handling(0.47, 0.64, 1.00, 32)
            .stability(0.76)
            .suspension(2.8, 1.9, 4.0, 4.5)
            .build();

    /**
     * DOM1 calls none of suspension(), downforce() or springs(). It therefore keeps roll/pitch
     * 3.4/2.2 with caps 4.5/5.0, downforce 1.9 and springs 0.16/0.72.
     */
    public static final VehicleSpec DOM1 = of("DOM1", 5000D, 255D, 95D)
            .chassis(4.4, 2.8, 0.68).box(3.25, 1.75, 2.0)
            .tyres(0.90, 0.88)
            .steering(38.0, 3.0, 0.48)
            .handling(0.46, 0.62, 0.98, 32)
            .stability(0.76)
            .build();

    /**
     * Calls neither downforce() nor suspension(), so it keeps the default 1.9 downforce and the
     * default roll and pitch values.
     */
    public static final VehicleSpec DOM3 = of("DOM3", 5500D, 400D, 105D)
            .chassis(4.6, 2.9, 0.72).box(3.75, 1.75, 2.0)
            .tyres(0.92, 0.95)
            .steering(37.0, 2.9, 0.48)
            .handling(0.47, 0.66, 1.00, 33)
            .stability(0.79)
            .build();

    /**
     * Its 0.82 m wheels give a step height of 1.23 blocks, above the 1.05 floor.
     */
    public static final VehicleSpec TITUS = of("TITUS", 5440D, 375D, 100D)
            .chassis(5.2, 3.6, 0.82).box(4.25, 2.25, 3.0)
            .tyres(0.92, 0.86)
            .steering(34.0, 2.6, 0.54)
            .handling(0.45, 0.58, 1.25, 24)
            .stability(0.66)
            .downforce(1.5)
            .suspension(2.6, 1.8, 3.5, 4.0)
            .build();

    /**
     * With 700 hp at 115 mph, the constructor solves a drag area of about 5.98 m², against about
     * 2.19 m² for TIV1.
     */
    public static final VehicleSpec TORNADO_ATTACK = of("TornadoAttack", 3500D, 700D, 115D)
            .chassis(4.2, 2.8, 0.70).box(3.5, 1.75, 2.5)
            .tyres(0.96, 1.05)
            .steering(40.0, 3.4, 0.42)
            .handling(0.48, 0.74, 0.85, 36)
            .stability(0.88)
            .downforce(2.4)
            .suspension(3.2, 2.2, 5.0, 5.0)
            .build();

    // Shares the TornadoAttack chassis.
    public static final VehicleSpec TORNADO_WRANGLER = of("TornadoWrangler", 3500D, 300D, 105D)
            .chassis(4.2, 2.8, 0.70).box(3.5, 1.75, 2.5)
            .tyres(0.94, 1.00)
            .steering(39.0, 3.2, 0.45)
            .handling(0.48, 0.68, 0.90, 38)
            .stability(0.84)
            .build();

    // Lightest vehicle in the roster.
    public static final VehicleSpec SCOUT = of("Scout", 2000D, 300D, 110D)
            .chassis(3.8, 2.6, 0.62).box(3.25, 1.75, 2.0)
            .tyres(0.95, 1.08)
            .steering(42.0, 3.6, 0.40)
            .handling(0.49, 0.70, 0.82, 38)
            .stability(0.90)
            .downforce(2.6)
            .suspension(3.8, 2.6, 5.5, 5.5)
            .springs(0.20, 0.68)
            .build();

    /**
     * Its 0.36 m wheels fall back to the 1.05-block step floor, and reverse(15) gives a
     * reverseSpeedBpt of about 0.335.
     */
    public static final VehicleSpec DOW6 = of("DOW6", 9500D, 300D, 78D)
            .chassis(7.5, 2.6, 0.36).box(5.2, 1.55, 3.2)
            .reverse(15D)
            .tyres(0.88, 0.7)
            .steering(30.0, 1.9, 0.62)
            .handling(0.44, 0.55, 1.55, 16)
            .stability(0.58).downforce(0.9)
            .suspension(2.0, 1.5, 3.0, 3.5).springs(0.11, 0.78)
            .build();

    // The heaviest preset.
    public static final VehicleSpec DOW7 = of("DOW7", 15000D, 300D, 75D)
            .chassis(6.0, 3.8, 0.95).box(5.0, 2.4, 3.4)
            .reverse(16D)
            .tyres(0.90, 0.72)
            .steering(30.0, 2.00, 0.60)
            .handling(0.44, 0.55, 1.50, 18)
            .stability(0.60).downforce(1.0)
            .suspension(2.0, 1.5, 3.0, 3.5).springs(0.11, 0.78)
            .build();
}
