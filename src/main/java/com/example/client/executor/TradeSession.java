/*
 * Holds the settings and progress of one trading run. The constructor copies the offer's costs,
 * use count and result size, then turns the requested target into a trade count capped by what the
 * player can afford. Progress is never increased directly: updateCompletedTrades recomputes it
 * from the offer's current uses minus the starting uses. The status moves from ACTIVE to SUCCESS
 * or FAILED through setters that also record a reason.
 */
package com.example.client.executor;

import com.example.client.gui.TradeMode;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

public class TradeSession {
    private final int tradeIndex;
    private final MerchantOffer initialOffer;
    private final ItemStack initialCostA;
    private final ItemStack initialCostB;
    private final TradeMode tradeMode;
    private final int targetValue;
    private final boolean stopWhenFull;
    private final int initialUses;
    private final int resultCount;

    private int targetTrades;
    private int completedTrades;
    private SessionStatus status;
    private String stopReason;

    /**
     * In item mode the target is rounded up to whole trades: 20 items at 3 per trade gives
     * ceil(6.67) = 7 trades, or 21 items; a result count of 0 or less yields 0 trades.
     */
    public static int calculateTargetTrades(TradeMode mode, int targetValue, int resultCount) {
        if (mode == TradeMode.TRADE_COUNT) return targetValue;
        return resultCount > 0 ? (int) Math.ceil((double) targetValue / resultCount) : 0;
    }

    public TradeSession(int tradeIndex, MerchantOffer offer, TradeMode mode, int targetValue, int maxAffordable, boolean stopWhenFull) {
        this.tradeIndex = tradeIndex;
        this.initialOffer = offer;
        // Copies keep the prices as they were at start, so later changes to the offer's cost
        // stacks do not alter these values.
        this.initialCostA = offer != null ? offer.getCostA().copy() : ItemStack.EMPTY;
        this.initialCostB = offer != null ? offer.getCostB().copy() : ItemStack.EMPTY;
        this.tradeMode = mode;
        this.targetValue = targetValue;
        this.stopWhenFull = stopWhenFull;
        this.initialUses = offer != null ? offer.getUses() : 0;
        this.completedTrades = 0;
        this.status = SessionStatus.ACTIVE;
        this.stopReason = "";

        // Falls back to 1 item per trade when there is no offer, so the item totals below stay
        // equal to the trade counts.
        int resultCount = offer != null && offer.getResult() != null ? offer.getResult().getCount() : 1;
        this.resultCount = resultCount;

        int calculated = calculateTargetTrades(mode, targetValue, resultCount);
        // If 7 trades are needed but only 4 are affordable, the target becomes 4, so the session
        // can finish with SUCCESS short of the requested amount.
        this.targetTrades = Math.min(calculated, maxAffordable);
    }

    public int getTradeIndex() { return tradeIndex; }
    public MerchantOffer getInitialOffer() { return initialOffer; }
    public ItemStack getInitialCostA() { return initialCostA; }
    public ItemStack getInitialCostB() { return initialCostB; }
    public TradeMode getTradeMode() { return tradeMode; }
    public int getTargetValue() { return targetValue; }
    public int getTargetTrades() { return targetTrades; }
    public int getCompletedTrades() { return completedTrades; }
    public SessionStatus getStatus() { return status; }
    public String getStopReason() { return stopReason; }
    public boolean isStopWhenFull() { return stopWhenFull; }
    public int getInitialUses() { return initialUses; }
    public int getResultCount() { return resultCount; }

    /**
     * Item totals are trades times result size, e.g. 7 trades of 3 items each give 21.
     */
    public int getCompletedItems() { return completedTrades * resultCount; }
    public int getTargetItems() { return targetTrades * resultCount; }

    public void updateCompletedTrades(int currentUses) {
        // If the current uses fall below the starting value, progress is clamped to 0 instead of
        // going negative.
        this.completedTrades = Math.max(0, currentUses - initialUses);
    }

    public void setSuccess(String reason) {
        this.status = SessionStatus.SUCCESS;
        this.stopReason = reason;
    }

    public void setFailed(String reason) {
        this.status = SessionStatus.FAILED;
        this.stopReason = reason;
    }
}
