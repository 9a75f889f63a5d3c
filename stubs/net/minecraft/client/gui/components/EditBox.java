// Stand-in for Minecraft's EditBox: a one-line text field that really edits its value; rendering records the text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox {
    private final Font font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xE0E0E0;
    private boolean focused;
    private boolean visible = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String getValue() {
        return value;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean charTyped(char chr, int modifiers) {
        // Appends at the end and takes any char; the game inserts at the cursor and skips
        // characters not allowed in chat.
        if (!focused || !visible || value.length() >= maxLength) {
            return false;
        }
        value += chr;
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only backspace, from the end; the game also handles delete, arrows and shortcuts.
        if (!focused || !visible || keyCode != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) {
            return false;
        }
        value = value.substring(0, value.length() - 1);
        return true;
    }

    /** The text, with a cursor while focused. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) {
            graphics.drawString(font, Component.literal(focused ? value + "_" : value),
                    x + 4, y + (height - 8) / 2, textColor, true);
        }
    }
}
