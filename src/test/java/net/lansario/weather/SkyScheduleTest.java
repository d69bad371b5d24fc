package net.lansario.weather;

import net.lansario.config.ServerConfig;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SkyScheduleTest {

    @Test
    void aboutHalfOfCirrusDaysBringAWarmFrontAtVaryingHours() {
        int cirrus = 0, warm = 0;
        java.util.Set<Long> offsets = new java.util.HashSet<>();
        for (long d = 0; d <= 300; d++) {
            if (SkySchedule.isCirrusDay(d)) cirrus++;
            if (!SkySchedule.isWarmFrontDay(d)) continue;
            warm++;
            offsets.add(SkySchedule.rainArrivalAbs(d) - d * 24000L - SkySchedule.cirrusStart(d));
        }
        assertTrue(cirrus > 80 && cirrus < 120, "cirrus days " + cirrus);
        assertTrue(warm > cirrus * 0.35 && warm < cirrus * 0.65, warm + " warm-front days of " + cirrus);
        assertTrue(offsets.size() > warm / 2, offsets.size() + " arrival offsets");
    }

    @Test
    void convectiveDaysAreStratocumulusAndGeneraAndFrontWindowsRampInAndEnd() {
        long genera = -1, front = -1;
        for (long d = 1; d < 2000; d++) {
            if (SkySchedule.isConvectiveDay(d)) assertEquals(2, SkySchedule.generaKind(d), "day " + d);
            if (genera < 0 && SkySchedule.isOvercastDay(d) && SkySchedule.generaKind(d) != 0) genera = d;
            // A warm-front day alone among its neighbours, so no other veil overlaps its own.
            if (front < 0 && SkySchedule.isWarmFrontDay(d) && !SkySchedule.isWarmFrontDay(d - 1)
                    && !SkySchedule.isWarmFrontDay(d + 1))
                front = d;
        }
        assertTrue(genera > 0 && front > 0);

        // A genera window: half strength 750 ticks in, full on its plateau, none at its end.
        long s = genera * 24000L + SkySchedule.generaStart(genera), e = s + SkySchedule.generaDur(genera);
        assertEquals(0.5f, SkySchedule.generaStrength(s + 750), 1e-6f);
        assertEquals(SkySchedule.generaKind(genera), SkySchedule.generaKindNow(s + 750));
        assertEquals(1f, SkySchedule.generaStrength((s + e) / 2), 1e-6f);
        assertEquals(0f, SkySchedule.generaStrength(e), 1e-6f);

        // The front veil: ramps from the passage end over 6000 ticks, holds to arrival + 3000, then is gone.
        long passageEnd = front * 24000L + SkySchedule.cirrusStart(front) + SkySchedule.cirrusDur(front);
        long arrive = SkySchedule.rainArrivalAbs(front);
        assertTrue(arrive > passageEnd);
        assertEquals(0.5f, SkySchedule.frontVeil(passageEnd + 3000), 1e-6f);
        assertTrue(SkySchedule.frontVeil(arrive + 3000) > 0.5f);
        assertEquals(0f, SkySchedule.frontVeil(arrive + 3001));
    }

    @Test
    void aSecondWorldInTheSameProcessStillGetsItsWarmFrontRainCloud() {
        // Day 1 is the first warm-front day; its rain arrives before tick 37600.
        assertTrue(SkySchedule.isWarmFrontDay(1) && SkySchedule.rainArrivalAbs(1) < 37600);
        Main.start(); // loads the mod and its config
        boolean auto = ServerConfig.AUTO_STORM_CLOUDS.get();
        ServerConfig.AUTO_STORM_CLOUDS.set(false); // so only the forecaster spawns clouds
        try {
            for (int world = 0; world < 2; world++) {
                Main m = Main.start();
                StormCloudManager.INSTANCE.clear();
                m.ticks(37600);
                assertEquals(1, StormCloudManager.INSTANCE.countRainClouds(), "world " + world);
            }
        } finally {
            ServerConfig.AUTO_STORM_CLOUDS.set(auto);
            StormCloudManager.INSTANCE.clear();
        }
    }
}
