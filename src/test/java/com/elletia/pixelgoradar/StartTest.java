/*
 * Checks the mod's start-up. The client config file is written into the test's folder with its
 * sections and default values, and the mod container supplies a config screen that shows the
 * entries. The filter key opens FilterScreen only once a real press has been counted.
 */
package com.elletia.pixelgoradar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletia.pixelgoradar.client.screen.FilterScreen;

import example.GameExample;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StartTest extends RadarTest {

    @Test
    void clientConfigIsWrittenAndItsScreenListsTheEntries() throws IOException {
        final String file = Files.readString(configDir.resolve(GameExample.CONFIG_FILE));
        assertTrue(file.contains("[general]") && file.contains("[places]"), file);
        assertTrue(file.contains("pokemon_name = \"\"") && file.contains("pokemon_form = \"any\""), file);
        // The factory registered on the container builds the config screen; the null argument is
        // its parent.
        final Screen screen = loaded.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(loaded.container(), null);
        // Setting it through the client lays it out for the window before it is rendered.
        client.setScreen(screen);
        assertTrue(drawn(GameExample.render(screen, 0, 0), "places.show_zygarde_core = true"));
    }

    @Test
    void f4OpensTheFilterScreenOnlyAfterAPress() {
        assertEquals(List.of(PixelGoRadarClient.OPEN_FILTER), loaded.keyMappings());
        // A key event with no press before it must leave the screen closed.
        loaded.gameBus().post(new InputEvent.Key());
        assertNull(client.screen);
        GameExample.pressKey(loaded, GLFW.GLFW_KEY_F4);
        assertInstanceOf(FilterScreen.class, client.screen);
    }
}
