// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    FluidState getFluidState(BlockPos pos);

    default int getMaxLightLevel() { return 15; }

    /** Walks the blocks along the ray (vanilla's traversal) and returns the nearest hit of a block or fluid shape. */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        if (!from.equals(to)) {
            double ex = lerp(-1.0E-7, to.x, from.x), ey = lerp(-1.0E-7, to.y, from.y), ez = lerp(-1.0E-7, to.z, from.z);
            double sx = lerp(-1.0E-7, from.x, to.x), sy = lerp(-1.0E-7, from.y, to.y), sz = lerp(-1.0E-7, from.z, to.z);
            int x = (int) Math.floor(sx), y = (int) Math.floor(sy), z = (int) Math.floor(sz);
            BlockHitResult hit = clipBlock(context, new BlockPos(x, y, z));
            if (hit != null) return hit;
            double dx = ex - sx, dy = ey - sy, dz = ez - sz;
            int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
            double tDeltaX = stepX == 0 ? Double.MAX_VALUE : stepX / dx;
            double tDeltaY = stepY == 0 ? Double.MAX_VALUE : stepY / dy;
            double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
            double tX = tDeltaX * (stepX > 0 ? 1.0 - frac(sx) : frac(sx));
            double tY = tDeltaY * (stepY > 0 ? 1.0 - frac(sy) : frac(sy));
            double tZ = tDeltaZ * (stepZ > 0 ? 1.0 - frac(sz) : frac(sz));
            while (tX <= 1.0 || tY <= 1.0 || tZ <= 1.0) {
                if (tX < tY) {
                    if (tX < tZ) { x += stepX; tX += tDeltaX; } else { z += stepZ; tZ += tDeltaZ; }
                } else if (tY < tZ) {
                    y += stepY; tY += tDeltaY;
                } else {
                    z += stepZ; tZ += tDeltaZ;
                }
                hit = clipBlock(context, new BlockPos(x, y, z));
                if (hit != null) return hit;
            }
        }
        Vec3 back = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to.x, to.y, to.z));
    }

    private BlockHitResult clipBlock(ClipContext context, BlockPos pos) {
        BlockState state = getBlockState(pos);
        FluidState fluid = getFluidState(pos);
        VoxelShape blockShape = context.getBlockShape(state, this, pos);
        // Unlike vanilla, which clips through clipWithInteractionOverride and may take the hit
        // face from the block's interaction shape, this stub keeps the plain shape's hit as it is.
        BlockHitResult blockHit = blockShape.isEmpty() ? null : blockShape.clip(context.getFrom(), context.getTo(), pos);
        VoxelShape fluidShape = context.getFluidShape(fluid, this, pos);
        BlockHitResult fluidHit = fluidShape.isEmpty() ? null : fluidShape.clip(context.getFrom(), context.getTo(), pos);
        if (blockHit == null) return fluidHit;
        if (fluidHit == null) return blockHit;
        double b = context.getFrom().distanceToSqr(blockHit.getLocation());
        double f = context.getFrom().distanceToSqr(fluidHit.getLocation());
        return b <= f ? blockHit : fluidHit;
    }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    private static double frac(double v) { return v - Math.floor(v); }
}
