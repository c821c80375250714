// Stand-in for Minecraft 26.1's EditBox: a one-line text box that takes typed text when focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    /**
     * The current text is not cut to the new limit here, as the game's EditBox does.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
    }

    @Override
    public String describe() {
        return "[" + x + "," + y + " " + width + "x" + height + "] " + getMessage().getString() + " (text box): " + value;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.outline(x, y, width, height, 0xFFA0A0A0);
        graphics.text(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
