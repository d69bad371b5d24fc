/*
 * Simulates a car each tick and drives its ground effects. sampleGround ray-casts under the four
 * wheel patches and at one point ahead, and stores the result on the vehicle for the current tick,
 * so drive, tickBody, spawnTyreDust and spawnTyreMarks in the same tick share one trace. drive
 * converts the stored speed from blocks per tick to m/s, computes drive, brake and resistance
 * forces, steering and yaw from a bicycle tyre model, then climb, ground glue and a wall check,
 * and writes currentSpeed, lateralSpeed, yawRate, targetYaw and delta movement back. tickBody
 * turns ground slope and speed changes into spring-damped body roll and pitch, and records
 * prevPhysicsSpeed and lastAccelG. spawnTyreDust and spawnTyreMarks read those two fields, so
 * their output depends on whether tickBody has already run this tick.
 */
package net.lansario.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.lansario.util.ClientAccess;

/**
 * Car-like longitudinal + lateral dynamics with a simple bicycle tyre model.
 *
 * <p>Each axle's grip is limited by a friction circle: the longitudinal force on
 * that axle eats into the budget left for lateral force.
 */
public final class VehiclePhysics {

    public static final double GRAVITY = 0.048d;
    private static final double AIR_DRAG = 0.995d;
    /**
     * Gap band (blocks) between the car and the averaged wheel height. Inside it, a grounded car
     * is pulled down instead of being left to launch off a kerb or dip.
     */
    private static final double GROUND_STICK_RANGE = 0.85d;
    private static final double GROUND_STICK_MIN = 0.10d;
    /**
     * Rises up to this height are teleported up with setPos. Taller rises, up to maxStepHeight,
     * get an upward velocity instead.
     */
    private static final double SNAP_STEP = 0.20d;

    /** Below this speed (m/s) yaw is purely kinematic; up to DYNAMIC_SPEED_HIGH it blends into the slip-angle model. */
    private static final double DYNAMIC_SPEED_LOW = 5.0d;
    private static final double DYNAMIC_SPEED_HIGH = 9.0d;

    /** Yaw-rate clamp (rad/s). */
    private static final double MAX_YAW_RATE = 2.2d;
    /** Speed (m/s) above which opposite throttle brakes instead of reversing. */
    private static final double REVERSE_LOCKOUT_MS = 0.6d;
    /** Brake deceleration is capped at this multiple of the tyre grip. */
    private static final double BRAKE_GRIP_CEILING = 1.15d;

    private VehiclePhysics() {}

    /** Usable grip on this axle after the axle's longitudinal load eats into the budget. */
    private static double axleGrip(double availableN, double fxUsedN) {
        // The longitudinal load takes a circular share of the axle's grip budget. For example,
        // 1000 N available with 600 N used gives used 0.6, and sqrt(1 - 0.36) = 0.8 leaves 800 N.
        // The 0.05 floor keeps about 22% of the grip even when the axle is saturated, and max(1,
        // available) avoids dividing by zero.
        double used = Math.min(1.0d, fxUsedN / Math.max(1.0d, availableN));
        return availableN * Math.sqrt(Math.max(0.05d, 1.0d - used * used));
    }

    /**
     * Yaw 0 gives the forward vector (0, -1) and yaw 90 gives (1, 0).
     */
    public static double forwardX(double yawDegrees) {
        return Math.sin(Math.toRadians(yawDegrees));
    }

    public static double forwardZ(double yawDegrees) {
        return -Math.cos(Math.toRadians(yawDegrees));
    }

    /**
     * The right vector is forward turned a quarter turn: yaw 0 gives (1, 0). Subtracting it gives
     * the left side.
     */
    public static double rightX(double yawDegrees) {
        return -forwardZ(yawDegrees);
    }

    public static double rightZ(double yawDegrees) {
        return forwardX(yawDegrees);
    }

    /** Trace the ground under the four wheel patches and ahead of the car; cached per tick. */
    public static GroundSample sampleGround(BaseTornadoVehicleEntity vehicle, VehicleSpec spec) {
        // A sample is reused only for the same tickCount, so every caller in one tick sees
        // identical heights.
        if (vehicle.cachedGround != null && vehicle.cachedGroundTick == vehicle.tickCount) {
            return vehicle.cachedGround;
        }
        GroundSample sample = new GroundSample();
        // The sample is cached before probing, so a no-contact result is cached too.
        vehicle.cachedGround = sample;
        vehicle.cachedGroundTick = vehicle.tickCount;
        Level level = vehicle.level();
        double yaw = vehicle.getYRot();
        double fx = forwardX(yaw);
        double fz = forwardZ(yaw);
        double rx = rightX(yaw);
        double rz = rightZ(yaw);
        double halfWb = spec.wheelbase * 0.5d;
        double halfTw = spec.trackWidth * 0.5d;
        // Rays start above the step height and end 1.8 below the car. A hit above y +
        // maxStepHeight counts as no ground, so a wall face never reads as a floor.
        double startY = vehicle.getY() + spec.maxStepHeight + 0.35d;
        double endY = vehicle.getY() - 1.8d;
        double maxAccept = vehicle.getY() + spec.maxStepHeight;
        // Each corner sits half the wheelbase along forward and half the track along right; the
        // left wheels subtract the right vector.
        double frontLeft = probe(level, vehicle, vehicle.getX() + fx * halfWb - rx * halfTw,
                vehicle.getZ() + fz * halfWb - rz * halfTw, startY, endY, maxAccept);
        double frontRight = probe(level, vehicle, vehicle.getX() + fx * halfWb + rx * halfTw,
                vehicle.getZ() + fz * halfWb + rz * halfTw, startY, endY, maxAccept);
        double rearLeft = probe(level, vehicle, vehicle.getX() - fx * halfWb - rx * halfTw,
                vehicle.getZ() - fz * halfWb - rz * halfTw, startY, endY, maxAccept);
        double rearRight = probe(level, vehicle, vehicle.getX() - fx * halfWb + rx * halfTw,
                vehicle.getZ() - fz * halfWb + rz * halfTw, startY, endY, maxAccept);
        int count = 0;
        double sum = 0.0d;
        if (!Double.isNaN(frontLeft)) { count++; sum += frontLeft; }
        if (!Double.isNaN(frontRight)) { count++; sum += frontRight; }
        if (!Double.isNaN(rearLeft)) { count++; sum += rearLeft; }
        if (!Double.isNaN(rearRight)) { count++; sum += rearRight; }
        // With no hit at all, hasContact stays false and every height stays 0.
        if (count == 0) {
            return sample;
        }
        // A missed wheel takes the mean of the wheels that hit. For example, hits of 64, 64 and 65
        // give the missing wheel 64.33.
        double fallback = sum / count;
        frontLeft = Double.isNaN(frontLeft) ? fallback : frontLeft;
        frontRight = Double.isNaN(frontRight) ? fallback : frontRight;
        rearLeft = Double.isNaN(rearLeft) ? fallback : rearLeft;
        rearRight = Double.isNaN(rearRight) ? fallback : rearRight;
        sample.hasContact = true;
        // frontY takes the higher front wheel rather than the mean, so a step under one front tyre
        // is enough to trigger climbing.
        sample.frontY = Math.max(frontLeft, frontRight);
        sample.rearY = (rearLeft + rearRight) * 0.5d;
        sample.leftY = (frontLeft + rearLeft) * 0.5d;
        sample.rightY = (frontRight + rearRight) * 0.5d;
        sample.averageY = (frontLeft + frontRight + rearLeft + rearRight) * 0.25d;
        // The look-ahead point follows the direction of travel; a speed of exactly zero counts as
        // forward.
        double travel = vehicle.currentSpeed >= 0.0d ? 1.0d : -1.0d;
        double lookAheadDist = spec.halfWidth * 1.45d + 0.5d;
        double cx = vehicle.getX() + fx * lookAheadDist * travel;
        double cz = vehicle.getZ() + fz * lookAheadDist * travel;
        double ahead = probe(level, vehicle, cx, cz, startY, endY, maxAccept);
        if (!Double.isNaN(ahead)) {
            sample.climbY = ahead;
            sample.hasClimbSample = true;
        }
        return sample;
    }

    /**
     * One full physics tick: longitudinal + lateral dynamics, fall/step, then applies the
     * result.
     */
    public static void drive(BaseTornadoVehicleEntity v, VehicleSpec spec) {
        // --- frame + ground + tyre math (all per-tick) ---
        double yaw = v.getYRot();
        double ffx = forwardX(yaw), ffz = forwardZ(yaw);
        double fxr = rightX(yaw), fzr = rightZ(yaw);

        GroundSample ground = sampleGround(v, spec);
        double yNow = v.getY();
        // Without contact, drop is huge, so the glue and settle branches in the vertical step can
        // never fire.
        double drop = ground.hasContact ? yNow - ground.averageY : Double.MAX_VALUE;

        // The car also counts as grounded when it is within 0.14 above the averaged ground and not
        // rising faster than 0.02 per tick.
        boolean onGround = v.onGround() || (ground.hasContact && drop < 0.14d && v.getDeltaMovement().y <= 0.02d);
        double vLong = v.currentSpeed * 20.0d;     // bpt -> m/s
        double vAbs = Math.abs(vLong);
        double throttle = Mth.clamp(v.throttleInput, -1.0f, 1.0f);
        boolean brakeHeld = v.brakingInput;
        // Opposite throttle while still rolling acts as a brake until the car has nearly stopped.
        if (!brakeHeld && throttle < -0.02d && vLong > VehiclePhysics.REVERSE_LOCKOUT_MS) {
            brakeHeld = true;
            throttle = 0.0d;
        } else if (!brakeHeld && throttle > 0.02d && vLong < -VehiclePhysics.REVERSE_LOCKOUT_MS) {
            brakeHeld = true;
            throttle = 0.0d;
        }

        // Drive force is power / speed capped by traction; the speed floor keeps P/v finite at launch.
        double driveN = 0.0d;
        if (onGround) {
            double vForPower = Math.max(vAbs, DYNAMIC_SPEED_LOW);
            // Power divided by speed, capped at the traction limit. For example, 100 kW at 2 m/s
            // uses the 5 m/s floor and gives 20000 N before the cap.
            double tractionCap = Math.min(spec.powerWatts / vForPower, spec.tractionN);
            if (brakeHeld) {
                // Braking is limited to the lower of brakeG and 1.15 times the grip, applied
                // against motion. At exactly zero speed the signum is 0, so there is no brake
                // force.
                double brakeMax = Math.min(spec.brakeG, spec.gripMu * BRAKE_GRIP_CEILING);
                driveN = -Math.signum(vLong) * brakeMax * spec.weightN;
            } else if (throttle > 0.02d) {
                driveN = tractionCap * throttle;
            } else if (throttle < -0.02d) {
                // Reverse drive gets 45% of the forward force.
                driveN = tractionCap * throttle * 0.45d;
            } else {
                // Engine braking while coasting.
                driveN = -Math.signum(vLong) * 0.05d * spec.weightN;
            }
        }

        // 0.5 * air density (1.225) * CdA * v^2
        double dragN = 0.6125d * spec.dragArea * vLong * vLong;
        double rollN = onGround ? VehicleSpec.CRR * spec.weightN : 0.0d;
        // Drag and rolling resistance both oppose the current motion and vanish at rest.
        double resistN = (dragN + rollN) * Math.signum(vLong);

        double netN = driveN - resistN;
        // Explicit Euler step over one 0.05 s tick (20 ticks per second).
        double vNewLong = vLong + (netN / spec.massKg) * 0.05d;

        // Coast/brake to a stop and stay there (no backward creep from the resistance term).
        boolean lifting = !brakeHeld && Math.abs(throttle) <= 0.02d;
        if ((lifting || brakeHeld) && vLong != 0.0d && Math.signum(vNewLong) != Math.signum(vLong)) {
            vNewLong = 0.0d;
        }
        // Limits the speed to the reverse and top speeds, converted from mph to m/s.
        vNewLong = Mth.clamp(vNewLong, -spec.reverseSpeedMph * VehicleSpec.MPH_TO_MS, spec.topSpeedMph * VehicleSpec.MPH_TO_MS);
        double vNew = vNewLong * 0.05d;     // m/s -> bpt

        // --- Lateral: steering (damped toward target), slip-angle bicycle yaw, 5-9 m/s blend ---
        double vTop = spec.topSpeedMph * VehicleSpec.MPH_TO_MS;
        double topRatio = Math.min(1.0d, vAbs / Math.max(1.0d, vTop));
        // Steering lock shrinks linearly with speed. For example, 35 degrees with a falloff of 0.6
        // leaves 14 degrees at top speed.
        double maxSteer = spec.maxSteerDeg * (1.0d - spec.steerSpeedFalloff * topRatio);
        double desired = Mth.clamp(v.steeringInput, -1.0f, 1.0f) * maxSteer;
        double steerErr = desired - v.steerAngle;
        // The steer angle moves toward the target by at most steerRateDegPerTick per tick.
        v.steerAngle += (float) Mth.clamp(steerErr, -spec.steerRateDegPerTick, spec.steerRateDegPerTick);
        // With near-zero input, the wheel also recentres by 18% per tick, on top of the
        // rate-limited step.
        if (Math.abs(v.steeringInput) < 0.03f) {
            v.steerAngle *= 0.82f;
        }
        // The final clamp uses the full maxSteerDeg, not the speed-reduced lock.
        v.steerAngle = (float) Mth.clamp(v.steerAngle, -spec.maxSteerDeg, spec.maxSteerDeg);

        double vLat = v.lateralSpeed * 20.0d;            // bpt -> m/s (lateral velocity state)
        double r = v.yawRate;                            // rad/s
        double deltaRad = Math.toRadians(v.steerAngle);

        if (!onGround) {
            // Airborne: no tyre forces; hold everything gently.
            r *= 0.985d;
            vLat *= 0.995d;
        } else if (Math.abs(vNewLong) <= 0.15d) {
            // Parked: no yaw, freeze heading so steering can't spin a stationary car.
            r = 0.0d;
            vLat = 0.0d;
            // Holding targetYaw at the current heading stops any yaw that has built up from
            // carrying on.
            v.targetYaw = v.getYRot();
        } else {
            // a is the distance from the centre of gravity to the front axle and b to the rear.
            // Each axle's static load is proportional to the opposite distance.
            double a = spec.wheelbase * spec.cgBias;
            double b = spec.wheelbase - a;
            double speedRatio = Math.min(1.3d, Math.abs(vNewLong) / Math.max(1.0d, vTop));
            // Downforce grows with speed ratio^1.5, and the ratio is capped at 1.3 times top
            // speed.
            double aero = 1.0d + spec.downforceAtTop * Math.pow(speedRatio, 1.5d);
            double totalFz = spec.weightN * aero;
            // Drive force shifts load rearward and braking shifts it forward. For example, driveN
            // equal to 0.3 times the weight moves 0.066 of the weight; the ratio is capped at
            // ±0.7.
            double dynTransfer = Mth.clamp(driveN / spec.weightN, -0.7d, 0.7d) * spec.weightN * 0.22d;
            // Each axle keeps at least 15% of the weight, so its grip can never drop to zero.
            double fzFront = Math.max(spec.weightN * 0.15d, totalFz * b / spec.wheelbase - dynTransfer);
            double fzRear = Math.max(spec.weightN * 0.15d, totalFz * a / spec.wheelbase + dynTransfer);
            double totalDrive = Math.abs(driveN);
            // Braking (negative driveN) is split evenly across the axles; drive force follows
            // driveRearBias.
            double driveRear = driveN >= 0.0d ? spec.driveRearBias : 0.5d;
            double fmaxF = axleGrip(spec.gripMu * fzFront, totalDrive * (1.0d - driveRear));
            double fmaxR = axleGrip(spec.gripMu * fzRear * spec.rearGripFactor, totalDrive * driveRear);
            // Kinematic yaw rate r = v·tan(δ)/L, the rate of a car rolling without slip.
            double rKin = vNewLong * Math.tan(deltaRad) / spec.wheelbase;

            // Negative speeds also land here, so reversing always uses the kinematic yaw.
            if (vNewLong <= DYNAMIC_SPEED_LOW) {
                r = rKin;
                // Lateral velocity decays by 45% per tick in the kinematic range.
                vLat *= 0.55d;
            } else {
                double vx = Math.max(vNewLong, DYNAMIC_SPEED_LOW);
                // Slip angle of each axle. The front adds yaw times a and subtracts the steer
                // angle; the rear subtracts yaw times b.
                double alphaF = Math.atan2(vLat + r * a, vx) - deltaRad;
                double alphaR = Math.atan2(vLat - r * b, vx);
                // Linear cornering stiffness that reaches fmax at slipAngleAtPeak. rearStability
                // scales the rear stiffness; the clamps below then saturate each force.
                double kF = fmaxF / spec.slipAngleAtPeak;
                double kR = fmaxR / (spec.slipAngleAtPeak * spec.rearStability);
                double fyF = Mth.clamp(-kF * alphaF, -fmaxF, fmaxF);
                double fyR = Mth.clamp(-kR * alphaR, -fmaxR, fmaxR);

                double iz = spec.massKg * (a * b + spec.wheelbase * spec.wheelbase * 0.09d) * spec.yawInertiaFactor;
                double yawAccel = (a * fyF * Math.cos(deltaRad) - b * fyR) / iz;
                // The -r·v term couples yaw into lateral velocity in the car's own frame.
                double latAccel = (fyF * Math.cos(deltaRad) + fyR) / spec.massKg - r * vNewLong;

                r += yawAccel * 0.05d;
                vLat += latAccel * 0.05d;

                // Between 5 and 9 m/s, yaw mixes kinematic and dynamic rates. For example, at 7
                // m/s the blend is 0.5, giving half of each.
                if (vNewLong < DYNAMIC_SPEED_HIGH) {
                    double blend = (vNewLong - DYNAMIC_SPEED_LOW) / (DYNAMIC_SPEED_HIGH - DYNAMIC_SPEED_LOW);
                    r = rKin * (1.0d - blend) + r * blend;
                }
            }

            // Traction ceiling on drift angle (maxSlipDeg): bound lateral velocity.
            double maxVLat = Math.abs(vNewLong) * Math.tan(Math.toRadians(spec.maxSlipDeg));
            vLat = Mth.clamp(vLat, -maxVLat, maxVLat);
            r = Mth.clamp(r, -MAX_YAW_RATE, MAX_YAW_RATE);
            // The yaw rate is integrated over one tick into targetYaw, in degrees; the entity's
            // own yaw is not changed here.
            v.targetYaw += (float) Math.toDegrees(r * 0.05d);
        }

        v.yawRate = (float) r;
        // The 1 m/s speed floor keeps the reported slip angle from blowing up near rest.
        v.slipAngleDeg = (float) Math.toDegrees(Math.atan2(vLat, Math.max(1.0d, Math.abs(vNewLong))));
        double vLatRate = vLat * 0.05d;   // m/s -> bpt (lateral displacement rate)

        // --- vertical: climb / glue / fall ---
        double vy = v.getDeltaMovement().y;
        v.climbingStep = false;
        if (ground.hasContact) {
            // Climbs toward the higher of the front wheels and the look-ahead point.
            double climbTarget = ground.hasClimbSample ? Math.max(ground.frontY, ground.climbY) : ground.frontY;
            double rise = climbTarget - yNow;
            // Climbing is only allowed while moving more than 0.012 blocks per tick or with
            // throttle above 0.1.
            boolean climbing = Math.abs(vNew) > 0.012d || Math.abs(throttle) > 0.1d;
            if (rise > 0.03d && rise <= spec.maxStepHeight && climbing) {
                // Small risers are snapped up with setPos; taller steps are climbed with a
                // clamped upward velocity.
                double climbSpeed = Mth.clamp(Math.abs(vNew) * 0.9d, 0.14d, 0.34d);
                if (rise <= SNAP_STEP) {
                    v.setPos(v.getX(), v.getY() + rise, v.getZ());
                } else {
                    // Never lowers an upward velocity that is already larger.
                    vy = Math.max(vy, Math.min(climbSpeed, rise));
                }
                v.climbingStep = true;
            } else if (onGround && drop > GROUND_STICK_MIN && drop < GROUND_STICK_RANGE && vy <= 0.04d) {
                // Glue to the ground over kerbs/dips instead of launching off them.
                vy = -Math.min(drop, 0.3d);
            } else if (onGround && Math.abs(drop) < 0.02d && vy < 0.0d) {
                // Cancels a small downward velocity once resting within 0.02 of the ground.
                vy = 0.0d;
            }
        }

        // Wall: would the body hull end up inside a wall ahead?
        if (onGround && !v.climbingStep && Math.abs(vNew) > 0.02d && hullHitsWall(v, spec, Math.signum(vNew))) {
            vNew *= 0.25d;
            vLatRate *= 0.5d;
            if (Math.abs(vNew) < 0.02d) {
                vNew = 0.0d;
            }
        }

        v.currentSpeed = (float) vNew;
        v.lateralSpeed = (float) vLatRate;

        // World velocity is forward times speed plus right times lateral rate; vy comes from the
        // vertical step.
        v.setDeltaMovement(ffx * vNew + fxr * vLatRate, vy, ffz * vNew + fzr * vLatRate);
    }

    /** Three-lane forward collision probe of the body hull against world geometry. */
    public static boolean hullHitsWall(BaseTornadoVehicleEntity vehicle, VehicleSpec spec, double dir) {
        Level level = vehicle.level();
        double yaw = vehicle.getYRot();
        // dir flips only the forward vector, so reversing probes behind the car while the lanes
        // stay left, centre and right.
        double fx = forwardX(yaw) * dir;
        double fz = forwardZ(yaw) * dir;
        double rx = rightX(yaw);
        double rz = rightZ(yaw);
        double reach = spec.halfLength + 0.10d;
        double bottom = vehicle.getY() + spec.maxStepHeight + 0.20d;
        // Lanes sit at -0.8, 0 and +0.8 of halfWidth at the front (or rear) face.
        for (int lane = -1; lane <= 1; lane++) {
            double lateral = spec.halfWidth * 0.80d * lane;
            double px = vehicle.getX() + fx * reach + rx * lateral;
            double pz = vehicle.getZ() + fz * reach + rz * lateral;
            // Probe boxes of 0.24 blocks are stacked every 0.75 above the step height. If
            // boxHeight does not exceed maxStepHeight, no box is tested and the result is false.
            for (double dy = 0.0d; dy < spec.boxHeight - spec.maxStepHeight; dy += 0.75d) {
                double py = bottom + dy;
                AABB probe = new AABB(px - 0.12d, py - 0.12d, pz - 0.12d, px + 0.12d, py + 0.12d, pz + 0.12d);
                if (!level.noCollision(probe)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wall impact: bleed forward and lateral speed and start a short crash cooldown
     * on a fast hit.
     */
    public static void onWallImpact(BaseTornadoVehicleEntity vehicle, VehicleSpec spec) {
        // Impacts are ignored while climbing a step.
        if (vehicle.climbingStep) {
            return;
        }
        double before = Math.abs(vehicle.currentSpeed);
        vehicle.currentSpeed *= 0.35f;
        vehicle.lateralSpeed *= 0.35f;
        if (Math.abs(vehicle.currentSpeed) < 0.02f) {
            vehicle.currentSpeed = 0.0f;
        }
        // A crash cooldown starts only for hits above 0.6 blocks per tick (12 m/s) and only when
        // no cooldown is already running.
        if (before > 0.6d && vehicle.crashCooldown <= 0) {
            vehicle.crashCooldown = 10;
        }
    }

    /** Spring-damper roll/pitch, wheel spin, render steering and accel telemetry. */
    public static void tickBody(BaseTornadoVehicleEntity vehicle, VehicleSpec spec) {
        vehicle.prevWheelRotation = vehicle.wheelRotation;
        if (Math.abs(vehicle.currentSpeed) > 0.001f) {
            // Wheel spin advances by the distance travelled divided by the radius, in radians per
            // tick.
            vehicle.wheelRotation -= (float) (vehicle.currentSpeed / spec.wheelRadius);
        }
        vehicle.prevSteerAngle = vehicle.renderSteerAngle;
        // The render steer angle eases 35% of the way toward the physics angle each tick.
        vehicle.renderSteerAngle += (vehicle.steerAngle - vehicle.renderSteerAngle) * 0.35f;

        GroundSample ground = sampleGround(vehicle, spec);
        float tiltRoll = 0.0f;
        float tiltPitch = 0.0f;
        if (ground.hasContact) {
            // Pitch comes from the front-rear height difference over the wheelbase and roll from
            // the right-left difference over the track.
            tiltPitch = (float) Math.toDegrees(Math.atan2(ground.frontY - ground.rearY, spec.wheelbase));
            tiltRoll = (float) Math.toDegrees(Math.atan2(ground.rightY - ground.leftY, spec.trackWidth));
        }

        // Lateral / longitudinal g from heading change and speed change - disturb the
        // targets so cornering leans and hard accel/stop pitches the body.
        float headingDelta = Mth.wrapDegrees(vehicle.getYRot() - vehicle.yRotO);
        // Yaw rate comes from the heading change since the previous tick (yRotO).
        double yawRateRadS = Math.toRadians(headingDelta) / 0.05d;
        double speedMs = vehicle.currentSpeed * 20.0d;
        // Lateral g is yaw rate times speed over g. For example, 0.5 rad/s at 20 m/s gives 1.02 g,
        // which is then clamped to ±1.1 times grip.
        double latG = yawRateRadS * speedMs / 9.81d;
        latG = Mth.clamp(latG, -spec.gripMu * 1.1d, spec.gripMu * 1.1d);
        double accelMs = (vehicle.currentSpeed - vehicle.prevPhysicsSpeed) * 20.0d;
        // For example, a change of +0.01 blocks per tick is 0.2 m/s, or 4 m/s² over 0.05 s, about
        // 0.41 g.
        double accelG = accelMs / 0.05d / 9.81d;
        vehicle.prevPhysicsSpeed = vehicle.currentSpeed;

        float targetRoll = (float) Mth.clamp(
                tiltRoll + latG * spec.rollPerG + vehicle.windRollDeg,
                -spec.maxRollDeg * 1.35d, spec.maxRollDeg * 1.35d);
        float targetPitch = (float) Mth.clamp(
                tiltPitch + accelG * spec.pitchPerG, -spec.maxPitchDeg, spec.maxPitchDeg);

        // Spring-damper: the error times stiffness adds to the velocity, damping scales it, and
        // the angle then integrates the velocity. The previous angle is stored before the update.
        vehicle.rollVelocity += (targetRoll - vehicle.bodyRoll) * (float) spec.suspensionStiffness;
        vehicle.rollVelocity *= (float) spec.suspensionDamping;
        vehicle.prevBodyRoll = vehicle.bodyRoll;
        vehicle.bodyRoll += vehicle.rollVelocity;

        vehicle.pitchVelocity += (targetPitch - vehicle.bodyPitch) * (float) spec.suspensionStiffness;
        vehicle.pitchVelocity *= (float) spec.suspensionDamping;
        vehicle.prevBodyPitch = vehicle.bodyPitch;
        vehicle.bodyPitch += vehicle.pitchVelocity;

        vehicle.lastAccelG = (float) accelG;
    }

    /**
     * Dust under the rear tires when cornering hard/sliding or spinning the rear out
     * to pull away from a launch. Reads the body pose set by the physics tick
     * (position change for the real slide angle, {@code lastAccelG} for the launch
     * spin). It only ever adds particles, it never changes motion.
     */
    public static void spawnTyreDust(BaseTornadoVehicleEntity vehicle, VehicleSpec spec) {
        if (vehicle.isTornadoCarried()) {
            return;
        }
        GroundSample ground = sampleGround(vehicle, spec);
        if (!ground.hasContact) {
            return;
        }
        // Tyres must actually be on the surface for anything to scuff.
        double drop = vehicle.getY() - ground.averageY;
        // No dust when the car is more than 0.35 above the averaged wheel height.
        if (drop > 0.35d) {
            return;
        }
        double accelG = vehicle.lastAccelG;

        Level level = vehicle.level();
        double speedBpt = Math.abs(vehicle.currentSpeed);
        double speedMs = speedBpt * 20.0d;

        // Real slip angle between where the car points and where it travels.
        double dx = vehicle.getX() - vehicle.xo;
        double dz = vehicle.getZ() - vehicle.zo;
        double moveDist = Math.sqrt(dx * dx + dz * dz);

        double slipDeg = 0.0d;
        // Below 0.03 blocks of movement, the slip stays 0.
        if (moveDist > 0.030d) {
            double yaw = vehicle.getYRot();
            double forwardAmt = (dx * forwardX(yaw) + dz * forwardZ(yaw)) / moveDist;
            double lateralAmt = (dx * rightX(yaw) + dz * rightZ(yaw)) / moveDist;
            slipDeg = Math.abs(Math.toDegrees(Math.atan2(lateralAmt, forwardAmt)));
            // Folding angles above 90 degrees makes straight reversing count as zero slip.
            if (slipDeg > 90.0d) {
                slipDeg = 180.0d - slipDeg;
            }
        }
        // Dust starts at 7 degrees of slip and reaches full strength 20 degrees later, scaled by
        // speed up to 9 m/s. For example, 17 degrees at 9 m/s gives 0.5.
        double slipK = Mth.clamp((slipDeg - SLIDE_DUST_START_DEG) / 20.0d, 0.0d, 1.0d)
                * Mth.clamp(speedMs / DYNAMIC_SPEED_HIGH, 0.0d, 1.0d);

        // Launch spin: full power, energy in but the car barely moving.
        double dSpeedBpt = vehicle.currentSpeed - vehicle.prevPhysicsSpeed;   // bpt change this tick
        double powerLimitedForceN = spec.powerWatts / Math.max(speedMs, DYNAMIC_SPEED_LOW);
        // This test depends only on speed and the spec, not on throttle: it asks whether the power
        // limit still reaches 95% of traction at this speed.
        boolean fullPower = powerLimitedForceN >= spec.tractionN * 0.95d;
        // For example, 6.5 m/s gives a spin strength of 0.5; spin fades out at 13 m/s.
        double spinK = (fullPower && speedMs < 13.0d && dSpeedBpt > 0.004d && accelG > 0.25d)
                ? Mth.clamp(1.0d - speedMs / 13.0d, 0.0d, 1.0d)
                : 0.0d;

        double strength = Math.max(slipK, spinK);
        if (strength < 0.05d) {
            return;
        }

        double yaw = vehicle.getYRot();
        double fx = forwardX(yaw), fz = forwardZ(yaw);
        double rx = rightX(yaw), rz = rightZ(yaw);
        double halfWb = spec.wheelbase * 0.5d;
        double halfTw = spec.trackWidth * 0.5d;
        // One particle per wheel below a strength of about 0.5025, two above it.
        int count = 1 + (int) (strength * 1.99d);

        // side -1 is the left rear wheel and +1 the right.
        for (int side = -1; side <= 1; side += 2) {
            double wx = vehicle.getX() - fx * halfWb + rx * halfTw * side;
            double wz = vehicle.getZ() - fz * halfWb + rz * halfTw * side;
            double wy = ground.rearY;

            // Samples the block 0.25 below the rear contact height and skips air and fluids.
            BlockPos under = BlockPos.containing(wx, wy - 0.25d, wz);
            BlockState blockState = level.getBlockState(under);
            if (blockState.isAir() || !blockState.getFluidState().isEmpty()) {
                continue;
            }
            BlockParticleOption ptype = new BlockParticleOption(ParticleTypes.BLOCK, blockState);

            for (int i = 0; i < count; i++) {
                double ox = (level.random.nextDouble() - 0.5d) * 0.7d;
                double oz = (level.random.nextDouble() - 0.5d) * 0.7d;
                // Particles are thrown backward with a randomised speed of 0.4 to 1.4 times a
                // strength-scaled base, plus a sideways spray, all scaled by 0.35.
                double pxv = -fx * (0.9d + 2.2d * strength) * (0.4d + level.random.nextDouble());
                double pzv = -fz * (0.9d + 2.2d * strength) * (0.4d + level.random.nextDouble());
                double sx = rx * side * strength * 1.4d * level.random.nextDouble();
                double sz = rz * side * strength * 1.4d * level.random.nextDouble();
                level.addParticle(ptype, wx + ox, wy + 0.12d, wz + oz,
                        (pxv + sx) * 0.35d, 0.10d + 0.22d * level.random.nextDouble(), (pzv + sz) * 0.35d);
            }

            // Smoke appears only above a strength of 0.55, and then with probability 0.7 times the
            // strength.
            if (strength > 0.55d && level.random.nextFloat() < strength * 0.7f) {
                level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                        wx + (level.random.nextDouble() - 0.5d) * 0.6d, wy + 0.20d,
                        wz + (level.random.nextDouble() - 0.5d) * 0.6d,
                        -fx * 0.06d, 0.035d, -fz * 0.06d);
            }
        }
    }

    // --- Dust tuning ---

    /** Slip angle (deg) at which a sliding car starts throwing dust. */
    private static final double SLIDE_DUST_START_DEG = 7.0d;
    /** Slip angle (deg) at which a sliding car starts leaving tyre marks. */
    private static final double MARK_SLIP_START_DEG = 12.0d;
    /** Deceleration threshold (g) that counts as a braking scrub for marks. */
    private static final double MARK_BRAKE_G = 0.55d;

    /** Tyre marks from sliding, hard braking or being dragged by a tornado. */
    public static void spawnTyreMarks(BaseTornadoVehicleEntity vehicle, VehicleSpec spec) {
        GroundSample ground = sampleGround(vehicle, spec);
        // Marks are allowed up to 0.45 above the ground, a little more than dust.
        if (!ground.hasContact || vehicle.getY() - ground.averageY > 0.45d) {
            return;
        }
        double dx = vehicle.getX() - vehicle.xo;
        double dz = vehicle.getZ() - vehicle.zo;
        double moveDist = Math.sqrt(dx * dx + dz * dz);
        if (moveDist < 0.020d) {
            return;
        }
        double yaw = vehicle.getYRot();
        double fx = forwardX(yaw), fz = forwardZ(yaw);
        double rx = rightX(yaw), rz = rightZ(yaw);
        // Speed here comes from the actual displacement, so sliding while carried still counts.
        double speedMs = moveDist * 20.0d;
        double forwardAmt = (dx * fx + dz * fz) / moveDist;
        double lateralAmt = (dx * rx + dz * rz) / moveDist;
        double slipDeg = Math.abs(Math.toDegrees(Math.atan2(lateralAmt, forwardAmt)));
        if (slipDeg > 90.0d) {
            slipDeg = 180.0d - slipDeg;
        }
        boolean drag = vehicle.isTornadoCarried();
        // Slide marks start at 12 degrees of slip, reach full strength 22 degrees later, and scale
        // by speed up to 8 m/s.
        double slideK = Mth.clamp((slipDeg - MARK_SLIP_START_DEG) / 22.0d, 0.0d, 1.0d)
                * Mth.clamp(speedMs / 8.0d, 0.0d, 1.0d);
        // Braking marks start below -0.55 g and reach full strength at -1.0 g, scaled by speed up
        // to 10 m/s.
        double brakeK = vehicle.lastAccelG < -MARK_BRAKE_G
                ? Mth.clamp((-vehicle.lastAccelG - MARK_BRAKE_G) / 0.45d, 0.0d, 1.0d)
                * Mth.clamp(speedMs / 10.0d, 0.0d, 1.0d)
                : 0.0d;
        // A tornado-carried car always marks at full strength.
        double strength = Math.max(drag ? 1.0d : 0.0d, Math.max(slideK, brakeK));
        if (strength < 0.05d) {
            return;
        }
        Level level = vehicle.level();
        double halfWb = spec.wheelbase * 0.5d;
        double halfTw = spec.trackWidth * 0.5d;
        // Marks are wider while being dragged.
        float w = (float) (spec.wheelRadius * 0.55d + (drag ? 0.55d : 0.0d));
        for (int axle = 0; axle <= 1; axle++) {
            // Slides mark only the rear axle; braking and dragging mark both.
            double t = axle == 0 ? strength : Math.max(drag ? 1.0d : 0.0d, brakeK);
            if (t < 0.05d) {
                continue;
            }
            double axleOffset = axle == 0 ? -halfWb : halfWb;
            double wyAxle = axle == 0 ? ground.rearY : ground.frontY;
            for (int side = -1; side <= 1; side += 2) {
                double wx = vehicle.getX() + fx * axleOffset + rx * halfTw * side;
                double wz = vehicle.getZ() + fz * axleOffset + rz * halfTw * side;
                BlockPos under = BlockPos.containing(wx, wyAxle - 0.25d, wz);
                BlockState surface = level.getBlockState(under);
                if (surface.isAir() || !surface.getFluidState().isEmpty()) {
                    continue;
                }
                double surfY = under.getY() + surfaceTop(surface, level, under);
                // The key packs the entity id above three low bits, with the axle in bit 1 and the
                // side in bit 0, giving each wheel of a vehicle its own key.
                long key = ((long) vehicle.getId() << 3) | (axle << 1) | (side > 0 ? 1 : 0);
                // The mark direction is the unit vector of this tick's movement.
                ClientAccess.tireMark(key, wx, surfY, wz, dx / moveDist, dz / moveDist, surface, (float) t, w);
            }
        }
    }

    /** Topmost solid y inside the block (1.0 full cube, 0.5 slab, path blocks lower). */
    private static double surfaceTop(BlockState state, Level level, BlockPos pos) {
        // An empty collision shape counts as a full block top.
        VoxelShape shape = state.getCollisionShape(level, pos);
        if (shape.isEmpty()) {
            return 1.0d;
        }
        // Clamped to the block's own height range.
        return Mth.clamp(shape.max(Direction.Axis.Y), 0.0d, 1.0d);
    }

    /** Ground heights under the wheels, per axle and side, plus an optional sample ahead. */
    public static final class GroundSample {
        /**
         * When false, every height below keeps its default of 0.
         */
        public boolean hasContact;
        public double frontY;
        public double rearY;
        public double leftY;
        public double rightY;
        public double averageY;
        public double climbY;
        public boolean hasClimbSample;
    }

    private static double probe(Level level, Entity entity, double x, double z, double startY, double endY, double maxAcceptedY) {
        // A vertical ray against collision shapes that ignores fluids.
        BlockHitResult hit = level.clip(new ClipContext(new Vec3(x, startY, z), new Vec3(x, endY, z), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return Double.NaN;
        }
        double y = hit.getLocation().y;
        // NaN marks a missed sample, either no hit or a hit too high to stand on.
        return y > maxAcceptedY ? Double.NaN : y;
    }
}
