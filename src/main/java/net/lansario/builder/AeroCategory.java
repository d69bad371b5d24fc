package net.lansario.builder;

/**
 * Body classification by how <em>full</em> a vehicle's bounding box is: a
 * dense box counts as a brick, a sparse one as sleek.
 */
public enum AeroCategory {
    SLEEK("§aSLEEK", 1.00F),
    STANDARD("§eSTANDARD", 0.70F),
    BRICK("§cBRICK", 0.40F);

    private final String display;

    /**
     * Geometric flip-resistance, from brick (lowest) to sleek (1).
     */
    private final float flipResistanceFactor;

    AeroCategory(String display, float flipResistanceFactor) {
        this.display = display;
        this.flipResistanceFactor = flipResistanceFactor;
    }

    public String getDisplay() {
        return display;
    }

    public float getFlipResistanceFactor() {
        return flipResistanceFactor;
    }

    /**
     * Classifies a built volume.
     *
     * @param blockCount        blocks actually present in the box
     * @param boundingVolume    the box's full X×Y×Z span
     */
    public static AeroCategory classify(int blockCount, int boundingVolume) {
        // A box with no volume cannot be divided by, so it falls back to the middle category
        // instead of producing NaN or infinity.
        if (boundingVolume <= 0) {
            return STANDARD;
        }
        // Fill is blocks over volume. For example, 90 of 100 gives 0.90 (BRICK), 40 of 100 gives
        // 0.40 (SLEEK), and 60 of 100 gives STANDARD. Both thresholds are inclusive.
        double fill = (double) blockCount / boundingVolume;
        if (fill >= 0.85) {
            return BRICK;
        }
        if (fill <= 0.45) {
            return SLEEK;
        }
        return STANDARD;
    }
}
