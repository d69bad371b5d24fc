/*
 * Lets common and server code trigger client-side actions (opening block configuration screens,
 * reading keys, drone and view state, tire marks and front arrows) without loading client classes
 * on a dedicated server. Each public method checks FMLEnvironment.dist and only then calls the
 * matching method of the private nested ClientOnly class, which holds the references to Minecraft
 * and the client screens and renderers. The JVM loads a nested class only on first use, so a
 * server that never passes the check never loads it. On a dedicated server the action methods do
 * nothing, and the queries return a neutral value: false, an empty string, -1, null or 0.
 */
package net.lansario.util;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLEnvironment;
import net.lansario.builder.HydraulicBlockEntity;
import net.lansario.builder.MainSeatBlockEntity;
import net.lansario.builder.SpikeBlockEntity;
import net.lansario.builder.WheelMountBlockEntity;
import net.lansario.client.DroneCameraHandler;
import net.lansario.client.FrontArrowRenderer;
import net.lansario.client.KeyBindings;
import net.lansario.client.SeatSpeedScreen;
import net.lansario.client.SimSettingsScreen;
import net.lansario.client.SpikeBindScreen;
import net.lansario.client.TIV1ViewHandler;
import net.lansario.client.TireMarkRenderer;
import net.lansario.client.TornadoClientTick;
import net.lansario.client.TornadoMapScreen;
import net.lansario.client.WheelMountScreen;
import net.lansario.entity.TornadoEntity;

/**
 * Entry point for client-only work invoked from common or server code. Client classes
 * are referenced only inside the nested {@link ClientOnly} class, which is reached
 * solely after the client-dist check passes.
 */
public class ClientAccess {

    /**
     * Does nothing on a dedicated server; on a client it replaces whatever screen is open with a
     * new tornado map screen.
     */
    public static void openTornadoMapScreen() {
        if (FMLEnvironment.dist.isClient()) ClientOnly.openTornadoMapScreen();
    }

    /**
     * False on a dedicated server; on a client, true only when the entity is the very same object
     * as the client's local player, compared by reference.
     */
    public static boolean isLocalPlayer(Entity entity) {
        return FMLEnvironment.dist.isClient() && ClientOnly.isLocalPlayer(entity);
    }

    /**
     * Hands the drone id and range to DroneCameraHandler on a client; ignored on a dedicated
     * server.
     */
    public static void setDroneCamera(int droneId, int rangeBlocks) {
        if (FMLEnvironment.dist.isClient()) ClientOnly.setDroneCamera(droneId, rangeBlocks);
    }

    /**
     * False on a dedicated server, otherwise whatever DroneCameraHandler reports for this drone
     * id.
     */
    public static boolean isControllingDrone(int droneId) {
        return FMLEnvironment.dist.isClient() && ClientOnly.isControllingDrone(droneId);
    }

    /**
     * False on a dedicated server, otherwise the state kept by TIV1ViewHandler.
     */
    public static boolean isTIV1FirstPersonView() {
        return FMLEnvironment.dist.isClient() && ClientOnly.isTIV1FirstPersonView();
    }

    /**
     * On a client, opens the wheel mount screen prefilled from the block entity at pos;
     * ClientOnly.openWheelMountScreen supplies defaults when there is none.
     */
    public static void openWheelMountScreen(BlockPos pos) {
        if (FMLEnvironment.dist.isClient()) ClientOnly.openWheelMountScreen(pos);
    }

    /**
     * On a client, opens the shared bind screen in spike mode, prefilled with the spike's stored
     * key.
     */
    public static void openSpikeBindScreen(BlockPos pos) {
        if (FMLEnvironment.dist.isClient()) ClientOnly.openSpikeBindScreen(pos);
    }

    /** Seat max-speed screen, prefilled with the stored cap. */
    public static void openSeatSpeedScreen(BlockPos pos) {
        // The cap falls back to 0 when the client has no level or pos holds no
        // MainSeatBlockEntity.
        if (FMLEnvironment.dist.isClient()) ClientOnly.openSeatSpeedScreen(pos);
    }

    /** True while the local player physically holds the given GLFW key (no Screen open). */
    public static boolean isKeyDown(int code) {
        // Always false on a dedicated server, so server-side callers see every key as released.
        return FMLEnvironment.dist.isClient() && ClientOnly.isKeyDown(code);
    }

    /** Client half of the drive-input diagnostic (L/R/U/fwd + window focus + open screen). */
    public static String inputDiag() {
        // Empty on a dedicated server; on a client with no player the result is "no-player"
        // instead of the bracketed summary.
        return FMLEnvironment.dist.isClient() ? ClientOnly.inputDiag() : "";
    }

    public static void openHydraulicBindScreen(BlockPos pos) {
        // On a client, opens the same bind screen used for spikes, but in hydraulic mode and
        // prefilled with the hydraulic's stored key.
        if (FMLEnvironment.dist.isClient()) ClientOnly.openHydraulicBindScreen(pos);
    }

    /** Settings screen of the sim region around the given position. */
    public static void openSimSettingsScreen(BlockPos pos) {
        // Only the position is passed on; no block entity is read here before the screen is built.
        if (FMLEnvironment.dist.isClient()) ClientOnly.openSimSettingsScreen(pos);
    }

    /** Hydraulic hold key code, or -1 on a dedicated server. */
    public static int hydraulicKeyCode() {
        return FMLEnvironment.dist.isClient() ? ClientOnly.hydraulicKeyCode() : -1;
    }

    /** Spike hold key code, or -1 on a dedicated server. */
    public static int spikeKeyCode() {
        return FMLEnvironment.dist.isClient() ? ClientOnly.spikeKeyCode() : -1;
    }

    /** Null on a dedicated server (no client player exists). */
    public static Player getClientPlayer() {
        return FMLEnvironment.dist.isClient() ? ClientOnly.getClientPlayer() : null;
    }

    /** Client level's game time, or 0 on a dedicated server. */
    public static long getClientGameTime() {
        return FMLEnvironment.dist.isClient() ? ClientOnly.getClientGameTime() : 0L;
    }

    /**
     * Runs TornadoClientTick for this tornado on a client and does nothing on a dedicated server,
     * so shared tick code can call it unconditionally.
     */
    public static void tickTornadoClient(TornadoEntity tornado) {
        if (FMLEnvironment.dist.isClient()) ClientOnly.tickTornadoClient(tornado);
    }

    /** Stamp one tire mark at the wheel's ground contact ({@link net.lansario.client.TireMarkRenderer}). */
    public static void tireMark(long key, double x, double y, double z, double dirX, double dirZ,
                                BlockState ground, float strength, float wheelWidth) {
        // Dropped on a dedicated server; on a client all nine arguments pass unchanged to
        // TireMarkRenderer.mark.
        if (FMLEnvironment.dist.isClient()) ClientOnly.tireMark(key, x, y, z, dirX, dirZ, ground, strength, wheelWidth);
    }

    /** Keep a front block's arrows drawn ({@link net.lansario.client.FrontArrowRenderer}). */
    public static void trackFront(BlockPos pos, Direction dir, boolean warm, long gameTime) {
        // The warm flag and gameTime pass unchanged to FrontArrowRenderer.track; nothing happens
        // on a dedicated server.
        if (FMLEnvironment.dist.isClient()) ClientOnly.trackFront(pos, dir, warm, gameTime);
    }

    /**
     * Holds the direct references to client-only classes and must be reached only through the dist
     * checks above, because calling it on a dedicated server would load classes that are absent
     * there.
     */
    private static class ClientOnly {

        static void tireMark(long key, double x, double y, double z, double dirX, double dirZ,
                             BlockState ground, float strength, float wheelWidth) {
            TireMarkRenderer.mark(key, x, y, z, dirX, dirZ, ground, strength, wheelWidth);
        }

        static void trackFront(BlockPos pos, Direction dir, boolean warm, long gameTime) {
            FrontArrowRenderer.track(pos, dir, warm, gameTime);
        }

        static void openTornadoMapScreen() {
            Minecraft.getInstance().setScreen(new TornadoMapScreen());
        }

        static boolean isLocalPlayer(Entity entity) {
            return entity == Minecraft.getInstance().player;
        }

        static Player getClientPlayer() {
            return Minecraft.getInstance().player;
        }

        static Long getClientGameTime() {
            ClientLevel level = Minecraft.getInstance().level;
            // Reports 0 while the client has no level loaded, which matches the dedicated-server
            // fallback.
            return level != null ? level.getGameTime() : 0L;
        }

        static void tickTornadoClient(TornadoEntity tornado) {
            TornadoClientTick.run(tornado);
        }

        static void setDroneCamera(int droneId, int rangeBlocks) {
            DroneCameraHandler.setDrone(droneId, rangeBlocks);
        }

        static boolean isControllingDrone(int droneId) {
            return DroneCameraHandler.isControlling(droneId);
        }

        static boolean isTIV1FirstPersonView() {
            return TIV1ViewHandler.isFirstPersonView();
        }

        static void openWheelMountScreen(BlockPos pos) {
            Minecraft mc = Minecraft.getInstance();
            // The defaults (role 0, both keys -1) reach the screen when no level is loaded or pos
            // holds no WheelMountBlockEntity; otherwise the block entity's role and both keys are
            // copied in.
            int role = 0, k1 = -1, k2 = -1;
            if (mc.level != null && mc.level.getBlockEntity(pos) instanceof WheelMountBlockEntity be) {
                role = be.role; k1 = be.key1; k2 = be.key2;
            }
            mc.setScreen(new WheelMountScreen(pos, role, k1, k2));
        }

        static boolean isKeyDown(int code) {
            if (Minecraft.getInstance().screen != null) return false; // any open screen suppresses raw key reads
            // getWindow().getWindow() yields the native GLFW window handle that
            // InputConstants.isKeyDown polls, so the physical key state is read directly rather
            // than through key bindings.
            return InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), code);
        }

        static void openSpikeBindScreen(BlockPos pos) {
            Minecraft mc = Minecraft.getInstance();
            // -1 stands for no bound key and is what the screen receives when pos holds no
            // SpikeBlockEntity.
            int key = -1;
            if (mc.level != null && mc.level.getBlockEntity(pos) instanceof SpikeBlockEntity be) key = be.key;
            // The trailing false selects the spike mode of SpikeBindScreen;
            // openHydraulicBindScreen passes true to the same class.
            mc.setScreen(new SpikeBindScreen(pos, key, false));
        }

        static void openHydraulicBindScreen(BlockPos pos) {
            Minecraft mc = Minecraft.getInstance();
            int key = -1;
            if (mc.level != null && mc.level.getBlockEntity(pos) instanceof HydraulicBlockEntity be) key = be.key;
            mc.setScreen(new SpikeBindScreen(pos, key, true));
        }

        static void openSimSettingsScreen(BlockPos pos) {
            Minecraft.getInstance().setScreen(new SimSettingsScreen(pos));
        }

        static String inputDiag() {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return "no-player";
            // With a player present this yields one line such as [L=false R=false U=true left=0.00
            // fwd=1.00 focus=true screen=none]. The key states come from the options bindings, the
            // impulses from the player's input, and screen shows the simple class name of any open
            // screen.
            return String.format("[L=%s R=%s U=%s left=%.2f fwd=%.2f focus=%s screen=%s]",
                    mc.options.keyLeft.isDown(), mc.options.keyRight.isDown(), mc.options.keyUp.isDown(),
                    mc.player.input.leftImpulse, mc.player.input.forwardImpulse,
                    mc.isWindowActive(), mc.screen == null ? "none" : mc.screen.getClass().getSimpleName());
        }

        /** Key codes are read from the {@link KeyBindings} bridge. */
        static int hydraulicKeyCode() {
            return KeyBindings.hydraulicKeyCode();
        }

        static int spikeKeyCode() {
            return KeyBindings.spikeKeyCode();
        }

        static void openSeatSpeedScreen(BlockPos pos) {
            Minecraft mc = Minecraft.getInstance();
            int mph = 0;
            // 0 is shown when no level is loaded or pos holds no MainSeatBlockEntity; otherwise
            // the seat's stored maxSpeed is prefilled.
            if (mc.level != null && mc.level.getBlockEntity(pos) instanceof MainSeatBlockEntity be) mph = be.maxSpeed;
            mc.setScreen(new SeatSpeedScreen(pos, mph));
        }
    }
}
