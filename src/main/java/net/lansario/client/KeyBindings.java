package net.lansario.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's key mappings, rebindable in Options → Controls: the vehicle interact key, and the
 * default keys of contraption hydraulics and spikes whose block has no key of its own.
 */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class KeyBindings {
    /**
     * A translation key naming the group of these mappings in Options → Controls.
     */
    private static final String CATEGORY = "key.categories.lansario";

    /**
     * G, J and K are only the defaults. The code reads the current binding, never these constants'
     * keys.
     */
    public static final KeyMapping VEHICLE_INTERACT = new KeyMapping("key.lansario.vehicle_interact", GLFW.GLFW_KEY_G, CATEGORY);
    public static final KeyMapping HYDRAULIC = new KeyMapping("key.lansario.hydraulic", GLFW.GLFW_KEY_J, CATEGORY);
    public static final KeyMapping SPIKE = new KeyMapping("key.lansario.spike", GLFW.GLFW_KEY_K, CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // A mapping not registered here does not appear in Controls and can't be rebound.
        event.register(VEHICLE_INTERACT);
        event.register(HYDRAULIC);
        event.register(SPIKE);
    }

    /** GLFW code of the hydraulic key; -1 when unbound. */
    public static int hydraulicKeyCode() {
        // If rebound to a mouse button, this is the button number, not a GLFW key code.
        return HYDRAULIC.getKey().getValue();
    }

    /** GLFW code of the spike key; -1 when unbound. */
    public static int spikeKeyCode() {
        // If rebound to a mouse button, this is the button number, not a GLFW key code.
        return SPIKE.getKey().getValue();
    }
}
