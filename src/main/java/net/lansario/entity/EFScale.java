/*
 * Each constant bundles a display label, funnel radius, suction force, block destruction level and
 * a km/h wind band. byOrdinal and fromString turn stored or typed values back into constants, and
 * the remaining getters derive visual and wind figures from the ordinal or the wind band.
 */
package net.lansario.entity;

/**
 * Enhanced Fujita Scale — EF0–EF5, plus EF6 (displayed as EF5+) and EFM.
 */
public enum EFScale {

    EF0("EF0",  8, 0.3, 1, 105,  137),
    EF1("EF1", 12, 0.6, 2, 138, 177),
    EF2("EF2", 18, 1.0,  3,  178, 217),
    EF3("EF3", 25, 1.5,  4,  218, 266),
    EF4("EF4", 35, 2.2,  5,  267, 322),
    EF5("EF5", 50, 3.0,  6,  323, 380),
    /**
     * The EF6 constant's label is "EF5+", so fromString accepts both "EF6" and "EF5+".
     */
    EF6("EF5+", 70, 4.0,  7,  381, 500),
    EFM("EFM", 100, 5.0,  8,  501, 700);

    private final String displayName;
    private final int radius;
    private final double suctionForce;
    /** Maks. poziom niszczenia bloków (1..8). */
    private final int blockDestructionLevel;
    /** Zakres prędkości wiatru w km/h. */
    private final int minWindSpeedKmh;
    private final int maxWindSpeedKmh;

    EFScale(String displayName, int radius, double suctionForce, int blockDestructionLevel,
            int minWindSpeedKmh, int maxWindSpeedKmh) {
        this.displayName = displayName;
        this.radius = radius;
        this.suctionForce = suctionForce;
        this.blockDestructionLevel = blockDestructionLevel;
        this.minWindSpeedKmh = minWindSpeedKmh;
        this.maxWindSpeedKmh = maxWindSpeedKmh;
    }

    // ── Cache values() array (avoid allocation per call) ──────────────────
    private static final EFScale[] VALUES = values();

    // ── Safe lookup by ordinal ────────────────────────────────────────────
    public static EFScale byOrdinal(int ordinal) {
        // Out-of-range ordinals clamp to the nearest end instead of throwing: -3 gives EF0 and 20
        // gives EFM (index 7 of 8).
        if (ordinal < 0) ordinal = 0;
        if (ordinal >= VALUES.length) ordinal = VALUES.length - 1;
        return VALUES[ordinal];
    }

    public String getDisplayName()          { return displayName; }
    public int getRadius()                  { return radius; }
    public double getSuctionForce()         { return suctionForce; }
    public int getBlockDestructionLevel()   { return blockDestructionLevel; }
    public int getMinWindSpeedKmh()         { return minWindSpeedKmh; }
    public int getMaxWindSpeedKmh()         { return maxWindSpeedKmh; }

    /** Average wind speed expressed in mph. */
    public int getWindSpeedMph()  {
        // Uses the band midpoint converted to mph and truncated, e.g. EF0: (105+137)/2 = 121.0, ×
        // 0.621 = 75.14, giving 75.
        return (int) ((minWindSpeedKmh + maxWindSpeedKmh) / 2.0 * 0.621);
    }

    /**
     * Number of visual funnel rings — 15 + ordinal × 5.
     */
    public int getRingCount()               { return 15 + ordinal() * 5; }

    /**
     * Density grows by 0.4 per step, from 1.0 at EF0 to 3.8 at EFM.
     */
    public float getParticleDensity()       { return 1.0f + ordinal() * 0.4f; }

    /**
     * Extra radius of weak destruction; EF0–EF2 have none.
     */
    public int getWeakDestructionRadiusExtra() {
        // The switch covers all eight constants with no default, so a new constant will not
        // compile until it gets its own case.
        return switch (this) {
            case EF0, EF1, EF2 -> 0;
            case EF3   -> 25;
            case EF4   -> 35;
            case EF5   -> 55;
            case EF6   -> 70;
            case EFM   -> 100;
        };
    }

    // ── Parse by name (command) ───────────────────────────────────────────
    public static EFScale fromString(String name) {
        for (EFScale s : VALUES) {
            // Matching ignores case; a null or unknown name matches nothing and yields null.
            if (s.name().equalsIgnoreCase(name) || s.displayName.equalsIgnoreCase(name)) return s;
        }
        return null;
    }
}
