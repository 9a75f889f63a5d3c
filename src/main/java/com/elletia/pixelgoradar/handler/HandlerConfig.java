/*
 * Declares the mod's NeoForge config options. The constructor registers each option on a
 * ModConfigSpec.Builder and keeps the returned handle in a final field. Radar toggles and the
 * Pokémon filter strings go under a "general" section, and one toggle per place kind goes under
 * "places". Defaults sit in public DV_ constants that other code can read. Values are read through
 * each handle's get(), which PlaceTracker.Kind does for the place toggles.
 */
package com.elletia.pixelgoradar.handler;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class HandlerConfig {

    /**
     * Default for the gender, tera type, palette and form filters. The name filter defaults to an
     * empty string instead.
     */
    public static final String ANY = "any";

    // Default values for every option.
    public static final boolean DV_SHOW_COMPASS = true;
    public static final boolean DV_SHOW_OWNED = true;
    public static final boolean DV_SHOW_SHINY = true;
    public static final boolean DV_SHOW_LEGENDARY = true;
    public static final boolean DV_SHOW_BOSS = true;
    public static final boolean DV_SHOW_PALETTES = true;
    public static final boolean DV_SHOW_NPC = true;
    public static final boolean DV_SHOW_RAID = true;
    public static final boolean DV_SHOW_TERA_RAID = true;
    public static final boolean DV_SHOW_POKESTOP_COMMON = true;
    public static final boolean DV_SHOW_POKESTOP_RARE = true;
    public static final boolean DV_SHOW_POKESTOP_LEGENDARY = true;
    public static final boolean DV_SHOW_CHEST_POKE = true;
    public static final boolean DV_SHOW_CHEST_ULTRA = true;
    public static final boolean DV_SHOW_CHEST_MASTER = true;
    public static final boolean DV_SHOW_CHEST_BEAST = true;
    public static final boolean DV_SHOW_ZYGARDE_CELL = true;
    public static final boolean DV_SHOW_ZYGARDE_CORE = true;
    public static final String DV_NAME = "";
    public static final String DV_GENDER = ANY;
    public static final String DV_TERA_TYPE = ANY;
    public static final String DV_PALETTE = ANY;
    public static final String DV_FORM = ANY;

    /**
     * Field names match their config keys, except the five string filters, which are stored under
     * keys prefixed with "pokemon_".
     */
    public final ModConfigSpec.BooleanValue show_compass;
    public final ModConfigSpec.BooleanValue show_owned;
    public final ModConfigSpec.BooleanValue show_shiny;
    public final ModConfigSpec.BooleanValue show_legendary;
    public final ModConfigSpec.BooleanValue show_boss;
    public final ModConfigSpec.BooleanValue show_palettes;
    public final ModConfigSpec.BooleanValue show_npc;
    public final ModConfigSpec.BooleanValue show_raid;
    public final ModConfigSpec.BooleanValue show_tera_raid;
    /**
     * The nine place toggles are declared here but defined only after the "places" section is
     * pushed, so their config paths look like places.show_pokestop_common.
     */
    public final ModConfigSpec.BooleanValue show_pokestop_common;
    public final ModConfigSpec.BooleanValue show_pokestop_rare;
    public final ModConfigSpec.BooleanValue show_pokestop_legendary;
    public final ModConfigSpec.BooleanValue show_chest_poke;
    public final ModConfigSpec.BooleanValue show_chest_ultra;
    public final ModConfigSpec.BooleanValue show_chest_master;
    public final ModConfigSpec.BooleanValue show_chest_beast;
    public final ModConfigSpec.BooleanValue show_zygarde_cell;
    public final ModConfigSpec.BooleanValue show_zygarde_core;
    /**
     * Stored under the key pokemon_name, not name.
     */
    public final ModConfigSpec.ConfigValue<String> name;
    public final ModConfigSpec.ConfigValue<String> gender;
    public final ModConfigSpec.ConfigValue<String> tera_type;
    public final ModConfigSpec.ConfigValue<String> palette;
    public final ModConfigSpec.ConfigValue<String> form;

    /**
     * Each define lands in whichever section is currently pushed. Moving a define across a push or
     * pop changes its path in the config file, for example from general.show_compass to
     * places.show_compass. Field declaration order does not matter; define order sets the file
     * layout.
     */
    public HandlerConfig(ModConfigSpec.Builder builder) {
        builder.push("general");
        this.show_compass = builder.define("show_compass", DV_SHOW_COMPASS);
        this.show_owned = builder.define("show_owned", DV_SHOW_OWNED);
        this.show_shiny = builder.define("show_shiny", DV_SHOW_SHINY);
        this.show_legendary = builder.define("show_legendary", DV_SHOW_LEGENDARY);
        this.show_boss = builder.define("show_boss", DV_SHOW_BOSS);
        this.show_palettes = builder.define("show_palettes", DV_SHOW_PALETTES);
        this.show_npc = builder.define("show_npc", DV_SHOW_NPC);
        this.show_raid = builder.define("show_raid", DV_SHOW_RAID);
        this.show_tera_raid = builder.define("show_tera_raid", DV_SHOW_TERA_RAID);
        // Defining with a String default yields a ConfigValue of String. No list of allowed values
        // is given here.
        this.name = builder.define("pokemon_name", DV_NAME);
        this.gender = builder.define("pokemon_gender", DV_GENDER);
        this.tera_type = builder.define("pokemon_tera_type", DV_TERA_TYPE);
        this.palette = builder.define("pokemon_palette", DV_PALETTE);
        this.form = builder.define("pokemon_form", DV_FORM);
        // Each push must be matched by a pop. Without this pop, "places" would be nested inside
        // "general" and every place key path would change.
        builder.pop();
        // The keys in this section are the ones PlaceTracker.Kind reads through its option
        // getters.
        builder.push("places");
        this.show_pokestop_common = builder.define("show_pokestop_common", DV_SHOW_POKESTOP_COMMON);
        this.show_pokestop_rare = builder.define("show_pokestop_rare", DV_SHOW_POKESTOP_RARE);
        this.show_pokestop_legendary =
                builder.define("show_pokestop_legendary", DV_SHOW_POKESTOP_LEGENDARY);
        this.show_chest_poke = builder.define("show_chest_poke", DV_SHOW_CHEST_POKE);
        this.show_chest_ultra = builder.define("show_chest_ultra", DV_SHOW_CHEST_ULTRA);
        this.show_chest_master = builder.define("show_chest_master", DV_SHOW_CHEST_MASTER);
        this.show_chest_beast = builder.define("show_chest_beast", DV_SHOW_CHEST_BEAST);
        this.show_zygarde_cell = builder.define("show_zygarde_cell", DV_SHOW_ZYGARDE_CELL);
        this.show_zygarde_core = builder.define("show_zygarde_core", DV_SHOW_ZYGARDE_CORE);
        builder.pop();
    }
}
