/*
 * Runs a scripted session through DevAuto's server command script and DevAutoProbe's client
 * script, both read from system properties. Each entry pairs a tick number with a command, and '|'
 * separates the entries. The test checks that the scripts build a vehicle from seat and wheel
 * blocks, board and drive it, deploy its spike, leave it and take it apart. Because those scripts
 * keep static state, resetScripts restores it by reflection before the test and after each one.
 */
package net.lansario.util;

import java.lang.reflect.Field;

import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.client.DevAutoProbe;
import net.lansario.init.ModBlocks;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DevAutoTest {

    /** Both scripts are read once per JVM; each run here starts them afresh. */
    private static void resetScripts() throws Exception {
        // Each row names a class, a private static field and the value to write back; static
        // fields need no instance, hence set(null, ...), and a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        Object[][] fields = {{DevAuto.class, "script", null}, {DevAuto.class, "cursor", 0}, {DevAuto.class, "ticks", -1L},
                {DevAutoProbe.class, "enabled", null}, {DevAutoProbe.class, "clientScript", null},
                {DevAutoProbe.class, "clientCursor", 0}, {DevAutoProbe.class, "tick", 0}};
        for (Object[] f : fields) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
    }

    @AfterEach
    void tearDown() throws Exception {
        // Clears both script properties so a later session starts without this test's scripts.
        System.clearProperty("tornado7.autoCmd");
        System.clearProperty("tornado7.autoClientCmd");
        resetScripts();
    }

    @Test
    void aScriptBuildsBoardsDrivesLeavesAndTakesApartAVehicle() throws Exception {
        // Reset first as well, since another test may have left those static fields set.
        resetScripts();
        System.setProperty("tornado7.autoCmd", "1:setblock 0 -60 4 lansario:vehicle_seat[facing=south]"
                + "|1:setblock -1 -60 3 lansario:vehicle_wheel|1:setblock 1 -60 3 lansario:vehicle_wheel"
                + "|1:setblock -1 -60 5 lansario:vehicle_wheel|1:setblock 1 -60 5 lansario:vehicle_wheel"
                + "|2:@assemble -1 -60 3 1 -60 5|3:ride Dev mount @n[type=lansario:contraption_vehicle]|30:@deploy spike 1|70:@disassemble");
        System.setProperty("tornado7.autoClientCmd", "10:hold up|20:release up|40:hold sneak|50:release sneak");
        Main m = Main.start();

        // By tick 25 the script has assembled the vehicle at 2, mounted it at 3, and held and
        // released forward between 10 and 20.
        m.ticks(25);
        // The box reaches z 200 to cover the drive south.
        ContraptionVehicleEntity v = m.level.getEntitiesOfClass(ContraptionVehicleEntity.class, new AABB(-20, -64, -20, 20, 0, 200)).get(0);
        assertSame(v, m.player.getVehicle());
        assertTrue(v.getZ() > 5.5, "driven forward (south): z=" + v.getZ());

        // Now 45 ticks in: the spike was deployed at 30 and sneak has been held since 40.
        m.ticks(20);
        assertTrue(v.getSpikeDeploy() > 0f, "@deploy spike 1");
        assertNull(m.player.getVehicle(), "holding sneak gets off a built vehicle");

        // 75 ticks in, past the disassemble at 70.
        m.ticks(30);
        assertTrue(v.isRemoved(), "@disassemble");
        int seats = 0;
        // Counts seat blocks in layers y -60 and -59 over the whole area the vehicle could have
        // reached; exactly one means the seat came back once and was not duplicated.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(-20, -60, -20), new BlockPos(20, -59, 200)))
            if (m.level.getBlockState(p).is(ModBlocks.VEHICLE_SEAT.get())) seats++;
        assertEquals(1, seats, "the seat is back in the world");
    }
}
