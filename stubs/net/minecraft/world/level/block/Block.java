// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    private static final List<BlockState> BLOCK_STATE_REGISTRY = new ArrayList<>();
    private static final Map<BlockState, Integer> BLOCK_STATE_IDS = new IdentityHashMap<>();
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_INVISIBLE = 4;
    public static final int UPDATE_KNOWN_SHAPE = 16;
    public static final int UPDATE_SUPPRESS_DROPS = 32;
    public static final int UPDATE_MOVE_BY_PISTON = 64;
    public static final int UPDATE_ALL = 3;

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;
    private Holder.Reference<Block> holder;
    private Item item;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(Block::defaultBlockState, BlockState::new);
        // State ids are handed out here in construction order, so a block that is built but never
        // registered still takes ids; Minecraft fills this table from the registered blocks
        // instead.
        synchronized (BLOCK_STATE_REGISTRY) {
            for (BlockState s : stateDefinition.getPossibleStates()) {
                BLOCK_STATE_IDS.put(s, BLOCK_STATE_REGISTRY.size());
                BLOCK_STATE_REGISTRY.add(s);
            }
        }
        registerDefaultState(stateDefinition.any());
    }

    @Override
    protected MapCodec<? extends Block> codec() { return CODEC; }

    public static int getId(@Nullable BlockState state) {
        if (state == null) return 0;
        synchronized (BLOCK_STATE_REGISTRY) {
            return BLOCK_STATE_IDS.getOrDefault(state, 0);
        }
    }

    public static BlockState stateById(int id) {
        synchronized (BLOCK_STATE_REGISTRY) {
            BlockState s = id >= 0 && id < BLOCK_STATE_REGISTRY.size() ? BLOCK_STATE_REGISTRY.get(id) : null;
            return s != null ? s : Blocks.AIR.defaultBlockState();
        }
    }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    protected final void registerDefaultState(BlockState state) { this.defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }

    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}

    /** Client display tick of a block near the player (ClientLevel.animateTick). */
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) { return state; }

    public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {}

    public float getExplosionResistance() { return explosionResistance; }

    /** Drops what breaking the block yields: the block's own item (there are no loot tables here). */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity) {
        if (level.isClientSide()) return;
        ItemStack stack = new ItemStack(state.getBlock());
        if (!stack.isEmpty()) popResource(level, pos, stack);
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, no doBlockDrops game rule is checked and the spawned item entity gets
        // no pickup delay.
        if (level.isClientSide() || stack.isEmpty()) return;
        double x = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    @Override
    public Item asItem() {
        if (item == null) item = Item.byBlock(this);
        return item;
    }

    public Holder.Reference<Block> builtInRegistryHolder() {
        // The holder is looked up on first use; when the registry gives no reference, a new
        // keyless holder is returned on each call and not kept, whereas a Minecraft block keeps
        // one holder made when it is built.
        if (holder == null) {
            Holder<Block> h = BuiltInRegistries.BLOCK.wrapAsHolder(this);
            if (h instanceof Holder.Reference<Block> r) holder = r;
            else return Holder.Reference.createStandAlone(null, this);
        }
        return holder;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
