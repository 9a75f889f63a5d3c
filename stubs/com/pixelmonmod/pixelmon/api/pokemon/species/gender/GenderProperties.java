// Stand-in for Pixelmon's GenderProperties: the palettes of one gender of a form, the first of which is the default.
package com.pixelmonmod.pixelmon.api.pokemon.species.gender;

import com.pixelmonmod.pixelmon.api.pokemon.species.palette.PaletteProperties;

public class GenderProperties {
    private final Gender gender;
    private final PaletteProperties[] palettes;

    public GenderProperties(Gender gender, PaletteProperties... palettes) {
        this.gender = gender;
        this.palettes = palettes;
    }

    public Gender getGender() {
        return gender;
    }

    public PaletteProperties[] getPalettes() {
        return palettes;
    }

    public PaletteProperties getDefaultPalette() {
        return palettes[0];
    }
}
