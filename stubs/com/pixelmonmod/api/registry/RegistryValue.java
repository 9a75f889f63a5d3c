// Stand-in for Pixelmon's RegistryValue: a value held by one of its registries.
package com.pixelmonmod.api.registry;

import java.util.Optional;

public class RegistryValue<T> {
    private final T value;

    public RegistryValue(T value) {
        this.value = value;
    }

    public Optional<T> getValue() {
        return Optional.ofNullable(value);
    }
}
