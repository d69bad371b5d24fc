// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A shape kept as the union of its boxes (in block-local coordinates). */
public class VoxelShape {
    /**
     * Boxes are kept exactly as given and never merged; the game stores a voxel grid and rebuilds
     * merged boxes for toAabbs.
     */
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = Collections.unmodifiableList(new ArrayList<>(boxes)); }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }

    public double max(Direction.Axis a) {
        double v = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) v = Math.max(v, b.max(a));
        return v;
    }

    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB r = boxes.get(0);
        for (AABB b : boxes) r = r.minmax(b);
        return r;
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        if (isEmpty()) return null;
        Vec3 d = to.subtract(from);
        if (d.lengthSqr() < 1.0E-7) return null;
        Vec3 start = from.add(d.scale(0.001));
        for (AABB b : boxes) {
            if (b.move(pos).contains(start)) {
                return new BlockHitResult(start, Direction.getNearest(d.x, d.y, d.z).getOpposite(), pos, true);
            }
        }
        return AABB.clip(boxes, from, to, pos);
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
