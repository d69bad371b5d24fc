// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DefaultValue(1f);

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    class DefaultValue implements DeltaTracker {
        private final float value;

        DefaultValue(float value) { this.value = value; }

        @Override public float getGameTimeDeltaPartialTick(boolean runsNormally) { return value; }
    }
}
