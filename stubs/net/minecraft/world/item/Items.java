// Stand-in for Minecraft (not the real game).
package net.minecraft.world.item;

/**
 * Plain name-and-stack-size objects, not registered like Minecraft's items.
 */
public class Items {
    public static final Item AIR = new Item("air", 64);
    public static final Item EMERALD = new Item("emerald", 64);
    public static final Item WHEAT = new Item("wheat", 64);
    public static final Item BREAD = new Item("bread", 64);
    public static final Item BOOK = new Item("book", 64);
    public static final Item ENCHANTED_BOOK = new Item("enchanted_book", 1);
    public static final Item APPLE = new Item("apple", 64);
    public static final Item DIRT = new Item("dirt", 64);
}
