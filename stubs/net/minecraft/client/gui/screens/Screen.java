// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    public final List<Renderable> renderables = new ArrayList<>();
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private boolean initialized, focused;
    private GuiEventListener focusedChild, dragging;

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.font = minecraft.font; this.width = width; this.height = height;
        if (!initialized) init(); else rebuildWidgets();
        initialized = true;
    }

    protected void init() {}

    protected void rebuildWidgets() { clearWidgets(); focusedChild = null; init(); }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() { renderables.clear(); children.clear(); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (Renderable r : renderables) r.render(g, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Without a level this stub fills the screen solid black; Minecraft draws the title-screen
        // panorama there instead.
        if (minecraft.level == null) g.fill(0, 0, width, height, 0xFF000000);
        else renderTransparentBackground(g);
    }

    public void renderTransparentBackground(GuiGraphics g) { g.fillGradient(0, 0, width, height, -1072689136, -804253680); }

    public void tick() {}

    public void added() {}

    public void removed() {}

    public boolean isPauseScreen() { return true; }

    public void onClose() { minecraft.setScreen(null); }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, and there is no Tab or arrow-key focus navigation; in
        // Minecraft, shouldCloseOnEsc can refuse the close and Tab moves focus.
        if (keyCode == InputConstants.KEY_ESCAPE) { onClose(); return true; }
        return focusedChild != null && focusedChild.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        for (GuiEventListener l : List.copyOf(children)) {
            if (l.mouseClicked(mx, my, button)) {
                if (focusedChild != null && focusedChild != l) focusedChild.setFocused(false);
                focusedChild = l; l.setFocused(true);
                if (button == 0) dragging = l;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        GuiEventListener d = dragging;
        if (button == 0) dragging = null;
        return d != null && d.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        return dragging != null && button == 0 && dragging.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        for (GuiEventListener l : children) if (l.isMouseOver(mx, my) && l.mouseScrolled(mx, my, sx, sy)) return true;
        return false;
    }

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    /**
     * Passes a window handle of zero, where Minecraft passes the game window's handle.
     */
    public static boolean hasShiftDown() { return InputConstants.isKeyDown(0L, 340) || InputConstants.isKeyDown(0L, 344); }
}
