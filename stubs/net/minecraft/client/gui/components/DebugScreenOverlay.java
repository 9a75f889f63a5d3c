// Stand-in for Minecraft's DebugScreenOverlay (F3): whether it is shown.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        // The game also returns false while the HUD is hidden.
        return shown;
    }

    public void toggleOverlay() {
        shown = !shown;
    }
}
