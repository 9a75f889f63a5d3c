// Stand-in for Minecraft's SoundEvents: the game's button click.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK = new Holder.Reference<>(
            SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "ui.button.click")));
}
