// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.logging.LogUtils;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import org.slf4j.Logger;

/**
 * The server's command dispatcher. Besides what mods register, it carries the few plain game commands
 * a run needs: setblock &lt;x y z&gt; &lt;block[props]&gt;, summon &lt;entity&gt; [x y z], give &lt;player&gt; &lt;item&gt; [count], tp &lt;x y z&gt;,
 * ride &lt;player&gt; mount &lt;@n[type=id]&gt; | dismount (coordinates take ~ for relative).
 */
public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final int LEVEL_GAMEMASTERS = 2;
    private static final DynamicCommandExceptionType ERROR_UNKNOWN = new DynamicCommandExceptionType(o -> new LiteralMessage("Unknown " + o));
    private static final DynamicCommandExceptionType ERROR_COORD = new DynamicCommandExceptionType(o -> new LiteralMessage("Invalid coordinate '" + o + "'"));
    private static final DynamicCommandExceptionType ERROR_FAILED = new DynamicCommandExceptionType(o -> new LiteralMessage(String.valueOf(o)));
    /** One whitespace-free token: a coordinate (~ allowed), an id with namespace, a block state with [props], a player name. */
    private static final ArgumentType<String> TOKEN = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("setblock").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("x", TOKEN).then(argument("y", TOKEN).then(argument("z", TOKEN).then(argument("block", TOKEN)
                        .executes(Commands::setBlock))))));
        dispatcher.register(literal("summon").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("entity", TOKEN).executes(c -> summon(c, c.getSource().getPosition()))
                        .then(argument("x", TOKEN).then(argument("y", TOKEN).then(argument("z", TOKEN)
                                .executes(c -> summon(c, vec3(c))))))));
        dispatcher.register(literal("give").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("player", TOKEN).then(argument("item", TOKEN).executes(c -> give(c, 1))
                        .then(argument("count", IntegerArgumentType.integer(1)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
        dispatcher.register(literal("tp").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("x", TOKEN).then(argument("y", TOKEN).then(argument("z", TOKEN).executes(Commands::teleport)))));
        dispatcher.register(literal("ride").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("target", TOKEN)
                        .then(literal("mount").then(argument("vehicle", TOKEN).executes(Commands::rideMount)))
                        .then(literal("dismount").executes(Commands::rideDismount))));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a command line (a leading '/' is dropped); returns the command's result, 0 when it failed. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        return performCommand(dispatcher.parse(command, source), command);
    }

    public int performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CommandSourceStack source = parse.getContext().getSource();
        try {
            return dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            // The failure text is the exception's whole message, with its position context inline.
            // The game sends the raw message, then a separate line showing the input up to the
            // error.
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }

    private static int setBlock(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        Vec3 at = source.getPosition();
        BlockPos pos = BlockPos.containing(coord(c, "x", at.x, false), coord(c, "y", at.y, false), coord(c, "z", at.z, false));
        BlockState state = parseState(c.getArgument("block", String.class));
        ServerLevel level = source.getLevel();
        if (!level.setBlock(pos, state, Block.UPDATE_ALL)) throw ERROR_FAILED.create("Could not set the block");
        source.sendSuccess(() -> Component.literal("Changed the block at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ()), true);
        return 1;
    }

    private static BlockState parseState(String spec) throws CommandSyntaxException {
        int bracket = spec.indexOf('[');
        String id = bracket < 0 ? spec : spec.substring(0, bracket);
        Block block = lookup(BuiltInRegistries.BLOCK.getOptional(id(id)), "block '" + id + "'");
        BlockState state = block.defaultBlockState();
        if (bracket >= 0) {
            if (!spec.endsWith("]")) throw ERROR_UNKNOWN.create("block state '" + spec + "'");
            // Only id[key=value,...] is understood: block tags and a trailing {nbt} give an
            // unknown block state error. A property set twice keeps its last value, where the
            // game's parser rejects it.
            for (String pair : spec.substring(bracket + 1, spec.length() - 1).split(",")) {
                if (pair.isBlank()) continue;
                String[] kv = pair.split("=", 2);
                Property<?> p = block.getStateDefinition().getProperty(kv[0].trim());
                if (p == null || kv.length < 2) throw ERROR_UNKNOWN.create("property '" + pair + "' of " + id);
                state = withValue(state, p, kv[1].trim(), id);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> p, String value, String id) throws CommandSyntaxException {
        Optional<T> v = p.getValue(value);
        if (v.isEmpty()) throw ERROR_UNKNOWN.create("value '" + value + "' for property " + p.getName() + " of " + id);
        return state.setValue(p, v.get());
    }

    private static int summon(CommandContext<CommandSourceStack> c, Vec3 pos) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        String id = c.getArgument("entity", String.class);
        EntityType<?> type = lookup(BuiltInRegistries.ENTITY_TYPE.getOptional(id(id)), "entity '" + id + "'");
        // finalizeSpawn is never called here, so summoned mobs skip the random setup the game
        // gives when no NBT is passed.
        Entity e = type.create(source.getLevel());
        if (e == null) throw ERROR_FAILED.create("Unable to summon entity");
        e.moveTo(pos.x, pos.y, pos.z, e.getYRot(), e.getXRot());
        if (!source.getLevel().addFreshEntity(e)) throw ERROR_FAILED.create("Unable to summon entity");
        source.sendSuccess(() -> Component.literal("Summoned new " + e.getDisplayName().getString()), true);
        return 1;
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        ServerPlayer player = player(source, c.getArgument("player", String.class));
        ResourceLocation id = id(c.getArgument("item", String.class));
        Item item = lookup(BuiltInRegistries.ITEM.getOptional(id), "item '" + id + "'");
        // Count has no upper limit here, where the game refuses more than 100 stacks' worth.
        int left = count;
        while (left > 0) {
            int n = Math.min(left, new ItemStack(item).getMaxStackSize());
            left -= n;
            ItemStack stack = new ItemStack(item, n);
            player.getInventory().add(stack);
            if (!stack.isEmpty()) player.drop(stack, false);
        }
        source.sendSuccess(() -> Component.literal("Gave " + count + " [" + id + "] to " + player.getName().getString()), true);
        return count;
    }

    private static int teleport(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        CommandSourceStack source = c.getSource();
        Entity e = source.getEntityOrException();
        Vec3 to = vec3(c);
        e.teleportTo(to.x, to.y, to.z);
        source.sendSuccess(() -> Component.literal(String.format("Teleported %s to %.6f, %.6f, %.6f", e.getName().getString(), to.x, to.y, to.z)), true);
        return 1;
    }

    private static int rideMount(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Entity target = entity(c.getSource(), c.getArgument("target", String.class));
        Entity vehicle = entity(c.getSource(), c.getArgument("vehicle", String.class));
        if (target.getVehicle() != null) throw ERROR_FAILED.create(target.getName().getString() + " is already riding " + target.getVehicle().getName().getString());
        if (vehicle.getType() == EntityType.PLAYER) throw ERROR_FAILED.create("Players can't be ridden");
        if (vehicle.getRootVehicle() == target) throw ERROR_FAILED.create("Can't mount entity on itself or any of its passengers");
        if (!target.startRiding(vehicle, true)) throw ERROR_FAILED.create(target.getName().getString() + " couldn't start riding " + vehicle.getName().getString());
        c.getSource().sendSuccess(() -> Component.literal(target.getName().getString() + " started riding " + vehicle.getName().getString()), true);
        return 1;
    }

    private static int rideDismount(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Entity target = entity(c.getSource(), c.getArgument("target", String.class));
        Entity vehicle = target.getVehicle();
        if (vehicle == null) throw ERROR_FAILED.create(target.getName().getString() + " is not riding any vehicle");
        target.stopRiding();
        c.getSource().sendSuccess(() -> Component.literal(target.getName().getString() + " stopped riding " + vehicle.getName().getString()), true);
        return 1;
    }

    /** One entity: @n[type=<id>] is the nearest (of that type), anything else a player as in {@link #player}. */
    private static Entity entity(CommandSourceStack source, String spec) throws CommandSyntaxException {
        // Only @n and @n[type=<id>] are entity selectors; other filters give an unknown selector
        // error, and other specs go to player.
        if (!spec.startsWith("@n")) return player(source, spec);
        EntityType<?> type = null;
        if (spec.length() > 2) {
            if (!spec.startsWith("[type=", 2) || !spec.endsWith("]")) throw ERROR_UNKNOWN.create("selector '" + spec + "'");
            String id = spec.substring(8, spec.length() - 1);
            type = lookup(BuiltInRegistries.ENTITY_TYPE.getOptional(id(id)), "entity '" + id + "'");
        }
        Vec3 at = source.getPosition();
        Entity best = null;
        for (Entity e : source.getLevel().getAllEntities()) {
            if (e.isAlive() && (type == null || e.getType() == type) && (best == null || e.distanceToSqr(at) < best.distanceToSqr(at))) best = e;
        }
        if (best == null) throw ERROR_FAILED.create("No entity was found");
        return best;
    }

    private static ServerPlayer player(CommandSourceStack source, String name) throws CommandSyntaxException {
        // Any other name starting with @, such as @a, @r or @e, picks the one player nearest the
        // source, so give to @a reaches one player, not all as in the game.
        if (name.equals("@s")) return source.getPlayerOrException();
        if (!name.startsWith("@")) {
            ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(name);
            if (p == null) throw ERROR_UNKNOWN.create("player '" + name + "'");
            return p;
        }
        ServerPlayer best = null;
        for (ServerPlayer p : source.getServer().getPlayerList().getPlayers()) {
            if (best == null || p.distanceToSqr(source.getPosition()) < best.distanceToSqr(source.getPosition())) best = p;
        }
        if (best == null) throw ERROR_UNKNOWN.create("player '" + name + "'");
        return best;
    }

    private static Vec3 vec3(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        Vec3 at = c.getSource().getPosition();
        return new Vec3(coord(c, "x", at.x, true), coord(c, "y", at.y, false), coord(c, "z", at.z, true));
    }

    /** "~d" is relative to base; a whole absolute number is a block corner, moved to the block's middle when center is set. */
    private static double coord(CommandContext<CommandSourceStack> c, String name, double base, boolean center) throws CommandSyntaxException {
        String s = c.getArgument(name, String.class);
        boolean relative = s.startsWith("~");
        String num = relative ? s.substring(1) : s;
        double v;
        try {
            v = num.isEmpty() && relative ? 0.0 : Double.parseDouble(num);
        } catch (NumberFormatException e) {
            throw ERROR_COORD.create(s);
        }
        if (relative) return base + v;
        return center && !num.contains(".") ? v + 0.5 : v;
    }

    private static ResourceLocation id(String id) throws CommandSyntaxException {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) throw ERROR_UNKNOWN.create("id '" + id + "'");
        return rl;
    }

    private static <T> T lookup(Optional<T> value, String what) throws CommandSyntaxException {
        return value.orElseThrow(() -> ERROR_UNKNOWN.create(what));
    }
}
