// Stand-in for Minecraft (not the real game).
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;

public class MultiPlayerGameMode {
    /**
     * Unlike Minecraft, no packet reaches the server.
     */
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, Player player) {
        if (player.containerMenu.containerId == containerId) player.containerMenu.clicked(slotId, button, input, player);
    }
}
