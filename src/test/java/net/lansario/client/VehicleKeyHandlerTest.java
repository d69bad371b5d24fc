/*
 * Exercises the vehicle controls as a player would: placing a DOM1 from its item, boarding with
 * the use key, sneaking off, and punching it back into an item. It also drives a Tornado Attack
 * placed facing west, deploys the DOM1 before it may scan, and switches its headlights on and off.
 * Helpers aim the player with yaw and pitch computed from the client's eye position, read the last
 * message the server player received, and summon and board a DOM1.
 */
package net.lansario.client;

import net.lansario.entity.DOM1Entity;
import net.lansario.entity.TornadoAttackEntity;
import net.lansario.init.ModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class VehicleKeyHandlerTest {

    /** Turns the player to look at a point from where the client sees it. */
    static String lookAt(Main m, Vec3 target) {
        Vec3 d = target.subtract(Minecraft.getInstance().player.getEyePosition(1f));
        // Yaw is atan2(-dx, dz), so +z is 0 and -x is 90, and pitch is the negated elevation, so
        // looking down is positive. A target 3 blocks ahead on +z and 1 below the eye gives yaw 0
        // and pitch about 18.4.
        return m.verb("look " + Math.toDegrees(Math.atan2(-d.x, d.z)) + " "
                + -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    /** The latest chat or action-bar line the player got. */
    static String lastMessage(Main m) {
        // Needs at least one message to have arrived, because an empty list makes get(-1) throw.
        return m.player.standInMessages.get(m.player.standInMessages.size() - 1).getString();
    }

    private static DOM1Entity boardedDom1(Main m) {
        m.command("summon lansario:dom1 0.5 -60 4.5");
        DOM1Entity dom1 = m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(-5, -64, -5, 5, 0, 10)).get(0);
        assertTrue(dom1.boardPlayer(m.player));
        // Two ticks pass so that the ride is in place before the caller continues.
        m.ticks(2);
        return dom1;
    }

    @Test
    void placeRideLeaveAndPickUpADom1WithTheItemAndTheKeys() {
        Main m = Main.start();
        Minecraft mc = Minecraft.getInstance();
        m.verb("look 30 0");
        m.verb("hold lansario:dom1");
        // Using the top of the block at y=-61 places the DOM1 centred on the block above, at 3.5,
        // -60, 0.5.
        m.verb("use 3 -61 0 up");
        DOM1Entity dom1 = m.level.getEntitiesOfClass(DOM1Entity.class, new AABB(-5, -64, -5, 8, 0, 5)).get(0);
        assertEquals(new Vec3(3.5, -60, 0.5), dom1.position());
        assertEquals(30f, dom1.getYRot(), 1e-4, "it faces the way the player looked");
        assertTrue(m.player.getMainHandItem().isEmpty(), "the item is used up");

        // Right-click at it boards it, in the third-person view.
        m.tick();
        // The look verb's reply names what is under the crosshair, so it must mention the DOM1.
        assertTrue(lookAt(m, dom1.position().add(0, 1, 0)).contains("dom1"));
        m.verb("key use");
        m.ticks(3);
        assertSame(dom1, m.player.getVehicle());
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());

        // Sneak gets off, back to first person; the client lets go too while sneak is held.
        m.verb("hold sneak");
        m.ticks(2);
        assertNull(m.player.getVehicle());
        assertNull(mc.player.getVehicle());
        assertEquals(CameraType.FIRST_PERSON, mc.options.getCameraType());
        // Off the vehicle, the frame draws no HUD lines.
        assertEquals(List.of(), mc.standInLastFrame().hud());
        m.verb("release sneak");

        // A punch picks it up as its item.
        lookAt(m, dom1.position().add(0, 1, 0));
        m.verb("key attack");
        m.tick();
        assertTrue(dom1.isRemoved());
        assertTrue(m.level.getEntitiesOfClass(ItemEntity.class, new AABB(-5, -64, -5, 8, 0, 5)).stream()
                .anyMatch(i -> i.getItem().is(ModItems.DOM1_ITEM.get())));
    }

    @Test
    void aVehiclePlacedFacingWestDrivesWest() {
        Main m = Main.start();
        // The vehicle takes the player's yaw; at yaw -90 its nose (VehiclePhysics.forwardX) points to -x.
        m.verb("look -90 0");
        m.verb("hold lansario:tornado_attack");
        m.verb("use 0 -61 4 up");
        TornadoAttackEntity ta = m.level.getEntitiesOfClass(TornadoAttackEntity.class, new AABB(-5, -64, -5, 5, 0, 10)).get(0);
        assertTrue(ta.boardPlayer(m.player));
        m.ticks(2);
        m.verb("hold up");
        m.ticks(40);
        m.verb("release up");
        // The yaw is wrapped to -180..180, so a stored 270 still compares as -90, and driving must
        // not turn the vehicle by more than a degree.
        assertEquals(-90f, Mth.wrapDegrees(ta.getYRot()), 1f);
        // Forty ticks with up held must carry it past x=-3 while it stays within half a block of
        // its starting z of 4.5.
        assertTrue(ta.getX() < -3 && Math.abs(ta.getZ() - 4.5) < 0.5, ta.position().toString());
    }

    @Test
    void deployAnchorsTheDom1AndEnablesItsScan() {
        Main m = Main.start();
        // A tornado 60 blocks east gives the scan something to report.
        m.command("summon lansario:tornado 60.5 -60 0.5");
        DOM1Entity dom1 = boardedDom1(m);

        m.verb("key r");
        m.tick();
        assertEquals("§cDOM1 must be deployed to scan!", lastMessage(m));

        m.verb("key q");
        // 33 ticks give the deployment started by q time to finish.
        m.ticks(33);
        assertTrue(dom1.isFullyDeployed());
        Vec3 parked = dom1.position();
        m.verb("hold up");
        m.ticks(20);
        m.verb("release up");
        assertEquals(parked, dom1.position(), "a deployed DOM1 does not drive");

        m.verb("key r");
        m.tick();
        assertTrue(lastMessage(m).startsWith("§8[§bDOM1§8]-Tornado: "), lastMessage(m));
    }

    @Test
    void headlightsLightTheRoadAheadUntilSwitchedOff() {
        Main m = Main.start();
        DOM1Entity dom1 = boardedDom1(m);
        // Yaw 0: four blocks ahead is -z, 1.2 up.
        BlockPos ahead = new BlockPos(0, -59, 0);

        // L turns the lights on and H turns them off, and the light block is placed and cleared in
        // the world itself, checked two ticks after each key.
        m.verb("key l");
        m.ticks(2);
        assertTrue(dom1.areHeadlightsOn());
        assertTrue(m.level.getBlockState(ahead).is(Blocks.LIGHT));

        m.verb("key h");
        m.ticks(2);
        assertFalse(dom1.areHeadlightsOn());
        assertTrue(m.level.getBlockState(ahead).isAir());
    }
}
