package net.lansario.client;

import java.util.Locale;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Клиентский просмотр облаков: хранит выбранный вид и срок действия, а
 * интенсивность плавно нарастает в начале и уходит в конце.
 */
@OnlyIn(Dist.CLIENT)
public final class CloudPreview {

    private CloudPreview() {}

    /** Длительность просмотра по умолчанию, если не задана явно: 6000 тиков = 5 минут. */
    public static final long DEFAULT_DURATION = 6000;

    private static String genus = null;
    private static long until = 0;
    private static long total = 0;

    /** Начать просмотр указанного вида с длительностью по умолчанию. null останавливает. */
    public static void start(String g, long gameTime) {
        start(g, gameTime, DEFAULT_DURATION);
    }

    public static void start(String g, long gameTime, long durTicks) {
        // Lowercased with Locale.ROOT so the stored name does not depend on the system locale.
        genus = (g == null) ? null : g.toLowerCase(Locale.ROOT);
        total = durTicks;
        until = gameTime + durTicks;
    }

    public static void stop() {
        genus = null;
        until = 0;
        total = 0;
    }

    public static boolean active(long gameTime) {
        return genus != null && gameTime < until;
    }

    public static String genus() {
        return genus;
    }

    /** Длительность нарастания/ухода интенсивности, тиков. */
    private static final float RAMP_TICKS = 160f;

    /**
     * Интенсивность просмотра 0.06..1 — плавное нарастание в начале и уход в конце.
     * Симметрична: считается от ближайшего края длительности, делённого на
     * {@link #RAMP_TICKS}.
     */
    public static float strength(long gameTime) {
        if (!active(gameTime)) return 0f;
        // Ticks remaining; positive here because active() already checked gameTime < until.
        long left = until - gameTime;
        long elapsed = total - left;
        // Distance to the nearer end in ramp units: 80 ticks from either edge gives 0.5.
        float edge = Math.min(elapsed, left) / RAMP_TICKS;
        // Floor of 0.06 keeps the preview faintly visible on the first and last tick instead of
        // zero.
        return Math.min(1f, Math.max(0.06f, edge));
    }
}
