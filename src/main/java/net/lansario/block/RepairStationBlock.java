/*
 * Makes a block that faces a horizontal direction into a service point for two kinds of vehicle
 * entity found within a box reaching 8 blocks around it. Using a repair item goes through
 * useItemOn, which looks up the material's value, picks a vehicle through nearestVehicle and heals
 * it. Any other item falls through to useWithoutItem, which only reports the vehicle's condition.
 * adapt wraps both vehicle kinds in the private Serviceable view, so the search, the repair and
 * the status text treat them alike. The vehicle lookup and the messages happen only on the server.
 */
package net.lansario.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.entity.BaseTornadoVehicleEntity;

/**
 * Repair station for tornado vehicles. No GUI: right-click with an iron ingot, iron block or
 * copper ingot to repair the nearest damaged vehicle within 8 blocks. Right-clicking with any
 * other item or an empty hand shows the nearest vehicle's condition on the action bar.
 */
public class RepairStationBlock extends HorizontalDirectionalBlock {

    /**
     * The codec rebuilds the block from its properties and is returned from codec().
     */
    public static final MapCodec<RepairStationBlock> CODEC = simpleCodec(RepairStationBlock::new);

    /** Search radius around the station for vehicles. */
    private static final double REACH = 8.0;

    public RepairStationBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // FACING must also be added in createBlockStateDefinition, or setting it here fails.
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // face back toward the placing player
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation that maps the current facing to its mirror image,
        // so mirror and rotate stay consistent.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server looks up vehicles and sends the action-bar text. The client returns
        // success straight away.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        Serviceable v = nearestVehicle(level, pos);
        if (v == null) {
            overlay(player, "§7No vehicle within 8 blocks");
        } else {
            overlay(player, v.conditionLine());
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        float amount = repairValue(stack);
        // A value of zero hands the click on to the default block interaction, which ends in
        // useWithoutItem and its status line.
        if (amount <= 0f) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (level.isClientSide()) return ItemInteractionResult.SUCCESS;

        Serviceable v = nearestVehicle(level, pos);
        if (v == null) {
            overlay(player, "§cPark a vehicle within 8 blocks of the station");
            return ItemInteractionResult.CONSUME; // consume so the item isn't used on anything else
        }
        // An undamaged vehicle only gets its status shown, and the item is kept.
        if (!v.damaged()) {
            overlay(player, v.conditionLine());
            return ItemInteractionResult.CONSUME;
        }

        v.repair(amount);
        // Each click spends one item and repairs once. Creative players keep the item.
        if (!player.isCreative()) stack.shrink(1);
        // Passing null as the player sends the sound to everyone nearby, including the user.
        level.playSound(null, pos, SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.7f, 1.1f);
        if (level instanceof ServerLevel sl) {
            Entity e = v.entity();
            // Sparks appear around the repaired vehicle about 0.9 blocks up, and a small puff
            // rises above the station.
            sl.sendParticles(ParticleTypes.CRIT, e.getX(), e.getY() + 0.9, e.getZ(), 12, 0.7, 0.4, 0.7, 0.05);
            sl.sendParticles(ParticleTypes.CLOUD, pos.getX() + 0.5, pos.getY() + 1.05, pos.getZ() + 0.5, 4, 0.2, 0.05, 0.2, 0.01);
        }
        overlay(player, v.conditionLine());
        return ItemInteractionResult.CONSUME;
    }

    /** Health restored per item; zero means the item is not a repair material. */
    private static float repairValue(ItemStack stack) {
        // An iron block restores 225, nine times an ingot's 25. A copper ingot restores 8.
        if (stack.is(Items.IRON_INGOT)) return 25f;
        if (stack.is(Items.IRON_BLOCK)) return 225f;
        if (stack.is(Items.COPPER_INGOT)) return 8f;
        return 0f;
    }

    // ---- vehicle discovery -------------------------------------------------

    /** Small uniform view over the two repairable vehicle families. */
    private interface Serviceable {
        Entity entity();
        boolean damaged();
        void repair(float amount);
        String conditionLine();
    }

    /**
     * Returns null for any other entity type. nearestVehicle's filter already limits the search to
     * these two types.
     */
    private static Serviceable adapt(Entity entity) {
        if (entity instanceof BaseTornadoVehicleEntity v) return new Serviceable() {
            public Entity entity() { return v; }
            public boolean damaged() { return v.isDamaged(); }
            public void repair(float amount) { v.repairVehicle(amount); }
            public String conditionLine() {
                return line(v.getName().getString(), v.getVehicleHealth(), v.getMaxVehicleHealth());
            }
        };
        if (entity instanceof ContraptionVehicleEntity c) return new Serviceable() {
            public Entity entity() { return c; }
            public boolean damaged() { return c.isDamaged(); }
            public void repair(float amount) { c.repairVehicle(amount); }
            public String conditionLine() {
                // Contraption vehicles are shown under a fixed label rather than their entity
                // name.
                return line("Custom interceptor", c.getVehicleHealth(), c.getMaxVehicleHealth());
            }
        };
        return null;
    }

    private static String line(String name, float health, float max) {
        // Health is clamped to between 0 and max before rounding, and a max of zero or less counts
        // as full. For example, 50 of 150 gives 33%, which is not above 33 and so shows red; 51 of
        // 150 gives 34% and shows yellow.
        int pct = max <= 0 ? 100 : Math.round(100f * Math.max(0f, Math.min(1f, health / max)));
        String colour = pct > 66 ? "§a" : pct > 33 ? "§e" : "§c";
        return colour + name + " §7— condition " + pct + "%";
    }

    /** Nearest damaged wins; failing that, nearest vehicle of any health (so an undamaged one gets the status line). */
    private static Serviceable nearestVehicle(Level level, BlockPos pos) {
        // Inflating the one-block box by 8 gives a cube 17 blocks wide, so a vehicle near a corner
        // can be more than 8 blocks away in a straight line.
        AABB box = new AABB(pos).inflate(REACH);
        Serviceable best = null;
        double bestScore = Double.MAX_VALUE;
        for (Entity e : level.getEntities((Entity) null, box,
                d -> d instanceof BaseTornadoVehicleEntity || d instanceof ContraptionVehicleEntity)) {
            Serviceable s = adapt(e);
            if (s == null) continue;
            double dist = e.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            // The 10,000 penalty outweighs any distance in the box, since a corner lies only about
            // 3 × 8.5², roughly 217 squared blocks, from the centre. A damaged vehicle at 7 blocks
            // (49) therefore beats a healthy one at 1 block (10,001).
            double score = s.damaged() ? dist : dist + 10_000; // healthy ones only win when nothing's broken
            // Strict less-than keeps the first of two vehicles with equal scores, in the order
            // getEntities returns them.
            if (score < bestScore) { bestScore = score; best = s; }
        }
        return best;
    }

    private static void overlay(Player player, String text) {
        player.displayClientMessage(Component.literal(text), true); // action bar, not chat
    }
}
