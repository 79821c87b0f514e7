/*
 * Two ways to read the amount box: as a number of trades, or as result items.
 */
package com.example.client.gui;

public enum TradeMode {
    TRADE_COUNT("Trade Count"),
    TARGET_ITEMS("Target Items");

    private final String displayName;

    TradeMode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
