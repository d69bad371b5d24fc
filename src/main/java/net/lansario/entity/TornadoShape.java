package net.lansario.entity;

import net.minecraft.util.RandomSource;

/**
 * 23 Tornado Shapes with distinct scaling profiles.
 *
 * Each shape defines how the tornado widens/narrows along its height.
 * The height parameter t goes from 0 (top) to 1 (ground).
 * getRadiusAtHeight(t, baseRadius) returns the actual radius at that height.
 *
 * Shapes are filtered by EF level when choosing.
 */
public enum TornadoShape {

  // ========== EF0-1 Shapes (weak, thin funnels) ==========
  WIRE("Wire",            0.12f, 0.06f,  0, 1),
  /**
   * Constructor widths are read by the getters only; getRadiusAtHeight uses its own per-shape
   * table.
   */
  ROPE("Rope",            0.26f, 0.10f,  0, 1),
  NEEDLE("Needle",        0.28f, 0.03f,  0, 1),
  LANDSPOUT("Landspout",  0.30f, 0.25f,  0, 1),
  LOOP("Loop",            0.25f, 0.20f,  0, 1),

  // ========== EF2-3 Shapes (moderate) ==========
  CONE("Cone",                  1.00f, 0.42f,  2, 3),
  V_SHAPED("V-Shaped",          1.45f, 0.10f,  2, 3),
  TRUNCATED_CONE("Truncated Cone", 1.35f, 0.30f,  2, 3),
  STRAIGHT_SIDED("Straight-Sided", 1.00f, 0.50f,  2, 3),
  CYLINDER("Cylinder",          0.86f, 0.86f,  2, 3),

  // ========== EF4+ Shapes (strong/powerful: larger baseline + top) ==========
  WEDGE("Wedge",          2.10f, 1.55f,  4, 7),
  BOWL_SHAPED("Bowl-Shaped", 1.80f, 0.70f,  4, 7),
  FLARED_BASE("Flared Base", 0.90f, 1.65f,  4, 7),

  // ========== Wildcard Shapes (varied EF ranges) ==========
  CONCAVE("Concave",      1.20f, 0.90f,  2, 3),
  CONVEX("Convex",        0.80f, 0.60f,  2, 3),
  BULB("Bulb",            0.45f, 1.40f,  4, 7),
  CIGAR("Cigar",          0.55f, 0.55f,  2, 3),
  HOURGLASS("Hourglass",  1.20f, 1.20f,  2, 3),
  SHEATHED("Sheathed",    1.30f, 0.42f,  4, 7),
  SEGMENTED("Segmented",  0.40f, 0.20f,  0, 1),
  MULTI_VORTEX("Multi-Vortex", 1.00f, 1.30f, 4, 7),
  /**
   * No EF ordinal reaches 99, so pickForEF and pickMutationTarget never choose this shape; it can
   * be set only by name or ordinal.
   */
  CONDENSATION("Condensation", 0.85f, 0.22f, 99, 99), // EF range 99: never randomly selected
  BARREL("Barrel",        1.20f, 1.00f,  4, 7);

  private final String displayName;
  private final float baseWidthMultiplier;   // width at ground level
  private final float topWidthMultiplier;    // width at the top (reference)
  private final int minEF;                   // minimum EF level for this shape
  private final int maxEF;                   // maximum EF level for this shape

  TornadoShape(String displayName, float baseWidth, float topWidth, int minEF, int maxEF) {
    this.displayName = displayName;
    this.baseWidthMultiplier = baseWidth;
    this.topWidthMultiplier = topWidth;
    this.minEF = minEF;
    this.maxEF = maxEF;
  }

  public String getDisplayName() { return displayName; }
  public float getBaseWidthMultiplier() { return baseWidthMultiplier; }
  public float getTopWidthMultiplier() { return topWidthMultiplier; }
  public int getMinEF() { return minEF; }
  public int getMaxEF() { return maxEF; }
  /**
   * Only MULTI_VORTEX reports more than one sub-vortex.
   */
  public int getSubVortexCount() { return this == MULTI_VORTEX ? 3 : 1; }

  // ----- Math helpers (tiny, local) -----
  private static float sq(float x) { return x * x; }
  /**
   * Unused helpers; getRadiusAtHeight uses only pw and lerp.
   */
  private static float cb(float x) { return x * x * x; }
  private static float pw(float x, float e) { return (float) Math.pow(x, e); }
  /** Bell/bump around center of [0,1]: peaks 1.0 at 0.5, zero at 0 and 1. */
  private static float bump(float t) { return (float) Math.sin(t * Math.PI); }
  /** Cosine blend for smooth tops. */
  private static float topRound(float t) { return (float) Math.cos(t * Math.PI * 0.5); }
  /** Flare factor: 0 below `start`, ramps up to 1 at the top. */
  private static float flare(float t, float start) {
    if (t <= start) return 0f;
    // The value is normalized to 0..1 above the start point and then squared, for example start
    // 0.5 and t 0.75 gives f 0.5 and returns 0.25.
    float f = (t - start) / (1f - start);
    return f * f;
  }
  private static float lerp(float a, float b, float f) { return a + (b - a) * f; }

  /**
   * Get the radius at a given height fraction t (0=top, 1=ground).
   * Each shape has a hand-tuned profile instead of a naive lerp, so the
   * silhouette actually looks different from one shape to the next.
   *
   * @param t Height fraction 0.0 to 1.0
   * @param baseRadius The base radius of the tornado at ground level
   * @return The actual radius at this height
   */
  public float getRadiusAtHeight(float t, float baseRadius) {
    // Out-of-range heights are clamped, so callers may pass raw ratios.
    if (t < 0f) t = 0f;
    else if (t > 1f) t = 1f;

    // Per-shape parameters:
    //   bw   = base width multiplier (at t=1)
    //   mw   = midpoint-ish width multiplier (for pinches / bulbs / hourglass waist)
    //   mh   = height fraction where the "mid" width lives (default 0.5)
    //   tw   = top width multiplier (at t=0)
    //   ex   = power exponent for the height parameter (tapering curve)
    float bw, mw, mh, tw, ex;
    switch (this) {
      // --- EF0-1 Shapes ---
      case WIRE:          bw = 0.06f; mw = 0.08f; mh = 0.50f; tw = 0.12f; ex = 1.0f; break;
      case ROPE:          bw = 0.10f; mw = 0.18f; mh = 0.55f; tw = 0.26f; ex = 1.0f; break;
      case NEEDLE:        bw = 0.02f; mw = 0.10f; mh = 0.55f; tw = 0.30f; ex = 1.4f; break;
      case LANDSPOUT:     bw = 0.25f; mw = 0.27f; mh = 0.50f; tw = 0.30f; ex = 1.0f; break;
      case LOOP:          bw = 0.16f; mw = 0.22f; mh = 0.50f; tw = 0.24f; ex = 1.0f; break;

      // --- EF2-3 Shapes ---
      case CONE:          bw = 0.42f; mw = 0.65f; mh = 0.45f; tw = 1.00f; ex = 0.85f; break;
      case V_SHAPED:      bw = 0.10f; mw = 0.45f; mh = 0.50f; tw = 1.45f; ex = 1.5f; break;
      case TRUNCATED_CONE:bw = 0.28f; mw = 0.95f; mh = 0.55f; tw = 1.35f; ex = 1.0f; break;
      case STRAIGHT_SIDED:bw = 0.50f; mw = 0.75f; mh = 0.50f; tw = 1.00f; ex = 1.0f; break;
      case CYLINDER:      bw = 0.84f; mw = 0.88f; mh = 0.50f; tw = 0.86f; ex = 1.0f; break;

      // --- EF4+ Shapes ---
      case WEDGE:         bw = 1.55f; mw = 1.80f; mh = 0.50f; tw = 2.10f; ex = 0.80f; break;
      case BOWL_SHAPED:   bw = 0.70f; mw = 1.30f; mh = 0.68f; tw = 1.80f; ex = 0.60f; break;
      case FLARED_BASE:   bw = 1.65f; mw = 0.86f; mh = 0.20f; tw = 0.55f; ex = 1.0f; break;

      // --- Wildcard Shapes ---
      case CONCAVE:       bw = 0.90f; mw = 0.58f; mh = 0.38f; tw = 1.20f; ex = 1.0f; break;
      case CONVEX:        bw = 0.60f; mw = 1.10f; mh = 0.50f; tw = 0.80f; ex = 1.0f; break;
      case BULB:          bw = 1.40f; mw = 0.60f; mh = 0.32f; tw = 0.45f; ex = 1.0f; break;
      case CIGAR:         bw = 0.52f; mw = 0.66f; mh = 0.50f; tw = 0.55f; ex = 1.0f; break;
      case HOURGLASS:     bw = 1.20f; mw = 0.45f; mh = 0.50f; tw = 1.20f; ex = 1.0f; break;
      case SHEATHED:      bw = 0.42f; mw = 0.52f; mh = 0.60f; tw = 1.30f; ex = 1.0f; break;
      case SEGMENTED:     bw = 0.20f; mw = 0.28f; mh = 0.50f; tw = 0.40f; ex = 1.0f; break;
      case MULTI_VORTEX:  bw = 1.30f; mw = 1.12f; mh = 0.50f; tw = 1.00f; ex = 1.0f; break;
      case CONDENSATION:  bw = 0.20f; mw = 0.36f; mh = 0.50f; tw = 0.95f; ex = 0.90f; break;
      case BARREL:        bw = 1.30f; mw = 1.34f; mh = 0.45f; tw = 1.50f; ex = 0.95f; break;
      default:            bw = 0.45f; mw = 0.70f; mh = 0.50f; tw = 1.00f; ex = 1.0f; break;
    }

    // Shape the height with a power curve
    float h = 1f - t;                      // 0 at bottom, 1 at top
    // The exponent bends the height curve; with ex below 1 the radius moves toward the top width
    // sooner.
    float hn = pw(h, ex);                  // shaped
    // Two-segment piecewise linear
    float mhActual = mh;
    // Clamping keeps both divisions below from dividing by zero.
    if (mhActual < 0.001f) mhActual = 0.001f;
    if (mhActual > 0.999f) mhActual = 0.999f;
    float radius;
    // The segment is chosen on hn, which is 0 at the ground, so "below mh" is the lower part. With
    // t 0 (the top), hn is 1 and the radius is tw.
    if (hn < mhActual) {
      float f = hn / mhActual;
      radius = lerp(bw, mw, f);
    } else {
      float f = (hn - mhActual) / (1f - mhActual);
      radius = lerp(mw, tw, f);
    }

    // The result is proportional to baseRadius, for example WIRE at t 1 with base 10 gives 10
    // times 0.06, which is 0.6.
    return baseRadius * radius;
  }

  /**
   * Pick a random shape that is valid for the given EF level.
   *
   * @param ef The EF scale level
   * @param random Random source
   * @return A valid shape for this EF level
   */
  public static TornadoShape pickForEF(EFScale ef, RandomSource random) {
    // EF ordinals are matched against each shape's inclusive min and max range.
    int efOrd = ef.ordinal();
    // Count valid shapes using a direct loop so we can keep it simple
    TornadoShape[] all = values();
    // The first pass counts candidates and the second returns the pick-th one, giving a uniform
    // choice without allocating a list.
    int count = 0;
    for (TornadoShape s : all) {
      if (efOrd >= s.minEF && efOrd <= s.maxEF) count++;
    }
    // With no shape valid for the EF level, CONE is returned even though it may be outside its own
    // range.
    if (count == 0) return CONE; // fallback
    int pick = random.nextInt(count);
    int idx = 0;
    for (TornadoShape s : all) {
      if (efOrd >= s.minEF && efOrd <= s.maxEF) {
        if (idx == pick) return s;
        idx++;
      }
    }
    // Not reached when count is above zero, because the second pass repeats the same filter.
    return CONE;
  }

  /**
   * Pick a different shape than the current one, valid for the given EF level.
   * Used for tornado morphing.
   */
  public static TornadoShape pickMutationTarget(TornadoShape current, EFScale ef, RandomSource random) {
    int efOrd = ef.ordinal();
    TornadoShape[] all = values();
    int count = 0;
    for (TornadoShape s : all) {
      if (s != current && efOrd >= s.minEF && efOrd <= s.maxEF) count++;
    }
    // A null result means there is no alternative shape, and callers must keep the current one.
    if (count == 0) return null;
    int pick = random.nextInt(count);
    int idx = 0;
    for (TornadoShape s : all) {
      if (s != current && efOrd >= s.minEF && efOrd <= s.maxEF) {
        if (idx == pick) return s;
        idx++;
      }
    }
    return null;
  }

  /**
   * Get shape by name.
   */
  public static TornadoShape fromString(String name) {
    // Matches either the enum name or the display name, with hyphens and spaces treated as
    // underscores, so "V-Shaped" and "v_shaped" both match.
    for (TornadoShape shape : values()) {
      if (shape.name().equalsIgnoreCase(name)
          || shape.displayName.replace("-", "_").replace(" ", "_").equalsIgnoreCase(name.replace("-", "_").replace(" ", "_"))) {
        return shape;
      }
    }
    // An unknown name gives CONE instead of null.
    return CONE; // fallback
  }

  // Lookup table to avoid values() allocation on every call
  private static final TornadoShape[] VALUES = values();

  /**
   * Out-of-range ordinals are clamped, so -1 gives WIRE and a large value gives BARREL.
   */
  public static TornadoShape byOrdinal(int o) {
    if (o < 0) o = 0;
    else if (o >= VALUES.length) o = VALUES.length - 1;
    return VALUES[o];
  }
}
