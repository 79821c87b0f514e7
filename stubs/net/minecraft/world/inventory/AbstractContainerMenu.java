// Stand-in for Minecraft (not the real game).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }

    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    // PICKUP: slot -999 drops the carried stack; on a slot, puts the carried stack down (onto an empty slot,
    // or onto the same item up to its size, the rest staying carried), or with nothing carried picks the slot's stack up
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        if (input != ContainerInput.PICKUP) return;
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            carried = ItemStack.EMPTY;
            return;
        }
        Slot slot = getSlot(slotId);
        ItemStack stack = slot.getItem();
        // Unlike the game, two different items are not swapped, and the mouse button is ignored.
        if (carried.isEmpty() || stack.isEmpty()) {
            slot.set(carried);
            carried = stack;
        } else if (ItemStack.isSameItem(stack, carried)) {
            int moved = Math.min(carried.getCount(), stack.getMaxStackSize() - stack.getCount());
            stack.grow(moved);
            carried.shrink(moved);
        }
    }
}
