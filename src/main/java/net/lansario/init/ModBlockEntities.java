/*
 * Registers the mod's block entity types under the lansario namespace, each tied to the one block
 * allowed to host it. Every entry is a supplier, so nothing is built until the register fires.
 * Each supplier calls get() on a ModBlocks holder, so those blocks must already be registered when
 * it runs. Afterwards the holders here resolve to the built types.
 */
package net.lansario.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.lansario.block.InstrumentBlockEntity;
import net.lansario.block.LaptopBlockEntity;
import net.lansario.builder.HydraulicBlockEntity;
import net.lansario.builder.MainSeatBlockEntity;
import net.lansario.builder.SpikeBlockEntity;
import net.lansario.builder.WheelMountBlockEntity;

public class ModBlockEntities {

    /**
     * Collects every block entity type below under the namespace lansario, so the first entry gets
     * the id lansario:laptop.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "lansario");

    /**
     * Builder.of pairs the constructor reference with the only block that may hold it, and
     * build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LaptopBlockEntity>> LAPTOP =
            BLOCK_ENTITIES.register("laptop",
                    () -> BlockEntityType.Builder.of(
                            LaptopBlockEntity::new,
                            ModBlocks.LAPTOP_BLOCK.get()).build(null));

    /**
     * The seat, spike, wheel mount and hydraulic entries repeat this one-block pattern, each with
     * its own constructor reference and its own ModBlocks holder.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MainSeatBlockEntity>> MAIN_SEAT =
            BLOCK_ENTITIES.register("main_seat",
                    () -> BlockEntityType.Builder.of(
                            MainSeatBlockEntity::new,
                            ModBlocks.VEHICLE_SEAT.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SpikeBlockEntity>> SPIKE =
            BLOCK_ENTITIES.register("spike",
                    () -> BlockEntityType.Builder.of(
                            SpikeBlockEntity::new,
                            ModBlocks.VEHICLE_SPIKE.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WheelMountBlockEntity>> WHEEL_MOUNT =
            BLOCK_ENTITIES.register("wheel_mount",
                    () -> BlockEntityType.Builder.of(
                            WheelMountBlockEntity::new,
                            ModBlocks.WHEEL_MOUNT.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HydraulicBlockEntity>> HYDRAULIC =
            BLOCK_ENTITIES.register("hydraulic",
                    () -> BlockEntityType.Builder.of(
                            HydraulicBlockEntity::new,
                            ModBlocks.VEHICLE_HYDRAULIC.get()).build(null));

    // Instrument block entities share one class and receive their own type.
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InstrumentBlockEntity>> THERMOMETER =
            BLOCK_ENTITIES.register("thermometer",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new InstrumentBlockEntity(ModBlockEntities.THERMOMETER.get(), pos, state),
                            ModBlocks.THERMOMETER.get()).build(null));

    /**
     * Same pattern as THERMOMETER: the factory lambda reads HYGROMETER.get() only when a block
     * entity is created, and by then the holder is filled. Reading it while the registering
     * supplier itself runs would fail, because the type is not registered yet.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InstrumentBlockEntity>> HYGROMETER =
            BLOCK_ENTITIES.register("hygrometer",
                    () -> BlockEntityType.Builder.of(
                            (pos, state) -> new InstrumentBlockEntity(ModBlockEntities.HYGROMETER.get(), pos, state),
                            ModBlocks.HYGROMETER.get()).build(null));
}
