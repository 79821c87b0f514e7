/*
 * A single eagerly created instance holds the mutable tradeDelayTicks setting, 2 by default.
 */
package com.example.core;

public class ModConfig {
    private static final ModConfig INSTANCE = new ModConfig();

    public int tradeDelayTicks = 2;

    private ModConfig() {}

    public static ModConfig getInstance() { return INSTANCE; }
}
