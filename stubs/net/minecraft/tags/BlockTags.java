// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** The vanilla 1.21.1 block tags the mod asks about, bound to their default members. */
public final class BlockTags {
    private static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    private static final String[] OVERWORLD_WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    private static final String[] ALL_WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped"};
    private static final String[] SMALL = {"dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
            "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower"};
    private static final String[] TALL = {"sunflower", "lilac", "peony", "rose_bush", "pitcher_plant"};

    /**
     * Members are fixed when the class loads here, while Minecraft fills tags from data packs on
     * each reload, so packs can add or remove members.
     */
    public static final TagKey<Block> WOOL = create("wool").bind(each("%s_wool", COLORS));
    public static final TagKey<Block> WOOL_CARPETS = create("wool_carpets").bind(each("%s_carpet", COLORS));
    public static final TagKey<Block> BEDS = create("beds").bind(each("%s_bed", COLORS));
    public static final TagKey<Block> BANNERS = create("banners").bind(concat(each("%s_banner", COLORS), each("%s_wall_banner", COLORS)));
    public static final TagKey<Block> CANDLES = create("candles").bind(concat(new String[]{"candle"}, each("%s_candle", COLORS)));
    public static final TagKey<Block> TERRACOTTA = create("terracotta").bind(concat(new String[]{"terracotta"}, each("%s_terracotta", COLORS)));
    public static final TagKey<Block> PLANKS = create("planks").bind(each("%s_planks", ALL_WOODS));
    public static final TagKey<Block> WOODEN_STAIRS = create("wooden_stairs").bind(each("%s_stairs", ALL_WOODS));
    public static final TagKey<Block> WOODEN_SLABS = create("wooden_slabs").bind(each("%s_slab", ALL_WOODS));
    public static final TagKey<Block> WOODEN_FENCES = create("wooden_fences").bind(each("%s_fence", ALL_WOODS));
    public static final TagKey<Block> WOODEN_DOORS = create("wooden_doors").bind(each("%s_door", ALL_WOODS));
    public static final TagKey<Block> WOODEN_TRAPDOORS = create("wooden_trapdoors").bind(each("%s_trapdoor", ALL_WOODS));
    public static final TagKey<Block> WOODEN_PRESSURE_PLATES = create("wooden_pressure_plates").bind(each("%s_pressure_plate", ALL_WOODS));
    public static final TagKey<Block> FENCE_GATES = create("fence_gates").bind(each("%s_fence_gate", ALL_WOODS));
    public static final TagKey<Block> BUTTONS = create("buttons").bind(concat(each("%s_button", ALL_WOODS),
            new String[]{"stone_button", "polished_blackstone_button"}));
    public static final TagKey<Block> PRESSURE_PLATES = create("pressure_plates").bind(concat(each("%s_pressure_plate", ALL_WOODS),
            new String[]{"stone_pressure_plate", "polished_blackstone_pressure_plate", "light_weighted_pressure_plate", "heavy_weighted_pressure_plate"}));
    public static final TagKey<Block> SIGNS = create("signs").bind(concat(each("%s_sign", ALL_WOODS), each("%s_wall_sign", ALL_WOODS)));
    public static final TagKey<Block> LOGS = create("logs").bind(concat(each("%s_log", OVERWORLD_WOODS), each("%s_wood", OVERWORLD_WOODS),
            each("stripped_%s_log", OVERWORLD_WOODS), each("stripped_%s_wood", OVERWORLD_WOODS),
            each("%s_stem", "crimson", "warped"), each("%s_hyphae", "crimson", "warped"),
            each("stripped_%s_stem", "crimson", "warped"), each("stripped_%s_hyphae", "crimson", "warped")));
    public static final TagKey<Block> LEAVES = create("leaves").bind(concat(each("%s_leaves", OVERWORLD_WOODS),
            new String[]{"azalea_leaves", "flowering_azalea_leaves"}));
    public static final TagKey<Block> SAPLINGS = create("saplings").bind(concat(each("%s_sapling", "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "cherry"),
            new String[]{"azalea", "flowering_azalea", "mangrove_propagule"}));
    public static final TagKey<Block> SMALL_FLOWERS = create("small_flowers").bind(SMALL);
    public static final TagKey<Block> TALL_FLOWERS = create("tall_flowers").bind(TALL);
    public static final TagKey<Block> FLOWERS = create("flowers").bind(concat(SMALL, TALL, new String[]{"flowering_azalea_leaves",
            "flowering_azalea", "mangrove_propagule", "cherry_leaves", "pink_petals", "chorus_flower", "spore_blossom"}));
    public static final TagKey<Block> CROPS = create("crops").bind("beetroots", "carrots", "potatoes", "wheat", "melon_stem", "pumpkin_stem",
            "torchflower_crop", "pitcher_crop");
    public static final TagKey<Block> DIRT = create("dirt").bind("dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt",
            "moss_block", "mud", "muddy_mangrove_roots");
    public static final TagKey<Block> BASE_STONE_OVERWORLD = create("base_stone_overworld").bind("stone", "granite", "diorite", "andesite", "tuff", "deepslate");
    public static final TagKey<Block> SAND = create("sand").bind("sand", "red_sand", "suspicious_sand");
    public static final TagKey<Block> CLIMBABLE = create("climbable").bind("ladder", "vine", "scaffolding", "weeping_vines", "weeping_vines_plant",
            "twisting_vines", "twisting_vines_plant", "cave_vines", "cave_vines_plant");

    private BlockTags() {}

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
    }

    private static String[] each(String pattern, String... names) {
        String[] out = new String[names.length];
        for (int i = 0; i < names.length; i++) out[i] = String.format(pattern, names[i]);
        return out;
    }

    private static String[] concat(String[]... parts) {
        List<String> l = new ArrayList<>();
        for (String[] p : parts) l.addAll(List.of(p));
        return l.toArray(new String[0]);
    }
}
