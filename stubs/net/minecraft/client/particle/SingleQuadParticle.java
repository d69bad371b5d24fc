// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1f * (random.nextFloat() * 0.5f + 0.5f) * 2f;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) { super(level, x, y, z, xd, yd, zd); }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTick) {
        Quaternionf q = new Quaternionf(camera.rotation());
        if (roll != 0f) q.rotateZ(Mth.lerp(partialTick, oRoll, roll));
        Vec3 cam = camera.getPosition();
        float px = (float) (Mth.lerp(partialTick, xo, x) - cam.x()), py = (float) (Mth.lerp(partialTick, yo, y) - cam.y()), pz = (float) (Mth.lerp(partialTick, zo, z) - cam.z());
        float s = getQuadSize(partialTick);
        int light = getLightColor(partialTick);
        float[][] c = {{1f, -1f, getU1(), getV1()}, {1f, 1f, getU1(), getV0()}, {-1f, 1f, getU0(), getV0()}, {-1f, -1f, getU0(), getV1()}};
        for (float[] v : c) {
            Vector3f p = new Vector3f(v[0], v[1], 0f).rotate(q).mul(s).add(px, py, pz);
            buffer.addVertex(p.x(), p.y(), p.z()).setUv(v[2], v[3]).setColor(rCol, gCol, bCol, alpha).setLight(light);
        }
    }

    public float getQuadSize(float partialTick) { return quadSize; }

    protected abstract float getU0();

    protected abstract float getU1();

    protected abstract float getV0();

    protected abstract float getV1();
}
