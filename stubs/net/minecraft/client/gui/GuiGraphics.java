// Stand-in for Minecraft's GuiGraphics: records each draw call as a line of text instead of drawing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    /** What was drawn, one line a call, in order. */
    public List<String> drawn() {
        return drawn;
    }

    /** As in the game, this form reads from a 256 by 256 texture. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        drawn.add(String.format("blit %s at %d,%d from %d,%d size %dx%d of %dx%d",
                texture, x, y, (int) u, (int) v, width, height, textureWidth, textureHeight));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int colour) {
        // Coordinates are recorded as passed; the game swaps a reversed pair before filling.
        drawn.add(String.format("fill %d,%d to %d,%d #%08X", minX, minY, maxX, maxY, colour));
    }

    public int drawString(Font font, Component text, int x, int y, int colour, boolean dropShadow) {
        // The record leaves out the drop-shadow flag.
        drawn.add(String.format("text \"%s\" at %d,%d #%08X", text, x, y, colour));
        return x + font.width(text);
    }
}
