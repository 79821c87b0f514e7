// Stand-in for Minecraft (not the real game).
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final List<ItemStack> items;
    private final int index;

    public Slot(List<ItemStack> items, int index) {
        this.items = items;
        this.index = index;
    }

    public ItemStack getItem() { return items.get(index); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    /**
     * Unlike Minecraft, set marks nothing as changed.
     */
    public void set(ItemStack stack) { items.set(index, stack); }
}
