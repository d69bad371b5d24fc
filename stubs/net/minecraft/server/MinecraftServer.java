// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** The integrated server: one flat overworld, its players, commands and advancements; ticked by the launcher. */
public class MinecraftServer implements CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private PlayerList playerList;
    private int tickCount;
    private boolean running = true;

    public MinecraftServer(long seed) {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, seed));
        this.playerList = new PlayerList(this);
    }

    /** One server tick: ServerTickEvent.Pre, every level's tick, ServerTickEvent.Post. */
    public void tickServer(BooleanSupplier hasTime) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTime, this));
        tickCount++;
        for (ServerLevel level : getAllLevels()) level.tick(hasTime);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTime, this));
    }

    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public int getTickCount() { return tickCount; }
    public boolean isRunning() { return running; }
    /**
     * The wait flag is ignored; in Minecraft, halt with wait set also joins the server thread
     * before returning.
     */
    public void halt(boolean wait) { running = false; }

    public final ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public final Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = overworld();
        // The source position is fixed here; Minecraft places it at the overworld's shared spawn
        // point.
        return new CommandSourceStack(this, new Vec3(0.0, -60.0, 0.0),
                Vec2.ZERO, level, 4, "Server", Component.literal("Server"), this, null);
    }

    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
}
