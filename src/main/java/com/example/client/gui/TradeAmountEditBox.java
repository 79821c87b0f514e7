/*
 * Text field that keeps only digits and reads its text as an int, using a caller-given default
 * when it cannot.
 */
package com.example.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class TradeAmountEditBox extends EditBox {

    public TradeAmountEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
        // The responder runs after each edit. Writing back only the digits turns a paste of "1a2"
        // into "12". The setValue call runs the responder again, but the text no longer changes,
        // so it stops there.
        this.setResponder(text -> {
            if (!text.isEmpty()) {
                String filtered = text.replaceAll("[^0-9]", "");
                if (!filtered.equals(text)) {
                    this.setValue(filtered);
                }
            }
        });
    }

    public int getValueAsInt(int defaultValue) {
        try {
            String val = this.getValue();
            // Empty text and digit strings too large for an int, such as "9999999999", both return
            // defaultValue.
            if (val.isEmpty()) return defaultValue;
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
