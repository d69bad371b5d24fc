package net.lansario.client;

import java.nio.FloatBuffer;
import java.util.Locale;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

/**
 * Dedicated input device for vehicle wheel + pedals.
 * 
 * This reads ONLY wheel+pedal axis data and provides it to the game.
 * It does NOT handle buttons.
 * 
 * Finds the best available wheel device:
 * - Name hints (wheel, racing, driving, logitech, momo, g29, etc.)
 * - Otherwise the first device with at least one axis
 */
@OnlyIn(Dist.CLIENT)
public final class VehicleInputDevice {
    private VehicleInputDevice() {}

    // Axis layout: 0 = steering, 1 = throttle, 2 = brake, 3 = clutch (ignored).
    private static final int AXIS_STEERING = 0;
    private static final int AXIS_THROTTLE = 1;
    private static final int AXIS_BRAKE    = 2;
    private static final int AXIS_CLUTCH   = 3;
    // Dead-zone for the steering wheel centre (fraction of full lock). Pedals
    // are measured from a calibrated rest position instead.
    private static final float STEERING_DEADZONE = 0.06f;
    private static final float PEDAL_DEADZONE = 0.10f;
    // The wheel becomes active the first time it reports input beyond this.
    private static final float WAKE_THRESHOLD = 0.18f;
    
    // Preferred device name hints (in order of preference)
    private static final String[] PREFERRED_NAMES = {
        "wheel",           // Generic "wheel" in name
        "racing",          // Racing wheel
        "driving",         // Driving wheel
        "g25", "g27", "g29", "g920", "g923",  // Logitech
        "thrustmaster",    // Thrustmaster (common brand)
        "t150", "t300",    // Thrustmaster models
        "fanatec",         // Fanatec
        "momo",            // MOMO wheel
        "logitech",        // Any Logitech
    };
    
    private static int joystickId = -1;
    private static int rescanCooldown = 0;
    private static boolean active = false;
    /** Raw axis values captured at rest, one per axis index. */
    private static float[] restPosition = null;
    /** Ticks spent capturing {@link #restPosition} after (re)connect. */
    private static int calibrationTicks = 0;
    private static final int CALIBRATION_TICKS = 20;
    private static float steering = 0f;
    private static float throttlePedal = 0f;
    private static float brakePedal = 0f;
    
    /**
     * Attempts to read and update the current device state.
     * Call this regularly. Each call is fully wrapped in
     * Throwable so GLFW/JNI problems can never escape into the caller.
     */
    public static void poll() {
        try {
            pollInternal();
        } catch (Throwable ignored) {
            // Reset — never leave stale input while recovering
            reset();
        }
    }

    private static void pollInternal() {
        // If current device became unavailable, rescan (rate-limited)
        if (joystickId < 0 || !GLFW.glfwJoystickPresent(joystickId)) {
            if (joystickId >= 0) {
                reset();                   // was connected, now gone
            }
            // Counts down between scans; once a scan finds nothing, the next one runs 40 polls
            // later.
            if (--rescanCooldown > 0) return;
            rescanCooldown = 40;
            joystickId = findDevice();
            // No device found: keep the previous outputs and try again after the cooldown.
            if (joystickId < 0) return;
            // (Re)connected — take a fresh rest calibration
            restPosition = null;
            calibrationTicks = 0;
        }

        FloatBuffer axes = GLFW.glfwGetJoystickAxes(joystickId);
        // Also treats a device with zero axes as gone.
        if (axes == null || axes.limit() <= 0) {
            // Device disappeared mid-poll — reset so we rescan cleanly
            reset();
            return;
        }

        // First poll after (re)connect: capture the resting pose before
        // sampling real input.
        if (restPosition == null) {
            // Sized to the axis count at connect; later reads check both lengths because the count
            // may differ.
            restPosition = new float[axes.limit()];
            for (int i = 0; i < axes.limit(); i++) restPosition[i] = axes.get(i);
            calibrationTicks = 0;
            return;
        }
        // During the 20 calibration polls outputs are not updated, so input made while calibrating
        // is ignored.
        if (calibrationTicks < CALIBRATION_TICKS) {
            calibrationTicks++;
            for (int i = 0; i < restPosition.length && i < axes.limit(); i++) {
                float v = axes.get(i);
                // Remember the larger magnitude seen during the window as the
                // reference, so movement inside the window is filtered out later.
                if (Math.abs(v) > Math.abs(restPosition[i])) {
                    restPosition[i] = v;
                }
            }
            return;
        }

        float rawSteering = axes.get(AXIS_STEERING);
        steering = applyDeadzone(rawSteering, STEERING_DEADZONE);
        throttlePedal = readPedal(axes, AXIS_THROTTLE);
        brakePedal = readPedal(axes, AXIS_BRAKE);

        // Auto-detect: first real input activates the wheel.
        if (!active) {
            // Compares raw steering, so small movements inside the dead-zone can still wake the
            // device.
            boolean moved = Math.abs(rawSteering) > WAKE_THRESHOLD
                    || throttlePedal > WAKE_THRESHOLD
                    || brakePedal > WAKE_THRESHOLD;
            if (moved) {
                active = true;
            }
        }
    }
    
    /**
     * Find the best available wheel device.
     * @return joystick ID, or -1 if no suitable device found
     */
    private static int findDevice() {
        int fallback = -1;  // first available device with ≥1 axis
        int best = -1;
        int bestRank = PREFERRED_NAMES.length;
        
        // GLFW joystick ids run from 0 to 15 (GLFW_JOYSTICK_1 to GLFW_JOYSTICK_16).
        for (int jid = 0; jid <= 15; jid++) {
            if (!GLFW.glfwJoystickPresent(jid)) continue;
            
            FloatBuffer axes = GLFW.glfwGetJoystickAxes(jid);
            if (axes == null || axes.limit() < 1) continue;
            
            String name = GLFW.glfwGetJoystickName(jid);
            if (name != null) {
                String lower = name.toLowerCase(Locale.ROOT);
                
                // Check: name hint match → prefer this device
                for (int h = 0; h < bestRank; h++) {
                    if (lower.contains(PREFERRED_NAMES[h])) {
                        best = jid;
                        bestRank = h;
                        break;
                    }
                }
            }
            
            // Remember first device as fallback
            if (fallback < 0) {
                fallback = jid;
            }
        }
        
        // Best name match, else first device found
        return best >= 0 ? best : fallback;
    }
    
    /**
     * Read a pedal axis and map it to {@code [0..1]}. The parked pedal position
     * (captured at rest) is treated as zero. A small travel band above rest is
     * ignored to suppress drift.
     */
    private static float readPedal(FloatBuffer axes, int index) {
        // Axes the device lacks, or the clutch, read as released.
        if (index >= axes.limit() || index >= restPosition.length
                || index == AXIS_CLUTCH) {
            return 0f;
        }
        // Halved because a full-travel pedal sweeps 2 units, from -1 to 1; e.g. rest -1 to pressed
        // 1 gives travel 1.
        float travel = Math.abs(axes.get(index) - restPosition[index]) * 0.5f;
        if (travel < PEDAL_DEADZONE) return 0f;
        // Rescales what is left after the dead-zone; travel 0.55 gives (0.55-0.1)/0.9 = 0.5.
        return Math.min(1f, (travel - PEDAL_DEADZONE) / (1f - PEDAL_DEADZONE));
    }

    /**
     * Apply a symmetric dead-zone and re-scale the remaining range to
     * {@code [-1..1]} (steering wheel centre).
     */
    private static float applyDeadzone(float value, float deadzone) {
        if (Math.abs(value) < deadzone) {
            return 0f;
        }
        // Starts from 0 at the dead-zone edge, so output has no jump; value 0.53 gives 0.5.
        float scaled = (Math.abs(value) - deadzone) / (1f - deadzone);
        return Math.signum(value) * Math.min(1f, scaled);
    }

    /** Drop all device state (device unplugged / polling fault). */
    private static void reset() {
        // A negative id makes the next poll rescan the devices once the rescan cooldown allows it.
        joystickId = -1;
        active = false;
        restPosition = null;
        calibrationTicks = 0;
        steering = 0f;
        throttlePedal = 0f;
        brakePedal = 0f;
    }
    
    /**
     * Whether a wheel device is connected and has reported real input.
     */
    public static boolean isActive() {
        return active;
    }
    
    /**
     * Steering wheel state: [-1..1], 0 = centered.
     */
    public static float getSteering() {
        return steering;
    }
    
    /**
     * Throttle pedal: [0..1]
     */
    public static float getThrottlePedal() {
        return throttlePedal;
    }
    
    /**
     * Brake pedal: [0..1]
     */
    public static float getBrakePedal() {
        return brakePedal;
    }
    
    /**
     * Device name for debugging.
     */
    public static String getDeviceName() {
        if (joystickId < 0) return null;
        try {
            return GLFW.glfwGetJoystickName(joystickId);
        } catch (Throwable t) {
            return null;
        }
    }
}
