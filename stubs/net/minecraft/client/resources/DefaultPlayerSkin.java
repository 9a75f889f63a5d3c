// Stand-in for Minecraft's DefaultPlayerSkin: the skin drawn when a player has none of its own.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation DEFAULT =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png");

    public static ResourceLocation getDefaultTexture() {
        return DEFAULT;
    }
}
