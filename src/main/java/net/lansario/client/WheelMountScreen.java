/*
 * Lets the player set up one wheel-mount block on the client: the DRIVE and STEER buttons set the
 * role to 1 or 2, and the two key buttons arm a capture that stores the next keypress as a GLFW
 * key code. refresh rewrites every button label from role, key1 and key2 after each change. On
 * close, the position, role and both keys are sent to the server in one packet. The game keeps
 * running while the screen is open, and a spinning 3D wheel block is drawn as a preview in the
 * left column.
 */
package net.lansario.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.network.WheelMountConfigPacket;

import org.lwjgl.glfw.GLFW;

/** Per-mount driver setup: assign DRIVE (forward/back) or STEER (left/right)
 *  to the block and bind two keys. */
public class WheelMountScreen extends Screen {
    private final BlockPos pos;
    /**
     * role is 1 for DRIVE and 2 for STEER; any other value marks neither button. Key codes below
     * zero count as unbound and show as a dash.
     */
    private int role, key1, key2;
    private int binding = -1;                 // 0/1 = waiting for a key press
    private final BlockState wheel =
        net.lansario.init.ModBlocks.WHEEL_SMALL.get().defaultBlockState();
    private Button driveBtn, steerBtn, key1Btn, key2Btn;

    public WheelMountScreen(BlockPos pos, int role, int key1, int key2) {
        super(Component.literal("Wheel Mount"));
        this.pos = pos; this.role = role; this.key1 = key1; this.key2 = key2;
    }

    @Override
    protected void init() {
        int cx = width / 2, cy = height / 2;
        int x = cx - 40, y = cy - 55;
        driveBtn = addRenderableWidget(Button.builder(Component.literal("DRIVE"), b -> { role = 1; refresh(); })
            .bounds(x, y, 120, 20).build());
        steerBtn = addRenderableWidget(Button.builder(Component.literal("STEER"), b -> { role = 2; refresh(); })
            .bounds(x, y + 24, 120, 20).build());
        key1Btn = addRenderableWidget(Button.builder(Component.literal("-"), b -> binding = 0)
            .bounds(x, y + 56, 120, 20).build());
        key2Btn = addRenderableWidget(Button.builder(Component.literal("-"), b -> binding = 1)
            .bounds(x, y + 80, 120, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
            .bounds(cx - 50, y + 112, 100, 20).build());
        // Must run after all four buttons exist, because it dereferences them. Since init runs
        // again on resize, the labels are rebuilt from the current fields.
        refresh();
    }

    private void refresh() {
        driveBtn.setMessage(Component.literal((role == 1 ? "§a» " : "") + "DRIVE"));
        steerBtn.setMessage(Component.literal((role == 2 ? "§a» " : "") + "STEER"));
        boolean steer = role == 2;
        // Key labels follow the role: STEER shows Left/Right, and every other role shows
        // Forward/Back.
        key1Btn.setMessage(Component.literal((steer ? "Left: " : "Forward: ") + keyName(key1)));
        key2Btn.setMessage(Component.literal((steer ? "Right: " : "Back: ") + keyName(key2)));
    }

    private static String keyName(int code) {
        return code < 0 ? "—" : InputConstants.getKey(code, -1).getDisplayName().getString();
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Escape is never bound. It falls through to super, which closes the screen and so reaches
        // onClose.
        if (binding >= 0 && key != GLFW.GLFW_KEY_ESCAPE) {
            if (binding == 0) key1 = key; else key2 = key;
            binding = -1;
            refresh();
            return true;
        }
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {
        // The backdrop is drawn at the start of render(), beneath the panel.
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        renderTransparentBackground(g);
        int cx = width / 2, cy = height / 2;
        // The panel is 220 wide and 150 tall. The divider at cx-50 splits the preview column
        // (cx-110 to cx-50) from the buttons, which start at cx-40.
        g.fill(cx - 110, cy - 70, cx + 110, cy + 80, 0xC0202020);
        g.fill(cx - 50, cy - 70, cx - 48, cy + 80, 0xFF555555);   // column divider
        g.drawCenteredString(font, binding >= 0 ? Component.literal("Press a key…") : title, cx, cy - 84, 0xFFFFFF);
        // 3D spinning wheel preview.
        renderWheel(g, cx - 80, cy + 6);
        super.render(g, mx, my, pt);
    }

    /** Draw the single-wheel block in 3D, continuously spinning about its
     *  vertical axis and tilted forward. */
    private void renderWheel(GuiGraphics g, int cx, int cy) {
        // One turn every 3.6 seconds. For example, a remainder of 1800 ms gives 180 degrees.
        float spin = (System.currentTimeMillis() % 3600L) / 10f;   // 0..360 degrees
        PoseStack pose = g.pose();
        pose.pushPose();
        pose.translate(cx, cy, 100.0);      // above the panel backdrop (Z≈0)
        // 26 pixels per block.
        pose.scale(26.0f, -26.0f, 26.0f);   // block unit, Y flipped for screen space
        pose.mulPose(Axis.XP.rotationDegrees(28.0f));   // tilt
        pose.mulPose(Axis.YP.rotationDegrees(spin));
        // Moves the unit block so it is centred on the origin, so the tilt and spin pivot about
        // its middle.
        pose.translate(-0.5, -0.5, -0.5);
        Lighting.setupForFlatItems();
        MultiBufferSource.BufferSource buf = g.bufferSource();
        net.minecraft.client.Minecraft.getInstance().getBlockRenderer()
            .renderSingleBlock(wheel, pose, buf, 0xF000F0, OverlayTexture.NO_OVERLAY);
        buf.endBatch();
        pose.popPose();
        // Restores the 3D item lighting so later GUI item rendering is not lit flat.
        Lighting.setupFor3DItems();
    }

    @Override
    public void onClose() {
        // The current values are sent on every close, even when nothing changed.
        PacketDistributor.sendToServer(new WheelMountConfigPacket(pos, role, key1, key2));
        super.onClose();
    }
}
