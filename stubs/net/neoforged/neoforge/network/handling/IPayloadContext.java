// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The player on this side: the sender on the server, the local player on the client. */
    Player player();

    /** Runs the task on the side's main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
