/*
 * Registers the mod's items and its one creative tab through two deferred registers, and defines
 * the item classes behind the placeable entities, the probes, the laptop and the tab decorations.
 * Every registration is a supplier, so item constructors and ModBlocks lookups run only when the
 * registry fires, not at class load. Most placing items share one server-side flow: spawn an
 * entity on the block beside the clicked face, copy the player's yaw, and use up one item outside
 * creative mode. The tab's display callback lays items out in rows of 9: a 9-tile banner row, the
 * section's items, then spacer stacks from pad so the next banner starts on a row boundary. Banner
 * tiles and spacers are one private item class that deletes itself from inventories and from the
 * world on the server.
 */
package net.lansario.init;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.lansario.entity.DOM1Entity;
import net.lansario.entity.DOM3Entity;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.DroneEntity;
import net.lansario.entity.ScoutEntity;
import net.lansario.entity.TIV1Entity;
import net.lansario.entity.TIV2Entity;
import net.lansario.entity.TornadoAttackEntity;
import net.lansario.entity.TornadoWranglerEntity;
import net.lansario.entity.WeatherProbeEntity;

/**
 * Holds only static state; static fields initialise in textual order, so each register call below
 * queues its entry in the order written, while the tab lambda reads the holders only later, when
 * the tab contents are built.
 */
public class ModItems {
    /**
     * Every item holder in this class is queued here, including the 27 banner tiles and the
     * spacer.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "lansario");
    /**
     * Holds the single tab, TORNADO7_TAB, defined further down.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lansario");

    /**
     * Probe type 0; ProbeItem stacks to 16 and hands this number to each probe entity it spawns.
     */
    public static final DeferredHolder<Item, Item> TOTO_PROBE_ITEM = ITEMS.register("toto_probe", () -> new ProbeItem(0));
    /**
     * The same probe item, but spawning probes of type 1.
     */
    public static final DeferredHolder<Item, Item> VORTEX2_PROBE_ITEM = ITEMS.register("vortex2_probe", () -> new ProbeItem(1) {});
    /**
     * Placing items from here through DRONE_ITEM all stack to 1, and each spawns its own entity
     * type; DOM1PlaceItem shows the shared flow.
     */
    public static final DeferredHolder<Item, Item> DOM1_ITEM = ITEMS.register("dom1", () -> new DOM1PlaceItem());
    public static final DeferredHolder<Item, Item> TORNADO_WRANGLER_ITEM = ITEMS.register("tornado_wrangler", () -> new TornadoWranglerPlaceItem());
    public static final DeferredHolder<Item, Item> TORNADO_ATTACK_ITEM = ITEMS.register("tornado_attack", () -> new TornadoAttackPlaceItem());
    public static final DeferredHolder<Item, Item> SCOUT_ITEM = ITEMS.register("scout", () -> new ScoutPlaceItem());
    public static final DeferredHolder<Item, Item> TIV2_ITEM = ITEMS.register("tiv2", () -> new TIV2PlaceItem());
    public static final DeferredHolder<Item, Item> TIV1_ITEM = ITEMS.register("tiv1", () -> new TIV1PlaceItem());
    public static final DeferredHolder<Item, Item> TITUS_ITEM = ITEMS.register("titus", () -> new TitusPlaceItem());
    public static final DeferredHolder<Item, Item> DOM3_ITEM = ITEMS.register("dom3", () -> new DOM3PlaceItem());
    public static final DeferredHolder<Item, Item> DOW6_ITEM = ITEMS.register("dow6", () -> new DOW6PlaceItem());
    public static final DeferredHolder<Item, Item> DRONE_ITEM = ITEMS.register("drone", () -> new DronePlaceItem());
    /**
     * A block item for ModBlocks.LAPTOP_BLOCK with an extra use action while riding; see
     * LaptopPlaceItem.
     */
    public static final DeferredHolder<Item, Item> LAPTOP_ITEM = ITEMS.register("laptop", () -> new LaptopPlaceItem());
    /**
     * ModBlocks.RADIO_BLOCK.get() runs inside the supplier, so it is resolved at item
     * registration, after blocks have registered, rather than at class load.
     */
    public static final DeferredHolder<Item, Item> RADIO_ITEM = ITEMS.register("radio", () -> new net.minecraft.world.item.BlockItem(ModBlocks.RADIO_BLOCK.get(), new net.minecraft.world.item.Item.Properties()));
    /**
     * Stacks to 1; its behaviour lives in AssemblerToolItem.
     */
    public static final DeferredHolder<Item, Item> MAUL = ITEMS.register("maul",
            () -> new net.lansario.builder.AssemblerToolItem(new net.minecraft.world.item.Item.Properties().stacksTo(1)));
    /**
     * Both atmosphere tools stack to 1 and are the first two items after the atmosphere banner in
     * the tab.
     */
    public static final DeferredHolder<Item, Item> ATMOSPHERE_SELECTOR =
            ITEMS.register("atmosphere_selector",
                    () -> new net.lansario.weather.AtmosphereSelectorItem(
                            new net.minecraft.world.item.Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, Item> ATMOSPHERE_ISOLATOR =
            ITEMS.register("atmosphere_isolator",
                    () -> new net.lansario.weather.AtmosphereIsolatorItem(
                            new net.minecraft.world.item.Item.Properties().stacksTo(1)));

    /**
     * Front blocks as plain block items with default properties, so they keep the default stack
     * size of 64.
     */
    public static final DeferredHolder<Item, Item> WARM_FRONT_ITEM = ITEMS.register("warm_front",
            () -> new net.minecraft.world.item.BlockItem(
                    ModBlocks.WARM_FRONT.get(),
                    new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> COLD_FRONT_ITEM = ITEMS.register("cold_front",
            () -> new net.minecraft.world.item.BlockItem(
                    ModBlocks.COLD_FRONT.get(),
                    new net.minecraft.world.item.Item.Properties()));
    /**
     * The settings block and both instrument blocks are plain block items; they close out the
     * atmosphere section of the tab.
     */
    public static final DeferredHolder<Item, Item> SIMULATION_SETTINGS_ITEM = ITEMS.register("simulation_settings",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.SIMULATION_SETTINGS.get(), new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> THERMOMETER_ITEM = ITEMS.register("thermometer",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.THERMOMETER.get(), new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> HYGROMETER_ITEM = ITEMS.register("hygrometer",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.HYGROMETER.get(), new net.minecraft.world.item.Item.Properties()));

    /**
     * Uses default properties, unlike the single-stack tools around it.
     */
    public static final DeferredHolder<Item, Item> WEATHER_BALLOON_ITEM = ITEMS.register("weather_balloon",
            () -> new net.lansario.entity.WeatherBalloonItem(
                    new net.minecraft.world.item.Item.Properties()));

    /**
     * Stacks to 1; listed in the tab right after MAUL in the interceptor section.
     */
    public static final DeferredHolder<Item, Item> CONTROLLER =
            ITEMS.register("controller",
                    () -> new net.lansario.builder.ControllerItem(
                            new net.minecraft.world.item.Item.Properties().stacksTo(1)));

    /** Vehicle-builder parts. */
    public static final DeferredHolder<Item, Item> VEHICLE_SEAT_ITEM = ITEMS.register("vehicle_seat",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.VEHICLE_SEAT.get(), new net.minecraft.world.item.Item.Properties()));
    /**
     * Each vehicle part is a plain block item wrapping its ModBlocks entry with default
     * properties.
     */
    public static final DeferredHolder<Item, Item> PASSENGER_SEAT_ITEM = ITEMS.register("passenger_seat",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.PASSENGER_SEAT.get(), new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> VEHICLE_WHEEL_ITEM = ITEMS.register("vehicle_wheel",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.VEHICLE_WHEEL.get(), new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> WHEEL_SMALL_ITEM = ITEMS.register("wheel_small",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.WHEEL_SMALL.get(), new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> WHEEL_LARGE_ITEM = ITEMS.register("wheel_large",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.WHEEL_LARGE.get(), new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> WHEEL_MOUNT_ITEM = ITEMS.register("wheel_mount",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.WHEEL_MOUNT.get(), new net.minecraft.world.item.Item.Properties()));
    public static final DeferredHolder<Item, Item> VEHICLE_SPIKE_ITEM = ITEMS.register("vehicle_spike",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.VEHICLE_SPIKE.get(), new net.minecraft.world.item.Item.Properties()) {});
    public static final DeferredHolder<Item, Item> VEHICLE_HYDRAULIC_ITEM = ITEMS.register("vehicle_hydraulic",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.VEHICLE_HYDRAULIC.get(), new net.minecraft.world.item.Item.Properties()));
    /**
     * Counted in the interceptor section of the tab, whose pad call assumes 11 items; adding a
     * part here and to the tab means changing that number.
     */
    public static final DeferredHolder<Item, Item> REPAIR_STATION_ITEM = ITEMS.register("repair_station",
            () -> new net.minecraft.world.item.BlockItem(ModBlocks.REPAIR_STATION.get(), new net.minecraft.world.item.Item.Properties()));

    // Each banner is split into 9 tiles, one registered item per tile, so a banner fills one tab row.
    private static List<DeferredHolder<Item, Item>> banner(String key) {
        // Capacity 9 matches the fixed tile count; each tile gets its own registry name
        // banner_<key>_<index>, but all nine share one translation key, so every tile shows the
        // same name.
        List<DeferredHolder<Item, Item>> tiles = new java.util.ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            // A final copy of the loop index; here it is used only in the registry name string.
            final int idx = i;
            // ITEMS.register runs at the call, so tiles are queued during the same static
            // initialisation as the other items; the supplier builds the TabBannerItem later.
            tiles.add(ITEMS.register("banner_" + key + "_" + idx,
                () -> new TabBannerItem("itemGroup.lansario." + key)));
        }
        return tiles;
    }

    /** Adds the 9 tiles of a banner as one row. */
    private static void bannerRow(net.minecraft.world.item.CreativeModeTab.Output output,
                                  List<DeferredHolder<Item, Item>> tiles) {
        // Adds tiles in list order 0 to 8, the order banner registered them, so tile 0 takes the
        // first slot of a row that starts aligned.
        for (DeferredHolder<Item, Item> t : tiles) {
            output.accept(t.get());
        }
    }

    /** Pad out the current group so the next one starts on a fresh row of 9. */
    private static void pad(net.minecraft.world.item.CreativeModeTab.Output output, int itemsInSection, int[] counter) {
        // Only the remainder past the last full row needs filling. For 14 items rem is 5 and the
        // loop adds slots 5 to 8, four spacers; for 11, rem is 2 and it adds seven.
        int rem = itemsInSection % 9;
        // A section that already ends on a row boundary, including a count of 0, gets no spacers.
        if (rem == 0) return;
        // itemsInSection must equal the count actually accepted after the banner; a wrong count
        // shifts every later banner off its row.
        for (int i = rem; i < 9; i++) {
            // TAB_SPACER is declared later in the class, but it is read only when the tab is
            // built, after static initialisation has finished.
            ItemStack st = new ItemStack(TAB_SPACER.get());
            // A distinct slot number per spacer keeps the stacks from being treated as identical.
            net.minecraft.nbt.CompoundTag t = new net.minecraft.nbt.CompoundTag();
            // The one-element array is shared by both pad calls in a build, so the first call
            // writes slots 0 to 3 and the second 4 to 10, and no two spacers carry the same
            // number.
            t.putInt("slot", counter[0]++);
            st.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                   net.minecraft.world.item.component.CustomData.of(t));
            // Spacers are accepted as stacks carrying custom data, not as bare items, so each
            // slot's stack differs from the others.
            output.accept(st);
        }
    }

    /** Banner tile named by an itemGroup translation key; a null key gives an empty name.
     *  Removes itself from inventories and from the world on the server side. */
    private static class TabBannerItem extends net.minecraft.world.item.Item {
        /**
         * Translation key for the displayed name, or null for the spacer.
         */
        private final String nameKey;
        TabBannerItem(String nameKey) {
            // Stacks to 1.
            super(new net.minecraft.world.item.Item.Properties().stacksTo(1));
            this.nameKey = nameKey;
        }
        @Override
        public net.minecraft.network.chat.Component getName(ItemStack stack) {
            // A null key gives Component.empty(), so spacer slots show a blank name.
            return nameKey == null
                ? net.minecraft.network.chat.Component.empty()
                : net.minecraft.network.chat.Component.translatable(nameKey);
        }
        @Override
        public void inventoryTick(ItemStack stack, net.minecraft.world.level.Level level,
                                  net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
            // Setting the count to 0 empties the stack on the server, so a tile pulled out of the
            // tab vanishes at its next inventory tick; the client copy is left for the server sync
            // to clear.
            if (!level.isClientSide()) stack.setCount(0);
        }
        @Override
        public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
            // A dropped tile's entity is discarded on the server; returning true tells NeoForge to
            // skip the rest of the item entity's own update for that tick.
            if (!entity.level().isClientSide()) entity.discard();
            return true;
        }
    }

    // Three banner rows (main / interceptors / atmosphere), 9 tiles each.
    public static final java.util.List<DeferredHolder<Item, Item>> BANNER_MAIN = banner("main");
    /**
     * Each call queues nine more items; with the main row above and the atmosphere row below, this
     * makes 27 tile items.
     */
    public static final java.util.List<DeferredHolder<Item, Item>> BANNER_INTERCEPTORS = banner("interceptors");
    public static final java.util.List<DeferredHolder<Item, Item>> BANNER_ATMOSPHERE = banner("atmosphere");

    /** Blank-named spacer used to pad a tab section out to a full row. */
    public static final net.neoforged.neoforge.registries.DeferredHolder<Item, Item> TAB_SPACER =
        ITEMS.register("tab_spacer", () -> new TabBannerItem(null));

    /** True for any item stack that's part of the tab-decoration system. */
    public static boolean isTabDecoration(ItemStack stack) {
        // Empty stacks are rejected first; banner tiles and TAB_SPACER both pass because they
        // share TabBannerItem, which, being private, is instantiated only inside this class.
        return !stack.isEmpty()
            && stack.getItem() instanceof TabBannerItem;
    }

    /**
     * Titled with a literal string and using the first probe as its icon; the display lambda runs
     * whenever the tab contents are rebuilt, not at registration.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TORNADO7_TAB =
        CREATIVE_TABS.register("tornado7_tab", () -> CreativeModeTab.builder()
          .title(Component.literal("Tornado7"))
          .icon(() -> new ItemStack(TOTO_PROBE_ITEM.get()))
          .displayItems((params, output) -> {
            // Restarts at 0 on each rebuild; pad advances it through the array across both of its
            // calls.
            int[] counter = {0};
            // The banner is exactly 9 tiles, so the section's items start at the beginning of a
            // fresh row.
            bannerRow(output, BANNER_MAIN);
            output.accept(TOTO_PROBE_ITEM.get());
            output.accept(VORTEX2_PROBE_ITEM.get());
            output.accept(DOM1_ITEM.get());
            output.accept(TORNADO_WRANGLER_ITEM.get());
            output.accept(TORNADO_ATTACK_ITEM.get());
            output.accept(SCOUT_ITEM.get());
            output.accept(TIV2_ITEM.get());
            output.accept(TIV1_ITEM.get());
            output.accept(TITUS_ITEM.get());
            output.accept(DOM3_ITEM.get());
            output.accept(DOW6_ITEM.get());
            output.accept(DRONE_ITEM.get());
            output.accept(LAPTOP_ITEM.get());
            output.accept(RADIO_ITEM.get());
            pad(output, 14, counter);  // 14 items + 4 spacers = two rows of 9
            // Mobile interceptors
            bannerRow(output, BANNER_INTERCEPTORS);
            // MAUL and CONTROLLER plus the nine vehicle parts make up the 11 counted by the next
            // pad call.
            output.accept(MAUL.get());
            output.accept(CONTROLLER.get());
            // Vehicle-builder parts
            output.accept(VEHICLE_SEAT_ITEM.get());
            output.accept(PASSENGER_SEAT_ITEM.get());
            output.accept(VEHICLE_WHEEL_ITEM.get());
            output.accept(WHEEL_SMALL_ITEM.get());
            output.accept(WHEEL_LARGE_ITEM.get());
            output.accept(WHEEL_MOUNT_ITEM.get());
            output.accept(VEHICLE_SPIKE_ITEM.get());
            output.accept(VEHICLE_HYDRAULIC_ITEM.get());
            output.accept(REPAIR_STATION_ITEM.get());
            pad(output, 11, counter);  // 11 items + 7 spacers = two rows of 9
            // Atmosphere / weather
            bannerRow(output, BANNER_ATMOSPHERE);
            // The last section: its 8 items are left unpadded because nothing follows them.
            output.accept(ATMOSPHERE_SELECTOR.get());
            output.accept(ATMOSPHERE_ISOLATOR.get());
            output.accept(WARM_FRONT_ITEM.get());
            output.accept(COLD_FRONT_ITEM.get());
            output.accept(SIMULATION_SETTINGS_ITEM.get());
            output.accept(THERMOMETER_ITEM.get());
            output.accept(HYGROMETER_ITEM.get());
            output.accept(WEATHER_BALLOON_ITEM.get());
          })
          .build());


    /**
     * Spawns a weather probe entity carrying the type number given at construction; unlike the
     * other placers it stacks to 16 and does not copy the player's yaw.
     */
    private static class ProbeItem extends Item {
        private final int probeType;
        public ProbeItem(int probeType) {
            super(new Item.Properties().stacksTo(16));
            this.probeType = probeType;
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            // On the client the use is reported as a success without spawning anything, so only
            // the server creates the entity, which then reaches clients through normal entity
            // sync.
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            // The target is the block adjacent to the clicked face, not the clicked block:
            // clicking the top of the block at (10, 64, -3) gives (10, 65, -3).
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            // Centres on x and z and stands on the floor of that block, so the example spawns at
            // (10.5, 65, -2.5).
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            WeatherProbeEntity probe = ModEntities.WEATHER_PROBE.get().create(level);
            // create returns null when the type cannot be made in this level; FAIL then leaves the
            // stack untouched.
            if (probe == null) return InteractionResult.FAIL;
            probe.setPos(x, y, z);
            // The type is set before addFreshEntity, so the entity enters the world already typed.
            probe.setProbeType(probeType);
            level.addFreshEntity(probe);
            // Uses up one item only for a non-creative player; when the context has no player,
            // nothing is consumed.
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            // CONSUME on the server pairs with the client's SUCCESS above.
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Spawns a DOM1 entity with the same flow as ProbeItem, except that it stacks to 1 and faces
     * the player's yaw.
     */
    private static class DOM1PlaceItem extends Item {
        public DOM1PlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            DOM1Entity dom1 = ModEntities.DOM1.get().create(level);
            if (dom1 == null) return InteractionResult.FAIL;
            // Yaw is copied before the entity is added, so it enters the world facing the way the
            // player looks; with no player it keeps its default rotation.
            if (ctx.getPlayer() != null) dom1.setYRot(ctx.getPlayer().getYRot());
            // Position and rotation are both set before adding, so the entity is first tracked at
            // its final place.
            dom1.setPos(x, y, z);
            level.addFreshEntity(dom1);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the TORNADO_WRANGLER type.
     */
    private static class TornadoWranglerPlaceItem extends Item {
        public TornadoWranglerPlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            TornadoWranglerEntity wrangler = ModEntities.TORNADO_WRANGLER.get().create(level);
            if (wrangler == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) wrangler.setYRot(ctx.getPlayer().getYRot());
            wrangler.setPos(x, y, z);
            level.addFreshEntity(wrangler);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the TORNADO_ATTACK type.
     */
    private static class TornadoAttackPlaceItem extends Item {
        public TornadoAttackPlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            TornadoAttackEntity ta = ModEntities.TORNADO_ATTACK.get().create(level);
            if (ta == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) ta.setYRot(ctx.getPlayer().getYRot());
            ta.setPos(x, y, z);
            level.addFreshEntity(ta);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the SCOUT type.
     */
    private static class ScoutPlaceItem extends Item {
        public ScoutPlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            ScoutEntity scout = ModEntities.SCOUT.get().create(level);
            if (scout == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) scout.setYRot(ctx.getPlayer().getYRot());
            scout.setPos(x, y, z);
            level.addFreshEntity(scout);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the TIV2 type.
     */
    private static class TIV2PlaceItem extends Item {
        public TIV2PlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            TIV2Entity tiv2 = ModEntities.TIV2.get().create(level);
            if (tiv2 == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) tiv2.setYRot(ctx.getPlayer().getYRot());
            tiv2.setPos(x, y, z);
            level.addFreshEntity(tiv2);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the TIV1 type.
     */
    private static class TIV1PlaceItem extends Item {
        public TIV1PlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            TIV1Entity tiv1 = ModEntities.TIV1.get().create(level);
            if (tiv1 == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) tiv1.setYRot(ctx.getPlayer().getYRot());
            tiv1.setPos(x, y, z);
            level.addFreshEntity(tiv1);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the TITUS type.
     */
    private static class TitusPlaceItem extends Item {
        public TitusPlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            // Written with fully qualified names because TitusEntity is not among the imports.
            net.lansario.entity.TitusEntity titus = net.lansario.init.ModEntities.TITUS.get().create(level);
            if (titus == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) titus.setYRot(ctx.getPlayer().getYRot());
            titus.setPos(x, y, z);
            level.addFreshEntity(titus);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the DOM3 type.
     */
    private static class DOM3PlaceItem extends Item {
        public DOM3PlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            DOM3Entity dom3 = ModEntities.DOM3.get().create(level);
            if (dom3 == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) dom3.setYRot(ctx.getPlayer().getYRot());
            dom3.setPos(x, y, z);
            level.addFreshEntity(dom3);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the DOW6 type.
     */
    private static class DOW6PlaceItem extends Item {
        public DOW6PlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            double x = pos.getX() + 0.5;
            double y = pos.getY();
            double z = pos.getZ() + 0.5;
            DOW6Entity dow6 = ModEntities.DOW6.get().create(level);
            if (dow6 == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) dow6.setYRot(ctx.getPlayer().getYRot());
            dow6.setPos(x, y, z);
            level.addFreshEntity(dow6);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Same placing flow as DOM1PlaceItem, spawning the DRONE type.
     */
    private static class DronePlaceItem extends Item {
        public DronePlaceItem() {
            super(new Item.Properties().stacksTo(1));
        }
        @Override
        public InteractionResult useOn(UseOnContext ctx) {
            Level level = ctx.getLevel();
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
            DroneEntity drone = ModEntities.DRONE.get().create(level);
            if (drone == null) return InteractionResult.FAIL;
            if (ctx.getPlayer() != null) drone.setYRot(ctx.getPlayer().getYRot());
            // The coordinates are computed inline but reach the same centred spot as the other
            // placers.
            drone.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            level.addFreshEntity(drone);
            if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
                ctx.getItemInHand().shrink(1);
            }
            return InteractionResult.CONSUME;
        }
    }

    /**
     * Extends BlockItem so that targeting a block places LAPTOP_BLOCK; only the use action is
     * overridden, and it stacks to 1.
     */
    private static class LaptopPlaceItem extends net.minecraft.world.item.BlockItem {
        public LaptopPlaceItem() {
            super(ModBlocks.LAPTOP_BLOCK.get(), new Item.Properties().stacksTo(1));
        }
        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> use(
                Level level, net.minecraft.world.entity.player.Player player,
                net.minecraft.world.InteractionHand hand) {
            // While riding a vehicle the laptop opens the tornado map; otherwise it behaves as a normal block item.
            boolean inVehicle = player.getVehicle() instanceof net.lansario.entity.BaseTornadoVehicleEntity
                || player.getVehicle() instanceof net.lansario.builder.ContraptionVehicleEntity;
            // Only the two vehicle classes tested above count; riding anything else falls through
            // to BlockItem behaviour.
            if (inVehicle) {
                if (level.isClientSide()) {
                    // Screens exist only on the client, so the map opens only on that side,
                    // through the ClientAccess helper.
                    net.lansario.util.ClientAccess.openTornadoMapScreen();
                }
                // sidedSuccess gives SUCCESS on the client and CONSUME on the server; the stack is
                // returned unchanged, so nothing is used up.
                return net.minecraft.world.InteractionResultHolder.sidedSuccess(
                    player.getItemInHand(hand), level.isClientSide());
            }
            // Outside a vehicle BlockItem's own use applies; because useOn is not overridden,
            // targeting a block can still place the laptop even while riding.
            return super.use(level, player, hand);
        }
    }
}
