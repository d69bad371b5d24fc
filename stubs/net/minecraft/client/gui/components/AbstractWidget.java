// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int width, height;
    private int x, y;
    private Component message;
    protected boolean isHovered;
    public boolean active = true, visible = true;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    @Override
    public final void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(g, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    protected abstract void updateWidgetNarration(NarrationElementOutput out);

    protected void defaultButtonNarrationText(NarrationElementOutput out) { out.add(NarratedElementType.TITLE, message); }

    /** Plain button look: a box and the centred message. */
    protected void renderScrollingString(GuiGraphics g, int color) {
        g.fill(x, y, x + width, y + height, active ? 0xFF555555 : 0xFF2A2A2A);
        // Unlike Minecraft, which scrolls and clips a message wider than the widget, this stub
        // draws it centred without clipping.
        g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, color);
    }

    public void onClick(double mouseX, double mouseY) {}

    public void onRelease(double mouseX, double mouseY) {}

    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {}

    protected boolean clicked(double mx, double my) { return active && visible && isMouseOver(mx, my); }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Unlike Minecraft, which plays the button click sound before onClick, this stub plays no
        // sound when a click lands.
        if (button != 0 || !clicked(mx, my)) return false;
        onClick(mx, my);
        return true;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (button != 0) return false;
        onRelease(mx, my);
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (button != 0) return false;
        onDrag(mx, my, dx, dy);
        return true;
    }

    @Override
    public boolean isMouseOver(double mx, double my) { return active && visible && mx >= x && my >= y && mx < x + width && my < y + height; }

    public boolean isHoveredOrFocused() { return isHovered || focused; }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }
}
