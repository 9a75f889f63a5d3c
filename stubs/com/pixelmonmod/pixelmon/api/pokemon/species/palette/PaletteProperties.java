// Stand-in for Pixelmon's PaletteProperties: a named palette, its sprite and the sound it may have.
package com.pixelmonmod.pixelmon.api.pokemon.species.palette;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class PaletteProperties {
    private final String name;
    private final ResourceLocation sprite;
    private final SoundEvent sound;

    public PaletteProperties(String name, ResourceLocation sprite, SoundEvent sound) {
        this.name = name;
        this.sprite = sprite;
        this.sound = sound;
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getSprite() {
        return sprite;
    }

    /** Null when it has none. */
    public SoundEvent getSound() {
        return sound;
    }
}
