/*
 * Checks the mod's trade arithmetic without a screen: how often an offer can be afforded, whether
 * costs and stock are present, whether results still fit, and how a quantity becomes a trade
 * count. JUnit builds a new instance per test, so each test starts from an empty inventory.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.executor.TradeSession;
import com.example.client.gui.TradeMode;
import com.example.core.TradeCalculator;
import com.example.core.TradeValidator;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;

class TradeRulesTest {
    private final Inventory inventory = new Inventory();

    /**
     * Every offer built here allows at most 16 uses; a single-cost offer passes Items.AIR with
     * count 0 as its second cost.
     */
    private static MerchantOffer offer(Item costA, int countA, Item costB, int countB, Item result, int resultCount, int uses) {
        return new MerchantOffer(new ItemStack(costA, countA), new ItemStack(costB, countB), new ItemStack(result, resultCount), uses, 16);
    }

    private int affordable(MerchantOffer offer) {
        return TradeCalculator.calculateMaxAffordable(offer, new MerchantMenu(1, inventory, new MerchantOffers()));
    }

    @Test
    void affordabilityCountsEachCostAndTheUsesLeft() {
        inventory.add(new ItemStack(Items.EMERALD, 23));
        inventory.add(new ItemStack(Items.BOOK, 3));
        // 23 emeralds cover 4 trades at 5 each, but 3 books cover only 3, so the smaller count is
        // expected.
        assertEquals(3, affordable(offer(Items.EMERALD, 5, Items.BOOK, 1, Items.ENCHANTED_BOOK, 1, 0)));
        assertEquals(4, affordable(offer(Items.EMERALD, 5, Items.AIR, 0, Items.ENCHANTED_BOOK, 1, 0)));
        // 23 emeralds would pay for 23 trades, yet 16 allowed uses minus 10 already used leaves 6.
        assertEquals(6, affordable(offer(Items.EMERALD, 1, Items.AIR, 0, Items.BREAD, 6, 10)));
        assertEquals(0, affordable(offer(Items.EMERALD, 1, Items.AIR, 0, Items.BREAD, 6, 16)));
    }

    @Test
    void validatorNeedsEveryCostAndStock() {
        inventory.add(new ItemStack(Items.EMERALD, 5));
        assertTrue(TradeValidator.hasIngredients(offer(Items.EMERALD, 5, Items.AIR, 0, Items.BREAD, 6, 0), inventory));
        assertFalse(TradeValidator.hasIngredients(offer(Items.EMERALD, 6, Items.AIR, 0, Items.BREAD, 6, 0), inventory));
        // Five emeralds suffice for the first cost, so the missing book alone makes this false.
        assertFalse(TradeValidator.hasIngredients(offer(Items.EMERALD, 5, Items.BOOK, 1, Items.ENCHANTED_BOOK, 1, 0), inventory));
        assertFalse(TradeValidator.isOfferLocked(offer(Items.EMERALD, 1, Items.AIR, 0, Items.APPLE, 1, 15)));
        assertTrue(TradeValidator.isOfferLocked(offer(Items.EMERALD, 1, Items.AIR, 0, Items.APPLE, 1, 16)));
    }

    @Test
    void capacityLeavesRoomForStackableAndNonStackableResults() {
        // 35 full stacks of dirt leave exactly one of the 36 slots empty.
        inventory.add(new ItemStack(Items.DIRT, 35 * 64));
        MerchantOffer bread = offer(Items.EMERALD, 1, Items.AIR, 0, Items.BREAD, 6, 0);
        MerchantOffer enchantedBook = offer(Items.EMERALD, 5, Items.AIR, 0, Items.ENCHANTED_BOOK, 1, 0);
        // 10 trades give 60 bread, which is expected to fit the one free slot; 11 trades give 66,
        // which is expected not to.
        assertTrue(TradeCalculator.simulateAndCheckCapacity(bread, inventory, 10));
        assertFalse(TradeCalculator.simulateAndCheckCapacity(bread, inventory, 11));
        // One enchanted book fits the free slot, while two are expected to need a second slot.
        assertTrue(TradeCalculator.simulateAndCheckCapacity(enchantedBook, inventory, 1));
        assertFalse(TradeCalculator.simulateAndCheckCapacity(enchantedBook, inventory, 2));
    }

    @Test
    void sessionTargetsTradesFromTheQuantity() {
        MerchantOffer bread = offer(Items.EMERALD, 1, Items.AIR, 0, Items.BREAD, 6, 0);
        // 13 items at 6 per trade need 3 trades, rounding up; 100 items would need 17, but the
        // expected result is 10, the same as the fifth argument.
        assertEquals(3, new TradeSession(0, bread, TradeMode.TARGET_ITEMS, 13, 10, true).getTargetTrades());
        assertEquals(10, new TradeSession(0, bread, TradeMode.TARGET_ITEMS, 100, 10, true).getTargetTrades());
        assertEquals(7, new TradeSession(0, bread, TradeMode.TRADE_COUNT, 7, 10, true).getTargetTrades());
    }
}
