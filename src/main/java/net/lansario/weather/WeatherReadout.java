/*
 * Gives point readings of temperature, dew point and relative humidity. In EXCESSIVE mode
 * temperature and dew point come from the engine's grid cell at the point. Otherwise the global
 * effective atmosphere values are offset by the biome there, and dew point is held at least 0.2
 * below temperature. Humidity is the ratio of the saturation mixing ratios at dew point and at
 * temperature, capped at 100.
 */
package net.lansario.weather;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Biome-shifted point readings of temperature, dew point and humidity. */
public final class WeatherReadout {
    private WeatherReadout() {}

    /** Biome shift deltas {dT, dTd} from terrain category. */
    private static double[] biomeShift(ServerLevel level, double x, double z) {
        // Samples the biome at height 96 with truncated coordinates. An unkeyed biome gives an
        // empty path and no shift. Branches are tried in order and the first match wins, so
        // snowy_beach counts as cold, not coastal.
        String path = level.getBiome(new BlockPos((int) x, 96, (int) z))
                .unwrapKey().map(k -> k.location().getPath()).orElse("");
        double dT = 0, dTd = 0;
        if (path.contains("jungle") || path.contains("swamp") || path.contains("mangrove")
                || path.contains("bamboo") || path.contains("lush")) {
            dT += 1.5; dTd += 5.0;
        } else if (path.contains("desert") || path.contains("badlands") || path.contains("mesa")) {
            dT += 4.0; dTd -= 9.0;
        } else if (path.contains("snow") || path.contains("frozen") || path.contains("ice")) {
            dT -= 9.0; dTd -= 6.0;
        } else if (path.contains("ocean") || path.contains("river") || path.contains("beach")) {
            dTd += 2.5;
        }
        return new double[]{dT, dTd};
    }

    /** Point-reading temperature; grid-derived in Excessive, otherwise global state plus biome shift. */
    public static double tempAt(ServerLevel level, double x, double z) {
        if (WeatherMode.current() == WeatherMode.EXCESSIVE) {
            return WeatherEngine.get(level).cellAt(x, z).t;
        }
        return AtmosphereState.effective().temperature() + biomeShift(level, x, z)[0];
    }

    /** Dew point with biome shift, capped just below the temperature; grid-derived in Excessive. */
    public static double dewPointAt(ServerLevel level, double x, double z) {
        if (WeatherMode.current() == WeatherMode.EXCESSIVE) {
            return WeatherEngine.get(level).cellAt(x, z).td;
        }
        double[] sh = biomeShift(level, x, z);
        double t = AtmosphereState.effective().temperature() + sh[0];
        // Example with jungle: global 20 and 19 become t 21.5 and a shifted dew point of 24, so
        // the result is capped at 21.3.
        return Math.min(t - 0.2, AtmosphereState.effective().dewPoint() + sh[1]);
    }

    public static double humidityAt(ServerLevel level, double x, double z) {
        double t = tempAt(level, x, z), td = dewPointAt(level, x, z);
        // The cap covers dew point reaching or passing temperature, as the EXCESSIVE grid values
        // are not capped.
        return Math.min(100.0, 100.0 * AtmosphereState.satMixingRatio(td) / AtmosphereState.satMixingRatio(t));
    }
}
