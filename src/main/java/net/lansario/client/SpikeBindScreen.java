/*
 * Lets the player pick the key for one spike or hydraulic ram at pos and reports it to the server.
 * The key button arms binding, and the next keyPressed other than Escape stores that GLFW code;
 * the second button resets it to -1. Every close through onClose, the Done button included, sends
 * a SpikeBindPacket with whatever key holds then.
 */
package net.lansario.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.lansario.network.SpikeBindPacket;

/** Per-spike key assignment. */
public class SpikeBindScreen extends Screen {

    private final BlockPos pos;
    private final boolean hydraulic;
    /** GLFW key code; -1 = follow the default key binding. */
    private int key;
    /**
     * Set by clicking the key button; while true the title line reads "Press a key…".
     */
    private boolean binding;
    private Button keyBtn;

    public SpikeBindScreen(BlockPos pos, int key, boolean hydraulic) {
        super(Component.literal(hydraulic ? "Hydraulic ram — key" : "Spike — deploy key"));
        this.pos = pos;
        this.key = key;
        this.hydraulic = hydraulic;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;

        keyBtn = addRenderableWidget(Button.builder(label(), b -> this.binding = true)
                .bounds(cx - 70, cy - 14, 140, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Use my key setting"), b -> {
            this.key = -1;
            // The button text is refreshed by hand, since it is built from label() only when set.
            keyBtn.setMessage(label());
        }).bounds(cx - 70, cy + 8, 140, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(cx - 50, cy + 32, 100, 20).build());
    }

    private Component label() {
        // §7 is the chat colour code for grey.
        String name = key < 0 ? "§7default (Options → Controls)"
                : InputConstants.getKey(key, -1).getDisplayName().getString();
        return Component.literal((hydraulic ? "Lower/raise: " : "Deploy: ") + name);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape is never captured: it falls through to super.keyPressed, which closes the screen
        // and sends the key held before.
        if (binding && keyCode != InputConstants.KEY_ESCAPE) {
            this.key = keyCode;
            this.binding = false;
            keyBtn.setMessage(label());
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The backdrop is drawn at the start of render(), beneath the panel.
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // renderBackground is left empty so super.render at the end adds no second backdrop over
        // the panel and text.
        renderTransparentBackground(g);
        int cx = this.width / 2;
        int cy = this.height / 2;
        g.fill(cx - 95, cy - 48, cx + 95, cy + 60, 0xC0202020);
        g.drawCenteredString(this.font,
                binding ? Component.literal("Press a key…") : title, cx, cy - 40, 0xFFFFFF);
        g.drawCenteredString(this.font,
                Component.literal(hydraulic
                        ? "§7Drops the hull — you can keep driving"
                        : "§7Anchors the build — the throttle is cut"), cx, cy - 28, 0xFFFFFF);
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void onClose() {
        // Sent before super.onClose.
        PacketDistributor.sendToServer(new SpikeBindPacket(pos, key));
        super.onClose();
    }

    /**
     * The game keeps running while the screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
