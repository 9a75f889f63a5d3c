// Stand-in for NeoForge's ConfigurationScreen: a plain screen that draws one line per entry of the mod's configs, its key and value.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private static final int TEXT = 0xFFFFFFFF;

    private final ModContainer container;

    /**
     * The parent is ignored here; NeoForge's screen goes back to it when closed.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId()));
        this.container = container;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Values are only shown here, where NeoForge's screen lets each one be edited.
        graphics.drawString(font, title, 8, 8, TEXT, false);
        int y = 24;
        for (IConfigSpec spec : container.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : ((ModConfigSpec) spec).getValues()) {
                graphics.drawString(font, Component.literal(String.join(".", value.getPath()) + " = " + value.get()),
                        8, y, TEXT, false);
                y += 10;
            }
        }
    }
}
