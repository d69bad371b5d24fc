/*
 * Registers the mod's blocks under the "lansario" namespace through a deferred register, so each
 * block is built by its supplier only when block registration runs, not when this class loads.
 * Blocks use one of three property setups: the weather fronts build their own colored stone
 * settings inline, while devices and vehicle-builder parts share metal settings from the two
 * helper methods at the end. The two instrument blocks also take a block entity holder from
 * ModBlockEntities, which ties them to that class's registrations.
 */
package net.lansario.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.lansario.block.ColdFrontBlock;
import net.lansario.block.InstrumentBlock;
import net.lansario.block.LaptopBlock;
import net.lansario.block.RepairStationBlock;
import net.lansario.block.SimulationSettingsBlock;
import net.lansario.block.WarmFrontBlock;
import net.lansario.builder.HydraulicBlock;
import net.lansario.builder.MainSeatBlock;
import net.lansario.builder.PassengerSeatBlock;
import net.lansario.builder.SpikeBlock;
import net.lansario.builder.WheelBlock;
import net.lansario.builder.WheelMountBlock;

public class ModBlocks {

    /**
     * The namespace prefixes every id registered below, so "laptop" becomes lansario:laptop.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister
            .create(Registries.BLOCK, "lansario");

    /**
     * Each holder stays unbound until the block registry is filled, so reading its value earlier
     * fails.
     */
    public static final DeferredHolder<Block, Block> LAPTOP_BLOCK = BLOCKS.register("laptop",
            () -> new LaptopBlock(device()));

    /**
     * The radio is a plain Block with no custom behaviour beyond the shared device properties.
     */
    public static final DeferredHolder<Block, Block> RADIO_BLOCK = BLOCKS.register("radio",
            () -> new Block(device()));

    /**
     * Both fronts use strength 1.0 with stone sound, and differ only in map color and block class.
     */
    public static final DeferredHolder<Block, Block> WARM_FRONT = BLOCKS.register("warm_front",
            () -> new WarmFrontBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_RED).strength(1.0f).sound(SoundType.STONE)));
    public static final DeferredHolder<Block, Block> COLD_FRONT = BLOCKS.register("cold_front",
            () -> new ColdFrontBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLUE).strength(1.0f).sound(SoundType.STONE)));
    public static final DeferredHolder<Block, Block> SIMULATION_SETTINGS = BLOCKS.register("simulation_settings",
            () -> new SimulationSettingsBlock(device()));
    /**
     * The thermometer and hygrometer share the InstrumentBlock class and differ only in the block
     * entity holder passed in.
     */
    public static final DeferredHolder<Block, Block> THERMOMETER = BLOCKS.register("thermometer",
            () -> new InstrumentBlock(device(), ModBlockEntities.THERMOMETER));
    public static final DeferredHolder<Block, Block> HYGROMETER = BLOCKS.register("hygrometer",
            () -> new InstrumentBlock(device(), ModBlockEntities.HYGROMETER));

    /** Vehicle-builder parts, captured by VehicleAssembler through their component type. */
    public static final DeferredHolder<Block, Block> VEHICLE_SEAT = BLOCKS.register("vehicle_seat",
            () -> new MainSeatBlock(part()));
    public static final DeferredHolder<Block, Block> PASSENGER_SEAT = BLOCKS.register("passenger_seat",
            () -> new PassengerSeatBlock(part()));
    public static final DeferredHolder<Block, Block> VEHICLE_WHEEL = BLOCKS.register("vehicle_wheel",
            () -> new WheelBlock(part()));
    /**
     * The three wheel ids all use WheelBlock with identical properties, so nothing here sets a
     * size difference between them.
     */
    public static final DeferredHolder<Block, Block> WHEEL_SMALL = BLOCKS.register("wheel_small",
            () -> new WheelBlock(part()));
    public static final DeferredHolder<Block, Block> WHEEL_LARGE = BLOCKS.register("wheel_large",
            () -> new WheelBlock(part()));
    public static final DeferredHolder<Block, Block> WHEEL_MOUNT = BLOCKS.register("wheel_mount",
            () -> new WheelMountBlock(part()));
    public static final DeferredHolder<Block, Block> VEHICLE_SPIKE = BLOCKS.register("vehicle_spike",
            () -> new SpikeBlock(part()));
    public static final DeferredHolder<Block, Block> VEHICLE_HYDRAULIC = BLOCKS.register("vehicle_hydraulic",
            () -> new HydraulicBlock(part()));
    public static final DeferredHolder<Block, Block> REPAIR_STATION = BLOCKS.register("repair_station",
            () -> new RepairStationBlock(part()));

    /** Small devices drawn by their own models. */
    private static BlockBehaviour.Properties device() {
        // Properties.of() makes a new builder on each call, so no two blocks share one mutable
        // settings object. Strength 0.5 makes devices break quickly, and noOcclusion stops
        // neighbouring faces from being culled against these non-full models.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(0.5f)
                .sound(SoundType.METAL)
                .noOcclusion();
    }

    private static BlockBehaviour.Properties part() {
        // Same as device() except for strength 2.0, which makes vehicle parts four times as hard
        // to break as devices.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(2.0f)
                .sound(SoundType.METAL)
                .noOcclusion();
    }
}
