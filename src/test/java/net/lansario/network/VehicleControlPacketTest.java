/*
 * Drives a DOM1 through VehicleControlPacket. A board request for a distant vehicle is refused and
 * one for a near vehicle seats the player. Holding the forward key then moves the vehicle, and a
 * dismount packet carrying the client's pose unseats the player and leaves the vehicle where the
 * client reported it. Each packet goes to the server through PacketDistributor and is checked
 * after the next tick.
 */
package net.lansario.network;

import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOM1Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleControlPacketTest {

    private static DOM1Entity summonDom1(Main m, double x, double z) {
        m.command("summon lansario:dom1 " + x + " -60 " + z);
        // Returns the first DOM1 in a one-block box around the summon point; get(0) throws if none
        // landed there.
        return m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(x - 0.5, -61, z - 0.5, x + 0.5, -59, z + 0.5)).get(0);
    }

    @Test
    void boardDriveAndLeaveADom1ThroughThePacket() {
        Main m = Main.start();
        DOM1Entity near = summonDom1(m, 3.5, 0.5);
        // The two sit 27 blocks apart on x; the test relies on the first being within boarding
        // reach and the second not.
        DOM1Entity far = summonDom1(m, 30.5, 0.5);

        // A board request for a vehicle out of reach does nothing.
        PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_BOARD, far.getId()));
        m.tick();
        assertNull(m.player.getVehicle());

        PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_BOARD, near.getId()));
        m.tick();
        assertSame(near, m.player.getVehicle());

        // Held throttle: the driver's client drives and reports its pose every tick.
        Vec3 start = near.position();
        Minecraft mc = Minecraft.getInstance();
        mc.options.keyUp.setDown(true);
        m.ticks(40);
        // Released after 40 ticks so later ticks do not keep driving.
        mc.options.keyUp.setDown(false);
        assertTrue(near.position().distanceTo(start) > 0.5, "the DOM1 moved");

        // The sneak key sends the dismount with the client's pose.
        BaseTornadoVehicleEntity seen = (BaseTornadoVehicleEntity) mc.player.getVehicle();
        PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_DISMOUNT, 0, 0, false, -1,
                seen.getX(), seen.getY(), seen.getZ(), 0, 0, 0, seen.getYRot(), seen.currentSpeed));
        m.tick();
        assertNull(m.player.getVehicle());
        // The server's vehicle ends at the x the client sent, within 1e-6.
        assertEquals(seen.getX(), near.getX(), 1e-6);
    }
}
