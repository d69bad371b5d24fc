// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** The vanilla 1.21.1 damage type tags the mod asks about, bound to their default members. */
public interface DamageTypeTags {
    /**
     * Fixed members here; the game fills these tags from data packs.
     */
    TagKey<DamageType> IS_FIRE = create("is_fire").bind("in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball");
    TagKey<DamageType> IS_LIGHTNING = create("is_lightning").bind("lightning_bolt");
    TagKey<DamageType> IS_EXPLOSION = create("is_explosion").bind("fireworks", "explosion", "player_explosion", "bad_respawn_point");
    TagKey<DamageType> IS_FALL = create("is_fall").bind("fall", "stalagmite");
    TagKey<DamageType> IS_DROWNING = create("is_drowning").bind("drown");
    TagKey<DamageType> IS_FREEZING = create("is_freezing").bind("freeze");

    private static TagKey<DamageType> create(String name) {
        return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }
}
