// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.slf4j.Logger;

/**
 * The game's launcher in single-player: loads the mod once per JVM, then each {@link #start()} opens a
 * fresh integrated server with a flat overworld, logs one player in and joins the client to it.
 */
public class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final long WORLD_SEED = 8675309L;
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8));
    private static ModContainer mod;
    private static Main current;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    private Main() {
        server = new MinecraftServer(WORLD_SEED);
        ServerLifecycleHooks.setCurrentServer(server);
        level = server.overworld();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        player = new ServerPlayer(server, level, new GameProfile(PLAYER_ID, "Dev"));
        player.moveTo(0.5, -60.0, 0.5, 0.0F, 0.0F);
        server.getPlayerList().placeNewPlayer(player);
        NetworkRegistry.connect(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        LOGGER.info("{} joined the game", player.getGameProfile().getName());
        Minecraft.standInStart(server, player);
    }

    /** Loads the mod on the first call; every call opens a new world with the player logged in. */
    public static synchronized Main start() {
        if (mod == null) {
            ModContainer container = ModLoader.loadMod();
            ModLoader.dispatchLoadEvents(container);
            Minecraft.standInRegister(container.getEventBus());
            ModLoader.finishLoading();
            mod = container;
        }
        if (current != null) current.stop();
        current = new Main();
        return current;
    }

    private void stop() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().remove(player);
        NetworkRegistry.connect(null);
        server.halt(false);
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** One game tick: the client's packets, the server tick, then the client tick and a frame. */
    public void tick() {
        NetworkRegistry.handleServerbound();
        server.tickServer(() -> true);
        if (ModList.get().isLoaded("sable")) SableRun.tick(level);
        Minecraft.getInstance().standInTick();
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** Runs a server command as the player, at permission level 4; returns the command's result. */
    public int command(String cmd) {
        CommandSourceStack source = new CommandSourceStack(server, player.position(), new Vec2(player.getXRot(), player.getYRot()),
                level, 4, player.getGameProfile().getName(), player.getDisplayName(), server, player);
        return server.getCommands().performPrefixedCommand(source, cmd);
    }

    /** One line typed on standard input. */
    public String verb(String line) {
        line = line.trim();
        if (line.isEmpty()) return "";
        if (line.startsWith("/")) return "/" + line.substring(1).split(" ")[0] + " -> " + command(line);
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "use":
                    if (a.length < 4) return "usage: use <x> <y> <z> [face]";
                    return useOn(pos(a), a.length > 4 ? face(a[4]) : Direction.UP);
                case "hit":
                    if (a.length < 4) return "usage: hit <x> <y> <z>";
                    return hit(pos(a));
                case "useitem":
                    return useItem();
                case "sublevel":
                    if (!ModList.get().isLoaded("sable")) return "Sable is not installed (start with -Dstandin.sable=true)";
                    return SableRun.verb(level, a);
                case "hold":
                    if (a.length < 2) return "usage: hold <item> [count]";
                    Item item = item(a[1]);
                    if (item != null) return hold(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                    break; // not an item: the client's "hold <key>"
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            return "bad number: " + e.getMessage();
        }
        String r = Minecraft.getInstance().standInVerb(line);
        return r != null ? r : "unknown verb '" + a[0] + "' (/command, use, hit, useitem, hold, sublevel, or a client verb)";
    }

    /** Right-click on a block face with the held item: first on the client, then on the server. */
    private String useOn(BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5),
                face, pos, false);
        InteractionHand hand = InteractionHand.MAIN_HAND;
        Minecraft mc = Minecraft.getInstance();
        String client = "";
        if (mc.player != null) {
            syncSlots();
            client = "client " + clientUseItemOn(mc.player, mc.level, hand, hit) + ", ";
        }
        InteractionResult r = player.gameMode.useItemOn(player, level, player.getItemInHand(hand), hand, hit);
        return "use " + pos.toShortString() + " " + face.getName() + ": " + client + "server " + r;
    }

    /** The client's prediction of a right-click on a block (MultiPlayerGameMode.performUseItemOn). */
    private static InteractionResult clientUseItemOn(Player p, Level lvl, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        // A cancelled event gives PASS here; Minecraft's performUseItemOn returns the event's
        // cancellation result, and it also honours the event's useBlock and useItem settings,
        // which this ignores.
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, hand, pos, hit)).isCanceled()) return InteractionResult.PASS;
        ItemStack stack = p.getItemInHand(hand);
        // NeoForge also lets a held item's doesSneakBypassUse keep the block interaction while
        // sneaking; this check has no such exception.
        boolean bypassBlock = p.isSecondaryUseActive() && (!p.getMainHandItem().isEmpty() || !p.getOffhandItem().isEmpty());
        if (!bypassBlock) {
            BlockState state = lvl.getBlockState(pos);
            ItemInteractionResult ir = state.useItemOn(stack, lvl, p, hand, hit);
            if (ir.consumesAction()) return ir.result();
            if (ir == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult r = state.useWithoutItem(lvl, p, hit);
                if (r.consumesAction()) return r;
            }
        }
        // No item cooldown check or onItemUseFirst call happens before the item's useOn, unlike
        // the real client path.
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(p, hand, hit));
    }

    /** Left-click on a block: LeftClickBlock on both sides, then the server breaks it (BreakEvent). */
    private String hit(BlockPos pos) {
        Direction face = Direction.UP;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            syncSlots();
            if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(mc.player, pos, face,
                    PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled())
                return "hit " + pos.toShortString() + ": cancelled on the client";
        }
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face,
                PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled())
            return "hit " + pos.toShortString() + ": cancelled on the server";
        BlockState before = level.getBlockState(pos);
        // Breaks the block on the first hit with no mining progress; in survival Minecraft a block
        // takes damage over several ticks unless it breaks instantly.
        boolean broken = player.gameMode.destroyBlock(pos);
        return "hit " + pos.toShortString() + ": " + (broken ? "broke " + BuiltInRegistries.BLOCK.getKey(before.getBlock()) : "nothing broken");
    }

    /** Right-click in the air with the held item: client, then server (ServerPlayerGameMode.useItem). */
    private String useItem() {
        InteractionHand hand = InteractionHand.MAIN_HAND;
        Minecraft mc = Minecraft.getInstance();
        String client = "";
        if (mc.player != null) {
            syncSlots();
            ItemStack cs = mc.player.getItemInHand(hand);
            if (!cs.isEmpty()) client = "client " + cs.use(mc.level, mc.player, hand).getResult() + ", ";
        }
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return "useitem: nothing held";
        // Calls the item's use directly, so no RightClickItem event fires and the cooldown and
        // spectator checks are skipped, unlike ServerPlayerGameMode.useItem.
        InteractionResultHolder<ItemStack> r = stack.use(level, player, hand);
        if (r.getObject() != stack) player.setItemInHand(hand, r.getObject());
        return "useitem " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ": " + client + "server " + r.getResult();
    }

    private String hold(Item item, int count) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) syncSlots();
        return "holding " + count + " " + BuiltInRegistries.ITEM.getKey(item);
    }

    /** The inventory sync the server sends before a click: the slots whose server stack changed since last sent. */
    private static void syncSlots() {
        Minecraft.getInstance().standInSendSlots();
    }

    /** The Sable mod's part of a run while it is installed: its solver's tick and a console verb; loaded only then. */
    private static final class SableRun {
        static void tick(ServerLevel level) {
            SubLevelContainer.getContainer(level).standInTick();
        }

        /** {@code sublevel <x> <y> <z> <mass>} makes a 3x3x3 build centred there; bare, it lists each one's position and velocity. */
        static String verb(ServerLevel level, String[] a) {
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
            List<ServerSubLevel> subs = container.getAllSubLevels();
            if (a.length >= 5) {
                int px = 1_000_000 + 16 * subs.size(); // its blocks' plot, far out of the world
                Pose3d pose = new Pose3d(new Vector3d(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])),
                        new Quaterniond(), new Vector3d(px + 1.5, 1.5, 1.5));
                container.add(new ServerSubLevel(new BoundingBox3i(px, 0, 0, px + 2, 2, 2), pose, new MassData(Double.parseDouble(a[4]))));
            }
            StringBuilder sb = new StringBuilder(subs.size() + " sub-levels");
            for (int i = 0; i < subs.size(); i++) {
                ServerSubLevel s = subs.get(i);
                BoundingBox3ic b = s.getPlot().getBoundingBox();
                Vec3 c = s.logicalPose().transformPosition(new Vec3((b.minX() + b.maxX() + 1) * 0.5, (b.minY() + b.maxY() + 1) * 0.5, (b.minZ() + b.maxZ() + 1) * 0.5));
                Vector3d v = s.latestLinearVelocity;
                sb.append(String.format(Locale.ROOT, "\n  #%d at (%.2f, %.2f, %.2f) velocity (%.2f, %.2f, %.2f) m/s", i, c.x, c.y, c.z, v.x, v.y, v.z));
            }
            return sb.toString();
        }
    }

    private static Item item(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null || !BuiltInRegistries.ITEM.containsKey(rl)) return null;
        return BuiltInRegistries.ITEM.get(rl);
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static Direction face(String name) {
        for (Direction d : Direction.values()) if (d.getName().equals(name)) return d;
        throw new NumberFormatException("face '" + name + "' (down, up, north, south, west, east)");
    }

    /** Runs the game: 20 ticks a second in real time; standard-input lines are handled on the tick thread. */
    public static void main(String[] args) throws InterruptedException {
        // Minecraft's own main parses launch options and runs the client; this one ignores args
        // and drives the game from standard input, with one server tick every 50 ms.
        Main game = start();
        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String l; (l = in.readLine()) != null; ) lines.add(l);
            } catch (java.io.IOException e) {
                LOGGER.warn("Standard input closed: {}", e.toString());
            }
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (game.server.isRunning()) {
            for (String l; (l = lines.poll()) != null; ) {
                String out = game.verb(l);
                if (!out.isEmpty()) System.out.println(out);
            }
            game.tick();
            // Each deadline is 50 ms after the previous one, so a tick that took 20 ms sleeps 30
            // ms; when a tick overruns, the wait is zero or negative and the deadline restarts
            // from now, so ticks never run back to back to catch up.
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            else next = System.nanoTime();
        }
    }
}
