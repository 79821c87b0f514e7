// Stand-in for Minecraft (not the real game).
// The server's part is played here at once, on the same menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.world.inventory.MerchantMenu;

public class ClientPacketListener {
    public void send(ServerboundSelectTradePacket packet) {
        if (Minecraft.getInstance().player.containerMenu instanceof MerchantMenu menu) menu.tryMoveItems(packet.getItem());
    }
}
