// Stand-in for Pixelmon's PlayerRenderingHandler: an NPC drawn as a player, with its skin or none (null).
package com.pixelmonmod.pixelmon.api.model.type;

import com.pixelmonmod.pixelmon.api.model.RenderingHandler;

import net.minecraft.resources.ResourceLocation;

public record PlayerRenderingHandler(ResourceLocation texture) implements RenderingHandler {
}
