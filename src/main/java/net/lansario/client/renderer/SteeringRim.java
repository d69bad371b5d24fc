package net.lansario.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.lansario.client.model.AnimationHelper;
import net.lansario.client.model.SteeringRimModel;
import net.lansario.entity.BaseTornadoVehicleEntity;

import org.joml.Matrix4f;

/**
 * Locates the steering-wheel rim of the vehicle a player is driving, expressed in that
 * player's model space. The rim's pose comes straight from {@link SteeringRimModel}
 * ({@code applySteeringRim}), the same code the rendered rim uses.
 */
@OnlyIn(Dist.CLIENT)
public final class SteeringRim {

    /** Entity model scale the player model has by default in {@code PlayerRenderer}. */
    private static final float PLAYER_MODEL_SCALE = 0.9375F;
    /** Vertical offset of the player model's render transform, undone here. */
    private static final float PLAYER_MODEL_LIFT = 1.501F;

    /**
     * One frame's rim data.
     *
     * @param toModel rim pose in the driver's model space.
     * @param radius  rim radius as reported by the steering-rim model.
     * @param steer   steering wheel angle in radians, matching the rendered rim.
     */
    public record Grip(Matrix4f toModel, float radius, float steer) {}

    /**
     * The key includes driver id, partial tick and game time, so a driver change or a new frame
     * recomputes the grip.
     */
    private record Cached(int driverId, float partialTick, long gameTime, Grip grip) {}

    /**
     * Keyed by vehicle id. It is a plain HashMap, so it is only valid when used from a single
     * thread.
     */
    private static final Map<Integer, Cached> CACHE = new HashMap<>();

    private SteeringRim() {}

    /** The given player's grip if they are driving a tornado vehicle, else {@code null}.
     *  Also {@code null} for IMAX viewers, when no steering-rim model is available, or
     *  when the rim has no positive radius. */
    public static Grip forDriver(Player driver, float partialTick) {
        Entity vehicle = driver.getVehicle();
        // Only the seat's driver gets a grip; passengers return null.
        if (!(vehicle instanceof BaseTornadoVehicleEntity truck) || !truck.isDriver(driver)) return null;
        if (truck.isImaxViewer(driver)) return null;
        SteeringRimModel rim = modelFor(truck);
        if (rim == null) return null; // no steering-rim model available

        // Reuse the grip while driver, game time and partial tick are unchanged.
        long gameTime = truck.level().getGameTime();
        Cached c = CACHE.get(truck.getId());
        // Exact float equality is intended: calls within one frame pass the identical partialTick.
        if (c != null && c.driverId() == driver.getId() && c.partialTick() == partialTick
                && c.gameTime() == gameTime) return c.grip();

        // Positions are interpolated the same way the renderers do, so the grip lines up with the
        // drawn rim between ticks.
        double px = Mth.lerp(partialTick, driver.xOld, driver.getX());
        double py = Mth.lerp(partialTick, driver.yOld, driver.getY());
        double pz = Mth.lerp(partialTick, driver.zOld, driver.getZ());
        double vx = Mth.lerp(partialTick, truck.xOld, truck.getX());
        double vy = Mth.lerp(partialTick, truck.yOld, truck.getY());
        double vz = Mth.lerp(partialTick, truck.zOld, truck.getZ());
        float bodyYaw = Mth.rotLerp(partialTick, driver.yBodyRotO, driver.yBodyRot);
        float truckYRot = Mth.rotLerp(partialTick, truck.yRotO, truck.getYRot());

        float playerScale = driver.getScale();

        PoseStack ps = new PoseStack();
        // Invert the player model's render transform (lift, scale, mirror, body yaw).
        ps.translate(0f, PLAYER_MODEL_LIFT, 0f);
        // Undoes the player's scale. Example: scale 1 gives 1/0.9375, about 1.0667.
        ps.scale((1f / (PLAYER_MODEL_SCALE * playerScale)), (1f / (PLAYER_MODEL_SCALE * playerScale)), (1f / (PLAYER_MODEL_SCALE * playerScale)));
        // Cancels the player renderer's X and Y mirror.
        ps.scale(-1f, -1f, 1f);
        ps.mulPose(Axis.YP.rotationDegrees(bodyYaw - 180f));
        // Move from the driver's position to the vehicle's, then into the hull's pose.
        ps.translate(vx - px, vy - py, vz - pz);
        VehicleHullPose.apply(ps, truck, truckYRot, partialTick);
        // The model applies the rim's own transform and reports its radius.
        float radius = rim.applySteeringRim(ps, truck, partialTick);
        // A non-positive radius means the model has no usable rim this frame. It is not cached, so
        // the next call tries again.
        if (radius <= 0f) return null;
        // The matrix is copied so later pose-stack changes cannot alter the stored grip.
        Grip grip = new Grip(new Matrix4f(ps.last().pose()), radius,
                AnimationHelper.steeringWheelRadians(truck, partialTick));
        // Clearing everything at 17 entries bounds memory without tracking age; at most one
        // recompute per vehicle follows.
        if (CACHE.size() > 16) CACHE.clear(); // keep the cache small
        CACHE.put(truck.getId(), new Cached(driver.getId(), partialTick, gameTime, grip));
        return grip;
    }

    /** The vehicle renderer's steering-rim model, if the renderer exposes one. */
    private static SteeringRimModel modelFor(BaseTornadoVehicleEntity truck) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.getEntityRenderDispatcher() == null) return null; // renderers not built yet
        EntityRenderer<?> renderer = mc.getEntityRenderDispatcher().getRenderer(truck);
        // A renderer that does not implement SteeringRimRenderer yields null, which forDriver
        // treats as no rim.
        return renderer instanceof SteeringRimRenderer holder ? holder.steeringRim() : null;
    }
}
