// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundSource source;
    protected final ResourceLocation location;
    protected float volume = 1f, pitch = 1f;
    protected double x, y, z;
    protected boolean looping, relative;
    protected int delay;
    protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;
    protected RandomSource random;

    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) { this(event.getLocation(), source, random); }

    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.location = location; this.source = source; this.random = random;
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public SoundSource getSource() { return source; }
    @Override public boolean isLooping() { return looping; }
    @Override public boolean isRelative() { return relative; }
    /**
     * These return the set values as they are; the game multiplies volume and pitch by a sample
     * from the resolved sound's own range.
     */
    @Override public float getVolume() { return volume; }
    @Override public float getPitch() { return pitch; }
    @Override public double getX() { return x; }
    @Override public double getY() { return y; }
    @Override public double getZ() { return z; }

    @Override
    public String toString() { return "SoundInstance[" + location + "]"; }
}
