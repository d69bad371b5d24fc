// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    protected final OnPress onPress;

    /**
     * Takes no narration factory; Minecraft's constructor also has a CreateNarration argument,
     * which its builder fills with the default button narration.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    @Override
    public void onPress() { onPress.onPress(this); }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput out) { defaultButtonNarrationText(out); }

    public interface OnPress { void onPress(Button button); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder pos(int x, int y) { this.x = x; this.y = y; return this; }

        public Builder size(int width, int height) { this.width = width; this.height = height; return this; }

        public Builder bounds(int x, int y, int width, int height) { return pos(x, y).size(width, height); }

        public Button build() { return new Button(x, y, width, height, message, onPress); }
    }
}
