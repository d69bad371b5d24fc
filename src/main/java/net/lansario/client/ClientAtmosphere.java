package net.lansario.client;

/**
 * Client-side cache of the atmosphere readings synced from the server, so the client can render
 * the gauges without touching the server level directly.
 */
public final class ClientAtmosphere {
    /**
     * Static-only holder.
     */
    private ClientAtmosphere() {}

    /** Latest ambient temperature (°C), written by the atmosphere sync. */
    private static volatile float t = 20f;

    /** Latest ambient dew point (°C), written by the atmosphere sync. */
    private static volatile float td = 11f;

    /** System time (ms) of the last sync — readings go stale if the server stops sending. */
    private static volatile long lastMs = 0L;

    /** Store the freshly synced readings and stamp their arrival time. */
    public static void update(float temp, float dew) {
        // Fields are volatile because the sync may write from a network thread while rendering
        // reads them.
        t = temp;
        td = dew;
        lastMs = System.currentTimeMillis();
    }

    /** Invalidate the cache so stale data can never render. */
    public static void clear() {
        // Only the timestamp is reset; the old values stay stored but fail the freshness check.
        lastMs = 0L;
    }

    /** Are the cached readings recent enough (under 8 s old) to render? */
    private static boolean fresh() {
        // With lastMs at 0 this is always false, so nothing is shown before the first sync.
        return System.currentTimeMillis() - lastMs < 8000L;
    }

    /** Temperature for the gauges at a given block column, or a sane fallback when stale. */
    public static float tempAt(double x, double z) {
        // The synced wind field when active; else the uniform ambient while fresh; else the fallback.
        if (ClientWindField.active()) return ClientWindField.tempAt(x, z);
        // Stale or never-synced data gives 20 °C.
        if (!fresh()) return 20f;
        return t;
    }

    /** Relative humidity (0..100) for the gauges at a given block column. */
    public static float humidityAt(double x, double z) {
        // Same sources as tempAt: the synced field where active, else the uniform ambient, else a
        // fallback. RH is the ratio of saturation mixing ratios at dew point and temperature.
        double tt; double dd;
        // The field's dew point and temperature are used together so the ratio comes from one
        // source.
        if (ClientWindField.active()) { tt = ClientWindField.tempAt(x, z); dd = ClientWindField.dewAt(x, z); }
        else if (fresh()) { tt = t; dd = td; }
        else return 55f;
        // Capped at 100 in case the dew point is above the temperature; with no data 55 is
        // returned.
        return (float) Math.min(100.0, 100.0 * net.lansario.weather.AtmosphereState.satMixingRatio(dd)
            / net.lansario.weather.AtmosphereState.satMixingRatio(tt));
    }
}
