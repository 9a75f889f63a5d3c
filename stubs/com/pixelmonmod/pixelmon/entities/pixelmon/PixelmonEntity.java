// Stand-in for Pixelmon's PixelmonEntity: a Pokémon in the world, owned or wild, boss or not.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.world.entity.Entity;

public class PixelmonEntity extends Entity {
    private final Pokemon pokemon;
    private final boolean owned;
    private final boolean boss;

    public PixelmonEntity(Pokemon pokemon, boolean owned, boolean boss) {
        this.pokemon = pokemon;
        this.owned = owned;
        this.boss = boss;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public boolean hasOwner() {
        return owned;
    }

    public boolean isBossPokemon() {
        return boss;
    }

    /** A palette other than the default of its gender in its form. */
    public boolean hasPalette() {
        return pokemon.getForm().getGenderProperties().stream()
                .filter(properties -> properties.getGender() == pokemon.getGender())
                .anyMatch(properties -> properties.getDefaultPalette() != pokemon.getPalette());
    }
}
