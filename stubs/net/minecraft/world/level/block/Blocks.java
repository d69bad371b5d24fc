// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The vanilla blocks, registered into BuiltInRegistries.BLOCK under their 1.21.1 ids with their
 * vanilla strength, map colour, sound, light, collision and class (tag membership is answered by
 * the tags, by id). Only the blocks the mod names.
 */
public class Blocks {
    private static final VoxelShape PLANT = Block.box(2, 0, 2, 14, 13, 14);
    private static final VoxelShape FLAT = Block.box(0, 0, 0, 16, 1, 16);
    private static final VoxelShape SLAB = Block.box(0, 0, 0, 16, 8, 16);
    private static final VoxelShape STAIRS = Shapes.or(SLAB, Block.box(0, 8, 8, 16, 16, 16));
    private static final VoxelShape POST = Block.box(6, 0, 6, 10, 16, 10);
    private static final VoxelShape POST_TALL = Block.box(6, 0, 6, 10, 24, 10);
    private static final VoxelShape WALL = Block.box(4, 0, 4, 12, 16, 12);
    private static final VoxelShape WALL_TALL = Block.box(4, 0, 4, 12, 24, 12);
    private static final VoxelShape PANE = Block.box(7, 0, 7, 9, 16, 9);
    private static final VoxelShape TORCH_SHAPE = Block.box(6, 0, 6, 10, 10, 10);
    private static final VoxelShape ROD = Block.box(6.5, 0, 6.5, 9.5, 16, 9.5);
    private static final VoxelShape FULL = Shapes.block();
    private static final VoxelShape NONE = Shapes.empty();

    public static final Block AIR = register("air", new AirBlock(Properties.of().replaceable().noCollission().air()));
    public static final Block STONE = stone("stone", MapColor.STONE, 1.5F, 6.0F, SoundType.STONE);
    public static final Block GRANITE = stone("granite", MapColor.DIRT, 1.5F, 6.0F, SoundType.STONE);
    public static final Block POLISHED_GRANITE = stone("polished_granite", MapColor.DIRT, 1.5F, 6.0F, SoundType.STONE);
    public static final Block DIORITE = stone("diorite", MapColor.QUARTZ, 1.5F, 6.0F, SoundType.STONE);
    public static final Block POLISHED_DIORITE = stone("polished_diorite", MapColor.QUARTZ, 1.5F, 6.0F, SoundType.STONE);
    public static final Block ANDESITE = stone("andesite", MapColor.STONE, 1.5F, 6.0F, SoundType.STONE);
    public static final Block POLISHED_ANDESITE = stone("polished_andesite", MapColor.STONE, 1.5F, 6.0F, SoundType.STONE);
    /**
     * A plain Block here, without Minecraft's snowy property or spreading to nearby dirt.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(of(MapColor.GRASS, 0.6F, 0.6F, SoundType.GRASS)));
    public static final Block DIRT = block("dirt", MapColor.DIRT, 0.5F, 0.5F, SoundType.GRAVEL);
    public static final Block COARSE_DIRT = block("coarse_dirt", MapColor.DIRT, 0.5F, 0.5F, SoundType.GRAVEL);
    public static final Block PODZOL = block("podzol", MapColor.PODZOL, 0.5F, 0.5F, SoundType.GRAVEL);
    public static final Block ROOTED_DIRT = block("rooted_dirt", MapColor.DIRT, 0.5F, 0.5F, SoundType.ROOTED_DIRT);
    public static final Block MYCELIUM = register("mycelium", new Block(of(MapColor.COLOR_PURPLE, 0.6F, 0.6F, SoundType.GRASS)));
    public static final Block DIRT_PATH = shaped("dirt_path", of(MapColor.DIRT, 0.65F, 0.65F, SoundType.GRASS), Block.box(0, 0, 0, 16, 15, 16), null);
    public static final Block MUD_BRICKS = stone("mud_bricks", MapColor.TERRACOTTA_LIGHT_GRAY, 1.5F, 3.0F, SoundType.MUD_BRICKS);
    public static final Block COBBLESTONE = stone("cobblestone", MapColor.STONE, 2.0F, 6.0F, SoundType.STONE);
    public static final Block MOSSY_COBBLESTONE = stone("mossy_cobblestone", MapColor.STONE, 2.0F, 6.0F, SoundType.STONE);
    public static final Block BEDROCK = register("bedrock", new Block(of(MapColor.STONE, -1.0F, 3600000.0F, SoundType.STONE)));
    public static final Block GRAVEL = block("gravel", MapColor.STONE, 0.6F, 0.6F, SoundType.GRAVEL);
    public static final Block CLAY = block("clay", MapColor.CLAY, 0.6F, 0.6F, SoundType.GRAVEL);
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).liquid()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().strength(100.0F).lightLevel(s -> 15).liquid()));
    /**
     * No friction is set for ice, packed ice, blue ice or frosted ice here, while Minecraft makes
     * them slippery with friction 0.98, or 0.989 for blue ice.
     */
    public static final Block ICE = register("ice", new Block(of(MapColor.ICE, 0.5F, 0.5F, SoundType.GLASS).noOcclusion()));
    public static final Block PACKED_ICE = block("packed_ice", MapColor.ICE, 0.5F, 0.5F, SoundType.GLASS);
    public static final Block BLUE_ICE = block("blue_ice", MapColor.ICE, 2.8F, 2.8F, SoundType.GLASS);
    public static final Block FROSTED_ICE = register("frosted_ice", new Block(of(MapColor.ICE, 0.5F, 0.5F, SoundType.GLASS).noOcclusion()));
    public static final Block SNOW = shaped("snow", of(MapColor.SNOW, 0.1F, 0.1F, SoundType.SNOW).replaceable(), Block.box(0, 0, 0, 16, 2, 16), NONE);
    public static final Block SNOW_BLOCK = block("snow_block", MapColor.SNOW, 0.2F, 0.2F, SoundType.SNOW);
    public static final Block TUFF = stone("tuff", MapColor.TERRACOTTA_GRAY, 1.5F, 6.0F, SoundType.TUFF);
    public static final Block CALCITE = stone("calcite", MapColor.TERRACOTTA_WHITE, 0.75F, 0.75F, SoundType.CALCITE);
    public static final Block DRIPSTONE_BLOCK = stone("dripstone_block", MapColor.TERRACOTTA_BROWN, 1.5F, 1.0F, SoundType.DRIPSTONE_BLOCK);
    public static final Block POINTED_DRIPSTONE = shaped("pointed_dripstone", of(MapColor.TERRACOTTA_BROWN, 1.5F, 3.0F, SoundType.POINTED_DRIPSTONE).noOcclusion(), Block.box(5, 0, 5, 11, 16, 11), null);
    public static final Block DEEPSLATE = register("deepslate", new RotatedPillarBlock(of(MapColor.DEEPSLATE, 3.0F, 6.0F, SoundType.DEEPSLATE).requiresCorrectToolForDrops()));
    public static final Block COBBLED_DEEPSLATE = stone("cobbled_deepslate", MapColor.DEEPSLATE, 3.5F, 6.0F, SoundType.DEEPSLATE);
    public static final Block POLISHED_DEEPSLATE = stone("polished_deepslate", MapColor.DEEPSLATE, 3.5F, 6.0F, SoundType.POLISHED_DEEPSLATE);
    public static final Block DEEPSLATE_BRICKS = stone("deepslate_bricks", MapColor.DEEPSLATE, 3.5F, 6.0F, SoundType.DEEPSLATE_BRICKS);
    public static final Block CRACKED_DEEPSLATE_BRICKS = stone("cracked_deepslate_bricks", MapColor.DEEPSLATE, 3.5F, 6.0F, SoundType.DEEPSLATE_BRICKS);
    public static final Block DEEPSLATE_TILES = stone("deepslate_tiles", MapColor.DEEPSLATE, 3.5F, 6.0F, SoundType.DEEPSLATE_TILES);
    public static final Block CRACKED_DEEPSLATE_TILES = stone("cracked_deepslate_tiles", MapColor.DEEPSLATE, 3.5F, 6.0F, SoundType.DEEPSLATE_TILES);
    public static final Block CHISELED_DEEPSLATE = stone("chiseled_deepslate", MapColor.DEEPSLATE, 3.5F, 6.0F, SoundType.DEEPSLATE_BRICKS);
    public static final Block REINFORCED_DEEPSLATE = block("reinforced_deepslate", MapColor.DEEPSLATE, 55.0F, 1200.0F, SoundType.DEEPSLATE);
    public static final Block BASALT = pillar("basalt", MapColor.COLOR_BLACK, 1.25F, 4.2F, SoundType.BASALT);
    public static final Block POLISHED_BASALT = pillar("polished_basalt", MapColor.COLOR_BLACK, 1.25F, 4.2F, SoundType.BASALT);
    public static final Block SMOOTH_BASALT = stone("smooth_basalt", MapColor.COLOR_BLACK, 1.25F, 4.2F, SoundType.BASALT);
    public static final Block BLACKSTONE = stone("blackstone", MapColor.COLOR_BLACK, 1.5F, 6.0F, SoundType.STONE);
    public static final Block POLISHED_BLACKSTONE = stone("polished_blackstone", MapColor.COLOR_BLACK, 2.0F, 6.0F, SoundType.STONE);
    public static final Block POLISHED_BLACKSTONE_BRICKS = stone("polished_blackstone_bricks", MapColor.COLOR_BLACK, 1.5F, 6.0F, SoundType.STONE);
    public static final Block GILDED_BLACKSTONE = stone("gilded_blackstone", MapColor.COLOR_BLACK, 1.5F, 6.0F, SoundType.GILDED_BLACKSTONE);
    public static final Block NETHERRACK = stone("netherrack", MapColor.NETHER, 0.4F, 0.4F, SoundType.NETHERRACK);
    public static final Block NETHER_BRICKS = stone("nether_bricks", MapColor.NETHER, 2.0F, 6.0F, SoundType.NETHER_BRICKS);
    public static final Block RED_NETHER_BRICKS = stone("red_nether_bricks", MapColor.NETHER, 2.0F, 6.0F, SoundType.NETHER_BRICKS);
    public static final Block NETHER_BRICK_FENCE = shaped("nether_brick_fence", of(MapColor.NETHER, 2.0F, 6.0F, SoundType.NETHER_BRICKS).requiresCorrectToolForDrops(), POST, POST_TALL);
    public static final Block NETHER_WART_BLOCK = block("nether_wart_block", MapColor.COLOR_RED, 1.0F, 1.0F, SoundType.WART_BLOCK);
    public static final Block WARPED_WART_BLOCK = block("warped_wart_block", MapColor.WARPED_WART_BLOCK, 1.0F, 1.0F, SoundType.WART_BLOCK);
    public static final Block SHROOMLIGHT = register("shroomlight", new Block(of(MapColor.COLOR_RED, 1.0F, 1.0F, SoundType.SHROOMLIGHT).lightLevel(s -> 15)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(of(MapColor.NETHER, 0.5F, 0.5F, SoundType.STONE).requiresCorrectToolForDrops().lightLevel(s -> 3)));
    public static final Block GLOWSTONE = register("glowstone", new Block(of(MapColor.SAND, 0.3F, 0.3F, SoundType.GLASS).lightLevel(s -> 15)));
    public static final Block END_STONE = stone("end_stone", MapColor.SAND, 3.0F, 9.0F, SoundType.STONE);
    public static final Block END_STONE_BRICKS = stone("end_stone_bricks", MapColor.SAND, 3.0F, 9.0F, SoundType.STONE);
    public static final Block PURPUR_BLOCK = stone("purpur_block", MapColor.COLOR_MAGENTA, 1.5F, 6.0F, SoundType.STONE);
    public static final Block PURPUR_PILLAR = pillar("purpur_pillar", MapColor.COLOR_MAGENTA, 1.5F, 6.0F, SoundType.STONE);
    public static final Block QUARTZ_BLOCK = stone("quartz_block", MapColor.QUARTZ, 0.8F, 0.8F, SoundType.STONE);
    public static final Block CHISELED_QUARTZ_BLOCK = stone("chiseled_quartz_block", MapColor.QUARTZ, 0.8F, 0.8F, SoundType.STONE);
    public static final Block QUARTZ_PILLAR = pillar("quartz_pillar", MapColor.QUARTZ, 0.8F, 0.8F, SoundType.STONE);
    public static final Block QUARTZ_BRICKS = stone("quartz_bricks", MapColor.QUARTZ, 0.8F, 0.8F, SoundType.STONE);
    public static final Block SMOOTH_QUARTZ = stone("smooth_quartz", MapColor.QUARTZ, 2.0F, 6.0F, SoundType.STONE);
    public static final Block PRISMARINE = stone("prismarine", MapColor.COLOR_CYAN, 1.5F, 6.0F, SoundType.STONE);
    public static final Block PRISMARINE_BRICKS = stone("prismarine_bricks", MapColor.DIAMOND, 1.5F, 6.0F, SoundType.STONE);
    public static final Block DARK_PRISMARINE = stone("dark_prismarine", MapColor.DIAMOND, 1.5F, 6.0F, SoundType.STONE);
    public static final Block SEA_LANTERN = register("sea_lantern", new Block(of(MapColor.QUARTZ, 0.3F, 0.3F, SoundType.GLASS).lightLevel(s -> 15)));
    public static final Block BRICKS = stone("bricks", MapColor.COLOR_RED, 2.0F, 6.0F, SoundType.STONE);
    public static final Block BRICK_WALL = shaped("brick_wall", of(MapColor.COLOR_RED, 2.0F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), WALL, WALL_TALL);
    public static final Block STONE_BRICKS = stone("stone_bricks", MapColor.STONE, 1.5F, 6.0F, SoundType.STONE);
    public static final Block MOSSY_STONE_BRICKS = stone("mossy_stone_bricks", MapColor.STONE, 1.5F, 6.0F, SoundType.STONE);
    public static final Block CRACKED_STONE_BRICKS = stone("cracked_stone_bricks", MapColor.STONE, 1.5F, 6.0F, SoundType.STONE);
    public static final Block CHISELED_STONE_BRICKS = stone("chiseled_stone_bricks", MapColor.STONE, 1.5F, 6.0F, SoundType.STONE);
    public static final Block STONE_BRICK_SLAB = shaped("stone_brick_slab", of(MapColor.STONE, 2.0F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), SLAB, null);
    public static final Block STONE_BRICK_STAIRS = shaped("stone_brick_stairs", of(MapColor.STONE, 1.5F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), STAIRS, null);
    public static final Block STONE_BRICK_WALL = shaped("stone_brick_wall", of(MapColor.STONE, 1.5F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), WALL, WALL_TALL);
    public static final Block COBBLESTONE_SLAB = shaped("cobblestone_slab", of(MapColor.STONE, 2.0F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), SLAB, null);
    public static final Block COBBLESTONE_STAIRS = shaped("cobblestone_stairs", of(MapColor.STONE, 2.0F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), STAIRS, null);
    public static final Block COBBLESTONE_WALL = shaped("cobblestone_wall", of(MapColor.STONE, 2.0F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), WALL, WALL_TALL);
    public static final Block MOSSY_COBBLESTONE_WALL = shaped("mossy_cobblestone_wall", of(MapColor.STONE, 2.0F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), WALL, WALL_TALL);
    public static final Block SMOOTH_STONE = stone("smooth_stone", MapColor.STONE, 2.0F, 6.0F, SoundType.STONE);
    public static final Block IRON_BLOCK = stone("iron_block", MapColor.METAL, 5.0F, 6.0F, SoundType.METAL);
    public static final Block GOLD_BLOCK = stone("gold_block", MapColor.GOLD, 3.0F, 6.0F, SoundType.METAL);
    public static final Block DIAMOND_BLOCK = stone("diamond_block", MapColor.DIAMOND, 5.0F, 6.0F, SoundType.METAL);
    public static final Block EMERALD_BLOCK = stone("emerald_block", MapColor.EMERALD, 5.0F, 6.0F, SoundType.METAL);
    public static final Block LAPIS_BLOCK = stone("lapis_block", MapColor.LAPIS, 3.0F, 3.0F, SoundType.STONE);
    public static final Block NETHERITE_BLOCK = stone("netherite_block", MapColor.COLOR_BLACK, 50.0F, 1200.0F, SoundType.NETHERITE_BLOCK);
    public static final Block COAL_BLOCK = stone("coal_block", MapColor.COLOR_BLACK, 5.0F, 6.0F, SoundType.STONE);
    public static final Block REDSTONE_BLOCK = signal("redstone_block", of(MapColor.FIRE, 5.0F, 6.0F, SoundType.METAL).requiresCorrectToolForDrops(), FULL, null);
    public static final Block COPPER_BLOCK = stone("copper_block", MapColor.COLOR_ORANGE, 3.0F, 6.0F, SoundType.COPPER);
    public static final Block EXPOSED_COPPER = stone("exposed_copper", MapColor.TERRACOTTA_LIGHT_GRAY, 3.0F, 6.0F, SoundType.COPPER);
    public static final Block WEATHERED_COPPER = stone("weathered_copper", MapColor.WARPED_STEM, 3.0F, 6.0F, SoundType.COPPER);
    public static final Block OXIDIZED_COPPER = stone("oxidized_copper", MapColor.WARPED_NYLIUM, 3.0F, 6.0F, SoundType.COPPER);
    public static final Block CUT_COPPER = stone("cut_copper", MapColor.COLOR_ORANGE, 3.0F, 6.0F, SoundType.COPPER);
    public static final Block RAW_IRON_BLOCK = stone("raw_iron_block", MapColor.RAW_IRON, 5.0F, 6.0F, SoundType.STONE);
    public static final Block RAW_COPPER_BLOCK = stone("raw_copper_block", MapColor.COLOR_ORANGE, 5.0F, 6.0F, SoundType.STONE);
    public static final Block RAW_GOLD_BLOCK = stone("raw_gold_block", MapColor.GOLD, 5.0F, 6.0F, SoundType.STONE);
    public static final Block AMETHYST_BLOCK = stone("amethyst_block", MapColor.COLOR_PURPLE, 1.5F, 1.5F, SoundType.AMETHYST);
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new Block(of(MapColor.COLOR_PURPLE, 1.5F, 1.5F, SoundType.AMETHYST).requiresCorrectToolForDrops()));
    public static final Block ANCIENT_DEBRIS = stone("ancient_debris", MapColor.COLOR_BLACK, 30.0F, 1200.0F, SoundType.ANCIENT_DEBRIS);
    /**
     * Built as plain full blocks; Minecraft's anvils have a narrower shape that turns with their
     * facing, and they fall under gravity.
     */
    public static final Block ANVIL = stone("anvil", MapColor.METAL, 5.0F, 1200.0F, SoundType.ANVIL);
    public static final Block CHIPPED_ANVIL = stone("chipped_anvil", MapColor.METAL, 5.0F, 1200.0F, SoundType.ANVIL);
    public static final Block DAMAGED_ANVIL = stone("damaged_anvil", MapColor.METAL, 5.0F, 1200.0F, SoundType.ANVIL);
    public static final Block GLASS = register("glass", new TransparentBlock(of(MapColor.NONE, 0.3F, 0.3F, SoundType.GLASS).noOcclusion()));
    public static final Block TINTED_GLASS = register("tinted_glass", new TransparentBlock(of(MapColor.COLOR_GRAY, 0.3F, 0.3F, SoundType.GLASS).noOcclusion()));
    public static final Block GLASS_PANE = shaped("glass_pane", of(MapColor.NONE, 0.3F, 0.3F, SoundType.GLASS).noOcclusion(), PANE, null);
    public static final Block IRON_BARS = shaped("iron_bars", of(MapColor.NONE, 5.0F, 6.0F, SoundType.METAL).requiresCorrectToolForDrops().noOcclusion(), PANE, null);
    public static final Block OAK_LOG = log("oak_log", MapColor.WOOD);
    public static final Block SPRUCE_LOG = log("spruce_log", MapColor.PODZOL);
    public static final Block BIRCH_LOG = log("birch_log", MapColor.SAND);
    public static final Block JUNGLE_LOG = log("jungle_log", MapColor.DIRT);
    public static final Block ACACIA_LOG = log("acacia_log", MapColor.COLOR_ORANGE);
    public static final Block DARK_OAK_LOG = log("dark_oak_log", MapColor.COLOR_BROWN);
    public static final Block MANGROVE_LOG = log("mangrove_log", MapColor.COLOR_RED);
    public static final Block CHERRY_LOG = log("cherry_log", MapColor.TERRACOTTA_WHITE);
    public static final Block STRIPPED_OAK_LOG = log("stripped_oak_log", MapColor.WOOD);
    public static final Block STRIPPED_SPRUCE_LOG = log("stripped_spruce_log", MapColor.PODZOL);
    public static final Block STRIPPED_BIRCH_LOG = log("stripped_birch_log", MapColor.SAND);
    public static final Block STRIPPED_JUNGLE_LOG = log("stripped_jungle_log", MapColor.DIRT);
    public static final Block STRIPPED_ACACIA_LOG = log("stripped_acacia_log", MapColor.COLOR_ORANGE);
    public static final Block STRIPPED_DARK_OAK_LOG = log("stripped_dark_oak_log", MapColor.COLOR_BROWN);
    public static final Block STRIPPED_MANGROVE_LOG = log("stripped_mangrove_log", MapColor.COLOR_RED);
    public static final Block STRIPPED_CHERRY_LOG = log("stripped_cherry_log", MapColor.TERRACOTTA_WHITE);
    public static final Block OAK_PLANKS = block("oak_planks", MapColor.WOOD, 2.0F, 3.0F, SoundType.WOOD);
    public static final Block CRAFTING_TABLE = block("crafting_table", MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD);
    public static final Block FURNACE = stone("furnace", MapColor.STONE, 3.5F, 3.5F, SoundType.STONE);
    public static final Block BLAST_FURNACE = stone("blast_furnace", MapColor.STONE, 3.5F, 3.5F, SoundType.STONE);
    public static final Block SMOKER = stone("smoker", MapColor.STONE, 3.5F, 3.5F, SoundType.STONE);
    public static final Block CHEST = shaped("chest", of(MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD), Block.box(1, 0, 1, 15, 14, 15), null);
    public static final Block TRAPPED_CHEST = signal("trapped_chest", of(MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD), Block.box(1, 0, 1, 15, 14, 15), null);
    public static final Block ENDER_CHEST = shaped("ender_chest", of(MapColor.STONE, 22.5F, 600.0F, SoundType.STONE).requiresCorrectToolForDrops().lightLevel(s -> 7), Block.box(1, 0, 1, 15, 14, 15), null);
    public static final Block BARREL = block("barrel", MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD);
    public static final Block BEEHIVE = block("beehive", MapColor.WOOD, 0.6F, 0.6F, SoundType.WOOD);
    public static final Block BEE_NEST = block("bee_nest", MapColor.COLOR_YELLOW, 0.3F, 0.3F, SoundType.WOOD);
    public static final Block BELL = shaped("bell", of(MapColor.GOLD, 5.0F, 5.0F, SoundType.ANVIL).requiresCorrectToolForDrops(), Block.box(4, 0, 4, 12, 16, 12), null);
    public static final Block BOOKSHELF = block("bookshelf", MapColor.WOOD, 1.5F, 1.5F, SoundType.WOOD);
    public static final Block LECTERN = shaped("lectern", of(MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD), Block.box(0, 0, 0, 16, 14, 16), null);
    public static final Block LOOM = block("loom", MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD);
    public static final Block CARTOGRAPHY_TABLE = block("cartography_table", MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD);
    public static final Block FLETCHING_TABLE = block("fletching_table", MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD);
    public static final Block SMITHING_TABLE = block("smithing_table", MapColor.WOOD, 2.5F, 2.5F, SoundType.WOOD);
    public static final Block GRINDSTONE = shaped("grindstone", of(MapColor.METAL, 2.0F, 6.0F, SoundType.STONE).requiresCorrectToolForDrops(), Block.box(2, 2, 2, 14, 14, 14), null);
    public static final Block STONECUTTER = shaped("stonecutter", of(MapColor.STONE, 3.5F, 3.5F, SoundType.STONE).requiresCorrectToolForDrops(), Block.box(0, 0, 0, 16, 9, 16), null);
    public static final Block ENCHANTING_TABLE = shaped("enchanting_table", of(MapColor.COLOR_RED, 5.0F, 1200.0F, SoundType.STONE).requiresCorrectToolForDrops().lightLevel(s -> 7), Block.box(0, 0, 0, 16, 12, 16), null);
    public static final Block BEACON = register("beacon", new Block(of(MapColor.DIAMOND, 3.0F, 3.0F, SoundType.GLASS).lightLevel(s -> 15).noOcclusion()));
    public static final Block CONDUIT = shaped("conduit", of(MapColor.DIAMOND, 3.0F, 3.0F, SoundType.STONE).lightLevel(s -> 15).noOcclusion(), Block.box(5, 5, 5, 11, 11, 11), null);
    public static final Block LODESTONE = stone("lodestone", MapColor.METAL, 3.5F, 3.5F, SoundType.LODESTONE);
    public static final Block RESPAWN_ANCHOR = stone("respawn_anchor", MapColor.COLOR_BLACK, 50.0F, 1200.0F, SoundType.STONE);
    public static final Block JUKEBOX = block("jukebox", MapColor.DIRT, 2.0F, 6.0F, SoundType.WOOD);
    public static final Block NOTE_BLOCK = block("note_block", MapColor.WOOD, 0.8F, 0.8F, SoundType.WOOD);
    public static final Block COMPOSTER = block("composter", MapColor.WOOD, 0.6F, 0.6F, SoundType.WOOD);
    /**
     * A plain Block with no shape of its own here, while Minecraft's cauldron has a hollow shape
     * and holds water, lava or powder snow.
     */
    public static final Block CAULDRON = register("cauldron", new Block(of(MapColor.STONE, 2.0F, 2.0F, SoundType.METAL).requiresCorrectToolForDrops().noOcclusion()));
    public static final Block TARGET = block("target", MapColor.QUARTZ, 0.5F, 0.5F, SoundType.GRASS);
    public static final Block DAYLIGHT_DETECTOR = signal("daylight_detector", of(MapColor.WOOD, 0.2F, 0.2F, SoundType.WOOD), Block.box(0, 0, 0, 16, 6, 16), null);
    public static final Block OBSERVER = signal("observer", of(MapColor.STONE, 3.0F, 3.0F, SoundType.STONE).requiresCorrectToolForDrops(), FULL, null);
    /**
     * Plain full blocks here, with none of Minecraft's facing or extended states and no pushing.
     */
    public static final Block PISTON = block("piston", MapColor.STONE, 1.5F, 1.5F, SoundType.STONE);
    public static final Block STICKY_PISTON = block("sticky_piston", MapColor.STONE, 1.5F, 1.5F, SoundType.STONE);
    public static final Block COMMAND_BLOCK = register("command_block", new Block(of(MapColor.COLOR_BROWN, -1.0F, 3600000.0F, SoundType.METAL)));
    public static final Block CHAIN_COMMAND_BLOCK = register("chain_command_block", new Block(of(MapColor.COLOR_GREEN, -1.0F, 3600000.0F, SoundType.METAL)));
    public static final Block REPEATING_COMMAND_BLOCK = register("repeating_command_block", new Block(of(MapColor.COLOR_PURPLE, -1.0F, 3600000.0F, SoundType.METAL)));
    public static final Block STRUCTURE_BLOCK = register("structure_block", new Block(of(MapColor.COLOR_LIGHT_GRAY, -1.0F, 3600000.0F, SoundType.STONE)));
    public static final Block JIGSAW = register("jigsaw", new Block(of(MapColor.COLOR_LIGHT_GRAY, -1.0F, 3600000.0F, SoundType.STONE)));
    public static final Block STRUCTURE_VOID = shaped("structure_void", Properties.of().replaceable().noCollission(), Block.box(5, 5, 5, 11, 11, 11), NONE);
    public static final Block BARRIER = register("barrier", new Block(of(MapColor.NONE, -1.0F, 3600000.8F, SoundType.STONE).noOcclusion()) {
        @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
    });
    public static final Block LIGHT = register("light", new LightBlock(Properties.of().replaceable().strength(-1.0F, 3600000.8F).noOcclusion().noCollission().lightLevel(LightBlock.LIGHT_EMISSION)));
    public static final Block END_PORTAL = shaped("end_portal", of(MapColor.COLOR_BLACK, -1.0F, 3600000.0F, SoundType.GLASS).noCollission().lightLevel(s -> 15), Block.box(0, 6, 0, 16, 12, 16), NONE);
    public static final Block END_PORTAL_FRAME = shaped("end_portal_frame", of(MapColor.COLOR_GREEN, -1.0F, 3600000.0F, SoundType.GLASS).lightLevel(s -> 1), Block.box(0, 0, 0, 16, 13, 16), null);
    public static final Block END_GATEWAY = shaped("end_gateway", of(MapColor.COLOR_BLACK, -1.0F, 3600000.0F, SoundType.GLASS).noCollission().lightLevel(s -> 15), FULL, NONE);
    /**
     * The outline is a full-width layer one pixel high in every state, whereas Minecraft's wire
     * outline is a central dot plus arms toward the sides it connects to.
     */
    public static final Block REDSTONE_WIRE = signal("redstone_wire", Properties.of().noCollission().instabreak(), FLAT, NONE);
    public static final Block REDSTONE_TORCH = signal("redstone_torch", Properties.of().noCollission().instabreak().lightLevel(s -> 7).sound(SoundType.WOOD), TORCH_SHAPE, NONE);
    public static final Block REDSTONE_WALL_TORCH = signal("redstone_wall_torch", Properties.of().noCollission().instabreak().lightLevel(s -> 7).sound(SoundType.WOOD), TORCH_SHAPE, NONE);
    public static final Block REPEATER = shaped("repeater", Properties.of().instabreak().sound(SoundType.STONE), Block.box(0, 0, 0, 16, 2, 16), null);
    public static final Block COMPARATOR = shaped("comparator", Properties.of().instabreak().sound(SoundType.STONE), Block.box(0, 0, 0, 16, 2, 16), null);
    public static final Block LEVER = shaped("lever", Properties.of().noCollission().strength(0.5F).sound(SoundType.STONE), Block.box(5, 0, 4, 11, 6, 12), NONE);
    public static final Block TRIPWIRE = shaped("tripwire", Properties.of().noCollission(), Block.box(0, 1, 0, 16, 2.5, 16), NONE);
    public static final Block TRIPWIRE_HOOK = shaped("tripwire_hook", Properties.of().noCollission().sound(SoundType.WOOD), Block.box(5, 0, 10, 11, 10, 16), NONE);
    /**
     * No lit state and no light here; in Minecraft the lamp has a lit property and gives light 15
     * while lit.
     */
    public static final Block REDSTONE_LAMP = block("redstone_lamp", MapColor.NONE, 0.3F, 0.3F, SoundType.GLASS);
    public static final Block TORCH = shaped("torch", Properties.of().noCollission().instabreak().lightLevel(s -> 14).sound(SoundType.WOOD), TORCH_SHAPE, NONE);
    /**
     * Uses the standing torch shape, while Minecraft's wall torch shape sits against the wall it
     * is attached to.
     */
    public static final Block WALL_TORCH = shaped("wall_torch", Properties.of().noCollission().instabreak().lightLevel(s -> 14).sound(SoundType.WOOD), TORCH_SHAPE, NONE);
    public static final Block SOUL_TORCH = shaped("soul_torch", Properties.of().noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOD), TORCH_SHAPE, NONE);
    public static final Block SOUL_WALL_TORCH = shaped("soul_wall_torch", Properties.of().noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOD), TORCH_SHAPE, NONE);
    public static final Block LANTERN = shaped("lantern", of(MapColor.METAL, 3.5F, 3.5F, SoundType.LANTERN).requiresCorrectToolForDrops().lightLevel(s -> 15).noOcclusion(), Block.box(5, 0, 5, 11, 9, 11), null);
    public static final Block SOUL_LANTERN = shaped("soul_lantern", of(MapColor.METAL, 3.5F, 3.5F, SoundType.LANTERN).requiresCorrectToolForDrops().lightLevel(s -> 10).noOcclusion(), Block.box(5, 0, 5, 11, 9, 11), null);
    /**
     * Gives light in every state here; in Minecraft a campfire has a lit property and gives light
     * only while lit.
     */
    public static final Block CAMPFIRE = shaped("campfire", of(MapColor.PODZOL, 2.0F, 2.0F, SoundType.WOOD).lightLevel(s -> 15).noOcclusion(), Block.box(0, 0, 0, 16, 7, 16), null);
    public static final Block SOUL_CAMPFIRE = shaped("soul_campfire", of(MapColor.PODZOL, 2.0F, 2.0F, SoundType.WOOD).lightLevel(s -> 10).noOcclusion(), Block.box(0, 0, 0, 16, 7, 16), null);
    public static final Block CHAIN = register("chain", new RotatedPillarBlock(of(MapColor.NONE, 5.0F, 6.0F, SoundType.CHAIN).requiresCorrectToolForDrops().noOcclusion()) {
        // Keeps the upright rod shape whatever its axis, whereas Minecraft's chain shape lies
        // along its axis.
        @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return ROD; }
    });
    public static final Block LIGHTNING_ROD = shaped("lightning_rod", of(MapColor.COLOR_ORANGE, 3.0F, 6.0F, SoundType.COPPER).requiresCorrectToolForDrops().noOcclusion(), Block.box(6, 0, 6, 10, 16, 10), null);
    public static final Block LADDER = shaped("ladder", Properties.of().strength(0.4F).sound(SoundType.LADDER).noOcclusion(), Block.box(0, 0, 13, 16, 16, 16), null);
    public static final Block SCAFFOLDING = shaped("scaffolding", Properties.of().mapColor(MapColor.SAND).noCollission().sound(SoundType.SCAFFOLDING), FULL, Block.box(0, 14, 0, 16, 16, 16));
    /**
     * Built as a plain Block, not as Minecraft's cobweb class that slows entities passing through
     * it.
     */
    public static final Block COBWEB = register("cobweb", new Block(Properties.of().mapColor(MapColor.WOOL).sound(SoundType.WOOL).noCollission().requiresCorrectToolForDrops().strength(4.0F)));
    /**
     * Outline and collision are both the thin rod here; Minecraft's bamboo has a wider outline, 6
     * or 10 pixels across by stem size, around that same rod collision.
     */
    public static final Block BAMBOO = shaped("bamboo", of(MapColor.PLANT, 1.0F, 1.0F, SoundType.BAMBOO).noOcclusion(), ROD, null);
    public static final Block BAMBOO_SAPLING = plant("bamboo_sapling", MapColor.WOOD, SoundType.BAMBOO_SAPLING, false, 0);
    public static final Block CACTUS = shaped("cactus", of(MapColor.PLANT, 0.4F, 0.4F, SoundType.WOOL), Block.box(1, 0, 1, 15, 16, 15), Block.box(1, 0, 1, 15, 15, 15));
    public static final Block SUGAR_CANE = plant("sugar_cane", MapColor.PLANT, SoundType.GRASS, false, 0);
    public static final Block KELP = plant("kelp", MapColor.WATER, SoundType.WET_GRASS, false, 0);
    public static final Block KELP_PLANT = plant("kelp_plant", MapColor.WATER, SoundType.WET_GRASS, false, 0);
    public static final Block LILY_PAD = shaped("lily_pad", Properties.of().mapColor(MapColor.PLANT).instabreak().sound(SoundType.LILY_PAD).noOcclusion(), Block.box(1, 0, 1, 15, 1.5, 15), null);
    /**
     * Gives no light here; in Minecraft a waterlogged sea pickle gives light that rises with the
     * pickle count, 6 for the default single pickle.
     */
    public static final Block SEA_PICKLE = shaped("sea_pickle", Properties.of().mapColor(MapColor.COLOR_GREEN).instabreak().sound(SoundType.SLIME_BLOCK).noOcclusion(), Block.box(6, 0, 6, 10, 6, 10), null);
    public static final Block SWEET_BERRY_BUSH = plant("sweet_berry_bush", MapColor.PLANT, SoundType.SWEET_BERRY_BUSH, false, 0);
    public static final Block VINE = plant("vine", MapColor.PLANT, SoundType.VINE, true, 0);
    public static final Block GLOW_LICHEN = plant("glow_lichen", MapColor.GLOW_LICHEN, SoundType.GLOW_LICHEN, true, 7);
    public static final Block SHORT_GRASS = plant("short_grass", MapColor.PLANT, SoundType.GRASS, true, 0);
    public static final Block TALL_GRASS = plant("tall_grass", MapColor.PLANT, SoundType.GRASS, true, 0);
    public static final Block FERN = plant("fern", MapColor.PLANT, SoundType.GRASS, true, 0);
    public static final Block LARGE_FERN = plant("large_fern", MapColor.PLANT, SoundType.GRASS, true, 0);
    public static final Block DEAD_BUSH = plant("dead_bush", MapColor.WOOD, SoundType.GRASS, true, 0);
    public static final Block BROWN_MUSHROOM = plant("brown_mushroom", MapColor.COLOR_BROWN, SoundType.GRASS, false, 1);
    public static final Block RED_MUSHROOM = plant("red_mushroom", MapColor.COLOR_RED, SoundType.GRASS, false, 0);
    public static final Block BROWN_MUSHROOM_BLOCK = block("brown_mushroom_block", MapColor.DIRT, 0.2F, 0.2F, SoundType.WOOD);
    public static final Block RED_MUSHROOM_BLOCK = block("red_mushroom_block", MapColor.COLOR_RED, 0.2F, 0.2F, SoundType.WOOD);
    public static final Block MUSHROOM_STEM = block("mushroom_stem", MapColor.WOOL, 0.2F, 0.2F, SoundType.WOOD);
    public static final Block MELON = block("melon", MapColor.COLOR_LIGHT_GREEN, 1.0F, 1.0F, SoundType.WOOD);
    public static final Block PUMPKIN = block("pumpkin", MapColor.COLOR_ORANGE, 1.0F, 1.0F, SoundType.WOOD);
    public static final Block CARVED_PUMPKIN = block("carved_pumpkin", MapColor.COLOR_ORANGE, 1.0F, 1.0F, SoundType.WOOD);
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new Block(of(MapColor.COLOR_ORANGE, 1.0F, 1.0F, SoundType.WOOD).lightLevel(s -> 15)));
    public static final Block HAY_BLOCK = pillar("hay_block", MapColor.COLOR_YELLOW, 0.5F, 0.5F, SoundType.GRASS);
    /**
     * Lacks Minecraft's honey block speed factor of 0.4 and jump factor of 0.5.
     */
    public static final Block HONEY_BLOCK = shaped("honey_block", of(MapColor.COLOR_ORANGE, 0.0F, 0.0F, SoundType.HONEY_BLOCK).noOcclusion(), FULL, Block.box(1, 0, 1, 15, 15, 15));
    public static final Block HONEYCOMB_BLOCK = block("honeycomb_block", MapColor.COLOR_ORANGE, 0.6F, 0.6F, SoundType.CORAL_BLOCK);
    /**
     * Set without Minecraft's slime block friction of 0.8 and without its bouncing.
     */
    public static final Block SLIME_BLOCK = register("slime_block", new Block(of(MapColor.GRASS, 0.0F, 0.0F, SoundType.SLIME_BLOCK).noOcclusion()));
    public static final Block SPONGE = block("sponge", MapColor.COLOR_YELLOW, 0.6F, 0.6F, SoundType.GRASS);
    public static final Block WET_SPONGE = block("wet_sponge", MapColor.COLOR_YELLOW, 0.6F, 0.6F, SoundType.GRASS);
    public static final Block BONE_BLOCK = register("bone_block", new RotatedPillarBlock(of(MapColor.SAND, 2.0F, 2.0F, SoundType.BONE_BLOCK).requiresCorrectToolForDrops()));
    public static final Block CAKE = shaped("cake", of(MapColor.NONE, 0.5F, 0.5F, SoundType.WOOL), Block.box(1, 0, 1, 15, 8, 15), null);
    public static final Block SCULK = block("sculk", MapColor.COLOR_BLACK, 0.2F, 0.2F, SoundType.SCULK);
    public static final Block SCULK_VEIN = plant("sculk_vein", MapColor.COLOR_BLACK, SoundType.SCULK_VEIN, true, 0);
    public static final Block SCULK_SENSOR = shaped("sculk_sensor", of(MapColor.COLOR_CYAN, 1.5F, 1.5F, SoundType.SCULK_SENSOR).lightLevel(s -> 1), Block.box(0, 0, 0, 16, 8, 16), null);
    public static final Block SCULK_CATALYST = register("sculk_catalyst", new Block(of(MapColor.COLOR_BLACK, 3.0F, 3.0F, SoundType.SCULK_CATALYST).lightLevel(s -> 6)));
    public static final Block SCULK_SHRIEKER = shaped("sculk_shrieker", of(MapColor.COLOR_BLACK, 3.0F, 3.0F, SoundType.SCULK_SHRIEKER), Block.box(0, 0, 0, 16, 8, 16), null);
    public static final Block MANGROVE_ROOTS = register("mangrove_roots", new Block(of(MapColor.PODZOL, 0.7F, 0.7F, SoundType.MANGROVE_ROOTS).noOcclusion()));
    public static final Block MUDDY_MANGROVE_ROOTS = pillar("muddy_mangrove_roots", MapColor.PODZOL, 0.7F, 0.7F, SoundType.MUDDY_MANGROVE_ROOTS);
    public static final Block IRON_DOOR = register("iron_door", new DoorBlock(of(MapColor.METAL, 5.0F, 5.0F, SoundType.METAL).requiresCorrectToolForDrops().noOcclusion()));
    public static final Block IRON_TRAPDOOR = register("iron_trapdoor", new TrapDoorBlock(of(MapColor.METAL, 5.0F, 5.0F, SoundType.METAL).requiresCorrectToolForDrops().noOcclusion()));

    private static Properties of(MapColor color, float destroyTime, float resistance, SoundType sound) {
        return Properties.of().mapColor(color).strength(destroyTime, resistance).sound(sound);
    }

    private static Block register(String id, Block block) {
        ResourceLocation rl = ResourceLocation.withDefaultNamespace(id);
        // Registering an id a second time hands back the block already registered and drops the
        // new one, whose constructor has still run; Minecraft's registry throws on a duplicate id
        // instead.
        if (BuiltInRegistries.BLOCK.containsKey(rl)) return BuiltInRegistries.BLOCK.get(rl);
        return Registry.register(BuiltInRegistries.BLOCK, rl, block);
    }

    private static Block block(String id, MapColor c, float destroyTime, float resistance, SoundType sound) {
        return register(id, new Block(of(c, destroyTime, resistance, sound)));
    }

    private static Block stone(String id, MapColor c, float destroyTime, float resistance, SoundType sound) {
        return register(id, new Block(of(c, destroyTime, resistance, sound).requiresCorrectToolForDrops()));
    }

    private static Block pillar(String id, MapColor c, float destroyTime, float resistance, SoundType sound) {
        return register(id, new RotatedPillarBlock(of(c, destroyTime, resistance, sound).requiresCorrectToolForDrops()));
    }

    private static Block log(String id, MapColor c) {
        return register(id, new RotatedPillarBlock(of(c, 2.0F, 2.0F, SoundType.WOOD)));
    }

    private static Block plant(String id, MapColor c, SoundType sound, boolean replaceable, int light) {
        // Every plant shares one outline box and has no collision; in Minecraft outlines differ by
        // plant, for example sugar cane is full height and mushrooms are a small box. Tall grass
        // and large fern are single blocks here, not Minecraft's two-block plants.
        Properties p = Properties.of().mapColor(c).noCollission().instabreak().sound(sound).lightLevel(s -> light);
        if (replaceable) p.replaceable();
        return shaped(id, p, PLANT, NONE);
    }

    /** A block whose outline and collision shapes are given (a null collision means the outline). */
    private static Block shaped(String id, Properties p, VoxelShape shape, VoxelShape collision) {
        // The outline and collision stay the same in every state because these blocks define no
        // state properties; in Minecraft slabs, stairs, walls, fences, panes, ladders, lanterns
        // and similar blocks change shape with their type, facing or connections, so each shape
        // here is one fixed box such as a bare wall post or a bottom slab.
        return register(id, new Block(p) {
            @Override
            protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shape; }

            @Override
            protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                return collision != null ? collision : hasCollision ? shape : NONE;
            }
        });
    }

    /** A redstone power source (signal 15 on every side). */
    private static Block signal(String id, Properties p, VoxelShape shape, VoxelShape collision) {
        // Every signal block here is a power source that gives 15 to each side in every state;
        // among these, Minecraft gives that at all times only for the redstone block, while wire,
        // torches, observer, trapped chest and daylight detector give power that depends on their
        // state or surroundings.
        return register(id, new Block(p) {
            @Override protected boolean isSignalSource(BlockState state) { return true; }
            @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }

            @Override
            protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shape; }

            @Override
            protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
                return collision != null ? collision : hasCollision ? shape : NONE;
            }
        });
    }
}
