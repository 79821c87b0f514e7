// Stand-in for Minecraft (not the real game).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    // No offer is selected until one is clicked
    private int shopItem = -1;

    public MerchantScreen(MerchantMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 276;
    }

    @Override
    protected void init() {
        super.init();
    }

    // Stand-in for a click on an offer's button in the offer list
    public void clickOffer(int index) {
        shopItem = index;
        minecraft.getConnection().send(new ServerboundSelectTradePacket(index));
    }

    // As the game's own does: the offers are drawn over what the container screen draws
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (int i = 0; i < menu.getOffers().size(); i++) {
            MerchantOffer offer = menu.getOffers().get(i);
            String costB = offer.getCostB().isEmpty() ? "" : " + " + offer.getCostB();
            graphics.centeredText(font, (i == shopItem ? "* " : "  ") + "offer " + i + ": " + offer.getCostA() + costB + " -> " + offer.getResult()
                    + ", uses " + offer.getUses() + "/" + offer.getMaxUses(), leftPos + 50, topPos + 18 + 20 * i, offer.isOutOfStock() ? 0xA0A0A0 : 0xFFFFFF);
        }
    }
}
