/*
 * Automates villager trades on the client, taking one step per call of tick with the open merchant
 * screen. A singleton holds the current TradeSession, and start resets the step counters for it.
 * Each throttled step re-reads progress from the offer's use count. It then takes one action:
 * place a carried stack, finish, cancel, or click the trade. Clicking has two phases kept in
 * selectionSent and selectionTimeout: first a select-trade packet asks the server to fill the
 * result slot, then a later step takes the result. Any failed check marks the session FAILED,
 * after which tick does nothing until start is called again.
 */
package com.example.client.executor;

import com.example.client.mixin.MerchantScreenAccessor;
import com.example.core.ModConfig;
import com.example.core.TradeCalculator;
import com.example.core.TradeValidator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class TradeExecutor {
    private static final TradeExecutor INSTANCE = new TradeExecutor();
    /**
     * Null before the first start; a finished session stays referenced so callers can still read
     * its status and stop reason.
     */
    private TradeSession activeSession = null;
    private int ticksElapsed = 0;
    /**
     * True once the select packet is sent and the result slot has not yet been seen filled;
     * cleared whenever the result is taken.
     */
    private boolean selectionSent = false;
    /**
     * Counts throttled steps spent waiting for the result slot to fill after selection; more than
     * 15 cancels the session.
     */
    private int selectionTimeout = 0;

    private TradeExecutor() {}

    public static TradeExecutor getInstance() { return INSTANCE; }

    public boolean isActive() {
        return activeSession != null && activeSession.getStatus() == SessionStatus.ACTIVE;
    }

    public TradeSession getActiveSession() {
        return activeSession;
    }

    /**
     * Replaces any previous session without checking whether it was still active.
     */
    public void start(TradeSession session) {
        this.activeSession = session;
        this.ticksElapsed = 0;
        this.selectionSent = false;
        this.selectionTimeout = 0;
        System.out.println("EASYTRADE: Trading session started. Target trades: " + session.getTargetTrades());
    }

    /**
     * Does nothing when the session has already ended, so the first failure reason is the one
     * kept.
     */
    public void cancelActiveSession(String reason) {
        if (isActive()) {
            activeSession.setFailed(reason);
            System.out.println("EASYTRADE: Trading session stopped. Reason: " + reason);
        }
    }

    public void tick(MerchantScreen screen) {
        if (!isActive()) return;

        ticksElapsed++;
        // With tradeDelayTicks of 3, the counter reaches 3 on every third call and only those
        // calls act; a value of 0 or 1 lets every call act.
        if (ticksElapsed < ModConfig.getInstance().tradeDelayTicks) return;
        ticksElapsed = 0;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.getConnection() == null) {
            cancelActiveSession("Disconnected");
            return;
        }

        // If the player picks another trade in the screen mid-session, the session stops instead
        // of trading the wrong offer.
        int selectedIndex = ((MerchantScreenAccessor) screen).getShopItem();
        if (selectedIndex != activeSession.getTradeIndex()) {
            cancelActiveSession("Selected Trade Changed");
            return;
        }

        MerchantMenu menu = screen.getMenu();
        if (selectedIndex < 0 || selectedIndex >= menu.getOffers().size()) {
            cancelActiveSession("Invalid Trade Index");
            return;
        }

        MerchantOffer offer = menu.getOffers().get(selectedIndex);
        // Progress comes from the server-reported use count rather than from counted clicks, so
        // clicks that did not complete a trade are not counted.
        activeSession.updateCompletedTrades(offer.getUses());

        ItemStack carried = menu.getCarried();
        // A carried stack is handled before the success check, so the result taken by the last
        // PICKUP is put away before the session finishes.
        if (carried != null && !carried.isEmpty()) {
            executePlaceCarried(mc, menu, mc.player, offer);
            return;
        }

        if (activeSession.getCompletedTrades() >= activeSession.getTargetTrades()) {
            activeSession.setSuccess("Finished Trading");
            System.out.println("EASYTRADE: Trading session completed successfully.");
            return;
        }

        if (TradeValidator.isOfferLocked(offer)) {
            cancelActiveSession("Offer Locked");
            return;
        }

        // Checks only that one more trade's result would fit.
        if (activeSession.isStopWhenFull() && !TradeCalculator.simulateAndCheckCapacity(offer, mc.player.getInventory(), 1)) {
            cancelActiveSession("Inventory Full");
            return;
        }

        executeClick(mc, menu, mc.player, selectedIndex, offer);
    }

    private void executeClick(Minecraft mc, MerchantMenu menu, Player player, int selectedIndex, MerchantOffer offer) {
        MultiPlayerGameMode gameMode = mc.gameMode;
        if (gameMode == null || mc.getConnection() == null) return;

        // Slot 2 of a merchant menu is the result slot; slots 0 and 1 hold the payment.
        Slot outputSlot = menu.getSlot(2);
        if (outputSlot.hasItem()) {
            ItemStack slotItem = outputSlot.getItem();
            if (!ItemStack.isSameItem(slotItem, offer.getResult())) {
                cancelActiveSession("Output Slot Mismatch");
                return;
            }

            int maxAffordable = TradeCalculator.calculateMaxAffordable(offer, menu);
            int remaining = activeSession.getTargetTrades() - activeSession.getCompletedTrades();
            boolean canFitOne = TradeCalculator.simulateAndCheckCapacity(offer, player.getInventory(), 1);

            // A shift-click on the result can complete several trades at once, so it is used only
            // when the remaining count is at least what the inputs allow; with 2 remaining and 5
            // affordable, a single PICKUP takes one result onto the cursor for the next step to
            // place.
            if (remaining >= maxAffordable && canFitOne) {
                gameMode.handleContainerInput(menu.containerId, 2, 0, ContainerInput.QUICK_MOVE, player);
                selectionSent = false;
                selectionTimeout = 0;
            } else {
                gameMode.handleContainerInput(menu.containerId, 2, 0, ContainerInput.PICKUP, player);
                selectionSent = false;
                selectionTimeout = 0;
            }
        } else {
            // With an empty result slot, the trade is first selected so the server moves the
            // payment in; later steps wait for the result to appear.
            if (!selectionSent) {
                if (!TradeValidator.hasIngredients(offer, player.getInventory())) {
                    cancelActiveSession("Cannot Afford Current Price");
                    return;
                }
                mc.getConnection().send(new ServerboundSelectTradePacket(selectedIndex));
                selectionSent = true;
                selectionTimeout = 0;
            } else {
                selectionTimeout++;
                // With tradeDelayTicks of 2, this gives up after about 32 ticks without a filled
                // result slot.
                if (selectionTimeout > 15) {
                    cancelActiveSession("Server Lag or No Items");
                }
            }
        }
    }

    private void executePlaceCarried(Minecraft mc, MerchantMenu menu, Player player, MerchantOffer offer) {
        MultiPlayerGameMode gameMode = mc.gameMode;
        if (gameMode == null) return;

        ItemStack carried = menu.getCarried();
        if (carried == null || carried.isEmpty()) return;

        int targetSlotId = -1;
        // Slots 3 to 38 are the 36 player inventory slots that follow the three merchant slots.
        for (int i = 3; i <= 38; i++) {
            ItemStack stack = menu.getSlot(i).getItem();
            if (stack.isEmpty()) {
                // The first empty slot is kept as a fallback, but a matching stack with room wins
                // and ends the search.
                if (targetSlotId == -1) targetSlotId = i;
            } else if (ItemStack.isSameItemSameComponents(stack, carried)) {
                if (stack.getCount() < stack.getMaxStackSize()) {
                    targetSlotId = i;
                    break;
                }
            }
        }

        if (targetSlotId != -1) {
            gameMode.handleContainerInput(menu.containerId, targetSlotId, 0, ContainerInput.PICKUP, player);
        } else {
            // Without stop-when-full the stack is thrown out of the window so trading can go on;
            // otherwise the session ends.
            if (!activeSession.isStopWhenFull()) {
                // Slot -999 drops the carried stack outside the window
                gameMode.handleContainerInput(menu.containerId, AbstractContainerMenu.SLOT_CLICKED_OUTSIDE, 0, ContainerInput.PICKUP, player);
            } else {
                cancelActiveSession("Inventory Full");
            }
        }
    }
}
