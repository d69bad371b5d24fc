/*
 * Builds short-lived tumbling debris flakes on the client. Each flake gets a random lifetime,
 * size, earthy tint and spin, plus a velocity amplified from the spawn velocity. Each tick it
 * spins, slows sideways and fades out over its final stretch of life. Provider keeps the sprite
 * set it is given and passes it to every new particle, which picks one sprite at random.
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
public class DebrisParticle extends TextureSheetParticle {

    /**
     * Radians added to roll every tick, fixed at spawn in the range -0.15 to 0.15.
     */
    private final float rotSpeed;

    protected DebrisParticle(ClientLevel level, double x, double y, double z,
                              double vx, double vy, double vz, SpriteSet sprites) {
        super(level, x, y, z, vx, vy, vz);

        this.lifetime = 30 + this.random.nextInt(30);
        this.gravity = 0.06f;
        this.hasPhysics = true;
        this.quadSize = 0.30f + this.random.nextFloat() * 0.50f;

        // Varied debris colors: brown, gray or green
        float colorVar = this.random.nextFloat();
        // colorVar splits into three roughly equal bands: brown, grey or green. The grey band
        // copies one random value into all three channels so it stays neutral.
        if (colorVar < 0.33f) {
            this.rCol = 0.45f + this.random.nextFloat() * 0.10f;
            this.gCol = 0.30f + this.random.nextFloat() * 0.10f;
            this.bCol = 0.15f + this.random.nextFloat() * 0.05f;
        } else if (colorVar < 0.66f) {
            this.rCol = 0.40f + this.random.nextFloat() * 0.20f;
            this.gCol = this.rCol;
            this.bCol = this.rCol;
        } else {
            this.rCol = 0.20f + this.random.nextFloat() * 0.10f;
            this.gCol = 0.40f + this.random.nextFloat() * 0.20f;
            this.bCol = 0.15f + this.random.nextFloat() * 0.05f;
        }

        this.alpha = 0.80f + this.random.nextFloat() * 0.20f;

        this.rotSpeed = (this.random.nextFloat() - 0.5f) * 0.30f;
        // The starting roll is a random full-circle angle. oRoll gets the same value so the first
        // frame does not interpolate from zero.
        this.roll = this.oRoll = this.random.nextFloat() * (float) Math.PI * 2f;

        // Inherit wind velocity with some randomness
        this.xd = vx * 1.5 + (this.random.nextDouble() - 0.5) * 0.30;
        // Horizontal spawn speed is multiplied by 1.5 with up to ±0.15 jitter, while vertical
        // speed only gains an upward boost of up to 0.5, so debris is flung up and outward.
        this.yd = vy + this.random.nextDouble() * 0.5;
        this.zd = vz * 1.5 + (this.random.nextDouble() - 0.5) * 0.30;

        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // oRoll must take the old roll before it advances so rendering can interpolate between the
        // two angles.
        this.oRoll = this.roll;
        this.roll += this.rotSpeed;
        // Begin fading in last 30% of life
        float remaining = 1.0f - (float) this.age / (float) this.lifetime;
        // remaining runs from 1 down to 0 over the particle's life. Below 0.3, alpha is rescaled
        // so it reaches 0 at death; for example, lifetime 40 and age 34 give remaining 0.15 and
        // alpha 0.5. This overwrites the random spawn alpha.
        if (remaining < 0.3f) {
            this.alpha = remaining / 0.3f;
        }
        // Slow horizontal movement
        this.xd *= 0.95;
        // Adds 5% damping per tick on top of the friction in super.tick. It applies only
        // horizontally, so gravity still governs the fall.
        this.zd *= 0.95;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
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
            return new DebrisParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
