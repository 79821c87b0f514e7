// Stand-in for Minecraft (not the real game).
// It draws as text: a line for each text, with its colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void centeredText(Font font, String text, int x, int y, int color) {
        lines.add(String.format("%s  #%06X", text, color & 0xFFFFFF));
    }
}
