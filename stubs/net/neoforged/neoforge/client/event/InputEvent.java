// Stand-in for NeoForge's InputEvent: posted on the game bus when a key is pressed or released.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {

    /**
     * Carries nothing here; NeoForge's key event gives the key, scan code, action and modifiers.
     */
    public static class Key extends InputEvent {
    }
}
