// Stand-in for Minecraft (not the real game).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;

    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.EMPTY));

    public int getContainerSize() { return items.size(); }

    public ItemStack getItem(int slot) { return items.get(slot); }

    // Adds the whole stack, onto stacks of the same item and then into empty slots; false, adding nothing, if it does not fit
    public boolean add(ItemStack stack) {
        int max = stack.getMaxStackSize();
        int room = 0;
        for (ItemStack held : items) {
            room += held.isEmpty() ? max : ItemStack.isSameItem(held, stack) ? max - held.getCount() : 0;
        }
        // The game adds what fits; this stub adds all or nothing.
        if (room < stack.getCount()) return false;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack held = items.get(i);
                if (pass == 0 ? held.isEmpty() || !ItemStack.isSameItem(held, stack) : !held.isEmpty()) continue;
                if (held.isEmpty()) items.set(i, held = new ItemStack(stack.getItem(), 0));
                int moved = Math.min(stack.getCount(), max - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        return true;
    }
}
