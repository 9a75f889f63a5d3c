// Stand-in for Pixelmon's DenEntity: a raid den, with the Pokémon it shows, if any.
package com.pixelmonmod.pixelmon.entities;

import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Optional;

import net.minecraft.world.entity.Entity;

public class DenEntity extends Entity {
    private final PixelmonEntity display;

    public DenEntity(PixelmonEntity display) {
        this.display = display;
    }

    public Optional<PixelmonEntity> getDisplay() {
        return Optional.ofNullable(display);
    }
}
