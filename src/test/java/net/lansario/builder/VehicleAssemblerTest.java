/*
 * Checks that VehicleAssembler refuses a selection from (-1,-60,3) to (1,-60,5), first for having
 * no main seat and then for having only three wheels, and that each reason is the player's last
 * message. After the refusal, the seat and wheels must stay in the world and no
 * ContraptionVehicleEntity may appear.
 */
package net.lansario.builder;

import net.lansario.init.ModBlocks;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class VehicleAssemblerTest {

    private static String lastMessage(Main m) {
        return m.player.standInMessages.get(m.player.standInMessages.size() - 1).getString();
    }

    @Test
    void aSelectionWithoutMainSeatOrWithFewerThanFourWheelsIsRefusedAndLeftInPlace() {
        Main m = Main.start();
        BlockPos a = new BlockPos(-1, -60, 3), b = new BlockPos(1, -60, 5);
        for (String at : new String[] {"-1 -60 3", "1 -60 3", "-1 -60 5"}) m.command("setblock " + at + " lansario:vehicle_wheel");

        VehicleAssembler.assemble(m.level, m.player, a, b);
        // With both a seat and enough wheels missing, only the seat is reported, so the seat check
        // comes first.
        assertEquals("§cNo main seat in selection", lastMessage(m));

        m.command("setblock 0 -60 4 lansario:vehicle_seat[facing=south]");
        VehicleAssembler.assemble(m.level, m.player, a, b);
        assertEquals("§cNeed 4+ wheels — have 3", lastMessage(m));
        assertTrue(m.level.getBlockState(new BlockPos(0, -60, 4)).is(ModBlocks.VEHICLE_SEAT.get()));
        assertTrue(m.level.getBlockState(a).is(ModBlocks.VEHICLE_WHEEL.get()));
        assertTrue(m.level.getEntitiesOfClass(ContraptionVehicleEntity.class, new AABB(-10, -64, -10, 10, 0, 15)).isEmpty());
    }
}
