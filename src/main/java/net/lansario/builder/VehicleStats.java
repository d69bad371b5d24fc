package net.lansario.builder;

/**
 * Derived stats for a built vehicle contraption.
 * <ul>
 *   <li><b>Top speed</b> drops with weight and block count: light builds reach
 *       115 mph, the heaviest drop to 95 mph.</li>
 *   <li><b>Tornado survival (max EF tier)</b> comes from the anchor hold of
 *       spikes and (weaker) hydraulic rams. Too many spikes on a light
 *       vehicle cut the hold instead ({@link #spikeLiftRisk}).</li>
 *   <li><b>Straight-line wind rating</b> rises with the aero category's flip
 *       resistance and with mass up to {@code HEAVY_MASS}.</li>
 * </ul>
 */
public final class VehicleStats {

	public static final float MAX_SPEED_LIGHT_MPH = 115.0f;
	public static final float MAX_SPEED_HEAVY_MPH = 95.0f;

	private static final double LIGHT_MASS = 200.0;
	private static final double HEAVY_MASS = 4000.0;
	private static final int LIGHT_BLOCKS = 60;
	private static final int HEAVY_BLOCKS = 400;

	private static final double SPIKE_HOLD = 120.0;
	private static final double HYDRAULIC_HOLD = 60.0;
	/** Mass one spike mount can hold down before an overloaded set risks lifting the body. */
	private static final double MASS_PER_SPIKE_BEFORE_LIFT = 35.0;

	// ---- wind-rating tunables (straight-line tipping) ----
	private static final float WIND_BASE_MPH = 105.0f;
	private static final float WIND_MASS_BONUS_MPH = 55.0f;
	private static final float SPIKE_WIND_HOLD_MPH = 16.0f; // per deployed spike
	private static final float WIND_ANCHOR_CAP_MPH = 150.0f; // cumulative anchor contribution cap
	private static final float HYDRAULIC_LOWER_MPH = 46.0f; // full hydraulic lowering contribution
	private static final float HYDRAULIC_DAMP_MPH = 9.0f; // passive hydraulic contribution

	public final int blockCount;
	public final double totalMass;
	public final int wheelCount;
	public final boolean hasMainSeat;
	public final int spikeCount;
	public final int hydraulicCount;
	public final int boundingVolume;
	public final AeroCategory aeroCategory;

	public final float maxSpeedMph;
	/** Survivable tornado EF tier: 0..5. */
	public final int maxTornadoTier;
	/** True when too many spikes for the mass. */
	public final boolean spikeLiftRisk;
	/** Undeployed horizontal wind rating (mph). */
	public final int windRatingUndeployedMph;
	/**
	 * Anchored wind rating (mph) with all spikes AND hydraulic mounts
	 * deployed, at least 50 mph.
	 */
	public final int windRatingDeployedMph;

	// Per-component anchor contributions (mph) at full deployment, after the
	// shared anchor cap.
	public final int spikeAnchorMph;
	public final int hydraulicLowerMph;
	/** Hydraulic mounts relative to wheel count, 0..1. */
	public final float hydraulicFrac;

	private VehicleStats(int blockCount, double totalMass, int wheelCount, boolean hasMainSeat,
						 int spikeCount, int hydraulicCount, int boundingVolume, AeroCategory aeroCategory,
						 float maxSpeedMph, int maxTornadoTier, boolean spikeLiftRisk,
						 int windRatingUndeployedMph, int windRatingDeployedMph,
						 float hydraulicFrac, int spikeAnchorMph, int hydraulicLowerMph) {

		this.hydraulicFrac = hydraulicFrac;
		this.spikeAnchorMph = spikeAnchorMph;
		this.hydraulicLowerMph = hydraulicLowerMph;
		this.blockCount = blockCount;
		this.totalMass = totalMass;
		this.wheelCount = wheelCount;
		this.hasMainSeat = hasMainSeat;
		this.spikeCount = spikeCount;
		this.hydraulicCount = hydraulicCount;
		this.boundingVolume = boundingVolume;
		this.aeroCategory = aeroCategory;
		this.maxSpeedMph = maxSpeedMph;
		this.maxTornadoTier = maxTornadoTier;
		this.spikeLiftRisk = spikeLiftRisk;
		this.windRatingUndeployedMph = windRatingUndeployedMph;
		this.windRatingDeployedMph = windRatingDeployedMph;
	}

	public static VehicleStats compute(int blockCount, double totalMass, int wheelCount,
									   boolean hasMainSeat, int spikeCount, int hydraulicCount,
									   int boundingVolume, boolean aeroCheckEnabled) {
		AeroCategory aero = aeroCheckEnabled
				? AeroCategory.classify(blockCount, boundingVolume)
				: AeroCategory.STANDARD;

		float maxSpeed = computeMaxSpeed(blockCount, totalMass);

		// base anchor hold from device count
		double hold = spikeCount * SPIKE_HOLD + hydraulicCount * HYDRAULIC_HOLD;
		// scaled by the aero category's flip resistance
		hold *= aero.getFlipResistanceFactor();

		// Lift risk here needs more than 10 spikes and less than 35 mass per spike; 12 spikes need
		// at least 420 mass.
		boolean liftRisk = spikeCount > 10 && totalMass < spikeCount * MASS_PER_SPIKE_BEFORE_LIFT;
		if (liftRisk) {
			// An overloaded spike set keeps only a quarter of its hold, which lowers the tornado
			// tier.
			hold *= 0.25;
		}

		int tier = holdToTornadoTier(hold);

		// ---- Straight-line wind rating ----
		// Mass contribution: 0 at LIGHT_MASS, full at HEAVY_MASS, clamped.
		double massT = clamp01((totalMass - LIGHT_MASS) / (HEAVY_MASS - LIGHT_MASS));
		// Flip resistance factor 1.0 gives a multiplier of 1.05.
		double aeroMul = 0.55 + 0.5 * aero.getFlipResistanceFactor();

		// Hydraulic fraction is relative to half the wheel count, with a minimum divisor of 2; 8
		// wheels and 2 rams give 0.5.
		float hydFrac = (float) clamp01(hydraulicCount / Math.max(2.0, wheelCount * 0.5));
		int undeployedWind = (int) Math.round((WIND_BASE_MPH + WIND_MASS_BONUS_MPH * massT) * aeroMul
				+ HYDRAULIC_DAMP_MPH * hydFrac);

		// Only as many spikes as the mass can hold down count as anchors.
		int supportableSpikes = (int) (totalMass / MASS_PER_SPIKE_BEFORE_LIFT);
		int effectiveSpikes = Math.min(spikeCount, supportableSpikes);
		// A set far beyond the supportable count also risks lifting the body.
		if (spikeCount > 4 && spikeCount > 2 * Math.max(1, supportableSpikes) && !liftRisk) {
			liftRisk = true;
			tier = holdToTornadoTier(hold * 0.25);
		}

		double lowerGain = HYDRAULIC_LOWER_MPH * hydFrac * (0.55 + 0.55 * aero.getFlipResistanceFactor());
		double spikeGain = effectiveSpikes * SPIKE_WIND_HOLD_MPH * aero.getFlipResistanceFactor();
		if (aero == AeroCategory.BRICK) {
			spikeGain *= 0.5;
			lowerGain *= 0.5;
		}
		// Both anchor contributions share one cap, scaled down proportionally.
		double cap = Math.min(WIND_ANCHOR_CAP_MPH, spikeGain + lowerGain);
		// Guards the division when neither system contributes; both shares then round to 0.
		double scale = spikeGain + lowerGain > 0.001 ? cap / (spikeGain + lowerGain) : 0.0;
		// With 120 spike and 60 hydraulic gain the cap of 150 scales both by 150/180, giving 100
		// and 50.
		int spikeAnchorMph = (int) Math.round(spikeGain * scale);
		int hydraulicLowerMph = (int) Math.round(lowerGain * scale);
		if (liftRisk) {
			// Lifting spikes work against the anchoring; hydraulics count half.
			spikeAnchorMph = -30;
			hydraulicLowerMph = (int) Math.round(lowerGain * scale * 0.5);
		}

		int deployedWind = undeployedWind + spikeAnchorMph + hydraulicLowerMph;
		return new VehicleStats(blockCount, totalMass, wheelCount, hasMainSeat,
				spikeCount, hydraulicCount, boundingVolume, aero, maxSpeed, tier, liftRisk,
				undeployedWind, Math.max(50, deployedWind),
				hydFrac, spikeAnchorMph, hydraulicLowerMph);
	}

	/**
	 * The straight-line wind rating (mph) for the anchor systems currently
	 * deployed, floored at 40 mph.
	 */
	public int windRatingFor(boolean spikesDown, boolean ramsDown) {
		int mph = windRatingUndeployedMph;
		if (spikesDown) mph += spikeAnchorMph;
		if (ramsDown) mph += hydraulicLowerMph;
		return Math.max(40, mph);
	}

	/**
	 * Heavy or large builds are slower; very light ones approach the light cap.
	 * Driven by whichever of mass or block count is worse.
	 */
	private static float computeMaxSpeed(int blockCount, double totalMass) {
		double massT = clamp01((totalMass - LIGHT_MASS) / (HEAVY_MASS - LIGHT_MASS));
		double blockT = clamp01((blockCount - LIGHT_BLOCKS) / (double) (HEAVY_BLOCKS - LIGHT_BLOCKS));
		// The worse of the two factors wins; 400 or more blocks give 95 mph even at low mass.
		double t = Math.max(massT, blockT);
		return (float) (MAX_SPEED_LIGHT_MPH + (MAX_SPEED_HEAVY_MPH - MAX_SPEED_LIGHT_MPH) * t);
	}

	private static int holdToTornadoTier(double hold) {
		// Zero or negative hold gives tier 0; thresholds are exclusive at their upper edge, so a
		// hold of exactly 150 is tier 2.
		if (hold <= 0) return 0;
		if (hold < 150) return 1;
		if (hold < 400) return 2;
		if (hold < 800) return 3;
		if (hold < 1500) return 4;
		return 5;
	}

	private static double clamp01(double v) {
		return v < 0 ? 0 : (v > 1 ? 1 : v);
	}
}
