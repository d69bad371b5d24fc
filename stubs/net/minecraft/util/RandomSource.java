// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public interface RandomSource {
    static RandomSource create() { return create(Impl.uniqueSeed()); }
    static RandomSource create(long seed) { return new Impl(seed); }

    void setSeed(long seed);
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    /** Seeded linear congruential source (the same generator as the host's legacy random). */
    final class Impl implements RandomSource {
        private static final AtomicLong SEED_UNIQUIFIER = new AtomicLong(8682522807148012L);
        /**
         * java.util.Random accepts calls from several threads; the game's legacy source throws on
         * concurrent use.
         */
        private final Random random;

        Impl(long seed) { random = new Random(seed); }

        static long uniqueSeed() {
            return SEED_UNIQUIFIER.updateAndGet(s -> s * 1181783497276652981L) ^ System.nanoTime();
        }

        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
