// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** No shader programs here: the event is posted, nothing is registered through it. */
public class RegisterShadersEvent extends Event implements IModBusEvent {}
