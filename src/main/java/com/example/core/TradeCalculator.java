/*
 * Works out trade limits from what the merchant menu holds. calculateMaxAffordable gets each cost
 * item's total from getMenuIngredientCount, divides it by the per-trade cost, and caps the result
 * by the offer's remaining uses. simulateAndCheckCapacity removes a given number of trades' costs
 * from copied inventory stacks and checks whether the results would fit. getInventoryCount totals
 * one item over an Inventory directly. All four public methods print debug lines to standard
 * output.
 */
package com.example.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class TradeCalculator {

    public static int calculateMaxAffordable(MerchantOffer offer, MerchantMenu menu) {
        System.out.println("=== EASYTRADE RUNTIME DEBUG START ===");
        
        System.out.println("EASYTRADE RUNTIME: slot 0 count = " + menu.getSlot(0).getItem().getCount() + " | Item: " + menu.getSlot(0).getItem());
        System.out.println("EASYTRADE RUNTIME: slot 1 count = " + menu.getSlot(1).getItem().getCount() + " | Item: " + menu.getSlot(1).getItem());

        // Slots 3 to 38 of a merchant menu are the 36 player inventory and hotbar slots. Slot 2,
        // the result slot, is skipped.
        for (int i = 3; i <= 38; i++) {
            ItemStack stack = menu.getSlot(i).getItem();
            if (!stack.isEmpty()) {
                System.out.println("EASYTRADE RUNTIME: Slot " + i + " | Item: " + stack.getItem() + " | Count: " + stack.getCount());
            } else {
                System.out.println("EASYTRADE RUNTIME: Slot " + i + " | Item: EMPTY | Count: 0");
            }
        }

        // An exhausted offer returns 0 before any counting.
        if (offer.isOutOfStock()) {
            System.out.println("EASYTRADE RUNTIME: Offer is out of stock!");
            System.out.println("=== EASYTRADE RUNTIME DEBUG END ===");
            return 0;
        }

        ItemStack costA = offer.getCostA();
        ItemStack costB = offer.getCostB();

        int countA = getMenuIngredientCount(menu, costA);
        // Integer division gives whole trades: 20 emeralds at 6 per trade gives 3. An empty cost
        // sets no limit.
        int maxA = costA.isEmpty() ? Integer.MAX_VALUE : countA / costA.getCount();

        int countB = 0;
        // With no second cost, maxB stays at Integer.MAX_VALUE, so the minimum below depends on
        // costA alone.
        int maxB = Integer.MAX_VALUE;
        if (!costB.isEmpty()) {
            countB = getMenuIngredientCount(menu, costB);
            maxB = countB / costB.getCount();
        }

        // For a cost of 6 emeralds and 1 book, with 20 emeralds and 2 books held, maxA is 3 and
        // maxB is 2, so 2 trades are affordable.
        int affordable = Math.min(maxA, maxB);

        int usesLimit;
        if (offer.isOutOfStock()) {
            usesLimit = 0;
        } else {
            if (offer.getUses() >= offer.getMaxUses()) {
                usesLimit = Integer.MAX_VALUE;
            } else {
                // Remaining uses cap the count: maxUses 12 with 9 uses leaves 3.
                usesLimit = offer.getMaxUses() - offer.getUses();
            }
        }

        // Math.max keeps the result from going below zero.
        int finalMax = Math.max(0, Math.min(affordable, usesLimit));

        System.out.println("EASYTRADE RUNTIME: countA = " + countA);
        System.out.println("EASYTRADE RUNTIME: countB = " + countB);
        System.out.println("EASYTRADE RUNTIME: maxA = " + maxA);
        System.out.println("EASYTRADE RUNTIME: maxB = " + maxB);
        System.out.println("EASYTRADE RUNTIME: finalMax = " + finalMax);
        System.out.println("=== EASYTRADE RUNTIME DEBUG END ===");

        return finalMax;
    }

    public static int getMenuIngredientCount(MerchantMenu menu, ItemStack stack) {
        // An empty target stack counts as none present.
        if (stack.isEmpty()) return 0;

        int count = 0;
        int merchantSlotCount = 0;
        int invSlotCount = 0;

        // Items already placed in payment slots 0 and 1 count toward the total. isSameItem
        // compares item type only, so stacks with different components still match.
        for (int i = 0; i <= 1; i++) {
            ItemStack slotStack = menu.getSlot(i).getItem();
            if (ItemStack.isSameItem(slotStack, stack)) {
                count += slotStack.getCount();
                merchantSlotCount += slotStack.getCount();
            }
        }

        for (int i = 3; i <= 38; i++) {
            ItemStack slotStack = menu.getSlot(i).getItem();
            if (ItemStack.isSameItem(slotStack, stack)) {
                count += slotStack.getCount();
                invSlotCount += slotStack.getCount();
            }
        }

        System.out.println("EASYTRADE DEBUG: targetItem = " + stack.getItem() +
                " | merchantInputSlotsCount = " + merchantSlotCount +
                " | inventorySlotsCount = " + invSlotCount +
                " | totalCounted = " + count);

        return count;
    }

    public static boolean simulateAndCheckCapacity(MerchantOffer offer, Inventory inventory, int trades) {
        // Zero trades always fit.
        if (trades == 0) return true;

        // Works on copies of the Inventory.INVENTORY_SIZE main slots, so the simulated consumption
        // leaves the real inventory untouched.
        List<ItemStack> simulated = new ArrayList<>();
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            simulated.add(inventory.getItem(i).copy());
        }

        ItemStack costA = offer.getCostA();
        ItemStack costB = offer.getCostB();

        if (!costA.isEmpty()) {
            // Costs are removed first, because slots they empty become room for the results.
            consumeItemSimulated(simulated, costA, costA.getCount() * trades);
        }
        if (!costB.isEmpty()) {
            consumeItemSimulated(simulated, costB, costB.getCount() * trades);
        }

        ItemStack result = offer.getResult();
        if (result.isEmpty()) return true;

        // For example, 4 trades with 3 result items each need room for 12.
        int totalNeeded = result.getCount() * trades;

        // A stackable result can top up stacks with the same item and components as well as fill
        // empty slots. One stack of 60 with a maximum of 64 plus 2 empty slots gives 4 + 128 = 132
        // of room.
        if (result.isStackable()) {
            int maxStackSize = result.getMaxStackSize();
            int remainingSpace = 0;
            int emptySlots = 0;

            for (ItemStack stack : simulated) {
                if (stack.isEmpty()) {
                    emptySlots++;
                } else if (ItemStack.isSameItemSameComponents(stack, result)) {
                    remainingSpace += Math.max(0, maxStackSize - stack.getCount());
                }
            }

            remainingSpace += emptySlots * maxStackSize;
            return totalNeeded <= remainingSpace;
        } else {
            // A result that does not stack needs one empty slot per item.
            int emptySlots = 0;
            for (ItemStack stack : simulated) {
                if (stack.isEmpty()) {
                    emptySlots++;
                }
            }
            return totalNeeded <= emptySlots;
        }
    }

    /**
     * Takes from matching slots in list order, emptying whole stacks and trimming the last one
     * used. If too few items match, it stops without reporting the shortfall.
     */
    private static void consumeItemSimulated(List<ItemStack> simulated, ItemStack cost, int amountNeeded) {
        int remaining = amountNeeded;
        for (int i = 0; i < simulated.size(); i++) {
            ItemStack stack = simulated.get(i);
            if (!stack.isEmpty() && ItemStack.isSameItem(stack, cost)) {
                int count = stack.getCount();
                if (count <= remaining) {
                    remaining -= count;
                    simulated.set(i, ItemStack.EMPTY);
                } else {
                    // Changes the copied stack in place, which is why the caller passes copies.
                    stack.setCount(count - remaining);
                    remaining = 0;
                }

                if (remaining <= 0) {
                    return;
                }
            }
        }
    }

    public static int getInventoryCount(Inventory inventory, ItemStack stack) {
        if (stack.isEmpty()) return 0;
        int count = 0;
        System.out.println("EASYTRADE DEBUG: Scanning inventory for " + stack);
        // Unlike getMenuIngredientCount, this scans every slot index of the Inventory container
        // and prints each non-empty slot with whether it matched.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack invStack = inventory.getItem(i);
            if (!invStack.isEmpty()) {
                boolean matched = ItemStack.isSameItem(invStack, stack);
                System.out.println("EASYTRADE DEBUG: Slot " + i + " | Item: " + invStack.getItem() + " | Count: " + invStack.getCount() + " | Matched: " + matched);
                if (matched) {
                    count += invStack.getCount();
                }
            }
        }
        System.out.println("EASYTRADE DEBUG: Final countA = " + count);
        return count;
    }
}
