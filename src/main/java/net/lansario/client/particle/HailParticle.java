/*
 * Simulates falling hailstones drawn as small rotating cubes of the vanilla ice block texture
 * instead of flat sprites. The constructor adds a downward kick to the spawn velocity and fetches
 * the ice sprite from the block atlas once, caching it in a static field shared by every
 * hailstone. tick spins the cube and lets super.tick move it. It then either bounces the stone off
 * the ground, up to three times, or marks it resting, after which fade drops until removal. render
 * builds the eight corners from the interpolated position and spin and emits six shaded quads;
 * getRenderType selects the terrain sheet so those block-atlas UVs match the bound texture.
 */
package net.lansario.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Flying hailstone: a rotating white/blue crystal (box of the ice texture) that
 * bounces on impact and shrinks away once it comes to rest or its life runs out.
 */
@OnlyIn(Dist.CLIENT)
public class HailParticle extends Particle {

    /**
     * Loaded lazily by the first hailstone constructed and reused afterwards. render relies on a
     * constructor having set it.
     */
    private static TextureAtlasSprite iceSprite;

    private final float baseSize;
    /**
     * rotA and rotB are the X and Y rotation angles in radians. spinA and spinB are what tick adds
     * to them each step.
     */
    private float rotA, rotB, spinA, spinB;
    private int bounces;
    /**
     * Runs from 1 toward 0 once fading starts. It scales both opacity and, in render, the cube
     * size.
     */
    private float fade = 1f;
    private boolean resting;

    protected HailParticle(ClientLevel level, double x, double y, double z,
                           double vx, double vy, double vz) {
        super(level, x, y, z);
        this.lifetime = 70 + this.random.nextInt(50);
        this.gravity = 1.35f;          // hail is heavy
        this.hasPhysics = true;
        this.friction = 0.99f;

        this.baseSize = 0.060f + this.random.nextFloat() * 0.100f;

        // inherit wind and add a random downward kick
        this.xd = vx;
        // Adds extra downward speed of between 0.35 and 0.80 on top of the spawn velocity.
        this.yd = vy - (0.35 + this.random.nextDouble() * 0.45);
        this.zd = vz;

        this.rotA = this.random.nextFloat() * (float) (Math.PI * 2);
        this.rotB = this.random.nextFloat() * (float) (Math.PI * 2);
        this.spinA = (this.random.nextFloat() - 0.5f) * 0.9f;
        this.spinB = (this.random.nextFloat() - 0.5f) * 0.9f;

        if (iceSprite == null) {
            iceSprite = Minecraft.getInstance().getModelManager()
                    .getAtlas(TextureAtlas.LOCATION_BLOCKS)
                    .getSprite(ResourceLocation.withDefaultNamespace("block/ice"));
        }
    }

    @Override
    public void tick() {
        // yd is captured before super.tick because the move there can change it on landing. The
        // downward speed from before the tick is what sets the bounce strength.
        double prevYd = this.yd;
        this.rotA += this.spinA;
        this.rotB += this.spinB;
        super.tick();

        if (this.onGround) {
            // Only impacts faster than 0.16 downward bounce, and only the first three. For
            // example, prevYd -0.5 rebounds with yd between 0.15 and 0.24, while a slower or
            // fourth landing leaves the stone resting.
            if (prevYd < -0.16 && this.bounces < 3) {
                // skittering bounce with damped horizontal scatter
                this.yd = -prevYd * (0.30 + this.random.nextDouble() * 0.18);
                this.xd += (this.random.nextDouble() - 0.5) * 0.06;
                this.zd += (this.random.nextDouble() - 0.5) * 0.06;
                // Clearing onGround makes the next tick treat the stone as airborne instead of
                // marking it resting straight away.
                this.onGround = false;
                this.bounces++;
                this.spinA = (this.random.nextFloat() - 0.5f) * 1.4f;
                this.spinB = (this.random.nextFloat() - 0.5f) * 1.4f;
            } else {
                this.resting = true;
            }
        }

        // Fading starts when the stone rests or enters its final 18 ticks. At 0.055 per tick, fade
        // goes from 1 to 0.01 after 18 ticks, crossing the 0.02 removal cutoff. Spin decays by 15%
        // per tick meanwhile.
        if ((this.resting || this.age > this.lifetime - 18)) {
            this.fade -= 0.055f;
            this.spinA *= 0.85f;
            this.spinB *= 0.85f;
            if (this.fade <= 0.02f) this.remove();
        }
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float pt) {
        Vec3 cam = camera.getPosition();
        // Positions are interpolated between the previous and current tick and made relative to
        // the camera.
        float cx = (float) (Mth.lerp(pt, this.xo, this.x) - cam.x());
        float cy = (float) (Mth.lerp(pt, this.yo, this.y) - cam.y());
        float cz = (float) (Mth.lerp(pt, this.zo, this.z) - cam.z());
        // h is half the cube's edge length. It shrinks to 35% of baseSize as fade reaches 0.
        float h = this.baseSize * (0.35f + 0.65f * this.fade);

        // Adding spin times the partial tick extrapolates the angle between ticks so the rotation
        // looks smooth.
        Quaternionf q = new Quaternionf().rotationXYZ(
                this.rotA + this.spinA * pt, this.rotB + this.spinB * pt, 0f);

        Vector3f[] c = new Vector3f[8];
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1 and 2 of i choose -1 or +1 on x, y and z; for example, i = 5 (binary 101)
            // gives (+1, -1, +1). Each corner is then scaled by h, rotated and moved to the
            // particle's position.
            Vector3f v = new Vector3f((i & 1) * 2 - 1, ((i >> 1) & 1) * 2 - 1, ((i >> 2) & 1) * 2 - 1).mul(h);
            q.transform(v);
            v.add(cx, cy, cz);
            c[i] = v;
        }

        int light = this.getLightColor(pt);
        float u0 = iceSprite.getU0(), u1 = iceSprite.getU1();
        float v0 = iceSprite.getV0(), v1 = iceSprite.getV1();
        float a = this.fade;

        // Fixed per-face shade factors fake directional lighting: the top is brightest, the bottom
        // darkest, and the z sides brighter than the x sides. Every face uses the whole ice
        // sprite.
        face(buffer, c[2], c[3], c[7], c[6], u0, v0, u1, v1, 1.00f, a, light); // +y
        face(buffer, c[4], c[5], c[1], c[0], u0, v0, u1, v1, 0.55f, a, light); // -y
        face(buffer, c[0], c[1], c[3], c[2], u0, v0, u1, v1, 0.80f, a, light); // -z
        face(buffer, c[5], c[4], c[6], c[7], u0, v0, u1, v1, 0.80f, a, light); // +z
        face(buffer, c[4], c[0], c[2], c[6], u0, v0, u1, v1, 0.65f, a, light); // -x
        face(buffer, c[1], c[5], c[7], c[3], u0, v0, u1, v1, 0.65f, a, light); // +x
    }

    private static void face(VertexConsumer buffer, Vector3f v0, Vector3f v1, Vector3f v2, Vector3f v3,
                             float u0, float v0v, float u1, float v1v, float shade, float alpha, int light) {
        // Tints the quad pale blue, multiplied by the face shade.
        float r = 0.88f * shade, g = 0.93f * shade, b = 1.00f * shade;
        // The four corners take the sprite's four UV corners in turn, so each quad shows the full
        // texture once.
        buffer.addVertex(v0.x(), v0.y(), v0.z()).setUv(u0, v1v).setColor(r, g, b, alpha).setLight(light);
        buffer.addVertex(v1.x(), v1.y(), v1.z()).setUv(u1, v1v).setColor(r, g, b, alpha).setLight(light);
        buffer.addVertex(v2.x(), v2.y(), v2.z()).setUv(u1, v0v).setColor(r, g, b, alpha).setLight(light);
        buffer.addVertex(v3.x(), v3.y(), v3.z()).setUv(u0, v0v).setColor(r, g, b, alpha).setLight(light);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.TERRAIN_SHEET;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        /**
         * The sprite set is ignored because the texture comes from the block atlas instead.
         */
        public Provider(SpriteSet sprites) {}

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            return new HailParticle(level, x, y, z, vx, vy, vz);
        }
    }
}
