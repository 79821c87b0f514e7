/*
 * Runs whole trading jobs through the villager screen: each test feeds text commands to the
 * client, advances ticks, then checks drawn lines, inventory counts, offer uses and the executor's
 * session. The villager's offers are 1 emerald for 6 bread, 20 wheat for 1 emerald, 5 emeralds
 * plus a book for an enchanted book (12 uses), and apples already at 12 of 12 uses.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.example.client.executor.TradeExecutor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job as the start runs it: the stand-in client with the villager's screen, fed the player's input
class TradingJobsTest {
    private final TradeExecutor executor = TradeExecutor.getInstance();
    private Minecraft minecraft;
    private MerchantScreen screen;

    /**
     * Also called inside tests for a fresh start; each call replaces both minecraft and screen, so
     * the helpers act on the newest pair.
     */
    @BeforeEach
    void openVillager() {
        minecraft = new Minecraft();
        screen = Main.openVillager(minecraft);
    }

    @AfterEach
    void close() {
        minecraft.input("close");
    }

    private void input(String... lines) {
        for (String line : lines) minecraft.input(line);
    }

    /**
     * Each drawn line reads as its text, two spaces and a six-digit hex colour, the form the
     * assertions match.
     */
    private List<String> show() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.lines;
    }

    private int inventoryCount(Item item) {
        return minecraft.player.getInventory().items.stream().filter(stack -> stack.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }

    private int uses(int offer) {
        return screen.getMenu().getOffers().get(offer).getUses();
    }

    @Test
    void maxFillsInWhatTheSelectedOfferCanBuy() {
        input("give wheat 100", "press Max");
        assertTrue(show().contains("[1]  #E0E0E0"));
        // 100 wheat at 20 per trade buys 5 trades, each giving one emerald.
        input("trade 1", "press Max");
        assertTrue(show().contains("[5]  #E0E0E0"));
        // 20 emeralds would pay for 20 trades, but 16 uses cap it at 16 trades of 6 bread, which
        // is 96.
        input("give emerald 20", "trade 0", "press Max");
        assertTrue(show().contains("[96]  #E0E0E0"));
    }

    @Test
    void tradeStartsOnlyWhatCanBeBought() {
        input("give emerald 3", "press Trade");
        assertFalse(executor.isActive());
        // Offer 3 has no uses left and a typed 0 asks for nothing, so neither press is expected to
        // start a session.
        input("trade 3", "press Trade", "trade 0", "type 0", "press Trade");
        assertFalse(executor.isActive());
        // The stray letter is expected to be ignored: 12 bread at 6 per trade is 2 trades.
        input("type 12a", "press Trade");
        assertTrue(show().contains("[12]  #E0E0E0"));
        assertEquals(2, executor.getActiveSession().getTargetTrades());
        input("press Trade", "type ", "press Trade");
        assertEquals(1, executor.getActiveSession().getTargetTrades());
        // 100 bread would take 17 trades, but the 3 emeralds given pay for only 3.
        input("press Trade", "type 100", "press Trade");
        assertEquals(3, executor.getActiveSession().getTargetTrades());
    }

    @Test
    void sessionTradesTickByTickUntilTheTarget() {
        // 13 bread rounds up to 3 trades, so the goal shown is 18 items, with none done after 3
        // ticks.
        input("give emerald 10", "trade 0", "type 13", "press Trade", "tick 3");
        List<String> running = show();
        assertTrue(running.contains("[STOP (0/18)]  #FFFFFF"));
        assertTrue(running.containsAll(List.of("[13]  #707070", "[Max]  #A0A0A0", "[Stop Full]  #A0A0A0", "Trading...  #FFFF00")));
        input("tick 40");
        assertEquals(18, inventoryCount(Items.BREAD));
        assertEquals(3, uses(0));
        assertTrue(show().containsAll(List.of("Completed 18 / 18 Items  #00FF00", "Finished Trading  #00FF00", "[Trade]  #FFFFFF",
                "* offer 0: 1 minecraft:emerald -> 6 minecraft:bread, uses 3/16  #FFFFFF")));
        openVillager();
        // On a new villager offer 0 is back at 0 uses, so 16 emeralds and Max give 16 trades, or
        // 96 bread.
        input("give emerald 16", "trade 0", "press Max", "press Trade", "tick 100");
        assertTrue(show().containsAll(List.of("Completed 96 / 96 Items  #00FF00", "Finished Trading  #00FF00")));
        assertEquals(96, inventoryCount(Items.BREAD));
    }

    @Test
    void stopEndsTheSession() {
        // 60 bread is 10 trades, so STOP is pressed while the session still has trades left.
        input("give emerald 10", "trade 0", "type 60", "press Trade", "tick 4", "press STOP");
        assertFalse(executor.isActive());
        assertTrue(show().contains("Manually Stopped  #FF0000"));
    }

    @Test
    void overflowToggleStopsOrDropsWhenTheInventoryIsFull() {
        input("give emerald 10", "trade 0", "give dirt 2304", "press Trade", "tick 2");
        assertTrue(show().contains("Inventory Full  #FF0000"));
        // Stop Full switches to Drop Items, so the second run finishes one trade whose bread ends
        // up neither in the inventory nor on the cursor.
        input("press Stop Full", "press Trade", "tick 20");
        assertTrue(show().containsAll(List.of("[Drop Items]  #FFFFFF", "Finished Trading  #00FF00")));
        assertEquals(1, uses(0));
        assertEquals(0, inventoryCount(Items.BREAD));
        assertTrue(screen.getMenu().getCarried().isEmpty());
    }

    @Test
    void safetyStopsEndTheSession() {
        Map<String, Runnable> causes = new LinkedHashMap<>();
        causes.put("Screen Closed", () -> input("close"));
        causes.put("Inventory Clicked", () -> input("slot 5"));
        causes.put("Selected Trade Changed", () -> input("trade 0"));
        causes.put("Disconnected", () -> minecraft.player = null);
        causes.put("Cannot Afford Current Price", () -> minecraft.player.getInventory().items.replaceAll(stack -> ItemStack.EMPTY));
        causes.forEach((reason, cause) -> {
            // Each cause gets its own client, villager and 5-trade wheat session, so no earlier
            // stop carries over into the next run.
            openVillager();
            input("give wheat 100", "trade 1", "type 5", "press Trade", "tick 2");
            cause.run();
            input("tick 40");
            assertEquals(reason, executor.getActiveSession().getStopReason());
        });
    }

    @Test
    void tradeCountModeTradesThatManyTimes() {
        input("give emerald 20", "give book 3", "trade 2", "press Target Items", "press Max");
        // In trade count mode Max counts trades: 20 emeralds cover 4, 3 books cover 3 and 12 uses
        // allow 12, so 3.
        assertTrue(show().containsAll(List.of("[Trade Count]  #FFFFFF", "[3]  #E0E0E0")));
        input("type 2", "press Trade", "tick 3");
        assertTrue(show().contains("[STOP (0/2)]  #FFFFFF"));
        input("tick 20");
        assertEquals(2, inventoryCount(Items.ENCHANTED_BOOK));
        assertEquals(2, uses(2));
        assertTrue(show().contains("Completed 2 / 2 Trades  #00FF00"));
    }
}
