// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.logging.LogUtils;
import java.io.File;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Screenshot {
    /** Nothing is drawn to pixels here, so no image is written; the last frame's record is logged instead. */
    public static void grab(File gameDirectory, String screenshotName, RenderTarget buffer, Consumer<Component> messageConsumer) {
        LogUtils.getLogger().info("[stand-in] screenshot {} not written (no framebuffer); last frame:\n{}", screenshotName, Minecraft.getInstance().standInFrameText());
        messageConsumer.accept(Component.literal("Couldn't save screenshot: no framebuffer in the stand-in"));
    }
}
