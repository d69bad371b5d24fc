/*
 * One payload serves every vehicle action, with an int code choosing what to do and the other
 * fields used by only some codes. All 18 fields are always written and read in the same fixed
 * order, so fields an action does not use still travel, as zeros from the shorter constructors. On
 * the server the handler splits the two boarding codes, resolved by id and range-checked, from the
 * codes that switch on the vehicle being ridden. Driver-only codes check isDriver, and a client
 * pose is taken only when every pose value is finite.
 */
package net.lansario.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOM1Entity;
import net.lansario.entity.DOM3Entity;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.ScoutEntity;
import net.lansario.entity.TIV1Entity;
import net.lansario.entity.TIV2Entity;
import net.lansario.entity.TitusEntity;
import net.lansario.entity.TornadoAttackEntity;

/**
 * Vehicle controls, sent client {@literal ->} server by VehicleKeyHandler. Boarding actions name
 * the vehicle by id; every other action works on the vehicle the sender rides.
 */
public class VehicleControlPacket implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<VehicleControlPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lansario", "vehicle_control"));

    /**
     * encode and the buffer constructor must keep exactly the same field order and types; one
     * mismatch shifts every field read after it.
     */
    public static final StreamCodec<FriendlyByteBuf, VehicleControlPacket> STREAM_CODEC = StreamCodec.ofMember(
            (p, buf) -> p.encode(buf),
            VehicleControlPacket::new);

    /**
     * Codes travel as plain ints, and any code not listed here matches no branch in handle and
     * does nothing.
     */
    public static final int ACTION_DEPLOY = 0;
    public static final int ACTION_INPUT = 1;
    public static final int ACTION_DISMOUNT = 2;
    public static final int ACTION_ROCKET_SCAN = 3;
    public static final int ACTION_BOARD = 4;
    public static final int ACTION_HEADLIGHTS = 5;
    public static final int ACTION_IMAX_VIEW = 6;
    public static final int ACTION_TITUS_DOOR = 7;
    public static final int ACTION_TITUS_DOOR_BOARD = 8;
    public static final int ACTION_DOW6_SEAT = 9;

    /** Boarding reaches as far as the client's aim check does. */
    private static final double BOARD_REACH = 8.0;

    private final int action;
    private final float steering;
    private final float throttle;
    private final boolean braking;
    /** Vehicle id for boarding, door index for ACTION_TITUS_DOOR, else -1. */
    private final int targetId;
    /**
     * Driver client pose: position, motion, heading and speed, read by the handler only for
     * ACTION_INPUT and ACTION_DISMOUNT.
     */
    private final double x;
    private final double y;
    private final double z;
    private final double vx;
    private final double vy;
    private final double vz;
    private final float yRot;
    private final float speed;
    /**
     * Animation state that the handler passes on only for ACTION_INPUT.
     */
    private final float steerAngle;
    private final float windRoll;
    private final float tumbleX;
    private final float tumbleY;
    private final float tumbleZ;

    public VehicleControlPacket(int action, float steering, float throttle, boolean braking, int targetId,
                                double x, double y, double z, double vx, double vy, double vz, float yRot, float speed,
                                float steerAngle, float windRoll, float tumbleX, float tumbleY, float tumbleZ) {
        this.action = action;
        this.steering = steering;
        this.throttle = throttle;
        this.braking = braking;
        this.targetId = targetId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
        this.yRot = yRot;
        this.speed = speed;
        this.steerAngle = steerAngle;
        this.windRoll = windRoll;
        this.tumbleX = tumbleX;
        this.tumbleY = tumbleY;
        this.tumbleZ = tumbleZ;
    }

    // Dismount: the pose without the animation state
    public VehicleControlPacket(int action, float steering, float throttle, boolean braking, int targetId,
                                double x, double y, double z, double vx, double vy, double vz, float yRot, float speed) {
        // The animation slots go as zeros, and the dismount branch never reads them.
        this(action, steering, throttle, braking, targetId, x, y, z, vx, vy, vz, yRot, speed, 0, 0, 0, 0, 0);
    }

    // Convenience constructors for simple actions
    public VehicleControlPacket(int action, float steering, float throttle, boolean braking, int targetId) {
        // All pose and motion fields go as zeros.
        this(action, steering, throttle, braking, targetId, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public VehicleControlPacket(int action, int targetId) {
        this(action, 0, 0, false, targetId);
    }

    public VehicleControlPacket(int action) {
        // A targetId of -1 means the action names no vehicle or door.
        this(action, -1);
    }

    /**
     * Reads back in exactly the order encode writes.
     */
    public VehicleControlPacket(FriendlyByteBuf buf) {
        this.action = buf.readInt();
        this.steering = buf.readFloat();
        this.throttle = buf.readFloat();
        this.braking = buf.readBoolean();
        this.targetId = buf.readInt();
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.vx = buf.readDouble();
        this.vy = buf.readDouble();
        this.vz = buf.readDouble();
        this.yRot = buf.readFloat();
        this.speed = buf.readFloat();
        this.steerAngle = buf.readFloat();
        this.windRoll = buf.readFloat();
        this.tumbleX = buf.readFloat();
        this.tumbleY = buf.readFloat();
        this.tumbleZ = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(action);
        buf.writeFloat(steering);
        buf.writeFloat(throttle);
        buf.writeBoolean(braking);
        buf.writeInt(targetId);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeDouble(vx);
        buf.writeDouble(vy);
        buf.writeDouble(vz);
        buf.writeFloat(yRot);
        buf.writeFloat(speed);
        buf.writeFloat(steerAngle);
        buf.writeFloat(windRoll);
        buf.writeFloat(tumbleX);
        buf.writeFloat(tumbleY);
        buf.writeFloat(tumbleZ);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(IPayloadContext context) {
        context.enqueueWork(() -> {
            // Only a ServerPlayer sender is served; any other receiver returns at once.
            if (!(context.player() instanceof ServerPlayer player)) return;

            // Boarding names its vehicle; the player is on foot.
            if (action == ACTION_BOARD || action == ACTION_TITUS_DOOR_BOARD) {
                // The id is looked up only in the sender's current level, so a vehicle in another
                // dimension cannot be found.
                BaseTornadoVehicleEntity target = BaseTornadoVehicleEntity.fromHit(player.serverLevel().getEntity(targetId));
                // Out of reach at 8 blocks or more: a vehicle 7.9 blocks away boards, one at 8.0
                // does not.
                if (target == null || target.distanceTo(player) >= BOARD_REACH) return;
                if (action == ACTION_TITUS_DOOR_BOARD) {
                    // A door boarding aimed at any vehicle that is not a Titus does nothing.
                    if (!(target instanceof TitusEntity titus)) return;
                    // The door index travels in the steering slot; the player enters through it.
                    if (!titus.isDoorOpen((int) steering)) titus.toggleDoor((int) steering);
                }
                // Boarding happens after the door is opened, so the player always enters through
                // an open door.
                target.boardPlayer(player);
                return;
            }

            // A sender riding nothing, or riding something that is not one of these vehicles, gets
            // no action.
            if (player.getVehicle() instanceof BaseTornadoVehicleEntity vehicle) {
                switch (action) {
                    case ACTION_DEPLOY:
                        // Any rider can deploy, not just the driver.
                        vehicle.toggleDeploy();
                        break;
                    case ACTION_INPUT:
                        // Only the driver steers, and the driver's client owns the pose.
                        if (!vehicle.isDriver(player)) break;
                        vehicle.setSteeringInput(steering);
                        vehicle.setThrottleInput(throttle);
                        vehicle.setBrakingInput(braking);
                        // A pose with any non-finite value is dropped, while the inputs and the
                        // animation state are still applied.
                        if (hasFinitePosition()) applyPose(vehicle);
                        vehicle.applyDriverAnimationState(steerAngle, windRoll, tumbleX, tumbleY, tumbleZ);
                        break;
                    case ACTION_DISMOUNT:
                        // A passenger leaves without moving the vehicle; only the driver's finite
                        // pose is written back first.
                        if (vehicle.isDriver(player) && hasFinitePosition()) {
                            applyPose(vehicle);
                            // Force update old pos before dismount
                            vehicle.xo = x;
                            vehicle.yo = y;
                            vehicle.zo = z;
                            vehicle.xOld = x;
                            vehicle.yOld = y;
                            vehicle.zOld = z;
                        }
                        // Every rider is dismounted, whether or not the pose above was applied.
                        player.stopRiding();
                        break;
                    case ACTION_ROCKET_SCAN:
                        // Any rider may fire the scan; the sender is passed on.
                        vehicle.triggerRocketScan(player);
                        break;
                    // A vehicle of a type not in this chain drops the toggle.
                    case ACTION_HEADLIGHTS:
                        // Each vehicle with headlights has its own toggle.
                        if (vehicle instanceof DOM1Entity v) v.toggleHeadlights();
                        else if (vehicle instanceof TornadoAttackEntity v) v.toggleHeadlights();
                        else if (vehicle instanceof ScoutEntity v) v.toggleHeadlights();
                        else if (vehicle instanceof TIV2Entity v) v.toggleHeadlights();
                        else if (vehicle instanceof TIV1Entity v) v.toggleHeadlights();
                        else if (vehicle instanceof TitusEntity v) v.toggleHeadlights();
                        else if (vehicle instanceof DOM3Entity v) v.toggleHeadlights();
                        else if (vehicle instanceof DOW6Entity v) v.toggleHeadlights();
                        break;
                    case ACTION_IMAX_VIEW:
                        // Driver only, and only the three types below react.
                        if (!vehicle.isDriver(player)) break;
                        if (vehicle instanceof TIV1Entity v) v.toggleDriverImaxView();
                        else if (vehicle instanceof TIV2Entity v) v.toggleDriverImaxView();
                        else if (vehicle instanceof TitusEntity v) v.toggleDriverImaxView();
                        break;
                    case ACTION_TITUS_DOOR:
                        // Any rider may work a door; here the door index comes from targetId, not
                        // from the steering slot used when boarding.
                        if (vehicle instanceof TitusEntity titus) titus.toggleDoor(targetId);
                        break;
                    case ACTION_DOW6_SEAT:
                        // Any rider of a DOW6 may switch seats, and the sender is the one moved.
                        if (vehicle instanceof DOW6Entity dow) dow.switchSeat(player);
                        break;
                }
            }
        });
    }

    /** The driver's client pose: position, heading, motion and speed. */
    private void applyPose(BaseTornadoVehicleEntity vehicle) {
        // Only yaw is taken from the client; pitch stays as the server has it, and the speed field
        // is written directly.
        vehicle.setPos(x, y, z);
        vehicle.setYRot(yRot);
        vehicle.setDeltaMovement(vx, vy, vz);
        vehicle.currentSpeed = speed;
    }

    private boolean hasFinitePosition() {
        // Covers the pose, motion and speed fields but not the animation fields, e.g. a NaN x
        // rejects the whole pose.
        return Double.isFinite(x) && Double.isFinite(y) && Double.isFinite(z) && Float.isFinite(yRot)
                && Double.isFinite(vx) && Double.isFinite(vy) && Double.isFinite(vz) && Float.isFinite(speed);
    }
}
