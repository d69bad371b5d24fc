package net.lansario.client;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.lansario.entity.BaseTornadoVehicleEntity;

/**
 * Washes the screen with a warm white fill when the player looks into the headlights of a nearby
 * vehicle that points at them. The strength eases towards its target with {@link #current}.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class HeadlightGlareOverlay {

    private HeadlightGlareOverlay() {}

    /** Lamps farther than this (blocks) cause no glare. */
    private static final double MAX_DIST = 30.0;
    /** Lamps this many blocks or more below the eye cause no glare. */
    private static final double MAX_RISE = 9.0;
    /** Exponent on the look/lamp alignment; higher narrows the glare cone. */
    private static final double AIM_SHARPNESS = 18.0;
    /** Alpha of the fill at full glare. */
    private static final float MAX_ALPHA = 0.62f;
    /** Easing rate while the glare rises. */
    private static final float EASE_IN = 0.18f;
    /** Easing rate while the glare falls. */
    private static final float EASE_OUT = 0.09f;

    /** Smoothed glare level, 0 = none, 1 = full. */
    private static float current = 0f;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) {
            current = 0f;
            return;
        }
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);

        float target = computeGlare(mc, partialTick);
        // The glare rises twice as fast as it falls. The rate applies once per GUI frame, so the
        // easing speed depends on the frame rate.
        current += (target - current) * (target > current ? EASE_IN : EASE_OUT);

        // Snapping tiny values to 0 stops the easing from approaching zero forever.
        if (current <= 0.004f) {
            current = 0f;
            return;
        }

        // Example: full glare gives 0.62 * 255 = 158.
        int alpha = (int) (net.minecraft.util.Mth.clamp(current, 0f, 1f) * MAX_ALPHA * 255);
        if (alpha <= 1) return;
        // warm white ARGB
        int colour = (alpha << 24) | 0xFFF6E4;

        var gui = event.getGuiGraphics();
        gui.fill(0, 0, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight(), colour);
    }

    /** Vehicles farther than this from the eye are skipped. */
    private static final double MAX_ENTITY_DIST = 30.0;

    /**
     * Sums the glare of both lamps of every lit vehicle in range, except the one the player rides,
     * clamped to 0..1.
     */
    private static float computeGlare(Minecraft mc, float partialTick) {
        var camera = mc.gameRenderer.getMainCamera();
        Vec3 eye = camera.getPosition();
        Vec3 look = mc.player.getViewVector(partialTick);

        float total = 0f;
        for (Entity entity : mc.level.entitiesForRendering()) {
            if (!(entity instanceof BaseTornadoVehicleEntity vehicle)) continue;
            // The player's own vehicle is skipped so its lamps cannot glare at its rider.
            if (!vehicle.areHeadlightsOn() || vehicle == mc.player.getVehicle()) continue;
            if (vehicle.distanceToSqr(eye.x, eye.y, eye.z) > MAX_ENTITY_DIST * MAX_ENTITY_DIST) continue;

            // Same lamp positions and beam direction as the rendered beams.
            Vec3 beam = HeadlightBeamRenderer.beamDirection(vehicle, partialTick);
            for (int side = -1; side <= 1; side += 2) {
                total += lampGlare(mc, eye, look, beam, HeadlightBeamRenderer.lampPosition(vehicle, side, partialTick));
            }
            // Further vehicles cannot raise the clamped result once the total reaches 1.
            if (total >= 1f) break;
        }
        return net.minecraft.util.Mth.clamp(total, 0f, 1f);
    }

    /**
     * Glare from one lamp. Requires the player to look at the lamp, the beam to face the eye and no
     * block in between; falls off with distance and with the eye's height above the lamp.
     */
    private static float lampGlare(Minecraft mc, Vec3 eye, Vec3 look, Vec3 beam, Vec3 lamp) {
        Vec3 toLamp = lamp.subtract(eye);
        double distance = toLamp.length();
        // Lamps closer than 0.4 blocks are ignored, which also keeps the division below away from
        // zero.
        if (distance < 0.4 || distance > MAX_DIST) return 0f;
        Vec3 dirToLamp = toLamp.scale(1.0 / distance);

        // Linear falloff as the eye rises above the lamp.
        double rise = eye.y - lamp.y;
        if (rise >= MAX_RISE) return 0f;
        double riseFalloff = 1.0 - net.minecraft.util.Mth.clamp(rise / MAX_RISE, 0.0, 1.0);

        // Cheap checks before the ray cast.
        double aim = look.dot(dirToLamp);
        // An aim of 0.86 is about a 31-degree cone; 0.86^18 is already about 0.066.
        if (aim <= 0.86) return 0f;
        // How directly the beam points back at the eye.
        double facing = beam.dot(dirToLamp.scale(-1.0));
        if (facing <= 0.20) return 0f;

        HitResult hit = mc.level.clip(new ClipContext(
                eye, lamp, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mc.player));
        // The ray is cast only after the cheap tests pass. It uses collider shapes and ignores
        // fluids.
        if (hit.getType() == HitResult.Type.BLOCK) return 0f;

        double aimFalloff = Math.pow(aim, AIM_SHARPNESS);
        double facingFalloff = facing * facing;
        // Inverse-square-like falloff that reaches zero at MAX_DIST.
        double distanceFalloff = (10.0 / (distance + 10.0)) * (10.0 / (distance + 10.0)) * (1.0 - net.minecraft.util.Mth.clamp(distance / MAX_DIST, 0.0, 1.0));
        return (float) (aimFalloff * facingFalloff * distanceFalloff * riseFalloff);
    }

}
