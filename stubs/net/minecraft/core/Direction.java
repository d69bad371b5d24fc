// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", Axis.Y, new Vec3i(0, -1, 0)),
    UP(0, -1, "up", Axis.Y, new Vec3i(0, 1, 0)),
    NORTH(3, 2, "north", Axis.Z, new Vec3i(0, 0, -1)),
    SOUTH(2, 0, "south", Axis.Z, new Vec3i(0, 0, 1)),
    WEST(5, 1, "west", Axis.X, new Vec3i(-1, 0, 0)),
    EAST(4, 3, "east", Axis.X, new Vec3i(1, 0, 0));

    private static final Direction[] VALUES = values();
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int oppositeIndex, int data2d, String name, Axis axis, Vec3i normal) {
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.normal = normal;
    }

    public int get2DDataValue() { return data2d; }
    public Direction getOpposite() { return VALUES[oppositeIndex]; }
    public Axis getAxis() { return axis; }
    public String getName() { return name; }
    @Override public String getSerializedName() { return name; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public float toYRot() { return (float) ((data2d & 3) * 90); }

    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            case EAST -> SOUTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction getCounterClockWise() {
        return switch (this) {
            case NORTH -> WEST;
            case SOUTH -> EAST;
            case WEST -> SOUTH;
            case EAST -> NORTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public static Direction from2DDataValue(int i) { return BY_2D[Math.abs(i % BY_2D.length)]; }
    public static Direction fromYRot(double yRot) { return from2DDataValue(Mth.floor(yRot / 90.0 + 0.5) & 3); }

    /** The direction whose step best matches (x, y, z). */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double max = Float.MIN_VALUE;
        for (Direction d : VALUES) {
            double f = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (f > max) { max = f; best = d; }
        }
        return best;
    }

    @Override public String toString() { return name; }

    public enum Axis implements StringRepresentable {
        X("x") {
            @Override public int choose(int x, int y, int z) { return x; }
            @Override public double choose(double x, double y, double z) { return x; }
        },
        Y("y") {
            @Override public int choose(int x, int y, int z) { return y; }
            @Override public double choose(double x, double y, double z) { return y; }
        },
        Z("z") {
            @Override public int choose(int x, int y, int z) { return z; }
            @Override public double choose(double x, double y, double z) { return z; }
        };

        private final String name;

        Axis(String name) { this.name = name; }

        @Override public String getSerializedName() { return name; }
        @Override public String toString() { return name; }
        public abstract int choose(int x, int y, int z);
        public abstract double choose(double x, double y, double z);
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        @Override public boolean test(Direction d) { return d != null && Arrays.asList(faces).contains(d); }
        @Override public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
