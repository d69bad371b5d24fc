package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.config.ClientConfig;
import net.lansario.entity.EFScale;
import net.lansario.entity.TornadoEntity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Cloud puff builder — camera-facing billboards for the storm cloud around a tornado.
 *
 * <p>Every cloud structure is filled with <em>decorrelated</em> puffs (see {@link #puff}):
 * each one gets its own hashed position, size, roll and texture tile. A puff above the
 * split height and close to the funnel axis belongs to the <em>top</em> pass, every
 * other puff to the <em>bottom</em> pass.
 * <ul>
 *   <li>Cumulonimbus towers, secondary turret lobes and an overshooting top.</li>
 *   <li>Stratiform bands under the cloud base and the anvil above the towers.</li>
 *   <li>Wall cloud, scud chain, horizontal vortex, shelf cloud and hook.</li>
 *   <li>Lightning-flash brightening + daylight-scaled shading.</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public class BillboardCloudRenderer {

    private static final ResourceLocation CLOUD_TEX = ResourceLocation.fromNamespaceAndPath(
            "lansario", "textures/effect/cloud_puff.png");

    /** Low-res far-field variant (textures/effect/cloud_puff_low.png). */
    private static final ResourceLocation CLOUD_TEX_LOW = ResourceLocation.fromNamespaceAndPath(
            "lansario", "textures/effect/cloud_puff_low.png");

    /** Translucent cloud render type. */
    private static final RenderType CLOUD_TYPE = CloudRenderType.build(CLOUD_TEX, "tornado7_cloud");
    /** Far-field (low-res) cloud render type. */
    private static final RenderType CLOUD_TYPE_FAR = CloudRenderType.build(CLOUD_TEX_LOW, "tornado7_cloud_far");

    /** Beyond this distance² (camera to tornado centre) the far-field low-res
     *  texture is used. ~400 blocks. */
    private static final double FAR_TEX_DIST_SQ = 400.0 * 400.0;

    // Tile indices into the 4x4 grid of cloud_puff.png (0.25-wide UV tiles):
    public static final int CUMULUS_MASK = 7;
    /** First tile of the stratiform row. */
    public static final int STRATUS_BASE = 8;
    /** First tile of the scud row. */
    public static final int SCUD_BASE = 12;

    // Cached camera forward, set per-frame in render().
    private static float LOOK_X, LOOK_Y, LOOK_Z;
    private static float CAM_LX, CAM_LY, CAM_LZ; // tornado→camera offset

    /** Scene-light factor [0.4 night .. 1.0 day], refreshed from the world's time of
     *  day so all cloud material brightens by day and darkens by night (the cloud
     *  render type ignores vanilla lighting). */
    private static float DAYLIGHT = 1.0F;

    /** Follow the day/night cycle so the storm darkens at night. */
    public static void updateDaylight(net.minecraft.world.level.Level level, float partialTick) {
        // getTimeOfDay returns a fraction of the day cycle; a null level is treated as t = 0.
        float t = level == null ? 0.0F : level.getTimeOfDay(partialTick);
        // A full cosine period maps t=0 to 1 and t=0.5 to 0. Example: t = 0.25 gives cos(pi/2) =
        // 0, so day = 0.5 and DAYLIGHT = 0.7.
        float day = (float) (Math.cos(t * (Math.PI * 2)) * 0.5 + 0.5); // 1 = noon, 0 = midnight
        // DAYLIGHT stays within [0.4, 1.0], so clouds never go fully black.
        DAYLIGHT = 0.4F + 0.6F * day;
    }

    /** Reusable camera-basis scratch vectors. */
    private static final Vector3f SCRATCH_UP = new Vector3f();
    private static final Vector3f SCRATCH_RIGHT = new Vector3f();

    /** Cloud billboard render type, exposed for batching. */
    public static RenderType getCloudType() {
        return CLOUD_TYPE;
    }

    /** Far-field (low-res) cloud render type, exposed for batching. */
    public static RenderType getCloudTypeFar() {
        return CLOUD_TYPE_FAR;
    }

    /**
     * Draws the puffs belonging to one pass, translated into entity-local space.
     *
     * @param topPass {@code true} = draw only the puffs above the split height close
     *                to the funnel axis; {@code false} = draw all other puffs.
     */
    public static void renderForEntity(
            TornadoEntity entity,
            PoseStack poseStack,
            MultiBufferSource buffer,
            Camera camera,
            float partialTick,
            boolean topPass) {

        EFScale ef = entity.getEFScale();
        float funnelProgress = entity.getFunnelProgress();
        // Extrapolates the spin by partialTick at a rate that grows with the EF ordinal: 3 at
        // ordinal 0, 7 at ordinal 2.
        float rotation = entity.getRotationAngle()
                + partialTick * (3.0F + ef.ordinal() * 2.0F);
        float baseRadius = entity.getVisualBaseRadius();
        // Quality setting drives overall puff density.
        int quality  = ClientConfig.PARTICLE_QUALITY.get();

        // ── Interior-camera safety: when the camera sits inside the funnel
        // column, drop one quality tier. ──
        net.minecraft.world.phys.Vec3 camPos = camera.getPosition();
        double cdx = camPos.x - entity.getX();
        double cdz = camPos.z - entity.getZ();
        // Compares squared horizontal distances, so no sqrt is needed. Example: baseRadius 10
        // means inside within 20 blocks of the axis, i.e. dist² < 400. Height is ignored.
        boolean cameraInside = cdx * cdx + cdz * cdz
                < (double) (baseRadius * 2.0F) * (baseRadius * 2.0F);
        // Clamped at 0 so the lowest tier stays valid.
        int cloudQuality = cameraInside ? Math.max(0, quality - 1) : quality;
        // Full block light in the packed form. It is passed through but never written, because the
        // vertex format has no light element.
        int packedLight = 0xF00000;

        // The push is balanced by the pop below, so the caller's pose is unchanged afterwards.
        poseStack.pushPose();

        // Translate poseStack to entity-local space
        double tx = entity.getX() - camPos.x;
        double ty = entity.getY() - camPos.y;
        double tz = entity.getZ() - camPos.z;
        // Moves the origin to the tornado, relative to the camera. Every puff coordinate from
        // render() is an offset from the tornado base.
        poseStack.translate(tx, ty, tz);

        render(entity, poseStack, buffer, cloudQuality, funnelProgress, rotation, baseRadius,
                packedLight, partialTick, camera, topPass);

        poseStack.popPose();
    }

    /** Emit one puff only if it belongs to the current pass and is not far behind the camera.
     *  @param splitY   puffs at or above this height near the axis belong to the top pass.
     *  @param axisClipSq radius² around the funnel axis that counts as "near the axis". */
    private static void puff(boolean topPass, float splitY, float axisClipSq,
            PoseStack ps, VertexConsumer vc,
            Vector3f cr, Vector3f cu,
            float cx, float cy, float cz, float halfSize,
            float roll, int quad, float r, float g, float b, float a, int light) {
        // A puff goes to exactly one pass: the top pass when it is at or above splitY and strictly
        // inside the axis circle, the bottom pass otherwise. Drawing both passes emits every puff
        // once.
        boolean overFunnel = cy >= splitY && (cx * cx + cz * cz) < axisClipSq;
        if (overFunnel != topPass) return;
        // Skip puffs lying clearly behind the camera along the look vector.
        float bx = cx - CAM_LX, by = cy - CAM_LY, bz = cz - CAM_LZ;
        float dot = bx * LOOK_X + by * LOOK_Y + bz * LOOK_Z;
        // Culls only puffs more than 1.6 half-sizes behind the camera plane, so a sprite
        // straddling the camera, or one whose rolled corners reach forward, is still drawn. A zero
        // or negative halfSize culls anything behind the plane.
        if (dot < -halfSize * 1.6F) return;
        renderPuff(ps, vc, cr, cu, cx, cy, cz, halfSize, roll, quad, r, g, b, a, light);
    }

    /** Fractional part of {@code v}. */
    private static float fract(float v) { return v - (float) Math.floor(v); }

    /** Stable [0,1) integer hash — decorrelates per-puff attributes. */
    private static float hash(int i, int channel) {
        // Multiplicative integer hash: distinct (i, channel) pairs give unrelated values, and int
        // overflow wraps, which the mixing relies on. The same inputs always give the same value,
        // so puffs keep their attributes from frame to frame.
        int h = i * 374761393 + channel * 668265263 - 0x61C88647;
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        // Keeps the low 24 bits and divides by 2^24, so the result lies in [0, 1) and fits a float
        // mantissa exactly; it never reaches 1.0.
        return (h & 0xFFFFFF) / (float) 0x1000000;
    }

    /**
     * Fill the storm cloud around the tornado with billboard puffs, in entity-local
     * coordinates.
     */
    public static void render(
            TornadoEntity tornado,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int quality,
            float funnelProgress,
            float rotation,
            float baseRadius,
            int packedLight,
            float partialTick,
            Camera camera,
            boolean topPass) {

        EFScale ef = tornado.getEFScale();
        TornadoEntity.TornadoStage stage = tornado.getTornadoStage();

        // Stage / funnelProgress gate: 0 = nothing, 1 = fully developed.
        float formation;
        switch (stage) {
            case FORMING_RAIN -> formation = 0.3F + funnelProgress * 2.0F;
            case FORMING_HAIL -> formation = 0.5F + funnelProgress * 2.0F;
            case FORMING_CALM -> formation = 0.7F + funnelProgress;
            case DISSIPATING  -> formation = funnelProgress;
            default           -> formation = 1.0F;
        }
        // Clamped to [0,1] because the forming-stage formulas exceed 1 once funnelProgress grows.
        // Example: FORMING_RAIN with progress 0.5 gives 1.3, which becomes 1.
        formation = Math.min(1.0F, Math.max(0.0F, formation));
        // Below 2% nothing is drawn, which also avoids zero-size puffs.
        if (formation < 0.02F) return;

        // ── distance LOD ──────────────────────────────────────────────────
        // Skip the storm beyond the render distance and thin the puff count as it
        // recedes.
        double camDistSq = tornado.distanceToSqr(camera.getPosition());
        // Render distance is in chunks; shifting left by 4 multiplies by 16 to give blocks.
        // Example: 12 chunks gives 192 blocks.
        int renderDistBlocks = Minecraft.getInstance().options.renderDistance().get() << 4;
        double maxSq = (double) renderDistBlocks * (double) renderDistBlocks;
        if (camDistSq > maxSq) return;
        // Density falls to 0.70 past 300 blocks and 0.45 past 500, then quality scales it again.
        // The lowest combination is 0.45 * 0.6 = 0.27.
        float density = 1.0F;
        if (camDistSq > 500.0 * 500.0)      density = 0.45F;
        else if (camDistSq > 300.0 * 300.0) density = 0.70F;
        // Fewer puffs on the lower quality tiers.
        if (quality <= 0)      density *= 0.60F;
        else if (quality == 1) density *= 0.85F;
        // Size compensation: when fewer puffs are drawn, the remaining ones grow so the
        // structure doesn't read thin.
        float sizeComp = 1.0F + (1.0F - density) * 0.5F;

        float swayX = tornado.getSwayX();
        float swayZ = tornado.getSwayZ();

        float time = (tornado.tickCount + partialTick) * 0.01F;
        // Example: a flash timer of 4 gives flash 0.5. Negative timers clamp to 0.
        float flash = Math.max(0.0F, tornado.getLightningFlashTimer() / 8.0F);

        // Far-field low-res texture once the storm is far enough away.
        VertexConsumer vc = buffer.getBuffer(
                camDistSq > FAR_TEX_DIST_SQ ? CLOUD_TYPE_FAR : CLOUD_TYPE);

        // Camera basis for the billboards.
        Vector3f camUp    = SCRATCH_UP.set(camera.getUpVector());
        // Right = negated left vector.
        Vector3f camRight = SCRATCH_RIGHT.set(camera.getLeftVector()).mul(-1.0F);
        Vector3f lookV = camera.getLookVector();
        LOOK_X = lookV.x(); LOOK_Y = lookV.y(); LOOK_Z = lookV.z();
        net.minecraft.world.phys.Vec3 cpos = camera.getPosition();
        CAM_LX = (float) (cpos.x - tornado.getX());
        CAM_LY = (float) (cpos.y - tornado.getY());
        // The offset is in entity-local space, matching the translation applied in
        // renderForEntity, so puff() can compare puff positions against it directly.
        CAM_LZ = (float) (cpos.z - tornado.getZ());

        // ── cloud geometry ──
        // Tower radius and dome height grow with the EF scale.
        float towerRadius = 66.0F + ef.ordinal() * 12.0F;
        // Tower base is fixed above the entity, independent of baseRadius.
        float baseY = 130.0F;
        float domeHeight = 135.0F + ef.ordinal() * 14.0F;
        // Truncated to an int, so at a low formation value the count can be 0 and the loop is
        // skipped. Example: quality 2, ordinal 3, formation 1, density 1 gives 40 + 48 + 18 = 106
        // puffs.
        int puffCount = (int) ((40 + quality * 24 + ef.ordinal() * 6) * formation * density);

        // Puffs above splitY and within the axis band belong to the top pass.
        float splitY = baseY + domeHeight * 0.60F;             // top/bottom pass boundary
        float axisClip = baseRadius * 1.8F + 12.0F;            // on-axis band
        float axisClipSq = axisClip * axisClip;

        // ── 0. Cumulonimbus TOWERS — narrowing with height, decorrelated puffs ─
        for (int i = 0; i < puffCount; i++) {
            float ang = hash(i, 1) * (float) (Math.PI * 2.0);
            // The sqrt of a uniform value spreads points evenly over the disc area rather than
            // bunching them at the centre.
            float rad = (float) Math.sqrt(hash(i, 2)); // uniform over area
            float hv = hash(i, 3);                     // height fraction
            // Wide at the base, narrowing toward the top.
            float domeShrink = 1.0F - hv * hv * 0.55F;
            // Differential twist with height, plus a small per-puff drift.
            float meso = -time * 3.0F * (1.3F - hv) + time * (0.10F + hash(i, 7) * 0.15F);
            float spunAng = ang + meso;
            float px = swayX * 0.02F + (float) Math.cos(spunAng) * rad * towerRadius * domeShrink;
            float pz = swayZ * 0.02F + (float) Math.sin(spunAng) * rad * towerRadius * domeShrink;
            float py = baseY + hv * domeHeight + (hash(i, 4) - 0.5F) * 12.0F;
            // Smaller toward the top; grows in with formation.
            float size = (38.0F + hash(i, 5) * 30.0F) * (1.0F - hv * 0.4F)
                    * Math.min(1.0F, formation * 1.5F) * sizeComp;
            // Grey towers, lighter with height.
            float bright = 0.34F + hv * 0.18F + (1.0F - rad) * 0.04F;
            bright *= 0.94F + hash(i, 8) * 0.08F;
            // The flash brightens puffs, but brightness is capped at 0.7 so towers stay grey.
            bright = Math.min(0.7F, bright + flash * 0.4F);
            float a = Math.min(1.0F, 0.55F + formation * 0.6F);
            // Bluish tint at the base, near neutral at the crown.
            float warm = hv;     // 0 base -> 1 crown
            float cr = bright * (0.90F + warm * 0.10F);
            float cg = bright * (0.94F + warm * 0.05F);
            float cb = bright * (1.05F - warm * 0.04F);
            // Random roll and tile per puff, so no uniform rows.
            int quad = i & CUMULUS_MASK; // tiles 0..7
            float roll = hash(i, 6) * (float) (Math.PI * 2.0);
            puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, px, py, pz, size, roll,
                    quad, cr, cg, cb, a, packedLight);
        }

        // ── 0b. SECONDARY CLOUD CLUSTERS — detached turret lobes ────────────
        // Lobes stepping out from the main tower along a flank of the heading,
        // lower the further out they are.
        if (formation > 0.40F) {
            // Lobes scale in between formation 0.40 and 0.80.
            float flProg = Math.min(1.0F, (formation - 0.40F) / 0.40F);
            float heading = tornado.getHeading();
            // A unit vector 120 degrees from the heading: the parts are cos120 = -0.5 and sin120 ≈
            // 0.87.
            float flX = -(float) Math.cos(heading) * 0.5F - (float) Math.sin(heading) * 0.87F;
            float flZ = -(float) Math.sin(heading) * 0.5F + (float) Math.cos(heading) * 0.87F;
            int steps = 4;
            for (int st = 0; st < steps; st++) {
                float t = (st + 1) / (float) steps;             // 0 root -> 1 tip
                float dist = towerRadius * (0.9F + t * 2.3F);   // reach out past the main tower
                float stepHeight = domeHeight * (0.66F - t * 0.46F); // lower further out
                float ccx = flX * dist;
                float ccz = flZ * dist;
                // The count is the same for every step and zero when flProg is tiny.
                int clusterPuffs = (int) ((7 + quality * 3) * flProg * density);
                for (int i = 0; i < clusterPuffs; i++) {
                    // The offset of 37 per step gives each lobe a separate run of hash indices, so
                    // the lobes don't repeat each other.
                    int h = i + st * 37;
                    float a = hash(h, 61) * (float) (Math.PI * 2.0);
                    float rr = (float) Math.sqrt(hash(h, 62)) * towerRadius * (0.55F - t * 0.18F);
                    float hv = hash(h, 63);
                    float px = ccx + (float) Math.cos(a) * rr;
                    float pz = ccz + (float) Math.sin(a) * rr;
                    float py = baseY + hv * stepHeight + (hash(h, 64) - 0.5F) * 8.0F;
                    float size = (34.0F + hash(h, 65) * 24.0F) * (1.0F - hv * 0.35F)
                            * flProg * sizeComp;
                    float bright = Math.min(0.7F, 0.36F + hv * 0.16F + flash * 0.4F);
                    float ca = Math.min(1.0F, 0.55F + flProg * 0.5F);
                    puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, px, py, pz,
                            size, hash(h, 66) * (float) (Math.PI * 2.0), h & CUMULUS_MASK,
                            bright * 0.95F, bright, bright * 1.06F, ca, packedLight);
                }
            }
        }

        // ── 2. STRATIFORM BANDS under the cloud base ─────────────────────
        if (formation > 0.35F) {
            float deckProg = Math.min(1.0F, (formation - 0.35F) / 0.4F);
            float deckSpin = -time * 2.2F;
            // Severity tints the bands toward green-blue.
            float sev = (ef.ordinal() >= 3) ? 0.12F : 0.0F;
            // Four concentric rotating bands, wider and slower outward.
            for (int bnd = 0; bnd < 4; bnd++) {
                float bandR = towerRadius * (0.5F + 0.42F * bnd);
                float bandY = baseY - 7.0F + bnd * 3.4F;
                int n = (int) ((11 + quality * 3 + bnd * 6) * density);
                float spinHere = deckSpin * (1.15F - bnd * 0.16F);
                // Alternate band brightness for a striated look.
                float striate = (bnd & 1) == 0 ? 0.38F : 0.47F;
                for (int i = 0; i < n; i++) {
                    // Puffs are spread evenly around the ring by index, plus up to 0.35 rad of
                    // hashed jitter, so gaps stay small.
                    float ang = spinHere + (float) i / n * (float) (Math.PI * 2.0)
                            + hash(i, 51 + bnd) * 0.35F;
                    float rr = bandR * (0.92F + hash(i, 52 + bnd) * 0.16F);
                    float bx = swayX * 0.05F + (float) Math.cos(ang) * rr;
                    float bz = swayZ * 0.05F + (float) Math.sin(ang) * rr;
                    float by = bandY + (hash(i, 53 + bnd) - 0.5F) * 3.0F;
                    float size = (30.0F + hash(i, 54 + bnd) * 16.0F) * deckProg * sizeComp;
                    float bright = Math.min(1.0F, striate + hash(i, 56 + bnd) * 0.04F + flash * 0.4F);
                    float a = 0.8F * deckProg;
                    puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, bx, by, bz, size,
                            hash(i, 55 + bnd) * (float) (Math.PI * 2.0),
                            STRATUS_BASE + (i & 3),
                            bright * (1.0F - sev * 0.45F), bright * (1.0F + sev * 0.3F),
                            bright * (1.06F - sev * 0.12F), a, packedLight);
                }
            }
        }

        // ── 3. Anvil — a broad flat layer just above the dome top ────────
        float anvilY = baseY + domeHeight + 2.0F;
        float anvilRadius = towerRadius * 3.3F + ef.ordinal() * 16.0F;
        if (formation > 0.55F) {
            float anvilProgress = Math.min(1.0F, (formation - 0.55F) * 2.2F);
            int anvilPuffs = (int) ((30 + quality * 16) * anvilProgress * density);
            float moveAngle = (float) tornado.getMoveAngle();
            // The anvil is pushed downstream along the move direction.
            float pushX = (float) Math.cos(moveAngle);
            float pushZ = (float) Math.sin(moveAngle);
            for (int i = 0; i < anvilPuffs; i++) {
                float ang = hash(i, 11) * (float) (Math.PI * 2.0);
                float rad = (float) Math.sqrt(hash(i, 12)); // uniform over the disc
                // The whole disc is shifted 0.55 radii downstream of the move angle, so the anvil
                // overhangs forward.
                float ax = (float) Math.cos(ang) * rad * anvilRadius + pushX * anvilRadius * 0.55F;
                float az = (float) Math.sin(ang) * rad * anvilRadius + pushZ * anvilRadius * 0.55F;
                float ay = anvilY + (hash(i, 13) - 0.5F) * 6.0F;
                // Grows in with anvilProgress.
                float size = (55.0F + hash(i, 14) * 40.0F) * anvilProgress * sizeComp;
                // Grey, slightly lighter toward the centre.
                float bright = Math.min(0.62F, 0.46F + (1.0F - rad) * 0.10F + flash * 0.4F);
                float a = Math.min(1.0F, 0.85F * anvilProgress + 0.30F);
                puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, ax, ay, az, size,
                        hash(i, 15) * (float) (Math.PI * 2.0),
                        STRATUS_BASE + (i & 3),
                        bright, bright, bright, a,
                        packedLight);
            }
        }

        // ── 3b. OVERSHOOTING TOP — a dome jutting up above the anvil ─
        if (formation > 0.70F) {
            float otProgress = Math.min(1.0F, (formation - 0.70F) * 3.3F);
            float otRadius = towerRadius * 0.55F;
            // This count is not scaled by density, so far storms keep the full overshooting top.
            int otPuffs = 6 + quality * 3;
            for (int i = 0; i < otPuffs; i++) {
                float ang = hash(i, 31) * (float) (Math.PI * 2.0);
                float rad = (float) Math.sqrt(hash(i, 32));
                float ox = swayX * 0.02F + (float) Math.cos(ang) * rad * otRadius;
                float oz = swayZ * 0.02F + (float) Math.sin(ang) * rad * otRadius;
                // Rise above the anvil, highest at the centre.
                float oy = anvilY + 8.0F + (1.0F - rad) * 22.0F * otProgress;
                // Not multiplied by sizeComp, unlike the towers.
                float size = (40.0F + hash(i, 33) * 25.0F) * otProgress;
                float bright = Math.min(0.66F, 0.50F + flash * 0.3F);
                float a = 0.6F * otProgress;
                puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, ox, oy, oz, size,
                        hash(i, 34) * (float) (Math.PI * 2.0),
                        i & CUMULUS_MASK,
                        bright, bright, bright, a, packedLight);
            }
        }

        // ── 4. WALL CLOUD — a rotating ring lowered under the cloud base ────
        if (formation > 0.50F) {
            float baseProg = Math.min(1.0F, (formation - 0.50F) * 2.0F);
            // The wall ring is at least 30% of the tower radius, even for a thin funnel.
            float wallBase = Math.max(baseRadius * 2.0F + 8.0F, towerRadius * 0.30F);
            float wallSpin = -time * 3.6F;
            // Lowers further while the funnel descends.
            float wallLowering = 8.0F + 8.0F * baseProg;
            if (stage == TornadoEntity.TornadoStage.DESCENDING) {
                wallLowering += funnelProgress * 8.0F;
            }
            int wallPuffs = (int) ((12 + quality * 5) * baseProg * density);
            for (int i = 0; i < wallPuffs; i++) {
                float ang = hash(i, 21) * (float) (Math.PI * 2.0)
                        + wallSpin * (1.0F + hash(i, 27) * 0.15F);
                float rad = wallBase * (0.55F + 0.45F * (float) Math.sqrt(hash(i, 22)));
                float bx = swayX * 0.30F + (float) Math.cos(ang) * rad;
                float bz = swayZ * 0.30F + (float) Math.sin(ang) * rad;
                // Placed below the cloud base; hash adds up to 9 blocks more drop.
                float by = baseY - wallLowering - hash(i, 23) * 9.0F;
                float size = 24.0F + hash(i, 24) * 18.0F;
                float bright = Math.min(1.0F, 0.40F + hash(i, 28) * 0.08F + flash * 0.4F);
                float a = 0.62F * baseProg;
                puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, bx, by, bz, size,
                        hash(i, 25) * (float) (Math.PI * 2.0),
                        i & CUMULUS_MASK,
                        bright, bright, bright * 1.05F, a, packedLight);
            }
        }

        // ── 5. SCUD CHAIN — fragments spiralling in toward the funnel ────
        if (formation > 0.55F) {
            float scudProg = Math.min(1.0F, (formation - 0.55F) * 2.5F);
            float angBase = tornado.getHeading();
            int chain = (int) ((14 + quality * 6) * scudProg * density);
            float startDist = towerRadius * 2.6F;
            for (int i = 0; i < chain; i++) {
                // f runs 0 -> 1 over time: far out to close in, curling as it goes.
                float f = fract(hash(i, 71) + time * 0.35F);
                float dist = startDist * (1.0F - f * 0.92F);
                float ang = angBase + f * f * 2.2F;
                float px = swayX * 0.3F + (float) Math.cos(ang) * dist;
                float pz = swayZ * 0.3F + (float) Math.sin(ang) * dist;
                float py = baseY - 22.0F + f * 8.0F + (hash(i, 72) - 0.5F) * 4.0F;
                // Fades in and out over its path.
                float a = (float) Math.sin(Math.PI * f) * 0.55F * scudProg;
                float size = 12.0F + hash(i, 73) * 10.0F + f * 8.0F;
                float bright = 0.44F + hash(i, 74) * 0.06F + flash * 0.3F;
                puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, px, py, pz, size,
                        hash(i, 75) * (float) (Math.PI * 2.0),
                        SCUD_BASE + (i & 3),
                        bright * 0.96F, bright, bright * 1.04F, a, packedLight);
            }
        }

        // ── 5b. HORIZONTAL VORTEX — a rolling tube beside the funnel on strong
        // touched-down tornadoes, active in recurring time windows. ─────────
        if (stage == TornadoEntity.TornadoStage.TOUCHDOWN && ef.ordinal() >= 3) {
            float hvWinF = fract(time / 8.0F);
            // One time window per 8 units; the hashed window index turns about 72% of windows on.
            // The modulo keeps the cast int small.
            boolean hvActive = hash((int) (Math.floor(time / 8.0F) % 997.0), 91) < 0.72F;
            if (hvActive) {
                // The strength rises and falls to 0 within each window, so switching a window on
                // or off is not visible.
                float hvStr = (float) Math.sin(Math.PI * hvWinF);
                float mvHv = (float) tornado.getMoveAngle();
                float rightAng = mvHv + (float) (Math.PI / 2.0);
                float offR = baseRadius * 2.2F + 16.0F;
                float hvLen = 55.0F + baseRadius * 3.0F;
                float tubeR = 6.5F + baseRadius * 0.25F;
                float rcx = (float) Math.cos(rightAng) * offR;
                float rcz = (float) Math.sin(rightAng) * offR;
                float axHv = (float) Math.cos(mvHv);
                float azHv = (float) Math.sin(mvHv);
                float roll = time * 26.0F;
                // Tube body along the move direction, bending toward the funnel.
                int nseg = (int) ((16 + quality * 6) * density);
                for (int i = 0; i < nseg; i++) {
                    // Math.max avoids dividing by zero when nseg is 1. When nseg is 0 the loop
                    // does not run.
                    float f = (float) i / Math.max(1, nseg - 1);
                    float bend = f * f;
                    float px = rcx * (1.0F - bend * 0.55F) + axHv * (f - 0.35F) * hvLen;
                    float pz = rcz * (1.0F - bend * 0.55F) + azHv * (f - 0.35F) * hvLen;
                    float hAng = roll + f * 9.0F + hash(i, 92) * 0.7F;
                    // rcx/offR is the unit vector to the side of the path, so the coil offset is
                    // sideways and sin(hAng) supplies the vertical part.
                    px += rcx / offR * (float) Math.cos(hAng) * tubeR * 0.8F;
                    pz += rcz / offR * (float) Math.cos(hAng) * tubeR * 0.8F;
                    float py = 11.0F + (float) Math.sin(hAng) * tubeR + hash(i, 93) * 3.0F;
                    float a = (float) Math.sin(Math.PI * f) * 0.5F * hvStr;
                    float size = (10.0F + hash(i, 94) * 8.0F + f * 6.0F) * sizeComp;
                    float bright = 0.52F + hash(i, 95) * 0.08F + flash * 0.3F;
                    puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, px, py, pz, size,
                            hash(i, 96) * (float) (Math.PI * 2.0),
                            SCUD_BASE + (i & 3),
                            bright * 0.97F, bright, bright * 1.03F, a, packedLight);
                }
                // Two coils winding around the tube.
                for (int c = 0; c < 2; c++) {
                    int ncoil = 8 + quality * 3;
                    float cf0 = 0.35F + c * 0.3F;
                    for (int i = 0; i < ncoil; i++) {
                        // ncoil is at least 8 here, so ncoil - 1 is never zero.
                        float f = (float) i / (ncoil - 1);
                        float ff = cf0 + f * 0.25F;
                        float bend = ff * ff;
                        float px = rcx * (1.0F - bend * 0.55F) + axHv * (ff - 0.35F) * hvLen;
                        float pz = rcz * (1.0F - bend * 0.55F) + azHv * (ff - 0.35F) * hvLen;
                        float sAng = roll * 1.7F + f * 12.6F + c * 3.1F;
                        px += rcx / offR * (float) Math.cos(sAng) * tubeR * 1.5F;
                        pz += rcz / offR * (float) Math.cos(sAng) * tubeR * 1.5F;
                        float py = 11.0F + (float) Math.sin(sAng) * tubeR * 1.5F;
                        float a = 0.35F * hvStr * (float) Math.sin(Math.PI * f);
                        puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, px, py, pz,
                                (6.0F + hash(i + c * 31, 97) * 4.0F) * sizeComp,
                                hash(i + c * 31, 98) * (float) (Math.PI * 2.0),
                                SCUD_BASE + (i & 3), 0.58F, 0.58F, 0.6F, a, packedLight);
                    }
                }
            }
        }

        // ── 5c. SHELF CLOUD — stepped arcs ahead of the storm ───────────
        if (formation > 0.75F) {
            float shelfProg = Math.min(1.0F, (formation - 0.75F) * 4.0F);
            float mvAng = (float) tornado.getMoveAngle();
            int layers = 3;
            for (int L = 0; L < layers; L++) {
                // Shelves as arcs around the move direction, not full rings.
                float ledgeDist = towerRadius * (1.7F + L * 0.28F);
                float ledgeY = baseY - 4.0F - L * 9.0F;     // stepped under the cloud base
                // Last layer = lowest, darkest, ragged.
                boolean ragged = (L == layers - 1);
                int n = (int) ((12 + quality * 4) * shelfProg * density);
                for (int i = 0; i < n; i++) {
                    // Spreads puffs over ±1.2 rad around the move direction; Math.max protects the
                    // case n == 1.
                    float f = (float) i / Math.max(1, n - 1) * 2.4F - 1.2F; // -1.2..1.2 rad
                    float ang = mvAng + f;
                    float rr = ledgeDist * (1.0F + 0.05F * (float) Math.sin(f * 3.0F + time * 0.8F));
                    float px = (float) Math.cos(ang) * rr;
                    float pz = (float) Math.sin(ang) * rr;
                    float py = ledgeY + (hash(i + L * 53, 81) - 0.5F) * 3.5F;
                    float size = (26.0F + hash(i + L * 53, 82) * 14.0F) * shelfProg * sizeComp;
                    // Shelf uses tiles 8-11, the ragged layer tiles 12-15.
                    int tile = ragged ? SCUD_BASE + (i & 3) : STRATUS_BASE + (i & 3);
                    // The ragged layer does not get the per-layer brightening; the other layers
                    // brighten by 0.03 per step.
                    float bright = (ragged ? 0.34F : 0.44F + L * 0.03F) + flash * 0.4F;
                    float a = (ragged ? 0.55F : 0.75F) * shelfProg;
                    puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, px, py, pz, size,
                            hash(i + L * 53, 83) * (float) (Math.PI * 2.0), tile,
                            bright * 0.97F, bright, bright * 1.05F, a, packedLight);
                }
            }
        }

        // ── 6. HOOK — a curling band below the cloud base, driven by the forming
        // progress. It curls low at first and rises and widens as it develops. ──
        float forming = tornado.getFormingProgress();
        // Gated by forming progress, not formation, so the hook can appear regardless of stage.
        if (forming > 0.50F) {
            float hookProg = Math.min(1.0F, (forming - 0.50F) / 0.35F);
            float riseProg = Math.max(0.0F, (forming - 0.75F) / 0.25F); // rise late
            float heading = tornado.getHeading();
            float ax = (float) Math.cos(heading), az = (float) Math.sin(heading);
            // Start direction: behind and to the side of the heading.
            float rrX = -ax * 0.55F + (-az) * 0.85F;
            float rrZ = -az * 0.55F + ax * 0.85F;
            float rrLen = (float) Math.sqrt(rrX * rrX + rrZ * rrZ);
            // Normalised so baseAng comes only from the direction. The length is about 1.01, never
            // zero.
            rrX /= rrLen; rrZ /= rrLen;
            float baseAng = (float) Math.atan2(rrZ, rrX);
            float wallR = towerRadius * 0.5F * (1.0F + 0.6F * riseProg);
            float hookRot = -time * 3.0F * (1.0F - 0.7F * riseProg);
            int hookPuffs = (int) ((10 + quality * 6) * hookProg * density);
            // Curl sweep: 4.2 rad, relaxing to 30% of that as it develops.
            float curlRad = 4.2F * (1.0F - 0.7F * riseProg);
            for (int i = 0; i < hookPuffs; i++) {
                float t = (float) i / Math.max(1, hookPuffs - 1);   // 0 root -> 1 tip
                float s = (float) Math.sin(t * Math.PI);            // bellies out at mid-coil
                float sweep = baseAng + hookRot + t * curlRad;
                // sin(t*pi) makes the radius grow from 0.45 * wallR at the root to 1.5 * wallR at
                // mid-coil.
                float rad = wallR * (0.45F + 1.05F * s) + riseProg * 22.0F * (0.3F + t * 0.8F);
                float hx = swayX * 0.1F + (float) Math.cos(sweep) * rad;
                float hz = swayZ * 0.1F + (float) Math.sin(sweep) * rad;
                // Starts low (baseY-6) and rises as riseProg grows.
                float hy = baseY - 6.0F - t * 8.0F * (1.0F - riseProg)
                        + riseProg * (4.0F + t * 10.0F) + (hash(i, 41) - 0.5F) * 8.0F;
                float size = 24.0F + hash(i, 42) * 20.0F + riseProg * 12.0F;
                // Dark at first, lightening as it develops.
                float darkBright = 0.42F + flash * 0.4F;
                float lightBright = 0.78F + flash * 0.30F;
                // Interpolates from the dark to the light brightness by riseProg, capped at 1.
                float bright = Math.min(1.0F, darkBright + (lightBright - darkBright) * riseProg);
                float a = (0.42F + 0.20F * funnelProgress) * hookProg;
                puff(topPass, splitY, axisClipSq, poseStack, vc, camRight, camUp, hx, hy, hz, size,
                        hash(i, 43) * (float) (Math.PI * 2.0),
                        SCUD_BASE + (i & 3),
                        bright, bright, bright * 1.05F, a, packedLight);
            }
        }
    }

    /**
     * Emit one billboard QUAD into the supplied vertex consumer.
     *
     * <p>The {@code roll} angle (rotation around the camera-forward axis) gives
     * each sprite a different in-plane orientation, so the cloud reads
     * organic instead of a stack of identical sprites all pointing up.
     */
    public static void renderPuff(
            PoseStack poseStack,
            VertexConsumer vc,
            Vector3f camRight,
            Vector3f camUp,
            float cx,
            float cy,
            float cz,
            float halfSize,
            float roll,
            int quad,
            float r,
            float g,
            float b,
            float a,
            int packedLight) {

        // Skips nearly invisible or degenerate sprites before any vertex is written, so the
        // four-vertex QUADS stream stays whole.
        if (a < 0.01F || halfSize < 0.1F) return;

        // ── Scene-relative shading ───────────────────────────────────────
        // The cloud render type has no lightmap, so scale every puff by the
        // daylight factor instead: bright by day, dark at night.
        r *= DAYLIGHT; g *= DAYLIGHT; b *= DAYLIGHT;

        // Roll the camera basis vectors around the camera-forward axis.
        float cosR = (float) Math.cos(roll);
        float sinR = (float) Math.sin(roll);

        // right' = cosR * right + sinR * up
        // up'    = -sinR * right + cosR * up
        float rxX = (camRight.x() * cosR + camUp.x() * sinR) * halfSize;
        float rxY = (camRight.y() * cosR + camUp.y() * sinR) * halfSize;
        float rxZ = (camRight.z() * cosR + camUp.z() * sinR) * halfSize;

        float uxX = (-camRight.x() * sinR + camUp.x() * cosR) * halfSize;
        float uxY = (-camRight.y() * sinR + camUp.y() * cosR) * halfSize;
        float uxZ = (-camRight.z() * sinR + camUp.z() * cosR) * halfSize;

        Matrix4f mat = poseStack.last().pose();

        // UV tile mapping: the texture is a 4×4 grid of tiles with a 0.25-UV stride.
        // The low two bits of quad pick the column, the next two bits the row.
        float u0 = (quad & 3) * 0.25F;
        // quad is masked to 0..15, so larger values wrap into the grid. Example: quad 13 = 0b1101
        // gives column 1 and row 3, so u0 = 0.25 and v0 = 0.75.
        float v0 = ((quad >> 2) & 3) * 0.25F;
        float u1 = u0 + 0.25F;
        float v1 = v0 + 0.25F;

        // Four corners of the quad (POSITION_TEX_COLOR).
        vertex(vc, mat, cx - rxX - uxX, cy - rxY - uxY, cz - rxZ - uxZ, u0, v1, r, g, b, a, packedLight);
        vertex(vc, mat, cx - rxX + uxX, cy - rxY + uxY, cz - rxZ + uxZ, u0, v0, r, g, b, a, packedLight);
        vertex(vc, mat, cx + rxX + uxX, cy + rxY + uxY, cz + rxZ + uxZ, u1, v0, r, g, b, a, packedLight);
        vertex(vc, mat, cx + rxX - uxX, cy + rxY - uxY, cz + rxZ - uxZ, u1, v1, r, g, b, a, packedLight);
    }

    /**
     * Write a single vertex. The POSITION_TEX_COLOR format has no light element,
     * so {@code packedLight} is not written.
     */
    private static void vertex(VertexConsumer vc, Matrix4f mat,
                               float x, float y, float z,
                               float u, float v,
                               float r, float g, float b, float a,
                               int packedLight) {
        // The vertex order must match POSITION_TEX_COLOR as registered in build(). Adding a light
        // or normal element here would also need a different format.
        vc.addVertex(mat, x, y, z)
                .setColor(r, g, b, a)
                .setUv(u, v);
    }

    /**
     * Builds the cloud render types. Extends RenderType to reach the protected
     * render state shards.
     */
    private static class CloudRenderType extends RenderType {
        private CloudRenderType(String s, VertexFormat v, VertexFormat.Mode m, int i, boolean b, boolean b2,
                Runnable r, Runnable r2) {
            // Only a pass-through so the nested class can reach the protected RenderType members;
            // it is never created.
            super(s, v, m, i, b, b2, r, r2);
        }

        static RenderType build(ResourceLocation tex, String name) {
            RenderType.CompositeState state = RenderType.CompositeState.builder()
                    .setShaderState(new RenderStateShard.ShaderStateShard(GameRenderer::getPositionTexColorShader))
                    .setTextureState(new RenderStateShard.TextureStateShard(tex, false, false))
                    // Standard translucency, so alpha is preserved.
                    .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                    // Two-sided puffs — the cloud reads from inside too.
                    .setCullState(RenderStateShard.NO_CULL)
                    // Only color — don't write to depth so clouds don't clip
                    // what is behind them.
                    .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                    .createCompositeState(false);
            // QUADS with sort on upload: translucent quads are depth-sorted before drawing, which
            // matters because depth writes are off.
            return RenderType.create(
                    name,
                    DefaultVertexFormat.POSITION_TEX_COLOR,
                    VertexFormat.Mode.QUADS,
                    256,
                    false, // affects crumbling
                    true,  // sort on upload
                    state);
        }
    }
}
