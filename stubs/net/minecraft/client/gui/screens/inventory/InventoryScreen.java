// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    /**
     * A literal title, where the game uses the translated crafting container name.
     */
    public InventoryScreen(Player player) { super(player.inventoryMenu, player.getInventory(), Component.literal("Crafting")); }
}
