// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    private static final double EPSILON = 1.0E-7;
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }

    public double max(Direction.Axis a) { return a.choose(maxX, maxY, maxZ); }
    public double getXsize() { return maxX - minX; }
    public double getYsize() { return maxY - minY; }
    public double getZsize() { return maxZ - minZ; }

    public AABB expandTowards(Vec3 v) { return expandTowards(v.x, v.y, v.z); }
    public AABB expandTowards(double x, double y, double z) {
        return new AABB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ,
                x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
    }
    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB inflate(double d) { return inflate(d, d, d); }
    public AABB deflate(double d) { return inflate(-d); }
    public AABB minmax(AABB o) {
        return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ),
                Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
    }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }

    public boolean intersects(AABB o) { return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }
    public boolean contains(Vec3 v) { return contains(v.x, v.y, v.z); }
    public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }

    /** Slab test of the segment from..to against this box: the first point where it enters, if any. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] t = {1.0};
        Direction d = hitFace(from, to, t);
        if (d == null) return Optional.empty();
        return Optional.of(from.add((to.x - from.x) * t[0], (to.y - from.y) * t[0], (to.z - from.z) * t[0]));
    }

    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = {1.0};
        Direction face = null;
        for (AABB b : boxes) {
            Direction d = b.move(pos).hitFace(from, to, t);
            if (d != null) face = d;
        }
        if (face == null) return null;
        return new BlockHitResult(from.add((to.x - from.x) * t[0], (to.y - from.y) * t[0], (to.z - from.z) * t[0]), face, pos, false);
    }

    /** Returns the face hit if the entry parameter is below t[0] (and updates t[0]), else null. */
    Direction hitFace(Vec3 from, Vec3 to, double[] t) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        double tEnter = 0.0, tExit = 1.0;
        Direction face = null;
        double[][] slabs = {{from.x, dx, minX, maxX}, {from.y, dy, minY, maxY}, {from.z, dz, minZ, maxZ}};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        for (int i = 0; i < 3; i++) {
            double o = slabs[i][0], d = slabs[i][1], lo = slabs[i][2], hi = slabs[i][3];
            if (Math.abs(d) < EPSILON) {
                if (o < lo || o > hi) return null;
                continue;
            }
            double t1 = (lo - o) / d, t2 = (hi - o) / d;
            Direction f = d > 0 ? faces[i][0] : faces[i][1];
            if (t1 > t2) { double s = t1; t1 = t2; t2 = s; }
            if (t1 > tEnter) { tEnter = t1; face = f; }
            if (t2 < tExit) tExit = t2;
            if (tEnter > tExit) return null;
        }
        if (face == null || tEnter >= t[0]) return null;
        t[0] = tEnter;
        return face;
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof AABB b && Double.compare(b.minX, minX) == 0 && Double.compare(b.minY, minY) == 0
                && Double.compare(b.minZ, minZ) == 0 && Double.compare(b.maxX, maxX) == 0 && Double.compare(b.maxY, maxY) == 0
                && Double.compare(b.maxZ, maxZ) == 0;
    }
    /**
     * The game folds the six bounds' bits by hand, so hash values differ from it; equal boxes
     * still hash alike here.
     */
    @Override public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
