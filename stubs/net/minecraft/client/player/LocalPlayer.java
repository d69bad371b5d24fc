// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The client's player; its game mode and abilities are those of the server player it stands for. */
public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;
    public Input input = new Input();
    private final Player serverPlayer;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, Player serverPlayer) {
        super(level, serverPlayer.getGameProfile());
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        setId(serverPlayer.getId());
    }

    @Override
    public boolean isLocalPlayer() { return true; }

    @Override
    public boolean isSpectator() { return serverPlayer.isSpectator(); }

    @Override
    public boolean isCreative() { return serverPlayer.isCreative(); }

    /** The input step of {@code aiStep}: keys to impulses, then {@link MovementInputUpdateEvent}. */
    public void standInUpdateInput() {
        input.tick(isShiftKeyDown(), 0.3f);
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
    }
}
