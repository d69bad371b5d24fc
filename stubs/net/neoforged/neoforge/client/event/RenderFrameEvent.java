// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public abstract class RenderFrameEvent extends Event {
    private final DeltaTracker partialTick;

    protected RenderFrameEvent(DeltaTracker partialTick) { this.partialTick = partialTick; }

    public static class Pre extends RenderFrameEvent {
        public Pre(DeltaTracker partialTick) { super(partialTick); }
    }

    public static class Post extends RenderFrameEvent {
        public Post(DeltaTracker partialTick) { super(partialTick); }
    }
}
