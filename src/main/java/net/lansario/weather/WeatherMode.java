/*
 * Lists the three simulation modes with their display labels. current reads the configured mode
 * and byDisplay maps a label back to a mode, and both fall back to SIMPLIFIED.
 */
package net.lansario.weather;

import net.lansario.config.ServerConfig;

/** Weather simulation modes, selected through the server config. */
public enum WeatherMode {
    ARCADE("Arcade"),
    SIMPLIFIED("Simplified"),
    EXCESSIVE("Excessive Realism");

    private final String display;

    WeatherMode(String display) { this.display = display; }

    public String display() { return display; }

    public static WeatherMode current() {
        // Any exception while reading the config value yields SIMPLIFIED.
        try { return ServerConfig.WEATHER_MODE.get(); } catch (Exception e) { return SIMPLIFIED; }
    }

    public static WeatherMode byDisplay(String s) {
        // Match is exact and case-sensitive.
        for (WeatherMode m : values()) if (m.display.equals(s)) return m;
        return SIMPLIFIED;
    }
}
