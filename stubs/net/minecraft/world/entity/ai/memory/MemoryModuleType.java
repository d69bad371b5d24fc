// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<Long> HEARD_BELL_TIME = new MemoryModuleType<>("heard_bell_time");

    private final String name;
    public MemoryModuleType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
