// Stand-in for Minecraft's LocalPlayer: the client's own player, an entity with a position and a yaw.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
}
