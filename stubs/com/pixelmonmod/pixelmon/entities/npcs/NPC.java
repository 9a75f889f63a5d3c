// Stand-in for Pixelmon's NPC: an entity drawn through its rendering handler.
package com.pixelmonmod.pixelmon.entities.npcs;

import com.pixelmonmod.pixelmon.api.model.RenderingHandler;

import net.minecraft.world.entity.Entity;

public class NPC extends Entity {
    private final RenderingHandler renderingHandler;

    public NPC(RenderingHandler renderingHandler) {
        this.renderingHandler = renderingHandler;
    }

    public RenderingHandler getRenderingHandler() {
        return renderingHandler;
    }
}
