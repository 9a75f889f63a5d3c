/*
 * Checks what the compass HUD layer draws for worlds built with GameExample's helpers. Frames come
 * from the inherited hud helper as text lines, so each test looks for an exact draw string or a
 * texture name within them, and world sets the player's yaw. Toggles are flipped on the shared
 * PixelGoRadarClient.CONFIG partway through to show that each marker kind follows its option.
 * PlaceTracker's scan is driven by setting the level's game time.
 */
package com.elletia.pixelgoradar;

import static example.GameExample.MEWTWO;
import static example.GameExample.VULPIX;
import static example.GameExample.place;
import static example.GameExample.pokemon;
import static example.GameExample.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletia.pixelgoradar.client.screen.CompassGui;
import com.elletia.pixelgoradar.client.util.PlaceTracker;
import com.elletia.pixelgoradar.handler.HandlerConfig;
import com.pixelmonmod.pixelmon.api.model.type.PlayerRenderingHandler;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeChestTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.PokeStopTileEntity;
import com.pixelmonmod.pixelmon.blocks.tileentity.ZygardeCellTileEntity;
import com.pixelmonmod.pixelmon.entities.DenEntity;
import com.pixelmonmod.pixelmon.entities.npcs.NPC;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class HudTest extends RadarTest {
    private final HandlerConfig config = PixelGoRadarClient.CONFIG;

    @Test
    void compassLayerPutsNorthAtTheCentreWhenFacingNorth() {
        // The compass must be the one and only registered HUD layer.
        assertEquals(List.of(PixelGoRadarClient.COMPASS_LAYER), List.copyOf(loaded.layers().keySet()));
        world(180.0F);
        // The bar's centre is 213; "N" is 6 pixels wide.
        assertTrue(hud().contains("text \"N\" at 210,7 #FFE8443C"));
    }

    @Test
    void compassIsHiddenWhenTurnedOffOrUnderTheDebugScreen() {
        world(180.0F);
        config.show_compass.set(false);
        assertEquals(List.of(), hud());
        config.show_compass.set(true);
        // The debug overlay is toggled back inside finally, so a failing assertion still leaves
        // the shared client the way the other tests expect.
        client.getDebugOverlay().toggleOverlay();
        try {
            assertEquals(List.of(), hud());
        } finally {
            client.getDebugOverlay().toggleOverlay();
        }
    }

    @Test
    void bearingsWrapPastHalfACircleAndMarkersBehindStayAtTheEdge() {
        final ClientLevel level = world(170.0F);
        // One NPC due east and one due south of the player at the origin.
        spawn(level, new NPC(new PlayerRenderingHandler(null)), 30, 64, 0);
        spawn(level, new NPC(new PlayerRenderingHandler(null)), 0, 64, 30);
        final List<String> hud = hud();
        // East is 100 degrees right of a yaw of 170 only once 260 wraps to -100; past 96 it fades.
        assertTrue(hud.contains("text \"E\" at 310,7 #D9FFFFFF"));
        // The marker for the eastern NPC, drawn 3 pixels right of the E.
        assertTrue(hud.contains("fill 313,21 to 314,33 #66FFFFFF"));
        // Due south is 170 degrees away, pinned at the bar's left edge, 123 from the centre.
        assertTrue(hud.contains("fill 90,21 to 91,33 #66FFFFFF"));
    }

    @Test
    void eachPlaceKindIsFoundByItsPixelmonBlockAndDrawnWithDistanceAndArrow() {
        final ClientLevel level = world(180.0F);
        final String[] blocks = {"common_pokestop", "rare_pokestop", "legendary_pokestop", "poke_chest",
            "ultra_chest", "master_chest", "beast_chest", "zygarde_cell", "zygarde_core"};
        for (int i = 0; i < blocks.length; i++) {
            place(level, blocks[i], i < 3 ? PokeStopTileEntity::new : i < 7 ? PokeChestTileEntity::new
                    : ZygardeCellTileEntity::new, 0, i == 0 ? 100 : 64, -20 - 10 * i);
        }
        // A Pixelmon block entity on a block of another namespace, and a plain one on a Pixelmon block.
        level.setBlockEntity(new PokeChestTileEntity(new BlockPos(5, 64, -5), new BlockState(new Block())));
        // Neither decoy may count as a place.
        place(level, "poke_chest", BlockEntity::new, -5, 64, -5);
        // With the core's toggle off, only 8 of the 9 kinds draw their icon.
        config.show_zygarde_core.set(false);
        final List<String> hud = hud();
        for (PlaceTracker.Kind kind : PlaceTracker.Kind.values()) {
            assertEquals(kind != PlaceTracker.Kind.ZYGARDE_CORE, drawn(hud, "blit " + kind.icon()), kind.name());
        }
        assertEquals(8, hud.stream().filter(line -> line.startsWith("blit pixelmon:")).count());
        // 36.5 blocks above and 19.5 ahead.
        assertTrue(hud.contains("text \"19m[yellow:↑]\" at 202,46 #FFFFFFFF"));
    }

    @Test
    void placesAreRescannedAfterTwentyTicksOrWhenTimeGoesBack() {
        final ClientLevel level = world(180.0F);
        final long start = level.getGameTime();
        place(level, "common_pokestop", PokeStopTileEntity::new, 0, 64, -20);
        assertEquals(1, PlaceTracker.places(client).size());
        // The chest stays unseen at 19 ticks past the first scan and is found at 20.
        place(level, "poke_chest", PokeChestTileEntity::new, 0, 64, -30);
        level.setGameTime(start + 19);
        assertEquals(1, PlaceTracker.places(client).size());
        level.setGameTime(start + 20);
        assertEquals(2, PlaceTracker.places(client).size());
        place(level, "zygarde_cell", ZygardeCellTileEntity::new, 0, 64, -40);
        // Setting time back, here from +20 to +10, forces a rescan at once, which finds the new
        // cell.
        level.setGameTime(start + 10);
        assertEquals(3, PlaceTracker.places(client).size());
        // With every kind's option off, the list is empty while game time stays the same, so the
        // toggles take effect without the clock moving.
        for (PlaceTracker.Kind kind : PlaceTracker.Kind.values()) {
            kind.option(config).set(false);
        }
        assertTrue(PlaceTracker.places(client).isEmpty());
    }

    @Test
    void npcAndRaidDenMarkersGoWithTheirToggles() {
        final ClientLevel level = world(180.0F);
        // An NPC with no skin set is drawn with the default Steve skin; the den draws a star icon
        // and its Pokemon's sprite.
        spawn(level, new NPC(new PlayerRenderingHandler(null)), 0, 64, -20);
        spawn(level, new DenEntity(pokemon(MEWTWO, "base", Gender.NONE, 0, null, false)), 10, 64, -20);
        List<String> hud = hud();
        assertTrue(drawn(hud, "blit minecraft:textures/entity/player/wide/steve.png"));
        assertTrue(drawn(hud, "wishing_star.png") && drawn(hud, "mewtwo_base_none.png"));
        config.show_npc.set(false);
        config.show_raid.set(false);
        hud = hud();
        assertFalse(drawn(hud, "steve.png") || drawn(hud, "wishing_star.png"));
    }

    @Test
    void shinyIsDrawnOwnedOnlyWithShowOwnedAndPlainNot() {
        final ClientLevel level = world(180.0F);
        // Index 1 is the shiny palette and 0 the plain one; only the alolan shiny is owned.
        spawn(level, pokemon(VULPIX, "kanto", Gender.MALE, 1, null, false), 0, 64, -20);
        spawn(level, pokemon(VULPIX, "alolan", Gender.FEMALE, 1, null, true), 10, 64, -20);
        spawn(level, pokemon(VULPIX, "alolan", Gender.MALE, 0, null, false), -10, 64, -20);
        List<String> hud = hud();
        assertTrue(drawn(hud, "vulpix_kanto_shiny") && drawn(hud, "vulpix_alolan_shiny"));
        // A plain Pokemon is not drawn while no search is set.
        assertFalse(drawn(hud, "vulpix_alolan_none"));
        // Turning show_owned off hides only the owned shiny.
        config.show_owned.set(false);
        hud = hud();
        assertTrue(drawn(hud, "vulpix_kanto_shiny") && !drawn(hud, "vulpix_alolan_shiny"));
    }

    @Test
    void searchMatchesNameFormGenderPaletteAndTeraTypeWithAnyAsWildcard() {
        final ClientLevel level = world(180.0F);
        spawn(level, pokemon(VULPIX, "alolan", Gender.MALE, 0, Element.ICE, false), 0, 64, -20);
        spawn(level, pokemon(VULPIX, "kanto", Gender.FEMALE, 0, null, false), 10, 64, -20);
        // With no name searched, both plain Vulpix stay hidden.
        assertFalse(drawn(hud(), "vulpix_"));
        // Upper-case "VULPIX" still matches, so the name comparison ignores case.
        config.name.set("VULPIX");
        assertTrue(drawn(hud(), "vulpix_alolan_none") && drawn(hud(), "vulpix_kanto_none"));
        config.form.set("alolan");
        config.gender.set("male");
        config.palette.set("none");
        config.tera_type.set("ice");
        assertTrue(drawn(hud(), "vulpix_alolan_none") && !drawn(hud(), "vulpix_kanto_none"));
        // A tera type of "fire" matches neither Pokemon: the alolan one is ice and the kanto one
        // has none.
        config.tera_type.set("fire");
        assertFalse(drawn(hud(), "vulpix_"));
    }

    @Test
    void heightArrowTakesItsColourFromHowFarAboveOrBelow() {
        final CompassGui compass = new CompassGui();
        // A height of 72 against 64 is 8 blocks above and gets no arrow; 24 above is green, 25
        // below is yellow and 41 above is red.
        assertEquals("", compass.heightArrowFormatted(72, 64).toString());
        assertEquals("[green:↑]", compass.heightArrowFormatted(88, 64).toString());
        assertEquals("[yellow:↓]", compass.heightArrowFormatted(39, 64).toString());
        assertEquals("[red:↑]", compass.heightArrowFormatted(105, 64).toString());
        // heightArrow gives the bare arrow, without the colour tag that heightArrowFormatted adds.
        assertEquals("↓", compass.heightArrow(55, 64).getString());
    }
}
