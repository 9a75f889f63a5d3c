/*
 * Drives the filter screen opened with F4 through GameExample's click points, and checks what
 * reaches the config, its file and the screen's own state. The loaded mod, the client and the
 * config folder come from RadarTest, and open() presses F4 before each test so every test starts
 * with the screen open. Clicks go through click, which renders a frame both before and after each
 * press and release.
 */
package com.elletia.pixelgoradar;

import static example.GameExample.CANCEL;
import static example.GameExample.FILTER_TAB;
import static example.GameExample.FORM_DROPDOWN;
import static example.GameExample.NAME_BOX;
import static example.GameExample.NPC_TOGGLE;
import static example.GameExample.PLACES_TAB;
import static example.GameExample.PREVIEW;
import static example.GameExample.SAVE;
import static example.GameExample.ZYGARDE_CELL_TOGGLE;
import static example.GameExample.click;
import static example.GameExample.dropdownRow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletia.pixelgoradar.client.screen.FilterScreen;
import com.elletia.pixelgoradar.handler.HandlerConfig;

import example.GameExample;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FilterScreenTest extends RadarTest {
    /**
     * The client config object the screen saves into; the tests read it back after Save or Cancel.
     */
    private final HandlerConfig config = PixelGoRadarClient.CONFIG;

    @BeforeEach
    void open() {
        GameExample.pressKey(loaded, GLFW.GLFW_KEY_F4);
    }

    private void type(String text) {
        // The name box takes characters only once a click has focused it.
        click(NAME_BOX);
        text.chars().forEach(chr -> client.screen.charTyped((char) chr, 0));
    }

    @Test
    void searchAndTogglesReachTheConfigAndItsFileOnSave() throws IOException {
        type("vulpix");
        click(FORM_DROPDOWN);
        click(dropdownRow(FORM_DROPDOWN, 2));
        // With gender and palette left at "any", the preview plays the alolan male default
        // palette's sound, which is the last one the sound manager recorded.
        click(PREVIEW);
        final List<SoundInstance> played = client.getSoundManager().played();
        assertEquals("pixelmon:pixelmon.vulpix_alolan", played.get(played.size() - 1).getLocation().toString());
        click(FILTER_TAB);
        click(NPC_TOGGLE);
        click(PLACES_TAB);
        click(ZYGARDE_CELL_TOGGLE);
        // Save must both close the screen and write every edited value, so the checks below cover
        // the config and the file.
        click(SAVE);
        assertNull(client.screen);
        assertEquals("vulpix", config.name.get());
        assertEquals("alolan", config.form.get());
        assertFalse(config.show_npc.get() || config.show_zygarde_cell.get());
        final String file = Files.readString(configDir.resolve(GameExample.CONFIG_FILE));
        assertTrue(file.contains("pokemon_form = \"alolan\"") && file.contains("show_npc = false")
                && file.contains("show_zygarde_cell = false"), file);
    }

    @Test
    void aResizeKeepsTheUnsavedEdits() {
        type("vulpix");
        click(FILTER_TAB);
        click(NPC_TOGGLE);
        // Resizing rebuilds the screen at the same size; the typed name and the NPC toggle must
        // survive it and still be saved.
        client.screen.resize(client, GameExample.WIDTH, GameExample.HEIGHT);
        click(SAVE);
        assertEquals("vulpix", config.name.get());
        assertFalse(config.show_npc.get());
    }

    @Test
    void cancelLeavesTheConfigAsItWas() throws IOException {
        // The file is read before any edit, so the last check proves that Cancel left it byte for
        // byte unchanged.
        final String file = Files.readString(configDir.resolve(GameExample.CONFIG_FILE));
        type("vulpix");
        click(FILTER_TAB);
        click(NPC_TOGGLE);
        click(CANCEL);
        assertNull(client.screen);
        // The empty name and NPC markers on are the values the config held before the edits.
        assertEquals("", config.name.get());
        assertTrue(config.show_npc.get());
        assertEquals(file, Files.readString(configDir.resolve(GameExample.CONFIG_FILE)));
    }

    @Test
    void aSelectionThatLeavesItsListFallsBackToTheFirstOption() {
        type("vulpix");
        click(FORM_DROPDOWN);
        click(dropdownRow(FORM_DROPDOWN, 2));
        assertEquals("alolan", FilterScreen.form.get());
        click(NAME_BOX);
        // Six backspaces clear "vulpix"; the name "m" then matches no species, so the form list
        // shrinks to ANY alone.
        for (int i = 0; i < "vulpix".length(); i++) {
            client.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        }
        client.screen.charTyped('m', 0);
        // The fallback is checked only after a frame has been rendered.
        GameExample.render(client.screen, 0, 0);
        // With alolan gone from the list, the static form selection falls back to index 0, which
        // is ANY.
        assertEquals(HandlerConfig.ANY, FilterScreen.form.get());
    }
}
