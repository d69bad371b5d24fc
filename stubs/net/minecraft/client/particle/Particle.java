// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround, hasPhysics = true, removed;
    protected final RandomSource random = RandomSource.create();
    protected int age, lifetime;
    protected float gravity, rCol = 1f, gCol = 1f, bCol = 1f, alpha = 1f, roll, oRoll, friction = 0.98f;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        lifetime = (int) (4.0f / (random.nextFloat() * 0.9f + 0.1f));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        xd = xSpeed + (Math.random() * 2.0 - 1.0) * 0.4f;
        yd = ySpeed + (Math.random() * 2.0 - 1.0) * 0.4f;
        zd = zSpeed + (Math.random() * 2.0 - 1.0) * 0.4f;
        double f = (Math.random() + Math.random() + 1.0) * 0.15f;
        double len = Math.sqrt(xd * xd + yd * yd + zd * zd);
        xd = xd / len * f * 0.4f; yd = yd / len * f * 0.4f + 0.1f; zd = zd / len * f * 0.4f;
    }

    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
        if (onGround) { xd *= 0.7f; zd *= 0.7f; }
    }

    /** Plain ground clamp: with physics a particle stops on top of the first non-air block it falls into. */
    public void move(double dx, double dy, double dz) {
        double ny = y + dy;
        onGround = false;
        if (hasPhysics && dy < 0 && !level.getBlockState(BlockPos.containing(x + dx, ny, z + dz)).isAir()) {
            ny = Math.floor(ny) + 1.0;
            onGround = true;
            yd = 0;
        }
        setPos(x + dx, ny, z + dz);
    }

    public abstract void render(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType getRenderType();

    protected int getLightColor(float partialTick) { return 0xF000F0; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }
}
