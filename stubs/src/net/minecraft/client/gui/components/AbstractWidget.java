// Stand-in for Minecraft 26.1's AbstractWidget: a box with a message that can be clicked and drawn.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /**
     * Position and size are final here, while the game's widgets can be moved and resized.
     */
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public double centerX() {
        return x + width / 2.0;
    }

    public double centerY() {
        return y + height / 2.0;
    }

    public String describe() {
        return "[" + x + "," + y + " " + width + "x" + height + "] " + message.getString();
    }

    public abstract void onClick(double mouseX, double mouseY);

    public abstract void extractRenderState(GuiGraphicsExtractor graphics, Font font);
}
