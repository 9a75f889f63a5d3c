// Stand-in for Pixelmon's Stats: one form of a species, with the properties of each of its genders.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import com.pixelmonmod.pixelmon.api.pokemon.species.gender.GenderProperties;

import java.util.List;

public class Stats {
    private final String name;
    private final List<GenderProperties> genderProperties;

    public Stats(String name, GenderProperties... genderProperties) {
        this.name = name;
        this.genderProperties = List.of(genderProperties);
    }

    public String getName() {
        return name;
    }

    public List<GenderProperties> getGenderProperties() {
        return genderProperties;
    }
}
