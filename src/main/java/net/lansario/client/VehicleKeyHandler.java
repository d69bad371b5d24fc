package net.lansario.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.builder.ContraptionVehicleEntity;
import net.lansario.entity.BaseTornadoVehicleEntity;
import net.lansario.entity.DOW6Entity;
import net.lansario.entity.TitusEntity;
import net.lansario.init.ModItems;
import net.lansario.network.DOW6ControlPacket;
import net.lansario.network.VehicleControlPacket;

import org.lwjgl.glfw.GLFW;

/**
 * Handles client-side vehicle controls for all BaseTornadoVehicleEntity vehicles.
 *
 * Controls:
 *   W/A/S/D — steering and throttle, read from the movement keys every tick
 *   Z       — brake
 *   Q       — vehicle action 0
 *   R       — vehicle-specific secondary action (IMAX toggle on TIV-1/Titus/TIV-2)
 *   L/H     — headlights action on armed vehicles
 *   Shift   — action 2 with the vehicle's current state
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class VehicleKeyHandler {

    /**
     * Previous tick's "riding a BaseTornadoVehicleEntity" state; the camera is switched only when
     * this differs from the current tick, so a player who changes the camera while driving keeps
     * that choice.
     */
    private static boolean wasInVehicle = false;
    /**
     * Last sent driver inputs, written at the end of each tick; nothing in this class reads them
     * back.
     */
    private static float lastSteering = 0;
    private static float lastThrottle = 0;
    private static boolean lastBraking = false;

    /** Keyboard path: interact with the aimed vehicle and the in-vehicle action keys. */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Any open screen, including chat, suppresses vehicle keys so typed letters are not
        // treated as controls.
        if (mc.screen != null) return; // Only handle in-game

        // The interact key is checked before the riding test, so it works both on foot and while
        // seated; range is 8 blocks to the player.
        if (event.getKey() == KeyBindings.VEHICLE_INTERACT.getKey().getValue() && event.getAction() == InputConstants.PRESS) {
            BaseTornadoVehicleEntity v = BaseTornadoVehicleEntity.fromHit(mc.crosshairPickEntity);
            if (v != null && v.distanceTo(mc.player) < 8.0f) {
                net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_BOARD, v.getId()));
            }
        }

        // Contraption vehicles are not handled here
        if (mc.player.getVehicle() instanceof ContraptionVehicleEntity) {
            return;
        }

        // Only handle server vehicles
        if (!(mc.player.getVehicle() instanceof BaseTornadoVehicleEntity vehicle)) {
            return;
        }

        // Q = vehicle action 0
        if (event.getKey() == GLFW.GLFW_KEY_Q && event.getAction() == InputConstants.PRESS) {
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_DEPLOY));
        }

        // R in vehicle: TIV-1/Titus/TIV-2 driver toggles IMAX while its seat is free; DOW-6 sends action 9.
        if (event.getKey() == GLFW.GLFW_KEY_R && event.getAction() == InputConstants.PRESS) {
            // The three IMAX checks are identical, and in each case the driver must hold the seat
            // and the IMAX seat must be empty, otherwise R does nothing for these vehicles rather
            // than falling back to action 3.
            if (vehicle instanceof net.lansario.entity.TIV1Entity tiv1) {
                if (tiv1.isDriver(mc.player) && !tiv1.isImaxSeatOccupied()) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_IMAX_VIEW));
                    mc.options.setCameraType(CameraType.FIRST_PERSON);
                }
            } else if (vehicle instanceof net.lansario.entity.TitusEntity titus) {
                if (titus.isDriver(mc.player) && !titus.isImaxSeatOccupied()) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_IMAX_VIEW));
                    mc.options.setCameraType(CameraType.FIRST_PERSON);
                }
            } else if (vehicle instanceof net.lansario.entity.TIV2Entity tiv2) {
                if (tiv2.isDriver(mc.player) && !tiv2.isImaxSeatOccupied()) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_IMAX_VIEW));
                    mc.options.setCameraType(CameraType.FIRST_PERSON);
                }
            } else if (vehicle instanceof net.lansario.entity.DOW6Entity) {
                net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_DOW6_SEAT));
                mc.options.setCameraType(CameraType.FIRST_PERSON);
            } else {
                // Every other vehicle type sends action 3 on R.
                net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_ROCKET_SCAN));
            }
        }

        // H/L: headlights action for the listed vehicles.
        if ((event.getKey() == GLFW.GLFW_KEY_L || event.getKey() == GLFW.GLFW_KEY_H) && event.getAction() == InputConstants.PRESS &&
            (vehicle instanceof net.lansario.entity.DOM1Entity ||
             vehicle instanceof net.lansario.entity.TornadoAttackEntity ||
             vehicle instanceof net.lansario.entity.ScoutEntity ||
             vehicle instanceof net.lansario.entity.TIV2Entity ||
             vehicle instanceof net.lansario.entity.TIV1Entity ||
             vehicle instanceof net.lansario.entity.TitusEntity ||
             vehicle instanceof net.lansario.entity.DOM3Entity ||
             vehicle instanceof net.lansario.entity.DOW6Entity)) {
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_HEADLIGHTS));
        }

        // Sneak: send action 2 together with the vehicle's current position, motion and speed.
        int sneakKey = mc.options.keyShift.getKey().getValue();
        if (event.getKey() == sneakKey && event.getAction() == InputConstants.PRESS) {
            // Padding values 0, 0, false, -1 keep the same field layout as the tick packet, with
            // steering, throttle, braking and a slot of -1.
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                new VehicleControlPacket(VehicleControlPacket.ACTION_DISMOUNT,
                    0, 0, false, -1,
                    vehicle.getX(), vehicle.getY(), vehicle.getZ(),
                    vehicle.getDeltaMovement().x(), vehicle.getDeltaMovement().y(), vehicle.getDeltaMovement().z(),
                    vehicle.getYRot(), vehicle.currentSpeed));
        }
    }

    /** Use key: crouching near a Titus enters through the aimed door, otherwise
     *  boards the aimed vehicle; in a DOW-6 the aimed panel or radar screen is used,
     *  in a Titus the aimed door; a held laptop toggles the map screen.
     *  Consuming the event cancels the vanilla use. */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        // Only the use key is handled; attack and pick-block pass through untouched.
        if (!event.isUseItem()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // On foot and crouching: nearest Titus within 8 blocks, enter through the door being looked at.
        if (mc.player.getVehicle() == null && mc.player.isShiftKeyDown()) {
            TitusEntity nearestTitus = null;
            double bestDist = Double.MAX_VALUE;
            for (TitusEntity titus : mc.player.level()
                    .getEntitiesOfClass(TitusEntity.class, mc.player.getBoundingBox().inflate(8.0))) {
                // Squared distance is enough for choosing the nearest, and it avoids a square
                // root.
                double dist = titus.distanceToSqr(mc.player);
                if (dist < bestDist) {
                    bestDist = dist;
                    nearestTitus = titus;
                }
            }
            if (nearestTitus != null) {
                // A threshold of 0.95, roughly within 18 degrees of the look direction, is much
                // stricter than the 0.5 used from inside, since several doors face the player from
                // outside.
                int door = pickTitusDoor(nearestTitus, mc.player, 0.95);
                if (door >= 0) {
                    PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_TITUS_DOOR_BOARD, door, 0.0f, false, nearestTitus.getId()));
                    event.setCanceled(true);
                    return;
                }
            }
        }

        // On foot: board the aimed vehicle.
        if (mc.player.getVehicle() == null && !mc.player.isShiftKeyDown()) {
            BaseTornadoVehicleEntity board = BaseTornadoVehicleEntity.fromHit(mc.crosshairPickEntity);
            if (board != null && board.distanceTo(mc.player) < 8.0F) {
                PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_BOARD, board.getId()));
                event.setCanceled(true);
                return;
            }
        }

        Entity vehicle = mc.player.getVehicle();
        if (!(vehicle instanceof BaseTornadoVehicleEntity)) {
            return;
        }

        // DOW-6: panel 1 sends a control action, panel 0 opens the radar screen.
        if (vehicle instanceof DOW6Entity dow && !mc.player.isShiftKeyDown()) {
            int panel = aimedDowPanel(dow, mc.player);
            if (panel == 1) {
                PacketDistributor.sendToServer(new DOW6ControlPacket(DOW6ControlPacket.ACTION_SCOPE, 0.0F, -1));
                event.setCanceled(true);
                return;
            }
            if (panel == 0) {
                mc.setScreen(new DOW6RadarScreen(dow, false));
                event.setCanceled(true);
                return;
            }
        }

        // Titus: use the aimed door from inside.
        if (vehicle instanceof TitusEntity titus) {
            int door = pickTitusDoor(titus, mc.player);
            if (door >= 0) {
                PacketDistributor.sendToServer(new VehicleControlPacket(VehicleControlPacket.ACTION_TITUS_DOOR, door));
                event.setCanceled(true);
                return;
            }
        }

        // Held laptop toggles the map screen.
        ItemStack heldItem = mc.player.getMainHandItem();
        // If nothing above consumed the use, a non-laptop item keeps its normal use because the
        // event is not cancelled.
        if (!heldItem.is(ModItems.LAPTOP_ITEM.get())) {
            return;
        }
        // The same key both opens and closes the map, since the tick handler keeps running while
        // it is open.
        if (mc.screen instanceof TornadoMapScreen) {
            mc.setScreen(null);
        } else {
            mc.setScreen(new TornadoMapScreen());
        }
        event.setCanceled(true);
    }

    /** Titus door positions in model pixels. */
    private static final double[][] TITUS_DOOR_PIXELS = {{-13.32, -14.85, 6.14}, {-15.28, -8.98, -28.75},
            {15.09, -14.72, 5.32}, {17.05, -8.98, -28.62}};

    /**
     * Inside the vehicle a looser 0.5 alignment, about 60 degrees, is accepted.
     */
    private static int pickTitusDoor(TitusEntity v, Player player) {
        return pickTitusDoor(v, player, 0.5);
    }

    /** DOW-6 panel positions in model pixels. */
    private static final double[][] DOW6_PANEL_PIXELS = {{16.522, -11.163, -37.861}, {-2.878, -11.163, -37.161}};

    /** Index of the DOW-6 panel the player is looking at, or -1. */
    private static int aimedDowPanel(DOW6Entity v, Player player) {
        double yaw = Math.toRadians(v.getYRot());
        Vec3 eye = player.getEyePosition(1.0F);
        Vec3 look = player.getLookAngle().normalize();
        // The panels rise with the deploy animation; lift scales linearly from 0 at progress 0 to
        // about 1.155 blocks when fully deployed.
        double lift = 1.1553749948143945 * v.getDeployProgress(1.0F);
        int best = -1;
        // At least about 55 degrees of alignment is needed; the best-aligned panel above that
        // wins.
        double bestDot = 0.57;
        for (int i = 0; i < DOW6_PANEL_PIXELS.length; i++) {
            double[] p = DOW6_PANEL_PIXELS[i];
            // Conversion goes from model pixels to blocks with a 0.78 model scale after shifting X
            // by the model origin; for example panel 0 gets x=(16.522-10.29)/16*0.78, which is
            // about 0.304.
            double bx = (p[0] + -10.289999961853027) / 16.0 * 0.7799999713897705;
            double by = p[1] / 16.0 * 0.7799999713897705;
            double bz = p[2] / 16.0 * 0.7799999713897705;
            // This rotates the local offset by the vehicle yaw, and the subtraction mirrors the
            // model's X and Z into world space.
            double wx = v.getX() - bx * Math.cos(yaw) - bz * Math.sin(yaw);
            double wz = v.getZ() - bx * Math.sin(yaw) + bz * Math.cos(yaw);
            double wy = v.getY() + 1.1691712141036987 + lift - by;
            Vec3 to = new Vec3(wx - eye.x, wy - eye.y, wz - eye.z);
            // When the eye sits on the panel point the direction is undefined, so that panel
            // counts as aimed.
            if (to.lengthSqr() < 1e-06) {
                return i;
            }
            double dot = to.normalize().dot(look);
            if (dot > bestDot) {
                bestDot = dot;
                best = i;
            }
        }
        return best;
    }

    /** Index of the Titus door the player is looking at (alignment above minDot), or -1. */
    private static int pickTitusDoor(TitusEntity v, Player player, double minDot) {
        double yaw = Math.toRadians(v.getYRot());
        Vec3 eye = player.getEyePosition(1.0F);
        Vec3 look = player.getLookAngle().normalize();
        int best = -1;
        double bestDot = minDot;
        for (int i = 0; i < TITUS_DOOR_PIXELS.length; i++) {
            double bx = TITUS_DOOR_PIXELS[i][0] / 16.0;
            double by = TITUS_DOOR_PIXELS[i][1] / 16.0;
            double bz = TITUS_DOOR_PIXELS[i][2] / 16.0;
            double wx = v.getX() - bx * Math.cos(yaw) - bz * Math.sin(yaw);
            double wz = v.getZ() - bx * Math.sin(yaw) + bz * Math.cos(yaw);
            // The local Y axis is inverted, so -by lifts points with negative model Y above the
            // 1.5-block pivot.
            double wy = v.getY() + 1.5 - by;
            // If the eye coincides with a door point the vector has no direction and that door
            // cannot be picked.
            Vec3 to = new Vec3(wx - eye.x, wy - eye.y, wz - eye.z).normalize();
            double dot = to.dot(look);
            if (dot > bestDot) {
                bestDot = dot;
                best = i;
            }
        }
        return best;
    }

    /** Keep the inventory closed while looking at a nearby vehicle. */
    @SubscribeEvent
    public static void onScreenOpen(net.neoforged.neoforge.client.event.ScreenEvent.Opening event) {
        // Only the inventory screen is blocked; the inventory key near a vehicle would otherwise
        // open it over the aimed vehicle.
        if (!(event.getScreen() instanceof net.minecraft.client.gui.screens.inventory.InventoryScreen)) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        BaseTornadoVehicleEntity v = BaseTornadoVehicleEntity.fromHit(mc.crosshairPickEntity);
        if (v != null && v.distanceTo(mc.player) < 8.0F) {
            event.setCanceled(true);
        }
    }

    /** Send the driver's input every tick. */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Keep driving while the map screen is open.
        if (mc.screen != null && !(mc.screen instanceof TornadoMapScreen)) return;

        // Switch camera once per enter/exit transition: TIV-1/Titus/TIV-2/DOM-3/DOW-6
        // use first person, other vehicles third person; leaving returns to first person.
        Entity vehicleEntity = mc.player.getVehicle();
        boolean nowInVehicle = vehicleEntity instanceof BaseTornadoVehicleEntity;
        if (nowInVehicle && !wasInVehicle) {
            boolean isFpVehicle = vehicleEntity instanceof net.lansario.entity.TIV1Entity
                || vehicleEntity instanceof net.lansario.entity.TitusEntity
                || vehicleEntity instanceof net.lansario.entity.TIV2Entity
                || vehicleEntity instanceof net.lansario.entity.DOM3Entity
                || vehicleEntity instanceof net.lansario.entity.DOW6Entity;
            mc.options.setCameraType(isFpVehicle ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK);
        } else if (!nowInVehicle && wasInVehicle) {
            mc.options.setCameraType(CameraType.FIRST_PERSON);
        }
        // This must be stored before the driver checks below, or a passenger's transitions would
        // repeat every tick.
        wasInVehicle = nowInVehicle;

        // Regular vehicle
        if (!(vehicleEntity instanceof BaseTornadoVehicleEntity vehicle)) return;
        // Passengers still get the camera switch but send no driving input.
        if (!vehicle.isDriver(mc.player)) return;

        // Read WASD directly from the movement keys.
        float w = 0, s = 0, a = 0, d = 0;
        if (mc.options.keyUp.isDown()) w = 1;
        if (mc.options.keyDown.isDown()) s = 1;
        if (mc.options.keyLeft.isDown()) a = 1;
        if (mc.options.keyRight.isDown()) d = 1;

        // Compute steering, throttle, braking
        float steering = 0;
        float throttle = 0;
        boolean braking = false;

        // Opposite keys cancel out: A+D gives steering 0, and W+S gives throttle 0.
        if (a > 0) steering -= 1;
        if (d > 0) steering += 1;
        if (w > 0) throttle += 1;
        if (s > 0) throttle -= 1;

        // Z = brake
        long window = mc.getWindow().getWindow();
        // Z is polled as a raw key, so it is not rebindable and works even if Z is bound
        // elsewhere.
        if (InputConstants.isKeyDown(window, GLFW.GLFW_KEY_Z)) { braking = true; }

        // Peripheral input: a turned wheel overrides the steering keys, a pressed
        // gas pedal overrides the throttle keys.
        net.lansario.client.VehicleInputDevice.poll();
        if (net.lansario.client.VehicleInputDevice.isActive()) {
            float pSteer = net.lansario.client.VehicleInputDevice.getSteering();
            if (pSteer != 0f || steering == 0f) steering = pSteer; // a centred wheel never cancels a steering key
            float gas = net.lansario.client.VehicleInputDevice.getThrottlePedal();
            float brk = net.lansario.client.VehicleInputDevice.getBrakePedal();
            if (gas > 0f) throttle = gas;
            if (brk > 0f) {
                // Below 0.02 speed in either direction the brake pedal drives in reverse at its
                // own strength, for example brk 0.6 gives throttle -0.6.
                if (Math.abs(vehicle.currentSpeed) < 0.02f) throttle = -brk; // at rest → brake pedal = reverse
                else braking = true;                                        // rolling → brake
            }
        }

        // The inputs are applied locally as well as sent, so client prediction moves in step with
        // the packet.
        vehicle.setSteeringInput(steering);
        vehicle.setThrottleInput(throttle);
        vehicle.setBrakingInput(braking);

        // This is sent every tick while driving, even when nothing changed; the packet also
        // carries the client's position, motion and animation state.
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(
            new VehicleControlPacket(VehicleControlPacket.ACTION_INPUT,
                steering, throttle, braking,
                -1,
                vehicle.getX(), vehicle.getY(), vehicle.getZ(),
                vehicle.getDeltaMovement().x(), vehicle.getDeltaMovement().y(), vehicle.getDeltaMovement().z(),
                vehicle.getYRot(), vehicle.currentSpeed,
                vehicle.steerAngle, vehicle.windRollDeg,
                vehicle.tornadoRotationX, vehicle.tornadoRotationY, vehicle.tornadoRotation));

        lastSteering = steering;
        lastThrottle = throttle;
        lastBraking = braking;
    }

    /** Hide seated riders in vehicles that don't show them, and the vanilla
     *  arms of a player gripping the wheel. */
    @SubscribeEvent
    public static void onRenderPlayerPre(net.neoforged.neoforge.client.event.RenderPlayerEvent.Pre event) {
        Entity mount = event.getEntity().getVehicle();
        if (!(mount instanceof BaseTornadoVehicleEntity baseVeh)) return;
        // Cancelling skips the whole player render, not just parts of it.
        if (!baseVeh.showSeatedRiders()) { event.setCanceled(true); return; }
        // Gripping the wheel: hide the vanilla arms and sleeves.
        if (net.lansario.client.renderer.DriverHandsLayer.gripsWheel(
                event.getEntity(), event.getPartialTick())) {
            @SuppressWarnings("unchecked")
            net.minecraft.client.model.PlayerModel<net.minecraft.client.player.AbstractClientPlayer> model =
                (net.minecraft.client.model.PlayerModel<net.minecraft.client.player.AbstractClientPlayer>)
                    event.getRenderer().getModel();
            // The flags are set only when gripping and never reset here, so restoring them is left
            // to whatever renders the model next.
            model.rightArm.visible = false;
            model.leftArm.visible = false;
            model.rightSleeve.visible = false;
            model.leftSleeve.visible = false;
        }
    }
}
