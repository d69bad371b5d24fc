// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.level.block;

/** A block's sound set; the sounds themselves are not played by the stand-in, so only volume and pitch are kept. */
public class SoundType {
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F);
    public static final SoundType GRAVEL = new SoundType(1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F);
    public static final SoundType LILY_PAD = new SoundType(1.0F, 1.0F);
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType METAL = new SoundType(1.0F, 1.5F);
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F);
    public static final SoundType WOOL = new SoundType(1.0F, 1.0F);
    public static final SoundType SAND = new SoundType(1.0F, 1.0F);
    public static final SoundType SNOW = new SoundType(1.0F, 1.0F);
    public static final SoundType POWDER_SNOW = new SoundType(1.0F, 1.0F);
    public static final SoundType LADDER = new SoundType(1.0F, 1.0F);
    public static final SoundType ANVIL = new SoundType(0.3F, 1.0F);
    public static final SoundType SLIME_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType HONEY_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType WET_GRASS = new SoundType(1.0F, 1.0F);
    public static final SoundType CORAL_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType BAMBOO = new SoundType(1.0F, 1.0F);
    public static final SoundType BAMBOO_SAPLING = new SoundType(1.0F, 1.0F);
    public static final SoundType SCAFFOLDING = new SoundType(1.0F, 1.0F);
    public static final SoundType SWEET_BERRY_BUSH = new SoundType(1.0F, 1.0F);
    public static final SoundType CROP = new SoundType(1.0F, 1.0F);
    public static final SoundType VINE = new SoundType(1.0F, 1.0F);
    public static final SoundType LANTERN = new SoundType(1.0F, 1.0F);
    public static final SoundType NYLIUM = new SoundType(1.0F, 1.0F);
    public static final SoundType SHROOMLIGHT = new SoundType(1.0F, 1.0F);
    public static final SoundType BASALT = new SoundType(1.0F, 1.0F);
    public static final SoundType WART_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType NETHERRACK = new SoundType(1.0F, 1.0F);
    public static final SoundType NETHER_BRICKS = new SoundType(1.0F, 1.0F);
    public static final SoundType BONE_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType NETHERITE_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType ANCIENT_DEBRIS = new SoundType(1.0F, 1.0F);
    public static final SoundType LODESTONE = new SoundType(1.0F, 1.0F);
    public static final SoundType CHAIN = new SoundType(1.0F, 1.0F);
    public static final SoundType GILDED_BLACKSTONE = new SoundType(1.0F, 1.0F);
    public static final SoundType AMETHYST = new SoundType(1.0F, 1.0F);
    public static final SoundType TUFF = new SoundType(1.0F, 1.0F);
    public static final SoundType CALCITE = new SoundType(1.0F, 1.0F);
    public static final SoundType DRIPSTONE_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType POINTED_DRIPSTONE = new SoundType(1.0F, 1.0F);
    public static final SoundType COPPER = new SoundType(1.0F, 1.0F);
    public static final SoundType MOSS = new SoundType(1.0F, 1.0F);
    public static final SoundType ROOTED_DIRT = new SoundType(1.0F, 1.0F);
    public static final SoundType GLOW_LICHEN = new SoundType(1.0F, 1.0F);
    public static final SoundType DEEPSLATE = new SoundType(1.0F, 1.0F);
    public static final SoundType DEEPSLATE_BRICKS = new SoundType(1.0F, 1.0F);
    public static final SoundType DEEPSLATE_TILES = new SoundType(1.0F, 1.0F);
    public static final SoundType POLISHED_DEEPSLATE = new SoundType(1.0F, 1.0F);
    public static final SoundType SCULK_SENSOR = new SoundType(1.0F, 1.0F);
    public static final SoundType SCULK_CATALYST = new SoundType(1.0F, 1.0F);
    public static final SoundType SCULK = new SoundType(1.0F, 1.0F);
    public static final SoundType SCULK_VEIN = new SoundType(1.0F, 1.0F);
    public static final SoundType SCULK_SHRIEKER = new SoundType(1.0F, 1.0F);
    public static final SoundType MUD = new SoundType(1.0F, 1.0F);
    public static final SoundType MUD_BRICKS = new SoundType(1.0F, 1.0F);
    public static final SoundType PACKED_MUD = new SoundType(1.0F, 1.0F);
    public static final SoundType MANGROVE_ROOTS = new SoundType(1.0F, 1.0F);
    public static final SoundType MUDDY_MANGROVE_ROOTS = new SoundType(1.0F, 1.0F);

    public final float volume;
    public final float pitch;

    /**
     * The real constructor also takes break, step, place, hit and fall sound events.
     */
    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

}
