/*
 * Checks a weather balloon launched from the hand. It is still ascending and above y -50 after 40
 * ticks, it eventually lands, and picking it up removes it and opens the sounding screen on the
 * client.
 */
package net.lansario.entity;

import net.lansario.client.SoundingScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WeatherBalloonItemTest {

    @Test
    void launchedBalloonRisesAndItsSoundingReachesThePlayer() {
        Main m = Main.start();
        m.verb("hold lansario:weather_balloon");
        m.verb("use 0 -61 3 up");
        // Using the balloon on a block takes it out of the hand.
        assertTrue(m.player.getMainHandItem().isEmpty());
        WeatherBalloonEntity b = m.level.getEntitiesOfClass(WeatherBalloonEntity.class, new AABB(0, -61, 3, 1, -59, 4)).get(0);

        m.ticks(40);
        assertEquals(WeatherBalloonEntity.STATE_ASCEND, b.getState());
        assertTrue(b.getY() > -50, "rising: y=" + b.getY());

        // At most 4000 ticks, so the loop ends even if the balloon never lands, and the check
        // below then fails.
        for (int i = 0; i < 4000 && b.getState() != WeatherBalloonEntity.STATE_LANDED; i++) m.tick();
        assertEquals(WeatherBalloonEntity.STATE_LANDED, b.getState());
        // Called directly on the server entity; the following tick lets the removal and the screen
        // reach the client.
        b.interact(m.player, InteractionHand.MAIN_HAND); // the player picks the landed balloon up
        m.tick();
        assertTrue(b.isRemoved());
        assertInstanceOf(SoundingScreen.class, Minecraft.getInstance().screen);
    }
}
