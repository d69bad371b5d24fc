// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * No menu buttons are added because init stays empty here, unlike the game's pause screen.
     */
    public PauseScreen(boolean showPauseMenu) { super(Component.literal(showPauseMenu ? "Game Menu" : "Paused")); }
}
