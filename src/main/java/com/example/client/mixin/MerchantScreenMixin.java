/*
 * Adds an auto-trade panel beside the villager trading screen: an amount box, a Max button, a
 * start/stop button, an overflow toggle and a mode toggle. Pressing Trade builds a TradeSession
 * from the selected offer, the mode, the amount and the affordable maximum from TradeCalculator.
 * The session is handed to the shared TradeExecutor singleton. Each container tick advances that
 * executor and switches the panel between its running and idle states. Render extraction draws the
 * progress and stop reason below the panel. Closing the screen, or clicking any slot during a run,
 * cancels the session.
 */
package com.example.client.mixin;

import com.example.client.executor.SessionStatus;
import com.example.client.executor.TradeExecutor;
import com.example.client.executor.TradeSession;
import com.example.client.gui.TradeAmountEditBox;
import com.example.client.gui.TradeMode;
import com.example.core.TradeCalculator;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.trading.MerchantOffer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin extends AbstractContainerScreen<MerchantMenu> {

    static {
        System.out.println("EASYTRADE: MerchantScreenMixin class loaded!");
    }

    /**
     * Per-screen settings. Field initializers run for each new screen, so every opening starts in
     * item-target mode with stopWhenFull on.
     */
    @Unique
    private TradeMode tradeMode = TradeMode.TARGET_ITEMS;
    @Unique
    private TradeAmountEditBox amountEditBox;
    @Unique
    private Button maxButton;
    @Unique
    private Button actionButton;
    @Unique
    private Button overflowToggleButton;
    @Unique
    private Button tradeModeButton;
    /**
     * Copied into each new session. True gives the toggle the label "Stop Full", false gives "Drop
     * Items".
     */
    @Unique
    private boolean stopWhenFull = true;

    /**
     * Left edge of the panel. It is set in onInit and reused by the status text, so the widgets
     * and the text stay aligned.
     */
    @Unique
    private int panelX;

    protected MerchantScreenMixin(MerchantMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        System.out.println("EASYTRADE: MerchantScreenMixin onInit called!");
        // The panel sits 278 pixels right of the container's left edge. It starts 30 pixels below
        // the top, with a new row every 25 pixels.
        this.panelX = this.leftPos + 278;
        int startY = this.topPos + 30;

        this.amountEditBox = new TradeAmountEditBox(this.font, this.panelX, startY, 45, 20, Component.literal("Quantity"));
        // Starts at 1, which is also the fallback onActionPressed passes to getValueAsInt.
        this.amountEditBox.setValue("1");

        this.maxButton = Button.builder(Component.literal("Max"), btn -> calculateAndSetMax())
                .bounds(this.panelX + 50, startY, 30, 20).build();

        this.actionButton = Button.builder(Component.literal("Trade"), btn -> onActionPressed())
                .bounds(this.panelX, startY + 25, 80, 20).build();

        // Labels come from the current flag values, so rebuilding the widgets in a later init call
        // shows the same settings.
        this.overflowToggleButton = Button.builder(Component.literal(stopWhenFull ? "Stop Full" : "Drop Items"), btn -> toggleOverflowMode())
                .bounds(this.panelX, startY + 50, 80, 20).build();

        this.tradeModeButton = Button.builder(Component.literal(tradeMode.getDisplayName()), btn -> toggleTradeMode())
                .bounds(this.panelX, startY + 75, 80, 20).build();

        // Registering them as renderable widgets makes the screen draw them and pass input to
        // them.
        this.addRenderableWidget(amountEditBox);
        this.addRenderableWidget(maxButton);
        this.addRenderableWidget(actionButton);
        this.addRenderableWidget(overflowToggleButton);
        this.addRenderableWidget(tradeModeButton);
    }

    @Override
    protected void containerTick() {
        super.containerTick();

        TradeExecutor executor = TradeExecutor.getInstance();
        // The executor is advanced from here on every container tick and gets this screen to work
        // on. The cast goes through Object because the mixin class is not declared as a
        // MerchantScreen.
        executor.tick((MerchantScreen) (Object) this);

        // While a session runs, the action button shows progress in the unit of the session's
        // mode, such as "STOP (3/10)". All other controls are disabled, so settings cannot change
        // mid-session.
        if (executor.isActive()) {
            TradeSession session = executor.getActiveSession();
            if (session.getTradeMode() == TradeMode.TRADE_COUNT) {
                this.actionButton.setMessage(Component.literal("STOP (" + session.getCompletedTrades() + "/" + session.getTargetTrades() + ")"));
            } else {
                this.actionButton.setMessage(Component.literal("STOP (" + session.getCompletedItems() + "/" + session.getTargetItems() + ")"));
            }
            this.amountEditBox.setEditable(false);
            this.maxButton.active = false;
            this.overflowToggleButton.active = false;
            this.tradeModeButton.active = false;
        } else {
            // Reapplied on every idle tick, which also brings back the Trade label once a session
            // ends.
            this.actionButton.setMessage(Component.literal("Trade"));
            this.amountEditBox.setEditable(true);
            this.maxButton.active = true;
            this.overflowToggleButton.active = true;
            this.tradeModeButton.active = true;
        }
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void onExtractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        TradeExecutor executor = TradeExecutor.getInstance();

        int statusCenterX = this.panelX + 50;
        int statusY = this.topPos + 130;

        TradeSession session = executor.getActiveSession();
        // A session that is no longer active is still drawn, with its stop reason. It is green
        // when its status is SUCCESS and red otherwise; a running session is yellow.
        if (session != null) {
            String line1;
            if (session.getTradeMode() == TradeMode.TRADE_COUNT) {
                line1 = "Completed " + session.getCompletedTrades() + " / " + session.getTargetTrades() + " Trades";
            } else {
                line1 = "Completed " + session.getCompletedItems() + " / " + session.getTargetItems() + " Items";
            }

            String line2;
            int color;
            if (executor.isActive()) {
                line2 = "Trading...";
                color = 0xFFFF00;
            } else {
                line2 = session.getStopReason();
                // An empty stop reason falls back to the generic "Stopped" text.
                if (line2.isEmpty()) line2 = "Stopped";
                color = session.getStatus() == SessionStatus.SUCCESS ? 0x00FF00 : 0xFF0000;
            }

            // Both lines are centred on panelX + 50, starting 130 pixels below the container top,
            // with 10 pixels between them.
            graphics.centeredText(this.font, line1, statusCenterX, statusY, color);
            graphics.centeredText(this.font, line2, statusCenterX, statusY + 10, color);
        }
    }

    @Override
    public void removed() {
        super.removed();
        // Cancelling here keeps a session from outliving the screen it was started on. The call is
        // made even when nothing is running.
        TradeExecutor.getInstance().cancelActiveSession("Screen Closed");
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput clickType) {
        // A player click on any slot cancels a running session first. The click is then handled
        // normally either way.
        if (TradeExecutor.getInstance().isActive()) {
            TradeExecutor.getInstance().cancelActiveSession("Inventory Clicked");
        }
        super.slotClicked(slot, slotId, mouseButton, clickType);
    }

    @Unique
    private void calculateAndSetMax() {
        int selectedIndex = ((MerchantScreenAccessor) this).getShopItem();
        MerchantMenu menu = this.getMenu();

        // An index outside the offer list leaves the box unchanged.
        if (selectedIndex < 0 || selectedIndex >= menu.getOffers().size()) return;

        MerchantOffer offer = menu.getOffers().get(selectedIndex);
        if (this.minecraft == null || this.minecraft.player == null) return;

        int menuCount = TradeCalculator.getMenuIngredientCount(menu, offer.getCostA());
        int maxAffordable = TradeCalculator.calculateMaxAffordable(offer, menu);
        int slot0Count = menu.getSlot(0).getItem().getCount();
        int slot1Count = menu.getSlot(1).getItem().getCount();
        // Used only for the trace output: the ingredient total minus what already sits in the two
        // payment slots.
        int inventorySlotCount = menuCount - slot0Count - slot1Count;

        System.out.println("EASYTRADE TRACE: selected trade index = " + selectedIndex);
        System.out.println("EASYTRADE TRACE: costA count = " + offer.getCostA().getCount());
        System.out.println("EASYTRADE TRACE: costB count = " + (offer.getCostB().isEmpty() ? 0 : offer.getCostB().getCount()));
        System.out.println("EASYTRADE TRACE: total counted emeralds = " + menuCount);
        System.out.println("EASYTRADE TRACE: merchant slot 0 count = " + slot0Count);
        System.out.println("EASYTRADE TRACE: merchant slot 1 count = " + slot1Count);
        System.out.println("EASYTRADE TRACE: player inventory slot counts = " + inventorySlotCount);
        System.out.println("EASYTRADE TRACE: final max value = " + maxAffordable);

        // Trade-count mode shows the number of trades. Item mode shows trades times the result
        // count, so 5 affordable trades of 3 items each gives 15.
        if (tradeMode == TradeMode.TRADE_COUNT) {
            this.amountEditBox.setValue(String.valueOf(maxAffordable));
        } else {
            int countPerTrade = offer.getResult().getCount();
            this.amountEditBox.setValue(String.valueOf(maxAffordable * countPerTrade));
        }
    }

    @Unique
    private void onActionPressed() {
        int selectedIndex = ((MerchantScreenAccessor) this).getShopItem();
        MerchantMenu menu = this.getMenu();
        TradeExecutor executor = TradeExecutor.getInstance();

        if (executor.isActive()) {
            executor.cancelActiveSession("Manually Stopped");
        } else {
            if (selectedIndex < 0 || selectedIndex >= menu.getOffers().size()) return;
            MerchantOffer offer = menu.getOffers().get(selectedIndex);
            // Empty or unparsable text counts as 1. A request of zero, or an offer with nothing
            // affordable, starts no session.
            int value = this.amountEditBox.getValueAsInt(1);
            if (value <= 0) return;

            int maxAffordable = TradeCalculator.calculateMaxAffordable(offer, menu);
            if (maxAffordable <= 0) return;

            // The session gets the requested amount and the affordable maximum computed now,
            // together with the current mode and overflow setting.
            TradeSession session = new TradeSession(selectedIndex, offer, tradeMode, value, maxAffordable, stopWhenFull);
            executor.start(session);
        }
    }

    @Unique
    private void toggleOverflowMode() {
        this.stopWhenFull = !this.stopWhenFull;
        if (this.overflowToggleButton != null) {
            this.overflowToggleButton.setMessage(Component.literal(this.stopWhenFull ? "Stop Full" : "Drop Items"));
        }
    }

    @Unique
    private void toggleTradeMode() {
        // Switches to the other mode. The number in the box stays as it was and is now read under
        // the new mode.
        this.tradeMode = this.tradeMode == TradeMode.TARGET_ITEMS ? TradeMode.TRADE_COUNT : TradeMode.TARGET_ITEMS;
        this.tradeModeButton.setMessage(Component.literal(this.tradeMode.getDisplayName()));
    }
}
