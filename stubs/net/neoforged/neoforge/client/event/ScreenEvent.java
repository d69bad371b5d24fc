// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class Opening extends ScreenEvent implements ICancellableEvent {
        public Opening(Screen screen) { super(screen); }
    }

    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) { super(screen); }
    }

    /**
     * Unlike NeoForge, where these mouse events also carry the mouse position and button, this
     * stub's mouse events keep only the screen.
     */
    public abstract static class MouseButtonPressed extends ScreenEvent {
        protected MouseButtonPressed(Screen screen) { super(screen); }

        public static class Pre extends MouseButtonPressed implements ICancellableEvent {
            public Pre(Screen screen) { super(screen); }
        }
    }

    public abstract static class MouseButtonReleased extends ScreenEvent {
        protected MouseButtonReleased(Screen screen) { super(screen); }

        public static class Pre extends MouseButtonReleased implements ICancellableEvent {
            public Pre(Screen screen) { super(screen); }
        }
    }

    public abstract static class KeyPressed extends ScreenEvent {
        private final int keyCode, scanCode;

        /**
         * NeoForge also passes the modifier bits and offers getModifiers(), which this stub lacks.
         */
        protected KeyPressed(Screen screen, int keyCode, int scanCode) { super(screen); this.keyCode = keyCode; this.scanCode = scanCode; }

        public int getKeyCode() { return keyCode; }

        public int getScanCode() { return scanCode; }

        public static class Pre extends KeyPressed implements ICancellableEvent {
            public Pre(Screen screen, int keyCode, int scanCode) { super(screen, keyCode, scanCode); }
        }
    }
}
