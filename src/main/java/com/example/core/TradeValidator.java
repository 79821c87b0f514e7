/*
 * Checks a merchant offer against a player's inventory: whether the offer is out of stock, and
 * whether the inventory holds enough of each cost item, as counted by
 * TradeCalculator.getInventoryCount.
 */
package com.example.core;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class TradeValidator {

    public static boolean isOfferLocked(MerchantOffer offer) {
        return offer.isOutOfStock();
    }

    public static boolean hasIngredients(MerchantOffer offer, Inventory inventory) {
        ItemStack costA = offer.getCostA();
        ItemStack costB = offer.getCostB();
        if (TradeCalculator.getInventoryCount(inventory, costA) < costA.getCount()) return false;
        // An empty second cost needs no items, so only the first cost decides.
        return costB.isEmpty() || TradeCalculator.getInventoryCount(inventory, costB) >= costB.getCount();
    }
}
