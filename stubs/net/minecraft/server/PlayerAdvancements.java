// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress. */
public class PlayerAdvancements {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> {
            AdvancementProgress p = new AdvancementProgress();
            p.update(a.value().requirements());
            return p;
        });
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress p = getOrStartProgress(advancement);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) return false;
        // On completion this stub only messages the player; Minecraft also grants the rewards and,
        // when the display and game rule allow, announces it to all players.
        if (!wasDone && p.isDone()) player.sendSystemMessage(net.minecraft.network.chat.Component.literal(
                player.getGameProfile().getName() + " has made the advancement [" + advancement.id() + "]"));
        return true;
    }
}
