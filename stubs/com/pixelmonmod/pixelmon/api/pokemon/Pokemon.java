// Stand-in for Pixelmon's Pokemon: one Pokémon's species, form, gender, palette and tera type; the "shiny" palette makes it shiny.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.species.palette.PaletteProperties;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds species, form, gender, palette and tera type fixed at construction, unlike Pixelmon's
 * Pokemon, whose setters can change them.
 */
public class Pokemon {
    private final Species species;
    private final Stats form;
    private final Gender gender;
    private final PaletteProperties palette;
    private final Element teraType;

    public Pokemon(Species species, Stats form, Gender gender, PaletteProperties palette, Element teraType) {
        this.species = species;
        this.form = form;
        this.gender = gender;
        this.palette = palette;
        this.teraType = teraType;
    }

    public Species getSpecies() {
        return species;
    }

    public Stats getForm() {
        return form;
    }

    public Gender getGender() {
        return gender;
    }

    public PaletteProperties getPalette() {
        return palette;
    }

    /** Null when it has none. */
    public Element getTeraType() {
        return teraType;
    }

    public ResourceLocation getSprite() {
        return palette.getSprite();
    }

    public boolean isShiny() {
        return "shiny".equals(palette.getName());
    }

    public boolean isLegendary() {
        return species.isLegendary();
    }
}
