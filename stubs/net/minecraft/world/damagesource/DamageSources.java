// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** Damage sources over the vanilla damage types (held as stand-alone holders, so tag checks work by id). */
public class DamageSources {
    private final Map<ResourceKey<DamageType>, Holder<DamageType>> holders = new HashMap<>();
    private final DamageSource inFire, lightningBolt, onFire, lava, inWall, cramming, drown, starve, cactus, fall,
        flyIntoWall, fellOutOfWorld, generic, magic, wither, freeze, stalagmite, genericKill;

    /**
     * The registry access is ignored here, while the host looks each damage type up in it.
     */
    public DamageSources(RegistryAccess registryAccess) { this(); }

    public DamageSources() {
        inFire = source(DamageTypes.IN_FIRE);
        lightningBolt = source(DamageTypes.LIGHTNING_BOLT);
        onFire = source(DamageTypes.ON_FIRE);
        lava = source(DamageTypes.LAVA);
        inWall = source(DamageTypes.IN_WALL);
        cramming = source(DamageTypes.CRAMMING);
        drown = source(DamageTypes.DROWN);
        starve = source(DamageTypes.STARVE);
        cactus = source(DamageTypes.CACTUS);
        fall = source(DamageTypes.FALL);
        flyIntoWall = source(DamageTypes.FLY_INTO_WALL);
        fellOutOfWorld = source(DamageTypes.FELL_OUT_OF_WORLD);
        generic = source(DamageTypes.GENERIC);
        magic = source(DamageTypes.MAGIC);
        wither = source(DamageTypes.WITHER);
        freeze = source(DamageTypes.FREEZE);
        stalagmite = source(DamageTypes.STALAGMITE);
        genericKill = source(DamageTypes.GENERIC_KILL);
    }

    private Holder<DamageType> holder(ResourceKey<DamageType> key) {
        // The message id is always the key's path and exhaustion a fixed 0.1, unlike the host's
        // data-driven types with ids such as inFire and their own exhaustion values.
        return holders.computeIfAbsent(key, k -> Holder.Reference.createStandAlone(k, new DamageType(k.location().getPath(), 0.1F)));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(holder(key), direct, causing); }

    public DamageSource lightningBolt() { return lightningBolt; }
    public DamageSource fall() { return fall; }
    public DamageSource explosion(@Nullable Entity direct, @Nullable Entity causing) {
        return source(causing != null && direct != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
