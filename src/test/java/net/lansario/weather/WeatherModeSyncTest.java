package net.lansario.weather;

import net.lansario.client.ClientAtmosphere;
import net.lansario.client.ClientWindField;
import net.lansario.config.ServerConfig;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WeatherModeSyncTest {

    /** Ticks up to the next 40-tick sync; the server's values are then the ones just sent. */
    private static void toSync(Main m) {
        // The do-while runs at least one tick, even when the count is already on a multiple of 40.
        do m.tick(); while (m.server.getTickCount() % 40 != 0);
    }

    @Test
    void theAtmosphereAndTheGridEachReachTheClientGauges() {
        Main m = Main.start();
        // The mode is global config, so the finally restores it for other tests.
        WeatherMode before = ServerConfig.WEATHER_MODE.get();
        try {
            // SIMPLIFIED (and ARCADE): one global atmosphere, broadcast every 40 ticks.
            ServerConfig.WEATHER_MODE.set(WeatherMode.SIMPLIFIED);
            toSync(m);
            assertFalse(ClientWindField.active());
            // The floats are compared exactly, so the client must hold the value that was sent.
            assertEquals((float) AtmosphereState.effective().temperature(), ClientAtmosphere.tempAt(0.5, 0.5));

            // EXCESSIVE: the grid cells around the player, scanned and primed, then sent to them.
            ServerConfig.WEATHER_MODE.set(WeatherMode.EXCESSIVE);
            // Up to 20 syncs, 800 ticks, are allowed for the grid to be scanned and primed before
            // it is sent.
            for (int i = 0; i < 20 && !ClientWindField.active(); i++) toSync(m);
            assertTrue(ClientWindField.active(), "no wind field reached the client");
            WeatherEngine.WeatherCell here = WeatherEngine.get(m.level).peek(0, 0);
            assertEquals((float) here.t, ClientAtmosphere.tempAt(0.5, 0.5)); // the gauges read the grid
            assertNotNull(ClientWindField.sample(0.5, 0.5, false));
        } finally {
            ServerConfig.WEATHER_MODE.set(before);
        }
    }
}
