/*
 * Checks PokeUtil's option lists and palette lookup against the example Vulpix species that each
 * test's RadarTest setup loads. The lists are compared by option id. The palette cases cover an
 * unknown species, a palette name that the chosen form and gender lack, and a species name in a
 * different case with any form and gender.
 */
package com.elletia.pixelgoradar;

import static example.GameExample.VULPIX;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.elletia.pixelgoradar.client.util.PokeUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

class PokeUtilTest extends RadarTest {

    /**
     * Reduces the options to their ids, so a whole list can be compared in order with one equals.
     */
    private static List<String> ids(List<PokeUtil.Option> options) {
        return options.stream().map(PokeUtil.Option::id).toList();
    }

    @Test
    void listsStartWithAnyAndFollowTheSpecies() {
        assertEquals(List.of("any", "male", "female", "none"), ids(PokeUtil.genderList()));
        assertEquals(19, PokeUtil.teraTypeList().size());
        assertEquals(List.of("any", "kanto", "alolan"), ids(PokeUtil.formList("vULPIX")));
        // A partial species name matches no species, so only the leading any option is left.
        assertEquals(List.of("any"), ids(PokeUtil.formList("vulp")));
        assertEquals(List.of("any", "none", "shiny", "snowy"), ids(PokeUtil.paletteList("vulpix", "any", "any")));
        assertEquals(List.of("any", "none", "shiny"), ids(PokeUtil.paletteList("vulpix", "alolan", "female")));
        assertEquals("Any", PokeUtil.ANY.label().getString());
    }

    @Test
    void resolvePaletteFallsBackToTheDefaultsAndIsNullForAnUnknownName() {
        assertNull(PokeUtil.resolvePalette("missingno", "any", "any", "any"));
        // The female alolan form has no "snowy" palette, so its default shows.
        assertSame(VULPIX.getForm("alolan").getGenderProperties().get(1).getDefaultPalette(),
                PokeUtil.resolvePalette("vulpix", "alolan", "female", "snowy"));
        assertSame(VULPIX.getDefaultForm().getGenderProperties().get(0).getPalettes()[1],
                PokeUtil.resolvePalette("Vulpix", "any", "any", "shiny"));
    }
}
