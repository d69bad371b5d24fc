package net.lansario.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.lansario.entity.BaseTornadoVehicleEntity;

public class AnimationHelper {

    /**
     * Steering-rim turns per road-wheel turn: a 36° lock at rest shows about 72° on the rim,
     * past the hands' 55° ceiling, while the speed-reduced lock stays near their 35° follow range.
     */
    private static final float STEERING_WHEEL_RATIO = 2.0f;

    /** Road-wheel yaw in radians: the eased steer angle (degrees), between the last two ticks. */
    public static float steerRadians(BaseTornadoVehicleEntity vehicle, float partialTick) {
        return (float) Math.toRadians(Mth.lerp(partialTick, vehicle.prevSteerAngle, vehicle.renderSteerAngle));
    }

    /** Steering-rim angle in radians, turned with the road wheels. */
    public static float steeringWheelRadians(BaseTornadoVehicleEntity vehicle, float partialTick) {
        return steerRadians(vehicle, partialTick) * STEERING_WHEEL_RATIO;
    }
    
    /**
     * Piecewise linear lookup; times must be ascending and values at least as long as times.
     */
    public static float lerp(float progress, float[] times, float[] values) {
        if (times.length == 0) return 0;
        
        // Handle edge cases
        if (progress <= times[0]) return values[0];
        // Progress outside the key range holds the first or last value.
        if (progress >= times[times.length-1]) return values[values.length-1];

        // Find the key frame segment
        for (int i = 0; i < times.length - 1; i++) {
            if (progress >= times[i] && progress <= times[i+1]) {
                // Example: times {0,10}, values {0,90}, progress 5 gives p 0.5 and 45.
                float p = (progress - times[i]) / (times[i+1] - times[i]);
                return values[i] + p * (values[i+1] - values[i]);
            }
        }
        return values[values.length-1];
    }

    public static void resetPart(ModelPart part) {
        part.resetPose();
        part.xScale = 1.0f;
        part.yScale = 1.0f;
        part.zScale = 1.0f;
    }

    public static void addPosition(ModelPart part, float x, float y, float z) {
        // Position and rotation helpers add to the current pose, so resetPart must run first each
        // frame or offsets build up.
        part.x += x;
        part.y += -y; // Invert Y
        part.z += z;
    }

    public static void addRotation(ModelPart part, float x, float y, float z) {
        // Degrees to Radians using java.lang.Math
        part.xRot += (float) Math.toRadians(x);
        // Angles come in degrees and are stored in radians.
        part.yRot += (float) Math.toRadians(y);
        part.zRot += (float) Math.toRadians(z);
    }

    public static void setScale(ModelPart part, float x, float y, float z) {
        part.xScale = x;
        part.yScale = y;
        part.zScale = z;
    }
}
