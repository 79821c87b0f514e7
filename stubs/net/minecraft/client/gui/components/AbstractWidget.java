// Stand-in for Minecraft (not the real game).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true;
    private Component message;

    protected AbstractWidget(Component message) { this.message = message; }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    /**
     * Unlike Minecraft, draws only the label, with no background and no position.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(Minecraft.getInstance().font, "[" + message.getString() + "]", 0, 0, active ? 0xFFFFFF : 0xA0A0A0);
    }
}
