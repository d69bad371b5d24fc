package net.lansario.client;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;

/** Turns vanilla cloud rendering off while a level is loaded. */
public class NoVanillaCloudsHandler {

    public static void disableVanillaClouds() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        try {
            // This overwrites the player's cloud setting each time it runs, and any exception is
            // ignored.
            mc.options.cloudStatus().set(CloudStatus.OFF);
        } catch (Exception ex) {
            // silent
        }
    }

}
