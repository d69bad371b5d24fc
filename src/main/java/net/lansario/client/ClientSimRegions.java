package net.lansario.client;

import java.util.Collections;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.lansario.weather.SimRegion;

/** CLIENT-ONLY mirror of the server's SimRegions. Volatile list swap so the writing thread and
 *  the render thread never tear. Empty snapshot renders nothing. */
@EventBusSubscriber(modid = "lansario", value = Dist.CLIENT)
public class ClientSimRegions
{
    /**
     * Starts empty, so readers before the first sync see no regions rather than null.
     */
    private static volatile List<SimRegion> REGIONS = Collections.emptyList();

    /** Replaces the mirrored snapshot. */
    public static void update(List<SimRegion> regions)
    {
        // Only the reference is swapped; callers should not change a list after passing it in.
        REGIONS = regions;
    }

    public static List<SimRegion> list()
    {
        return REGIONS;
    }

    /** Drop the mirror on logout so a stale snapshot never carries into the next world/server. */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event)
    {
        // Renderer caches are reset along with the list, so nothing from the last server lingers.
        REGIONS = Collections.emptyList();
        SimRegionRenderer.reset();
        FrontArrowRenderer.reset();
    }
}
