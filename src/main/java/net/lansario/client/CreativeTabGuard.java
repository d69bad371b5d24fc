package net.lansario.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.lansario.init.ModItems;

/**
 * Cancels mouse clicks and stack-moving keys in container screens while a tab decoration item
 * is held on the cursor or hovered.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public final class CreativeTabGuard {

    private CreativeTabGuard() {}

    @SubscribeEvent
    public static void onMouseDown(ScreenEvent.MouseButtonPressed.Pre event) {
        // Press and release are both cancelled so neither half of a click reaches the screen.
        if (touchesDecoration(event.getScreen())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onMouseUp(ScreenEvent.MouseButtonReleased.Pre event) {
        if (touchesDecoration(event.getScreen())) event.setCanceled(true);
    }

    /**
     * Only keys that move a stack are cancelled: offhand swap, drop and the hotbar keys.
     * Other keys pass through.
     */
    @SubscribeEvent
    public static void onKey(ScreenEvent.KeyPressed.Pre event) {
        // The key test runs first, so the container inspection happens only for stack-moving keys.
        if (movesAStack(event.getKeyCode(), event.getScanCode()) && touchesDecoration(event.getScreen())) {
            event.setCanceled(true);
        }
    }

    /** A decoration is in play when it is held on the cursor or it is what the pointer hovers. */
    private static boolean touchesDecoration(net.minecraft.client.gui.screens.Screen screen) {
        // Only container screens have a carried stack and hovered slots; other screens are never
        // blocked.
        if (!(screen instanceof AbstractContainerScreen<?>)) return false;
        AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;
        // A carried decoration blocks input anywhere on the screen, not just over a slot.
        if (ModItems.isTabDecoration(container.getMenu().getCarried())) return true;
        net.minecraft.world.inventory.Slot hovered = container.getSlotUnderMouse();
        return hovered != null && ModItems.isTabDecoration(hovered.getItem());
    }

    private static boolean movesAStack(int keyCode, int scanCode) {
        net.minecraft.client.Options options = net.minecraft.client.Minecraft.getInstance().options;
        // Before options exist no key can match, so nothing is cancelled.
        if (options == null) return false;
        com.mojang.blaze3d.platform.InputConstants.Key key =
                com.mojang.blaze3d.platform.InputConstants.getKey(keyCode, scanCode);
        if (matches(options.keySwapOffhand, key) || matches(options.keyDrop, key)) return true;
        for (net.minecraft.client.KeyMapping hotbar : options.keyHotbarSlots) {
            if (matches(hotbar, key)) return true;
        }
        return false;
    }

    private static boolean matches(net.minecraft.client.KeyMapping mapping,
                                   com.mojang.blaze3d.platform.InputConstants.Key key) {
        // Null mappings are treated as no match rather than failing.
        return mapping != null && mapping.getKey().equals(key);
    }
}
