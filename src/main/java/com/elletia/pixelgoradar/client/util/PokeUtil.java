/*
 * Builds the option lists that the filter screen's dropdowns show, and the ids that the radar's
 * search compares against. Every list is assembled by withAny, so index 0 is always ANY and the
 * species' own values follow in the order the species returns them. Forms, palettes and the
 * preview all look the species up by name in PixelmonSpecies, and an unknown name leaves only ANY
 * or a null palette. Gender and tera type ids are lowercase enum names, the same strings idOf and
 * teraTypeId produce from a live Pokemon, so a saved choice and a Pokemon compare by plain string
 * equality.
 */
package com.elletia.pixelgoradar.client.util;

import com.elletia.pixelgoradar.handler.HandlerConfig;
import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.Element;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.Gender;
import com.pixelmonmod.pixelmon.api.pokemon.species.gender.GenderProperties;
import com.pixelmonmod.pixelmon.api.pokemon.species.palette.PaletteProperties;
import com.pixelmonmod.pixelmon.api.registries.PixelmonSpecies;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

/**
 * The options of the filter screen's dropdowns, read from Pixelmon's species registry, and the ids
 * under which CompassGui's search compares a Pokemon with the saved selection.
 */
public final class PokeUtil {
    private PokeUtil() {}

    /** @param id what the config stores; it must equal what CompassGui reads off a Pokemon. */
    public record Option(String id, Component label) {}

    /**
     * ANY's id is HandlerConfig.ANY, which selects treats as matching every actual value.
     */
    public static final Option ANY = new Option(HandlerConfig.ANY, Component.translatable("pixelgo_radar.search.any"));

    /** No tera type option has this id, so a Pokemon without a tera type matches only "any". */
    private static final String NO_TERA_TYPE = "none";

    public static List<Option> genderList() {
        // Ids are lowercase, as in "male", while labels keep the enum's own name, "MALE".
        return withAny(Arrays.stream(Gender.values()).map(gender -> option(idOf(gender), gender.name())));
    }

    public static List<Option> teraTypeList() {
        // A type's id is likewise its lowercase name, "ice" for Element.ICE, which is the same
        // string teraTypeId produces for a Pokemon.
        return withAny(Arrays.stream(Element.values()).map(type -> option(idOf(type), type.name())));
    }

    /** Only ANY when no species has that name, as with a blank or half-typed one. */
    public static List<Option> formList(String name) {
        // For Vulpix this gives ANY, kanto, alolan, so index 2 is the alolan form.
        return withAny(species(name).stream()
                .flatMap(species -> species.getForms().stream())
                .map(form -> option(form.getName(), form.getName())));
    }

    /** The palettes of every form and gender that the selection allows, each name once. */
    public static List<Option> paletteList(String name, String form, String gender) {
        // With form "any" and gender "male" for Vulpix, both forms pass, their male palettes are
        // none, shiny and none, shiny, snowy, and distinct leaves ANY, none, shiny, snowy in
        // first-seen order.
        return withAny(species(name).stream()
                .flatMap(species -> species.getForms().stream())
                .filter(stats -> selects(form, stats.getName()))
                .flatMap(stats -> stats.getGenderProperties().stream())
                .filter(properties -> selects(gender, idOf(properties.getGender())))
                .flatMap(properties -> Arrays.stream(properties.getPalettes()))
                .map(PaletteProperties::getName)
                .distinct()
                .map(palette -> option(palette, palette)));
    }

    /**
     * The palette that the preview shows. "any", or a value that the species lacks, falls back to
     * the default form, the form's first gender and that gender's default palette.
     *
     * @return null when no species has that name.
     */
    public static PaletteProperties resolvePalette(String name, String form, String gender, String palette) {
        final Species species = species(name).orElse(null);
        if (species == null) {
            return null;
        }
        // A form for which getForm returns null falls back to the species' default form.
        final Stats stats = Optional.ofNullable(species.getForm(form)).orElseGet(species::getDefaultForm);
        final List<GenderProperties> genders = stats.getGenderProperties();
        // Gender ids are compared with idOf, so "any" matches no gender and the first gender is
        // used instead; for alolan Vulpix that is the male.
        final GenderProperties properties = genders.stream()
                .filter(candidate -> idOf(candidate.getGender()).equals(gender))
                .findFirst()
                .orElse(genders.get(0));
        // A palette name not in that gender's array, including "any", gives the gender's default
        // palette.
        return Arrays.stream(properties.getPalettes())
                .filter(candidate -> candidate.getName().equals(palette))
                .findFirst()
                .orElse(properties.getDefaultPalette());
    }

    public static String idOf(Gender gender) {
        return gender.name().toLowerCase(Locale.ROOT);
    }

    public static String teraTypeId(Pokemon pokemon) {
        final Element teraType = pokemon.getTeraType();
        return teraType == null ? NO_TERA_TYPE : idOf(teraType);
    }

    private static String idOf(Element type) {
        return type.name().toLowerCase(Locale.ROOT);
    }

    private static Optional<Species> species(String name) {
        // get yields an Optional registry entry whose value is itself optional, so a name with no
        // entry and an entry with no value both give empty.
        return PixelmonSpecies.get(name).flatMap(RegistryValue::getValue);
    }

    private static boolean selects(String selected, String actual) {
        // ANY accepts every actual value; otherwise the match is exact and case-sensitive.
        return HandlerConfig.ANY.equals(selected) || selected.equals(actual);
    }

    /** Labels are the values' own names; FilterScreen relies on every list starting with ANY. */
    private static Option option(String id, String name) {
        return new Option(id, Component.literal(name));
    }

    private static List<Option> withAny(Stream<Option> options) {
        // Each call builds a new list with ANY first, then the options in stream order.
        final List<Option> list = new ArrayList<>();
        list.add(ANY);
        options.forEach(list::add);
        return list;
    }
}
