package net.lansario.weather;

import net.lansario.config.ServerConfig;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WeatherReadoutTest {

    @Test
    void dewPointStaysBelowTheTemperatureAndGridHumidityIsCapped() {
        Main m = Main.start();
        WeatherMode mode = ServerConfig.WEATHER_MODE.get();
        try {
            // Panel set to saturation: the reading keeps the dew point 0.2 below (plains: no biome shift).
            ServerConfig.WEATHER_MODE.set(WeatherMode.SIMPLIFIED);
            // Temperature and dew point are set equal to force saturation.
            AtmosphereState.INSTANCE.setTemperature(20);
            AtmosphereState.INSTANCE.setDewPoint(20);
            assertEquals(20.0, WeatherReadout.tempAt(m.level, 3, 3), 1e-9);
            // At saturation the dew point reads 0.2 below, 19.8, so humidity stays under 100.
            assertEquals(19.8, WeatherReadout.dewPointAt(m.level, 3, 3), 1e-9);
            assertTrue(WeatherReadout.humidityAt(m.level, 3, 3) < 100.0);

            // Excessive reads the grid cell; a cell whose dew point passed its temperature reads 100%.
            ServerConfig.WEATHER_MODE.set(WeatherMode.EXCESSIVE);
            WeatherEngine.WeatherCell c = WeatherEngine.get(m.level).cellAt(3, 3);
            // A dew point above the temperature, 15 over 12, is read back as given; only the
            // humidity is capped.
            c.t = 12;
            c.td = 15;
            assertEquals(12.0, WeatherReadout.tempAt(m.level, 3, 3), 1e-9);
            assertEquals(15.0, WeatherReadout.dewPointAt(m.level, 3, 3), 1e-9);
            assertEquals(100.0, WeatherReadout.humidityAt(m.level, 3, 3), 1e-9);
        } finally {
            ServerConfig.WEATHER_MODE.set(mode);
            // The global atmosphere is reset so that changes here do not leak into later tests.
            AtmosphereState.INSTANCE.reset();
        }
    }
}
