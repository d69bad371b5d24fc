// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType TERRAIN_SHEET = named("TERRAIN_SHEET");
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = named("PARTICLE_SHEET_TRANSLUCENT");
    ParticleRenderType NO_RENDER = named("NO_RENDER");

    private static ParticleRenderType named(String name) {
        return new ParticleRenderType() { @Override public String toString() { return name; } };
    }
}
