/*
 * Registers every entity type of the mod under the lansario namespace, each built lazily from a
 * constructor reference in MobCategory.MISC. Each builder sets the hitbox in blocks with
 * sized(width, height), how far away clients track the entity with clientTrackingRange (counted in
 * chunks), and how many ticks pass between position updates with updateInterval. fireImmune keeps
 * fire and lava from damaging an entity. noSummon blocks the summon command, and only tornadoes
 * and dust devils use it. The string passed to build repeats each registry name.
 */
package net.lansario.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.entity.DOM1Entity;
import net.lansario.entity.DOM3Entity;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.DroneEntity;
import net.lansario.entity.DustDevilEntity;
import net.lansario.entity.FlyingBlockEntity;
import net.lansario.entity.PowerFlashEntity;
import net.lansario.entity.ScoutEntity;
import net.lansario.entity.TIV1Entity;
import net.lansario.entity.TIV2Entity;
import net.lansario.entity.TitusEntity;
import net.lansario.entity.TornadoAttackEntity;
import net.lansario.entity.TornadoEntity;
import net.lansario.entity.TornadoWranglerEntity;
import net.lansario.entity.WeatherBalloonEntity;
import net.lansario.entity.WeatherProbeEntity;

public class ModEntities {

    /**
     * Holds all entries below, and each id becomes lansario:<name>, for example lansario:tornado.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "lansario");

    /**
     * The tornado's box is 6 blocks wide and 80 tall, so searches and collisions that test its
     * bounding box reach up its whole column. Tracking within 256 chunks keeps it visible far
     * beyond the 10 of most vehicles, and an interval of 1 sends its position every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TornadoEntity>> TORNADO =
            ENTITY_TYPES.register("tornado",
                    () -> EntityType.Builder.<TornadoEntity>of(TornadoEntity::new, MobCategory.MISC)
                            .sized(6.0f, 80.0f)
                            .clientTrackingRange(256)
                            .updateInterval(1)
                            .fireImmune()
                            .noSummon()
                            .build("tornado"));

    /**
     * Dust devils are smaller at 3 by 20 blocks, are tracked within 24 chunks, and send positions
     * every second tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DustDevilEntity>> DUST_DEVIL =
            ENTITY_TYPES.register("dust_devil",
                    () -> EntityType.Builder.<DustDevilEntity>of(DustDevilEntity::new, MobCategory.MISC)
                            .sized(3.0f, 20.0f)
                            .clientTrackingRange(24)
                            .updateInterval(2)
                            .fireImmune()
                            .noSummon()
                            .build("dust_devil"));

    /**
     * Flying blocks use a 0.75 box, smaller than a full block, with short tracking of 16 chunks
     * and updates every tick. Unlike the two storm types, they lack noSummon, so the summon
     * command can create them.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FlyingBlockEntity>> FLYING_BLOCK =
            ENTITY_TYPES.register("flying_block",
                    () -> EntityType.Builder.<FlyingBlockEntity>of(FlyingBlockEntity::new, MobCategory.MISC)
                            .sized(0.75f, 0.75f)
                            .clientTrackingRange(16)
                            .updateInterval(1)
                            .fireImmune()
                            .build("flying_block"));

    /**
     * Probes omit fireImmune, and their 1 by 1.5 box is what the probe's own tick inflates by 150
     * and 200 blocks when it searches for tornadoes. The 5-tick update interval equals the probe's
     * measuring period. The measured speed itself reaches clients through synced data, not through
     * position updates.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WeatherProbeEntity>> WEATHER_PROBE =
            ENTITY_TYPES.register("weather_probe",
                    () -> EntityType.Builder.<WeatherProbeEntity>of(WeatherProbeEntity::new, MobCategory.MISC)
                            .sized(1.0f, 1.5f)
                            .clientTrackingRange(10)
                            .updateInterval(5)
                            .build("weather_probe"));

    /**
     * Balloons, like probes, omit fireImmune, so fire can damage them.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WeatherBalloonEntity>> WEATHER_BALLOON =
            ENTITY_TYPES.register("weather_balloon",
                    () -> EntityType.Builder.<WeatherBalloonEntity>of(WeatherBalloonEntity::new, MobCategory.MISC)
                            .sized(0.9f, 2.4f)
                            .clientTrackingRange(12)
                            .updateInterval(4)
                            .build("weather_balloon"));

    /**
     * DOM1, the wrangler and the attack vehicle share a 3.5-wide footprint and a 3-tick update
     * interval.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DOM1Entity>> DOM1 =
            ENTITY_TYPES.register("dom1",
                    () -> EntityType.Builder.<DOM1Entity>of(DOM1Entity::new, MobCategory.MISC)
                            .sized(3.5f, 2.0f)
                            .clientTrackingRange(10)
                            .updateInterval(3)
                            .fireImmune()
                            .build("dom1"));

    public static final DeferredHolder<EntityType<?>, EntityType<TornadoWranglerEntity>> TORNADO_WRANGLER =
            ENTITY_TYPES.register("tornado_wrangler",
                    () -> EntityType.Builder.<TornadoWranglerEntity>of(TornadoWranglerEntity::new, MobCategory.MISC)
                            .sized(3.5f, 2.5f)
                            .clientTrackingRange(10)
                            .updateInterval(3)
                            .fireImmune()
                            .build("tornado_wrangler"));

    public static final DeferredHolder<EntityType<?>, EntityType<TornadoAttackEntity>> TORNADO_ATTACK =
            ENTITY_TYPES.register("tornado_attack",
                    () -> EntityType.Builder.<TornadoAttackEntity>of(TornadoAttackEntity::new, MobCategory.MISC)
                            .sized(3.5f, 2.5f)
                            .clientTrackingRange(10)
                            .updateInterval(3)
                            .fireImmune()
                            .build("tornado_attack"));

    /**
     * Scout matches DOM1's 3.5 by 2 box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ScoutEntity>> SCOUT =
            ENTITY_TYPES.register("scout",
                    () -> EntityType.Builder.<ScoutEntity>of(ScoutEntity::new, MobCategory.MISC)
                            .sized(3.5f, 2.0f)
                            .clientTrackingRange(10)
                            .updateInterval(3)
                            .fireImmune()
                            .build("scout"));

    /**
     * TIV2, TIV1, Titus, DOM3 and DOW6 send positions every tick instead of every third tick, so
     * clients see smoother motion at a higher network cost.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TIV2Entity>> TIV2 =
            ENTITY_TYPES.register("tiv2",
                    () -> EntityType.Builder.<TIV2Entity>of(TIV2Entity::new, MobCategory.MISC)
                            .sized(4.0f, 2.5f)
                            .clientTrackingRange(10)
                            .updateInterval(1)
                            .fireImmune()
                            .build("tiv2"));

    public static final DeferredHolder<EntityType<?>, EntityType<TIV1Entity>> TIV1 =
            ENTITY_TYPES.register("tiv1",
                    () -> EntityType.Builder.<TIV1Entity>of(TIV1Entity::new, MobCategory.MISC)
                            .sized(3.5f, 2.0f)
                            .clientTrackingRange(10)
                            .updateInterval(1)
                            .fireImmune()
                            .build("tiv1"));

    /**
     * Titus has a 4.5 by 3 box, and WinchHandler looks for entities of this type within 24 blocks
     * of the clicking player.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TitusEntity>> TITUS =
            ENTITY_TYPES.register("titus",
                    () -> EntityType.Builder.<TitusEntity>of(TitusEntity::new, MobCategory.MISC)
                            .sized(4.5f, 3.0f)
                            .clientTrackingRange(10)
                            .updateInterval(1)
                            .fireImmune()
                            .build("titus"));

    public static final DeferredHolder<EntityType<?>, EntityType<DOM3Entity>> DOM3 =
            ENTITY_TYPES.register("dom3",
                    () -> EntityType.Builder.<DOM3Entity>of(DOM3Entity::new, MobCategory.MISC)
                            .sized(3.5f, 2.0f)
                            .clientTrackingRange(10)
                            .updateInterval(1)
                            .fireImmune()
                            .build("dom3"));

    /**
     * DOW6 has the largest vehicle box at 5.5 by 3.5 and is tracked within 40 chunks, four times
     * the other vehicles' 10.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DOW6Entity>> DOW6 =
            ENTITY_TYPES.register("dow6",
                    () -> EntityType.Builder.<DOW6Entity>of(DOW6Entity::new, MobCategory.MISC)
                            .sized(5.5f, 3.5f)
                            .clientTrackingRange(40)
                            .updateInterval(1)
                            .fireImmune()
                            .build("dow6"));

    /**
     * The drone's box is under one block in each axis. Like the tornado, it is tracked within 256
     * chunks and updated every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DroneEntity>> DRONE =
            ENTITY_TYPES.register("drone",
                    () -> EntityType.Builder.<DroneEntity>of(DroneEntity::new, MobCategory.MISC)
                            .sized(0.9f, 0.4f)
                            .clientTrackingRange(256)
                            .updateInterval(1)
                            .fireImmune()
                            .build("drone"));

    /**
     * Power flashes share the tornado's 256-chunk tracking and per-tick updates, with a 1-block
     * box.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PowerFlashEntity>> POWER_FLASH =
            ENTITY_TYPES.register("power_flash",
                    () -> EntityType.Builder.<PowerFlashEntity>of(PowerFlashEntity::new, MobCategory.MISC)
                            .sized(1.0f, 1.0f)
                            .clientTrackingRange(256)
                            .updateInterval(1)
                            .fireImmune()
                            .build("power_flash"));

    /**
     * The contraption vehicle uses a 2-block cube and the same 3-tick interval as DOM1 and Scout.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ContraptionVehicleEntity>> CONTRAPTION_VEHICLE =
            ENTITY_TYPES.register("contraption_vehicle",
                    () -> EntityType.Builder.<ContraptionVehicleEntity>of(ContraptionVehicleEntity::new, MobCategory.MISC)
                            .sized(2.0f, 2.0f)
                            .clientTrackingRange(10)
                            .updateInterval(3)
                            .fireImmune()
                            .build("contraption_vehicle"));
}
