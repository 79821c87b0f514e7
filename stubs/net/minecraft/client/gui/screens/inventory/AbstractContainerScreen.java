// Stand-in for Minecraft (not the real game).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /**
     * Calls containerTick without Minecraft's check that the player is alive, which there closes
     * the container instead.
     */
    @Override
    public void tick() { containerTick(); }

    protected void containerTick() {}

    // Stand-in for a mouse click on one of the menu's slots
    public void clickSlot(int slotId) { slotClicked(menu.getSlot(slotId), slotId, 0, ContainerInput.PICKUP); }

    protected void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput input) {
        minecraft.gameMode.handleContainerInput(menu.containerId, slotId, mouseButton, input, minecraft.player);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(font, title.getString(), leftPos + imageWidth / 2, topPos + 6, 0x404040);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Lists filled slots as text lines instead of drawing item icons as Minecraft does.
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            if (slot.hasItem()) graphics.centeredText(font, "slot " + i + ": " + slot.getItem(), leftPos + imageWidth / 2, topPos + 84, 0xFFFFFF);
        }
        if (!menu.getCarried().isEmpty()) graphics.centeredText(font, "carried: " + menu.getCarried(), mouseX, mouseY, 0xFFFFFF);
    }
}
