// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;

/** The server side of a player; it has no network connection of its own in the stand-in (packets go in-process). */
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public ServerGamePacketListenerImpl connection;
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        // Always starts at this fixed position; Minecraft starts the player at the level's shared
        // spawn.
        super(level, new BlockPos(0, -61, 0), 0.0F, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public MinecraftServer getServer() { return server; }
    public PlayerAdvancements getAdvancements() { return server.getPlayerList().getPlayerAdvancements(this); }

    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    /** The client moves its own player and sends where it went (Minecraft's move-player packet); a spectator is moved here. */
    @Override
    public void travel(net.minecraft.world.phys.Vec3 input) {
        if (isSpectator()) super.travel(input);
    }

    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        abilities.instabuild = type == GameType.CREATIVE;
        abilities.mayfly = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        abilities.invulnerable = abilities.mayfly;
        if (type == GameType.SPECTATOR) { abilities.flying = true; stopRiding(); }
        else if (type != GameType.CREATIVE) abilities.flying = false;
        return true;
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        stopRiding();
        if (level != level()) setLevel(level);
        moveTo(x, y, z, yRot, xRot);
        setYHeadRot(yRot);
    }

    @Override
    public void teleportTo(double x, double y, double z) {
        stopRiding();
        moveTo(x, y, z, getYRot(), getXRot());
    }
}
