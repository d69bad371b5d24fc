/*
 * Registers the /t7m command tree, which needs gamemaster permission, and runs each subcommand on
 * the server. The spawn subcommands create a tornado entity at a ground height found by scanning a
 * block column. They set its EF category from the argument or a weighted roll, then add it to the
 * level. The stop, aim and list subcommands walk the level's tornado entities; cloud sends a
 * packet to the caller's client, and playertornado passes the caller to PlayerTornadoManager. Each
 * handler reports through the command source and returns 0 on failure, otherwise a count of
 * tornadoes or 1.
 */
package net.lansario.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.lansario.entity.EFScale;
import net.lansario.entity.PlayerTornadoManager;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModEntities;
import net.lansario.network.ModNetwork;
import net.lansario.network.SpawnCloudPacket;

/**
 * Server-side /t7m commands for controlling tornadoes.
 */
public class T7MCommand {

    /**
     * Suggests each EF scale constant's name in lower case for the category argument. Suggestions
     * do not limit what can be typed, so category() still checks the text.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_EF = (ctx, builder) ->
        SharedSuggestionProvider.suggest(
            Arrays.stream(EFScale.values()).map(e -> e.name().toLowerCase()),
            builder);

    /** The words SpawnCloudPacket's handler knows, then each cloud type. */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_CLOUD = (ctx, builder) ->
        SharedSuggestionProvider.suggest(
            Stream.concat(Stream.of("clear", "old", "new", "parts", "solo"), Arrays.stream(SpawnCloudPacket.CLOUD_TYPES)),
            builder);

    /**
     * Every branch sits under the requires check, so only sources with gamemaster permission can
     * run any /t7m subcommand. In playertornado, width and windMph have a minimum of 1, so 0
     * reaches playerTornado only when the argument is omitted, and there 0 selects the category
     * default.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("t7m")
                .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))

                // ── /t7m spawn tornado <category> | supercell ── spawn a tornado
                .then(Commands.literal("spawn")
                    .then(Commands.literal("tornado")
                        .then(Commands.argument("category", StringArgumentType.word())
                            .suggests(SUGGEST_EF)
                            .executes(ctx -> spawnTornado(ctx))))
                    .then(Commands.literal("supercell")
                        .executes(T7MCommand::spawnSupercell)))

                // ── /t7m stop all | nearest ── stops tornadoes
                .then(Commands.literal("stop")
                    .then(Commands.literal("all")
                        .executes(T7MCommand::stopAll))
                    .then(Commands.literal("nearest")
                        .executes(T7MCommand::stopNearest)))

                // ── /t7m aimtoplayer ── makes all tornadoes aim at your position
                .then(Commands.literal("aimtoplayer")
                    .executes(T7MCommand::aimToPlayer))

                // ── /t7m list ── list all active tornadoes
                .then(Commands.literal("list")
                    .executes(T7MCommand::listTornadoes))

                // ── /t7m cloud clear | old | new | parts | solo | <cloud type> ── cloud view on your client
                .then(Commands.literal("cloud")
                    .then(Commands.argument("what", StringArgumentType.word())
                        .suggests(SUGGEST_CLOUD)
                        .executes(T7MCommand::cloud)))

                // ── /t7m playertornado <category> [width] [windMph] ── fly a tornado yourself
                .then(Commands.literal("playertornado")
                    .then(Commands.argument("category", StringArgumentType.word())
                        .suggests(SUGGEST_EF)
                        .executes(ctx -> playerTornado(ctx, 0, 0))
                        .then(Commands.argument("width", IntegerArgumentType.integer(1))
                            .executes(ctx -> playerTornado(ctx, IntegerArgumentType.getInteger(ctx, "width"), 0))
                            .then(Commands.argument("windMph", IntegerArgumentType.integer(1))
                                .executes(ctx -> playerTornado(ctx, IntegerArgumentType.getInteger(ctx, "width"),
                                    IntegerArgumentType.getInteger(ctx, "windMph")))))))
        );
    }

    /**
     * The "category" argument as an EF scale. A null return from the parser means the text matched
     * no category: the failure is sent and the command fails with 0, spawning nothing.
     */
    private static EFScale category(CommandContext<CommandSourceStack> ctx) {
        String categoryStr = StringArgumentType.getString(ctx, "category");
        EFScale ef = EFScale.fromString(categoryStr);
        if (ef == null) {
            ctx.getSource().sendFailure(Component.literal(
                "§cUnknown EF category: " + categoryStr +
                ". Valid: ef0, ef1, ef2, ef3, ef4, ef5, ef6, efm"));
        }
        return ef;
    }

    // ─── Spawn tornado in the look direction ─────────────────────────────────

    private static int spawnTornado(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        EFScale ef = category(ctx);
        if (ef == null) return 0;

        ServerLevel level = source.getLevel();
        Vec3 pos = source.getPosition();
        // The rotation's y is the yaw, and pitch is ignored, so the spawn point is always 50
        // blocks out horizontally. Worked: yaw 0 gives sin 0 = 0 and cos 0 = 1, placing the
        // tornado 50 blocks toward +Z; yaw 90 gives sin(-90°) = -1 and cos = 0, placing it 50
        // blocks toward -X.
        Vec2 lookDir = source.getRotation();

        // Spawn 50 blocks in the direction the player is looking
        double spawnX = pos.x + Math.sin(Math.toRadians(-lookDir.y)) * 50.0;
        double spawnZ = pos.z + Math.cos(Math.toRadians(-lookDir.y)) * 50.0;
        // Y comes from scanning the column down from the build limit, so the tornado starts on top
        // of the highest non-air block, which may be leaves or water.
        double spawnY = findGroundLevel(level, spawnX, spawnZ);

        // create may return null; then the command fails with 0 and nothing is added to the level.
        TornadoEntity tornado = ModEntities.TORNADO.get().create(level);
        if (tornado == null) {
            source.sendFailure(Component.literal("§cFailed to create tornado entity."));
            return 0;
        }

        tornado.setPos(spawnX, spawnY, spawnZ);
        // The category is set before addFreshEntity, so the entity joins the level already
        // carrying its EF scale.
        tornado.setEFScale(ef);
        level.addFreshEntity(tornado);

        // Passing true as the second argument also broadcasts the message to other operators.
        source.sendSuccess(() -> Component.literal(
            "§a✦ Spawned §e" + ef.getDisplayName() + " " +
            tornado.getTornadoShape().getDisplayName() + " §atornado at §f" +
            String.format("%.0f, %.0f, %.0f", spawnX, spawnY, spawnZ) +
            " §7(wind: " + ef.getWindSpeedMph() + " mph, radius: " + ef.getRadius() + " blocks)"
        ), true);
        return 1;
    }

    // ─── Spawn supercell ─────────────────────────────────────────────────────

    private static int spawnSupercell(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.getLevel();
        Vec3 pos = source.getPosition();

        // Picks a uniform angle in [0, 2π) and a distance in [60, 140) blocks, so the supercell
        // forms somewhere on a ring around the source. Worked: rolls of 0.25 and 0.5 give angle
        // π/2 and distance 100, and cos = 0, sin = 1 put it 100 blocks toward +Z.
        double angle = level.random.nextDouble() * Math.PI * 2;
        double distance = 60 + level.random.nextDouble() * 80;
        double spawnX = pos.x + Math.cos(angle) * distance;
        double spawnZ = pos.z + Math.sin(angle) * distance;
        double spawnY = findGroundLevel(level, spawnX, spawnZ);

        // Unlike spawnTornado, the category here is rolled from the weighted table rather than
        // given by the caller.
        EFScale ef = pickWeightedEF(level.random);
        TornadoEntity tornado = ModEntities.TORNADO.get().create(level);
        if (tornado == null) {
            source.sendFailure(Component.literal("§cFailed to create tornado entity."));
            return 0;
        }

        tornado.setPos(spawnX, spawnY, spawnZ);
        tornado.setEFScale(ef);
        tornado.setSupercell(true);
        level.addFreshEntity(tornado);

        source.sendSuccess(() -> Component.literal(
            "§5⚡ Supercell spawned! §e" + ef.getDisplayName() + " " +
            tornado.getTornadoShape().getDisplayName() +
            " §5tornado forming at §f" + String.format("%.0f, %.0f, %.0f", spawnX, spawnY, spawnZ)
        ), true);

        // Reached only after the tornado was added. The arguments set clear time to 0 and start
        // 6000 ticks of rain with thunder, which is five minutes at 20 ticks per second.
        level.setWeatherParameters(0, 6000, true, true);
        return 1;
    }

    /**
     * Maps one roll in 0..99 onto the categories by cumulative bounds: EF0 30%, EF1 25%, EF2 18%,
     * EF3 12%, EF4 7%, EF5 5%, EF6 2% and EFM 1%, which sum to 100. Worked: a roll of 60 fails the
     * <30 and <55 tests and passes <73, giving EF2; only a roll of 99 reaches EFM.
     */
    private static EFScale pickWeightedEF(RandomSource random) {
        int roll = random.nextInt(100);
        if (roll < 30) return EFScale.EF0;
        if (roll < 55) return EFScale.EF1;
        if (roll < 73) return EFScale.EF2;
        if (roll < 85) return EFScale.EF3;
        if (roll < 92) return EFScale.EF4;
        if (roll < 97) return EFScale.EF5;
        if (roll < 99) return EFScale.EF6;
        return EFScale.EFM;
    }

    /**
     * Returns the height just above the highest non-air block in the column at (x, z). The scan
     * runs from the maximum build height down to one above the minimum, and a column that is air
     * all the way down gives 64.
     */
    private static double findGroundLevel(ServerLevel level, double x, double z) {
        // Flooring before the cast keeps negative coordinates in the right block: x = -0.5 becomes
        // -1, where a bare cast would give 0.
        int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
        for (int y = level.getMaxBuildHeight(); y > level.getMinBuildHeight(); y--) {
            BlockPos check = new BlockPos(ix, y, iz);
            // Worked: if the highest non-air block is at y = 70, the method returns 71, so the
            // spawn sits on its surface.
            if (!level.getBlockState(check).isAir()) return y + 1;
        }
        return 64;
    }

    // ─── Stop tornadoes ───────────────────────────────────────────────────────

    private static int stopAll(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().getLevel();
        // Tornadoes are gathered first and discarded only after the loop over the level's entities
        // has finished, so no entity is removed while that loop is still running.
        List<TornadoEntity> tornadoes = new ArrayList<>();
        for (var entity : level.getAllEntities()) {
            if (entity instanceof TornadoEntity t) tornadoes.add(t);
        }
        // With no tornadoes, the message still goes out and the command returns 0.
        int count = tornadoes.size();
        tornadoes.forEach(t -> t.discard());
        ctx.getSource().sendSuccess(() -> Component.literal(
            "§c✦ Stopped §e" + count + " §ctornado(es)."), true);
        return count;
    }

    private static int stopNearest(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.getLevel();
        Vec3 pos = source.getPosition();

        // The search box reaches 2000 blocks along X and Z from the source and spans the full
        // build height, so tornadoes farther out are never considered.
        AABB searchArea = new AABB(pos.x - 2000, level.getMinBuildHeight(), pos.z - 2000,
                                   pos.x + 2000, level.getMaxBuildHeight(), pos.z + 2000);
        List<TornadoEntity> tornadoes = level.getEntitiesOfClass(TornadoEntity.class, searchArea);

        if (tornadoes.isEmpty()) {
            source.sendFailure(Component.literal("§cNo tornadoes found nearby."));
            return 0;
        }

        // The nearest tornado is chosen by squared 3D distance to the source position, which
        // orders tornadoes the same as true distance but needs no square root.
        TornadoEntity nearest = tornadoes.stream()
            .min((a, b) -> Double.compare(a.distanceToSqr(pos), b.distanceToSqr(pos)))
            .orElse(null);

        if (nearest != null) {
            nearest.discard();
            source.sendSuccess(() -> Component.literal("§c✦ Stopped nearest tornado."), true);
            return 1;
        }
        return 0;
    }

    // ─── Aim all tornadoes at player ─────────────────────────────────────────

    private static int aimToPlayer(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().getLevel();
        Vec3 pos = ctx.getSource().getPosition();
        // BlockPos.containing floors each coordinate, so the target is the block the source
        // position lies in.
        BlockPos targetPos = BlockPos.containing(pos);
        int count = 0;
        // Every tornado entity in the level gets the same target, however far away it is.
        for (var entity : level.getAllEntities()) {
            if (entity instanceof TornadoEntity t) {
                t.setTargetPos(targetPos);
                count++;
            }
        }
        // The lambda below can capture only an effectively final variable, so the loop counter is
        // copied here.
        final int finalCount = count;
        ctx.getSource().sendSuccess(() -> Component.literal(
            "§a✦ " + finalCount + " tornado(es) are now heading towards your position!"), true);
        return count;
    }

    // ─── List active tornadoes ────────────────────────────────────────────────

    private static int listTornadoes(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().getLevel();
        List<TornadoEntity> tornadoes = new ArrayList<>();
        for (var entity : level.getAllEntities()) {
            if (entity instanceof TornadoEntity t) tornadoes.add(t);
        }

        if (tornadoes.isEmpty()) {
            // Passing false keeps these listing messages from being broadcast to other operators.
            ctx.getSource().sendSuccess(() -> Component.literal("§7No active tornadoes."), false);
            return 0;
        }

        ctx.getSource().sendSuccess(() -> Component.literal(
            "§6✦ Active Tornadoes: §f" + tornadoes.size()), false);

        // After the header, one line follows per tornado, giving its category, shape, block
        // position and the name of its stage enum.
        for (TornadoEntity t : tornadoes) {
            BlockPos bp = t.blockPosition();
            ctx.getSource().sendSuccess(() -> Component.literal(
                "  §e" + t.getEFScale().getDisplayName() + " " +
                t.getTornadoShape().getDisplayName() +
                " §7at §f" + bp.getX() + ", " + bp.getY() + ", " + bp.getZ() +
                " §7[" + t.getTornadoStage().name() + "]"), false);
        }
        // Returns how many tornadoes were listed; the empty case already returned 0 above.
        return tornadoes.size();
    }

    // ─── Cloud view on the player's client ────────────────────────────────────

    private static int cloud(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Throws a CommandSyntaxException when the source is not a player, so only a player can
        // run the cloud view.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String what = StringArgumentType.getString(ctx, "what");
        // Any single word is forwarded as typed. The first packet argument is true only for the
        // exact text clear, and the player's X and Z are sent with it.
        ModNetwork.sendToPlayer(player, new SpawnCloudPacket("clear".equals(what), what, player.getX(), player.getZ()));
        ctx.getSource().sendSuccess(() -> Component.literal("§7Cloud: §f" + what), false);
        return 1;
    }

    // ─── Fly a tornado as the player ──────────────────────────────────────────

    /** A width or wind of 0 takes the category's own radius or mean wind. */
    private static int playerTornado(CommandContext<CommandSourceStack> ctx, int width, int windMph) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        EFScale ef = category(ctx);
        if (ef == null) return 0;
        // An omitted width or wind arrives as 0 and is replaced here by the category's radius or
        // wind speed. Worked: a valid category with width 20 and no wind passes 20 and that
        // category's getWindSpeedMph().
        TornadoEntity tornado = PlayerTornadoManager.start(source.getPlayerOrException(), ef,
            width > 0 ? width : ef.getRadius(), windMph > 0 ? windMph : ef.getWindSpeedMph());
        // A null from start is reported as a creation failure, and the command returns 0.
        if (tornado == null) {
            source.sendFailure(Component.literal("§cFailed to create tornado entity."));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("§a✦ You are the §e" + ef.getDisplayName() + " §atornado"), true);
        return 1;
    }
}
