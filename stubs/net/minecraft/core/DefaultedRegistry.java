// Stand-in for Minecraft's DefaultedRegistry: the ids that values were registered under, and a default id for the rest.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> {
    ResourceLocation getKey(T value);

    void register(ResourceLocation id, T value);
}
