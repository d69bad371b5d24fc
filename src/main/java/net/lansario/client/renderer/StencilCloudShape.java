/*
 * Builds cloud shapes from lists of rotated rectangles and draws them as camera-facing puffs.
 * CloudModel precomputes a centre, a size and a total rectangle area from its boxes. render grids
 * every box with one spacing fitted to a puff budget, drops cells by a density hash and by the
 * form threshold, and spreads jittered puffs through several depth layers. It stores them in
 * shared static arrays, sorts them far to near and hands each to
 * BillboardCloudRenderer.renderPuff. renderRainShaft separately draws columns of grey puffs
 * falling from the cloud base to a fixed ground height, and every random choice comes from an
 * integer hash, so only time moves puffs between frames.
 */
package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

/**
 * Stencil-mask cloudscape. Each cloud is a set of boxes ("stencil"). The boxes
 * are rasterised into puffs (brightness from altitude) and drawn as billboards.
 * A continuous {@code form} (0..1) decides per cell whether its puffs are shown:
 * a cell appears once {@code form} passes its threshold, which rises with the
 * cell's height plus a random part.
 */
@OnlyIn(Dist.CLIENT) public final class StencilCloudShape
{
    /**
     * Only static members are used; the private constructor means the class is never instantiated.
     */
    private StencilCloudShape() {}

    /** float[10]: {x, y, z, w, h, d, ox, oy, oz, rotZ} */
    public static final class CloudModel
    {
        /**
         * Each row has the ten-field layout from the class comment; render reads only x, y, w, h,
         * ox, oy and rotZ, so z, d and oz affect only cz.
         */
        final float[][] boxes;
        /**
         * cx, cy and cz are the centre of the axis-aligned bounds of all rotated corners; w and h
         * are that bound's extent, and boxArea is the sum of the unrotated w*h of every box.
         */
        final float cx, cy, cz, h, w, boxArea;
        CloudModel(float[][] boxes)
        {
            this.boxes = boxes;
            float area = 0f;
            // The sentinels are replaced by the first corner; with an empty box array the centres
            // come out as 0 and w, h and boxArea fall back to 1.
            float minX = 1e9f, minY = 1e9f, minZ = 1e9f, maxX = -1e9f, maxY = -1e9f, maxZ = -1e9f;
            for (final float[] b : boxes)
            {
                // Rotation does not change area, so the plain w*h is summed; depth is left out
                // because render spreads puffs over depth separately.
                area += b[3] * b[4];
                // rotZ is in radians and turns the box about its own local origin, not about its
                // centre.
                final float cos = (float) Math.cos(b[9]), sin = (float) Math.sin(b[9]);
                for (int xi = 0; xi < 2; xi++) for (int yi = 0; yi < 2; yi++)
                {
                    // Each of the four corners is rotated first and then shifted by (ox, oy); for
                    // example, with x=0, y=0, w=2, rotZ=π/2, the corner (2, 0) becomes (0, 2)
                    // before the offset is added.
                    final float lx = b[0] + (xi == 0 ? 0f : b[3]);
                    final float ly = b[1] + (yi == 0 ? 0f : b[4]);
                    final float rx = lx * cos - ly * sin + b[6];
                    final float ry = lx * sin + ly * cos + b[7];
                    minX = Math.min(minX, rx);
                    maxX = Math.max(maxX, rx);
                    minY = Math.min(minY, ry);
                    maxY = Math.max(maxY, ry);
                }
                // Depth is not rotated, so the z range is simply z+oz to z+d+oz.
                final float z0 = b[2] + b[8];
                final float z1 = b[2] + b[5] + b[8];
                minZ = Math.min(minZ, z0);
                maxZ = Math.max(maxZ, z1);
            }
            cx = (minX + maxX) * 0.5f;
            cy = (minY + maxY) * 0.5f;
            cz = (minZ + maxZ) * 0.5f;
            // Width and height are kept at 1 or more because render divides cell heights by h.
            h = Math.max(1f, maxY - minY);
            w = Math.max(1f, maxX - minX);
            this.boxArea = Math.max(1f, area);
        }
        public float width() { return w; }
        public float height() { return h; }
    }

    /**
     * byId returns this model for any id other than 1 or 2.
     */
    public static final CloudModel NIMBOSTRATUS = new CloudModel(new float[][] {
        {-539.4679f, -385.9457f, -806.4f, 609.0f, 72.0f, 1613.0f, 13.6434f, 2.634f, 0.5f, 0.0f},
        {-36.16f, -36.16f, -35.84f, 72.0f, 72.0f, 1613.0f, -572.6965f, -558.6077f, -770.06f, 0.2618f},
        {-36.16f, -36.16f, -35.84f, 72.0f, 72.0f, 1613.0f, -572.6965f, -508.4317f, -770.06f, -0.2618f},
        {-35.8f, -72.16f, -35.84f, 215.0f, 108.0f, 1613.0f, -522.5205f, -440.3357f, -770.06f, -0.7854f},
        {-35.4f, -36.16f, -35.84f, 573.0f, 72.0f, 1613.0f, -497.4325f, -397.3277f, -770.06f, -0.2618f},
        {71.84f, -35.88f, -35.84f, 860.0f, 681.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {71.6f, -36.12f, -35.84f, 1362.0f, 287.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {72.12f, -35.8f, -35.84f, 1469.0f, 215.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {71.48f, -35.64f, -35.84f, 1613.0f, 179.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {0.0f, -36.32f, -35.84f, 1792.0f, 108.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {1433.24f, -36.32f, -35.84f, 1649.0f, 108.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {1433.68f, -35.64f, -35.84f, 1326.0f, 179.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {-35.96f, -36.16f, -35.84f, 2043.0f, 72.0f, 1613.0f, -561.9445f, -594.4477f, -770.06f, 0.0873f},
        {-107.96f, -54.24f, -35.84f, 323.0f, 108.0f, 1613.0f, 2246.6f, -278.7299f, -770.06f, -0.1745f},
        {-35.4f, -752.16f, -35.84f, 573.0f, 788.0f, 1613.0f, -682.954f, 402.5677f, -770.06f, 0.2618f},
        {-36.28f, -287.16f, -35.84f, 323.0f, 323.0f, 1613.0f, -704.458f, 456.3277f, -770.06f, 0.5236f},
        {-36.16f, -36.16f, -35.84f, 72.0f, 72.0f, 1613.0f, -824.7768f, 621.4466f, -770.06f, 0.2618f},
        {-36.16f, -36.16f, -35.84f, 72.0f, 72.0f, 1613.0f, -821.1928f, 664.4546f, -770.06f, -0.4363f},
        {-36.16f, -35.72f, -35.84f, 72.0f, 645.0f, 1613.0f, 751.981f, -218.4441f, -770.06f, -1.9199f},
        {-35.76f, -36.28f, -35.84f, 430.0f, 323.0f, 1613.0f, 509.6198f, -28.5097f, -770.06f, -2.2689f},
        {-35.72f, -35.96f, -35.84f, 645.0f, 251.0f, 1613.0f, 304.252f, 96.9303f, -770.06f, -2.0944f},
        {-35.76f, -143.48f, -35.84f, 430.0f, 251.0f, 1613.0f, 206.9743f, 183.4556f, -770.06f, -2.3562f},
        {-35.44f, -35.48f, -35.84f, 358.0f, 143.0f, 1613.0f, 148.0093f, 291.4279f, -770.06f, -2.7053f},
        {-36.12f, -35.64f, -35.84f, 287.0f, 179.0f, 1613.0f, 53.8831f, 426.9052f, -770.06f, -2.4871f},
        {-35.96f, -36.16f, -35.84f, 251.0f, 72.0f, 1613.0f, 14.4591f, 469.9132f, -770.06f, -2.3126f},
        {-35.64f, -36.32f, -35.84f, 179.0f, 108.0f, 1613.0f, -57.9073f, 526.3103f, -770.06f, -2.1817f},
        {-35.8f, -36.16f, -35.84f, 215.0f, 72.0f, 1613.0f, -108.0833f, 558.5663f, -770.06f, -2.0508f},
        {-35.64f, -35.88f, -35.84f, 179.0f, 681.0f, 1613.0f, -756.6808f, 711.0466f, -770.06f, -1.789f},
        {-35.64f, -36.12f, -35.84f, 179.0f, 287.0f, 1613.0f, -756.6808f, 711.0466f, -770.06f, -1.789f},
        {-36.16f, -36.16f, -35.84f, 72.0f, 72.0f, 1613.0f, -788.9368f, 703.8786f, -770.06f, -0.9163f},
        {-36.16f, -36.16f, -35.84f, 72.0f, 72.0f, 1613.0f, -801.4808f, 567.6866f, -770.06f, 0.5672f},
        {-35.96f, -72.16f, -35.84f, 251.0f, 108.0f, 1613.0f, -762.0568f, 517.5106f, -770.06f, 0.7854f}
    });

    public static final CloudModel CB1 = new CloudModel(new float[][] {
        {-9.7973f, -18.6297f, -1f, 22.9f, 35.6f, 2f, -0.4008f, -7.7738f, 0f, 0.0f},
        {-25.2846f, -19.6461f, -1f, 49.0f, 2.0f, 2f, -0.4008f, -7.7738f, 0f, 0.0f},
        {-27.2118f, 19.1047f, -1f, 2.5f, 1.6f, 2f, -0.4008f, -7.7738f, 0f, 0.0f},
        {-1.3561f, -1.7950f, -1f, 5.8f, 3.1f, 2f, 26.7128f, 14.9178f, 0f, 2.5744f},
        {0.6439f, -3.3050f, -1f, 3.8f, 5.1f, 2f, 26.7128f, 14.9178f, 0f, -2.5744f},
        {-1.3561f, -1.3050f, -1f, 5.8f, 3.1f, 2f, 26.7128f, 14.9178f, 0f, -2.5744f},
        {-2.1250f, -0.8f, -1f, 2.5f, 1.6f, 2f, 26.7128f, 14.9178f, 0f, 3.1416f},
        {-2.9f, -1.0f, -1f, 5.8f, 3.1f, 2f, -24.4122f, 14.5178f, 0f, -0.5672f},
        {-4.0f, -3.1f, -1f, 3.8f, 4.1f, 2f, -21.7977f, 19.1835f, 0f, 0.5672f},
        {-6.0f, -2.1f, -1f, 5.8f, 3.1f, 2f, -21.7977f, 19.1835f, 0f, 0.5672f},
        {-20.3868f, -21.4931f, -1f, 20.0f, 15.0f, 2f, 22.1881f, -8.4525f, 0f, -1.8326f},
        {6.1142f, -21.5359f, -1f, 3.9f, 22.4f, 2f, 22.0881f, -8.4525f, 0f, 3.1416f},
        {5.4081f, -3.1451f, -1f, 13.0f, 2.0f, 2f, 22.1881f, -8.4525f, 0f, -2.7053f},
        {4.8414f, -15.7079f, -1f, 9.0f, 14.1f, 2f, 22.1881f, -8.4525f, 0f, -2.1817f},
        {3.8414f, -4.7079f, -1f, 10.0f, 3.1f, 2f, 22.1881f, -8.4525f, 0f, -2.1817f},
        {-1.7640f, 4.6826f, -1f, 12.0f, 2.0f, 2f, 14.1881f, -8.4525f, 0f, -2.4435f},
        {-4.4337f, 5.2642f, -1f, 17.0f, 4.0f, 2f, 14.1881f, -8.4525f, 0f, -2.8798f},
        {-0.7128f, 9.4859f, -1f, 10.0f, 4.0f, 2f, 14.1881f, -8.4525f, 0f, -2.4871f},
        {-6.7474f, 11.7413f, -1f, 10.0f, 3.0f, 2f, 14.1881f, -8.4525f, 0f, -2.9583f},
        {-6.0f, -1.0f, -1f, 20.0f, 11.0f, 2f, -12.5977f, 7.3835f, 0f, -1.3090f},
        {-1.0f, -7.0f, -1f, 12.0f, 8.0f, 2f, -13.4727f, -11.2916f, 0f, -1.4835f},
        {-1.0f, -2.0f, -1f, 9.0f, 3.0f, 2f, -24.0850f, -19.9330f, 0f, -0.1833f},
        {-1.0f, -3.0f, -1f, 8.0f, 4.0f, 2f, -22.2675f, -16.9463f, 0f, -0.6545f},
        {-1.0f, -3.0f, -1f, 8.0f, 4.0f, 2f, -21.0499f, -13.6145f, 0f, -0.2618f},
        {-1.0f, -1.0f, -1f, 2.0f, 2.0f, 2f, -20.3499f, -12.3145f, 0f, -0.6981f},
        {-1.0f, -1.0f, -1f, 13.0f, 2.0f, 2f, -11.7727f, -10.9916f, 0f, -1.3090f},
        {-1.0f, -1.0f, -1f, 9.0f, 2.0f, 2f, -10.2977f, -10.2916f, 0f, -0.9599f},
        {-1.0f, -1.0f, -1f, 10.0f, 2.0f, 2f, -9.3977f, -9.2165f, 0f, -0.4363f},
        {-9.7f, -6.8f, -1f, 31.7f, 7.8f, 2f, 14.2023f, 11.5834f, 0f, -3.0980f},
        {-6.0f, -1.0f, -1f, 13.0f, 6.0f, 2f, -16.6977f, 12.7834f, 0f, -0.0873f},
        {-8.5870f, -8.0671f, -1f, 12.3f, 10.0f, 2f, 12.4607f, -23.4127f, 0f, -3.0543f},
        {3.1136f, -3.2371f, -1f, 12.0f, 6.1f, 2f, 12.4607f, -23.4127f, 0f, 2.9671f},
        {-9.5268f, 3.0226f, -1f, 2.3f, 2.0f, 2f, 12.4607f, -23.4127f, 0f, -2.6704f},
        {-1.1500f, -1.0f, -1f, 2.3f, 2.0f, 2f, -22.8292f, -23.1938f, 0f, -0.4712f},
        {-6.0f, -1.0f, -1f, 12.3f, 13.0f, 2f, -16.1977f, -24.1166f, 0f, -0.0873f},
        {-6.0f, -5.0f, -1f, 12.0f, 6.0f, 2f, -16.6977f, 19.3835f, 0f, 0.0873f},
        {-6.0f, -1.0f, -1f, 12.0f, 2.0f, 2f, 18.1062f, 18.3681f, 0f, -0.0873f},
        {-11.0f, -8.0f, -1f, 12.0f, 8.0f, 2f, 11.4f, 19.8f, 0f, 0.0873f},
        {-10.5f, -2.1f, -1f, 12.0f, 14.1f, 2f, 0f, -21.8f, 0f, 0.1745f},
        {-11.0f, -9.0f, -1f, 12.0f, 9.0f, 2f, 0f, 19.0f, 0f, -0.1745f}
    });

    public static final CloudModel CB2 = new CloudModel(new float[][] {
        {-34.1801f, -12.6427f, -1f, 22.9f, 35.6f, 2f, -1.6350f, -19.7478f, 0f, 0.0f},
        {-49.8675f, -24.6592f, -1f, 83.0f, 2.0f, 2f, -1.6350f, -19.7478f, 0f, 0.0f},
        {-25.8675f, -24.6592f, -1f, 51.0f, 46.0f, 2f, -1.6350f, -19.7478f, 0f, 0.0f},
        {24.1325f, -21.6592f, -1f, 13.0f, 43.0f, 2f, -1.6350f, -19.7478f, 0f, 0.0f},
        {24.1325f, -16.6592f, -1f, 17.0f, 8.0f, 2f, -1.6350f, -19.7478f, 0f, 0.0f},
        {-26.5947f, 25.0917f, -1f, 2.5f, 1.6f, 2f, -1.6350f, -19.7478f, 0f, 0.0f},
        {-1.3561f, -1.7950f, -1f, 5.8f, 3.1f, 2f, 50.7128f, 14.9178f, 0f, 2.5744f},
        {0.6439f, -3.3050f, -1f, 9.8f, 5.1f, 2f, 50.7128f, 14.9178f, 0f, -2.5744f},
        {-1.3561f, -1.3050f, -1f, 5.8f, 3.1f, 2f, 50.7128f, 14.9178f, 0f, -2.5744f},
        {-2.1250f, -0.8f, -1f, 2.5f, 1.6f, 2f, 50.7128f, 14.9178f, 0f, 3.1416f},
        {-2.9f, -1.0f, -1f, 5.8f, 3.1f, 2f, -49.4122f, 14.5178f, 0f, -0.5672f},
        {-4.0f, -3.1f, -1f, 3.8f, 4.1f, 2f, -46.7977f, 19.1834f, 0f, 0.5672f},
        {-6.0f, -2.1f, -1f, 5.8f, 3.1f, 2f, -46.7977f, 19.1834f, 0f, 0.5672f},
        {-24.3868f, -21.4931f, -1f, 27.0f, 15.0f, 2f, 46.1881f, -8.4525f, 0f, -1.8326f},
        {6.1142f, -26.5359f, -1f, 3.9f, 27.4f, 2f, 46.0881f, -8.4525f, 0f, 3.1416f},
        {5.4081f, -12.1451f, -1f, 23.0f, 11.0f, 2f, 47.1881f, -19.4525f, 0f, -2.7053f},
        {4.2414f, -27.7079f, -1f, 9.6f, 23.1f, 2f, 46.1881f, -8.4525f, 0f, -2.1817f},
        {3.8414f, -4.7079f, -1f, 10.0f, 3.1f, 2f, 47.1881f, -19.4525f, 0f, -2.1817f},
        {-1.7640f, 4.6826f, -1f, 12.0f, 2.0f, 2f, 39.1881f, -19.4525f, 0f, -2.4435f},
        {-4.4337f, 5.2642f, -1f, 23.0f, 4.0f, 2f, 39.1881f, -19.4525f, 0f, -2.8798f},
        {-0.7128f, 9.4859f, -1f, 10.0f, 4.0f, 2f, 39.1881f, -19.4525f, 0f, -2.4871f},
        {-6.7474f, 11.7413f, -1f, 10.0f, 3.0f, 2f, 39.1881f, -19.4525f, 0f, -2.9583f},
        {-6.0f, -1.0f, -1f, 20.0f, 11.0f, 2f, -37.5976f, 7.3834f, 0f, -1.3090f},
        {-1.0f, -7.0f, -1f, 12.0f, 8.0f, 2f, -38.6727f, -22.2916f, 0f, -1.4835f},
        {-1.0f, -2.0f, -1f, 9.0f, 3.0f, 2f, -49.2850f, -30.9331f, 0f, -0.1833f},
        {-1.0f, -3.0f, -1f, 8.0f, 4.0f, 2f, -47.4674f, -27.9464f, 0f, -0.6545f},
        {-1.0f, -3.0f, -1f, 8.0f, 4.0f, 2f, -46.2498f, -24.6145f, 0f, -0.2618f},
        {-1.0f, -1.0f, -1f, 2.0f, 2.0f, 2f, -45.5498f, -23.3145f, 0f, -0.6981f},
        {-1.0f, -1.0f, -1f, 13.0f, 2.0f, 2f, -36.9726f, -21.9916f, 0f, -1.3090f},
        {-1.0f, -1.0f, -1f, 9.0f, 2.0f, 2f, -35.4976f, -21.2916f, 0f, -0.9599f},
        {-1.0f, -1.0f, -1f, 10.0f, 2.0f, 2f, -34.5976f, -20.2166f, 0f, -0.4363f},
        {-43.7f, -6.8f, -1f, 65.7f, 7.8f, 2f, -10.7977f, 11.5834f, 0f, -3.0980f},
        {-6.0f, -1.0f, -1f, 13.0f, 6.0f, 2f, -41.6977f, 12.7834f, 0f, -0.0873f},
        {-8.5870f, -8.0671f, -1f, 12.3f, 10.0f, 2f, 37.4608f, -34.4127f, 0f, -3.0543f},
        {3.1136f, -3.2371f, -1f, 12.0f, 6.1f, 2f, 37.4608f, -34.4127f, 0f, 2.9671f},
        {-9.5268f, 1.0226f, -1f, 2.3f, 4.0f, 2f, 37.4608f, -34.4127f, 0f, -2.6704f},
        {-1.1500f, -1.0f, -1f, 2.3f, 2.0f, 2f, -48.0292f, -34.1939f, 0f, -0.4712f},
        {-6.0f, -1.0f, -1f, 12.3f, 13.0f, 2f, -41.3976f, -35.1166f, 0f, -0.0873f},
        {-6.0f, -5.0f, -1f, 12.0f, 6.0f, 2f, -41.6977f, 19.3834f, 0f, 0.0873f},
        {-11.0f, -1.0f, -1f, 17.0f, 2.0f, 2f, 42.1062f, 18.3680f, 0f, -0.0873f},
        {-53.0f, -8.0f, -1f, 54.0f, 8.0f, 2f, 35.4f, 19.8f, 0f, 0.0873f},
        {-10.5f, -2.1f, -1f, 12.0f, 14.1f, 2f, -25.2f, -32.8f, 0f, 0.1745f},
        {-11.0f, -9.0f, -1f, 25.0f, 9.0f, 2f, -25.0f, 19.0f, 0f, -0.1745f}
    });
    
    /**
     * Maps 1 to CB1, 2 to CB2 and every other value, including negatives, to NIMBOSTRATUS.
     */
    public static CloudModel byId(final int id) { switch (id) { case 1: return CB1; case 2: return CB2; default: return NIMBOSTRATUS; } }

    /**
     * Mixes an index i and a channel c into a 24-bit value scaled into [0, 1); the top value
     * 0xFFFFFF/16777216 stays below 1. Int overflow wraps as Java defines, and different channels
     * give independent-looking values for the same index.
     */
    private static float hash(final int i, final int c)
    {
        int h = i * 374761393 + c * 668265263 - 1640531527;
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        return (h & 0xFFFFFF) / 16777216f;
    }

    /** Hard cap on per-cloud puffs (camera-sorted). Budget scales with density. */
    private static final int MAX_PUFFS = 5000;

    /**
     * Parallel per-puff buffers indexed by puff number: position, half-size, brightness, alpha,
     * rotation, quad index and squared camera distance. They are shared by all models and
     * overwritten on every render call.
     */
    private static final float[] BX = new float[MAX_PUFFS];
    private static final float[] BY = new float[MAX_PUFFS];
    private static final float[] BZ = new float[MAX_PUFFS];
    private static final float[] BSZ = new float[MAX_PUFFS];
    private static final float[] BBR = new float[MAX_PUFFS];
    private static final float[] BAL = new float[MAX_PUFFS];
    private static final float[] BRO = new float[MAX_PUFFS];
    private static final int[] BQ = new int[MAX_PUFFS];
    private static final float[] BD = new float[MAX_PUFFS];

    /**
     * Permutation of puff indices that qsortDesc reorders by BD; the BD entries themselves never
     * move.
     */
    private static final int[] ORD = new int[MAX_PUFFS];

    /**
     * Lays a model out around the world anchor (wx, wy, wz), turns it by yaw about the vertical
     * axis and submits its puffs far to near. form reveals cells, density culls them and scales
     * the budget, slabFactor sets depth, and widthMul stretches along x.
     */
    public static void render(final CloudModel m, final PoseStack ps, final VertexConsumer vc,
            final Vector3f camRight, final Vector3f camUp,
            final double camX, final double camY, final double camZ,
            final double wx, final double wy, final double wz,
            final float scale, final float form, final float yaw,
            final float stormDark, final float density, final float time,
            final float slabFactor, final float widthMul)
    {
        final float[][] boxes = m.boxes;
        final float CX = m.cx, CY = m.cy, H = m.h, W = m.w;
        // The yaw rotation is applied to the horizontal (mx, mz) offsets of each puff after depth
        // has been assigned.
        final float ycos = (float) Math.cos(yaw), ysin = (float) Math.sin(yaw);

        // widthMul stretches the cloud along X.
        final float targetW = W * scale * widthMul;

        // For example, density 0.5 gives 2400 puffs, density 0 is raised to 0.18 and gives 864,
        // and any density above about 1.04 hits the 5000 cap.
        final int budget = Math.min(MAX_PUFFS, (int) (4800f * Math.max(0.18f, density)));
        // Half-thickness of the body slab in blocks; independent of widthMul.
        final float slabHalf = W * scale * slabFactor;
        // Number of puff layers filling the slab, 1..5, scaled with slabFactor.
        final int zLayers = Math.max(1, Math.min(5, Math.round(slabFactor / 0.045f)));
        // One model->block grid spacing shared by every box, chosen so that the
        // puff count over all boxes, widthMul and z-layers fits the budget.
        final float gModel = (float) Math.sqrt(widthMul * zLayers * m.boxArea / budget);
        final float gBlocks = gModel * scale;
        // Billboard half-size derived from the grid spacing, at least 8 blocks.
        final float puffHalf = Math.max(8f, gBlocks / 0.58f);

        // x offsets are multiplied by this as well as by the extra columns from nx, so a stretched
        // box keeps about the same puff spacing after stretching.
        final float lengthStretch = widthMul; // tie "length" to width

        int n = 0;
        // Boxes are filled in array order and the loops stop once the budget is used, so boxes
        // near the end of the array lose puffs first.
        for (int bi = 0; bi < boxes.length && n < budget; bi++)
        {
            final float[] b = boxes[bi];
            final float cos = (float) Math.cos(b[9]), sin = (float) Math.sin(b[9]);
            // For example, w 72, widthMul 1 and spacing 2.89 give 25 columns; every box gets at
            // least one row and one column.
            final int nx = Math.max(1, Math.round(b[3] * widthMul / gModel));
            final int ny = Math.max(1, Math.round(b[4] / gModel));
            final float stepX = b[3] / nx, stepY = b[4] / ny;
            for (int ix = 0; ix < nx && n < budget; ix++)
                for (int iy = 0; iy < ny && n < budget; iy++)
                {
                    // The key depends only on the box index and grid cell, so a cell keeps its
                    // culling, threshold and jitter from frame to frame.
                    final int cellKey = bi * 100003 + ix * 317 + iy;
                    // A cell survives only when its channel-9 hash is no greater than density;
                    // from 0.999 upward nothing is culled.
                    if (density < 0.999f && hash(cellKey, 9) > density) continue;

                    final float clx = b[0] + (ix + 0.5f) * stepX;
                    final float cly = b[1] + (iy + 0.5f) * stepY;
                    // The unjittered rotated cell centre, relative to the model centre, is used
                    // only to pick the cell's threshold.
                    final float cry0 = clx * sin + cly * cos + b[7] - CY;
                    // Maps the top of the bounds (y = -h/2) to 1 and the bottom (y = +h/2) to 0,
                    // because smaller model y is drawn higher.
                    final float cellHF = Math.max(0f, Math.min(1f, -(cry0 / H) + 0.5f));
                    // For example, a cell halfway up with a hash of 0.5 gets threshold 0.21 + 0.21
                    // = 0.42; thresholds never exceed 0.78, so form 0.98 or above shows every
                    // surviving cell fully.
                    final float thr = Math.min(0.78f, cellHF * 0.42f + hash(cellKey, 7) * 0.42f);
                    // pf ramps from 0 to 1 while form climbs 0.20 past the threshold; with
                    // threshold 0.42, form 0.52 gives 0.5.
                    final float pf = Math.max(0f, Math.min(1f, (form - thr) / 0.20f));
                    // Cells are skipped until form passes their threshold by more than 0.004.
                    if (pf <= 0.02f) continue;

                    // Several puffs per filament cell, stacked through the slab, so even a
                    // one-block-thick streak (Cb) reads as a puffy body instead of a flat
                    // ribbon. Each has its own deterministic jitter (keyed by its own index).
                    for (int zi = 0; zi < zLayers && n < budget; zi++, n++)
                    {
                        // Multiplying by 7 and adding the layer gives each layer its own hash
                        // inputs for jitter, depth, size, rotation and quad index.
                        final int key = cellKey * 7 + zi;
                        // Jitter reaches ±0.575 of a step, so puffs may sit past their cell edge
                        // and blend with neighbours.
                        final float jx = (hash(key, 1) - 0.5f) * 1.15f;
                        final float jy = (hash(key, 2) - 0.5f) * 1.15f;
                        final float lx = b[0] + (ix + 0.5f + jx) * stepX;
                        final float ly = b[1] + (iy + 0.5f + jy) * stepY;
                        // This uses the same rotate-then-offset transform as CloudModel, then
                        // subtracts the centre so the cloud is drawn around its anchor.
                        final float rx = lx * cos - ly * sin + b[6] - CX;
                        final float ry = lx * sin + ly * cos + b[7] - CY;

                        // Uses the jittered position, so brightness varies slightly even within
                        // one cell.
                        final float heightFrac = Math.max(0f, Math.min(1f, -(ry / H) + 0.5f));
                        // Spreads layers evenly from -1 to +1, for example -1, 0 and 1 for three
                        // layers; a single layer sits at 0.
                        final float layerBias = (zLayers > 1)
                                ? (((float) zi / (zLayers - 1) - 0.5f) * 2f) : 0f;
                        // The layer bias is scaled by 0.7 and ±0.625 of noise is added, so zr lies
                        // roughly in -1.325..1.325 of the slab half-thickness.
                        final float zr = layerBias * 0.70f + (hash(key, 3) - 0.5f) * 1.25f;

                        final float mz = zr * slabHalf;
                        final float mx = rx * scale * lengthStretch;
                        // Negated so that smaller model y ends up higher in the world.
                        final float myU = (-ry) * scale;

                        // Vertical bob of up to 3.5 blocks, with the phase offset by key so puffs
                        // do not move in step.
                        final float wob = (float) Math.sin((double) (time * 5f) + key) * (3.5f * 1.0f);
                        final float ox = mx * ycos - mz * ysin;
                        final float oz = mx * ysin + mz * ycos;
                        // Slow circular drift (churn, 0.20 of puffHalf) so neighbouring
                        // puffs keep overlapping into a soft mass.
                        final float ca = time * 1.8f + key * 0.013f;
                        // The drift is an ellipse of churn in x and z and 0.6 churn in y, with
                        // different frequencies per axis.
                        final float churn = 0.20f * puffHalf;
                        final float px = (float) wx + ox + (float) Math.sin(ca) * churn;
                        final float py = (float) wy + myU + wob + (float) Math.cos(ca * 1.3f) * churn * 0.6f;
                        final float pz = (float) wz + oz + (float) Math.cos(ca * 0.8f) * churn;

                        // For example, zr 1 gives 1.16 and zr -1.325 gives about 0.79; the result
                        // is clamped to 0.74..1.18.
                        final float shade = Math.max(0.74f, Math.min(1.18f, 1f + 0.16f * zr));
                        // Before shading, the top of the cloud is 0.74 and the bottom 0.12;
                        // stormDark 1 scales this by 0.75, and halfway up with no storm gives
                        // 0.43.
                        final float bright = (0.12f + heightFrac * 0.62f) * (1f - stormDark * 0.25f) * shade;

                        // Alpha follows pf, so cells that are still forming stay faint;
                        // all puffs are depth-sorted below.
                        final float dx = px - (float) camX, dy = py - (float) camY, dz = pz - (float) camZ;
                        // n is advanced by the layer loop header, so each layer writes exactly one
                        // slot.
                        BX[n] = px; BY[n] = py; BZ[n] = pz;
                        // Half-size varies from 0.82 to 1.32 times puffHalf per puff.
                        BSZ[n] = puffHalf * (0.82f + hash(key, 5) * 0.50f);
                        BBR[n] = bright;
                        // Alpha tops out at 0.98 even when the cell is fully formed.
                        BAL[n] = Math.min(1f, 0.98f * pf);
                        // A rotation angle in [0, 2π) from hash channel 6.
                        BRO[n] = hash(key, 6) * 6.2831855f;
                        // Quad index 0..7; the rain shaft passes 8..11, so the two ranges never
                        // overlap.
                        BQ[n] = (key & 7);
                        // Squared distance gives the same order as true distance without a square
                        // root.
                        BD[n] = dx * dx + dy * dy + dz * dz;
                        // ORD starts as the identity permutation before sorting.
                        ORD[n] = n;
                    }
                }
        }

        // Depth-sort far-to-near, then submit in that order: the billboard alpha blend
        // composites by submission order, so this gives correct views from any angle
        // and from inside the cloud.
        qsortDesc(ORD, BD, 0, n - 1);
        // The colour channels are scaled by 0.98, 0.99 and 1, so red and green come out slightly
        // below blue.
        for (int i = 0; i < n; i++)
        {
            final int k = ORD[i];
            final float br = BBR[k];
            BillboardCloudRenderer.renderPuff(ps, vc, camRight, camUp,
                    BX[k], BY[k], BZ[k], BSZ[k], BRO[k], BQ[k],
                    br * 0.98f, br * 0.99f, br, BAL[k], 0xF00000);
        }
    }

    /**
     * Draws rain below the cloud once form reaches 0.35, as vertical columns of puffs scattered
     * over a disc under the anchor.
     */
    public static void renderRainShaft(final CloudModel m, final PoseStack ps, final VertexConsumer vc,
            final Vector3f camRight, final Vector3f camUp,
            final double wx, final double wy, final double wz,
            final float scale, final float widthMul, final float form, final float density, final float time)
    {
        if (form < 0.35f) return;
        // Rain strength ramps from 0 at form 0.35 to 1 at 0.70; form 0.525 gives 0.5.
        final float rainAmt = Math.min(1f, (form - 0.35f) / 0.35f);

        // The footprint radius is 0.34 of the stretched width in blocks.
        final float footR = m.width() * scale * widthMul * 0.34f;
        // The base uses the unstretched model height, since widthMul affects only the horizontal
        // extent.
        final float base = (float) wy - m.height() * scale * 0.5f;  // cloud base Y
        // Ground is a fixed world Y of 62; shafts shorter than 30 blocks are not drawn.
        final float groundY = 62f;
        final float span = base - groundY;
        if (span < 30f) return;

        // Between 4 and 16 columns, one per 55 blocks of radius; a radius of 440 gives 8.
        final int cols = (int) Math.max(4, Math.min(16, footR / 55f));
        // At least 3 columns are drawn whatever the density, and never more than cols, because the
        // loop stops at cols.
        final int colsDraw = Math.max(3, Math.round(cols * density));  // density-scaled column count
        // Between 4 and 16 puffs per column, one per 40 blocks; a 200-block span gives 5 steps of
        // 40.
        final int steps = (int) Math.max(4, Math.min(16, span / 40f));
        final float stepH = span / steps;
        // For non-negative time the offset lies in [0, stepH): each puff slides down one step and
        // jumps back, so the column as a whole appears to fall steadily.
        final float fall = (time * 130f) % stepH;  // scroll downward only (cohesive fall)

        for (int c = 0; c < cols; c++)
        {
            if (c >= colsDraw) continue;  // density-gated columns
            // Column placement depends only on c, so columns stay fixed from frame to frame.
            final int ck = c * 9173;
            // The square root pushes radii outward so columns cover the disc area instead of
            // crowding its centre.
            final float r = footR * (float) Math.sqrt(hash(ck, 1));
            final float a = hash(ck, 2) * 6.2831855f;
            final float cx = (float) wx + (float) Math.cos(a) * r;
            final float cz = (float) wz + (float) Math.sin(a) * r;
            for (int s = 0; s < steps; s++)
            {
                float y = base - s * stepH - fall;
                if (y < groundY - 10f) y += span;
                // Puff half-size varies from 0.10 to 0.15 of the footprint radius.
                final float size = footR * 0.10f + hash(ck * 7 + s, 4) * footR * 0.05f;
                // A grey level of 0.30..0.36, tinted so blue is highest and red lowest.
                final float g = 0.30f + hash(ck * 7 + s, 5) * 0.06f;
                // Alpha per puff ranges from 0.16 to 0.30, scaled by rain strength.
                final float alpha = rainAmt * (0.16f + hash(ck * 7 + s, 6) * 0.14f);
                BillboardCloudRenderer.renderPuff(ps, vc, camRight, camUp,
                        cx, y, cz, size, 0f, 8 + (s & 3),
                        g * 0.90f, g * 0.96f, g * 1.10f, alpha, 0xF00000);
            }
        }
    }

    /** Depth-sort (far to near): orders the indices in ord by descending dist. */
    private static void qsortDesc(final int[] ord, final float[] dist, int lo, int hi)
    {
        // A quicksort that recurses only into the smaller part and loops on the larger, keeping
        // stack depth logarithmic; with n = 0 the call gets hi = -1 and does nothing.
        while (lo < hi)
        {
            int i = lo, j = hi;
            // The pivot is the distance of the middle slot, read by value so later swaps do not
            // change it.
            float pivot = dist[ord[(lo + hi) >>> 1]];
            while (i <= j)
            {
                while (dist[ord[i]] > pivot) i++;
                while (dist[ord[j]] < pivot) j--;
                // Swaps entries in ORD only; the distances stay indexed by puff number.
                if (i <= j) { final int t = ord[i]; ord[i] = ord[j]; ord[j] = t; i++; j--; }
            }
            // After partitioning, entries up to j are at least the pivot distance and entries from
            // i on are at most, giving descending order.
            if (j - lo < hi - i) { if (lo < j) qsortDesc(ord, dist, lo, j); lo = i; }
            else { if (i < hi) qsortDesc(ord, dist, i, hi); hi = j; }
        }
    }
}
