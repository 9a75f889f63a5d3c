/*
 * Base for the radar tests: a loaded mod for each test, worlds whose game times keep rising, and
 * helpers that render the HUD and search its recorded draw lines.
 */
package com.elletia.pixelgoradar;

import example.GameExample;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the mod afresh, as the example does, with its config at the defaults in a new folder. */
abstract class RadarTest {
    /**
     * Static, so the rise carries across tests and classes in one run; the first world gets 1000.
     */
    private static long gameTime;

    @TempDir
    Path configDir;
    GameExample.Loaded loaded;
    /**
     * One shared instance, so its open screen stays set from one test to the next.
     */
    final Minecraft client = Minecraft.getInstance();

    @BeforeEach
    void start() {
        loaded = GameExample.load(configDir);
    }

    /** Each world starts later than the one before, so PlaceTracker never reuses that world's scan. */
    ClientLevel world(float yaw) {
        gameTime += 1000;
        return GameExample.newWorld(gameTime, yaw);
    }

    List<String> hud() {
        return GameExample.renderHud(loaded);
    }

    static boolean drawn(List<String> frame, String part) {
        return frame.stream().anyMatch(line -> line.contains(part));
    }
}
