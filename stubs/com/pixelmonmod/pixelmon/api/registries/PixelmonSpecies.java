// Stand-in for Pixelmon's species registry: the species that the host registers, found by name whatever its case.
package com.pixelmonmod.pixelmon.api.registries;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class PixelmonSpecies {
    private static final Map<String, RegistryValue<Species>> BY_NAME = new HashMap<>();

    public static void register(Species species) {
        BY_NAME.put(species.getName().toLowerCase(Locale.ROOT), new RegistryValue<>(species));
    }

    public static Optional<RegistryValue<Species>> get(String name) {
        return Optional.ofNullable(BY_NAME.get(name.toLowerCase(Locale.ROOT)));
    }
}
