// Stand-in for Minecraft (not the real game).
// It also plays the server's part of the villager menu: the payment slots 0 and 1, the result slot 2,
// and the 36 inventory slots shown as 3 to 38.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final List<ItemStack> payment = new ArrayList<>(Collections.nCopies(3, ItemStack.EMPTY));
    private final Inventory inventory;
    private final MerchantOffers offers;
    private int selectionHint = -1;

    public MerchantMenu(int containerId, Inventory inventory, MerchantOffers offers) {
        super(containerId);
        this.inventory = inventory;
        this.offers = offers;
        for (int i = 0; i < 3; i++) slots.add(new Slot(payment, i));
        // The game puts inventory 9 to 35 in slots 3 to 29 and the hotbar in 30 to 38; here slot
        // 3+i is i.
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) slots.add(new Slot(inventory.items, i));
    }

    public MerchantOffers getOffers() { return offers; }

    // The selected offer: the payments go back to the inventory, then its costs come from the inventory, up to a stack each
    public void tryMoveItems(int index) {
        selectionHint = index;
        for (int i = 0; i < 2; i++) {
            if (inventory.add(payment.get(i))) payment.set(i, ItemStack.EMPTY);
        }
        MerchantOffer offer = offers.get(index);
        moveFromInventory(0, offer.getCostA());
        moveFromInventory(1, offer.getCostB());
        updateResult();
    }

    private void moveFromInventory(int slot, ItemStack cost) {
        ItemStack target = payment.get(slot);
        if (cost.isEmpty() || !target.isEmpty() && !ItemStack.isSameItem(target, cost)) return;
        if (target.isEmpty()) payment.set(slot, target = new ItemStack(cost.getItem(), 0));
        for (ItemStack stack : inventory.items) {
            if (ItemStack.isSameItem(stack, cost)) {
                int moved = Math.min(stack.getCount(), target.getMaxStackSize() - target.getCount());
                target.grow(moved);
                stack.shrink(moved);
            }
        }
    }

    private void updateResult() {
        MerchantOffer offer = selectionHint < 0 ? null : offers.get(selectionHint);
        boolean pays = offer != null && !offer.isOutOfStock() && covers(payment.get(0), offer.getCostA()) && covers(payment.get(1), offer.getCostB());
        payment.set(2, pays ? offer.getResult().copy() : ItemStack.EMPTY);
    }

    private static boolean covers(ItemStack stack, ItemStack cost) {
        return cost.isEmpty() || ItemStack.isSameItem(stack, cost) && stack.getCount() >= cost.getCount();
    }

    // The result slot makes one trade: QUICK_MOVE puts the result into the inventory if it fits,
    // PICKUP with nothing carried makes it the carried stack
    @Override
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // The game's shift-click repeats the trade while payment lasts; QUICK_MOVE here trades
        // once.
        ItemStack result = payment.get(2);
        if (slotId != 2) {
            super.clicked(slotId, button, input, player);
        } else if (!result.isEmpty() && (input == ContainerInput.QUICK_MOVE ? inventory.add(result.copy()) : getCarried().isEmpty())) {
            if (input == ContainerInput.PICKUP) setCarried(result);
            MerchantOffer offer = offers.get(selectionHint);
            payment.get(0).shrink(offer.getCostA().getCount());
            payment.get(1).shrink(offer.getCostB().getCount());
            offer.increaseUses();
        }
        updateResult();
    }
}
