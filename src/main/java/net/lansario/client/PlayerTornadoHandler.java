package net.lansario.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.logging.LogUtils;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.entity.TornadoEntity;
import net.lansario.network.PlayerTornadoInputPacket;

/**
 * Client side of a player-controlled tornado.
 *
 * While armed, every client tick reads the movement keys, sends a
 * PlayerTornadoInputPacket to the server and places the player's camera on an
 * orbit around the tornado. The vanilla movement input is consumed meanwhile.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class PlayerTornadoHandler {
    /**
     * Static-only holder; all state below is shared client-wide and reset through setTornado.
     */
    private PlayerTornadoHandler() {}

    /**
     * Any id other than -1 means armed, including while the entity hasn't reached the client yet.
     */
    private static int tornadoId = -1;     // -1 = not armed
    /**
     * Funnel radius used for camera distance; setTornado keeps it at 6 or more.
     */
    private static float radius = 30.0F;
    // Chase-cam view: 0 ground, 1 behind, 2 front.
    private static int view = 0;
    // Current tornado EF scale (ordinal) for the flight HUD.
    private static int efOrdinal = 0;
    // Zoom multiplier applied to the camera distance (1 = default).
    private static float zoom = 1.0F;
    /**
     * Previous-tick key states, so a held key fires only once, on its rising edge.
     */
    private static boolean viewKeyWasDown = false;
    private static boolean efKeyWasDown = false;
    /**
     * Camera type to restore on disarm; null means none is saved, so a repeated arm doesn't
     * overwrite the original.
     */
    private static CameraType previousCamera = null;
    // While the tornado entity hasn't reached the client yet, keep the arming
    // alive for this many ticks instead of dropping it.
    private static int waitingForEntity = 0;
    /**
     * At 20 ticks per second, 200 ticks is about 10 seconds before an unseen entity releases the
     * arming.
     */
    private static final int SPAWN_GRACE_TICKS = 200;
    // False until the player's interpolation history has been seeded at the
    // camera position, so the first placement is an instant snap.
    private static boolean placed = false;
    // Camera orbit angles, used only in VR; on a flat screen the player's own
    // yaw/pitch drive the orbit.
    private static float vrOrbitYaw = 0.0F;
    private static float vrOrbitPitch = 8.0F;

    /** Armed == controlling a tornado. */
    public static boolean isActive() {
        return tornadoId != -1;
    }

    /** Current view index (0 ground / 1 behind / 2 front). */
    public static int getView() {
        return view;
    }

    /** Label for the current view, for the HUD. */
    public static String getViewName() {
        return switch (view) {
            case 1 -> "BEHIND";
            case 2 -> "FRONT";
            default -> "GROUND";
        };
    }

    /** Current EF ordinal for the flight HUD. */
    public static int getEfOrdinal() {
        return efOrdinal;
    }

    /** Zoom as a percentage (100 = default). */
    public static int getZoomPercent() {
        // Inverse of the multiplier: zoom 0.5 shows 200%, zoom 2.0 shows 50%. The scroll clamp of
        // 0.25 to 3.0 bounds this to 400% down to 33%.
        return Math.round(100.0F / zoom);
    }

    /** Arm/disarm. id == -1 disarms and restores the previous camera type. */
    public static void setTornado(int id, int efOrdinal, float r) {
        Minecraft mc = Minecraft.getInstance();
        // Disarming leaves view, zoom and radius as they are; the next new ride resets them.
        if (id == -1) {
            tornadoId = -1;
            if (previousCamera != null) {
                mc.options.setCameraType(previousCamera);
                previousCamera = null;
            }
            return;
        }
        // A repeated arm for the tornado already being ridden only refreshes
        // radius and EF; the view, zoom and camera state are kept.
        boolean sameRide = (tornadoId == id);
        tornadoId = id;
        // Small radii are raised so the camera distances below never use a tiny funnel.
        radius = Math.max(6.0F, r);
        PlayerTornadoHandler.efOrdinal = efOrdinal;
        if (sameRide) return;
        view = 0; // new ride starts at ground level
        zoom = 1.0F;
        waitingForEntity = SPAWN_GRACE_TICKS;

        // VR orbit starts from the player's current facing so arming doesn't swing the view.
        vrOrbitYaw = (mc.player != null) ? mc.player.getYRot() : 0.0F;
        vrOrbitPitch = 8.0F;
        placed = false;

        // Saved only when nothing is held yet, so switching tornadoes without disarming still
        // restores the pre-ride camera.
        if (previousCamera == null) previousCamera = mc.options.getCameraType();
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        LogUtils.getLogger()
                .info("[Tornado7][PILOT] client armed: tornado entity {} radius {}", id, radius);
    }

    /** Height of the camera look-at point above the tornado, per view. */
    private static double targetHeight() {
        return switch (view) {
            case 1 -> 110.0;
            case 2 -> 130.0;
            default -> 18.0;
        };
    }

    /** Camera distance from the look-at point, per view, scaled by zoom. */
    private static double viewDistance() {
        double want = switch (view) {
            case 1 -> radius * 2.2 + 190.0;
            case 2 -> radius * 2.0 + 110.0;
            default -> radius * 1.8 + 30.0;
        };
        want *= zoom;

        // Keep the camera outside the funnel and inside the render distance.
        Minecraft mc = Minecraft.getInstance();
        // Render distance in chunks, less 2, times 16 blocks: 12 chunks gives (12 - 2) * 16 = 160
        // blocks, and never below 64.
        double reach = Math.max(4.0, mc.options.getEffectiveRenderDistance() - 2.0) * 16.0;
        double cap = Math.max(48.0, reach);
        // The minimum is capped too, so clamp never gets a lower bound above its upper bound.
        // Example: radius 30, view 0, zoom 1 wants 84; closest is 49.5 and cap 160, so 84 is used.
        double closest = Math.min(radius * 1.25 + 12.0, cap);
        return Mth.clamp(want, closest, cap);
    }

    /** Camera position for a view direction, orbiting the tornado. pitch > 0 looks down. */
    private static Vec3 cameraFor(TornadoEntity tornado, float yaw, float pitch) {
        double d = viewDistance();
        Vec3 look = new Vec3(tornado.getX(), tornado.getY() + targetHeight(), tornado.getZ());
        double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
        double cos = Math.cos(pr);
        // Minecraft yaw convention: yaw 0, pitch 0 gives (0, 0, 1), so the camera sits d blocks
        // toward -Z from the look point.
        Vec3 dir = new Vec3(-Math.sin(yr) * cos, -Math.sin(pr), Math.cos(yr) * cos); // view direction
        Vec3 cam = look.subtract(dir.scale(d));
        double floor = tornado.getY() + 4.0;
        // Keeps the camera at least 4 blocks above the tornado's base even for steep upward views.
        if (cam.y < floor) cam = new Vec3(cam.x, floor, cam.z);
        return cam;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (tornadoId == -1) return;
        Minecraft mc = Minecraft.getInstance();
        // Leaving the world drops the arming without restoring the saved camera type.
        if (mc.player == null || mc.level == null) { tornadoId = -1; return; }

        Entity e = mc.level.getEntity(tornadoId);
        // Unknown or removed entity: count down the grace period, then release.
        if (!(e instanceof TornadoEntity tornado) || tornado.isRemoved()) {
            if (waitingForEntity > 0) {
                waitingForEntity--;
                // Holds the player still while waiting; NaN coordinates in the packet mark that
                // there is no camera position.
                mc.player.setDeltaMovement(Vec3.ZERO);
                // Idle input without a camera position while waiting for the entity.
                net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                        new net.lansario.network.PlayerTornadoInputPacket(
                                0,0,false,false,0,
                                Double.NaN, Double.NaN, Double.NaN), new net.minecraft.network.protocol.common.custom.CustomPacketPayload[0]);
                return;
            }
            LogUtils.getLogger()
                    .info("[Tornado7][PILOT] tornado entity {} never arrived \u2014 releasing", tornadoId);
            setTornado(-1, 0, 0f);
            return;
        }
        if (waitingForEntity > 0) {
            waitingForEntity = 0;
            LogUtils.getLogger()
                    .info("[Tornado7][PILOT] tornado acquired, controls live");
        }

        boolean vr = VRCompat.vr();

        // Ignore our keys while a screen is open, and reset the one-shot key
        // latches so a key held through the screen doesn't fire when it closes.
        boolean readKeys = mc.screen == null;
        if (!readKeys) {
            viewKeyWasDown = false;
            efKeyWasDown = false;
        }

        // Cycle the chase-cam view on the swap-offhand key (rising edge).
        boolean vKey = readKeys && mc.options.keySwapOffhand.isDown();
        if (vKey && !viewKeyWasDown) {
            // Cycles 0, 1, 2, 0. Clearing placed snaps to the new view instead of interpolating
            // across the jump.
            view = (view + 1) % 3;
            placed = false;
            // Aim the new view along the tornado's current heading: behind it
            // for view 1, in front of it for view 2. In VR the orbit angles are
            // set, otherwise the player's own rotation.
            float hh = tornado.getHeading();
            double hx = Math.cos(hh), hz = Math.sin(hh);
            float yawAim = Float.NaN;
            // With the yaw convention of cameraFor, this yaw's look direction equals (hx, hz), so
            // the camera looks along the heading from behind; view 2 uses the opposite direction.
            if (view == 1) yawAim = (float) Math.toDegrees(Math.atan2(-hx, hz));
            else if (view == 2) yawAim = (float) Math.toDegrees(Math.atan2(hx, -hz));
            float pitchAim = (view == 0) ? 8.0F : 22.0F;
            if (vr) {
                if (!Float.isNaN(yawAim)) vrOrbitYaw = yawAim;
                vrOrbitPitch = pitchAim;
            } else {
                if (!Float.isNaN(yawAim)) mc.player.setYRot(yawAim);
                mc.player.setXRot(pitchAim);
            }
        }
        // Updated even when the key isn't read, so it stays false while a screen is open.
        viewKeyWasDown = vKey;

        // Shift disarms.
        if (readKeys && mc.options.keyShift.isDown()) {
            // Asks the server to disarm. The client stays armed here, and this tick neither sends
            // a camera position nor pins the player.
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                    new net.lansario.network.PlayerTornadoInputPacket(0,0,false,true,0,
                            Double.NaN, Double.NaN, Double.NaN), new net.minecraft.network.protocol.common.custom.CustomPacketPayload[0]);
            return;
        }

        // Horizontal driving only; the movement vector is sent in world space.
        float fwd = 0, strafe = 0;
        if (readKeys && mc.options.keyUp.isDown())    fwd += 1;
        if (readKeys && mc.options.keyDown.isDown())  fwd -= 1;
        if (readKeys && mc.options.keyLeft.isDown())  strafe -= 1;
        if (readKeys && mc.options.keyRight.isDown()) strafe += 1;
        float worldX = 0f, worldZ = 0f;
        if (fwd != 0f || strafe != 0f) {
            // Steer relative to the player's yaw, or in VR the main camera's yaw.
            float steerYaw = mc.player.getYRot();
            if (vr) {
                var gr = mc.gameRenderer;
                if (gr != null && gr.getMainCamera() != null) steerYaw = gr.getMainCamera().getYRot();
            }
            double yr = Math.toRadians(steerYaw);
            // Forward of yaw 0 is +Z (0, 1); right is (-1, 0), matching Minecraft's yaw
            // convention.
            double lx = -Math.sin(yr), lz = Math.cos(yr);
            double rx = -lz, rz = lx;
            double wx = lx * fwd + rx * strafe;
            double wz = lz * fwd + rz * strafe;
            worldX = (float) wx;
            worldZ = (float) wz;
        }
        boolean boost = readKeys && mc.options.keyJump.isDown();

        long win = mc.getWindow().getWindow();
        // EF scale adjust: '=' or keypad '+' raises, '-' or keypad '-' lowers (rising edge).
        boolean up = readKeys && (InputConstants.isKeyDown(win, 61) || InputConstants.isKeyDown(win, 334));
        boolean down = readKeys && (InputConstants.isKeyDown(win, 45) || InputConstants.isKeyDown(win, 333));
        int efDelta = 0;
        // Up wins when both keys are held; only the first tick of a press changes the scale.
        if ((up || down) && !efKeyWasDown) efDelta = up ? +1 : -1;
        efKeyWasDown = up || down;

        // VR uses the stored orbit angles because the headset owns the player's rotation.
        Vec3 cam = vr ? cameraFor(tornado, vrOrbitYaw, vrOrbitPitch)
                : cameraFor(tornado, mc.player.getYRot(), mc.player.getXRot());

        // Report the intended camera position and pin the player there.
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                new net.lansario.network.PlayerTornadoInputPacket(worldX, worldZ, boost, false, efDelta,
                        cam.x, cam.y, cam.z),
                new net.minecraft.network.protocol.common.custom.CustomPacketPayload[0]);
        // Pins the local player to the camera spot every tick so the first-person view becomes the
        // orbit camera.
        mc.player.setPos(cam.x, cam.y, cam.z);
        mc.player.setDeltaMovement(Vec3.ZERO);
        mc.player.fallDistance = 0.0F;
        // Old and previous positions feed render interpolation; matching them to cam stops a
        // one-frame slide from the old location.
        if (!placed) {
            // Seed the interpolation history so the first placement doesn't lerp.
            mc.player.xOld = cam.x; mc.player.yOld = cam.y; mc.player.zOld = cam.z;
            mc.player.xo = cam.x; mc.player.yo = cam.y; mc.player.zo = cam.z;
            placed = true;
        }

        // Re-applied every tick in case the player changes perspective mid-ride.
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON)
            mc.options.setCameraType(CameraType.FIRST_PERSON);
    }

    /** Scroll up zooms in, scroll down zooms out, while riding a tornado. */
    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        if (tornadoId == -1) return;
        Minecraft mc = Minecraft.getInstance();
        // Scrolling in screens is left alone.
        if (mc.screen != null) return;
        double d = event.getScrollDeltaY();
        if (d == 0) return;
        // up (d>0) -> smaller multiplier -> closer; clamp to sane zoom range.
        float factor = (float) (d > 0 ? 0.88 : 1.0 / 0.88);
        // One notch in multiplies by 0.88, one notch out divides by it, so in then out returns to
        // the same zoom.
        zoom = Mth.clamp(zoom * factor, 0.25F, 3.0F);
        // Cancelled so the scroll doesn't also change the hotbar slot.
        event.setCanceled(true);
    }

    // Consume movement/jump/shift input while driving so it doesn't move the player.
    @SubscribeEvent
    public static void onMovementInput(net.neoforged.neoforge.client.event.MovementInputUpdateEvent event) {
        // Runs before vanilla applies the input, so the player never walks, jumps or sneaks while
        // the handler places them.
        if (tornadoId != -1) {
            event.getInput().forwardImpulse = 0;
            event.getInput().leftImpulse = 0;
            event.getInput().jumping = false;
            event.getInput().shiftKeyDown = false;
        }
    }
}
