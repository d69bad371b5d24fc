package net.lansario.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.lansario.client.renderer.VehicleHullPose;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.VehicleSpec;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Draws additive billboard light cones in front of the headlights of every lit vehicle near the camera.
 * Lamp positions and beam direction follow the live hull pose, so the beams track the lamps when the
 * hull pitches, rolls or deploys.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class HeadlightBeamRenderer {

    private HeadlightBeamRenderer() {}

    /** Beam cone shape in blocks. The near end sits just ahead of the lens. */
    private static final double BEAM_LENGTH = 26.0;
    private static final double NEAR_HALF_WIDTH = 0.22;
    private static final double FAR_HALF_WIDTH = 3.1;
    private static final double START_OFFSET = 0.12;

    /** Vehicles farther than this from the camera get no beams. */
    private static final double MAX_RENDER_DIST = 96.0;

    private static final int MAX_VEHICLES = 12;

    // warm white beam tint
    private static final float TINT_R = 1.00f, TINT_G = 0.95f, TINT_B = 0.78f;

    /** Minimum beam strength in bright daylight, before the rain factor. */
    private static final float DAYLIGHT_FLOOR = 0.30f;

    /**
     * Model-space headlight anchor of a vehicle type: pivot (mx, my, mz) in model pixels, model scale,
     * vertical shift applied with the deploy progress, and the half spacing of the lamp pair in blocks
     * (0 derives it from {@code mx}).
     */
    private record LightBone(double mx, double my, double mz, double scale, double translateY, double deployShift, double pairHalfWidth) {}

    /** Headlight anchor per vehicle class; unknown classes fall back to values derived from the vehicle spec. */
    private static LightBone lightBone(BaseTornadoVehicleEntity v) {
        // The anchor is chosen by simple class name, so renaming or subclassing a vehicle class
        // drops it to the default branch.
        return switch (v.getClass().getSimpleName()) {
            // {mx, my, mz, scale, translateY, deployShift, pairHalfWidth}
            case "TIV1Entity" -> new LightBone(1.5, 22.312, -46.1, 1.25, 1.90, 0.0, 0.55);
            case "TIV2Entity" -> new LightBone(0.606, 8.86, -48.482, 1.0, 1.50, 0.0, 0.60);
            case "TitusEntity" -> new LightBone(13.619, 0.233, -52.606, 1.0, 1.50, 0.0, 0.79);
            case "DOM1Entity" -> new LightBone(7.5, 8.606, -50.45, 1.0, 1.50, -3.0, 0.0);
            case "DOM3Entity" -> new LightBone(-18.128, 3.278, -36.611, 1.0, 1.50, 0.0, 0.0);
            case "TornadoAttackEntity" -> new LightBone(0.0, 6.109, -43.004, 1.0, 1.50, 0.0, 0.55);
            case "DOW6Entity" -> new LightBone(21.826, 1.176, -105.42, 0.78, 1.1691712141036987, -23.7, 0.0);
            default -> {
                VehicleSpec sp = v.getSpec();
                // The default anchor uses spec sizes in blocks times 16 to get pixels: 42% of the
                // box height below the origin and 90% of the half length forward, along negative
                // Z.
                yield new LightBone(0.0, -sp.boxHeight * 0.42 * 16.0, -sp.halfLength * 0.9 * 16.0, 1.0, 0.0, 0.0, sp.halfWidth * 0.55);
            }
        };
    }

    /** Model-space lamp height, shifted by {@code deployShift} as the vehicle deploys. */
    private static double lampModelY(BaseTornadoVehicleEntity vehicle, LightBone lb, float partialTick) {
        // deployShift is scaled by the deploy progress, so a DOM1 lamp moves 3 pixels lower once
        // fully deployed.
        return lb.my + lb.deployShift * vehicle.getDeployProgress(partialTick);
    }

    /**
     * Half the lamp pair spacing in model pixels: {@code pairHalfWidth} if set, otherwise the bone's X
     * offset, falling back to a fraction of the vehicle's half width when that is near zero.
     */
    private static double lampHalfSpacingModel(BaseTornadoVehicleEntity vehicle, LightBone lb) {
        // A set pairHalfWidth is in blocks and wins; otherwise mx is converted from pixels to
        // blocks at the bone's scale. Example: DOM1 gives |7.5 / 16 * 1.0| = 0.469 blocks.
        double halfBlocks = lb.pairHalfWidth > 0.0 ? lb.pairHalfWidth : Math.abs(lb.mx / 16.0 * lb.scale);
        // Below 0.05 blocks the two lamps would nearly coincide, as with an mx of 0, so the spec's
        // half width is used instead.
        if (halfBlocks < 0.05) halfBlocks = vehicle.getSpec().halfWidth * 0.55;
        // Converted back to model pixels at the bone's scale, because hullOffset divides by 16
        // again. Example: TIV1 gives 0.55 / 1.25 * 16 = 7.04 pixels.
        return halfBlocks / lb.scale * 16.0;
    }

    /**
     * Beam direction in world space: the hull-posed vector from the lamp to a point 16 pixels ahead and
     * 1.76 pixels higher in model space. Falls back to straight down if degenerate.
     */
    public static Vec3 beamDirection(BaseTornadoVehicleEntity vehicle, float partialTick) {
        LightBone lb = lightBone(vehicle);
        double y = lampModelY(vehicle, lb, partialTick);
        Vec3 at = hullOffset(vehicle, partialTick, 0.0, y, lb.mz);
        // The probe point is 16 pixels forward along negative Z and 1.76 pixels up, so the beam
        // tilts about 6.3 degrees upward in hull space before the pose is applied.
        Vec3 ahead = hullOffset(vehicle, partialTick, 0.0, y + 1.76, lb.mz - 16.0);
        Vec3 dir = ahead.subtract(at);
        // A near-zero vector cannot be normalised without producing NaN components.
        return dir.lengthSqr() < 1.0e-8 ? new Vec3(0, -1, 0) : dir.normalize();
    }

    private static final class BeamRenderTypes extends RenderType {
        private BeamRenderTypes(String name, com.mojang.blaze3d.vertex.VertexFormat format, VertexFormat.Mode mode,
                                int bufferSize, boolean affectsCrumbling, boolean sortOnUpload,
                                Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }

        // Untextured, unlit, additive, double-sided and without depth writes.
        static final RenderType BEAM = RenderType.create("tornado7_headlight_beam",
                DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 256, false, false,
                CompositeState.builder()
                        .setShaderState(POSITION_COLOR_SHADER)
                        .setTransparencyState(ADDITIVE_TRANSPARENCY)
                        .setCullState(NO_CULL)
                        .setWriteMaskState(COLOR_WRITE)
                        .createCompositeState(false));
    }

    // ────────────────────────────────────────────────────────────────────────
    // Event
    // ────────────────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Camera camera = mc.gameRenderer.getMainCamera();
        Vec3 cam = camera.getPosition();
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);

        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();

        // All beams go into one BEAM buffer, fetched only if something is drawn.
        VertexConsumer consumer = null;
        // Vertices are already offset by the camera position, so an identity matrix is the only
        // transform.
        Matrix4f identity = new Matrix4f(); // vertices are already emitted camera-relative

        int drawn = 0;
        for (Entity entity : mc.level.entitiesForRendering()) {
            // At most 12 vehicles get beams, counted in entity iteration order rather than by
            // nearness to the camera.
            if (drawn >= MAX_VEHICLES) break;
            if (!(entity instanceof BaseTornadoVehicleEntity vehicle)) continue;
            if (!vehicle.areHeadlightsOn()) continue;
            if (vehicle.distanceToSqr(cam.x, cam.y, cam.z) > MAX_RENDER_DIST * MAX_RENDER_DIST) continue;

            // Asking for the buffer only when needed avoids an empty batch in frames with no lit
            // vehicles.
            if (consumer == null) consumer = buffers.getBuffer(BeamRenderTypes.BEAM);
            drawVehicle(consumer, identity, cam, vehicle, partialTick);
            drawn++;
        }

        // The beam batch is flushed here so it is drawn during this stage, after weather.
        if (consumer != null) buffers.endBatch(BeamRenderTypes.BEAM);
    }

    /**
     * Hull pose matrix of the last (vehicle, partialTick), cached because each vehicle's lamps and beam
     * direction query it several times per frame.
     */
    private static BaseTornadoVehicleEntity poseCacheVehicle;
    private static float poseCachePartial = -1F;
    private static Matrix4f poseCacheMatrix;

    private static Matrix4f hullMatrix(BaseTornadoVehicleEntity v, float partialTick) {
        // A cache hit needs the same vehicle object and the same partial tick. One vehicle's lamps
        // and direction are computed together, so they share a single PoseStack build.
        if (poseCacheVehicle == v && poseCachePartial == partialTick && poseCacheMatrix != null) return poseCacheMatrix;
        PoseStack ps = new PoseStack();
        // Yaw is interpolated with rotLerp so the pose does not spin the long way round when the
        // angle wraps at ±180.
        net.lansario.client.renderer.VehicleHullPose.apply(ps, v,
                net.minecraft.util.Mth.rotLerp(partialTick, v.yRotO, v.getYRot()), partialTick);
        poseCacheVehicle = v;
        poseCachePartial = partialTick;
        // The pose matrix is copied so the cached value does not depend on the temporary
        // PoseStack.
        poseCacheMatrix = new Matrix4f(ps.last().pose());
        return poseCacheMatrix;
    }

    /** Transforms a model-space point (pixels) by the hull pose into an offset from the vehicle origin in blocks. */
    private static Vec3 hullOffset(BaseTornadoVehicleEntity v, float partialTick, double mx, double my, double mz) {
        // The w component is 1, so the matrix translation is applied to the point.
        Vector4f p = new Vector4f((float) (mx / 16.0), (float) (my / 16.0), (float) (mz / 16.0), 1f);
        hullMatrix(v, partialTick).transform(p);
        return new Vec3(p.x(), p.y(), p.z());
    }

    /** World position of the lamp on the given side ({@code -1} or {@code 1}) of the pair. */
    public static Vec3 lampPosition(BaseTornadoVehicleEntity vehicle, int side, float partialTick) {
        double x = Mth.lerp(partialTick, vehicle.xo, vehicle.getX());
        double y = Mth.lerp(partialTick, vehicle.yo, vehicle.getY());
        double z = Mth.lerp(partialTick, vehicle.zo, vehicle.getZ());
        LightBone lb = lightBone(vehicle);
        double my = lampModelY(vehicle, lb, partialTick);
        // The side is negated, so side 1 maps to negative model X.
        double sideModel = -lampHalfSpacingModel(vehicle, lb) * side;
        return new Vec3(x, y, z).add(hullOffset(vehicle, partialTick, sideModel, my, lb.mz));
    }

    private static void drawVehicle(VertexConsumer consumer, Matrix4f mat, Vec3 cam,
                                    BaseTornadoVehicleEntity vehicle, float partialTick) {
        double x = Mth.lerp(partialTick, vehicle.xo, vehicle.getX());
        double y = Mth.lerp(partialTick, vehicle.yo, vehicle.getY());
        double z = Mth.lerp(partialTick, vehicle.zo, vehicle.getZ());
        float strength = beamStrength(vehicle, x, y, z, partialTick);
        // A beam this weak would not be visible, so the vehicle is skipped before any direction
        // work.
        if (strength <= 0.01f) return;
        Vec3 dir = beamDirection(vehicle, partialTick);
        for (int side = -1; side <= 1; side += 2) {
            drawBeam(consumer, mat, cam, lampPosition(vehicle, side, partialTick), dir, strength);
        }
    }

    /** Beam strength: stronger at night, under cover and in rain; clamped to 0..1. */
    private static float beamStrength(BaseTornadoVehicleEntity vehicle, double x, double y, double z, float partialTick) {
        Level level = vehicle.level();
        BlockPos pos = BlockPos.containing(x, y + 1.0, z);
        // Sky darkening runs from 0 to 11, so this maps it to the range 0..1.
        float night = level.getSkyDarken() / 11.0f;
        // Sky light 15 gives 0 and a fully covered spot gives 1.
        float enclosed = 1.0f - level.getBrightness(LightLayer.SKY, pos) / 15.0f; // under roofs/bridges
        float dark = Math.max(night, enclosed);
        float rain = level.getRainLevel(partialTick);
        float visibility = DAYLIGHT_FLOOR + dark * 0.82f;
        // Example: full dark in heavy rain gives (0.30 + 0.82) * 1.40 = 1.568, clamped to 1. Clear
        // noon gives 0.30 * 0.85 = 0.255.
        return Mth.clamp(visibility * (0.85f + rain * 0.55f), 0.0f, 1.0f);
    }

    private static void drawBeam(VertexConsumer consumer, Matrix4f mat, Vec3 cam, Vec3 lamp,
                                 Vec3 dir, float strength) {
        // Fade out when the camera is very close to the lamp or far away from it.
        double distance = cam.distanceTo(lamp);
        // The beam is hidden within 1.2 blocks of the lamp and reaches full strength at 4.7
        // blocks.
        float nearFade = (float) Mth.clamp((distance - 1.2) / 3.5, 0.0, 1.0);
        // The beam starts fading at 55 blocks and is gone at 96, which matches MAX_RENDER_DIST.
        float farFade = 1.0f - (float) Mth.clamp((distance - 55.0) / 41.0, 0.0, 1.0);
        if (nearFade * farFade <= 0.01f) return;

        // Brighten when looking down the beam towards the lamp.
        Vec3 toCam = cam.subtract(lamp);
        double toCamLen = toCam.length();
        double facing = toCamLen > 1.0e-4 ? toCam.scale(1.0 / toCamLen).dot(dir) : 0.0;
        // The glare is sharpened with a fifth power. Looking straight down the beam gives up to
        // 3.2 times the brightness.
        float glare = 1.0f + 2.2f * (float) Math.pow(Math.max(0.0, facing), 5.0);

        // Billboard width axis, perpendicular to both the beam and the view direction.
        Vec3 side = dir.cross(toCam);
        if (side.lengthSqr() < 1.0e-6) {
            // Beam points at the camera; use a fixed world axis instead.
            side = Math.abs(dir.y) < 0.9 ? dir.cross(new Vec3(0, 1, 0)) : dir.cross(new Vec3(1, 0, 0));
        }
        side = side.normalize();

        Vec3 nearCentre = lamp.add(dir.scale(START_OFFSET));
        Vec3 farCentre = lamp.add(dir.scale(BEAM_LENGTH));
        float base = strength * nearFade * farFade * glare;

        // Wide faint body covering the whole cone.
        emitBillboard(consumer, mat, cam, nearCentre, farCentre, side, NEAR_HALF_WIDTH, FAR_HALF_WIDTH, base * 0.15f);
        // Narrower, brighter core.
        emitBillboard(consumer, mat, cam, nearCentre, farCentre, side, NEAR_HALF_WIDTH * 0.45, FAR_HALF_WIDTH * 0.38, base * 0.20f);
        // Second panel crossed at right angles to give the beam volume.
        Vec3 cross = dir.cross(side);
        // This guard prevents a NaN from normalising a zero vector.
        if (cross.lengthSqr() > 1.0e-6) {
            cross = cross.normalize();
            emitBillboard(consumer, mat, cam, nearCentre, farCentre, cross, NEAR_HALF_WIDTH * 0.85, FAR_HALF_WIDTH * 0.80, base * 0.09f);
        }
    }

    /**
     * Emits one tapered billboard as two quads (left and right half). Brightness peaks along the centre
     * line, drops to zero at the edges and to a tenth at the far end.
     */
    private static void emitBillboard(VertexConsumer consumer, Matrix4f mat, Vec3 cam,
                                      Vec3 nearCentre, Vec3 farCentre, Vec3 side,
                                      double nearHalf, double farHalf, float alphaNear) {
        // Too faint to contribute a visible amount.
        if (alphaNear <= 0.002f) return;
        float alphaFar = alphaNear * 0.10f;

        Vec3 nearLeft = nearCentre.subtract(side.scale(nearHalf));
        Vec3 nearRight = nearCentre.add(side.scale(nearHalf));
        Vec3 farLeft = farCentre.subtract(side.scale(farHalf));
        Vec3 farRight = farCentre.add(side.scale(farHalf));

        // Both halves share the centre edge, so the brightness peaks along the axis and fades
        // linearly to the zero-alpha edges.
        vertex(consumer, mat, cam, nearCentre, alphaNear);
        vertex(consumer, mat, cam, nearLeft, 0.0f);
        vertex(consumer, mat, cam, farLeft, 0.0f);
        vertex(consumer, mat, cam, farCentre, alphaFar);

        vertex(consumer, mat, cam, nearCentre, alphaNear);
        vertex(consumer, mat, cam, farCentre, alphaFar);
        vertex(consumer, mat, cam, farRight, 0.0f);
        vertex(consumer, mat, cam, nearRight, 0.0f);
    }

    // Additive blending: the tint is premultiplied by alpha.
    private static void vertex(VertexConsumer consumer, Matrix4f mat, Vec3 cam, Vec3 world, float alpha) {
        // The alpha stays at 1 while the colour carries the fade, because the additive blend
        // weights the colour directly.
        consumer.addVertex(mat, (float) (world.x - cam.x), (float) (world.y - cam.y), (float) (world.z - cam.z))
                .setColor(TINT_R * alpha, TINT_G * alpha, TINT_B * alpha, 1.0f);
    }
}
