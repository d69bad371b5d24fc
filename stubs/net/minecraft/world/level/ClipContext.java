// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private static final VoxelShape FLUID = Shapes.box(0.0, 0.0, 0.0, 1.0, 8.0 / 9.0, 1.0);
    private final Vec3 from;
    private final Vec3 to;
    private final ClipContext.Block block;
    private final ClipContext.Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, @Nullable Entity entity) {
        // The entity is ignored and the context is always empty, unlike vanilla, which builds it
        // from a non-null entity.
        this(from, to, block, fluid, CollisionContext.empty());
    }

    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, CollisionContext collisionContext) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = collisionContext;
    }

    public Vec3 getTo() { return to; }
    public Vec3 getFrom() { return from; }

    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        return block.get(state, level, pos, collisionContext);
    }

    public VoxelShape getFluidShape(FluidState state, BlockGetter level, BlockPos pos) {
        // A fixed 8/9-high box; vanilla uses the fluid state's own shape.
        return fluid.canPick(state) ? FLUID : Shapes.empty();
    }

    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING;

        VoxelShape get(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
            // VISUAL and FALLDAMAGE_RESETTING give the collision shape here, unlike vanilla.
            return this == OUTLINE ? state.getShape(level, pos, ctx) : state.getCollisionShape(level, pos, ctx);
        }
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER;

        public boolean canPick(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.isSource();
                case ANY -> !state.isEmpty();
                case WATER -> state.is(net.minecraft.world.level.material.Fluids.WATER);
            };
        }
    }
}
