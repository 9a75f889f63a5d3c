// Stand-in for Minecraft's Window: only its gui-scaled size, which the host sets.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Zero until set; Minecraft derives it from the framebuffer size.
     */
    private int guiScaledWidth;
    private int guiScaledHeight;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    public void setGuiScaledSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}
