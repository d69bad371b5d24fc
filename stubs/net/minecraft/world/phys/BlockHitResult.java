// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;
    /**
     * The inside flag is stored but cannot be read back here, unlike the game's isInside().
     */
    private final boolean inside;

    public static BlockHitResult miss(Vec3 loc, Direction dir, BlockPos pos) { return new BlockHitResult(true, loc, dir, pos, false); }

    public BlockHitResult(Vec3 loc, Direction dir, BlockPos pos, boolean inside) { this(false, loc, dir, pos, inside); }

    private BlockHitResult(boolean miss, Vec3 loc, Direction dir, BlockPos pos, boolean inside) {
        super(loc);
        this.miss = miss;
        this.direction = dir;
        this.blockPos = pos;
        this.inside = inside;
    }

    public BlockPos getBlockPos() { return blockPos; }
    public Direction getDirection() { return direction; }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
