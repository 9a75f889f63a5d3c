// Stand-in for Pixelmon's RenderingHandler: how an NPC is drawn.
package com.pixelmonmod.pixelmon.api.model;

public interface RenderingHandler {
}
