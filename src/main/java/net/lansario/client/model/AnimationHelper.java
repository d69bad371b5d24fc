package net.lansario.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationHelper {
    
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
        part.m_233569_();
        part.f_233553_ = 1.0f;
        part.f_233554_ = 1.0f;
        part.f_233555_ = 1.0f;
    }

    public static void setPosition(ModelPart part, float x, float y, float z) {
        // Position and rotation helpers add to the current pose, so resetPart must run first each
        // frame or offsets build up.
        part.f_104200_ += x;
        part.f_104201_ += -y; // Invert Y
        part.f_104202_ += z;
    }

    public static void setRotation(ModelPart part, float x, float y, float z) {
        // Degrees to Radians using java.lang.Math
        part.f_104203_ += (float) Math.toRadians(x);
        // Angles come in degrees and are stored in radians.
        part.f_104204_ += (float) Math.toRadians(y);
        part.f_104205_ += (float) Math.toRadians(z);
    }

    public static void setScale(ModelPart part, float x, float y, float z) {
        part.f_233553_ = x;
        part.f_233554_ = y;
        part.f_233555_ = z;
    }
}
