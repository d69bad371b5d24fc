package net.lansario.client;

import com.mojang.logging.LogUtils;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.entity.DroneEntity;
import net.lansario.network.DroneControlPacket;

/**
 * Client-side FPV drone camera: first-person lock, input capture and
 * control packets to the server.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class DroneCameraHandler {

    /**
     * Fraction of the drone's tilt added to the camera pitch; 20° of tilt adds 7.6°.
     */
    private static final float CAMERA_FOLLOWS_TILT = 0.38f;

    // ── Client state ─────────────────────────────────────────────────────────

    private static int droneId = -1;

    /**
     * -1 is the sentinel for "not piloting"; every per-tick handler checks this first.
     */
    public static boolean isActive() { return droneId != -1; }
    public static boolean isControlling(int id) { return droneId == id; }

    /** Radio-link range (blocks) for the drone being piloted; 0 when inactive. */
    private static int rangeBlocks = 0;

    public static int getRangeBlocks() { return rangeBlocks; }

    private static CameraType previousCamera = null;

    // ── Public API ────────────────────────────────────────────────────────────

    /** Enters FPV mode for the given drone entity id, or leaves it when id is -1. */
    public static void setDrone(int id, int range) {
        Minecraft mc = Minecraft.getInstance();

        // Leaving FPV: returns the camera to the player and restores the perspective saved on
        // entry, if one was saved.
        if (id == -1) {
            // Restore normal view
            droneId   = -1;
            rangeBlocks = 0;
            mc.setCameraEntity(mc.player);
            if (previousCamera != null) {
                mc.options.setCameraType(previousCamera);
                previousCamera = null;
            }
            return;
        }

        // Look up the entity from the level to grab it as camera target
        if (mc.level == null) return;
        Entity e = mc.level.getEntity(id);
        LogUtils.getLogger().info("[Tornado7][DRONE] client setDrone id={} entity={}", id, e);
        // Unknown or non-drone ids leave state unchanged, so FPV is not entered.
        if (!(e instanceof DroneEntity drone)) return;

        droneId     = id;
        rangeBlocks = range;
        drone.signalRange = range;

        // Saved before forcing first person so exit restores what the player had. Calling again
        // while active overwrites it with FIRST_PERSON.
        previousCamera = mc.options.getCameraType();
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        mc.setCameraEntity(e);
    }

    private static void exit(DroneEntity drone) {
        // The final packet carries the current pose and the exit flag so the server ends control
        // at the drone's real position.
        PacketDistributor.sendToServer(new DroneControlPacket(
                droneId, drone.getX(), drone.getY(), drone.getZ(),
                drone.getYRot(), drone.getXRot(), 0f, true));
        setDrone(-1, 0);
    }

    // ── Per-tick input ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (!isActive()) return;

        Minecraft mc = Minecraft.getInstance();
        // World gone (disconnect, dimension change): drop FPV locally without a packet.
        if (mc.player == null || mc.level == null) { setDrone(-1, 0); return; }

        Entity e = mc.level.getEntity(droneId);
        boolean stillControlling = e instanceof DroneEntity drone
                && !drone.isRemoved() && drone.isPowered();

        if (!stillControlling) {
            // Notify server the drone was lost
            if (mc.getConnection() != null) {
                // Lost drone: zeroed pose with the exit flag; only sent while a connection exists.
                PacketDistributor.sendToServer(new DroneControlPacket(
                        droneId, 0, 0, 0, 0, 0, 0, true));
            }
            setDrone(-1, 0);
            return;
        }

        // Safety: if the escape key reached the game (e.g. pause screen), exit now.
        if (mc.screen instanceof PauseScreen) {
            // Closing the pause screen first so exiting FPV returns straight to gameplay.
            mc.setScreen(null);
            DroneEntity drone = (DroneEntity) e;
            exit(drone);
            return;
        }

        // Don't control while in any other menu
        if (mc.screen != null) return;

        // Sneak: exit FPV mode
        if (mc.options.keyShift.isDown()) {
            DroneEntity drone = (DroneEntity) e;
            exit(drone);
            return;
        }

        // ── Force first-person every tick ────────────────────────────────────
        // The camera perspective can be switched by the player; lock it back.
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) {
            mc.options.setCameraType(CameraType.FIRST_PERSON);
        }

        // ── Read movement from player's keybindings ──────────────────────────
        // Forward/back keys move along the view direction.
        // Jump/sprint keys change altitude (up/down).
        // Left/right keys strafe.
        float forward = 0f;   // +1 = forward, -1 = backward
        float strafe  = 0f;   // +1 = right,   -1 = left
        float lift    = 0f;   // +1 = up,      -1 = down

        if (mc.options.keyUp.isDown())     forward += 1f;
        if (mc.options.keyDown.isDown())   forward -= 1f;
        if (mc.options.keyRight.isDown())  strafe  += 1f;
        if (mc.options.keyLeft.isDown())   strafe  -= 1f;
        // Jump and sprint repurposed as altitude lift
        if (mc.options.keyJump.isDown())   lift += 1f;
        // Sprint lowers altitude because sneak is reserved for leaving FPV.
        if (mc.options.keySprint.isDown()) lift -= 1f;

        DroneEntity drone = (DroneEntity) e;
        drone.inputForward = forward;
        drone.inputStrafe  = strafe;
        drone.inputLift    = lift;

        // Sync drone yaw to player camera so W/S follow where the camera looks
        drone.setYRot(mc.player.getYRot());

        // Camera pitch follows the player's look plus part of the drone's tilt, clamped.
        float camPitch = mc.player.getXRot() + drone.tiltDeg * CAMERA_FOLLOWS_TILT;
        // Clamped to ±89° so the view never flips past vertical.
        drone.setXRot(Math.max(-89f, Math.min(89f, camPitch)));

        // Keep the drone's signal range in sync with the piloted range.
        drone.signalRange = rangeBlocks;

        // Send position, rotation, speed, tilt and roll to the server.
        PacketDistributor.sendToServer(new DroneControlPacket(
                droneId, drone.getX(), drone.getY(), drone.getZ(),
                drone.getYRot(), drone.getXRot(),
                drone.currentSpeed, drone.tiltDeg, drone.rollDeg, false));
    }

    /**
     * Hide the first-person hand while piloting the drone.
     */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Cancelled only while piloting; normal play keeps the hand.
        if (isActive()) event.setCanceled(true);
    }

    // ── Cancel movement inputs while in FPV ──────────────────────────────────

    /**
     * Intercept player movement inputs so WASD/Shift do not move the player
     * while they are piloting the drone in FPV mode.
     */
    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!isActive()) return;
        // Zero out player movement
        event.getInput().forwardImpulse = 0f;
        event.getInput().leftImpulse    = 0f;
        event.getInput().jumping        = false;
        event.getInput().shiftKeyDown   = false;
    }
}
