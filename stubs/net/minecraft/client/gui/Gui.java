// Stand-in for Minecraft's Gui: the HUD, of which the mod only takes the font.
package net.minecraft.client.gui;

public class Gui {
    private final Font font = new Font();

    public Font getFont() {
        return font;
    }
}
