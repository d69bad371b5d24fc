// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.logging.LogUtils;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import org.slf4j.Logger;

/** Who runs a command, where and with what permission; feedback goes to the log and to the source. */
public class CommandSourceStack implements SharedSuggestionProvider {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final CommandSource source;
    private final Vec3 worldPosition;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final boolean silent;
    private final Entity entity;
    private final Vec2 rotation;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                              String textName, Component displayName, MinecraftServer server, Entity entity) {
        this(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, false);
    }

    protected CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
                                 String textName, Component displayName, MinecraftServer server, Entity entity, boolean silent) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    public CommandSourceStack withSuppressedOutput() {
        return silent ? this : new CommandSourceStack(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, true);
    }

    public CommandSourceStack withPermission(int level) {
        return level == permissionLevel ? this
                : new CommandSourceStack(source, worldPosition, rotation, this.level, level, textName, displayName, server, entity, silent);
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public Vec3 getPosition() { return worldPosition; }
    public ServerLevel getLevel() { return level; }
    public Vec2 getRotation() { return rotation; }
    public MinecraftServer getServer() { return server; }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) throw ERROR_NOT_ENTITY.create();
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    /** Feedback goes to the player who ran the command, otherwise to the log. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (silent) return;
        Component c = message.get();
        // Feedback reaches only a player entity, and allowLogging is ignored. In the game, any
        // source that accepts success messages, such as the console or a command block, receives
        // them, and operators are also told when allowLogging is true. Here, everything else goes
        // to the log.
        if (source.acceptsSuccess() && entity instanceof ServerPlayer p) p.sendSystemMessage(c);
        else LOGGER.info("[{}] {}", textName, c.getString());
    }

    public void sendFailure(Component message) {
        if (silent) return;
        // Failures likewise reach only a player entity. In the game, any source that accepts
        // failures gets the red message.
        if (source.acceptsFailure() && entity instanceof ServerPlayer p) p.sendSystemMessage(message.copy().withColor(0xFF5555));
        else LOGGER.warn("[{}] {}", textName, message.getString());
    }
}
