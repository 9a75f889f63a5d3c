/*
 * Common mod entry point; it only holds the id the client code reuses.
 */
package com.elletia.pixelgoradar;

import net.neoforged.fml.common.Mod;

@Mod(PixelGoRadar.MOD_ID)
public class PixelGoRadar {

    public static final String MOD_ID = "pixelgo_radar";

}
