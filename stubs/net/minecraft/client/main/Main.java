// Stand-in for the Minecraft client's main (not the real game): loads Easy2Trade as Forge does,
// opens a villager's trading screen and runs the game loop on the player's input.
package net.minecraft.client.main;

import com.example.Easy2trade;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    public static void main(String[] args) throws Exception {
        loadMod();
        Minecraft minecraft = new Minecraft();
        openVillager(minecraft);
        minecraft.run();
    }

    // As Forge does: constructs the @Mod class with its loading context, then posts the client setup on its mod bus group
    public static void loadMod() {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new Easy2trade(context);
        FMLClientSetupEvent.getBus(context.getModBusGroup()).post(new FMLClientSetupEvent());
    }

    public static MerchantScreen openVillager(Minecraft minecraft) {
        MerchantOffers offers = new MerchantOffers();
        offers.add(new MerchantOffer(new ItemStack(Items.EMERALD, 1), ItemStack.EMPTY, new ItemStack(Items.BREAD, 6), 0, 16));
        offers.add(new MerchantOffer(new ItemStack(Items.WHEAT, 20), ItemStack.EMPTY, new ItemStack(Items.EMERALD, 1), 0, 16));
        offers.add(new MerchantOffer(new ItemStack(Items.EMERALD, 5), new ItemStack(Items.BOOK, 1), new ItemStack(Items.ENCHANTED_BOOK, 1), 0, 12));
        offers.add(new MerchantOffer(new ItemStack(Items.EMERALD, 1), ItemStack.EMPTY, new ItemStack(Items.APPLE, 1), 12, 12));
        MerchantMenu menu = new MerchantMenu(1, minecraft.player.getInventory(), offers);
        minecraft.player.containerMenu = menu;
        MerchantScreen screen = new MerchantScreen(menu, minecraft.player.getInventory(), Component.literal("Villager"));
        minecraft.setScreen(screen);
        return screen;
    }
}
