/*
 * Client-only entry point that connects the radar to the game. A static block builds the client
 * config spec together with the HandlerConfig instance the compass reads. The constructor
 * registers that spec as a client config file and adds the standard config screen. The nested
 * subscriber registers the F4 binding and the compass HUD layer, and opens the filter screen when
 * a key event finds a pending press of that binding.
 */
package com.elletia.pixelgoradar;

import com.elletia.pixelgoradar.client.screen.CompassGui;
import com.elletia.pixelgoradar.client.screen.FilterScreen;
import com.elletia.pixelgoradar.handler.HandlerConfig;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;
import org.lwjgl.glfw.GLFW;

@Mod(value = PixelGoRadar.MOD_ID, dist = Dist.CLIENT)
public class PixelGoRadarClient {

    public static final ResourceLocation COMPASS_LAYER =
            ResourceLocation.fromNamespaceAndPath(PixelGoRadar.MOD_ID, "compass");

    /**
     * Defaults to F4; the last argument is the translation key for the binding's category in the
     * controls menu.
     */
    public static final KeyMapping OPEN_FILTER = new KeyMapping(
            "key.pixelgo_radar.open_filter",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F4,
            "key.pixelgo_radar.title"
    );

    public static final ModConfigSpec CONFIG_SPEC;
    public static final HandlerConfig CONFIG;

    static {
        // One build yields both the populated HandlerConfig and the finished spec, so the values
        // CompassGui reads belong to the spec registered in the constructor.
        final Pair<HandlerConfig, ModConfigSpec> configure = new ModConfigSpec.Builder().configure(HandlerConfig::new);
        CONFIG = configure.getLeft();
        CONFIG_SPEC = configure.getRight();
    }

    public PixelGoRadarClient(ModContainer container) {
        // Saved as pixelgo_radar-client.toml; the spec is ready here because static initialisation
        // finishes before any constructor runs.
        container.registerConfig(ModConfig.Type.CLIENT, CONFIG_SPEC, PixelGoRadar.MOD_ID + "-client.toml");
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @EventBusSubscriber(modid = PixelGoRadar.MOD_ID, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onKeyPressed(InputEvent.Key event) {
            // consumeClick uses up one pending press, so each press of the binding opens one
            // FilterScreen even though this runs for every key event.
            if (OPEN_FILTER.consumeClick()) {
                Minecraft.getInstance().setScreen(new FilterScreen());
            }
        }

        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(OPEN_FILTER);
        }

        @SubscribeEvent
        public static void registerGuiLayers(RegisterGuiLayersEvent event) {
            // Registered above all other layers so the bar is drawn over the rest of the HUD.
            event.registerAboveAll(COMPASS_LAYER, new CompassGui());
        }
    }

}
