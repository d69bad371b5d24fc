package net.lansario.entity;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DroneTest {

    @Test
    void placeActivateFlyAndLeaveTheDrone() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        m.verb("hold lansario:drone");
        // The drone is placed on top of block 0, -61, 2. The box from x -2..3 and z 0..5 finds it
        // there.
        m.verb("use 0 -61 2 up");
        m.tick();
        DroneEntity drone = m.level.getEntitiesOfClass(DroneEntity.class, new AABB(-2, -61, 0, 3, -58, 5)).get(0);

        // Right-click on the drone with the controller: the operator's camera moves into it.
        m.verb("hold lansario:controller");
        // At yaw 0 and pitch 35 the player looks down, south at the drone. The verb's output names
        // the targeted entity.
        assertTrue(m.verb("look 0 35").contains("drone"));
        m.verb("key use");
        m.ticks(2);
        assertTrue(drone.isPowered());
        assertEquals(Optional.of(m.player.getUUID()), drone.getOperator());
        assertInstanceOf(DroneEntity.class, mc.getCameraEntity());

        // The operator's client flies it forward (the look yaw, south) and up; the server follows.
        Vec3 start = drone.position();
        m.verb("hold forward");
        m.verb("hold jump");
        m.ticks(20);
        m.verb("release forward");
        m.verb("release jump");
        assertTrue(drone.getZ() > start.z + 2, "flew forward: " + drone.position());
        assertTrue(drone.getY() > start.y + 2, "climbed: " + drone.position());
        // x stays within 1e-3 because forward at yaw 0 moves only along z.
        assertEquals(start.x, drone.getX(), 1e-3);
        assertTrue(mc.standInLastFrame().hud().stream().anyMatch(t -> t.contains("REC ● DRONE-CAM")));

        // Sneak leaves the camera and powers the drone down.
        m.verb("hold sneak");
        m.ticks(2);
        m.verb("release sneak");
        assertFalse(drone.isPowered());
        assertSame(mc.player, mc.getCameraEntity());
    }

    @Test
    void aDronePoweredDownNearATornadoDropsWhereItIs() {
        Main m = Main.start();
        m.verb("hold lansario:drone");
        m.verb("use 0 -61 2 up");
        m.tick();
        DroneEntity drone = m.level.getEntitiesOfClass(DroneEntity.class, new AABB(-2, -61, 0, 3, -58, 5)).get(0);
        // The tornado is 60 blocks east on the drone's z, so its push acts during the 40 powered
        // ticks.
        m.command("summon lansario:tornado 60.5 -60 2.5");
        m.verb("hold lansario:controller");
        m.verb("look 0 35");
        m.verb("key use");
        m.ticks(40);
        assertTrue(drone.isPowered());

        // The tornado's push while powered does not build up into a throw when the power goes.
        m.verb("hold sneak");
        m.ticks(2);
        m.verb("release sneak");
        assertFalse(drone.isPowered());
        Vec3 off = drone.position();
        m.ticks(20);
        // Only horizontal drift is measured, so falling in y is allowed. The drone must stay
        // within half a block.
        assertEquals(0, Math.hypot(off.x - drone.getX(), off.z - drone.getZ()), 0.5, "drifted from " + off + " to " + drone.position());
    }
}
