// Stand-in for Minecraft's Options: only the render distance, at the game's default of 12 chunks.
package net.minecraft.client;

public class Options {
    private final int renderDistance = 12;

    /**
     * The game also caps this by the server's view distance.
     */
    public int getEffectiveRenderDistance() {
        return renderDistance;
    }
}
