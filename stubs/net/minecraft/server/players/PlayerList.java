// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, ServerPlayer> playersByUUID = new HashMap<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private int viewDistance = 10;
    private int simulationDistance = 10;

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Gives the player its connection, adds it to the list and to its level; the caller posts the login event. */
    public void placeNewPlayer(ServerPlayer player) {
        // Minecraft's placeNewPlayer also loads saved player data, sends join packets and
        // announces the join, but here only these three steps run.
        if (player.connection == null) new ServerGamePacketListenerImpl(server, player);
        players.add(player);
        playersByUUID.put(player.getUUID(), player);
        player.serverLevel().addNewPlayer(player);
    }

    public void remove(ServerPlayer player) {
        player.stopRiding();
        player.discard();
        players.remove(player);
        playersByUUID.remove(player.getUUID());
    }

    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }
    public int getPlayerCount() { return players.size(); }
    @Nullable public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }
    public int getViewDistance() { return viewDistance; }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        // Progress is never read from or saved to a file here.
        return advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements(server, player));
    }

}
