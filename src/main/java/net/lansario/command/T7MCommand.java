package net.lansario.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;
import net.lansario.init.ModEntities;

/**
 * Server-side /t7m commands for controlling tornadoes.
 */
public class T7MCommand {

    /**
     * Suggests each EF constant's name in lower case as tab completions for the category argument.
     */
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_EF = (ctx, builder) ->
        SharedSuggestionProvider.m_82981_(
            Arrays.stream(EFScale.values()).map(e -> e.name().toLowerCase()),
            builder);

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("t7m")
                .requires(source -> source.m_6761_(2)) // requires OP level 2

                // ── /t7m spawn tornado <category> | supercell ── spawn a tornado
                .then(Commands.m_82127_("spawn")
                    .then(Commands.m_82127_("tornado")
                        .then(Commands.m_82129_("category", StringArgumentType.word())
                            .suggests(SUGGEST_EF)
                            .executes(ctx -> spawnTornado(ctx))))
                    .then(Commands.m_82127_("supercell")
                        .executes(T7MCommand::spawnSupercell)))

                // ── /t7m stop all | nearest ── stops tornadoes
                .then(Commands.m_82127_("stop")
                    .then(Commands.m_82127_("all")
                        .executes(T7MCommand::stopAll))
                    .then(Commands.m_82127_("nearest")
                        .executes(T7MCommand::stopNearest)))

                // ── /t7m aimtoplayer ── makes all tornadoes aim at your position
                .then(Commands.m_82127_("aimtoplayer")
                    .executes(T7MCommand::aimToPlayer))

                // ── /t7m list ── list all active tornadoes
                .then(Commands.m_82127_("list")
                    .executes(T7MCommand::listTornadoes))
        );
    }

    // ─── Spawn tornado in the look direction ─────────────────────────────────

    private static int spawnTornado(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        String categoryStr = StringArgumentType.getString(ctx, "category");
        EFScale ef = EFScale.fromString(categoryStr);

        // A null return from the parser means the text matched no category; the command fails with
        // 0 and spawns nothing.
        if (ef == null) {
            source.m_81352_(Component.m_237113_(
                "§cUnknown EF category: " + categoryStr +
                ". Valid: ef0, ef1, ef2, ef3, ef4, ef5, ef6, efu"));
            return 0;
        }

        ServerLevel level = source.m_81372_();
        Vec3 pos = source.m_81371_();
        Vec2 lookDir = source.m_81376_();

        // Spawn 50 blocks in the direction the player is looking
        double spawnX = pos.f_82479_ + Math.sin(Math.toRadians(-lookDir.f_82471_)) * 50.0;
        double spawnZ = pos.f_82481_ + Math.cos(Math.toRadians(-lookDir.f_82471_)) * 50.0;
        double spawnY = findGroundLevel(level, spawnX, spawnZ);

        // Entity creation can return null, which is reported as a failure instead of being added
        // to the world.
        TornadoEntity tornado = ModEntities.TORNADO.get().m_20615_(level);
        if (tornado == null) {
            source.m_81352_(Component.m_237113_("§cFailed to create tornado entity."));
            return 0;
        }

        tornado.m_6034_(spawnX, spawnY, spawnZ);
        tornado.setEFScale(ef);
        level.m_7967_(tornado);

        // The lambda that builds the feedback message needs an effectively final copy of the
        // category.
        final EFScale finalEF = ef;
        source.m_288197_(() -> Component.m_237113_(
            "§a✦ Spawned §e" + finalEF.getDisplayName() + " " +
            tornado.getTornadoShape().getDisplayName() + " §atornado at §f" +
            String.format("%.0f, %.0f, %.0f", spawnX, spawnY, spawnZ) +
            " §7(wind: " + finalEF.getWindSpeedMph() + " mph, radius: " + finalEF.getRadius() + " blocks)"
        ), true);
        return 1;
    }

    // ─── Spawn supercell ─────────────────────────────────────────────────────

    private static int spawnSupercell(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.m_81372_();
        Vec3 pos = source.m_81371_();

        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        // Distance is uniform in 60 to 140 blocks, at a uniform random angle around the source.
        double distance = 60 + level.f_46441_.m_188500_() * 80;
        double spawnX = pos.f_82479_ + Math.cos(angle) * distance;
        double spawnZ = pos.f_82481_ + Math.sin(angle) * distance;
        double spawnY = findGroundLevel(level, spawnX, spawnZ);

        EFScale ef = pickWeightedEF(level.f_46441_);
        TornadoEntity tornado = ModEntities.TORNADO.get().m_20615_(level);
        if (tornado == null) {
            source.m_81352_(Component.m_237113_("§cFailed to create tornado entity."));
            return 0;
        }

        tornado.m_6034_(spawnX, spawnY, spawnZ);
        tornado.setEFScale(ef);
        tornado.setSupercell(true);
        level.m_7967_(tornado);

        final EFScale ef2 = ef;
        source.m_288197_(() -> Component.m_237113_(
            "§5⚡ Supercell spawned! §e" + ef2.getDisplayName() + " " +
            tornado.getTornadoShape().getDisplayName() +
            " §5tornado forming at §f" + String.format("%.0f, %.0f, %.0f", spawnX, spawnY, spawnZ)
        ), true);

        // Sets rain and thunder for 6000 ticks, with clear time at 0, so the storm weather comes
        // with the supercell.
        level.m_8606_(0, 6000, true, true);
        return 1;
    }

    /**
     * Cumulative thresholds over a roll of 0 to 99 give weights 30, 25, 18, 12, 7, 5, 2 and 1
     * percent.
     */
    private static EFScale pickWeightedEF(RandomSource random) {
        int roll = random.m_188503_(100);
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
     * Scans down from the top build height to the first block that is not air and returns the Y
     * above it; a column with no such block falls back to 64.
     */
    private static double findGroundLevel(ServerLevel level, double x, double z) {
        int ix = (int) Math.floor(x), iz = (int) Math.floor(z);
        for (int y = level.m_151558_(); y > level.m_141937_(); y--) {
            BlockPos check = new BlockPos(ix, y, iz);
            if (!level.m_8055_(check).m_60795_()) return y + 1;
        }
        return 64;
    }

    // ─── Stop tornadoes ───────────────────────────────────────────────────────

    private static int stopAll(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        List<TornadoEntity> tornadoes = new ArrayList<>();
        // Matches are gathered first and discarded afterwards, so the world's entity collection is
        // not changed while it is being iterated.
        for (var entity : level.m_8583_()) {
            if (entity instanceof TornadoEntity t) tornadoes.add(t);
        }
        int count = tornadoes.size();
        tornadoes.forEach(t -> t.m_146870_());
        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§c✦ Stopped §e" + count + " §ctornado(es)."), true);
        // The return value is the count, so a result of 0 still shows a success message.
        return count;
    }

    private static int stopNearest(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.m_81372_();
        Vec3 pos = source.m_81371_();

        // Searches a 4000-block square centred on the source, spanning the full build height.
        AABB searchArea = new AABB(pos.f_82479_ - 2000, level.m_141937_(), pos.f_82481_ - 2000,
                                   pos.f_82479_ + 2000, level.m_151558_(), pos.f_82481_ + 2000);
        List<TornadoEntity> tornadoes = level.m_45976_(TornadoEntity.class, searchArea);

        if (tornadoes.isEmpty()) {
            source.m_81352_(Component.m_237113_("§cNo tornadoes found nearby."));
            return 0;
        }

        // Squared distance is enough for ordering and avoids taking square roots.
        TornadoEntity nearest = tornadoes.stream()
            .min((a, b) -> Double.compare(a.m_20238_(pos), b.m_20238_(pos)))
            .orElse(null);

        if (nearest != null) {
            nearest.m_146870_();
            source.m_288197_(() -> Component.m_237113_("§c✦ Stopped nearest tornado."), true);
            return 1;
        }
        return 0;
    }

    // ─── Aim all tornadoes at player ─────────────────────────────────────────

    private static int aimToPlayer(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        Vec3 pos = ctx.getSource().m_81371_();
        // Casting to int truncates toward zero, so negative coordinates round up, unlike floor.
        BlockPos targetPos = new BlockPos((int) pos.f_82479_, (int) pos.f_82480_, (int) pos.f_82481_);
        int count = 0;
        for (var entity : level.m_8583_()) {
            if (entity instanceof TornadoEntity t) {
                t.setTargetPos(targetPos);
                count++;
            }
        }
        final int finalCount = count;
        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§a✦ " + finalCount + " tornado(es) are now heading towards your position!"), true);
        return count;
    }

    // ─── List active tornadoes ────────────────────────────────────────────────

    private static int listTornadoes(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        List<TornadoEntity> tornadoes = new ArrayList<>();
        for (var entity : level.m_8583_()) {
            if (entity instanceof TornadoEntity t) tornadoes.add(t);
        }

        if (tornadoes.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§7No active tornadoes."), false);
            return 0;
        }

        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§6✦ Active Tornadoes: §f" + tornadoes.size()), false);

        // Prints one line per tornado, giving category, shape, block position and current stage.
        for (TornadoEntity t : tornadoes) {
            BlockPos bp = t.m_20183_();
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                "  §e" + t.getEFScale().getDisplayName() + " " +
                t.getTornadoShape().getDisplayName() +
                " §7at §f" + bp.m_123341_() + ", " + bp.m_123342_() + ", " + bp.m_123343_() +
                " §7[" + t.getTornadoStage().name() + "]"), false);
        }
        return tornadoes.size();
    }
}
