// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private static final int MAX_PARTICLES = 16384;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleRenderType, RenderType> renderTypes = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    protected ClientLevel level;

    public void setLevel(ClientLevel level) { this.level = level; particles.clear(); }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(new MutableSpriteSet(new TextureAtlasSprite(TextureAtlas.LOCATION_PARTICLES, net.minecraft.core.registries.BuiltInRegistries.PARTICLE_TYPE.getKey(type)))));
    }

    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle p = makeParticle(options, x, y, z, xd, yd, zd);
        if (p != null) add(p);
        return p;
    }

    @SuppressWarnings("unchecked")
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        if (provider == null) return new VanillaParticle(level, x, y, z, xd, yd, zd);
        return provider.createParticle(options, level, x, y, z, xd, yd, zd);
    }

    public void add(Particle particle) {
        if (particles.size() >= MAX_PARTICLES) particles.remove(0);
        particles.add(particle);
    }

    public void tick() {
        for (Particle p : List.copyOf(particles)) p.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    public void render(Camera camera, float partialTick, MultiBufferSource buffer) {
        for (Particle p : particles) {
            ParticleRenderType t = p.getRenderType();
            if (t == ParticleRenderType.NO_RENDER) continue;
            RenderType rt = renderTypes.computeIfAbsent(t, k -> RenderType.create("particle[" + k + "]", DefaultVertexFormat.PARTICLE, VertexFormat.Mode.QUADS, 1536, false, false, RenderType.CompositeState.builder().createCompositeState(false)));
            // The stand-in's frame counts what each kind of particle drew.
            String old = MultiBufferSource.BufferSource.standInSection("particles " + p.getClass().getSimpleName());
            try { p.render(buffer.getBuffer(rt), camera, partialTick); } finally { MultiBufferSource.BufferSource.standInSection(old); }
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private final TextureAtlasSprite sprite;

        MutableSpriteSet(TextureAtlasSprite sprite) { this.sprite = sprite; }

        @Override public TextureAtlasSprite get(RandomSource random) { return sprite; }
    }

    /** Vanilla particle types have no providers here: each spawns a plain translucent quad. */
    private static class VanillaParticle extends TextureSheetParticle {
        VanillaParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            super(level, x, y, z);
            this.xd = xd; this.yd = yd; this.zd = zd;
            setSprite(new TextureAtlasSprite(TextureAtlas.LOCATION_PARTICLES, net.minecraft.resources.ResourceLocation.withDefaultNamespace("generic_0")));
        }

        @Override
        public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }
    }
}
