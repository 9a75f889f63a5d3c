// Stand-in for NeoForge's ModConfig: the kind of config that a mod registers.
package net.neoforged.fml.config;

public class ModConfig {

    public enum Type {
        /**
         * Only CLIENT exists here; NeoForge also has COMMON, SERVER and STARTUP.
         */
        CLIENT
    }
}
