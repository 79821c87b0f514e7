// Stand-in for Minecraft (not the real game).
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public Player player = new Player();
    public MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public Screen screen;
    private final ClientPacketListener connection = new ClientPacketListener();

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    // Null once disconnected, when the player is gone
    public ClientPacketListener getConnection() { return player == null ? null : connection; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        // Screens are always laid out at 854 by 480 here, whereas the game passes the window's
        // GUI-scaled width and height.
        if (screen != null) screen.init(this, 854, 480);
    }

    public void tick() {
        // Only the open screen is ticked, whereas the game's tick also advances the level, the
        // player and its other systems.
        if (screen != null) screen.tick();
    }

    // The game loop: the player's input from standard input, one command a line, until it ends
    public void run() throws IOException {
        // The game has no loop over standard input; here each line becomes one command for input.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            input(line.trim());
        }
    }

    public void input(String line) {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "give" -> {
                    String[] item = arg.split(" ");
                    Item type = (Item) Items.class.getField(item[0].toUpperCase()).get(null);
                    if (!player.getInventory().add(new ItemStack(type, Integer.parseInt(item[1])))) System.out.println("No room.");
                }
                case "trade" -> ((MerchantScreen) screen).clickOffer(Integer.parseInt(arg));
                case "type" -> screen.children().stream().filter(widget -> widget instanceof EditBox box && box.isEditable())
                        .forEach(widget -> ((EditBox) widget).setValue(arg));
                case "press" -> screen.children().stream().filter(widget -> widget instanceof Button && widget.getMessage().getString().startsWith(arg))
                        .findFirst().filter(widget -> widget.active).ifPresent(widget -> ((Button) widget).onPress());
                case "slot" -> ((AbstractContainerScreen<?>) screen).clickSlot(Integer.parseInt(arg));
                case "tick" -> {
                    for (int i = Integer.parseInt(arg); i > 0; i--) tick();
                }
                case "close" -> setScreen(null);
                case "show" -> {
                    GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                    screen.extractRenderState(graphics, 0, 0, 0);
                    graphics.lines.forEach(System.out::println);
                }
                default -> System.out.println("Commands: give ITEM COUNT, trade N, type TEXT, press LABEL, slot N, tick N, close, show");
            }
        } catch (Exception e) {
            System.out.println(screen == null ? "No screen is open." : "Cannot do that: " + e.getMessage());
        }
    }
}
