/*
 * Follows a player-driven tornado from start to end. The command puts the player in spectator mode
 * and arms the client handler, after which forward steers the tornado and '=' raises its EF by
 * one. Sneak, or a fresh game start, ends the ride, sets the tornado dissipating and restores
 * survival mode.
 */
package net.lansario.entity;

import net.lansario.client.PlayerTornadoHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlayerTornadoTest {

    @Test
    void driveWithTheKeysSeeTheHudThenSneakOrLogOutToStop() {
        Main m = Main.start();
        assertEquals(1, m.command("t7m playertornado ef2"));
        TornadoEntity t = PlayerTornadoManager.tornadoOf(m.player);
        // Riding switches the player into spectator mode, and survival comes back when the ride
        // ends.
        assertEquals(GameType.SPECTATOR, m.player.gameMode.getGameModeForPlayer());
        m.ticks(2);
        assertTrue(PlayerTornadoHandler.isActive(), "the client is armed");

        // Forward (yaw 0 looks toward +z) steers the tornado that way; '=' raises its EF.
        double z = t.getZ();
        m.verb("hold up");
        m.ticks(20);
        m.verb("release up");
        // After 20 ticks of held forward the tornado must have moved more than 2 blocks along +z.
        assertTrue(t.getZ() > z + 2, "moved " + (t.getZ() - z));
        m.verb("hold =");
        m.tick();
        m.verb("release =");
        m.tick();
        assertEquals(EFScale.EF3, t.getEFScale());
        assertTrue(Minecraft.getInstance().standInLastFrame().hud().stream()
                .anyMatch(s -> s.endsWith("F GROUND  \u00b7  EF3  \u00b7  100%")), "HUD line");

        // Sneak lets go: the tornado dissipates and the player gets the old game mode back.
        m.verb("hold sneak");
        m.tick();
        m.verb("release sneak");
        m.tick();
        assertFalse(PlayerTornadoManager.isRiding(m.player.getUUID()));
        assertFalse(PlayerTornadoHandler.isActive());
        assertEquals(GameType.SURVIVAL, m.player.gameMode.getGameModeForPlayer());
        assertEquals(TornadoEntity.TornadoStage.DISSIPATING, t.getTornadoStage());

        // Logging out ends a ride too.
        m.command("t7m playertornado ef1");
        // Calling Main.start() again plays the log-out here; the checks still read the earlier
        // session's player through m.
        Main.start();
        assertFalse(PlayerTornadoManager.isRiding(m.player.getUUID()));
        assertEquals(GameType.SURVIVAL, m.player.gameMode.getGameModeForPlayer());
    }
}
