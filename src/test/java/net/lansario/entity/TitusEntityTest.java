package net.lansario.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TitusEntityTest {

    /** Turns the player to look at a point from where the client sees it. */
    private static String lookAt(Main m, Vec3 target) {
        Vec3 d = target.subtract(Minecraft.getInstance().player.getEyePosition(1f));
        return m.verb("look " + Math.toDegrees(Math.atan2(-d.x, d.z)) + " "
                + -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    private static String lastMessage(Main m) {
        return m.player.standInMessages.get(m.player.standInMessages.size() - 1).getString();
    }

    private static TitusEntity summonTitus(Main m, double x, double z) {
        m.command("summon lansario:titus " + x + " -60 " + z);
        // The box is 2 blocks wide around the summon point and spans y -61 to -59.
        return m.level.getEntitiesOfClass(TitusEntity.class, new AABB(x - 1, -61, z - 1, x + 1, -59, z + 1)).get(0);
    }

    @Test
    void crouchingAtADoorEntersThroughItAndRSwitchesTheDriverToTheImaxCamera() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        TitusEntity titus = summonTitus(m, 0.5, 5.5);
        m.tick();
        // Door 0 (left front) of a Titus facing yaw 0, in blocks from the model's pixels.
        Vec3 door0 = titus.position().add(13.32 / 16, 1.5 + 14.85 / 16, 6.14 / 16);

        lookAt(m, door0);
        m.verb("hold sneak");
        m.tick();
        m.verb("key use");
        m.ticks(5);
        // Held sneak would normally dismount the player; entering through the door must keep the
        // player aboard anyway.
        assertSame(titus, m.player.getVehicle(), "still aboard although sneak is held");
        assertTrue(titus.isDoorOpen(0));
        m.verb("release sneak");
        m.ticks(2);

        // From the seat, using the door closes it again.
        lookAt(m, door0);
        m.verb("key use");
        m.ticks(2);
        assertFalse(titus.isDoorOpen(0));

        // R: the driver's camera moves to the IMAX point (1.5 - (-20.59)/16 above the base), and back.
        double seatEye = mc.player.getEyeY();
        m.verb("key r");
        m.ticks(2);
        assertTrue(titus.isImaxActive());
        // 20.5909 / 16 is about 1.287, so the IMAX eye sits about 2.787 above the base.
        assertEquals(titus.getY() + 1.5 + 20.5909 / 16, mc.player.getEyeY(), 1e-3);
        m.verb("key r");
        m.ticks(2);
        assertFalse(titus.isImaxActive());
        // Switching back restores the seat eye height exactly, within 1e-6.
        assertEquals(seatEye, mc.player.getEyeY(), 1e-6);
    }

    @Test
    void theWinchAnchorsToABlockPullsTheTitusBackAndSnapsBeyondTheRope() {
        Main m = Main.start();
        TitusEntity titus = summonTitus(m, 0.5, 3.5);
        // The stone is 8.5 blocks south of the Titus at z 3.5.
        m.command("setblock 0 -60 12 stone");
        m.tick();

        // Sneak-use the Titus takes the winch; a right-click on the stone anchors it.
        lookAt(m, titus.position().add(0, 1, 0));
        m.verb("hold sneak");
        m.tick();
        m.verb("key use");
        m.ticks(2);
        m.verb("release sneak");
        // A right-click on the stone's top face sets the anchor.
        m.verb("use 0 -60 12 up");
        m.tick();
        assertEquals(new BlockPos(0, -60, 12), titus.getWinchAnchor().orElseThrow());

        // Parked 8.5 blocks off, past the 6-block slack, the rope reels it in.
        m.ticks(20);
        // The Titus starts at z 3.5, so z above 4.0 means it was pulled at least half a block
        // toward the anchor.
        assertTrue(titus.getZ() > 4.0, "pulled toward the anchor: z=" + titus.getZ());

        // Driven away beyond 10 blocks, the rope snaps.
        assertTrue(titus.boardPlayer(m.player));
        m.verb("hold up");
        // At yaw 0 the vehicle drives toward -z, away from the anchor at z 12, until it is past
        // the 10-block limit.
        m.ticks(60);
        m.verb("release up");
        assertFalse(titus.isWinched());
        // The colour code and the em dash are matched exactly.
        assertEquals("§cWinch rope snapped — it ran out of rope", lastMessage(m));
    }
}
