/*
 * Creates large dark smoke puffs on the client that drift slowly upward, spin gently, grow by half
 * their size and fade to nothing over their lifetime. The constructor randomizes size, shade,
 * opacity, spin and a small drift added to the spawn velocity. tick then recomputes size and alpha
 * from the fraction of life elapsed and damps the velocity. Provider passes its sprite set to each
 * particle, which picks one sprite at random.
 */
package net.lansario.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TornadoSmokeParticle extends TextureSheetParticle {

    private final float rotSpeed;
    private final float initialAlpha;
    private final float initialSize;

    protected TornadoSmokeParticle(ClientLevel level, double x, double y, double z,
                                    double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);

        this.lifetime = 60 + this.random.nextInt(40);
        // Negative gravity makes the puff rise slowly. With hasPhysics off, it passes through
        // blocks instead of colliding.
        this.gravity = -0.01f;
        this.hasPhysics = false;
        this.initialSize = 3.0f + this.random.nextFloat() * 4.0f;
        this.quadSize = this.initialSize;

        // Dark haze with slight color variation
        float base = 0.30f + this.random.nextFloat() * 0.15f;
        this.rCol = base;
        // Green and blue are scaled down from one base value, giving a slightly warm dark grey.
        this.gCol = base * 0.90f;
        this.bCol = base * 0.85f;

        this.initialAlpha = 0.60f + this.random.nextFloat() * 0.20f;
        this.alpha = this.initialAlpha;

        // Slow rotation for organic feel
        this.roll = this.oRoll = this.random.nextFloat() * (float) Math.PI * 2f;
        this.rotSpeed = (this.random.nextFloat() - 0.5f) * 0.10f;

        // Very slow random drift, mostly static
        this.xd = vx + (this.random.nextDouble() - 0.5) * 0.02;
        this.yd = vy + this.random.nextDouble() * 0.02;
        this.zd = vz + (this.random.nextDouble() - 0.5) * 0.02;

        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        this.oRoll = this.roll;
        this.roll += this.rotSpeed;

        // Gradually expand and fade
        float lifeFrac = (float) this.age / (float) this.lifetime;
        // Alpha falls with the square of the life fraction, slowly at first and then faster. At
        // half life it is 75% of initialAlpha, and it reaches 0 at the end.
        this.alpha = this.initialAlpha * (1.0f - lifeFrac * lifeFrac);
        // Size grows linearly to 1.5 times initialSize; for example, 4.0 at spawn becomes 5.0 at
        // half life.
        this.quadSize = this.initialSize * (1.0f + lifeFrac * 0.5f);

        // Decelerate
        this.xd *= 0.96;
        // All three axes lose 4% per tick, so the drift set at spawn dies away while gravity keeps
        // adding lift.
        this.yd *= 0.96;
        this.zd *= 0.96;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Returns a constant instead of sampling light at the particle's position, so brightness
     * ignores the surroundings.
     */
    @Override
    public int getLightColor(float partialTick) {
        // Fixed bright light so smoke is visible even in dark areas
        return 15728880;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                        double x, double y, double z,
                                        double vx, double vy, double vz) {
            return new TornadoSmokeParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
