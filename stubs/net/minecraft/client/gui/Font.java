// Stand-in for Minecraft's Font: every character of the resolved text is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    private static final int CHARACTER_WIDTH = 6;

    public int width(FormattedText text) {
        return text.getString().length() * CHARACTER_WIDTH;
    }
}
