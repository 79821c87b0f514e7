// Stand-in for Minecraft (not the real game).
package net.minecraft.network.protocol.game;

public class ServerboundSelectTradePacket {
    private final int item;

    public ServerboundSelectTradePacket(int item) { this.item = item; }

    public int getItem() { return item; }
}
